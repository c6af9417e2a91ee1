/*
 * Abstract holder for a two-tab header. It exposes the container, the two tab labels and the tab
 * bar as public final fields. The selected tab comes from an observable Integer field and the
 * click actions from a HomeViewModel, both set through abstract setters that HomeTabBindingImpl
 * implements.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarevio.newBean.ui.home.viewModel.HomeViewModel;

public abstract class HomeTabBinding extends ViewDataBinding {

    public final ConstraintLayout container;
    public final TextView leftTab;
    public final TextView rightTab;
    public final RelativeLayout tabBar;

    /**
     * Held as an ObservableField so that later set() calls on it can trigger rebinds without
     * calling setSelectedTab again.
     */
    protected ObservableField<Integer> selectedTab;

    protected HomeViewModel viewModel;

    protected HomeTabBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ConstraintLayout container
        , TextView leftTab
        , TextView rightTab
        , RelativeLayout tabBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.leftTab = leftTab;
        this.rightTab = rightTab;
        this.tabBar = tabBar;
    }
    public abstract void setSelectedTab(ObservableField<Integer> selectedTab);
    public abstract void setViewModel(HomeViewModel viewModel);
}
