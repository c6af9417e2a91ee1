/*
 * First step of password recovery: the user enters a phone number, gets a code by SMS or by voice,
 * and submits it. Sending an SMS starts the countdown before the request goes out, and any send
 * error stops it again. Server error 6 opens an image-code dialog whose text is kept in
 * verifyCode, and the send is then retried with it. When the server accepts the code, the screen
 * moves to GetBackPwdNextActivity with the phone and the "from" extra. The country-code view opens
 * ChooseCountryActivity and reads the chosen code back from preferences.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.ViewUtils;

import com.brarevio.loginpersonal.ResourceIds;
import com.brarevio.loginpersonal.ui.login.api.LoginRepository;
import com.brarevio.loginpersonal.ui.login.helper.VerifyDialog;
import com.brarevio.loginpersonal.ui.login.widget.SmsCountdownTimer;
import com.brarevio.loginpersonal.ui.login.widget.VerifyCodeDialog;

public class GetBackPwdActivity extends BaseActivity
        implements View.OnClickListener, VerifyDialog.VerifyDialogListener {
    TextView headTitle, voiceCodeView, nextView;
    EditText etTel, etSmsCode;
    Button clearTelButton, clearSmsButton;
    TextView getCodeView, countryCodeView;
    ImageView backImage;
    private int sendCount = 0;
    private VerifyDialog verifyDialog;
    /**
     * Image-code text sent with the next SMS request. It stays null until the dialog is confirmed
     * and is reset to "" after any send error.
     */
    private String verifyCode;
    private SmsCountdownTimer countDownHelper;
    private String smsCode;
    private String phoneNumber;
    private String from = "";
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layouts.activity_get_back_pwd);
        initViews();
        // The extras are read before onReady, because onReady prefills the phone field from phone.
        from = getIntent().getStringExtra("from");
        phone = getIntent().getStringExtra("phone");
        onReady();
        bindListeners();
    }

    private void showVerifyDialog() {
        verifyDialog = new VerifyDialog(this);
        verifyDialog.setListener(this);
        verifyDialog.show();
    }

    private void bindListeners() {
        countryCodeView.setOnClickListener(this);
        backImage.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        voiceCodeView.setOnClickListener(this);
    }

    private void initViews() {
        nextView = (TextView) findViewById(ResourceIds.IdResources.tv_next);
        headTitle = (TextView) findViewById(ResourceIds.IdResources.head_title);
        etTel = (EditText) findViewById(ResourceIds.IdResources.et_tel_num);
        etSmsCode = (EditText) findViewById(ResourceIds.IdResources.et_msg_num);
        getCodeView = (TextView) findViewById(ResourceIds.IdResources.tv_get_msg_num);
        clearTelButton = (Button) findViewById(ResourceIds.IdResources.tel_clear);
        clearSmsButton = (Button) findViewById(ResourceIds.IdResources.smsCode_clear);
        backImage = (ImageView) findViewById(ResourceIds.IdResources.head_view_back_image);
        countryCodeView = (TextView) findViewById(ResourceIds.IdResources.choose_country_code);
        voiceCodeView = (TextView) findViewById(ResourceIds.IdResources.tv_get_voice_num);
    }

    @Override
    public void onReady() {
        super.onReady();
        headTitle.setText(getString(ResourceIds.Strings.getBackPwd));
        ViewUtils.bindClearButton(etSmsCode, clearSmsButton);
        clearTelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etTel.setText("");
            }
        });
        // The get-code view starts disabled, and the phone watcher enables it only while the field
        // has text.
        getCodeView.setEnabled(false);
        etTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit of the phone field. It shows the clear button and enables
                // sending when there is text, and hides and disables them when the field is empty.
                boolean empty = s == null || TextUtils.isEmpty(s.toString());
                clearTelButton.setVisibility(empty ? View.GONE : View.VISIBLE);
                getCodeView.setEnabled(!empty);
            }
        });
        countDownHelper = new SmsCountdownTimer(getCodeView);
        if (!TextUtils.isEmpty(phone)) {
            // setText fires the watcher, so a prefilled phone also shows the clear button and
            // enables the get-code view. setSelection puts the cursor after the last digit.
            etTel.setText(phone);
            etTel.setSelection(phone.length());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // This check is a separate if, not part of the chain below. A country-code click still
        // runs through the else-if chain, but no branch there matches its id.
        if (id == ResourceIds.IdResources.choose_country_code) {
            openCountryPicker();
        }
        if (id == ResourceIds.IdResources.head_view_back_image) {
            finish();
        } else if (id == ResourceIds.IdResources.tv_get_msg_num) {
            //点击发送验证码.
            sendCount++;
            sendSmsCode();
        } else if (id == ResourceIds.IdResources.tv_next) {
            //下一步.
            phoneNumber = etTel.getText().toString();
            smsCode = etSmsCode.getText().toString();
            request(LoginRepository.getInstance().verifyFindPasswordCode(phoneNumber, smsCode, this), Object.class,
                    new SimpleCallback() {
                        @Override
                        public void onResponse(Object o) {
                            Intent intent = new Intent(GetBackPwdActivity.this, GetBackPwdNextActivity.class);
                            // The "from" value received by this screen is passed unchanged to the
                            // next step.
                            intent.putExtra("from", from);
                            intent.putExtra("mobile", phoneNumber);
                            startActivity(intent);
                            finish();
                        }
                    });
        } else if (id == ResourceIds.IdResources.tv_get_voice_num) {
            showVerifyDialog();
        }
    }

    private void sendSmsCode() {
        // The countdown starts before the request is issued. onErrorr stops it, so a failed send
        // makes the button usable again at once.
        countDownHelper.startCountdown();
        String phone = etTel.getText().toString().trim();
        request(LoginRepository.getInstance().sendValidCode(phone, verifyCode, true, this), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object o) {

            }

            @Override
            public boolean onErrorr(HttpError error) {
                resetCountDown();
                // Code 6 asks for an image code: the dialog is shown instead of a toast. Any other
                // error shows the server's message.
                if (error.getCode() == 6) {
                    showImageCodeDialog();
                } else {
                    ToastUtils.show(GetBackPwdActivity.this, error.getMessage());
                }
                return true;
            }
        });
    }

    private void resetCountDown() {
        if (countDownHelper != null) {
            countDownHelper.stopCountdown();
        }

        // Cleared so that a later send carries no image code unless the dialog supplies one again.
        verifyCode = "";
    }

    private void showImageCodeDialog() {
        final VerifyCodeDialog dialog = new VerifyCodeDialog(this);
        dialog.setOnConfirmListener(new VerifyCodeDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String value) {
                // Stored before sendSmsCode, because that method reads the field when it builds
                // the request.
                verifyCode = value;
                sendSmsCode();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void openCountryPicker() {
        // Request code 544 is matched in onActivityResult.
        startActivityForResult(new Intent(this, ChooseCountryActivity.class),
                544);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the low 16 bits are compared, because Android can set upper bits on request codes
        // routed through fragments. For example, 0x10220 & 0xffff = 0x220 = 544, so it still
        // matches.
        if ((requestCode & 0xffff) == 544) {
            if (resultCode == RESULT_OK) {
                // If no code was ever stored, "86" is shown, so the view reads "+86".
                String phoneCode = (String) SpUtils.get(this, "USER_INFO", "USER_INFO_PHONE_CODE", "86");
                countryCodeView.setText(TextUtils.concat("+", phoneCode));
            }
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * Called when the VerifyDialog is confirmed. It requests a voice code for the current phone
     * text and shows a toast only on success.
     */
    @Override
    public void onConfirm() {
        phoneNumber = etTel.getText().toString();
        request(LoginRepository.getInstance().sendVoiceCode(phoneNumber, this), Object.class,
                new SimpleCallback() {
                    @Override
                    public void onResponse(Object o) {
                        ToastUtils.show(GetBackPwdActivity.this, ResourceIds.Strings.code_from_voice);
                    }
                });
    }

}
