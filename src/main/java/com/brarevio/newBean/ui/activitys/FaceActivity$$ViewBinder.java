/*
 * Wires FaceActivity's annotated fields to views in the inflated layout and routes two clicks to
 * its methods. bind must run before any of those fields is read, and unbind clears them again.
 * Each lookup is required, so a layout without one of the five ids fails at bind time rather than
 * leaving a field null.
 */
package com.brarevio.newBean.ui.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.newBean.R;

public class FaceActivity$$ViewBinder<T extends com.brarevio.newBean.ui.activitys.FaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'mHeadTitle'");
    target.mHeadTitle = finder.castView(view, R.id.head_title, "field 'mHeadTitle'");
    view = finder.findRequiredView(source, R.id.face_img, "field 'mFaceImg'");
    target.mFaceImg = finder.castView(view, R.id.face_img, "field 'mFaceImg'");
    view = finder.findRequiredView(source, R.id.tv_photo, "field 'mTvPhoto' and method 'onViewClicked'");
    target.mTvPhoto = finder.castView(view, R.id.tv_photo, "field 'mTvPhoto'");
    // ButterKnife's debouncing listener drops rapid repeat taps, so a quick double tap does not
    // call onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.head_right, "field 'head_right'");
    target.head_right = finder.castView(view, R.id.head_right, "field 'head_right'");
    view = finder.findRequiredView(source, R.id.head_right_layout, "field 'head_right_layout' and method 'save'");
    target.head_right_layout = finder.castView(view, R.id.head_right_layout, "field 'head_right_layout'");
    // head_right_layout is both a stored field and the save trigger; FaceActivity toggles its
    // clickability to gate save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five fields are nulled here; the listeners set in bind are not removed.
    target.mHeadTitle = null;
    target.mFaceImg = null;
    target.mTvPhoto = null;
    target.head_right = null;
    target.head_right_layout = null;
  }
}
