/*
 * Exchange screen for a logged-in user. It shows the avatar, nick name and balance, a list of
 * withdrawal tips, a choice between the WeChat and ZhiFuBao channels, and an amount field. On
 * submit, the WeChat channel checks the amount against the PPUtils balance and passes it to
 * MineAccountPresenter.exchangeCash, while the ZhiFuBao channel only shows a maintenance toast.
 * The presenter reports back through onExchangeSuccess or onExchangeError, and both clear
 * isExchanging, which blocks a second submit while a request is pending. After a success, a popup
 * that cannot be closed by tapping outside finishes the activity on confirm or back.
 */
package com.selvonix.playearn.module.mine.account;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selvonix.library.glide.ImageManager;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.activity.CBaseActivity;
import com.selvonix.playearn.R;
import com.selvonix.playearn.common.PConstant;
import com.selvonix.playearn.common.PConstantUtil;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.module.mine.account.pojo.WidthDrawTipEntry;
import com.selvonix.playearn.module.mine.account.withdrawtip.WithdrawTipAdapter;
import com.selvonix.playearn.module.popup.callback.PopupCallback;
import com.selvonix.playearn.module.popup.cashOut.PopupCashOutTip;
import com.selvonix.playearn.module.popup.h5Login.PopupH5Login;
import com.selvonix.playearn.utils.ActivityNavigator;
import com.selvonix.playearn.utils.PPUtils;
import com.linearlistview.LinearListView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.XPopup;
import com.ruffian.library.widget.RFrameLayout;

import java.util.ArrayList;

public class MineAccountActivity extends CBaseActivity implements MineAccountView {

    private LinearListView tipsView;
    private WithdrawTipAdapter tipsAdapter;
    private EditText amountInput;

    /**
     * selectWeChat and selectZhiFuBao always set these two flags to opposite values. Both start
     * false, but initViewData selects WeChat before any tap can arrive.
     */
    private boolean isWeChatChosen = false;
    private boolean isZhiFuBaoChosen = false;

    /**
     * This flag is set to true right after exchangeCash is called and cleared in both result
     * callbacks. While it is true, submitExchange returns immediately.
     */
    private boolean isExchanging = false;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    protected MineAccountPresenter newPresenter() {
        return new MineAccountPresenter(this);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        tipsView = this.findViewById(R.id.ll_tipas);
        amountInput = this.findViewById(R.id.edit_wechat_jin_e);
        initTips();
        refreshAccountInfo();

        // WeChat is the channel selected when the screen opens.
        selectWeChat();
        onAmountChanged();
    }

    @Override
    protected void initEventListener() {
        PUiUtils.setViewOnClickListener(this, R.id.view_pay_wechat, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWeChat();
            }
        });
        PUiUtils.setViewOnClickListener(this, R.id.view_pay_zhi_fu_bao, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectZhiFuBao();
            }
        });
        setViewClickListener(R.id.tx_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick();
            }
        });
        // Every text change calls onAmountChanged, which parses the field again through
        // getInputAmount.
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onAmountChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initToolbarRight() {
        super.initToolbarRight();
        ImageView img = this.findViewById(R.id.btn_toolbar_right_normal);
        // The toolbar's right image is looked up by id and only set up when the layout contains
        // it.
        if (img != null) {
            img.setVisibility(View.VISIBLE);
            img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_exchange_explain));
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = PConstantUtil.getH5UrlWithAppUser("/module/user/explain.html?lanchertype=adrapp");
                    ActivityNavigator.startX5WebBrowser(MineAccountActivity.this, url);
                }
            });
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_mine_account;
    }

    @Override
    protected String getTitleToolbar() {
        return "兑换";
    }

    @Override
    public void onExchangeSuccess() {
        ToastUtils.showShort("兑换成功");
        isExchanging = false;
        // The balance shown is computed locally as the stored balance minus the entered amount,
        // both parsed with String2Int. For example, "100" and "30" give 70. The PPUtils value
        // itself is not changed here.
        int currentBalance = PUtils.String2Int(PPUtils.getAccountBalance()) - PUtils.String2Int(amountInput.getText().toString());
        PUiUtils.setTextViewText(this.findViewById(R.id.tx_money), PUtils.getString(this, R.string.tx_money_gold_tip_after, currentBalance+""));

        // Tapping outside does not close this popup. Both the back press and confirm finish the
        // activity, so the screen always closes after a success.
        new XPopup.Builder(this).dismissOnTouchOutside(false).setPopupCallback(new XPopupCallback() {
            @Override
            public void onCreated() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public boolean onBackPressed() {
                finish();
                return true;
            }
        }).asCustom(new PopupCashOutTip(this, new PopupCallback() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                finish();
            }
        })).show();
    }

    @Override
    public void onExchangeError(String errorMsg) {
        boolean isHandle = false;

        // A message carrying index marker 119 opens the bind popup and shows a fixed toast instead
        // of the raw message.
        if (PPUtils.hasIndexMarker(errorMsg, 119)) {
            // 需要绑定公众号
            isHandle = true;
            showBindWeChatPopup();
            ToastUtils.showShort("兑换需要绑定公众号, 请扫描屏幕中二维码, 并登陆绑定.");
        }

        if (!isHandle) {
            // The presenter passes "" when the response has no exception, and that empty message
            // falls back to a generic failure text.
            if (StringUtils.isEmpty(errorMsg)) {
                errorMsg = "兑换失败";
            }
            ToastUtils.showShort(errorMsg);
        }

        // Clearing the flag last allows the user to submit again after any error.
        isExchanging = false;
    }

    private void refreshAccountInfo() {
        // img
        String userIcon = LoginManager.getInstance().getAvatar();
        String url = PUtils.getImageUrl(userIcon);
        // The avatar goes through PUtils.getImageUrl, as in MineFragment, with a transparent
        // placeholder.
        ImageManager.create(this.findViewById(R.id.img_user_logo)).loadImage(url,
                R.color.transparent);
        // name
        PUiUtils.setTextViewText(this.findViewById(R.id.view_user_name), LoginManager.getInstance().getNick());
        // The balance string is passed unparsed as the argument of the tx_money_gold_tip_after
        // resource.
        PUiUtils.setTextViewText(this.findViewById(R.id.tx_money), PUtils.getString(this, R.string.tx_money_gold_tip_after, PPUtils.getAccountBalance()));
        // wx_target
        PUiUtils.setTextViewText(this.findViewById(R.id.tx_wechat_target_user), "本登录微信");
    }

    private void initTips() {
        // The adapter starts with an empty list and is filled from
        // WidthDrawTipEntry.getWithdrawTips after it is attached to the view.
        tipsAdapter = new WithdrawTipAdapter(this, new ArrayList<WidthDrawTipEntry>(),
                R.layout.view_mine_account_width_draw_tip);
        tipsView.setAdapter(tipsAdapter);
        tipsAdapter.addAll(WidthDrawTipEntry.getWithdrawTips());
    }

    private void selectWeChat() {
        setZhiFuBaoConfigVisible(false);
        setWeChatConfigVisible(true);
        setWeChatSelected(true);
        setZhiFuBaoSelected(false);
        isWeChatChosen = true;
        isZhiFuBaoChosen = false;
    }

    private void selectZhiFuBao() {
        setZhiFuBaoConfigVisible(true);
        setWeChatConfigVisible(false);
        setWeChatSelected(false);
        setZhiFuBaoSelected(true);
        isWeChatChosen = false;
        isZhiFuBaoChosen = true;
    }

    private void setWeChatConfigVisible(boolean visible) {
        View view = this.findViewById(R.id.view_pay_config_wechat);
        if (view == null) {
            return;
        }
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the hidden panel's space, so switching channels
            // does not move the surrounding layout.
            view.setVisibility(View.INVISIBLE);
        }
    }

    private void setZhiFuBaoConfigVisible(boolean visible) {
        View view = this.findViewById(R.id.view_pay_config_zhifubao);
        if (view == null) {
            return;
        }
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    private void setWeChatSelected(boolean selected) {
        RFrameLayout wechat = this.findViewById(R.id.view_pay_wechat);
        ImageView selectedIcon = this.findViewById(R.id.view_pay_wechat_selected);
        if (selected) {
            // The selected state passes color_11bd05 to the helper's g and shows the tick. The
            // unselected state passes color_e5e5e5 and removes the tick with GONE.
            wechat.getHelper().g(ContextCompat.getColor(this, R.color.color_11bd05));
            selectedIcon.setVisibility(View.VISIBLE);
        } else {
            wechat.getHelper().g(ContextCompat.getColor(this, R.color.color_e5e5e5));
            selectedIcon.setVisibility(View.GONE);
        }
    }

    private void setZhiFuBaoSelected(boolean selected) {
        RFrameLayout wechat = this.findViewById(R.id.view_pay_zhi_fu_bao);
        ImageView selectedIcon = this.findViewById(R.id.view_pay_zhi_fu_bao_selected);
        if (selected) {
            wechat.getHelper().g(ContextCompat.getColor(this, R.color.color_11bd05));
            selectedIcon.setVisibility(View.VISIBLE);
        } else {
            wechat.getHelper().g(ContextCompat.getColor(this, R.color.color_e5e5e5));
            selectedIcon.setVisibility(View.GONE);
        }
    }

    private void onSubmitClick() {
        KeyboardUtils.hideSoftInput(this);
        // If neither flag is set the tap only hides the keyboard. After initViewData one of the
        // two flags is always set.
        if (isWeChatChosen) {
            submitExchange();
        } else if (isZhiFuBaoChosen) {
            showZhiFuBaoMaintenance();
        }
    }

    private void submitExchange() {
        if (isExchanging) {
            return;
        }

        EditText editText = this.findViewById(R.id.edit_wechat_jin_e);
        // The checks run in order: empty text, a parsed amount not above 0 (getInputAmount returns
        // 0 for anything up to 0.01), then an amount above the balance. For example, "0.005" fails
        // the second check, and "150" against a balance of "100" fails the third.
        if (StringUtils.isEmpty(editText.getText().toString())) {
            ToastUtils.showShort("请输入兑换金额");
            return;

        }
        if (getInputAmount() <= 0) {
            ToastUtils.showShort("请输入正确兑换值");
            return;
        }

        if (getInputAmount() > PUtils.String2Float(PPUtils.getAccountBalance())) {
            ToastUtils.showShort("余额不足，不能兑换");
            return;
        }

        ((MineAccountPresenter) getPresenter()).exchangeCash(getInputAmount() + "");
        // The flag is set after the request is started, and only the presenter's asynchronous
        // callbacks clear it.
        isExchanging = true;
    }

    private void showZhiFuBaoMaintenance() {
        ToastUtils.showShort("支付宝通道维护中，请稍候");
    }

    private void showBindWeChatPopup() {
        new XPopup.Builder(this).asCustom(new PopupH5Login(this)).show();
    }

    private void onAmountChanged() {
        getInputAmount();
    }

    /**
     * Parses the input. Values at or below 0.01 are treated as 0. For example, "0.01" gives 0 and
     * "5" gives 5.0. Dividing by goldMoneyRatio (1F) leaves the value unchanged.
     */
    private float getInputAmount() {
        // The text is parsed with PUtils.String2Float and divided by PConstant.goldMoneyRatio
        // before the 0.01 threshold is applied.
        float amount = PUtils.String2Float(amountInput.getText().toString()) / PConstant.goldMoneyRatio;

        if (amount <= 0.01F) {
            return 0F;
        }

        return amount;
    }

}
