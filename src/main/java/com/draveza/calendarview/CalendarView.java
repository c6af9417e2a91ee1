/*
 * Shows a vertical, scrolling calendar: a weekday header, a thin divider, then a RecyclerView of
 * month grids that starts at the current month. Taps from any MonthView come back to this view
 * through onDateSelected, which keeps a single selected day, passes the date on to the outside
 * listener, and rebinds every month so the highlight moves. The state shared with the adapter is
 * selectedDays, disableDays and maxCount, and bindMonthView reads all three each time a month is
 * bound. The constructors build every child view, so the context must be an Activity.
 */
package com.draveza.calendarview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.draveza.calendarview.MonthView.OnDateSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CalendarView extends LinearLayout implements MonthView.OnDateSelectedListener {

  /**
   * 允许最大化的月份显示数量
   */
  private int maxCount=4;

  private WeekBar weekBar;

  private RecyclerView monthList;

  private float density;

  /**
   * Holds at most one entry, keyed as year, a dash and the zero-padded zero-based month, with a
   * list holding the selected day.
   */
  private HashMap<String, List<Integer>> selectedDays;

  private OnDateSelectedListener dateListener;

  /**
   * 要屏蔽掉的星期
   */
  private ArrayList<Integer> disableDays = new ArrayList<>();

  public CalendarView(Context context) {
    super(context);
    initAttrs(null);
  }

  public CalendarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttrs(attrs);
  }

  public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttrs(attrs);
  }

  public ArrayList<Integer> getDisableDays(){
    return this.disableDays;
  }

  public void setDisableDays(ArrayList<Integer> disableDays){
    // The same list object is handed to every bound MonthView, which matches its entries against
    // Calendar.DAY_OF_WEEK values (1 for Sunday to 7 for Saturday). The rebind makes visible
    // months pick up the new list.
    this.disableDays = disableDays;
    this.monthList.getAdapter().notifyDataSetChanged();
  }

  private void initAttrs(AttributeSet attrs) {
    DisplayMetrics metrics = new DisplayMetrics();
    // The cast throws ClassCastException if the view is inflated with a context that is not an
    // Activity.
    Activity activity = (Activity) getContext();
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    density = metrics.density;

    selectedDays = new HashMap<>();
    if (attrs != null) {
      android.content.res.TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CalendarView);
      // The layout attribute sets how many months the list shows and falls back to 4 when it is
      // absent.
      maxCount = typedArray.getInt(R.styleable.CalendarView_maxCount,4);
    }

    setOrientation(LinearLayout.VERTICAL);
    // The order of these calls sets the order of the children from top to bottom in the vertical
    // layout.
    addWeekBar();
    addDivider();
    addMonthList();
  }

  private void addWeekBar() {
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    weekBar = new WeekBar(getContext());
    weekBar.setBackgroundColor(Color.parseColor("#f9f9f9"));
    weekBar.setPadding(0, (int) dpToPx(18), 0, (int) dpToPx(18));
    addView(weekBar, params);
  }

  private void addDivider() {
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) dpToPx(0.5f));
    View divider = new View(getContext());
    divider.setBackgroundColor(Color.parseColor("#e1e1e1"));
    addView(divider, params);
  }

  private void addMonthList() {
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    monthList = new RecyclerView(getContext());
    monthList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    CalendarAdapter adapter = new CalendarAdapter();
    monthList.setAdapter(adapter);

    addView(monthList, params);
  }

  public void setOnDateSelectedListener(OnDateSelectedListener listener) {
    dateListener = listener;
  }

  /* date listener */
  @Override public void onDateSelected(int year, int month, int day) {
    dispatchDateSelected(year, month, day);
  }

  public void dispatchDateSelected(int year, int month, int day) {
    // Clearing first means a new tap replaces the earlier selection, even when that selection is
    // in another month.
    selectedDays.clear();
    ArrayList<Integer> days = new ArrayList<>();
    days.add(day);
    // The listener's month is one-based, so subtracting 1 matches the key built in bindMonthView.
    // A tap on the third month arrives as month 3 and is stored under year-02, the key that
    // binding the zero-based month 2 produces.
    selectedDays.put(String.format("%d-%02d", year, month - 1), days);
    if (dateListener != null) dateListener.onDateSelected(year, month, day);

    // A full rebind is needed so the month that held the old selection redraws without it.
    monthList.getAdapter().notifyDataSetChanged();
  }
  /* !date listener */

  public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.MonthViewHolder> {

    @Override public void onBindViewHolder(MonthViewHolder holder, int position) {
      bindMonthView(holder, position);
    }

    @Override public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createMonthView(parent, viewType);
    }

    public MonthViewHolder createMonthView(ViewGroup parent, int viewType) {
      MonthView monthView = new MonthView(getContext());
      monthView.setPadding(0, (int) dpToPx(20), 0, (int) dpToPx(10));
      MonthViewHolder holder = new MonthViewHolder(monthView);
      return holder;
    }

    public void bindMonthView(MonthViewHolder holder, int position) {
      Calendar calendar = Calendar.getInstance();
      int year = calendar.get(Calendar.YEAR);
      // Position 0 is the current month. If the current zero-based month is 10 and the position is
      // 3, the sum is 13, which becomes month 1 of the next year.
      int month = calendar.get(Calendar.MONTH) + position;
      if (month >= 12) {
        month %= 12;
        year++;
      }
      MonthView monthView = (MonthView) holder.itemView;
      monthView.setYearMonth(year, month);
      monthView.setmDisableDays(disableDays);
      // A month with no entry gets null, which MonthView.setSelected treats as nothing selected.
      monthView.setSelected(selectedDays.get(String.format("%d-%02d", year, month)));
      // Every month reports its taps back to this view, not straight to the outside listener, so
      // selection bookkeeping happens first.
      monthView.setOnDateSelectedListener(CalendarView.this);
    }

    @Override public int getItemCount() {
      // The list length is fixed by maxCount, counted from the current month.
      return maxCount;
    }

    class MonthViewHolder extends RecyclerView.ViewHolder {

      public MonthViewHolder(View itemView) {
        super(itemView);
      }
    }
  }

  private float dpToPx(float dp) {
    return dp * density;
  }
}
