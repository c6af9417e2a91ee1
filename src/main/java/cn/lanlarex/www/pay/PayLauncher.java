package cn.lanlarex.www.pay;

import android.app.Activity;

import cn.lanlarex.www.pay.action.BasePayHandlerFactory;
import cn.lanlarex.www.pay.handler.PayHandler;

public class PayLauncher {

   private Activity activity;
    private int payType;
    private String payInfo;
    private PayListener listener;

    public PayLauncher(Activity activity) {
        this.activity=activity;
    }

    /**
     * 支付的入口，根据支付的type来进行支付。
     * @param payType 支付类型
     * @param payInfo 支付信息
     */
    public void startPay(int payType, String payInfo) {
        this.payType = payType;
        this.payInfo = payInfo;
        PayHandler handler = createRequest(payType, payInfo);
        // The factory has no handler for an unknown type: nothing is paid.
        if (handler != null)
            handler.execute();
    }

    public PayLauncher addListener(PayListener listener) {
        this.listener = listener;
        PayCallbackManager.getInstance().addListener(listener);
        return this;
    }


    private PayHandler createRequest(int payType, String payInfo) {
        BasePayHandlerFactory basePayHandler =PayManager.getInstance().createHandler(activity);
        PayHandler handler = basePayHandler.createHandler(payType, payInfo);
        return handler;
    }

    public void retry() {
        // a failure reply has dropped the listener: the new attempt's reply goes to it again
        PayCallbackManager.getInstance().addListener(listener);
        startPay(payType, payInfo);
    }

}
