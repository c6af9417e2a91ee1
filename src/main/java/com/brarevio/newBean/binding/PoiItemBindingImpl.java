/*
 * Fills a PoiItem row. setPoiItem stores the item and sets dirty bit 0x1, and invalidateAll sets
 * 0x2. When either bit is set, executeBindings writes the formatted distance and the snippet into
 * their TextViews. addressView is held but never written here.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.brarevio.newBean.R;
import com.brarevio.newBean.ui.home.viewModel.CitySearchHelper;
import com.amap.api.services.core.PoiItem;

public class PoiItemBindingImpl extends PoiItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view with id home_search_address goes to slot 3, which becomes addressView.
        sViewsWithIds.put(R.id.home_search_address, 3);
    }
    // views
    private final ConstraintLayout rootLayout;

    // states
    private long mDirtyFlags = -1L;

    public PoiItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root, 1 the snippet view, 2 the distance view and 3 the address
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PoiItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Only the tagged views have their tags cleared, because addressView was found by id.
        this.distanceView.setTag(null);
        this.snippetView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
        synchronized(this) {
            // The OR keeps any pending full-invalidation bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

      @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so updates made during binding schedule another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int poiItemDistance = 0;
        com.amap.api.services.core.PoiItem poiItem = this.poiItem;
        java.lang.String amountDistance = null;
        java.lang.String poiItemSnippet = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the distance stays 0 and the snippet null, yet
                // formatDistance(0) still runs. distanceView then shows whatever that formatting
                // gives for 0, and snippetView gets null.
                if (poiItem != null) {
                    // read poiItem.distance
                    poiItemDistance = poiItem.getDistance();
                    // read poiItem.snippet
                    poiItemSnippet = poiItem.getSnippet();
                }


                // read CitySearchHelper.formatDistance(poiItemDistance)
                amountDistance = CitySearchHelper.formatDistance(poiItemDistance);
        }
        // Example: after setPoiItem the flags are 0x1, and after invalidateAll they are 0x2. Both
        // pass the 0x3 mask, so both texts are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.distanceView, amountDistance);
            TextViewBindingAdapter.setText(this.snippetView, poiItemSnippet);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
