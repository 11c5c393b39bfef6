/*
 * Drives the "mine" tab. It shows either a logged-out prompt or a logged-in header with name and
 * avatar, fills in the invite code, the VIP label and the income figures, and sends taps on to
 * other screens. The three update methods always run together: on view setup, in onResume, through
 * the Refreshable refresh call and on each login, logout or user-info event. Each time they read
 * whatever LoginManager and PPUtils hold at that moment. The loginPopupShowing flag is set and
 * cleared by the popup's own callbacks, and while it is set, further taps or events cannot open a
 * second login popup.
 */
package com.selvonix.playearn.module.main.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonix.library.glide.ImageManager;
import com.selvonix.library.login.LoginHelper;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.fragment.CBaseFragment;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.event.login.EventHandleLogin;
import com.selvonix.playearn.bean.event.login.EventLoginComplete;
import com.selvonix.playearn.bean.event.login.EventLoginOut;
import com.selvonix.playearn.bean.event.userInfo.EventUpdateUserInfo;
import com.selvonix.playearn.common.PConstantUtil;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.module.main.refresh.Refreshable;
import com.selvonix.playearn.module.popup.callback.PopupCallback;
import com.selvonix.playearn.module.popup.login.PopupLogin;
import com.selvonix.playearn.utils.ActivityNavigator;
import com.selvonix.playearn.utils.PPUtils;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends CBaseFragment implements Refreshable, MineView {

    /**
     * updateUserInfo toggles this layout and hasLoginContainer as a pair, so exactly one of them
     * is visible at a time.
     */
    private View noLoginLayout;
    private View hasLoginContainer;
    private TextView userNameText;
    private TextView pushCodeText;
    private ImageView avatarImage;
    /**
     * This flag is true from the popup's onCreated until its onDismiss. While it is true,
     * showLoginPopup returns without building a popup.
     */
    private boolean loginPopupShowing;

    @Override
    protected MvpPresenter createPresenter() {
        // newPresenter is protected and typed as MinePresenter, so a subclass can override it to
        // supply a different presenter.
        return newPresenter();
    }

    protected MinePresenter newPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // Registration lets the @Subscribe methods below receive login, logout, login-request and
        // user-info events.
        registerEventBus();
        noLoginLayout = this.findViewById(R.id.fl_login_no_login);
        hasLoginContainer = this.findViewById(R.id.fl_login_has_container);
        userNameText = this.findViewById(R.id.tx_user_name);
        pushCodeText = this.findViewById(R.id.tx_user_push_code);
        avatarImage = this.findViewById(R.id.img_user_avator);
        // The views must be bound above before this runs. updateUserInfo dereferences
        // hasLoginContainer, noLoginLayout and userNameText, and would throw a
        // NullPointerException on unbound fields.
        updateUserInfo();
        updateVipState();
        updateMoneyTexts();
        this.loginPopupShowing = false;
    }

    @Override
    protected void initEventListener() {
        setViewClickListener(R.id.fl_login_no_login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logged-out layout opens the login popup directly and has no requireLogin
                // guard.
                showLoginPopup();
            }
        });
        PUiUtils.setViewOnClickListener(this, R.id.tx_go_member, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When PPUtils.requireLogin() returns true the tap is dropped. The same guard
                // comes first in every handler below except the app settings entry.
                if (PPUtils.requireLogin()){
                    return;
                }
                ActivityNavigator.startBuyMember(getActivity());
            }
        });
        PUiUtils.setViewOnClickListener(this, R.id.view_mine_fans, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PPUtils.requireLogin()){
                    return;
                }
                ActivityNavigator.startMineFans(getActivity());
            }
        });
        PUiUtils.setViewOnClickListener(this, R.id.view_income_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PPUtils.requireLogin()){
                    return;
                }
                ActivityNavigator.startMineIncomeAll(getActivity());
            }
        });
        PUiUtils.setViewOnClickListener(this, R.id.view_income_fans, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PPUtils.requireLogin()){
                    return;
                }
                ActivityNavigator.startMineIncomeFans(getActivity());
            }
        });
        PUiUtils.setViewOnClickListener(this, R.id.view_income_task, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PPUtils.requireLogin()){
                    return;
                }
                ActivityNavigator.startMineIncomeTask(getActivity());
            }
        });
        PUiUtils.setViewOnClickListener(this, R.id.view_mine_tui_guang, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PPUtils.requireLogin()){
                    return;
                }
                // onExtensionClick checks LoginManager.isLoggedIn again and opens the login popup
                // itself when the user is logged out, so this path is gated twice.
                onExtensionClick();
            }
        });
        PUiUtils.setViewOnClickListener(this, R.id.view_mine_task_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PPUtils.requireLogin()){
                    return;
                }
                ActivityNavigator.startMineTaskList(getActivity());
            }
        });
        PUiUtils.setViewOnClickListener(this, R.id.view_mine_width_draw, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PPUtils.requireLogin()){
                    return;
                }
                ActivityNavigator.startMineWithdrawList(getActivity());
            }
        });
        // This entry has no login guard, so settings can be reached while logged out.
        setViewClickListener(R.id.view_mine_app_set, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startAppSetting(getActivity());
            }
        });
        PUiUtils.setViewOnClickListener(this, R.id.view_mine_question, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PPUtils.requireLogin()){
                    return;
                }
                // getH5UrlWithAppUser builds the full address from the relative page path, and the
                // X5 in-app browser then opens it.
                ActivityNavigator.startX5WebBrowser(getActivity(), PConstantUtil.getH5UrlWithAppUser("/module/user/problem.html?lanchertype=adrapp"));
            }
        });
        PUiUtils.setViewOnClickListener(this, R.id.view_mine_kefu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PPUtils.requireLogin()){
                    return;
                }
                ActivityNavigator.startX5WebBrowser(getActivity(), PConstantUtil.getH5UrlWithAppUser("/module/user/kefu.html?lanchertype=adrapp"));
            }
        });
        PUiUtils.setViewOnClickListener(this, R.id.view_mine_yu_e, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PPUtils.requireLogin()){
                    return;
                }
                ActivityNavigator.startMineAccount(getActivity());
            }
        });
    }

    @Override
    public void onResume() {
        // The three updates run again here so that values changed while another screen was in
        // front are shown on return.
        super.onResume();
        updateUserInfo();
        updateVipState();
        updateMoneyTexts();
        // updateVipState only changes this button's text. Its visibility is set only here: hidden
        // for VIP users and shown otherwise.
        if (PPUtils.isVip()) {
            findViewById(R.id.tx_go_member).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tx_go_member).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_mine;
    }

    /**
     * This is the shared entry point for refresh() and the event handlers. It runs the same three
     * updates as initViewData but leaves the tx_go_member visibility unchanged.
     */
    public void refreshData() {
        updateUserInfo();
        updateVipState();
        updateMoneyTexts();
    }

    private void showLoginPopup() {
        if (loginPopupShowing){
            return;
        }
        // The callback sets and clears loginPopupShowing over the popup's lifetime, so the guard
        // above covers the whole time the popup exists.
        new XPopup.Builder(getContext()).hasShadowBg(true).setPopupCallback(new XPopupCallback() {
            @Override
            public void onCreated() {
                loginPopupShowing = true;
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {
                loginPopupShowing = false;
            }

            @Override
            public boolean onBackPressed() {
                // Returning false leaves the back press unconsumed by this callback.
                return false;
            }
        }).asCustom(new PopupLogin(getContext(), new PopupCallback() {
            @Override
            public void onViewClick(int viewId) {
                // Any click reported by PopupLogin starts WeChat login, whatever viewId it
                // carries.
                loginWeChat();
            }
        })).show();
    }

    private void loginWeChat() {
        // The cast requires the host activity to be an AppCompatActivity; any other host throws a
        // ClassCastException.
        LoginHelper.loginWeChat((AppCompatActivity) getActivity());
    }

    private void updateUserInfo() {
        if (LoginManager.getInstance().isLoggedIn()) {
            // login
            hasLoginContainer.setVisibility(View.VISIBLE);
            noLoginLayout.setVisibility(View.GONE);
            String userIcon = LoginManager.getInstance().getAvatar();
            // The stored avatar value goes through PUtils.getImageUrl before loading, and
            // image_placeholder is shown until the load completes.
            String url = PUtils.getImageUrl(userIcon);
            userNameText.setText(LoginManager.getInstance().getNick());
            ImageManager.create(avatarImage).loadImage(url,
                    R.drawable.image_placeholder);

        } else {
            // no login
            hasLoginContainer.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
            // Only the name text is reset when logged out. The avatar image keeps its last content
            // inside the now hidden container.
            userNameText.setText(R.string.tx_login_no_login_title);
        }
    }

    private void onExtensionClick() {
        // This check repeats the requireLogin guard applied by the click handler, so the method
        // also shows the login popup when called while logged out.
        if (!LoginManager.getInstance().isLoggedIn()) {
            showLoginPopup();
            return;
        }
        String url = PConstantUtil.getH5UrlWithAppUser("/module/user/Extension.html?lanchertype=adrapp");
        ActivityNavigator.startX5WebBrowser(getActivity(), url);
    }

    private void updateVipState() {
        // isVip is read once for the button text and again below for the badge drawable.
        if (PPUtils.isVip()) {
            // title
            PUiUtils.setTextViewText(this.findViewById(R.id.tx_go_member), "会员续费");

        } else {
            // title
            PUiUtils.setTextViewText(this.findViewById(R.id.tx_go_member), "成为会员, 享双倍收入");

        }

        // 已经是vip的话, 标识显示彩色
        ImageView vipLogo = this.findViewById(R.id.img_vip_logo);
        if (PPUtils.isVip()) {
            vipLogo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_vip_identification));

        } else {
            vipLogo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_vip_identification_gray));
        }
    }

    /**
     * Each money figure is the tx_money_rmb string, a space and the PPUtils value as is. For
     * example, a balance of "12.5" is shown as that currency label followed by " 12.5".
     */
    private void updateMoneyTexts() {
        // push code
        PUiUtils.setTextViewText(this.findViewById(R.id.tx_user_push_code), "邀请码 "+PPUtils.getInviteCode());
        // my money
        PUiUtils.setTextViewText(this.findViewById(R.id.tx_user_money), getString(R.string.tx_money_rmb)+" "+PPUtils.getAccountBalance());

        PUiUtils.setTextViewText(this.findViewById(R.id.tx_money_all), getString(R.string.tx_money_rmb)+" "+PPUtils.getAllIncome());
        PUiUtils.setTextViewText(this.findViewById(R.id.tx_money_fans), getString(R.string.tx_money_rmb)+" "+PPUtils.getFansIncome());
        PUiUtils.setTextViewText(this.findViewById(R.id.tx_money_task), getString(R.string.tx_money_rmb)+" "+PPUtils.getTaskIncome());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginComplete(EventLoginComplete event) {
        // A null event is ignored; any non-null event reloads all three sections.
        if (event==null){
            return;
        }
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginOut(EventLoginOut event) {
        if (event==null){
            return;
        }
        refreshData();
    }

    // 请登录后操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginHandle(EventHandleLogin event) {
        if (event==null){
            return;
        }
        // The login-request event reuses showLoginPopup, so its loginPopupShowing guard stops
        // repeated events from stacking popups.
        showLoginPopup();
    }

    // 更新用户信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateUserInfo(EventUpdateUserInfo event) {
        if (event==null){
            return;
        }
        refreshData();
    }

    @Override
    public void refresh() {
        // The Refreshable hook delegates to refreshData, so an external refresh matches an
        // event-driven one.
        refreshData();
    }
}
