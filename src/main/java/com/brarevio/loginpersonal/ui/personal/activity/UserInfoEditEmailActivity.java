/*
 * Runs the same single-field profile edit flow for real name, email or nickname, on its own email
 * edit layout. The "from" extra is a string resource id that selects the field, the header title
 * and the hint. onCreate reads the extras, then initInput prepares the EditText before setUpHeader
 * wires the save button. Saving validates the text and sends it as the only entry of the shared
 * params map through UserManager.fetchUserByParams. A success response triggers a user reload,
 * sets RESULT_OK and finishes.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.utils.ViewUtils;
import cn.lanlarex.www.utils.Logger;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.loginpersonal.ResourceIds;
import com.brarevio.loginpersonal.ui.login.api.UserManager;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description       :修改姓名邮箱昵称
 */
public class UserInfoEditEmailActivity extends BaseActivity {
    private String logTag ="UserInfoEditActivity";

    /**
     * Because these ids double as string resources, getString(editType) yields both title and
     * hint; an unrecognised "from" value leaves the save click without effect.
     */
    public static final int NAME_TYPE = ResourceIds.Strings.user_name_text;
    public static final int EMAIL_TYPE = ResourceIds.Strings.user_email_text;
    public static final int NICKNAME_TYPE = ResourceIds.Strings.user_nickname_text;

    private EditText inputView;
    private int editType;
    private String initialValue;
    private UserVo userVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug(logTag,"onCreate() enter");
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layouts.user_info_edit_email_layout);

        // A missing "from" extra falls back to NAME_TYPE, and a missing "value" leaves the field
        // empty.
        this.editType = getIntent().getIntExtra("from",NAME_TYPE);
        this.initialValue = getIntent().getStringExtra("value");

        initInput();
        setUpHeader();
    }

    private void setUpHeader() {
        TextView textView = (TextView) this.findViewById(ResourceIds.IdResources.head_title);
        textView.setTextColor(getResources().getColor(ResourceIds.Colors.base_text_color_black));
        textView.setText(getString(editType));
        View saveBtn = this.findViewById(ResourceIds.IdResources.head_right_layout);
        TextView saveText = (TextView) this.findViewById(ResourceIds.IdResources.head_right);
        saveText.setText(getString(ResourceIds.Strings.save));
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only one branch runs per click, chosen by the editType fixed in onCreate.
                if(editType==NAME_TYPE){
                    String realName = inputView.getText().toString();
                    if(TextUtils.isEmpty(realName)){
                        ToastUtils.show(UserInfoEditEmailActivity.this, getString(ResourceIds.Strings.realname_hint));
                        return;
                    }
                    // For example "Tom2" or "李四" is accepted, while "Tom-2" is refused because the
                    // hyphen is outside the allowed set.
                    if (!isValidName(realName)) {
                        ToastUtils.show(UserInfoEditEmailActivity.this, ResourceIds.Strings.name_modify_tip);
                        return;
                    }
                    // Clearing the shared map first ensures a previous save's key is not sent
                    // along with this one.
                    params.clear();
                    params.put("realname",realName);
                    request(UserManager.getInstance().fetchUserByParams(params), Object.class, new SimpleCallback() {
                        @Override
                        public void onResponse(Object response) {
                            ToastUtils.show(UserInfoEditEmailActivity.this,"编辑成功");
                            // loadUserInfo refreshes the stored user, and RESULT_OK lets the
                            // caller know it should redisplay the changed value.
                            loadUserInfo();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }else if(editType==EMAIL_TYPE){
                    String email = inputView.getText().toString();
                    if(TextUtils.isEmpty(email)){
                        ToastUtils.show(UserInfoEditEmailActivity.this, ResourceIds.Strings.email_hint);
                        return;
                    }
                    if(!isValidEmail(email)){
                        ToastUtils.show(UserInfoEditEmailActivity.this, ResourceIds.Strings.email_err);
                        return;
                    }
                    params.clear();
                    params.put("email",email);
                    request(UserManager.getInstance().fetchUserByParams(params), Object.class, new SimpleCallback() {
                        @Override
                        public void onResponse(Object response) {
                            ToastUtils.show(UserInfoEditEmailActivity.this,"编辑成功");
                            loadUserInfo();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }else if(editType==NICKNAME_TYPE){
                    // Nickname input is only checked for emptiness, with no character-set
                    // restriction.
                    String nickname = inputView.getText().toString();
                    if(TextUtils.isEmpty(nickname)){
                        ToastUtils.show(UserInfoEditEmailActivity.this, ResourceIds.Strings.user_nickname_hint);
                        return;
                    }
                    params.clear();
                    params.put("nickname",nickname);
                    request(UserManager.getInstance().fetchUserByParams(params), Object.class, new SimpleCallback() {
                        @Override
                        public void onResponse(Object response) {
                            ToastUtils.show(UserInfoEditEmailActivity.this,"编辑成功");
                            loadUserInfo();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }
        });
    }

    private void initInput() {
        this.inputView=(EditText)findViewById(ResourceIds.IdResources.user_info_edit);
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent event) {
                // The enter key event is consumed by returning true; a null event, as sent for
                // soft-keyboard actions, falls through to the default handling.
                if (event != null && event.getKeyCode() == 66) {//按回车时不换行。
                    return true;
                }
                return false;
            }
        });
        // Unlike the other edit screen, the one-argument overload is applied for every type, email
        // included, so the cap comes from ViewUtils.
        ViewUtils.setMaxLength(inputView);//设置最大输入字数
        inputView.setHint(getString(editType));
        if(editType==EMAIL_TYPE){
            // Only the email type switches the keyboard to email input; the others keep the
            // layout's input type.
            inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        if(!TextUtils.isEmpty(initialValue)){
            inputView.setText(initialValue);
        }
        // Runs after setText so the cursor ends after any prefilled text.
        inputView.setSelection(inputView.getText().length());
    }

    private boolean isValidEmail(String email) {
        String str = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern pattern = Pattern.compile(str);
        Matcher m = pattern.matcher(email);
        return m.matches();
    }

    HashMap<String, String> params = new HashMap<>();
    /**
     * The * quantifier accepts an empty string, so emptiness must be caught before this is called,
     * as the save handler does.
     */
    private boolean isValidName(String value) {
        String str = "[a-zA-Z0-9\\u4E00-\\u9FA5]*";
        Pattern pattern=Pattern.compile(str);
        Matcher m=pattern.matcher(value);
        return m.matches();
    }

    /**
     * Requests the current user as a UserVo, stores it in userVo and persists it through
     * UserManager with this activity as context.
     */
    private void loadUserInfo() {
        request(UserManager.getInstance().fetchUserInfo(), UserVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                saveUser((UserVo) response);
            }

            public void saveUser(UserVo response) {
                userVo = (UserVo) response;
                UserManager.getInstance().saveUserInfo(userVo, UserInfoEditEmailActivity.this);
            }
        });
    }
}
