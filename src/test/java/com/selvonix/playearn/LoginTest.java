/*
 * Tests the login popup that gated actions raise, WeChat login and its failure, and the agreement
 * links in the popup. LoginEvents is registered on the default EventBus only around the login tap,
 * so its count covers that one login. After login the tests check the visible tabs, the login JSON
 * stored in SPUtils and the LoginManager state. lastLoadedUrl finds the URL that a WebView in the
 * browser screen loaded.
 */
package com.selvonix.playearn;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPUtils;
import com.selvonix.playearn.bean.event.login.EventLoginComplete;
import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.module.main.MainActivity;
import com.selvonix.playearn.webbrowser.x5.PX5WebBrowserActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J26–J28, J73: the login prompt, WeChat login through the sign-in stand-in, the agreement pages. */
public class LoginTest extends AppTest {

    public static class LoginEvents {
        int count;

        @Subscribe
        public void on(EventLoginComplete event) {
            count++;
        }
    }

    // J26, J27: a gated tap asks to log in once; WeChat login shows and stores the user.
    @Test
    public void gatedTapShowsOneLoginPopupAndWeChatLoginShowsTheUserOnEveryTab() {
        final MainActivity main = mainTab("我的");
        tap(main, R.id.view_mine_fans);
        tap(main, R.id.view_mine_width_draw);
        // split with limit -1 keeps trailing empty pieces, so pieces minus one equals the number
        // of times the text occurs, e.g. "a微信登录b" splits into 2 pieces for 1 occurrence. Two gated
        // taps must give one popup, not two.
        assertEquals(texts(main), 1, texts(main).split("微信登录", -1).length - 1);
        assertEquals(null, Shadows.shadowOf(main).getNextStartedActivity());
        final LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        tapText(main, "微信登录");
        await("the Mine tab to show the user", new Condition() {
            @Override
            public boolean holds() {
                return texts(main).contains("邀请码 PE");
            }
        });
        // Unregistered right after the wait so that later logins in other tests are not counted
        // and the subscriber is not kept alive.
        EventBus.getDefault().unregister(events);
        assertEquals(1, events.count);
        assertTrue(texts(main).startsWith("[小艾]"));
        String stored = SPUtils.getInstance("cacheLoginUser").getString("keyLoginInfoCurrent");
        // The cached login JSON must carry the demo openId and the nickname shown on the tab.
        assertTrue(stored, stored.contains("\"openId\":\"o_playearn_demo\"") && stored.contains("\"nick\":\"小艾\""));
        assertFalse(texts(main).contains("微信登录"));
        tapText(main, "会员中心");
        assertTrue(texts(main), texts(main).startsWith("[小艾][普通用户]"));
    }

    // J27: a failed authorisation stays logged out and says so.
    @Test
    public void failedWeChatAuthorisationStaysLoggedOutAndSaysSo() {
        // With the openid property set to empty, the authorisation is expected to fail with a
        // toast and leave the user logged out.
        System.setProperty("playearn.wx.openid", "");
        MainActivity main = mainTab("我的");
        tapText(main, "点击登录");
        tapText(main, "微信登录");
        assertEquals("微信授权失败", lastToast());
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertTrue(texts(main).startsWith("[未登录][点击登录]"));
    }

    // J28, J73: the popup's agreement links open the in-app browser on their pages.
    @Test
    public void agreementAndPrivacyLinksOpenInTheBrowser() {
        MainActivity main = mainTab("我的");
        tapText(main, "点击登录");
        tapText(main, "《用户协议》");
        Activity browser = follow(main);
        String url = lastLoadedUrl(browser.getWindow().getDecorView());
        assertTrue(url, url.contains("/module/user/Notice_detail.html?lanchertype=adrapp&"));
        // The URL carries uid=0 because no user is logged in.
        assertTrue(url, url.contains("uid=0"));
        tapText(main, "《隐私政策》");
        assertTrue(started(main, PX5WebBrowserActivity.class).getStringExtra("webViewLoadUrl")
                .contains("/module/user/Privacy_detail.html?"));
        // Opening the agreement pages must leave the login popup open.
        assertTrue(texts(main).contains("微信登录"));
    }

    /**
     * Depth-first search of the view tree that returns the first non-null URL the Robolectric
     * shadow recorded for a WebView, or null if no WebView in the tree loaded one.
     */
    private static String lastLoadedUrl(View view) {
        if (view instanceof WebView) {
            return Shadows.shadowOf((WebView) view).getLastLoadedUrl();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String url = lastLoadedUrl(((ViewGroup) view).getChildAt(i));
                if (url != null) {
                    return url;
                }
            }
        }
        return null;
    }
}
