/*
 * ButterKnife binder for GuideActivity: bind finds the required guide_pager view, casts it and
 * assigns it to mGuidePager; unbind sets the field back to null.
 */
package com.brarevio.newBean.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.brarevio.newBean.R;

public class GuideActivity$$ViewBinder<T extends com.brarevio.newBean.ui.GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_pager, "field 'mGuidePager'");
    target.mGuidePager = finder.castView(view, R.id.guide_pager, "field 'mGuidePager'");
  }

  @Override public void unbind(T target) {
    target.mGuidePager = null;
  }
}
