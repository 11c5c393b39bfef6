/*
 * Renders payment-method rows and keeps the single-choice state in the entries' selected flags.
 * bindMode picks the icon by mode, sets the name, and shows the check mark and bottom divider when
 * their int flags are above zero. selectItem rewrites every flag and redraws the list.
 * getSelectedEntry scans for the first flagged entry, so the choice lives in the data list rather
 * than in the views.
 */
package com.selvonix.playearn.module.buyMember.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonix.playearn.R;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.module.buyMember.pojo.BuyModeEntry;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

/**
 * 支付方式
 */
public class BuyModeAdapter extends EasyLVAdapter<BuyModeEntry> {

    public BuyModeAdapter(Context mContext, List<BuyModeEntry> mDatas, int... layoutIds) {
        super(mContext, mDatas, layoutIds);
    }

    @Override
    public int getLayoutIndex(int position, BuyModeEntry item) {
        // Every row uses the first layout id passed to the constructor.
        return 0;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, BuyModeEntry item) {
        bindMode(holder, item);
    }

    private void bindMode(final EasyLVHolder holder, BuyModeEntry buyModeEntry) {
        if (holder == null || buyModeEntry == null)
            return;

        ImageView img_buy_mode_Img = holder.getView(R.id.img_buy_mode);
        // Mode values other than the three constants leave the image as the row layout already has
        // it.
        switch (buyModeEntry.getMode()) {
            case BuyModeEntry.MODE_WECHAT: {
                img_buy_mode_Img.setImageDrawable(ContextCompat.getDrawable(PUtils.getContextWithApp(mContext), R.drawable.icon_wechat));
            }

            break;

            case BuyModeEntry.MODE_ALIPAY: {
                img_buy_mode_Img.setImageDrawable(ContextCompat.getDrawable(PUtils.getContextWithApp(mContext), R.drawable.icon_alipay));
            }

            break;

            case BuyModeEntry.MODE_BALANCE: {
                img_buy_mode_Img.setImageDrawable(ContextCompat.getDrawable(PUtils.getContextWithApp(mContext), R.drawable.icon_balance));
            }

            break;
        }

        {
            TextView tx_buy_member_mode_name = holder.getView(R.id.tx_buy_name);
            PUiUtils.setTextViewText(tx_buy_member_mode_name, buyModeEntry.getName());
        }

        // INVISIBLE rather than GONE keeps the check mark's space, so row width stays the same
        // whether or not it is selected.
        if (buyModeEntry.getSelected() > 0) {
            PUiUtils.setViewVisible(holder.getView(R.id.img_select), View.VISIBLE);
        } else {
            PUiUtils.setViewVisible(holder.getView(R.id.img_select), View.INVISIBLE);
        }

        if (buyModeEntry.getShowBottomLine() > 0) {
            PUiUtils.setViewVisible(holder.getView(R.id.view_bottom_line), View.VISIBLE);
        } else {
            PUiUtils.setViewVisible(holder.getView(R.id.view_bottom_line), View.INVISIBLE);
        }
    }

    public void selectItem(int position) {
        // Positions at or beyond the size are ignored and keep the current choice. A negative
        // position passes this guard, and the loop then clears every entry, leaving nothing
        // selected.
        if (mList == null || mList.isEmpty() || position >= mList.size())
            return;

        for (int i = 0; i < mList.size(); i++) {
            BuyModeEntry item = mList.get(i);
            if (item == null)
                continue;

            // Every entry is reset first, so at most one stays flagged. Example: selecting 0 in a
            // list of three sets flags 1, 0, 0.
            item.setSelected(0);
            if (i == position) {
                item.setSelected(1);
            }
        } // end for i

        notifyDataSetChanged();
    }

    /**
     * Returns the first entry whose selected flag is above zero, or null when the list is empty or
     * nothing is flagged. The activity treats null as "no method chosen".
     */
    public BuyModeEntry getSelectedEntry() {
        if (mList == null || mList.isEmpty())
            return null;

        BuyModeEntry result = null;
        for (int i = 0; i < mList.size(); i++) {
            BuyModeEntry buyModeEntry = mList.get(i);
            if (buyModeEntry == null)
                continue;

            if (buyModeEntry.getSelected() > 0) {
                result = buyModeEntry;
                break;
            }
        }

        return result;
    }
}
