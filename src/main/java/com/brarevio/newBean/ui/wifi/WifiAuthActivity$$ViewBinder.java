/*
 * Generated ButterKnife binder that finds the link button in the source view and sends its clicks,
 * debounced, to the target's onViewClicked; unbind has nothing to release.
 */
package com.brarevio.newBean.ui.wifi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarevio.newBean.R;

public class WifiAuthActivity$$ViewBinder<T extends WifiAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and its message names the
    // bound method.
    view = finder.findRequiredView(source, R.id.button_wifi_auth_link, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
