/*
 * Membership banner that shows the income a VIP would add and hides its member container for users
 * who already are VIP. Tapping it opens the buy-member screen. Each constructor calls initUI,
 * which inflates the layout into this view, fills it once through updateData, then attaches the
 * click listener.
 */
package com.selvonix.playearn.common.widget.member;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selvonix.playearn.R;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.utils.ActivityNavigator;
import com.selvonix.playearn.utils.PPUtils;

public class JoinMemberView extends LinearLayout {
    private View mContainer;

    public JoinMemberView(Context context) {
        super(context);
        initUI(context, null, 0, 0);
    }

    public JoinMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context, attrs, 0, 0);
    }

    public JoinMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context, attrs, defStyleAttr, 0);
    }

    /**
     * LinearLayout's four-argument constructor exists only from Lollipop.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public JoinMemberView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context, attrs, defStyleAttr, defStyleRes);
    }


    private void initUI(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // With this as root, inflate attaches the layout and returns this view, so mContainer is
        // the whole banner and the click covers all of it.
        mContainer = inflate(context, R.layout.view_member_join_title, this);
        updateData();
        initListener();

    }

    /**
     * VIP state and income are read only here, at construction; later changes show only in a newly
     * built view.
     */
    private void updateData() {
        PUiUtils.setTextViewText(findViewById(R.id.tx_money_will_add),
                PUtils.getString(getContext(), R.string.tx_money_gold_tip_after, PPUtils.getVipWillIncome()));
        if (PPUtils.isVip()) {
            findViewById(R.id.view_vip_member_container).setVisibility(GONE);
        } else {
            findViewById(R.id.view_vip_member_container).setVisibility(VISIBLE);

        }
    }

    private void initListener() {
        PUiUtils.setViewOnClickListener(mContainer, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startBuyMember(PUiUtils.getActivityFromView(mContainer));
            }
        });
    }
}
