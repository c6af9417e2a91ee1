/*
 * Shows the viewer's companies as swipeable pages, one CompanyListItemFragment per company, with
 * an indicator, pull-to-refresh and buttons to join or create a company. initData records the
 * stored user cookie, binds views and loads; onStart reloads only when that cookie has changed.
 * loadCompanies rebuilds itemFragments from the response, and updatePager hands that same list to
 * CompanyPagerAdapter, reattaches the indicator and toggles the empty view. onActivityResult
 * reloads and scrolls to a newly created company, and drops or rebinds a page when a company page
 * returns a result.
 */
package cn.lanlarex.company.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.cookie.WebCookieManager;
import cn.lanlarex.company.CompanyApi;
import cn.lanlarex.company.R2;
import cn.lanlarex.company.activity.CompanyAddActivity;
import cn.lanlarex.company.activity.CompanyCreateActivity;
import cn.lanlarex.company.widget.IndicatorView;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.RefreshCallback;
import cn.lanlarex.www.recyclerview.refresh.URLayout;
import cn.lanlarex.www.utils.SpUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CompanyListFragment extends BaseFragment implements View.OnClickListener, RefreshCallback {

    LinearLayout joinLayout;
    LinearLayout createLayout;
    ViewPager viewPager;
    MaterialRefreshLayout refreshLayout;
    View emptyView;
    IndicatorView indicatorView;

    /**
     * The live page list; after setItems the pager adapter holds this same list object, so edits
     * here show up on the next notify.
     */
    ArrayList<CompanyListItemFragment> itemFragments;
    FragmentManager childFragmentManager;
    CompanyPagerAdapter pagerAdapter;

    /**
     * User cookie seen at the last load, compared in onStart to decide whether to reload.
     */
    private String lastCookie;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, getLayoutFromArgs(R2.layout.fragment_company_list));
    }

    @Override
    public void initData() {
        // Recorded here so onStart compares against the cookie this first load used, with an empty
        // default when none is stored.
        lastCookie = (String) SpUtils.get(getActivity(), "CookieFile", WebCookieManager.userIdCookieKey, "");

        initViews();
        refreshCompanies();
    }

    @Override
    public void initViews() {
        joinLayout = (LinearLayout) getView().findViewById(R2.id.company_list_join);
        createLayout = (LinearLayout) getView().findViewById(R2.id.company_list_create);
        viewPager = (ViewPager) getView().findViewById(R2.id.company_list_vp);
        refreshLayout = (MaterialRefreshLayout) getView().findViewById(R2.id.refresh_layout);
        emptyView = getView().findViewById(R2.id.company_list_no);
        indicatorView = (IndicatorView) getView().findViewById(R2.id.company_list_indicator);

        joinLayout.setOnClickListener(this);
        createLayout.setOnClickListener(this);

        refreshLayout.setRefreshStyle(new URLayout(getActivity()));
        refreshLayout.setMaterialRefreshListener(this);

        childFragmentManager = getChildFragmentManager();
        itemFragments = new ArrayList<>();
        pagerAdapter = new CompanyPagerAdapter(getChildFragmentManager());
        // Keeps up to three pages alive on each side of the current one, and puts a 10 px gap
        // between pages.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(10);
        viewPager.setAdapter(pagerAdapter);

        if (viewPager != null) {
            viewPager.removeAllViews();
        }

        // Touches on the fragment's root are forwarded to the pager, so swipes outside the pager's
        // bounds still turn pages.
        getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R2.id.company_list_join) {
            startActivity(new Intent(getActivity(), CompanyAddActivity.class));
        } else if (id == R2.id.company_list_create) {
            // 2563 is the code onActivityResult checks to reload and select the new company;
            // joining starts without asking for a result.
            startActivityForResult(new Intent(getActivity(), CompanyCreateActivity.class), 2563);
        }
    }

    /**
     * Fetches the full company list. When selected is not null, it is the company to scroll to
     * once the pages exist.
     */
    private void loadCompanies(final CompanyVo selected) {
        getBaseActivity().request(CompanyApi.getInstance().getCompanyList(),
                new TypeToken<List<CompanyVo>>() {
                }.getType(), new SimpleCallback() {
                    @Override
                    public void onResponse(Object response) {
                        onCompaniesLoaded((List<CompanyVo>) response);
                    }

                    public void onCompaniesLoaded(List<CompanyVo> companies) {
                        if (refreshLayout != null) {
                            // Stops the pull-to-refresh spinner on success, whether or not the
                            // load came from a pull.
                            refreshLayout.finishRefresh();
                        }

                        // Pages are rebuilt from scratch each time, so a null or empty response
                        // leaves zero pages and shows the empty view.
                        itemFragments.clear();
                        if (companies == null || companies.size() == 0) {
                            updateEmptyState();
                        } else {
                            for (CompanyVo companyVo : companies) {
                                itemFragments.add(createItemFragment(companyVo));
                            }
                        }
                        updatePager();

                        if (selected != null) {
                            // indexOf relies on CompanyVo.equals to find the returned company in
                            // the fresh list, and the scroll is animated.
                            viewPager.setCurrentItem(companies.indexOf(selected), true);
                        }
                    }
                });
    }

    private void refreshCompanies() {
        loadCompanies(null);
    }

    /**
     * Because getItemPosition returns POSITION_NONE, notifyDataSetChanged recreates every page and
     * a replaced list is fully redrawn. The indicator is reattached so it counts the new pages.
     */
    private void updatePager() {
        pagerAdapter.setItems(itemFragments);
        pagerAdapter.notifyDataSetChanged();
        indicatorView.setViewPager(viewPager);
        updateEmptyState();
    }

    private void updateEmptyState() {
        if (itemFragments == null || itemFragments.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            indicatorView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            indicatorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every page gets this fragment's layout id along with its company.
     */
    protected CompanyListItemFragment createItemFragment(CompanyVo vo) {
        return CompanyListItemFragment.newInstance(getLayoutId(), vo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // keep only the lower 16 bits of the request code
        int request = requestCode & 0xffff;
        // 2563 comes from the create button here; 2565 is the code CompanyListItemFragment uses
        // when opening a company page.
        if (request == 2563
                && resultCode == Activity.RESULT_OK
                && data != null) {
            loadCompanies((CompanyVo) data.getParcelableExtra("company"));
        } else if (request == 2565
                && resultCode == Activity.RESULT_OK
                && data != null) {
            int action = data.getIntExtra("type", 0);
            CompanyListItemFragment fragment;

            // Action 2561 drops the page whose company id matches the returned id.
            if (action == 2561) {
                fragment = findItemFragment(data.getIntExtra("id", 0));
                if (fragment == null) {
                    return;
                }
                itemFragments.remove(fragment);
                int current = viewPager.getCurrentItem();
                // A fresh adapter is set so the pager discards the state it kept for the removed
                // page. The old position is then clamped; for example, position 3 with three pages
                // left becomes min(3, 2) = 2.
                pagerAdapter = new CompanyPagerAdapter(childFragmentManager);
                viewPager.setAdapter(pagerAdapter);
                updatePager();
                viewPager.setCurrentItem(Math.min(current, itemFragments.size() - 1), false);

            } else if (action == 2562) {
                // Action 2562 carries an updated company, and its page is rebound in place without
                // reloading.
                CompanyVo companyVo = data.getParcelableExtra("CompanyVo");
                fragment = findItemFragment(companyVo.getId());
                if (fragment == null) {
                    return;
                }
                fragment.setCompany(companyVo);
            }
        }

        // The superclass receives the masked code.
        super.onActivityResult(request, resultCode, data);
    }

    /**
     * Linear scan that returns the first page whose company id matches, or null when none does or
     * the list is empty.
     */
    private CompanyListItemFragment findItemFragment(int id) {
        if (itemFragments == null || itemFragments.isEmpty()) {
            return null;
        }

        for (CompanyListItemFragment fragment : itemFragments) {
            if (fragment.getCompany() != null && fragment.getCompany().getId() == id) {
                return fragment;
            }
        }

        return null;
    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        refreshCompanies();
    }

    @Override
    public void onStart() {
        super.onStart();

        // reload only when the stored user cookie has changed
        String cookie = (String) SpUtils.get(getActivity(), "CookieFile", WebCookieManager.userIdCookieKey, "");
        if (TextUtils.equals(cookie, lastCookie)) {
            return;
        }

        // The new cookie is stored before reloading, so the next onStart compares against it.
        lastCookie = cookie;
        saveCookies();
        refreshCompanies();
    }

    @Override
    public void onReset() {

    }

    /**
     * Serves pages straight from the list given to setItems; with no list it reports zero pages.
     */
    class CompanyPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<? extends Fragment> items;

        public CompanyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setItems(ArrayList<? extends Fragment> items) {
            this.items = items;
        }

        @Override
        public Fragment getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
