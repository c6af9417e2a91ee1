/*
 * Lets a user open Bluetooth cupboard doors that they hold permissions for. On creation it binds
 * to BleService and gets that service's door key interface. On start it loads the user and fetches
 * permission records from the server, caching them in shared preferences and falling back to that
 * cache on some errors. Discovered BLE devices are matched against those records by hex device
 * code and validity window, and the matches fill the list. Tapping an entry sends an open command,
 * and the library's completion callback shows a dialog and builds a log record.
 */
package com.brarevio.newBean.ui.opendoor;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.milevia.rfBleService.BleDevContext;
import cn.com.milevia.rfBleService.BleService;
import cn.com.milevia.rfBleService.OnCompletedListener;
import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.opendoor.KeyConfig;
import cn.lanlarex.opendoor.util.AesCipher;
import cn.lanlarex.opendoor.beans.OpenDoorLogVo;
import cn.lanlarex.opendoor.widget.WaveAnimator;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.newBean.R;
import com.brarevio.newBean.LanlaRexApp;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class JBBleCupboardOpenFragment extends BaseFragment implements View.OnClickListener
        , AdapterView.OnItemClickListener, OnCompletedListener {


    @Bind(R.id.ble_open_click_door)
    TextView mBleOpenClickDoor;
    @Bind(R.id.ble_open_rv)
    RecyclerView mBleOpenRv;
    @Bind(R.id.ble_open_rv_cover)
    View mBleOpenRvCover;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.ble_open_continue)
    TextView mBleOpenContinue;
    private BleService bleService;


    /**
     * Device code of the last open command sent, read back by saveOpenLog when the completion
     * callback arrives.
     */
    private String deviceCode;
    /**
     * Permission records from the server or from the preference cache; null or empty means no door
     * can be matched.
     */
    private List<BluetoothCupboardPermissionsVo> permissions;
    private BleOpenCupboardListAdapter adapter;
    private ArrayList<BleDevContext> devices = new ArrayList<>();
    /**
     * Counts ScanTickTask ticks; the handler stops waiting for devices once it reaches 10.
     */
    private int elapsedTicks;
    private ScanTickTask scanTask;
    private UserVo user;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment and handles the timer's messages there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ArrayList<BleDevContext> arrayList = rfBleKey.getDiscoveredDevices();
            // Nothing to match yet: keep waiting on later ticks until 10 have passed, then stop
            // the animation, show the no-door text and cancel the tick task.
            if (rfBleKey == null || permissions == null || permissions.isEmpty() || arrayList.isEmpty()) {
                if (elapsedTicks >= 10) {
                    stopScan();
                    mBleOpenClickDoor.setText(R.string.scan_ble_no_door);
                    scanTask.cancel();
                }
                return;
            }
            // Devices found: stop the animation, run each MAC through the permission match, and
            // set the label from how many items the adapter already holds.
            stopScan();
            for (BleDevContext ctx : arrayList) {
                findPermissionsForDevice(ctx.mac);
            }
            mBleOpenClickDoor.setText(
                    adapter.getItemCount() != 0 ? R.string.scan_ble_click_door : R.string.scan_ble_no_door);
            scanTask.cancel();
        }
    };


    /**
     * Door key interface from the bound service; it is null until onServiceConnected, and
     * scanForDevices returns early while it is.
     */
    private BleService.RfBleKey rfBleKey = null;
    private Timer timer = new Timer();

    WaveAnimator waveAnimator;

    // 服务连接处理
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        // Initialises the key interface and registers this fragment so that OnCompleted receives
        // each open result.
        public void onServiceConnected(ComponentName className, IBinder service) {
            bleService = ((BleService.LocalBinder) service).getService();
            // 获取门禁接口
            rfBleKey = bleService.getRfBleKey();
            rfBleKey.init(null);
            // 设置开门完成回调
            rfBleKey.setOnCompletedListener(JBBleCupboardOpenFragment.this);
        }

        // Only the service reference is cleared here; rfBleKey keeps its last value.
        public void onServiceDisconnected(ComponentName className) {
            bleService = null;
        }
    };

    /**
     * Matches only Bluetooth on/off changes, which stateReceiver consumes.
     */
    private IntentFilter createStateFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds through the application context, which onDestroy must also use to unbind;
        // BIND_AUTO_CREATE starts the service if it is not running.
        Intent gattServiceIntent = new Intent(getBaseActivity().getApplicationContext(), BleService.class);
        getBaseActivity().getApplicationContext().bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = createView(inflater, container, R.layout.jb_fragment_ble_open_cupboard);
        ButterKnife.bind(this, root);
        // The wave animator wraps the search view, and initViews routes its button clicks to
        // onClick.
        waveAnimator = new WaveAnimator(root.findViewById(R.id.ble_open_search));
        return root;
    }

    @Override
    public void initData() {
        initViews();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Rescans each time the fragment is shown again.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkBluetoothAndScan();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregisterReceiver in onStop, so the receiver runs only while the fragment
        // is started.
        getBaseActivity().registerReceiver(stateReceiver, createStateFilter());
        user = UserManager.getInstance().loadUserInfo(getBaseActivity());
        // Without stored user info, a bare UserVo carrying only the mobile number from preferences
        // is used, since openDoor and the log read only the mobile.
        if (user == null) {
            String user_info_mobile = (String) SpUtils.get(getActivity(), "USER_INFO", "USER_INFO_MOBILE", "");
            user = new UserVo();
            user.setMobile(user_info_mobile);
        }
        // Each start refetches permissions, and a successful response then triggers a scan.
        reloadPermissions();
    }

    @Override
    public void onStop() {
        super.onStop();
        getBaseActivity().unregisterReceiver(stateReceiver);
        stopScan();
    }

    @Override
    public void initViews() {
        // Uses the bound views and the wave animator, so it must run after onCreateView has set
        // them up.
        adapter = new BleOpenCupboardListAdapter();
        adapter.setOnItemClickListener(this);
        mBleOpenRv.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
        mBleOpenRv.setAdapter(adapter);
        waveAnimator.setButtonClickListener(this);
        iv_back.setOnClickListener(this);
    }

    private void reloadPermissions() {
        fetchPermissions();
    }

    private void fetchPermissions() {
        // The request is keyed by the mobile number saved in preferences, not by the loaded user.
        String user_info_mobile = (String) SpUtils.get(getActivity(), "USER_INFO", "USER_INFO_MOBILE", "");
        getBaseActivity().request(CabinetAuthManager.getInstance().requestCabinetAuth(user_info_mobile), new TypeToken<List<BluetoothCupboardPermissionsVo>>() {
        }.getType(), false, new SimpleCallback() {
            @Override
            public void onResponse(Object o) {
                applyPermissions((ArrayList<BluetoothCupboardPermissionsVo>) o);
            }

            // Caches the new list before replacing the field, then scans with it.
            public void applyPermissions(ArrayList<BluetoothCupboardPermissionsVo> vo) {
                cachePermissions(vo);
                permissions = vo == null ? null : vo;
                checkBluetoothAndScan();
            }

            @Override
            public boolean onErrorr(HttpError e) {
                // Error code -1 empties the cache. Any other error loads the last cached JSON into
                // permissions, without starting a scan.
                if (e.getCode() == -1) {
                    SpUtils.put(getActivity(), "USER_BLUETOOTH", "USER_BLUETOOTH", "");
                } else {
                    String user_bluetooth = (String) SpUtils.get(getActivity(), "USER_BLUETOOTH", "USER_BLUETOOTH", "");
                    permissions = GsonUtils.getGson().fromJson(user_bluetooth, new TypeToken<List<BluetoothCupboardPermissionsVo>>() {
                    }.getType());
                }
                return true;
            }
        });
    }

    /**
     * Null input leaves the cache untouched. A write happens only when nothing is cached yet or
     * the cached list differs by equals, and serialisation errors are swallowed.
     */
    public void cachePermissions(ArrayList<BluetoothCupboardPermissionsVo> vo) {
        if (vo == null) {
            return;
        }
        ArrayList<BluetoothCupboardPermissionsVo> cachedPermissions = this.loadCachedPermissions();
        if (cachedPermissions != null && !cachedPermissions.equals(vo) || cachedPermissions == null) {
            try {
                SpUtils.put(LanlaRexApp.getInstance().getApplication(), "USER_BLUETOOTH", "USER_BLUETOOTH",
                        GsonUtils.getGson().toJson(vo));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns null when nothing parses: Gson yields null for the empty default string, and
     * exceptions are swallowed.
     */
    public ArrayList<BluetoothCupboardPermissionsVo> loadCachedPermissions() {
        ArrayList<BluetoothCupboardPermissionsVo> alarmInfoVoList = null;
        try {
            String res = (String) SpUtils.get(LanlaRexApp.getInstance().getApplication(), "USER_BLUETOOTH", "USER_BLUETOOTH", "");
            alarmInfoVoList = GsonUtils.getGson().fromJson(res, new TypeToken<List<BluetoothCupboardPermissionsVo>>() {
            }.getType());
        } catch (Exception e) {
        }
        return alarmInfoVoList;
    }

    private void checkBluetoothAndScan() {
        // With Bluetooth off, the list shows every permission unfiltered and the system enable
        // prompt opens; the rescan then comes from stateReceiver seeing STATE_ON.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isEnabled()) {
            refreshAdapter();
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        } else {
            scanForDevices();
        }
    }


    /**
     * Matches only against devices the key interface has already discovered, and works on a copy
     * of that list.
     */
    private void scanForDevices() {
        if (rfBleKey == null || permissions == null || permissions.isEmpty()) {
            mBleOpenClickDoor.setText(R.string.scan_ble_no_door_cupboard);
            return;
        }
        ArrayList<BleDevContext> arrayList = new ArrayList<>(rfBleKey.getDiscoveredDevices());
        updateDeviceList(arrayList);
    }

    /**
     * Shows all permission records, not only those near a discovered device.
     */
    private void refreshAdapter() {
        adapter.setItems(permissions);
        adapter.notifyDataSetChanged();
    }


    /**
     * Collects, for each device, the permissions whose code matches its MAC and whose window
     * contains now. A device with no permission adds nothing, and a record can appear once for
     * each device that matches it.
     */
    private void updateDeviceList(ArrayList<BleDevContext> devices) {
        List<BluetoothCupboardPermissionsVo> matches = new ArrayList<>();

        for (BleDevContext ctx : devices) {
            matches.addAll(findPermissionsForDevice(ctx.mac));
        }
        adapter.setItems(matches);
        adapter.notifyDataSetChanged();
        if (matches.isEmpty()) {
            mBleOpenClickDoor.setText(R.string.scan_ble_no_door);
        } else {
            mBleOpenClickDoor.setText("");
        }
    }

    /**
     * Touches only the animation and the continue button's label.
     */
    private void stopScan() {
        waveAnimator.stop();
        mBleOpenContinue.setText(R.string.scan_ble_continue);
    }

    /**
     * Returns null, not an empty list, when there are no permissions. Unparseable dates become 0,
     * so a record whose stop date fails to parse ends at 0, now is past it, and the record is
     * dropped.
     */
    private List<BluetoothCupboardPermissionsVo> findPermissionsForDevice(byte[] deviceCode) {
        List<BluetoothCupboardPermissionsVo> output = new ArrayList<>();
        if (permissions == null || permissions.isEmpty()) {
            return null;
        } else {
            // Compared with getDeviceCode2 as the 18 upper-case characters that bytesToHex
            // produces.
            String deviceCode2 = bytesToHex(deviceCode);
            for (BluetoothCupboardPermissionsVo vo : permissions) {
                if (deviceCode2.equals(vo.getDeviceCode2())) {
                    long startDate = parseTimeMillis(String.valueOf(vo.getStartDate()));
                    long stopDate = parseTimeMillis(String.valueOf(vo.getStopDate()));
                    long now = System.currentTimeMillis();
                    if (now <= stopDate && now >= startDate) {
                        output.add(vo);
                    }
                }
            }
            return output;
        }
    }

    /**
     * Reads exactly the first 9 bytes, each as two hex digits, giving 18 upper-case characters.
     * padLeft trims sign-extended output, so byte -1 (ffffffff) becomes FF and 10 (a) becomes 0A.
     * Fewer than 9 bytes throws ArrayIndexOutOfBoundsException.
     */
    private String bytesToHex(byte[] bytes) {
        return new StringBuffer()
                .append(padLeft(Integer.toHexString(bytes[0]), 2))
                .append(padLeft(Integer.toHexString(bytes[1]), 2))
                .append(padLeft(Integer.toHexString(bytes[2]), 2))
                .append(padLeft(Integer.toHexString(bytes[3]), 2))
                .append(padLeft(Integer.toHexString(bytes[4]), 2))
                .append(padLeft(Integer.toHexString(bytes[5]), 2))
                .append(padLeft(Integer.toHexString(bytes[6]), 2))
                .append(padLeft(Integer.toHexString(bytes[7]), 2))
                .append(padLeft(Integer.toHexString(bytes[8]), 2))
                .toString().toUpperCase();
    }

    /**
     * Remembers the code for the log, then sends the open command. It passes the 9-byte code, the
     * user's mobile, the key decrypted by AesCipher and the floor. The floor must be a decimal
     * integer string, or Integer.valueOf throws.
     */
    private void openDoor(String deviceCode3, String floor) {
        deviceCode = deviceCode3;
        rfBleKey.ctrlTK(hexToBytes(deviceCode3), user.getMobile(), AesCipher.decryptHex(KeyConfig.getKey()), Integer.valueOf(floor));
    }

    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing state extra defaults to 0, which matches neither case and is
                    // ignored; off shows the unfiltered list and on rescans.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            refreshAdapter();
                            break;
                        case BluetoothAdapter.STATE_ON:
                            scanForDevices();
                            break;
                    }
            }
        }
    };

    /**
     * Returns false only when the device has no adapter. Otherwise it asks the adapter to turn on
     * and returns true without waiting for it to be on.
     */
    private boolean ensureBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            ToastUtils.show(getBaseActivity(), R.string.result_not_support);
            return false;
        }
        if (!adapter.isEnabled()) {
            adapter.enable();
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (!ensureBluetoothEnabled()) {
            return;
        }
        ToastUtils.show(getBaseActivity(), R.string.result_opening);
        // Position i indexes the adapter's current items, so the command uses the record shown in
        // the tapped row.
        openDoor(adapter.getItem(i).getDeviceCode2(),adapter.getItem(i).getFloor());
    }

    @Override
    public void onClick(View view) {
        // Any click other than back comes from the wave animator's button and rescans.
        if (view.getId() == R.id.iv_back) {
            getBaseActivity().finish();
        } else {
            checkBluetoothAndScan();
        }
    }

    /**
     * Each run adds a tick and posts message 0, moving the matching work onto the handler's
     * thread; it reads its fragment field, which must refer to the fragment being scanned.
     */
    private class ScanTickTask extends TimerTask {
        JBBleCupboardOpenFragment fragment;

        @Override
        public void run() {
            fragment.elapsedTicks++;
            fragment.handler.sendEmptyMessage(0);
        }
    }

    /**
     * Keeps only the last two characters, then left-pads with zeros to len. If len is not above
     * the current length, or lies outside 0 to 16, the trimmed text is returned. Example: ffffff9c
     * becomes 9c; 7 becomes 07.
     */
    public static String padLeft(String src, int len) {
        if (src.length() > 2) {
            src = src.substring(src.length() - 2);
        }
        if (len <= src.length()) {
            return src;
        }
        if (len > 16 || len < 0) {
            return src;
        }
        return "0000000000000000".substring(0, len - src.length()) + src;
    }

    /**
     * For type 0 (success), confirming jumps to the home page scheme; other types get a null
     * listener, so confirming just dismisses the dialog.
     */
    public void showDialog(String message, int type) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity())
                .setTitle(getString(R.string.prompt))
                .setMessage(message);
        DialogInterface.OnClickListener listener = null;
        if (type == 0) {
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    JumpInterceptor.getInstance().interceptPlain(JBBleCupboardOpenFragment.this.getBaseActivity(), JumpInterceptor.getInstance().getSchemePrefix() + "homePage");

                }
            };
        }
        builder.setPositiveButton(getString(R.string.confirm), listener)
                .show();

    }

    /**
     * Inverse of bytesToHex: anything other than exactly 18 characters yields null. Each pair
     * above 127 is shifted down by 256 into the signed byte range, so FF (255) gives -1 and 7F
     * stays 127. Non-hex characters throw NumberFormatException.
     */
    public static byte[] hexToBytes(String hexString) {
        if (hexString.length() != 18) {
            return null;
        }
        byte[] result = new byte[hexString.length() / 2];
        for (int i = 0; i < result.length; i++) {
            String raw = hexString.substring(i * 2, i * 2 + 2);
            if (Integer.valueOf(raw, 16) > 127)
                result[i] = (byte) (Integer.valueOf(raw, 16) - 255 - 1);
            else
                result[i] = Byte.valueOf(raw, 16);
        }
        return result;
    }

    @Override
    public void OnCompleted(byte[] bytes, final int status) {
        // Dialogs must be shown on the UI thread, so the status handling is posted there.
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Status 0 is success, logged with open status 0; statuses 1 to 3 are failures,
                // logged with status 1; any other status is ignored. Every entry uses open type 4.
                switch (status) {
                    case 0:
                        showDialog(getString(R.string.open_the_door_message), 0);
                        saveOpenLog(user.getMobile(), 4, 0, formatResultMessage(getString(R.string.open_the_door_message), 0));
                        break;
                    case 1:
                        saveOpenLog(user.getMobile(), 4, 1, formatResultMessage(getString(R.string.result_password_error), 1));
                        showDialog(getString(R.string.result_password_error), 1);
                        break;
                    case 2:
                        saveOpenLog(user.getMobile(), 4, 1, formatResultMessage(getString(R.string.result_bluetooth_break), 2));
                        showDialog(getString(R.string.result_bluetooth_break), 2);
                        break;
                    case 3:
                        saveOpenLog(user.getMobile(), 4, 1, formatResultMessage(getString(R.string.result_timeout), 3));
                        showDialog(getString(R.string.result_timeout), 3);
                        break;
                }
            }
        });
    }

    /**
     * Appends the code in parentheses, so a timeout message with code 3 becomes message(3).
     */
    private String formatResultMessage(String msg, int code) {
        return TextUtils.concat(msg, "(", String.valueOf(code), ")").toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // rfBleKey is still null if the service never connected.
        if (rfBleKey != null) {
            rfBleKey.free();
        }
        getBaseActivity().getApplicationContext().unbindService(serviceConnection);
    }

    /**
     * Fills the record from the arguments, the deviceCode of the last openDoor and the current
     * time.
     */
    private void saveOpenLog(final String mobile, final int openType, final int openStatus, final String result) {
        OpenDoorLogVo openDoorLogVo = new OpenDoorLogVo();
        openDoorLogVo.setMobile(mobile);
        openDoorLogVo.setDeviceCode(deviceCode);
        openDoorLogVo.setOpenTimeLong(System.currentTimeMillis());
        openDoorLogVo.setOpenStatus(openStatus);
        openDoorLogVo.setOpenType(openType);
        openDoorLogVo.setOpenResult(result);
    }

    /**
     * Tries the yyyy-MM-dd HH:mm:ss pattern in the default time zone, then a plain millisecond
     * number: 1500 gives 1500, and anything else gives 0.
     */
    public static long parseTimeMillis(String time) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long ret = 0L;
        try {
            Date date = dateFormat.parse(time);
            ret = date.getTime();
        } catch (ParseException e) {
            try {
                ret = Long.valueOf(time);
            } catch (Exception e2) {
            }
        }
        return ret;
    }


}
