/*
 * Lets the game SDK load each image URL into its ImageView through the app's ImageManager, passing
 * along the SDK's placeholder resource.
 */
package com.selvonix.playearn.module.main.game;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.IImageLoader;
import com.selvonix.library.glide.ImageManager;

public class GameImageLoader implements IImageLoader {

    @Override
    public void loadImage(Context context, String url, ImageView imageView, int placeholderResId) {
        ImageManager.create(imageView)
                .loadImage(url, placeholderResId);
    }
}
