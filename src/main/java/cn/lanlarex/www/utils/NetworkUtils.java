/*
 * Reads the SSID of the current connection from WifiManager.
 */
package cn.lanlarex.www.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The name of the Wi-Fi network the device is on.
 */
public class NetworkUtils {

    /** The SSID without quotes, or null when not on Wi-Fi. */
    public static String getWifiName(Context context) {
        // The Wi-Fi service is taken from the application context, so the manager is not tied to
        // an activity.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        // Android reports "<unknown ssid>" when no name is available, and that is treated like
        // having no Wi-Fi connection.
        if (info == null || info.getSSID() == null || "<unknown ssid>".equals(info.getSSID())) {
            return null;
        }
        // Removes the double quotes Android puts around UTF-8 names, so a quoted Office becomes
        // plain Office.
        return info.getSSID().replace("\"", "");
    }
}
