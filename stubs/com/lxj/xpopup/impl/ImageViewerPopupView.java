// Stand-in for XPopup's ImageViewerPopupView: full-screen pictures on black, swiped in a
// ViewPager from the given position, with an "n/total" line; a tap closes it. The app's
// XPopupImageLoader loads each picture.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

public class ImageViewerPopupView extends BasePopupView {

    private final int position;
    private final List<Object> urls;
    private final XPopupImageLoader loader;

    public ImageViewerPopupView(Context context, int position, List<Object> urls, XPopupImageLoader loader) {
        super(context);
        this.position = position;
        this.urls = urls;
        this.loader = loader;
    }

    @Override
    protected LayoutParams getContainerParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Context context = getContext();
        popupContainer.setBackgroundColor(0xFF000000);
        final TextView indicator = Ui.text(context, "", 16, 0xFFFFFFFF);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                // The page is a plain ImageView with no pinch zoom, unlike XPopup's image viewer,
                // whose pages are zoomable PhotoViews.
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                container.addView(image);
                loader.loadImage(index, urls.get(index), image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                indicator.setText((index + 1) + "/" + urls.size());
            }
        });
        pager.setCurrentItem(position);
        indicator.setText((position + 1) + "/" + urls.size());
        popupContainer.addView(pager);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = Ui.dp(context, 30);
        popupContainer.addView(indicator, params);
    }
}
