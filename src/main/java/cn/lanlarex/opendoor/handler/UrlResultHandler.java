/*
 * Treats any scan text as a web address and claims it in every case by returning true, so it acts
 * as a catch-all at the end of a chain.
 */
package cn.lanlarex.opendoor.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.lanlarex.businessbase.webview.BrowseActivity;
import com.lanlarex.jbInterceptor.JumpInterceptor;
import com.lanlarex.jbInterceptor.UriInterceptor;

/**
 * 打开url
 * 
 */
public class UrlResultHandler implements ResultHandler {

    private Activity activity;
    
    public UrlResultHandler(Activity activity){
        this.activity = activity;
    }
    
    @Override
    public boolean handle(String text) {
        if(!TextUtils.isEmpty(text)){
            openUrl(activity,text);
        } else {
            openBrowser(text);
        }
        return true;
    }
    
    private void openUrl(Activity activity,String url){
        if(!url.startsWith("http://")&&!url.startsWith("https://")) {
            url="http://"+url;
        }
        // A fallback interceptor registered on JumpInterceptor takes priority; only when none is
        // set is the built-in BrowseActivity started with the url extra.
        UriInterceptor fallback = JumpInterceptor.getInstance().getFallback();
        if (fallback == null){
            openBrowser(url);
        } else {
            fallback.interceptFallback(activity,url,false);
        }
    }
    
    private void openBrowser(String url){
        Intent intent=new Intent(activity,BrowseActivity.class);
        intent.putExtra("url",url);
        activity.startActivity(intent);
    }
    
}
