/*
 * Declares an empty marker interface with no methods.
 */
package cn.lanlarex.lease.widget;

public interface WheelCallbackMarker {
}
