/*
 * Shows the application form for one space passed in the intent, binding it to desk_apply_layout
 * with a DeskApplyPresenter as the view model. The presenter is built after the detail is bound
 * and is handed the same detail. Two bus keys then push values chosen elsewhere, a people-range
 * index and a date string, into the form's text views. Tapping back closes the screen.
 */
package com.brarevio.desk;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.lanlarex.businessbase.LiveDataBus;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.SpaceDetailVo;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.ViewUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

import com.brarevio.desk.databinding.SpaceApplyBinding;

public class DeskApplyActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpaceApplyBinding binding= DataBindingUtil.setContentView(this, R.layout.desk_apply_layout);
        // The detail arrives as a parcelable extra under the key SpaceDetailVo and is used at
        // once, so anything starting this activity must supply it.
        SpaceDetailVo spaceDetail=getIntent().getParcelableExtra("SpaceDetailVo");
        binding.setSpaceDetail(spaceDetail);
        // Only the first image is shown. It is prefixed with the API domain and sized to 98 by 65
        // dp converted to pixels. With no images, the image view keeps whatever it was inflated
        // with.
        if (spaceDetail.getH5ImageList() != null && spaceDetail.getH5ImageList().size() > 0) {
            FrescoImageHelper.displayWithPlaceholder(binding.spaceImage,
                    FrescoImageHelper.buildWebpUrl(ApiUrls.domain+spaceDetail.getH5ImageList().get(0),
                            DensityUtils.dp2px(DeskApplyActivity.this, 98f),
                            DensityUtils.dp2px(DeskApplyActivity.this, 65f)),
                    R.drawable.uw_default_image_bg,R.drawable.uw_default_image_bg);
        }
        presenter = new DeskApplyPresenter(this);
        presenter.setSpaceDetail(spaceDetail);
        binding.setViewModel(presenter);
        // The value is an index into presenter.peopleRanges, so it must lie within that array. The
        // observer reads the presenter field, which is why the presenter is assigned above before
        // this observer is registered.
        LiveDataBus.getInstance().getLiveData("peopleNumId", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                binding.descTitle.setText(presenter.peopleRanges[integer]+"人");
            }
        });
        LiveDataBus.getInstance().getLiveData("DataPicker", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String dateStr) {
                binding.titleView.setText(dateStr);
            }
        });
        ViewUtils.setupView(binding.companyEdit);
        // SRC_IN tints the back icon's background drawable solid black while keeping its shape.
        binding.headBackImage.getBackground().setColorFilter(getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_IN);
        binding.headBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    DeskApplyPresenter presenter;
}
