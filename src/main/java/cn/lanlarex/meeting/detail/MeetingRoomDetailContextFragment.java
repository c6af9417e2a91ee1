/*
 * Displays one meeting room's static details from the fragment arguments: capacity, opening hours,
 * a collapsible description, device icons and a horizontal list of liked rooms. initData looks up
 * every view and then calls bindRoomDetail, which returns early if the arguments hold no detail.
 * Tapping a liked room passes its position to the host activity, which is cast to ReserveListener.
 * formatHalfHour turns half-hour slot indices into clock text for the opening hours.
 */
package cn.lanlarex.meeting.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.meeting.MeetingRoomTimeHelper;
import cn.lanlarex.meeting.beans.MeetingRoomDetailVo;
import cn.lanlarex.meeting.beans.MeetingRoomLikeVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

public class MeetingRoomDetailContextFragment extends BaseFragment {
    /**
     * The description collapses beyond this many lines.
     */
    private int descMaxLines = 3;

    protected TextView peopleText;
    protected TextView openTimeText;
    protected TextView descText;
    protected RelativeLayout descLayout;
    protected ImageView projectorIcon;
    protected ImageView stereoIcon;
    protected ImageView phoneIcon;
    protected ImageView televisionIcon;
    private View devicesLayout;
    private View devicesDivider;
    private RecyclerView likeRecycler;
    private MeetingRoomDetailVo roomDetail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.fragment_meeting_room_detail_context);
    }

    @Override
    public void initData() {
        // getView() must already exist, so this depends on onCreateView having returned the
        // layout.
        peopleText = (TextView) getView().findViewById(R.id.tv_meeting_room_detail_context_people);
        openTimeText = (TextView) getView().findViewById(R.id.tv_meeting_room_detail_context_open);
        descText = (TextView) getView().findViewById(R.id.meeting_room_detail_context_desc);
        descLayout = (RelativeLayout) getView().findViewById(R.id.layout_meeting_room_detail_context_desc);
        projectorIcon = (ImageView) getView().findViewById(R.id.image_meet_room_projector);
        stereoIcon = (ImageView) getView().findViewById(R.id.image_meet_room_stereo);
        phoneIcon = (ImageView) getView().findViewById(R.id.image_meet_room_phone);
        televisionIcon = (ImageView) getView().findViewById(R.id.image_meet_room_television);
        devicesLayout = getView().findViewById(R.id.image_meet_room_devices);
        devicesDivider = getView().findViewById(R.id.image_meet_room_devices_divider);
        likeRecycler = (RecyclerView) getView().findViewById(R.id.meeting_room_detail_context_recycler);
        roomDetail = getArguments().getParcelable("MeetingRoomDetailVo");
        bindRoomDetail();
    }

    private void bindRoomDetail() {
        if(roomDetail == null){
            return;
        }
        peopleText.setText(getString(R.string.meeting_room_detail_context_people, roomDetail.getPeopleCount()));
        // Start and end times are half-hour slot indices, formatted by formatHalfHour.
        openTimeText.setText(getString(R.string.meeting_room_detail_context_open, formatHalfHour(roomDetail.getStartTime()), formatHalfHour(roomDetail.getEndTime())));
        descLayout.setVisibility(TextUtils.isEmpty(roomDetail.getDetail()) ? View.GONE : View.VISIBLE);
        MeetingRoomTimeHelper.setCollapsibleText(descText, roomDetail.getDetail(), descMaxLines, DisplayUtils.getScreenWidth() - DensityUtils.dpToPx(getContext(), 40), false);
        // Only a flag value of exactly 1 shows the matching icon.
        phoneIcon.setVisibility(roomDetail.getPhone() == 1 ? View.VISIBLE:View.GONE);
        projectorIcon.setVisibility(roomDetail.getProjector() == 1 ? View.VISIBLE:View.GONE);
        stereoIcon.setVisibility(roomDetail.getStereo() == 1 ? View.VISIBLE:View.GONE);
        televisionIcon.setVisibility(roomDetail.getTelevision() == 1 ? View.VISIBLE:View.GONE);
        // Lowest bit of the OR of the four flags. With 0/1 flags it is 1 when at least one icon is
        // shown, for example 0|1|0|0 = 1 shows the block and all zeros hide it.
        int devicesLayoutVisibility = (roomDetail.getPhone() | roomDetail.getProjector() |
        roomDetail.getStereo() | roomDetail.getTelevision()) & 1 ;
        devicesLayout.setVisibility(devicesLayoutVisibility == 1 ? View.VISIBLE:View.GONE);
        devicesDivider.setVisibility(devicesLayoutVisibility == 1 ? View.VISIBLE:View.GONE);

        // A new adapter and layout manager are created on each bind, holding the room's like list
        // as given.
        LikeAdapter likeAdapter = new LikeAdapter();
        likeAdapter.setItems(roomDetail.getLikeList());
        ABaseLinearLayoutManager manager = new ABaseLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        likeRecycler.setLayoutManager(manager);
        likeRecycler.setAdapter(likeAdapter);
        ((BaseRecyclerAdapter)likeRecycler.getAdapter()).setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            // If the host activity does not implement ReserveListener, the cast throws
            // ClassCastException on tap.
            @Override
            public void onItemClick(int position) {
                ((ReserveListener) getActivity()).onStepChanged(position);
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
    }
    /**
     * Views of one liked-room card: image, name and price.
     */
    class LikeHolder extends BaseHolder{
        TextView priceText;
        TextView nameText;
        UWImageView imageView;

        public LikeHolder(View itemView) {
            super(itemView);
            priceText = (TextView) itemView.findViewById(R.id.tv_meeting_room_detail_like_price);
            nameText = (TextView) itemView.findViewById(R.id.tv_meeting_room_detail_like_name);
            imageView = (UWImageView) itemView.findViewById(R.id.image_meeting_room_detail_like);
        }
    }

    class LikeAdapter extends LoadListFragment.BaseListAdapter<MeetingRoomLikeVo>{

        @Override
        public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meeting_room_like_item,parent, false);
            return new LikeHolder(view);
        }

        @Override
        public void bindItemViewHolder(BaseHolder holder, int position) {
            LikeHolder likeHolder = (LikeHolder) holder;
            String img = ((MeetingRoomLikeVo) getItem(position)).getImg();
            // The image is requested at 174x105dp and drawn with all four corners rounded by 5dp.
            String ImgUrl = FrescoImageHelper.buildWebpUrl(img, DensityUtils.dpToPx(MeetingRoomDetailContextFragment.this.getContext(), 174), DensityUtils.dpToPx(MeetingRoomDetailContextFragment.this.getContext(), 105));
            FrescoImageHelper.displayCornerRounded(MeetingRoomDetailContextFragment.this.getContext(), likeHolder.imageView, ImgUrl,
                    R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg,
                    DensityUtils.dpToPx(MeetingRoomDetailContextFragment.this.getContext(), 5),DensityUtils.dpToPx(MeetingRoomDetailContextFragment.this.getContext(), 5),
                    DensityUtils.dpToPx(MeetingRoomDetailContextFragment.this.getContext(), 5),DensityUtils.dpToPx(MeetingRoomDetailContextFragment.this.getContext(), 5));
            likeHolder.nameText.setText(((MeetingRoomLikeVo) getItem(position)).getName());
            // The price text comes from CurrencyUtils.formatCurrency.
            likeHolder.priceText.setText(CurrencyUtils.formatCurrency(((MeetingRoomLikeVo) getItem(position)).getPrice()));
        }
    }
    // Converts a half-hour slot index into an "H:00" / "H:30" string
    public static String formatHalfHour(int time){
        // Shifting right by one halves the index, and an odd index adds ":30". For example, 19
        // gives "9:30" and 18 gives "9:00". The hour is not zero-padded, so 1 gives "0:30".
        StringBuilder formatStr = new StringBuilder();
        int hour = time >> 1;
        String minutes = time % 2 > 0 ? ":30" : ":00";
        return formatStr.append(String.valueOf(hour)).append(minutes).toString();
    }
}
