/*
 * Hosts the withdrawal records screen: a sliding tab strip over a view pager with three tabs and
 * one detail fragment per tab. initViewData finds both views and then calls setupViewPager. That
 * method builds the titles and fragments, which the inner pager adapter reads back from the
 * activity's fields. Each fragment is given the status it lists as a string in its argument
 * bundle.
 */
package com.selvonix.playearn.module.mine.withdraw;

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
import com.selvonix.playearn.module.mine.withdraw.fragment.MineWidthDrawDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现列表
 */
public class MineWithDrawListActivity extends CBaseActivity implements MineWithDrawListView {
    /**
     * Pages for the pager, kept in the same order as titles, since the adapter indexes both with
     * one position.
     */
    private List<Fragment> fragments;
    private String[] titles = null;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected MvpPresenter createPresenter() {
        return providePresenter();
    }

    @Override
    protected void initEventListener() {

    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // Both views must be looked up before setupViewPager, which dereferences them.
        viewPager = findViewById(R.id.fl_view_pager);
        tabLayout = findViewById(R.id.sl_mine_wdith_draw_type);
        setupViewPager();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_mine_width_draw_list;
    }

    @Override
    protected String getTitleToolbar() {
        return PUtils.getString(this, R.string.tx_mine_width_draw_title);
    }

    private void setupViewPager() {
        titles = new String[]{
                PUtils.getString(this, R.string.tx_mine_width_draw_type_1),
                PUtils.getString(this, R.string.tx_mine_width_draw_type_2),
                PUtils.getString(this, R.string.tx_mine_width_draw_type_3),
        };

        // Clearing before refilling keeps a repeated setup from doubling the pages.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        for (int i = 0; i < titles.length; i++) {
            MineWidthDrawDetailFragment fragment = new MineWidthDrawDetailFragment();
            Bundle bundle = new Bundle();
            // Index maps to status: 0 gives STATUS_ALL ("100"), 1 gives STATUS_PENDING ("0"), 2
            // gives STATUS_DONE ("1").
            switch (i) {
                case 0:
                    bundle.putString("keyBundleWidthDrawStatus", MineWidthDrawDetailFragment.STATUS_ALL);
                    break;
                case 1:
                    bundle.putString("keyBundleWidthDrawStatus", MineWidthDrawDetailFragment.STATUS_PENDING);
                    break;
                case 2:
                    bundle.putString("keyBundleWidthDrawStatus", MineWidthDrawDetailFragment.STATUS_DONE);
                    break;
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The pager gets its adapter before the tab strip is linked, because the tab strip builds
        // its tabs from the titles of the pager's adapter.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);
    }

    protected MineWithDrawListPresenter providePresenter() {
        return null;
    }

    /**
     * Serves the prebuilt fragments rather than creating new ones. getCount follows the list size,
     * so titles must have at least as many entries.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
