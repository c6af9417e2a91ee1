/*
 * Lets the user type one custom tag of up to 6 characters and returns it to the calling screen.
 * The caller passes the tag type, the current and custom tag lists and the removed custom tags as
 * extras. On save, a name that matches a removed tag returns that tag directly; a duplicate or
 * invalid name shows a toast; otherwise the name is sent to the server and returned as
 * "customName".
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.user.beans.UserTag;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.ViewUtils;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.loginpersonal.ui.login.helper.UserNameFormatter;

import java.util.ArrayList;

public class UserTagCustomActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout backLayout;
    LinearLayout saveLayout;
    TextView saveButton;
    EditText tagEdit;
    TextView limitText;
    private String tagType;
    public ArrayList<UserTag> userTags = new ArrayList<UserTag>();
    //存之前已有的自定义标签
    public ArrayList<UserTag> customTags = new ArrayList<UserTag>();
    //已移除的自定义标签
    private ArrayList<UserTag> removedTags = new ArrayList<UserTag>();

    /**
     * 初始化保存按钮为不可点击状态
     */
    private void disableSaveButton(){
        saveButton.setText(R.string.save);
        saveLayout.setClickable(false);
        saveButton.setTextColor(getResources().getColor(R.color.base_text_color_gray_light));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.user_tag_custom);
        findViews();
        bindClickListeners();
        // Save starts gray and not clickable until the text watcher sees a non-blank name.
        disableSaveButton();
        tagType = getIntent().getStringExtra("tagType");
        customTags= getIntent().getParcelableArrayListExtra("customUserTags");
        userTags=  getIntent().getParcelableArrayListExtra("mUserTags");
        removedTags=  getIntent().getParcelableArrayListExtra("removeCustom");
        if (removedTags == null) removedTags = new ArrayList<UserTag>();
        onReady();

    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        backLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);

    }

    /**
     * 初始化控件
     */
    private void findViews() {
        saveButton  = ((TextView) findViewById(R.id.head_right));
        limitText = ((TextView) findViewById(R.id.tv_num_limit));
        tagEdit = ((EditText) findViewById(R.id.user_tag_custom_edit));
        saveLayout = ((LinearLayout) findViewById(R.id.head_right_layout));
        backLayout = (LinearLayout) findViewById(R.id.head_view_back);
    }



    @Override
    public void onReady() {
        super.onReady();
        // Opens the keyboard on the tag field and caps it at 6 characters, which matches the "/6"
        // counter.
        ViewUtils.showSoftInput(tagEdit,this);
        ViewUtils.setMaxLength(tagEdit,6);
        tagEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Counts trimmed text: "  ab " shows "2/6", and text made only of spaces keeps
                // save disabled.
                int length = s.toString().trim().length();
                limitText.setText(TextUtils.concat(String.valueOf(length), "/6"));
                if (length > 0) {
                    saveLayout.setClickable(true);
                    saveButton.setTextColor(getResources().getColor(R.color.base_text_color_black));
                }else {
                    saveLayout.setClickable(false);
                    saveButton.setTextColor(getResources().getColor(R.color.base_text_color_gray_light));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if(i == R.id.head_view_back){
            finish();
        }else if(i == R.id.head_right_layout){
            ViewUtils.hideSoftInput(tagEdit,this);
            // The raw text is used here, untrimmed, for every check and for the request.
            String tagName = tagEdit.getText().toString();
           //输入的是已移除的标签时直接返回该标签
            for (UserTag removedTag : removedTags) {
                // A removed tag is returned as a parcelable under "removeCustom" with no server
                // call, and the first exact match wins.
                if(TextUtils.equals(tagName, removedTag.getTagName())){
                    Intent intent = new Intent();
                    intent.putExtra("removeCustom", removedTag);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                }
            }
            // 判断是否重复
            if(containsTag(tagName, userTags)|| containsTag(tagName, customTags)){
                ToastUtils.show(this,getString(R.string.user_tag_isrepeat));
                return;
            }
            //判断是否有非法字符
            if (!UserNameFormatter.isValidName((CharSequence) tagName)) {
                ToastUtils.show(this,getString(R.string.user_tag_isrepeat2));
                return;
            }

            // With save clickable only for non-blank text, this guard still keeps an empty name
            // from being sent.
            if(!TextUtils.isEmpty(tagName)){
                submitCustomTag(tagName);
            }
        }
    }


    /**
     * 判断之前的标签里是否有该标签
     */
    private boolean containsTag(String tag,ArrayList<UserTag> tagList){
        // A missing list counts as "not found", so a null extra never blocks a new tag.
        if(tagList == null){
            return false;
        }
        for (UserTag userTag : tagList) {
            if(TextUtils.equals(userTag.getTagName(),tag)){
                return true;
            }
        }

        return false;
    }

    /**
     * 发送请求
     */
    public void submitCustomTag(final String tagName){
        // The server reply is cast to a String, but the result Intent carries only the entered
        // name.
        request(UserManager.getInstance().addUserTag(tagName, tagType), String.class, new SimpleCallback() {
            @Override
            public void onResponse(Object vo) {
                returnCustomTag((String)vo);
            }
            public void returnCustomTag(String tagId) {
                Intent intent = new Intent();
                intent.putExtra("customName",tagName);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

    }
}
