/*
 * Holds the meeting list's state: the selected date, the space, the selected city, the current
 * page and the adapter it feeds. Requests go through activity.request with a Gson TypeToken for
 * the response type, and each callback passes the parsed result to the adapter. Picking a date
 * posts it on "time" and reloads both room sections from page 1, while picking a city reloads page
 * 1 of city rooms. loadCities posts the selected city's index on "scrollTo" for the activity.
 */
package cn.lanlarex.meet;

import android.content.Intent;

import cn.lanlarex.businessbase.LiveDataBus;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoginResultListener;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.widget.wheel.DateWheelLayout;
import cn.lanlarex.meeting.beans.MeetingRoomVo;
import cn.lanlarex.meeting.detail.MeetingRoomDetailActivity;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.utils.DateUtils;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MeetListPresenter {
    private final BaseActivity activity;
    public MeetListAdapter adapter;
    private final DateWheelLayout datePicker;
    /**
     * The date is kept as millis and sent as "yyyy-MM-dd" in every room request and to the detail
     * screen.
     */
    private long selectedDate = System.currentTimeMillis();
    private SpaceVo space;
    public CityVo selectedCity;
    /**
     * The activity asks for page + 1 when the list reaches its end.
     */
    public int page = 1;

    public MeetListPresenter(BaseActivity activity) {
        this.activity = activity;
        this.adapter = new MeetListAdapter(this);
        datePicker = new DateWheelLayout(activity);
        datePicker.setTimeMillis(System.currentTimeMillis());
        datePicker.selectDate(System.currentTimeMillis());
        datePicker.setOnDateSelectedListener(new DateWheelLayout.OnDateSetListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                Calendar selectCal = Calendar.getInstance();
                // The picker's month is one-based while Calendar's is zero-based; the time of day
                // is kept from now, which the date-only request format drops.
                selectCal.set(year, month - 1, day);
                long timeInMillis = selectCal.getTimeInMillis();
                selectedDate = timeInMillis;
                LiveDataBus.getInstance().getLiveData("time").setValue(timeInMillis);
                loadMeetingRooms();
                loadPage(1,selectedCity);
                datePicker.dismiss();
            }
        });
        // Space and city are still null at this point, so only the city list is requested.
        refresh();
    }

    public void refresh(){

        loadMeetingRooms();
        loadCities();
        if (selectedCity != null)
            loadPage(1,selectedCity);
    }


    public void loadMeetingRooms() {
        // Without a space, no request is sent and the my-space section stays empty.
        if (space != null)
            activity.request(MeetService.getInstance().getRoomsBySpace(space,
                    DateUtils.format(selectedDate, "yyyy-MM-dd")), new TypeToken<ArrayList<MeetingRoomVo>>() {
            }.getType(), new SimpleCallback() {
                @Override
                public void onResponse(Object response) {
                    onRoomsLoaded((ArrayList<MeetingRoomVo>) response);
                }

                public void onRoomsLoaded(ArrayList<MeetingRoomVo> response) {
                    adapter.setMySpaceRooms(response);
                }
            });
    }

    public void loadPage(int page, CityVo city) {
        this.page = page;
        // The trailing row shows loading until the response sets its state.
        adapter.showLoading();
        activity.request(MeetService.getInstance().getRoomsByCity(page, city, DateUtils.format(selectedDate, "yyyy-MM-dd")), new TypeToken<HttpResponse2<ArrayList<MeetingRoomVo>>>() {
        }.getType(), new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                onPageLoaded((HttpResponse2<ArrayList<MeetingRoomVo>>) response);
            }

            public void onPageLoaded(HttpResponse2<ArrayList<MeetingRoomVo>> response) {
                // Page 2 of 3 resets the trailing row so that reaching the end can load page 3;
                // page 3 of 3, or a null response, sets the error state instead.
                if (response != null && page < response.getTotalPage()) {
                    adapter.resetFootState();
                } else {
                    adapter.showLoadError();
                }
                if (response != null)
                    adapter.appendSpaceRooms(page, response.getResult());
            }
        });
    }

    /**
     * Same-month dates use a special pattern for today, tomorrow or the day after, found by
     * comparing day-of-month; for example, today on the 10th and a date on the 11th uses the
     * "current1" pattern. A date in the next month, even one day ahead, uses the general pattern.
     */
    public String formatDate(long millis) {
        Calendar selectDate = Calendar.getInstance();
        selectDate.setTimeInMillis(millis);

        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        String patter = activity.getString(AppResourceIds.StringIds.home_meet_book_date_pattern);
        if (selectDate.get(Calendar.YEAR) == today.get(Calendar.YEAR) && selectDate.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
            if (selectDate.get(Calendar.DATE) == today.get(Calendar.DATE))
                patter = activity.getString(AppResourceIds.StringIds.home_meet_book_date_pattern_current);
            else if (selectDate.get(Calendar.DATE) == today.get(Calendar.DATE) + 1)
                patter = activity.getString(AppResourceIds.StringIds.home_meet_book_date_pattern_current1);
            else if (selectDate.get(Calendar.DATE) == today.get(Calendar.DATE) + 2)
                patter = activity.getString(AppResourceIds.StringIds.home_meet_book_date_pattern_current2);
        }
        return new SimpleDateFormat(patter).format(millis);
    }

    public void setSpace(SpaceVo space) {
        this.space = space;
    }

    public void loadCities() {
        activity.request(MeetService.getInstance().getCities(), new TypeToken<ArrayList<CityVo>>() {
        }.getType(), new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                onCitiesLoaded((ArrayList<CityVo>) response);

            }

            public void onCitiesLoaded(ArrayList<CityVo> citys) {
                adapter.setCities(citys);
                // If the selected city is not in the list, its code is overwritten with "110000"
                // on the same object the activity passed, and the search runs again; only an index
                // that was found is posted.
                if (selectedCity != null && citys!=null) {
                    int indexOf = citys.indexOf(selectedCity);
                    if (indexOf == -1) {
                        selectedCity.setCityCode("110000");
                        indexOf = citys.indexOf(selectedCity);
                    }
                    if (indexOf != -1) {
                        LiveDataBus.getInstance().getLiveData("scrollTo").setValue(indexOf);
                    }
                }
            }
        });
    }

    public void selectCity(CityVo city) {
        selectedCity = city;
        // Page 1 makes the adapter replace the city rooms rather than append to them.
        loadPage(1, city);
    }

    public void showDatePicker() {
        if (datePicker != null)
            datePicker.show();
    }


    public void openRoomDetail(final MeetingRoomVo room) {
        // The detail screen is built and started only inside the callback handed to addRequest, so
        // it opens only when that callback runs.
        activity.addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                Intent intent = new Intent(activity, MeetingRoomDetailActivity.class);
                intent.putExtra("MeetingRoomVo", room);
                intent.putExtra("date", DateUtils.format(selectedDate, "yyyy-MM-dd"));
               activity.startActivity(intent);
            }
        });
    }
}
