package com.selvonix.playearn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.module.bindMobilePhone.BindMobilePhoneActivity;
import com.selvonix.playearn.module.buyMember.BuyMemberActivity;
import com.selvonix.playearn.module.mine.account.MineAccountActivity;
import com.selvonix.playearn.utils.ActivityNavigator;
import com.tencent.mm.opensdk.openapi.WXPayApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import backend.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewerTaskTest extends AppTest {

    private Activity overview(String openId, int done) {
        loginAs(openId);
        Activity screen = open(ActivityNavigator::startNewerTask);
        await("the newcomer tasks", () -> texts(screen).contains("[开通会员]") && texts(screen).contains("[已完成 " + done + "/5]"));
        return screen;
    }

    private Activity overview() {
        return overview("o_t_newer_" + System.nanoTime(), 0);
    }

    /** Task 1: binds a new phone number with the code the server sent, then comes back. */
    private void bindPhone(Activity screen) {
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
    }

    /** Task 2: grabs task 103, submits it with an uploaded gallery photo and waits out its audit. */
    private void approvedTask() throws IOException {
        Activity detail = open(host -> ActivityNavigator.startTaskDetailRegister(host, "103"));
        await("the detail", () -> texts(detail).contains("[领取任务，赚1.5元]"));
        tap(detail, R.id.tx_task_detail_get);
        tap(detail, R.id.tx_ok);
        await("the grab", () -> texts(detail).contains("[提交任务，赚1.5元]"));
        tap(detail, R.id.tx_task_detail_get);
        Activity form = follow(detail);
        ViewGroup rows = form.findViewById(R.id.ll_task_input);
        await("the form", () -> rows.getChildCount() == 2);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edit_right)).setText("me@example.com");
        ((EditText) rows.getChildAt(1).findViewById(R.id.edit_right)).setText("书架上有这本书");
        GridView images = form.findViewById(R.id.gd_images);
        images.performItemClick(images.getChildAt(0), 0, 0);
        tapText(form, "从相册选择");
        File proof = new File(form.getCacheDir(), "proof.png");
        Files.write(proof.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(proof)));
        await("the upload", () -> images.getCount() == 2);
        tap(form, R.id.tx_submit);
        await("the submit", () -> texts(form).contains("[提交成功]"));
        long submitted = System.currentTimeMillis();
        await("the audit", () -> System.currentTimeMillis() > submitted + 5500);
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
        bindPhone(screen);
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

    @Test // J69: with all five tasks done the envelope is claimed, and only once
    @Config(qualifiers = "h1000dp")
    public void allTasksDoneLetTheEnvelopeBeClaimedOnce() throws IOException {
        loginAs("o_erin");
        LoginManager.getInstance().clearSession();
        Activity screen = overview("o_dave", 1);
        bindPhone(screen);
        approvedTask();
        reloadProfile();
        tapText(screen, "首次兑换");
        Activity account = follow(screen);
        ((EditText) account.findViewById(R.id.edit_wechat_jin_e)).setText("0.5");
        tap(account, R.id.tx_submit);
        awaitToast("兑换成功");
        WXPayApi.setAnswerPaidForTest(true);
        tapText(screen, "开通会员");
        Activity buy = follow(screen);
        MembershipTest.PayAnswers answers = new MembershipTest.PayAnswers();
        EventBus.getDefault().register(answers);
        tapText(buy, "立即开通");
        await("the pay answer", () -> !answers.paid.isEmpty());
        EventBus.getDefault().unregister(answers);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        await("every task done", () -> texts(screen).contains("[任务进度 5/5]"));
        tap(screen, R.id.view_get_red_envelopes);
        await("the envelope", () -> texts(screen).contains("[1.88元]"));
        assertEquals(View.GONE, screen.findViewById(R.id.img_redpot).getVisibility());
        tap(screen, R.id.view_get_red_envelopes);
        awaitToast("红包已领取 错误码:112.");
    }
}
