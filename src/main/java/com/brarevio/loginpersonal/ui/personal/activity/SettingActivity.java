/*
 * Drives a settings screen: onCreate binds the views, routes their clicks to onClick, sets the
 * title, shows the logout entry only when isIntercepted() is true, then fills in the cache size
 * from CacheUtils. Personal info and password editing start their screens only from a
 * LoginResultListener handed to addRequest. Clearing the cache runs an AsyncTask that deletes
 * cache files and the "EnvironmentFile" preferences off the UI thread, then resets the size label.
 * Logout asks for confirmation, sends logout requests, clears local user state, opens the home
 * route, posts false to the "login" LiveData and finishes. Twenty title taps inside one timer
 * window open a debug input dialog whose text goes to ActionRouter.dispatch.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.LiveDataBus;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoginResultListener;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.www.utils.SpUtils;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.activity.GetBackPwdActivity;
import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.brarevio.loginpersonal.ui.login.api.LoginRepository;
import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.loginpersonal.ui.personal.CacheUtils;
import com.brarevio.loginpersonal.ui.personal.PersonalUrls;
import com.brarevio.loginpersonal.ui.personal.actions.ActionRouter;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述：系统设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener{

    /**
     * These fields are set only in initViews from activity_setting, so they stay null until
     * onCreate has run it.
     */
    TextView titleView;
    TextView cacheSizeView;
    TextView logoutView;
    LinearLayout personalInfoLayout;
    LinearLayout editPasswordLayout;
    LinearLayout clearCacheLayout;
    LinearLayout aboutLayout;
    LinearLayout payWayLayout;

    private void initViews() {
        titleView = ((TextView) findViewById(R.id.head_title));
        cacheSizeView = ((TextView) findViewById(R.id.setting_cache_num));
        logoutView = ((TextView) findViewById(R.id.setting_logout));
        personalInfoLayout = ((LinearLayout) findViewById(R.id.setting_presonal_info));
        editPasswordLayout = ((LinearLayout) findViewById(R.id.setting_edit_password));
        clearCacheLayout = ((LinearLayout) findViewById(R.id.setting_clear_cache));
        aboutLayout = ((LinearLayout) findViewById(R.id.setting_about_ur));
        payWayLayout = ((LinearLayout) findViewById(R.id.setting_payway));
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id only, and an id that matches no branch is ignored.
        int id = v.getId();
        if (id == R.id.head_title) {
            countTitleClick();
        } else if (id == R.id.setting_presonal_info) {
            //个人信息
            gotoPersonalInfo();
        } else if (id == R.id.setting_edit_password) {
            //编辑密码
            gotoEditPassword();
        } else if (id == R.id.setting_clear_cache) {
            //清除缓存
            onClearCacheClicked();
        } else if (id == R.id.setting_about_ur) {
            //关于UR
            gotoAbout();
        } else if (id == R.id.setting_logout) {
            //退出登录
            onLogoutClicked();
        }else if(id == R.id.setting_payway){
            Intent intent = new Intent();
            // Opens the web page route with PersonalUrls.payWayUrl, and sharing turned off.
            intent.putExtra("url", PersonalUrls.payWayUrl);
            intent.putExtra("isShare",false);
            // The target route is the shared scheme prefix followed by "webPage", and the extras
            // travel in the given intent.
            JumpInterceptor.getInstance().interceptWithIntent(this,JumpInterceptor.getInstance().getSchemePrefix()+"webPage",intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // initViews must come first, because bindClickListeners and onReady dereference the view
        // fields it sets.
        initViews();
        bindClickListeners();
        onReady();
        // The size is measured once here; after a clear the label is overwritten with a fixed text
        // rather than measured again.
        showCacheSize();
    }

    private void bindClickListeners() {
        titleView.setOnClickListener(this);
        personalInfoLayout.setOnClickListener(this);
        editPasswordLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        payWayLayout.setOnClickListener(this);
    }

    @Override
    public void onReady() {
        titleView.setText(R.string.setting);
        // GONE rather than INVISIBLE, so a hidden logout entry takes no space in the layout.
        logoutView.setVisibility(isIntercepted() ? View.VISIBLE : View.GONE);
    }

    private void showCacheSize() {
        // Any exception while measuring is only printed, and the label keeps whatever text the
        // layout gave it.
        try {
            cacheSizeView.setText(CacheUtils.getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //30秒内连续点击标题20次，弹出调试输入框
    private int clickCount;
    /**
     * Non-null while a counting window is open: the first tap of a window creates it and
     * ResetClickCountTask sets it back to null.
     */
    private Timer resetTimer;
    public void countTitleClick() {
        // Example: tap 1 sets the count to 1 and schedules a reset 30000 ms later; taps 2 to 19
        // only increment, since resetTimer is already set; tap 20 reaches the threshold and opens
        // the dialog before any scheduling.
        clickCount  ++;
        if(clickCount>=20){
            showDebugEntry();
            return;
        }

        if(resetTimer!=null) return;
        resetTimer = new Timer();
        resetTimer.schedule(new ResetClickCountTask(), 30000);
    }

    private void showDebugEntry() {
        if(resetTimer!=null){
            resetTimer.cancel();
        }
        showDebugInputDialog();
    }

    /**
     * Runs on the Timer's own thread, not the UI thread, when it zeroes the count and clears
     * resetTimer.
     */
    private class ResetClickCountTask extends TimerTask {
        @Override
        public void run() {
            clickCount = 0;
            resetTimer = null;
            cancel();
        }
    }

    private void showDebugInputDialog() {
        // The field is read only when the positive button is pressed, and its text goes unchanged
        // to ActionRouter.dispatch; the negative button has no listener and just closes the
        // dialog.
        final EditText input = new EditText(this);
        new AlertDialog.Builder(this).
                                setTitle("MM").
                                setIcon(android.R.drawable.ic_dialog_info).
                                setView(input).
                                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActionRouter.dispatch(SettingActivity.this, input.getText().toString());
                                    }
                                }).
                                setNegativeButton("取消",null).
                                show();
    }

    /**
     * 进入个人信息
     */
    public void gotoPersonalInfo() {
        // UserInfoActivity is started from the callback passed to addRequest, not directly here.
        addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                Intent intent = new Intent(SettingActivity.this,UserInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 进入修改密码
     */
    public void gotoEditPassword() {
        addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                Intent intent = new Intent(SettingActivity.this, GetBackPwdActivity.class);
                // The phone number comes from the "USER_INFO" preferences key "USER_INFO_MOBILE",
                // defaulting to an empty string; request code 100 is the one onActivityResult
                // checks.
                intent.putExtra("phone", (String) SpUtils.getParam(SettingActivity.this, "USER_INFO", "USER_INFO_MOBILE", ""));
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * 清除缓存
     */
    public void onClearCacheClicked() {
        showClearCacheDialog();
    }

    /**
     * 进入关于页面
     */
    public void gotoAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * 退出登录
     */
    public void onLogoutClicked() {
        showLogoutDialog();
    }

    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.personal_logout_confirm_title));
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sequence on confirm: logout() issues a request, clears UserManager state and
                // opens the home route; then another logout request goes out through onHttpStart,
                // the space search history is blanked, false is posted on the "login" bus from
                // this UI-thread click, and the screen finishes.
                logout();
                dialog.dismiss();
                onHttpStart();
                SpUtils.putParam(SettingActivity.this,"SearchHistory","SpaceSelectHistory","");
                LiveDataBus.getInstance().getLiveData("login").setValue(false);
                SettingActivity.this.finish();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onHttpStart() {
        // The response body is parsed as a String and then ignored.
        this.request(LoginRepository.getInstance().logout(), String.class, new SimpleCallback<String>(){

            @Override
            public void onResponse(String o) {
            }

        });
    }

    private void logout() {
        // The result is ignored, and the local logout and home jump below run right after the
        // request is issued without waiting for it.
        request(LoginRepository.getInstance().logout(), Object.class, new SimpleCallback<Object>() {
            @Override
            public void onResponse(Object o) {

            }
        });
        UserManager.getInstance().logout(this);
        JumpInterceptor.getInstance().interceptPlain((Context) this, JumpInterceptor.getInstance().getSchemePrefix() + "homePage");
    }

    /**
     * 清除缓存对话框
     */
    private void showClearCacheDialog() {
        final DownDialog dialog = new DownDialog(this);
        // There is a single item, so position 0 is the only choice that clears; any item tap
        // dismisses the dialog first.
        String[] items = new String[]{getString(R.string.confirm)};
        dialog.setTitle(getString(R.string.setting_clear_cache_confirm));
        dialog.addItems(items);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (position == 0) {
                    executeClearCache();
                }
            }
        });
        dialog.show();
    }

    private void executeClearCache() {
        // Each clear creates its own cached pool, and the task runs there instead of on
        // AsyncTask's default executor.
        ExecutorService service = Executors.newCachedThreadPool();
        new ClearCacheTask().executeOnExecutor(service);
    }

    class ClearCacheTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... params) {
            return clearCacheInBackground(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onClearCacheFinished(aVoid);
        }

        @Override
        protected void onPreExecute() {
            // Called on the UI thread before the background work, so the loading indicator shows
            // first.
            onLoadStart();
            super.onPreExecute();
        }

        /**
         * Runs off the UI thread and removes every entry in the "EnvironmentFile" preferences
         * along with the cache files, so environment settings are lost too.
         */
        protected Void clearCacheInBackground(Void... params) {
            //清除缓存文件和环境配置
            CacheUtils.clearCache(SettingActivity.this);
            SpUtils.clearAll(SettingActivity.this,"EnvironmentFile");
            return null;
        }

        protected void onClearCacheFinished(Void o) {
            onLoadEnd();
            // Back on the UI thread after the work; the label gets the literal "0M" instead of a
            // fresh measurement.
            cacheSizeView.setText("0M");
            super.onPostExecute(o);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the password screen started with code 100 returns RESULT_OK, LoginActivity opens
        // with request code 519; any other result only reaches super.
        if(requestCode == 100 && resultCode == RESULT_OK){
            startActivityForResult(new Intent(this, LoginActivity.class), 519);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onViewClicked() {
    }

}
