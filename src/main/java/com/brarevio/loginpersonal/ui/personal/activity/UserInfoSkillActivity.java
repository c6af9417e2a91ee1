/*
 * Specializes the shared tag screen for skills. It inflates the skill layout, reports tag type 2
 * and keys the selected tags as skillTags[i].id.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.view.View;
import android.view.ViewStub;

import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.loginpersonal.ResourceIds;

public class UserInfoSkillActivity extends UserInfoUserTagActivity implements View.OnClickListener {

    ViewStub skillLayoutStub;

    @Override
    public void onReady() {
        // Inflating before super.onReady puts the skill views in place for the parent's setup.
        skillLayoutStub = (ViewStub) findViewById(ResourceIds.IdResources.user_info_skill_layout);
        skillLayoutStub.inflate();
        super.onReady();
    }

    /**
     * 显示技能标签提示
     */
    @Override
    public void showMaxTagToast(){
        ToastUtils.show(this,ResourceIds.Strings.user_info_skill_text_3);
    }

    /**
     * 根据技能标签顺序生成技能标签key
     */
    @Override
    public String getSkillTagKey(int i){
        // For i = 0 this gives "skillTags[0].id".
        return "skillTags["+i+"].id";
    }

    @Override
    public int getTagType() {
        return 2;
    }
}
