// Stand-in for the UMeng social SDK's share answer (sign-in/share service, not rebuilt).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    /**
     * The library's listener also has onStart, called before sharing begins.
     */
    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);

}
