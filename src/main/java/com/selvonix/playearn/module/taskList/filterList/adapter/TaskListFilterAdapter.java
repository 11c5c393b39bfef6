/*
 * Backs a ListView of filter options whose entries carry a title, a type and a selected flag that
 * this adapter changes in place. toggleItem flips one entry and keeps type "0" entries and entries
 * of every other type from being selected together, then redraws. getSelectedItems collects the
 * entries currently selected for the caller.
 */
package com.selvonix.playearn.module.taskList.filterList.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonix.playearn.R;
import com.selvonix.playearn.module.taskList.filterList.pojo.TaskListFilterItemEntry;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskListFilterAdapter extends EasyLVAdapter<TaskListFilterItemEntry> {
    public TaskListFilterAdapter(Context context, List<TaskListFilterItemEntry> list, int... itemLayoutIds) {
        super(context, list, itemLayoutIds);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, TaskListFilterItemEntry item) {
        bindItem(holder, position, item);
    }

    /**
     * The check mark follows the selected flag. The bottom divider is hidden from the last
     * position on. For example, with 4 items only position 3 hides it.
     */
    private void bindItem(EasyLVHolder holder, int position, TaskListFilterItemEntry item) {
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
     * Positions at or past the list size are ignored. Deselecting never touches other entries.
     * Selecting clears the opposite group: picking a type "0" entry clears every other type, and
     * picking any other type clears all type "0" entries. Entries within one group can stay
     * selected together.
     */
    public void toggleItem(int position) {
        if (mList == null || mList.isEmpty()) return;
        if (position >= mList.size()) return;
        TaskListFilterItemEntry entry = mList.get(position);
        if (entry == null) return;
        // type "0" and the other types exclude each other
        if (TextUtils.equals(entry.getType(), "0")) {
            if (entry.isSelected()) {
                entry.setSelected(false);
            } else {
                entry.setSelected(true);
                deselectNonDefault();
            }
        } else {
            if (entry.isSelected()) {
                entry.setSelected(false);
            } else {
                entry.setSelected(true);
                deselectDefault();
            }
        }
        // 刷新view
        notifyDataSetChanged();
    }

    /**
     * Always returns a new list, which is empty when the backing list is empty or nothing is
     * selected. The entries are the adapter's own objects, so changing them changes what the
     * adapter shows.
     */
    public List<TaskListFilterItemEntry> getSelectedItems() {
        List<TaskListFilterItemEntry> list = new ArrayList<>();
        if (mList == null || mList.isEmpty()) return list;
        for (TaskListFilterItemEntry entry : mList) {
            if (entry == null) continue;
            if (entry.isSelected()) {
                list.add(entry);
            }
        }
        return list;
    }

    /**
     * Clears every entry whose type is not "0", including entries with a null type.
     */
    private void deselectNonDefault() {
        for (TaskListFilterItemEntry entry : mList) {
            if (entry == null) continue;
            if (TextUtils.equals(entry.getType(), "0")) continue;
            entry.setSelected(false);
        }
    }


    /**
     * Clears only entries whose type equals "0"; a null type does not match.
     */
    private void deselectDefault() {
        for (TaskListFilterItemEntry entry : mList) {
            if (entry == null) continue;
            if (TextUtils.equals(entry.getType(), "0")) {
                entry.setSelected(false);
            }
        }
    }
}
