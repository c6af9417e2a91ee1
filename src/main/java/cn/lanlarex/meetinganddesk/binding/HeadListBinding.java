/*
 * Abstract binding that holds a header bar (layout, title text, back image) and a RecyclerView as
 * public final fields set once in the constructor. It binds no data, so callers configure these
 * views directly.
 */
package cn.lanlarex.meetinganddesk.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class HeadListBinding extends ViewDataBinding {
    public final RelativeLayout headLayout;
    public final TextView headTitleText;
    public final ImageView headBackView;
    public final RecyclerView recyclerView;

    /**
     * Subclasses pass their observed-field count and the four views in this parameter order.
     */
    protected HeadListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RelativeLayout headLayout
            , TextView headTitleText
            , ImageView headBackView
            , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.headLayout = headLayout;
        this.headTitleText = headTitleText;
        this.headBackView = headBackView;
        this.recyclerView = recyclerView;
    }
}
