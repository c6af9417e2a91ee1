/*
 * Vertical index bar drawn as a centered column of IndexVo names, which reports the entry under
 * the finger to a listener while it is touched. onDraw and notifySelected share the same layout
 * math: a block of n rows, each textSize high with margin between rows, centered vertically in the
 * view. setData appends names and asks for a redraw.
 */
package cn.lanlarex.businessbase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.lanlarex.www.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewIndex extends AppCompatTextView {

    public interface OnSelectListener {
        void onSelect(IndexVo indexVo,boolean isDown);
    }
    private OnSelectListener listener;
    private List<IndexVo> items = new ArrayList<IndexVo>();
    private int margin = 0;
    private int sectionCount = 27;

    public RecyclerViewIndex(Context context) {
        super(context);
        this.readAttributes(null);
    }

    public RecyclerViewIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.readAttributes(attrs);
    }

    public RecyclerViewIndex(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.readAttributes(attrs);
    }

    public OnSelectListener getmOnSelectListener() {
        return this.listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setMargin(int margin){
        this.margin = margin;
    }

    private void readAttributes(AttributeSet attrSet) {
       // The attribute set is not read; margin is reset to 10 dp here, and setMargin takes effect
       // only at the next draw.
       margin = DensityUtils.dp2px(getContext(), 10.0F);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(ArrayList<IndexVo> indexVos){
        if(indexVos==null){
            return;
        }
        // Appends to whatever was set before rather than replacing it.
        this.items.addAll(indexVos);
        postInvalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        // 获取焦点文字的坐标
        int heightBigTextCenter = getHeight();
        int widthCenter = getWidth();
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // Top of the centered block: for a height of 600, 3 names, textSize 30 and margin 10, the
        // block is 3*30+2*10 = 110, so y = (600-110)/2 = 245.
        int y = (int) ((heightBigTextCenter - (items.size() * getTextSize() + (items.size() - 1) * margin)) / 2.0F);
        for (int i = 0; i < items.size(); i++) {
            //calculate text's width to center;
            Rect rect = new Rect();
            getPaint().getTextBounds(items.get(i).getName(), 0, items.get(i).getName().length(), rect);
            int baseLineXValue = (widthCenter - rect.width()) / 2;
            // Row i starts (textSize + margin) * i below y. Subtracting half of the top and bottom
            // font metrics moves the baseline so the glyphs sit centered in the row.
            float baseLineYValue = y + (getTextSize() + margin) * i - fontMetrics.top / 2 - fontMetrics.bottom / 2;
            canvas.drawText(items.get(i).getName(), baseLineXValue, baseLineYValue, getPaint());
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        float y = ev.getY();
        // Every touch event except ACTION_UP reports with false, so dragging keeps selecting;
        // returning true keeps the view receiving the whole gesture.
        if(action!=MotionEvent.ACTION_UP){
            notifySelected(y,false);
        }else{
            notifySelected(y,true);
        }
        return true;
    }

    private void notifySelected(float y, boolean isUP) {
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.descent + (fontMetrics.ascent - fontMetrics.top) + getTextSize();
        float top = fontMetrics.ascent;
        float bottom = fontMetrics.bottom;
        // 字的紧凑程度
        float drift = fontMetrics.descent + (top - bottom) / 2;
        // Row bands are shifted up by half a margin so each band covers the gap around its row.
        // With the numbers above, y1 = 240, and a touch at y = 290 gives (290-240)/40 = 1, the
        // second name.
        int y1 = (int) ((getHeight() - (items.size() * getTextSize() + (items.size() - 1) * margin)) / 2.0F) - margin / 2;
        float y2 = y - y1;
        // 统计目标字符区间
        int i = (int) (y2 / (getTextSize() + margin));
        // 控制超出顶部和底部的范围
        if (i <= 0) {
            i = 0;
        } else if (i >= items.size()) {
            i = items.size() - 1;
        }
        // nothing to select before data is set
        if (items.isEmpty()) {
            return;
        }
        if(listener!=null){
            listener.onSelect(items.get(i),isUP);
        }
    }
}
