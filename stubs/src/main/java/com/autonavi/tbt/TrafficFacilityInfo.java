/*
 * Stand-in for AMap navigation's TrafficFacilityInfo (com.autonavi.tbt, part of the navigation SDK,
 * which is not served at a version that holds it): the navigation stand-in sends none.
 */
package com.autonavi.tbt;

/**
 * Has no fields, unlike the navigation SDK's class, which carries the facility's data.
 */
public class TrafficFacilityInfo {
}
