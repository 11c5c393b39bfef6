// Stand-in for the Pangle (bytedance) ad SDK's entry point: init accepts the config and no ad is shown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static void init(Context context, TTAdConfig config) {
    }
}
