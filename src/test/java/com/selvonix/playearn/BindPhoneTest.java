/*
 * Walks the bind-phone screen through one accepted bind and through its refusals: the local number
 * checks, the resend countdown and a wrong code. Each test logs in as a new WeChat user with a
 * time-based openid and opens the screen from a bare host, so no earlier bind is seen.
 */
package com.selvonix.playearn;

import android.app.Activity;
import android.widget.TextView;

import com.selvonix.playearn.utils.ActivityNavigator;

import org.junit.Test;

import backend.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J62, J63: request an SMS code, then bind the phone with it. */
public class BindPhoneTest extends AppTest {

    private Activity bindScreen() {
        loginAs("o_t_phone_" + System.nanoTime());
        return open(ActivityNavigator::startBindMobilePhone);
    }

    // J62, J63: the code the backend issued binds the phone.
    @Test
    public void bindsThePhoneWithTheIssuedCode() {
        Activity screen = bindScreen();
        bindNewPhone(screen);
        assertTrue(screen.isFinishing());
    }

    // J62, J63: the number, countdown and code checks.
    @Test
    public void badNumbersEarlyBindsRepeatedRequestsAndWrongCodesAreRefused() {
        Activity screen = bindScreen();
        tap(screen, R.id.tx_send_sms);
        assertEquals("请输入正确的手机号", lastToast());
        // A ten-digit number gets the same refusal as an empty one.
        type(screen, R.id.edit_phone, "2380000000");
        tap(screen, R.id.tx_send_sms);
        assertEquals("请输入正确的手机号", lastToast());
        tap(screen, R.id.tx_bind_phone_submit);
        assertEquals("获取验证码失败, 请确认该手机是否已经被绑定.", lastToast());
        String phone = newPhone();
        type(screen, R.id.edit_phone, phone);
        tap(screen, R.id.tx_send_sms);
        awaitToast("验证码成功发送");
        assertEquals("30秒后重发", ((TextView) screen.findViewById(R.id.tx_send_sms)).getText().toString());
        tap(screen, R.id.tx_send_sms);
        assertEquals("验证码已发送，请稍后再试", lastToast());
        // Advancing 30 s of main-looper time ends the countdown and restores the button's text.
        advance(30000);
        assertEquals("获取验证码", ((TextView) screen.findViewById(R.id.tx_send_sms)).getText().toString());
        String code = TestBackend.get().lastSmsCode(phone);
        // The guess keeps the first five characters of the issued code and replaces the sixth:
        // 123450 becomes 123451, and 123457 becomes 123450.
        type(screen, R.id.edit_sms, code.substring(0, 5) + (code.endsWith("0") ? "1" : "0"));
        tap(screen, R.id.tx_bind_phone_submit);
        awaitToast("验证码错误或已过期 错误码:109.");
        assertFalse(screen.isFinishing());
    }
}
