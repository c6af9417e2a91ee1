/*
 * Single action a payment handler runs once it is built.
 */
package cn.lanlarex.www.pay.handler;

public interface PayHandler {
    void execute();
}
