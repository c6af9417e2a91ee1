/*
 * Fills a meeting item's name and formatted price from a MeetVo. setMeet stores the item, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes a
 * snapshot of the bits and clears them under the lock, then writes both text views if either bit
 * was set. The image and description views are located but not written here.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.MeetVo;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.newBean.R;

public class MeetItemBindingImpl extends MeetItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 3 and 4 are listed; slots 1 and 2 (name and price) are not in this map, and slot
     * 0 is the root, so mapBindings is asked for five slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.space_detail_item_image, 3);
        sViewsWithIds.put(R.id.space_detail_desc, 4);
    }
    // views
    private final ConstraintLayout mboundView0;

    /**
     * Every bit is dirty until the first executeBindings runs.
     */
    private long runtimeDirtyFlags = -1L;

    public MeetItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(
            bindingComponent,
            root,
            5,
            sIncludes, sViewsWithIds));
    }
    private MeetItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (UWImageView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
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
                // Bit 0x2 is the full-refresh bit; executeBindings tests mask 0x3, so a refresh
                // rewrites the same views as a new item.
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
    public void setMeet(MeetVo Meet) {
        // The field is assigned before the dirty bit is set, so a rebind triggered by the bit
        // already sees the new item.
        this.mMeet = Meet;
        synchronized(this) {
            runtimeDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding of property id 3, then schedules the
        // rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setter that runs during this method
        // marks a fresh rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = runtimeDirtyFlags;
            runtimeDirtyFlags = 0;
        }
        MeetVo Meet = mMeet;
        String MeetGetName = null;
        String priceViewResourcesGetStringPriceViewResour = null;
        double MeetGetPrice = 0.0;

        // Mask 0x3 covers both a new item (0x1) and a full refresh (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item the name stays null and the price stays 0.0, so the price
                // string is still formatted, in that case from 0.0.
                if (Meet != null) {
                    // read Meet.getPrice()
                    MeetGetPrice = Meet.getPrice();
                    // read Meet.getName()
                    MeetGetName = Meet.getName();
                }


                // read (priceView.getResources().getString(R.string.meeting_order_price, Meet.getPrice()))
                priceViewResourcesGetStringPriceViewResour = priceView.getResources().getString(R.string.meeting_order_price, MeetGetPrice);
        }
        // The price text comes from string resource meeting_order_price with the raw double as its
        // format argument; for example 25.0 is passed as 25.0 and the resource decides how it is
        // shown.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, MeetGetName);
            TextViewBindingAdapter.setText(this.priceView, priceViewResourcesGetStringPriceViewResour);
        }
    }
}
