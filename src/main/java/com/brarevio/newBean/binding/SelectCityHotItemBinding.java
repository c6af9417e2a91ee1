/*
 * Base binding for a one-text hot-city item, exposing its TextView as itemText;
 * SelectCityHotItemBindingImpl maps the view and passes it in.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class SelectCityHotItemBinding extends ViewDataBinding {
    public final TextView itemText;

    protected SelectCityHotItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView itemText) {
        super(bindingComponent, root, localFieldCount);
        this.itemText = itemText;
    }
}
