/*
 * Web page for membership that takes pay results by registering itself with the PayManager
 * singleton when it is created. On success it marks the cached user as a member, starts a fresh
 * copy of itself on the VIP URL in place of the old one, and sends the payment number to the
 * server. On failure it shows a dialog that can leave the page or stay to pay again. The payment
 * number it sends comes from PayManager, so it must already be set there, for example by a payment
 * jump, before paySuccess runs.
 */
package com.brarevio.newBean.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.lease.http.LeaseRequest;
import cn.lanlarex.www.utils.Logger;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.newBean.R;
import com.brarevio.newBean.ui.WebActivity;
import com.brarevio.newBean.ui.pay.PayCallbacks;
import com.brarevio.newBean.ui.pay.PayManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Map;

@Instrumented
public class MemberCenterActivity extends WebActivity implements PayCallbacks.PayCallback {

    private final static String TAG = MemberCenterActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 支付回调
         */
        PayManager.getInstance().setActivity(this);
        // Registering here means a later pay result is delivered to this activity until another
        // caller, such as a payment jump, registers a different activity or callback.
        PayManager.getInstance().setPayCallback(this);
    }

    /**
     * 支付成功刷新当前页面
     */
    @Override
    public void paySuccess() {

        //本地缓存标记vip
        UserVo userVo = UserManager.getInstance().loadUserInfo(this);
        // The member flag is written to the locally saved user record right away, so the app sees
        // the user as a member without waiting for the server.
        userVo.setMember(true);
        UserManager.getInstance().saveUserInfo(userVo, this);

        //支付成功需要再次刷新当前页面

        Intent intent = new Intent(this, MemberCenterActivity.class);
        // Starting a new copy with the VIP URL and then finishing this one reloads the page,
        // because the new copy loads that URL from the start.
        intent.putExtra("url", ApiUrls.toServerUrl(ApiUrls.vipPath));
        intent.putExtra("isShare", false);
        startActivity(intent);
        finish();

        // Calling finish does not destroy the activity at once, so the notify request is still
        // issued after the restart.
        submitPayNotify();

        ToastUtils.show(this, getString(R.string.pay_success));
        Logger.debug(TAG, "paySuccess MemberCenterActivity");
    }

    /**
     * 后台标记用户支付
     */
    private void submitPayNotify() {
        Map<String, String> params = CommonParams.getCommonParams();
        // payNumber is read from PayManager at call time, so it reflects whatever payment number
        // was last set there.
        params.put("payNumber", PayManager.getInstance().getPaymentNum());
        request(LeaseRequest.getInstance().memberPayNotify(params), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object obj) {

            }
        });

    }

    @Override
    public void payFailure() {
        // A failed payment leaves the cached user record and the page as they are and only shows
        // the dialog.
        showPayFailureDialog();
    }

    public void showPayFailureDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.order_pay_failure));

        builder.setMessage(getString(R.string.order_pay_failure_message));

        builder.setNegativeButton(getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                // Each click is first reported to the GrowingIO agent and then handled.
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
                // Dismissing and then going back in the web view takes the user off the payment
                // page toward the order list.
                webFragment.getWebView().goBack();
            }
        });

        builder.setPositiveButton(getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                // Dismissing only leaves the current web page in place so the user can pay again.
                dialog.dismiss();
            }
        });

        builder.setCancelable(true);

        AlertDialog dialog = builder.create();

        // builder.create() returns an AlertDialog, so the dialog is shown through
        // VdsAgent.showDialog.
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((AlertDialog) dialog);
        }

    }


}
