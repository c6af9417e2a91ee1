/*
 * Turns a "-mm:" action string into a handler class by naming convention, instantiates it
 * reflectively and runs it.
 */
package com.brarevio.loginpersonal.ui.personal.actions;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlarex.www.utils.ToastUtils;

public class ActionRouter {

    /**
     * Maps an action of the form "-mm:Name" to the class name "NameAction" in this package.
     */
    public static String toActionClassName(String action) {
        if (TextUtils.isEmpty(action) || !action.startsWith("-mm:")) return null;
        // For example, "-mm:Scan" gives
        // "com.brarevio.loginpersonal.ui.personal.actions.ScanAction". String.replace removes
        // every "-mm:" in the string, not only the prefix.
        return TextUtils.concat(ActionHandler.class.getPackage().getName(), ".",
                action.replace("-mm:", ""), "Action").toString();
    }

    public static ActionHandler createAction(String className) {
        try {
            // The class needs a public no-argument constructor. Any failure returns null,
            // including a null name from toActionClassName or a class that is not an
            // ActionHandler.
            Class<?> clazz = Class.forName(className);
            return (ActionHandler) clazz.newInstance();
        } catch (Exception ignore) {

        }
        return null;
    }


    public static void dispatch(Context context, String action) {
        String className = toActionClassName(action);
        ActionHandler handler = createAction(className);

        // Malformed, unknown or uninstantiable actions only produce a toast.
        if (handler == null) {
            ToastUtils.showToast(context,"今天吃点啥？");
        } else {
            handler.execute(context);
        }
    }
}
