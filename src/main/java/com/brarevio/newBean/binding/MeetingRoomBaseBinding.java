/*
 * Declares the views of a meeting room item (address, distance, image, name and price) plus the
 * room value object they show. A subclass sets the room through setRoom and reads it when binding.
 * The views are assigned once in the constructor, in argument order.
 */
package com.brarevio.newBean.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.lanlarex.meeting.beans.MeetingRoomVo;

public abstract class MeetingRoomBaseBinding extends ViewDataBinding {
    public final android.widget.TextView addressText;
    public final android.widget.TextView distanceText;
    public final cn.lanlarex.www.utils.imageloader.UWImageView image;
    public final android.widget.TextView nameText;
    public final android.widget.TextView priceText;
    /**
     * Read by the subclass during binding; a null room clears the name, address and distance
     * labels.
     */
    protected MeetingRoomVo mRoom;

    protected MeetingRoomBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView addressText
        , android.widget.TextView distanceText
        , cn.lanlarex.www.utils.imageloader.UWImageView image
        , android.widget.TextView nameText
        , android.widget.TextView priceText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.addressText = addressText;
        this.distanceText = distanceText;
        this.image = image;
        this.nameText = nameText;
        this.priceText = priceText;
    }

    public abstract void setRoom(cn.lanlarex.meeting.beans.MeetingRoomVo room);

}
