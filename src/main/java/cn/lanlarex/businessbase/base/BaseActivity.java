/*
 * Base screen that hooks each activity into shared app services. onCreate pushes it onto
 * ActivityStack, rescales display metrics so the screen width spans 360dp, creates a
 * RequestManager and fetches an optional bridge from WebBridgeManager. Lifecycle, loading, error
 * and result events are forwarded to that bridge whenever it exists. The request overloads wrap an
 * Rx call in a callback that toggles loading and a trigger view, and errors go to showError unless
 * the caller's callback consumes them. Back presses reach the visible BaseFragment first, and
 * onDestroy unregisters the screen and cancels its requests.
 */
package cn.lanlarex.businessbase.base;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.PermissionManager;
import cn.lanlarex.businessbase.R;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.webview.WebBaseFragment;
import cn.lanlarex.urhttp.RequestManager;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.pay.PayCallbackManager;
import cn.lanlarex.www.utils.StatusBarUtils;
import cn.lanlarex.www.utils.ViewUtils;

import com.lanlarex.jbInterceptor.PermissionHelper;

import rx.Observable;

import rx.Subscription;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    private String className;
    /**
     * Fetched from WebBridgeManager in onCreate and possibly null; every call through it is
     * null-guarded, so the screen also works with no bridge.
     */
    private WebBridgeManager.WebBridge lifecycle;
    private Subscription requestHandle;
    /**
     * Created in onCreate and set back to null by releaseRequest; while it is null, request
     * returns null and sends nothing.
     */
    protected RequestManager httpManager;
    /**
     * Views set by a subclass through setHeadViews; an ACTION_DOWN inside any of them leaves the
     * soft keyboard open. Null until then.
     */
    private View[] headViews;
    private ArrayList<Fragment> fragments;

    public BaseActivity(){
        className = getClass().getSimpleName();
        fragments = new ArrayList<>();
    }

    /**
     * Returns the live list, not a copy; BaseFragment.onHiddenChanged adds a fragment on hide and
     * removes it on show, so changes made here alter that bookkeeping.
     */
    public ArrayList<Fragment> getHiddenFragments() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bridge is looked up before anything forwards to it, and the density adaptation runs
        // here so that layouts a subclass inflates after super.onCreate already use the rescaled
        // metrics.
        lifecycle = WebBridgeManager.getInstance().getBridge(this);
        ActivityStack.getInstance().push(this);
        adaptScreenDensity(this,this.getApplication());
        httpManager = new RequestManager(this);

        if(lifecycle != null)
            lifecycle.onSaveInstanceState(savedInstanceState);

        BaseConfig.getInstance().initLanguage();
    }

    public void onReady(){

    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if(lifecycle != null)
            lifecycle.onLoad();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(lifecycle != null)
            lifecycle.reload();
    }

    @Override
    public void setContentView(int layoutResID) {
        // A non-zero getLayoutId overrides the argument: if a subclass returns layout A from
        // getLayoutId, setContentView(B) inflates A and reports A to the bridge.
        if(getLayoutId()!=0){
            layoutResID = getLayoutId();
        }
        super.setContentView(layoutResID);
        if(lifecycle != null)
            lifecycle.onProgress(layoutResID);

        // Runs after inflation because findViewById finds nothing before the layout exists; a
        // layout without head_view_back or head_title simply gets no listener for that view.
        bindHeadClicks();
    }

    @LayoutRes
    protected int getLayoutId(){
        return 0;
    }
    
    protected void bindHeadClicks(){
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if(id==R.id.head_view_back){
                    onHeadBackClick();
                } else if(id==R.id.head_title){
                    onTitleClick();
                }
            }
        };
        if(findViewById(R.id.head_view_back)!=null)
            findViewById(R.id.head_view_back).setOnClickListener(clickListener);
        if(findViewById(R.id.head_title)!=null)
            findViewById(R.id.head_title).setOnClickListener(clickListener);
    }

    protected void onTitleClick() {

    }
    
    protected void onHeadBackClick() {
        finish();
    }

    public void setStatusBarDark(boolean dark) {
        StatusBarUtils.setDarkMode(this, dark);
    }

    public void onHttpStart(){
        if(lifecycle != null)
            lifecycle.release();
    }

    public boolean isIntercepted(){
        if(lifecycle==null) return false;
        return lifecycle.canGoBack();
    }

    public void addRequest(LoginResultListener loginListener){
        if(lifecycle != null)
            lifecycle.setLoginListener(loginListener);
    }

    public void onLoadStart(){
        if(lifecycle != null)
            lifecycle.onHide();
    }

    public void onLoadEnd(){
        if(lifecycle != null)
            lifecycle.clearCache();
    }

    protected void setTitleRes(int id){
        setTitleText(getString(id));
    }

    protected void setTitleText(String name){
        TextView head_title = (TextView) findViewById(R.id.head_title);
        if(head_title!=null)
            head_title.setText(name);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Every result goes to PayCallbackManager first and then, if present, to the bridge, with
        // the same codes and data.
        PayCallbackManager.getInstance().onActivityResult(requestCode,resultCode,data);
        if(lifecycle != null)
            lifecycle.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        // When a visible BaseFragment consumes the press, the default handling (popping the back
        // stack or finishing) is skipped.
        if (dispatchBackToFragments()) {
            return;
        }
        super.onBackPressed();
    }

    private boolean dispatchBackToFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (!(fragment instanceof BaseFragment)) {
                    continue;
                }
                BaseFragment baseFragment = (BaseFragment) fragment;
                // Only the first added, non-hidden BaseFragment in manager order is asked, and its
                // answer is final even when false. Null entries and other Fragment types fail the
                // instanceof check and are skipped.
                if (baseFragment.isAdded() && !baseFragment.isHidden()) {
                    boolean result = baseFragment.handleBackPressed();
                    return result;
                }
            }
            return false;
        }
        return false;
    }
    
    @Override
    protected void onDestroy() {
        // Loading is ended and the screen removed from ActivityStack before the bridge and
        // requests are released; releaseRequest leaves httpManager null, so a request made after
        // this returns null.
        onLoadEnd();
        ActivityStack.getInstance().remove(this);
        if(lifecycle != null)
            lifecycle.goBack();
        releaseRequest();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper's callback runs only when every permission was granted. An empty grantResults
        // (a request broken off) grants nothing.
        int permissionCount =0;
        for(int i=0;i<grantResults.length;i++){
            if(grantResults[i]==PackageManager.PERMISSION_GRANTED){
                permissionCount+=1;
            }
        }
        // Example: results {GRANTED, DENIED} give a count of 1 out of 2, so the helper's callback
        // is skipped while PermissionManager is still told.
        if(grantResults.length > 0 && permissionCount == grantResults.length && PermissionHelper.getInstance().getCallback() != null){
            PermissionHelper.getInstance().getCallback().onPermissionResult(requestCode,permissions,grantResults);
        }
        // A request made through PermissionManager gets its answer, granted or not.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public <T> Subscription request(final Observable<String> call, final Type typeToken, SimpleCallback callback) {
        return request(call, typeToken,true,null, callback);
    }

    public <T> Subscription request(final Observable<String> call, final Type typeToken,
                              boolean loading, SimpleCallback callback) {

        return request(call, typeToken,loading,null, callback);
    }

    public <T> Subscription request(final Observable<String> call, final Type typeToken,
                                 final boolean showLoading, final View view, final SimpleCallback callback) {
        // Adapts RequestManager's callback to the caller's SimpleCallback: onStart shows loading
        // (when asked) and disables view, isActive undoes both, and onSuccess and onError pass
        // results on.
        RequestManager.ResultCallback<T> resultCallback = new RequestManager.ResultCallback<T>() {
            @Override
            public void onStart() {
                if(showLoading)
                onLoadStart();

                if(view!=null){
                    view.setEnabled(false);
                }
            }

            @Override
            public boolean isActive() {
                if(view!=null){
                    view.setEnabled(true);
                }

                if(showLoading)
                onLoadEnd();

                // Besides undoing onStart's effects, this answers whether a result should still be
                // delivered: only while the activity is not finishing and a callback was given.
                return !isFinishing() && callback != null;
            }

            @Override
            public void onSuccess(T entity) {
                if(callback!=null)
                    callback.onResponse(entity);
            }

            @Override
            public void onError(HttpError e) {
                // A callback whose onErrorr returns true has handled the error itself; with no
                // callback, or when it returns false, showError runs.
                if(!(callback != null && callback.onErrorr(e))){
                        showError(e);
                    }
            }
        };

        if(httpManager==null) return null;
        // Each call replaces requestHandle; the Subscription is also returned so the caller can
        // unsubscribe this one request.
        requestHandle = httpManager.request(call, typeToken, resultCallback);

        return requestHandle;
    }

    public void handleError(HttpError error,
                                 LoginResultListener loginListener) {

        if(lifecycle != null)
            lifecycle.onError(error,loginListener);
    }

    /**
     * 显示错误提示框
     */
    public void showError(HttpError error) {
        onLoadEnd();
        handleError(error, null);
    }

    /**
     * 取消该页请求
     */
    public void releaseRequest(){
        if(httpManager==null) return;
        httpManager.cancelAll();
        httpManager.release();
        httpManager = null;
    }
    
    public View[] getHeadViews() {
        return headViews;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined: a press outside every head view hides the keyboard, and
        // the event is dispatched normally on both paths.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchInside(getHeadViews(), ev)) {
                return super.dispatchTouchEvent(ev);
            }

            ViewUtils.hideKeyboard(BaseActivity.this);
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isTouchInside(View[] headViews, MotionEvent ev) {
        if (headViews != null && headViews.length != 0) {
            int[] locations = new int[2];
            for (View headView : headViews) {
                headView.getLocationOnScreen(locations);
                int x = locations[0];
                int y = locations[1];
                // Each view's on-screen location is compared with the event's getX and getY;
                // bounds are strict, so a touch exactly on an edge counts as outside. A null or
                // empty array means no touch is inside.
                if (ev.getX() > x && ev.getX() < x + headView.getWidth()
                        && ev.getY() > y && ev.getY() < y + headView.getHeight()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
    
    public void setHeadViews(View[] headViews) {
        this.headViews = headViews;
    }

    public String getSecureParam(String key){
        if(lifecycle==null) return "";
        return lifecycle.callMethod(key);
    }
    
    public void attachWebHandler(WebBaseFragment fragment, Handler handler) {
        if (lifecycle != null) {
            lifecycle.attachFragment(fragment, handler);
        }
    }
    
    /**
     * Unscaled system density and scaledDensity, captured when the first screen is created;
     * scaledDensity is refreshed by the font-scale callback.
     */
    private static float density;
    private static float scaledDensity;
    
    /**
     * Static state: the system density is read and the font-scale callback registered only while
     * density is still 0, that is, once per process. Each screen then gets the scaled metrics.
     */
    private static void adaptScreenDensity(Activity activity,final Application application) {
        // The application's and the activity's DisplayMetrics objects are both overwritten below,
        // so resources read through either context see the rescaled values.
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        if (density == 0) {
            density = displayMetrics.density;
            scaledDensity = displayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // Only the static value is refreshed; screens already created keep their
                        // metrics until adaptScreenDensity runs again for a new screen.
                        scaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        // Example: a width of 1080 px gives targetDensity 3.0 and densityDpi 160 * 3.0 = 480; with
        // system density 2.75 and scaledDensity 3.025, targetScaleDensity is 3.025 / 2.75 * 3.0 =
        // 3.3, keeping the user's font scale.
        final float targetDensity = displayMetrics.widthPixels / 360f;//以360dp为基准适配。
        final float targetScaleDensity = scaledDensity / density * targetDensity;
        final int targetDensityDpi = (int) (160 * targetDensity);

        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetScaleDensity;
        displayMetrics.densityDpi = targetDensityDpi;

        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaleDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

}
