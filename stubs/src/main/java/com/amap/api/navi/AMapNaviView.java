/*
 * Stand-in for AMap's AMapNaviView (com.amap.api:navi-3dmap): the served view draws the route
 * on the native map; this one shows only an exit button, which reports
 * onNaviCancel as the served view's does. It reports itself loaded once created.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AMapNaviView extends FrameLayout {
    /** The tag of the exit button. */
    public static final String EXIT_TAG = "navi_exit";
    private AMapNaviViewListener listener;
    private final TextView exit;

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        exit = new TextView(context);
        exit.setText("退出导航");
        exit.setTag(EXIT_TAG);
        exit.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) listener.onNaviCancel();
            }
        });
        addView(exit, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void onCreate(Bundle savedInstanceState) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (listener != null) listener.onNaviViewLoaded();
            }
        });
    }

    /**
     * Empty here, with onPause below. AMap's view resumes and pauses its map drawing in these
     * calls; this one has no map to drive.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        listener = null;
    }
}
