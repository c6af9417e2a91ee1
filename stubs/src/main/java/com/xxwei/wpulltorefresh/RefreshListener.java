// Stand-in for the listener of the WPullToRefresh library (com.xxwei.wpulltorefresh), because that
// library is not served by any registry.
package com.xxwei.wpulltorefresh;

public interface RefreshListener {
    void onRefresh();

    void onLoadMore();
}
