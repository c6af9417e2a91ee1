/*
 * Keeps one shared instance that hands all route work to the JumpInterceptor singleton. parse and
 * getScheme read parts of a route, while the jump methods and handle start routes and return
 * whatever the interceptor reports. The interceptor is fetched afresh on every call, so nothing is
 * cached here except the callback key, which init and setCallbackKey set.
 */
package com.lanlarex.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.HashMap;

/**
 * Reads the parameters of an app route (such as a payment route's paymentNum, payWay and
 * paymentInfo) and starts routes; the routes themselves are resolved by JumpInterceptor.
 */
public class PaymentParser {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile PaymentParser instance;
    private String callbackKey = "";

    private PaymentParser() {
    }

    public static PaymentParser getInstance() {
        // The check outside the lock avoids locking once the instance exists. The check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (PaymentParser.class) {
                if (instance == null) {
                    instance = new PaymentParser();
                }
            }
        }
        return instance;
    }

    public void init(String callbackKey) {
        setCallbackKey(callbackKey);
    }

    public void setCallbackKey(String callbackKey) {
        // A null key is stored as an empty string, so the field is never null.
        this.callbackKey = callbackKey == null ? "" : callbackKey;
    }

    /**
     * The route's query as a map: "lanlarex://payment?payWay=1&paymentNum=P1" gives payWay "1" and
     * paymentNum "P1". Values are URL-decoded; a route without a query gives an empty map.
     */
    public HashMap<String, String> parse(String route) {
        return JumpInterceptor.getInstance().parseParams(route);
    }

    /**
     * The app's route prefix, for example "lanlarex://".
     */
    public String getScheme() {
        return JumpInterceptor.getInstance().getSchemePrefix();
    }

    public boolean jump(Context context, String uri) {
        // Same as the three-argument form with a null Intent.
        return jump(context, uri, null);
    }

    public boolean jump(Context context, String uri, Intent intent) {
        return JumpInterceptor.getInstance().interceptWithIntent(context, uri, intent);
    }

    public boolean jumpForResult(Activity activity, String uri, Intent intent, int requestCode) {
        return JumpInterceptor.getInstance().interceptWithIntentForResult(activity, uri, intent, requestCode);
    }

    /**
     * Hands an action of the app (a route name under the app's scheme) on, with the request code
     * its result comes back under.
     */
    public boolean handle(Activity activity, String action, int requestCode) {
        // The Intent is always null here, and the action goes to the interceptor's scheme-based
        // call rather than the uri call that jump uses.
        return JumpInterceptor.getInstance().interceptWithSchemeForResult(activity, action, null, requestCode);
    }
}
