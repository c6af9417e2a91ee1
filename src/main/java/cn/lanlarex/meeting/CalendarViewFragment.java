/*
 * Lets the user pick a day on a calendar and returns it to the hosting activity as its result.
 * initData first preselects any incoming "date" argument. It then installs a selection listener
 * that builds a zero-padded year-month-day string, sets it as the activity's OK result and
 * finishes the activity.
 */
package cn.lanlarex.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.meetinganddesk.AppResourceIds.LayoutIds;
import cn.lanlarex.meetinganddesk.AppResourceIds.ViewIds;

import com.draveza.calendarview.CalendarView;
import com.draveza.calendarview.MonthView;

public class CalendarViewFragment extends BaseFragment {
    CalendarView calendarView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater,container, LayoutIds.fragment_calendar_view);
    }

    @Override
    public void initData() {
        // Requires the fragment to have arguments; a missing or empty "date" only skips
        // preselection.
        String date = getArguments().getString("date");
        calendarView = getView().findViewById(ViewIds.calendar_view);
        if (!TextUtils.isEmpty(date)){
            // Expects exactly three hyphen-separated integer parts with the year first; any other
            // shape makes the parse throw.
            String[] split = date.split("-");
            calendarView.dispatchDateSelected(Integer.valueOf(split[0]),Integer.valueOf(split[1]),Integer.valueOf(split[2]));
        }

        calendarView.setOnDateSelectedListener(new MonthView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                Intent intent=new Intent();
                // Pads month and day to two digits, so month 3 and day 5 follow the year as
                // "-03-05".
                intent.putExtra("date", TextUtils.concat(String.valueOf(year), "-", String.format("%02d", month), "-", String.format("%02d", day)));
                getBaseActivity().setResult(Activity.RESULT_OK,intent);
                getBaseActivity().finish();
            }
        });
    }
}
