/*
 * Picks a PayHandler for a numeric pay type and binds it to the Activity held here. Type 1 gives
 * PayTypeOneHandler and type 3 gives WeChatPayHandler. Any other value gives null, so callers must
 * check before calling execute.
 */
package cn.lanlarex.www.pay.action;

import android.app.Activity;

import cn.lanlarex.www.pay.handler.PayHandler;
import cn.lanlarex.www.pay.handler.WeChatPayHandler;

public class PayHandlerFactory extends BasePayHandlerFactory {

    private Activity activity;

    public PayHandlerFactory(Activity activity) {
        this.activity = activity;
    }

    @Override
    public PayHandler createHandler(int payType, String payInfo) {
        switch (payType) {
            case 1:
                return new cn.lanlarex.www.pay.handler.PayTypeOneHandler(
                        activity, payInfo);
            case 3:
                return new WeChatPayHandler(activity,payInfo);
        }
        return null;
    }
}
