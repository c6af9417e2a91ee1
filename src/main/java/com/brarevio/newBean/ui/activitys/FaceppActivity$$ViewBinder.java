/*
 * Connects FaceppActivity's eight annotated view fields to the inflated layout and sets two click
 * handlers. The capture frame fl_kacha and the skip control face_plus_skip are looked up only to
 * attach listeners, so the activity holds no field for either. Every lookup is required, so bind
 * throws if an id is missing or a view has an unexpected type. bind must also run before the
 * fields are used.
 */
package com.brarevio.newBean.ui.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brarevio.newBean.R;
import com.brarevio.newBean.widget.FaceCoverView;
import com.brarevio.newBean.widget.RotateTextView;
import com.megvii.facetrack.camera.MVCameraPreview;

public class FaceppActivity$$ViewBinder<T extends com.brarevio.newBean.ui.activitys.FaceppActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera_preview, "field 'mCameraPreview'");
    target.mCameraPreview = finder.castView(view, R.id.camera_preview, "field 'mCameraPreview'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
    target.mIvCover = finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
    view = finder.findRequiredView(source, R.id.iv_result, "field 'mIvResult'");
    target.mIvResult = finder.castView(view, R.id.iv_result, "field 'mIvResult'");
    view = finder.findRequiredView(source, R.id.face_plus_switch, "field 'mFacePlusSwitch'");
    target.mFacePlusSwitch = finder.castView(view, R.id.face_plus_switch, "field 'mFacePlusSwitch'");
    view = finder.findRequiredView(source, R.id.iv_kacha, "field 'mIvKacha'");
    target.mIvKacha = finder.castView(view, R.id.iv_kacha, "field 'mIvKacha'");
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip'");
    target.mTvSkip = finder.castView(view, R.id.tv_skip, "field 'mTvSkip'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'mRlRoot'");
    target.mRlRoot = finder.castView(view, R.id.rl_root, "field 'mRlRoot'");
    view = finder.findRequiredView(source, R.id.rtv_tips, "field 'mRtvTips'");
    target.mRtvTips = finder.castView(view, R.id.rtv_tips, "field 'mRtvTips'");
    // The description names only the method because no field is assigned from this view.
    view = finder.findRequiredView(source, R.id.fl_kacha, "method 'kacha'");
    // Debouncing drops rapid repeat taps, so a double tap does not start two saves and uploads of
    // the same bitmap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kacha();
      }
    });
    view = finder.findRequiredView(source, R.id.face_plus_skip, "method 'onSkipClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind nulls just the fields; the listeners attached in bind stay on their views.
    target.mCameraPreview = null;
    target.mIvCover = null;
    target.mIvResult = null;
    target.mFacePlusSwitch = null;
    target.mIvKacha = null;
    target.mTvSkip = null;
    target.mRlRoot = null;
    target.mRtvTips = null;
  }
}
