/*
 * Declares the views of the home fragment layout along with three bound variables: a title string,
 * a home view model and an observable selected-tab state. Each subclass supplies the setters for
 * these variables. The view fields are set once in the constructor, and the variable fields are
 * written only through the setters.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarevio.newBean.ui.home.viewModel.HomeViewModel;

public abstract class HomeFragmentBaseBinding extends ViewDataBinding {
    public final View divider;
    public final LinearLayout leftLayout;
    public final ConstraintLayout headerLayout;
    public final TextView tabLeftText;
    public final TextView tabRightText;
    public final RelativeLayout bottomLayout;
    public final RecyclerView recyclerView;
    protected String mTitle;
    protected HomeViewModel mViewModel;
    /**
     * Stores the observable itself rather than its value, so a subclass can watch it and react
     * when its contents change.
     */
    protected ObservableField<Integer> mSelectedState;

    /**
     * localFieldCount is passed through as the number of observables the subclass watches; the
     * views are stored in argument order.
     */
    protected HomeFragmentBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View divider
        , LinearLayout leftLayout
        , ConstraintLayout headerLayout
        , TextView tabLeftText
        , TextView tabRightText
        , RelativeLayout bottomLayout
        , RecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.leftLayout = leftLayout;
        this.headerLayout = headerLayout;
        this.tabLeftText = tabLeftText;
        this.tabRightText = tabRightText;
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
    }

    public abstract void setTitle(String title);

    public abstract void setViewModel(HomeViewModel viewModel);

    public abstract void setSelectedState(ObservableField<Integer> selectedState);

}
