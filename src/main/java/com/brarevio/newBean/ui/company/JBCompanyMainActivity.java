/*
 * Exposes the library company main screen under this app's package with no changes.
 */
package com.brarevio.newBean.ui.company;

import cn.lanlarex.company.activity.CompanyMainActivity;

public class JBCompanyMainActivity extends CompanyMainActivity {
}
