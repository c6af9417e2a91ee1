/*
 * Hands non-empty scan text to the shared JumpInterceptor, whose interceptPlain result decides
 * whether the chain stops here; empty text is declined with false.
 */
package cn.lanlarex.opendoor.handler;

import android.content.Context;
import android.text.TextUtils;

import com.lanlarex.jbInterceptor.JumpInterceptor;

/**
 * 
 *  拦截URL跳转
 *
 */
public class InterceptorResultHandler implements ResultHandler {

    private Context context;

    public InterceptorResultHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean handle(String result) {
        if(TextUtils.isEmpty(result)){
            return false;
        }

        return JumpInterceptor.getInstance().interceptPlain(context,result);
    }
}
