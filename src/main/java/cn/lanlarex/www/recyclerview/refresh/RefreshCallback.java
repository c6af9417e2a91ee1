package cn.lanlarex.www.recyclerview.refresh;

/**
 * Receives the start of a refresh with its layout, and a reset.
 */
public interface RefreshCallback {
    
    void onRefresh(MaterialRefreshLayout layout);
    
    void onReset();
}
