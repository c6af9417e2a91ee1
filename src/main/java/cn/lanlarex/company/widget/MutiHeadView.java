/*
 * Shows a row of round avatar images built from a list of URLs, with a member-count label pinned
 * to the right, and fits as many avatars as the screen width leaves room for. setMembers works out
 * how many heads fit, sets the label to the full list size, and then reuses, creates or removes
 * child image views to match. onMeasure and onLayout then size and place those children. Child 0
 * is always the count label and children 1..n are the heads, an order every method relies on.
 */
package cn.lanlarex.company.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.company.R2;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import java.util.List;

public class MutiHeadView extends ViewGroup {
    private TextView countView;
    /**
     * Size of the label plus all heads, recomputed by computeContentSize on each measure pass and
     * read by resolveWidth and resolveHeight.
     */
    private int contentWidth, contentHeight;
    private int headSize, offset;
    private List<String> members;
    /**
     * Number of heads currently bound; 0 hides the view and disables the early return in
     * setMembers.
     */
    private int visibleCount;
    /**
     * One LayoutParams object shared by every head view created after the last setHeadSize; heads
     * created earlier keep the object they were given.
     */
    private ViewGroup.LayoutParams headLayoutParams;

    public MutiHeadView(Context context) {
        this(context, null);
    }

    public MutiHeadView(Context context,
                        AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MutiHeadView(Context context,
                        AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        createCountView();
        // Head size must be set before the offset, because setOffset checks against headSize and
        // getMaxCount divides by headSize + offset.
        setHeadSize(25);

        setOffset(6);
    }

    private void createCountView() {
        countView = new TextView(getContext());
        countView.setTextColor(getResources().getColor(R2.color.base_text_color_gray_light));
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        //初始化时，默认多一点文字，比如ahahaha ，计算出放首像的最大个数
        countView.setText("ahahaha");
        addView(countView);
    }

    public void setHeadSize(float size) {
        headSize = DensityUtils.dip2px(getContext(), size);
        headLayoutParams = new ViewGroup.LayoutParams(headSize, headSize);
    }

    public void setOffset(float size) {
        offset = DensityUtils.dip2px(getContext(), size);
        // A negative offset makes neighbouring heads overlap; an overlap as wide as a head or
        // wider would stack them and make headSize + offset, the divisor in getMaxCount, zero or
        // negative.
        if (offset < 0 && Math.abs(offset) >= headSize) {
            throw new RuntimeException("Offset can not >= HeadSize !");
        }
    }

    public synchronized void setMembers(List<String> members) {
        // Only an equal list that shows heads skips the rebind. Null or no heads always goes through.
        if (visibleCount > 0 && members != null && members.equals(this.members)) {
            return;
        }
        this.members = members;

        // The number of heads is capped at what fits, but the label still counts the whole list:
        // 20 URLs with room for 8 show 8 heads and a count of 20.
        visibleCount = members == null ? 0 : Math.min(members.size(), getMaxCount());
        if (visibleCount == 0) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        updateCountText();

        updateHeads(visibleCount);

    }

    private boolean hasMembers() {
        return !(members == null || members.isEmpty());
    }

    private void updateCountText() {
        countView.setText(getContext().getResources().
                getQuantityString(R2.plurals.company_member_count, members.size(), members.size()));
    }

    private void updateHeads(int headCound) {
        if (headCound <= 0) return;

        int currentViewCount = headCound;
        // Binding runs before trimming, so reused children keep their positions and only the
        // surplus children past index headCound are removed.
        bindHeadImages(currentViewCount);
        //需要删掉的子view
        removeExtraViews(currentViewCount);
    }

    private void bindHeadImages(int currentViewCount) {
        for (int i = 0; i < currentViewCount; i++) {
            //第0个children是显示文字的 ，当没有足够children时，rootview会动态add
            if (i + 1 < getChildCount()) {
                loadHeadImage((UWImageView) getChildAt(i + 1), members.get(i));
            } else {
               loadHeadImage(createHeadView(),members.get(i));
            }
        }
    }

    private UWImageView createHeadView(){
        UWImageView headView = new UWImageView(getContext());
        headView.setLayoutParams(getChldrenLayoutParams());
        addView(headView);

        return headView;
    }


    private void removeExtraViews(int headCount) {
        // Heads occupy indices 1..headCount, so everything from headCount + 1 on is surplus: with
        // 3 heads and 6 children, indices 4 and 5 are removed (6 - 3 - 1 = 2 views).
        int fisrtRemoveIndex = headCount + 1;
        if (getChildCount() <= fisrtRemoveIndex) return;
        int removeCount = getChildCount() - headCount - 1;
        removeViews(fisrtRemoveIndex, removeCount);
    }

    private void loadHeadImage(UWImageView holder, String url) {
        // Requests an image sized headSize in both directions and passes user_info_default for
        // both drawable arguments.
        FrescoImageHelper.displayRounded(getContext(), holder,
                FrescoImageHelper.buildWebpUrl(url, headSize, headSize),
                R2.drawable.user_info_default, R2.drawable.user_info_default, headSize);
    }

    private ViewGroup.LayoutParams getChldrenLayoutParams() {
        // Rebuilds the shared params lazily if they were never set; init already sets them through
        // setHeadSize.
        if (headLayoutParams == null) {
            headLayoutParams = new ViewGroup.LayoutParams(headSize, headSize);
        }
        return headLayoutParams;
    }


    private int getMaxCount() {
        int screnWidth = DisplayUtils.getScreenWidth();
        // n heads need n*headSize + (n-1)*offset pixels, hence the offset added to the numerator:
        // a 1080 px screen, a 300 px label, no padding, 75 px heads and an 18 px offset give (1080
        // - 300 + 18) / 93 = 8 heads. The full screen width is used, not this view's own width.
        return (screnWidth - getTextWidth() - getPaddingLeft() - getPaddingRight() + offset) /
                (headSize + offset);
    }

    private int getTextWidth() {
        // Reserves label room for the quantity string for 999 members plus 20 dp of spacing, so
        // the number of heads does not depend on the label's current text.
        return (int) countView.getPaint().measureText(
                getContext().getResources().getQuantityString(R2.plurals.company_member_count, 999))
                + DensityUtils.dip2px(getContext(), 20);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no members, setMembers has already hidden the view, so the default ViewGroup
        // measurement is enough.
        if (!hasMembers()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Children must be measured before computeContentSize reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        computeContentSize();
        setMeasuredDimension(resolveWidth(widthMeasureSpec),
                resolveHeight(heightMeasureSpec));
    }

    private int resolveWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int desiredWidth = contentWidth + getPaddingLeft() + getPaddingRight();

        // AT_MOST caps the content width at the offered size, EXACTLY keeps the offered size, and
        // UNSPECIFIED takes the content width plus padding.
        if (mode == MeasureSpec.AT_MOST) {
            width = Math.min(desiredWidth, width);
        } else if (mode != MeasureSpec.EXACTLY) {
            width = desiredWidth;
        }
        return width;
    }

    private int resolveHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int desiredHeight = contentHeight + getPaddingTop() + getPaddingBottom();
        if (mode == MeasureSpec.AT_MOST) {
            height = Math.min(desiredHeight, height);
        } else if (mode != MeasureSpec.EXACTLY) {
            height = desiredHeight;
        }
        return height;
    }

    private void computeContentSize() {
        contentHeight = contentWidth = 0;
        if (!hasMembers()) return;

        // The extra 20 dp matches the spacing reserved in getTextWidth. Example: a 200 px label,
        // 60 px of spacing, three 75 px heads and an 18 px offset give 260 + 3 * 93 - 18 = 521 px.
        contentWidth = countView.getMeasuredWidth() + DensityUtils.dip2px(getContext(), 20);
        contentHeight = countView.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth() + offset;
            contentHeight = Math.max(contentHeight, getChildAt(i).getMeasuredHeight());
        }
        //再减最右边的offset
        contentWidth -= offset;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!hasMembers()) {
            return;
        }

        layoutCountText();

        layoutHeads();
    }

    private void layoutCountText() {
        int l, t, r, b;
        // The label is right-aligned inside the right padding and centred vertically in the full
        // measured height, independent of the heads on the left.
        l = getMeasuredWidth() - countView.getMeasuredWidth() - getPaddingRight();
        t = (getMeasuredHeight() - countView.getMeasuredHeight()) / 2;
        r = getMeasuredWidth() - getPaddingRight();
        b = countView.getMeasuredHeight() + t;

        countView.layout(l, t, r, b);
    }

    private void layoutHeads() {
        int l, t, r, b, i;
        l = getPaddingLeft();
        // Heads are placed from the left padding, each centred vertically on headSize and stepped
        // by headSize + offset; they are positioned by headSize, not by their measured width.
        t = (getMeasuredHeight() - headSize) / 2;
        r = l + headSize;
        b = t + headSize;

        for (i = 1; i < getChildCount(); i++) {
            getChildAt(i).layout(l, t, r, b);
            l += offset + headSize;
            r = l + headSize;
        }
    }

}
