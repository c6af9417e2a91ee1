/*
 * Shows a company's members in two tabs, the member list and the pending-review list, each a
 * fragment served by an inner pager adapter. onCreate reads the company wrapper and the starting
 * tab from the intent, onReady builds both fragments and links the tab bar to the pager, and
 * setUpHeader fills in the header texts. The header's right button opens the add-member screen.
 * Members reported as added by the review fragment are passed on to the member list fragment.
 */
package cn.lanlarex.company.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.R2;
import cn.lanlarex.company.fragment.CompanyCheckMemberFragment;
import cn.lanlarex.company.fragment.CompanyMemberListFragment;
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.www.utils.ToastUtils;

import com.lanlarex.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CompanyMemberListActivity extends BaseActivity implements View.OnClickListener, CompanyCheckMemberFragment.MemberListener {
    TextView titleView;
    TextView backView;
    TextView rightView;
    TabLayout tabLayout;
    ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private CompanyMemberListFragment memberListFragment;
    private CompanyCheckMemberFragment checkMemberFragment;
    private UserCompanyVo companyVo;
    private int selectedTab;
    /**
     * Pager pages in tab order: index 0 is the member list and index 1 the review list.
     */
    private ArrayList<Fragment> fragments2 = new ArrayList<Fragment>();
    /**
     * Title ids in the same order as the fragments added in onReady, so each position's title
     * matches its page.
     */
    private int[] tabTitles = {R2.string.company_member, R2.string.group_reviewed};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.company_member_list_layout);
        companyVo = getIntent().getParcelableExtra("UserCompanyVo");
        // Index of the tab shown first; 0 when the extra is absent.
        selectedTab = getIntent().getIntExtra("selected", 0);
        onReady();
        setUpHeader();
    }

    @Override
    public void onReady() {
        super.onReady();
        titleView = (TextView) findViewById(R2.id.head_title);
        backView = (TextView) findViewById(R2.id.head_back_sign);
        rightView = (TextView) findViewById(R2.id.head_right);
        tabLayout = (TabLayout) findViewById(R2.id.tabLayout);
        viewPager = (ViewPager) findViewById(R2.id.group_view_pager);
        findViewById(R2.id.head_right_layout).setOnClickListener(this);

        memberListFragment = new CompanyMemberListFragment();
        memberListFragment.setCompany(companyVo);
        fragments2.add(memberListFragment);
        checkMemberFragment = new CompanyCheckMemberFragment();
        checkMemberFragment.onLoadError(this);
        // The intent must carry a "UserCompanyVo" with a company, because its id is read here and
        // again when opening the add-member screen.
        checkMemberFragment.setCompanyId(companyVo.getCompany().getId());
        fragments2.add(checkMemberFragment);
        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
        pagerAdapter.setFragments(fragments2);
        pagerAdapter.setTitleIds(tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setTabTextColors(getResources().getColor(R2.color.base_text_color_gray_light), getResources().getColor(R2.color.base_text_color_black));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R2.color.base_text_color_black));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.selectTab(tabLayout.getTabAt(selectedTab));
    }

    public void setUpHeader() {
        titleView.setText(getString(R2.string.company_member));
        backView.setTextColor(getResources().getColor(R2.color.base_text_color_black));
        rightView.setText(getString(R2.string.group_add_member));
        rightView.setTextColor(getResources().getColor(R2.color.company_save));
    }

    @Override
    public void onClick(View view) {
        // Any click on the header's right area opens the add-member screen with request code 1,
        // sending this class's name as the origin and the company id.
        Intent addMemberIntent = new Intent(this, CompanyAddMemberActivity.class);
        addMemberIntent.putExtra("from", CompanyMemberListActivity.class.getName());
        addMemberIntent.putExtra("companyId", companyVo.getCompany().getId());
        startActivityForResult(addMemberIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of -3 from any child screen is passed upward and closes this screen as
        // well, before the request code is checked.
        if (resultCode == -3) {
            setResult(-3);
            finish();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            ToastUtils.show(this, R2.string.group_add_member_sended);
        }
    }

    @Override
    public void onMembersAdded(List<UserVo> addedMembers) {
        // A new ArrayList copy is handed to the member list fragment, so it never holds the
        // caller's list.
        memberListFragment.addMembers(new ArrayList<>(addedMembers));
    }

    /**
     * Serves the fragments and title ids given through its setters; both must be set before the
     * pager uses it, since getCount, getItem and getPageTitle read them by position.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<? extends Fragment> fragments = new ArrayList<>();
        private Context context;
        private int[] titleIds;

        public TabPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        public void setFragments(ArrayList<? extends Fragment> fragments) {
            this.fragments = fragments;
        }

        public void setTitleIds(int[] titleIds) {
            this.titleIds = titleIds;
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
            return context.getString(titleIds[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            return fragment;
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags the fragments it stores with this id, so the id follows
            // the fragment object rather than its position.
            return fragments.get(position).hashCode();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so a data-set change makes the pager
            // re-add all of its pages.
            return POSITION_NONE;
        }
    }
}
