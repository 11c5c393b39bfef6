package com.selvonix.playearn;

import android.app.Activity;
import android.net.Uri;

import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.login.pojo.LoginUserInfoEntry;
import com.selvonix.playearn.module.buyMember.BuyMemberActivity;
import com.selvonix.playearn.module.main.MainActivity;
import com.selvonix.playearn.module.mine.taskList.MineTaskListActivity;
import com.selvonix.playearn.webbrowser.x5.PX5WebBrowserActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import backend.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MemberMineTabsTest extends AppTest {

    /** Logs a new user in and opens the main screen once the profile has arrived. */
    private MainActivity mainAsNewUser(String tag) {
        // Both fields are needed: the Mine tab shows the invite code and the member offer depends
        // on membership data.
        loginAs("o_t_" + tag + "_" + System.nanoTime());
        await("the profile and membership", new Condition() {
            @Override
            public boolean holds() {
                LoginUserInfoEntry user = LoginManager.getInstance().getCurrentUser();
                return user.getInvite_code() != null && user.getVip_total() != null;
            }
        });
        return launch(MainActivity.class, null);
    }

    /** J21: a guest sees the offer and is asked to log in to buy; logged in, the user is shown and may buy. */
    @Test
    public void memberTabAsGuestGatesBuyingAndAsUserOpensTheBuyScreen() {
        MainActivity main = mainTab("会员中心");
        // A guest is shown as "游客" with the ordinary-user level and the join offer.
        assertTrue(texts(main), texts(main).startsWith("[游客][普通用户][立即加入][成为会员可多赚][362.36元]"));
        tapText(main, "查看会员说明");
        Activity description = follow(main);
        assertEquals(PX5WebBrowserActivity.class, description.getClass());
        assertTrue(description.getIntent().getStringExtra("webViewLoadUrl").contains("/module/user/vipdetail.html?lanchertype=adrapp&"));
        tapText(main, "立即开通");
        // Buying while logged out starts nothing and raises the login popup.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        assertTrue(texts(main).contains("[微信登录]"));
        loginAs("o_t_member_" + System.nanoTime());
        // Reopens the tab after login so it shows the new user.
        main = mainTab("会员中心");
        assertTrue(texts(main), texts(main).startsWith("[用户o_t_member_"));
        tapText(main, "立即加入");
        assertTrue(texts(follow(main)).startsWith("[开通会员][会员特权]"));
    }

    /** J22: the mine tab shows a guest no account, and a logged-in user the name, invite code, balance and member offer. */
    @Test
    public void mineTabShowsGuestThenProfile() {
        String guest = texts(mainTab("我的"));
        // A guest's balance reads "0.0", while a logged-in user's reads "0.00".
        assertTrue(guest, guest.contains("[未登录]") && guest.contains("[¥ 0.0]") && !guest.contains("邀请码"));
        MainActivity main = mainAsNewUser("mine");
        tapText(main, "我的");
        String shown = texts(main);
        assertTrue(shown, shown.contains("[" + LoginManager.getInstance().getNick() + "]"));
        assertTrue(shown, shown.contains("[邀请码 PE" + LoginManager.getInstance().getUid() + "]"));
        assertTrue(shown, shown.contains("[¥ 0.00]") && shown.contains("[成为会员, 享双倍收入]"));
    }

    /** J23: logged in, the mine tab opens my tasks and the member offer (its other entries open in the income, fans and cash-out tests). */
    @Test
    public void mineEntriesOpenTheirScreens() {
        MainActivity main = mainAsNewUser("entries");
        tapText(main, "我的");
        tapText(main, "我的任务");
        started(main, MineTaskListActivity.class);
        tapText(main, "成为会员, 享双倍收入");
        started(main, BuyMemberActivity.class);
    }

    /** J24, J25: promotion, FAQ and customer service open in the browser with uid, token and invite code. */
    @Test
    public void h5PagesCarryUidTokenAndInviteCode() {
        MainActivity main = mainAsNewUser("h5");
        tapText(main, "我的");
        tapText(main, "推广赚钱");
        assertH5(main, "/module/user/Extension.html");
        tapText(main, "常见问题");
        assertH5(main, "/module/user/problem.html");
        tapText(main, "联系客服");
        assertH5(main, "/module/user/kefu.html");
    }

    /**
     * Compares scheme, host and path against the test backend, ignoring the query. It then checks
     * each query parameter on its own, so their order does not matter.
     */
    private static void assertH5(Activity main, String path) {
        Uri url = Uri.parse(started(main, PX5WebBrowserActivity.class).getStringExtra("webViewLoadUrl"));
        assertEquals(TestBackend.get().url() + path, url.getScheme() + "://" + url.getAuthority() + url.getPath());
        assertEquals("adrapp", url.getQueryParameter("lanchertype"));
        assertEquals(String.valueOf(LoginManager.getInstance().getUid()), url.getQueryParameter("uid"));
        assertEquals(LoginManager.getInstance().getCurrentUser().getToken(), url.getQueryParameter("token"));
        // pushCode is the invite code, "PE" followed by the uid.
        assertEquals("PE" + LoginManager.getInstance().getUid(), url.getQueryParameter("pushCode"));
    }
}
