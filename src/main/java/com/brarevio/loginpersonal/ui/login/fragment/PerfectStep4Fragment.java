/*
 * Skill variant of the shared tag step: it loads tag type 2, which switches the base class to the
 * skill lists and the step-4 prompt, and uses request code 2.
 */
package com.brarevio.loginpersonal.ui.login.fragment;

import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.loginpersonal.R;

public class PerfectStep4Fragment extends PerfectStepUserTagFragment {
    @Override
    public void showInterestTip() {
        ToastUtils.showToast(getBaseActivity(), R.string.user_info_skill_text_3);
    }
    @Override
    public int getTagType() {
        return 2;
    }

    @Override
    public int getCustomRequestCode() {
        return 2;
    }
}
