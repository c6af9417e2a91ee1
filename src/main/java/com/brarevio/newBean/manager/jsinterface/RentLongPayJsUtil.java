/*
 * Shows a long-term desk payment fragment over the WebView's activity and handles its callbacks.
 * longRentDeskPay turns the order id into a DeskLongDetailVo, passes it as the "data" argument and
 * adds the fragment into the contioner view, which it makes visible. The fragment then calls back
 * through DeskLongDetailCallback. toPay asks the server for payment data and passes paymentStr to
 * PayLauncher. closeDialog opens a failure dialog: its negative button removes the fragment and
 * reports false to AndroidJsInterface, while its positive button only closes the dialog so the
 * fragment stays.
 */
package com.brarevio.newBean.manager.jsinterface;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.lease.RentLongPayFragment;
import cn.lanlarex.lease.api.RentManager;
import cn.lanlarex.lease.bean.DeskLongDetailVo;
import cn.lanlarex.lease.widget.DeskLongDetailCallback;
import cn.lanlarex.www.pay.PayLauncher;

import com.brarevio.newBean.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RentLongPayJsUtil implements DeskLongDetailCallback {

    private WebView view;

    private RentLongPayFragment payFragment;

    private FragmentManager fragmentManager;

    private AndroidJsInterface androidJsInterface;

    private PayLauncher payer;

    public RentLongPayJsUtil(WebView view, AndroidJsInterface androidJsInterface, PayLauncher payer) {
        this.view = view;
        this.payer = payer;
        this.androidJsInterface = androidJsInterface;
        // The WebView context must be a FragmentActivity, or this cast throws.
        fragmentManager = ((FragmentActivity) view.getContext()).getSupportFragmentManager();
        // One fragment instance is made per util and reused for every add and remove.
        payFragment = new RentLongPayFragment();
    }

    /**
     * 长租工位支付
     */
    public void longRentDeskPay(OrderJsInterface oji) {
        DeskLongDetailVo data = new DeskLongDetailVo();
        // Integer.parseInt throws NumberFormatException when the order id is not numeric; "123"
        // gives id 123.
        data.setId(Integer.parseInt(oji.getOrderId()));
        if (view.getContext() instanceof FragmentActivity) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", data);
            payFragment.setArguments(bundle);
            payFragment.setListener(this);
            // commitAllowingStateLoss lets the add run even after the activity's state was saved,
            // at the cost that it may not survive a restore.
            fragmentManager.beginTransaction().add(R.id.contioner, payFragment, RentLongPayFragment.class.getSimpleName()).commitAllowingStateLoss();
            ((FragmentActivity) view.getContext()).findViewById(R.id.contioner).setVisibility(View.VISIBLE);
        }

    }

    /**
     * 显示支付失败的对话框
     */
    public void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(view.getContext().getString(R.string.order_pay_failure));
        builder.setMessage(view.getContext().getString(R.string.order_pay_failure_message));
        builder.setNegativeButton(view.getContext().getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                removeFragment();
                // Tells the page that payment did not succeed, after the fragment has been
                // removed.
                androidJsInterface.resultBoolean(false);
            }
        });
        builder.setPositiveButton(view.getContext().getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the dialog closes; the payment fragment stays visible so the user can pay
                // again.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void closeDialog() {
        showErrorDialog();
    }

    /**
     * 移除Fragment
     */
    public void removeFragment() {
        if (view.getContext() instanceof FragmentActivity) {
            ((FragmentActivity) view.getContext()).findViewById(R.id.contioner).setVisibility(View.GONE);
        }
        // The remove runs even when the context check above fails, because fragmentManager was
        // captured in the constructor.
        fragmentManager.beginTransaction().remove(payFragment).commitAllowingStateLoss();

    }

    @Override
    public void toPay(final DeskLongDetailVo rentLongOrderInfoVO) {
        // The request goes out only through a BaseActivity context; otherwise the call does
        // nothing.
        if (view.getContext() instanceof BaseActivity) {
            ((BaseActivity) view.getContext()).request(RentManager.getInstance().payLeaseOrder(rentLongOrderInfoVO.getId(),
                    rentLongOrderInfoVO.getPayWay(),
                    rentLongOrderInfoVO.getCurrentCycleId(),
                    rentLongOrderInfoVO.getToPayAmount()), String.class, new SimpleCallback<String>() {
                @Override
                public void onResponse(String paymentVO) {
                    try {
                        JSONObject jsonObject = new JSONObject(paymentVO);
                        String paymentStr = jsonObject.optString("paymentStr");
                        payer.startPay(rentLongOrderInfoVO.getPayWay(), paymentStr);
                    } catch (JSONException e) {
                        // If the reply is not JSON, the error is printed and no payment starts.
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
