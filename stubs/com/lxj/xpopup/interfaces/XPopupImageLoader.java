// Stand-in for XPopup's XPopupImageLoader: the app loads the image viewer's pictures.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);
}
