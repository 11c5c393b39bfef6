/*
 * Binds each row of a newer-task list view: the entry's task item supplies the title and price
 * text, and its optional completion record decides which one of three action labels is visible.
 * EasyLVAdapter calls convert for each shown row, which hands off to bindTaskView. Because row
 * views are recycled, every full bind sets all three visibilities and replaces the claim label's
 * click handler. A claim tap reports the row's task id to the callback given through setListener.
 */
package com.selvonix.playearn.module.newerTask.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataHomeTaskList;
import com.selvonix.playearn.bean.response.ResponseDataQueryNewTaskComplete;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.module.newerTask.TaskAcceptCallback;
import com.selvonix.playearn.module.newerTask.pojo.NewerTaskEntry;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class NewerTaskAdapter extends EasyLVAdapter<NewerTaskEntry> {

    /**
     * Read at click time rather than bind time, so a callback set after the rows are bound still
     * gets claim taps; while it is null, claim taps do nothing.
     */
    private TaskAcceptCallback listener;

    public NewerTaskAdapter(Context context, List<NewerTaskEntry> dataList, int... multiItemLayout) {
        super(context, dataList, multiItemLayout);
    }

    public void setListener(TaskAcceptCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutIndex(int position, NewerTaskEntry newerTaskEntry) {
        // Always 0, so every row uses the first layout passed to the constructor.
        return 0;
    }

    @Override
    public void convert(EasyLVHolder holder, final int position, final NewerTaskEntry entry) {
        // 设置数据
        bindTaskView(holder, entry);
    }

    public List<NewerTaskEntry> getItems() {
        // Hands out the adapter's own backing list rather than a copy, so changes made through it
        // alter the rows shown once the adapter is notified.
        return mList;
    }

    private void bindTaskView(EasyLVHolder holder, final NewerTaskEntry entry) {
        if (holder == null || entry == null) {
            return;
        }
        TextView txNewTaskTitle = holder.getView(R.id.tx_new_task_title);
        TextView txNewTaskMoney = holder.getView(R.id.tx_new_task_money);
        TextView txNewTaskTitle2 = holder.getView(R.id.tx_new_task_title_2);
        TextView txBeginTask = holder.getView(R.id.tx_begin_task);
        TextView txTaskOk = holder.getView(R.id.tx_task_ok);
        TextView txGetMoney = holder.getView(R.id.tx_get_money);

        // set data
        ResponseDataHomeTaskList.HomeTaskListItem taskItem = entry.getTaskItem();
        // Entries without task data are left unbound, with no text, status or click handler
        // applied.
        if (taskItem == null) {
            return;
        }
        txNewTaskTitle.setText(taskItem.getTask_name());
        txNewTaskMoney.setText(PUtils.getString(mContext, R.string.tx_money_gold_tip_after, PUtils.trim0Price(taskItem.getShow_price())));
        txNewTaskTitle2.setText(taskItem.getTitle() + PUtils.trim0Price(taskItem.getShow_price()) + PUtils.getString(mContext, R.string.tx_money_gold_name));

        // update task status
        ResponseDataQueryNewTaskComplete.NewTaskCompleteItem completeItem = entry.getCompleteItem();
        // Status table: no record, or fin_status "0", shows tx_begin_task; any other fin_status
        // with get_status "0" shows tx_get_money; anything else shows tx_task_ok. For example fin
        // "1" and get "0" leaves only tx_get_money visible. A null string is not equal to "0", so
        // a null fin_status counts as finished.
        if (completeItem == null) {
            txBeginTask.setVisibility(View.VISIBLE);
            txTaskOk.setVisibility(View.GONE);
            txGetMoney.setVisibility(View.GONE);
        } else {
            // 任务完成状态，0=未完成
            String finStatus = completeItem.getFin_status();
            // 是否已领取，0=未领取
            String getStatus = completeItem.getGet_status();
            if (TextUtils.equals("0", finStatus)) {
                // 未完成任务
                txBeginTask.setVisibility(View.VISIBLE);
                txTaskOk.setVisibility(View.GONE);
                txGetMoney.setVisibility(View.GONE);
            } else {
                if (TextUtils.equals("0", getStatus)) {
                    // 已完成,但是没有领取
                    txBeginTask.setVisibility(View.GONE);
                    txTaskOk.setVisibility(View.GONE);
                    txGetMoney.setVisibility(View.VISIBLE);
                } else {
                    // 已领取
                    txBeginTask.setVisibility(View.GONE);
                    txTaskOk.setVisibility(View.VISIBLE);
                    txGetMoney.setVisibility(View.GONE);
                }
            }
        }

        // add listeners
        txGetMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Uses the entry captured when this view was bound, so a recycled view reports
                    // the task it was last bound to.
                    listener.onTaskAccept(entry.getTaskItem().getTask_id());
                }
            }
        });
    }
}
