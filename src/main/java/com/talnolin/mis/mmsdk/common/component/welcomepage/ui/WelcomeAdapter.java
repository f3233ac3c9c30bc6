/*
 * Supplies a fixed list of welcome fragments to a ViewPager, with page index equal to list index.
 * The caller's list is kept as is, so its size sets getCount.
 */
package com.talnolin.mis.mmsdk.common.component.welcomepage.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 导航页适配器，一页一个fragment
 */
public class WelcomeAdapter extends FragmentPagerAdapter {
    private ArrayList<AbstractWelcomeFragment> pages;

    public WelcomeAdapter(FragmentManager fm, ArrayList<AbstractWelcomeFragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when its FragmentManager holds no fragment
        // for it yet.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
