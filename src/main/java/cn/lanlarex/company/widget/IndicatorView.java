/*
 * Draws a row of page dots for a ViewPager. The same drawable is drawn once per page in the empty
 * state, then once more in the selected state at the current page. setViewPager reads the page
 * count and current item and registers this view as the pager's listener. Page events then move
 * the selected dot and are passed on to the listener given through setOnPageChangeListener. With
 * smooth on, the selected dot follows the scroll offset; otherwise it jumps when a page is
 * selected.
 */
package cn.lanlarex.company.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.lanlarex.company.R2;

public class IndicatorView extends View implements ViewPager.OnPageChangeListener{
    private int indicatorSize;//指示点大小
    private int indicatorMargin;//指示点间隔
    private Drawable indicatorDrawable;//指示点样式
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int pageCount;//viewpager总数
    private int measuredWidth;//view实际宽度
    private int contentWidth;//指示点内容宽度
    private int currentPosition;//当前所在viewpager位置
    private float positionOffset;//位置偏移量
    private boolean smooth;//是否平滑滑动


    public IndicatorView(Context context) {
        this(context,null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes present in the XML are visited, so a missing indicator_margin leaves the
        // margin at 0. init uses indicatorDrawable without a check, so indicator_icon must be set.
        TypedArray typedArray = getResources().obtainAttributes(attrs, R2.styleable.IndicatorView);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
           int index= typedArray.getIndex(i);
            if(index==R2.styleable.IndicatorView_indicator_icon){
                indicatorDrawable=typedArray.getDrawable(index);
            }else if(index==R2.styleable.IndicatorView_indicator_margin){
                indicatorMargin=(int) typedArray.getDimension(index, (int) TypedValue.
                        applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,getResources().getDisplayMetrics()));
            }else  if(index==R2.styleable.IndicatorView_indicator_smooth){
                smooth=typedArray.getBoolean(index,false);
            }
        }
        typedArray.recycle();

        init();
    }

    private void init(){
        // The larger intrinsic side becomes the slot size used for measuring and spacing.
        indicatorSize= Math.max(indicatorDrawable.getIntrinsicWidth(), indicatorDrawable.getIntrinsicHeight());
        indicatorDrawable.setBounds(0,0, indicatorDrawable.getIntrinsicWidth(), indicatorDrawable.getIntrinsicWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width=measureIndicatorWidth(widthMeasureSpec);
        int height=measureIndicatorHeight(heightMeasureSpec);
        setMeasuredDimension(width,height);
    }

    private int measureIndicatorWidth(int widthMeasureSpec) {
        int specMode=MeasureSpec.getMode(widthMeasureSpec);
        int specSize=MeasureSpec.getSize(widthMeasureSpec);
        // Example: 3 pages, size 10, margin 5, no padding gives 30 + 10 = 40.
        int defaultWidth=getPaddingLeft()+getPaddingRight()+ indicatorSize *pageCount+indicatorMargin*(pageCount-1);
        // Keeps the natural width before clamping; onDraw uses it to centre the dots.
        contentWidth=defaultWidth;
        switch (specMode){
            case MeasureSpec.AT_MOST:
                defaultWidth=Math.min(defaultWidth,specSize);
                break;
            case MeasureSpec.EXACTLY:
                // EXACTLY takes the larger of the natural and requested widths, so the view can be
                // wider than requested.
                defaultWidth=Math.max(defaultWidth,specSize);
                break;
        }
        measuredWidth=defaultWidth;
        return defaultWidth;
    }

    private int measureIndicatorHeight(int heightMeasureSpec) {
        int specMode=MeasureSpec.getMode(heightMeasureSpec);
        int specSize=MeasureSpec.getSize(heightMeasureSpec);
        int defaultHeight=getPaddingTop()+getPaddingBottom()+ indicatorSize;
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

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Centres the dots within the measured width. Example: measured 100, content 40, no
        // padding gives startX 30.
        float startX=measuredWidth/2-contentWidth/2+getPaddingLeft();
        canvas.translate(startX,getPaddingTop());
        for (int i = 0; i <pageCount ; i++) {
            indicatorDrawable.setState(EMPTY_STATE_SET);
            indicatorDrawable.draw(canvas);
            // Each step moves one slot, dot plus margin, to the right.
            canvas.translate(indicatorSize +indicatorMargin,0);
        }
        // Returns to the origin before the selected dot, which is drawn with a fresh translation.
        canvas.restore();

        // Example: slot 15, position 1, offset 0.4 puts the selected dot 21 px past startX.
        // Without smooth, positionOffset stays 0.
        float currentX=(indicatorSize+indicatorMargin)*(currentPosition+positionOffset);
        canvas.translate(startX,getPaddingTop());
        canvas.translate(currentX,0);
        indicatorDrawable.setState(SELECTED_STATE_SET);
        indicatorDrawable.draw(canvas);
    }

    public void setViewPager(ViewPager viewPager){
        if(viewPager==null)return;
        PagerAdapter adapter=viewPager.getAdapter();
        if(adapter==null){
            // The pager must already have an adapter, since the page count comes from it.
            throw new RuntimeException("请看使用说明");
        }
        pageCount=adapter.getCount();
        // This replaces the pager's single listener, so other code should register through this
        // view's setOnPageChangeListener to keep receiving events.
        viewPager.setOnPageChangeListener(this);
        currentPosition=viewPager.getCurrentItem();
        // The page count changes the width, so a new layout is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener){
        this.pageChangeListener=listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(smooth){
            this.currentPosition=position;
            this.positionOffset=positionOffset;
            invalidate();
        }
        if(pageChangeListener!=null)
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }


    @Override
    public void onPageSelected(int position) {
        // Runs whether smooth is on or not, so the dot always lands on the selected page.
        this.currentPosition=position;
        invalidate();
        if(pageChangeListener!=null)
            pageChangeListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if(pageChangeListener!=null)
            pageChangeListener.onPageScrollStateChanged(state);
    }
}
