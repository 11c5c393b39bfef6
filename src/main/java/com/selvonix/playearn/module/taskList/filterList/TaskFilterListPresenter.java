/*
 * Holds the sort and filter options for the task list and loads the list from the server. Sort
 * options come from TaskListSortItemEntry, and filter options come from the home config held by
 * ServerConfigManager. The select methods change the selected flags on these lists, and the
 * getSelected methods turn those flags into the id strings that loadTaskList sends. Load results
 * and failures go back through the view.
 */
package com.selvonix.playearn.module.taskList.filterList;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.playearn.data.ServerConfigManager;
import com.selvonix.playearn.bean.response.ResponseDataHomeDetail;
import com.selvonix.playearn.bean.response.ResponseDataHomeTaskList;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.selvonix.playearn.module.taskList.filterList.pojo.TaskListFilterItemEntry;
import com.selvonix.playearn.module.taskList.filterList.pojo.TaskListSortItemEntry;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class TaskFilterListPresenter extends MvpPresenter<TaskFilterListView> {

    public TaskFilterListPresenter(TaskFilterListView view) {
        super(view);
        // Field initializers run after super(view) and before this call, so getSortItems fills the
        // empty list that already exists.
        getSortItems();
    }

    /**
     * Assigned only here, so every load asks for the first page at PageSize_Max.
     */
    private int pageIndex = PHttpConstants.PageNo_Begin;

    private List<TaskListSortItemEntry> sortItems = new ArrayList<>();
    private List<TaskListFilterItemEntry> filterItems = new ArrayList<>();

    /**
     * pFilterId may be a comma-joined list of type ids, as built by getSelectedFilterIds.
     */
    public void loadTaskList(String pFilterId, String pSortId) {
        OkGo.<PNormalResponse<ResponseDataHomeTaskList>>post(PHttpConstants.getUrlGetTaskList())
                .params(PHttpParams.Builder.getHomeTaskList(pFilterId, pSortId, pageIndex, PHttpConstants.PageSize_Max))
                .execute(new JsonCallback<PNormalResponse<ResponseDataHomeTaskList>>() {
                    @Override
                    public void onSuccess(Response<PNormalResponse<ResponseDataHomeTaskList>> response) {
                        // A missing body, data or list empties the screen instead of keeping the
                        // previous results.
                        if (response.body() == null || response.body().getData() == null || response.body().getData().getList() == null) {
                            mvpView.clearList();
                            return;
                        }
                        mvpView.showTaskList(response.body().getData().getList());
                    }
                    @Override
                    public void onError(Response<PNormalResponse<ResponseDataHomeTaskList>> response) {
                        super.onError(response);
                        mvpView.clearList();
                    }
                });
    }

    /**
     * Runs synchronously: the options are rebuilt from the cached config before the view is
     * notified.
     */
    public void refreshFilters() {
        buildFilterItems();
        mvpView.onFiltersLoaded();
    }

    public List<TaskListSortItemEntry> getSortItems() {
        // Filled lazily, so callers get the default sort options whenever they ask; an empty list
        // is refilled on each call.
        if (sortItems == null) {
            sortItems = TaskListSortItemEntry.getSortItems();
        }
        if (sortItems.isEmpty()) {
            sortItems.addAll(TaskListSortItemEntry.getSortItems());
        }
        return sortItems;
    }

    public List<TaskListFilterItemEntry> getFilterItems() {
        // Never returns null, so callers can call isEmpty directly.
        if (filterItems == null) {
            filterItems = new ArrayList<>();
        }
        return filterItems;
    }

    public void buildFilterItems() {
        ResponseDataHomeDetail pDetail = ServerConfigManager.getInstance().getHomeConfig();
        // Without a home config the existing options stay as they are, which at start means an
        // empty list.
        if (pDetail == null)
            return;

        List<ResponseDataHomeDetail.TaskTypeListEntry> pTypes = pDetail.getTypeList();

        if (filterItems == null) {
            filterItems = new ArrayList<>();
        }
        filterItems.clear();

        // The leading entry has type "0" and is preselected, so a fresh build always yields a
        // non-empty selection.
        filterItems.add(new TaskListFilterItemEntry().setType("0").setSelected(true).setTitle("不限"));

        for (ResponseDataHomeDetail.TaskTypeListEntry pType : pTypes) {
            if (pType == null)
                continue;
            // Only types whose ext_id is "0" become options; for example, types (id 5, ext 0) and
            // (id 7, ext 3) give options 0 and 5.
            if (!TextUtils.equals(pType.getExt_id(), "0"))
                continue;
            TaskListFilterItemEntry pFilterItem = new TaskListFilterItemEntry()
                    .setType(pType.getId()).setSelected(false).setTitle(pType.getTitle());
            filterItems.add(pFilterItem);
        }

    }

    /**
     * Joins the selected types with commas in list order: options 0 and 5 both selected give
     * "0,5", and nothing selected gives "".
     */
    public String getSelectedFilterIds() {
        if (filterItems == null || filterItems.isEmpty())
            return "";
        String pIds = "";
        for (TaskListFilterItemEntry pItem : filterItems) {
            if (pItem == null || !pItem.isSelected())
                continue;
            if (StringUtils.isEmpty(pIds))
                pIds = pItem.getType();
            else
                pIds = (pIds + ("," + pItem.getType()));
        }
        return pIds;
    }

    public String getSelectedSortId() {
        if (sortItems == null || sortItems.isEmpty())
            return "";
        String pSortId = "";
        // The first selected entry wins; with none selected the result is "".
        for (TaskListSortItemEntry pItem : sortItems) {
            if (pItem == null)
                continue;
            if (pItem.isSelected()) {
                pSortId = pItem.getType();
                break;
            }
        }
        return pSortId;
    }

    public void selectSort(String pSortId) {
        if (StringUtils.isEmpty(pSortId))
            return;

        // Entries whose type equals the id are selected and all others are deselected, so an
        // unknown id clears every selection.
        for (TaskListSortItemEntry pItem : getSortItems()) {
            if (pItem == null)
                continue;
            if (TextUtils.equals(pItem.getType(), pSortId))
                pItem.setSelected(true);
            else
                pItem.setSelected(false);
        }

    }

    public void selectFilters(List<TaskListFilterItemEntry> pItems) {
        if (pItems == null || pItems.isEmpty())
            return;

        // Every option is cleared first so the result matches the confirmed set exactly.
        for (TaskListFilterItemEntry pEntry : filterItems) {
            if (pEntry == null)
                continue;
            pEntry.setSelected(false);
        }

        for (TaskListFilterItemEntry pItem : pItems) {

            if (pItem == null)
                continue;

            for (TaskListFilterItemEntry pFilter : filterItems) {
                if (pFilter == null)
                    continue;
                // Matches by type rather than by object, so the popup can pass its own entries;
                // types with no matching option are skipped.
                if (TextUtils.equals(pFilter.getType(), pItem.getType())) {
                    pFilter.setSelected(true);
                    break;
                }
            }

        }

    }

}
