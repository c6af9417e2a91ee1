/*
 * Fills a place row from a PlaceVo. The name, price and address views are found by layout tag in
 * slots 1 to 3. The image and desc views are found by id in slots 4 and 5. setPlace raises flag
 * 0x1, and invalidateAll sets 0x2. Either flag makes executeBindings write the name, the address
 * and a formatted price. The image and desc are never written here.
 */
package com.brarevio.place.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.PlaceVo;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.place.PropertyIds;
import com.brarevio.place.R;

public class PlaceItemBindingImpl extends PlaceItemBinding  {

  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    // Only these two views are found by id; the other views in the six-slot array come from layout
    // tags.
    viewsWithIds.put(R.id.home_meet_item_image, 4);
    viewsWithIds.put(R.id.home_meet_desc, 5);
  }
  private final android.support.constraint.ConstraintLayout rootLayout;

  public PlaceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }
  private PlaceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        , (UWImageView) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    // Only the tag-located views and the root have their tags cleared; the id-located image and
    // desc have none to clear.
    this.address.setTag(null);
    this.name.setTag(null);
    this.price.setTag(null);
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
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
  public void setPlace(PlaceVo place) {
    this.place = place;
    synchronized(this) {
        // OR keeps any pending full invalidation; PropertyIds.place then tells observers this
        // property changed.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(PropertyIds.place);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String placeAddress = null;
    java.lang.String textViewAndroidStringPlaceOrderPricePlacePrice = null;
    // place.price
    double placePrice = 0.0;
    PlaceVo place = this.place;
    // place.name
    java.lang.String placeName = null;

    if ((dirtyFlags & 0x3L) != 0) {

        if (place != null) {
            placeAddress = place.getAddress();
            placePrice = place.getPrice();
            placeName = place.getName();
        }
        // The price is formatted through the place_order_price string resource with placePrice as
        // its format argument. It runs for any dirty flag, even when place is null.
        textViewAndroidStringPlaceOrderPricePlacePrice = this.price.getResources().getString(R.string.place_order_price, placePrice);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // With a null place, name and address are set to null and the views show empty text.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.address, placeAddress);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.name, placeName);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.price, textViewAndroidStringPlaceOrderPricePlacePrice);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * All bits set until the constructor's invalidateAll narrows it to 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): place
      flag 1 (0x2L): null
    flag mapping end*/
}
