/*
 * Adapter base that puts header rows, then data rows, then footer rows into one position range. It
 * keeps a footer state code that sets the loading and exhausted flags and redraws only the footer
 * rows. bindFootView turns that code into what the footer shows. Subclasses supply getDataCount
 * and create and bind the holders.
 */
package cn.lanlarex.www.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseHeaderFootRecyclerAdapter extends BaseRecyclerAdapter {



    /**
     * Counts change only through addHeader, addFooter and removeFooter, and do not notify the
     * RecyclerView.
     */
    public int headerCount = 0;
    public int footerCount = 0;
    public boolean exhausted = false;
    public boolean loading = false;

    public View.OnClickListener loadMoreListener;
    public SwipeRefreshLayout.OnRefreshListener refreshListener;


    // Footer states: -103 loading, -102 tap to load, -105 tap to look, -104 and others show "no more"
    private int footState = -103;

    public int getFootState() {
        return footState;
    }

    /**
     * State -102 clears loading but leaves exhausted as it was. Any code not listed changes
     * neither flag but still triggers a redraw.
     */
    public void setFootState(int footState) {
        this.footState = footState;
        if (footState == -103) {
            loading = true;
            exhausted = false;
        } else if (footState == -102) {
            loading = false;
        } else if (footState == -104) {
            loading = false;
            exhausted = true;
        } else if (footState == -105) {
            loading = false;
            exhausted = true;
        }
        // Footer rows start right after headers and data. With 1 header, 10 data rows and 1
        // footer, this redraws position 11 with a count of 1.
        notifyItemRangeChanged(headerCount + getDataCount(),footerCount);
    }
    @Override
    public int getItemCount() {
        return headerCount + getDataCount() + footerCount;
    }

    public void addHeader() {
        headerCount += 1;
    }

    public void addFooter() {
        footerCount += 1;
    }

    /**
     * Clamped so the count never drops below zero.
     */
    public void removeFooter() {
        footerCount = Math.max(0, footerCount - 1);
    }

    // -100 header, -101 footer, 0 data item
    @Override
    public int getItemViewType(int position) {
        final int dataCount = getDataCount();
        // With 1 header, 3 data rows and 1 footer: position 0 gives -100, positions 1 to 3 give 0,
        // and position 4 gives -101.
        if (headerCount != 0 && position < headerCount) {
            return -100;
        }

        if (footerCount != 0 && position >= headerCount + dataCount) {
            return -101;
        }
        return 0;
    }

    public abstract int getDataCount();

    /**
     * The holder must be a FootViewHolder or the cast throws. -103 shows switcher child 0. Every
     * other state shows child 1 with button text chosen by the state.
     */
    public void bindFootView(Context context, final RecyclerView.ViewHolder holderS) {
        FootViewHolder holder = (FootViewHolder) holderS;
        if (getFootState() == -103) {

            holder.switcher.setDisplayedChild(0);

        } else if (getFootState() == -102) {
            // A null loadMoreListener leaves any listener set by an earlier bind in place.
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
        }else{
            // Clears the click listener, so a recycled footer button stops loading more.
            holder.loadMoreButton.setOnClickListener(null);
            holder.loadMoreButton.setText(context.getString(RecyclerResources.Strings.uw_click_no_more));
            holder.switcher.setDisplayedChild(1);
        }
    }

    public boolean hasFooter(){
        return  footerCount >= 1;
    }

}
