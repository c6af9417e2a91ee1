/*
 * Acts as a refresh header that shows a GIF centered horizontally and moves through it as the user
 * pulls. The resource comes from getGifRes and can be overridden. init calls setupGifView before
 * bindDrawable, and every refresh callback then uses the bound GifDrawable directly. A refresh
 * runs in this order: begin stops the GIF and rewinds it to the start, pull progress seeks to a
 * matching frame, refreshing plays it, and complete stops it on the current frame.
 */
package com.brarevio.newBean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.lanlarex.www.recyclerview.refresh.BaseRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.utils.DensityUtils;

import com.brarevio.newBean.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class NBGifLayout extends BaseRefreshLayout {

    private Context context;
    private int gifSize;
    private int margin;
    private float progress;

    private GifImageView gifView;
    private GifDrawable gifDrawable;

    public NBGifLayout(Context context) {
        super(context);
        init(context);
    }

    public NBGifLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NBGifLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setupGifView();
        bindDrawable();
    }


    protected void setupGifView() {
        // gifSize is still 0 here because init runs inside the constructor, so the default is 40
        // dp converted to pixels.
        int size = gifSize == 0 ? DensityUtils.dip2px(context, 40) : gifSize;
        gifSize = size;
        margin = DensityUtils.dip2px(context, 5);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        // Adds a 5 dp gap above and below the GIF.
        layoutParams.setMargins(0, margin, 0, margin);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        gifView = new GifImageView(context);
        gifView.setLayoutParams(layoutParams);
        gifView.setImageResource(getGifRes());
        // Stays hidden until the first pull or a call to startGif.
        gifView.setVisibility(GONE);
        addView(gifView);

    }


    private void bindDrawable() {
        // The cast assumes the resource from getGifRes decodes to a GifDrawable.
        gifDrawable = (GifDrawable) gifView.getDrawable();
    }

    /**
     * Sets both width and height to the given value, so the GIF stays square.
     */
    public void setGifSize(int height) {
        gifSize = height;
        if (gifView == null) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gifView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = height;
        gifView.setLayoutParams(layoutParams);
    }


    public void startGif() {
        if (gifDrawable == null) {
            return;
        }

        gifView.setVisibility(VISIBLE);
        gifDrawable.start();
    }


    @Override
    public void onRefreshBegin(MaterialRefreshLayout materialRefreshLayout) {
        gifDrawable.stop();
        // Rewinding to frame 0 lets the next pull move through the GIF from its start.
        gifDrawable.seekTo(0);
    }

    @Override
    public void onPullProgress(MaterialRefreshLayout materialRefreshLayout, float fraction) {
        float old = progress;
        // The value is capped at 1. An unchanged value returns early, so repeated callbacks at the
        // same position cause no seek.
        progress = DensityUtils.limitValue(1f, fraction);
        progress = Math.min(1f, progress);
        if (old == progress) {
            return;
        }



        gifView.setVisibility(VISIBLE);
        // Seeks to the same share of the GIF's duration as the pull fraction. A 1200 ms GIF at
        // fraction 0.5 seeks to 600 ms.
        int startTime=(int)(gifDrawable.getDuration()*fraction);
        gifDrawable.seekTo(startTime);
    }


    @Override
    public void onRefreshing(MaterialRefreshLayout materialRefreshLayout) {

        gifDrawable.start();
    }


    @Override
    public void onRefreshComplete(MaterialRefreshLayout materialRefreshLayout) {
        // Stops playback but leaves the GIF visible on its current frame.
        gifDrawable.stop();

    }

    protected int getGifRes() {
        return R.raw.nb_loading_gif;
    }
}
