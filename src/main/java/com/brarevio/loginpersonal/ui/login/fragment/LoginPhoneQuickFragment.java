/*
 * Runs the SMS quick-login tab: the user enters a phone number, requests a code by SMS or by voice
 * call, and logs in with that code through `LoginActivity`. As on the password tab, the phone
 * number lives on `LoginActivity` and is mirrored both ways, and the area code comes from the
 * `USER_INFO_PHONE_CODE` preference. Sending an SMS code starts an `SmsCountdownTimer` on the
 * get-code view. A failed send stops the countdown and clears the captcha ticket. Error code 6
 * additionally routes later sends through a captcha dialog whose input becomes the ticket. Views
 * are looked up in `onDataReady`, not in `onCreateView`.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.ViewUtils;

import com.brarevio.loginpersonal.ResourceIds;
import com.brarevio.loginpersonal.ui.login.activity.ChooseCountryActivity;
import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.brarevio.loginpersonal.ui.login.api.LoginRepository;
import com.brarevio.loginpersonal.ui.login.helper.VerifyDialog;
import com.brarevio.loginpersonal.ui.login.widget.SmsCountdownTimer;
import com.brarevio.loginpersonal.ui.login.widget.VerifyCodeDialog;

//登录 - Tab页 (快速登录)
public class LoginPhoneQuickFragment extends BaseFragment implements View.OnClickListener,VerifyDialog.VerifyDialogListener {

    private TextView areaCodeText, getCodeText, loginQuickText;
    private EditText phoneEdit, codeEdit;
    private Button pwdClearButton, phoneClearButton;
    LoginActivity loginActivity;
    private LinearLayout voiceLayout;
    private TextView voiceText;
    private TextView loginAccountText;
    private SmsCountdownTimer countdown;         //获取验证码倒计时
    private VerifyDialog voiceDialog;
    private int sendCount = 0;                   //获取验证码的次数
    private String captchaTicket;                //图形验证码 ticket
    private Button usernameClearButton;
    /**
     * Set to true only by an SMS send error with code 6, and nothing here sets it back. Once true,
     * every later `sendCode` goes through `showCaptchaDialog`.
     */
    private boolean needCaptcha = false;

    /**
     * These ids get this fragment as their click listener. `onClick` needs a matching branch for
     * each.
     */
    int[] clickableIds = {
            ResourceIds.IdResources.tv_area_code_quick,
            ResourceIds.IdResources.tv_login_quick,
            ResourceIds.IdResources.tv_verification_code,
            ResourceIds.IdResources.tv_voice_quick,
            ResourceIds.IdResources.tv_login_account};

    /**
     * Uses `getView()`, so it must run after `onCreateView` has returned the layout. `onDataReady`
     * calls it before anything touches the fields.
     */
    private void bindViews() {
        usernameClearButton = getView().findViewById(ResourceIds.IdResources.login_username_clear);
        areaCodeText = getView().findViewById(ResourceIds.IdResources.tv_area_code_quick);
        phoneEdit = getView().findViewById(ResourceIds.IdResources.et_phone_number_quick);
        codeEdit = getView().findViewById(ResourceIds.IdResources.et_pwd_quick);
        getCodeText = getView().findViewById(ResourceIds.IdResources.tv_verification_code);
        loginQuickText = getView().findViewById(ResourceIds.IdResources.tv_login_quick);
        voiceLayout = getView().findViewById(ResourceIds.IdResources.ll_voice_quick);
        voiceText = getView().findViewById(ResourceIds.IdResources.tv_voice_quick);
        loginAccountText = getView().findViewById(ResourceIds.IdResources.tv_login_account);
        pwdClearButton = getView().findViewById(ResourceIds.IdResources.login_password_clear);
        phoneClearButton = getView().findViewById(ResourceIds.IdResources.login_username_clear);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.Layouts.layout_login_phone_quick_fragment, container, false);
    }

    @Override
    public void initData() {
        // Cached for the preference reads, toasts and requests below.
        loginActivity = (LoginActivity) getActivity();

        ViewUtils.bindClearButton(phoneEdit, phoneClearButton);          // 编辑框 与 清除按钮 绑定
        ViewUtils.bindClearButton(codeEdit, pwdClearButton);             // 编辑框 与 清除按钮 绑定

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This can be called before `onDataReady` has bound the views, so `phoneEdit` may
            // still be null. Otherwise the field takes the number the other tab may have changed.
            if (phoneEdit != null) {
                phoneEdit.setText(((LoginActivity) getBaseActivity()).getPhone());
                phoneEdit.setSelection(((LoginActivity) getBaseActivity()).getPhone().length());
            }
        }
    }

    @Override
    protected void onDataReady() {
        // `bindViews` must come before `initViews` and the lines below, since they all dereference
        // the bound fields.
        bindViews();
        initViews();
        if (TextUtils.isEmpty(((LoginActivity) getBaseActivity()).getPhone())) {
            String phone = (String) SpUtils.get(loginActivity, "USER_INFO", "USER_INFO_MOBILE", "");
            ((LoginActivity) getBaseActivity()).setPhone(phone);
        }
        // `initViews` has already attached the text watcher, so this `setText` fires it. A
        // prefilled number therefore enables the get-code view, shows the clear button and gives
        // login its active look.
        phoneEdit.setText(((LoginActivity) getBaseActivity()).getPhone());
        phoneEdit.setSelection(((LoginActivity) getBaseActivity()).getPhone().length());
        String phoneCode = (String) SpUtils.get(loginActivity, "USER_INFO", "USER_INFO_PHONE_CODE", "86");
        areaCodeText.setText(TextUtils.concat("+", phoneCode));
        bindClickListeners();

    }

    private void bindClickListeners() {
        for (int id : clickableIds) {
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
        if (id == ResourceIds.IdResources.tv_area_code_quick) {
            chooseCountry();
        } else if (id == ResourceIds.IdResources.tv_verification_code) {
            sendCode();
        } else if (id == ResourceIds.IdResources.tv_login_quick) {
            login();
        } else if (id == ResourceIds.IdResources.tv_voice_quick) {
            showVoiceDialog();
        } else if (id == ResourceIds.IdResources.tv_login_account) {
            ((LoginActivity) getBaseActivity()).getViewPager().setCurrentItem(1);
        }
    }

    /**
     * Asks for confirmation first. The dialog reports back to `onConfirm` or `onCancel` on this
     * fragment, and only `onConfirm` requests the voice code.
     */
    private void showVoiceDialog() {
        voiceDialog = new VerifyDialog(getBaseActivity());
        voiceDialog.setListener(this);
        voiceDialog.show();
    }

    private void requestVoiceCode() {
        // Sends the untrimmed phone text. Unlike the SMS path, it neither starts the countdown nor
        // passes the captcha ticket. Only success is handled here, with a toast.
        getBaseActivity().request(LoginRepository.getInstance().sendVoiceCode(phoneEdit.getText().toString(), getBaseActivity()), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object result) {
                ToastUtils.show(getBaseActivity(), ResourceIds.Strings.code_from_voice);
            }
        });
    }

    /**
     * 重置图片验证码
     */
    private void resetCaptchaState() {
        // Stops the countdown that `requestSmsCode` started and clears the ticket, so the next
        // send does not carry the old captcha.
        if (countdown != null) {
            countdown.stopCountdown();
        }
        captchaTicket = "";
    }

    public void sendCode() {
        // Counts every press, including presses that end in the captcha dialog.
        sendCount++;
        // `needCaptcha` is only raised by the error handler in `requestSmsCode`, so the first send
        // always goes straight to `requestSmsCode`.
        if (needCaptcha) {
            showCaptchaDialog();
        } else {
            requestSmsCode();
        }
    }

    /**
     * 显示验证码弹窗
     */
    private void showCaptchaDialog() {
        final VerifyCodeDialog dialog = new VerifyCodeDialog(loginActivity);
        dialog.setOnConfirmListener(new VerifyCodeDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String captcha) {
                captchaTicket = captcha;
                requestSmsCode();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Empties the phone field. The text watcher then hides this button and disables get-code
        // again.
        usernameClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneEdit.setText("");
            }
        });
        // Login starts with the disabled look until the watcher sees text.
        loginQuickText.setBackgroundResource(ResourceIds.Drawables.shape_button_disable);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    loginQuickText.setBackgroundResource(ResourceIds.Drawables.selector_button_bg);
                } else {
                    loginQuickText.setBackgroundResource(ResourceIds.Drawables.shape_button_disable);
                }
                // `flag` is true for empty text. It hides the clear button and disables get-code,
                // and the text is copied to `LoginActivity` so the other tab sees it.
                boolean flag = s == null || TextUtils.isEmpty(s.toString());
                usernameClearButton.setVisibility(flag ? View.GONE : View.VISIBLE);
                getCodeText.setEnabled(!flag);
                ((LoginActivity)getBaseActivity()).setPhone(s.toString());
            }
        });
        // Disabled until a number is typed. The countdown created next drives this same
        // `TextView`.
        getCodeText.setEnabled(false);
        countdown = new SmsCountdownTimer(getCodeText);
    }


    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {
        // The countdown starts before the request is sent, so a failed request has to stop it
        // again, which `resetCaptchaState` does.
        countdown.startCountdown();
        // The phone is trimmed here, unlike in `login` and the voice request. `captchaTicket` is
        // null on the first send and empty after an error until a captcha is entered.
        String phone = phoneEdit.getText().toString().trim();
        loginActivity.request(LoginRepository.getInstance().sendLoginSmsCode(phone, captchaTicket, getBaseActivity()), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object data) {
                ToastUtils.show(loginActivity, ResourceIds.Strings.send_message_success);
            }
            @Override
            public boolean onErrorr(HttpError error) {
                ToastUtils.show(loginActivity, error.getMessage());
                resetCaptchaState();
                // Error code 6 turns on the captcha step for all later sends. Other errors only
                // show their message and reset the state.
                if (error.getCode() == 6) {
                    needCaptcha = true;
                }
                return true;
            }
        });
    }

    private void chooseCountry() {
        // Uses the same request code `544` as the password tab, matched in `onActivityResult`.
        startActivityForResult(new Intent(getActivity(), ChooseCountryActivity.class), 544);
    }

    /**
     * Checks the phone first, then the code, and the first empty field ends the method with its
     * own toast. Otherwise `loginWithSmsCode` receives both raw strings.
     */
    private void login() {
        String name = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(loginActivity, ResourceIds.Strings.login_name_desc);
            return;
        }
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(loginActivity, ResourceIds.Strings.login_verify_code_hint);
            return;
        }

        loginActivity.loginWithSmsCode(name,code,true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares only the low 16 bits of the request code, then re-reads the area code from
        // preferences rather than from `data`.
        if ((requestCode & 0xFFFF) == 544 && resultCode == Activity.RESULT_OK) {
            String phoneCode = (String) SpUtils.get(loginActivity, "USER_INFO", "USER_INFO_PHONE_CODE", "86");
            areaCodeText.setText(TextUtils.concat("+", phoneCode));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // `countdown` is still null if `initViews` never ran. Otherwise the timer is cancelled
        // together with the view.
        if (countdown != null) {
            countdown.cancel();
        }
    }

    @Override
    public void onConfirm() {
        // Called by `VerifyDialog` when the user confirms the voice prompt.
        requestVoiceCode();
    }

    @Override
    public void onCancel() {

    }
}
