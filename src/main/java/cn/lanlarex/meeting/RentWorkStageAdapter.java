/*
 * Adapts a flat list of WorkStageVo to a RecyclerView made of section title rows and selectable
 * rows. getItemViewType decides each row's kind from getGeoCode: 0 gives a title (view type 1),
 * any other value gives an item (view type 2), and onCreateViewHolder and onBindViewHolder switch
 * on the same two numbers. The selected item shows an icon, based on selectedPosition, which
 * callers set.
 */
package cn.lanlarex.meeting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.meetinganddesk.beans.WorkStageVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;

public class RentWorkStageAdapter extends BaseRecyclerAdapter{

    /**
     * An index into stages that counts title rows too; the starting value 1 marks the second
     * entry.
     */
    public int selectedPosition = 1;

    public ArrayList<WorkStageVo> stages = new ArrayList<>();

    /**
     * Keeps the caller's list itself and does not notify, so the caller must refresh the view.
     */
    public void setStages(ArrayList<WorkStageVo> stages) {
        this.stages = stages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        View view = null;
        // Only view types 1 and 2, as returned by getItemViewType, produce a holder.
        switch (viewType) {
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(AppResourceIds.LayoutIds.workstage_item_layout, null);
                holder = new WorkStageHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(AppResourceIds.LayoutIds.workstage_item_title_layout, null);
                holder = new WorkStageTitleHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkStageVo bean = stages.get(position);
        switch (getItemViewType(position)) {
            case 2:
                WorkStageHolder workStageHolder = (WorkStageHolder) holder;
                workStageHolder.contentText.setText(bean.getCityName());
                // Visibility is set in both branches because holders are recycled, and a reused
                // row would otherwise keep a stale icon.
                if(selectedPosition == position){
                    workStageHolder.selectedIcon.setVisibility(View.VISIBLE);
                }else{
                    workStageHolder.selectedIcon.setVisibility(View.GONE);
                }
                // Only item rows get a position and the click listener, so taps on title rows are
                // not reported.
                workStageHolder.setPosition(position);
                workStageHolder.setItemClickListener(itemClickListener);
                break;
            case 1:
                WorkStageTitleHolder workStageTitleHolder = (WorkStageTitleHolder) holder;
                workStageTitleHolder.titleText.setText(bean.getCityName());
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A geoCode of 0 marks a title row.
        if(stages.get(position).getGeoCode() == 0){
            return 1;
        }else{
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return stages.size();
    }

    /**
     * Does not notify; callers must refresh the rows for the icon to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    protected class WorkStageHolder extends BaseHolder{
        TextView contentText;
        ImageView selectedIcon;
        public WorkStageHolder(View itemView) {
            super(itemView);
            contentText = (TextView)itemView.findViewById(AppResourceIds.IdIds.workstage_item_content);
            selectedIcon = (ImageView) itemView.findViewById(AppResourceIds.IdIds.order_paysel);
        }
    }

    protected class WorkStageTitleHolder extends BaseHolder{
        TextView titleText;
        public WorkStageTitleHolder(View itemView) {
            super(itemView);
            titleText = (TextView)itemView.findViewById(AppResourceIds.IdIds.workstage_item_title);
        }
    }
}
