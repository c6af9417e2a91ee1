/*
 * Shows a full-screen pager of photos and animates a thumbnail overlay between the photo's
 * on-screen source rectangle and the screen on entry and exit. Callers first fill an Intent
 * through startPreview or startPreviewWithMode, which record the source view rectangles, the big
 * and small URL lists and the start index, and set the static smallPhotoMode flag. onCreate reads
 * those extras, binds the views and hands the same list instances to PreviewAdapter, and onStart
 * runs the enter animation. The adapter reports taps, long presses and drags back here, and each
 * starts the exit animation or the save dialog. A single ValueAnimator serves both animations, and
 * finish returns any deleted photo URLs to the caller.
 */
package cn.lanlarex.businessbase.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.R2;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.www.utils.BitmapUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.FileUtils;
import cn.lanlarex.www.utils.StatusBarUtils;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.util.ArrayList;

public class PreviewActivity extends BaseActivity implements PreviewAdapter.Callback {
    public static final String INTENT_KEY_INDEX = "INTENT_KEY_INDEX";
    public static final String INTENT_KEY_SMALLPHOTO = "INTENT_KEY_SMALLPHOTO";
    public static final String INTENT_KEY_BIGPHOTO = "INTENT_KEY_BIGPHOTO";
    /**
     * Private, so only startPreviewWithMode writes it; without it locations stays null, the enter
     * animation is skipped and exit finishes at once.
     */
    private static final String INTENT_KEY_LOCATION = "INTENT_KEY_LOCATION";

    protected int screenWidth;
    protected int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.LayoutIds.preview_layout);
        //设置状态栏透明
        StatusBarUtils.setTranslucentStatus(this);
        // Order matters: the extras must be read before onReady hands bigPhotos, smallPhotos and
        // currentIndex to the adapter. setUpHeader then uses views bound in onReady.
        readIntentExtras();
        onReady();
        setUpHeader();
    }


    protected void setUpHeader() {
        // The translucent status bar lets content draw under it, so the header is padded down by
        // the status bar height.
        bigPhotoTitlePadding.setBackgroundColor(Color.BLACK);
        bigPhotoTitlePadding.setAlpha(0.7f);
        ViewCompat.setPaddingRelative(bigPhotoTitlePadding, 0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        // smallPhotoMode defaults to true, so the header and its delete button show only when a
        // caller passed false.
        if (smallPhotoMode)
            bigPhotoTitlePadding.setVisibility(View.GONE);
        else
            bigPhotoTitlePadding.setVisibility(View.VISIBLE);


        headBackImage.setImageResource(R2.DrawableIds.base_arrow_left_white);
        headRightImage.setImageResource(R2.DrawableIds.big_photo_delete);
        headBg.setAlpha(0);
        headRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrentPhoto();
            }
        });
    }


    /**
     * Removes the pager's current item from both URL lists at the same index, and the adapter sees
     * the change because it holds these same list instances. For example, with three photos and
     * page 1 shown, the lists drop to two entries and deletedPhotos becomes [old entry 1].
     * Re-attaching the indicator makes it recount the pages. Deleting the last photo closes the
     * screen, and finish then returns the deleted list.
     */
    private void deleteCurrentPhoto() {
        int curIndex = bigPhotoPager.getCurrentItem();
        deletedPhotos.add(bigPhotos.get(curIndex));
        bigPhotos.remove(curIndex);
        smallPhotos.remove(curIndex);
        adapter.notifyDataSetChanged();
        indicator.setViewPager(bigPhotoPager);
        if (bigPhotos.size() == 0)
            finish();
    }

    /**
     * Must run before onReady. The animator and deletedPhotos are created here because
     * startExitAnimation and finish use them without a null check.
     */
    protected void readIntentExtras() {
        bigPhotos = getIntent().getStringArrayListExtra(INTENT_KEY_BIGPHOTO);
        // Defaults to the first photo when no index was passed.
        currentIndex = getIntent().getIntExtra(INTENT_KEY_INDEX, 0);
        smallPhotos = getIntent().getStringArrayListExtra(INTENT_KEY_SMALLPHOTO);
        // Null unless the Intent was prepared by startPreviewWithMode. Otherwise it holds one
        // rectangle per visible source child, indexed like the photo lists.
        locations = getIntent().getParcelableArrayListExtra(INTENT_KEY_LOCATION);

        screenWidth = DisplayUtils.getScreenWidth();
        screenHeight = DisplayUtils.getScreenHeight();

        animator = new ValueAnimator();
        deletedPhotos = new ArrayList<>();
    }

    @Override
    public void onReady() {
        previewBg = (ImageView) findViewById(R2.IdIds.preview_bg);
        minImageView = (UWImageView) findViewById(R2.IdIds.min_imageview);
        bigPhotoPager = (BigPhotoViewPager) findViewById(R2.IdIds.big_photo_bvp);
        headTitle = (TextView) findViewById(R2.IdIds.head_title);
        headBg = (RelativeLayout) findViewById(R2.IdIds.head_bg);
        headBackImage = (ImageView) findViewById(R2.IdIds.head_view_back_image);
        headBackLayout = (LinearLayout) findViewById(R2.IdIds.head_view_back);
        headRightImage = (ImageView) findViewById(R2.IdIds.head_right_image);
        headRightLayout = (LinearLayout) findViewById(R2.IdIds.head_right_layout);
        bigPhotoTitlePadding = (RelativeLayout) findViewById(R2.IdIds.big_photo_title_padding);

        previewLayout = (RelativeLayout) findViewById(R2.IdIds.preview_fl);
        indicator = (CirclePageIndicator) findViewById(R2.IdIds.cpi_imgs);
        adapter = new PreviewAdapter(this);
        adapter.setData(bigPhotos, smallPhotos, smallPhotoMode, currentIndex);
        // Keeps one page on each side of the current page alive.
        bigPhotoPager.setOffscreenPageLimit(1);
        bigPhotoPager.setAdapter(adapter);
        bigPhotoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex in step with paging, so the exit animation shrinks back to
                // the current photo's source rectangle.
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must come after setAdapter, or the pager has no items to select.
        bigPhotoPager.setCurrentItem(currentIndex);
        indicator.setViewPager(bigPhotoPager);
    }

    /**
     * onStart also runs when the activity becomes visible again, so the enter animation can replay
     * then.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startEnterAnimation();
    }

    protected ImageView previewBg;
    /**
     * Overlay image that is resized and moved during both animations while the pager is
     * transparent.
     */
    protected UWImageView minImageView;
    protected BigPhotoViewPager bigPhotoPager;
    protected RelativeLayout bigPhotoTitlePadding;
    protected TextView headTitle;
    protected RelativeLayout headBg;
    protected ImageView headBackImage;
    protected LinearLayout headBackLayout;
    protected ImageView headRightImage;
    protected LinearLayout headRightLayout;
    protected RelativeLayout previewLayout;
    protected CirclePageIndicator indicator;


    protected PreviewAdapter adapter;
    protected ValueAnimator animator;

    protected int currentIndex;
    protected ArrayList<String> bigPhotos;
    protected ArrayList<String> smallPhotos;

    protected ArrayList<PreviewLocationVo> locations;

    protected ArrayList<String> deletedPhotos;

    /**
     * Linear blend: ratio 0 gives start and 1 gives end; start 100, end 1080, ratio 0.5 gives 590.
     */
    protected float interpolate(float start, float end, float ratio) {
        return start + (end - start) * ratio;
    }

    /**
     * Static, so startPreviewWithMode sets it before launch and every instance reads the same
     * value; it stays true until some caller passes false.
     */
    private static boolean smallPhotoMode = true;

    /**
     * Looks the URL up in Fresco's main disk cache by a SimpleCacheKey of the same string and
     * decodes the cached file on the calling thread. Returns null when the entry or its file is
     * absent, which leaves the overlay empty.
     */
    protected Bitmap loadCachedBitmap(String thumbUrl) {
        File cacheFile = null;
        FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(thumbUrl));
        if (resource == null)
            return null;
        cacheFile = resource.getFile();
        if (cacheFile != null && cacheFile.exists())
            return BitmapFactory.decodeFile(cacheFile.getPath());
        return null;
    }


    /**
     * Both animations add new listeners to the one animator. Clearing them first stops the enter
     * end handler from firing on an exit run, and the reverse.
     */
    protected void resetAnimator() {
        if (animator == null)
            return;
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
    }

    /**
     * Sizes and positions the overlay through its margins, so its layout params must be
     * MarginLayoutParams.
     */
    protected void setMinImageLayout(int width, int height, int leftMargin, int topMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) minImageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        minImageView.setLayoutParams(layoutParams);
    }

    /**
     * Grows the overlay from the source rectangle to full screen width, keeps its aspect ratio and
     * centres it vertically. Example: a 200x150 source on a 1080x1920 screen ends at 1080x810,
     * left 0, top (1920-810)/2 = 555. The pager stays transparent until the 300 ms run ends, then
     * it becomes opaque and the overlay is hidden.
     */
    public void startEnterAnimation() {
        if (locations == null)
            return;
        final float originalWidth = locations.get(currentIndex).getWidth();
        final float originalHeight = locations.get(currentIndex).getHeight();
        final float originalLeft = locations.get(currentIndex).getX();
        final float originalTop = locations.get(currentIndex).getY();

        final float finalWidth = screenWidth;
        final float finalHeight = originalHeight * finalWidth / originalWidth;
        final float finalLeft = 0;
        final float finalTop = (screenHeight - finalHeight) / 2;

        ViewCompat.setAlpha(previewBg, 0);
        ViewCompat.setAlpha(bigPhotoPager, 0);
        minImageView.setVisibility(View.VISIBLE);

        // Small photo mode shows the disk-cached thumbnail. Otherwise the big photo is decoded
        // sampled against a 90dp square and given 5dp rounded corners, and the overlay keeps its
        // old image if either step returns null.
        if (smallPhotoMode) {
            Bitmap thumbBitmap = loadCachedBitmap(smallPhotos.get(currentIndex));
            minImageView.setImageBitmap(thumbBitmap);
        } else {
            Bitmap originBitmap = BitmapUtils.decodeSampledBitmap(bigPhotos.get(currentIndex),
                    DensityUtils.dp2px(this, 90.0f),
                    DensityUtils.dp2px(this, 90.0f), true);
            if (originBitmap != null) {
                Bitmap roundedBitmap = BitmapUtils.toRoundedCorners(originBitmap, DensityUtils.dp2px(this, 5.0f));
                if (roundedBitmap != null) {
                    minImageView.setImageBitmap(roundedBitmap);
                }
            }
        }
        resetAnimator();

        // The animated values themselves are never read; every update uses only the 0 to 1
        // fraction to blend the four rectangle values.
        animator.setFloatValues(new float[]{originalWidth, finalWidth});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The black background fades in with the same fraction that grows the overlay.
                ViewCompat.setAlpha(previewBg, valueAnimator.getAnimatedFraction());

                // Casting truncates to whole pixels each frame.
                final int currentWidth = (int) interpolate(originalWidth, finalWidth, valueAnimator.getAnimatedFraction());
                final int currentHeight = (int) interpolate(originalHeight, finalHeight, valueAnimator.getAnimatedFraction());

                final int currentLeft = (int) interpolate(originalLeft, finalLeft, valueAnimator.getAnimatedFraction());
                final int currentTop = (int) interpolate(originalTop, finalTop, valueAnimator.getAnimatedFraction());

                setMinImageLayout(currentWidth, currentHeight, currentLeft, currentTop);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ViewCompat.setAlpha(bigPhotoPager, 1.0f);
                minImageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(300L);
        animator.start();
        previewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shrinks a cutWidth square at (cutX, cutY) back to the current photo's source rectangle while
     * the background fades out, then finishes. A call made while either animation is running is
     * ignored, so repeated taps or back presses cannot restart it.
     */
    public void startExitAnimation(float cutX, float cutY, float cutWidth) {
        if (animator.isRunning())
            return;
        if (locations == null) {
            finish();
            return;
        }
        final float finalWidth = locations.get(currentIndex).getWidth();
        final float finalHeight = locations.get(currentIndex).getHeight();
        final float finalLeft = locations.get(currentIndex).getX();
        final float finalTop = locations.get(currentIndex).getY();

        final float originalWidth = cutWidth;
        // Height is set to cutWidth, so the exit always starts from a square.
        final float originalHeight = cutWidth;
        final float originalLeft = cutX;
        final float originalTop = cutY;

        ViewCompat.setAlpha(bigPhotoPager, 0);

        minImageView.setVisibility(View.VISIBLE);

        // Uses the cached thumbnail in both modes, unlike the enter animation.
        Bitmap thumbBitmap = loadCachedBitmap(smallPhotos.get(currentIndex));
        minImageView.setImageBitmap(thumbBitmap);

        resetAnimator();

        animator.setFloatValues(new float[]{originalWidth, finalWidth});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewCompat.setAlpha(previewBg, 1.0f - valueAnimator.getAnimatedFraction());

                final int currentWidth = (int) interpolate(originalWidth, finalWidth, valueAnimator.getAnimatedFraction());
                final int currentHeight = (int) interpolate(originalHeight, finalHeight, valueAnimator.getAnimatedFraction());

                final int currentLeft = (int) interpolate(originalLeft, finalLeft, valueAnimator.getAnimatedFraction());
                final int currentTop = (int) interpolate(originalTop, finalTop, valueAnimator.getAnimatedFraction());

                setMinImageLayout(currentWidth, currentHeight, currentLeft, currentTop);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                previewLayout.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(300L);
        animator.start();
    }

    /**
     * Offers one Save entry. Position 0 saves the passed bitmap, and the dialog closes after any
     * click.
     */
    public void showSaveDialog(String filePath, final Bitmap bitmap) {
        final DownDialog dialog = new DownDialog(this);
        dialog.getCancelView().setText(R2.StringIds.cancel);
        dialog.addItems(new String[]{this.getString(R2.StringIds.save)});
        // Adds position 0, the only entry, to the dialog's selected positions.
        dialog.getSelectedPositions().add(0);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 == 0)
                    FileUtils.saveBitmap(PreviewActivity.this, bitmap);

                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    public void onPhotoTap() {
        exitAnimated();
    }

    /**
     * Starts the exit from a screen-width square centred vertically. On a 1080x1920 screen that is
     * cutY (1920-1080)/2 = 420, computed in int before it becomes a float.
     */
    protected void exitAnimated() {
        RectF originalRect = new RectF();
        ZoomableDraweeView draweeView = (ZoomableDraweeView) bigPhotoPager.getChildAt(0).findViewById(R2.IdIds.imageview);
        draweeView.getImageBounds(originalRect);
        startExitAnimation(0, (DisplayUtils.getScreenHeight() - DisplayUtils.getScreenWidth()) / 2, DisplayUtils.getScreenWidth());
    }

    @Override
    public void onPhotoLongPress(String filePath, Bitmap bitmap) {
        showSaveDialog(filePath, bitmap);
    }


    /**
     * Takes screen coordinates and the size the view has when called, so it must run after the
     * view has been laid out.
     */
    protected static PreviewLocationVo getViewLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        PreviewLocationVo locationVo = new PreviewLocationVo();
        locationVo.setX(location[0]);
        locationVo.setY(location[1]);
        locationVo.setWidth(view.getWidth());
        locationVo.setHeight(view.getHeight());
        return locationVo;
    }

    /**
     * Uses small photo mode.
     */
    public static void startPreview(Intent intent, View view, ArrayList<String> bigPhotos,
                                    ArrayList<String> smallPhotos, int currentIndex) {
        startPreviewWithMode(intent, view, bigPhotos, smallPhotos, currentIndex, true);
    }

    /**
     * Only fills the Intent and sets the static mode flag; the caller still has to start the
     * activity with it. A ViewGroup yields one rectangle per VISIBLE child in child order, so
     * currentIndex and the URL lists must follow that order. Any other view yields a single
     * rectangle, which covers only index 0.
     */
    public static void startPreviewWithMode(Intent intent, View sourceView, ArrayList<String> bigPhotos,
                                            ArrayList<String> smallPhotos, int currentIndex, boolean smallPhotoMode) {
        ArrayList<PreviewLocationVo> locations = new ArrayList<>();
        if (sourceView instanceof ViewGroup) {
            ViewGroup groupView = (ViewGroup) sourceView;
            for (int i = 0; i < groupView.getChildCount(); i++) {
                View singleView = groupView.getChildAt(i);
                if (singleView.getVisibility() == View.VISIBLE) {
                    PreviewLocationVo locationVo = getViewLocation(singleView);
                    locations.add(locationVo);
                }
            }
        } else {
            PreviewLocationVo locationVo = getViewLocation(sourceView);
            locations.add(locationVo);
        }

        intent.putExtra(INTENT_KEY_LOCATION, locations);
        intent.putExtra(INTENT_KEY_BIGPHOTO, bigPhotos);
        intent.putExtra(INTENT_KEY_SMALLPHOTO, smallPhotos);
        intent.putExtra(INTENT_KEY_INDEX, currentIndex);
        // With SINGLE_TOP, an instance already on top of the task is reused instead of a second
        // one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PreviewActivity.smallPhotoMode = smallPhotoMode;
    }

    /**
     * 大图浏览从第一张开始
     */
    public static void startPreviewAtFirst(Intent intent, View sourceView, ArrayList<String> bigPhotos
            , ArrayList<String> smallPhotos) {
        // Same as startPreview with index 0.
        startPreview(intent, sourceView, bigPhotos, smallPhotos, 0);
    }

    /**
     * 大图浏览预览单张图片
     */
    public static void startSinglePreview(Intent intent, View sourceView, String bigPhotos, String smallPhotos) {
        // Wraps each URL in a one-entry list so the single photo is index 0 and matches the single
        // source rectangle.
        ArrayList<String> bigPhotoList = new ArrayList<>();
        bigPhotoList.add(bigPhotos);
        ArrayList<String> smallPhotoList = new ArrayList<>();
        smallPhotoList.add(smallPhotos);
        startPreviewAtFirst(intent, sourceView, bigPhotoList, smallPhotoList);
    }

    /**
     * Back plays the exit animation instead of closing at once. While an animation runs, back does
     * nothing.
     */
    @Override
    public void onBackPressed() {
        exitAnimated();
    }

    /**
     * Sets a result only when something was deleted, with the list under "data"; otherwise the
     * result is left as it was.
     */
    @Override
    public void finish() {
        if (deletedPhotos.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("data", deletedPhotos);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }
}
