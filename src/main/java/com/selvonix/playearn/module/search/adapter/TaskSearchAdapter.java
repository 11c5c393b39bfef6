/*
 * Binds each SearchResultItem into one row layout: title, logo, remaining-count text, price and a
 * status area chosen by order_status. Status "0" and any unknown status show an expiry countdown
 * if an order id exists, otherwise the remaining count, with an orange "+" price. "1" and "2" show
 * the audit label with a grey price and no "+". "3" shows the completed label with a grey "+"
 * price. "4" and "5" show the remaining count with an orange "+" price. Every branch sets all four
 * status views' visibility because holders are reused, and a view left unset would keep the
 * previous row's state.
 */
package com.selvonix.playearn.module.search.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.selvonix.library.glide.ImageManager;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataSearch;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.module.search.model.SearchResultItem;
import com.selvonix.playearn.utils.PPUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;
import java.util.Locale;

public class TaskSearchAdapter extends EasyRVAdapter<SearchResultItem> {
    public TaskSearchAdapter(Context context, List<SearchResultItem> dataList, int... layoutIds) {
        super(context, dataList, layoutIds);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, SearchResultItem searchResultItem) {
        bindItem(holder, searchResultItem);
    }

    private void bindItem(EasyRVHolder holder, SearchResultItem item){
        // On a null holder or data the row is left untouched, so a reused holder keeps its old
        // content.
        if(holder==null||item==null||item.getItem()==null){
            return;
        }
        ResponseDataSearch.SearchItem data = item.getItem();
        // Remaining slots are total minus finished: "100" and "37" give 63. A finished count above
        // the total gives a negative number, which is shown as is.
        int surplus = PUtils.String2Int(data.getTask_number()) - PUtils
                .String2Int(data.getTask_finished());
        String tipDesc = String.valueOf(surplus);
        // Builds tip1, then the count, then tip2, joined by single spaces, for example "tip1 63
        // tip2".
        tipDesc = String.format(Locale.getDefault(),"%s %s %s",
                PUtils.getString(mContext, R.string.tx_task_count_tip1),
                tipDesc,
                PUtils.getString(mContext, R.string.tx_task_count_tip2));
        PUiUtils.setTextViewText(holder.getView(R.id.tx_title1), data.getTask_name());
        // The text is always set; whether it is visible is decided per status below.
        PUiUtils.setTextViewText(holder.getView(R.id.tx_task_desc), tipDesc);
        // A transparent color serves as the placeholder while the logo loads.
        ImageManager.create(holder.getView(R.id.img_logo))
                .loadImage(PUtils.getImageUrl(data.getShow_images()),
                        R.color.transparent);
        TextView tx_task_money = holder.getView(R.id.tx_task_money);
        TextView tx_task_desc = holder.getView(R.id.tx_task_desc);
        TextView tx_home_time_expriess = holder.getView(R.id.tx_home_time_expriess);
        View view_task_expriess = holder.getView(R.id.view_task_expriess);
        TextView tx_task_complete = holder.getView(R.id.tx_task_complete);
        TextView tx_task_audit = holder.getView(R.id.tx_task_audit);
        TextView tx_task_money_unit = holder.getView(R.id.tx_task_money_unit);
        // TextUtils.equals makes a null status fail every comparison, so null ends in the final
        // else branch.
        if(TextUtils.equals(data.getOrder_status(), "0")){
            //有订单号时显示过期倒计时，否则显示剩余数量
            if(StringUtils.isEmpty(data.getOrder_id()==null?null:data.getOrder_id().trim())){
                // An order id that is null, empty or only whitespace after trim() counts as no
                // order.
                view_task_expriess.setVisibility(View.GONE);
                tx_task_complete.setVisibility(View.GONE);
                tx_task_desc.setVisibility(View.VISIBLE);
            }else{
                view_task_expriess.setVisibility(View.VISIBLE);
                tx_task_complete.setVisibility(View.GONE);
                tx_task_desc.setVisibility(View.GONE);
                // The countdown text is set once per bind from expire_time.
                tx_home_time_expriess.setText(PPUtils.buildCountDownTip(data.getExpire_time()).getText());
            }
            tx_task_audit.setVisibility(View.GONE);
            tx_task_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
            // The "+" prefix appears on orange prices and on the completed status "3".
            PUiUtils.setTextViewText(holder.getView(R.id.tx_task_money), "+"+PUtils.getIntStringWithFloatString(data.getShow_price()));
            tx_task_money_unit.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
        }else if(TextUtils.equals(data.getOrder_status(), "1")){
            view_task_expriess.setVisibility(View.GONE);
            tx_task_complete.setVisibility(View.GONE);
            tx_task_desc.setVisibility(View.GONE);
            tx_task_audit.setVisibility(View.VISIBLE);
            tx_task_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            // This price has no "+" prefix, unlike the earning states.
            PUiUtils.setTextViewText(holder.getView(R.id.tx_task_money), PUtils.getIntStringWithFloatString(data.getShow_price()));
            tx_task_money_unit.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }else if(TextUtils.equals(data.getOrder_status(), "2")){
            view_task_expriess.setVisibility(View.GONE);
            tx_task_complete.setVisibility(View.GONE);
            tx_task_desc.setVisibility(View.GONE);
            tx_task_audit.setVisibility(View.VISIBLE);
            tx_task_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            PUiUtils.setTextViewText(holder.getView(R.id.tx_task_money), PUtils.getIntStringWithFloatString(data.getShow_price()));
            tx_task_money_unit.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }else if(TextUtils.equals(data.getOrder_status(), "3")){
            //显示已完成
            view_task_expriess.setVisibility(View.GONE);
            tx_task_complete.setVisibility(View.VISIBLE);
            tx_task_desc.setVisibility(View.GONE);
            tx_task_audit.setVisibility(View.GONE);
            tx_task_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            // A completed task keeps the "+" but in grey.
            PUiUtils.setTextViewText(holder.getView(R.id.tx_task_money), "+"+PUtils.getIntStringWithFloatString(data.getShow_price()));
            tx_task_money_unit.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }else if(TextUtils.equals(data.getOrder_status(), "4")){
            view_task_expriess.setVisibility(View.GONE);
            tx_task_complete.setVisibility(View.GONE);
            tx_task_desc.setVisibility(View.VISIBLE);
            tx_task_audit.setVisibility(View.GONE);
            tx_task_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
            PUiUtils.setTextViewText(holder.getView(R.id.tx_task_money), "+"+PUtils.getIntStringWithFloatString(data.getShow_price()));
            tx_task_money_unit.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
        }else if(TextUtils.equals(data.getOrder_status(), "5")){
            view_task_expriess.setVisibility(View.GONE);
            tx_task_complete.setVisibility(View.GONE);
            tx_task_desc.setVisibility(View.VISIBLE);
            tx_task_audit.setVisibility(View.GONE);
            tx_task_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
            PUiUtils.setTextViewText(holder.getView(R.id.tx_task_money), "+"+PUtils.getIntStringWithFloatString(data.getShow_price()));
            tx_task_money_unit.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
        }else{
            // Any other status, null included, repeats the "0" branch exactly.
            if(StringUtils.isEmpty(data.getOrder_id()==null?null:data.getOrder_id().trim())){
                view_task_expriess.setVisibility(View.GONE);
                tx_task_complete.setVisibility(View.GONE);
                tx_task_desc.setVisibility(View.VISIBLE);
            }else{
                view_task_expriess.setVisibility(View.VISIBLE);
                tx_task_complete.setVisibility(View.GONE);
                tx_task_desc.setVisibility(View.GONE);
                tx_home_time_expriess.setText(PPUtils.buildCountDownTip(data.getExpire_time()).getText());
            }
            tx_task_audit.setVisibility(View.GONE);
            tx_task_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
            PUiUtils.setTextViewText(holder.getView(R.id.tx_task_money),
                    "+"+PUtils.getIntStringWithFloatString(data.getShow_price()));
            tx_task_money_unit.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
        }
    }

    @Override
    public int getLayoutIndex(int position, SearchResultItem searchResultItem) {
        // Always selects the first layout id passed to the constructor.
        return 0;
    }
}
