/*
 * RecyclerView adapter for a flat list that mixes city title rows and stage rows, with a check
 * icon on one selected stage row. getItemViewType chooses the row kind from each entry's id, and
 * onCreateViewHolder and onBindViewHolder switch on that same kind. A holder type is created and
 * bound only for view types 1 and 2. Only stage rows receive a position and the click listener
 * inherited from BaseRecyclerAdapter. Setting the items or the selection does not redraw anything,
 * so the owner must call notifyDataSetChanged afterwards.
 */
package cn.lanlarex.meeting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.meetinganddesk.beans.WorkStageItemVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;

public class WorkStageAdapter extends BaseRecyclerAdapter {

    public ArrayList<WorkStageItemVo> items = new ArrayList<WorkStageItemVo>();
    /**
     * Starts at 0. When row 0 is a city title, as in the list SelectWorkStageActivity builds, no
     * row shows the icon until setSelectedPosition picks a stage row.
     */
    public int selectedPosition = 0;

    public void setItems(ArrayList<WorkStageItemVo> items) {
        // Keeps the caller's list instead of copying it, so later changes to that list show up on
        // the next redraw.
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only ever returns 1 or 2, so the null holder is never returned for a
        // type it produced.
        switch (viewType) {
            case 1:
                final View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.workstage_item_title_layout, null);
                holder = new TitleHolder(titleView);
                break;
            case 2:
                final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.workstage_item_layout, null);
                holder = new ItemHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkStageItemVo itemVo = items.get(position);
        switch (getItemViewType(position)) {
            case 1:
                TitleHolder titleHolder = (TitleHolder) holder;
                titleHolder.titleView.setText(itemVo.getCity());
                break;
            case 2:
                ItemHolder itemHolder = (ItemHolder) holder;
                itemHolder.contentView.setText(itemVo.getStageName());
                // The icon visibility is set on every bind, so a recycled stage row never keeps
                // the check mark from a row it showed earlier.
                if (selectedPosition == position) {
                    itemHolder.selectIcon.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.selectIcon.setVisibility(View.GONE);
                }
                // Title rows get no position or listener, so only stage rows report clicks.
                itemHolder.setPosition(position);
                itemHolder.setItemClickListener(itemClickListener);
                break;
        }
    }

    // entries without an id are city titles (1), the others are stages (2)
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getId() == 0 ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TitleHolder extends BaseHolder {
        public TextView titleView;

        public TitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.workstage_item_title);
        }
    }

    class ItemHolder extends BaseHolder {
        public TextView contentView;
        public ImageView selectIcon;
        public RelativeLayout rootLayout;

        public ItemHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.workstage_item_content);
            selectIcon = (ImageView) itemView.findViewById(R.id.order_paysel);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.uw_root_layout);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        // Does not redraw. Callers call notifyDataSetChanged afterwards, as
        // SelectWorkStageActivity does once its list is loaded.
        this.selectedPosition = selectedPosition;
    }
}
