/*
 * Lets an adapter tell StickyItemDecoration which view types to pin.
 */
package cn.lanlarex.businessbase.widget;

public interface StickyTypeChecker {
    boolean isStickyType(int type);
}
