/*
 * Fresco image view that, until an image arrives, paints a rounded colored block with up to the
 * first two characters of a text. setText stores the text, and the background color is picked from
 * a color array by the text's hash, so the same text always gets the same color. loadImage starts
 * a Fresco load and turns the placeholder off once an intermediate or final image is set. The
 * placeholder is drawn before super.onDraw, so the image is drawn over it.
 */
package cn.lanlarex.businessbase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import cn.lanlarex.businessbase.R;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

public class UWTextImageView extends SimpleDraweeView {

    private String textPaintColors;

    private Paint bgPaint;
    private Paint textPaint;

    private RectF textRect;
    private int[] colors;

    /**
     * Reset to true by loadImage and cleared by the Fresco callbacks; the placeholder is drawn
     * only while it is true.
     */
    private boolean showText=true;

    public UWTextImageView(Context context) {
        super(context);
        initPaints();
    }

    public UWTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    public UWTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public UWTextImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    public UWTextImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        initPaints();
    }

    private void initPaints(){//初始化画笔
        bgPaint=new Paint();
        bgPaint.setColor(Color.RED);
        bgPaint.setAntiAlias(true);//抗锯齿
        bgPaint.setStrokeWidth(1);

        textPaint=new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);

        textRect=new RectF();

        // Indexed in onDraw with its length as the divisor, so the array must not be empty.
        colors=getResources().getIntArray(R.array.uw_text_image_colors);
    }

    public void setText(String text){
        this.textPaintColors=text;
    }

    /**
     * Takes a color resource id, not a color value.
     */
    public void setTextColor(int textColor){
        textPaint.setColor(getResources().getColor(textColor));
    }

    public void setTextSize(int textSize){
        textPaint.setTextSize(DensityUtils.dip2px(getContext(),textSize));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!TextUtils.isEmpty(textPaintColors)&&showText) {

            adjustTextSize();

            //拿到圆角，没有就默认是0
            float corner = getHierarchy().getRoundingParams() == null ? 0 :
                    getHierarchy().getRoundingParams().getRoundAsCircle() ? Math.min(getWidth(), getHeight()) / 2f :
                    getHierarchy().getRoundingParams().getCornersRadii()[0];

            textRect.left=0;
            textRect.right=getWidth();
            textRect.top=0;
            textRect.bottom=getHeight();
            // Remainder first, then abs: a hash of -7 with 5 colors gives -2, then index 2; the
            // remainder is always in range, so abs cannot overflow.
            bgPaint.setColor(colors[Math.abs(textPaintColors.hashCode()%colors.length)]);
            canvas.drawRoundRect(textRect, corner, corner, bgPaint);

            if (!TextUtils.isEmpty(textPaintColors)){
                // Two characters at most, so "Hello" shows "He".
                String showStr=textPaintColors.length()>2?textPaintColors.substring(0,2):textPaintColors;
                float strWidth=textPaint.measureText(showStr);
                float x=getWidth()/2-strWidth/2;
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

                // Subtracting half of top plus bottom centers the glyph box vertically, as top is
                // negative and bottom positive.
                canvas.drawText(showStr,x, getHeight()/2 - fontMetrics.top / 2 -fontMetrics.bottom / 2,textPaint);
            }
        }
        super.onDraw(canvas);
    }

    private void adjustTextSize(){
        // Integer arithmetic happens before the float conversion: a 100 px side gives 2900/102 =
        // 28. It runs on every placeholder draw, so it replaces any size set through setTextSize.
        float textSize=Math.min(getMeasuredHeight(),getMeasuredWidth())*29/102;
        textPaint.setTextSize(textSize);
    }

    public void loadImage(String logo) {
        showText=true;
        FrescoImageHelper.displayImage(this,logo,new BaseControllerListener(){
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                // Any image, final or intermediate, hides the placeholder on the next draw.
                showText=false;

                super.onFinalImageSet(id, imageInfo, anim);
            }

            @Override
            public void onIntermediateImageSet(String id, Object imageInfo) {
                showText=false;
                super.onIntermediateImageSet(id, imageInfo);
            }
        });
    }
}
