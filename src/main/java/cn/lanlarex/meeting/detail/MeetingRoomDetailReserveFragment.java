/*
 * Lets the user pick a date and a time span for a meeting room and keeps the reservation draft in
 * a MeetingRoomReserveVo. The room detail comes from the fragment arguments; bindReserve copies it
 * into a fresh draft, reports the draft to the host activity, fills the time picker with slots
 * from MeetingRoomTimeHelper and clears any selection. Picker changes and the start and end time
 * dialogs write start and end back into the draft as slot numbers, and the shown duration is half
 * their difference. A new date from MeetingRoomFilterActivity, or a result with code 256, reloads
 * the detail from the server and rebuilds the draft through bindReserve.
 */
package cn.lanlarex.meeting.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.meeting.MeetingRoomFilterActivity;
import cn.lanlarex.meeting.MeetingRoomTimeHelper;
import cn.lanlarex.meeting.RentApi;
import cn.lanlarex.meeting.beans.MeetingRoomDetailVo;
import cn.lanlarex.meeting.beans.MeetingRoomReserveVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.ui.utils.UWTimePicker;
import cn.lanlarex.www.ui.utils.model.UWTimePickerVo;
import cn.lanlarex.www.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class MeetingRoomDetailReserveFragment extends BaseFragment implements
        View.OnClickListener {
    UWTimePicker timePicker;
    TextView usedText;
    TextView reserveDateText;
    TextView reserveDateButton;
    TextView startTimeText;
    LinearLayout startTimeLayout;
    TextView durationText;
    TextView endTimeText;
    LinearLayout endTimeLayout;
    private MeetingRoomDetailVo roomDetail;
    /**
     * Draft being edited; bindReserve replaces it with a new object and hands each new one to the
     * host through onReserveVoChanged.
     */
    private MeetingRoomReserveVo reserveVo;
    /**
     * Host context cast to ReserveListener at the end of initData; a host that doesn't implement
     * the interface makes the cast throw ClassCastException.
     */
    private ReserveListener reserveListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return createView(inflater, container,
                R.layout.fragment_meeting_room_detail_reserve);
    }

    @Override
    public void initData() {
        reserveDateText = (TextView) getView().findViewById(
                R.id.tv_meeting_room_detail_reserve_date);
        reserveDateButton = (TextView) getView().findViewById(
                R.id.bt_meeting_room_detail_reserve_date);
        timePicker = (UWTimePicker) getView().findViewById(R.id.uwTimePicker);
        usedText = (TextView) getView().findViewById(R.id.text_item_meeting_room_used);
        startTimeText = (TextView) getView().findViewById(R.id.tv_meeting_order_start_time);
        startTimeLayout = (LinearLayout) getView().findViewById(R.id.ll_meeting_order_start_time);
        durationText = (TextView) getView().findViewById(R.id.tv_meeting_order_during_time);
        endTimeText = (TextView) getView().findViewById(R.id.tv_meeting_order_end_time);
        endTimeLayout = (LinearLayout) getView().findViewById(R.id.ll_meeting_order_end_time);


        int[] viewIds = {R.id.bt_meeting_room_detail_reserve_date,
                R.id.ll_meeting_order_start_time,
                R.id.ll_meeting_order_end_time
        };
        // The date button and both time rows share onClick, which branches on the view id.
        for (int viewId : viewIds) {
            getView().findViewById(viewId).setOnClickListener(this);
        }
        // Placed in the arguments by MeetingRoomDetailItemFragment; it is read before bindReserve
        // because bindReserve copies from it.
        roomDetail = getArguments().getParcelable("MeetingRoomDetailVo");
        bindReserve();
        // Each picker change recomputes start and end from the picker index, then tells the host
        // whether any slot is selected.
        timePicker.setOnUWTimePickerListener(new UWTimePicker.OnSelectionChangeListener() {
            @Override
            public void onTimeSelected(ArrayList<UWTimePickerVo> mSelections, boolean hasSelected) {
                syncTimeFromPicker();
                reserveListener.onTimePickerChanged(hasSelected);
            }
        });
        reserveListener = (ReserveListener)getContext();
    }

    private void bindReserve() {
        // A fresh draft on each bind, carrying the room's opening hours, booked slots with their
        // themes, companies and users, the date and the price.
        reserveVo = new MeetingRoomReserveVo();
        reserveVo.setId(roomDetail.getId());
        reserveVo.setOpenEndTime(roomDetail.getEndTime());
        reserveVo.setOpenStartTime(roomDetail.getStartTime());
        reserveVo.setUsedArrays(roomDetail.getUsedArrays());
        reserveVo.setThemeArrays(roomDetail.getThemeArrays());
        reserveVo.setCompanyNameArrays(roomDetail.getCompanyNameArrays());
        reserveVo.setUserNameArrays(roomDetail.getUserNameArrays());
        reserveVo.setReserveDate(roomDetail.getReserveDate());
        reserveVo.setPrice(roomDetail.getPrice());

        ((ReserveListener)getActivity()).onReserveVoChanged(reserveVo);

        // Slots come from the draft's opening hours and booked arrays via
        // MeetingRoomTimeHelper.buildTimeSlots.
        ArrayList<UWTimePickerVo> uwTimePickers = MeetingRoomTimeHelper
                .buildTimeSlots(reserveVo);
        timePicker.setUwTimePickerVos(uwTimePickers);
        // Index -1 clears the selection, and a step of 2 makes a selection span two slots, since
        // end is start plus step.
        timePicker.scrollToIndex(-1);
        timePicker.setIndex(-1);
        timePicker.setIndexStep(2);
        // With a selection, e.g. opening start 16, index 4 and step 2, the draft gets start 20 and
        // end 22; without one, the host hears there is no selection and both times become -1.
        if (timePicker.getIndex() != -1) {

                reserveVo.setStartTime(reserveVo.getOpenStartTime()
                        + timePicker.getIndex());

            reserveVo.setEndTime(reserveVo.getStartTime()
                    + timePicker.getIndexStep());
        }else{

            ((ReserveListener)getActivity()).onTimePickerChanged(false);

            reserveVo.setStartTime(-1);
            reserveVo.setEndTime(-1);
        }
        // The label compares today's yyyy-MM-dd text with the reserve date: equal gives the today
        // string; otherwise the reserve date is moved back one day, and if its day of month then
        // equals today's (e.g. reserving the 15th on the 14th) the tomorrow string is used;
        // anything else shows the raw date.
        Calendar today = Calendar.getInstance();
        String dateOfToday = DateUtils.formatDate(today.getTimeInMillis(), "yyyy-MM-dd");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTimeInMillis(DateUtils.parseDate(roomDetail.getReserveDate(),"yyyy-MM-dd"));
        tomorrow.add(Calendar.DAY_OF_MONTH, -1);


        String shortDateOfToday = DateUtils.formatDate(today.getTimeInMillis(), "MM-dd");
        if (TextUtils.equals(dateOfToday, roomDetail.getReserveDate())) {
            reserveDateText.setText(getString(
                    R.string.meeting_room_detail_resver_date_today,
                    shortDateOfToday));
        } else if (today.get(Calendar.DAY_OF_MONTH) == tomorrow.get(Calendar.DAY_OF_MONTH)) {
            reserveDateText
                    .setText(getString(R.string.meeting_room_detail_resver_date_tomorrow,
                            roomDetail.getReserveDate()));
        } else {
            reserveDateText.setText(roomDetail.getReserveDate());
        }

        // Runs after the draft's times are set, so the rows show the new start, end and duration.
        refreshTimeText();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Request code 1 matches the date branch in onActivityResult; the filter screen receives
        // filter 1 and the current date.
        if (viewId == R.id.bt_meeting_room_detail_reserve_date) {
            Intent intent = new Intent(getContext(),
                    MeetingRoomFilterActivity.class);
            intent.putExtra("filter", 1);
            intent.putExtra("date", reserveVo.getReserveDate());
            startActivityForResult(intent, 1);
        } else if (viewId == R.id.ll_meeting_order_start_time) {

            // A change from the start dialog is read back from the picker index, the same as a tap
            // on the picker.
            MeetingRoomTimeHelper.showStartTimePicker(timePicker, getContext(), reserveVo,
                    new MeetingRoomTimeHelper.OnTimeChangeListener() {

                        @Override
                        public void onTimeChanged() {
                            syncTimeFromPicker();

                        }
                    });
        } else if (viewId == R.id.ll_meeting_order_end_time) {

            // A change from the end dialog only redraws the text and booked users from the draft
            // as the helper leaves it; start and end are not recomputed from the picker here.
            MeetingRoomTimeHelper.showEndTimePicker(timePicker, getContext(), reserveVo, new MeetingRoomTimeHelper.OnTimeChangeListener() {
                @Override
                public void onTimeChanged() {
                    refreshTimeText();
                    MeetingRoomTimeHelper.showReservationUsers(reserveVo, timePicker, usedText);
                }
            });


        }
    }

    protected void syncTimeFromPicker() {
        // Slot numbers are offsets from the opening start; e.g. opening start 16, index 3 and step
        // 2 give start 19 and end 21.
        reserveVo.setStartTime(timePicker.getIndex() + reserveVo.getOpenStartTime());
        reserveVo.setEndTime(reserveVo.getStartTime()
                + timePicker.getIndexStep());

        refreshTimeText();
        MeetingRoomTimeHelper.showReservationUsers(reserveVo, timePicker, usedText);

    }

    protected void refreshTimeText() {
        startTimeText.setText(MeetingRoomTimeHelper.formatTime(reserveVo.getStartTime()));
        endTimeText.setText(MeetingRoomTimeHelper.formatTime(reserveVo.getEndTime()));
        // Duration is half the slot difference as a float; e.g. start 19 and end 21 give 1.0, and
        // a cleared draft with both at -1 gives 0.0.
        durationText.setText(getString(R.string.meeting_order_during_time, ((reserveVo.getEndTime() - reserveVo.getStartTime()) / 2f)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned date is written to both the detail and the draft before reloading, because
        // the reload request sends the detail's date and copies it onto the response.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                roomDetail.setReserveDate(data.getStringExtra("date"));
                reserveVo.setReserveDate(data.getStringExtra("date"));
            }
            reloadRoomDetail();
        }else if(requestCode == 256 && resultCode == Activity.RESULT_OK){
            reloadRoomDetail();
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    /**
     * Requests the room by id and date, with the common parameters, through the host base
     * activity; the callback runs bindReserve, which clears the current time selection.
     */
    private void reloadRoomDetail() {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("id", String.valueOf(roomDetail.getId()));
        params.put("date", roomDetail.getReserveDate());
        getBaseActivity().request(
                RentApi.getInstance().getMeetingRoom(params),
                MeetingRoomDetailVo.class,
                new SimpleCallback() {
                    @Override
                    public void onResponse(Object response) {
                        updateRoomDetail((MeetingRoomDetailVo) response);
                    }

                    public void updateRoomDetail(MeetingRoomDetailVo response) {
                        // The requested date is copied onto the response so that the rebuilt draft
                        // and its label use the date the user picked.
                        response.setReserveDate(roomDetail.getReserveDate());
                        roomDetail = response;
                        bindReserve();
                    }
                });
    }
}
