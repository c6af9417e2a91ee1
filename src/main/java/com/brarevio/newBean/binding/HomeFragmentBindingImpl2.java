/*
 * Binds a search keyword and a SpaceSelectViewModel to the home search layout and forwards rebinds
 * to the included no-address layout. Setters and change callbacks OR bits into mDirtyFlags: 0x1
 * for the included layout, 0x2 for the keyword, 0x4 for the view model and 0x8 for a full refresh.
 * executeBindings clears the mask and applies only the parts those bits select. Clicks pass
 * through two small listener objects, each created on first use and then re-pointed at the current
 * view model.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarevio.newBean.R;
import com.brarevio.newBean.ui.home.viewModel.SpaceSelectViewModel;

public class HomeFragmentBindingImpl2 extends HomeFragmentBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The bindings array has eight slots. Slot 3 is filled by the binding of the included
        // home_no_address_layout, which sits under the root view at index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"home_no_address_layout"},new int[]{3},new int[]{R.layout.home_no_address_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_close, 4);
        sViewsWithIds.put(R.id.header_search_layout, 5);
        sViewsWithIds.put(R.id.home_search, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
    }
    private final ConstraintLayout rootLayout;
    private final TextView emptyHint;
    /**
     * Kept between rebinds so the same listener instance is reused; setValue swaps in the current
     * view model.
     */
    private OnClickListenerImpl searchListener;
    private OnClickListenerImpl1 closeListener;

    public HomeFragmentBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: slot 0 is the included binding, and its change notices arrive
        // through onFieldChange.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (ContainerBinding) bindings[3]
            , (LinearLayout) bindings[5]
            , (FrameLayout) bindings[4]
            , (EditText) bindings[6]
            , (RecyclerView) bindings[7]
            );
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyHint = (TextView) bindings[1];
        this.emptyHint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 instead of OR-ing it drops stale bits. 0x8 alone passes both the
                // 0xc and 0xa tests, so the listeners and the keyword text are all reapplied. The
                // included layout keeps its own flags, so it is invalidated separately.
                mDirtyFlags = 0x8L;
        }
        noAddressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, because executeBindings
        // forwards to it.
        if (noAddressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeNoAddressLayout((ContainerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoAddressLayout(ContainerBinding NoAddressLayout, int fieldId) {
        // Field id 0 means every property of the included binding may have changed; this case sets
        // bit 0x1 and reports the change as handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setKeyword(String Keyword) {
        this.keyword = Keyword;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setViewModel(SpaceSelectViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String keyword = this.keyword;
        com.brarevio.newBean.ui.home.viewModel.SpaceSelectViewModel viewModel = this.viewModel;
        OnClickListenerImpl viewModelOnSelectCityClickListener = null;
        OnClickListenerImpl1 viewModelOnSearchClearListener = null;

        // Mask 0xc covers a new view model (0x4) or a full refresh (0x8). With a null view model
        // both listener locals stay null, so the views below receive null listeners and their
        // clicks do nothing.
        if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                // read viewModel::onSelectCityClick
                viewModelOnSelectCityClickListener = (((searchListener == null) ? (searchListener = new OnClickListenerImpl()) : searchListener).setValue(viewModel));
                // read viewModel::onSearchClear
                viewModelOnSearchClearListener = (((closeListener == null) ? (closeListener = new OnClickListenerImpl1()) : closeListener).setValue(viewModel));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The title text's clicks call onSearchClear, and the empty hint's clicks call
            // onSelectCityClick.
            this.titleText.setOnClickListener(viewModelOnSearchClearListener);
            this.emptyHint.setOnClickListener(viewModelOnSelectCityClickListener);
        }
        // Mask 0xa covers a new keyword (0x2) or a full refresh (0x8). The keyword, including
        // null, is passed to the text adapter as it is.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.emptyHint, keyword);
        }
        // Runs the included layout's pending bindings after this layout's own, so both settle in
        // the same pass.
        executeBindingsOn(noAddressLayout);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private SpaceSelectViewModel value;
        public OnClickListenerImpl setValue(SpaceSelectViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller clear the click listener
            // instead of installing one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onSelectCityClick(arg0); 
        }
    }
    /**
     * Same reuse pattern as OnClickListenerImpl, but clicks are forwarded to onSearchClear.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private SpaceSelectViewModel value;
        public OnClickListenerImpl1 setValue(SpaceSelectViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onSearchClear(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
