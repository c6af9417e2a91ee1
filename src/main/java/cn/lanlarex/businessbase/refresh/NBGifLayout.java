/*
 * A refresh layout whose GIF frame follows the pull distance and then plays once refreshing
 * starts. The constructor adds a hidden GifImageView, centred with 5dp vertical margins, and
 * caches its GifDrawable. onPull stops playback, clamps the progress and seeks to the matching
 * frame, revealing the view on the first change. onStartRefresh resumes the animation from that
 * frame. The base height is 60dp.
 */
package cn.lanlarex.businessbase.refresh;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.lanlarex.businessbase.R;

import com.xxwei.wpulltorefresh.BaseRefreshLayout;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class NBGifLayout extends BaseRefreshLayout {

    private GifImageView gifView;
    private Context context;
    private int margin;
    private GifDrawable gifDrawable;
    /**
     * Last clamped progress, capped at 1; it is compared on each pull to skip redundant seeks.
     */
    private float pullProgress;

    private int gifSize;

    public NBGifLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setupGifView();
        bindGifDrawable();
    }

    protected void setupGifView() {
        // At construction gifSize is still the default 0, so the size becomes 40dp; a nonzero
        // value set earlier is kept.
        gifSize = gifSize == 0 ? dipToPx(context, 40) : gifSize;
        margin = dipToPx(context, 5);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gifSize, gifSize);
        params.setMargins(0, margin, 0, margin);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        gifView = new GifImageView(context);
        gifView.setLayoutParams(params);
        gifView.setImageResource(getGifRes());
        gifView.setVisibility(View.GONE);
        addView(gifView);
    }

    private void bindGifDrawable() {
        // The cast assumes getGifRes names a GIF, which GifImageView decodes into a GifDrawable.
        gifDrawable = (GifDrawable) gifView.getDrawable();
    }

    protected int getGifRes() {
        return R.raw.nb_loading_gif;
    }

    /**
     * The size is in pixels; the live layout params are edited so the view resizes on its next
     * layout pass.
     */
    public void setGifSize(int size) {
        gifSize = size;
        if (gifView == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gifView.getLayoutParams();
        params.height = size;
        params.width = size;
        gifView.setLayoutParams(params);
    }

    @Override
    public void onPull(float progress) {
        // Stopping keeps the shown frame tied to the finger instead of the running animation.
        gifDrawable.stop();
        float currentPullProgress = pullProgress;
        pullProgress = clamp(1f, progress);
        pullProgress = Math.min(1f, pullProgress);
        // When the clamped value is unchanged, no seek or visibility change happens.
        if (currentPullProgress == pullProgress) {
            return;
        }
        gifView.setVisibility(View.VISIBLE);
        // For example, a 1000ms GIF with progress 0.5 seeks to 500ms.
        gifDrawable.seekTo((int) (gifDrawable.getDuration() * progress));
    }

    @Override
    public void onStartRefresh() {
        gifDrawable.start();
    }

    @Override
    public int getBaseHeight() {
        return dipToPx(getContext(), 60);
    }
}
