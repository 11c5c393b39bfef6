package com.selvonix.library.glide;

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
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderResId).into(imageView);
    }

}
