// Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout 2.1.2, not served): a row of
// icon + title tabs that switches fragments in a container. No XML attributes are read.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabSelectListener listener;
    private int currentTab;
    private int textSelectColor = 0xFFFF5301;
    private int textUnselectColor = 0xFF999999;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * An empty tab list is accepted here and simply shows no tabs, while the library's setTabData
     * throws IllegalStateException when the list is null or empty.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity activity, int containerId, ArrayList<Fragment> fragments) {
        this.tabs = tabEntities;
        this.fragments = fragments;
        this.fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerId, fragment).hide(fragment);
        }
        transaction.commit();
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabEntities.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setText(tabEntities.get(i).getTabTitle());
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) listener.onTabReselect(position);
                        return;
                    }
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(currentTab);
    }

    /**
     * This method is private here, so the app cannot switch tabs from code, while the library's
     * setCurrentTab is public.
     */
    private void setCurrentTab(int position) {
        currentTab = position;
        if (fragmentManager != null && !fragments.isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == position) transaction.show(fragments.get(i));
                else transaction.hide(fragments.get(i));
            }
            transaction.commit();
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == currentTab;
            CustomTabEntity entity = tabs.get(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? textSelectColor : textUnselectColor);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setTextSelectColor(int color) {
        this.textSelectColor = color;
        updateTabs();
    }
}
