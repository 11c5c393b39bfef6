/*
 * Shows the detail of one task as a list: a header row with the task's name, image and first
 * requirement, followed by one row per step. On start it reads the task and order ids from the
 * bundle, sets up the list and asks the presenter to fetch the detail. The presenter stores the
 * response and calls showDetail, which then pulls the rows and the task name back from the
 * presenter. The bottom bar opens the submit screen or a share popup.
 */
package com.selvonix.playearn.module.taskDetailGet.register;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.activity.CBaseActivity;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.module.popup.callback.PopupCallback;
import com.selvonix.playearn.module.popup.share.SharePopupView;
import com.selvonix.playearn.module.taskDetailGet.register.adapter.TaskDetailGetRegisterAdapter;
import com.selvonix.playearn.module.taskDetailGet.register.entry.TaskDetailGetItem;
import com.selvonix.playearn.utils.ActivityNavigator;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailGetRegisterActivity extends CBaseActivity implements TaskDetailGetRegisterView {

    /**
     * Task id sent with the detail request and passed on to the submit screen; it stays null when
     * the bundle lacks it, and loadDetail is then called with null.
     */
    private String taskId;
    /**
     * Order id, set only from the bundle and used only when opening the submit screen.
     */
    private String orderId;
    private RecyclerView contentView;
    private TaskDetailGetRegisterAdapter adapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_task_detail_get_register;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Kept apart from createPresenter so it returns the concrete presenter type; the casts in this
     * class rely on getPresenter returning this object.
     */
    protected TaskDetailGetRegisterPresenter newPresenter() {
        return new TaskDetailGetRegisterPresenter(this);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // The bundle holds the launch extras, overlaid by a restored state (BaseActivity).
        if (savedInstanceState != null) {
            this.taskId = savedInstanceState.getString("keyBundleTaskId");
            this.orderId = savedInstanceState.getString("keyBundleOrderId");
        }
        this.contentView = findViewById(R.id.rv_list_content);
        // The adapter has to exist before the detail load below, because that load's result is
        // delivered into this list.
        setupList();
        ((TaskDetailGetRegisterPresenter) getPresenter()).loadDetail(this.taskId);
    }

    private void setupList() {
        contentView.setLayoutManager(new LinearLayoutManager(this));
        // The layout ids are ordered to match the adapter's getLayoutIndex: index 0 is the
        // base-info row and index 1 a step row.
        adapter = new TaskDetailGetRegisterAdapter(this, new ArrayList<>(), R.layout.view_task_detail_get_base_info, R.layout.view_task_detail_get_step_info);
        contentView.setAdapter(adapter);
    }

    @Override
    protected void initEventListener() {
        PUiUtils.setViewOnClickListener(this, R.id.tx_task_detail_get, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTaskGet();
            }
        });
        PUiUtils.setViewOnClickListener(this, R.id.tx_task_detail_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePopup();
            }
        });
    }

    /**
     * The task name comes from the presenter's stored detail, so it is an empty string if the
     * detail has not loaded or the load failed.
     */
    private void openTaskGet() {
        ActivityNavigator.startTaskSubmitRegister(this, taskId, ((TaskDetailGetRegisterPresenter) getPresenter()).getTaskName(), orderId);
    }

    @Override
    public void showDetail(ResponseDataTaskRegisterDetail pDetail) {
        // Null arrives both for a failed request and for a response without data.
        if (pDetail == null)
            showEmpty();
        else
            bindDetail(pDetail);
    }

    private void showSharePopup() {
        new XPopup.Builder(this)
                .hasShadowBg(true)
                .asCustom(
                        new SharePopupView(this, new PopupCallback() {
                            @Override
                            public void onViewClick(int pId) {
                                super.onViewClick(pId);
                            }
                        })
                ).show();
    }

    /**
     * pDetail itself is not read; the rows are rebuilt from the presenter, which stores the same
     * detail before calling showDetail, so that store has to happen first.
     */
    private void bindDetail(ResponseDataTaskRegisterDetail pDetail) {
        List<TaskDetailGetItem> pItems = ((TaskDetailGetRegisterPresenter) getPresenter()).buildItems();
        // With no rows, the title and the current list are left unchanged.
        if (pItems == null || pItems.isEmpty())
            return;
        setToolbarTitle(((TaskDetailGetRegisterPresenter) getPresenter()).getTaskName());
        // Clearing before adding replaces the earlier rows instead of appending to them when a
        // detail is delivered again.
        adapter.clear();
        adapter.addAll(pItems);
    }

    private void showEmpty() {
    }

}
