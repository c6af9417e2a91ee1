/*
 * Pairs a tab title with the fragment shown under it; both are set once in the constructor and
 * only read afterwards.
 */
package cn.lanlarex.tabfragment;

import android.support.v4.app.Fragment;

public class TabItem {

    private String title;
    private Fragment fragment;

    public TabItem(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }

}
