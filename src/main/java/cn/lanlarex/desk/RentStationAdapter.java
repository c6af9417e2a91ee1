/*
 * Recycler adapter for a station list headed by a row of date tabs: each StationVo's layout style
 * picks a header holder (0) or a station card (1), and the header is expected at position 0. The
 * adapter loads no data itself; it reports user actions to the host through the Handler it was
 * given. It posts what 0 when tab 0 or 1 is selected, what 1 for tab 2, what 2 with the tab index
 * in arg1 on unselect or reselect, and what 4 with the StationVo in obj when a card's button is
 * tapped. selectedTab is shared between the header binding and isBookingClosed.
 */
package cn.lanlarex.desk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.util.DateFormatter;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.desk.beans.StationVo;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.Logger;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.lanlarex.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class RentStationAdapter extends BaseRecyclerAdapter {
    protected String logTag = "RentStationAdapter";
    /**
     * Public and changed directly by callers; the adapter keeps no copy, so callers must notify it
     * after a change. Item 0 also stores the date picked in the header.
     */
    public ArrayList<StationVo> stations = new ArrayList<>();
    protected Handler handler;

    protected Context context;
    /**
     * Index of the active date tab (0, 1 or 2); it survives rebinds and drives both the header's
     * selection and isBookingClosed.
     */
    public int selectedTab;

    public RentStationAdapter(Handler handler, Context context) {
        super();
        this.handler = handler;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        Logger.debug(logTag, "onCreateViewHolder() : enter");
        RecyclerView.ViewHolder viewHolder = null;
        // 0: header with date tabs, 1: station item
        switch (type) {
            case 0:
                viewHolder = new RentStationHeaderHolder(LayoutInflater.from(viewGroup.getContext()).inflate(AppResourceIds.LayoutIds.rent_station_header_layout, null));
                break;
            case 1:
                viewHolder = new RentStationItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(AppResourceIds.LayoutIds.rent_station_item_layout, null));
                break;
        }

        // Only types 0 and 1 create a holder, so getLayoutStyle must return one of them.
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        // The row's StationVo is fetched once and captured by the click listener, so the message
        // carries the object bound at this time.
        final StationVo vo = stations.get(position);

        switch (getItemViewType(position)) {
            case 0:
                final RentStationHeaderHolder headerHolder = (RentStationHeaderHolder) viewHolder;
                headerHolder.tabLayout.setTabMode(1);
                headerHolder.tabLayout.setTabGravity(0);
                headerHolder.tabLayout.setSelectedTabIndicatorColor(context.getResources().getColor(AppResourceIds.ColorRes.base_theme_color));
                headerHolder.tabLayout.setTabTextColors(context.getResources().getColor(AppResourceIds.ColorRes.base_text_color_black), context.getResources().getColor(AppResourceIds.ColorRes.base_theme_color));
                // Every bind replaces the old listener with a new one; it updates selectedTab and
                // posts Handler messages rather than reloading data itself.
                headerHolder.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        selectedTab = tab.getPosition();

                        // Choosing tab 0 or 1 discards a picked date: item 0's date resets to 0
                        // and tab 2 gets its default text back.
                        if (selectedTab == 0 || selectedTab == 1) {
                            stations.get(0).setDate(0);
                            headerHolder.tabLayout.getTabAt(2).setText(context.getString(AppResourceIds.StringIds.meet_room_date_select));
                        }
                        notifyTabChanged(headerHolder, tab);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        // Unselect and reselect both post what 2 with the tab index; reselect also
                        // repeats the tab-changed message, so the host hears about tab 2 again
                        // even when it was already selected.
                        Message msg = new Message();
                        msg.arg1 = tab.getPosition();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        Message msg = new Message();
                        msg.arg1 = tab.getPosition();
                        msg.what = 2;
                        handler.sendMessage(msg);

                        notifyTabChanged(headerHolder, tab);
                    }
                });

                // A date of 0 means none was picked, so tab 2 keeps whatever text it has;
                // otherwise it shows the month and day.
                if (vo.getDate() != 0) {
                    String dateTab = DateFormatter.formatMonthDay(this.context, vo.getDate());
                    headerHolder.tabLayout.getTabAt(2).setText(dateTab);
                }


                //tablayout需要手动把选中的tab设置选中
                headerHolder.tabLayout.setmSelectedTab(headerHolder.tabLayout.getTabAt(selectedTab));
                //初始化选中哪一个日期
                headerHolder.tabLayout.selectTabAt(selectedTab);

                break;
            case 1:
                RentStationItemHolder itemHolder = (RentStationItemHolder) viewHolder;
                if (vo != null) {
                    // Requests an image half the screen width wide and half of 155 dp high.
                    String imageUrl = FrescoImageHelper.buildWebpUrl(vo.getImg(), DisplayUtils.getScreenWidth() / 2, DensityUtils.dip2px(context, 155) / 2);

                    // The requested URL is kept in the view's tag, so a rebind with the same URL
                    // skips reloading and the current image stays on screen.
                    if (!TextUtils.equals((String) itemHolder.image.getTag(), imageUrl)) {
                        FrescoImageHelper.displayWithPlaceholder(context, itemHolder.image, imageUrl,
                                AppResourceIds.drawable.meet_room_reser_item_image,
                                AppResourceIds.drawable.meet_room_reser_item_image);
                        itemHolder.image.setTag(imageUrl);
                    }

                    itemHolder.titleView.setText(vo.getWorkstageName());
                    itemHolder.addressView.setText(vo.getWorkstageAddress());
                    itemHolder.countView.setText(context.getString(AppResourceIds.StringIds.rent_station_count, String.valueOf(vo.getCount())));
                    itemHolder.priceView.setText(context.getString(AppResourceIds.StringIds.coupon_activity_list_middle_money, vo.getPrice()));

                    // Booking is blocked when the count is 0 or when isBookingClosed reports the
                    // cut-off for tab 0 has passed.
                    if (vo.getCount() == 0 || isBookingClosed()) {
                        itemHolder.button.setEnabled(false);
                    } else {
                        itemHolder.button.setEnabled(true);
                    }

                    itemHolder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Message msg = new Message();
                            msg.obj = vo;
                            msg.what = 4;
                            RentStationAdapter.this.handler.sendMessage(msg);
                        }
                    });
                }
                break;
        }
    }

    protected boolean isBookingClosed() {
        // today holds the cut-off, which is the current date and time with the hour forced to 15
        // and minutes and seconds unchanged, and closingTime holds the current moment. At 14:59:30
        // the cut-off becomes 15:59:30, so booking stays open; at 15:00:00 or 16:05, now is at or
        // after the cut-off, so booking is closed until midnight.
        Calendar today = Calendar.getInstance();
        Calendar closingTime = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 15);
        // Only tab 0 can be closed; for tabs 1 and 2 this always returns false.
        return selectedTab == 0 && closingTime.compareTo(today) >= 0;
    }

    protected void notifyTabChanged(RentStationHeaderHolder headerHolder, TabLayout.Tab tab) {

        // Compared by reference with the third tab: tab 2 posts what 1, and any other tab posts
        // what 0.
        if (headerHolder.tabLayout.getTabAt(2) == tab) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the data, so the list, not the adapter, decides where
        // the header goes.
        return stations.get(position).getLayoutStyle();
    }

    /**
     * Looks up the card's views once per holder; the casts assume the layout's ids refer to views
     * of these types.
     */
    public class RentStationItemHolder extends BaseHolder {
        public UWImageView image;
        public TextView titleView;
        public TextView countView;
        public TextView priceView;
        public TextView secondPriceView;
        public TextView addressView;
        public View button;

        public RentStationItemHolder(View itemView) {
            super(itemView);
            image = (UWImageView) itemView.findViewById(AppResourceIds.ViewIds.meet_room_reser_item_image);
            button = itemView.findViewById(AppResourceIds.ViewIds.rent_station_button);
            titleView = (TextView) itemView.findViewById(AppResourceIds.ViewIds.meet_room_reser_item_title);
            addressView = (TextView) itemView.findViewById(AppResourceIds.ViewIds.meet_room_reser_item_address);
            countView = (TextView) itemView.findViewById(AppResourceIds.ViewIds.rent_station_count);
            priceView = (TextView) itemView.findViewById(AppResourceIds.ViewIds.rent_station_item_money);
            secondPriceView = (TextView) itemView.findViewById(AppResourceIds.ViewIds.rent_station_item_money1);
        }
    }

    /**
     * A non-static inner class, so it can read the adapter's context for the tab titles.
     */
    public class RentStationHeaderHolder extends BaseHolder {
        public TabLayout tabLayout;

        public RentStationHeaderHolder(View itemView) {
            super(itemView);
            tabLayout = (TabLayout) itemView.findViewById(AppResourceIds.ViewIds.rent_station_header_time);

            // Tabs are added unselected in a fixed order; indices 0 to 2 are relied on by
            // selectedTab, onTabSelected and notifyTabChanged.
            tabLayout.addTab(tabLayout.newTab().setText(context.getString(AppResourceIds.StringIds.meet_room_date_today)), false);
            tabLayout.addTab(tabLayout.newTab().setText(context.getString(AppResourceIds.StringIds.meet_room_date_tomorrow)), false);
            tabLayout.addTab(tabLayout.newTab().setText(context.getString(AppResourceIds.StringIds.meet_room_date_select)), false);

            //设置默认选中今天选项
            tabLayout.setmSelectedTab(tabLayout.getTabAt(0));
            tabLayout.setSelectedTabView(0);

        }
    }
}
