package cn.lanlarex.www.recyclerview.refresh;

/**
 * Receives refresh completion with its layout, and a reset.
 */
public interface RefreshCallback {
    
    void onRefreshComplete(MaterialRefreshLayout layout);
    
    void onReset();
}
