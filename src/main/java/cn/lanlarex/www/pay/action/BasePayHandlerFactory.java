/*
 * Base type for factories that build a PayHandler from a pay type and a payload.
 */
package cn.lanlarex.www.pay.action;

import cn.lanlarex.www.pay.handler.PayHandler;

public abstract class BasePayHandlerFactory {
    public abstract PayHandler createHandler(int payType, String payInfo);
}
