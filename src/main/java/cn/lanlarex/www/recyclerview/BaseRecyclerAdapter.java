/*
 * Adapter base that stores an ItemClickListener for subclasses to pass to their holders, and
 * defines that listener's two callbacks.
 */
package cn.lanlarex.www.recyclerview;

import android.support.v7.widget.RecyclerView;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {
    public ItemClickListener itemClickListener;

    public void setItemClickListener(BaseRecyclerAdapter.ItemClickListener listener)
    {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener
    {
        public void onItemClick(int position);

        public boolean onItemLongClick(int position);
    }
}
