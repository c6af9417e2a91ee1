/*
 * Shows the last step of the profile setup flow. When its start button is tapped, it submits the
 * profile held in `PerfectInfoActivity.userVo` to the server. The request parameters are the
 * common parameters plus the profile fields, with each tag list flattened into indexed keys. On
 * success the local `UserVo` is marked complete and saved, and the host activity finishes with
 * `RESULT_OK` and a custom transition.
 */
package com.brarevio.loginpersonal.ui.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserVo;

import com.brarevio.loginpersonal.ResourceIds;
import com.brarevio.loginpersonal.ui.login.activity.PerfectInfoActivity;
import com.brarevio.loginpersonal.ui.login.api.UserManager;

import java.util.Map;

/**
 * 欢迎页面完成
 */
public class PerfectEndFragment extends BaseFragment implements View.OnClickListener {

    private TextView startButton;

    private UserVo userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, ResourceIds.Layouts.perfect_end_layout);
    }

    @Override
    public void initData() {
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();

        // Keeps a reference to the activity's `userVo`, so `setComplete` below acts on that same
        // object. This requires the host to be a `PerfectInfoActivity`.
        userInfo = ((PerfectInfoActivity) getActivity()).userVo;

        startButton = getView().findViewById(ResourceIds.IdResources.perfect_end_start);
        startButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.IdResources.perfect_end_start) {
            // Starts from the common parameters and adds the profile fields on top. Sex and
            // constellation are converted with `String.valueOf`.
            Map<String, String> additional = CommonParams.getCommonParams();

            additional.put("headImage", userInfo.getHeadImage());
            additional.put("realname", userInfo.getRealname());
            additional.put("sex", String.valueOf(userInfo.getSex()));
            additional.put("constellation", String.valueOf(userInfo.getConstellation()));
            if (userInfo.getInterestTags() != null) {
                // Each list becomes indexed keys. For example, two interest tags with ids 5 and 9
                // give `interestTags[0].id=5` and `interestTags[1].id=9`. A null list adds no
                // keys.
                for (int i = 0; i < userInfo.getInterestTags().size(); i++) {
                    additional.put("interestTags[" + i + "].id", String.valueOf(userInfo.getInterestTags().get(i).getId()));
                }
            }
            if (userInfo.getSkillTags() != null) {
                for (int i = 0; i < userInfo.getSkillTags().size(); i++) {
                    additional.put("skillTags[" + i + "].id", String.valueOf(userInfo.getSkillTags().get(i).getId()));
                }
            }

            // Custom tags are sent by name instead of id, under `selfSkillTags[i].tagName` and
            // `selfInterestTags[i].tagName`.
            if (userInfo.getSelfSkillTags() != null) {
                for (int i = 0; i < userInfo.getSelfSkillTags().size(); i++) {
                    additional.put("selfSkillTags[" + i + "].tagName", String.valueOf(userInfo.getSelfSkillTags().get(i).getTagName()));
                }
            }

            if (userInfo.getSelfInterestTags() != null) {
                for (int i = 0; i < userInfo.getSelfInterestTags().size(); i++) {
                    additional.put("selfInterestTags[" + i + "].tagName", String.valueOf(userInfo.getSelfInterestTags().get(i).getTagName()));
                }
            }

            additional.put("editTagType", "3");
            additional.put("editSystemTagType", "3");
            getBaseActivity().request(UserManager.getInstance().fetchUserByParams(additional), Object.class, new SimpleCallback() {

                @Override
                public void onResponse(Object response) {
                    // The profile is marked complete only after the request succeeded. It is then
                    // saved through `UserManager` before the activity reports `RESULT_OK` and
                    // finishes.
                    userInfo.setComplete(1);
                    UserManager.getInstance().saveUserInfo(userInfo, getBaseActivity());
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    getActivity().overridePendingTransition(ResourceIds.Animations.welcome, ResourceIds.Animations.welcome_back);
                }
            });
        }
    }

}
