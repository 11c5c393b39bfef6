/*
 * Settings screen with two rows. The logout row is shown only while LoginManager reports a
 * logged-in user. The about row calls ActivityNavigator.startAbout. Logging out goes through a
 * confirm popup: on confirm the user is logged out, the row visibility is recomputed and the
 * activity finishes. The presenter holds no logic.
 */
package com.selvonix.playearn.module.appSetting;

import android.os.Bundle;
import android.view.View;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.activity.CBaseActivity;
import com.selvonix.playearn.R;
import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.utils.ActivityNavigator;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.XPopup;

public class AppSettingActivity extends CBaseActivity implements AppSettingView {
    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // The logout row's visibility is taken from the login state at the moment the screen is
        // set up.
        refreshLogoutVisibility();
    }

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    protected AppSettingPresenter newPresenter() {
        return new AppSettingPresenter(this);
    }

    @Override
    protected void initEventListener() {
        setViewClickListener(R.id.view_loginout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLogoutConfirm();
            }
        });
        setViewClickListener(R.id.view_about, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.startAbout(AppSettingActivity.this);
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so a hidden logout row takes no space in the layout when nobody
     * is logged in.
     */
    private void refreshLogoutVisibility() {
        if (LoginManager.getInstance().isLoggedIn()) {
            findViewById(R.id.view_loginout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.view_loginout).setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation before logging out; the callbacks of the first listener do nothing
     * except onBackPressed, which returns true.
     */
    private void showLogoutConfirm() {
        // The confirm popup gets a null cancel listener, so the cancel button runs no app code.
        // The final false argument keeps the cancel button shown.
        new XPopup.Builder(this)
                .setPopupCallback(new SimpleCallback() {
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
                        return true;
                    }
                })
                .asConfirm("退出登录", "您确定退出登录?", "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Logout runs only from the confirm button; pressing cancel leaves the
                        // login state untouched.
                        LoginManager.getInstance().logout();
                        // Recomputes the row right after logout; because finish follows at once,
                        // this only affects the screen while it is closing.
                        refreshLogoutVisibility();
                        // Ends the settings screen after logout, so the user returns to the
                        // activity below it in the back stack.
                        finish();
                    }
                }, null, false).show();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_app_setting;
    }

    @Override
    protected String getTitleToolbar() {
        return "设置";
    }
}
