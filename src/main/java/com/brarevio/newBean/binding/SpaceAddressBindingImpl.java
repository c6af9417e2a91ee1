/*
 * Binds a SpaceVo to a row showing its stage name and address, hiding the address view when the
 * address is empty. setSpace marks bit 0x1 and invalidateAll sets 0x2. executeBindings takes and
 * clears both bits under the lock and, if either was set, writes the two texts and the address
 * visibility. No observable fields are registered, so onFieldChange never reports a change.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.SpaceVo;

public class SpaceAddressBindingImpl extends SpaceItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces that with the
     * single full-refresh bit 0x2.
     */
    private long dirtyFlags = -1L;

    public SpaceAddressBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SpaceAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the name text and slot 2 the address text; slot 0, the root layout, is cast
        // below.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        this.nameText.setTag(null);
        this.addressText.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSpace(SpaceVo space) {
        this.mSpace = space;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // 6 is the numeric property id announced to property listeners before the rebind is
        // requested.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String nameSpaceStageName = null;
        cn.lanlarex.businessbase.beans.SpaceVo space = this.mSpace;
        java.lang.String nameAddress = null;
        int addressTextViewVISIBLEAddressTextViewGONE = 0;
        boolean addressIsEmpty = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null space leaves both strings null. TextUtils.isEmpty treats null as empty,
                // so the address view is then set to GONE.
                if (space != null) {
                    // read space.stageName
                    nameSpaceStageName = space.getStageName();
                    // read space.address
                    nameAddress = space.getAddress();
                }


                // read TextUtils.isEmpty(space.address)
                addressIsEmpty = TextUtils.isEmpty(nameAddress);
            if((dirtyFlags & 0x3L) != 0) {
                if(addressIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read TextUtils.isEmpty(space.address) ? View.GONE : View.VISIBLE
                addressTextViewVISIBLEAddressTextViewGONE = (addressIsEmpty) ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, nameSpaceStageName);
            TextViewBindingAdapter.setText(this.addressText, nameAddress);
            // Example: a null or empty address hides the view and frees its layout space, while
            // any non-empty address shows it. The text is set first, so a hidden view still holds
            // the latest value.
            this.addressText.setVisibility(addressTextViewVISIBLEAddressTextViewGONE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
