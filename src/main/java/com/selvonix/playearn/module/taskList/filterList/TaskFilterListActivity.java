/*
 * Shows the task list with a filter tab and a sort tab. At start it sets up the list and has the
 * presenter build the filter options; onFiltersLoaded then marks filtering ready and loads the
 * first list with the default selection. Choosing a sort or confirming filters updates the
 * selection held by the presenter and reloads the list with both the current filter ids and the
 * current sort id. Each popup tints its tab while it is showing. Tapping a task opens its detail,
 * gated by login and by the task's order status.
 */
package com.selvonix.playearn.module.taskList.filterList;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.activity.CBaseActivity;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataHomeTaskList;
import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.module.taskList.filterList.callback.FilterCallback;
import com.selvonix.playearn.module.taskList.filterList.callback.SortCallback;
import com.selvonix.playearn.module.taskList.filterList.adapter.TaskFilterListAdapter;
import com.selvonix.playearn.module.taskList.filterList.pojo.TaskFilterEntry;
import com.selvonix.playearn.module.taskList.filterList.pojo.TaskListFilterItemEntry;
import com.selvonix.playearn.module.taskList.filterList.pojo.TaskListSortItemEntry;
import com.selvonix.playearn.module.taskList.filterList.widget.PopupTaskFilter;
import com.selvonix.playearn.module.taskList.filterList.widget.PopupTaskSort;
import com.selvonix.playearn.utils.ActivityNavigator;
import com.selvonix.playearn.utils.PPUtils;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.XPopup;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskFilterListActivity extends CBaseActivity implements TaskFilterListView {

    private RecyclerView listView;
    private TaskFilterListAdapter adapter;
    /**
     * True only after onFiltersLoaded has found at least one filter option; the filter popup stays
     * closed until then.
     */
    private boolean filterReady;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_task_filter;
    }

    @Override
    protected String getTitleToolbar() {
        return "任务列表";
    }

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    protected TaskFilterListPresenter newPresenter() {
        return new TaskFilterListPresenter(this);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        this.listView = findViewById(R.id.rv_list_content);
        // setupList runs before the filter build because onFiltersLoaded can start a list load
        // whose results go into the adapter.
        setupList();
        // Reset before refreshFilters, which calls onFiltersLoaded synchronously and may set it
        // again.
        this.filterReady = false;
        ((TaskFilterListPresenter) getPresenter()).refreshFilters();
    }

    @Override
    public void onFiltersLoaded() {
        // The options are empty when buildFilterItems had no config to read; filtering then stays
        // off and no list is loaded.
        if (((TaskFilterListPresenter) getPresenter()).getFilterItems() == null || ((TaskFilterListPresenter) getPresenter()).getFilterItems().isEmpty()) {
            this.filterReady = false;
            return;
        }
        this.filterReady = true;
        // With the default options the leading entry is preselected, so the ids are "0" and the
        // list loads right away.
        if (StringUtils.isEmpty(((TaskFilterListPresenter) getPresenter()).getSelectedFilterIds()))
            return;
        reloadList();
    }

    @Override
    public void resetFilterState() {
        // Closes the gate that showFilterPopup checks until onFiltersLoaded opens it again.
        this.filterReady = false;
    }

    @Override
    protected void initEventListener() {

        // The right tab opens sorting and the left tab opens filtering.
        setViewClickListener(R.id.view_tab_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortPopup();
            }
        });

        setViewClickListener(R.id.view_tab_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupList() {
        this.listView.setLayoutManager(new LinearLayoutManager(this));
        // One row layout serves every entry, and each entry wraps one task from the server list.
        adapter = new TaskFilterListAdapter(this, new ArrayList<>(), R.layout.view_task_filter_item);
        this.listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<TaskFilterEntry>() {
            @Override
            public void onItemClick(View view, int i, TaskFilterEntry homeTaskListItem) {
                openTaskDetail(homeTaskListItem);
            }
        });
    }

    @Override
    public void showTaskList(List<ResponseDataHomeTaskList.HomeTaskListItem> pList) {
        // The presenter calls this only with a non-null list.
        List<TaskFilterEntry> pItems = new ArrayList<>();
        for (ResponseDataHomeTaskList.HomeTaskListItem pItem : pList) {
            pItems.add(new TaskFilterEntry().setTask(pItem));
        }
        // Cleared before the check so that an empty result empties the screen.
        adapter.clear();
        if (pItems.isEmpty())
            return;
        adapter.addAll(pItems);
    }

    @Override
    public void clearList() {
        adapter.clear();
    }

    private void showSortPopup() {
        // The sort popup is attached to the right tab. Its onShow/onDismiss callbacks highlight the
        // sort tab while the popup is showing and reset it when it is dismissed.
        new XPopup.Builder(this).atView(findViewById(R.id.view_tab_right))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow() {
                        super.onShow();
                        updateSortTint(true);
                    }
                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        updateSortTint(false);
                    }
                })
                .asCustom(
                    new PopupTaskSort(this, ((TaskFilterListPresenter) getPresenter()).getSortItems(), new SortCallback() {
                        @Override
                        public void onSortSelected(TaskListSortItemEntry pEntry) {
                            // The chosen entry is applied after the callback's base handling.
                            super.onSortSelected(pEntry);
                            applySort(pEntry);
                        }
                    })
                ).show();
    }

    private void showFilterPopup() {
        // Ignores taps until filter options exist, so the popup never opens with an empty option
        // list.
        if (!filterReady || ((TaskFilterListPresenter) getPresenter()).getFilterItems() == null || ((TaskFilterListPresenter) getPresenter()).getFilterItems().isEmpty()) {
            return;
        }
        new XPopup.Builder(this).atView(findViewById(R.id.view_tab_right))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow() {
                        super.onShow();
                        updateFilterTint(true);
                    }
                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        updateFilterTint(false);
                    }
                })
                .asCustom(
                        new PopupTaskFilter(this, ((TaskFilterListPresenter) getPresenter()).getFilterItems(), new FilterCallback() {
                            @Override
                            public void onFilterConfirmed(List<TaskListFilterItemEntry> pItems) {
                                super.onFilterConfirmed(pItems);
                                applyFilter(pItems);
                            }
                        })
                ).show();
    }

    /**
     * sel true shows the selected drawable and the highlight colour; false restores the normal
     * ones.
     */
    private void updateSortTint(boolean sel) {
        ImageView pImgSort = findViewById(R.id.img_task_sort);
        TextView pTxSort = findViewById(R.id.tx_sort);
        // Returns without change if the layout lacks either view.
        if (pImgSort == null || pTxSort == null)
            return;
        if (sel) {
            pImgSort.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_sort_sel));
            pTxSort.setTextColor(ContextCompat.getColor(this, R.color.color_009af2));
        } else {
            pImgSort.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_sort));
            pTxSort.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        }
    }

    private void updateFilterTint(boolean sel) {
        ImageView pImgFilter = findViewById(R.id.img_task_filter);
        TextView pTxFilter = findViewById(R.id.tx_filter);
        if (pImgFilter == null || pTxFilter == null)
            return;
        if (sel) {
            pImgFilter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_screen_sel));
            pTxFilter.setTextColor(ContextCompat.getColor(this, R.color.color_009af2));
        } else {
            pImgFilter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_screen));
            pTxFilter.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        }
    }

    private void applySort(TaskListSortItemEntry pEntry) {

        // Entries without a type are ignored, leaving the current sort and the list unchanged.
        if (pEntry == null || StringUtils.isEmpty(pEntry.getType())) {
            return;
        }

        ((TaskFilterListPresenter) getPresenter()).selectSort(pEntry.getType());
        // The reload sends the current filter ids as well, so sort and filter combine.
        reloadList();

    }

    private void applyFilter(List<TaskListFilterItemEntry> pItems) {

        // An empty confirmation changes neither the selection nor the list.
        if (pItems == null || pItems.isEmpty()) {
            return;
        }

        ((TaskFilterListPresenter) getPresenter()).selectFilters(pItems);
        reloadList();

    }

    private void reloadList() {
        // Both values are read from presenter state, so the request reflects every earlier sort
        // and filter choice.
        String pIds = ((TaskFilterListPresenter) getPresenter()).getSelectedFilterIds();
        String pSortId = ((TaskFilterListPresenter) getPresenter()).getSelectedSortId();
        ((TaskFilterListPresenter) getPresenter()).loadTaskList(pIds, pSortId);
    }

    private void openTaskDetail(TaskFilterEntry pEntry) {

        if (pEntry == null || pEntry.getTask() == null) {
            return;
        }

        // Logged-out users get a toast and no navigation; after that, PPUtils.isTaskAvailable
        // decides from the order status whether the detail may open.
        if (!LoginManager.getInstance().isLoggedIn()) {
            ToastUtils.showShort(R.string.tx_login_must_tip);
            return;
        }

        if (!PPUtils.isTaskAvailable(pEntry.getTask().getOrder_status())) {
            return;
        }

        // Only the task id is passed to the detail screen.
        ActivityNavigator.startTaskDetailRegister(this, pEntry.getTask().getTask_id());

    }

}
