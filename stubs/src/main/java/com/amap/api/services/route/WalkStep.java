/*
 * Stand-in for AMap's WalkStep (com.amap.api:search): one instruction of a walking route. The served search service
 * asks AMap's servers; RouteSearch here works routes out itself.
 */
package com.amap.api.services.route;

public class WalkStep extends RouteStep {
    public static final Creator<WalkStep> CREATOR = creator(WalkStep.class);
}
