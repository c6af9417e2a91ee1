/*
 * Hosts a login screen whose ViewPager shows a phone quick-login page and an account page, and
 * exposes loginWithPassword and loginWithSmsCode for the actual request. A successful login
 * response is saved to the "USER_INFO" preferences, the guest cart is merged into the user's cart,
 * the push token may be uploaded, and then the user profile is fetched. After that fetch, whether
 * it succeeds or fails, onLoginSuccess caches door permissions and then either opens
 * PerfectInfoActivity or finishes with RESULT_OK, following the optional redirect extra. A layout
 * listener shifts the form up while the soft keyboard is open.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.LiveDataBus;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.cookie.CartCookieStore;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.opendoor.util.DoorUtils;
import cn.lanlarex.opendoor.OpenDoorManager;
import cn.lanlarex.opendoor.beans.BluetoothVo;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.StatusBarUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.loginpersonal.ResourceIds;
import com.brarevio.loginpersonal.ui.login.api.LoginRepository;
import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.loginpersonal.ui.login.bean.LoginRespVo;
import com.brarevio.loginpersonal.ui.login.fragment.LoginAccountFragment;
import com.brarevio.loginpersonal.ui.login.fragment.LoginPhoneQuickFragment;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.ArrayList;
import java.util.Random;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private ImageView headBgView, closeView;
    private ViewPager viewPager;
    private TextView switchView;
    private RelativeLayout rootLayout;
    private RelativeLayout targetLayout;

    private LoginPhoneQuickFragment phoneQuickFragment;
    private LoginAccountFragment accountFragment;
    /**
     * Read from the "redirect" extra; when non-empty it is handed to JumpInterceptor, but only on
     * the path where the profile is already complete.
     */
    private String redirectUrl;


    /**
     * List order is page order: index 0 is the LoginPhoneQuickFragment page, index 1 the
     * LoginAccountFragment page.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * initHeadBackground picks one of these once per creation of the screen.
     */
    private int[] headBgIds = new int[]{ResourceIds.Drawables.login_head_bg1, ResourceIds.Drawables.login_head_bg2};
    /**
     * Seeded from the "phone" extra in onReady, may be replaced through setPhone, and forwarded to
     * RegisterActivity when the user switches to registration.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layouts.activity_login);
        // Views must be looked up first, because onReady writes to switchView and the later steps
        // use the other view fields.
        findViews();
        initHeadBackground();
        onReady();
        bindClickListeners();
        setupViewPager();

        StatusBarUtils.setupStatusBar(this);
        // rootLayout supplies the visible-frame measurement, and targetLayout is the view whose
        // margin gets changed.
        adjustForKeyboard(rootLayout, targetLayout);
    }

    public String getPhone(){
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public ViewPager getViewPager(){
        return viewPager;
    }

    @Override
    public void onReady() {
        redirectUrl = getIntent().getStringExtra("redirect");
        phone = getIntent().getStringExtra("phone");
        switchView.setText(getString(ResourceIds.Strings.register_text));
    }

    private void initHeadBackground(){
        Random random = new Random();
        // nextInt(2) yields 0 or 1, so only the first two entries of headBgIds can ever be chosen.
        headBgView.setBackgroundResource(headBgIds[random.nextInt(2)]);
    }

    private void findViews(){
        headBgView = findViewById(ResourceIds.IdResources.iv_head_bg);
        viewPager = findViewById(ResourceIds.IdResources.viewpager);
        closeView = findViewById(ResourceIds.IdResources.iv_close);
        switchView = findViewById(ResourceIds.IdResources.tv_switch);
        rootLayout = findViewById(ResourceIds.IdResources.rl);
        targetLayout = findViewById(ResourceIds.IdResources.target_rl);
    }

    private void bindClickListeners(){
        closeView.setOnClickListener(this);
        switchView.setOnClickListener(this);
    }

    private void setupViewPager(){
        phoneQuickFragment = new LoginPhoneQuickFragment();
        accountFragment = new LoginAccountFragment();

        fragments.add(phoneQuickFragment);
        fragments.add(accountFragment);

        // Both fragments are created once and kept in the list, and the adapter returns those same
        // instances instead of building new ones.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ResourceIds.IdResources.iv_close){
            finish();
        }else if(id == ResourceIds.IdResources.tv_switch){
            // Switching carries the current phone over to registration and finishes this screen,
            // so pressing back from registration does not return here.
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            intent.putExtra("phone", phone);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 密码登录
     */
    public void loginWithPassword(String account, String password, boolean complete){
        // The server call is built by LoginRepository and run through the inherited request
        // helper. complete is passed unchanged to loadUserInfo and finally decides whether the
        // profile-completion screen opens.
        request(LoginRepository.getInstance().loginWithPassword(account, password, this), LoginRespVo.class, new SimpleCallback<LoginRespVo>(){

            @Override
            public void onResponse(LoginRespVo data) {
                handleLoginResponse(data);
            }

            private void handleLoginResponse(LoginRespVo data){
                // All login state goes into the "USER_INFO" preference file. USER_INFO_MOBILE
                // stores the typed account, which syncOpenDoorInfo later reads back as the mobile
                // number.
                SpUtils.put(LoginActivity.this, "USER_INFO", "USER_INFO_UID", data.getUserId());//存uid
                SpUtils.put(LoginActivity.this, "USER_INFO", "USER_INFO_COMPLETE", data.getComplete());//完善信息
                SpUtils.put(LoginActivity.this, "USER_INFO", "USER_INFO_TOKEN", data.getToken());//存token
                SpUtils.put(LoginActivity.this, "USER_INFO", "USER_INFO_MOBILE", account);//存手机号
                SpUtils.put(LoginActivity.this, "USER_INFO", "USER_INFO_ISLOGIN", true);//是否登陆状态
                // Guest cart values must be read before the removeGuestCartCookie calls below,
                // because those calls remove them from the guest store.
                String cart1 = CartCookieStore.getInstance().getGuestCartCookie("cart");
                String cart2 = CartCookieStore.getInstance().getCartCookie("cart");//当前用户
                String cartSelect = CartCookieStore.getInstance().getGuestCartCookie("cartSelect");
                // The merged guest and user carts are saved as the user's "cart". The guest
                // selection is saved under both the "cartSelect" and "cartHttp" keys.
                String s = CartCookieStore.getInstance().mergeCartItems(cart1, cart2);
                CartCookieStore.getInstance().saveCartCookie("cart", s);
                CartCookieStore.getInstance().saveCartCookie("cartSelect", cartSelect);
                CartCookieStore.getInstance().saveCartCookie("cartHttp", cartSelect);
                CartCookieStore.getInstance().removeGuestCartCookie("cart");
                CartCookieStore.getInstance().removeGuestCartCookie("cartSelect");
                // Upload is on unless false was stored, since a missing preference defaults to
                // true. The cast requires the stored value to be a Boolean.
                boolean isPushDynamics = (boolean) SpUtils.get(LoginActivity.this, "USER_INFO", "USER_INFO_PUSH_DYNAMICS", true);
                if (isPushDynamics){
                    //上传推送token
                    UserManager.getInstance().uploadPushToken(LoginActivity.this);
                }

                loadUserInfo(complete);
            }

        });
    }

    /**
     * 短信登录
     */
    public void loginWithSmsCode(String phone, String code, boolean complete){
        // Same flow as loginWithPassword, except that the SMS login endpoint is used and
        // USER_INFO_MOBILE receives the phone argument.
        request(LoginRepository.getInstance().loginWithSms(phone, code,this), LoginRespVo.class, new SimpleCallback<LoginRespVo>(){
            @Override
            public void onResponse(LoginRespVo data) {
                handleLoginResponse(data);
            }

            private void handleLoginResponse(LoginRespVo data){
                SpUtils.put(LoginActivity.this, "USER_INFO", "USER_INFO_UID", data.getUserId());//存uid
                SpUtils.put(LoginActivity.this, "USER_INFO", "USER_INFO_COMPLETE", data.getComplete());//完善信息
                SpUtils.put(LoginActivity.this, "USER_INFO", "USER_INFO_TOKEN", data.getToken());//存token
                SpUtils.put(LoginActivity.this, "USER_INFO", "USER_INFO_MOBILE", phone);//存手机号
                SpUtils.put(LoginActivity.this, "USER_INFO", "USER_INFO_ISLOGIN", true);//是否登陆状态
                String cart1 = CartCookieStore.getInstance().getGuestCartCookie("cart");
                String cart2 = CartCookieStore.getInstance().getCartCookie("cart");//当前用户
                String cartSelect = CartCookieStore.getInstance().getGuestCartCookie("cartSelect");
                String s = CartCookieStore.getInstance().mergeCartItems(cart1, cart2);
                CartCookieStore.getInstance().saveCartCookie("cart", s);
                CartCookieStore.getInstance().saveCartCookie("cartSelect", cartSelect);
                CartCookieStore.getInstance().saveCartCookie("cartHttp", cartSelect);
                CartCookieStore.getInstance().removeGuestCartCookie("cart");
                CartCookieStore.getInstance().removeGuestCartCookie("cartSelect");
                boolean isPushDynamics = (boolean) SpUtils.get(LoginActivity.this, "USER_INFO", "USER_INFO_PUSH_DYNAMICS", true);
                if (isPushDynamics){
                    //上传推送token
                    UserManager.getInstance().uploadPushToken(LoginActivity.this);
                }

                loadUserInfo(complete);
            }
        });
    }

    /**
     * Whatever the profile request returns, onLoginSuccess(complete) runs, so login completes even
     * without a profile. Only the success path saves the profile and posts true on the "login"
     * LiveDataBus channel.
     */
    private void loadUserInfo(boolean complete){
        request(UserManager.getInstance().fetchUserInfo(), UserVo.class, new SimpleCallback<UserVo>(){

            @Override
            public void onResponse(UserVo data) {
                handleUserResponse(data);
            }

            private void handleUserResponse(UserVo data){
                UserManager.getInstance().saveUserInfo(data, LoginActivity.this);
                onLoginSuccess(complete);
                // This runs after onLoginSuccess has already called finish(). finish() does not
                // end the current method, so the post still happens.
                LiveDataBus.getInstance().getLiveData("login").setValue(true);
            }

            @Override
            public boolean onErrorr(HttpError error) {
                // On failure no profile is saved and no "login" event is posted.
                onLoginSuccess(complete);
                return true;
            }
        });
    }

    private void onLoginSuccess(boolean complete){
        //登录成功后跳蓝牙信息接口
        syncOpenDoorInfo();
        ToastUtils.show(this, ResourceIds.Strings.login_success);
        // If complete is false, PerfectInfoActivity opens with isBack true and this screen closes,
        // with no redirect followed and no result set. If complete is true, finishWithRedirect
        // runs.
        if(!complete){
            //跳转完善信息
            goPerfectInfo();
        }else{
            finishWithRedirect();
        }
    }

    private void syncOpenDoorInfo(){
        // Reads the number just stored by the login handler, or "" if none was saved.
        String mobile = (String) SpUtils.get(this, "USER_INFO", "USER_INFO_MOBILE", "");
        request(OpenDoorManager.getInstance().getOfflinePermissions(mobile, 0, Integer.MAX_VALUE),
                BluetoothVo.class, false, new SimpleCallback<BluetoothVo>() {
            @Override
            public void onResponse(BluetoothVo data) {
                handleBluetoothResponse(data);

            }

            // The permission data is cached through DoorUtils.bluetoothCache(). On error, onErrorr
            // returns true and nothing else happens.
            private void handleBluetoothResponse(BluetoothVo data){
                DoorUtils.bluetoothCache().saveBluetoothVo(data);
            }

            @Override
            public boolean onErrorr(HttpError error) {
                return true;
            }
        });
    }

    private void finishWithRedirect(){
        // The redirect is handed to JumpInterceptor before finishing. RESULT_OK is set either way,
        // so a caller that used startActivityForResult sees success.
        if(!TextUtils.isEmpty(redirectUrl)){
            JumpInterceptor.getInstance().interceptActivity(this, redirectUrl);
        }
        setResult(RESULT_OK);
        finish();
    }

    private void goPerfectInfo(){
        Intent intent = new Intent(LoginActivity.this, PerfectInfoActivity.class);
        // isBack true makes PerfectInfoActivity show its perfect_end_pass control, which simply
        // finishes that screen.
        intent.putExtra("isBack", true);
        startActivity(intent);
        finish();
    }

    /**
     * Each global layout pass compares the root view height with the bottom of the visible window
     * frame, and any gap larger than the navigation bar is taken as an open keyboard. The listener
     * moves the targetLayout field, and onCreate passes that same view as rl.
     */
    public void adjustForKeyboard(final View view, final RelativeLayout rl){
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int navBarHeight = DisplayUtils.getNavigationBarHeight(LoginActivity.this);

                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int screenHeight = view.getRootView().getHeight();

                // Example: a root height of 2000 px and a visible bottom of 1200 px give 800,
                // which is above a 120 px navigation bar, so the form moves up. With the keyboard
                // closed and the bottom at 1880 px, the gap is exactly 120, which is not greater,
                // so the margin returns to 0.
                int keypadHeight = screenHeight - r.bottom;

                if (keypadHeight > navBarHeight) {
                    //弹出键盘
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Lifts the form by 165 dp, converted to pixels for the current screen
                    // density.
                    params.topMargin = DensityUtils.dpToPx(LoginActivity.this, -165);
                    // Params are replaced only when the margin differs. Setting them on every pass
                    // would request another layout and fire this listener again and again.
                    if (((RelativeLayout.LayoutParams) targetLayout.getLayoutParams()).topMargin != params.topMargin) targetLayout.setLayoutParams(params);
                } else {
                    //隐藏键盘
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = DensityUtils.dpToPx(LoginActivity.this, 0);
                    if (((RelativeLayout.LayoutParams) targetLayout.getLayoutParams()).topMargin != params.topMargin) targetLayout.setLayoutParams(params);
                }

            }
        });
    }

}
