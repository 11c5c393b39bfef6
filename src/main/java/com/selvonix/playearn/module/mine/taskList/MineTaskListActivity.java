/*
 * Shows the user's tasks as four swipeable tabs, each a MineTaskDetailListFragment whose arguments
 * carry a status string. initViewData looks up the pager and tab strip, then calls setupTabs.
 * setupTabs fills the titles array and the fragments list, installs TaskPagerAdapter on the
 * ViewPager and binds the SlidingTabLayout to that pager. The adapter reads both fields directly,
 * so they must be filled before setAdapter runs. The presenter adds no behavior.
 */
package com.selvonix.playearn.module.mine.taskList;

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
import com.selvonix.playearn.module.mine.taskList.fragment.MineTaskDetailListFragment;

import java.util.ArrayList;
import java.util.List;

public class MineTaskListActivity extends CBaseActivity implements MineTaskListView {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager = null;
    /**
     * Indexed in step with fragments: position i in each list describes the same tab.
     */
    private String[] titles = null;
    private List<Fragment> fragments;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    protected MineTaskListPresenter newPresenter() {
        return new MineTaskListPresenter(this);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // Both views must be found before setupTabs, which uses each of them.
        viewPager = findViewById(R.id.fl_view_pager);
        tabLayout = findViewById(R.id.sl_mine_task_type);
        setupTabs();
    }

    @Override
    protected String getTitleToolbar() {
        return PUtils.getString(this, R.string.tx_mine_task_list_title);
    }

    private void setupTabs() {

        titles = new String[] {
                PUtils.getString(this, R.string.tx_mine_task_list_type_1),
                PUtils.getString(this, R.string.tx_mine_task_list_type_2),
                PUtils.getString(this, R.string.tx_mine_task_list_type_3),
                PUtils.getString(this, R.string.tx_mine_task_list_type_4),
        };

        // The list is created lazily and cleared, so repeat calls do not append. Without the
        // clear, a second call would leave eight fragments against four titles, and
        // getPageTitle(4) would run past the titles array.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();

        // The bound 4 matches the four titles. Tab 0 gets STATUS_ALL ("100"), 1 STATUS_PENDING
        // ("0"), 2 STATUS_REVIEWING ("1") and 3 STATUS_REJECTED ("4"). The default branch cannot
        // run with this bound.
        for (int i = 0; i < 4; i++) {
            // The key matches the one the fragment reads back in its initViewData.
            Bundle bundle = new Bundle();

            switch (i) {
                case 0: {
                    bundle.putString("keyBundleTaskStatus", MineTaskDetailListFragment.STATUS_ALL);
                }
                break;
                case 1: {
                    bundle.putString("keyBundleTaskStatus", MineTaskDetailListFragment.STATUS_PENDING);
                }
                break;
                case 2: {
                    bundle.putString("keyBundleTaskStatus", MineTaskDetailListFragment.STATUS_REVIEWING);
                }
                break;
                case 3: {
                    bundle.putString("keyBundleTaskStatus", MineTaskDetailListFragment.STATUS_REJECTED);
                }
                break;
                default: {
                    bundle.putString("keyBundleTaskStatus", MineTaskDetailListFragment.STATUS_ALL);
                }
                break;
            }
            MineTaskDetailListFragment fragment = new MineTaskDetailListFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // The pager needs its adapter before tabLayout.setViewPager, because the tab strip takes
        // its tab count and titles from that adapter.
        TaskPagerAdapter adapter = new TaskPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);

        // Opens on tab 0, which is the STATUS_ALL list.
        int startPosition = 0;
        tabLayout.setCurrentTab(startPosition);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_mine_task_list;
    }

    @Override
    protected void initEventListener() {

    }

    /**
     * Backed by the activity's fields, not by copies. getCount comes from fragments.size() and
     * getPageTitle comes from titles, so the two must have the same length.
     */
    private class TaskPagerAdapter extends FragmentPagerAdapter {

        public TaskPagerAdapter(FragmentManager fm) {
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
            // Returns the prebuilt instance, so the arguments set in setupTabs are the ones the
            // page uses.
            return fragments.get(position);
        }
    }
}
