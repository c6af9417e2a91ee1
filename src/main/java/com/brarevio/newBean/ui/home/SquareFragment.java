/*
 * BaseFragment subclass whose initData hook does nothing.
 */
package com.brarevio.newBean.ui.home;

import cn.lanlarex.businessbase.base.BaseFragment;

public class SquareFragment extends BaseFragment {

    @Override
    public void initData() {

    }
}
