/*
 * Contract for building a refresh layout view from an Android context.
 */
package cn.lanlarex.businessbase.refresh;

import android.content.Context;

import cn.lanlarex.www.recyclerview.refresh.BaseRefreshLayout;

public interface LayoutCreator {
    BaseRefreshLayout create(Context context);
}
