/*
 * Abstract binding base with no fields or methods of its own; its constructor passes the binding
 * component, root view and observable slot count to ViewDataBinding.
 */
package com.brarevio.desk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class BaseDataBinding extends ViewDataBinding {
    protected BaseDataBinding(DataBindingComponent bindingComponent,
                              View rootView,
                              int localFieldCount) {
        super(bindingComponent, rootView, localFieldCount);
    }
}
