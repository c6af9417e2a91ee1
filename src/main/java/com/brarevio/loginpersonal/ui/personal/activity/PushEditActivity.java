/*
 * Lets the user toggle two push preferences, messages and dynamics, each backed by a boolean in
 * the USER_INFO preferences that defaults to true, so both are on when nothing is stored yet.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.www.utils.SpUtils;

import com.brarevio.loginpersonal.ResourceIds;

/**
 * 编辑推送
 */

public class PushEditActivity extends BaseActivity{

     TextView titleText;
     CompoundButton messageSwitch;
     CompoundButton dynamicsSwitch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layouts.activity_push_edit);
        findViews();
        onReady();
    }

    public void findViews() {
        titleText = (TextView)findViewById(ResourceIds.IdResources.head_title);
        messageSwitch = (CompoundButton)findViewById(ResourceIds.IdResources.push_message_switch);
        dynamicsSwitch = (CompoundButton)findViewById(ResourceIds.IdResources.push_dynamics);
    }


    /**
     * Switches are set from storage before their listeners are attached, so loading the saved
     * state does not write it back.
     */
    @Override
    public void onReady() {
        titleText.setText(ResourceIds.Strings.push_title);

        // The cast expects the stored value under each key to be a Boolean.
        messageSwitch.setChecked((boolean) SpUtils.get(this, "USER_INFO", "USER_INFO_PUSH_MESSAGE",true));
        dynamicsSwitch.setChecked((boolean)SpUtils.get(this,"USER_INFO","USER_INFO_PUSH_DYNAMICS",true));
        // Each toggle is stored at once under the key it was read from.
        messageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.put(PushEditActivity.this, "USER_INFO", "USER_INFO_PUSH_MESSAGE", isChecked);
            }
        });
        dynamicsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.put(PushEditActivity.this, "USER_INFO", "USER_INFO_PUSH_DYNAMICS", isChecked);
            }
        });
    }
}
