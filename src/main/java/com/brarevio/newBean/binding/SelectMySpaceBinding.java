/*
 * Base binding for a space-selection layout, with a divider, four TextViews and a
 * SpaceSelectViewModel slot. The constructor just stores the views the subclass maps. setViewModel
 * is left to SelectMySpaceBindingImpl, which wires the first two text views to the model's click
 * handlers.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.brarevio.newBean.ui.home.viewModel.SpaceSelectViewModel;

public abstract class SelectMySpaceBinding extends ViewDataBinding {
    public final View divider;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    protected SpaceSelectViewModel mViewModel;

    protected SelectMySpaceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View divider, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    /**
     * The implementation stores the model, sets dirty bit 1, notifies property id 4 and requests a
     * rebind.
     */
    public abstract void setViewModel(SpaceSelectViewModel viewModel);
}
