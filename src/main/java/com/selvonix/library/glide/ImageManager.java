package com.selvonix.library.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images into a view through Glide: ImageManager.create(view).loadImage(url, placeholder).
 */
public class ImageManager {

    private final ImageView imageView;

    private ImageManager(ImageView imageView) {
        this.imageView = imageView;
    }

    public static ImageManager create(ImageView imageView) {
        return new ImageManager(imageView);
    }

    /**
     * The placeholder (a drawable or colour resource) shows while loading and when the url is
     * empty or fails.
     */
    public void loadImage(String url, int placeholderResId) {
        Context context = imageView.getContext();
        // An answer may arrive after the screen is gone; Glide refuses a destroyed activity.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // Glide.with(context) ties the request to the activity's lifecycle, so it stops when the
        // screen does.
        Glide.with(context).load(url).placeholder(placeholderResId).into(imageView);
    }

}
