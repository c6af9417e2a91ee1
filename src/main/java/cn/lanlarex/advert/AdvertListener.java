/*
 * Callback invoked when the advert manager resets its state.
 */
package cn.lanlarex.advert;

public interface AdvertListener {
    void onAdvertReset();
}
