/*
 * Holds one title label and the title string that a subclass binds into it through setTitle.
 */
package com.brarevio.newBean.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class TextBaseBinding extends ViewDataBinding {
    public final TextView titleText;
    /**
     * Written only through the subclass's setTitle and read during binding.
     */
    protected String mTitle;

    protected TextBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
    }

    public abstract void setTitle(String title);

}
