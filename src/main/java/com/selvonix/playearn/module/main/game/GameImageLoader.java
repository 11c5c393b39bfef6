package com.selvonix.playearn.module.main.game;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.h;
import com.selvonix.library.glide.ImageManager;

public class GameImageLoader implements h {

    @Override
    public void a(Context context, String url, ImageView imageView, int placeholderResId) {
        ImageManager.create(imageView)
                .loadImage(url, placeholderResId);
    }
}
