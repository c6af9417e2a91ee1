/*
 * Hosts the two main tabs and does start-up work. onCreate forwards an optional scheme extra to
 * JumpInterceptor, fetches offline door permissions when a mobile number is stored, uploads cached
 * door logs, creates both fragments, simulates a tap on the home tab title and checks for an
 * update. switchFragment hides the current fragment and shows or adds the target, tagging each
 * fragment with its class simple name so instances restored by the fragment manager can be found.
 * The scan button waits for the login request, then asks for the camera permission before opening
 * the door screen. updateManager exists only after a version response and is resumed in onResume.
 */
package com.brarevio.newBean.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.base.LoginResultListener;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.opendoor.util.DoorUtils;
import cn.lanlarex.opendoor.beans.BluetoothVo;
import cn.lanlarex.opendoor.beans.OpenDoorLogVo;
import cn.lanlarex.opendoor.OpenDoorManager;
import cn.lanlarex.update.UpdateManager;
import cn.lanlarex.update.VersionInfo;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.StatusBarUtils;
import com.lanlarex.jbInterceptor.JumpInterceptor;
import com.brarevio.loginpersonal.ui.personal.PersonalFragment2;
import com.brarevio.newBean.R;
import com.brarevio.newBean.LanlaRexApp;
import com.brarevio.newBean.binding.TitleBarBinding;
import com.brarevio.newBean.manager.CommonManager;
import com.brarevio.newBean.ui.opendoor.JBOpenDoorActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {


    private BaseFragment homeFragment;
    private PersonalFragment2 personalFragment;
    /**
     * Null until the first switch; switchFragment uses that to hide restored fragments of other
     * tabs.
     */
    private BaseFragment currentFragment;


    TitleBarBinding binding;
    private UpdateManager updateManager;
    private String scheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        StatusBarUtils.getStatusBarHeight(this);
        scheme = getIntent().getStringExtra("scheme");
        // The scheme is only handled when the launching intent carries a non-empty value.
        if (!TextUtils.isEmpty(scheme)) {
            JumpInterceptor.getInstance().interceptPlain((Context) this, scheme);
        }
        fetchBluetoothInfo();
        uploadOpenDoorLogs();
        createFragments();
        // Fragments must already exist here because switchFragment returns early on a null
        // fragment.
        binding.subtitleText.performClick();
        checkVersion();
    }

    private void createFragments() {
        Bundle bundle = new Bundle();
        bundle.putString("url", getSecureParam(ApiUrls.serverUrl));
        bundle.putBoolean("isHome", true);
        bundle.putString("title", getString(R.string.home_page));
        homeFragment = new HomeFragment();
        homeFragment.setArguments(bundle);
        personalFragment = new PersonalFragment2();
    }

    private void switchFragment(BaseFragment fragment) {
        // No work for a null target or the fragment already shown, so repeated taps on the same
        // tab commit nothing.
        if (fragment == null || currentFragment == fragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A current fragment that is set but not added is neither hidden nor replaced by the
        // restore search below.
        if (currentFragment != null && currentFragment.isAdded()) {
            transaction.hide(currentFragment);
        } else if (currentFragment == null) {
            // A restored fragment of another tab is hidden so it does not overlap the target.
            for (BaseFragment tab : new BaseFragment[]{homeFragment, personalFragment}) {
                if (tab == null || tab == fragment) continue;
                Fragment restored = getSupportFragmentManager().findFragmentByTag(tab.getClass().getSimpleName());
                if (restored != null) {
                    transaction.hide(restored);
                }
            }
        }
        // A fragment already added is just shown; otherwise any fragment left under the same tag,
        // such as one restored by the fragment manager, is removed before the new instance is
        // added, so each tag has one copy.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            final Fragment local = getSupportFragmentManager().findFragmentByTag(fragment.getClass().getSimpleName());
            if (null != local) {
                transaction.remove(local);
            }
            transaction.add(R.id.fragment_content, fragment, fragment.getClass().getSimpleName());
        }
        // commit runs later on the main thread, but currentFragment is updated now, so the next
        // call already compares against the new tab.
        transaction.commit();
        currentFragment = fragment;
    }

    /**
     * The two tab handlers set opposite selected states on the title views before switching.
     */
    public void homeSquare(View view) {
        binding.subtitleText.setSelected(true);
        binding.titleText.setSelected(false);
        switchFragment(homeFragment);
    }

    public void homeMe(View view) {
        binding.subtitleText.setSelected(false);
        binding.titleText.setSelected(true);
        switchFragment(personalFragment);
    }

    /**
     * The camera request is passed as a LoginResultListener to addRequest, so it runs only when
     * that listener is called back.
     */
    public void homeScan(View view) {
        //跳扫一扫界面
        addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                requestCameraAndOpenDoor();
            }
        });
    }

    private void requestCameraAndOpenDoor() {
        //申请摄像头权限
        new RxPermissions(MainActivity.this)
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // requestEach emits one Permission for the one requested; when it is
                        // denied nothing happens.
                        if (permission.granted) {
                            Intent intent = new Intent(MainActivity.this, JBOpenDoorActivity.class);
                            startActivity(intent);
                        }
                    }
                });
    }

    private void checkVersion() {
        // Errors leave updateManager null, so onResume has nothing to resume.
        request(CommonManager.getInstance().fetchCommonPage(), VersionInfo.class, new SimpleCallback<VersionInfo>() {
            @Override
            public void onResponse(VersionInfo info) {
                updateManager = new UpdateManager(MainActivity.this).setChannel(LanlaRexApp.getInstance().getChannel());
                updateManager.setVersionInfo(info);
                updateManager.setApkPrefix("brarevio_");
            }

            @Override
            public boolean onErrorr(HttpError error) {
                return true;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Null until a version response has arrived.
        if (null != updateManager)
            updateManager.onResume();
    }

    private void fetchBluetoothInfo() {
        // The mobile number comes from the USER_INFO preference store; with none stored the
        // permission fetch is skipped.
        final String mobile = (String) SpUtils.get(this, "USER_INFO", "USER_INFO_MOBILE", "");
        if (TextUtils.isEmpty(mobile)) return;
        request(OpenDoorManager.getInstance()
                        .getOfflinePermissions(mobile, 0, Integer.MAX_VALUE),
                BluetoothVo.class, false, new SimpleCallback<BluetoothVo>() {
                    @Override
                    public void onResponse(BluetoothVo result) {
                        // A successful response replaces what is kept in the bluetooth cache.
                        DoorUtils.bluetoothCache()
                                .saveBluetoothVo(result);

                    }

                    @Override
                    public boolean onErrorr(HttpError error) {
                        return true;
                    }
                });
    }


    private void uploadOpenDoorLogs() {
        ArrayList<OpenDoorLogVo> logs = DoorUtils.bluetoothCache()
                .getLogs();
        // With no cached logs there is no upload request.
        if (logs == null || logs.isEmpty()) return;
        request(OpenDoorManager.getInstance()
                        .uploadOpenLogs(logs),
                Object.class, false, new SimpleCallback<Object>() {
                    @Override
                    public void onResponse(Object result) {
                        // Logs are cleared only after a successful upload, so a failed one keeps
                        // them for the next time this method runs.
                        DoorUtils.bluetoothCache()
                                .clearLogs();
                    }

                    @Override
                    public boolean onErrorr(HttpError error) {
                        return true;
                    }
                });
    }
}
