/*
 * Declares a container and three labels, two of them clickable actions, plus a location view model
 * that a subclass stores and wires into click handlers. The view fields are assigned once, in
 * constructor order.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.brarevio.newBean.ui.home.viewModel.LocationViewModel;

public abstract class RoomActionBaseBinding extends ViewDataBinding {
    public final View container;
    public final TextView firstAction;
    public final TextView secondAction;
    public final TextView titleText;
    /**
     * Written by the subclass's setViewModel and read when binding.
     */
    protected LocationViewModel mViewModel;

    protected RoomActionBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View container
        , TextView firstAction
        , TextView secondAction
        , TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.titleText = titleText;
    }

}
