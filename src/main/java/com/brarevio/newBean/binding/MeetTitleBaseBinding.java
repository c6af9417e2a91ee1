/*
 * Declares the root constraint layout and the meet text label of a title layout as public final
 * fields, which a subclass constructor assigns once, in that order.
 */
package com.brarevio.newBean.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class MeetTitleBaseBinding extends ViewDataBinding {
    public final android.support.constraint.ConstraintLayout rootLayout;
    public final android.widget.TextView meetText;

    protected MeetTitleBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.constraint.ConstraintLayout rootLayout
        , android.widget.TextView meetText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.meetText = meetText;
    }
}
