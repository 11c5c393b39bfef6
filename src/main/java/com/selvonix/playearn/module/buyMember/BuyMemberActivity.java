/*
 * Runs the membership purchase screen: a fixed list of benefit lines, a payment-method list, and a
 * button that starts a WeChat payment through BuyMemberPresenter. Tapping the button reads the
 * selected method from BuyModeAdapter, and for WeChat it shows a loading popup while the presenter
 * request runs. The loadingPopup field doubles as an in-flight guard. A success result event sets
 * paySuccess, and the next onResume uses that flag once to show the member popup, which closes the
 * activity on confirm.
 */
package com.selvonix.playearn.module.buyMember;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selvonix.library.callback.IHttpSimpleCallback;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.activity.CBaseActivity;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.event.pay.EventWxPayResult;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.module.buyMember.adapter.BuyMemberAdapter;
import com.selvonix.playearn.module.buyMember.adapter.BuyModeAdapter;
import com.selvonix.playearn.module.buyMember.pojo.BuyMemberEntry;
import com.selvonix.playearn.module.buyMember.pojo.BuyModeEntry;
import com.selvonix.playearn.module.popup.callback.PopupCallback;
import com.selvonix.playearn.module.popup.member.PopupMemberGet;
import com.linearlistview.LinearListView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyMemberActivity extends CBaseActivity implements BuyMemberView {

    private LinearListView tipsList;
    // 支付方式
    private LinearListView buyModeList;

    private BuyMemberAdapter remarkAdapter;
    private BuyModeAdapter buyModeAdapter;

    // 是否支付成功
    private boolean paySuccess;

    /**
     * Non-null only while a payment request's loading popup is showing; startPay refuses to start
     * another request until dismissLoading or the popup's onDismiss clears it.
     */
    private LoadingPopupView loadingPopup;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_buy_member;
    }

    @Override
    protected MvpPresenter createPresenter() {
        // startPay casts getPresenter() to BuyMemberPresenter, so that cast relies on the
        // presenter being built here through newPresenter.
        return newPresenter();
    }

    protected BuyMemberPresenter newPresenter() {
        return new BuyMemberPresenter(this);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        tipsList = findViewById(R.id.ll_tips);
        // 购买方式
        buyModeList = findViewById(R.id.view_buy_mode);

        // The lists are filled before event registration, so an early result event only sets a
        // flag and never touches views that are not ready.
        setupLists();

        registerEventBus();
    }

    @Override
    protected void initEventListener() {
        PUiUtils.setViewOnClickListener(this, R.id.tx_buy_member_go, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    @Override
    protected boolean isStatusBarLight() {
        return false;
    }

    private void setupLists() {

        // Adapters start on empty lists and are then filled, so each adapter's data comes only
        // from the entry factories.
        remarkAdapter = new BuyMemberAdapter(this, new ArrayList<>(), R.layout.view_buy_member_item_remark);
        tipsList.setAdapter(remarkAdapter);
        remarkAdapter.addAll(BuyMemberEntry.createDefaultList());

        // 支付方式
        buyModeAdapter = new BuyModeAdapter(this, new ArrayList<>(), R.layout.view_buy_member_item_mode);
        buyModeList.setAdapter(buyModeAdapter);
        // Clearing before addAll keeps a repeated call from listing the same payment method twice.
        buyModeAdapter.clear();
        buyModeAdapter.addAll(BuyModeEntry.createModeList());

        buyModeList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                selectMode(position);
            }
        });

        // Starts with no pending success, so the first onResume after creation never shows the
        // member popup.
        paySuccess = false;
    }

    @Override
    protected int getCustomStatusBarColorResId() {
        return R.color.color_status_bar_white;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read and then reset, so one success event shows the popup only once.
        // Example: event success sets true, onResume shows the popup, and a later resume finds
        // false.
        if (paySuccess) {
            showMemberGetPopup();
        }
        paySuccess = false;

        // Light status-bar mode is applied on every resume, after the popup check.
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected void onPause() {
        // Dismissing here also nulls loadingPopup, so coming back to the screen allows a new
        // payment request.
        dismissLoading();
        super.onPause();
    }

    @Override
    protected String getTitleToolbar() {
        return PUtils.getString(this, R.string.tx_buy_member_title);
    }

    private void selectMode(int position) {
        buyModeAdapter.selectItem(position);
    }

    /**
     * With createModeList, WeChat is the only method and starts selected, so a tap on the button
     * goes straight to startPay. Alipay and balance entries get a "not supported yet" toast, and
     * an unknown mode gets the "please choose" toast.
     */
    private void pay() {
        BuyModeEntry entry = buyModeAdapter.getSelectedEntry();
        if (entry == null) {
            ToastUtils.showShort("请选择一个支付");
            return;
        }

        if (entry.isWechat()) {
            startPay();
        } else if (entry.isAlipay()) {
            ToastUtils.showShort("暂不支持支付宝");
        } else if (entry.isBalance()) {
            ToastUtils.showShort("暂不支持余额");
        } else {
            ToastUtils.showShort("请选择一个支付");
        }
    }

    // ================================= Events =================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginComplete(EventWxPayResult mEvent) {
        if (mEvent == null)
            return;

        if (mEvent.isSuccess()) {
            paySuccess = true;
        } else {
            paySuccess = false;
        }
    }

    // =================================== Popup ===================================
    private void showMemberGetPopup() {
        new XPopup.Builder(this)
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(new PopupMemberGet(this, new PopupCallback() {
                    @Override
                    public void onViewClick(int position) {
                        super.onViewClick(position);
                    }

                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        finish();
                    }
                }))
                .show();
    }

    // =================================== loading ===================================
    private void dismissLoading() {
        if (loadingPopup == null)
            return;

       // Any Throwable from dismiss is swallowed so the field is still cleared below.
       try {
           loadingPopup.dismiss();
       } catch (Throwable ignore) {
       }

        loadingPopup = null;
    }

    private void startPay() {
        if (loadingPopup != null) {
            ToastUtils.showShort("支付请求中, 请稍后");
            return;
        }
        // Touching outside dismisses the loading popup, and onDismiss then clears the field, so
        // the user can tap pay again even before the request reports back.
        loadingPopup = new XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated() {

                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        loadingPopup = null;
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }
                })
                .asLoading();

        loadingPopup.show();


        ((BuyMemberPresenter) getPresenter()).pay(this, new IHttpSimpleCallback() {
            @Override
            public void onSuccess() {
                // The loading popup is cleared on success as well; the member popup depends only
                // on the result event and onResume.
                dismissLoading();
            }

            @Override
            public void onFailed() {
                ToastUtils.showShort("获取支付信息失败, 请稍后重试!");
               dismissLoading();
            }
        });
    }
}
