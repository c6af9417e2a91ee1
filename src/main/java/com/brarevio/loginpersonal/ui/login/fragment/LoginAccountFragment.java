/*
 * Drives the password login tab: binds its views, keeps the phone field in step with the phone
 * number held by `LoginActivity`, and routes taps to country selection, password recovery, login
 * or the other tab. The phone number is shared state on the activity. `onDataReady` seeds it from
 * `SharedPreferences` when it is empty, the text watcher writes every edit back, and
 * `setUserVisibleHint` copies it into the field when the tab is shown. The area code is read from
 * the stored `USER_INFO_PHONE_CODE` preference both at startup and after the country picker
 * returns.
 */
package com.brarevio.loginpersonal.ui.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.ViewUtils;

import com.brarevio.loginpersonal.ResourceIds;
import com.brarevio.loginpersonal.ui.login.activity.ChooseCountryActivity;
import com.brarevio.loginpersonal.ui.login.activity.GetBackPwdActivity;
import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;

//登录 - Tab页 (账号登录)
public class LoginAccountFragment extends BaseFragment implements View.OnClickListener{
    private Button passwordClearButton, usernameClearButton;
    private TextView areaCodeText;
    private EditText phoneEdit;
    private RelativeLayout passwordLayout;
    private TextView forgetPwdText;
    private EditText pwdEdit;
    private TextView loginAccountText;
    LoginActivity loginActivity;
    private TextView orText;


    /**
     * These views get this fragment as their click listener in `bindClickListeners`. `onClick`
     * dispatches on the same ids, so a new id here also needs a branch there.
     */
    int[] clickableIds = {
            ResourceIds.IdResources.tv_area_code_account,
            ResourceIds.IdResources.tv_forget_pwd,
            ResourceIds.IdResources.tv_login_account,
            ResourceIds.IdResources.tv_login_phone};

    /**
     * Called from `onCreateView` with the freshly inflated view, so the fields are set as soon as
     * the view exists.
     */
    private void bindViews(View view) {
        passwordClearButton = view.findViewById(ResourceIds.IdResources.login_password_clear);
        usernameClearButton = view.findViewById(ResourceIds.IdResources.login_username_clear);
        areaCodeText = view.findViewById(ResourceIds.IdResources.tv_area_code_account);
        phoneEdit = view.findViewById(ResourceIds.IdResources.et_phone_number_account);
        passwordLayout =view.findViewById(ResourceIds.IdResources.rl_pwd_account);
        forgetPwdText = view.findViewById(ResourceIds.IdResources.tv_forget_pwd);
        pwdEdit = view.findViewById(ResourceIds.IdResources.et_pwd_account);
        loginAccountText = view.findViewById(ResourceIds.IdResources.tv_login_account);
        orText = view.findViewById(ResourceIds.IdResources.tv_or_account);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.Layouts.layout_login_account_fragment, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void initData() {
        // Cached as the `Context` for preference reads, toasts and the login call. `onDataReady`
        // and `onActivityResult` rely on it already being set.
        loginActivity = (LoginActivity)getBaseActivity();
        ViewUtils.bindClearButton(phoneEdit, usernameClearButton);     // 编辑框 与 清除按钮 绑定
        ViewUtils.bindClearButton(pwdEdit, passwordClearButton);       // 编辑框 与 清除按钮 绑定

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // `ViewPager` can call this before the view exists, hence the null check. Otherwise the
        // field is refreshed with the number the other tab may have edited, and the cursor is put
        // at its end.
        if (isVisibleToUser) {
            if(phoneEdit != null){
                phoneEdit.setText(((LoginActivity)getBaseActivity()).getPhone());
                phoneEdit.setSelection(((LoginActivity)getBaseActivity()).getPhone().length());
            }
        }
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();

        // The stored mobile (`USER_INFO` / `USER_INFO_MOBILE`, empty by default) is used only when
        // the activity holds no number yet. A number typed on the other tab therefore wins over
        // the stored one.
        if (TextUtils.isEmpty(((LoginActivity)getBaseActivity()).getPhone())) {
            String phone = (String) SpUtils.get(loginActivity, "USER_INFO", "USER_INFO_MOBILE", "");
            ((LoginActivity)getBaseActivity()).setPhone(phone);
        }
        // The watcher is attached after `setText`, so a prefilled number does not fire it. The
        // login button keeps this disabled look until the user edits the field.
        loginAccountText.setBackgroundResource(ResourceIds.Drawables.shape_button_disable);
        phoneEdit.setText(((LoginActivity)getBaseActivity()).getPhone());
        phoneEdit.setSelection(((LoginActivity)getBaseActivity()).getPhone().length());
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>0){
                    loginAccountText.setBackgroundResource(ResourceIds.Drawables.selector_button_bg);
                }else {
                    loginAccountText.setBackgroundResource(ResourceIds.Drawables.shape_button_disable);
                }

                ((LoginActivity)getBaseActivity()).setPhone(s.toString());
            }
        });
        // With no stored code this falls back to `86` and displays `+86`.
        String phoneCode = (String) SpUtils.get(loginActivity, "USER_INFO", "USER_INFO_PHONE_CODE", "86");
        areaCodeText.setText(TextUtils.concat("+",phoneCode));
        bindClickListeners();

    }

    private void bindClickListeners() {
        for(int id : clickableIds){
            // Needs `getView()` to be non-null, so this works only after the view has been
            // created.
            getView().findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ResourceIds.IdResources.tv_area_code_account){
            chooseCountry();
        }else if(id == ResourceIds.IdResources.tv_forget_pwd){
            forgetPassword();
        }else if(id == ResourceIds.IdResources.tv_login_account){
            login();
        }else if(id == ResourceIds.IdResources.tv_login_phone){
            ((LoginActivity)getBaseActivity()).getViewPager().setCurrentItem(0);
        }
    }


    /**
     * Checks the phone before the password and stops at the first empty one with that field's own
     * toast. Only with both present does it call `LoginActivity.loginWithPassword` with the
     * untrimmed text.
     */
    private void login() {
        String name = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(loginActivity, ResourceIds.Strings.login_name_desc);
            return;
        }
        String psw = pwdEdit.getText().toString();
        if (TextUtils.isEmpty(psw)) {
            ToastUtils.show(loginActivity, ResourceIds.Strings.register_set_psw_hint);
            return;
        }
        loginActivity.loginWithPassword(name, psw,true);
    }

    private void forgetPassword() {
        Intent intent = new Intent(getBaseActivity(), GetBackPwdActivity.class);
        String phone = phoneEdit.getText().toString() ;
        // Passes the current field text, which may be empty, to `GetBackPwdActivity` under the
        // `phone` extra.
        intent.putExtra("phone",phone);
        startActivity(intent);
    }

    private void chooseCountry() {
        // `544` is the request code matched in `onActivityResult`.
        startActivityForResult(new Intent(getActivity(), ChooseCountryActivity.class), 544);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares only the low 16 bits, because a fragment's request code can come back with
        // extra upper bits added by the host activity. The new area code is re-read from
        // preferences, not taken from `data`.
        if ((requestCode & 0xFFFF) == 544 && resultCode == Activity.RESULT_OK) {
            String phoneCode = (String) SpUtils.get(loginActivity, "USER_INFO", "USER_INFO_PHONE_CODE", "86");
            areaCodeText.setText(TextUtils.concat("+",phoneCode));
        }
    }
}
