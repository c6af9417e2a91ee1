/*
 * Abstract base that only forwards the binding component, root view and local field count to
 * ViewDataBinding's constructor.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class BindingBase extends ViewDataBinding {
    protected BindingBase(DataBindingComponent dataBindingComponent, View view, int localFieldCount) {
        super(dataBindingComponent, view, localFieldCount);
    }
}
