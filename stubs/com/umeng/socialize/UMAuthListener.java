// Stand-in for the UMeng social SDK's sign-in answer (sign-in/share service, not rebuilt).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * The library's methods also take an int action, and it adds onStart.
 */
public interface UMAuthListener {

    /**
     * data holds "openid", "unionid" and "access_token".
     */
    void onComplete(SHARE_MEDIA platform, Map<String, String> data);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);

}
