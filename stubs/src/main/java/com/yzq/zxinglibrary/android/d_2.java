// Stand-in for zxinglibrary's beep manager (com.yzq.zxinglibrary, not served here): a short
// tone and vibration when a code is read.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

public class d_2 {
    private final Activity activity;
    private ToneGenerator tone;

    public d_2(Activity activity) {
        this.activity = activity;
    }

    /** Beep and vibrate once. */
    public synchronized void a() {
        // Beeps through ToneGenerator whatever the ringer mode; zxing's BeepManager plays a
        // bundled sound and stays silent unless the ringer is normal.
        try {
            if (tone == null) tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        } catch (RuntimeException e) {
            tone = null;
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(200L);
    }

    /** Paused: the tone is released. */
    public synchronized void b() {
        release();
    }

    /** Resumed: the tone is made again on the next beep. */
    public synchronized void c() {
    }

    /** Closed for good. */
    public synchronized void d() {
        release();
    }

    private void release() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
