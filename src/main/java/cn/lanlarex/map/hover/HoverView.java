/*
 * A LinearLayout panel that holds the FILL and HOVER height fractions and forwards state requests
 * to the HoverViewContainer that is its direct parent. The fractions default to 0 and 0.6 and can
 * be overridden through the mTopFill and mTopHover XML attributes.
 */
package cn.lanlarex.map.hover;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.lanlarex.map.R;

public class HoverView extends LinearLayout {
    private final String tag = getClass().getSimpleName();

    private Context context;

    public HoverView(Context context) {
        super(context);

        setContext(context);

        readAttributes(context, null);
    }

    public HoverView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setContext(context);

        readAttributes(context, attrs);
    }

    public HoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setContext(context);

        readAttributes(context, attrs);
    }

    /**
     * Fraction of the container height from the top; 0 puts the FILL top at the container's top
     * edge.
     */
    private float topFill = 0f;

    public float getTopFill() {
        return topFill;
    }

    public void setTopFill(float topFill) {
        this.topFill = topFill;
    }

    private float topHover = 0.6f;

    public float getTopHover() {
        return topHover;
    }

    public void setTopHover(float topHover) {
        this.topHover = topHover;
    }

    /**
     * Only a direct parent counts. Without one, setState does nothing and getState reports CLOSE.
     */
    public HoverViewContainer getContainer() {
        if (getParent() instanceof HoverViewContainer) {
            return ((HoverViewContainer) getParent());
        }
        return null;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Field initializers have already run when the constructors call this, so values not given in
     * XML keep the defaults.
     */
    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HoverView);
        topFill = a.getFloat(R.styleable.HoverView_mTopFill, topFill);
        topHover = a.getFloat(R.styleable.HoverView_mTopHover, topHover);
        a.recycle();
    }

    /**
     * Animates by default.
     */
    public void setState(HoverState state) {
        setState(state, true);
    }

    public void setState(HoverState state, boolean animation) {
        if (getContainer() != null) {
            getContainer().setState(state, animation);
        }
    }

    public HoverState getState() {
        if (getContainer() != null) {
            return getContainer().getState();
        }
        return HoverState.CLOSE;
    }

    public void setOnStateChangedListener(HoverViewContainer.OnStateChangedListener listener) {
        getContainer().setOnStateChangedListener(listener);
    }
}
