/*
 * Binds a string array to a single-choice list whose rows reuse the workstage item layout, showing
 * a check icon only on the row at selectedPosition. Callers set selectedPosition directly before
 * attaching the adapter, and row taps are passed to the inherited item click listener.
 */
package cn.lanlarex.meeting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

public class MeetRoomRemindAdapter extends BaseRecyclerAdapter {

    /**
     * It is not changed by taps, so a caller that wants the check mark to move must update it and
     * rebind the rows.
     */
    public int selectedPosition = 0;

    /**
     * A null array makes getItemCount throw, so callers must always pass an array, even an empty
     * one.
     */
    public String[] items;

    public MeetRoomRemindAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating with a null parent means the row's own root layout parameters are not applied.
        View view = inflater.inflate(AppResourceIds.LayoutIds.workstage_item_layout, null);
        return new RemindHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RemindHolder dataHolder = (RemindHolder) holder;
        dataHolder.titleText.setText(items[position]);
        // Exactly one row shows the icon when the index is in range, and none when it is out of
        // range.
        if (selectedPosition == position) {
            dataHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            dataHolder.checkIcon.setVisibility(View.GONE);
        }
        // The holder is given its position and the shared listener on every bind, so recycled rows
        // report their current index.
        dataHolder.setPosition(position);
        dataHolder.setItemClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    protected class RemindHolder extends BaseHolder {

        public TextView titleText;
        public ImageView checkIcon;

        public RemindHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(AppResourceIds.ViewIds.workstage_item_content);
            checkIcon = (ImageView) itemView.findViewById(AppResourceIds.ViewIds.order_paysel);
        }
    }
}
