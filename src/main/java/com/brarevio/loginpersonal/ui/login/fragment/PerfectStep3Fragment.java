/*
 * Interest variant of the shared tag step: it loads tag type 1, opens the custom-tag editor with
 * request code 1, and shows the interest limit tip.
 */
package com.brarevio.loginpersonal.ui.login.fragment;

import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.loginpersonal.R;

public class PerfectStep3Fragment extends PerfectStepUserTagFragment {
    @Override
    public void showInterestTip() {
        ToastUtils.showToast(getBaseActivity(), R.string.user_info_interest_text_3);
    }

    @Override
    public int getTagType() {
        return 1;
    }

    @Override
    public int getCustomRequestCode() {
        return 1;
    }
}
