// Stand-in for the WeChat pay SDK (billing service, not rebuilt): every pay request is answered
// unpaid, as if the user cancelled, unless a test has called setAnswerPaidForTest(true). A paid
// answer first sends WeChat pay's notify for the order's prepayid (POST /pay/notify) to the pay
// server at the system property playearn.server, when set, as WeChat's server would.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WXPayApi {

    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    public interface PayCallback {
        void onResp(int errCode);
    }

    private static volatile boolean answerPaid;
    private static final OkHttpClient client = new OkHttpClient();

    public static void setAnswerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /**
     * Opens the pay sheet for a prepared order (appid, partnerid, prepayid, package, noncestr,
     * timestamp, sign); the answer comes on the main thread, after the notify was answered.
     */
    public static void pay(Context context, Map<String, String> order, final PayCallback callback) {
        final int errCode = answerPaid ? ERR_OK : ERR_USER_CANCEL;
        final Handler main = new Handler(Looper.getMainLooper());
        final Runnable answer = new Runnable() {
            @Override
            public void run() {
                callback.onResp(errCode);
            }
        };
        String server = System.getProperty("playearn.server");
        if (errCode != ERR_OK || server == null) {
            main.post(answer);
            return;
        }
        FormBody notify = new FormBody.Builder().add("prepayid", order.get("prepayid")).add("result_code", "SUCCESS").build();
        // WeChat sends a signed XML notify, in no fixed order with the app's answer; here a form
        // notify always goes first.
        client.newCall(new Request.Builder().url(server + "/pay/notify").post(notify).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(answer);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                main.post(answer);
            }
        });
    }

}
