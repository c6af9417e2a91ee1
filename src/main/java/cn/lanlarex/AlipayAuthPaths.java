/*
 * Holds the route string used to reach the Zhima authentication page.
 */
package cn.lanlarex;

public class AlipayAuthPaths {
    /**
     * 芝麻认证路径
     */
    public static String zhimaAuthPath = "/alipayAuth/zhimaAuth";
}
