/*
 * Abstract binding for a city row that exposes its text view and holds the CityVo that a
 * subclass's setCity stores, flags as changed and renders.
 */
package cn.lanlarex.meetinganddesk.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CityVo;

public abstract class CityItemBinding extends ViewDataBinding {
    public final TextView cityText;
    protected CityVo city;

    protected CityItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView cityText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cityText = cityText;
    }

    public abstract void setCity(CityVo city);
}
