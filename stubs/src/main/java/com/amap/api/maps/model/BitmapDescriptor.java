/*
 * Stand-in for AMap's BitmapDescriptor (com.amap.api:3dmap): the bitmap a marker is drawn with.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    /** What the map draws: its own copy, made with the descriptor, as the renderer keeps its texture. */
    final Bitmap texture;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
        texture = bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
