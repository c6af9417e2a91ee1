/*
 * Fills a place item's name and price text from a PlaceVo. setPlace stores the place, sets dirty
 * bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes a
 * snapshot of the bits and clears them under the lock, then writes the name and price views if
 * either bit was set. The image and style views are located by id but are not written here.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.PlaceVo;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.newBean.R;

public class PlaceItemBindingImpl extends PlaceItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the image (slot 3) and style (slot 4) are listed; slots 1 and 2 (name and price) are
     * not in this map, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.space_detail_item_image, 3);
        sViewsWithIds.put(R.id.space_detail_style, 4);
    }
    // views
    private final ConstraintLayout mboundView0;

    /**
     * Every bit is dirty until the first executeBindings runs.
     */
    private long runtimeDirtyFlags = -1L;

    public PlaceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(
            bindingComponent,
            root,
            5,
            sIncludes, sViewsWithIds));
    }
    private PlaceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the constructor in PlaceItemBinding: image, name, price,
        // style, taken from slots 3, 1, 2 and 4.
        super(bindingComponent, root, 0
            , (UWImageView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4])
        ;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameView.setTag(null);
        this.priceView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x2 is the full-refresh bit; it falls inside the 0x3 mask that
                // executeBindings tests.
                runtimeDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (runtimeDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPlace(PlaceVo Place) {
        // The place is stored before the dirty bit is set, so the rebind that follows reads the
        // new value.
        this.mPlace = Place;
        synchronized(this) {
            runtimeDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding of property id 10, then schedules the
        // rebind.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setter racing with this method
        // marks another rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = runtimeDirtyFlags;
            runtimeDirtyFlags = 0;
        }
        PlaceVo Place = mPlace;
        String PlaceGetName = null;
        String StringPlaceGetPrice = null;
        double PlaceGetPrice = 0.0;
        String priceViewResourcesGetStringStringPlaceGetPrice = null;

        // Mask 0x3 covers both a new place (0x1) and a full refresh (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                // A null place leaves the name null and the price 0.0, so the price view is still
                // formatted, with "0.0".
                if (Place != null) {
                    // read Place.getName()
                    PlaceGetName = Place.getName();
                    // read Place.getPrice()
                    PlaceGetPrice = Place.getPrice();
                }


                // read String.valueOf(Place.getPrice())
                StringPlaceGetPrice = String.valueOf(PlaceGetPrice);

                // read (priceView.getResources().getString(R.string.space_detail_place_price, String.valueOf(Place.getPrice())))
                priceViewResourcesGetStringStringPlaceGetPrice = priceView.getResources().getString(R.string.space_detail_place_price, StringPlaceGetPrice);
        }
        // Unlike the meeting item, the price goes through String.valueOf first; for example 120.0
        // becomes "120.0" and is then placed into space_detail_place_price.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, PlaceGetName);
            TextViewBindingAdapter.setText(this.priceView, priceViewResourcesGetStringStringPlaceGetPrice);
        }
    }
}
