/*
 * Abstract holder for a home search screen. It keeps the title text, header, close button, search
 * field and list as public final fields, along with a nested ContainerBinding for the no-address
 * section. The keyword and the SpaceSelectViewModel arrive through abstract setters that
 * HomeFragmentBindingImpl2 implements.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarevio.newBean.ui.home.viewModel.SpaceSelectViewModel;

public abstract class HomeFragmentBinding2 extends ViewDataBinding {

    public final TextView titleText;

    protected String keyword;

    protected SpaceSelectViewModel viewModel;

    public final ContainerBinding noAddressLayout;
    public final LinearLayout headerSearchLayout;
    public final FrameLayout homeClose;
    public final EditText homeSearch;
    public final RecyclerView recyclerView;
    protected HomeFragmentBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView titleText
        , ContainerBinding noAddressLayout
        , LinearLayout headerSearchLayout
        , FrameLayout homeClose
        , EditText homeSearch
        , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.noAddressLayout = noAddressLayout;
        // Registers the included binding as a child of this one, so it is tied to this binding's
        // rebinding and lifecycle.
        setContainedBinding(this.noAddressLayout);
        this.headerSearchLayout = headerSearchLayout;
        this.homeClose = homeClose;
        this.homeSearch = homeSearch;
        this.recyclerView = recyclerView;
    }
    public abstract void setKeyword(String keyword);
    public abstract void setViewModel(SpaceSelectViewModel viewModel);
}
