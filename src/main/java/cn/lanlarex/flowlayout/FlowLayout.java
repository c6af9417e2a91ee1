/*
 * Places children left to right and starts a new row when the next child would pass the width
 * inside the padding. onMeasure sizes the rows. When maxLines is set, it records in stopIndex the
 * first child that would open a row past the limit. onLayout depends on that value from the latest
 * measure. It regroups the children into the parallel lists lines, lineHeights and lineWidths,
 * then places each row according to gravity: -1 left, 0 centre, 1 right, 3 spread the spare width,
 * 4 equal-width cells.
 */
package cn.lanlarex.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {


    /**
     * 每行要显示几个item项
     */
    private int lineItems = 3;


    /**
     * 最多显示多少行
     */
    private int maxLines;

    /**
     * These three lists are rebuilt on every onLayout, and index i in each refers to the same row.
     */
    protected List<List<View>> lines = new ArrayList<>();
    protected List<Integer> lineHeights = new ArrayList<>();
    protected List<Integer> lineWidths = new ArrayList<>();
    private List<View> currentLine = new ArrayList<>();
    /**
     * -99 means no cut-off. Otherwise it is the index of the first child that would start row
     * maxLines + 1, and onLayout stops before it.
     */
    private int stopIndex = -99;


    /**
     * 每个标签之间的间隔
     */
    private int itemExtra;

    /**
     * 每一行之间的间隔
     */
    private int lineExtra;

    /**
     * 显示的位置
     */
    private int gravity;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // Without the attribute, gravity is -1, which lays rows out from the left.
        gravity = typedArray.getInt(R.styleable.TagFlowLayout_gravity, -1);
        itemExtra = typedArray.getDimensionPixelSize(R.styleable.TagFlowLayout_item_extra, 0);
        lineExtra = typedArray.getDimensionPixelSize(R.styleable.TagFlowLayout_line_extra, 0);
        typedArray.recycle();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setLineItems(int lineItems) {
        // Values below 1 become 1, which also keeps the gravity 4 division in onLayout from
        // dividing by zero.
        this.lineItems = Math.max(lineItems, 1);
    }

    public void setItemExtra(int itemExtra) {
        // The setters take dp and convert to pixels, while the XML attributes are read as pixel
        // sizes.
        this.itemExtra = dpToPx(getContext(), itemExtra);
    }

    public void setLineExtra(int lineExtra) {
        this.lineExtra = dpToPx(getContext(), lineExtra);
    }

    /**
     * 0 or less means no row limit, since onMeasure and onLayout both check maxLines > 0.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int viewRow = 0;
        stopIndex = -99;

        int lineWidth = 0;
        int lineHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                // A GONE child in last place still closes the final row, so its width and height
                // are counted.
                if (i == childCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth includes a trailing itemExtra. With 300 px of content width, lineWidth 250
            // and a 60 px child, 310 > 300, so the child starts a new row.
            if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                // The finished row adds its height plus the gap between rows.
                height += lineHeight + lineExtra;
                viewRow++;
                if (viewRow >= maxLines && maxLines > 0) {
                    stopIndex = i;
                    break;
                }
                lineWidth = childWidth + itemExtra;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth + itemExtra;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            if (i == childCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

        }

        // An EXACTLY spec keeps its size. Any other mode uses the rows' size plus padding.
        width = widthMode == MeasureSpec.EXACTLY ? widthSize : width +
                getPaddingLeft() + getPaddingRight();
        height = heightMode == MeasureSpec.EXACTLY ? heightSize : height +
                getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();
        currentLine.clear();
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;

        int childCount = getChildCount();
        // A positive stopIndex limits layout to the children that fitted within maxLines. -99
        // means every child.
        int forMax = stopIndex > 0 ? stopIndex : childCount;

        for (int i = 0; i < forMax; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width
                    - getPaddingLeft() - getPaddingRight()) {
                lineHeights.add(lineHeight);
                // The trailing itemExtra is removed from the stored row width.
                lineWidths.add(lineWidth - itemExtra);
                lines.add(currentLine);
                currentLine = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin + itemExtra;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            currentLine.add(child);
        }

        // The last row is added after the loop, even when it is empty.
        lineHeights.add(lineHeight);
        lineWidths.add(lineWidth);
        lines.add(currentLine);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int max = maxLines > 0 ? Math.min(maxLines, lines.size()) : lines.size();

        for (int i = 0; i < max; i++) {
            currentLine = lines.get(i);
            lineHeight = lineHeights.get(i);
            lineWidth = lineWidths.get(i);
            int centerExtra = 0;
            switch (gravity) {
                // 左对齐
                case -1:
                    left = getPaddingLeft();
                    break;
                // 居中
                case 0:
                    // Example: width 400, no padding, row width 300 gives left = 50.
                    left = (width - getPaddingLeft() - getPaddingRight() - lineWidth) / 2 + getPaddingLeft();
                    break;
                // 右对齐
                case 1:
                    left = width - lineWidth - getPaddingRight();
                    break;
                // 剩余空间平分给本行的每一项（最后一行除外）
                case 3:
                    left = getPaddingLeft();
                    if (currentLine.size() > 0 && i < max - 1) {
                        // Example: width 400, row width 340, three items gives each item 20 extra
                        // pixels. The last row keeps its natural widths.
                        centerExtra = (width - getPaddingLeft() - getPaddingRight() - lineWidths.get(i)) / currentLine.size();
                    }
                    break;
                // 每行按 lineItems 等宽排列
                case 4:
                    left = getPaddingLeft();
                    break;
            }
            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Gravity 4 example: width 400, no padding, itemExtra 10, lineItems 3 gives cells
                // of (400 − 20) / 3 = 126. Writing lp.width also means later measureChild calls
                // size the child to that width.
                lp.width = gravity == 4 ?
                        (width - getPaddingLeft() - getPaddingRight() - itemExtra * (lineItems - 1)) / lineItems :
                        child.getMeasuredWidth() + centerExtra;
                // left moves on by width and margins only, so the itemExtra * j term adds the gap
                // between items. Likewise top moves on by row height only, and lineExtra * i adds
                // the gap between rows.
                int lc = left + lp.leftMargin + itemExtra * j;
                int tc = top + lp.topMargin + lineExtra * i;
                int rc = lc + lp.width;
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                // When the laid-out width differs from the measured width, the child asks for a
                // new measure and layout so its content fits the new width.
                if (centerExtra != 0 || (gravity == 4 && child.getMeasuredWidth() != lp.width)) {
                    child.requestLayout();
                }
                left += lp.width + lp.leftMargin + lp.rightMargin;
            }
            top += lineHeight;
        }
    }

    /**
     * All three factories return MarginLayoutParams, which makes the casts in onMeasure and
     * onLayout valid.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which
        // truncates to 28.
        return (int) (dp * scale + 0.5f);
    }
}
