/*
 * Base binding for a one-text section header, exposing its TextView as titleText;
 * HomeSelectCityTitleBindingImpl maps the view and passes it in.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class HomeSelectCityTitleBinding extends ViewDataBinding {
    public final TextView titleText;

    protected HomeSelectCityTitleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
    }
}
