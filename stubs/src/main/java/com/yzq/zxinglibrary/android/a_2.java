// Stand-in for zxinglibrary's inactivity timer (com.yzq.zxinglibrary, not served here): closes
// the scanning activity after five idle minutes.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    public a_2(Activity activity) {
        this.activity = activity;
    }

    /** Restarts the idle count. */
    public void a() {
        // The countdown restarts whatever the power state; zxing's InactivityTimer only lets it
        // run while the device is on battery.
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    public void close() {
        handler.removeCallbacks(finisher);
    }
}
