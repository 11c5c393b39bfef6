package com.selvonix.playearn;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.selvonix.playearn.module.bindMobilePhone.BindMobilePhoneActivity;
import com.selvonix.playearn.module.buyMember.BuyMemberActivity;
import com.selvonix.playearn.module.mine.account.MineAccountActivity;
import com.selvonix.playearn.utils.ActivityNavigator;

import org.junit.Test;

import backend.TestBackend;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewerTaskTest extends AppTest {

    private Activity overview() {
        loginAs("o_t_newer_" + System.nanoTime());
        Activity screen = open(ActivityNavigator::startNewerTask);
        await("the newcomer tasks", () -> texts(screen).contains("[开通会员]") && texts(screen).contains("[已完成 0/5]"));
        return screen;
    }

    private static void assertStarts(Activity screen, String row, Class<?> next) {
        tapText(screen, row);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
    }

    @Test // J66, J67: the overview, and each task starts where it is done
    public void overviewStartsEachTask() {
        Activity screen = overview();
        String page = texts(screen);
        assertTrue(page, page.contains("[新手任务]") && page.contains("[绑定手机号][0.5元][完成可得0.5元][去完成]")
                && page.contains("[任务进度 0/5]") && page.contains("[99元]"));
        assertStarts(screen, "绑定手机号", BindMobilePhoneActivity.class);
        assertStarts(screen, "首次兑换", MineAccountActivity.class);
        assertStarts(screen, "开通会员", BuyMemberActivity.class);
        tapText(screen, "邀请一位好友");
        assertTrue(texts(screen).contains("[" + screen.getString(R.string.lb_share_wechat) + "]"));
        tapText(screen, "完成一个任务");
        assertEquals("去选择完成任务吧!", lastToast());
        assertTrue(screen.isFinishing());
    }

    @Test // J68, J69: a done task's reward is claimed once; the envelope waits for all tasks
    public void doneTaskRewardIsClaimedOnceAndTheEnvelopeWaits() {
        Activity screen = overview();
        tapText(screen, "绑定手机号");
        Activity bind = follow(screen);
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        ((EditText) bind.findViewById(R.id.edit_phone)).setText(phone);
        tap(bind, R.id.tx_send_sms);
        await("the code", () -> "验证码成功发送".equals(lastToast()));
        ((EditText) bind.findViewById(R.id.edit_sms)).setText(TestBackend.get().lastSmsCode(phone));
        tap(bind, R.id.tx_bind_phone_submit);
        await("the bind", bind::isFinishing);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        await("the reward", () -> texts(screen).contains("[绑定手机号][0.5元][完成可得0.5元][领取]"));
        tapText(screen, "领取");
        await("the claim", () -> {
            advance(100);
            return texts(screen).contains("[绑定手机号][0.5元][完成可得0.5元][已领取]");
        });
        assertFalse(texts(screen).contains("[领取]"));
        assertTrue(texts(screen).contains("[0.50][已完成 1/5][任务进度 1/5][已完成任务可得 0.5元]"));
        tap(screen, R.id.view_get_red_envelopes);
        assertEquals("要完成所有新手任务才能领取红包哦.", lastToast());
    }
}
