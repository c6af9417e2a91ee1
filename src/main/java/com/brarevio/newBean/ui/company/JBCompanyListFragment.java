/*
 * Makes each company row a JBCompanyListItemFragment. The row's CompanyVo is passed as a
 * Parcelable argument under "CompanyVo", the same key the item fragment reads back when tapped.
 */
package com.brarevio.newBean.ui.company;

import android.os.Bundle;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.company.fragment.CompanyListFragment;
import cn.lanlarex.company.fragment.CompanyListItemFragment;

public class JBCompanyListFragment extends CompanyListFragment{
    @Override
    protected CompanyListItemFragment createItemFragment(CompanyVo companyVo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("CompanyVo", companyVo);
        CompanyListItemFragment companyListItemFragment = new JBCompanyListItemFragment();
        companyListItemFragment.setArguments(bundle);
        return companyListItemFragment;
    }
}
