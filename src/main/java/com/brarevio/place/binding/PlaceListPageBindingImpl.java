/*
 * Binds the place-list page layout without expressions. mapBindings fills a six-slot array: the
 * root goes in slot 0 and five views found by id in slots 1 to 5. The constructor then hands these
 * to the parent's fields. Only dirty-flag bookkeeping follows, and nothing is written to the
 * views.
 */
package com.brarevio.place.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarevio.place.R;
import com.xxwei.wpulltorefresh.WPullToRefresh;

public class PlaceListPageBindingImpl extends PlaceListPageBinding  {

  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    // The numbers are slot indexes into the bindings array. The constructor below casts each slot
    // to the matching view type, so changing a number without changing that cast breaks the
    // binding.
    viewsWithIds.put(R.id.head_layout, 1);
    viewsWithIds.put(R.id.head_view_back, 2);
    viewsWithIds.put(R.id.head_title, 3);
    viewsWithIds.put(R.id.wPullToRefresh, 4);
    viewsWithIds.put(R.id.recyclerView, 5);
  }
  private final android.support.constraint.ConstraintLayout rootLayout;

  public PlaceListPageBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }
  private PlaceListPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[1]
        , (TextView) bindings[3]
        , (ImageView) bindings[2]
        , (RecyclerView) bindings[5]
        , (WPullToRefresh) bindings[4]
        );
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    // Clears the layout tag on the root after lookup.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
