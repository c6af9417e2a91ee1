/*
 * Base fragment that runs initData once per instance on its first onActivityCreated, lets a
 * delegate from FragmentDelegateManager follow creation, resume and pause, and calls onDataReady
 * every time. A resumed flag, set by onResume, onPause and onHiddenChanged, gates
 * handleBackPressed, which BaseActivity calls and which recurses into child BaseFragments. Hiding
 * and showing also update the host BaseActivity's hidden-fragment list, and layout ids can come
 * from arguments.
 */
package cn.lanlarex.businessbase.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.cookie.CartCookieStore;
import cn.lanlarex.businessbase.cookie.WebCookieManager;
import cn.lanlarex.businessbase.http.ApiUrls;

import java.util.List;

public abstract class BaseFragment extends Fragment {
    public String cacheKey;
    public View rootView;
    private String tag;
    private FragmentDelegateManager.FragmentDelegate lifecycle;
    /**
     * Public and cleared on the first onActivityCreated, so initData is not repeated when the view
     * is recreated for the same instance.
     */
    public boolean firstLoad;
    public boolean enabled;
    /**
     * True between onResume and onPause and while not hidden; handleBackPressed refuses back
     * presses while it is false.
     */
    private boolean resumed;

    public BaseFragment() {
        tag = getClass().getSimpleName();
        firstLoad = true;
        enabled = true;
        resumed = false;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle = FragmentDelegateManager.getInstance().getDelegate(this);
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(firstLoad){
            firstLoad = false;
            initData();
        }
        if (lifecycle != null) {
            lifecycle.onCreate(savedInstanceState);
        }
        // Unlike initData, onDataReady runs on every onActivityCreated, after the delegate's
        // onCreate.
        onDataReady();
    }

    protected void onDataReady(){}
    
    /**
     * 加载数据
     */
    public abstract void initData();


    public void initViews(){}
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    protected @LayoutRes int getLayoutId(){
        // Defaults to the layout_item argument, or 0 when there are no arguments or no such entry.
        return getItemLayout(0);
    }
    
    /**
     * 从arguments获取layout
     */
    protected int getLayoutFromArgs(@LayoutRes int defaultLayoutId) {
        if (getArguments() == null) {
            return defaultLayoutId;
        }
        // getInt yields 0 for a missing key, and 0 is treated as unset, so both cases fall back to
        // the default.
        int layoutRes = getArguments().getInt("layout_fragment");
        if (layoutRes == 0) {
            layoutRes = defaultLayoutId;
        }
        return layoutRes;
    }
    
    protected int getItemLayout(@LayoutRes int defaultLayoutId) {
        if (getArguments() == null) {
            return defaultLayoutId;
        }
        int layoutRes = getArguments().getInt("layout_item");
        if (layoutRes == 0) {
            layoutRes = defaultLayoutId;
        }
        return layoutRes;
    }

    /**
     * fragment显示或隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        resumed = !hidden;

        if(getContext() instanceof BaseActivity){
            // The host lists hidden fragments in getHiddenFragments.
            if(hidden)
                ((BaseActivity)getContext()).getHiddenFragments().add(this);
            else
                ((BaseActivity)getContext()).getHiddenFragments().remove(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (lifecycle != null) {
            lifecycle.onStart();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (lifecycle != null) {
            lifecycle.onStop();
        }
    }
    
    public View createView(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutId) {
        if (rootView == null) {
            // The view is inflated once and cached, and layoutId is ignored on later calls.
            // Detaching it from its old parent lets the same view be returned to a new container
            // without the addView error for a view that already has a parent.
            rootView = inflater.inflate(layoutId, container,false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
    
    /**
     * 保存Cookie
     */
    public void saveCookies() {
        try {
            // Nothing is done without an activity or a cacheKey; otherwise clearCookies runs
            // before the user-id cookie is set for cacheKey and ApiUrls.h5Url and the cart cookie
            // for h5Url. Any exception is only printed.
            if (getActivity() == null || TextUtils.isEmpty(cacheKey)) {
                return;
            }
            WebCookieManager.getInstance().clearCookies(getActivity());
            WebCookieManager.getInstance().setCookie(getActivity(), cacheKey, WebCookieManager.userIdCookieKey, WebCookieManager.getInstance().getUserIdCookie());
            WebCookieManager.getInstance().setCookie(getActivity(), ApiUrls.h5Url, WebCookieManager.userIdCookieKey, WebCookieManager.getInstance().getUserIdCookie());
            WebCookieManager.getInstance().setCookie(getActivity(), ApiUrls.h5Url, "cart", CartCookieStore.getInstance().getCartCookie("CartCookieFile"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public BaseActivity getBaseActivity(){
        // Assumes the host is a BaseActivity; any other host makes the cast throw
        // ClassCastException.
        return (BaseActivity)getActivity();
    }

    public boolean handleBackPressed() {
        if (!resumed) {
            return false;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if ((fragment instanceof BaseFragment)) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    // The first child BaseFragment returning true consumes the press; each child
                    // checks its own resumed flag.
                    boolean result = baseFragment.handleBackPressed();
                    if (result) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }
}
