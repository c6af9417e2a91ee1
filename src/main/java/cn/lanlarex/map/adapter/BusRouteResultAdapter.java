/*
 * Adapter for the list of bus routes from one search. It takes the whole result once, uses its
 * paths as row data, and binds each row through a ViewHolder. Row titles come from getTitle and
 * the detail line from TurnIconMapper's formatters. Each row's click listener carries both the
 * chosen path and the full result into BusRouteDetailActivity.
 */
package cn.lanlarex.map.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lanlarex.map.BusRouteDetailActivity;
import cn.lanlarex.map.R;
import cn.lanlarex.map.TurnIconMapper;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per bus route found: its lines, then its time, length and walking length. A tap opens
 * the route's detail with "bus_path" and "bus_result".
 */
public class BusRouteResultAdapter extends BaseAdapter {
    private Context context;
    private BusRouteResult routeResult;
    private List<BusPath> paths;

    public BusRouteResultAdapter(Context context, BusRouteResult routeResult) {
        this.context = context;
        this.routeResult = routeResult;
        // A null result or a null path list becomes an empty list, so getCount returns 0 instead
        // of throwing.
        this.paths = routeResult != null && routeResult.getPaths() != null
                ? routeResult.getPaths() : new ArrayList<BusPath>();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a view is inflated and its child views cached in the tag only the
        // first time, and later binds reuse that holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_bus_result, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.bus_path_title);
            holder.des = (TextView) convertView.findViewById(R.id.bus_path_des);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // final so the click listener below can capture it.
        final BusPath path = paths.get(position);
        holder.title.setText(getTitle(path));
        // The casts drop any fraction before formatting; for example, 1500.7 metres becomes 1500
        // and prints as "1.5公里".
        holder.des.setText(TurnIconMapper.formatDuration((int) path.getDuration()) + " | "
                + TurnIconMapper.formatDistance((int) path.getDistance()) + " | 步行"
                + TurnIconMapper.formatDistance((int) path.getWalkDistance()));
        // Set anew on every bind, so a recycled row opens the path it now shows rather than the
        // one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusRouteDetailActivity.class);
                intent.putExtra("bus_path", path);
                intent.putExtra("bus_result", routeResult);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * The bus lines ridden, joined by " > ", e.g. "1路 > 2路".
     */
    private String getTitle(BusPath path) {
        StringBuilder title = new StringBuilder();
        for (BusStep step : path.getSteps()) {
            RouteBusLineItem line = step.getBusLine();
            // Steps with no bus line are walk-only and add nothing to the title.
            if (line == null) {
                continue;
            }
            // The separator goes only between names, so the title never starts with " > ".
            if (title.length() > 0) {
                title.append(" > ");
            }
            title.append(line.getBusLineName());
        }
        // A path with no bus line at all, walking only, gets the title "步行".
        return title.length() > 0 ? title.toString() : "步行";
    }

    private static class ViewHolder {
        TextView title;
        TextView des;
    }
}
