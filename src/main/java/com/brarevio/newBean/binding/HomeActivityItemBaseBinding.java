/*
 * Holds the four views of a list item, a date label, an image, a name label and a style label, as
 * public final fields that a subclass fills once from its constructor.
 */
package com.brarevio.newBean.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class HomeActivityItemBaseBinding extends ViewDataBinding {
    public final android.widget.TextView dateText;
    public final cn.lanlarex.www.utils.imageloader.UWImageView image;
    public final android.widget.TextView nameText;
    public final android.widget.TextView styleText;

    /**
     * localFieldCount goes to the superclass unchanged, and each view is stored in the position it
     * is passed, so a subclass must keep the argument order.
     */
    protected HomeActivityItemBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView dateText
        , cn.lanlarex.www.utils.imageloader.UWImageView image
        , android.widget.TextView nameText
        , android.widget.TextView styleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.dateText = dateText;
        this.image = image;
        this.nameText = nameText;
        this.styleText = styleText;
    }
}
