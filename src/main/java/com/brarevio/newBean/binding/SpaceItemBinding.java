/*
 * Base binding for a space list item, with name and address TextViews and a SpaceVo slot named
 * mSpace. The constructor only stores the views; setSpace is left abstract for a subclass to store
 * the item and bind it to the text views.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.SpaceVo;

public abstract class SpaceItemBinding extends ViewDataBinding {
    protected SpaceVo mSpace;
    public final TextView nameText;
    public final TextView addressText;

    protected SpaceItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView nameText, TextView addressText) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.addressText = addressText;
    }

    /**
     * This is the entry point for giving the item its data; how and when the views update depends
     * on the implementing subclass.
     */
    public abstract void setSpace(SpaceVo space);
}
