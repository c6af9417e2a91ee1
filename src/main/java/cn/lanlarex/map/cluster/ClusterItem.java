/*
 * Defines what clustering needs from an item: a map position and a weight added into cluster
 * totals.
 */
package cn.lanlarex.map.cluster;

import com.amap.api.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    int getSize();
}
