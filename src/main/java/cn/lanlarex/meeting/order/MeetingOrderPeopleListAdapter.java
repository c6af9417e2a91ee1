/*
 * RecyclerView adapter that draws each person as a row showing name and mobile. In mode 1 a row
 * shows a selection icon; in any other mode it shows the order image instead. The people and
 * selectedPeople lists and the mode are public fields that the owning activity changes directly
 * before calling a notify method; binding only reads them. Each holder receives its position and
 * the inherited itemClickListener, so row taps reach whatever listener was set on the adapter.
 */
package cn.lanlarex.meeting.order;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;

public class MeetingOrderPeopleListAdapter extends BaseRecyclerAdapter {

    public ArrayList<UserVo> people = new ArrayList<>();

    /**
     * Selection is tracked by object membership in this list, not by position.
     */
    public ArrayList<UserVo> selectedPeople = new ArrayList<>();

    /**
     * Starts at 2, which shows the order image and hides the selection icon until something sets
     * it to 1.
     */
    public int mode = 2;

    private Handler handler;
    private Context context;

    /**
     * Stores the caller's list reference, so later changes to that list appear after a notify
     * call.
     */
    public MeetingOrderPeopleListAdapter(Handler handler, Context context, ArrayList<UserVo> people) {
        super();
        this.people = people;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PeopleViewHolder viewHolder = (PeopleViewHolder) holder;
        if(mode == 1) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            viewHolder.orderImage.setVisibility(View.GONE);
        } else {
            viewHolder.orderImage.setVisibility(View.VISIBLE);
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }
        // Selection state follows UserVo equality through contains. It is set even when mode 2
        // hides the icon, so switching to mode 1 shows the current selection.
        if(selectedPeople.contains(people.get(position))) {
            viewHolder.selectedIcon.setSelected(true);
        } else {
            viewHolder.selectedIcon.setSelected(false);
        }

        // Only the last row hides its divider. For 3 people, only position 2 has none.
        if (position == people.size() - 1) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        viewHolder.phoneText.setText(people.get(position).getMobile());
        viewHolder.nameText.setText(people.get(position).getRealname());
        viewHolder.setPosition(position);
        viewHolder.setItemClickListener(itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View lay = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_order_people_list, null);
        return new PeopleViewHolder(lay);
    }

    @Override
    public int getItemCount() {
        // A null list produces zero rows instead of an exception.
        return people == null ? 0 : people.size();
    }


    class PeopleViewHolder extends BaseHolder {
        TextView nameText;
        TextView phoneText;
        ImageView selectedIcon;
        View dividerView;
        View orderImage;

        public PeopleViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.order_people_name);
            phoneText = (TextView) itemView.findViewById(R.id.order_people_dispose_phone);
            selectedIcon = (ImageView) itemView.findViewById(R.id.order_people_dispose_lay);
            dividerView = itemView.findViewById(R.id.meet_order_people_image);
            orderImage = itemView.findViewById(R.id.rent_hour_meet_order_img);
        }
    }


}
