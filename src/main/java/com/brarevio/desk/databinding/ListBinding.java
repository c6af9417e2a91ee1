/*
 * Exposes eight views of a list layout as public final fields set once in the constructor, among
 * them a RecyclerView and a WPullToRefresh. ListBindingImpl supplies them from its mapped array.
 * The binding has no variables or setters, so it only gives typed access to those views.
 */
package com.brarevio.desk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xxwei.wpulltorefresh.WPullToRefresh;

public abstract class ListBinding extends ViewDataBinding {
    public final RelativeLayout emptyLayout;
    public final ImageView backImage;
    public final ConstraintLayout headLayout;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final ImageView noDataImage;
    public final TextView noDataText;
    public final WPullToRefresh refreshLayout;

    /**
     * ListBindingImpl passes its views positionally, so each argument must match the slot it
     * passes. Go by those slots, not the field names: emptyLayout receives the view with id
     * head_layout, and headLayout receives the view with id no_data_layout.
     */
    protected ListBinding(DataBindingComponent bindingComponent,
                          View rootView,
                          int localFieldCount,
                          RelativeLayout emptyLayout,
                          ImageView backImage,
                          ConstraintLayout headLayout,
                          RecyclerView recyclerView,
                          TextView titleText,
                          ImageView noDataImage,
                          TextView noDataText,
                          WPullToRefresh refreshLayout) {
        super(bindingComponent, rootView, localFieldCount);
        this.emptyLayout = emptyLayout;
        this.backImage = backImage;
        this.headLayout = headLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.noDataImage = noDataImage;
        this.noDataText = noDataText;
        this.refreshLayout = refreshLayout;
    }
}
