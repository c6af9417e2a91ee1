/*
 * Abstract data-binding base that exposes one LinearLayout as the public final container field,
 * while a subclass supplies the view and does the binding work.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

public abstract class ContainerBinding extends ViewDataBinding {
  public final LinearLayout container;

  protected ContainerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

}
