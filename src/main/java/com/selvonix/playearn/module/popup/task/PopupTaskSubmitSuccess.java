/*
 * Shows a submit-success popup that counts down for six seconds and then acts as if its back
 * button was pressed. onCreate starts the timer and wires the back button. The button and the
 * timer's finish both go through onBackClicked, which reports the button id to the callback and
 * dismisses. onDismiss stops the timer so it cannot tick or finish after the popup is gone.
 */
package com.selvonix.playearn.module.popup.task;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;

import com.selvonix.playearn.R;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.module.popup.callback.PopupCallback;
import com.lxj.xpopup.core.CenterPopupView;

public class PopupTaskSubmitSuccess extends CenterPopupView {
    /**
     * Assigned only in startCountdown during onCreate, so it is null if the popup is dismissed
     * before being created.
     */
    private CountdownTimer countdownTimer;
    private PopupCallback  callback;
    public PopupTaskSubmitSuccess(@NonNull Context context, PopupCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        startCountdown();
        PUiUtils.setViewOnClickListener(findViewById(R.id.tx_submit_back), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClicked();
            }
        });
    }

    @Override
    protected void onDismiss() {
        try{
            // Any Throwable, including a null timer, is swallowed so that super.onDismiss() still
            // runs.
            countdownTimer.cancel();
        }catch (Throwable e){

        }
        super.onDismiss();
    }

    private void startCountdown(){
        // Counts down 6000 ms with a tick every 900 ms; each tick rewrites the seconds label.
        countdownTimer = new CountdownTimer(6000L,
                900L);
        countdownTimer.start();
    }
    private void updateTimerText(long millisUntilFinished){
        String timerText =  PUtils.getString(getContext(),
                R.string.tx_task_submit_go_timer_tip1, (int)(millisUntilFinished/1000f));
        PUiUtils.setTextViewText(findViewById(R.id.tx_timer),
                timerText);
    }
    private class CountdownTimer extends CountDownTimer{
        public CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            updateTimerText(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Timing out takes the same path as tapping back, so the callback sees
            // onViewClick(R.id.tx_submit_back) in both cases and cannot tell them apart.
            onBackClicked();
        }
    }

    private void onBackClicked(){
        if(callback!=null){
            callback.onViewClick(R.id.tx_submit_back);
        }
        dismiss();
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_task_submit_success;
    }
}
