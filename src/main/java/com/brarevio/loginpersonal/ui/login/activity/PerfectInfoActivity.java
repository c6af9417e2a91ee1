/*
 * Runs a profile-completion wizard: a ViewPager with four input steps and an end page, a next
 * button that checks the current step before advancing, and a skip control that closes the screen.
 * The profile comes from the "UserVo" extra or, when that is absent, from a fetch that also passes
 * it to the step fragments. updateNextButtonState and validateCurrentStep apply the same per-step
 * requirements. The first toggles the next button's selected state, and the second shows a toast
 * for the first unmet requirement. A layout listener raises the root layout when the soft keyboard
 * would cover the current step.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.StatusBarUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.loginpersonal.ResourceIds;
import com.brarevio.loginpersonal.ui.login.api.Countable;
import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.loginpersonal.ui.login.adapter.PerfectInfoAdapter;
import com.brarevio.loginpersonal.ui.login.fragment.PerfectEndFragment;
import com.brarevio.loginpersonal.ui.login.fragment.PerfectStep1Fragment;
import com.brarevio.loginpersonal.ui.login.fragment.PerfectStep2Fragment;
import com.brarevio.loginpersonal.ui.login.fragment.PerfectStep3Fragment;
import com.brarevio.loginpersonal.ui.login.fragment.PerfectStep4Fragment;
import com.brarevio.loginpersonal.ui.login.helper.LoginNavigator;

import java.util.ArrayList;

public class PerfectInfoActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private ImageView nextButton;
    private RelativeLayout bottomLayout;
    /**
     * Comes from the "isBack" extra, default true, and decides whether the skip view is visible at
     * start.
     */
    private boolean canGoBack;
    private View passView;
    private RelativeLayout rootLayout;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private PerfectStep1Fragment step1Fragment;
    private PerfectStep2Fragment step2Fragment;
    private PerfectStep3Fragment step3Fragment;
    private PerfectStep4Fragment step4Fragment;
    private PerfectEndFragment endFragment;
    private PerfectInfoAdapter pagerAdapter;

    /**
     * Null until the extra or the fetch provides it; both step checks treat null as not ready.
     */
    public UserVo userVo;
    public String title;
    /**
     * Kept equal to the pager position by onPageSelected, and pre-incremented by the next button
     * to pick the target page.
     */
    public int currentPage = 0;

    /**
     * Last values seen by the layout listener, and a pass with both unchanged is ignored. A
     * lastFragmentHeight of 0 means no height has been recorded yet.
     */
    private int lastFragmentHeight = 0;
    private int lastKeyboardHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layouts.perfect_info_activity);
        setStatusBarDark(false);
        onReady();

        // Must follow onReady, which assigns passView. The top padding equals the status bar
        // height, so the skip control sits below it.
        ViewCompat.setPaddingRelative(passView, 0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
    }

    @Override
    public void onReady() {
        super.onReady();
        userVo = getIntent().getParcelableExtra("UserVo");
        rootLayout = findViewById(ResourceIds.IdResources.uwRootLayout);
        // A missing extra starts a fetch. Until it answers, userVo stays null, so the next button
        // state is left alone and page 0 cannot be left with the next button.
        if(userVo == null){
            loadUserInfo();
        }
        canGoBack = getIntent().getBooleanExtra("isBack", true);
        step1Fragment = new PerfectStep1Fragment();
        step2Fragment = new PerfectStep2Fragment();
        step3Fragment = new PerfectStep3Fragment();
        step4Fragment = new PerfectStep4Fragment();
        endFragment = new PerfectEndFragment();
        fragments.add(step1Fragment);
        fragments.add(step2Fragment);
        fragments.add(step3Fragment);
        fragments.add(step4Fragment);
        fragments.add(endFragment);

        viewPager = findViewById(ResourceIds.IdResources.viewpager);
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new PerfectInfoAdapter(getApplicationContext(), getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        bottomLayout = findViewById(ResourceIds.IdResources.perfect_info_buttom);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Reaching the last page hides the bottom bar and the skip view, and nothing in
                // this listener shows them again if the user pages back.
                if(currentPage == pagerAdapter.getCount() - 1){
                    bottomLayout.setVisibility(View.GONE);
                    passView.setVisibility(View.GONE);
                }
                updateNextButtonState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        nextButton = findViewById(ResourceIds.IdResources.perfect_right);
        nextButton.setOnClickListener(this);
        passView = findViewById(ResourceIds.IdResources.perfect_end_pass);
        passView.setOnClickListener(this);
        if(canGoBack){
            passView.setVisibility(View.VISIBLE);
        }else {
            passView.setVisibility(View.GONE);
        }

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Fragment fragment = fragments.get(viewPager.getCurrentItem());
                // Only fragments that implement Countable take part, and their getCount() value is
                // used as the content height.
                if(!(fragment instanceof Countable)){
                    return;
                }
                int fragmentHeight = ((Countable)fragment).getCount();

                int keyboardHeight = DisplayUtils.getKeyboardHeight(rootLayout);
                // The first measured height becomes the baseline, so a first pass with no keyboard
                // returns early.
                if (lastFragmentHeight == 0) {
                    lastFragmentHeight = fragmentHeight;
                }
                if (fragmentHeight == lastFragmentHeight && keyboardHeight == lastKeyboardHeight) {
                    return;
                }
                /*
                    只有键盘或者标题产生布局变化,执行下面代码. 不关心其他原因产生的布局变化
                 */
                lastFragmentHeight = fragmentHeight;
                lastKeyboardHeight = keyboardHeight;
                // Example: a 2000 px screen, a fragment height of 1200, 10 dp = 30 px and a root
                // top of 0 leave room of 770. A 900 px keyboard then gives an offset of 130 and a
                // top margin of -130, while a 600 px keyboard fits and leaves the margin at 0.
                int maxFragmentHeight = DisplayUtils.getScreenHeight() - (fragmentHeight + DensityUtils.dpToPx(PerfectInfoActivity.this, 10f)
                        - rootLayout.getTop());
                // With no keyboard the room is forced to 0, so the check below sets offset to 0
                // and the layout goes back to its normal position.
                if (keyboardHeight <= 0)
                    maxFragmentHeight = 0;
                int offset = keyboardHeight - maxFragmentHeight;
                if (keyboardHeight <= maxFragmentHeight) {
                    offset = 0;
                }
                offset = -offset;

                // The cast requires rootLayout's parent to be a FrameLayout; with any other parent
                // type it throws ClassCastException.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
                params.setMargins(0, offset , 0, 0);
                rootLayout.setLayoutParams(params);
            }
        });
    }

    private void loadUserInfo(){
        // No error callback is overridden here, so a failed fetch leaves userVo null.
        request(UserManager.getInstance().fetchUserInfo(), UserVo.class, new SimpleCallback<UserVo>() {
            @Override
            public void onResponse(UserVo data) {
                handleUserResponse(data);
            }

            private void handleUserResponse(UserVo data){
                userVo = data;
                if(step1Fragment != null){
                    step1Fragment.setUserVo(userVo);
                }
                if(step2Fragment != null){
                    step2Fragment.setUserVo(userVo);
                }
                if(step3Fragment != null){
                    step3Fragment.setUserVo(userVo);
                }
                if(step4Fragment != null){
                    step4Fragment.setUserVo(userVo);
                }
            }
        });
    }

    /**
     * Nothing changes while userVo is null. Page 4, the end page, has no case, so the button keeps
     * its previous state there.
     */
    public void updateNextButtonState() {
        if(userVo == null){
            return;
        }
        switch (viewPager.getCurrentItem()) {
            case 0:
                // Page 0 needs an avatar (a newly picked imagePath or an existing head image URL),
                // a sex value above 0 and a non-empty real name.
                if ((TextUtils.isEmpty(step1Fragment.imagePath) && TextUtils.isEmpty(userVo.getHeadImageUrl())) || userVo.getSex() <= 0 || TextUtils.isEmpty(userVo.getRealname())) {
                    setNextButtonSelected(false);
                } else {
                    setNextButtonSelected(true);
                }
                onStepChanged(false);
                break;
            case 1:
                // A selectedPosition of -1 means nothing is picked in the step-2 adapter.
                if (step2Fragment.adapter.selectedPosition != -1) {
                    setNextButtonSelected(true);
                } else {
                    setNextButtonSelected(false);
                }
                onStepChanged(true);
                break;
            case 2:
                if (hasInterestTags()) {
                    setNextButtonSelected(true);
                } else {
                    setNextButtonSelected(false);
                }
                onStepChanged(true);
                break;
            case 3:
                if (hasSkillTags()) {
                    setNextButtonSelected(true);
                }else {
                    setNextButtonSelected(false);
                }
                break;
        }

    }

    /**
     * 是否有选择兴趣标签
     */
    private boolean hasInterestTags() {
        // Tags picked in the step-3 adapter and tags already on the profile are counted together,
        // so either source alone is enough. For example, null adapter tags plus two saved interest
        // tags give true.
        ArrayList<Object> choiceStandbyTagVos = new ArrayList<>();
        if (step3Fragment.tagAdapter.tags != null)
            choiceStandbyTagVos.addAll(step3Fragment.tagAdapter.tags);
        if (userVo != null && userVo.getSelfInterestTags() != null) {
            choiceStandbyTagVos.addAll(userVo.getSelfInterestTags());
        }

        if (choiceStandbyTagVos.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 是否有选择技能标签
     */
    private boolean hasSkillTags() {
        // Same rule for skills, using step 4's adapter and the profile's saved skill tags.
        ArrayList<Object> choiceStandbyTagVos = new ArrayList<>();
        if (step4Fragment.tagAdapter.tags != null)
            choiceStandbyTagVos.addAll(step4Fragment.tagAdapter.tags);

        if (userVo != null && userVo.getSelfSkillTags() != null) {
            choiceStandbyTagVos.addAll(userVo.getSelfSkillTags());
        }
        if (choiceStandbyTagVos.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to LoginNavigator together with step1Fragment's uploadHandler.
        LoginNavigator.onActivityResult(requestCode, resultCode, data, this, step1Fragment.uploadHandler);
    }

    public void setNextButtonSelected(boolean selected) {
        nextButton.setSelected(selected);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.IdResources.perfect_right) {
            if (validateCurrentStep()) {
                // ++currentPage advances before setCurrentItem, so from page 0 it scrolls smoothly
                // to page 1. onPageSelected then writes the same value back.
                viewPager.setCurrentItem(++currentPage, true);
            }
        } else if (v.getId() == ResourceIds.IdResources.perfect_end_pass) {
            // The skip control closes the wizard without setting a result.
            finish();
        }
    }

    public boolean validateCurrentStep() {
        // Checked first so that the page-0 branches below can dereference userVo; this case
        // returns false without a toast.
        if(viewPager.getCurrentItem() == 0 && userVo == null){
            return false;
        }
        // Page-0 requirements are checked in the order avatar, sex, real name, and only the first
        // failing one is toasted. Pages 1 to 3 repeat the updateNextButtonState rules, and any
        // other page passes.
        if(viewPager.getCurrentItem() == 0 && (TextUtils.isEmpty(step1Fragment.imagePath) && TextUtils.isEmpty(userVo.getHeadImageUrl()))){
            ToastUtils.show(this, ResourceIds.Strings.perfect_step1_prompt1);
            return false;
        } else if (viewPager.getCurrentItem() == 0 && userVo.getSex() <= 0) {
            ToastUtils.show(this, ResourceIds.Strings.perfect_step1_prompt2);
            return false;
        } else if(viewPager.getCurrentItem() == 0 && TextUtils.isEmpty(userVo.getRealname())) {
            ToastUtils.show(this, ResourceIds.Strings.perfect_step2_prompt1_p);
            return false;
        } else if (viewPager.getCurrentItem() == 1 && step2Fragment.adapter.selectedPosition == -1) {
            ToastUtils.show(this, ResourceIds.Strings.perfect_step2_prompt_constellation_p);
            return false;
        } else if (viewPager.getCurrentItem() == 2 && !hasInterestTags()) {
            ToastUtils.show(this, ResourceIds.Strings.perfect_step3_prompt1);
            return false;
        } else if (viewPager.getCurrentItem() == 3 && !hasSkillTags()) {
            ToastUtils.show(this, ResourceIds.Strings.perfect_step4_prompt1);
            return false;
        } else {
            return true;
        }
    }

    public void onStepChanged(boolean flag) {

    }
}
