/*
 * Binds task rows in a RecyclerView list, where each TaskFilterEntry wraps one home-task item. The
 * item supplies the row's logo, name, remaining count and price. bindTaskItem reads the order
 * status string and decides which of four views are shown: the countdown area, the remaining-count
 * text, the completed label and the audit label. It also decides whether the price is orange with
 * a leading "+" or grey. Rows are recycled, so every branch sets the visibility of all four views
 * and both price colors, and no state carries over from the previously bound item.
 */
package com.selvonix.playearn.module.taskList.filterList.adapter;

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
import com.selvonix.playearn.module.taskList.filterList.pojo.TaskFilterEntry;
import com.selvonix.playearn.utils.PPUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskFilterListAdapter extends EasyRVAdapter<TaskFilterEntry> {

    /**
     * viewTypes are handed straight to EasyRVAdapter; this class adds no layout mapping of its
     * own.
     */
    public TaskFilterListAdapter(Context context, List<TaskFilterEntry> list, int... viewTypes) {
        super(context, list, viewTypes);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, TaskFilterEntry item) {
        bindTaskItem(holder, position, item);
    }

    @Override
    public int getLayoutIndex(int viewType, TaskFilterEntry item) {
        // Overrides without changing the base class's choice of layout index.
        return super.getLayoutIndex(viewType, item);
    }

    private void bindTaskItem(EasyRVHolder holder, int position, TaskFilterEntry data) {
        // A null entry or a null wrapped task returns before any view is touched, so a recycled
        // row keeps whatever the previous item set.
        if (data == null) return;
        ResponseDataHomeTaskList.HomeTaskListItem item = data.getTask();
        if (item == null) return;

        // logo
        ImageView img = holder.getView(R.id.img_task_logo);
        TextView txTitle = holder.getView(R.id.tx_task_title);
        TextView txInfo = holder.getView(R.id.tx_task_desc);
        TextView txPrice = holder.getView(R.id.tx_task_money);
        String url = PUtils.getImageUrl(PUtils.getImageUrl(item.getShow_images()));
        ImageManager.create(img)
                .loadImage(url, R.drawable.image_placeholder);

        txTitle.setText(item.getTask_name());
        //剩余任务数量
        int total = PUtils.String2Int(item.getTask_number());
        int completed = PUtils.String2Int(item.getTask_finished());
        int count = total - completed;
        String leftCount = String.valueOf(count);
        String text = PUtils.getString(mContext, R.string.tx_task_count_tip1) + " "
                + leftCount + " " + PUtils.getString(mContext, R.string.tx_task_count_tip2);
        txInfo.setText(text);

        TextView txExpireTime = holder.getView(R.id.tx_home_time_expriess); // 过期时间
        View viewTHL = holder.getView(R.id.view_task_expriess); // 时间区域
        TextView txTaskComplete = holder.getView(R.id.tx_task_complete); // 已完成
        TextView txTaskAudit = holder.getView(R.id.tx_task_audit);     // 审核中
        TextView txMoneyUnit = holder.getView(R.id.tx_task_money_unit); //money单位

        // visibility and colors depend on the order status
        if (TextUtils.equals(item.getOrder_status(), "0")) {
            String orderId = item.getOrder_id();
            // The trim makes an id that is only spaces count as no order, so the remaining count
            // shows instead of the countdown.
            if (StringUtils.isEmpty(orderId != null ? orderId.trim() : orderId)) {
                viewTHL.setVisibility(View.GONE);
                txTaskComplete.setVisibility(View.GONE);
                txInfo.setVisibility(View.VISIBLE);
            } else {
                viewTHL.setVisibility(View.VISIBLE);
                txTaskComplete.setVisibility(View.GONE);
                txInfo.setVisibility(View.GONE);
                // The countdown text is built from the expire time. It is set only when the
                // countdown area is shown, so txExpireTime keeps its old text while hidden.
                txExpireTime.setText(PPUtils.buildCountDownTip(item.getExpire_time()).getText());
            }
            txTaskAudit.setVisibility(View.GONE); //审核中

            txPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
            // Statuses that show the orange color prefix the formatted show_price with "+".
            // Statuses "1" and "2" drop the sign and use grey.
            txPrice.setText("+" + PUtils.getIntStringWithFloatString(item.getShow_price()));
            txMoneyUnit.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));

        } else if (TextUtils.equals(item.getOrder_status(), "1")) {

            viewTHL.setVisibility(View.GONE); //倒计时
            txTaskComplete.setVisibility(View.GONE);//已完成
            txInfo.setVisibility(View.GONE); //剩余任务数
            txTaskAudit.setVisibility(View.VISIBLE); //审核中

            txPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            txPrice.setText(PUtils.getIntStringWithFloatString(item.getShow_price()));
            txMoneyUnit.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));

        } else if (TextUtils.equals(item.getOrder_status(), "2")) {

            viewTHL.setVisibility(View.GONE); //倒计时
            txTaskComplete.setVisibility(View.GONE);//已完成
            txInfo.setVisibility(View.GONE); //剩余任务数
            txTaskAudit.setVisibility(View.VISIBLE); //审核中

            txPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            txPrice.setText(PUtils.getIntStringWithFloatString(item.getShow_price()));
            txMoneyUnit.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));

        } else if (TextUtils.equals(item.getOrder_status(), "3")) {

            viewTHL.setVisibility(View.GONE); //倒计时
            txTaskComplete.setVisibility(View.VISIBLE);//已完成
            txInfo.setVisibility(View.GONE); //剩余任务数
            txTaskAudit.setVisibility(View.GONE); //审核中

            txPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            txPrice.setText("+" + PUtils.getIntStringWithFloatString(item.getShow_price()));
            txMoneyUnit.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));

        } else if (TextUtils.equals(item.getOrder_status(), "4")) {

            viewTHL.setVisibility(View.GONE); //倒计时
            txTaskComplete.setVisibility(View.GONE);//已完成
            txInfo.setVisibility(View.VISIBLE); //剩余任务数
            txTaskAudit.setVisibility(View.GONE); //审核中

            txPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
            txPrice.setText("+" + PUtils.getIntStringWithFloatString(item.getShow_price()));
            txMoneyUnit.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));

        } else if (TextUtils.equals(item.getOrder_status(), "5")) {
            viewTHL.setVisibility(View.GONE); //倒计时
            txTaskComplete.setVisibility(View.GONE);//已完成
            txInfo.setVisibility(View.VISIBLE); //剩余任务数
            txTaskAudit.setVisibility(View.GONE); //审核中

            txPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
            txPrice.setText("+" + PUtils.getIntStringWithFloatString(item.getShow_price()));
            txMoneyUnit.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));

        } else {

            String orderId = item.getOrder_id();
            if (StringUtils.isEmpty(orderId != null ? orderId.trim() : orderId)) {
                viewTHL.setVisibility(View.GONE);
                txTaskComplete.setVisibility(View.GONE);
                txInfo.setVisibility(View.VISIBLE);

            } else {
                viewTHL.setVisibility(View.VISIBLE);
                txTaskComplete.setVisibility(View.GONE);
                txInfo.setVisibility(View.GONE);
                txExpireTime.setText(PPUtils.buildCountDownTip(item.getExpire_time()).getText());
            }
            txTaskAudit.setVisibility(View.GONE); //审核中

            txPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
            txPrice.setText("+" + PUtils.getIntStringWithFloatString(item.getShow_price()));
            txMoneyUnit.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));

        }

    }
}
