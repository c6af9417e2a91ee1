/*
 * Holds two string keys that name the outcomes of a Wi-Fi authentication, one for success and one
 * for failure.
 */
package cn.lanlarex.businessbase.constant;

/**
 * Actions that screens hand on to the app through PaymentParser.handle: each is a route name under
 * the app's scheme.
 */
public class Constants {

    public static final String WIFI_AUTH_SUCCESS = "wifi_auth_success";

    public static final String WIFI_AUTH_FAIL = "wifi_auth_fail";
}
