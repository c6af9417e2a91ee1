/*
 * Edits one profile text field: real name, email or nickname. The int extra "from" picks the field
 * and also names the header title and input hint. onCreate reads the "from" and "value" extras,
 * initInput sets up the EditText, and setUpHeader wires the save button. On save, the text is
 * validated and put alone into the shared params map. It is then sent through
 * UserManager.fetchUserByParams. On response the user record is fetched again and stored,
 * RESULT_OK is set and the screen finishes.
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

public class UserInfoEditActivity extends BaseActivity {
    private String logTag ="UserInfoEditActivity";

    /**
     * The type constants are string resource ids, so one value selects the save branch and is also
     * passed to getString for the title and hint; a "from" value matching none of them makes the
     * save button do nothing.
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
        setContentView(ResourceIds.Layouts.user_info_edit_layout);

        // Without a "from" extra the screen edits the real name; "value" may be absent, and
        // initInput only copies it into the field when it is non-empty.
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

                if(editType==NAME_TYPE){
                    // The raw text is used untrimmed, so surrounding spaces reach validation and,
                    // for the nickname, the server.
                    String realName = inputView.getText().toString();
                    if(TextUtils.isEmpty(realName)){
                        ToastUtils.show(UserInfoEditActivity.this, getString(ResourceIds.Strings.realname_hint));
                        return;
                    }
                    // For example "张三" or "Tom2" passes, while "Tom Lee" fails because of the
                    // space.
                    if (!isValidName(realName)) {
                        ToastUtils.show(UserInfoEditActivity.this, ResourceIds.Strings.name_modify_tip);
                        return;
                    }
                    // params is a field reused across saves; clearing it first keeps the request
                    // down to the single key for this field.
                    params.clear();
                    params.put("realname",realName);
                    request(UserManager.getInstance().fetchUserByParams(params), Object.class, new SimpleCallback() {
                        @Override
                        public void onResponse(Object response) {
                            ToastUtils.show(UserInfoEditActivity.this,"编辑成功");
                            // The cached user is refreshed through a second request, and RESULT_OK
                            // tells the caller the value changed before the screen closes.
                            loadUserInfo();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }else if(editType==EMAIL_TYPE){
                    String email = inputView.getText().toString();
                    if(TextUtils.isEmpty(email)){
                        ToastUtils.show(UserInfoEditActivity.this, ResourceIds.Strings.email_hint);
                        return;
                    }
                    // For example "a.b@x-y.com" matches, while "a@b" fails because the domain
                    // needs at least one dot.
                    if(!isValidEmail(email)){
                        ToastUtils.show(UserInfoEditActivity.this, ResourceIds.Strings.email_err);
                        return;
                    }
                    params.clear();
                    params.put("email",email);
                    request(UserManager.getInstance().fetchUserByParams(params), Object.class, new SimpleCallback() {
                        @Override
                        public void onResponse(Object response) {
                            ToastUtils.show(UserInfoEditActivity.this,"编辑成功");
                            loadUserInfo();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }else if(editType==NICKNAME_TYPE){
                    // The nickname is only checked for emptiness; its length is capped at 20
                    // characters by initInput.
                    String nickname = inputView.getText().toString();
                    if(TextUtils.isEmpty(nickname)){
                        ToastUtils.show(UserInfoEditActivity.this, ResourceIds.Strings.user_nickname_hint);
                        return;
                    }
                    params.clear();
                    params.put("nickname",nickname);
                    request(UserManager.getInstance().fetchUserByParams(params), Object.class, new SimpleCallback() {
                        @Override
                        public void onResponse(Object response) {
                            ToastUtils.show(UserInfoEditActivity.this,"编辑成功");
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
                // Returning true consumes the enter key event; IME actions that arrive with a null
                // event, and other keys, return false and keep their default handling.
                if (event != null && event.getKeyCode() == 66) {//按回车时不换行。
                    return true;
                }
                return false;
            }
        });
        // Email is exempt from the 20-character cap and instead gets the email keyboard input
        // type.
        if(editType!=EMAIL_TYPE){
            ViewUtils.setMaxLength(inputView,20);//设置最大输入字数
        }
        inputView.setHint(getString(editType));
        if(editType==EMAIL_TYPE){
            inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        if(!TextUtils.isEmpty(initialValue)){
            inputView.setText(initialValue);
        }
        // Placed after setText so the cursor lands after any prefilled value; with nothing
        // prefilled it sits at position 0.
        inputView.setSelection(inputView.getText().length());
    }

    /**
     * The pattern is compiled on every call, and matches() requires the whole string to fit, not
     * just a substring.
     */
    private boolean isValidEmail(String email) {
        String str = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern pattern = Pattern.compile(str);
        Matcher m = pattern.matcher(email);
        return m.matches();
    }

    HashMap<String, String> params = new HashMap<>();
    private boolean isValidName(String value) {
        // The range U+4E00 to U+9FA5 admits common CJK ideographs beside ASCII letters and digits;
        // the * also accepts the empty string, which the caller rejects before this runs.
        String str = "[a-zA-Z0-9\\u4E00-\\u9FA5]*";
        Pattern pattern=Pattern.compile(str);
        Matcher m=pattern.matcher(value);
        return m.matches();
    }

    /**
     * Fetches the full user record, keeps it in userVo and passes it to UserManager.saveUserInfo
     * with this activity as context.
     */
    private void loadUserInfo() {
        request(UserManager.getInstance().fetchUserInfo(), UserVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object response) {

                saveUser((UserVo) response);

            }

            public void saveUser(UserVo response) {

                userVo = (UserVo) response;
                UserManager.getInstance().saveUserInfo(userVo, UserInfoEditActivity.this);
            }
        });
    }
}
