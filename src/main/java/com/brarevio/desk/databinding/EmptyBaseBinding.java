/*
 * Abstract binding base with no view fields; it only passes the component, the root view and the
 * local field count on to ViewDataBinding.
 */
package com.brarevio.desk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class EmptyBaseBinding extends ViewDataBinding {


    protected EmptyBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
}
