/*
 * Binding for a meeting-room list item that copies a MeetingRoomVo's name, price, address and
 * distance into four text views and hides the distance when it is empty. setRoom stores the room,
 * marks bit 0x1 and schedules a rebind, and invalidateAll marks 0x2. executeBindings takes and
 * clears these bits under the lock, computes all values, then writes them to the views. The image
 * view is mapped but not bound here.
 */
package cn.lanlarex.meetinganddesk.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.meeting.beans.MeetingRoomVo;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.meetinganddesk.MeetingConstants;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import java.math.BigDecimal;

public class MeetingRoomItemBinding extends MeetingRoomBinding {
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        NO_INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Only the image has a view id (slot 5); slot 0 is the root, and slots 1 to 4 (name,
        // price, address, distance) are found by tag.
        VIEW_IDS.put(AppResourceIds.ViewIds.home_meet_item_image, 5);
    }

    public MeetingRoomItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, NO_INCLUDES, VIEW_IDS));
    }

    private MeetingRoomItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (UWImageView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.addressText.setTag(null);
        this.distanceText.setTag(null);
        this.nameText.setTag(null);
        this.priceText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void setRoom(MeetingRoomVo room) {
        this.room = room;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(MeetingConstants.BR_ROOM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        cn.lanlarex.meeting.beans.MeetingRoomVo room = this.room;
        int roomPriceUnit_Day_VisibleVisibleGone = 0;
        java.lang.String roomPriceUnit_Day_VisibleVisibleGone_1 = null;
        java.lang.String roomAddress = null;
        BigDecimal roomPrice = null;
        boolean roomNotNull = false;
        java.lang.String roomDistanceVisibleGone = null;
        java.lang.String roomName = null;

        // Every value is recomputed when the room changes or the binding is invalidated.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null room leaves name, address, distance and price null. The price text is still
            // formatted from meeting_order_price with that null price, and the distance emptiness
            // test then yields true.
            if (room != null) {
                // read room.address
                roomAddress = room.getAddress();
                // read room.price
                roomPrice = room.getPrice();
                // read room.distance
                roomDistanceVisibleGone = room.getDistance();
                // read room.name
                roomName = room.getName();
            }


            // read @string/meeting_order_price with room.price
            roomPriceUnit_Day_VisibleVisibleGone_1 = priceText.getResources().getString(AppResourceIds.StringIds.meeting_order_price, roomPrice);
            // read TextUtils.isEmpty(room.distance)
            roomNotNull = TextUtils.isEmpty(roomDistanceVisibleGone);
            // roomNotNull holds whether the distance is empty, not whether the room exists. Bits
            // 0x8 and 0x4 are set only on the local copy, recording which visibility branch
            // applied.
            if ((dirtyFlags & 0x3L) != 0) {
                if (roomNotNull) {
                    // read TextUtils.isEmpty(room.distance) ? 8 : 0
                    dirtyFlags |= 0x8L;
                } else {
                    // read TextUtils.isEmpty(room.distance) ? 8 : 0
                    dirtyFlags |= 0x4L;
                }
            }
            // read TextUtils.isEmpty(room.distance) ? 8 : 0
            roomPriceUnit_Day_VisibleVisibleGone = ((roomNotNull) ? (8) : (0));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, roomAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.distanceText, roomDistanceVisibleGone);
            // Visibility is 8 (View.GONE) when the distance is empty and 0 (View.VISIBLE)
            // otherwise, so "1.2km" shows the view while null or "" hides it without leaving
            // space. The text is written even when the view is hidden.
            this.distanceText.setVisibility(roomPriceUnit_Day_VisibleVisibleGone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, roomName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, roomPriceUnit_Day_VisibleVisibleGone_1);
        }
    }
}
