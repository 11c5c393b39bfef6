/*
 * A single-choice sort popup built on XPopup's PartShadowPopupView. The constructor stores the
 * entries and the SortCallback, and onCreate fills a TaskListSortAdapter inside a LinearListView.
 * A row tap marks that row as selected in the adapter, reports the entry at that position to the
 * callback and closes the popup at once. Unlike the filter popup, there is no confirm or cancel
 * step.
 */
package com.selvonix.playearn.module.taskList.filterList.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.selvonix.playearn.R;
import com.selvonix.playearn.module.taskList.filterList.callback.SortCallback;
import com.selvonix.playearn.module.taskList.filterList.adapter.TaskListSortAdapter;
import com.selvonix.playearn.module.taskList.filterList.pojo.TaskListSortItemEntry;
import com.linearlistview.LinearListView;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

public class PopupTaskSort extends PartShadowPopupView{

    private LinearListView listView;
    private TaskListSortAdapter adapter;
    private List<TaskListSortItemEntry> sortItems;
    /**
     * May be null; a valid tap still selects the row and dismisses the popup.
     */
    private SortCallback sortListener;

    public PopupTaskSort(@NonNull Context context, List<TaskListSortItemEntry> sortItems, SortCallback sortListener) {
        super(context);
        this.sortItems = sortItems;
        this.sortListener = sortListener;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
    }

    @Override
    protected void beforeDismiss() {
        super.beforeDismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        listView = findViewById(R.id.ll_content);

        // The adapter starts empty and the entries are added only when present, so null or empty
        // sortItems gives an empty list.
        adapter = new TaskListSortAdapter(getContext(), new ArrayList<TaskListSortItemEntry>(), R.layout.view_task_list_sort_item);
        listView.setAdapter(adapter);

        if (sortItems != null && !sortItems.isEmpty())
            adapter.addAll(sortItems);

        listView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                selectItem(position);
            }
        });
    }

    /** select a specific item
     *
     * @param position an index of the target item
     */
    private void selectItem(int position) {
        // Out-of-range positions return before anything else runs, so the popup stays open and no
        // callback fires.
        if (position < 0 || position >= adapter.getCount())
            return;

        // The adapter's selection is updated before the callback runs, so the listener sees the
        // adapter already reflecting the new choice.
        adapter.selectItem(position);

        // The callback receives adapter.getItem(position), the entry at the tapped index in the
        // adapter.
        if (sortListener != null)
            sortListener.onSortSelected(adapter.getItem(position));

        // Every valid tap closes the popup, with or without a listener.
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_task_list_sort;
    }
}
