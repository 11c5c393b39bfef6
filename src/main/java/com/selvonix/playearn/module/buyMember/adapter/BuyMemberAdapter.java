/*
 * Binds each BuyMemberEntry's text into the remark TextView of its row layout for the benefits
 * list. Null holders or items are skipped, and a row layout without that view is left untouched
 * rather than failing.
 */
package com.selvonix.playearn.module.buyMember.adapter;

import android.content.Context;
import android.widget.TextView;

import com.selvonix.playearn.R;
import com.selvonix.playearn.module.buyMember.pojo.BuyMemberEntry;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class BuyMemberAdapter extends EasyLVAdapter<BuyMemberEntry> {

    public BuyMemberAdapter(Context mContext, List<BuyMemberEntry> mDatas, int... layoutIds) {
        super(mContext, mDatas, layoutIds);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, BuyMemberEntry item) {

        // Null holder or item leaves the row as inflated, with no text set.
        if (holder == null || item == null)
            return;

        TextView tx_buy_member_remark = holder.getView(R.id.tx_buy_member_remark);
        if (tx_buy_member_remark != null) {
            tx_buy_member_remark.setText(item.getText());
        }
    }
}
