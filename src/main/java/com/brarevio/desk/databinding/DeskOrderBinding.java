/*
 * Binding base for a desk order item that exposes seven views of its layout as public final
 * fields, so callers reach them without lookups. It also declares setDeskOrder for a subclass to
 * take a DeskOrderVo. DeskOrderBindingImpl supplies the views from its mapped array and fills them
 * from the stored order in executeBindings.
 */
package com.brarevio.desk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.desk.DeskOrderVo;

public abstract class DeskOrderBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView dateText;
    public final TextView enterDateText;
    public final UWImageView bookingImage;
    public final TextView workstageText;
    public final TextView phoneText;
    public final TextView reasonText;
    /**
     * Last order handed to setDeskOrder; DeskOrderBindingImpl reads it once at the start of each
     * rebind.
     */
    protected DeskOrderVo deskOrder;

    /**
     * DeskOrderBindingImpl passes its mapped views positionally in this parameter order, so any
     * reordering here must be matched there.
     */
    protected DeskOrderBinding(DataBindingComponent bindingComponent,
                               View rootView,
                               int localFieldCount,
                               TextView titleText,
                               TextView dateText,
                               TextView enterDateText,
                               UWImageView bookingImage,
                               TextView workstageText,
                               TextView phoneText,
                               TextView reasonText) {
        super(bindingComponent, rootView, localFieldCount);
        this.titleText = titleText;
        this.dateText = dateText;
        this.enterDateText = enterDateText;
        this.bookingImage = bookingImage;
        this.workstageText = workstageText;
        this.phoneText = phoneText;
        this.reasonText = reasonText;
    }

    public abstract void setDeskOrder(DeskOrderVo deskOrder);
}
