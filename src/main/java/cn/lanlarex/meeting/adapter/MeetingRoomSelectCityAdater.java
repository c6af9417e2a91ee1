/*
 * Lists cities grouped under title rows, with a header of hot cities laid out in a flow layout.
 * Items whose getType() is -1 get view type -1 and are drawn as title rows; every other item is a
 * content row showing a name and a count. setTitle supplies the hot-city data and is the only
 * place the header is added, and the header is bound from that data. Content-row taps go to the
 * base class's itemClickListener, and hot-city taps go to the listener given to
 * setItemClickListener.
 */
package cn.lanlarex.meeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.flowlayout.UWFlowLayout;
import cn.lanlarex.meeting.beans.MeetingRoomCityVo;
import cn.lanlarex.meeting.beans.MeetingRoomeCityTitleVo;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.www.recyclerview.BaseHolder;

public class MeetingRoomSelectCityAdater extends LoadListFragment.BaseListAdapter<MeetingRoomCityVo>{

    /**
     * Hot-city data, read again on every header bind.
     */
    private MeetingRoomeCityTitleVo title;
    /**
     * Listener for taps on hot-city entries, kept apart from the base adapter's row listener.
     */
    private UWFlowLayout.FlowAdapter.ItemViewListener itemClickListener2;


    @Override
    public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder;
        // View type -1 comes from getItemViewType for title items.
        if(viewType==-1){
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResourceIds.LayoutIds.meeting_room_select_city_title, parent, false);
            holder = new MeetingRoomTitle(view);
            return holder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResourceIds.LayoutIds.meeting_room_select_city_context, parent, false);
        holder = new MeetingRoomContext(view);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResourceIds.LayoutIds.meeting_room_select_city_hot, parent, false);
        return new MeetingRoomHot(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions before headerCount belong to the header and go to the base class; after it,
        // the item index is position minus headerCount. Type -1 is returned as is, and any other
        // type uses the base class's view type.
        if(position >= headerCount && getItem(position - headerCount).getType()==-1)
            return getItem(position - headerCount).getType();
        return super.getItemViewType(position);
    }

    @Override
    public void bindItemViewHolder(BaseHolder viewHolder, int position) {
        // Dispatches on the holder class, which createItemViewHolder chose from the view type.
        if(viewHolder instanceof MeetingRoomTitle){
            MeetingRoomTitle title = (MeetingRoomTitle) viewHolder;
            title.titleText.setText(getItem(position).getCityName());
        }else{
            MeetingRoomContext context = (MeetingRoomContext) viewHolder;
            context.nameText.setText(getItem(position).getCityName());

            context.numText.setText(context.nameText.getContext().getString(AppResourceIds.StringIds.meeting_room_select_city_num,String.valueOf(getItem(position).getCount())));
            // Position and listener are stored again on every bind because holders are reused for
            // other rows.
            context.setPosition(position);
            context.setItemClickListener(itemClickListener);

            // hide the image when the next item is a title row
            boolean divider = (getItems().size() > position + 1) && (getItem(position + 1).getType() == -1);
            // The last item has no next item, so its image stays visible; for items [title, A, B,
            // title, C] only B hides it.
            context.image.setVisibility(divider ? View.GONE : View.VISIBLE);

        }
    }

    @Override
    protected void bindHeader(Context context, RecyclerView.ViewHolder holder) {
        bindHotCities((MeetingRoomHot) holder);
    }

    public void bindHotCities(MeetingRoomHot holder) {
        // A new HotCityAdapter is built on every header bind from title.getList(), so new data
        // shows after setTitle calls notifyDataSetChanged.
        HotCityAdapter adapter = new HotCityAdapter(holder.flowLayout.getContext(), title.getList());
        adapter.setItemClickListener(itemClickListener2);
        // These values replace the gravity and spacing set in MeetingRoomHot's constructor.
        holder.flowLayout.setGravity(3);
        holder.flowLayout.setItemExtra(10);
        holder.flowLayout.setLineExtra(10);
        holder.flowLayout.setAdapter(adapter);
    }

    protected static class MeetingRoomTitle extends BaseHolder {
        public TextView titleText;
        MeetingRoomTitle(View view){
            super(view);
            titleText = (TextView) view.findViewById(AppResourceIds.ViewIds.text_meeting_room_select_city_title);
        }
    }
    protected static class MeetingRoomContext extends BaseHolder {
        public TextView nameText;
        public TextView numText;
        public ImageView image;
        MeetingRoomContext(View view){
            super(view);
            nameText = (TextView) view.findViewById(AppResourceIds.ViewIds.meeting_room_select_city_context_name);
            numText = (TextView) view.findViewById(AppResourceIds.ViewIds.meeting_room_select_city_context_num);
            image = (ImageView) view.findViewById(AppResourceIds.ViewIds.meeting_room_select_city_image);
        }
    }

    protected static class MeetingRoomHot extends BaseHolder{
        public TextView titleText;
        public UWFlowLayout flowLayout;
        MeetingRoomHot(View view){
            super(view);
            titleText = (TextView) view.findViewById(AppResourceIds.ViewIds.text_meeting_room_select_city_title);
            flowLayout = (UWFlowLayout) view.findViewById(AppResourceIds.ViewIds.uw_flow_layout);
            flowLayout.setGravity(4);
            flowLayout.setItemExtra(10);
            flowLayout.setLineExtra(10);
        }
    }
    /**
     * The headerCount check keeps repeated calls from adding a second header; notifyDataSetChanged
     * then rebinds the header with the new data.
     */
    public void setTitle(MeetingRoomeCityTitleVo title) {
        this.title = title;
        if(headerCount == 0)
            addHeader();
        notifyDataSetChanged();
    }
    public MeetingRoomeCityTitleVo getTitle(){
        return title;
    }

    public void setItemClickListener(UWFlowLayout.FlowAdapter.ItemViewListener itemClickListener2) {
        this.itemClickListener2 = itemClickListener2;
    }


}
