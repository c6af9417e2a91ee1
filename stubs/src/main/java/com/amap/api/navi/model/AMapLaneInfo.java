/*
 * Stand-in for AMap's AMapLaneInfo (com.amap.api:navi-3dmap): the navigation stand-in (AMapNavi) sends none
 * of these, since it has no road data; the type exists for the listener's signature.
 */
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
