/*
 * Base data-binding class for the home layout, holding its views as public final fields plus a
 * protected CityPickerViewModel slot. HomeFragmentBindingImpl resolves the views from the inflated
 * tree and passes them to the constructor, which only stores them. The included noAddressLayout
 * binding is also registered with this binding as a contained binding. Views are available as soon
 * as construction ends; setViewModel is left to the subclass.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.widget.RecyclerViewIndex;

import com.brarevio.newBean.ui.home.viewModel.CityPickerViewModel;

public abstract class HomeFragmentBinding extends ViewDataBinding {
    public final TextView titleText;
    public final View divider;
    public final RecyclerViewIndex filterIndex;
    public final ContainerBinding noAddressLayout;
    public final LinearLayout headerSearchLayout;
    public final EditText homeSearch;
    public final TextView locationText;
    public final RecyclerView recyclerView;
    public final RecyclerView searchRecycler;
    public final TextView selectCityText;
    public final TextView locationHint;
    protected CityPickerViewModel mViewModel;

    protected HomeFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView titleText, View divider, RecyclerViewIndex filterIndex, ContainerBinding noAddressLayout, LinearLayout headerSearchLayout, EditText homeSearch, TextView locationText, RecyclerView recyclerView, RecyclerView searchRecycler, TextView selectCityText
            , TextView locationHint) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.divider = divider;
        this.filterIndex = filterIndex;
        this.noAddressLayout = noAddressLayout;
        // Registers the included layout's binding as contained by this one, so it is tied to this
        // binding rather than standing alone.
        setContainedBinding(this.noAddressLayout);
        this.headerSearchLayout = headerSearchLayout;
        this.homeSearch = homeSearch;
        this.locationText = locationText;
        this.recyclerView = recyclerView;
        this.searchRecycler = searchRecycler;
        this.selectCityText = selectCityText;
        this.locationHint = locationHint;
    }

    /**
     * The implementation stores the model, marks it dirty and requests a rebind, which re-wires
     * the click listeners.
     */
    public abstract void setViewModel(CityPickerViewModel viewModel);
}
