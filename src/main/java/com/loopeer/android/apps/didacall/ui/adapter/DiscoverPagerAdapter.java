/*
 * Two-page adapter for the Discover tab; TITLES sets both the page count and each page's title.
 */
package com.loopeer.android.apps.didacall.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.loopeer.android.apps.didacall.ui.fragment.EventListFragment;
import com.loopeer.android.apps.didacall.ui.fragment.NewsListFragment;

/**
 * The Discover tab's two pages: news first, events second.
 */
public class DiscoverPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"新闻", "活动"};

    public DiscoverPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 gives news; every other position gives events. FragmentPagerAdapter asks
        // for a page only when it has none stored, so each call builds a new fragment.
        return position == 0 ? new NewsListFragment() : new EventListFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
