/*
 * Gives a ViewPager a fixed list of fragments by position and resolves each page title from a
 * parallel array of string resource ids, using the stored context. The page count is the fragment
 * list's size.
 */
package com.brarevio.coupon.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class BaseViewPageAdapter extends FragmentPagerAdapter {

    private Context context;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int[] titles;

    public BaseViewPageAdapter(Context context, FragmentManager fm,
                               ArrayList<Fragment> fragments, int[] titles) {
        super(fm);
        this.context = context;
        // Replaces the empty initial list with the caller's list by reference.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments; otherwise this index throws
        // ArrayIndexOutOfBoundsException.
        return context.getString(titles[position]);
    }

}
