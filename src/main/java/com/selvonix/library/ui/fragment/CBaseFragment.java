package com.selvonix.library.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.kingja.loadsir.core.LoadService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvonix.library.ui.MvpPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the fragments with a presenter.
 */
public abstract class CBaseFragment extends BaseFragment {

    /**
     * Set by fragments in registerLoadService, around the view that the empty state replaces.
     */
    protected LoadService loadService;

    private MvpPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate, which comes before onCreateView, so the presenter exists when
        // initViewData runs.
        presenter = createPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After super, so initViewData and initEventListener have run before the load service
        // wraps the views.
        registerLoadService();
    }

    @Override
    public void onDestroy() {
        // Done in onDestroy, not onDestroyView, so events still arrive while the view is gone,
        // such as on the back stack.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract MvpPresenter createPresenter();

    protected MvpPresenter getPresenter() {
        return presenter;
    }

    protected void setViewClickListener(int viewId, View.OnClickListener listener) {
        // Looks in the root view, so it only works after onCreateView.
        findViewById(viewId).setOnClickListener(listener);
    }

    /**
     * For fragments with @Subscribe methods; they are unregistered in onDestroy.
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs after initViewData, so the views a fragment wraps have been found.
     */
    protected void registerLoadService() {
    }

    protected void showContentEmpty() {
    }

    protected void showContentSuccess() {
        if (loadService != null) {
            loadService.showSuccess();
        }
    }

    protected void endSmartRefreshRefresh(SmartRefreshLayout refreshLayout) {
        // Ends the pull-to-refresh spinner; it must be called after both success and failure, or
        // it keeps spinning.
        refreshLayout.finishRefresh();
    }

}
