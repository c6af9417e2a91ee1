/*
 * Base binding for a title bar layout. It holds left and right FrameLayout containers, a bottom
 * RelativeLayout and title and subtitle TextViews, all passed in by a subclass once the view tree
 * is mapped. No variables are declared, so callers work with these views directly.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class TitleBarBinding extends ViewDataBinding {
    public final FrameLayout leftContainer;
    public final FrameLayout rightContainer;
    public final RelativeLayout bottomBar;
    public final TextView titleText;
    public final TextView subtitleText;

    protected TitleBarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , FrameLayout leftContainer, FrameLayout rightContainer, RelativeLayout bottomBar, TextView titleText, TextView subtitleText) {
        // The local field count goes to ViewDataBinding unchanged; each view argument is stored
        // as-is, and null checks are left to the caller.
        super(bindingComponent, root, localFieldCount);
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.bottomBar = bottomBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
