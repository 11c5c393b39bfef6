package com.selvonix.playearn;

import android.app.Activity;
import android.view.View;

import com.selvonix.playearn.bean.event.pay.EventWxPayResult;
import com.selvonix.playearn.module.main.MainActivity;
import com.selvonix.playearn.webbrowser.x5.PX5WebBrowserActivity;
import com.tencent.mm.opensdk.openapi.WXPayApi;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J21, J64, J65: the member tab, buying membership through the pay stand-in, the granted popup. */
public class MembershipTest extends AppTest {

    public static class PayAnswers {
        final List<Boolean> paid = new ArrayList<>();

        @Subscribe
        public void on(EventWxPayResult event) {
            paid.add(event.isSuccess());
        }
    }

    private MainActivity main;

    private MainActivity memberTab() {
        MainActivity main = launch(MainActivity.class, null);
        tapText(main, "会员中心");
        return main;
    }

    /** The user leaves the screen and comes back to it. */
    private static void reenter(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        idle();
    }

    /** Buys from the member tab; the pay sheet's answer is awaited, then the user comes back. */
    private Activity buy(final PayAnswers answers) {
        loginAs("o_t_member_" + System.nanoTime());
        reloadProfile();
        main = memberTab();
        tapText(main, "立即开通");
        Activity buy = follow(main);
        EventBus.getDefault().register(answers);
        tapText(buy, "立即开通");
        await("the pay answer", new Condition() {
            @Override
            public boolean holds() {
                return !answers.paid.isEmpty();
            }
        });
        EventBus.getDefault().unregister(answers);
        reenter(buy);
        return buy;
    }

    // J21: the member tab logged out and logged in.
    @Test
    public void memberTabAsGuestGatesBuyingAndAsUserOpensTheBuyScreen() {
        MainActivity main = memberTab();
        assertTrue(texts(main), texts(main).startsWith("[游客][普通用户][立即加入][成为会员可多赚][362.36元]"));
        tapText(main, "查看会员说明");
        assertEquals(PX5WebBrowserActivity.class, follow(main).getClass());
        tapText(main, "立即开通");
        assertTrue(texts(main).contains("[微信登录]"));
        loginAs("o_t_member_" + System.nanoTime());
        main = memberTab();
        assertTrue(texts(main), texts(main).startsWith("[用户o_t_member_"));
        tapText(main, "立即加入");
        assertTrue(texts(follow(main)).startsWith("[开通会员][会员特权]"));
    }

    // J64: the pay stand-in answers unpaid and nothing is granted.
    @Test
    public void buyingAsksForPayParametersAndAnUnpaidAnswerGrantsNothing() {
        PayAnswers answers = new PayAnswers();
        Activity buy = buy(answers);
        assertEquals("[false]", answers.paid.toString());
        assertFalse(texts(buy).contains("恭喜成为会员"));
        assertFalse(buy.isFinishing());
    }

    // J65, J21: a paid answer shows the membership-granted popup; the member tab's refresh then shows VIP.
    @Test
    public void aPaidAnswerShowsTheMembershipGrantedPopupAndTheMemberTabTurnsVip() {
        WXPayApi.setAnswerPaidForTest(true);
        Activity buy = buy(new PayAnswers());
        assertTrue(texts(buy), texts(buy).matches(
                ".*\\[恭喜成为会员]\\[用户o_t_member_\\d+]\\[会员有效期至 \\d{4}-\\d\\d-\\d\\d]\\[确定]"));
        tapText(buy, "确定");
        assertTrue(buy.isFinishing());
        reenter(main);
        await("the VIP card", () -> texts(main).contains("[会员已多赚]"));
        reenter(main);
        assertTrue(texts(main), texts(main).matches("\\[用户o_t_member_\\d+]\\[黄金会员，有效期至 "
                + LocalDate.now().plusYears(1) + "]\\[会员已多赚]\\[0.00元].*"));
        assertEquals(View.GONE, main.findViewById(R.id.cd_buy).getVisibility());
    }
}
