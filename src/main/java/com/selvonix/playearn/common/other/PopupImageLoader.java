package com.selvonix.playearn.common.other;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.selvonix.library.glide.ImageManager;
import com.selvonix.playearn.R;

import java.io.File;

/**
 * Image loader of the XPopup image viewer; an item's toString() is its URL.
 */
public class PopupImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        ImageManager.create(imageView).loadImage(uri.toString(), R.drawable.image_placeholder);
    }

    /**
     * The downloaded file for saving the image, or null when the download fails.
     */
    @Override
    public File getImageFile(Context context, Object uri) {
        try {
            return Glide.with(context).load(uri.toString()).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            return null;
        }
    }
}
