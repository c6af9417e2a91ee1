/*
 * A fragment whose initData is empty, so it loads nothing itself.
 */
package com.brarevio.newBean.ui.home;

import cn.lanlarex.businessbase.base.BaseFragment;

public class MeFragment extends BaseFragment {

    @Override
    public void initData() {
    }


}
