/*
 * A ViewHolder that sends taps and long presses on its root view to an ItemClickListener. It
 * passes the position that was last set on it, not one it reads itself.
 */
package cn.lanlarex.www.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{
    /**
     * Position passed to the listener; set through setPosition rather than read from the adapter.
     */
    public int position;
    private BaseRecyclerAdapter.ItemClickListener listener;
    public View rootView;
    public BaseHolder(View v) {
        super(v);
        this.rootView = v;
    }

    /**
     * Must be called on each bind, or clicks report a stale position.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if(listener != null){
            // The listener's return value decides whether the long press is consumed.
            return listener.onItemLongClick(position);
        }
        // With no listener the long press is not consumed.
        return false;
    }

    /**
     * Wires the root view to this holder for both click kinds. A null listener makes both handlers
     * do nothing.
     */
    public void setItemClickListener(BaseRecyclerAdapter.ItemClickListener listener) {
        this.listener =listener;
        if(rootView!=null) {
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }
    }
}
