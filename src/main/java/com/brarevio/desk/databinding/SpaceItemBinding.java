/*
 * Shows a SpaceVo in a list item: its stage name and address go into two TextViews, and the
 * address view is hidden when the address is empty. setSpace stores the model, sets dirty bit 0x1
 * and requests a rebind, while invalidateAll sets bit 0x2 for the first pass. executeBindings
 * takes and clears the flags, reads the model only if bit 0x1 or 0x2 is set, and then applies the
 * text and visibility together.
 */
package com.brarevio.desk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.www.utils.imageloader.UWImageView;

public class SpaceItemBinding extends SpaceItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * The value -1 sets every bit, so a pass counts as pending until the first executeBindings
     * clears the flags.
     */
    private long mDirtyFlags = -1L;

    public SpaceItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root layout, 1 the stage name, 2 the address and 3 the image.
        // sViewsWithIds lists only the image, at slot 3, and the constructor passes the views in
        // the order image, address, stage name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SpaceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (UWImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // The image view's tag is left as it is; only the two bound TextViews and the root layout
        // have their tags cleared.
        this.address.setTag(null);
        this.stageName.setTag(null);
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
                if (mDirtyFlags != 0L) 
                    return true;
            }
            return false;
    }

    @Override
    public void setSpace(SpaceVo space) {
        this.space = space;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.brarevio.desk.BindingFields.space);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String spaceStageName = null;
        boolean addressAddressIsEmptyJavaLangObjectNull = false;
        java.lang.String spaceAddress = null;
        cn.lanlarex.businessbase.beans.SpaceVo space = this.space;
        int addressAddressVISIBLEAddressAddressIsEmptyViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                if (space != null) {
                    // read space.stageName
                    spaceStageName = space.getStageName();
                    // read space.address
                    spaceAddress = space.getAddress();
                }


                // TextUtils.isEmpty is true for both null and "", so a null space and a null
                // address both count as empty. Example: an address of "12 Main St" gives VISIBLE,
                // while "" or null gives GONE and collapses the row.
                addressAddressIsEmptyJavaLangObjectNull = android.text.TextUtils.isEmpty(spaceAddress);
            if((dirtyFlags & 0x3L) != 0) {
                if(addressAddressIsEmptyJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // hide the address view when space.address is empty
                addressAddressVISIBLEAddressAddressIsEmptyViewGONE = ((addressAddressIsEmptyJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.address, spaceAddress);
            // Visibility is set right after the address text, so both come from the same snapshot
            // of the model.
            this.address.setVisibility(addressAddressVISIBLEAddressAddressIsEmptyViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.stageName, spaceStageName);
        }
    }

    /**
     * No observable fields are bound.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brarevio.desk.DeskResources.DeskIds.desk_list_my_space_image, 3);
    }
}
