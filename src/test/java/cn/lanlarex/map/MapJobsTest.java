/*
 * Exercises the map module's screens under Robolectric. These are a field map built from intent
 * extras, with its nearby fields given as JSON; route searches that hand off to per-mode detail
 * lists; the clustered workstage map reached through the app's router; and navigation. Device
 * position and location permission are set through the shadows of the application and of
 * LocationManager before each screen opens. Work that the map, the route search and the clustering
 * do off the main thread is waited out by helpers that idle the main looper between short sleeps,
 * so assertions run only after markers, routes or toasts appear.
 */
package cn.lanlarex.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.lanlarex.businessbase.base.BaseConfig;

import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.services.core.LatLonPoint;
import com.brarevio.newBean.AppStart;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The field map, the workstage (cluster) map, routes by bus, car, foot and bike, navigation. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
    /**
     * The Robolectric application of the current test, reassigned in setUp. Permissions and the
     * last known location are set on it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // BaseConfig gets the fresh application before any screen is built in the test.
        BaseConfig.getInstance().init(app);
    }

    /**
     * Polls the condition up to 200 times, idling the main looper and sleeping 25 ms each round,
     * so it gives up after about five seconds without failing; callers assert the condition
     * themselves afterwards. The idle after the loop runs whatever the last round posted.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clustering threads and the main thread run for a while. */
    private void settle() throws InterruptedException {
        // Unlike await, this has no condition: 20 rounds of idling plus a 25 ms sleep, about half
        // a second, for work whose end cannot be observed directly.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Puts the device at a place, with or without the permission to read it. */
    private void deviceAt(double lat, double lon, boolean permitted) {
        // Granting fine location alone is enough to allow location, while denying clears both fine
        // and coarse, so no location permission remains.
        if (permitted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // The GPS reading carries the current time rather than zero, and below it becomes the
        // enabled GPS provider's last known location.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Opens the field map on one field with two nearby ones, passing the coordinates as strings
     * and the nearby list as a JSON array, then waits until all three markers are on the map.
     */
    private FieldMapActivity openFieldMap() throws InterruptedException {
        Intent intent = new Intent(app, FieldMapActivity.class)
                .putExtra("latitude", "39.9087").putExtra("longitude", "116.3975")
                .putExtra("name", "天安门空间").putExtra("address", "东城区东长安街")
                .putExtra("nearbyFields", "[{\"name\":\"望京空间\",\"address\":\"望京街10号\",\"latitude\":39.996,\"longitude\":116.481},"
                        + "{\"name\":\"国贸空间\",\"address\":\"建国门外大街1号\",\"latitude\":39.909,\"longitude\":116.459}]");
        FieldMapActivity activity = Robolectric.buildActivity(FieldMapActivity.class, intent).setup().get();
        await(() -> activity.mapView.getMap().getMapScreenMarkers().size() == 3);
        return activity;
    }

    @Test
    public void fieldMapShowsTheFieldAndNearbyOnes() throws InterruptedException {
        // The device sits on the first nearby field's coordinates, so the navigation start checked
        // below can be told apart from the field's own position.
        deviceAt(39.996, 116.481, true);
        FieldMapActivity activity = openFieldMap();
        List<Marker> markers = activity.mapView.getMap().getMapScreenMarkers();
        assertEquals(3, markers.size());
        // The field's marker comes first and the nearby ones follow in JSON order, so index 2 is
        // the second nearby entry.
        assertEquals("天安门空间", markers.get(0).getTitle());
        assertEquals("国贸空间", markers.get(2).getTitle());
        assertTrue(markers.get(0).isInfoWindowShown());
        View navigation = activity.mapView.findViewById(R.id.field_map_navigation);
        assertEquals(View.VISIBLE, navigation.getVisibility());

        // the info window's navigation button opens navigation from the device to the field
        navigation.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GPSNaviActivity.class.getName(), next.getComponent().getClassName());
        // The navigation start is the device position set by deviceAt, matched to within 1e-9
        // degrees.
        assertEquals(39.996, ((LatLonPoint) next.getParcelableExtra("mStartLatlng")).getLatitude(), 1e-9);
    }

    /**
     * Searches a route in the given mode (the tests use 1 for bus, 2 car, 3 foot, 4 bike) and
     * returns the screen it leads to. The wait ends when either the summary line fills in or a
     * screen has already started. Only the non-bus modes need the bottom bar tapped to open their
     * detail, because bus opens its list at once.
     */
    private Intent searchAndOpen(FieldMapActivity activity, int type) throws InterruptedException {
        activity.searchRoute(type, 0);
        await(() -> activity.firstLine.getText().length() > 0 || shadowOf(activity).peekNextStartedActivity() != null);
        if (type != 1) activity.bottomLayout.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * All route detail screens list their steps in a view with the same id, so one helper builds
     * any of them from its intent and returns that list.
     */
    private <T extends Activity> ListView steps(Class<T> type, Intent intent) {
        T detail = Robolectric.buildActivity(type, intent).setup().get();
        return (ListView) detail.findViewById(R.id.bus_segment_list);
    }

    @Test
    public void routesByCarFootAndBikeAreListedInDetail() throws InterruptedException {
        deviceAt(39.996, 116.481, true);
        FieldMapActivity activity = openFieldMap();

        Intent drive = searchAndOpen(activity, 2);
        // The car route must leave at least one polyline on the map, and its summary's second line
        // must begin with the 打车约 prefix.
        assertFalse(activity.mapView.getMap().getPolylines().isEmpty());
        assertTrue(activity.secondLine.getText().toString().startsWith("打车约"));
        // start, three steps, end
        assertEquals(5, steps(DriveRouteDetailActivity.class, drive).getAdapter().getCount());

        Intent walk = searchAndOpen(activity, 3);
        // The walk intent's target class is checked too, because steps() builds whatever class it
        // is given.
        assertEquals(WalkRouteDetailActivity.class.getName(), walk.getComponent().getClassName());
        assertEquals(4, steps(WalkRouteDetailActivity.class, walk).getAdapter().getCount());

        Intent ride = searchAndOpen(activity, 4);
        assertEquals(5, steps(RideRouteDetailActivity.class, ride).getAdapter().getCount());
    }

    @Test
    public void busRoutesAreListedAndOneOpensInDetail() throws InterruptedException {
        deviceAt(39.996, 116.481, true);
        FieldMapActivity activity = openFieldMap();
        Intent list = searchAndOpen(activity, 1);
        assertEquals(BusRouteListActivity.class.getName(), list.getComponent().getClassName());

        BusRouteListActivity routes = Robolectric.buildActivity(BusRouteListActivity.class, list).setup().get();
        ListView results = (ListView) routes.findViewById(R.id.bus_result_list);
        // The bus search yields exactly one route in the list built from the intent the search
        // started.
        assertEquals(1, results.getAdapter().getCount());
        // The row is inflated fresh from the adapter and clicked directly, so this relies on the
        // row carrying its own click listener, not on the ListView's item click.
        results.getAdapter().getView(0, null, results).performClick();
        Intent detail = shadowOf(routes).getNextStartedActivity();

        BusRouteDetailActivity bus = Robolectric.buildActivity(BusRouteDetailActivity.class, detail).setup().get();
        ListView segments = (ListView) bus.findViewById(R.id.bus_segment_list);
        // start, walk, bus line, walk, end
        assertEquals(5, segments.getAdapter().getCount());
        // The header's right button reveals the route map for the chosen bus route.
        bus.findViewById(R.id.head_right_layout).performClick();
        assertEquals(View.VISIBLE, bus.findViewById(R.id.route_map).getVisibility());
    }

    @Test
    public void withoutLocationPermissionNoBusRouteIsFound() throws InterruptedException {
        deviceAt(39.996, 116.481, false);
        FieldMapActivity activity = openFieldMap();
        // Waiting for the map's own location first means the search starts only after the location
        // attempt has played out.
        await(() -> activity.mapView.getMap().getMyLocation() != null);
        activity.searchRoute(1, 0);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // the fix that failed sets no start
        assertEquals("起点未设置", ShadowToast.getTextOfLatestToast());
        // Besides the toast, no route screen may have been started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void workstageMapShowsSpacesAndTheirPlaces() throws InterruptedException {
        // the place list shows Fresco images; Fresco's loader only needs a native library folder named
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getAbsolutePath();
        // Fresco is initialised before the main screen, whose lists show Fresco images, is built.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        AppStart.start();
        Activity main = Robolectric.buildActivity(com.brarevio.newBean.ui.home.MainActivity.class).setup().get();
        // The site map is reached through the app's router rather than built directly, so the
        // activity gets the intent the app itself sends.
        com.lanlarex.jbInterceptor.JumpInterceptor.getInstance().interceptPlain(main, "lanlarex://siteMap");
        // location allowed: the first fix moves the camera while the spaces are still on their way
        // (the backend answers nothing while its store is held)
        deviceAt(39.9087, 116.3975, true);
        WorkstageMapActivity activity;
        // Holding the backend store's lock keeps the spaces from arriving, so the map's first
        // location is asserted while no spaces are drawn yet. Leaving the block releases the lock,
        // and settle then lets the replies through.
        synchronized (AppStart.backend().store()) {
            activity = AppStart.next(main, WorkstageMapActivity.class);
            assertNotNull(activity.mapView.getMap().getMyLocation());
        }
        settle();
        assertFalse(activity.mapView.getMap().getMapScreenMarkers().isEmpty());
        // zoomed out as with a pinch: both cities' spaces, each drawn with a live picture (the
        // overlay recycles an icon when another of the same count replaces it)
        activity.mapView.getMap().moveCamera(com.amap.api.maps.CameraUpdateFactory.zoomTo(4));
        settle();
        assertTrue(activity.mapView.getMap().getMapScreenMarkers().size() > 1);
        // Each marker drawn as a child view is an ImageView tagged with its Marker, and its bitmap
        // must not be recycled while it is shown.
        for (int i = 0; i < activity.mapView.getChildCount(); i++) {
            if (activity.mapView.getChildAt(i).getTag() instanceof Marker) assertFalse(((android.graphics.drawable.BitmapDrawable)
                    ((android.widget.ImageView) activity.mapView.getChildAt(i)).getDrawable()).getBitmap().isRecycled());
        }

        // a space on its own that has places; a tap on a group of spaces zooms in on them first
        View markerView = null;
        // Runs up to four rounds. Each round looks for a marker whose cluster holds one space with
        // places (getSize above zero), and if none shows but a group does, taps the group to zoom
        // in and looks again. A round that finds neither does nothing, and the assert after the
        // loop then fails.
        for (int round = 0; round < 4 && markerView == null; round++) {
            View group = null;
            for (int i = 0; i < activity.mapView.getChildCount(); i++) {
                Object tag = activity.mapView.getChildAt(i).getTag();
                // Children without a Marker tag, and markers not backed by a Cluster, are skipped.
                if (!(tag instanceof Marker) || ((Marker) tag).getObject() == null) continue;
                List<cn.lanlarex.map.cluster.ClusterItem> items = ((cn.lanlarex.map.cluster.Cluster) ((Marker) tag).getObject()).getItems();
                if (items.size() == 1 && items.get(0).getSize() > 0) markerView = activity.mapView.getChildAt(i);
                else if (items.size() > 1) group = activity.mapView.getChildAt(i);
            }
            if (markerView == null && group != null) {
                group.performClick();
                settle();
            }
        }
        assertNotNull(markerView);
        markerView.performClick();
        // Tapping the space fills this list with its places after the tap, hence the wait.
        android.support.v7.widget.RecyclerView places = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.marker_content);
        await(() -> places.getAdapter().getItemCount() > 0);
        assertTrue(places.getAdapter().getItemCount() > 0);
        // the map shows the chosen space and the others again
        settle();
        assertTrue(activity.mapView.getMap().getMapScreenMarkers().size() > 1);
    }

    @Test
    public void navigationStartsAndEnds() throws InterruptedException {
        deviceAt(39.996, 116.481, true);
        Intent intent = new Intent(app, GPSNaviActivity.class)
                .putExtra("mStartLatlng", new LatLonPoint(39.996, 116.481))
                .putExtra("mEndLatlng", new LatLonPoint(39.9087, 116.3975));
        GPSNaviActivity activity = Robolectric.buildActivity(GPSNaviActivity.class, intent).setup().get();
        // Navigation starts asynchronously, and its type reads GPS mode once it is running.
        await(() -> activity.navi.getNaviType() == AMapNavi.GPSNaviMode);
        assertEquals(AMapNavi.GPSNaviMode, activity.navi.getNaviType());

        // The exit control is found by its tag on the navigation view, and tapping it finishes the
        // screen.
        activity.naviView.findViewWithTag(AMapNaviView.EXIT_TAG).performClick();
        assertTrue(activity.isFinishing());
    }
}
