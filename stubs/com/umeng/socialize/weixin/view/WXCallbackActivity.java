// Stand-in for the UMeng social SDK's WeChat callback screen (sign-in/share service, not rebuilt).
// WeChat would return its answer to the app's wxapi.WXEntryActivity; here no WeChat app answers,
// so the screen closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library's screen first hands WeChat's answer to the SDK.
        finish();
    }

}
