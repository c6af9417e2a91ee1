/*
 * Stand-in for AMap's RideStep (com.amap.api:search): one instruction of a riding route. The served search service
 * asks AMap's servers; RouteSearch here works routes out itself.
 */
package com.amap.api.services.route;

public class RideStep extends RouteStep {
    public static final Creator<RideStep> CREATOR = creator(RideStep.class);
}
