/*
 * Shows the membership page. After the layout loads it registers for event-bus messages, strikes
 * through the old price, and shows either the buy views or the continue view depending on
 * PPUtils.isVip(). Login completion, logout and user-info updates all reach reload through
 * refresh, which refreshes the member card and recomputes the buy views. onResume refreshes the
 * card and hides the buy button for VIP users.
 */
package com.selvonix.playearn.module.main.member;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.fragment.CBaseFragment;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.event.login.EventLoginComplete;
import com.selvonix.playearn.bean.event.login.EventLoginOut;
import com.selvonix.playearn.bean.event.userInfo.EventUpdateUserInfo;
import com.selvonix.playearn.common.PConstantUtil;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.widget.member.big.MemberBigView;
import com.selvonix.playearn.module.main.refresh.Refreshable;
import com.selvonix.playearn.utils.ActivityNavigator;
import com.selvonix.playearn.utils.PPUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：会员
 * <p>
 */

public class MemberFragment extends CBaseFragment implements Refreshable, MemberView {

    private TextView oldMoneyView;
    private MemberBigView memberBigView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_member;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // 监听消息
        registerEventBus();

        // Both views must be found before initPriceViews runs, because it dereferences
        // oldMoneyView.
        oldMoneyView = findViewById(R.id.tx_money_old);
        memberBigView = findViewById(R.id.view_member_big);
        initPriceViews();
    }

    @Override
    protected void initEventListener() {

        // The click returns early when PPUtils.requireLogin() reports true, so the purchase screen
        // opens only when that check passes.
        PUiUtils.setViewOnClickListener(this, R.id.cd_buy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PPUtils.requireLogin()) {
                    return;
                }
                ActivityNavigator.startBuyMember(getActivity());
            }
        });

        findViewById(R.id.view_show_desc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the VIP detail H5 page in the X5 browser, with the full URL built by
                // PConstantUtil.getH5UrlWithAppUser from the relative path.
                ActivityNavigator.startX5WebBrowser(PUiUtils.getActivityFromContext(getContext()),
                        PConstantUtil.getH5UrlWithAppUser("/module/user/vipdetail.html?lanchertype=adrapp"));
            }
        });
    }

    private void initPriceViews() {
        // setFlags replaces the paint's whole flag set, leaving only strike-through and
        // anti-aliasing on; repeating the call from reload gives the same result.
        oldMoneyView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        updateBuyViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks guard calls made before initViewData has assigned memberBigView.
        if (memberBigView != null) {
            memberBigView.refreshData();
        }

        // Only onResume toggles cd_buy. A reload triggered by a login or logout event leaves the
        // button as it was until the next resume.
        if (PPUtils.isVip()) {
            findViewById(R.id.cd_buy).setVisibility(View.GONE);
        } else {
            findViewById(R.id.cd_buy).setVisibility(View.VISIBLE);
        }
    }

    public void reload() {
        if (memberBigView != null) {
            memberBigView.refreshData();
        }

        initPriceViews();
    }

    private void updateBuyViews() {
        if (PPUtils.isVip()) {
            // INVISIBLE rather than GONE keeps the swapped views' layout space, so the page does
            // not shift when VIP status changes.
            findViewById(R.id.img_buy_you_hui).setVisibility(View.INVISIBLE);
            findViewById(R.id.view_buy).setVisibility(View.INVISIBLE);
            findViewById(R.id.view_go_continue).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.img_buy_you_hui).setVisibility(View.VISIBLE);
            findViewById(R.id.view_buy).setVisibility(View.VISIBLE);
            findViewById(R.id.view_go_continue).setVisibility(View.INVISIBLE);
        }
    }

    protected MemberPresenter buildPresenter() {
        return new MemberPresenter(this);
    }

    /**
     * All three event handlers run on the main thread, ignore a null event, and otherwise lead to
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginComplete(EventLoginComplete event) {
        if (event == null) {
            return;
        }
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginOut(EventLoginOut event) {
        if (event == null) {
            return;
        }
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateUserInfo(EventUpdateUserInfo event) {
        if (event == null) {
            return;
        }

        refresh();
    }

    @Override
    public void refresh() {
        reload();
    }
}
