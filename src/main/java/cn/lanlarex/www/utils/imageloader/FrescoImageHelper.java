/*
 * Builds resized or thumbnail image URLs by appending a processing query string, and loads URLs
 * into Fresco drawee views. The display methods first adjust the view's own GenericDraweeHierarchy
 * (placeholder, failure image, rounding) and only then set the URI, so the settings apply to that
 * load and stay on the view for later loads. Each deprecated overload that takes a Context ignores
 * it and calls the overload without one, which reads resources through the view's context. The
 * static imageMarker is shared by every caller and decides whether a URL's existing query string
 * is dropped before new parameters are added.
 */
package cn.lanlarex.www.utils.imageloader;

import android.content.Context;
import android.net.Uri;

import cn.lanlarex.www.utils.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoImageHelper {
    public static int defaultWidth=300;
    public static int defaultHeight=300;
    public static int largeSize=600;

    /**
     * Substring that marks URLs whose existing query string is cut off before processing
     * parameters are appended. URLs without it keep their query string and get a second '?'
     * appended.
     */
    private static String imageMarker = "7xp26u";
    private static String processorTag = "UWImageProcessor";

    /**
     * The field is static, so the new marker affects every later buildWebpUrl and
     * buildThumbnailUrl call in the process.
     */
    public static void setImageMarker(String bucket) {
        imageMarker = bucket;
    }

    /**
     * Returns the url of this image with fixed size and auto converted to webp
     * format.
     *
     * @param originUrl
     *            original img url
     * @return the url for a target size image
     */
    public static String buildWebpUrl(String originUrl, int width, int height) {
        StringBuilder stringBuilder = new StringBuilder();
        // A null originUrl skips all appending, so the method returns an empty string rather than
        // null.
        if (originUrl != null) {
            // video frame urls are returned unchanged
            if(originUrl.contains("vframe/jpg/offset")){
                return originUrl;
            }
            String trimedUrl = originUrl;
            if (originUrl.indexOf("?") != -1
                    && originUrl.indexOf(imageMarker) != -1) {
                trimedUrl = originUrl.substring(0, originUrl.indexOf("?"));
            }
            // The width and height are appended as decimal text with no URL encoding. With 300x300
            // the suffix is "?imageView2/1/w/300/h/300/format/webp".
            stringBuilder.append(trimedUrl).append("?")
                    .append("imageView2/1/w/").append(width).append("/h/")
                    .append(height).append("/format/webp");
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the url of a thumbnail of this image with the given size.
     */
    public static String buildThumbnailUrl(String originUrl, int size) {
        StringBuilder stringBuilder = new StringBuilder();
        // As in buildWebpUrl, null input gives an empty string, but video frame URLs are not
        // exempt here.
        if (originUrl != null) {
            String trimedUrl = originUrl;
            if (originUrl.indexOf("?") != -1
                    && originUrl.indexOf(imageMarker) != -1) {
                trimedUrl = originUrl.substring(0, originUrl.indexOf("?"));
            }
            // With size 120 the URL ends in "?imageMogr2/thumbnail/120x".
            stringBuilder.append(trimedUrl).append("?")
                    .append("imageMogr2/thumbnail/").append(size).append("x");
        }
        return stringBuilder.toString();
    }


    /**
     *
     * @param   progressBarImage 加载中动画
     * @param errorImage        加载失败时动画
     */
    @Deprecated
    public static void displayWithPlaceholder(Context context, SimpleDraweeView image, String url, int progressBarImage, int errorImage) {
        displayWithPlaceholder( image,url,progressBarImage,errorImage);
    }
    /**
     *
     * @param   progressBarImage 加载中动画
     * @param errorImage        加载失败时动画
     */
    public static void displayWithPlaceholder(SimpleDraweeView image, String url, int progressBarImage, int errorImage) {
        // Resources are resolved through the view's context. Unlike displayRounded, there is no
        // zero check, so both ids must name existing drawables.
        GenericDraweeHierarchy hierarchy = image.getHierarchy();
        hierarchy.setPlaceholderImage(image.getContext().getResources().getDrawable(progressBarImage));
        hierarchy.setFailureImage(image.getContext().getResources().getDrawable(errorImage));
        // The URI is set last, so the placeholder and failure images are already in place when the
        // load begins.
        image.setImageURI(url);
    }

    @Deprecated
    public static void displayImage(Context context, SimpleDraweeView image, String url) {
        image.setImageURI(url);
    }

    public static void displayImage(SimpleDraweeView image, String url) {
        image.setImageURI(url);
    }

    /**
     *
     * @param progressBarImage 加载中动画
     * @param errorImage        加载失败时动画
     */
    @Deprecated
    public static void displayRounded(Context context, SimpleDraweeView image, String url,int progressBarImage, int errorImage,int borderWidth) {
        displayRounded( image,url,progressBarImage,errorImage,borderWidth);
    }
    /**
     * 加载圆角图片
     * @param   progressBarImage 加载中动画
     * @param errorImage        加载失败时动画
     */
    public static void displayRounded(SimpleDraweeView image, String url,int progressBarImage, int errorImage,int borderWidth) {
        GenericDraweeHierarchy hierarchy = image.getHierarchy();
        // A resource id of 0 means no placeholder, so the hierarchy keeps whatever placeholder it
        // already had.
        if(progressBarImage!=0){
            hierarchy.setPlaceholderImage(image.getContext().getResources().getDrawable(progressBarImage));
        }
        if(errorImage!=0){
            hierarchy.setFailureImage(image.getContext().getResources().getDrawable(errorImage));
        }

        // set rounding params
        RoundingParams roundingParams = new RoundingParams();
        // The border color comes from a resource, and the border width is fixed at 2.0 regardless
        // of the arguments.
        roundingParams.setBorder(image.getContext().getResources().getColor(R.color.image_round_border), 2.0F);
        // Crops the image to a circle. Because the RoundingParams is stored on the view's
        // hierarchy, later loads into the same view stay circular.
        roundingParams.setRoundAsCircle(true);
        hierarchy.setRoundingParams(roundingParams);

        image.setImageURI(url);
    }

    @Deprecated
    public static void displayCornerRounded(Context context, SimpleDraweeView image, String url, int progressBarImage, int errorImage, float borderWidth, float cornerRadius, float mRadius, float radius0) {
        displayCornerRounded( image,  url,   progressBarImage,  errorImage,  borderWidth,  cornerRadius,  mRadius,  radius0);

    }

    /**
     * 加载圆角图片
     */
    public static void displayCornerRounded(SimpleDraweeView image, String url, int progressBarImage, int errorImage, float borderWidth, float cornerRadius, float mRadius, float radius0) {
        GenericDraweeHierarchy hierarchy = image.getHierarchy();
        if (progressBarImage != 0) {
            hierarchy.setPlaceholderImage(image.getContext().getResources().getDrawable(progressBarImage));
        }
        if (errorImage != 0) {
            hierarchy.setFailureImage(image.getContext().getResources().getDrawable(errorImage));
        }

        // set rounding params
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setBorder(image.getContext().getResources().getColor(R.color.image_round_border), 2.0F);
        // Fresco takes the four radii positionally as top-left, top-right, bottom-right and
        // bottom-left, so borderWidth sets the top-left corner radius.
        roundingParams.setCornersRadii(borderWidth, cornerRadius, mRadius, radius0);
        hierarchy.setRoundingParams(roundingParams);

        image.setImageURI(url);
    }

        public static void displayImage(DraweeView<GenericDraweeHierarchy> simpleDraweeView, String uri) {
            // Passes a null listener, so the load runs without callbacks.
            displayImage(simpleDraweeView, uri, null);
        }

        public static void displayImage(DraweeView<GenericDraweeHierarchy> simpleDraweeView, String uri, ControllerListener controllerListener) {
            Uri loadUri = Uri.parse(uri);
            // Auto-play starts animated images as soon as they are decoded.
            AbstractDraweeController build = Fresco.newDraweeControllerBuilder().setUri(loadUri).setControllerListener(controllerListener)
                    .setAutoPlayAnimations(true).build();
            // The controller is built even when the view is null, and in that case it is simply
            // discarded.
            if (simpleDraweeView != null)
                simpleDraweeView.setController(build);
        }

}
