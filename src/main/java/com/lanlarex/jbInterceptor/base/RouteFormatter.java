package com.lanlarex.jbInterceptor.base;

/**
 * The name the app's route targets (jumpBeans.JumpJellyBeanVo) extend: a JumpBase, which
 * JumpInterceptor instantiates and starts.
 */
public abstract class RouteFormatter extends JumpBase {
}
