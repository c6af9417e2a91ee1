/*
 * Abstract holder for a space list row. It keeps the address, distance and name text views and the
 * image view as public final fields. setSpaceVo is implemented by SpaceItemBindingImpl, which
 * stores the SpaceVo and schedules a rebind.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.www.utils.imageloader.UWImageView;

public abstract class SpaceItemBinding2 extends ViewDataBinding {

    public final TextView addressText;
    public final TextView distanceText;
    public final UWImageView image;
    public final TextView nameText;

    protected SpaceVo spaceVo;

    protected SpaceItemBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView addressText
        , TextView distanceText
        , UWImageView image
        , TextView nameText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.addressText = addressText;
        this.distanceText = distanceText;
        this.image = image;
        this.nameText = nameText;
    }
    public abstract void setSpaceVo(SpaceVo spaceVo);
}
