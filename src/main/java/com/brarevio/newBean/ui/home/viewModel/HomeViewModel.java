/*
 * Backs the home screen: it picks a current space, loads nearby spaces, activities and meeting
 * rooms into one HomeAdapter, and turns taps into screen launches. The constructor resolves the
 * space through loadSpace, then calls refresh; with no space, locate fills the inherited city and
 * posts it on "locationHome". refresh sets the adapter's mode: without a space it loads spaces
 * near the city and hides activities, and with one it shows and loads that space's activities.
 * Meeting rooms are fetched by city or by space for the adapter's last refresh time, which the
 * date picker updates. Several taps run behind hostActivity.addRequest with a LoginResultListener.
 */
package com.brarevio.newBean.ui.home.viewModel;

import android.content.Intent;
import android.view.View;

import cn.lanlarex.businessbase.LiveDataBus;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoginResultListener;
import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.widget.wheel.DateWheelLayout;
import cn.lanlarex.meet.MeetListActivity;
import cn.lanlarex.meeting.beans.MeetingRoomVo;
import cn.lanlarex.meeting.detail.MeetingRoomDetailActivity;
import cn.lanlarex.www.utils.DateUtils;

import com.brarevio.desk.DeskListActivity;
import com.brarevio.newBean.R;
import com.brarevio.newBean.ui.home.HomeAdapter;
import com.brarevio.newBean.ui.home.HomeSelectSpaceActivity;
import com.brarevio.newBean.ui.home.SpaceApiManager;
import com.brarevio.newBean.ui.space.SpaceDetailActivity;
import com.brarevio.place.PlaceListActivity;
import com.amap.api.location.AMapLocation;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class HomeViewModel extends LocationViewModel {

    HomeAdapter adapter = null;

    public HomeViewModel(BaseActivity activity) {
        super(activity);
        // hostActivity ends up as the same activity that the parent keeps in its public activity
        // field.
        this.hostActivity=activity;
        // The adapter must exist before loadSpace and refresh run, because refresh writes into it.
        adapter = new HomeAdapter();
        adapter.setViewModel(this);
        // loadSpace runs before refresh because refresh branches on selectedSpace.
        loadSpace();
        refresh();
        datePicker = new DateWheelLayout(activity);
        datePicker.setTimeMillis(System.currentTimeMillis());
        datePicker.selectDate(System.currentTimeMillis());
        datePicker.setOnDateSelectedListener(new DateWheelLayout.OnDateSetListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                Calendar calendar = Calendar.getInstance();
                // the picker reports 1-based months
                calendar.set(year, month - 1, day);
                // Only year, month and day are set, so the calendar keeps the current time of day.
                // The resulting millis become both selectedDate, which is used when opening a
                // meeting room, and the adapter's refresh time, which is used for the room query.
                long time = calendar.getTimeInMillis();
                selectedDate = time;
                adapter.setLastRefreshTime(time);
                loadMeetingRooms();
                datePicker.dismiss();
            }
        });
    }

    /**
     * Resolves the space in this order: the one saved in SearchHistoryManager, else a SpaceVo
     * built from the user's first linked workstage, else none, which triggers locate(). With no
     * user, the saved space is not consulted.
     */
    public void loadSpace() {
        UserVo userVo = UserVo.get(hostActivity);
        if (userVo != null) {
            selectedSpace = SearchHistoryManager.getInstance().getSelectedSpace(hostActivity);

            if (selectedSpace == null && userVo.getRefStageList() != null && userVo.getRefStageList().size() > 0) {
                selectedSpace = new SpaceVo();
                // If the first entry or its workstage is null, selectedSpace stays a blank
                // SpaceVo. That object is still non-null, so locate() is skipped.
                if (userVo.getRefStageList().get(0) != null && userVo.getRefStageList().get(0).getWorkstage() != null) {
                    selectedSpace.setStageName(userVo.getRefStageList().get(0).getWorkstage().getStageName());
                    selectedSpace.setId(String.valueOf(userVo.getRefStageList().get(0).getWorkstageId()));
                }
            }
        }
        if (selectedSpace == null) locate();
    }

    public void refresh() {
        if (selectedSpace == null) {
            loadNearbySpaces();
            adapter.setShowActivities(false);
            adapter.setDisplayMode(0);
        } else {
            adapter.setShowActivities(true);
            adapter.setDisplayMode(1);
        }
        // Activities are requested only for a chosen space, since the request needs its id.
        if (selectedSpace != null) {
            loadActivities();
        }
        // Meeting rooms load whether or not a space is chosen.
        loadMeetingRooms();
    }

    private void loadActivities() {
        hostActivity.request(SpaceApiManager.getInstance().getActivityList(selectedSpace.getId()), new TypeToken<ArrayList<ActivityVo>>() {
        }.getType(), new SimpleCallback<ArrayList<ActivityVo>>() {
            @Override
            public void onResponse(ArrayList<ActivityVo> result) {
                handleList(result);
            }

            public void handleList(ArrayList<ActivityVo> result) {
                adapter.setActivities(result);
            }
        });
    }

    /**
     * Fills city, including the AOI name as the address, and posts it on "locationHome" with
     * setValue, which LiveData requires to run on the main thread. Unlike the picker's override,
     * it does not reload any list itself.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                locationClient.stopLocation();
                city.setCityName(aMapLocation.getCity());
                city.setAddress(aMapLocation.getAoiName());
                city.setProvinceName(aMapLocation.getProvince());
                city.setLatitude(aMapLocation.getLatitude());
                city.setLongitude(aMapLocation.getLongitude());
                // hasMore follows the location outcome: true on a fix and false on failure.
                adapter.setHasMore(true);
                LiveDataBus.getInstance().getLiveData("locationHome").setValue(city);
            } else {
                onLocationFailed();
            }
        } else {
            onLocationFailed();
        }


    }

    private void onLocationFailed() {
        locationClient.stopLocation();
        LiveDataBus.getInstance().getLiveData("locationHome").setValue(null);
        adapter.setHasMore(false);
    }

    public void loadNearbySpaces() {
        // A zero longitude or latitude is taken as no fix, so spaces are listed by city code
        // instead of by coordinates. A failed locate writes neither value, so the city-code
        // request runs unless an earlier fix set them.
        if (city.getLongitude() == 0 || city.getLatitude() == 0) {
            hostActivity.request(SpaceApiManager.getInstance().getStageList(city.getCityCode()), new TypeToken<ArrayList<SpaceVo>>() {
            }.getType(), new SimpleCallback<ArrayList<SpaceVo>>() {
                @Override
                public void onResponse(ArrayList<SpaceVo> result) {
                    handleList(result);
                }

                public void handleList(ArrayList<SpaceVo> result) {
                    adapter.setSpaceList(0, result);
                }
            });
        } else {
            hostActivity.request(SpaceApiManager.getInstance().getStageListByLocation(city.getLongitude(), city.getLatitude()), new TypeToken<ArrayList<SpaceVo>>() {
            }.getType(), new SimpleCallback<ArrayList<SpaceVo>>() {
                @Override
                public void onResponse(ArrayList<SpaceVo> result) {
                    handleList(result);
                }

                public void handleList(ArrayList<SpaceVo> result) {
                    adapter.setSpaceList(0, result);
                }
            });
        }
    }


    /**
     * The date sent is the adapter's last refresh time formatted as yyyy-MM-dd; the city is used
     * only when no space is chosen.
     */
    public void loadMeetingRooms() {
        if (selectedSpace == null) {
            hostActivity.request(SpaceApiManager.getInstance().getMeetingRoomsByCity(city,
                    DateUtils.format(adapter.getLastRefreshTime(), "yyyy-MM-dd")), new TypeToken<ArrayList<MeetingRoomVo>>() {
            }.getType(), new SimpleCallback<ArrayList<MeetingRoomVo>>() {
                @Override
                public void onResponse(ArrayList<MeetingRoomVo> result) {
                    handleList(result);
                }

                public void handleList(ArrayList<MeetingRoomVo> result) {
                    adapter.setMeetingRooms(result);
                }
            });
        } else {
            hostActivity.request(SpaceApiManager.getInstance().getMeetingRooms(selectedSpace,
                    DateUtils.format(adapter.getLastRefreshTime(), "yyyy-MM-dd")), new TypeToken<ArrayList<MeetingRoomVo>>() {
            }.getType(), new SimpleCallback<ArrayList<MeetingRoomVo>>() {
                @Override
                public void onResponse(ArrayList<MeetingRoomVo> result) {
                    handleList(result);
                }

                public void handleList(ArrayList<MeetingRoomVo> result) {
                    adapter.setMeetingRooms(result);
                }
            });
        }
    }

    public HomeAdapter getAdapter() {
        return adapter;
    }

    /**
     * Starts at construction time and changes only through the date picker; onMeetingRoomClick
     * passes it on.
     */
    private long selectedDate = System.currentTimeMillis();
    protected SpaceVo selectedSpace;


    /**
     * Only changes the adapter's mode; no data is reloaded.
     */
    public void setTab(int type) {
        adapter.setDisplayMode(type);
    }

    private DateWheelLayout datePicker;
    private BaseActivity hostActivity;

    /**
     * Picks a display pattern from string resources. When the year and month match the current
     * ones, today, tomorrow and the day after each get their own pattern; any other date gets the
     * general one. For example, with today being the 10th, a time on the 11th of the same month
     * uses the _current1 pattern.
     */
    public String formatDate(long time) {
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(time);
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        String pattern = hostActivity.getString(R.string.home_meet_book_date_pattern);
        if (targetCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && targetCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)) {
            if (targetCalendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH)) {
                pattern = hostActivity.getString(R.string.home_meet_book_date_pattern_current);
            } else if (targetCalendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH) + 1) {
                pattern = hostActivity.getString(R.string.home_meet_book_date_pattern_current1);
            } else if (targetCalendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH) + 2) {
                pattern = hostActivity.getString(R.string.home_meet_book_date_pattern_current2);
            }
        }

        // This constructor formats with the default locale.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(time);
    }


    public void onSelectSpaceClick(View view) {
        Intent intent = new Intent(hostActivity, HomeSelectSpaceActivity.class);
        intent.putExtra("CityVo", city);
        // The result goes to hostActivity's onActivityResult with request code 1.
        hostActivity.startActivityForResult(intent, 1);
    }

    public SpaceVo getSelectedSpace() {
        return selectedSpace;
    }

    public void setSelectedSpace(SpaceVo selectedSpace) {
        // Setting a space reloads nothing; refresh reads the new value on its next call.
        this.selectedSpace = selectedSpace;
    }

    public void onDeskListClick(View view) {
        Intent intent = new Intent(hostActivity, DeskListActivity.class);
        intent.putExtra("CityVo", city);
        intent.putExtra("SpaceVo", selectedSpace);
        // spaceId is added only when a space is chosen, while SpaceVo is put even when it is null.
        if (selectedSpace != null) intent.putExtra("spaceId", selectedSpace.getId());
        hostActivity.startActivity(intent);
    }

    public void onMeetListClick(View view) {
        Intent intent = new Intent(hostActivity, MeetListActivity.class);
        intent.putExtra("SpaceVo", selectedSpace);
        intent.putExtra("CityVo", city);
        hostActivity.startActivity(intent);
    }

    public void onPlaceListClick(View view) {
        Intent intent = new Intent(hostActivity, PlaceListActivity.class);
        intent.putExtra("SpaceVo", selectedSpace);
        intent.putExtra("CityVo", city);
        hostActivity.startActivity(intent);
    }


    public void onActivityClick(ActivityVo activityVo) {
        // The activity id is appended to the server page URL, and the result is handed to
        // JumpInterceptor.
        JumpInterceptor.getInstance().interceptActivity(hostActivity, ApiUrls.toServerUrl("/activity/activityInfoPage?id=") + activityVo.getId());
    }

    public void onDatePickClick(View view) {
        if (datePicker != null) datePicker.show();
    }


    public void onSpaceDetailClick(SpaceVo vo) {
        Intent intent = new Intent(hostActivity, SpaceDetailActivity.class);
        intent.putExtra("SpaceVo", vo);
        hostActivity.startActivity(intent);
    }

    public void onMeetingRoomClick(MeetingRoomVo meetingRoom) {
        // The room screen starts from loginResultListener and receives the room plus selectedDate
        // formatted as yyyy-MM-dd.
        hostActivity.addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                Intent intent = new Intent(hostActivity, MeetingRoomDetailActivity.class);
                intent.putExtra("MeetingRoomVo", meetingRoom);
                intent.putExtra("date", DateUtils.format(selectedDate, "yyyy-MM-dd"));
                hostActivity.startActivity(intent);
            }
        });
    }

    public void onRouteClick(View view) {
        hostActivity.addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                new com.sankuai.waimai.router.b.a_2(hostActivity, ApiUrls.toServerUrl(ApiUrls.feedbackCreatePath))
                        .a("url", ApiUrls.toServerUrl(ApiUrls.feedbackCreatePath))
                        .a("isShare", false)
                        .h();
            }
        });
    }


    public void onActivityListClick(View view) {
        // The activity list page and the visit index page both open through JumpInterceptor's
        // "webPage" scheme, with the server URL in the "url" extra and isShare set to false.
        hostActivity.addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                Intent intent = new Intent();
                intent.putExtra("url", ApiUrls.toServerUrl("activity/activityListPage"));
                intent.putExtra("isShare", false);
                JumpInterceptor.getInstance().interceptWithIntent(hostActivity, JumpInterceptor.getInstance().getSchemePrefix() + "webPage", intent);
            }
        });
    }


    public void onVisitIndexClick(View view) {
        hostActivity.addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                Intent intent = new Intent();
                intent.putExtra("url", ApiUrls.toServerUrl("workstageVisit/visitIndex"));
                intent.putExtra("isShare", false);
                JumpInterceptor.getInstance().interceptWithIntent(hostActivity, JumpInterceptor.getInstance().getSchemePrefix() + "webPage", intent);
            }
        });
    }
    public void onOpenRouteClick(View view) {
        hostActivity.addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                com.sankuai.waimai.router.a_2.a(hostActivity, "");
            }
        });
    }

}
