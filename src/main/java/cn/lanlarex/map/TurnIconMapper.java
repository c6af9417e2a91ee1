/*
 * Stateless static helpers shared by the route screens; each result depends only on the arguments
 * of that call.
 */
package cn.lanlarex.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Route helpers of the map screens: coordinate conversions between the map, search and
 * navigation types, readable times and lengths, and the icon for a step's turn.
 */
public class TurnIconMapper {

    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static LatLonPoint toLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    public static NaviLatLng toNaviLatLng(LatLonPoint point) {
        return new NaviLatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Keeps the input order. points must not be null, because the for-each loop would throw.
     */
    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> points) {
        ArrayList<LatLng> list = new ArrayList<LatLng>();
        for (LatLonPoint point : points) {
            list.add(toLatLng(point));
        }
        return list;
    }

    /**
     * Seconds as "x小时y分钟", "y分钟" or, under a minute, "z秒".
     */
    public static String formatDuration(int second) {
        // Gives whole hours, then the remaining whole minutes, and drops leftover seconds. For
        // example, 3725 gives 3725/3600 = 1 hour and 125/60 = 2 minutes, shown as "1小时2分钟".
        if (second >= 3600) {
            return second / 3600 + "小时" + second % 3600 / 60 + "分钟";
        }
        if (second >= 60) {
            return second / 60 + "分钟";
        }
        // Reached for anything below 60, negative values included.
        return second + "秒";
    }

    /**
     * Metres as "x.y公里" from a kilometre on, else "z米".
     */
    public static String formatDistance(int meter) {
        if (meter >= 1000) {
            // Locale.US keeps a dot as the decimal mark. For example, 2340 becomes 2.34 and prints
            // as "2.3公里".
            return String.format(java.util.Locale.US, "%.1f公里", meter / 1000f);
        }
        return meter + "米";
    }

    public static int getDriveIcon(String action) {
        return getTurnIcon(action);
    }

    public static int getRideIcon(String action) {
        return getTurnIcon(action);
    }

    public static int getWalkIcon(String action) {
        return getTurnIcon(action);
    }

    /**
     * The drive, ride and walk helpers all share this mapping. Null or empty gives the start icon.
     * "左" is checked before "右", so an action holding both gets the left icon; anything else gets
     * straight.
     */
    private static int getTurnIcon(String action) {
        if (action == null || action.isEmpty()) {
            return R.drawable.dir_start;
        }
        if (action.contains("左")) {
            return R.drawable.dir_left;
        }
        if (action.contains("右")) {
            return R.drawable.dir_right;
        }
        return R.drawable.dir_straight;
    }
}
