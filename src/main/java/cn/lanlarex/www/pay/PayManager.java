/*
 * Process-wide payment settings: the enabled flag gates PayCallbackManager's result handling, and
 * createHandler chooses the factory that turns a pay type into a handler.
 */
package cn.lanlarex.www.pay;

import android.app.Activity;

import cn.lanlarex.www.pay.action.BasePayHandlerFactory;
import cn.lanlarex.www.pay.action.PayHandlerFactory;

public class PayManager {
    private Class handlerClass;
    private boolean enabled=false;
    private static volatile PayManager instance;

    private PayManager() {

    }

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Without handlerClass the default PayHandlerFactory gets the activity; a set class is built
     * through its no-argument constructor, so it gets no activity, and if building or casting it
     * throws, the default factory is used instead.
     */
    public BasePayHandlerFactory createHandler(Activity activity) {
        BasePayHandlerFactory basePayHandler = null;
        if (handlerClass == null) {
            basePayHandler = new PayHandlerFactory(activity);
        } else {
            try {
                basePayHandler = (BasePayHandlerFactory) handlerClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                basePayHandler = new PayHandlerFactory(activity);
            }
        }
        return basePayHandler;
    }


}
