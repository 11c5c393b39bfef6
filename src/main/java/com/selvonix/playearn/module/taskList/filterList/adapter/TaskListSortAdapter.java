/*
 * Backs a ListView of sort options with single selection. selectItem marks one entry, clears the
 * rest and redraws, and bindItem shows the check mark on the selected row.
 */
package com.selvonix.playearn.module.taskList.filterList.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonix.playearn.R;
import com.selvonix.playearn.module.taskList.filterList.pojo.TaskListSortItemEntry;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class TaskListSortAdapter extends EasyLVAdapter<TaskListSortItemEntry> {
    public TaskListSortAdapter(Context context, List<TaskListSortItemEntry> list, int... itemLayoutIds) {
        super(context, list, itemLayoutIds);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, TaskListSortItemEntry item) {
        bindItem(holder, position, item);
    }

    /**
     * The divider is hidden from the last position on, so only inner rows are separated.
     */
    private void bindItem(EasyLVHolder holder, int position, TaskListSortItemEntry item) {
        if (item == null) return;
        TextView textView = holder.getView(R.id.tx_title);
        ImageView imageView = holder.getView(R.id.img_right);
        View view = holder.getView(R.id.view_bottom_line);
        textView.setText(item.getTitle());
        if (item.isSelected()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        if (position >= mList.size() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A position at or past the size leaves the selection unchanged. A valid position ends with
     * only that entry selected, even if it was already selected, unlike the filter list's toggle.
     * Null entries are skipped.
     */
    public void selectItem(int position) {
        if (mList == null || mList.isEmpty()) return;
        if (position >= mList.size()) return;
        // change selected state
        for (int i = 0; i < mList.size(); i++) {
            TaskListSortItemEntry entry = mList.get(i);
            if (entry == null) continue;
            if (position == i) {
                entry.setSelected(true);
            } else {
                entry.setSelected(false);
            }
        }
        // refresh view
        notifyDataSetChanged();
    }

}
