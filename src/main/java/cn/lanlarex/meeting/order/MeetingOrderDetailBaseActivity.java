/*
 * Provides the shared part of an order detail screen: the info, reserve, service, cost and payment
 * views, plus the cancel and pay flows. onReady binds views in a fixed order and calls the
 * subclass hooks setupOptionalViews and initListeners. The subclass supplies loadOrderDetail and
 * bindOrderDetails and returns each fetched detail through setOrderDetails, which stores it and
 * updates the buttons. Paying runs through the channel dialog, then requestPayment fetches a pay
 * string, then startPay hands it to PayLauncher. Success calls markOrderPaid; failure offers a
 * retry. Cancel and the paid notification both set RESULT_OK and reload the detail.
 */
package cn.lanlarex.meeting.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.meeting.beans.OrderMeetDetailsVO;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.www.pay.PayListener;
import cn.lanlarex.www.pay.PayLauncher;
import cn.lanlarex.www.utils.ToastUtils;

import java.util.Map;

public abstract class MeetingOrderDetailBaseActivity extends BaseActivity {

    /**
     * onReady calls this after the info, reserve and service views are bound but before the cost
     * and pay views, so those fields are still unset when it runs.
     */
    abstract void initListeners();

    protected TextView orderNumber;
    public TextView orderState;
    public TextView orderTime;
    public TextView payWay;

    public TextView area;
    public TextView day;

    public TextView serviceArea;
    public TextView serviceOpen;
    public TextView serviceAssort;

    public TextView cost;
    public TextView deductionText;
    public TextView deduction;
    public TextView actual;
    public View reserveLayout;
    public View infoLayout;

    public View couponLayout;
    public View payLayout;
    public View cancelLayout;

    private View payGo;

    /**
     * Held apart from any subclass field and null until setOrderDetails is called; cancel, pay and
     * paid notification all do nothing while it is null.
     */
    private OrderMeetDetailsVO orderDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set on every resume, not just once at creation.
        setTitleRes(AppResourceIds.StringIds.order_details_title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen that reports RESULT_OK triggers a fresh load, which rebinds the
        // details and buttons.
        if (resultCode == RESULT_OK) {
            loadOrderDetail();
        }
    }

    @Override
    public void onReady() {
        super.onReady();
        // Runs before the pay views are bound. On first use orderDetails is null, so updateButtons
        // only looks up payGo and returns.
        setOrderDetails(orderDetails);
        initInfoViews();
        initReserveViews();
        setupOptionalViews();
        initServiceViews();
        initListeners();
        initCostViews();
        initPayViews();

    }

    private void initInfoViews() {
        infoLayout = findViewById(AppResourceIds.ViewIds.rent_hour_order_details_info);
        orderNumber = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_number);
        orderState = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_state);
        orderTime = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_time);
        payWay = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_payway);
    }

    private void initCostViews() {
        cost = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_cost);
        deductionText =  (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_deduction_text);
        deduction = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_deduction);
        actual =  (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_actual);
        couponLayout = findViewById(AppResourceIds.ViewIds.order_coupon);
    }

    private void initPayViews() {

        payGo = findViewById(AppResourceIds.ViewIds.pay_go);
        cancelLayout = findViewById(AppResourceIds.ViewIds.order_payment_Lay_cance);
        payLayout = findViewById(AppResourceIds.ViewIds.order_payment_Lay_pay);

        cancelLayout.setOnClickListener(clickListener);
        payLayout.setOnClickListener(clickListener);
    }

    /**
     * Initialized with the instance, so it already exists when initPayViews attaches it. It
     * dispatches on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == AppResourceIds.ViewIds.order_payment_Lay_cance) {

                showCancelDialog();

            } else if (id == AppResourceIds.ViewIds.order_payment_Lay_pay) {

                showPayChannelDialog();
            }
        }
    };

    protected void showCancelDialog() {

        // Only the positive button cancels the order; the negative button has no listener and just
        // closes the dialog.
        new AlertDialog.Builder(this).setTitle(AppResourceIds.StringIds.prompt)
                .setMessage(AppResourceIds.StringIds.order_payment_Lay_cance_message)
                .setPositiveButton(AppResourceIds.StringIds.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        cancelOrder();
                    }
                }).setNegativeButton(AppResourceIds.StringIds.order_payment_Lay_cance_right, null).create().show();

    }

    /**
     * Channel code sent to the server and to PayLauncher; it starts at 1 and is replaced by the
     * dialog choice.
     */
    public int payChannel = 1;

    protected void showPayChannelDialog() {
        final DownDialog dialog = new DownDialog(this);
        String[] items = new String[]{getString(AppResourceIds.StringIds.order_alipay), getString(AppResourceIds.StringIds.order_WeChat)};
        dialog.setTitle(getString(AppResourceIds.StringIds.order_stay_go));
        dialog.addItems(items);
        // Maps the item position to a channel code in the same order as items: position 0 sends 1,
        // position 1 sends 3.
        final int[] payChannels = {1, 3};
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                payChannel = payChannels[position];
                requestPayment();
            }
        });

        dialog.show();
    }

    private void updateButtons() {
        // Looked up on every call because onReady calls this before initPayViews assigns payGo.
        payGo = findViewById(AppResourceIds.ViewIds.pay_go);
        if (orderDetails == null) {
            return;
        }
        int orderState = orderDetails.getOrderStatus();

        // Status 0 or 1 shows cancel and payGo only when isCancel is 1 and hides both otherwise.
        // Any other status hides payGo and leaves cancel as it was. The block below then forces
        // payGo and pay visible for status 0. For example, status 0 with isCancel 0 gives no
        // cancel but a visible pay button, while status 1 with isCancel 1 gives cancel with the
        // pay button hidden.
        if (orderState == 0 || orderState == 1) {

            if (orderDetails.getIsCancel() == 1) {
                cancelLayout.setVisibility(View.VISIBLE);
                payGo.setVisibility(View.VISIBLE);
            } else {
                cancelLayout.setVisibility(View.GONE);
                payGo.setVisibility(View.GONE);
            }

        } else {
            payGo.setVisibility(View.GONE);
        }
        if (orderState == 0) {
            payGo.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.VISIBLE);
        } else {
            payLayout.setVisibility(View.GONE);
        }

    }

    private void cancelOrder() {

        if (orderDetails == null) {
            return;
        }

        Map<String, String> map = CommonParams.getCommonParams();
        map.put("orderId", String.valueOf(orderDetails.getOrderId()));
        request(MeetingOrderApi.getInstance().cancelRentOrder(map), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object t) {

                // Marks the result for whoever started this screen, then reloads so status and
                // buttons reflect the cancellation.
                setResult(RESULT_OK);
                ToastUtils.showToast(MeetingOrderDetailBaseActivity.this, getString(AppResourceIds.StringIds.order_cance_success));
                loadOrderDetail();
            }
        });

    }

    private void markOrderPaid() {
        if (orderDetails == null) {
            return;
        }
        Map<String, String> map = CommonParams.getCommonParams();
        // The order id is sent under "orderNo" here, while the cancel request uses "orderId".
        map.put("orderNo", String.valueOf(orderDetails.getOrderId()));
        request(MeetingOrderApi.getInstance().notifyPaying(map), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object t) {
                setResult(RESULT_OK);
                loadOrderDetail();
            }
        });
    }

    abstract void setupOptionalViews();

    abstract void bindOrderDetails();

    public abstract void loadOrderDetail();

    public void initReserveViews() {
        reserveLayout = findViewById(AppResourceIds.ViewIds.rent_hour_order_details_reserve);
        area = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_area);
        day = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_day);
    }

    public void initServiceViews() {
        serviceArea = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_service_area);
        serviceOpen = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_service_open);
        serviceAssort =  (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_service_assort);
    }


    protected void requestPayment() {
        if (orderDetails == null) {
            return;
        }

        Map<String, String> map = CommonParams.getCommonParams();
        map.put("orderNo", String.valueOf(orderDetails.getOrderId()));
        // The chosen channel travels with the order so the server returns a pay string for that
        // channel.
        map.put("paychannel", String.valueOf(payChannel));

        request(MeetingOrderApi.getInstance().createAppPayment(map), String.class, new SimpleCallback() {
            @Override
            public void onResponse(Object t) {
                handlePayUrl((String) t);
            }

            public void handlePayUrl(String url) {
                // Kept in a field so the failure dialog's retry can relaunch payment with the same
                // string and channel, without a new server request.
                payUrl = url;
                startPay();
            }
        });
    }

    private String payUrl;

    private void startPay() {
        // A new PayLauncher is created for each attempt, including retries.
        new PayLauncher(this).addListener(new PayListener() {
            @Override
            public void paySuccess() {
                markOrderPaid();
            }

            @Override
            public void payFailure() {
                showPayFailureDialog();
            }
        }).startPay(payChannel, payUrl);
    }

    public void setOrderDetails(OrderMeetDetailsVO orderDetails) {
        this.orderDetails = orderDetails;
        // Buttons are recomputed every time a detail is stored, so they always follow the latest
        // status.
        updateButtons();
    }

    public void showPayFailureDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(AppResourceIds.StringIds.order_pay_failure));
        builder.setMessage(getString(AppResourceIds.StringIds.order_pay_failure_message));
        builder.setNegativeButton(getString(AppResourceIds.StringIds.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(AppResourceIds.StringIds.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retries with the stored payUrl and current payChannel.
                startPay();
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

}
