/*
 * Abstract binding for a place list item. It holds the current PlaceVo and four views that the
 * subclass constructor supplies already cast. setPlace is left to the subclass, which must store
 * the place and schedule a rebind.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.PlaceVo;
import cn.lanlarex.www.utils.imageloader.UWImageView;

public abstract class PlaceItemBinding extends ViewDataBinding {
    /**
     * Place most recently given to setPlace; a rebind reads it and may find null.
     */
    protected PlaceVo mPlace;
    public final UWImageView imageView;
    public final TextView nameView;
    public final TextView priceView;
    public final TextView styleView;

    protected PlaceItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , UWImageView imageView
        , TextView nameView
        , TextView priceView
        , TextView styleView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.nameView = nameView;
        this.priceView = priceView;
        this.styleView = styleView;
    }
    public abstract void setPlace(PlaceVo Place);
}
