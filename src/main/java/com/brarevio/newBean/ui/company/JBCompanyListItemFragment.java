/*
 * Opens JBCompanyMainActivity for the tapped row, reading the CompanyVo stored under "CompanyVo"
 * and passing its id as the "id" extra.
 */
package com.brarevio.newBean.ui.company;

import android.content.Intent;
import android.view.View;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.company.fragment.CompanyListItemFragment;

public class JBCompanyListItemFragment extends CompanyListItemFragment{


    @Override
    public void onClick(View v) {
        CompanyVo companyVo=getArguments().getParcelable("CompanyVo");
        Intent intent = new Intent(getActivity(), JBCompanyMainActivity.class);
        intent.putExtra("id", companyVo.getId());
        getActivity().startActivity(intent);
    }
}
