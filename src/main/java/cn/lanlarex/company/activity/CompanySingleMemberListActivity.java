/*
 * Hosts a CompanyMemberListFragment for the company passed as "UserCompanyVo", under the company
 * member title. onReady reuses a CompanyMemberListFragment already in the container, as after the
 * activity is recreated, and adds a new one only when none is found. A restored fragment is
 * therefore given the company instead of a second copy being added.
 */
package cn.lanlarex.company.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.company.R;
import cn.lanlarex.company.fragment.CompanyMemberListFragment;
import cn.lanlarex.company.models.UserCompanyVo;

public class CompanySingleMemberListActivity extends BaseActivity {

    private UserCompanyVo userCompanyVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_single_member_list);
        userCompanyVo = getIntent().getParcelableExtra("UserCompanyVo");
        onReady();
    }

    @Override
    public void onReady() {
        super.onReady();
        setTitleRes(R.string.company_member);
        Fragment existingFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_context);
        if (existingFragment instanceof CompanyMemberListFragment) {
            ((CompanyMemberListFragment) existingFragment).setCompany(userCompanyVo);
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        CompanyMemberListFragment memberListFragment = new CompanyMemberListFragment();
        memberListFragment.setCompany(userCompanyVo);
        fragmentTransaction.add(R.id.fragment_context, memberListFragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost that the change may not be restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

}
