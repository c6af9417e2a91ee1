/*
 * Lists the desks of one workstage for a chosen lease period, with a date header above the rows.
 * The period starts today and by default lasts as many days as its start month has. Picking a
 * check-in date resets the end by the same rule, while picking a check-out keeps both dates as
 * chosen. Each header bind shows the period, refetches desk lease info when a date was just
 * picked, and reports the period and the fetched list to a DeskActionListener. Each row's counter
 * taps only propose a new count to that listener, and the workstage and listener are taken from
 * the hosting LongRentWorkstageDetailActivity.
 */
package cn.lanlarex.lease.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.base.StaticListFragment;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.lease.R;
import cn.lanlarex.lease.api.RentManager;
import cn.lanlarex.lease.LeaseTextUtils;
import cn.lanlarex.lease.activity.LongRentWorkstageDetailActivity;
import cn.lanlarex.lease.bean.LongRentWorkstageDeskVo;
import cn.lanlarex.lease.bean.LongRentWorkstageVo;
import cn.lanlarex.lease.widget.DateWheelPicker;
import cn.lanlarex.lease.widget.LongRentWorkstageDeskDivider;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class LongRentWorkstageDeskFragment extends StaticListFragment<LongRentWorkstageDeskVo> {

    private LongRentWorkstageVo workstage;
    private DeskActionListener listener;

    /**
     * Holds the list last fetched from the server, the same list handed to setData. It is passed
     * to the listener on every period report.
     */
    private ArrayList<LongRentWorkstageDeskVo> selectedDesks = new ArrayList<LongRentWorkstageDeskVo>();

    /**
     * Set when a date is picked and cleared by bindDates after it refetches, so later header binds
     * do not fetch again.
     */
    private boolean dateChanged = false;
    /**
     * Period bounds kept as yyyy-MM-dd strings. Both ends count, so equal dates make one day.
     */
    private String checkInDate;
    private String checkOutDate;
    /**
     * The date initViews ran on. It is given to the check-in picker instead of the current
     * check-in.
     */
    private String initialCheckIn;

    @Override
    public void initViews() {
        super.initViews();
        // Both casts fail unless the host activity is a LongRentWorkstageDetailActivity.
        setWorkstage(((LongRentWorkstageDetailActivity) getActivity()).getWorkstage());
        setListener(((LongRentWorkstageDetailActivity) getActivity()).getDeskActionListener());

        Calendar calendar = Calendar.getInstance();
        checkInDate = DateUtils.formatDate(calendar.getTimeInMillis(), "yyyy-MM-dd");
        initialCheckIn = checkInDate;
        // Default end date. From the 1st, adding a month and stepping back a day lands on the
        // month's last day, so the 1st of a 30-day month gives the 30th. From any other day,
        // adding the month's length minus one gives a period of the same length: the 10th of a
        // 30-day month plus 29 days gives the 9th of the next month, 30 days counted inclusively.
        if (calendar.get(calendar.DAY_OF_MONTH) == 1) {
            calendar.add(calendar.MONTH, 1);
            calendar.add(calendar.DAY_OF_YEAR, -1);
            checkOutDate = DateUtils.formatDate(calendar.getTimeInMillis(), "yyyy-MM-dd");
        } else {
            calendar.add(calendar.DAY_OF_YEAR, getDaysInMonth(calendar.get(calendar.YEAR), calendar.get(calendar.MONTH)) - 1);
            checkOutDate = DateUtils.formatDate(calendar.getTimeInMillis(), "yyyy-MM-dd");
        }
        // The fetch runs only after both dates are set, because the request carries them.
        initRefreshLayout();
    }

    public void setWorkstage(LongRentWorkstageVo workstage) {
        this.workstage = workstage;
    }

    /**
     * Does nothing until a workstage is known. The response is parsed as JSON, its "leaseInfo"
     * field is read as a list of desks, and that list is shown. If the response is not a JSON
     * object, the error is only logged and the current list stays.
     */
    private void initRefreshLayout() {
        if (workstage == null) return;
        getBaseActivity().request(RentManager.getInstance().fetchWorkStageLeaseInfos(workstage.getId(), checkInDate, checkOutDate), String.class, new SimpleCallback<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ArrayList<LongRentWorkstageDeskVo> desks = GsonUtils.getGson().fromJson(jsonObject.optString("leaseInfo"), new TypeToken<ArrayList<LongRentWorkstageDeskVo>>() {
                    }.getType());
                    selectedDesks = desks;
                    setData(desks);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected LoadListFragment.BaseListAdapter createAdapter() {
        return new DeskAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // The divider uses the shared divider colour.
        return new LongRentWorkstageDeskDivider(getResources().getColor(R.color.divider));
    }

    public void setListener(DeskActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createExtraView(LayoutInflater inflater) {
        // Empty-state view with the no-desk message and image, made visible on a white background
        // from the start.
        View emptyView = inflater.inflate(R.layout.long_rent_workstage_no_data, null);
        ((TextView) emptyView.findViewById(R.id.uw_no_data_text)).setText(getString(R.string.workstage_no_desk));
        ((ImageView) emptyView.findViewById(R.id.uw_no_data_image)).setBackgroundResource(R.drawable.workstage_no_date);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setBackgroundColor(Color.WHITE);
        return emptyView;
    }

    /**
     * The month is zero-based, as in Calendar. Setting day 1 places the date inside the target
     * month whatever today's day is. Rolling the day back by one then wraps within that month to
     * its last day, so month 1 of a non-leap year gives 28.
     */
    public int getDaysInMonth(int year, int month) {
        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * The header row holds the period picker, and each item row is one desk.
     */
    class DeskAdapter extends BaseListAdapter<LongRentWorkstageDeskVo> {

        private final String[] stationTypes;

        DeskAdapter() {
            // Station type labels, indexed by lease type id minus one.
            stationTypes = getContext().getResources().getStringArray(R.array.long_rent_station_type);
            initAdapter();
        }

        @Override
        protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
            return new DateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_long_rent_desk_order_confirm, parent, false));
        }

        @Override
        protected void bindHeader(Context context, RecyclerView.ViewHolder holder) {
            final DateHolder dateHolder = (DateHolder) holder;
            bindDates(dateHolder);
            bindDateClicks(dateHolder);
        }

        /**
         * The day count is inclusive, so a check-out 29 days after check-in gives 30. When
         * check-out falls before check-in, check-out is reset to check-in plus 29 days and the
         * method runs again. That pass counts 30 days, so the recursion stops there.
         */
        private void bindDates(final DateHolder dateHolder) {
            long in = DateUtils.parseDate(checkInDate, "yyyy-MM-dd");
            long out = DateUtils.parseDate(checkOutDate, "yyyy-MM-dd");
            int days = (int) ((out - in) / 86400000 + 1);

            if (days <= 0) {
                checkOutDate = DateUtils.formatDate(in + 86400000L * 29, "yyyy-MM-dd");
                bindDates(dateHolder);
                return;
            }

            dateHolder.checkInText.setText(checkInDate);
            dateHolder.checkOutText.setText(checkOutDate);
            dateHolder.totalDaysText.setText(getString(R.string.long_rent_desk_order_confirm_total_date, String.valueOf(days)));

            // A refetch happens only after a date pick. The listener, though, hears about the
            // period on every header bind, together with whatever list selectedDesks holds at that
            // moment.
            if (dateChanged)
                initRefreshLayout();
            if (listener != null)
                listener.onDateRangeChanged(checkInDate, checkOutDate, days, selectedDesks);
            dateChanged = false;
        }

        private void bindDateClicks(final DateHolder dateHolder) {
            // The check-in picker gets the initial check-in date. The check-out picker gets the
            // current check-in date, parsed and re-formatted as yyyy-MM-dd.
            dateHolder.checkInLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(dateHolder, dateHolder.checkInText, initialCheckIn, true);
                }
            });
            dateHolder.checkOutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long parse = DateUtils.parseDate(checkInDate, "yyyy-MM-dd");
                    String s = DateUtils.formatDate(parse, "yyyy-MM-dd");
                    showDatePicker(dateHolder, dateHolder.checkOutText, s, false);
                }
            });
        }

        /**
         * start goes to the picker's setDate, and the target's current text becomes the
         * preselected date, so target must hold a yyyy-MM-dd date.
         */
        private void showDatePicker(final DateHolder dateHolder, final TextView target, String start, final boolean isCheckIn) {
            DateWheelPicker picker = new DateWheelPicker(target.getContext());
            picker.setDate(DateUtils.parseDate(start, "yyyy-MM-dd"));
            picker.selectDate(DateUtils.parseDate(target.getText().toString(), "yyyy-MM-dd"));
            picker.setOnDateSetListener(new DateWheelPicker.OnDateSetListener() {
                @Override
                public void onDateSet(int year, int month, int day) {
                    // Picker months arrive one-based, which is why the Calendar below subtracts
                    // one. They are written zero-padded, so month 3 and day 5 give "-03-05" after
                    // the year.
                    target.setText(String.format("%d-%02d-%02d", year, month, day));
                    // Check-in is always reread from its text, so it is current whichever field
                    // was picked.
                    checkInDate = dateHolder.checkInText.getText().toString();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month - 1);
                    calendar.set(Calendar.DATE, day);
                    // A new check-in resets check-out by the same month-length rule as initViews.
                    // getDaysInMonth takes the zero-based month.
                    if (isCheckIn) {
                        if (day == 1) {
                            calendar.add(calendar.MONTH, 1);
                            calendar.add(calendar.DAY_OF_YEAR, -1);
                            checkOutDate = DateUtils.formatDate(calendar.getTimeInMillis(), "yyyy-MM-dd");
                        } else {
                            calendar.add(calendar.DAY_OF_YEAR, getDaysInMonth(year, month - 1) - 1);
                            checkOutDate = DateUtils.formatDate(calendar.getTimeInMillis(), "yyyy-MM-dd");
                        }
                    } else checkOutDate = dateHolder.checkOutText.getText().toString();
                    // The flag is set before binding so that bindDates refetches desks for the new
                    // period.
                    dateChanged = true;
                    bindDates(dateHolder);
                }
            });
            picker.show();
        }

        class DateHolder extends BaseHolder {
            protected TextView checkInText;
            protected LinearLayout checkInLayout;
            protected TextView totalDaysText;
            protected TextView checkOutText;
            protected LinearLayout checkOutLayout;

            public DateHolder(View itemView) {
                super(itemView);
                checkInText = ((TextView) itemView.findViewById(R.id.long_rent_desk_order_confirm_check_in_date));
                checkInLayout = ((LinearLayout) itemView.findViewById(R.id.layout_long_rent_check_in_date));
                totalDaysText = ((TextView) itemView.findViewById(R.id.long_rent_desk_order_confirm_total_date));
                checkOutText = ((TextView) itemView.findViewById(R.id.long_rent_desk_order_confirm_check_out_date));
                checkOutLayout = ((LinearLayout) itemView.findViewById(R.id.layout_long_rent_check_out_date));
            }
        }

        @Override
        public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new DeskHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_long_rent_workstage_desk, parent, false));
        }

        @Override
        public void bindItemViewHolder(BaseHolder holder, int position) {
            final DeskHolder deskHolder = (DeskHolder) holder;
            final LongRentWorkstageDeskVo rentWorkstageDeskVo = getItem(position);
            Context context = deskHolder.itemView.getContext();
            // The image is requested as WebP at the 84x80 dp view size converted to pixels, with
            // the default cover used as both placeholder and error image.
            FrescoImageHelper.displayWithPlaceholder(context, deskHolder.imageView,
                    FrescoImageHelper.buildWebpUrl(rentWorkstageDeskVo.getImg(), DensityUtils.dpToPx(context, 84f), DensityUtils.dpToPx(context, 80f)),
                    R.drawable.workstage_cover_default, R.drawable.workstage_cover_default);
            deskHolder.nameText.setText(rentWorkstageDeskVo.getName());
            // Lease type ids start at 1, and anything lower is clamped to the first label; id 1
            // and id 0 both use stationTypes[0].
            int index = rentWorkstageDeskVo.getLeaseTypeId() - 1 < 0 ? 0 : rentWorkstageDeskVo.getLeaseTypeId() - 1;
            deskHolder.styleText.setText(stationTypes[index]);
            deskHolder.priceText.setText(CurrencyUtils.formatCurrency(rentWorkstageDeskVo.getPrice()));
            deskHolder.limitText.setVisibility(rentWorkstageDeskVo.getMinCount() > 0 ? View.VISIBLE : View.GONE);
            deskHolder.limitText.setText(context.getString(R.string.long_rent_workstage_desk_limit, rentWorkstageDeskVo.getMinCount()));
            deskHolder.tagText.setVisibility(rentWorkstageDeskVo.getIsActivity() == 1 ? View.VISIBLE : View.GONE);
            // Lease type 3 uses the alternative area and remaining-count strings. Both branches
            // show the counter and hide the order text.
            if (rentWorkstageDeskVo.getLeaseTypeId() == 3) {
                deskHolder.areaText.setText(context.getString(R.string.station_long_area1, String.valueOf(rentWorkstageDeskVo.getArea())));
                deskHolder.leftText.setText(context.getString(R.string.rent_limit_number2, rentWorkstageDeskVo.getLeftCount()));
                deskHolder.countLayout.setVisibility(View.VISIBLE);
                deskHolder.orderText.setVisibility(View.GONE);
            } else {
                deskHolder.areaText.setText(context.getString(R.string.station_long_area, String.valueOf(rentWorkstageDeskVo.getArea())));
                deskHolder.leftText.setText(context.getString(R.string.rent_limit_number, rentWorkstageDeskVo.getLeftCount()));
                deskHolder.countLayout.setVisibility(View.VISIBLE);
                deskHolder.orderText.setVisibility(View.GONE);
            }
            bindCounters(deskHolder, rentWorkstageDeskVo);
            deskHolder.pricePerText.setText(LeaseTextUtils.getPriceUnitName(rentWorkstageDeskVo.getPriceUnit()));

            /** 是否满员 */
            if (rentWorkstageDeskVo.getLeftCount() == 0) {
                deskHolder.fullIcon.setVisibility(View.VISIBLE);
                deskHolder.countLayout.setVisibility(View.GONE);
                deskHolder.orderText.setVisibility(View.GONE);
                deskHolder.leftText.setVisibility(View.GONE);
                deskHolder.priceText.setTextColor(context.getResources().getColor(R.color.base_text_color_gray_light));
                deskHolder.pricePerText.setTextColor(context.getResources().getColor(R.color.base_text_color_gray_light));
            } else {
                deskHolder.fullIcon.setVisibility(View.GONE);
                deskHolder.leftText.setVisibility(View.VISIBLE);
                deskHolder.priceText.setTextColor(context.getResources().getColor(R.color.base_text_color_black));
                deskHolder.pricePerText.setTextColor(context.getResources().getColor(R.color.base_text_color_black));
            }
        }

        /**
         * The + button is enabled only when the desk's min count is 0 or the inclusive period
         * reaches it. A min count of 30 with a 28-day period disables it.
         */
        private void bindCounters(final DeskHolder deskHolder, final LongRentWorkstageDeskVo rentDesk) {
            long in = DateUtils.parseDate(checkInDate, "yyyy-MM-dd");
            long out = DateUtils.parseDate(checkOutDate, "yyyy-MM-dd");
            int days = (int) ((out - in) / 86400000 + 1);
            final int minDays = rentDesk.getMinCount();
            deskHolder.moreButton.setEnabled(minDays == 0 || days >= minDays);

            // The counter shows the desk's select count. The taps below never write it: they hand
            // the proposed count and the views to the listener, which must update them.
            deskHolder.countText.setText(String.valueOf(rentDesk.getSelectCount()));
            deskHolder.lessButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is read back from the text, so the text must hold an integer. At 0
                    // a tap does nothing.
                    int count = Integer.valueOf(deskHolder.countText.getText().toString());
                    if (count <= 0) return;

                    count--;

                    if (listener != null)
                        listener.onCountDecreased(rentDesk, deskHolder.lessButton, deskHolder.countText, count);
                }
            });
            deskHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = Integer.valueOf(deskHolder.countText.getText().toString());
                    // Lease type 3 allows at most 1, other types up to the remaining count. With 2
                    // left and 2 shown, the tap is ignored.
                    int limit = rentDesk.getLeaseTypeId() == 3 ? 1 : rentDesk.getLeftCount();
                    if (count >= limit) return;

                    count++;

                    if (listener != null)
                        listener.onCountIncreased(rentDesk, deskHolder.moreButton, deskHolder.countText, count);
                }
            });
        }

        class DeskHolder extends BaseHolder {

            protected UWImageView imageView;
            protected TextView tagText;
            protected TextView limitText;
            protected TextView leftText;
            protected TextView nameText;
            protected TextView styleText;
            protected TextView pricePerText;
            protected TextView priceText;
            protected TextView areaText;
            protected ImageView lessButton;
            protected TextView countText;
            protected ImageView moreButton;
            protected LinearLayout countLayout;
            protected TextView orderText;
            protected ImageView fullIcon;

            public DeskHolder(View itemView) {
                super(itemView);
                imageView = (UWImageView) itemView.findViewById(R.id.iv_workstage_desk);
                tagText = (TextView) itemView.findViewById(R.id.tv_workstage_desk_tag);
                limitText = (TextView) itemView.findViewById(R.id.tv_workstage_desk_limit);
                leftText = (TextView) itemView.findViewById(R.id.tv_workstage_desk_left);
                nameText = (TextView) itemView.findViewById(R.id.tv_workstage_desk_name);
                styleText = (TextView) itemView.findViewById(R.id.tv_workstage_desk_style);
                pricePerText = (TextView) itemView.findViewById(R.id.tv_workstage_desk_price_per);
                priceText = (TextView) itemView.findViewById(R.id.tv_workstage_desk_price);
                areaText = (TextView) itemView.findViewById(R.id.tv_workstage_desk_area);
                lessButton = (ImageView) itemView.findViewById(R.id.iv_workstage_desk_num_less);
                countText = (TextView) itemView.findViewById(R.id.tv_workstage_desk_num);
                moreButton = (ImageView) itemView.findViewById(R.id.iv_workstage_desk_num_more);
                countLayout = (LinearLayout) itemView.findViewById(R.id.ll_workstage_desk_num);
                orderText = (TextView) itemView.findViewById(R.id.tv_workstage_desk_order);
                fullIcon = (ImageView) itemView.findViewById(R.id.iv_workstage_desk_full);
            }

        }
    }

    /**
     * Receives count proposals along with the button and count views to update. It also receives
     * the period with its inclusive day count and the fetched desk list.
     */
    public interface DeskActionListener {
        void onCountDecreased(LongRentWorkstageDeskVo deskVo, ImageView view, TextView countView, int count);

        void onCountIncreased(LongRentWorkstageDeskVo deskVo, ImageView view, TextView countView, int count);

        void onDateRangeChanged(String from, String to, int days, ArrayList<LongRentWorkstageDeskVo> leaseInfos);
    }

}
