/*
 * Abstract View whose subclasses have to return a Rect for their frame. The two-argument
 * constructor lets subclasses be inflated from XML layouts.
 */
package cn.lanlarex.zxing.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the scan overlays: each says where its frame is on screen.
 */
public abstract class FinderViewParent extends View {

    public FinderViewParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract Rect getFarmingRect();
}
