/*
 * Binds withdrawal entries into rows of a single layout. Each row shows the amount prefixed by a
 * currency string and the creation time. It also shows a status label, chosen by comparing the
 * item's raw status with STATUS_PENDING. Two status views are toggled by the entry's own pending
 * and succeeded checks.
 */
package com.selvonix.playearn.module.mine.withdraw.fragment.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataWidthDrawList;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.module.mine.withdraw.fragment.MineWidthDrawDetailFragment;
import com.selvonix.playearn.module.mine.withdraw.pojo.MineWidthDrawDetailEntry;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * 提现详情item
 */
public class MineWidthDrawDetailAdapter extends EasyRVAdapter<MineWidthDrawDetailEntry> {

    public MineWidthDrawDetailAdapter(Context ctx, List<MineWidthDrawDetailEntry> datas, int... layoutIds) {
        super(ctx, datas, layoutIds);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, MineWidthDrawDetailEntry data) {
        bindItem(holder, data);
    }

    /**
     * The fragment passes only one layout id, so index 0 is the only valid answer.
     */
    @Override
    public int getLayoutIndex(int position, MineWidthDrawDetailEntry data) {
        //只有一种条目类型
        return 0;
    }

    private void bindItem(EasyRVHolder holder, MineWidthDrawDetailEntry entry) {
        // A null entry or item leaves the row untouched, so a recycled holder keeps its previous
        // texts.
        if (entry == null) {
            return;
        }
        ResponseDataWidthDrawList.WidthDrawItem item = entry.getItem();
        if (item == null) {
            return;
        }
        // The amount text is the currency string joined directly to item.getMoney(), with no
        // separator.
        PUiUtils.setTextViewText(holder.getView(R.id.tx_get_money), PUtils.getString(mContext, R.string.tx_money_rmb) + item.getMoney());
        PUiUtils.setTextViewText(holder.getView(R.id.tx_get_time), item.getCreate_time());

        // Only "0" gets the pending label. Any other status, including "2" or null, gets the
        // type_3 label; for example "2" shows the same text as "1".
        if (TextUtils.equals(item.getStatus(), MineWidthDrawDetailFragment.STATUS_PENDING)) {
            PUiUtils.setTextViewText(holder.getView(R.id.tx_get_status), PUtils.getString(mContext, R.string.tx_mine_width_draw_type_2));
        } else {
            PUiUtils.setTextViewText(holder.getView(R.id.tx_get_status), PUtils.getString(mContext, R.string.tx_mine_width_draw_type_3));
        }
        // An entry neither pending nor succeeded shows neither view, whatever a recycled row showed.
        if (entry.isPending()) {
            PUiUtils.setViewVisible(holder.getView(R.id.tx_submit), View.VISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.img_complete), View.INVISIBLE);
        } else if (entry.isSucceeded()) {
            PUiUtils.setViewVisible(holder.getView(R.id.tx_submit), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.img_complete), View.VISIBLE);
        } else {
            PUiUtils.setViewVisible(holder.getView(R.id.tx_submit), View.INVISIBLE);
            PUiUtils.setViewVisible(holder.getView(R.id.img_complete), View.INVISIBLE);
        }

    }
}
