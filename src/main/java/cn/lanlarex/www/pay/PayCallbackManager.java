/*
 * Process-wide fan-out of payment results: each listener added receives the next paySuccess or
 * payFailure, then the list is emptied, so one registration hears one result. onActivityResult
 * turns a returned pay_result extra into one of those calls, but only while PayManager is enabled.
 */
package cn.lanlarex.www.pay;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PayCallbackManager implements PayListener {
    /**
     * Double-checked locking; volatile makes the built instance visible to other threads.
     */
    private static  volatile PayCallbackManager instance;
    private  ArrayList<PayListener> listeners = new ArrayList<>();

    private PayCallbackManager(){

    }

    public static PayCallbackManager getInstance() {
        if (instance == null) {
            synchronized (PayCallbackManager.class) {
                if (instance == null) {
                    instance = new PayCallbackManager();
                }
            }
        }
        return instance;
    }

    public void addListener(PayListener listener) {
        listeners.add(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    @Override
    public void paySuccess() {
        for (PayListener listener : listeners) {
            listener.paySuccess();
        }
        clearListeners();
    }

    @Override
    public void payFailure() {
        for (PayListener listener : listeners) {
            listener.payFailure();
        }
        clearListeners();
    }

    /**
     * 根据返回的 pay_result 通知支付结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(!PayManager.getInstance().isEnabled()){
            return;
        }
            // Any result code other than RESULT_OK notifies nobody and keeps the listeners. A
            // missing pay_result extra counts as failure, as does any value other than "success",
            // case ignored.
            if (resultCode == Activity.RESULT_OK) {
                if(data!=null && data.hasExtra("pay_result")){
                    if(data.getExtras().getString("pay_result").equalsIgnoreCase("success")){
                        paySuccess();
                    }else {
                        payFailure();
                    }

                }else {
                    payFailure();
                }
            }
        }


}
