/*
 * Wires two action labels to a location view model. setViewModel stores the model and sets bit
 * 0x1, and invalidateAll sets bit 0x2. For either bit, executeBindings attaches reusable listeners
 * that pass clicks to onLocateClick and onConfirmClick. The layout has several root views, so the
 * constructor maps them as an array, uses the first as the superclass root and tags all of them.
 */
package com.brarevio.newBean.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.brarevio.newBean.ui.home.viewModel.LocationViewModel;

public class RoomActionBinding extends RoomActionBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Without an ID table, every view is located by tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    private FirstClickListener mFirstClickListener;
    /**
     * Both listener fields are created on the first bind with a non-null model and then reused;
     * only their model is swapped.
     */
    private SecondClickListener mSecondClickListener;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public RoomActionBinding(android.databinding.DataBindingComponent bindingComponent, View[] roots) {
        // Four slots: 0 title, 1 second action, 2 first action, 3 container.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }

    private RoomActionBinding(android.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the superclass root, so the array must hold at least one view.
        super(bindingComponent, roots[0], 0
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[0]
            );
        this.container.setTag(null);
        this.firstAction.setTag(null);
        this.secondAction.setTag(null);
        this.titleText.setTag(null);

        // Tags every root view with this binding, not just the first.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit; together with 0x1 it forms the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(LocationViewModel ViewModel) {
        // No property change is notified here; the setter only sets the dirty bit and requests a
        // rebind.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LocationViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnLocateClickAndroidView = null;
        android.view.View.OnClickListener viewModelOnConfirmClickAndroidView = null;

        // A null model leaves both listener locals null, so the block below removes the click
        // handlers from both actions.
        if ((dirtyFlags & 0x3L) != 0) {

            if(viewModel != null) {

                if (mFirstClickListener == null) {
                    mFirstClickListener = new FirstClickListener();
                }
                mFirstClickListener.setViewModel(viewModel);
                viewModelOnLocateClickAndroidView = mFirstClickListener;
                if (mSecondClickListener == null) {
                    mSecondClickListener = new SecondClickListener();
                }
                mSecondClickListener.setViewModel(viewModel);
                viewModelOnConfirmClickAndroidView = mSecondClickListener;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.firstAction.setOnClickListener(viewModelOnLocateClickAndroidView);
            this.secondAction.setOnClickListener(viewModelOnConfirmClickAndroidView);
        }
    }

    /**
     * setViewModel returns null for a null model and this otherwise; onClick passes the clicked
     * view to the model's onConfirmClick and is attached to the second action.
     */
    public static class SecondClickListener implements android.view.View.OnClickListener{
        private LocationViewModel viewModel;
        public SecondClickListener setViewModel(LocationViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onConfirmClick(arg0);
        }
    }
    /**
     * Same shape as SecondClickListener, but it passes clicks to onLocateClick and is attached to
     * the first action.
     */
    public static class FirstClickListener implements android.view.View.OnClickListener{
        private LocationViewModel viewModel;
        public FirstClickListener setViewModel(LocationViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onLocateClick(arg0);
        }
    }
}
