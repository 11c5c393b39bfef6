/*
 * Binds each income record, wrapped in a MineIncomeTaskEntry, into one RecyclerView row with an
 * icon, a source label, a formatted amount and a creation time. The binding logic matches
 * MineIncomeFansAdapter line for line; only the entry type differs. bindItem chooses a local icon
 * and label from the record's source code, then replaces the icon with a remote image when one is
 * given.
 */
package com.selvonix.playearn.module.mine.income.task.adapter;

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
import com.selvonix.playearn.module.mine.income.task.pojo.MineIncomeTaskEntry;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class MineIncomeTaskAdapter extends EasyRVAdapter<MineIncomeTaskEntry>{

    public MineIncomeTaskAdapter(Context context, List<MineIncomeTaskEntry> list, int... layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, MineIncomeTaskEntry item) {
        bindItem(holder, item);
    }

    private void bindItem(EasyRVHolder holder, MineIncomeTaskEntry item) {
        // A null wrapper or null record leaves the row untouched, so a recycled view still shows
        // the previous row's content.
        if(item == null || item.getItem() == null){
            return;
        }

        ResponseDataGetIncomeList.GetIncomeItem childItem = item.getItem();

        ImageView imgLogo = holder.getView(R.id.img_logo);
        String desc = "";
        // Source "1" selects the fans icon and label; "0", and every other value including null,
        // selects the task icon and label.
        if(TextUtils.equals(item.getItem().getSource(), "1")){
            imgLogo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ico_fans_jiangli));
            desc = "粉丝收入";
        }else if(TextUtils.equals(item.getItem().getSource(), "0")){
            imgLogo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ico_task_shou_ru));
            desc = "任务收入";
        }else{
            imgLogo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ico_task_shou_ru));
            desc = "任务收入";
        }

        // The local icon remains only when task_image is empty. Otherwise ImageManager loads the
        // URL from PUtils.getImageUrl into the same view, with R.color.transparent as its second
        // argument.
        if(!StringUtils.isEmpty(childItem.getTask_image())){
            ImageManager.create(imgLogo).loadImage(PUtils.getImageUrl(childItem.getTask_image()), R.color.transparent);
        }

        PUiUtils.setTextViewText(holder.getView(R.id.tx_src_desc), desc);
        // The money string goes through PUtils.getIntStringWithFloatString before it fills the
        // tx_money_gold_tip_after format string.
        PUiUtils.setTextViewText(holder.getView(R.id.tx_src_money), PUtils.getString(mContext,R.string.tx_money_gold_tip_after, PUtils.getIntStringWithFloatString(childItem.getMoney())));
        PUiUtils.setTextViewText(holder.getView(R.id.tx_src_time), childItem.getCreate_time());
    }

    @Override
    public int getLayoutIndex(int i, MineIncomeTaskEntry item) {
        return 0;
    }
}
