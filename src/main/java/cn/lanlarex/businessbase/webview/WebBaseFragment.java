/*
 * Builds the web view inside a pull-to-refresh layout and runs it, configured from its arguments:
 * url, postData, title, isBack, isRedirect and isHome. setUpViews wires the header, the no-network
 * panel, touch and download handling and the web and chrome clients. It then loads the page by GET
 * or POST and injects a bundled JavaScript file. Page events travel to the host through the
 * handler given at construction, which defaults to one that only ends loading. Registered
 * WebPlugin objects are exposed to page script and receive activity results, input completion and
 * share-data requests in the order they were added.
 */
package cn.lanlarex.businessbase.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.R;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.refresh.RefreshLayoutFactory;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.RefreshCallback;
import cn.lanlarex.www.utils.FileUtils;
import cn.lanlarex.www.utils.WebViewHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class WebBaseFragment extends BaseFragment {

    private String logTag = "WebFragment";
    protected WebView webView;
    private Boolean redirectEnabled = true;
    private boolean refreshEnabled = true;
    MaterialRefreshLayout refreshLayout;
    private RelativeLayout noNetworkLayout;

    /**
     * Backed by the web client's list; WebBaseActivity reads and removes entries from it when
     * going back.
     */
    public ArrayList<String> getHistoryUrls() {
        return webViewClient.getHistoryUrls();
    }

    private boolean isHome = false;
    private ArrayList<WebPlugin> plugins = new ArrayList<>();
    private float touchDownX,touchDownY;

    private int touchSlop;
    private TextView reloadButton;
    protected boolean backEnabled;
    protected TextView titleView;
    protected RelativeLayout headLayout;
    protected String title;

    /**
     * Field initializers run before the constructor body, so defaultHandler is already set here.
     */
    public WebBaseFragment(){
        setHandler(defaultHandler);
    }

    public WebBaseFragment(Handler handler){
        if(handler != null) setHandler(handler);
        else setHandler(defaultHandler);
    }
    /**
     * Handles only code 2, which ends loading on the host and stops the refresh animation; other
     * codes are ignored.
     */
    private Handler defaultHandler = new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    getBaseActivity().onLoadEnd();
                    getRefreshLayout().finishRefresh();
                    break;
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = createView(inflater, container, R.layout.tab_base_fragment);
        return view;
    }

    @Override
    public void initData() {
        // cacheKey holds the URL to load or post to. Without a url argument, every flag keeps its
        // default.
        cacheKey = "";
        if (getArguments() != null && getArguments().containsKey("url")) {
            cacheKey = getArguments().getString("url");
            redirectEnabled = getArguments().getBoolean("isRedirect", true);
            isHome = getArguments().getBoolean("isHome",false);
            postData = getArguments().getString("postData");
            title = getArguments().getString("title");
            backEnabled = getArguments().getBoolean("isBack",false);
            kdEnabled = getArguments().getBoolean("isKD");
        }
        setUpViews();
    }
    private String postData;

    /**
     * this method is used for handle view logic (except any android's lifecycle method )
     */
    @SuppressLint({
            "SetJavaScriptEnabled", "AddJavascriptInterface"
    })
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void setUpViews() {
        titleView = (TextView) getView().findViewById(R.id.head_title);
        headLayout = (RelativeLayout) getView().findViewById(R.id.head_layout);
        // The back control shows only with isBack, and the header only when a title was passed.
        getView().findViewById(R.id.head_view_back).setVisibility(backEnabled? View.VISIBLE:View.GONE);
        titleView.setText(title);
        headLayout.setVisibility(TextUtils.isEmpty(title) ? View.GONE :View.VISIBLE);
        refreshLayout = (MaterialRefreshLayout) getView().findViewById(R.id.swipe_layout);
        // System touch slop, used below to tell a sideways drag from a vertical pull.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        noNetworkLayout = (RelativeLayout) getView().findViewById(R.id.no_network_blank);
        noNetworkLayout.setVisibility(View.GONE);
        reloadButton = (TextView) getView().findViewById(R.id.no_network_blank_reload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the no-network panel restarts loading on the host and reloads the
                // current page.
                getBaseActivity().onLoadStart();
                if(webView != null) webView.reload();
            }
        });

        refreshLayout.setRefreshStyle(RefreshLayoutFactory.getInstance().createLayout(getActivity()));
        refreshLayout.setMaterialRefreshListener(new RefreshCallback() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                if(webView != null) {
                    webView.reload();
                }
            }

            @Override
            public void onReset() {

            }
        });
        // Created in code and set as the refresh layout's target, so pulling down reloads it.
        webView = new WebView(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refreshLayout.addTargetView(webView,params);


        webView.setOnLongClickListener(new View.OnLongClickListener(){

            @Override
            public boolean onLongClick(View v) {
                // Long presses are consumed, so the web view's own long-press handling never runs.
                return true;
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the refresh header shows, touches are consumed and never reach the page.
                if(refreshLayout.isHeaderShowing()) return true;
               if(event.getAction() == MotionEvent.ACTION_DOWN) {
                   touchDownX = event.getX();
                   touchDownY = event.getY();
               } else if(event.getAction() == MotionEvent.ACTION_MOVE)  {
                   float x = event.getX() - touchDownX;
                   float y = event.getY() - touchDownY;
                   float absX = Math.abs(x);
                   // A drag that is more horizontal than vertical and longer than half the slop
                   // disables pull-to-refresh until release. Example: a slop of 16 gives 8 by
                   // integer division, so a move of dx 10 and dy 4 disables it.
                   if(absX > Math.abs(y) && absX > touchSlop/2) {
                       refreshLayout.setCanFingerRefresh(false);
                   }
               } else if(event.getAction() == MotionEvent.ACTION_UP ||
                       event.getAction() == MotionEvent.ACTION_CANCEL) {
                   // Release or cancel restores pulling and sends code 15; WebBaseActivity closes
                   // its input box on it, and defaultHandler ignores it.
                   if(refreshEnabled)
                       refreshLayout.setCanFingerRefresh(true);
                   if(messageHandler != null) messageHandler.sendEmptyMessage(15);
               }
                // Returning false lets the web view still handle the touch.
                return false;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                url = (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) ? url : "http://"
                        + url;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            }
        });

        if(getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).attachWebHandler(this,messageHandler);
        }
        webViewClient =  new WebViewClientImpl(redirectEnabled,getActivity(),messageHandler,noNetworkLayout, isHome);
        // A class registered with WebViewHelper replaces the default client. It must extend
        // WebViewClientImpl and have an accessible no-argument constructor, and it gets the same
        // settings through init.
        if(WebViewHelper.getInstance().getWebViewClientClass() != null){
            try {
                WebViewClientImpl client = (WebViewClientImpl) WebViewHelper.getInstance().getWebViewClientClass().newInstance();
                client.init(redirectEnabled, getActivity(), messageHandler, noNetworkLayout, isHome);
                webViewClient = client;
                webView.setWebViewClient(client);
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            webView.setWebViewClient(webViewClient);
        }

        if (webView.getSettings() != null) {
            WebViewHelper.getInstance().initSettings(webView, BaseConfig.getInstance().isDebug());
        }
        chromeClient =  new WebChromeHandler(getActivity(),messageHandler);
        webView.setWebChromeClient(chromeClient);
        // POST is used only when a non-null postData argument is present, sent as UTF-8 bytes to
        // the url; otherwise the url is loaded with GET.
        if(getArguments().containsKey("postData") && postData != null) {
            byte[] data = null;
            try {
                data = postData.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            webView.postUrl(cacheKey,data);

        }
        else
            webView.loadUrl(cacheKey);

        loadInjectionScript();


    }

    /**
     * Reads WebViewInjection.js from the classpath assets on an IO thread and turns it into text
     * with the platform default charset. On the main thread it then stores the text in
     * injectedScript and runs it as a javascript: URL. If the file is missing it returns and
     * leaves injectedScript null, which keeps the activity's share button hidden.
     */
    public void loadInjectionScript() {
        InputStream stream = getClass().getResourceAsStream("/assets/WebViewInjection.js");
        if(stream == null) return;
       Observable.create(FileUtils.readBytesObservable(stream))
               .map( new Func1(){
                   @Override
                   public Object call(Object bytes) {
                       return decode((byte[]) bytes);
                   }

                   public String decode(byte[] bytes) {
                       return new String(bytes);
                   }
               })
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1() {
            @Override
            public void call(Object s) {
                onScriptLoaded((String) s);

            }

            public void onScriptLoaded(String script) {
                injectedScript = script;
                webView.loadUrl("javascript:"+injectedScript);
            }
        });
    }
    /**
     * Checked by WebBaseActivity before it shows the share button, and run again by
     * requestShareData.
     */
    public String injectedScript;

    private WebChromeHandler chromeClient;
    private WebViewClientImpl webViewClient;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroyed only if setUpViews created it.
        if(webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public void onResume() {
        super.onResume();
        saveCookies();
        if(webViewClient != null) webViewClient.onResume(webView);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(webViewClient != null) webViewClient.onPause(webView);
    }

    private Handler messageHandler;
    public void setHandler(Handler handler){
        messageHandler = handler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chrome client gets the result first, then every plugin, whatever the request code.
        chromeClient.onActivityResult(requestCode, resultCode, data);
        dispatchResult(requestCode, resultCode, data);

    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Plugins are asked first; the injection script then runs again on the page.
     */
    public void requestShareData(ShareCallback callback) {
        if(plugins != null) {
            for(WebPlugin plugin : plugins) {
                plugin.loadImageUrl(callback);
            }
        }
        webView.loadUrl("javascript:"+injectedScript);
    }

    public MaterialRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }


    /**
     * Exposes the plugin to page JavaScript under name. It needs the web view, so call it only
     * after setUpViews.
     */
    public void addPlugin(WebPlugin plugin,String name) {
        plugins.add(plugin);
        webView.addJavascriptInterface(plugin,name);
    }

    /**
     * Every plugin sees every result, in the order the plugins were added.
     */
    public void dispatchResult(int requestCode, int resultCode, Intent data) {
        if(plugins != null) {
            for(WebPlugin plugin : plugins) {
                plugin.result(requestCode,resultCode,data);
            }
        }
    }

    public void notifyInputContext() {
        if(plugins != null) {
            for(WebPlugin plugin : plugins) {
                plugin.inputContextResult();
            }
        }
    }


    private boolean kdEnabled = false;
    @Override
    public void onStart() {
        super.onStart();
        // The web client is detached in onStop and attached again here, so page callbacks do not
        // reach it while the fragment is stopped.
        if(webView != null)
            webView.setWebViewClient(webViewClient);

    }

    @Override
    public void onStop() {
        super.onStop();
        if(webView != null)
            webView.setWebViewClient(null);

    }
}
