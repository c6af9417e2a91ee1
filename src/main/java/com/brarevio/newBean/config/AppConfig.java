/*
 * Holds one process-wide mutable flag, enabled, which stays false until some code sets it.
 */
package com.brarevio.newBean.config;

public class AppConfig {
    public static boolean enabled;
}
