/*
 * Base binding for a one-text list item, exposing its TextView as itemText;
 * HomeSelectCityItemBindingImpl maps the view and passes it to the constructor.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class HomeSelectCityItemBinding extends ViewDataBinding {
    public final TextView itemText;

    protected HomeSelectCityItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView itemText) {
        super(bindingComponent, root, localFieldCount);
        this.itemText = itemText;
    }
}
