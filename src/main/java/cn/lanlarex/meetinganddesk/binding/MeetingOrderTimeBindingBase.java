/*
 * Abstract binding that exposes the start and end time layouts and the start, duration and end
 * time texts of a time row as public final fields set once. It binds no data, so callers fill
 * these views directly.
 */
package cn.lanlarex.meetinganddesk.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class MeetingOrderTimeBindingBase extends ViewDataBinding {
    public final TextView duringTimeText;
    public final TextView endTimeText;
    public final LinearLayout endTimeLayout;
    public final TextView startTimeText;
    public final LinearLayout startTimeLayout;

    /**
     * Subclasses must pass views in this order: end layout, start layout, duration, end text,
     * start text.
     */
    protected MeetingOrderTimeBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout endTimeLayout
            , LinearLayout startTimeLayout
            , TextView duringTimeText
            , TextView endTimeText
            , TextView startTimeText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.endTimeLayout = endTimeLayout;
        this.startTimeLayout = startTimeLayout;
        this.duringTimeText = duringTimeText;
        this.endTimeText = endTimeText;
        this.startTimeText = startTimeText;
    }
}
