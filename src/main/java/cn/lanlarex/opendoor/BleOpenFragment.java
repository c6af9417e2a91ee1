/*
 * Screen for opening Bluetooth door locks. It loads the user's door permissions from the server,
 * falling back to a local cache, binds a BLE service, and lists the nearby doors the user may
 * currently open. onStart registers a Bluetooth state receiver, fetches permissions and, if
 * location is on, requests the camera permission before binding the service. onServiceConnected
 * prepares the key object and starts a 200 ms tick thread that matches discovered devices against
 * valid permissions. Tapping a row sends an open command; the completion callback shows a dialog,
 * writes a local log and, on status 0, caches the permission. onStop and onDestroy undo the
 * receiver, binding, timer and key.
 */
package cn.lanlarex.opendoor;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import cn.com.milevia.rfBleService.BleDevContext;
import cn.com.milevia.rfBleService.BleService;
import cn.com.milevia.rfBleService.OnCompletedListener;
import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.util.TickThread;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.opendoor.util.AesCipher;
import cn.lanlarex.opendoor.util.DoorUtils;
import cn.lanlarex.opendoor.beans.BluetoothPermissionsVo;
import cn.lanlarex.opendoor.beans.BluetoothVo;
import cn.lanlarex.opendoor.beans.OpenDoorLogVo;
import cn.lanlarex.opendoor.widget.WaveAnimator;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.ToastUtils;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 开门
 */

public class BleOpenFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnCompletedListener {

    private TickThread timer;         // 定时刷新门禁列表Thread
    RecyclerView recyclerView;        // 门禁列表recyclerView
    TextView openDoorButton;          // 开门控件
    View coverView;

    /**
     * Null until a fetch completes, or when the response or cache holds none; updateDoorState and
     * findValidPermission both check for null and empty.
     */
    private List<BluetoothPermissionsVo> permissions; // 蓝牙门禁列表
    private BluetoothPermissionsVo selectedPermission; // 开门点击 当前项
    private BleOpenListAdapter adapter;
    TextView continueView;            // 连续开门
    WaveAnimator searchHelper;        // 搜索控件

    /**
     * Set by openDoor and read by saveOpenLog, so each log records the door of the most recent
     * open request.
     */
    private String deviceMac;         // 蓝牙Mac
    /**
     * Null until onServiceConnected; updateDoorState treats a null key as no door available.
     */
    private BleService.RfBleKey rfKey = null; // sdk接口
    private BleService bleService;    // sdk服务

    /**
     * Set from the bindService result in onCreate and requestPermissionAndBind.
     */
    private boolean serviceBound;     // 服务是否绑定

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定"智能门禁"开门service
        Intent intent = new Intent(getBaseActivity().getApplicationContext(), BleService.class);
        // Uses the application context so the binding matches the unbindService call in onStop.
        serviceBound = getBaseActivity().getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, getLayoutFromArgs(R.layout.fragment_ble_open));
    }

    @Override
    public void initData() {
        initViews();
    }

    @Override
    public void initViews() {
        openDoorButton = (TextView) getView().findViewById(R.id.ble_open_click_door);
        recyclerView = (RecyclerView) getView().findViewById(R.id.ble_open_rv);
        coverView = (View) getView().findViewById(R.id.ble_open_rv_cover);
        continueView = (TextView) getView().findViewById(R.id.ble_open_continue);
        searchHelper = new WaveAnimator(getView().findViewById(R.id.ble_open_search));

        adapter = new BleOpenListAdapter(getLayoutId());
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        searchHelper.setButtonClickListener(this);
    }

    /** 获取门禁数据 */
    private void refreshPermissions() {
       fetchPermissions();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible, an unbound service triggers a new permission request
        // and bind; otherwise the door list is re-evaluated. The tick thread is paused while
        // hidden and resumed when shown.
        if (!hidden) {
            /** 绑定 "智能开门"服务 */
            if (!serviceBound) {
                requestPermissionAndBind();
            } else {
                updateDoorState();
            }
        }
        if (timer != null) {
            timer.setPaused(hidden);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        /** 注册广播 监听蓝牙状态 */
        getBaseActivity().registerReceiver(stateReceiver, createStateFilter());
        //获取蓝牙门禁列表
        refreshPermissions();
        // With location off the service is not bound here. The dialog only opens system settings,
        // and binding waits for a later onStart or onHiddenChanged.
        if (!isLocationEnabled()) {
            showLocationDialog(BleOpenFragment.this.getContext());
        } else {
            requestPermissionAndBind();// 申请权限并绑定智能开门服务
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart: the timer stops, the receiver is removed, and serviceBound is
        // cleared so a repeated onStop skips unbindService.
        if (timer != null) {
            timer.setRunning(false);
        }
        getBaseActivity().unregisterReceiver(stateReceiver);
        if (serviceBound) {
            getBaseActivity().getApplicationContext().unbindService(connection);
            serviceBound = false;
        }
    }

    private void fetchPermissions() {
        // Both the success and the error path end in ensureBluetoothEnabled, so the door list is
        // rebuilt whatever the request outcome.
        String mobile = UserVo.get(getActivity()).getMobile();
        getBaseActivity().request(OpenDoorManager.getInstance().getOfflinePermissions(mobile, 0, Integer.MAX_VALUE), BluetoothVo.class, false,
                new SimpleCallback<BluetoothVo>() {
                    @Override
                    public void onResponse(BluetoothVo bluetoothVo) {
                        // A successful response overwrites the cache that the error path and
                        // loadLocalPermissions read later.
                        DoorUtils.bluetoothCache().saveBluetoothVo(bluetoothVo);
                        permissions = null == bluetoothVo ? null : bluetoothVo.getPermissions();
                        // 确认蓝牙是否打开
                        ensureBluetoothEnabled();
                    }

                    @Override
                    public boolean onErrorr(HttpError e) {
                        // Error code -1 clears the stored USER_BLUETOOTH value and leaves
                        // permissions as they were; any other error falls back to the cached
                        // response.
                        if (e.getCode() == -1) {
                            SpUtils.putString(BleOpenFragment.this.getActivity(), "USER_BLUETOOTH", "USER_BLUETOOTH", "");
                        } else {
                            BluetoothVo cache = DoorUtils.bluetoothCache().getBluetoothVo();
                            permissions = null == cache ? null : cache.getPermissions();
                        }
                        ensureBluetoothEnabled();
                        return true;
                    }
                });
    }

    /**
     * 确认蓝牙是否可用
     */
    private void ensureBluetoothEnabled() {

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // No default adapter means the device has no Bluetooth, and the toast is the only outcome.
        if (bluetoothAdapter == null) {
            //蓝牙不支持
            ToastUtils.show(getBaseActivity(), R.string.result_not_support);
            return;
        }
        boolean enabled = bluetoothAdapter.isEnabled();
        // With Bluetooth off, cached doors that are still valid are shown while the system enable
        // request opens. Once the state receiver sees STATE_ON, it scans.
        if (!enabled) {
            loadLocalPermissions();
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivity(intent);
        } else {
            updateDoorState();
        }
    }

    /**
     * 扫描蓝牙
     */
    private void updateDoorState() {
        // The list is built only once the service key exists and at least one permission is
        // loaded; otherwise the button shows the no-door text.
        boolean detection = rfKey == null || permissions == null || permissions.isEmpty();
        if (detection) {
            openDoorButton.setText(R.string.scan_ble_no_door);
        } else {
            scanDevices();
        }
    }

    /**
     * 显示门禁列表
     *
     * @param doors 门禁列表
     */
    private void showDoors(ArrayList<BluetoothPermissionsVo> doors) {
        // doorsUpdate is true when the new list has the same size as the shown one and contains
        // every shown item, matched through indexOf and so equals. Only then is the adapter left
        // alone, which avoids redrawing on every 200 ms tick. For example, shown [A,B] with new
        // [B,A] counts as unchanged, while [A,C] triggers setItems.
        boolean doorsUpdate = null != doors && doors.size() == adapter.getItemCount();
        if (null != doors && doorsUpdate) {
            List<BluetoothPermissionsVo> olds = adapter.getItems();
            for (BluetoothPermissionsVo b : olds) {
                if (doors.indexOf(b) == -1) {
                    doorsUpdate = false;
                    break;
                }
            }
        }

        if (!doorsUpdate) {
            adapter.setItems(doors);
            adapter.notifyDataSetChanged();
        }
        // Null or empty lists set the no-door text, but a non-empty list does not reset the button
        // text.
        if (null == doors || doors.isEmpty()) {
            openDoorButton.setText(R.string.scan_ble_no_door);
        }
    }

    /**
     * 加载本地蓝牙 门禁
     */
    private void loadLocalPermissions() {
        // For each cached permission's MAC, takes the first currently valid permission with that
        // MAC from the loaded list. Offline, the screen therefore shows doors that are both cached
        // and still valid.
        ArrayList<BluetoothPermissionsVo> prs = new ArrayList<>();

        ArrayList<BluetoothPermissionsVo> storeds = DoorUtils.bluetoothCache().getPermissions();
        if (null != storeds) {
            for (BluetoothPermissionsVo bluetoothPermissionsVo : storeds) {
                BluetoothPermissionsVo ps = findValidPermission(bluetoothPermissionsVo.getMac());
                if (null != ps) {
                    prs.add(ps);
                }
            }
        }
        showDoors(prs);
    }

    private void scanDevices() {
        ArrayList<BluetoothPermissionsVo> prs = new ArrayList<>();
        // Copied into a new list so the loop iterates over a snapshot of the devices the key has
        // found so far.
        ArrayList<BleDevContext> devlist = new ArrayList(rfKey.getDiscoveredDevices());//获取扫描到的门禁

        Iterator<BleDevContext> tolistCount = devlist.iterator();
        while (tolistCount.hasNext()) {
            BleDevContext device = tolistCount.next();
            BluetoothPermissionsVo p = findPermissionByAddress(device.mac);
            if (null != p) {
                prs.add(p);
            }
        }

        showDoors(prs);
    }

    /**
     * Returns the first permission whose MAC equals mac exactly, which is case-sensitive, and
     * whose date window contains now, inclusive at both ends. An empty mac or no loaded
     * permissions gives null. Expired or not-yet-valid entries for the same MAC are skipped, so a
     * later valid one can still match.
     */
    private BluetoothPermissionsVo findValidPermission(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return null;
        } else {
            if (null != this.permissions && !this.permissions.isEmpty()) {
                Iterator iterator = this.permissions.iterator();

                BluetoothPermissionsVo item;
                while (iterator.hasNext()) {
                    item = (BluetoothPermissionsVo) iterator.next();
                    if (mac.equals(item.getMac())) {
                        long start = DoorUtils.parseDate(item.getStartDate());
                        long stop = DoorUtils.parseDate(item.getStopDate());
                        long cur = System.currentTimeMillis();
                        // 不在有效期内则继续查找同Mac的其他权限
                        if (cur <= stop && cur >= start) {
                            return item;
                        }
                    }
                }

                item = null;
                return item;
            } else {
                return null;
            }
        }
    }

    private BluetoothPermissionsVo findPermissionByAddress(byte[] addr) {
        return this.findValidPermission(this.bytesToMac(addr));
    }

    /**
     * Each of bytes 0 through 8 becomes two hex digits. toHexString of a negative byte gives eight
     * digits starting with f, which padLeft cuts to the last two, and a value below 16 gets a
     * leading zero. For example, bytes -1 and 10 give "ff" and "0a", uppercased to FF0A. The array
     * must hold at least nine bytes.
     */
    private String bytesToMac(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        sb.append(padLeft(Integer.toHexString(bytes[0]), 2))
                .append(padLeft(Integer.toHexString(bytes[1]), 2))
                .append(padLeft(Integer.toHexString(bytes[2]), 2))
                .append(padLeft(Integer.toHexString(bytes[3]), 2))
                .append(padLeft(Integer.toHexString(bytes[4]), 2))
                .append(padLeft(Integer.toHexString(bytes[5]), 2))
                .append(padLeft(Integer.toHexString(bytes[6]), 2))
                .append(padLeft(Integer.toHexString(bytes[7]), 2))
                .append(padLeft(Integer.toHexString(bytes[8]), 2));
        // Because findValidPermission compares with equals, stored permission MACs must use
        // uppercase hex to match this result.
        return sb.toString().toUpperCase();
    }

    /**
     * 蓝牙开门
     *
     * @param mac
     */
    private void openDoor(String mac) {
        // deviceMac is recorded before the command is sent, so the completion callback's log names
        // this door.
        this.deviceMac = mac;
        this.rfKey.openDoor(macToBytes(mac), 60, AesCipher.decryptHex(DoorUtils.getAppToken()));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // If Bluetooth exists but is off, checkBluetoothAvailable starts switching it on and still
        // returns true, so the open command is sent straight away.
        if (!checkBluetoothAvailable()) {
            return;
        }
        ToastUtils.show(getBaseActivity(), R.string.result_opening);
        // Kept so that a successful OnCompleted can add this permission to the local cache.
        selectedPermission = adapter.getItem(position);
        openDoor(selectedPermission.getMac());
    }

    @Override
    public void onClick(View v) {
        // The search button rechecks Bluetooth and then rebuilds the list from a scan or from
        // cached permissions.
        ensureBluetoothEnabled();
    }

    private boolean checkBluetoothAvailable() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            //蓝牙不支持
            ToastUtils.show(getBaseActivity(), R.string.result_not_support);
            return false;
        }
        //如果蓝牙没开，就主动打开
        if (!bluetoothAdapter.isEnabled()) {
            // enable() only starts turning Bluetooth on; it returns before the adapter is actually
            // on.
            bluetoothAdapter.enable();
        }
        return true;
    }


    /**
     * 取字符串末两位，不足n位时左边补0
     *
     * @param value 字符串
     * @param n     左补0的位数
     * @return 包含n位的字符串
     */
    public static String padLeft(String value, int n) {
        // Keeps only the last two characters before padding, whatever n is, then pads with zeros
        // up to n when n is greater than the length and no more than 16. For example, ("7", 2)
        // gives "07", ("ffffff80", 2) gives "80", and any n above 16 returns the trimmed value
        // unpadded.
        if (value.length() > 2) {
            value = value.substring(value.length() - 2);
        }
        if (n > value.length() && n <= 16 && n >= 0) {
            return "0000000000000000".substring(0, n - value.length()) + value;
        } else {
            return value;
        }
    }

    /**
     * @param message 提示语内容
     * @param code    返回码，为0时点击确认跳转首页
     */
    public void showResultDialog(String message, int code) {
        // Only code 0 attaches an action to the confirm button, which jumps to the home page
        // through the scheme prefix; for other codes the button just closes the dialog.
        new android.support.v7.app.AlertDialog.Builder(getBaseActivity())
                .setTitle(getString(R.string.prompt))
                .setMessage(message)
                .setPositiveButton(getString(R.string.confirm), code == 0 ? new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        JumpInterceptor.getInstance().interceptPlain((Context) getBaseActivity(),
                        JumpInterceptor.getInstance().getSchemePrefix() + "homePage");
                    }
                } : null).show();
    }

    /**
     * Requires exactly 18 characters and returns null otherwise. Each pair of hex digits becomes
     * one byte, nine in all. Values above 127 are shifted down by 256 into Java's signed range:
     * "FF" is 255 and is stored as -1, while "7F" stays 127. A pair that is not hex makes
     * Integer.valueOf throw NumberFormatException.
     */
    public static byte[] macToBytes(String macString) {
        if (macString.length() != 18) {
            return null;
        }
        byte[] mac = new byte[macString.length() / 2];
        for (int i = 0; i < mac.length; i++) {
            String temp = macString.substring(2 * i, 2 * i + 2);
            //java不支持无符号,用int表示byte的无符号范围
            if (Integer.valueOf(temp, 16) > 127) {
                mac[i] = (byte) (Integer.valueOf(temp, 16) - 255 - 1);
            } else {
                mac[i] = Byte.valueOf(temp, 16);
            }
        }
        return mac;
    }


    //开门回调
    @Override
    public void OnCompleted(byte[] bytes, final int status) {
        // The dialog and logging are posted to the UI thread so they run there whatever thread the
        // service calls back on.
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String mobile = UserVo.get(getActivity()).getMobile();
                // Status 0 logs open status 0 and caches the selected permission. Statuses 1 to 3
                // log open status 1 with their own message. Any other status does nothing. Every
                // log uses type 4 and a message with the status appended, such as "...(2)".
                switch (status) {
                    case 0:
                        showResultDialog(getString(R.string.open_the_door_message), status);
                        saveOpenLog(mobile,
                                4,
                                0,
                                formatMessage(getString(R.string.open_the_door_message), status));
                        // Caching after a success is what lets loadLocalPermissions show this door
                        // later while Bluetooth is off.
                        DoorUtils.bluetoothCache().addPermission(selectedPermission);
                        break;
                    case 1:
                        saveOpenLog(mobile,
                                4,
                                1,
                                formatMessage(getString(R.string.result_password_error), status));
                        showResultDialog(getString(R.string.result_password_error), status);
                        break;
                    case 2:
                        saveOpenLog(mobile,
                                4,
                                1,
                                formatMessage(getString(R.string.result_bluetooth_break), status));
                        showResultDialog(getString(R.string.result_bluetooth_break), status);
                        break;
                    case 3:
                        saveOpenLog(mobile,
                                4,
                                1,
                                formatMessage(getString(R.string.result_timeout), status));
                        showResultDialog(getString(R.string.result_timeout), status);
                        break;
                }
            }
        });
    }

    private String formatMessage(String message, int status) {
        // For example, message "msg" with status 3 gives "msg(3)".
        return TextUtils.concat(message, "(", String.valueOf(status), ")").toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the key obtained in the last onServiceConnected; onStop leaves it in place.
        if (rfKey != null) {
            rfKey.free();
        }
        if (timer != null) {
            timer.setRunning(false);
        }
    }

    /**
     * 记录开门日志
     *
     * @param mobile 用户帐号
     * @param type   开门方式
     * @param status 开门状态
     * @param result 开门信息
     */
    private void saveOpenLog(String mobile, int type, int status, String result) {
        // Logs go only to the local cache; the device code is whatever openDoor last stored.
        OpenDoorLogVo log = new OpenDoorLogVo();
        log.setMobile(mobile);
        log.setDeviceCode(deviceMac);
        log.setOpenTimeLong(System.currentTimeMillis());
        log.setOpenStatus(status);
        log.setOpenType(type);
        log.setOpenResult(result);
        DoorUtils.bluetoothCache().addLog(log);
    }

    /**
     * 定时刷新扫描到的门禁
     */
    private TickThread.TickListener timerCallback = new TickThread.TickListener() {
        @Override
        public void onTick(TickThread tickThread) {
            // The scan updates views, so it is posted to the UI thread. The finishing check and
            // isAdded skip the work once the activity is ending or the fragment is detached.
            if (getBaseActivity() != null && !getBaseActivity().isFinishing()) {
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            scanDevices();
                        }
                    }
                });
            }
        }
    };

    /**
     * 蓝牙门禁连接服务
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder rawBinder) {
            // 获取当前服务
            bleService = ((BleService.LocalBinder) rawBinder).getService();
            // The key is initialised and given its completion listener before the timer starts, so
            // the first tick already has a ready key. A new 200 ms timer is created on each
            // connection.
            rfKey = bleService.getRfBleKey();
            rfKey.init(null);
            rfKey.setOnCompletedListener(BleOpenFragment.this);
            timer = new TickThread(200, timerCallback);
            timer.start();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Only bleService is cleared here; rfKey and the timer keep their values.
            bleService = null;
        }
    };

    /**
     * 广播监听蓝牙状态
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only ACTION_STATE_CHANGED is registered. STATE_OFF shows cached valid doors,
            // STATE_ON rescans, and intermediate states are ignored.
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                        case BluetoothAdapter.STATE_OFF://蓝牙关闭
                            loadLocalPermissions();
                            break;
                        case BluetoothAdapter.STATE_ON://蓝牙打开
                            scanDevices();
                            break;
                    }
                    break;
            }
        }
    };

    private IntentFilter createStateFilter() {
        // 注册蓝牙状态广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);// 设置接收的广播事件
        return filter;
    }


    AlertDialog locationDialog = null;

    /**
     * 判断位置是否开启
     */
    public boolean isLocationEnabled() {
        // On KitKat and later the location mode setting decides, and a missing setting counts as
        // off. Earlier releases treat any non-empty list of allowed providers as enabled.
        int locationMode = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(getContext().getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * 弹出位置提示开启dialog
     */
    private void showLocationDialog(final Context context) {
        // The dialog is built once and reused across onStart calls, cannot be cancelled by back or
        // outside touch, and is shown only if not already visible.
        if (locationDialog == null)
            locationDialog = new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.prompt))
                    .setMessage(context.getString(R.string.wifi_location_not_open))
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.setting), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            context.startActivity(intent);
                        }
                    })
                    .create();
        if (!locationDialog.isShowing())
            locationDialog.show();
    }

    /**
     *
     * 绑定“智能开门”服务
     * 没有打开Camera动态权限，需要弹出动态权限框
     */
    public void requestPermissionAndBind () {
        // Binding happens only when the camera permission is granted. A denial leaves serviceBound
        // as it was, so the next onStart, or showing the fragment while unbound, asks again.
        new RxPermissions(getBaseActivity()).requestEach(new String[]{Manifest.permission.CAMERA})
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            Intent intent = new Intent(getBaseActivity().getApplicationContext(), BleService.class);
                            serviceBound = getBaseActivity().getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
                        }
                    }
                });
    }

}
