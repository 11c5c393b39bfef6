/*
 * Lets the banner library show each image through the app's ImageManager, with image_placeholder
 * as the placeholder.
 */
package com.selvonix.playearn.common.other;

import android.content.Context;
import android.widget.ImageView;

import com.selvonix.library.glide.ImageManager;
import com.selvonix.playearn.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the home banner's image URLs through Glide.
 */
public class BannerGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The cast needs every banner item to be a String; an item of any other type throws
        // ClassCastException.
        ImageManager.create(imageView).loadImage((String) path, R.drawable.image_placeholder);
    }
}
