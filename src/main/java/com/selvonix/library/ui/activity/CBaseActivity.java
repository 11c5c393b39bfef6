package com.selvonix.library.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.kingja.loadsir.core.LoadService;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.playearn.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the screens with a presenter and a toolbar. The toolbar (back arrow, title, right
 * button) shows once the screen has a title, from getTitleToolbar or set later.
 */
public abstract class CBaseActivity extends BaseActivity {

    /**
     * Set by screens in registerLoadService, around the view that the empty state replaces.
     */
    protected LoadService loadService;

    private MvpPresenter presenter;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, since that runs initViewData, which may already call
        // getPresenter.
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so initViewData and initEventListener have run first.
        registerLoadService();
    }

    /**
     * Puts the screen's layout under the toolbar.
     */
    @Override
    public void setContentView(int layoutResID) {
        // This layout gives the toolbar and the library_content container that the screen's layout
        // goes into.
        super.setContentView(R.layout.library_activity_toolbar);
        // Inflating with a parent attaches the screen's layout to library_content.
        getLayoutInflater().inflate(layoutResID, findViewById(R.id.library_content));
        toolbar = findViewById(R.id.library_toolbar);
        if (isBackEnable()) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // Runs inside BaseActivity.onCreate, before initViewData, so getTitleToolbar must not rely
        // on fields set there.
        String title = getTitleToolbar();
        if (title != null) {
            setToolbarTitle(title);
        }
        // Same timing: the right button is wired before initViewData runs.
        initToolbarRight();
    }

    @Override
    protected void onDestroy() {
        // The check lets screens that never called registerEventBus pass through.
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

    /**
     * The toolbar title; null leaves the toolbar hidden until a title is set.
     */
    protected String getTitleToolbar() {
        return null;
    }

    protected void setToolbarTitle(String title) {
        toolbar.setTitle(title);
        // The toolbar starts hidden; setting a title is what shows it.
        toolbar.setVisibility(View.VISIBLE);
    }

    protected void setTitleToolbar(String title) {
        setToolbarTitle(title);
    }

    /**
     * Screens show and wire the right button (btn_toolbar_right_normal, hidden by default) here.
     */
    protected void initToolbarRight() {
    }

    protected void setViewClickListener(int viewId, View.OnClickListener listener) {
        // Throws if the id is not in the current layout.
        findViewById(viewId).setOnClickListener(listener);
    }

    /**
     * For screens with @Subscribe methods; they are unregistered in onDestroy.
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs after initViewData, so the views a screen wraps have been found.
     */
    protected void registerLoadService() {
    }

    /**
     * Does nothing by default; a screen overrides it to show its empty state.
     */
    protected void showContentEmpty() {
    }

    protected void showContentSuccess() {
        // Does nothing when the screen set no load service.
        if (loadService != null) {
            loadService.showSuccess();
        }
    }

}
