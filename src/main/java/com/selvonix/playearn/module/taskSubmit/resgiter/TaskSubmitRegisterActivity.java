/*
 * Shows the task registration screen. initViewData reads the task id, task name and order id from
 * its bundle, titles the toolbar with the name, and adds a TaskSubmitRegisterFragment that gets
 * the id and order id as arguments. The presenter comes from newPresenter, which a subclass may
 * override to supply another TaskSubmitRegisterPresenter.
 */
package com.selvonix.playearn.module.taskSubmit.resgiter;

import android.os.Bundle;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.activity.CBaseActivity;
import com.selvonix.playearn.R;
import com.selvonix.playearn.module.taskSubmit.resgiter.fragment.TaskSubmitRegisterFragment;

public class TaskSubmitRegisterActivity extends CBaseActivity implements TaskSubmitRegisterView {

    private static final String TAG = "TaskSubmitRegisterActivity";


    //-- Fields ----------------------------------------------------------------------------------//
    private String taskId;
    /**
     * These three fields stay null unless initViewData gets a non-null bundle, and are then passed
     * on as null.
     */
    private String taskName;
    private String orderId;

    //-- Initialize ------------------------------------------------------------------------------//

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_task_submit_register;
    }


    @Override
    protected MvpPresenter createPresenter() {
        // Delegates to newPresenter so the concrete presenter type is exposed to overriding
        // subclasses.
        return newPresenter();
    }

    protected TaskSubmitRegisterPresenter newPresenter() {
        return new TaskSubmitRegisterPresenter(this);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {

        //-- Bundle数据
        if (savedInstanceState != null) {
            // The bundle holds the launch extras, overlaid by a restored state (BaseActivity).
            taskId = savedInstanceState.getString("keyBundleTaskId");
            taskName = savedInstanceState.getString("keyBundleTaskName");
            orderId = savedInstanceState.getString("keyBundleOrderId");
        }
        // The toolbar title is the task name read above.
        setTitleToolbar(taskName);

        //-- 装载Fragment
        Bundle bundle = new Bundle();
        // Only the id and order id go to the fragment, under the same keys this activity reads;
        // the task name is used only for the title.
        bundle.putString("keyBundleTaskId", taskId);
        bundle.putString("keyBundleOrderId", orderId);

        TaskSubmitRegisterFragment fragment = new TaskSubmitRegisterFragment();
        fragment.setArguments(bundle);
        // A newly created fragment is added into fl_fragment_container each time this method runs.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, fragment).commit();
    }


    @Override
    protected void initEventListener() {

    }

}
