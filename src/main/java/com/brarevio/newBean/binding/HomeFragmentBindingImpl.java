/*
 * Concrete binding for the home layout. It resolves the views into a 12-slot array, hands them to
 * HomeFragmentBinding, and wires click handlers from a CityPickerViewModel onto three text views.
 * All pending work is kept in mDirtyFlags, guarded by synchronized(this): bit 1 marks a change
 * reported by the included noAddressLayout, bit 2 a new view model, and bit 4 a full invalidation.
 * setViewModel and invalidateAll set bits and call requestRebind. The later executeBindings reads
 * and clears the bits, rebinds listeners when bit 2 or 4 is set, and always runs the included
 * binding.
 */
package com.brarevio.newBean.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.widget.RecyclerViewIndex;

import com.brarevio.newBean.R;
import com.brarevio.newBean.ui.home.viewModel.CityPickerViewModel;

public class HomeFragmentBindingImpl extends HomeFragmentBinding {
    /**
     * Slot 0, the root, includes home_no_address_layout at binding index 4; the size 12 matches
     * the array length passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"home_no_address_layout"}, new int[]{4}, new int[]{R.layout.home_no_address_layout});
        // Maps view ids to array slots 5 to 11; slots 1 to 3 are not listed, so mapBindings
        // locates those three text views by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_search_layout, 5);
        sViewsWithIds.put(R.id.home_search, 6);
        sViewsWithIds.put(R.id.select_city_location_text_hint, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.filter_recycler_view_index, 10);
        sViewsWithIds.put(R.id.search_recycler, 11);
    }

    private final ConstraintLayout mRootView;
    /**
     * Starts at -1L (every bit) in the constructor and is reset to 0 at the start of each
     * executeBindings.
     */
    private long mDirtyFlags;
    /**
     * Listener objects are created lazily on the first bind with a non-null model, then reused and
     * repointed on later binds.
     */
    private OnLocationClickListener mLocationClickListener;
    private OnSearchClickListener mSearchClickListener;
    private OnHistoryClickListener mHistoryClickListener;


    /**
     * mapBindings walks the root view and fills a 12-slot array that the private constructor
     * unpacks by index.
     */
    public HomeFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private HomeFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array order differs from parameter order: titleText is slot 1, selectCityText slot 2,
        // locationText slot 3, the included ContainerBinding slot 4, and the root slot 0. The
        // local field count of 1 is the included binding, observed as local field 0.
        super(bindingComponent, root, 1, (TextView) bindings[1], (View) bindings[8], (RecyclerViewIndex) bindings[10], (ContainerBinding) bindings[4], (LinearLayout) bindings[5], (EditText) bindings[6], (TextView) bindings[3], (RecyclerView) bindings[9], (RecyclerView) bindings[11], (TextView) bindings[2], (TextView) bindings[7]);
        this.mDirtyFlags = -1L;
        // Tags are cleared on the root and on the three tag-located text views once they have been
        // mapped.
        this.titleText.setTag(null);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        this.locationText.setTag(null);
        this.selectCityText.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view; invalidateAll
        // then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs the flags. Bit 4 alone passes the (dirtyFlags & 6)
            // tests, so a full bind rebinds every listener; the included layout is invalidated
            // separately on the next line.
            mDirtyFlags = 4L;
        }
        noAddressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Work is pending if either this binding or the included binding still has dirty
            // state.
            if (mDirtyFlags != 0) return true;
        }
        if (noAddressLayout.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void setViewModel(CityPickerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2 marks a new model, for example 0 | 2 = 2, and 2 & 6 = 2 is non-zero, so the
            // next executeBindings recomputes the listeners. Property id 4 is then announced to
            // change listeners before the rebind is requested.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included noAddressLayout, the single field declared in the
        // constructor; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeNoAddressLayout((ContainerBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeNoAddressLayout(ContainerBinding object, int fieldId) {
        // Only fieldId 0 from the included binding counts. It sets bit 1, which the & 6 masks
        // ignore, so listeners are left alone while executeBindingsOn still runs for the include.
        // Returning true makes the framework schedule a rebind.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are snapshotted and cleared under the lock, so a setViewModel arriving
            // during binding sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CityPickerViewModel viewModel = this.mViewModel;
        // These stay null when viewModel is null, so the later setOnClickListener calls remove any
        // handlers set by an earlier bind.
        OnSearchClickListener viewModelOnLocateClickAndroidViewViewOnClickListener = null;
        OnHistoryClickListener viewModelOnConfirmClickAndroidViewViewOnClickListener = null;
        OnLocationClickListener viewModelOnClearSearchClickAndroidViewViewOnClickListener = null;

        // Mask 6 covers bit 2 (new model) and bit 4 (full invalidation); a dirty value of 1 alone
        // skips this block.
        if ((dirtyFlags & 6) != 0) {

            // Each branch creates its listener only the first time, then calls withViewModel to
            // point it at the current model and take it back.
            if (viewModel != null) {
                // read viewModel.onLocateClick(android.view.View)
                if (mSearchClickListener == null) {
                    mSearchClickListener = new OnSearchClickListener();
                    viewModelOnLocateClickAndroidViewViewOnClickListener = mSearchClickListener.withViewModel(viewModel);
                } else {
                    viewModelOnLocateClickAndroidViewViewOnClickListener = mSearchClickListener.withViewModel(viewModel);
                }
                // read viewModel.onConfirmClick(android.view.View)
                if (mHistoryClickListener == null) {
                    mHistoryClickListener = new OnHistoryClickListener();
                    viewModelOnConfirmClickAndroidViewViewOnClickListener = mHistoryClickListener.withViewModel(viewModel);
                } else {
                    viewModelOnConfirmClickAndroidViewViewOnClickListener = mHistoryClickListener.withViewModel(viewModel);
                }
                // read viewModel.onClearSearchClick(android.view.View)
                if (mLocationClickListener == null) {
                    mLocationClickListener = new OnLocationClickListener();
                    viewModelOnClearSearchClickAndroidViewViewOnClickListener = mLocationClickListener.withViewModel(viewModel);
                } else {
                    viewModelOnClearSearchClickAndroidViewViewOnClickListener = mLocationClickListener.withViewModel(viewModel);
                }
            }
        }
        // This uses the same mask as the block above, so views are touched only on the passes
        // where listeners were recomputed.
        if ((dirtyFlags & 6) != 0) {

            // titleText forwards to onLocateClick, locationText to onClearSearchClick, and
            // selectCityText to onConfirmClick, each through the listener object built above.
            this.titleText.setOnClickListener(viewModelOnLocateClickAndroidViewViewOnClickListener);
            this.locationText.setOnClickListener(viewModelOnClearSearchClickAndroidViewViewOnClickListener);
            this.selectCityText.setOnClickListener(viewModelOnConfirmClickAndroidViewViewOnClickListener);
        }
        // The included binding executes its own pending bindings on every pass, whichever bits
        // were set here.
        executeBindingsOn(this.noAddressLayout);
    }

    /**
     * Click handler that forwards to the model's onLocateClick; it is attached to titleText.
     */
    public static class OnSearchClickListener implements View.OnClickListener {
        private CityPickerViewModel value;

        public OnSearchClickListener withViewModel(CityPickerViewModel value) {
            this.value = value;
            // Returns null for a null model, so a view is given no listener rather than one whose
            // onClick would dereference null; in this file it is only called with a non-null
            // model.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onLocateClick(view);
        }
    }

    /**
     * Click handler that forwards to onClearSearchClick; it is attached to locationText and
     * follows the same null rule as the other listeners.
     */
    public static class OnLocationClickListener implements View.OnClickListener {
        private CityPickerViewModel value;

        public OnLocationClickListener withViewModel(CityPickerViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onClearSearchClick(view);
        }
    }

    /**
     * Click handler that forwards to onConfirmClick; it is attached to selectCityText, and
     * withViewModel returns null for a null model.
     */
    public static class OnHistoryClickListener implements View.OnClickListener {
        private CityPickerViewModel value;

        public OnHistoryClickListener withViewModel(CityPickerViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onConfirmClick(view);
        }
    }
}
