/*
 * Four stages of a pull-to-refresh, each given the layout; onPullProgress also gets the pull
 * fraction.
 */
package cn.lanlarex.www.recyclerview.refresh;

public interface RefreshListener {

    void onRefreshBegin(MaterialRefreshLayout layout);
    
    void onPullProgress(MaterialRefreshLayout layout, float fraction);
    
    void onRefreshing(MaterialRefreshLayout layout);
    
    void onRefreshComplete(MaterialRefreshLayout layout);
}
