/*
 * Abstract binding for a layout with a title TextView and a RecyclerView; the implementing
 * subclass supplies both views once through this constructor.
 */
package com.brarevio.place.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public abstract class AllSpaceListBinding extends ViewDataBinding {
  public final TextView allSpace;

  public final RecyclerView recyclerView;

  protected AllSpaceListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView allSpace, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allSpace = allSpace;
    this.recyclerView = recyclerView;
  }
}
