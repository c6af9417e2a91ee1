/*
 * Shows guide images in a ViewPager and moves on to MainActivity when the last page is tapped.
 * onCreate sets the layout, binds mGuidePager with ButterKnife and then calls onReady, which
 * attaches a GuidePagerAdapter holding the four drawables, with this activity as click listener.
 * The adapter creates one ImageView per page and turns its click into onItemClick with that page's
 * position.
 */
package com.brarevio.newBean.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.www.utils.StatusBarUtils;

import com.brarevio.newBean.R;
import com.brarevio.newBean.ui.home.MainActivity;

public class GuideActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * The array order is the page order, and its last entry is the page that ends the guide.
     */
    private final static int[] guideImages = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3,  R.drawable.guide_4};

    private GuidePagerAdapter pagerAdapter;
    @Bind(R.id.guide_pager)
    ViewPager mGuidePager;
    private Handler handler;

    public GuideActivity() {
        handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding must run before onReady, which uses mGuidePager.
        ButterKnife.bind(this);
        onReady();
        StatusBarUtils.initStatusBar(this);
    }

    @Override
    public void onReady() {
        pagerAdapter = new GuidePagerAdapter();
        pagerAdapter.setImages(guideImages);
        pagerAdapter.setOnItemClickListener(this);
        mGuidePager.setAdapter(pagerAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With four images only position 3 leaves the guide; taps on pages 0 to 2 are ignored.
        if (position == guideImages.length - 1)
            goToMain();
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing means Back from MainActivity does not return to the guide.
        finish();
    }

    class GuidePagerAdapter extends PagerAdapter {
        private int[] images;
        /**
         * One LayoutParams object is shared by every page view.
         */
        private ViewPager.LayoutParams layoutParams;
        private AdapterView.OnItemClickListener itemClickListener;

        public GuidePagerAdapter() {
            layoutParams = new ViewPager.LayoutParams();
        }

        public void setImages(int[] images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // Reports 0 pages until setImages has been called.
            return images == null ? 0 : images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(layoutParams);
            // The drawable is set as the background, so it is stretched to the view's size.
            imageView.setBackgroundResource(images[position]);
            container.addView(imageView);

            // The listener is read when a page is created, so it must be set before the adapter is
            // attached; onReady does this in that order.
            if (itemClickListener != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes no AdapterView, and passes the position both as position and as
                        // id.
                        itemClickListener.onItemClick(null, imageView, position, position);
                    }
                });
            }
            return imageView;
        }

        public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }
}
