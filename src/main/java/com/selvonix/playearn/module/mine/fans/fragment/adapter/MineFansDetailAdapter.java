/*
 * Binds each fans entry to a row of the single item layout: avatar, nickname, join time and
 * earnings. Rows whose entry or wrapped item is missing are left unbound.
 */
package com.selvonix.playearn.module.mine.fans.fragment.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.selvonix.library.glide.ImageManager;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataMineFans;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.module.mine.fans.pojo.MineFansDetailEntry;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class MineFansDetailAdapter extends EasyRVAdapter<MineFansDetailEntry> {

    public MineFansDetailAdapter(Context context, List<MineFansDetailEntry> datas, int... layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int viewType, MineFansDetailEntry entry) {
        bindItem(holder, entry);
    }

    private void bindItem(EasyRVHolder holder, MineFansDetailEntry entry) {
        if (holder == null || entry == null || entry.getItem() == null) return;
        TextView txMoney = holder.getView(R.id.tx_money_value);
        ResponseDataMineFans.FansItem item = entry.getItem();
        ImageManager.create(holder.getView(R.id.img_fans_logo))
                .loadImage(PUtils.getImageUrl(item.getAvatar()), R.color.transparent);

        // The raw server string is kept as the fallback. Only when it parses to a positive
        // millisecond value is it reformatted with the "yyyy-MM-dd HH:mm" pattern; otherwise the
        // raw text goes into the join-time string unchanged.
        String time = item.getCreatetime();

        long timeMillis = TimeUtils.string2Millis(item.getCreatetime());
        if (timeMillis > 0) time = TimeUtils.millis2String(timeMillis, "yyyy-MM-dd HH:mm");
        String timeText = PUtils.getString(mContext, R.string.tx_mine_fans_join_time, time);

        PUiUtils.setTextViewText(holder.getView(R.id.tx_name), item.getNick());
        PUiUtils.setTextViewText(holder.getView(R.id.tx_time), timeText);

        // The amount shows, in the color_ff5301 colour, only when the money string is non-empty
        // and parses above zero. The amount is passed through getIntStringWithFloatString before
        // it is placed in the tip string. Empty, zero or negative amounts show a fixed no-earnings
        // label instead.
        if (!StringUtils.isEmpty(item.getMoney()) && PUtils.String2Float(item.getMoney()) > 0) {
            PUiUtils.setTextViewText(txMoney, PUtils.getString(mContext, R.string.tx_money_gold_tip_after,
                    PUtils.getIntStringWithFloatString(item.getMoney())));
            // Both branches set the colour, so a recycled row never keeps the previous row's
            // colour.
            txMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
        } else {
            PUiUtils.setTextViewText(txMoney, "暂无收益");
            txMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }
    }

    @Override
    public int getLayoutIndex(int position, MineFansDetailEntry item) {
        // Every position returns 0, so all rows use the one item layout passed to the constructor.
        return 0;
    }
}
