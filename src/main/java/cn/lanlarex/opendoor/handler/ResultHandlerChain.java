/*
 * Keeps handlers in the order they were added and offers scan text to each until one returns true.
 */
package cn.lanlarex.opendoor.handler;

import java.util.ArrayList;

/**
 * 扫码结果链
 *
 */
public class ResultHandlerChain {

    //策略链
    private ArrayList<ResultHandler> handlers;

    /**
     * 可能是的策略列表
     * @param handler
     */
    public void addHandler(ResultHandler handler) {
        if (handler == null)
            return;

        // The list is created on the first add, so dispatch before any add returns at once.
        if (handlers == null) {
            handlers = new ArrayList<>();
        }

        handlers.add(handler);
    }

    /**
     * 分派到策略链中
     * @param qrcodeText
     */
    public void dispatch(String qrcodeText) {
        if (handlers == null)
            return;
        // The order of addHandler calls is the priority; since UrlResultHandler always returns
        // true, handlers added after it are never reached.
        for (ResultHandler handler : handlers) {
            boolean flag = handler.handle(qrcodeText);
            if (flag)
                break;
        }
    }
}
