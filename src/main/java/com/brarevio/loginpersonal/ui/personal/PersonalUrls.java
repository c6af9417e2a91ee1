/*
 * Holds personal-page URL strings: full URLs concatenated from ApiUrls.serverUrl at class load,
 * and relative paths for ApiUrls.toServerUrl.
 */
package com.brarevio.loginpersonal.ui.personal;

import cn.lanlarex.businessbase.http.ApiUrls;

public class PersonalUrls {
    public static String orderListUrl = ApiUrls.serverUrl + "locker/orderlistpage";
    public static String payWayUrl = ApiUrls.serverUrl + "locker/payWay";

    public static String myActivityPath = "/activity/myActivityPage";
    public static String zhimaAuthPath = "/alipayAuth/zhimaAuth";


    public static String  vipUrl=ApiUrls.serverUrl+"member/vip";

}
