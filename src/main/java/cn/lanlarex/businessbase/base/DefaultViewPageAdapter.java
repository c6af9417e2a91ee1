/*
 * Pager adapter over a fixed fragment list, with titles from string resource ids; titleRes needs
 * an entry for every fragment position.
 */
package cn.lanlarex.businessbase.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

@Deprecated
public class DefaultViewPageAdapter extends FragmentPagerAdapter {
    private ArrayList<? extends Fragment> fragments;
    private Context context;
    private int[] titleRes;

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
            return context.getString(titleRes[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment)super.instantiateItem(container, position);
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags fragments by item id, so using the fragment's hashCode gives a
        // new instance at the same position a new tag instead of the cached one.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the ViewPager
        // re-create all pages.
        return POSITION_NONE;
    }

    protected DefaultViewPageAdapter(FragmentManager fm, Context context, ArrayList<? extends Fragment> fragments, int[] titleRes) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titleRes = titleRes;
    }
}
