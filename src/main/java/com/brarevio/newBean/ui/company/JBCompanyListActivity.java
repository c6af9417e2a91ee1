/*
 * Reuses the library company list screen, supplying this app's own layout through getLayoutId.
 */
package com.brarevio.newBean.ui.company;

import cn.lanlarex.company.activity.CompanyListActivity;

import com.brarevio.newBean.R;

public class JBCompanyListActivity extends CompanyListActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.jb_activity_company_list;
    }
}
