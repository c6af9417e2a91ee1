/*
 * Binding base for a layout with one TextView, which a subclass passes in through the constructor.
 * Callers hand the binding a CityVo through the abstract setCity.
 */
package com.brarevio.desk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CityVo;

public abstract class CityBinding extends ViewDataBinding {
    public final TextView cityText;
    /**
     * Protected so a subclass's setCity can store the value it binds from.
     */
    protected CityVo city;

    protected CityBinding(DataBindingComponent bindingComponent,
                          View rootView,
                          int localFieldCount,
                          TextView cityText) {
        super(bindingComponent, rootView, localFieldCount);
        this.cityText = cityText;
    }

    public abstract void setCity(CityVo city);
}
