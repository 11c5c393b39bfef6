package com.selvonix.playearn;

import android.app.Activity;

import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.module.main.MainActivity;
import com.selvonix.playearn.webbrowser.x5.PX5WebBrowserActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J31–J33: the settings screen, log out, the about screen. */
public class SettingsTest extends AppTest {

    // J31, J32: log out clears the session, also for the next run, and the tabs follow.
    @Test
    public void logOutClearsTheSessionAndTheTabsShowTheLoggedOutState() throws Exception {
        loginAs("o_t_logout_" + System.nanoTime());
        MainActivity main = mainTab("我的");
        assertTrue(texts(main).startsWith("[用户o_t_logout_"));
        tapText(main, "设置");
        Activity settings = follow(main);
        tapText(settings, "退出登录");
        assertTrue(texts(settings).contains("[您确定退出登录?]"));
        tapText(settings, "确定");
        assertTrue(settings.isFinishing());
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertTrue(texts(main).startsWith("[未登录][点击登录]"));
        tapText(main, "会员中心");
        assertTrue(texts(main).startsWith("[游客][普通用户]"));
        // The restart rebuilds LoginManager as a new run would, so the session must stay cleared
        // in what it reads back.
        restart(LoginManager.class);
        assertFalse(LoginManager.getInstance().isLoggedIn());
        // uid "0" is the common parameter sent while logged out.
        assertEquals("0", PHttpParams.Builder.getCommonParamsUid().get("uid"));
    }

    // J31, J33: logged out there is nothing to log out of; about shows the version.
    @Test
    public void loggedOutSettingsHaveNoLogOutAndAboutShowsTheVersion() {
        // No login on purpose: the settings screen is checked in the logged-out state.
        MainActivity main = mainTab("我的");
        tapText(main, "设置");
        Activity settings = follow(main);
        // Logged out, the screen has only these two rows and no log-out row.
        assertEquals("[设置][关于我们]", texts(settings));
        tapText(settings, "关于我们");
        Activity about = follow(settings);
        // The expected version string must change whenever the app's version changes.
        assertTrue(texts(about), texts(about).contains("[1.0.71]"));
        tapText(about, "用户协议");
        assertEquals(PX5WebBrowserActivity.class, follow(about).getClass());
    }
}
