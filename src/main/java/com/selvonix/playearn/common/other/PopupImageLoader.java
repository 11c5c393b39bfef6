package com.selvonix.playearn.common.other;

import android.widget.ImageView;

import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.selvonix.library.glide.ImageManager;
import com.selvonix.playearn.R;

/**
 * Image loader of the XPopup image viewer; an item's toString() is its URL.
 */
public class PopupImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        // toString() on a null item throws NullPointerException, so every item must be non-null.
        ImageManager.create(imageView).loadImage(uri.toString(), R.drawable.image_placeholder);
    }
}
