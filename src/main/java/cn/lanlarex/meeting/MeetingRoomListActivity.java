/*
 * Shows a paged list of meeting rooms filtered by a people range, a reserve date and a city, under
 * a collapsing header that fades into a one-line toolbar summary. onReady wires the views, the
 * scroll-driven header animation and the adapter, then loadRooms builds the request from the
 * filter fields and page. handleResponse turns each room's booked slots into time picker entries
 * before handleResult replaces or appends the adapter data. Filter screens use request code 0, and
 * their result updates the filters, resets page to 1, reloads and refreshes the header.
 * Reservation and detail screens use request code 1, and a successful return reloads from page 1
 * with the filters kept.
 */
package cn.lanlarex.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.meeting.adapter.MeetingRoomListAdapter;
import cn.lanlarex.meeting.beans.MeetingRoomCityVo;
import cn.lanlarex.meeting.beans.MeetingRoomReserveVo;
import cn.lanlarex.meeting.beans.MeetingRoomVo;
import cn.lanlarex.meeting.detail.MeetingRoomDetailActivity;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.ScrollListener;
import cn.lanlarex.www.ui.utils.UWTimePicker;
import cn.lanlarex.www.ui.utils.model.UWTimePickerVo;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.Logger;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MeetingRoomListActivity extends BaseActivity implements View.OnClickListener, MeetingRoomListAdapter.RoomActionListener {

    TextView peopleText;
    LinearLayout peopleLayout;
    TextView dateText;
    TextView locationText;
    LinearLayout locationLayout;
    LinearLayout dateLayout;
    AppBarLayout appBarLayout;
    LinearLayout headerLayout;
    Toolbar toolbar;
    RecyclerView recyclerView;

    private TextView toolbarTitle;
    private FrameLayout toolsBack;
    private LinearLayout toolsLayout;
    private LinearLayout emptyLayout;
    private TextView button;
    protected MeetingRoomListAdapter adapter;

    /**
     * One-based page number sent as currentPageNo; loadNextPage increments it, and every filter
     * change, reset or returning screen sets it back to 1.
     */
    private int page = 1;
    /**
     * min and max are people-range steps of five, so the request sends min*5 and max*5; a max of 5
     * means no upper bound. For example, min 2 and max 4 send minPeople 10 and maxPeople 20.
     */
    private int min = 0;
    private int max = 5;
    /**
     * Chosen reserve date; null or empty means today, as given by getToday.
     */
    private String date;
    /**
     * Chosen location; null means no province or city filter is sent.
     */
    private MeetingRoomCityVo city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_room_list);
        onReady();
    }

    @Override
    public void onReady() {
        setTitleRes(R.string.meeting_room_title);
        peopleText = findViewById(R.id.text_meeting_room_header_item_people);
        peopleLayout = findViewById(R.id.layout_meeting_room_header_item_people);
        dateText = findViewById(R.id.text_meeting_room_header_item_date);
        locationText = findViewById(R.id.text_meeting_room_header_item_location);
        locationLayout = findViewById(R.id.layout_meeting_room_header_item_location);
        dateLayout = findViewById(R.id.layout_meeting_room_header_item_date);
        headerLayout = findViewById(R.id.layout_meeting_room_header);

        appBarLayout = findViewById(R.id.meeting_room_app_bar);
        recyclerView = findViewById(R.id.meeting_room_list);
        emptyLayout = findViewById(R.id.layout_meeting_room_empty);
        button = findViewById(R.id.text_meeting_room_button);
        toolbarTitle = findViewById(R.id.text_meeting_room_header_item_toolbar);
        toolsBack = findViewById(R.id.meeting_room_tools_back);
        toolsLayout = findViewById(R.id.layout_meeting_room_tools);

        // Routes header, reset-button and back-button clicks to onClick, which dispatches on the
        // view id.
        for (int itemViewId : new int[]{R.id.layout_meeting_room_header_up,R.id.layout_meeting_room_header_item_people,R.id.layout_meeting_room_header_item_date,R.id.layout_meeting_room_header_item_location,R.id.layout_meeting_room_header_item_people,R.id.text_meeting_room_button,R.id.meeting_room_tools_back}){
            findViewById(itemViewId).setOnClickListener(this);
        }
        toolbar = findViewById(R.id.main_tb_toolbar);
        // The toolbar starts transparent and is only shown by the offset listener once the header
        // has mostly collapsed.
        toolbar.setAlpha(0);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the collapsed toolbar expands the header again.
                appBarLayout.setExpanded(true);
            }
        });
        recyclerView = findViewById(R.id.meeting_room_list);

        // verticalOffset is 0 when the header is fully expanded and minus getTotalScrollRange when
        // it is fully collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The location row fades out over the first quarter of the scroll range and the
                // date row over the first half. With a range of 400 and an offset of -50, location
                // alpha is 1-50/100=0.5 and date alpha is 1-50/200=0.75.
                float aFloat = computeAlpha(appBarLayout, verticalOffset,0.25f);
                float b = computeAlpha(appBarLayout, verticalOffset,0.5f);
                int padding = 0;
                Logger.debug("verticalOffset= "+verticalOffset+",  appBarLayout.getTotalScrollRange()="+appBarLayout.getTotalScrollRange());
                // Fully collapsed: the toolbar is opaque and the list is padded by the toolbar
                // height so its first row is not hidden.
                if (Math.abs(verticalOffset)==appBarLayout.getTotalScrollRange()){
                    toolbar.setVisibility(View.VISIBLE);
                    toolbar.setAlpha(1);
                    padding = toolbar.getHeight();
                }else  if (verticalOffset == 0){
                    locationLayout.setAlpha(1);
                    peopleLayout.setAlpha(1);
                    dateLayout.setAlpha(1);
                    toolbar.setAlpha(0);
                    toolbar.setVisibility(View.GONE);
                }else{
                    locationLayout.setAlpha(aFloat);
                    dateLayout.setAlpha(b);
                    headerLayout.setAlpha((appBarLayout.getTotalScrollRange() + verticalOffset) / (toolbar.getHeight()+1));
                    // The toolbar stays invisible until 60% of the scroll range has been consumed.
                    if ((float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange()<0.6f){
                        toolbar.setAlpha(0);
                    }else {
                        // The padding is max(visible, toolbarHeight) minus visible, where visible
                        // is range+offset, the header height still on screen. With a range of 400,
                        // an offset of -300 and a toolbar of 150, visible is 100 and the padding
                        // is 50; once visible reaches the toolbar height, the padding is 0.
                        toolbar.setVisibility(View.VISIBLE);
                        toolbar.setAlpha(1);
                        // keep the list below the toolbar while the header is collapsing
                        padding = Math.max(appBarLayout.getTotalScrollRange()+verticalOffset,toolbar.getHeight())-appBarLayout.getTotalScrollRange()-verticalOffset;
                    }
                }
                // padding stays 0 unless one of the branches above set it, so the list's top
                // padding is recomputed on every offset change.
                recyclerView.setPadding(0,padding,0,0);
                // r is the collapsed fraction, from 0 when expanded to 1 when collapsed.
                float r = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();

                // The people row's left edge slides from 20dp to 45dp, and the back button moves
                // down by up to 16dp as r goes from 0 to 1.
                float offsetX = DensityUtils.dip2px(getApplication(),20)+ DensityUtils.dip2px(getApplication(),25)*r;
                float y = DensityUtils.dip2px(getApplication(), 16) * r;
                peopleLayout.setLeft((int) offsetX);
                ViewCompat.setY(toolsBack,y);
            }
        });

        ABaseLinearLayoutManager abaseLinearLayoutManager = new ABaseLinearLayoutManager(this);
        abaseLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(abaseLinearLayoutManager);
        adapter = new MeetingRoomListAdapter(recyclerView,this);
        recyclerView.setAdapter(adapter);
        // Reaching the end of the list asks for the next page; reaching the start does nothing.
        abaseLinearLayoutManager.setupHelper(recyclerView, new ScrollListener() {
            @Override
            public void onReachEnd(RecyclerView recyclerView) {
                checkLoadMore();
            }

            @Override
            public void onReachStart(RecyclerView recyclerView) {

            }
        });
        // Loads page 1 with the default filters, then writes the header and toolbar texts from
        // them.
        loadRooms();
        updateHeader();
    }


    /**
     * Adapter flags gate paging: exhausted is set by handleResult after the last page, and loading
     * is cleared there when a page arrives.
     */
    private void checkLoadMore() {
        if (!adapter.exhausted && !adapter.loading) {
            loadNextPage();
        }
    }

    private void loadNextPage() {
        // page is advanced before the request, so loadRooms sends the new page number.
        page++;
        // footer state: loading
        adapter.setFootState(-103);
        loadRooms();
    }


    /**
     * Builds the list request from the current filter fields and page; handleResponse processes
     * the answer.
     */
    private void loadRooms() {

        Map<String, String> params = CommonParams.getCommonParams();
        if (TextUtils.isEmpty(date)) {
            // With no chosen date, the request is for today.
            params.put("reserveDate", getToday());
        } else {
            params.put("reserveDate", date);
        }
        params.put("minPeople", String.valueOf(min*5));
        // maxPeople is omitted at the top step, so the server gets no upper limit.
        if (max != 5) {
            params.put("maxPeople", String.valueOf(max*5));
        }
        params.put("currentPageNo", String.valueOf(page));
        if (city != null) {
            params.put("provinceCode", city.getProvinceCode());
            params.put("cityCode", city.getCityCode());
        }
        Type type = new TypeToken<HttpResponse2<ArrayList<MeetingRoomVo>>>() {
        }.getType();

        request(RentApi.getInstance().getMeetingRoomList(params), type, page == 1, new SimpleCallback<HttpResponse2<ArrayList<MeetingRoomVo>>>() {
            @Override
            public void onResponse(HttpResponse2<ArrayList<MeetingRoomVo>> response) {
                handleResponse(response);
            }
        });
    }

    /**
     * Restores default filters and header text but does not reload; the reset button calls
     * loadRooms afterwards.
     */
    public void resetFilters() {
        date = null;
        city = null;
        min = 0;
        max = 5;
        page=1;
        updateHeader();
    }

    /**
     * Returns 1 at offset 0, reaches 0 when |offset| equals v times the scroll range, and goes
     * below 0 beyond that. With v=0.25 and a range of 400, an offset of -100 gives 0.
     */
    private float computeAlpha(AppBarLayout appBarLayout, int verticalOffset,float v) {
        return 1 - Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange()*v);
    }

    /**
     * Current device date as yyyy-MM-dd, used as the fallback date for requests, extras and header
     * text.
     */
    public String getToday() {
        return DateUtils.format(Calendar.getInstance().getTimeInMillis(),"yyyy-MM-dd");
    }


    /**
     * A null response skips filling, but the adapter is still refreshed and given the effective
     * date.
     */
    protected void handleResponse(HttpResponse2<ArrayList<MeetingRoomVo>> response) {
        if (response != null) {
            fillTimeSlots(response.getResult());
            handleResult(response);
        }
        adapter.notifyDataSetChanged();
        if (TextUtils.isEmpty(date)) {
            adapter.setSelectedDate(getToday());
        }else{
            adapter.setSelectedDate(date);
        }
    }

    /**
     * Each room's getUsedArrays is a comma-separated list of booked slot indices, where null means
     * none booked and empty pieces such as in "3,,5" are skipped. One picker entry is built per
     * index from getStartTime inclusive to getEndTime exclusive, marked unavailable when the index
     * is booked. With start 8, end 11 and used "9", entries 8, 9 and 10 are built, and 9 is
     * unavailable.
     */
    protected void fillTimeSlots(ArrayList<MeetingRoomVo> o) {
        for (MeetingRoomVo item : o) {
            String[] usedArrays = new String[]{};
            if (item.getUsedArrays() != null) {
                usedArrays = item.getUsedArrays().split(",");
            }
            SparseArray<Integer> indexArrays = new SparseArray<>();
            for (int i = 0; i < usedArrays.length; i++) {
                if (TextUtils.isEmpty(usedArrays[i])){
                    continue;
                }
                // A non-numeric piece makes Integer.valueOf throw NumberFormatException.
                Integer temp = Integer.valueOf(usedArrays[i]);
                indexArrays.put(temp, temp);
            }
            ArrayList<UWTimePickerVo> timePickerVos = new ArrayList<>();
            for (int i = item.getStartTime(); i < item.getEndTime(); i++) {
                UWTimePickerVo uwTimePickerVo = new UWTimePickerVo();
                uwTimePickerVo.setTime(item.getStartTime());
                uwTimePickerVo.setIndex(i);
                if(indexArrays.indexOfKey(i) >= 0) {
                    uwTimePickerVo.setIsNoAvailable(true);
                }
                timePickerVos.add(uwTimePickerVo);
            }
            item.setUwTimePickerVos(timePickerVos);
        }
    }


    /**
     * Sends a reservation for the room at position with the chosen start and end slot indices and
     * the effective date. The returned reservation goes to MeetingOrderConfirmActivity under
     * request code 1, so a successful return reloads page 1.
     */
    @Override
    public void onTimeSelected(int position, int start, int end) {
        HashMap<String, String> params = (HashMap<String, String>) CommonParams.getCommonParams();
        MeetingRoomVo item = adapter.getItem(position);
        params.put("id", String.valueOf(item.getId()));
        params.put("start", String.valueOf(start));
        params.put("end", String.valueOf(end));
        if (TextUtils.isEmpty(date)) {
            params.put("date", getToday());
        }else{
            params.put("date",date);
        }
        request(RentApi.getInstance().reserveMeetingRoom(params), MeetingRoomReserveVo.class, new SimpleCallback<MeetingRoomReserveVo>() {
            @Override
            public void onResponse(MeetingRoomReserveVo response) {
                Intent i = new Intent(MeetingRoomListActivity.this, MeetingOrderConfirmActivity.class);
                i.putExtra("MeetingRoomVo", response);
                startActivityForResult(i, 1);
            }
        });
    }

    @Override
    public void onItemClick(int position, View view, UWTimePicker uwTimePicker) {
        // Image URL sized to the screen width minus 40dp by 218dp, passed on for the detail
        // screen.
        String bitmapUrl =FrescoImageHelper.buildWebpUrl(adapter.getItem(position).getImg(), DisplayUtils.getScreenWidth()-DensityUtils.dip2px(this,40),DensityUtils.dip2px(this,218));
        Intent intent = new Intent(this, MeetingRoomDetailActivity.class);
        intent.putExtra("MeetingRoomVo",adapter.getItem(position));
        intent.putExtra("date",TextUtils.isEmpty(date)?getToday():date);
        intent.putExtra("BitmapUrl",bitmapUrl);
        startActivityForResult(intent,1);
    }

    /**
     * The three filter rows open MeetingRoomFilterActivity with filter 0 for people, 1 for date
     * and 2 for location, all under request code 0 so onActivityResult treats them alike.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId==R.id.meeting_room_tools_back){
            finish();
        }else if (vId==R.id.layout_meeting_room_header_up){
            appBarLayout.setExpanded(false);
        }else if (vId==R.id.layout_meeting_room_header_item_people){
            Intent intent = new Intent(this, MeetingRoomFilterActivity.class);
            intent.putExtra("filter",0);
            intent.putExtra("min",min);
            intent.putExtra("max",max);
            startActivityForResult(intent,0);
        }else if (vId==R.id.layout_meeting_room_header_item_date){
            Intent intent = new Intent(this, MeetingRoomFilterActivity.class);
            intent.putExtra("filter",1);
            if (!TextUtils.isEmpty(date)){
                intent.putExtra("date",date);
            }else{
                intent.putExtra("date",getToday());
            }
            startActivityForResult(intent,0);
        }else if (vId==R.id.layout_meeting_room_header_item_location){
            Intent intent = new Intent(this, MeetingRoomFilterActivity.class);
            intent.putExtra("filter",2);
            if (city!=null) {
                intent.putExtra("city",city);
            }
            startActivityForResult(intent,0);
        }else if (vId==R.id.text_meeting_room_button){
            resetFilters();
            loadRooms();
        }
    }

    /**
     * Page 1 replaces the items and later pages append. The footer is re-added only when missing,
     * since updateEmptyView may have removed it.
     */
    protected void handleResult(HttpResponse2<ArrayList<MeetingRoomVo>> response) {
        emptyLayout.setVisibility(View.GONE);
        if (adapter.footerCount == 0) adapter.addFooter();
        if (page == 1) {
            adapter.setItems(response.getResult());
        } else {
            adapter.addItems(response.getResult());
        }
        // For example, page 3 of 3 marks the list exhausted, so checkLoadMore stops requesting.
        adapter.exhausted = page >= response.getTotalPage();
        adapter.loading = false;
        if (adapter.exhausted) {
            // footer state: no more data
            adapter.setFootState(-104);
        }
        updateEmptyView(adapter.getDataCount());

    }

    /**
     * With no data, the empty view shows and the footer is dropped so it does not appear under the
     * empty state.
     */
    private void updateEmptyView(int dataCount) {
        boolean isEmpty = dataCount == 0;
        emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (isEmpty) adapter.removeFooter();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==0&&resultCode== Activity.RESULT_OK){
            if (data==null){
                return;
            }
            // Only extras present in the result are applied, so each filter screen can return just
            // its own value; max falls back to 5 when min is present without it.
            if (data.hasExtra("min")){
                min = data.getIntExtra("min",0);
                max = data.getIntExtra("max",5);
            }
            if (data.hasExtra("date")) {
                date = data.getStringExtra("date");
            }
            if (data.hasExtra("city")){
                city = data.getParcelableExtra("city");
            }
            page = 1;
            loadRooms();
            updateHeader();
        }

        // Returning from the detail or confirmation screens reloads page 1 with the same filters.
        if (requestCode==1&&resultCode== Activity.RESULT_OK){
            page = 1;
            loadRooms();
        }
    }

    /**
     * The people text has three cases: the default label for the full range, only a minimum when
     * max is the top step, or both bounds. The toolbar title joins people and date, and appends
     * the location only when a city is chosen.
     */
    private void updateHeader() {
        if (city!=null){
            locationText.setText(city.getCityName());
        }else{
            locationText.setText(getString(R.string.select_rent_work_stage));
        }
        if (!TextUtils.isEmpty(date)) {
            dateText.setText(date);
        } else {
            dateText.setText(getToday());
        }

        if (max == 5 && min == 0) {
            peopleText.setText(getString(R.string.meeting_room_header_item_people));
        } else if (max == 5) {
            peopleText.setText(getString(R.string.rang_seekbar_sub_title_max2, String.valueOf(min*5)));
        } else {
            peopleText.setText(getString(R.string.rang_seekbar_sub_title2, String.valueOf(min*5), String.valueOf(max*5)));
        }

        CharSequence concat = TextUtils.concat(peopleText.getText(), " | ", dateText.getText());
        if (city!=null){
            concat = concat + " | " + locationText.getText();
        }
        toolbarTitle.setText(concat);
    }
}
