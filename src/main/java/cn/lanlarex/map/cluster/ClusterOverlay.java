/*
 * Groups map items into distance-based clusters and draws one marker per cluster on an AMap.
 * Clustering runs on a background handler thread: each item inside the visible region joins the
 * nearest cluster within mClusterDistance or starts a new one. A snapshot of the result is then
 * posted to a second handler thread, which fades out the old markers and adds new ones.
 * requestCluster raises a cancel flag and drops any queued pass, so a running pass stops early
 * when a newer request arrives. Cluster icons come from an optional ClusterRender or a default
 * numbered TextView, and are cached by item count.
 */
package cn.lanlarex.map.cluster;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;
import java.util.List;

import cn.lanlarex.map.R;

public class ClusterOverlay {
    private AMap mAMap;
    private Context mContext;
    private List<Cluster> mClusters;
    /**
     * Cluster radius in screen pixels, as passed in; updateClusterDistance converts it to meters.
     */
    private int mClusterRadius;
    private List<ClusterItem> mClusterItems;
    /**
     * Markers currently drawn for clusters; replaced wholesale on each updateMarkers and cleared
     * by destroy.
     */
    private List<Marker> mAddMarkers = new ArrayList<Marker>();
    /**
     * Maximum distance in meters at which an item may join an existing cluster.
     */
    private double mClusterDistance;
    /**
     * Icon cache keyed by cluster item count, holding at most 80 entries.
     */
    private LruCache<Integer, BitmapDescriptor> mLruCache;
    private float mPXInMeters;
    /**
     * Set by requestCluster and destroy, cleared at the start of calculateClusters, and polled
     * during a pass so it can stop early.
     */
    private boolean mIsCanceled = false;
    private ClusterRender mClusterRender;
    /**
     * Set by setFocus and consumed by the next updateMarkers; the cluster at focusMarker's exact
     * position is not drawn in that pass.
     */
    private Marker focusMarker;
    private MarkerOptions focusOptions;
    private Handler markerHandler,calculateHandler;



    private static final AlphaAnimation ANIMATION_FADE_IN = new AlphaAnimation(0, 1);
    private static final AlphaAnimation ANIMATION_FADE_OUT = new AlphaAnimation(1, 0);
    /**
     * Anchor at the horizontal center and bottom edge of the icon, used when no renderer supplies
     * one.
     */
    private static final AnchorPoint DEFAULT_STYLE = new AnchorPoint(0.5f, 1f);

    /**
     * 构造函数
     *
     * @param amap          地图对象
     * @param clusterSize   聚合范围的大小（指点像素单位距离）
     */
    public ClusterOverlay(AMap amap, List<ClusterItem> items, int clusterSize, Context context) {
        // A null list becomes an empty one so the add-item message can append to it later.
        mClusterItems = items == null ? new ArrayList<ClusterItem>() : items;
        mContext = context;
        mClusters = new ArrayList<>();
        mAMap = amap;
        mClusterRadius = clusterSize;
        mLruCache = new LruCache<Integer, BitmapDescriptor>(80) {
            @Override
            protected void entryRemoved(boolean evicted, Integer key, BitmapDescriptor oldValue, BitmapDescriptor newValue) {
                // Runs on eviction, on replacement by put and on evictAll in destroy, recycling
                // the old descriptor's bitmap each time.
                oldValue.getBitmap().recycle();
            }
        };

        // Must run before the first pass because getCluster compares against mClusterDistance.
        updateClusterDistance();

        // Handlers are created in startThreads, so it must precede requestCluster, which posts to
        // calculateHandler.
        startThreads();
        requestCluster();
    }

    /**
     * Converts the pixel radius to meters for the current camera. At zoom 18 or above a fixed 20
     * pixels is used; otherwise 90% of the radius. Example: 2 m per pixel and a radius of 100
     * gives 2 × 100 × 0.9 = 180 m. It does not recluster by itself, so refresh() is needed for the
     * new distance to take effect.
     */
    public void updateClusterDistance() {
        this.mPXInMeters = mAMap.getScalePerPixel();
        if (mAMap.getCameraPosition().zoom >= 18) mClusterDistance = 20 * mPXInMeters;
        else mClusterDistance = mPXInMeters * mClusterRadius * 0.9f;
    }

    /**
     * Created at field initialization, before the constructor body runs, so startThreads can start
     * them.
     */
    private HandlerThread markerThread = new HandlerThread("addMarker");
    private HandlerThread clusterThread = new HandlerThread("calculateCluster");

    private void startThreads() {

        markerThread.start();
        clusterThread.start();
        // getLooper blocks until the started thread has its looper ready, so both handlers are
        // bound to running loopers.
        markerHandler = new MarkerHandler(markerThread.getLooper());
        calculateHandler = new CalculateHandler(clusterThread.getLooper());
    }

    /**
     * 重新计算聚合
     */
    public void refresh() {
        requestCluster();
    }

    /**
     * Performs all marker work on the "addMarker" thread. CLUSTER_LIST redraws every cluster,
     * CLUSTER_ADD adds one new cluster marker and CLUSTER_REFRESH redraws one cluster's icon.
     */
    class MarkerHandler extends Handler {
        MarkerHandler(Looper l) {
            super(l);
        }

        static final int CLUSTER_ADD = 1;
        static final int CLUSTER_REFRESH = 2;
        static final int CLUSTER_LIST = 0;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CLUSTER_LIST:
                    List<Cluster> list = (List<Cluster>) msg.obj;
                    updateMarkers(list);
                    break;
                case CLUSTER_ADD:
                    Cluster cluster = (Cluster) msg.obj;
                    addClusterMarker(cluster);
                    break;
                case CLUSTER_REFRESH:
                    cluster = (Cluster) msg.obj;
                    updateIcon(cluster);
                    break;
                default:
            }
        }
    }

    /**
     * Message 0 runs a full clustering pass. Message 1 appends the ClusterItem in obj to the
     * master list and places it incrementally.
     */
    class CalculateHandler extends Handler {
        CalculateHandler(Looper l) {
            super(l);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    calculateClusters();
                    break;
                case 1:
                    final ClusterItem item = (ClusterItem) msg.obj;
                    // The item goes into the master list first so later full passes include it as
                    // well.
                    mClusterItems.add(item);
                    addItem(item);
                    break;
                default:
            }
        }
    }

    /**
     * Greedy single pass, so the result depends on item order. Example with 180 m: A starts a
     * cluster, B 100 m from A joins it, and C 250 m from A starts its own. Items outside the
     * visible bounds are skipped entirely.
     */
    private void calculateClusters() {
        this.mIsCanceled = false;
        mClusters.clear();
        LatLngBounds latLngBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
        for (ClusterItem item : mClusterItems) {
            if (mIsCanceled) return;
            LatLng latLng = item.getPosition();
            if (!latLngBounds.contains(latLng)) continue;
            Cluster cluster = getCluster(latLng, mClusters);
            if (cluster != null) {
                cluster.addClusterItem(item);
            } else {
                cluster = new Cluster(latLng);
                mClusters.add(cluster);
                cluster.addClusterItem(item);
            }
        }

        // The copy gives the marker thread a snapshot that the next pass's mClusters.clear()
        // cannot empty.
        final ArrayList<Cluster> data = new ArrayList<>();
        data.addAll(mClusters);
        Message msg = Message.obtain();
        msg.what = MarkerHandler.CLUSTER_LIST;
        msg.obj = data;
        // Checked once more so a pass superseded after its loop does not draw stale clusters.
        if (mIsCanceled) {
            return;
        }
        markerHandler.sendMessage(msg);
    }

    /**
     * Runs on the marker thread. The old markers move into temp and mAddMarkers is emptied so new
     * markers start a fresh list; each old marker gets the fade-out and a listener shared by the
     * batch. The focus marker replaces the matching cluster and is then forgotten, so focus lasts
     * for one redraw only.
     */
    private void updateMarkers(List<Cluster> data) {
        ArrayList<Marker> temp = new ArrayList<>();
        temp.addAll(mAddMarkers);
        mAddMarkers.clear();
        RemoveMarkersListener listener = new RemoveMarkersListener(temp);
        for (Marker m : temp) {
            m.setAnimation(ANIMATION_FADE_OUT);
            m.setAnimationListener(listener);
            m.startAnimation();
            m.remove();
        }
        if (focusClusterMarket != null) {
            focusClusterMarket.remove();
            focusClusterMarket = null;
        }
        for (Cluster c : data) {
            // Position equality is exact, so only a cluster whose center matches focusMarker
            // precisely is skipped.
            if (focusMarker == null || !focusMarker.getPosition().equals(c.getPosition()))
                addClusterMarker(c);
        }
        if (focusOptions != null) {
            focusClusterMarket = mAMap.addMarker(focusOptions);
            focusMarker = null;
            focusOptions = null;
        }
    }

    /**
     * One instance is shared by a whole batch of markers. The first onAnimationEnd removes them
     * all and empties the list, so later callbacks from the same batch loop over nothing.
     */
    class RemoveMarkersListener implements Animation.AnimationListener {
        private List<Marker> markers;

        @Override
        public void onAnimationStart() {

        }

        @Override
        public void onAnimationEnd() {
            for (Marker m : markers) m.remove();
            markers.clear();
        }

        RemoveMarkersListener(List<Marker> markers) {
            this.markers = markers;
        }
    }

    /**
     * The flag makes a running pass return at its next item, and removeMessages leaves at most one
     * queued pass.
     */
    private void requestCluster() {
        mIsCanceled = true;
        calculateHandler.removeMessages(0);
        calculateHandler.sendEmptyMessage(0);
    }

    /**
     * Places one item without a full pass; an item outside the visible bounds waits for the next
     * full pass. Joining an existing cluster posts a 5 ms delayed icon refresh after removing any
     * pending refresh for any cluster, so in a burst only the last one posted runs. A new cluster
     * is drawn at once.
     */
    private void addItem(ClusterItem item) {
        LatLngBounds latLngBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
        LatLng latLng = item.getPosition();
        if (!latLngBounds.contains(latLng)) return;
        Cluster cluster = getCluster(latLng, mClusters);
        if (cluster != null) {
            cluster.addClusterItem(item);
            Message message = Message.obtain();
            message.what = MarkerHandler.CLUSTER_REFRESH;
            message.obj = cluster;
            markerHandler.removeMessages(MarkerHandler.CLUSTER_REFRESH);
            markerHandler.sendMessageDelayed(message, 5);
        } else {
            cluster = new Cluster(latLng);
            mClusters.add(cluster);
            cluster.addClusterItem(item);
            Message message = Message.obtain();
            message.what = MarkerHandler.CLUSTER_ADD;
            message.obj = cluster;
            markerHandler.sendMessage(message);
        }
    }

    /**
     * 设置聚合分类渲染器
     */
    public void setClusterRenderer(ClusterRender render) {
        mClusterRender = render;
    }

    /**
     * Starting at mClusterDistance makes it a strict upper bound: the nearest cluster closer than
     * that many meters wins, and null comes back when none is, or when the list is empty.
     */
    private Cluster getCluster(LatLng latLng, List<Cluster> clusters) {
        Cluster findCluster = null;
        double distance = mClusterDistance;
        for (Cluster cluster : clusters) {
            LatLng clusterCenterPoint = cluster.getPosition();
            double tempDistance = AMapUtils.calculateLineDistance(latLng, clusterCenterPoint);
            if (tempDistance < distance) {
                distance = tempDistance;
                findCluster = cluster;
            }
        }
        return findCluster;
    }

    /**
     * Marker drawn from focusOptions; removed and possibly replaced on each updateMarkers.
     */
    private Marker focusClusterMarket;

    /**
     * 获取每个聚合点的绘制样式
     */
    private AnchorPoint getStyle(int counter) {
        AnchorPoint style = null;
        if (mClusterRender != null) {
            style = mClusterRender.getStyle(counter);
        }
        return style == null ? DEFAULT_STYLE : style;
    }

    /**
     * Takes effect at the next updateMarkers, not immediately.
     */
    public void setFocus(Marker m, MarkerOptions options) {
        focusMarker = m;
        focusOptions = options;
    }

    /**
     * 销毁
     */
    public void destroy() {
        mIsCanceled = true;
        calculateHandler.removeCallbacksAndMessages(null);
        markerHandler.removeCallbacksAndMessages(null);
        clusterThread.quit();
        markerThread.quit();
        for (Marker mAddMarker : mAddMarkers) {
            mAddMarker.remove();
        }
        mAddMarkers.clear();
        mLruCache.evictAll();
    }

    /**
     * 将聚合元素添加至地图上
     */
    private void addClusterMarker(Cluster cluster) {
        LatLng latlng = cluster.getPosition();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor(getStyle(cluster.getItems().size()).x, getStyle(cluster.getItems().size()).y)
                .icon(getBitmapDes(cluster)).position(latlng);
        Marker marker = mAMap.addMarker(markerOptions);
        marker.setAnimation(ANIMATION_FADE_IN);
        marker.setObject(cluster);
        marker.startAnimation();
        cluster.setMarker(marker);
        mAddMarkers.add(marker);
    }

    /**
     * Relies on addClusterMarker having already set the cluster's marker.
     */
    private void updateIcon(Cluster cluster) {
        Marker marker = cluster.getMarker();
        marker.setIcon(getBitmapDes(cluster));
    }

    /**
     * 获取聚合图标样式
     */
    private BitmapDescriptor getBitmapDes(Cluster cluster) {
        int num = cluster.getTotalSize();
        BitmapDescriptor bd = mLruCache.get(num);
        if (bd == null || !enableIconCache) {
            if (mClusterRender != null && mClusterRender.getClusterView(cluster) != null) {
                bd = BitmapDescriptorFactory.fromView(mClusterRender.getClusterView(cluster));
            } else {
                final TextView textView = new TextView(mContext);
                // A single-item cluster shows only the background with no number.
                if (num > 1) {
                    String tileText = String.valueOf(num);
                    textView.setText(tileText);
                }
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.BLACK);
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 15sp.
                textView.setTextSize(2, (float) 15);
                textView.setBackgroundResource(R.drawable.map_marker_cluster);
                bd = BitmapDescriptorFactory.fromView(textView);
            }
            mLruCache.put(num, bd);
        }
        return bd;
    }

    private boolean enableIconCache = true;

    public void setIconCacheEnabled(boolean enabled) {
        this.enableIconCache = enabled;
    }
}
