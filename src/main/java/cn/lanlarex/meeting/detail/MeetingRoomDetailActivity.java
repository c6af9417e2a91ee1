/*
 * Shows one meeting room's details for a date and lets the user reserve a slot in it. onCreate
 * takes the room and date from the Intent, then onReady finds the detail fragment, requests the
 * room detail from the server and wires the reserve button. Through ReserveListener, the fragment
 * reports three things: whether the picked slot is valid, which toggles the button; the current
 * MeetingRoomReserveVo, which is stored and its date passed to any DateListener; and a chosen
 * similar room, which opens a new instance of this screen. Pressing reserve posts the stored
 * reservation and opens the order confirmation screen with the reply.
 */
package cn.lanlarex.meeting.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.meeting.MeetingOrderConfirmActivity;
import cn.lanlarex.meeting.RentApi;
import cn.lanlarex.meeting.beans.MeetingRoomDetailVo;
import cn.lanlarex.meeting.beans.MeetingRoomLikeVo;
import cn.lanlarex.meeting.beans.MeetingRoomReserveVo;
import cn.lanlarex.meeting.beans.MeetingRoomVo;
import cn.lanlarex.meetinganddesk.AppResourceIds;

import java.util.HashMap;
import java.util.Map;

public class MeetingRoomDetailActivity extends BaseActivity implements ReserveListener {

    private MeetingRoomDetailFragment detailFragment;
    private MeetingRoomVo meetingRoom;
    private String date;
    private View reserveButton;
    private MeetingRoomDetailVo detailVo;
    private MeetingRoomReserveVo reserveVo;
    private DateListener dateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.LayoutIds.activity_meeting_room_detail);
        // The extra keys "MeetingRoomVo" and "date" must match what onStepChanged and other
        // callers put into the Intent.
        meetingRoom = getIntent().getParcelableExtra("MeetingRoomVo");
        date = getIntent().getStringExtra("date");
        setTitleText(meetingRoom.getName());
        onReady();
    }

    @Override
    public void onReady() {
        detailFragment = (MeetingRoomDetailFragment) getSupportFragmentManager().findFragmentById(AppResourceIds.ViewIds.fragment_meeting_room_detail);
        loadRoomDetail();

        reserveButton = findViewById(AppResourceIds.ViewIds.btn_meeting_room_reserve_next);
        reserveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reserveRoom();
            }
        });

    }

    /**
     * Reads the reserveVo last delivered by onReserveVoChanged, so the fragment must have reported
     * a selection before the button is pressed.
     */
    private void reserveRoom() {
        HashMap<String, String> params = (HashMap<String, String>) CommonParams.getCommonParams();
        params.put("id", String.valueOf(reserveVo.getId()));
        params.put("start", String.valueOf(reserveVo.getStartTime()));
        params.put("end", String.valueOf(reserveVo.getEndTime()));
        params.put("date", reserveVo.getReserveDate());
        request(RentApi.getInstance().reserveMeetingRoom(params), MeetingRoomReserveVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                openConfirm((MeetingRoomReserveVo) response);
            }

            public void openConfirm(MeetingRoomReserveVo meetingRoomReserveVo) {
                Intent it = new Intent(MeetingRoomDetailActivity.this, MeetingOrderConfirmActivity.class);
                it.putExtra("MeetingRoomVo", meetingRoomReserveVo);
                // The same request code 256 is used when opening a similar room in onStepChanged.
                MeetingRoomDetailActivity.this.startActivityForResult(it, 256);
            }
        });
    }

    private void loadRoomDetail() {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("id", String.valueOf(meetingRoom.getId()));
        params.put("date", date);
        request(RentApi.getInstance().getMeetingRoom(params), MeetingRoomDetailVo.class, false, new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                bindDetail((MeetingRoomDetailVo) response);
            }

            public void bindDetail(MeetingRoomDetailVo meetingRoomDetailVo) {
                // Stamps the requested date onto the reply before keeping it, so the fragment and
                // later steps know which day the detail describes.
                meetingRoomDetailVo.setReserveDate(date);
                // Kept so that onStepChanged can look up similar rooms by index in its like list.
                detailVo = meetingRoomDetailVo;
                detailFragment.showDetail(meetingRoomDetailVo);
            }
        });
    }

    @Override
    public void onTimePickerChanged(boolean valid) {
        reserveButton.setEnabled(valid);
    }

    @Override
    public void onReserveVoChanged(MeetingRoomReserveVo reserveVo) {
        this.reserveVo = reserveVo;
        // The listener is optional; when none is set through setDateListener, only the stored
        // reserveVo changes.
        if (dateListener != null) {
            dateListener.onDateChanged(reserveVo.getReserveDate());
        }
    }

    @Override
    public void onStepChanged(int step) {
        // step is used as an index into detailVo's like list, so it must lie within that list's
        // bounds.
        Intent it = new Intent(this, MeetingRoomDetailActivity.class);
        MeetingRoomVo meetingRoomVo = new MeetingRoomVo();
        meetingRoomVo.setId(((MeetingRoomLikeVo) detailVo.getLikeList().get(step)).getId());
        meetingRoomVo.setName(((MeetingRoomLikeVo) detailVo.getLikeList().get(step)).getName());
        it.putExtra("MeetingRoomVo", meetingRoomVo);
        // Carries the user's chosen date over to the similar room, falling back to this screen's
        // own date when none is chosen. For example, if reserveVo's date is empty and date is the
        // launch date, the new screen opens on the launch date.
        if(TextUtils.isEmpty(reserveVo.getReserveDate())){
            it.putExtra("date", date);
        }else {
            it.putExtra("date", reserveVo.getReserveDate());
        }
        startActivityForResult(it, 256);
    }

    /**
     * Lets another component follow the reservation date whenever onReserveVoChanged reports a new
     * reservation.
     */
    public interface DateListener {
        void onDateChanged(String date);
    }

    public void setDateListener(DateListener dateListener) {
        this.dateListener = dateListener;
    }
}
