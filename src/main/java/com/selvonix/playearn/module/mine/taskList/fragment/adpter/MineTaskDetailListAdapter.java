/*
 * Binds each MineTaskDetailListEntry into one row layout: a logo, name, price, a status label and
 * five indicator views. bindEntry tests isStatus0 through isStatus4 in order and takes the first
 * match; an entry matching none gets the timeout label. Every branch sets all five indicators,
 * because rows are recycled and would otherwise keep the visibility left by an earlier item.
 * Hidden views use INVISIBLE rather than GONE, so they keep their space and the row layout stays
 * fixed across statuses.
 */
package com.selvonix.playearn.module.mine.taskList.fragment.adpter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonix.library.glide.ImageManager;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataGetAllOrder;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.module.mine.taskList.pojo.MineTaskDetailListEntry;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class MineTaskDetailListAdapter extends EasyRVAdapter<MineTaskDetailListEntry> {

    /**
     * The fragment passes a single layout id, which is the one getLayoutIndex selects.
     */
    public MineTaskDetailListAdapter(Context context, List<MineTaskDetailListEntry> list, int... layoutIds) {
        super(context, list, layoutIds);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, MineTaskDetailListEntry data) {
        // Null entries are not bound.
        if (data == null) {
            return;
        }
        bindEntry(holder, data);
    }

    @Override
    public int getLayoutIndex(int position, MineTaskDetailListEntry data) {
        // Every row uses the first, and only, layout.
        return 0;
    }

    private void bindEntry(EasyRVHolder holder, MineTaskDetailListEntry entry) {
        if (holder == null) {
            return;
        }
        // Rows whose entry has no order item are left unbound as well.
        if (entry.getOrderItem() == null) {
            return;
        }
        ResponseDataGetAllOrder.OrderItem item = entry.getOrderItem();

        ImageView img = holder.getView(R.id.img_task_logo);
        // The image URL is built by PUtils.getImageUrl from show_images, and a transparent color
        // is the placeholder.
        ImageManager.create(img).loadImage(PUtils.getImageUrl(item.getShow_images()), R.color.transparent);

        TextView taskName = holder.getView(R.id.tx_task_name);
        PUiUtils.setTextViewText(taskName, item.getTask_name());

        TextView taskPrice = holder.getView(R.id.tx_task_price);
        // The price string goes through PUtils.getIntStringWithFloatString and is then placed into
        // the tx_money_gold_tip_after format.
        PUiUtils.setTextViewText(taskPrice, PUtils.getString(mContext, R.string.tx_money_gold_tip_after, PUtils.getIntStringWithFloatString(item.getShow_price())));

        // Status 0 is the only branch that shows tx_submit.
        if (entry.isStatus0()) {
            PUiUtils.setTextViewText(holder.getView(R.id.tx_task_status), PUtils.getString(mContext, R.string.tx_mine_task_list_item_status_hasget));
            PUiUtils.setViewVisible(holder.getView(R.id.tx_submit), View.VISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.tx_dai_shen_he), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.tx_cha_kan_yuan_yin), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.img_complete), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.tx_yi_shi_xiao), View.INVISIBLE);
        } else if (entry.isStatus1()) {
            PUiUtils.setTextViewText(holder.getView(R.id.tx_task_status), PUtils.getString(mContext, R.string.tx_mine_task_list_item_status_audit));
            PUiUtils.setViewVisible(holder.getView(R.id.tx_submit), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.tx_dai_shen_he), View.VISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.tx_cha_kan_yuan_yin), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.img_complete), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.tx_yi_shi_xiao), View.INVISIBLE);
        } else if (entry.isStatus2()) {
            PUiUtils.setTextViewText(holder.getView(R.id.tx_task_status), PUtils.getString(mContext, R.string.tx_mine_task_list_item_status_hasget));
            PUiUtils.setViewVisible(holder.getView(R.id.tx_submit), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.tx_dai_shen_he), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.tx_cha_kan_yuan_yin), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.img_complete), View.VISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.tx_yi_shi_xiao), View.INVISIBLE);
        } else if (entry.isStatus3()) {
            PUiUtils.setTextViewText(holder.getView(R.id.tx_task_status), PUtils.getString(mContext, R.string.tx_mine_task_list_item_status_completeall));
            PUiUtils.setViewVisible(holder.getView(R.id.tx_submit), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.tx_dai_shen_he), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.tx_cha_kan_yuan_yin), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.img_complete), View.VISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.tx_yi_shi_xiao), View.INVISIBLE);
        } else if (entry.isStatus4()) {
            PUiUtils.setTextViewText(holder.getView(R.id.tx_task_status), PUtils.getString(mContext, R.string.tx_mine_task_list_item_status_noright));
            PUiUtils.setViewVisible(holder.getView(R.id.tx_submit), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.tx_dai_shen_he), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.tx_cha_kan_yuan_yin), View.VISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.img_complete), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.tx_yi_shi_xiao), View.INVISIBLE);
        } else {
            PUiUtils.setTextViewText(holder.getView(R.id.tx_task_status), PUtils.getString(mContext, R.string.tx_mine_task_list_item_status_timeout));
            PUiUtils.setViewVisible(holder.getView(R.id.tx_submit), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.tx_dai_shen_he), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.tx_cha_kan_yuan_yin), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.img_complete), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.tx_yi_shi_xiao), View.VISIBLE);
        }
    }
}
