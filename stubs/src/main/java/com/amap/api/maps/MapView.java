/*
 * Stand-in for AMap's MapView (com.amap.api:3dmap). The served view renders through native code
 * that does not run on a desktop JVM; this one draws no tiles but shows each marker as a small
 * image view at its projected place, and a marker's info window as the view the app builds, so
 * that taps reach the app's listeners. The map reports itself loaded once it is created.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactoryAccess;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private AMap map;
    private View infoWindow;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
        BitmapDescriptorFactoryAccess.setContext(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptorFactoryAccess.setContext(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        BitmapDescriptorFactoryAccess.setContext(context);
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (!destroyed && !map.isLoaded()) map.onLoaded();
            }
        });
    }

    /**
     * These lifecycle calls are empty here, while AMap's view pauses and resumes its rendering and
     * saves map state in them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
        if (map != null) map.onDestroy();
    }

    int widthPx() {
        int w = getWidth();
        return w > 0 ? w : getResources().getDisplayMetrics().widthPixels;
    }

    int heightPx() {
        int h = getHeight();
        return h > 0 ? h : getResources().getDisplayMetrics().heightPixels;
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override public void run() {
                layoutMarkers();
            }
        });
    }

    /** Places one image view per visible marker; a tap on it goes to the map's marker listener. */
    void layoutMarkers() {
        if (map == null) return;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i).getTag() instanceof Marker) removeViewAt(i);
        }
        Projection projection = map.getProjection();
        for (final Marker m : map.getMapScreenMarkers()) {
            if (!m.isVisible() || m.getPosition() == null) continue;
            ImageView v = new ImageView(getContext());
            v.setTag(m);
            int w = 40, h = 40;
            if (m.getIcon() != null) {
                v.setImageBitmap(BitmapDescriptorFactoryAccess.texture(m.getIcon()));
                w = m.getIcon().getWidth();
                h = m.getIcon().getHeight();
            }
            Point p = projection.toScreenLocation(m.getPosition());
            v.setTranslationX(p.x - w * m.getAnchorU());
            v.setTranslationY(p.y - h * m.getAnchorV());
            v.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View view) {
                    map.onMarkerTapped(m);
                }
            });
            addView(v, indexOfChild(infoWindow) < 0 ? getChildCount() : indexOfChild(infoWindow),
                    new LayoutParams(w, h));
        }
        placeInfoWindow();
    }

    /** The view of the marker's info window, built by the app's adapter or from its title and snippet. */
    void showInfoWindow(final Marker marker, View window) {
        if (infoWindow != null) removeView(infoWindow);
        infoWindow = null;
        if (marker == null) return;
        if (window == null) {
            TextView text = new TextView(getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            text.setBackgroundColor(0xffffffff);
            window = text;
        }
        window.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                map.onInfoWindowTapped(marker);
            }
        });
        infoWindow = window;
        infoWindowMarker = marker;
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    private Marker infoWindowMarker;

    private void placeInfoWindow() {
        if (infoWindow == null || infoWindowMarker == null) return;
        Point p = map.getProjection().toScreenLocation(infoWindowMarker.getPosition());
        infoWindow.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int iconH = infoWindowMarker.getIcon() == null ? 40 : infoWindowMarker.getIcon().getHeight();
        infoWindow.setTranslationX(p.x - infoWindow.getMeasuredWidth() / 2f);
        infoWindow.setTranslationY(p.y - iconH - infoWindow.getMeasuredHeight());
    }

    /** A tap on the map away from markers reports the coordinate under it. */
    @Override public boolean onTouchEvent(MotionEvent event) {
        // Every ACTION_UP counts as a tap, even after a drag, and no gesture pans or zooms the
        // camera, unlike AMap's view.
        if (map != null && event.getAction() == MotionEvent.ACTION_UP) {
            map.onMapTapped(map.getProjection().fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
        }
        return true;
    }
}
