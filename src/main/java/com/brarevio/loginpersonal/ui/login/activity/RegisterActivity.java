/*
 * Runs phone registration: the user enters a phone number, asks for an SMS code, sets a password
 * and submits. A successful register call chains straight into a password login, then stores the
 * login data and merges the guest cart into the user's cart. It then fetches the user profile and
 * ends on the info-completion screen. The SMS request can escalate to a picture-code dialog after
 * a specific server error, and a global layout listener shifts the form up while the soft keyboard
 * is open. It can also switch to the login screen or open the country-code picker, whose choice is
 * read back from shared preferences.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.cookie.CartCookieStore;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.ViewUtils;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.api.Countable;
import com.brarevio.loginpersonal.ui.login.api.LoginRepository;
import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.loginpersonal.ui.login.bean.LoginRespVo;
import com.brarevio.loginpersonal.ui.login.widget.SmsCountdownTimer;
import com.brarevio.loginpersonal.ui.login.widget.VerifyCodeDialog;
import com.lanlarex.jbInterceptor.JumpInterceptor;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,Countable{
    EditText usernameEdit;
    Button usernameClearButton;
    EditText verifyCodeEdit;
    Button verifyCodeClearButton;
    TextView getVerifyButton;
    EditText passwordEdit;
    Button passwordClearButton;
    TextView registerButton;


    /**
     * Picture code typed into VerifyCodeDialog; sent with each SMS request and cleared to an empty
     * string after a failed one.
     */
    private String picVerifyCode;
    /**
     * Optional "redirect" extra; used only by finishWithResult.
     */
    private String redirectUrl;

    private ImageView closeIcon;
    private TextView switchView;
    private SmsCountdownTimer smsCountdown;
    TextView countryCodeView;
    RelativeLayout phoneLoginLayout;
    RelativeLayout targetLayout;
    RelativeLayout rootLayout;
    private int sendCount = 0;
    /**
     * Set once a send-code request fails with error code 6; from then on each tap on the get-code
     * button shows the picture dialog first.
     */
    private boolean picVerifyRequired = false;
    /**
     * Each id here gets this activity as its click listener, so each must exist in
     * activity_register, since findViewById returns null for a missing id.
     */
    int[] clickViewIds = new int[]{R.id.register_get_verify, R.id.register, R.id.login_uw_protocol,
            R.id.choose_country_code, R.id.iv_close, R.id.tv_switch};

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_register);
        findViews();
        // findViews must run first, because the listeners and onReady use the view fields it
        // fills.
        bindClickListeners();
        onReady();
        // rootLayout is watched for keyboard changes and targetLayout is the block that gets
        // moved.
        adjustLayoutForKeyboard(rootLayout,targetLayout);

    }

    /**
     * 绑定按钮的点击事件
     */
    private void bindClickListeners() {
        for (final int viewId : clickViewIds) {
            findViewById(viewId).setOnClickListener(this);
        }
    }

    /**
     * 初始化布局
     */
    private void findViews() {
        usernameEdit = ((EditText) findViewById(R.id.register_username));
        usernameClearButton = ((Button) findViewById(R.id.register_username_clear));
        verifyCodeEdit = ((EditText) findViewById(R.id.register_verify_code));
        verifyCodeClearButton = ((Button) findViewById(R.id.register_verify_code_clear));
        getVerifyButton = ((TextView) findViewById(R.id.register_get_verify));
        passwordEdit = ((EditText) findViewById(R.id.register_password));
        passwordClearButton = ((Button) findViewById(R.id.register_password_clear));
        registerButton = ((TextView) findViewById(R.id.register));
        countryCodeView  = (TextView) findViewById(R.id.choose_country_code);
        phoneLoginLayout = (RelativeLayout) findViewById(R.id.rl_phone_login);
        targetLayout = (RelativeLayout) findViewById(R.id.target_rl);
        rootLayout = (RelativeLayout)findViewById(R.id.rl);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        switchView = (TextView) findViewById(R.id.tv_switch);
    }

    @Override
    public void onReady() {
        ViewUtils.bindClearButton(verifyCodeEdit, verifyCodeClearButton);
        ViewUtils.bindClearButton(passwordEdit, passwordClearButton);
        redirectUrl = getIntent().getStringExtra("redirect");
        registerButton.setBackgroundResource(R.drawable.shape_button_disable);
        switchView.setText(getString(R.string.login_text));
        usernameClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usernameEdit.setText("");
            }
        });
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The clear button shows and the get-code button is enabled only while the phone
                // field has text.
                boolean isEmpty = s == null || TextUtils.isEmpty(s.toString());
                usernameClearButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                getVerifyButton.setEnabled(!isEmpty);
                // Only the register button's background changes; it stays clickable, and
                // register() does its own empty checks.
                if(s.length()>0){
                    registerButton.setBackgroundResource(R.drawable.selector_button_bg);
                }else {
                    registerButton.setBackgroundResource(R.drawable.shape_button_disable);
                }
            }
        });
        // Starts disabled; the watcher above enables it once a number is typed or prefilled below.
        getVerifyButton.setEnabled(false);
        smsCountdown = new SmsCountdownTimer(getVerifyButton);
        //从其他页面带入手机号时直接显示
        if(!TextUtils.isEmpty(getIntent().getStringExtra("phone"))){
            // setText fires the watcher, so a prefilled number also enables the get-code button,
            // and the selection puts the cursor after the last digit.
            usernameEdit.setText(getIntent().getStringExtra("phone"));
            usernameEdit.setSelection(getIntent().getStringExtra("phone").length());
        }
    }

    public void requestVerifyCode(){
        sendCount++;
        // Chooses the path: after an error 6 the user must first pass the picture dialog, whose
        // confirm then calls sendSmsCode.
        if (picVerifyRequired) {
            showPicVerifyDialog();
        }else {
            sendSmsCode();
        }
    }

    private void sendSmsCode(){
        // The countdown starts before the request so the button is locked at once;
        // resetVerifyState stops it again if the request fails.
        smsCountdown.startCountdown();
        final String phone = usernameEdit.getText().toString().trim();
        request(LoginRepository.getInstance().sendValidCode(phone, picVerifyCode,false,this), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object vo) {
                ToastUtils.show(RegisterActivity.this, R.string.send_message_success);
            }

            @Override
            public boolean onErrorr(HttpError error) {
                ToastUtils.show(RegisterActivity.this, error.getMessage());
                // Stops the countdown and drops the used picture code, so the user can ask again
                // straight away.
                resetVerifyState();
                // Error 6 switches later requests to the picture-code path; the flag only ever
                // goes from false to true here.
                if (error.getCode() == 6) {
                    picVerifyRequired = true;
                }
                return true;
            }
        });
    }

    private void resetVerifyState() {
        if (smsCountdown != null) {
            smsCountdown.stopCountdown();
        }
        // Cleared to an empty string rather than null, so the next call to sendValidCode gets ""
        // when no picture code is entered.
        picVerifyCode = "";
    }

    private void showPicVerifyDialog(){
        final VerifyCodeDialog dialog = new VerifyCodeDialog(this);
        dialog.setOnConfirmListener(new VerifyCodeDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String verifyCode) {
                // Stores the code before sendSmsCode reads it for the request.
                picVerifyCode = verifyCode;
                sendSmsCode();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void register() {
        final String phone = usernameEdit.getText().toString();
        String verifyCode = verifyCodeEdit.getText().toString();
        final String password = passwordEdit.getText().toString();

        // Checks run in field order and only the first failure is shown, e.g. an empty code with a
        // short password shows only the code hint.
        if (TextUtils.isEmpty(phone)){
            ToastUtils.show(this,getString(R.string.register_phone_hint));
            return;
        }

        if (TextUtils.isEmpty(verifyCode)){
            ToastUtils.show(this,getString(R.string.register_sms_verify_code_hint));
            return;
        }

        // Password length must be 6 to 18 inclusive: "abc12" (5) is rejected, and 6 or 18
        // characters pass.
        if (TextUtils.isEmpty(password)||password.length() < 6 || password.length() > 18){
            ToastUtils.show(this,getString(R.string.register_set_psw_hint));
            return;
        }
        request(LoginRepository.getInstance().register(phone,password,verifyCode,this), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object vo) {
                // Logs in with the same phone and password; completeDetail is false, so this path
                // always ends in PerfectInfoActivity, not finishWithResult.
                loginWithPassword(phone,password,false);
            }
        });
    }

    public void loginWithPassword(final String phone, final String pwd, final boolean completeDetail) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this,R.string.login_name_desc);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(this, R.string.login_psw_hint);
            return;
        }
        request(LoginRepository.getInstance().loginWithPassword(phone, pwd, this), LoginRespVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object vo) {
                saveLoginInfo((LoginRespVo) vo);
            }

            public void saveLoginInfo(LoginRespVo respVo) {
                // All login fields go into the "USER_INFO" preferences file under their own keys,
                // including the phone as typed and a login flag of true.
                SpUtils.put(RegisterActivity.this, "USER_INFO", "USER_INFO_UID", respVo.getUserId());
                SpUtils.put(RegisterActivity.this, "USER_INFO", "USER_INFO_COMPLETE", respVo.getComplete());
                SpUtils.put(RegisterActivity.this, "USER_INFO", "USER_INFO_TOKEN", respVo.getToken());
                SpUtils.put(RegisterActivity.this, "USER_INFO", "USER_INFO_MOBILE", phone);
                SpUtils.put(RegisterActivity.this, "USER_INFO", "USER_INFO_ISLOGIN", true);

                // The guest cookies are read before they are removed below, and the merged cart
                // replaces the user's "cart" entry.
                String guestCart = CartCookieStore.getInstance().getGuestCartCookie("cart");
                String userCart = CartCookieStore.getInstance().getCartCookie("cart");
                String guestCartSelect = CartCookieStore.getInstance().getGuestCartCookie("cartSelect");
                String merCart = CartCookieStore.getInstance().mergeCartItems(guestCart, userCart);
                CartCookieStore.getInstance().saveCartCookie("cart", merCart);
                // The guest selection is copied into both "cartSelect" and "cartHttp" before the
                // guest copy is removed.
                CartCookieStore.getInstance().saveCartCookie("cartSelect", guestCartSelect);
                CartCookieStore.getInstance().saveCartCookie("cartHttp", guestCartSelect);
                CartCookieStore.getInstance().removeGuestCartCookie("cart");
                CartCookieStore.getInstance().removeGuestCartCookie("cartSelect");
                // An unset preference counts as true, so the push token is uploaded unless the
                // user turned this off.
                boolean pushDynamics = (Boolean) SpUtils.get(RegisterActivity.this, "USER_INFO", "USER_INFO_PUSH_DYNAMICS", true);
                if (pushDynamics) {
                    UserManager.getInstance().uploadPushToken(RegisterActivity.this);
                }
                // The profile fetch comes last, after the token and user id are stored.
                fetchUserInfo(completeDetail);
            }
        });
    }

    public void openProtocol(){
        Intent intent = new Intent(this,Loginuwprotocolctivity.class);
        startActivity(intent);
    }

    @Override
    public int getCount() {
        // Returns the window y of the register button's bottom edge: a top at 900 px plus a height
        // of 120 px gives 1020.
        int[] loc = new int[2];
        // Looks the button up here too, in case this is called before findViews has run.
        if (registerButton == null){
            registerButton = (TextView) findViewById(R.id.register);
        }
        registerButton.getLocationInWindow(loc);
        return loc[1]+registerButton.getHeight();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown was given getVerifyButton, so it is cancelled once the activity is gone.
        if(smsCountdown != null) {
            smsCountdown.cancel();
        }

    }

    public void openCountryPicker() {
        Intent intent = new Intent(RegisterActivity.this, ChooseCountryActivity.class);
        // 544 is the request code that onActivityResult matches.
        startActivityForResult(intent, 544);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the lower 16 bits of the request code are compared, so a code with extra high bits
        // set still matches 544.
        if ((requestCode & 0xffff) == 544 && resultCode == Activity.RESULT_OK) {
            // The picker result is read from preferences, not from the Intent, and "86" is used
            // when nothing is saved, so the label shows "+86".
            String countryCode = (String) SpUtils.get(this, "USER_INFO", "USER_INFO_PHONE_CODE", "86");
            countryCodeView.setText(TextUtils.concat("+", countryCode));
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if(i == R.id.register_get_verify){
            requestVerifyCode();
        }else if(i == R.id.register){
            register();
        }else if(i == R.id.login_uw_protocol){
            openProtocol();
        }else if(i == R.id.choose_country_code){
            openCountryPicker();
        }else if(i == R.id.iv_close){
            finish();
        }else if(i == R.id.tv_switch){
            // CLEAR_TOP brings an existing LoginActivity to the front and closes the activities
            // above it; the typed phone goes along as the "phone" extra.
            Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);
            //清除目标页面之上的activity
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("phone", usernameEdit.getText().toString());
            startActivity(intent);
            finish();
        }

    }

    /**
     * 处理软键盘的显示隐藏，键盘显示时将页面上移，隐藏时复原
     *
     */
    public void adjustLayoutForKeyboard(final View view, final RelativeLayout relativeLayout){
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Visible frame versus root height: a root of 2000 px with a frame bottom of 1200
                // px gives a difference of 800, which is above a 120 px navigation bar, so the
                // keyboard counts as open.
                int navHeight = DisplayUtils.getNavigationBarHeight(RegisterActivity.this);
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int screenHeight = view.getRootView().getHeight();
                int heightDiff = screenHeight - r.bottom;
                if (heightDiff > navHeight) {
                    // 被遮挡高度超过导航栏高度，说明弹出了键盘
                    RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    mParams.topMargin = DensityUtils.dp2px(RegisterActivity.this,(float) -125.0);
                    // New params are set only when the margin differs, because setLayoutParams
                    // causes another layout pass, which calls this listener again.
                    if (((RelativeLayout.LayoutParams) relativeLayout.getLayoutParams()).topMargin != mParams.topMargin) relativeLayout.setLayoutParams(mParams);
                } else {
                    RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Keyboard hidden: the margin goes back to 0 so the block returns to its
                    // place.
                    mParams.topMargin = DensityUtils.dp2px(RegisterActivity.this,0.0F);
                    if (((RelativeLayout.LayoutParams) relativeLayout.getLayoutParams()).topMargin != mParams.topMargin) relativeLayout.setLayoutParams(mParams);
                }
            }
        });
    }

    private void fetchUserInfo(final boolean completeDetail) {
        request(UserManager.getInstance().fetchUserInfo(), UserVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object vo) {
                handleUserInfo((UserVo) vo);
            }

            public void handleUserInfo(UserVo userVo) {
                UserManager.getInstance().saveUserInfo(userVo, RegisterActivity.this);
                onLoginSuccess(completeDetail);
            }

            /**
             * 取不到个人信息时仍按登录成功处理
             */
            @Override
            public boolean onErrorr(HttpError error) {
                // A failed profile fetch still finishes the login flow, since the session data is
                // already stored.
                onLoginSuccess(completeDetail);
                return true;
            }
        });
    }

    private void onLoginSuccess(boolean completeDetail) {
        ToastUtils.show(this,R.string.login_success);
        // completeDetail false opens the info-completion screen; true returns RESULT_OK and
        // follows any redirect.
        if (!completeDetail) {
            openPerfectInfo();
        }else {
            finishWithResult();
        }
    }

    private void finishWithResult() {
        if (!TextUtils.isEmpty(redirectUrl)) {
            // The redirect is handed to JumpInterceptor before this activity sets its result and
            // finishes.
            JumpInterceptor.getInstance().interceptActivity(this,redirectUrl);
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void openPerfectInfo(){
        Intent intent = new Intent(this,PerfectInfoActivity.class);
        // Passes "isBack" as true to PerfectInfoActivity, then closes this screen so it is not
        // left under it.
        intent.putExtra("isBack",true);
        startActivity(intent);
        finish();
    }

}
