/*
 * Shows one meeting room. setRoom stores the room and sets bit 0x1, and invalidateAll sets bit
 * 0x2. For either bit, executeBindings copies the address, distance and name into their labels and
 * formats the price into a string resource. The constructor maps six slots: the root at 0, four
 * text views found by tag at 1 to 4, and the image found by ID at 5. It then requests a full bind.
 */
package com.brarevio.newBean.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.lanlarex.meeting.beans.MeetingRoomVo;

import com.brarevio.newBean.R;

public class MeetingRoomBinding extends MeetingRoomBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Only the image is found by ID, at slot 5.
        sViewsWithIds.put(R.id.home_meet_item_image, 5);
    }

    // views
    private final android.support.constraint.ConstraintLayout rootLayout;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public MeetingRoomBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MeetingRoomBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to arguments as 3 address, 4 distance, 5 image, 1 name and 2 price.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (cn.lanlarex.www.utils.imageloader.UWImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );

        // The four text views located by tag have their tags cleared; the image, found by ID, is
        // not touched.
        this.addressText.setTag(null);
        this.distanceText.setTag(null);
        this.nameText.setTag(null);
        this.priceText.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit; together with 0x1 it forms the 0x3 mask used in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setRoom(MeetingRoomVo room) {
        // Changes made inside the same room object are not observed, so they only show after
        // setRoom is called again or the binding is invalidated.
        this.mRoom = room;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so every change returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mRoom is read once, so a setRoom call during the pass cannot swap the room halfway
        // through.
        cn.lanlarex.meeting.beans.MeetingRoomVo room = mRoom;
        java.lang.String roomGetAddress = null;
        java.lang.String androidWidgetTextViewGetResourcesGetStringR1RoomGetP = null;
        java.math.BigDecimal roomGetPrice = null;
        java.lang.String roomGetDistance = null;
        java.lang.String roomGetName = null;

        // The price BigDecimal is passed as the format argument of the meeting_order_price string,
        // resolved through the price label's resources.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null room all four getters are skipped, so the address, distance and name
            // labels are set to null and cleared.
            if(((room) != (null)) ? (boolean)true : (boolean)false) {
                roomGetAddress = room.getAddress();
                roomGetPrice = room.getPrice();
                roomGetDistance = room.getDistance();
                roomGetName = room.getName();
            }
            // the price text is formatted even without a room
            androidWidgetTextViewGetResourcesGetStringR1RoomGetP = this.priceText.getResources().getString(R.string.meeting_order_price, roomGetPrice);
        }
        // Both blocks use 0x3, so setting the room or invalidating always rewrites all four labels
        // together.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, roomGetAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.distanceText, roomGetDistance);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, roomGetName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, androidWidgetTextViewGetResourcesGetStringR1RoomGetP);
        }
    }
}
