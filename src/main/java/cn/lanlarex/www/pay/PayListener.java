/*
 * Receives one payment's outcome through payFailure or paySuccess.
 */
package cn.lanlarex.www.pay;

public interface PayListener {
    void payFailure();

    void paySuccess();

}
