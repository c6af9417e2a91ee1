/*
 * A LinearLayout host that turns single taps on month pages into a start-to-end date range. Each
 * MonthView reports a tap through onDateSelected, which updates startDay and endDay, notifies the
 * range listener once an end is accepted, and has the adapter rebind every page. CalendarAdapter
 * maps each position to a year and month from today, maxMonth and forward, then pushes the shared
 * disabled dates and selection into the page.
 */
package com.draveza.calendarview2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarView extends LinearLayout implements MonthView.OnDateSelectedListener {


	/**
	 * GO lists pages starting at the current month, BACK ending at it, BOTH centred on it;
	 * MonthView also uses it to bar days before or after today.
	 */
	public enum Direction {
		BACK,
		GO,
		BOTH
	}

	private OnDateRangeSelectedListener rangeListener;

	public interface OnDateRangeSelectedListener {
		void onDateRangeSelected(CalendarDay startDay, CalendarDay endDay);
	}

	public void setOnDateRangeSelectedListener(OnDateRangeSelectedListener rangeListener) {
		this.rangeListener = rangeListener;
	}

	private int maxMonth;
	private Direction forward;
	private ArrayList<CalendarDay> disabledDays;
	private CalendarDay startDay;
	private CalendarDay endDay;

	protected CalendarView() {
		super(null);
	}

	public void setForward(Direction direction) {
		forward = direction;
	}

	public void setMaxMonth(int maxMonth) {
		this.maxMonth = maxMonth;
	}

	public void setDisableDays(ArrayList<CalendarDay> disabledDays) {
		this.disabledDays = disabledDays;
	}

	/**
	 * A tap with a start but no end tries to close the range; any other tap starts a new one. A
	 * tap earlier than the start clears both, and tapping the start itself gives a one-day range
	 * because isAfter is false for equal dates.
	 */
	@Override
	public void onDateSelected(CalendarDay day) {
		if(startDay != null && endDay == null) {
			if(startDay.isAfter(day)) {// 结束日期在开始日期之前
				startDay = null;
				endDay = null;
			} else {
				setEndDay(day);
			}
		} else {
			setStartDay(day);
		}

		recyclerView.getAdapter().notifyDataSetChanged();

	}

	private void setStartDay(CalendarDay day) {
		if(disabledDays != null && disabledDays.contains(day)) {
			startDay = null;
			endDay = null;
		} else {
			startDay = day;
			endDay = null;
		}
	}


	/**
	 * The end is rejected if it is disabled or a disabled day lies strictly between start and end;
	 * endDay then stays null, the start stays chosen and no listener call happens. Example: start
	 * 3, disabled 5, tap 8 is rejected.
	 */
	private void setEndDay(CalendarDay day) {
		boolean disable = false;
		if(disabledDays != null && disabledDays.size() > 0) {
			if(disabledDays.contains(day)) {
				disable = true;
			} else {
				for(CalendarDay disabledDay : disabledDays) {
					if(disabledDay.isAfter(startDay) && day.isAfter(disabledDay)) {// 选了禁用日期
						disable = true;
						break;
					}
				}
			}
		}

		if (!disable) {
			endDay = day;
			if(rangeListener != null) {
				rangeListener.onDateRangeSelected(startDay, endDay);
			}
		}
	}

	private RecyclerView recyclerView;
	private float density;

	private float dpToPx(float dp) {
		return dp * density;
	}


	public class CalendarAdapter extends RecyclerView.Adapter {

		CalendarView calendarView = CalendarView.this;

		class MonthHolder extends RecyclerView.ViewHolder {
			public MonthHolder(View itemView) {
				super(itemView);
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindMonth((MonthHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createMonthHolder(parent, viewType);
		}

		public MonthHolder createMonthHolder(ViewGroup parent, int viewType) {
			MonthView view = new MonthView(calendarView.getContext());
			view.setPadding(0, (int) calendarView.dpToPx(20), 0, (int) calendarView.dpToPx(10));
			return new MonthHolder(view);
		}

		public void bindMonth(MonthHolder holder, int position) {

			Calendar calendar = Calendar.getInstance();

			// Month offset from January of the current year. With 12 pages and June (index 5): GO
			// gives 5..16, BACK gives -6..5 so the last page is now, BOTH gives -1..10.
			int month_delta = 0;
			if(calendarView.forward == Direction.GO) {
				month_delta = calendar.get(Calendar.MONTH) + position;
			} else if(calendarView.forward == Direction.BACK) {
				month_delta = calendar.get(Calendar.MONTH) - (getItemCount() - 1) + position;
			} else {
				month_delta = calendar.get(Calendar.MONTH) - getItemCount()/2 + position;
			}

			int year = calendar.get(Calendar.YEAR) + month_delta / 12;
			int month = month_delta % 12;
			// Division and % truncate toward zero, so a negative offset leaves month negative;
			// adding 12 and borrowing a year turns -1 into December of last year.
			if(month < 0) {
				month += 12;
				year--;
			}

			MonthView monthView = (MonthView) holder.itemView;
			// setYearMonth must precede setDisableDays, which filters by this page's month, and
			// setSelectStart must precede setSelectEnd because it clears the end.
			monthView.setYearMonth(year, month);
			monthView.setForward(calendarView.forward);
			monthView.setDisableDays(calendarView.disabledDays);
			monthView.setSelectStart(calendarView.startDay);
			monthView.setSelectEnd(calendarView.endDay);
			monthView.setOnDateSelectedListener(calendarView);

		}

		@Override
		public int getItemCount() {
			return calendarView.maxMonth;
		}
	}

}
