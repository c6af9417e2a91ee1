/*
 * Hosts a three-tab section for one workstage. Each tab is tagged with its index, and a selection
 * swaps the child fragment at that index into one container. The children are built only when a
 * non-null workstage arrives: a desk list first, then a detail page and a comments page, each
 * loaded as a web fragment from a server path plus the workstage id. If a tab is picked before
 * then, only its index is remembered, and that child is shown once the children exist. setupTabs
 * must run before setWorkstage, because building the children relabels a tab.
 */
package cn.lanlarex.lease.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.webview.WebBaseFragment;
import cn.lanlarex.lease.R;
import cn.lanlarex.lease.bean.LongRentWorkstageVo;

import com.lanlarex.tablayout.TabLayout;

import java.util.ArrayList;

public class LongRentWorkstageContentFragment extends BaseFragment {

    /**
     * Tab title string resources
     */
    public static final int[] TAB_TITLES = {
            R.string.long_rent_workstage_tab_order,
            R.string.long_rent_workstage_tab_detail,
            R.string.long_rent_workstage_tab_commen
    };

    TabLayout tabLayout;

    private LongRentWorkstageVo workstage;
    /**
     * Child fragments in tab order. The list stays empty until a non-null workstage is set, and
     * switchTab uses that emptiness to tell whether any children exist yet.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Index of the child being shown, or of the tab picked while no children exist yet.
     */
    private int currentIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.fragment_long_rent_workstage_content);
    }

    @Override
    public void initData() {
        setupTabs();
    }

    /**
     * Appends the children in tab order: desk list, detail page, comments page. It also writes the
     * comment count into the third tab's title, so a count of 5 gives the title followed by "(5)".
     * This reads tabLayout, so setupTabs must already have run.
     */
    private void addTabFragments() {
        LongRentWorkstageDeskFragment deskFragment = new LongRentWorkstageDeskFragment();
        deskFragment.setWorkstage(workstage);
        TabLayout.Tab tab = tabLayout.getTabAt(2);
        tab.setText(getString(TAB_TITLES[2]) + "(" + workstage.getCommentCount() + ")");
        fragments.add(deskFragment);

        WebBaseFragment baseFragment = createWebFragment(ApiUrls.toServerUrl(ApiUrls.workStageDetailPath) + workstage.getId());
        fragments.add(baseFragment);
        WebBaseFragment commentFragment = createWebFragment(ApiUrls.toServerUrl(ApiUrls.workStageCommentsPath) + workstage.getId());
        fragments.add(commentFragment);
    }

    private void setupTabs() {
        tabLayout = (TabLayout) getView().findViewById(R.id.tab_content);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            int title = TAB_TITLES[i];
            // The tag is the tab's index, so the listener can map a selection straight to a child
            // fragment.
            tabLayout.addTab(tabLayout.newTab().setText(getString(title)).setTag(i));
        }

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.base_text_color_black));
        tabLayout.setTabTextColors(getResources().getColor(R.color.long_rent_work_stage_context_tab), getResources().getColor(R.color.base_text_color_black));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = (int) tab.getTag();
                switchTab(tabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Before any children exist there is nothing to hide or show, so only the position is stored;
     * setWorkstage shows it later.
     */
    private void switchTab(int position) {
        if (fragments.isEmpty()) {
            currentIndex = position;
            return;
        }
        hideCurrentFragment();
        showFragment(position);
    }

    /**
     * The modulo keeps the index inside the list; with three children, position 2 gives index 2. A
     * child not yet added is placed in the content container, an added one is just unhidden, and
     * its index then becomes current.
     */
    private void showFragment(int position) {
        int index = 0;
        if (fragments != null && !fragments.isEmpty()) {
            index = position % fragments.size();
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }

    /**
     * The hide is queued only for a child that is attached and visible. Otherwise an empty
     * transaction is committed.
     */
    private void hideCurrentFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Fragment fragment = fragments.get(currentIndex);
        if (fragment.isAdded() && !fragment.isHidden()) {
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * A null workstage is stored but builds no children. Otherwise the children are built and the
     * tab held in currentIndex is shown, which is 0 unless a tab was picked earlier.
     */
    public void setWorkstage(LongRentWorkstageVo workstage) {
        this.workstage = workstage;
        if (workstage == null) return;

        addTabFragments();
        showFragment(currentIndex);
    }

    /**
     * The URL is passed through the activity's getSecureParam before it is stored under "url". It
     * goes into the fragment's arguments together with isRedirect false and isHome true.
     */
    private WebBaseFragment createWebFragment(String url){
        WebBaseFragment baseFragment = new WebBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", getBaseActivity().getSecureParam(url));
        bundle.putBoolean("isRedirect", false);
        bundle.putBoolean("isHome", true);
        baseFragment.setArguments(bundle);
        return baseFragment;
    }
}
