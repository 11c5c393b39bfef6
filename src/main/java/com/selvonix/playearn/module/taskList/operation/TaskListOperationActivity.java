/*
 * Lists the tasks of one list type using an MVP pair. createPresenter builds a
 * TaskListOperationPresenter, and initViewData sets up the RecyclerView and asks the presenter to
 * load; the presenter then calls back showTaskList or clearTaskList. Each HomeTaskListItem is
 * wrapped in a TaskListOperationItem for TaskListOperationAdapter. Tapping a row opens the task
 * detail screen only when PPUtils reports the row's order status as available.
 */
package com.selvonix.playearn.module.taskList.operation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.activity.CBaseActivity;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataHomeTaskList;
import com.selvonix.playearn.module.taskList.operation.model.TaskListOperationItem;
import com.selvonix.playearn.module.taskList.operation.adapter.TaskListOperationAdapter;
import com.selvonix.playearn.utils.ActivityNavigator;
import com.selvonix.playearn.utils.PPUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskListOperationActivity extends CBaseActivity implements TaskListOperationView {

    private RecyclerView recyclerView;
    private TaskListOperationAdapter adapter;
    private String taskListType;
    private String title;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * This method is protected and can be overridden; its return type keeps the cast in
     * initViewData valid.
     */
    protected TaskListOperationPresenter newPresenter() {
        return new TaskListOperationPresenter(this);
    }

    @Override
    protected void initEventListener() {

    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // These fields are set only from the saved state. When savedInstanceState is null, both
        // stay null, so the type falls back to "0" and the title is null.
        if (savedInstanceState != null) {
            taskListType = savedInstanceState.getString("keyBundleTaskListType");
            title = savedInstanceState.getString("keyBundleTitle");
        }

        // StringUtils.isEmpty covers both null and "", so either one becomes type "0".
        if (StringUtils.isEmpty(taskListType))
            taskListType = "0";

        recyclerView = findViewById(R.id.rv_list_content);

        // This has to run before loadTaskList. The presenter's callbacks write into adapter, which
        // is created here.
        setupRecyclerView();

        ((TaskListOperationPresenter) getPresenter()).loadTaskList(taskListType);

        // title can be null here when there was no saved state.
        setTitleToolbar(title);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new TaskListOperationAdapter(this, new ArrayList<TaskListOperationItem>(), R.layout.view_task_list_operation_item);

        recyclerView.setAdapter(adapter);

        // The click listener receives the bound row model, so onTaskClick reads the task straight
        // from it.
        adapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<TaskListOperationItem>() {
            @Override
            public void onItemClick(View view, int position, TaskListOperationItem taskListOperationItem) {
                onTaskClick(taskListOperationItem);
            }
        });
    }

    @Override
    public void showTaskList(List<ResponseDataHomeTaskList.HomeTaskListItem> list) {
        List<TaskListOperationItem> items = new ArrayList<>();
        // list must not be null; the presenter only calls this method after checking that the list
        // is non-null.
        for (ResponseDataHomeTaskList.HomeTaskListItem item : list)
            items.add(new TaskListOperationItem().setItem(item));

        // An empty result returns without clearing, so the rows already shown stay; only
        // clearTaskList empties the adapter.
        if (items.isEmpty())
            return;

        // Clearing before addAll replaces the rows instead of appending to the previous load.
        adapter.clear();
        adapter.addAll(items);
    }

    @Override
    public void clearTaskList() {
        adapter.clear();
    }

    private void onTaskClick(TaskListOperationItem item) {
        // Guards against rows with no wrapped task data.
        if (item == null || item.getItem() == null)
            return;

        // Taps on tasks whose order status PPUtils.isTaskAvailable rejects are ignored silently.
        if (!PPUtils.isTaskAvailable(item.getItem().getOrder_status())) {
            return;
        }

        // Navigation passes only the task id.
        ActivityNavigator.startTaskDetailRegister(this, item.getItem().getTask_id());
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_task_list_operation;
    }
}
