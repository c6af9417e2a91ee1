/*
 * Static helpers for the door module. They include a URL query parser used to pull parameters such
 * as doorInfo out of scanned links, and a date parser. BluetoothCache persists the last Bluetooth
 * device, opened-device permissions and a door-open log as JSON through SpUtils. Each kind of data
 * has its own key string, passed alongside USER_BLUETOOTH. Additions read the stored list, append
 * in memory and write the whole list back.
 */
package cn.lanlarex.opendoor.util;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.opendoor.KeyConfig;
import cn.lanlarex.opendoor.beans.BluetoothPermissionsVo;
import cn.lanlarex.opendoor.beans.BluetoothVo;
import cn.lanlarex.opendoor.beans.OpenDoorLogVo;
import cn.lanlarex.www.utils.ArrayUtils;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.SpUtils;

import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DoorUtils {


    /**
     * 解析url query参数
     * @param url
     * @return
     */
    public static HashMap<String, String> parseQueryParams(String url) {
        // Same as the three-argument form with no filter or replacement arrays, so every decoded
        // value is kept as is.
        return parseQueryParams(url, null, null);
    }

    /**
     * 解析url query参数
     * @param url
     * @param filterValues
     * @param replaceValues
     * @return
     */
    public static HashMap<String, String> parseQueryParams(String url, String[] filterValues,
                                                           String[] replaceValues) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (TextUtils.isEmpty(url))
            return params;
        if (url.indexOf("?") == -1)
            return params;
        if (url.indexOf("?") >= url.length()) {
            return params;
        }
        // Only the text after the first '?' is parsed, and a '#' fragment is not stripped, so it
        // stays part of the last value.
        String queryValues = url.substring(url.indexOf("?") + 1);
        String[] querys = queryValues.split("&");
        if (querys == null || querys.length == 0) {
            return params;
        }
        for (int i = 0; i < querys.length; i++) {
            // A pair splits on every '=', so "a=b=c" keeps only "b", while "flag" or "a=" yields
            // fewer than two parts and is skipped. A repeated key keeps its last value. For
            // example "?doorInfo=%7B%7D&x" gives doorInfo -> "{}".
            String[] querytemps = querys[i].split("=");
            if (querytemps == null || querytemps.length <= 1) {
                continue;
            }
            try {
                String value = URLDecoder.decode(querytemps[1], "UTF-8");
                boolean replace = false;
                // A decoded value found in filterValues is replaced by the replaceValues entry at
                // the same index, but only when both arrays are present and equally long;
                // otherwise the decoded value is stored.
                if (ArrayUtils.contains(filterValues, value)
                        && (filterValues != null && replaceValues != null)
                        && filterValues.length == replaceValues.length) {
                    replace = true;
                }
                params.put(querytemps[0], replace ? replaceValues[ArrayUtils.indexOf(filterValues, value)]
                        : value);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    public static String getAppToken() {
        return KeyConfig.getKey();
    }

    /**
     * Each call builds a new cache bound to the context from BaseConfig; an instance holds no
     * state beyond that context.
     */
    public static BluetoothCache bluetoothCache(){
        return new BluetoothCache(BaseConfig.getInstance().getContext());
    }

    public static class BluetoothCache {
        private final Context context;

        BluetoothCache(Context context){
            this.context = context;
        }

        /**
         * 获取缓存的物理蓝牙
         *
         * @return
         */
        public BluetoothVo getBluetoothVo() {
            BluetoothVo bluetoothVo = null;
            try {
                // Any failure while reading or parsing is swallowed, so callers get null both when
                // nothing usable is stored and when the stored JSON is unreadable.
                String json = (String) SpUtils.get(context,
                        "USER_BLUETOOTH", "USER_BLUETOOTH", "");
                bluetoothVo = GsonUtils.getGson().fromJson(json, BluetoothVo.class);
            } catch (Exception e) {
            }
            return bluetoothVo;
        }

        /**
         * 保存物理蓝牙
         *
         * @param bluetoothVo
         */
        public void saveBluetoothVo(BluetoothVo bluetoothVo) {
            if (bluetoothVo == null)
                return;
            BluetoothVo tempBluetoothVo = getBluetoothVo();
            // Writes only when nothing is stored or the stored device differs by equals, which
            // skips a repeated write for the same device.
            if ((tempBluetoothVo == null || !tempBluetoothVo.equals(bluetoothVo))
                    || tempBluetoothVo == null) {
                try {
                    SpUtils.put(context,
                            "USER_BLUETOOTH", "USER_BLUETOOTH",
                            GsonUtils.getGson().toJson(bluetoothVo));
                } catch (Exception e) {
                }
            }
        }

        private boolean containsPermission(ArrayList<BluetoothPermissionsVo> list,
                                           BluetoothPermissionsVo bluetoothPermissionsVo) {
            if (list == null || list.isEmpty())
                return false;
            for (BluetoothPermissionsVo permission : list) {
                // Permissions are matched by MAC alone, so a second entry with the same MAC counts
                // as a duplicate even if other fields differ.
                if (permission.getMac().equals(bluetoothPermissionsVo.getMac()))
                    return true;
            }
            return false;
        }

        public void addPermission(BluetoothPermissionsVo bluetoothPermissionsVo) {
            if (bluetoothPermissionsVo == null)
                return;
            ArrayList<BluetoothPermissionsVo> permissions = getPermissions();
            // getPermissions may yield null, so a fresh list is started before the duplicate
            // check.
            if (permissions == null)
                permissions = new ArrayList<BluetoothPermissionsVo>();
            if (containsPermission(permissions, bluetoothPermissionsVo))
                return;
            permissions.add(bluetoothPermissionsVo);
            SpUtils.put(context,
                    "USER_BLUETOOTH", "USER_BLUETOOTH_OPENED",
                    GsonUtils.getGson().toJson(permissions));
        }

        public ArrayList<BluetoothPermissionsVo> getPermissions() {
            String json = (String) SpUtils.get(context,
                    "USER_BLUETOOTH", "USER_BLUETOOTH_OPENED", "");
            // A parse error propagates to the caller here, since no exception is caught.
            ArrayList<BluetoothPermissionsVo> permissions = GsonUtils
                    .getGson()
                    .fromJson(json,
                            new TypeToken<ArrayList<BluetoothPermissionsVo>>() {
                            }.getType()
                    );
            return permissions;
        }


                /**
                 * 将开门记录保存到本地
                 * @param list
                 */
        public void saveLogs(ArrayList<OpenDoorLogVo> list) {
            try {
                // Replaces the whole stored log with the given list; serialization or write
                // failures are ignored.
                SpUtils.put(context,
                        "USER_BLUETOOTH", "USER_BLUETOOTH_LOG", GsonUtils.getGson().toJson(list));
            } catch (Exception e) {
            }
        }

        /**
         * 添加开门记录
         * @param openDoorLog
         */
        public void addLog(OpenDoorLogVo openDoorLog) {
            // getLogs never returns null, so the append always has a list, and the full list is
            // rewritten on each call.
            ArrayList<OpenDoorLogVo> list = getLogs();
            list.add(openDoorLog);
            saveLogs(list);
        }



        /**
         * 清理开门记录
         */
        public void clearLogs() {
            // Removes only the log key; the device and permission entries stay.
            SpUtils.remove(context,
                    "USER_BLUETOOTH", "USER_BLUETOOTH_LOG");
        }



        /**
         * 获取开门记录
         */
        public ArrayList<OpenDoorLogVo> getLogs() {
            ArrayList<OpenDoorLogVo> bluetoothVo = null;
            try {
                String json = (String) SpUtils.get(context,
                        "USER_BLUETOOTH", "USER_BLUETOOTH_LOG", "");
                bluetoothVo = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<OpenDoorLogVo>>() {
                }.getType());
                // Both a null parse result and any exception fall back to a new empty list, so
                // callers can append without a null check.
                if (bluetoothVo != null) {
                    return bluetoothVo;
                }
            } catch (Exception e) {
                return new ArrayList<OpenDoorLogVo>();
            }
            bluetoothVo = new ArrayList<OpenDoorLogVo>();

            return bluetoothVo;
        }

    }

    public static long parseDate(String s){
        // A new formatter per call keeps it unshared, since SimpleDateFormat is not thread-safe;
        // it uses the device's default time zone and locale.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = format.parse(s);     //把指定格式的字符串转化为Date对象；
            return date.getTime();
        } catch (ParseException e) {
            try {
                // Text that does not match the date pattern is tried as a plain number, so "1500"
                // returns 1500; anything else returns 0.
                return Long.valueOf(s);
            } catch (Exception e1) {
                return 0l;
            }
        }
    }

}
