/*
 * Stand-in for the data-binding runtime's adapters (com.android.databinding:adapters), written
 * because it is not served. The android:background binding.
 */
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {

    /**
     * Always calls View.setBackground; the data-binding adapter uses setBackgroundDrawable below
     * API 16.
     */
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
