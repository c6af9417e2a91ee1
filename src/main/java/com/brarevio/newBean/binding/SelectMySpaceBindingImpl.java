/*
 * Concrete binding for the space-selection layout. It maps a 6-slot view array, passes the views
 * to SelectMySpaceBinding, and attaches click listeners built from a SpaceSelectViewModel to
 * firstText and secondText. mDirtyFlags is guarded by synchronized(this): bit 1 marks a new model
 * and bit 2 a full invalidation. setViewModel or invalidateAll set a bit and request a rebind.
 * executeBindings then snapshots and clears the flags and, when either bit is set, recomputes both
 * listeners and assigns them to their views.
 */
package com.brarevio.newBean.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.brarevio.newBean.R;
import com.brarevio.newBean.ui.home.viewModel.SpaceSelectViewModel;

public class SelectMySpaceBindingImpl extends SelectMySpaceBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout mRootView;
    private long mDirtyFlags;
    private OnFirstClickListener mFirstClickListener;
    private OnSecondClickListener mSecondClickListener;

    static {
        // Only slots 3 to 5 come from ids; slots 1 and 2 are missing here, so mapBindings finds
        // those two text views by their binding tags.
        sViewsWithIds.put(R.id.select_city_location_text_hint, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.select_my_space_title, 5);
    }

    public SelectMySpaceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SelectMySpaceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. firstText is slot 2, secondText slot 1,
        // thirdText slot 3 (the select_city_location_text_hint view), divider slot 4, and
        // fourthText slot 5 (select_my_space_title).
        super(bindingComponent, root, 0, (View) bindings[4], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[5]);
        this.mDirtyFlags = -1L;
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        // These tags are cleared for the root and the two tag-located text views once mapping is
        // done.
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns bit 2 rather than ORing it; the & 3 mask in executeBindings accepts it,
            // so a full bind rebuilds both listeners.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SpaceSelectViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 1 marks a new model, for example 0 | 1 = 1, and 1 & 3 = 1 is non-zero, so the
            // next bind rewires the listeners. Property id 4 is then announced before the rebind
            // is requested.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are snapshotted and cleared under the lock, so a model set during binding
            // sets fresh bits and triggers another pass.
            this.mDirtyFlags = 0L;
        }
        // These stay null for a null model, so setOnClickListener(null) below removes earlier
        // handlers.
        OnFirstClickListener viewModelOnLocateClickAndroidViewViewOnClickListener = null;
        OnSecondClickListener viewModelOnConfirmClickAndroidViewViewOnClickListener = null;
        SpaceSelectViewModel viewModel = this.mViewModel;

        // Mask 3 covers bit 1 (new model) and bit 2 (full invalidation); either one causes both
        // listeners to be rebuilt.
        if ((dirtyFlags & 3) != 0) {

            // Each listener object is created on first use, then reused and repointed at the
            // current model through withViewModel.
            if (viewModel != null) {
                // read viewModel.onLocateClick(android.view.View)
                if (this.mFirstClickListener == null) {
                    this.mFirstClickListener = new OnFirstClickListener();
                    viewModelOnLocateClickAndroidViewViewOnClickListener = this.mFirstClickListener.withViewModel(viewModel);
                } else {
                    viewModelOnLocateClickAndroidViewViewOnClickListener = this.mFirstClickListener.withViewModel(viewModel);
                }
                // read viewModel.onConfirmClick(android.view.View)
                if (this.mSecondClickListener == null) {
                    this.mSecondClickListener = new OnSecondClickListener();
                    viewModelOnConfirmClickAndroidViewViewOnClickListener = this.mSecondClickListener.withViewModel(viewModel);
                } else {
                    viewModelOnConfirmClickAndroidViewViewOnClickListener = this.mSecondClickListener.withViewModel(viewModel);
                }
            }
        }
        if ((dirtyFlags & 3) != 0) {

            // firstText forwards clicks to onLocateClick and secondText to onConfirmClick;
            // thirdText, fourthText and divider get no handlers here.
            this.firstText.setOnClickListener(viewModelOnLocateClickAndroidViewViewOnClickListener);
            this.secondText.setOnClickListener(viewModelOnConfirmClickAndroidViewViewOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is nothing to observe and false is always returned.
        return false;
    }

    /**
     * Click handler attached to firstText that forwards to the model's onLocateClick.
     */
    public static class OnFirstClickListener implements View.OnClickListener {
        private SpaceSelectViewModel value;

        public OnFirstClickListener withViewModel(SpaceSelectViewModel value) {
            this.value = value;
            // Returns null for a null model, so the view gets no listener instead of one that
            // would dereference null in onClick.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onLocateClick(view);
        }
    }

    /**
     * Click handler attached to secondText that forwards to onConfirmClick, following the same
     * null rule as OnFirstClickListener.
     */
    public static class OnSecondClickListener implements View.OnClickListener {
        private SpaceSelectViewModel value;

        public OnSecondClickListener withViewModel(SpaceSelectViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onConfirmClick(view);
        }
    }

}
