/*
 * Shows NewsVo entries in a RecyclerView, with a load-more footer handled by
 * BaseHeaderFootRecyclerAdapter. Both onCreateViewHolder and onBindViewHolder branch on view type
 * -101 for the footer and treat every other type as a news row. getDataCount tells the base class
 * how many data rows exist. Each row shows a resized image, the title, a time (clock only for
 * items created today, month/day and clock otherwise) and the user name. Taps are passed to the
 * listener set through setOnItemClickListener.
 */
package com.brarevio.newBean.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.FootViewHolder;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.newBean.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewsAdapter extends BaseHeaderFootRecyclerAdapter {

    /**
     * The initializer is replaced by the constructor argument, which may be null; getDataCount
     * treats null as zero rows.
     */
    private ArrayList<NewsVo> newsList = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener3;

    public NewsAdapter(ArrayList<NewsVo> newsList) {
        this.newsList = newsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        switch (i) {
            // -101 is the footer's view type; its view is given full width and wrapped height.
            case -101:
                View footLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.load_more_data, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                footLayout.setLayoutParams(layoutParams);
                holder = new FootViewHolder(footLayout);
                break;
            default:
                View itemView = View.inflate(viewGroup.getContext(), R.layout.news_item, null);
                holder = new NewsHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        switch (getItemViewType(i)) {
            case -101:
                bindFootView(viewHolder.itemView.getContext(), viewHolder);
                break;
            default:
                NewsHolder newsHolder = (NewsHolder) viewHolder;
                final NewsVo newsVo = newsList.get(i);
                // The image URL is built for an 80 by 60 dp size converted to pixels, and
                // uw_default_bg is passed for both drawable arguments.
                FrescoImageHelper.displayWithPlaceholder(viewHolder.itemView.getContext(), newsHolder.mNewsImage, FrescoImageHelper.buildWebpUrl(newsVo.getImage(), DensityUtils.dip2px(viewHolder.itemView.getContext(), 80.0F), DensityUtils.dip2px(viewHolder.itemView.getContext(), 60.0F)), R.drawable.uw_default_bg, R.drawable.uw_default_bg);
                newsHolder.mNewsTitle.setText(newsVo.getTitle());
                // Compares formatted day strings, not timestamps. An item from today shows only
                // "HH:mm". An older item shows "MM/dd HH:mm". A createTime of 0 formats to "",
                // which never matches today, so formatShortDate also returns "" and the time stays
                // blank.
                if (formatFullDate(System.currentTimeMillis()).equals(formatFullDate(newsVo.getCreateTime()))) {
                    newsHolder.mNewsTime.setText(DateUtils.format(newsVo.getCreateTime(), "HH:mm"));
                } else {
                    newsHolder.mNewsTime.setText(formatShortDate(newsVo.getCreateTime()));
                }
                newsHolder.mNewsName.setText(newsVo.getUserName());
                newsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener, taps are ignored; the AdapterView argument is always
                        // null because this list is a RecyclerView.
                        if (itemClickListener3 == null) return;
                        itemClickListener3.onItemClick(null, v, i, getItemId(i));
                    }
                });
                break;
        }
    }

    @Override
    public int getDataCount() {
        return newsList == null ? 0 : newsList.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemOnClick) {
        itemClickListener3 = itemOnClick;
    }

    /**
     * Returns "" for 0. Otherwise it formats the date as year, month and day in the device's
     * default time zone, with a new formatter created on each call.
     */
    public static String formatFullDate(long time) {
        if (time == 0) {
            return "";
        }
        SimpleDateFormat outSDF = new SimpleDateFormat("yyyy年MM月dd日");
        return outSDF.format(time);
    }

    /**
     * Also returns "" for 0; otherwise it gives month/day plus hour and minute in the default time
     * zone.
     */
    public static String formatShortDate(long time) {
        if (time == 0l) {
            return "";
        }
        SimpleDateFormat inSDF = new SimpleDateFormat("MM/dd HH:mm");
        String dateString = inSDF.format(new Date(time));
        return dateString;
    }

    /**
     * Its fields are package-private, so the ViewBinder can assign them when ButterKnife.bind runs
     * in the constructor.
     */
    static class NewsHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.news_image)
        UWImageView mNewsImage;

        @Bind(R.id.news_title)
        TextView mNewsTitle;

        @Bind(R.id.news_time)
        TextView mNewsTime;

        @Bind(R.id.news_name)
        TextView mNewsName;

        NewsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
