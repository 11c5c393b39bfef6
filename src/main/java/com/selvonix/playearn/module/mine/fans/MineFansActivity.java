/*
 * Shows the user's fans on two swipeable tabs, one per fans level. initViewData looks up the pager
 * and tab strip, then initFansTabs builds the titles and one detail fragment per title. Each
 * fragment gets its level through the "keyBundleFansLevel" argument. The inner pager adapter reads
 * the activity's two lists directly, and the tab strip is tied to the pager after that.
 * createPresenter delegates to newPresenter, which returns null here.
 */
package com.selvonix.playearn.module.mine.fans;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.activity.CBaseActivity;
import com.selvonix.playearn.R;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.module.mine.fans.fragment.MineFansDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class MineFansActivity extends CBaseActivity implements MineFansView {

    /**
     * Holds one fragment per tab, in the same order as pageTitles; the pager adapter reads this
     * list directly.
     */
    private List<Fragment> fansFragments;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Holds the tab titles, indexed like fansFragments; it stays null until initFansTabs runs.
     */
    private String[] pageTitles = null;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.fl_view_pager);
        tabLayout = findViewById(R.id.sl_mine_task_type);
        initFansTabs();
    }

    @Override
    protected void initEventListener() {

    }

    @Override
    protected String getTitleToolbar() {
        return PUtils.getString(this, R.string.tx_mine_fans_title);
    }

    private void initFansTabs() {
        pageTitles = new String[] {
                PUtils.getString(this, R.string.tx_mine_fans_type_1),
                PUtils.getString(this, R.string.tx_mine_fans_type_2)
        };

        // The list is created lazily and cleared, so a repeated call rebuilds the pages instead of
        // appending duplicates.
        if (fansFragments == null) fansFragments = new ArrayList<>();
        fansFragments.clear();

        for (int i = 0; i < pageTitles.length; i++) {
            Bundle bundle = new Bundle();
            // Tab 0 gets level 1 and tab 1 gets level 2; any extra title would fall back to level
            // 1.
            switch (i) {
                case 0:
                    // This key must match the one MineFansDetailFragment reads in initViewData, or
                    // the fragment defaults to level 1.
                    bundle.putString("keyBundleFansLevel", MineFansDetailFragment.FANS_LEVEL_1);
                    break;
                case 1:
                    bundle.putString("keyBundleFansLevel", MineFansDetailFragment.FANS_LEVEL_2);
                    break;
                default:
                    bundle.putString("keyBundleFansLevel", MineFansDetailFragment.FANS_LEVEL_1);
                    break;
            }
            MineFansDetailFragment fragment = new MineFansDetailFragment();
            fragment.setArguments(bundle);
            fansFragments.add(fragment);
        }

        // The adapter is set only after the fragment list is filled, because getCount reads its
        // size. setViewPager then takes its tabs from the adapter's page titles.
        MineFansPagerAdapter adapter = new MineFansPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);
    }

    protected MineFansPresenter newPresenter() {
        return null;
    }

    /**
     * Count, titles and pages all come from the activity's fields. Position 0 maps to the first
     * title and the level-1 fragment, and position 1 maps to the second title and the level-2
     * fragment.
     */
    private class MineFansPagerAdapter extends FragmentPagerAdapter {

        public MineFansPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fansFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fansFragments.get(position);
        }
    }

    @Override
    protected int getCustomStatusBarColorResId() {
        return R.color.color_status_bar_normal;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_mine_fans;
    }
}
