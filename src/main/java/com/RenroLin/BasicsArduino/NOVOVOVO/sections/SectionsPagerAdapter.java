/*
 * Supplies a two-page pager whose pages are PlaceholderFragment instances and whose titles come
 * from string resources. getItem shifts each position by one, so page 0 shows section 1.
 */
package com.RenroLin.BasicsArduino.NOVOVOVO.sections;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.RenroLin.BasicsArduino.R;

/**
 * An adapter that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * getPageTitle indexes this array by position, so it needs one entry per page counted by
     * getCount. A count larger than its length throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2};
    private final Context context;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return PlaceholderFragment.newInstance(position + 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }
}
