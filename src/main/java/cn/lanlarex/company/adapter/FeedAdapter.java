/*
 * Base for feed lists: it keeps the item list and footer handling, and leaves building and binding
 * of ordinary rows to subclasses through two abstract methods. View type -100 routes to those
 * methods and -101 to the load-more footer. Any other type gets a holder around a fixed notice
 * text.
 */
package cn.lanlarex.company.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.company.R2;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.FootViewHolder;

import java.util.List;

public abstract class FeedAdapter extends BaseHeaderFootRecyclerAdapter {
    protected Activity activity;
    protected FeedListener listener;
    /**
     * Not set here; subclasses fill it, and until then the count is 0.
     */
    protected List<Object> items;

    public FeedAdapter(Activity activity, FeedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A base type of 0 is remapped to -9999 so it falls to the notice-view branch when holders
        // are created; for example a type of 0 yields an UnknownHolder.
        int type = super.getItemViewType(position);
        if (type != 0) return type;
        // unsupported item type
        return -9999;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // load-more footer
            case -101:
                View foot = LayoutInflater.from(parent.getContext()).inflate(R2.layout.load_more_data, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                foot.setLayoutParams(layoutParams);
                return new FootViewHolder(foot);
            case -100:
                return createItemViewHolder(parent, viewType);
            default:
                return new UnknownHolder(new UnknownView(activity));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Types without a case here, such as -9999, get no binding; the notice view already
        // carries its text from construction.
        switch (getItemViewType(position)) {
            case -101:
                bindFootView(activity, holder);
                break;
            case -9002:
            case -9001:
                bindPlaceholder(holder, position);
                break;
            case -100:
                bindItemViewHolder(holder, position);
                break;
        }
    }

    private void bindPlaceholder(RecyclerView.ViewHolder holder, int position) {
    }


    /**
     * Called only for view type -100, and must return a holder that bindItemViewHolder can fill.
     */
    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);


    public class UnknownHolder extends RecyclerView.ViewHolder {
        public UnknownHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A plain TextView whose text is set once in the constructor, so no bind step is needed.
     */
    public class UnknownView extends TextView {
        public UnknownView(Context context) {
            super(context);
            setText("您当前的客户端版本不支持此功能，请升级到最新客户端");
        }
    }


    public interface FeedListener {
    }

}
