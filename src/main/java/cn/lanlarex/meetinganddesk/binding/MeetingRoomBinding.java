/*
 * Abstract binding for a meeting-room list item that exposes the address, distance, name and price
 * texts and an image view. It also holds the MeetingRoomVo that a subclass's setRoom stores and
 * renders.
 */
package cn.lanlarex.meetinganddesk.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.meeting.beans.MeetingRoomVo;
import cn.lanlarex.www.utils.imageloader.UWImageView;

public abstract class MeetingRoomBinding extends ViewDataBinding {
    public final TextView addressText;
    public final TextView distanceText;
    public final UWImageView imageView;
    public final TextView nameText;
    public final TextView priceText;
    protected MeetingRoomVo room;

    protected MeetingRoomBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView addressText
            , TextView distanceText
            , UWImageView imageView
            , TextView nameText
            , TextView priceText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.addressText = addressText;
        this.distanceText = distanceText;
        this.imageView = imageView;
        this.nameText = nameText;
        this.priceText = priceText;
    }

    /**
     * Implementations store the room, mark it dirty and schedule a rebind.
     */
    public abstract void setRoom(MeetingRoomVo room);
}
