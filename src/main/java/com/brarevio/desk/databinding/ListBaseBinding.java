/*
 * Abstract binding that exposes a TextView named allSpace and a RecyclerView as final public
 * fields, set once by the constructor from views the subclass has found.
 */
package com.brarevio.desk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public abstract class ListBaseBinding extends ViewDataBinding {

    public final TextView allSpace;
    public final RecyclerView recyclerView;

    protected ListBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView allSpace
        , RecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.allSpace = allSpace;
        this.recyclerView = recyclerView;
    }
}
