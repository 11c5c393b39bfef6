/*
 * Binds each TaskListOperationItem to a row showing the logo, the task name, a remaining-count
 * line, the price, and a set of status views. Which views are visible, and the price colour and
 * "+" prefix, depend on the order_status string "0" to "5". Any other status takes the same path
 * as "0". Rows whose item or wrapped data is null return before any view is touched.
 */
package com.selvonix.playearn.module.taskList.operation.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.selvonix.library.glide.ImageManager;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataHomeTaskList;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.module.taskList.operation.model.TaskListOperationItem;
import com.selvonix.playearn.utils.PPUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskListOperationAdapter extends EasyRVAdapter<TaskListOperationItem> {

    public TaskListOperationAdapter(Context context, List<TaskListOperationItem> data, int... layoutIds) {
        super(context, data, layoutIds);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, TaskListOperationItem item) {
        bindItem(holder, position, item);
    }

    @Override
    public int getLayoutIndex(int position, TaskListOperationItem item) {
        return super.getLayoutIndex(position, item);
    }

    private void bindItem(EasyRVHolder holder, int position, TaskListOperationItem item) {
        // The early returns leave a recycled holder showing whatever it was last bound to.
        if (item == null)
            return;

        ResponseDataHomeTaskList.HomeTaskListItem itemData = item.getItem();
        if (itemData == null)
            return;

        ImageView taskLogo = holder.getView(R.id.img_task_logo);
        TextView taskTitle = holder.getView(R.id.tx_task_title);
        TextView taskInstruction = holder.getView(R.id.tx_task_desc);
        TextView taskMoney = holder.getView(R.id.tx_task_money);

        // PUtils.getImageUrl is applied twice, and the outer call receives the inner call's
        // result. image_placeholder is passed to ImageManager as the placeholder.
        String imageUrl = PUtils.getImageUrl(PUtils.getImageUrl(itemData.getShow_images()));
        ImageManager.create(taskLogo).loadImage(imageUrl, R.drawable.image_placeholder);

        taskTitle.setText(itemData.getTask_name());

        // Remaining count is task_number minus task_finished after PUtils.String2Int. For example,
        // "50" and "12" give 38. Nothing clamps the value, so it can go below zero when finished
        // exceeds number.
        int remainCount = PUtils.String2Int(itemData.getTask_number()) - PUtils.String2Int(itemData.getTask_finished());

        // Builds the text as tip1, a space, the count, a space, then tip2.
        taskInstruction.setText(PUtils.getString(mContext, R.string.tx_task_count_tip1) + " " + remainCount + " " + PUtils.getString(mContext, R.string.tx_task_count_tip2));


        TextView taskExpire = holder.getView(R.id.tx_home_time_expriess);
        View expireView = holder.getView(R.id.view_task_expriess);

        TextView taskComplete = holder.getView(R.id.tx_task_complete);
        TextView taskUnderAudit = holder.getView(R.id.tx_task_audit);
        TextView taskMoneyUnit = holder.getView(R.id.tx_task_money_unit);

        // Every branch sets the visibility of each status view, and the price colours, because
        // holders are recycled. Any view left untouched would keep the state from the previous
        // row.
        if (TextUtils.equals(itemData.getOrder_status(),"0")) {
            // without an order id the remaining count is shown, otherwise the expiry countdown
            if (StringUtils.isEmpty(itemData.getOrder_id() == null ? itemData.getOrder_id() : itemData.getOrder_id().trim())) {
                // The ternary trims order_id only when it is not null, so a whitespace-only id
                // counts as empty and a null is passed to isEmpty as is.
                expireView.setVisibility(View.GONE);

                taskComplete.setVisibility(View.GONE);

                taskInstruction.setVisibility(View.VISIBLE);
            } else {
                expireView.setVisibility(View.VISIBLE);

                taskComplete.setVisibility(View.GONE);

                taskInstruction.setVisibility(View.GONE);
                // The countdown is built from expire_time, and its text is read once, when the row
                // is bound.
                taskExpire.setText(PPUtils.buildCountDownTip(itemData.getExpire_time()).getText());
            }

            taskUnderAudit.setVisibility(View.GONE);

            taskMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
            // For status "0", the price gets a "+" prefix and color_ff5301 for both the amount and
            // the unit.
            taskMoney.setText("+" + PUtils.getIntStringWithFloatString(itemData.getShow_price()));
            taskMoneyUnit.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
        } else if (TextUtils.equals(itemData.getOrder_status(),"1")) {
            expireView.setVisibility(View.GONE);

            taskComplete.setVisibility(View.GONE);

            taskInstruction.setVisibility(View.GONE);

            taskUnderAudit.setVisibility(View.VISIBLE);

            taskMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            taskMoney.setText(PUtils.getIntStringWithFloatString(itemData.getShow_price()));
            taskMoneyUnit.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        } else if (TextUtils.equals(itemData.getOrder_status(),"2")) {
            expireView.setVisibility(View.GONE);

            taskComplete.setVisibility(View.GONE);

            taskInstruction.setVisibility(View.GONE);

            taskUnderAudit.setVisibility(View.VISIBLE);

            taskMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            taskMoney.setText(PUtils.getIntStringWithFloatString(itemData.getShow_price()));
            taskMoneyUnit.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        } else if (TextUtils.equals(itemData.getOrder_status(),"3")) {
            expireView.setVisibility(View.GONE);

            taskComplete.setVisibility(View.VISIBLE);

            taskInstruction.setVisibility(View.GONE);

            taskUnderAudit.setVisibility(View.GONE);

            taskMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            taskMoney.setText("+" + PUtils.getIntStringWithFloatString(itemData.getShow_price()));
            taskMoneyUnit.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        } else if (TextUtils.equals(itemData.getOrder_status(),"4")) {
            expireView.setVisibility(View.GONE);

            taskComplete.setVisibility(View.GONE);

            taskInstruction.setVisibility(View.VISIBLE);

            taskUnderAudit.setVisibility(View.GONE);

            taskMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
            taskMoney.setText("+" + PUtils.getIntStringWithFloatString(itemData.getShow_price()));
            taskMoneyUnit.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
        } else if (TextUtils.equals(itemData.getOrder_status(),"5")) {
            expireView.setVisibility(View.GONE);

            taskComplete.setVisibility(View.GONE);

            taskInstruction.setVisibility(View.VISIBLE);

            taskUnderAudit.setVisibility(View.GONE);

            taskMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
            taskMoney.setText("+" + PUtils.getIntStringWithFloatString(itemData.getShow_price()));
            taskMoneyUnit.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
        } else {
            // without an order id the remaining count is shown, otherwise the expiry countdown
            if (StringUtils.isEmpty(itemData.getOrder_id() == null ? itemData.getOrder_id() : itemData.getOrder_id().trim())) {
                // Statuses outside "0" to "5", including null, reach this branch because
                // TextUtils.equals with each literal is false; the branch repeats the "0"
                // handling.
                expireView.setVisibility(View.GONE);

                taskComplete.setVisibility(View.GONE);

                taskInstruction.setVisibility(View.VISIBLE);
            } else {
                expireView.setVisibility(View.VISIBLE);

                taskComplete.setVisibility(View.GONE);

                taskInstruction.setVisibility(View.GONE);
                taskExpire.setText(PPUtils.buildCountDownTip(itemData.getExpire_time()).getText());
            }

            taskUnderAudit.setVisibility(View.GONE);

            taskMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
            taskMoney.setText("+" + PUtils.getIntStringWithFloatString(itemData.getShow_price()));
            taskMoneyUnit.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
        }
    }


}
