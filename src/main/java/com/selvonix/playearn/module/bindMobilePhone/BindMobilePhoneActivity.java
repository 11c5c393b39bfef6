/*
 * Binds a phone number to the account in two steps. requestSmsCode checks the number, starts a
 * 30-second countdown on the send button and asks BindPhonePresenter for an SMS code. submitBind
 * then sends the number and code to requestBind. The presenter reports through the four
 * BindPhoneView callbacks, which toast the result; a successful bind closes the screen.
 * smsCounting blocks a second send while the countdown runs, and onDestroy stops the timer.
 */
package com.selvonix.playearn.module.bindMobilePhone;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.activity.CBaseActivity;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataBindPhone;
import com.selvonix.playearn.bean.response.ResponseDataBindPhoneSms;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;
import com.ruffian.library.widget.RTextView;

public class BindMobilePhoneActivity extends CBaseActivity implements BindPhoneView {
    /**
     * The running countdown; null when none has been started or after cancelCountDown.
     */
    private SmsCountDownTimer timer;
    /**
     * True from startCountDown until the timer finishes or is cancelled; while true, taps on the
     * send button only show a toast.
     */
    private boolean smsCounting;

    private EditText phoneEdit;
    private EditText smsEdit;
    private RTextView sendSmsView;

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        phoneEdit = findViewById(R.id.edit_phone);
        smsEdit = findViewById(R.id.edit_sms);
        sendSmsView = findViewById(R.id.tx_send_sms);
        smsCounting = false;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    protected BindPhonePresenter newPresenter() {
        return new BindPhonePresenter(this);
    }

    @Override
    protected void initEventListener() {
        sendSmsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestSmsCode();
            }
        });
        setViewClickListener(R.id.tx_bind_phone_submit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitBind();
            }
        });
    }

    private void requestSmsCode() {
        String mobile = PUiUtils.getBaTextViewText(BindMobilePhoneActivity.this, R.id.edit_phone);
        // isMobileSimple checks only the shape of the number, so a well-formed number that is not
        // in use passes here and the server decides.
        if (StringUtils.isEmpty(mobile) || !RegexUtils.isMobileSimple(mobile)) {
            ToastUtils.showShort(R.string.tx_input_right_phone_number);
            return;
        }
        if (smsCounting) {
            ToastUtils.showShort(R.string.tx_bind_phone_send_toast);
        } else {
            // The countdown starts before the request is sent, so a failed SMS request still keeps
            // the button blocked until the 30 seconds run out; onSmsError does not reset it.
            startCountDown();
            ((BindPhonePresenter) getPresenter()).requestSms(mobile);
        }
    }

    private void submitBind() {
        // A bind is only sent after an SMS request has succeeded. A later failed SMS request
        // clears the stored result, so the user must get a new code first.
        if (((BindPhonePresenter) getPresenter()).getSmsResponse() == null) {
            ToastUtils.showShort("获取验证码失败, 请确认该手机是否已经被绑定.");
            return;
        }
        // The number is read again here and is not rechecked against the pattern; a number edited
        // after the code was sent goes to the server as typed.
        String mobile = phoneEdit.getText().toString();
        String sms = smsEdit.getText().toString();
        if (StringUtils.isEmpty(mobile) || StringUtils.isEmpty(sms)) {
            ToastUtils.showShort(R.string.tx_input_right_phone_number_1);
            return;
        }
        ((BindPhonePresenter) getPresenter()).requestBind(mobile, sms);
    }

    private void startCountDown() {
        // Cancels any earlier timer first, so two timers never write the button text at the same
        // time.
        cancelCountDown();
        // 30000 ms in total, ticking every 900 ms. Ticking faster than once a second keeps the
        // whole-second label from skipping values: 29100 ms shows 29 and the next tick, at 28200
        // ms, shows 28.
        timer = new SmsCountDownTimer(30 * 1000, 900);
        timer.start();
        smsCounting = true;
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its onTick cannot write to sendSmsView after the activity is
        // destroyed.
        cancelCountDown();
        super.onDestroy();
    }

    private void cancelCountDown() {
        // Cleared before the null check, so the send button is unblocked even when no timer
        // exists.
        this.smsCounting = false;
        if (timer == null) {
            return;
        }
        try {
            timer.cancel();
            timer = null;
        } catch (Throwable tr) {
        }
    }

    private void resetSendText() {
        sendSmsView.setText(R.string.tx_bind_phone_send_sms);
    }


    private void updateCountText(long time) {
        // Integer division drops the fraction: 29100 ms becomes the text "29".
        String timeStr = PUtils.getString(BindMobilePhoneActivity.this, R.string.tx_bind_phone_send_sms_tip, (time / 1000) + "");
        sendSmsView.setText(timeStr);
    }

    @Override
    protected String getTitleToolbar() {
        return getString(R.string.tx_bind_phone_title);
    }

    private class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            BindMobilePhoneActivity.this.smsCounting = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            updateCountText(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            resetSendText();
            BindMobilePhoneActivity.this.smsCounting = false;
        }
    }

    @Override
    public void onSmsSuccess(ResponseDataBindPhoneSms data) {
        ToastUtils.showShort("验证码成功发送");
    }

    @Override
    public void onBindSuccess(ResponseDataBindPhone data) {
        ToastUtils.showShort("成功绑定手机");
        // Closes the screen only on success; after a bind error the user stays with the entered
        // values.
        finish();
    }

    @Override
    public void onSmsError(String error) {
        // An empty or null message means neither the server nor the exception gave text, so a
        // fixed fallback is shown.
        ToastUtils.showShort(StringUtils.isEmpty(error) ? "获取验证码失败, 请稍候重试" : error);
    }

    @Override
    public void onBindError(String error) {
        ToastUtils.showShort(StringUtils.isEmpty(error) ? "绑定手机失败, 请稍候重试" : error);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_bind_mobile_phone;
    }
}
