/*
 * Abstract binding for a space list item. It holds an image view, an address TextView and a
 * stage-name TextView, plus the SpaceVo being shown. The constructor stores the three views;
 * subclasses store the model and schedule the rebind in setSpace.
 */
package com.brarevio.desk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.www.utils.imageloader.UWImageView;

public abstract class SpaceItemBaseBinding extends ViewDataBinding {

    public final TextView address;
    public final UWImageView spaceImage;
    public final TextView stageName;
    protected SpaceVo space;



    protected SpaceItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , UWImageView spaceImage, TextView address, TextView stageName) {
        super(bindingComponent, root, localFieldCount);
        this.spaceImage = spaceImage;
        this.address = address;
        this.stageName = stageName;
    }
    public abstract void setSpace(SpaceVo space);
}
