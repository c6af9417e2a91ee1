/*
 * Lists MeetingRoomDetailVo items for a LoadListFragment, and hands the drawing of each row and of
 * the header to fragments. Each holder looks up its fragment by id in the hosting activity's
 * fragment manager. Binding then passes the matching detail object to that fragment. The header is
 * fed from the first list item.
 */
package cn.lanlarex.meeting.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.meeting.beans.MeetingRoomDetailVo;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.www.recyclerview.BaseHolder;

public class MeetingRoomDetailAdapter extends LoadListFragment.BaseListAdapter<MeetingRoomDetailVo> {

    @Override
    public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResourceIds.LayoutIds.item_meeting_room_detail_content,
                parent, false);
        // Inflating the item layout is what places the item fragment in the activity, so that the
        // holder's constructor can find it.
        return new MeetingRoomDetailContext(view);
    }

    @Override
    public void bindItemViewHolder(final BaseHolder holder, int position) {
        MeetingRoomDetailContext context = (MeetingRoomDetailContext) holder;
        final MeetingRoomDetailVo detailVo = getItem(position);
        context.itemFragment.setRoomDetail(detailVo);
    }

    protected class MeetingRoomDetailContext extends BaseHolder {

        protected MeetingRoomDetailItemFragment itemFragment;

        public MeetingRoomDetailContext(View itemView) {
            super(itemView);
            // Casts the view's context to BaseActivity, so this adapter only works when it is
            // hosted by one; any other context throws ClassCastException here.
            itemFragment = (MeetingRoomDetailItemFragment) ((BaseActivity) itemView.getContext()).
                    getSupportFragmentManager().findFragmentById(AppResourceIds.ViewIds.fragment_item_meeting_room_detail_content);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResourceIds.LayoutIds.item_meeting_room_detail_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    protected void bindHeader(Context context, RecyclerView.ViewHolder holder) {
        HeaderHolder headerHolder = (HeaderHolder) holder;
        // With no data there is no item 0 to show, so the header keeps whatever it showed before.
        if (getDataCount() == 0) {
            return;
        }
        // The header reuses item 0 rather than a separate model, and skips binding when that slot
        // holds null.
        MeetingRoomDetailVo detailVo = getItem(0);
        if (detailVo == null) {
            return;
        } else {
            headerHolder.headerFragment.setRoomDetail(getItem(0));
        }
    }

    class HeaderHolder extends BaseHolder {

        MeetingRoomDetailHeaderFragment headerFragment;

        public HeaderHolder(View itemView) {
            super(itemView);
            headerFragment = (MeetingRoomDetailHeaderFragment) ((BaseActivity) itemView.getContext()).
                    getSupportFragmentManager().findFragmentById(AppResourceIds.ViewIds.meeting_room_detail_header_fragment);
        }
    }
}
