/*
 * Full-screen filter page that shows one of three filter fragments, picked by the int extra
 * "filter", and closes from its close button. A value of 0 or a missing extra selects the range
 * slider, 1 the calendar with its own background color, and any other value the city picker.
 */
package cn.lanlarex.meeting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.meetinganddesk.AppResourceIds;

public class MeetingRoomFilterActivity extends BaseActivity {
    /**
     * Codes compared against the "filter" extra.
     */
    private final int filterRange = 0;
    private final int filterCalendar = 1;
    private final int filterCity = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.LayoutIds.activity_meeting_room_filter);
        onReady();
    }

    @Override
    public void onReady() {
        findViewById(AppResourceIds.ViewIds.meeting_room_filter_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        int type = getIntent().getIntExtra("filter", 0);
        Fragment fragment;
        if (type == filterRange) {
            fragment = new RangeSeekbarFragment();
        } else if (type == filterCalendar) {
            fragment = new CalendarViewFragment();
            findViewById(AppResourceIds.ViewIds.uw_root_layout).setBackgroundColor(getResources().getColor(AppResourceIds.ColorRes.meeting_room_filter_calendar));
        } else {
            fragment = new SelectCityFragment();
        }
        // Passes every extra of the launching intent, including the filter code itself, on to the
        // chosen fragment.
        fragment.setArguments(getIntent().getExtras());
        // Replaces whatever fragment the full-screen container held.
        getSupportFragmentManager().beginTransaction().replace(AppResourceIds.ViewIds.fragment_full_screen_context, fragment).commit();
    }
}
