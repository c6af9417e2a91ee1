/*
 * Lays out child views left to right, wrapping to a new row when the next child would pass the
 * padded width, and can cap the number of rows at maxLines. onMeasure walks the children to find
 * the size it needs, and records in overflowIndex the first child that would start a row beyond
 * the cap. onLayout runs after it and stops before that child. It regroups the children into
 * lines, lineHeights and lineWidths, then places each row according to gravity. Both passes cast
 * children's params to MarginLayoutParams, which the generateLayoutParams overrides supply.
 */
package com.brarevio.loginpersonal.ui.login.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.www.utils.DensityUtils;
import com.brarevio.loginpersonal.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    // 所有行的views
    protected List<List<View>> lines = new ArrayList<List<View>>();
    // 每一行的高度
    protected List<Integer> lineHeights = new ArrayList<Integer>();
    // 每一行的总宽度
    protected List<Integer> lineWidths = new ArrayList<Integer>();

    /**
     * Read in onLayout: -1 is left and also the XML default, 0 is center, and 1 is right. 3
     * stretches every row but the last to the full width, and 4 stretches every row.
     */
    private int gravity;

    //每一个项目的间隔 即每个Tag之间， 默认为0
    private int itemExtra;
    //多行之间的间隔，默认为0
    private int lineExtra;

    /**
     * Cleared at the start of each onLayout and replaced with a fresh list whenever a row is
     * closed. While rows are placed it points at each stored row in turn.
     */
    private List<View> currentLine = new ArrayList<View>();

    /**
     * -99 means no child overflowed. onMeasure resets it on every pass, and onLayout uses it only
     * when it is positive.
     */
    private int overflowIndex = -99;
    /**
     * Zero or negative means no cap. It is only set from code, so it starts at 0.
     */
    private int maxLines;

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 得到gravity属性
        TypedArray a = context
                .obtainStyledAttributes(attrs, ResourceIds.Styleables.TagFlowLayout);

        gravity = a.getInt(ResourceIds.Styleables.TagFlowLayout_gravity, -1);
        // Attribute values arrive already in pixels, unlike the setters below, which take dp.
        itemExtra = a.getDimensionPixelSize(ResourceIds.Styleables.TagFlowLayout_item_extra, 0);
        lineExtra = a.getDimensionPixelSize(ResourceIds.Styleables.TagFlowLayout_line_extra, 0);

        a.recycle();

    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public void setGravity(int flowGravity) {
        this.gravity = flowGravity;
    }

    public void setItemExtra(int extra){
        // Takes dp and stores pixels. A new value takes effect on the next measure and layout
        // pass.
        this.itemExtra = DensityUtils.dp2px(getContext(), extra);
    }

    public void setLineExtra(int extra){
        this.lineExtra = DensityUtils.dp2px(getContext(), extra);
    }

    public void setMaxLines(int maxLines){
        this.maxLines = maxLines;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // wrap_content
        int width = 0;
        int height = 0;

        // Counts row breaks. It reaches maxLines when the child that would open row maxLines + 1
        // is found.
        int lFlag = 0;
        // Reset on every pass, so an overflow found earlier does not cut children off after the
        // content or maxLines change.
        overflowIndex = -99;
        int wc = 0;  //每一行的宽度
        int hc = 0;  //每一行的高度

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            int childVisibility = child.getVisibility();
            if (childVisibility == View.GONE){
                // A GONE last child still closes the row in progress, because the last-row step
                // further down is skipped for it.
                if (i == childCount - 1) {
                    width = Math.max(wc, width);
                    height += hc;
                }
            } else{

                // Measured against the parent's own specs; the margins are added separately below.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);

                MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();

                // 此处增加onlayout中的换行判断，用于计算所需的宽和高
                int childWidth = child.getMeasuredWidth() + layoutParams.leftMargin
                        + layoutParams.rightMargin;
                int childHeight = child.getMeasuredHeight() + layoutParams.topMargin
                        + layoutParams.bottomMargin;
                //如果行宽度超出了可用宽度，则需要重新换行
                if (wc + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                    width = Math.max(width, wc);
                    // 另起一行
                    wc = childWidth + itemExtra;
                    height += hc + lineExtra;   //将lineExtra纳入计算
                    hc = childHeight;

                    lFlag++;

                    // With maxLines 2, the second break sets lFlag to 2 and stops here. The child
                    // that would begin the third row, and every child after it, are left out of
                    // the size. The last-row step is skipped too, so that child's height is never
                    // added.
                    if (lFlag >= maxLines && maxLines > 0) {
                        overflowIndex = i;
                        break;
                    }

                } else {   //正常情况下不换行
                    // 叠加行宽
                    wc += childWidth + itemExtra;  //叠加itemExtra
                    // 得到最大的行高作为当前行的行高
                    hc = Math.max(hc, childHeight);
                }

                // 处理最后一行
                if (i == childCount - 1) {
                    width = Math.max(wc, width);
                    height += hc;
                }

            }
        }

        // EXACTLY keeps the size the parent gave. Any other mode reports the content size plus
        // padding.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom());

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Rows are rebuilt from scratch on each layout, so children added or removed since the
        // last pass are picked up.
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();
        currentLine.clear();

        // 当前ViewGroup的宽度
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;

        // Only children before the overflowing one are grouped. With no cap, overflowIndex is -99
        // and every child is used.
        int actualChildCount = overflowIndex > 0 ? overflowIndex : getChildCount();
        for (int i = 0; i < actualChildCount; i++) {
            View child = getChildAt(i);

            int childVisibility = child.getVisibility();
            if (childVisibility == View.GONE) continue;

            MarginLayoutParams childParams = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Uses the same wrap rule as onMeasure, but tests against the laid-out width from
            // getWidth() instead of the measure spec's size.
            if (childWidth + lineWidth + childParams.leftMargin + childParams.rightMargin >
                    width - getPaddingLeft() - getPaddingRight()) {
                // 如果已经需要换行
                // 记录当前行的最大高度
                lineHeights.add(lineHeight);
                // 将当前行的childView保存，然后开启新的ArrayList保存下一行的childView
                lineWidths.add(lineWidth - itemExtra);
                // The trailing itemExtra after the row's last child was taken off just above. Each
                // stored width is the row's content plus its inner gaps.
                lines.add(currentLine);
                currentLine = new ArrayList<View>();
                lineWidth = 0;
                lineHeight = 0;
            }

            lineWidth += childWidth + childParams.leftMargin + childParams.rightMargin + itemExtra;
            lineHeight = Math.max(lineHeight, childHeight + childParams.topMargin + childParams.bottomMargin);
            currentLine.add(child);

        }


        // 处理最后一行
        lineHeights.add(lineHeight);
        lineWidths.add(lineWidth);
        // 最后一行
        lines.add(currentLine);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        // 得到总行数
        int lineNum = maxLines > 0 ? Math.min(maxLines, lines.size()) : lines.size();

        for (int i = 0; i < lineNum; i++) {
            // 每一行
            currentLine = lines.get(i);
            int currentLineHeight = lineHeights.get(i);

            //每一行的真实宽度
            int currentLineWidth = lineWidths.get(i);

            int extraSpace = 0;
            switch (gravity) {
                case -1: // left
                    left = getPaddingLeft();
                    break;
                case 0: // center
                    // Example: a width of 300, padding of 10 on each side and a row 180 wide give
                    // left = (300 - 20 - 180) / 2 + 10 = 60.
                    left = (width - getPaddingLeft() - getPaddingRight() - currentLineWidth) / 2 + getPaddingLeft();
                    break;
                case 1: // right
                    left = width - currentLineWidth - getPaddingRight();
                    break;
                case 3:
                    left = getPaddingLeft();

                    // flat and not last line
                    if (currentLine.size() > 0 && i < lineNum - 1) {
                        // The leftover width is shared equally among the row's children, using
                        // integer division. Example: with 280px of content width, a 220px row of 3
                        // children gives each child 20px more.
                        extraSpace = (width - getPaddingLeft() - getPaddingRight() - lineWidths.get(i)) / currentLine.size();
                    }

                    break;
                case 4:
                    left = getPaddingLeft();

                    //flat line
                    if (currentLine.size() > 0) {
                        extraSpace = (width - getPaddingLeft() - getPaddingRight() - lineWidths.get(i)) / currentLine.size();
                    }
                    break;
            }

            for (int j = 0; j < currentLine.size(); j++) {

                View child = currentLine.get(j);

                int childVisibility = child.getVisibility();
                if (childVisibility == View.GONE) continue;

                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                // The stretched width is kept for this layout only; the child's layout params
                // stay as given, so the next measure starts again from its content.
                int childWidth = child.getMeasuredWidth() + extraSpace;

                // Gaps come from j * itemExtra rather than from left, which advances only by each
                // child's width and margins.
                int lc = left + lp.leftMargin + j * itemExtra;
                // Row spacing likewise comes from i * lineExtra, while top grows by each row's
                // height alone.
                int tc = top + lp.topMargin + i * lineExtra;
                int rc = lc + childWidth;
                int bc = tc + child.getMeasuredHeight();

                // 调整了view的宽度，需要重新测量
                if (extraSpace != 0) {
                    // The child is measured at the stretched width before it is laid out in it.
                    child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                }

                // 为子view进行布局
                child.layout(lc, tc, rc, bc);

                left += childWidth + lp.leftMargin + lp.rightMargin;

            }

            top += currentLineHeight;
        }
    }

    /**
     * Every way of building layout params here returns MarginLayoutParams, which the casts in
     * onMeasure and onLayout rely on.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }


    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params wrap their content and have zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

}
