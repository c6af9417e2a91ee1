/*
 * Base binding for a city-selection layout. It exposes a frame container, a divider, history and
 * hot-city NestedRecyclerViews with their title text views, and a CityPickerViewModel slot. The
 * constructor only stores the views SelectCityBindingImpl resolves.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.widget.NestedRecyclerView;

import com.brarevio.newBean.ui.home.viewModel.CityPickerViewModel;

public abstract class SelectCityBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final View divider;
    public final NestedRecyclerView historyList;
    public final TextView historyTitle;
    public final NestedRecyclerView hotList;
    public final TextView hotTitle;
    protected CityPickerViewModel mViewModel;

    protected SelectCityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, FrameLayout container, View divider, NestedRecyclerView historyList, TextView historyTitle, NestedRecyclerView hotList, TextView hotTitle) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.divider = divider;
        this.historyList = historyList;
        this.historyTitle = historyTitle;
        this.hotList = hotList;
        this.hotTitle = hotTitle;
    }

    /**
     * SelectCityBindingImpl implements this by storing the model only, without requesting a
     * rebind.
     */
    public abstract void setViewModel(CityPickerViewModel viewModel);
}
