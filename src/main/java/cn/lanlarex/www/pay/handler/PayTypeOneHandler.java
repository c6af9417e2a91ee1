/*
 * Builds a VIEW intent from the pay-info string and starts it for a result with request code 1. If
 * no installed activity resolves it, a non-cancelable failure dialog is shown instead. The
 * dialog's only button jumps to the order list through JumpInterceptor.
 */
package cn.lanlarex.www.pay.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.lanlarex.www.pay.PayResources;

import com.lanlarex.jbInterceptor.JumpInterceptor;

/**
 * Pay type 1 (Alipay): the pay info from the server is opened with the app that handles it, and
 * that app's result comes back through onActivityResult to PayCallbackManager ("pay_result").
 * When no app can take it, a dialog says the payment failed and nothing is sent.
 */
public class PayTypeOneHandler implements PayHandler {
    /**
     * The request code given to startActivityForResult; the receiving onActivityResult must match
     * on this value.
     */
    private static final int REQUEST_CODE = 1;

    private final Activity activity;
    private final String payInfo;

    public PayTypeOneHandler(Activity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void execute() {
        // A null payInfo becomes an empty string, because Uri.parse throws on null.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payInfo == null ? "" : payInfo));
        // Resolution is checked first because starting an intent that no activity matches throws
        // ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            showError(activity.getString(PayResources.Strings.order_pay_failure_message));
            return;
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The title and button text come from PayResources; only the message comes from the caller.
     */
    void showError(String error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(PayResources.Strings.order_pay_failure));
        builder.setMessage(error);
        builder.setNegativeButton(activity.getString(PayResources.Strings.order_pay_failure_order_list),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The jump target is the interceptor's scheme prefix followed by
                        // "orderList".
                        JumpInterceptor.getInstance().interceptPlain(activity, JumpInterceptor.getInstance().getSchemePrefix() + "orderList");
                    }
                });

        // Back and outside taps cannot close the dialog; the order-list button is the only way
        // out.
        builder.setCancelable(false);
        builder.create().show();
    }
}
