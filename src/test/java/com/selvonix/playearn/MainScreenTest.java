/*
 * Tests the main screen's behaviour across tabs, dialogs and app starts: the update dialog and APK
 * install, tab colours and status bar, the game tab's list and its logging, double Back to exit,
 * the warm notice popup, and session handling on resume and restart. Tests launch MainActivity,
 * then wait for asynchronous results with await and check dialogs, the started intents, SPUtils
 * storage and LoginManager. restartApp imitates a new process by remaking LoginManager and running
 * the application's onCreate again, so session tests can save state first and then observe
 * startup.
 */
package com.selvonix.playearn;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.cmcm.cmgame.account.AccountRequest;
import com.cmcm.cmgame.account.LoginInfoManager;
import com.google.gson.Gson;
import com.selvonix.playearn.bean.response.ResponseDataAppUpdate;
import com.selvonix.playearn.bean.response.ResponseDataLogin;
import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.manager.SessionManager;
import com.selvonix.playearn.module.main.MainActivity;
import com.selvonix.playearn.module.update.dialog.AppUpdateDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainScreenTest extends AppTest {

    /**
     * Plain launch with no intent; unlike HomeTest it does not wait for the task list.
     */
    private MainActivity launchMain() {
        return launch(MainActivity.class, null);
    }

    /**
     * J07: the server's newer version is offered with its version and notes, then downloaded and
     * installed; a forced update has no close icon.
     */
    @Test
    public void updateDialogShowsServerVersionAndDownloadsIt() throws Exception {
        // Stores a small byte array under the path of version 1.0.72, so the dialog's download
        // finds a file and the install step can run.
        putObject("/apk/app-1.0.72.apk", new byte[]{'P', 'K', 3, 4});
        launchMain();
        await("the update dialog", new Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog() instanceof AppUpdateDialog;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[发现新版本 1.0.72]"));
        assertTrue(shown, shown.contains("[1. 修复已知问题\n2. 任务列表更流畅]"));
        // Clicking commit must close the dialog and begin the download.
        dialog.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        assertFalse(dialog.isShowing());
        await("the installer", new Condition() {
            @Override
            public boolean holds() {
                // peekNextStartedActivity reads the next started intent without consuming it, so
                // repeated polls see the same intent; the APK MIME type marks the installer.
                Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next != null && "application/vnd.android.package-archive".equals(next.getType());
            }
        });
        // The server's update is not forced, so its dialog keeps the close icon visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());
        // A response with update_data "1" builds a forced dialog directly, without a server round
        // trip, and its close icon must be GONE.
        ResponseDataAppUpdate forced = new Gson().fromJson("{\"version_info\":\"1.0.72\",\"update_data\":\"1\"}", ResponseDataAppUpdate.class);
        Dialog forcedDialog = new AppUpdateDialog(dialog.getContext(), R.style.dialogTheme, forced);
        assertEquals(View.GONE, forcedDialog.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());
    }

    /** J06: the tabs switch pages, status-bar colour and the member tab's select colour. */
    @Test
    public void tabsSwitchPagesAndColours() {
        MainActivity main = launchMain();
        tapText(main, "游戏");
        // The game tab turns the status bar white with dark icons (light mode); the Mine tab below
        // restores the normal colour and clears light mode.
        assertEquals(color(R.color.color_status_bar_white), statusBar(main));
        assertTrue(BarUtils.isStatusBarLightMode(main));
        tapText(main, "会员中心");
        assertEquals(color(R.color.color_main_tab_select_2), ((TextView) viewWithText(
                main.getWindow().getDecorView(), "会员中心")).getCurrentTextColor());
        // The member tab must not show the Mine tab's login prompt, which proves the page really
        // switched.
        assertFalse(texts(main).contains("[点击登录]"));
        tapText(main, "我的");
        assertTrue(texts(main).contains("[点击登录]"));
        assertEquals(color(R.color.color_status_bar_normal), statusBar(main));
        assertFalse(BarUtils.isStatusBarLightMode(main));
        assertEquals(color(R.color.color_main_tab_select_1), ((TextView) viewWithText(
                main.getWindow().getDecorView(), "我的")).getCurrentTextColor());
    }

    /** J19: the game tab lists the game platform's games; the game account it is told of stays out of the log. */
    @Test
    public void gameTabListsGames() {
        MainActivity main = launchMain();
        assertFalse(texts(main).contains("[贪吃蛇]"));
        tapText(main, "游戏");
        // The game names are expected together and in this order, and before the tap none of them
        // show.
        assertTrue(texts(main), texts(main).contains("[2048][贪吃蛇][五子棋][数独]"));
        // The method reference serves as the Condition, since its single holds method matches
        // isLogin's shape.
        await("the guest login", AccountRequest.INSTANCE::isLogin);
        // Forces the login-updated callback so the game platform writes its log lines; the test
        // then requires log lines under that tag and that none contains the account's bizToken.
        LoginInfoManager.INSTANCE.onLoginUpdated();
        assertFalse(ShadowLog.getLogsForTag("cmgamesdk_Main2Activity").isEmpty());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cmgamesdk_Main2Activity")) {
            assertFalse(item.msg, item.msg.contains(AccountRequest.INSTANCE.getBizToken()));
        }
    }

    /** J06: the first Back only warns; a second one within 2 s closes the app. */
    @Test
    public void backTwiceExits() {
        MainActivity main = launchMain();
        // Two Back presses are sent with no clock advance between them, so the second falls inside
        // the exit window and finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** J09: the warm notice shows once per run, and not again in later runs once agreed to. */
    @Test
    public void warmPopupShowsOncePerRunAndNotAfterAgreeing() {
        // Removing the stored agreement key and clearing the per-run flag makes the launch behave
        // like a first run.
        SPUtils.getInstance("pdAllConfig").remove("keyHomeShowWarm");
        SessionManager.getInstance().setWarmPopupShown(false);
        MainActivity main = launchMain();
        assertTrue(texts(main).contains("[温馨提示]"));
        // Disagreeing hides the popup, and a relaunch in the same run still skips it because the
        // per-run flag stays set.
        tapText(main, "不同意");
        advance(1000);
        assertFalse(texts(main).contains("[温馨提示]"));
        assertFalse(texts(launchMain()).contains("[温馨提示]"));

        // Clearing the per-run flag imitates a new run; after agreeing, the stored key must keep
        // the popup away even with the flag cleared.
        SessionManager.getInstance().setWarmPopupShown(false);
        main = launchMain();
        tapText(main, "同意");
        advance(1000);
        assertFalse(texts(main).contains("[温馨提示]"));
        SessionManager.getInstance().setWarmPopupShown(false);
        assertFalse(texts(launchMain()).contains("[温馨提示]"));
    }

    /** J08: each return to the main screen fetches the profile, shown on the Mine tab. */
    @Test
    public void resumeRefreshesProfileOnMineTab() {
        loginAs("o_t_resume_" + System.nanoTime());
        final int uid = LoginManager.getInstance().getUid();
        // Waits for the profile fetch that login starts, so the invite code being checked below
        // comes from the resume fetch and not from this earlier one.
        await("the login's own profile fetch", new Condition() {
            @Override
            public boolean holds() {
                return ("PE" + uid).equals(LoginManager.getInstance().getCurrentUser().getInvite_code());
            }
        });
        // Overwrites the stored login with only uid and token, dropping the invite code, so the
        // code can only reappear on the Mine tab if returning to the main screen fetches the
        // profile again.
        LoginManager.getInstance().saveLoginResult(new Gson().fromJson("{\"uid\":" + uid + ",\"token\":\""
                + LoginManager.getInstance().getCurrentUser().getToken() + "\"}", ResponseDataLogin.class));
        final MainActivity main = mainTab("我的");
        await("the invite code", new Condition() {
            @Override
            public boolean holds() {
                return texts(main).contains("[邀请码 PE" + uid + "]");
            }
        });
    }

    /** J03: a new run restores the cached session and swaps its token for a fresh one. */
    @Test
    public void startRestoresSessionAndRefreshesToken() throws Exception {
        loginAs("o_t_restore_" + System.nanoTime());
        final String oldToken = LoginManager.getInstance().getCurrentUser().getToken();
        int uid = LoginManager.getInstance().getUid();
        // Remakes the session from storage; the uid must survive, and the token must change once
        // the refresh answers.
        restartApp();
        assertEquals(uid, LoginManager.getInstance().getUid());
        await("the new token", new Condition() {
            @Override
            public boolean holds() {
                return !oldToken.equals(LoginManager.getInstance().getCurrentUser().getToken());
            }
        });
        // The new token must also be written back to the cached login JSON, not only held in
        // memory.
        assertTrue(SPUtils.getInstance("cacheLoginUser").getString("keyLoginInfoCurrent")
                .contains(LoginManager.getInstance().getCurrentUser().getToken()));
    }

    /** J03: a cached session the server refuses is dropped at start. */
    @Test
    public void startDropsRefusedSession() throws Exception {
        // A cached session with uid 10001 and the token "stale" is expected to be refused by the
        // server at startup.
        LoginManager.getInstance().saveLoginResult(new Gson().fromJson(
                "{\"uid\":10001,\"token\":\"stale\"}", ResponseDataLogin.class));
        restartApp();
        await("the session to be dropped", new Condition() {
            @Override
            public boolean holds() {
                return !LoginManager.getInstance().isLoggedIn();
            }
        });
        MainActivity main = mainTab("我的");
        assertTrue(texts(main).contains("[未登录]"));
    }

    /** A new process: the login manager is made again from storage, then the app starts. */
    private static void restartApp() throws Exception {
        // Order matters: LoginManager must be remade from storage before onCreate runs the startup
        // that restores the session.
        restart(LoginManager.class);
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** The colour of the status bar that the app draws (BarUtils's own view). */
    private static int statusBar(MainActivity main) {
        // Looks up the status bar view by its tag and reads its background, which the cast
        // requires to be a ColorDrawable.
        return ((ColorDrawable) main.getWindow().getDecorView().findViewWithTag("TAG_STATUS_BAR")
                .getBackground()).getColor();
    }

    /**
     * Resolves the colour resource with the application context so it can be compared with drawn
     * colours.
     */
    private static int color(int res) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), res);
    }
}
