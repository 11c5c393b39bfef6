// Stand-in for Banner's ImageLoaderInterface (com.youth.banner 1.4.10, not served): makes a page's
// view and loads one image into it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
