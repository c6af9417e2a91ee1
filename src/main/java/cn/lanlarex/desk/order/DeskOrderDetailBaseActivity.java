/*
 * Base for desk order detail screens: it binds the shared info, reservation, service, cost and pay
 * views, lets a subclass fill them, and runs the cancel and pay flows. The subclass loads data and
 * passes it in through setOrderDetail, which decides which buttons show. Paying runs
 * showPayDialog, requestPayment, startPay, then confirmPayment or showPayFailure; cancelling runs
 * showCancelDialog, then cancelOrder. A successful cancel or confirmed payment sets RESULT_OK and
 * reloads the detail, and so does a RESULT_OK result from any started activity.
 */
package cn.lanlarex.desk.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.desk.beans.DeskOrderDetailVo;
import cn.lanlarex.meeting.order.MeetingOrderApi;
import cn.lanlarex.meetinganddesk.AppResourceIds.StringIds;
import cn.lanlarex.meetinganddesk.AppResourceIds.ViewIds;
import cn.lanlarex.www.pay.PayLauncher;
import cn.lanlarex.www.pay.PayListener;
import cn.lanlarex.www.utils.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeskOrderDetailBaseActivity extends BaseActivity {
    /*   订单信息详情 */
    public View infoLayout;
    protected TextView orderNumber;
    public TextView orderState;
    public TextView orderTime;
    public TextView payWay;

    /*   费用明细 */

    public TextView cost;
    public TextView deductionLabel;
    public TextView deduction;
    public TextView actualCost;
    public View couponLayout;

    /*   预定信息 */

    public View reserveLayout;
    public TextView area;
    public TextView day;
    public TextView total;



    /*   服务内容 */

    public TextView serviceArea;
    public TextView serviceOpen;
    public TextView serviceAssort;

    /*   支付相关 */
    public View cancelLayout;
    public View payLayout;
    private View payGoLayout;
    /**
     * Channel code sent both to the server and to PayLauncher: 1 by default, then 1 or 3 from the
     * pay dialog.
     */
    public int payChannel = 1;
    /**
     * payString and payNumber come from the payOrder response; payString goes to PayLauncher, and
     * payNumber is used to query the payment status afterwards.
     */
    private String payString;
    public String payNumber;

    /**
     * Null until the subclass passes a loaded detail; cancelOrder and requestPayment do nothing
     * while it is null.
     */
    private DeskOrderDetailVo orderDetail;


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == ViewIds.order_payment_Lay_cance) {
                showCancelDialog();
            } else if (viewId == ViewIds.order_payment_Lay_pay) {
                showPayDialog();
            }
        }
    };

    @Override
    public void onReady() {
        super.onReady();
        // Runs before initPayViews: with the detail still null, updateButtons only looks up pay_go
        // and returns before reaching payLayout or cancelLayout, which are bound later.
        setOrderDetail(orderDetail);
        initInfoViews();
        initReserveViews();
        // Hooks run between binding steps, so setupOptionalViews can use the info and reserve
        // views but not the service, cost or pay views, which are still unbound.
        setupOptionalViews();
        initServiceViews();
        setupPromptViews();
        initCostViews();
        initPayViews();
    }

    abstract void setupPromptViews();

    abstract void setupOptionalViews();

    abstract void fillDetails();

    /**
     * Called here after a cancel, a confirmed payment and a RESULT_OK activity result.
     */
    protected abstract void loadDetail();

    private void initInfoViews() {
        infoLayout = findViewById(ViewIds.rent_hour_order_details_info);
        orderNumber = (TextView) findViewById(ViewIds.rent_hour_order_number);
        orderState = (TextView) findViewById(ViewIds.rent_hour_order_state);
        orderTime = (TextView) findViewById(ViewIds.rent_hour_order_time);
        payWay = (TextView) findViewById(ViewIds.rent_hour_order_payway);
    }

    private void initCostViews() {
        cost = (TextView) findViewById(ViewIds.rent_hour_order_cost);
        deductionLabel = (TextView) findViewById(ViewIds.rent_hour_order_deduction_text);
        deduction = (TextView) findViewById(ViewIds.rent_hour_order_deduction);
        actualCost = (TextView) findViewById(ViewIds.rent_hour_order_actual);
        couponLayout = findViewById(ViewIds.order_coupon);
    }

    private void initPayViews() {
        payGoLayout = findViewById(ViewIds.pay_go);
        cancelLayout = findViewById(ViewIds.order_payment_Lay_cance);
        payLayout = findViewById(ViewIds.order_payment_Lay_pay);

        cancelLayout.setOnClickListener(clickListener);
        payLayout.setOnClickListener(clickListener);
    }
    /**
     * Only the positive button cancels the order; the negative one just closes the dialog.
     */
    protected void showCancelDialog() {
        new AlertDialog.Builder(this)
                .setTitle(StringIds.prompt)
                .setMessage(StringIds.order_payment_Lay_cance_message)
                .setPositiveButton(StringIds.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        cancelOrder();
                    }
                }).setNegativeButton(StringIds.order_payment_Lay_cance_right, null)
                .create().show();
    }
    protected void showPayDialog() {
        final DownDialog dialog = new DownDialog(this);
        String[] names = {
                getString(StringIds.order_alipay),
                getString(StringIds.order_WeChat)
        };
        dialog.setTitle(getString(StringIds.order_stay_go));
        dialog.addItems(names);
        // Indexed by list position, in step with names: the first entry maps to channel 1, the
        // second to 3.
        final int[] channels = {1, 3};
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
                // Stored before requestPayment because that request and the later startPay both
                // read payChannel.
                payChannel = channels[i];

                requestPayment();
            }
        });
        dialog.show();
    }

    private void updateButtons() {
        // Looked up here because this can run from onReady before initPayViews binds pay_go.
        payGoLayout = findViewById(ViewIds.pay_go);
        if (orderDetail == null)
            return;
        // Status 1 shows payGo and pay whatever isCanCancel is, and shows cancel only when
        // isCanCancel is 1. Status 2 hides pay, and shows cancel and payGo together when
        // isCanCancel is 1, hiding both otherwise. Any other status hides payGo and pay and leaves
        // cancelLayout as it was.
        int orderStatus = orderDetail.getOrderStatus();
        if (orderStatus == 1 || orderStatus == 2) {
            payGoLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(orderDetail.getOrderStatus() == 1 ? View.VISIBLE : View.GONE);
                if(orderDetail.getIsCanCancel() == 1){
                    cancelLayout.setVisibility(View.VISIBLE);
                    payGoLayout.setVisibility(View.VISIBLE);
                }else{
                    cancelLayout.setVisibility(View.GONE);
                    payGoLayout.setVisibility(View.GONE);
                }
        } else {

            payGoLayout.setVisibility(View.GONE);
        }
        // Runs after the block above and overrides it for status 1, so an unpaid order that cannot
        // be cancelled still shows payGo.
        if(orderStatus == 1){
            payGoLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.VISIBLE);

        }else{

            payLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitleRes(StringIds.order_details_title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; only the result code decides whether to reload.
        if (resultCode == Activity.RESULT_OK) {
            loadDetail();
        }
    }

    private void cancelOrder() {
        if (orderDetail == null)
            return;
        Map<String, String> maps = CommonParams.getCommonParams();
        maps.put("orderId", String.valueOf(orderDetail.getId()));
        request(DeskOrderApi.getInstance().cancelOrder(maps), Object.class, new SimpleCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                // RESULT_OK tells the caller that the order changed; the reload makes the buttons
                // follow the new status.
                setResult(Activity.RESULT_OK);
                ToastUtils.show(DeskOrderDetailBaseActivity.this, getString(StringIds.order_cance_success));
                loadDetail();
            }
        });
    }

    private void confirmPayment() {
        Map<String, String> maps = CommonParams.getCommonParams();
        maps.put("payNumber", payNumber);
        // The status query uses the payNumber from requestPayment; any response delivered here is
        // taken as a confirmed payment.
        request(MeetingOrderApi.getInstance().queryPayingStatus(maps), Object.class, new SimpleCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                setResult(Activity.RESULT_OK);
                loadDetail();
            }
        });
    }

    protected void requestPayment() {
        if (orderDetail == null)
            return;
        Map<String, String> maps = CommonParams.getCommonParams();
        // The server receives the chosen payChannel as payWay, the same channel that startPay
        // launches.
        maps.put("payWay", String.valueOf(payChannel));
        maps.put("orderIds", String.valueOf(orderDetail.getId()));
        request(DeskOrderApi.getInstance().payOrder(maps), String.class, new SimpleCallback<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString gives an empty string for a missing key instead of throwing; only
                    // unparseable JSON stops the flow, in the catch below, before startPay is
                    // reached.
                    payNumber = jsonObject.optString("payNumber");
                    payString = jsonObject.optString("payStr");

                    startPay();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void startPay() {
        // A new launcher and listener are made on each call, so a retry from showPayFailure
        // registers fresh callbacks.
        PayLauncher payInvoker = new PayLauncher(this);
        payInvoker.addListener(new PayListener() {
            @Override
            public void paySuccess() {
                confirmPayment();
            }

            @Override
            public void payFailure() {
                showPayFailure();
            }
        });
        // Uses payChannel and payString from the latest requestPayment; a retry reuses them
        // without asking the server again.
        payInvoker.startPay(payChannel, payString);
    }

    public void initReserveViews() {
        reserveLayout = findViewById(ViewIds.rent_hour_order_details_reserve);
        area = (TextView) findViewById(ViewIds.rent_hour_order_area);
        day = (TextView) findViewById(ViewIds.rent_hour_order_day);
        total = (TextView) findViewById(ViewIds.rent_total);
    }

    public void initServiceViews() {
        serviceArea = (TextView) findViewById(ViewIds.rent_hour_order_service_area);
        serviceOpen = (TextView) findViewById(ViewIds.rent_hour_order_service_open);
        serviceAssort = (TextView) findViewById(ViewIds.rent_hour_order_service_assort);
    }

    /**
     * Public so the subclass can pass the loaded detail; each call recomputes the buttons.
     */
    public void setOrderDetail(DeskOrderDetailVo orderDetail) {
        this.orderDetail = orderDetail;
        updateButtons();
    }


    public void showPayFailure() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringIds.order_pay_failure));
        builder.setMessage(getString(StringIds.order_pay_failure_message));
        // This button only dismisses; the positive one retries startPay.
        builder.setNegativeButton(getString(StringIds.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(getString(StringIds.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startPay();
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

}
