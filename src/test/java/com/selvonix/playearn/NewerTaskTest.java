/*
 * Tests the newcomer task screen: how it shows tasks, where each task row leads, claiming a task's
 * reward, and the red envelope that needs every task done. The overview helper logs a user in,
 * opens the screen and waits until the member row and the expected done count are both shown. The
 * other helpers do a task outside the screen, either by binding a phone through its own screen or
 * by submitting an order that is then audited. The tests share the app and backend state set up by
 * AppTest.
 */
package com.selvonix.playearn;

import android.app.Activity;
import android.view.View;

import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.module.bindMobilePhone.BindMobilePhoneActivity;
import com.selvonix.playearn.module.buyMember.BuyMemberActivity;
import com.selvonix.playearn.module.mine.account.MineAccountActivity;
import com.selvonix.playearn.utils.ActivityNavigator;
import com.tencent.mm.opensdk.openapi.WXPayApi;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NewerTaskTest extends AppTest {

    private Activity overview(String openId, int done) {
        loginAs(openId);
        Activity screen = open(ActivityNavigator::startNewerTask);
        // The done count is part of the wait, so the screen has loaded this user's progress and
        // not just laid out its rows.
        await("the newcomer tasks", () -> texts(screen).contains("[开通会员]") && texts(screen).contains("[已完成 " + done + "/5]"));
        return screen;
    }

    private Activity overview() {
        // A nanoTime-based open id gives a new user on each run, so no task is done yet and the
        // expected count is 0.
        return overview("o_t_newer_" + System.nanoTime(), 0);
    }

    /** Task 1: binds a new phone number, then comes back. */
    private void bindPhone(Activity screen) {
        tapText(screen, "绑定手机号");
        bindNewPhone(follow(screen));
        // Coming back to the overview lets it show the bound phone before the caller checks for
        // the reward.
        reenter(screen);
    }

    /** Task 2: an order of task 103, its proof in the object store, submitted and then audited. */
    private static void approvedTask() throws IOException {
        // The proof goes into the store before the order, so the proof path named in the
        // submission already exists when it is audited.
        putObject("/play-zhuan/taskcomplete/103/proof.png", new byte[]{1, 2, 3, 4});
        submitOrder("103", "[{\"id\":\"d1\",\"value\":\"me@example.com\"},{\"id\":\"d2\",\"value\":\"书架上有这本书\"}]",
                "/taskcomplete/103/proof.png");
        // Runs 5.5 seconds past now so the audit has landed before the caller goes on.
        runUntil(System.currentTimeMillis() + 5500);
    }

    @Test // J66, J67: the overview, and each task starts where it is done
    public void overviewStartsEachTask() {
        Activity screen = overview();
        String page = texts(screen);
        // A new user sees the phone row at 0.5 yuan with its go button, progress 0/5, and a 99
        // yuan figure.
        assertTrue(page, page.contains("[新手任务]") && page.contains("[绑定手机号][0.5元][完成可得0.5元][去完成]")
                && page.contains("[任务进度 0/5]") && page.contains("[99元]"));
        tapText(screen, "绑定手机号");
        started(screen, BindMobilePhoneActivity.class);
        tapText(screen, "首次兑换");
        started(screen, MineAccountActivity.class);
        tapText(screen, "开通会员");
        started(screen, BuyMemberActivity.class);
        // Inviting a friend opens the WeChat share option on the overview itself instead of
        // starting a screen.
        tapText(screen, "邀请一位好友");
        assertTrue(texts(screen).contains("[" + screen.getString(R.string.lb_share_wechat) + "]"));
        tapText(screen, "完成一个任务");
        // Completing a task gives a hint toast and closes the overview instead of opening a task.
        assertEquals("去选择完成任务吧!", lastToast());
        assertTrue(screen.isFinishing());
    }

    @Test // J68, J69: a done task's reward is claimed once; the envelope waits for all tasks
    public void doneTaskRewardIsClaimedOnceAndTheEnvelopeWaits() {
        Activity screen = overview();
        bindPhone(screen);
        await("the reward", () -> texts(screen).contains("[绑定手机号][0.5元][完成可得0.5元][领取]"));
        tapText(screen, "领取");
        await("the claim", () -> {
            // Each poll moves the clock 100 ms so the claim request can finish.
            advance(100);
            return texts(screen).contains("[绑定手机号][0.5元][完成可得0.5元][已领取]");
        });
        assertFalse(texts(screen).contains("[领取]"));
        // After one claim, the balance is 0.50, both counters read 1/5, and 0.5 yuan is earned.
        assertTrue(texts(screen).contains("[0.50][已完成 1/5][任务进度 1/5][已完成任务可得 0.5元]"));
        tap(screen, R.id.view_get_red_envelopes);
        // With 1 of 5 tasks done, the envelope is refused with a toast.
        assertEquals("要完成所有新手任务才能领取红包哦.", lastToast());
    }

    @Test // J69: with all five tasks done the envelope is claimed, and only once
    public void allTasksDoneLetTheEnvelopeBeClaimedOnce() throws IOException {
        loginAs("o_erin");
        LoginManager.getInstance().clearSession();
        // This user starts with one task already done on the backend, so the overview waits for
        // 1/5.
        Activity screen = overview("o_dave", 1);
        bindPhone(screen);
        approvedTask();
        reloadProfile();
        tapText(screen, "首次兑换");
        Activity account = follow(screen);
        // Exchanging 0.5 yuan completes the first-exchange task.
        type(account, R.id.edit_wechat_jin_e, "0.5");
        tap(account, R.id.tx_submit);
        awaitToast("兑换成功");
        // WeChat Pay answers paid, so the member purchase completes.
        WXPayApi.setAnswerPaidForTest(true);
        tapText(screen, "开通会员");
        pay(follow(screen));
        reenter(screen);
        await("every task done", () -> texts(screen).contains("[任务进度 5/5]"));
        tap(screen, R.id.view_get_red_envelopes);
        await("the envelope", () -> texts(screen).contains("[1.88元]"));
        // The red dot on the envelope hides once it is claimed.
        assertEquals(View.GONE, screen.findViewById(R.id.img_redpot).getVisibility());
        tap(screen, R.id.view_get_red_envelopes);
        // A second claim is refused with error code 112.
        awaitToast("红包已领取 错误码:112.");
    }
}
