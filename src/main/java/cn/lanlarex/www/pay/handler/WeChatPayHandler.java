/*
 * Starts a WeChat payment from a JSON payload. execute first checks that the WeChat app is
 * installed and supports the API, and shows a dialog if either check fails. When both pass, it
 * copies the payload fields into a PayReq and sends it through the SDK.
 */
package cn.lanlarex.www.pay.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.lanlarex.www.pay.PayResources;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatPayHandler implements PayHandler {
    private final IWXAPI api;

    private final Activity activity;
    private final String payInfo;

    public WeChatPayHandler(Activity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;

        // The API is created with no app id. The id arrives later in the payload and is registered
        // just before sending.
        api = WXAPIFactory.createWXAPI(activity,null);
    }

    @Override
    public void execute() {
        // Each failed check returns early, so no request is built or sent.
        if (!api.isWXAppInstalled()) {
            showError(activity.getString(PayResources.Strings.order_pay_wx_not));
            return;
        }

        if (!api.isWXAppSupportAPI()) {
            showError(activity.getString(PayResources.Strings.order_pay_wx_not2));
            return;
        }

        JSONObject json = null;
        try {
            // Malformed JSON throws here and is caught below, so no request goes out and no dialog
            // is shown.
            json = new JSONObject(payInfo);
            PayReq req = new PayReq();
            // optString returns an empty string for a missing key, so absent fields go through as
            // empty values rather than failing.
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.packageValue = json.optString("package");
            req.sign = json.optString("sign");
            // registerApp must run before sendReq, because the API was created without an app id.
            api.registerApp(req.appId);
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled, so the user can only close it with its one button, whose
     * listener does nothing.
     */
    void showError(String error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(PayResources.Strings.order_pay_failure));
        builder.setMessage(error);
        builder.setNegativeButton(activity.getString(PayResources.Strings.order_pay_failure_order_list),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
