/*
 * Adapter that turns one route's steps into flat display rows once, in the constructor, and after
 * that only binds them. Each row is a Segment holding an icon resource and its text. The start and
 * end rows are always added, so the list has at least two rows even when there are no steps.
 * getView sets the connector icons from the row's position, so the first and last rows look
 * different from the rows between them.
 */
package cn.lanlarex.map.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.map.R;
import cn.lanlarex.map.TurnIconMapper;

import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * The segment list of a bus or walking route: a start row, one row per walking step, walk and
 * bus ride of the route's steps, and an end row.
 */
public class BusSegmentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Built once in the constructor and never changed afterwards.
     */
    private List<Segment> segments = new ArrayList<Segment>();

    /**
     * steps holds BusSteps for a bus route or WalkSteps for a walking route.
     */
    public BusSegmentAdapter(Context context, List<?> steps) {
        this.context = context;
        segments.add(new Segment(R.drawable.dir_start, "出发"));
        // steps must not be null, because the loop would throw; items that are neither a WalkStep
        // nor a BusStep are skipped.
        for (Object step : steps) {
            if (step instanceof WalkStep) {
                WalkStep walkStep = (WalkStep) step;
                // The icon follows the step's turn action through TurnIconMapper.
                segments.add(new Segment(TurnIconMapper.getWalkIcon(walkStep.getAction()), walkStep.getInstruction()));
            } else if (step instanceof BusStep) {
                BusStep busStep = (BusStep) step;
                // A walk row is added only when the step has a walk of positive length, so a
                // missing or zero-length walk adds no row.
                if (busStep.getWalk() != null && busStep.getWalk().getDistance() > 0) {
                    segments.add(new Segment(R.drawable.dir_walk,
                            "步行" + TurnIconMapper.formatDistance((int) busStep.getWalk().getDistance())));
                }
                RouteBusLineItem line = busStep.getBusLine();
                if (line != null) {
                    // The stop count shown is passStationNum plus one; for example, 3 passed stops
                    // show as "4站". A step with no bus line adds no ride row.
                    segments.add(new Segment(R.drawable.dir_bus, line.getBusLineName() + "："
                            + line.getDepartureBusStation().getBusStationName() + "上车，"
                            + line.getArrivalBusStation().getBusStationName() + "下车（"
                            + (line.getPassStationNum() + 1) + "站）"));
                }
            }
        }
        // Added last, so the end row is always at position size() - 1, which getView relies on.
        segments.add(new Segment(R.drawable.dir_end, "到达终点"));
    }

    @Override
    public int getCount() {
        return segments.size();
    }

    @Override
    public Object getItem(int position) {
        return segments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // As in the route list, a view is inflated and its holder cached in the tag only when no
        // recycled view is passed in.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_bus_segment, null);
            holder = new ViewHolder();
            holder.dirIcon = (ImageView) convertView.findViewById(R.id.bus_dir_icon);
            holder.lineName = (TextView) convertView.findViewById(R.id.bus_line_name);
            holder.dirIconUp = (ImageView) convertView.findViewById(R.id.bus_dir_icon_up);
            holder.dirIconDown = (ImageView) convertView.findViewById(R.id.bus_dir_icon_down);
            holder.splitLine = (ImageView) convertView.findViewById(R.id.bus_seg_split_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Segment segment = segments.get(position);
        holder.dirIcon.setImageResource(segment.icon);
        holder.lineName.setText(segment.text);
        // The first row has no line above it and the last none below.
        holder.dirIconUp.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.dirIconDown.setVisibility(position == segments.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        // For the first row the split line is removed entirely, not just hidden, so it takes up no
        // space.
        holder.splitLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * An immutable pair of a drawable resource id and the row's text.
     */
    private static class Segment {
        final int icon;
        final String text;

        Segment(int icon, String text) {
            this.icon = icon;
            this.text = text;
        }
    }

    private static class ViewHolder {
        ImageView dirIcon;
        TextView lineName;
        ImageView dirIconUp;
        ImageView dirIconDown;
        ImageView splitLine;
    }
}
