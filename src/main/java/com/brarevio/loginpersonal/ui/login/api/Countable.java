/*
 * Contract for a type that reports how many items it holds through getCount.
 */
package com.brarevio.loginpersonal.ui.login.api;

public interface Countable {
    /**
     * @return 获取数量
     */
    int getCount();
}
