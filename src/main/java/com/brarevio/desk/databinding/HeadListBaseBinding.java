/*
 * Abstract binding that exposes three views of a list screen with a header: the header
 * RelativeLayout, its back ImageView and a RecyclerView. Subclasses resolve these views and pass
 * them to the constructor, which stores them in final public fields.
 */
package com.brarevio.desk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class HeadListBaseBinding extends ViewDataBinding {

    public final RelativeLayout headLayout;
    public final ImageView headViewBack;
    public final RecyclerView recyclerView;

    protected HeadListBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RelativeLayout headLayout
        , ImageView headViewBack
        , RecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.headLayout = headLayout;
        this.headViewBack = headViewBack;
        this.recyclerView = recyclerView;
    }
}
