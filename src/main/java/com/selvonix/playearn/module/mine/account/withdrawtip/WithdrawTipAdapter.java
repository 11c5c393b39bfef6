/*
 * Binds withdrawal-tip entries to a list view. Every row uses one layout and shows the entry's
 * text in its tips text view.
 */
package com.selvonix.playearn.module.mine.account.withdrawtip;

import android.content.Context;

import com.selvonix.playearn.R;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.module.mine.account.pojo.WidthDrawTipEntry;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class WithdrawTipAdapter extends EasyLVAdapter<WidthDrawTipEntry> {

    public WithdrawTipAdapter(Context context, List<WidthDrawTipEntry> datas, int... layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public int getLayoutIndex(int position, WidthDrawTipEntry item) {
        // Returns 0 for every position, so all rows share a single layout.
        return 0;
    }

    @Override
    public void convert(EasyLVHolder holder, int viewType, WidthDrawTipEntry entry) {
        bindTips(holder, entry);
    }

    private void bindTips(EasyLVHolder holder, WidthDrawTipEntry entry) {
        // A null holder or entry leaves the row as it is instead of throwing.
        if (holder == null || entry == null) return;
        PUiUtils.setTextViewText(holder.getView(R.id.tx_tips), entry.getText());
    }
}
