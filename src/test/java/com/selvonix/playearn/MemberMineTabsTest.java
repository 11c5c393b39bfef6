package com.selvonix.playearn;

import android.app.Activity;
import android.net.Uri;

import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.login.pojo.LoginUserInfoEntry;
import com.selvonix.playearn.module.appSetting.AppSettingActivity;
import com.selvonix.playearn.module.buyMember.BuyMemberActivity;
import com.selvonix.playearn.module.main.MainActivity;
import com.selvonix.playearn.module.mine.account.MineAccountActivity;
import com.selvonix.playearn.module.mine.fans.MineFansActivity;
import com.selvonix.playearn.module.mine.income.all.MineIncomeAllActivity;
import com.selvonix.playearn.module.mine.income.fans.MineIncomeFansActivity;
import com.selvonix.playearn.module.mine.income.task.MineIncomeTaskActivity;
import com.selvonix.playearn.module.mine.taskList.MineTaskListActivity;
import com.selvonix.playearn.module.mine.withdraw.MineWithDrawListActivity;
import com.selvonix.playearn.webbrowser.x5.PX5WebBrowserActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import backend.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MemberMineTabsTest extends AppTest {

    /** Logs a new user in and opens the main screen once the profile has arrived. */
    private MainActivity mainAsNewUser(String tag) {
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

    private static String opened(Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** J21: logged out, the member tab shows the guest card and buying asks to log in. */
    @Test
    public void memberTabLoggedOutShowsGuestAndAsksLogin() {
        MainActivity main = launch(MainActivity.class, null);
        tapText(main, "会员中心");
        String shown = texts(main);
        assertTrue(shown, shown.contains("[游客]") && shown.contains("[普通用户]") && shown.contains("[362.36元]"));
        tapText(main, "立即开通");
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        assertTrue(texts(main).contains("[微信登录]"));
    }

    /** J21: logged in, the member tab shows the user and opens buying and the VIP description. */
    @Test
    public void memberTabLoggedInOpensBuyingAndDescription() {
        MainActivity main = mainAsNewUser("member");
        tapText(main, "会员中心");
        assertTrue(texts(main).contains("[" + LoginManager.getInstance().getNick() + "]"));
        tapText(main, "立即开通");
        assertEquals(BuyMemberActivity.class.getName(), opened(main));
        tapText(main, "查看会员说明");
        assertH5(main, "/module/user/vipdetail.html");
    }

    /** J22, J23: logged out, the mine tab shows the guest state; login and settings still open. */
    @Test
    public void mineTabLoggedOutShowsGuest() {
        MainActivity main = launch(MainActivity.class, null);
        tapText(main, "我的");
        String shown = texts(main);
        assertTrue(shown, shown.contains("[未登录]") && shown.contains("[¥ 0.0]"));
        assertFalse(shown, shown.contains("邀请码"));
        tapText(main, "设置");
        assertEquals(AppSettingActivity.class.getName(), opened(main));
        tapText(main, "点击登录");
        assertTrue(texts(main).contains("[微信登录]"));
    }

    /** J22: logged in, the mine tab shows name, invite code, balance and member offer. */
    @Test
    public void mineTabLoggedInShowsProfile() {
        MainActivity main = mainAsNewUser("mine");
        tapText(main, "我的");
        String shown = texts(main);
        assertTrue(shown, shown.contains("[" + LoginManager.getInstance().getNick() + "]"));
        assertTrue(shown, shown.contains("[邀请码 PE" + LoginManager.getInstance().getUid() + "]"));
        assertTrue(shown, shown.contains("[¥ 0.00]") && shown.contains("[成为会员, 享双倍收入]"));
    }

    /** J23: logged in, each entry of the mine tab opens its screen. */
    @Test
    public void mineEntriesOpenTheirScreens() {
        MainActivity main = mainAsNewUser("entries");
        tapText(main, "我的");
        String[][] entries = {{"我的任务", MineTaskListActivity.class.getName()},
                {"兑换记录", MineWithDrawListActivity.class.getName()}, {"我的粉丝", MineFansActivity.class.getName()},
                {"全部收入", MineIncomeAllActivity.class.getName()}, {"任务收入", MineIncomeTaskActivity.class.getName()},
                {"粉丝收入", MineIncomeFansActivity.class.getName()}, {"兑换", MineAccountActivity.class.getName()},
                {"成为会员, 享双倍收入", BuyMemberActivity.class.getName()}};
        for (String[] entry : entries) {
            tapText(main, entry[0]);
            assertEquals(entry[0], entry[1], opened(main));
        }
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

    private static void assertH5(Activity main, String path) {
        android.content.Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PX5WebBrowserActivity.class.getName(), next.getComponent().getClassName());
        Uri url = Uri.parse(next.getStringExtra("webViewLoadUrl"));
        assertEquals(TestBackend.get().url() + path, url.getScheme() + "://" + url.getAuthority() + url.getPath());
        assertEquals("adrapp", url.getQueryParameter("lanchertype"));
        assertEquals(String.valueOf(LoginManager.getInstance().getUid()), url.getQueryParameter("uid"));
        assertEquals(LoginManager.getInstance().getCurrentUser().getToken(), url.getQueryParameter("token"));
        assertEquals("PE" + LoginManager.getInstance().getUid(), url.getQueryParameter("pushCode"));
    }
}
