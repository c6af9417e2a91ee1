/*
 * Hosts a set of titled child fragments in a tab strip over a pager. Callers may hand over tabs
 * and a selection before or after the view exists. setTabs copies titles and fragments into two
 * parallel lists, but the pager is built only once onViewCreated has looked up the views. At that
 * point refresh creates a fresh adapter, rebuilds the tabs and applies any selection parked in
 * pendingPosition. Activity results are forwarded to the fragment under the selected tab.
 */
package cn.lanlarex.tabfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlarex.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TabFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Parallel to tabFragments: index i of both lists describes the same tab, and collectTabs
     * refills them together.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    /**
     * Selection requested before the pager exists; -1 means none is pending.
     */
    private int pendingPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tabLayout = (TabLayout) getView().findViewById(R.id.order_list_cate_tab);
        viewPager = (ViewPager) getView().findViewById(R.id.order_list_cate_vp);
        // Builds the pager now for tabs that were set before the view existed.
        refresh();
    }

    public void refresh() {
        // With no tabs, no adapter is built and the tab strip is not rebuilt.
        if (tabTitles.isEmpty()) {
            return;
        }
        createAdapter();
        setupTabLayout();
        // A parked selection is applied only after the adapter is set, so the pager has pages to
        // select.
        if (pendingPosition >= 0) {
            viewPager.setCurrentItem(pendingPosition);
            pendingPosition = -1;
        }
    }

    public void setTabs(List<TabItem> tabs) {
        collectTabs(tabs);
        // Before onViewCreated the views are null; the tabs wait in the lists and onViewCreated
        // builds them later.
        if (viewPager == null) {
            return;
        }
        refresh();
    }

    public void selectTab(int position) {
        // Example: selectTab(2) before the view exists leaves pendingPosition at 2 for refresh;
        // once the pager exists it selects at once and resets to -1.
        pendingPosition = position;
        if (viewPager != null) {
            viewPager.setCurrentItem(pendingPosition);
            pendingPosition = -1;
        }
    }

    private void collectTabs(List<TabItem> tabs) {
        // Both lists are cleared first, so a null or empty argument leaves no tabs at all.
        tabTitles.clear();
        tabFragments.clear();

        if (tabs == null || tabs.size() == 0) {
            return;
        }

        for (TabItem item : tabs) {
            tabTitles.add(item.getTitle());
            tabFragments.add(item.getFragment());
        }
    }

    private void createAdapter() {
        // A new adapter is made on each refresh, and it holds references to this fragment's own
        // lists rather than copies.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(tabFragments);
        pagerAdapter.setTitles(tabTitles);
        viewPager.setAdapter(pagerAdapter);
    }

    private void setupTabLayout() {
        // Old tabs are removed first so repeated refreshes don't stack duplicate tabs.
        tabLayout.removeAllTabs();

        for (String title: tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_indicator_color));
        tabLayout.setTabTextColors(getResources().getColor(R.color.tab_normal_color),
                getResources().getColor(R.color.tab_selected_color));
    }

    /**
     * Pager adapter over the parallel fragment and title lists; the page count follows the
     * fragment list.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<? extends Fragment> fragments=new ArrayList<>();

        private List<String> titles;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        public void setFragments(ArrayList<? extends Fragment> fragments) {
            this.fragments = fragments;
        }

        public void setTitles(List<String> titles) {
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
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            return fragment;
        }

        @Override
        public long getItemId(int position) {
            // The item id comes from the fragment's hashCode rather than its position, so a
            // different fragment at the same position is treated as a different page.
            return fragments.get(position).hashCode();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page whenever the data set
            // changes.
            return POSITION_NONE;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Relies on the selected tab index matching tabFragments. The request code is masked to
        // its low 16 bits before forwarding, e.g. 0x10005 becomes 5.
        int position = tabLayout.getSelectedTabPosition();
        Fragment fragment = tabFragments.get(position);
        fragment.onActivityResult((requestCode & 0xFFFF), resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
