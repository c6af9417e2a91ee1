/*
 * Receives ScrollHelper's edge events, each carrying the RecyclerView that reached the edge.
 */
package cn.lanlarex.www.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Told by ScrollHelper when a scroll reaches the start or the end of the list.
 */
public interface ScrollListener {

    void onReachStart(RecyclerView recyclerView);

    void onReachEnd(RecyclerView recyclerView);
}
