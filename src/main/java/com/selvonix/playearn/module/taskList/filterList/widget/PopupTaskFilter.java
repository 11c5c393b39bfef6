/*
 * A multi-select filter popup built on XPopup's PartShadowPopupView. The constructor only stores
 * the entries and the callback; the views are wired in onCreate, where the entries are added to a
 * TaskListFilterAdapter shown by a LinearListView. Tapping a row flips that row's selection inside
 * the adapter. Cancel dismisses without reporting anything, and submit passes the adapter's
 * selected entries to the FilterCallback before dismissing.
 */
package com.selvonix.playearn.module.taskList.filterList.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.selvonix.playearn.R;
import com.selvonix.playearn.module.taskList.filterList.callback.FilterCallback;
import com.selvonix.playearn.module.taskList.filterList.adapter.TaskListFilterAdapter;
import com.selvonix.playearn.module.taskList.filterList.pojo.TaskListFilterItemEntry;
import com.linearlistview.LinearListView;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

public class PopupTaskFilter extends PartShadowPopupView{

    private LinearListView listView;
    private TaskListFilterAdapter adapter;
    private List<TaskListFilterItemEntry> filterItems;
    /**
     * May be null; confirmSelection then only dismisses the popup and reports nothing.
     */
    private FilterCallback filterListener;

    public PopupTaskFilter(@NonNull Context context, List<TaskListFilterItemEntry> filterItems, FilterCallback filterListener) {
        super(context);
        this.filterItems = filterItems;
        this.filterListener = filterListener;
    }

    /**
     * These three overrides only delegate to the base popup and add no behavior of their own.
     */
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

        // The ids looked up in this method belong to popup_task_list_filter, the layout returned
        // by getImplLayoutId.
        listView = findViewById(R.id.ll_content);

        // The adapter starts with an empty list and the entries are added afterwards, so a null or
        // empty filterItems just gives an empty popup instead of failing.
        adapter = new TaskListFilterAdapter(getContext(), new ArrayList<TaskListFilterItemEntry>(), R.layout.view_task_list_filter_item);
        listView.setAdapter(adapter);

        if (filterItems != null && !filterItems.isEmpty())
            adapter.addAll(filterItems);

        // Row taps go through toggleItem, so its bounds check applies to every tap.
        listView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                toggleItem(position);
            }
        });

        // Dismissing here skips the callback, so rows toggled since the popup opened are not
        // reported.
        findViewById(R.id.tx_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tx_submit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
    }

    /** toggle the selected status of the specific position
     *
     * @param position an index of the target item
     */
    private void toggleItem(int position) {
        // Ignores positions outside the adapter; with 3 entries, positions 0 to 2 are toggled and
        // -1 or 3 do nothing.
        if (position < 0 || position >= adapter.getCount())
            return;

        adapter.toggleItem(position);
    }

    /** confirm all selections
     *
     */
    private void confirmSelection() {
        // The selection state lives only in the adapter, so the result is whatever rows are
        // toggled on at the moment submit is pressed.
        List<TaskListFilterItemEntry> entrys = adapter.getSelectedItems();

        if (filterListener != null)
            filterListener.onFilterConfirmed(entrys);

        // The popup closes whether or not a listener was set.
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_task_list_filter;
    }
}
