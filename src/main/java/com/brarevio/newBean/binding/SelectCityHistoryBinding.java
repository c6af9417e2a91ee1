/*
 * Base binding for a city-history layout. It holds a FrameLayout container, a divider, the history
 * NestedRecyclerView and its title TextView, each passed in by SelectCityHistoryBindingImpl after
 * the view tree is mapped. It declares no variables, so it has no setters.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.widget.NestedRecyclerView;

public abstract class SelectCityHistoryBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final View divider;
    public final NestedRecyclerView historyList;
    public final TextView historyTitle;

    protected SelectCityHistoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, FrameLayout container, View divider, NestedRecyclerView historyList, TextView historyTitle) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.divider = divider;
        this.historyList = historyList;
        this.historyTitle = historyTitle;
    }
}
