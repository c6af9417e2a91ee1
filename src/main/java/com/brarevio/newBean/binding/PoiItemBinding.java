/*
 * Abstract binding for a row that shows an AMap PoiItem through three TextViews. The subclass
 * fills them from the item whenever setPoiItem is called.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

public abstract class PoiItemBinding extends ViewDataBinding {
  public final TextView addressView;

  public final TextView distanceView;

  public final TextView snippetView;

  /**
   * Set only through setPoiItem, and read by the subclass when rebinding.
   */
  protected PoiItem poiItem;

  protected PoiItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView addressView, TextView distanceView, TextView snippetView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressView = addressView;
    this.distanceView = distanceView;
    this.snippetView = snippetView;
  }

  public abstract void setPoiItem(PoiItem poiItem);

}
