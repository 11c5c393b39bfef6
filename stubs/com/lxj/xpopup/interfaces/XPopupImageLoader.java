package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/** Stand-in for XPopup's XPopupImageLoader: the app loads the image viewer's pictures. */
public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);

    /** XPopup uses it to save a picture; the image viewer here has no save button. */
    File getImageFile(Context context, Object uri);
}
