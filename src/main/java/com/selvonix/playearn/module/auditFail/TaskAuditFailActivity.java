/*
 * Shows why a submitted task failed audit. initViewData reads the task id from the bundle and asks
 * TaskAuditFailPresenter to load that task's detail. The presenter answers through showDetail,
 * which writes the audit text into edit_content. The tx_ok button sends the same id to
 * ActivityNavigator.startTaskDetailRegister. taskId is read once in initViewData and reused later
 * by the click handler.
 */
package com.selvonix.playearn.module.auditFail;

import android.os.Bundle;
import android.view.View;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.activity.CBaseActivity;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.utils.ActivityNavigator;

public class TaskAuditFailActivity extends CBaseActivity implements TaskAuditFailView {
    /**
     * Stays null when the bundle is null or lacks "keyBundleTaskId"; in that case both loadDetail
     * and the button receive null.
     */
    private String taskId;

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // The bundle holds the launch extras, overlaid by a restored state (BaseActivity).
        if (savedInstanceState != null) {
            taskId = savedInstanceState.getString("keyBundleTaskId");
        }
        ((TaskAuditFailPresenter) getPresenter()).loadDetail(taskId);
    }

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    protected TaskAuditFailPresenter newPresenter() {
        return new TaskAuditFailPresenter(this);
    }

    @Override
    protected void initEventListener() {
        setViewClickListener(R.id.tx_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same taskId to the task registration screen.
                ActivityNavigator.startTaskDetailRegister(TaskAuditFailActivity.this, taskId);
            }
        });
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_audit_fail_task;
    }

    @Override
    protected String getTitleToolbar() {
        return "任务失败原因";
    }

    @Override
    public void showDetail(ResponseDataTaskRegisterDetail detail) {
        // The presenter calls this with null after an error or an empty answer; bindDetail then
        // leaves the screen as it was.
        bindDetail(detail);
    }

    private void bindDetail(ResponseDataTaskRegisterDetail detail) {
        // A null detail or missing base info returns early, so text from an earlier successful
        // load is not cleared.
        if (detail == null || detail.getBaseInfo() == null) {
            return;
        }
        ResponseDataTaskRegisterDetail.TaskDetailBaseInfo task = detail.getBaseInfo();
        if (task == null) {
            return;
        }
        // Only the audit_text field of the base info is shown on this screen.
        PUiUtils.setTextViewText(findViewById(R.id.edit_content),task.getAudit_text());
    }

}
