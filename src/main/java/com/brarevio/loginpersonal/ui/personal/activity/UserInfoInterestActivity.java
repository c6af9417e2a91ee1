/*
 * Specializes the shared tag screen for interests. It inflates the interest layout, reports tag
 * type 1 and builds interestTags[i].id keys for the selected tags.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.view.View;
import android.view.ViewStub;

import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.loginpersonal.ResourceIds;

/**
 * Description       :"个人信息--兴趣"
 */
public class UserInfoInterestActivity extends UserInfoUserTagActivity implements View.OnClickListener {

    ViewStub interestLayoutStub;

    @Override
    public void onReady() {
        // The stub is inflated before super.onReady, so its views are in the hierarchy when the
        // parent's setup runs.
        interestLayoutStub = (ViewStub) findViewById(ResourceIds.IdResources.user_info_interest_layout);
        interestLayoutStub.inflate();
        super.onReady();
    }

    /**
     * 显示兴趣标签提示
     */
    @Override
    public void showMaxTagToast(){
        ToastUtils.show(this,ResourceIds.Strings.user_info_skill_text_3);
    }

    /**
     * 根据兴趣标签顺序生成兴趣标签key
     */
    @Override
    public String getSkillTagKey(int i){
        // For i = 2 this gives "interestTags[2].id", one indexed key per tag.
        return "interestTags["+i+"].id";
    }

    @Override
    public int getTagType() {
        return 1;
    }
}
