/*
 * Abstract binding for a meeting list item. It holds the current MeetVo and four views that the
 * subclass constructor supplies already cast. setMeet is left to the subclass, which must store
 * the item and schedule a rebind.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.MeetVo;
import cn.lanlarex.www.utils.imageloader.UWImageView;

public abstract class MeetItemBinding extends ViewDataBinding {
    /**
     * Item most recently given to setMeet; a rebind reads it and may find null.
     */
    protected MeetVo mMeet;
    public final TextView descView;
    public final UWImageView imageView;
    public final TextView nameView;
    public final TextView priceView;

    protected MeetItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView descView
        , UWImageView imageView
        , TextView nameView
        , TextView priceView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.descView = descView;
        this.imageView = imageView;
        this.nameView = nameView;
        this.priceView = priceView;
    }
    public abstract void setMeet(MeetVo Meet);
}
