/*
 * RecyclerView adapter that draws each income entry with one layout. For each row it picks a label
 * and a local icon from the record's source code, loads a remote task image over that icon when
 * one is given, and then fills the amount and the creation time.
 */
package com.selvonix.playearn.module.mine.income.all.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.selvonix.library.glide.ImageManager;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataGetIncomeList;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.module.mine.income.all.pojo.MineIncomeAllEntry;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class MineIncomeAllAdapter extends EasyRVAdapter<MineIncomeAllEntry> {
    public MineIncomeAllAdapter(Context context, List<MineIncomeAllEntry> list, int... layoutIds) {
        super(context, list, layoutIds);
    }

    @Override
    public int getLayoutIndex(int position, MineIncomeAllEntry item) {
        // Always index 0, the only layout id the activity passes in.
        return 0;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, MineIncomeAllEntry item) {
        bindItem(holder, item);
    }

    private void bindItem(EasyRVHolder holder, MineIncomeAllEntry entry) {
        // Rows whose entry or wrapped item is null are skipped, so their views are not reset.
        if (entry == null || entry.getItem() == null) return;
        ResponseDataGetIncomeList.GetIncomeItem item = entry.getItem();

        //0.图片logo
        ImageView logo = holder.getView(R.id.img_logo);
        String src;
        // Source "1" selects the fans label and icon. "0" and any other value, null included, fall
        // back to the task label and icon.
        if (TextUtils.equals(item.getSource(),"1")){ //1：粉丝收入 0：任务收入
            src = "粉丝收入";
            logo.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ico_fans_jiangli));
        } else if (TextUtils.equals(item.getSource(),"0")){
            src = "任务收入";
            logo.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ico_task_shou_ru));
        } else {
            src = "任务收入";
            logo.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ico_task_shou_ru));
        }
        // The local drawable is set first so the row always shows a source icon. A non-empty
        // task_image then loads over it, with R.color.transparent passed as the second argument.
        if (!StringUtils.isEmpty(item.getTask_image())){
            ImageManager.create(logo).loadImage(PUtils.getImageUrl(item.getTask_image()),R.color.transparent);
        }

        //1.收入来源
        TextView txSrc = holder.getView(R.id.tx_src_desc);
        PUiUtils.setTextViewText(txSrc,src);

        //2.金额
        TextView txMoney = holder.getView(R.id.tx_src_money);
        // The money value is passed through getIntStringWithFloatString and then inserted into the
        // tx_money_gold_tip_after format string.
        PUiUtils.setTextViewText(txMoney,PUtils.getString(mContext,R.string.tx_money_gold_tip_after,
                PUtils.getIntStringWithFloatString(item.getMoney())));

        //4.任务时间
        TextView txTIme = holder.getView(R.id.tx_src_time);
        PUiUtils.setTextViewText(txTIme,item.getCreate_time());
    }


}
