/*
 * Shows one space's details on a scrolling page: an auto-advancing image pager, an expandable
 * description, a contact, and a horizontal list of desks, meeting rooms or places. The SpaceVo
 * launch extra goes to SpaceDetailPresenter.loadSpaceDetail. Detail objects posted to the
 * LiveDataBus key SpaceDetailVo are stored in spaceDetail and rendered by showSpaceDetail.
 * Scrolling fades the header in and switches the status bar and icon between light and dark. One
 * shared Handler drives both the delayed expand scroll and the image auto-scroll, and onDestroy
 * stops the auto-scroll.
 */
package com.brarevio.newBean.ui.space;

import android.animation.ValueAnimator;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.LiveDataBus;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.SpaceDetailVo;
import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.StatusBarUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

import com.brarevio.newBean.R;
import com.brarevio.newBean.binding.SpaceDetailBinding;

import java.util.ArrayList;

public class SpaceDetailActivity extends BaseActivity {

    ImageAdapter imageAdapter;
    SpaceDetailPresenter helper;
    SpaceDetailBinding binding;
    private int headerHeight;
    boolean detailExpanded = false;
    public SpaceDetailVo spaceDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.space_detail_layout);
        setStatusBarDark(false);
        helper = new SpaceDetailPresenter(this);
        SpaceVo vo = getIntent().getParcelableExtra("SpaceVo");
        helper.loadSpaceDetail(vo);
        // The binding is given the presenter's selectedTab and list adapter, and the list is laid
        // out horizontally.
        binding.setSelectedIndex(helper.selectedTab);
        binding.recyclerView.setAdapter(helper.getAdapter());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);

        ViewGroup.LayoutParams layoutParams = binding.infoLayout.getLayoutParams();
        // The header is made taller by the status bar height. The result is kept as headerHeight
        // for the scroll fade, and half the status bar height becomes its top padding.
        layoutParams.height = layoutParams.height + StatusBarUtils.getStatusBarHeight(this);

        headerHeight = layoutParams.height;
        binding.infoLayout.setPadding(0,StatusBarUtils.getStatusBarHeight(this)/2,0,0);

        binding.infoLayout.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.frameLayout.getLayoutParams();
        // The frame's top margin grows by the same half status bar height used for the header
        // padding.
        lp.topMargin = lp.topMargin +StatusBarUtils.getStatusBarHeight(this)/2;
        binding.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first tap expands. It swaps in the full detail text and sets
                // detailExpanded, so later taps do nothing and bindDetail is passed the expanded
                // state.
                if(!detailExpanded) {
                    binding.nameText.setText(spaceDetail.getDetail());
                    binding.nameText.requestLayout();
                    binding.nameText.invalidate();

                    // scroll the expanded text into view once it has been laid out
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final ValueAnimator mSlideAnimator = new ValueAnimator();
                            mSlideAnimator.setObjectValues(binding.scrollView.getScrollY(), binding.nameText.getTop());
                            mSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animator) {
                                    binding.scrollView.scrollTo(0, (Integer) animator.getAnimatedValue());
                                }
                            });
                            mSlideAnimator.setDuration(500);
                            mSlideAnimator.start();
                        }
                    },200);
                    detailExpanded = true;

                }
            }
        });

        // The observation is bound to this activity's lifecycle, so values are delivered only
        // while it is active and stop once it is destroyed.
        LiveDataBus.getInstance().getLiveData("SpaceDetailVo",SpaceDetailVo.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                updateSpaceDetail((SpaceDetailVo) o);

            }

            public void updateSpaceDetail(SpaceDetailVo spaceDetail) {
                SpaceDetailActivity.this.spaceDetail = spaceDetail;
                showSpaceDetail();
            }
        });

        // The header starts fully transparent and the icon white, which matches a page scrolled to
        // the top.
        binding.infoLayout.setAlpha(0);
        binding.imageIcon.getBackground().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_IN);
        StatusBarUtils.setStatusBarDarkMode(this,false);
        // The scroll listener needs API 23. On older devices the header stays transparent and the
        // colors never change.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    // Alpha is the scroll offset divided by headerHeight. With a 200 px header,
                    // scrolling 50 px gives 0.25 and scrolling 200 px gives 1.
                    binding.infoLayout.setAlpha((float) view.getScrollY()/(float)headerHeight);

                    // i1 is the new vertical scroll position. Only the exact top restores the
                    // light status bar and white icon; any other offset uses the dark bar and
                    // black icon.
                    if(i1==0) {
                        StatusBarUtils.setStatusBarDarkMode(SpaceDetailActivity.this,false);
                        binding.imageIcon.getBackground().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_IN);
                    }else {
                        StatusBarUtils.applyDarkStatusBar(SpaceDetailActivity.this);
                        binding.imageIcon.getBackground().setColorFilter(getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_IN);
                    }
                }
            });
        }
    }

    private void bindDetail() {
        // Delegates to the presenter with 3, the theme color and the current expanded flag, so the
        // presenter knows whether the full text was opened.
        helper.bindEllipsizedText(binding,3,spaceDetail.getDetail(),R.color.home_them_color,detailExpanded);
    }

    public void showSpaceDetail() {
        // The adapter is created once and reused for every later detail update.
        if (null == imageAdapter) {
            imageAdapter = new ImageAdapter(this);
        }
        binding.viewPager.setAdapter(imageAdapter);
        binding.viewPager.setOffscreenPageLimit(1);
        updateImageCounter(0);//初始化当前选中指示器
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateImageCounter(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        if(spaceDetail!=null) {
            // A missing or empty image list is replaced by a one-entry list, so the pager still
            // has a page.
            if (spaceDetail.getH5ImageList()==null || spaceDetail.getH5ImageList().isEmpty()) {
                ArrayList<String> images = new ArrayList<>();
                images.add("");
                spaceDetail.setH5ImageList(images);
            }

            // Any pending auto-scroll is cancelled before deciding again, so repeated updates
            // never stack timers. Auto-scroll restarts only when there is more than one image.
            handler.removeCallbacks(autoScrollTask);
            if(spaceDetail.getH5ImageList()!=null && spaceDetail.getH5ImageList().size()>1) {
                handler.postDelayed(autoScrollTask, 3000);
            }

            imageAdapter.setImageUrls(spaceDetail.getH5ImageList());
            imageAdapter.notifyDataSetChanged();

            bindDetail();
            if(spaceDetail.getLinkManList()!=null && !spaceDetail.getLinkManList().isEmpty()) {
                String url = FrescoImageHelper.buildWebpUrl(ApiUrls.toAbsoluteUrl(spaceDetail.getLinkManList().get(0).getImage1()),45,DensityUtils.dp2px(this,45));
                FrescoImageHelper.displayImage(binding.coverImage,url);
                binding.tagText.setText(spaceDetail.getLinkManList().get(0).getName());
            }

            binding.setSpaceDetailVo(spaceDetail);
            binding.setSpaceDetailViewModel(helper);
            // Each section counts as present only when its list is non-null and non-empty.
            boolean showDesk = !(spaceDetail.getLeaseInfos()==null || spaceDetail.getLeaseInfos().size()<=0);
            boolean showMeetingRoom = !(spaceDetail.getLeaseMeetingroomAppVOs()==null || spaceDetail.getLeaseMeetingroomAppVOs().size()<=0);
            boolean showPlace = !(spaceDetail.getLeasePlaceListVOs()==null || spaceDetail.getLeasePlaceListVOs().size()<=0);
            // With no desks the presenter moves to the second tab. With neither desks nor meeting
            // rooms it moves to the third, so the list opens on a section that has data where one
            // exists.
            if(!showDesk) {
                helper.onSecondTabClick(null);
            }
            if(!showMeetingRoom) {
                if (!showDesk) {
                    helper.onThirdTabClick(null);
                }
            }



            binding.capacityText.setVisibility(showDesk?View.VISIBLE:View.GONE);
            binding.tagText2.setVisibility(showMeetingRoom?View.VISIBLE:View.GONE);
            binding.bookText.setVisibility(showPlace?View.VISIBLE:View.GONE);
            binding.recyclerView.setVisibility(showDesk || showMeetingRoom ||showPlace ?View.VISIBLE:View.GONE);

        }
        // The presenter's list adapter is refreshed even when spaceDetail is null.
        helper.adapter.notifyDataSetChanged();
    }


    private void updateImageCounter(int curIndex) {
        // The counter is hidden for zero or one image. Otherwise it shows the 1-based page, e.g.
        // index 1 of 5 images reads 2/5.
        if (spaceDetail.getH5ImageList()==null || spaceDetail.getH5ImageList().size()<=1) {
            binding.priceText.setVisibility(View.GONE);
        } else {
            binding.priceText.setText((curIndex + 1) + "/" + spaceDetail.getH5ImageList().size());
            binding.priceText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returning RESULT_OK shows the apply-success dialog.
        if(resultCode==RESULT_OK && requestCode==1) {
            ApplySuccessDialog successDialog = new ApplySuccessDialog(this);
            successDialog.show();
        }
    }

    Handler handler = new Handler();
    private int imageIndex;
    // moves the image pager to the next page every 3 seconds
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // imageIndex wraps with modulo: with 3 images it goes 1, 2, 0, 1. The task reposts
            // itself every 3 seconds until it is removed.
            int count = imageAdapter==null?0:imageAdapter.getCount();
            if(count==0) return;

            imageIndex = (imageIndex+1)%count;
            binding.viewPager.setCurrentItem(imageIndex);
            handler.postDelayed(this,3000);
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the pending task stops the self-reposting loop from touching the pager after
        // the activity is gone.
        handler.removeCallbacks(autoScrollTask);
        super.onDestroy();
    }
}
