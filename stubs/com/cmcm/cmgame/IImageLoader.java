// Stand-in for the game platform SDK's image loader interface, which the app implements.
package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

public interface IImageLoader {
    void loadImage(Context context, String url, ImageView imageView, int placeholderResId);
}
