/*
 * Builds one zoomable photo page per big URL and caches each inflated page by position, binding it
 * again on every instantiateItem. Entries starting with "/" load through ThumbnailLoader. Other
 * entries go through Fresco, with the small URL as a low-res placeholder unless the screen-width
 * variant is already in the bitmap memory cache. Loaded bitmaps are stored as the view tag for
 * saving on long press. Taps, long presses and drag-to-dismiss are forwarded to the host, which
 * must implement Callback and be a PreviewActivity.
 */
package cn.lanlarex.businessbase.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import cn.lanlarex.businessbase.R2;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.ArrayList;

public class PreviewAdapter extends PagerAdapter {
    private int startIndex;
    private ArrayList<String> bigUrls;
    private ArrayList<String> smallUrls;
    private Context context;
    private boolean smallPhotoMode;

    public interface Callback {
        void onPhotoTap();

        void onPhotoLongPress(String filePath, Bitmap bitmap);
    }

    private Callback listener;

    /**
     * Views are kept per position and never evicted, so a page removed from the pager is added
     * back as the same view.
     */
    private SparseArray<View> viewCache;

    public PreviewAdapter(Context context) {
        this.bigUrls = null;
        viewCache = new SparseArray<>();
        this.context = context;
        // The context must implement Callback, otherwise the constructor throws
        // ClassCastException.
        listener = (Callback) context;

    }

    /**
     * Stores references rather than copies, so removals made by the activity show up after
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<String> bigUrls, ArrayList<String> smallUrls, boolean smallPhotoMode, int startIndex) {
        this.bigUrls = bigUrls;
        this.smallPhotoMode = smallPhotoMode;
        this.smallUrls = smallUrls;
        this.startIndex = startIndex;
    }

    @Override
    public int getCount() {
        return bigUrls == null ? 0 : bigUrls.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewPager pager = (ViewPager) container;
        pager.removeView((View) object);
    }

    /**
     * POSITION_NONE makes the pager destroy and rebuild every page on a data change. Together with
     * the position-keyed cache, each page is then bound again to whatever URL now sits at its
     * position.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Inflated with no parent so it can be added to the pager below.
        if (viewCache.indexOfKey(position) < 0)
            viewCache.append(position, LayoutInflater.from(context).inflate(R2.LayoutIds.previews_item_layout, null));

        View rootView = viewCache.get(position);
        final ZoomableDraweeView photo = (ZoomableDraweeView) rootView.findViewById(R2.IdIds.imageview);
        MaterialProgressBar progressBar = (MaterialProgressBar) rootView.findViewById(R2.IdIds.progress);
        bindPhoto(photo, progressBar, position);
        ViewPager pager = (ViewPager) container;
        pager.addView(rootView);
        return rootView;
    }

    /**
     * A null URL leaves the page unbound, with no loading or gesture handling.
     */
    private void bindPhoto(final ZoomableDraweeView photo, final MaterialProgressBar progressBar, final int position) {
        if (bigUrls.get(position) == null)
            return;
        ViewCompat.setTransitionName(photo, "photo_hero");

        photo.setBackgroundColor(Color.BLACK);
        photo.setExperimentalSimpleTouchHandlingEnabled(true);
        photo.setDismissListener(new ZoomableDraweeView.OnDismissListener() {
            @Override
            public void onAlphaChange(float progress) {
                // The progress value is truncated and used as the 0 to 255 alpha of the black page
                // background.
                int alpha = (int) progress;
                Activity activity = (Activity) photo.getContext();
                activity.findViewById(R2.IdIds.preview_bg).setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            }

            @Override
            public void onDismiss(float translateX, float translateY, float progress) {
                RectF rectFSource = new RectF();
                photo.getImageBounds(rectFSource);
                PreviewActivity photoPreviewActivity = ((PreviewActivity) photo.getContext());
                // The exit starts from the image's current bounds shifted by the drag offset, with
                // the width scaled by the dismiss progress.
                photoPreviewActivity.startExitAnimation(rectFSource.left + translateX, rectFSource.top + translateY, (rectFSource.right - rectFSource.left) * progress);
            }
        });
        photo.setIsLongpressEnabled(true);

        //原图模式下隐藏圈圈
        if (isOriginalMode())
            progressBar.setVisibility(View.GONE);

        //本地url以/为前缀，否则为远程图片
        if (!bigUrls.get(position).startsWith("/")) {
            loadRemotePhoto(photo, progressBar, position);
        } else {
            loadLocalPhoto(photo, progressBar, position);
        }


        photo.setTapListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                PreviewAdapter.this.listener.onPhotoTap();
                return super.onSingleTapUp(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Long press reaches the host only in small photo mode. The tag is null until a
                // bitmap has loaded.
                if (!isOriginalMode()) {
                    Bitmap tag = (Bitmap) photo.getTag();
                    PreviewAdapter.this.listener.onPhotoLongPress(bigUrls.get(position), tag);
                }
                super.onLongPress(e);
            }
        });
    }

    /**
     * Checks the bitmap memory cache by a SimpleCacheKey of the built URL. On a hit the image is
     * shown directly with no low-res step; otherwise a controller is built with the small URL as
     * the low-res request.
     */
    private void loadRemotePhoto(final ZoomableDraweeView photo, final MaterialProgressBar progressBar, final int position) {
        String originUrl = FrescoImageHelper.buildThumbnailUrl(bigUrls.get(position), DisplayUtils.getScreenWidth()) + "/auto-orient";

        if (Fresco.getImagePipelineFactory().getBitmapMemoryCache().get(new SimpleCacheKey(originUrl)) != null) {
            progressBar.setVisibility(View.GONE);
            FrescoImageHelper.displayImage(photo, originUrl);
        } else {
            Uri thumbUri = Uri.parse(smallUrls.get(position));
            Uri originUri = Uri.parse(originUrl);
            BaseControllerListener controllerListener = new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    // Only a static bitmap is kept as the tag; other image types just hide the progress bar.
                    if (imageInfo instanceof CloseableStaticBitmap) {
                        onBitmapReady(id, (CloseableStaticBitmap) imageInfo, animatable);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                public void onBitmapReady(String id, CloseableStaticBitmap info, Animatable anim) {
                    photo.setTag(info.getUnderlyingBitmap());
                    progressBar.setVisibility(View.GONE);
                }
            };
            // Passing the old controller lets Fresco reuse it for the view.
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setLowResImageRequest(ImageRequest.fromUri(thumbUri))
                    .setImageRequest(ImageRequest.fromUri(originUri))
                    .setControllerListener(controllerListener)
                    .setAutoPlayAnimations(true)
                    .setOldController(photo.getController());
            photo.setController(builder.build());
        }
    }

    /**
     * loadBitmap may return a bitmap at once or deliver it later through the callback. Both paths
     * hide the spinner, set the tag and show the image, and a null result changes nothing.
     */
    private void loadLocalPhoto(final ZoomableDraweeView photo, final MaterialProgressBar progressBar, final int position) {
        final String thumbUrl = bigUrls.get(position);
        ThumbnailLoader.getInstance().prepare(thumbUrl);
        Bitmap bitmap = ThumbnailLoader.getInstance().loadBitmap(thumbUrl, 0, 0, new ThumbnailLoader.Callback() {
            @Override
            public void onBitmapLoaded(Bitmap result, String path, Object... objects) {
                if (result != null) {
                    progressBar.setVisibility(View.GONE);
                    photo.setTag(result);
                    photo.setImageBitmap(result);
                }
            }
        }, position);
        if (bitmap != null) {
            progressBar.setVisibility(View.GONE);
            photo.setTag(bitmap);
            photo.setImageBitmap(bitmap);
        }
    }


    private boolean isOriginalMode() {
        return !smallPhotoMode;
    }

}
