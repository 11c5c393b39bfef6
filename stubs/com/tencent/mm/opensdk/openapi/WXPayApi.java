// Stand-in for the WeChat pay SDK (billing service, not rebuilt): every pay request is answered
// unpaid, as if the user cancelled, unless a test has called setAnswerPaidForTest(true).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class WXPayApi {

    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    public interface PayCallback {
        void onResp(int errCode);
    }

    private static volatile boolean answerPaid;

    public static void setAnswerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /**
     * Opens the pay sheet for a prepared order (appid, partnerid, prepayid, package, noncestr,
     * timestamp, sign); the answer comes on the main thread.
     */
    public static void pay(Context context, Map<String, String> order, final PayCallback callback) {
        final int errCode = answerPaid ? ERR_OK : ERR_USER_CANCEL;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResp(errCode);
            }
        });
    }

}
