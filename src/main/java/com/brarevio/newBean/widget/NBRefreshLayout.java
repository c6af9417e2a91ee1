/*
 * A MaterialRefreshLayout whose setRefreshStyle ignores the style it is given. It always sets a 40
 * dp header height and installs a new NBGifLayout as the header.
 */
package com.brarevio.newBean.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.lanlarex.www.recyclerview.refresh.BaseRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.utils.DensityUtils;

public class NBRefreshLayout extends MaterialRefreshLayout {
    public NBRefreshLayout(Context context) {
        super(context);
    }

    public NBRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NBRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRefreshStyle(BaseRefreshLayout baseRefreshLayout) {
        // The header height is set before the GIF header is installed, so the two stay matched at
        // 40 dp.
        setHeaderHeight(DensityUtils.dip2px(this.getContext(),40));
        super.setRefreshStyle(new NBGifLayout(this.getContext()));
    }
}
