/*
 * A TextView that draws its own text through a StaticLayout and places a row of bitmaps to the
 * right of the text, in the insertion order of their index keys. onMeasure computes the width from
 * the icons plus the text's one-line width. computeTextHeight then builds and stores textLayout,
 * which onDraw uses both to draw the text and to position the first icon, so drawing relies on an
 * earlier measure pass. Text that needs more than maxLines is cut and ends with an ellipsis. Each
 * icon sits at the top, centre or bottom of the measured height.
 */
package cn.lanlarex.company.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.lanlarex.www.utils.DensityUtils;

import java.util.LinkedHashMap;

public class IconTextView extends TextView {
    private StaticLayout textLayout;
    private Paint iconPaint;
    private LinkedHashMap<Integer, Bitmap> icons = new LinkedHashMap<>();
    private int iconPadding;
    private IconGravity iconGravity;
    private int maxLines;

    /**
     * decodeResource returns null when the resource cannot be decoded, and every reader of the map
     * skips null bitmaps.
     */
    private Bitmap getIconBitmap(int id){
        Bitmap bitmap=BitmapFactory.decodeResource(getResources(),id);
        return bitmap;
    }

    public void setIconGravity(IconGravity iconGravity) {
        this.iconGravity = iconGravity;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Kept locally because computeTextHeight uses it to cut the text.
        this.maxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    public void addIcon(int index,int id){
        if(icons==null){
            icons=new LinkedHashMap<>();
        }
        Bitmap bitmap = getIconBitmap(id);
        // Putting an index that already exists replaces its bitmap but keeps its original place in
        // the drawing order. The view is redrawn only if something visible was added or replaced,
        // and the width is updated only on the next measure.
        Bitmap oldBitmap=icons.put(index,bitmap);
        if(bitmap!=null||oldBitmap!=null){
            invalidate();
        }
    }

    public void setIconPadding(float padding){
        // The padding is given in dp and stored in pixels; one padding precedes each icon.
        this.iconPadding=DensityUtils.dip2px(getContext(),padding);
    }

    private int getIconWidth(){
        int width=0;
        // Example: icons 20 and 30 px wide with padding 4 give 24 + 34 = 58.
        for (Integer key:icons.keySet()){
            Bitmap bitmap = icons.get(key);
            if(bitmap==null)continue;
            width+=(bitmap.getWidth()+ iconPadding);
        }
        return width;
    }

    private int getIconHeight(){
        int height=0;
        for (Integer key:icons.keySet()){
            Bitmap bitmap = icons.get(key);
            if(bitmap==null)continue;
            // The tallest non-null icon sets the icon height.
            height=Math.max(bitmap.getHeight(),height);
        }
        return height;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, then its result is replaced by this view's own sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width=measureWidth(widthMeasureSpec);
        int height=measureHeight(heightMeasureSpec,width);
        setMeasuredDimension(width,height);
    }

    private int measureWidth(int widthMeasureSpec) {
        TextPaint textPaint=getPaint();
        int specMode=MeasureSpec.getMode(widthMeasureSpec);
        int specSize=MeasureSpec.getSize(widthMeasureSpec);
        // The natural width is the icons plus the whole text on one line plus horizontal padding.
        // AT_MOST caps it, EXACTLY replaces it, and UNSPECIFIED keeps it.
        int defaultWidth= (int) (getIconWidth()+textPaint.measureText(getText().toString())+getPaddingLeft()+getPaddingRight());
        switch (specMode){
            case MeasureSpec.AT_MOST:
                defaultWidth=Math.min(defaultWidth,specSize);
                break;
            case MeasureSpec.EXACTLY:
                defaultWidth=specSize;
                break;
        }
        return defaultWidth;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int measureHeight(int heightMeasureSpec,int width) {
        int specMode=MeasureSpec.getMode(heightMeasureSpec);
        int specSize=MeasureSpec.getSize(heightMeasureSpec);
        // The height depends on the chosen width because the text wraps in whatever space the
        // icons and padding leave.
        int defaultHeight=computeTextHeight(width);
        switch (specMode){
            case MeasureSpec.AT_MOST:
                defaultHeight=Math.min(defaultHeight,specSize);
                break;
            case MeasureSpec.EXACTLY:
                defaultHeight=specSize;
                break;
        }
        return defaultHeight;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int computeTextHeight(int width){
        String text = getText().toString();
        // The layout width is the smaller of the space left and the text's one-line width, so
        // short text is not stretched. Example: width 300, icons 58, padding 10 + 10 leaves 222;
        // text 150 wide gives a layout 150 wide.
        textLayout = new StaticLayout(text,getPaint(),
                (int) Math.min(width-getIconWidth()-getPaddingLeft()-getPaddingRight(),getPaint().measureText(text)),
                Layout.Alignment.ALIGN_NORMAL,getLineSpacingMultiplier(),getLineSpacingExtra(),true);
        // more lines than allowed: cut the text after the last allowed line and end it with an ellipsis
        if(maxLines>0&&maxLines<textLayout.getLineCount()){
            String ellipsis;
            // getLineStart(maxLines) is the offset where the first excluded line begins, so inText
            // holds exactly the allowed lines. Ellipsizing to one pixel less than inText's width
            // forces the ellipsis onto its end.
            String inText=text.substring(0,textLayout.getLineStart(maxLines));
            ellipsis= (String) TextUtils.ellipsize(inText,getPaint(),getPaint().measureText(inText)-1,TextUtils.TruncateAt.END);
            textLayout = new StaticLayout(ellipsis,getPaint(),
                    (int) Math.min(width-getIconWidth()-getPaddingLeft()-getPaddingRight(),getPaint().measureText(ellipsis)),
                    Layout.Alignment.ALIGN_NORMAL,getLineSpacingMultiplier(),getLineSpacingExtra(),true);
        }
        // The height is the taller of the text block and the tallest icon; vertical padding is not
        // added here.
        int height=Math.max(getIconHeight(),textLayout.getHeight());
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawText(canvas);
        drawIcons(canvas);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void drawText(Canvas canvas) {
        // Empty text draws nothing, but textLayout from measuring is still used to place the
        // icons.
        if(TextUtils.isEmpty(getText().toString()))return;
        canvas.save();
        canvas.translate(0, getTextY());
        textLayout.draw(canvas);
        canvas.restore();
    }

    private float getTextY() {
        int height=getMeasuredHeight();
        // When the icons set the measured height, the text is centred in the padded area;
        // otherwise it starts at the top padding. Example: height 40, layout 20, no padding gives
        // y 10.
        if(height==getIconHeight()){
            return (height-textLayout.getHeight()-getPaddingBottom()-getPaddingTop())/2+getPaddingTop();
        }else {
            return getPaddingTop();
        }
    }

    private void drawIcons(Canvas canvas) {
        // Icons start at the text layout's right edge plus the left padding, and each one is
        // preceded by iconPadding.
        int left=textLayout.getWidth()+getPaddingLeft();
        for (Integer key:icons.keySet()){
            Bitmap bitmap = icons.get(key);
            if(bitmap==null)continue;
            left+=iconPadding;
            canvas.drawBitmap(bitmap,left,getIconY(bitmap),iconPaint);
            left+=bitmap.getWidth();
        }
    }

    private int getIconY(Bitmap bitmap) {
        int height=getMeasuredHeight();
        // A null gravity behaves like TOP.
        if(iconGravity==null)return getPaddingTop();
        switch (iconGravity){
            case TOP:
                return getPaddingTop();
            case CENTER:
                // Example: height 40, bitmap 20, no padding gives y 10.
                return (height - bitmap.getHeight()-getPaddingTop()-getPaddingBottom())/2+getPaddingTop();
            case BOTTOM:
                return height - bitmap.getHeight()-getPaddingBottom();
        }
        return getPaddingTop();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    protected IconTextView(){
        super(null);
    }

    public IconTextView(Context context){
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public enum IconGravity{
        TOP,CENTER,BOTTOM
    }
}
