/*
 * Builds and shows simple modal dialogs for the personal screens. createAlertDialog returns an
 * unshown, non-cancelable AlertDialog with two buttons, and the caller must show it. The show
 * methods form a chain: showResMessageDialog resolves a string resource, showMessageDialog adds a
 * null button label, and showConfirmDialog builds a custom one-button dialog from the dialog_alert
 * layout and shows it. In the one-button dialog, a tap runs the caller's listener and then always
 * dismisses.
 */
package com.brarevio.loginpersonal.ui.personal.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lanlarex.businessbase.util.DisplayUtils;

import com.brarevio.loginpersonal.ResourceIds;

public class DialogUtils {

    /**
     * title is a string resource id, while message and the button labels are plain strings;
     * setCancelable(false) means back and outside taps do not close it, so one of the two buttons
     * must.
     */
    public static AlertDialog createAlertDialog(Context context,int title,String message,String positiveButton,String negativeButton,DialogInterface.OnClickListener positiveClickListener,DialogInterface.OnClickListener negativeClickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setCancelable(false);

        alertDialog.setMessage(message);
        alertDialog.setButton2(positiveButton, positiveClickListener);
        alertDialog.setButton(negativeButton, negativeClickListener);
        return alertDialog;
    }


    /**
     * 显示提示信息dialog
     */
    public static void showResMessageDialog(Activity activity, int strId, final View.OnClickListener listener) {
        // Resolves the resource with activity.getString before delegating, so strId must be a
        // valid string id or Resources throws.
        showMessageDialog(activity, activity.getString(strId), listener);
    }

    /**
     * 显示提示信息dialog
     */
    public static void showMessageDialog(Activity activity, String message, final View.OnClickListener listener) {
        showConfirmDialog(activity, message, null, listener);
    }

    /**
     * button may be null or empty, in which case the default label resource is used; listener may
     * be null, and the button then only dismisses.
     */
    public static void showConfirmDialog(Activity activity, String message, String button, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(activity, ResourceIds.style.dialog2);

        View contentView = LayoutInflater.from(activity).inflate(ResourceIds.layout.dialog_alert, null);
        TextView tv = (TextView) contentView.findViewById(ResourceIds.id.tv_message);
        tv.setText(message);

        TextView btn = (TextView) contentView.findViewById(ResourceIds.id.tv_ok);

        // TextUtils.isEmpty treats null and "" the same, so either falls back to
        // bind_dialog_tip_btn.
        if (!TextUtils.isEmpty(button))
            btn.setText(button);
        else
            btn.setText(ResourceIds.string.bind_dialog_tip_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it still sees the dialog as showing and can
                // read its views.
                if (listener != null)
                    listener.onClick(v);
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The width is 60% of the screen; for example a 1080 px wide screen gives (int)(1080 *
        // 0.6) = 648 px.
        lp.width = (int) (DisplayUtils.getScreenWidth() * 0.6);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setWindowAnimations(ResourceIds.style.shareDialogTrans);
        // Not cancelable, so the OK button is the only way the user can close this dialog.
        dialog.setCancelable(false);

        dialog.show();
    }
}
