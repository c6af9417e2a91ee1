/*
 * Groups map items around one fixed position and can hold the marker drawn for them. Items are
 * appended in order, and getTotalSize sums each item's own size rather than counting items, so one
 * item can stand for many places.
 */
package cn.lanlarex.map.cluster;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class Cluster {
    private LatLng position;
    private Marker marker;
    private List<ClusterItem> items;

    public Cluster(LatLng position) {
        this.position = position;
        items = new ArrayList<ClusterItem>();
    }

    public void addClusterItem(ClusterItem poi) {
        items.add(poi);
    }

    /**
     * Example: two items with sizes 3 and 4 give 7, while getItems().size() is 2.
     */
    public int getTotalSize() {
        int count = 0;
        for (ClusterItem poiItem : items) {
             count += poiItem.getSize();
        }
        return count;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public Marker getMarker() {
        return marker;
    }

    public List<ClusterItem> getItems() {
        return items;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o instanceof Cluster) {
            Cluster c = (Cluster) o;
            // Two clusters count as equal when their positions are equal and their item lists have
            // the same length; the items themselves are not compared.
            return positionEquals(c.getPosition()) && itemsEquals(c.getItems());
        }
        return false;
    }

    private boolean positionEquals(LatLng p2) {
        if (position == null) {
            return p2 == null;
        } else {
            return position.equals(p2);
        }
    }

    private boolean itemsEquals(List<ClusterItem> p2) {
        if (items == null) {
            return p2 == null;
        } else {
            return p2 != null && items.size() == p2.size();
        }
    }
}
