/*
 * Base activity for turn-by-turn navigation screens. onCreate takes the shared AMapNavi instance,
 * registers this activity as its listener, enables the built-in voice and sets the simulated
 * speed. It then reads optional start and end points from the intent. The lifecycle methods
 * forward resume, pause and destroy to naviView without null checks, so naviView must be assigned
 * before onResume. GPS state is checked on every resume and on the SDK's GPS status callback, and
 * both checks share one lazily built prompt dialog. Most navigation callbacks only log or are
 * empty, and cancelling navigation finishes the activity.
 */
package cn.lanlarex.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.map.util.NaviErrorMessages;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.ArrayList;
import java.util.List;

public class BaseGPSActivity extends BaseActivity implements AMapNaviListener, AMapNaviViewListener {

    /**
     * Obtained in onCreate from AMapNavi.getInstance with the application context, and stopped and
     * destroyed in onDestroy.
     */
    protected AMapNavi navi;
    protected AMapNaviView naviView;
    /**
     * Default coordinates that stay in use unless the intent supplies both a start and an end
     * point.
     */
    protected NaviLatLng endPoint = new NaviLatLng(39.925846, 116.432765);
    protected NaviLatLng startPoint = new NaviLatLng(39.925041, 116.437901);
    /**
     * Hold at most one point each, added in onCreate. Being final, the lists themselves cannot be
     * reassigned, though their contents can change.
     */
    protected final List<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
    protected final List<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();
    protected List<NaviLatLng> routePoints;
    /**
     * Built on first need by showGpsDialog and reused afterwards, so repeated GPS checks never
     * create a second prompt.
     */
    private AlertDialog gpsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before content is added to the window, which is why
        // this call comes ahead of the rest of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        navi = AMapNavi.getInstance(this.getApplicationContext());
        navi.addAMapNaviListener(this);
        navi.setUseInnerVoice(true);
        // Sets the speed used when navigation is simulated instead of driven by GPS fixes.
        navi.setEmulatorNaviSpeed(75);
        LatLonPoint mStartLatlng = getIntent().getParcelableExtra("mStartLatlng");
        LatLonPoint mEndLatlng = getIntent().getParcelableExtra("mEndLatlng");
        // Both extras must be present. If either is missing, the default points stay in place and
        // neither list gets an entry. The LatLonPoint values are converted to NaviLatLng by
        // TurnIconMapper.
        if (mStartLatlng != null && mEndLatlng != null) {
            startPoint = TurnIconMapper.toNaviLatLng(mStartLatlng);
            endPoint = TurnIconMapper.toNaviLatLng(mEndLatlng);
            startPoints.add(startPoint);
            endPoints.add(endPoint);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // Checked on every resume so that returning from the location settings with GPS switched
        // on closes a prompt that is still showing. If GPS is still off, the prompt is shown
        // again.
        if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            showGpsDialog();
        } else if (gpsDialog != null && gpsDialog.isShowing()) {
            gpsDialog.dismiss();
        }
        // naviView is used here without a check and must already be set.
        naviView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        naviView.onDestroy();
        // Navigation is stopped first, then the shared navi instance is destroyed.
        navi.stopNavi();
        navi.destroy();
    }

    @Override
    public void onInitNaviFailure() {
        Log.d(BaseGPSActivity.class.getSimpleName(), "onInitNaviFailure: ");
    }

    @Override
    public void onInitNaviSuccess() {
        Log.d(BaseGPSActivity.class.getSimpleName(), "onInitNaviSuccess: ");
    }

    @Override
    public void onStartNavi(int type) {
        Log.d(BaseGPSActivity.class.getSimpleName(), "onStartNavi: " + type);
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        Log.d("onGetNavigationText", "onGetNavigationText: " + text);
    }

    @Override
    public void onGetNavigationText(String text) {
        Log.d("onGetNavigationText", "onGetNavigationText: " + text);
    }

    @Override
    public void onEndEmulatorNavi() {
        Log.d("onEndEmulatorNavi", "onEndEmulatorNavi: ");
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        Log.e("dm", "--------------------------------------------");
        // Logs the numeric failure code together with the text that NaviErrorMessages returns for
        // it.
        Log.i("dm", "路线计算失败：错误码=" + errorInfo + ",Error Message= " + NaviErrorMessages.describe(errorInfo));
        Log.i("dm", "错误码详细链接见：http://lbs.amap.com/api/android-navi-sdk/guide/tools/errorcode/");
        Log.e("dm", "--------------------------------------------");
    }



    @Override
    public void onGpsOpenStatus(boolean enabled) {
        // Only a switch to off is handled here. Turning GPS on leaves any open prompt in place
        // until the next onResume dismisses it.
        if (!enabled) {
            showGpsDialog();
        }
    }


    /**
     *  显示提示打开GPS的对话框
     */
    private void showGpsDialog() {
        // Created once. The positive button opens the system location settings, and the negative
        // button only closes the dialog.
        if (gpsDialog == null) {
            gpsDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.prompt)).setMessage(getString(R.string.gps_not_open))
                    .setPositiveButton(getString(R.string.setting), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }

        // Prevents calling show on a dialog already on screen, which can happen when onResume and
        // onGpsOpenStatus both report GPS off.
        if (!gpsDialog.isShowing()) {
            gpsDialog.show();
        }
    }

    @Override
    public void notifyParallelRoad(int i) {
        // Logs which road the vehicle is on: 0 is the transition between main and side road, 1 is
        // the main road and 2 is the side road. Any other value logs nothing.
        if (i == 0) {
            Log.d("wlx", "当前在主辅路过渡");
            return;
        }
        if (i == 1) {
            Log.d("wlx", "当前在主路");
            return;
        }
        if (i == 2) {
            Log.d("wlx", "当前在辅路");
        }
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        Log.d("onCalculateRouteSuccess", "onCalculateRouteSuccess: ");
    }

    /**
     * Of the two failure overloads, the int one logs the code with its message, while this one
     * only logs its own name.
     */
    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        Log.d("onCalculateRouteFailure", "onCalculateRouteFailure: ");
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfoes) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviCancel() {
        // Cancelling from the navigation view ends the activity.
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

    @Override
    public void onNaviViewLoaded() {
        // The second message warns that setting an OnMapLoadedListener on the navigation view's
        // map overrides the SDK's own route drawing.
        Log.d("wlx", "导航页面加载成功");
        Log.d("wlx", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
    }

    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }
}
