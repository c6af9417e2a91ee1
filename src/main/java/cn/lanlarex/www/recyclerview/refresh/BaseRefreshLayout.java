/*
 * Abstract RelativeLayout header for MaterialRefreshLayout that also implements RefreshListener to
 * receive pull and refresh callbacks.
 */
package cn.lanlarex.www.recyclerview.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseRefreshLayout extends RelativeLayout implements RefreshListener{
    /**
     * Minimum refresh time in milliseconds, pushed in by MaterialRefreshLayout.setMinDuration.
     */
    protected long duration;

    public BaseRefreshLayout(Context context) {
        super(context);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(long duration){
        this.duration = duration;
    }
}
