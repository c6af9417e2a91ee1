/*
 * Shows the rentable desk stations for one city and one day, and lets the user open a station's
 * order confirmation screen. onCreate builds the title, then onReady works out the city and date
 * tabs, then the first station load runs. Clicks, tab changes, a picked date and a chosen city
 * each go through the handler as message codes; the adapter and the date dialog are also given
 * this handler. The date sent with every request comes from adapter.selectedTab together with
 * selectedDate. Loads only happen while workStage is non-null.
 */
package cn.lanlarex.desk;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.util.DateFormatter;
import cn.lanlarex.desk.beans.StationInfoVo;
import cn.lanlarex.desk.beans.StationVo;
import cn.lanlarex.meeting.SelectRentWorkStageActivity;
import cn.lanlarex.meeting.RentApi;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.meetinganddesk.beans.WorkStageVo;
import cn.lanlarex.meetinganddesk.widget.DateSelectDialog;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.DateUtils;

import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JumpInterceptor;
import com.lanlarex.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class ShortRentDeskActivity extends BaseActivity  implements SwipeRefreshLayout.OnRefreshListener {

    protected ImageView noDataImage;
    protected TextView titleView;
    protected TextView noDataText;
    protected View noNetworkReloadView;
    protected ViewSwitcher viewSwitcher;
    protected RecyclerView recyclerView;
    protected RentStationAdapter adapter;
    protected TabLayout dateTabLayout;
    protected SwipeRefreshLayout refreshLayout;
    protected String tag = "RentStationActivity";
    /**
     * The city used for every station query. loadStations and the title both depend on it. It is
     * built in onReady from intent extras or saved preferences, and message 102 replaces it when
     * the user picks a city.
     */
    public WorkStageVo workStage;

    public StationVo station;

    /**
     * The last tab the user left, recorded by message 2 and read back by message 106. Position 2
     * is never stored, so it holds 0 or 1.
     */
    public int selectedTab = 0;

    /**
     * Milliseconds of the day picked in the date dialog. getSelectedDate reads it only while tab 2
     * is selected, and selecting tab 0 or 1 resets it to 0.
     */
    public long selectedDate;
    /**
     * Created as a field of the activity, so it is bound to the main thread's looper and every
     * case below runs on the UI thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    loadStations();
                    break;
                case 1:
                    // Guards against stacking dialogs when the third tab is tapped repeatedly. The
                    // dialog starts from the current selectedDate.
                    if (dialog == null || !dialog.isShowing()) {
                        dialog = new DateSelectDialog(ShortRentDeskActivity.this, handler, selectedDate);
                        dialog.show();
                    }
                    break;
                case 2:
                    // Leaving the date-picker tab is not recorded, so a later restore goes back to
                    // today or tomorrow rather than to the picker.
                    if (message.arg1 != 2) {
                        ShortRentDeskActivity.this.selectedTab = message.arg1;
                    }
                    break;
                case 101:
                    // a date was picked: today and earlier select the first tab, tomorrow the second
                    long tabTime = (long) message.obj;
                    Calendar today = Calendar.getInstance();
                    Calendar selectedCal = Calendar.getInstance();
                    Calendar nextDay = Calendar.getInstance();
                    selectedCal.setTimeInMillis(tabTime);
                    nextDay.add(Calendar.DATE, 1);
                    if (dateTabLayout != null) {
                        // Calendar.compareTo returns -1 when the picked time is earlier. Picking
                        // yesterday therefore selects the "today" tab, picking any time tomorrow
                        // selects tab 1, and anything later falls to the else branch.
                        if (DateFormatter.isSameDay(today, selectedCal)
                                || selectedCal.compareTo(today) == -1) {
                            dateTabLayout.selectTab(dateTabLayout.getTabAt(0));
                        } else if (DateFormatter.isSameDay(nextDay, selectedCal)) {
                            dateTabLayout.selectTab(dateTabLayout.getTabAt(1));
                        } else {
                            // Only dates after tomorrow are stored. The third tab's label then
                            // shows that day, so getSelectedDate formats this value while tab 2
                            // stays selected.
                            selectedDate = tabTime;
                            if (selectedDate != 0) {
                                String day = DateFormatter.formatChineseDate(ShortRentDeskActivity.this, selectedDate);
                                dateTabLayout.getTabAt(2).setText(day);
                            }
                        }
                    }
                    // Reloads whichever branch ran above, so the list matches the newly chosen
                    // day.
                    loadStations();
                    break;
                case 102:
                    workStage = (WorkStageVo) message.obj;
                    if (workStage != null) {
                        onLoadStart();
                        loadStations();
                        titleView.setText(workStage.getCityName());
                        // Saves the chosen city's name and code so that a later launch without
                        // city extras restores it in onReady.
                        SpUtils.put(ShortRentDeskActivity.this, "MEETING_ROOM_INFO", "RENT_STATION_CITY", workStage.getCityName());
                        SpUtils.put(ShortRentDeskActivity.this, "MEETING_ROOM_INFO", "RENT_STATION_CITY_CODE", workStage.getGeoCode());
                    }
                    break;
                case 106:
                    // restore the previously selected tab
                    if (dateTabLayout != null && dateTabLayout.getSelectedTabPosition() != selectedTab) {
                        dateTabLayout.selectTab(dateTabLayout.getTabAt(selectedTab));
                    }
                    break;
                case 4:
                    // a station was chosen
                    station = ((StationVo) message.obj);
                    requestStationInfo();
                    break;
                default:
                    break;
            }
        }
    };
    protected DateSelectDialog dialog;

    /**
     * Fetches details for the clicked station on the current day, then opens the confirmation
     * screen with those details and the same date string. Request errors go through
     * handleLoadError just like list loads.
     */
    protected void requestStationInfo() {
        if (station == null)
            return;
        request(RentApi.getInstance().getStationInfo(this, getSelectedDate(), station.getId()), StationInfoVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object res) {
                openOrderConfirm((StationInfoVo) res);
            }

            public void openOrderConfirm(StationInfoVo stationInfoVO) {
                Intent intent = new Intent(ShortRentDeskActivity.this, ShortRentDeskOrderConfirmActivity.class);
                intent.putExtra("stationInfoVO", stationInfoVO);
                intent.putExtra("selectDate", getSelectedDate());
                // Navigation goes through JumpInterceptor using its scheme prefix plus a screen
                // name. The intent carries the extras for the target screen.
                JumpInterceptor.getInstance().interceptWithIntent(ShortRentDeskActivity.this, JumpInterceptor.getInstance().getSchemePrefix() + "ShortRentDeskOrderConfirm",intent);
            }

            @Override
            public boolean onErrorr(HttpError error) {
                handleLoadError(error);
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initHeader must find titleView before onReady writes the city name
        // into it, and onReady creates refreshLayout and adapter before loadStations uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rent_station_layout);
        initHeader();
        onReady();
        loadStations();
    }

    protected void initHeader() {
        titleView = (TextView) findViewById(R.id.head_title);
        titleView.setText(getString(R.string.select_rent_work_stage));
        // Tapping the title opens the city picker with request code 3. onActivityResult turns its
        // result into message 102.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShortRentDeskActivity.this, SelectRentWorkStageActivity.class);
                intent.putExtra("WorkStageVo", workStage);
                JumpInterceptor.getInstance().interceptWithIntentForResult(ShortRentDeskActivity.this, JumpInterceptor.getInstance().getSchemePrefix() + "SelectRentWorkStage", intent, 3);
            }
        });
        Drawable drawable = getResources().getDrawable(R.drawable.uw_selec_down);
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so the
        // arrow's bounds are set from its natural size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleView.setCompoundDrawables(null, null, drawable, null);
        titleView.setCompoundDrawablePadding(DensityUtils.dip2px(this, 5.0F));
    }

    @Override
    public void onReady() {
        super.onReady();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.base_theme_color);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setProgressViewEndTarget(true, 200);
        recyclerView = (RecyclerView) findViewById(R.id.meetingRoomRecyclerView);
        recyclerView.setHasFixedSize(true);
        final ABaseLinearLayoutManager linearLayoutManager = new ABaseLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dateTabLayout = (TabLayout) findViewById(R.id.rent_station_header_time);
        adapter = new RentStationAdapter(handler, this);
        // City resolution: a numeric "cityCode" extra wins and keeps the "cityName" extra. A
        // non-numeric code falls back to the saved code but still keeps the extra name. With no
        // code extra, both the saved code (default 110000) and the saved name are used.
        String extraCityCode = getIntent().getStringExtra("cityCode");
        String extraCityName = getIntent().getStringExtra("cityName");
        String cacheCityName = (String) SpUtils.get(ShortRentDeskActivity.this, "MEETING_ROOM_INFO", "RENT_STATION_CITY", getString(R.string.rent_hour_city));
        int cacheCityCode = (int) SpUtils.get(ShortRentDeskActivity.this, "MEETING_ROOM_INFO", "RENT_STATION_CITY_CODE", 110000);
        int cityCode;
        if (!TextUtils.isEmpty(extraCityCode)) {
            try {
                cityCode = Integer.parseInt(extraCityCode);
            } catch (Exception e) {
                cityCode = cacheCityCode;
            }
        } else {
            cityCode = cacheCityCode;
            extraCityName = cacheCityName;
        }
        // A code of 0 leaves workStage null, so no station request is made until the user chooses
        // a city.
        if (cityCode != 0) {
            workStage = new WorkStageVo();
            workStage.setCityName(extraCityName);
            workStage.setGeoCode(cityCode);
        }
        if (!TextUtils.isEmpty(extraCityName)) {
            titleView.setText(extraCityName);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.uw_no_data_layout);
        noNetworkReloadView = findViewById(R.id.no_network_blank_reload);
        noNetworkReloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadStations();
            }
        });
        noDataImage = (ImageView) findViewById(R.id.uw_no_data_image);
        noDataImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.rent_station_no));
        noDataText = (TextView) findViewById(R.id.uw_no_data_text);
        noDataText.setText(getString(R.string.rent_station_no));
        // Run last, because the tab listener and the initial tab selection use the adapter and
        // views set up above.
        initDateTabs();
    }

    protected void loadStations() {
        // Stops the pull-to-refresh spinner at once, since a swipe only triggers this request and
        // nothing waits for it to finish.
        refreshLayout.setRefreshing(false);
        if (workStage == null)
            return;
        request(RentApi.getInstance().getStationList(this, getSelectedDate(), workStage.getGeoCode()), new TypeToken<ArrayList<StationVo>>() {
        }.getType(), adapter.stations.size() == 0, new SimpleCallback() {
            @Override
            public void onResponse(Object res) {
                updateStations((ArrayList<StationVo>) res);
            }

            public void updateStations(ArrayList<StationVo> stations) {
                if (stations != null) {
                    // The response is copied before adapter.stations is cleared, so the data
                    // survives even if the response list were the adapter's own list.
                    ArrayList<StationVo> tempList = new ArrayList<>();
                    tempList.addAll(stations);
                    adapter.stations.clear();
                    adapter.stations.addAll(tempList);
                }
                // A null response keeps the old stations but still refreshes the views and the
                // empty-state check.
                adapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.VISIBLE);
                if (adapter.stations.size() <= 0) {
                    // Child 0 of the switcher is the no-data image and text. handleLoadError uses
                    // child 1 instead.
                    viewSwitcher.setDisplayedChild(0);
                    viewSwitcher.setVisibility(View.VISIBLE);
                } else {
                    viewSwitcher.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onErrorr(HttpError error) {
                handleLoadError(error);
                return true;
            }
        });
    }

    protected void initDateTabs() {
        // Tab positions are fixed: 0 today, 1 tomorrow, 2 pick a date. getSelectedDate,
        // onTabChanged and message 101 all rely on these positions.
        dateTabLayout.addTab(dateTabLayout.newTab().setText(getString(R.string.meet_room_date_today)), false);
        dateTabLayout.addTab(dateTabLayout.newTab().setText(getString(R.string.meet_room_date_tomorrow)), false);
        dateTabLayout.addTab(dateTabLayout.newTab().setText(getString(R.string.meet_room_date_select)), false);
        dateTabLayout.setmSelectedTab(dateTabLayout.getTabAt(0));
        dateTabLayout.setSelectedTabView(0);
        dateTabLayout.setTabMode(1);
        dateTabLayout.setTabGravity(0);
        dateTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.base_text_color_black));
        dateTabLayout.setTabTextColors(getResources().getColor(R.color.base_text_color_gray_light), getResources().getColor(R.color.base_text_color_black));
        dateTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // adapter.selectedTab decides which date is queried. Choosing today or tomorrow
                // drops any picked date and restores the picker tab's default label.
                adapter.selectedTab = tab.getPosition();
                if (adapter.selectedTab == 0 || adapter.selectedTab == 1) {
                    selectedDate = 0;
                    dateTabLayout.getTabAt(2).setText(getString(R.string.meet_room_date_select));
                }
                ShortRentDeskActivity.this.onTabChanged(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Records the tab being left (other than 2) into selectedTab through message 2.
                // This lets message 106 return to it, for example after the date picker tab was
                // chosen.
                Message unselected = new Message();
                unselected.arg1 = tab.getPosition();
                unselected.what = 2;
                handler.sendMessage(unselected);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Message unselected = new Message();
                unselected.arg1 = tab.getPosition();
                unselected.what = 2;
                handler.sendMessage(unselected);
                // Reselecting still calls onTabChanged, so tapping the picker tab again reopens
                // the date dialog and tapping today or tomorrow reloads.
                ShortRentDeskActivity.this.onTabChanged(tab);
            }
        });
        dateTabLayout.setmSelectedTab(dateTabLayout.getTabAt(adapter.selectedTab));
        dateTabLayout.selectTabAt(adapter.selectedTab);
    }

    public void handleLoadError(HttpError error) {
        refreshLayout.setRefreshing(false);
        // Only codes 258 and 259 empty the list and show switcher child 1, whose reload view calls
        // loadStations. With other codes the current list stays visible. Every error is then
        // passed to handleError.
        if (error.getCode() == 258 || error.getCode() == 259) {
            viewSwitcher.setVisibility(View.VISIBLE);
            viewSwitcher.setDisplayedChild(1);
            adapter.stations.clear();
            adapter.notifyDataSetChanged();
        }
        handleError(error, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful city pick (request code 3) is routed to message 102 with the returned
        // WorkStageVo. Any other result, including a cancelled pick, simply reloads the current
        // city and day.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            Message message = new Message();
            message.what = 102;
            message.obj = data.getParcelableExtra("WorkStageVo");
            handler.sendMessage(message);
        } else {
            loadStations();
        }
    }

    /**
     * Builds the yyyy-MM-dd string used by both the list and detail requests. Tab 0 formats now,
     * and tab 1 adds one calendar day to now, so late at night it is still the next date. Tab 2
     * formats selectedDate.
     */
    public String getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        String date;
        if (adapter.selectedTab == 0) {
            date = DateUtils.formatDate(calendar.getTimeInMillis(), "yyyy-MM-dd");
        } else if (adapter.selectedTab == 1) {
            calendar.add(Calendar.DATE, 1);
            date = DateUtils.formatDate(calendar.getTimeInMillis(), "yyyy-MM-dd");
        } else {
            date = DateUtils.formatDate(selectedDate, "yyyy-MM-dd");
        }
        return date;
    }

    @Override
    public void onRefresh() {
        loadStations();
    }

    protected void onTabChanged(TabLayout.Tab tab) {
        // The picker tab opens the date dialog through message 1, and the other tabs reload
        // through message 0. Posting to the handler runs this work after the tab callback has
        // returned.
        if (dateTabLayout.getTabAt(2) == tab) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(0);
        }
    }
}
