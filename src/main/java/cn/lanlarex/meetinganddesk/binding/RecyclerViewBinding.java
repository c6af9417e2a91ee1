/*
 * Abstract binding exposing a title text view and a RecyclerView as public final fields set once
 * in the constructor. It binds no data, so callers set the title and adapter directly.
 */
package cn.lanlarex.meetinganddesk.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public abstract class RecyclerViewBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final TextView titleText;

    protected RecyclerViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView titleText
            , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }
}
