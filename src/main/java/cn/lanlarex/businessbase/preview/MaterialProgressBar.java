/*
 * Creates a ProgressBar that is set indeterminate during construction.
 */
package cn.lanlarex.businessbase.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indeterminate round progress shown while a photo loads.
 */
public class MaterialProgressBar extends ProgressBar {

    public MaterialProgressBar(Context context) {
        // Delegates so that bars created in code get the same indeterminate setting.
        this(context, null);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
