/*
 * Adapter base that follows the data rows with exactly one footer row. The footer shows a loading
 * view or a load-more button, chosen by a state code. setFootState and its helpers set the loading
 * and noMore flags and redraw the footer. hasMore reads both flags to decide whether another load
 * may start. onCreateViewHolder and onBindViewHolder send the footer type to the footer code here.
 * Every other type goes to the subclass's data methods, with the adapter position used unchanged
 * as the data index.
 */
package cn.lanlarex.www.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class LoadMoveRecyclerAdapter extends BaseRecyclerAdapter {

    public View.OnClickListener loadMoreListener;
    private boolean noMore = false;
    private boolean loading = false;
    /**
     * Never changes, so the footer is always the last position.
     */
    private int footerCount = 1;

    protected abstract int getFootLayoutId();
    protected abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewholder, int viewType);
    protected abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    // Footer states: -103 loading, -102 tap to load, -105 tap to look, -104 and others show "no more"
    private int footState = -103;

    public int getFootState() {
        return footState;
    }

    public void setFootState(int footState) {
        this.footState = footState;
        // -104 and -105 both set noMore. The two differ only in what the footer shows. Codes not
        // listed leave both flags as they were.
        if (footState == -103) {
            loading = true;
            noMore = false;
        } else if (footState == -102) {
            loading = false;
            noMore = false;
        } else if (footState == -104) {
            loading = false;
            noMore = true;
        } else if (footState == -105) {
            loading = false;
            noMore = true;
        }
        // The footer sits at index getDataCount(): with 10 data rows, this redraws position 10.
        notifyItemRangeChanged(getDataCount(), footerCount);
    }

    public void showLoadError() {
        // Maps to -104, which sets noMore and makes the footer show the no-more text.
        setFootState(-104);
    }

    public void showClickToLoad() {
        setFootState(-102);
    }

    public void showLoading() {
        setFootState(-103);
    }

    /**
     * Clears both flags but keeps footState and does not redraw, so the footer's look does not
     * change.
     */
    public void resetFootState() {
        loading = false;
        noMore = false;
    }

    public abstract int getDataCount();

    @Override
    public int getItemCount() {
        return getDataCount() + footerCount;
    }

    // -101 marks the footer view type
    @Override
    public int getItemViewType(int position) {
        final int dataCount = getDataCount();

        // With 5 data rows, position 5 is the footer.
        if (footerCount != 0 && position >= dataCount) {
            return -101;
        }
        // Data rows use the superclass type, 0 unless a subclass overrides it.
        return super.getItemViewType(position);
    }

    public FootViewHolder createFootViewHolder(ViewGroup viewGroup) {
        // Inflated with no parent, so layout params are set by hand on the next line.
        View v = View.inflate(viewGroup.getContext(),getFootLayoutId(),null);
        v.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FootViewHolder holder = new FootViewHolder(v);
        return holder;
    }


    public void bindFootViewHolder(RecyclerView.ViewHolder holderS) {
        FootViewHolder holder = (FootViewHolder) holderS;
        Context context = holderS.itemView.getContext();

        // -103 shows the loading child. Every other state shows the button with text chosen by the
        // state.
        if (getFootState() == -103) {

            holder.switcher.setDisplayedChild(0);

        } else if (getFootState() == -102) {
            if (loadMoreListener != null) {
                holder.loadMoreButton.setOnClickListener(loadMoreListener);
            }
            holder.loadMoreButton.setText(context.getString(RecyclerResources.Strings.uw_click_load));
            holder.switcher.setDisplayedChild(1);
        } else if (getFootState() == -105){
            if (loadMoreListener != null) {
                holder.loadMoreButton.setOnClickListener(loadMoreListener);
            }
            holder.loadMoreButton.setText(context.getString(RecyclerResources.Strings.uw_click_Look));
            holder.switcher.setDisplayedChild(1);
        }else {
            // Clears the click listener so a recycled footer cannot start a load.
            holder.loadMoreButton.setOnClickListener(null);
            holder.loadMoreButton.setText(context.getString(RecyclerResources.Strings.uw_click_no_more));
            holder.switcher.setDisplayedChild(1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == -101) {
            return createFootViewHolder(viewGroup);
        } else {
            return onCreateDataViewHolder(viewGroup, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Checks the type again instead of the holder's class. That works because getItemViewType
        // gives the same answer here as at creation.
        if (getItemViewType(i) == -101) {
            bindFootViewHolder(viewHolder);
        } else {
            onBindDataViewHolder(viewHolder, i);
        }
    }

    /**
     * True only when no load is running and more data is allowed.
     */
    public boolean hasMore() {
        return !loading && !noMore;
    }


}
