// Stand-in for the game platform SDK's image loader interface (obfuscated), which the app implements.
package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

public interface h {
    void a(Context context, String url, ImageView imageView, int placeholderResId);
}
