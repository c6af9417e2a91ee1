/*
 * Subclasses Fresco's SimpleDraweeView without adding behaviour. Its three constructors pass
 * straight to the parent, so it can be built in code or inflated from XML, with or without a
 * default style.
 */
package cn.lanlarex.www.utils.imageloader;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The app's image view: a Fresco SimpleDraweeView that FrescoImageHelper loads urls into.
 */
public class UWImageView extends SimpleDraweeView {

    public UWImageView(Context context) {
        super(context);
    }

    public UWImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UWImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
