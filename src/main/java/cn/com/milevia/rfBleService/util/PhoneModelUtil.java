/*
 * Reports the running API level.
 */
package cn.com.milevia.rfBleService.util;

import android.os.Build;

public class PhoneModelUtil {

	/** The Android API level of this phone. */
	public static int getSdkLevel() {
		return Build.VERSION.SDK_INT;
	}
}
