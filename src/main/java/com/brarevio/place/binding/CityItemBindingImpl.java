/*
 * Shows a CityVo's name in a row. setCity stores the city, raises dirty flag 0x1, notifies
 * PropertyIds.city and requests a rebind. executeBindings takes and clears the flags under the
 * lock and then writes the name. No views are mapped by id: mapBindings finds the root and the
 * name view by their layout tags, placing them in slots 0 and 1.
 */
package com.brarevio.place.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CityVo;

import com.brarevio.place.PropertyIds;

public class CityItemBindingImpl extends CityItemBinding  {

  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;
  private final android.support.constraint.ConstraintLayout rootLayout;

  public CityItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
  }
  private CityItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Tags are cleared once the views are found, so the tag values do not stay in the view tree.
    this.cityName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 0x2 stands for a full invalidation; it replaces the all-ones starting value with a
        // single flag.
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
  public void setCity(CityVo city) {
    this.city = city;
    synchronized(this) {
        // Flags are combined with OR, so a pending full invalidation stays set alongside the city
        // flag.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(PropertyIds.city);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // city.cityName
    java.lang.String cityCityName = null;
    CityVo city = this.city;

    // Mask 0x3 covers both flags. With a null city the name stays null, so the TextView is set to
    // empty.
    if ((dirtyFlags & 0x3L) != 0 && city != null) {
      cityCityName = city.getCityName();
    }
    if ((dirtyFlags & 0x3L) != 0) {
        android.databinding.adapters.TextViewBindingAdapter.setText(this.cityName, cityCityName);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Starts with all bits set; the constructor's invalidateAll then narrows it to 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): city
      flag 1 (0x2L): null
    flag mapping end*/
}
