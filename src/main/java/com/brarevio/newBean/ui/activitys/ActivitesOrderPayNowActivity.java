/*
 * Shows an activity-ticket order that is waiting for payment and handles the payment result,
 * building on a parent order-payment screen. onCreate reads the "orderId" extra and, when it is
 * non-empty, requests that order. The response fills the ticket views found in onReady, copies
 * amount, picture and pay way onto the parent's orderInfo, and then calls fillOrderInfo. Payment
 * results come back through PayListener: success calls finishToPayState, and failure opens a
 * dialog that either routes to the activity order list or restarts payment with the parent's
 * payType and payInfo.
 */
package com.brarevio.newBean.ui.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewStub;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.www.pay.PayListener;
import cn.lanlarex.www.pay.PayLauncher;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.newBean.R;
import com.brarevio.newBean.manager.ActivitiesManager;
import com.brarevio.newBean.ui.lease.beans.OrderActivitesInfo;
import com.sankuai.waimai.router.Router;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ActivitesOrderPayNowActivity extends OrderPayNowActivity implements PayListener {


    private ViewStub ticketInfoStub;
    private TextView summaryView;
    private TextView middleTimeView;
    private TextView locationView;
    private TextView nameView;
    /**
     * Order id from the launching intent; when it is null or empty, no order is requested.
     */
    private String orderId2;
    private TextView rentalView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId2 = getIntent().getStringExtra("orderId");
        if (!TextUtils.isEmpty(orderId2)) {
            loadOrderInfo();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitleRes(R.string.order_create_pay);
    }

    @Override
    public void onReady() {
        super.onReady();
        // The ticket layout sits in a ViewStub, so its child views are not in the hierarchy until
        // inflate() runs, and every lookup below depends on this call coming first.
        ticketInfoStub = (ViewStub) findViewById(R.id.activities_ticket_infos);
        ticketInfoStub.inflate();

        summaryView = (TextView) findViewById(R.id.activites_ticket_infos_summary);
        middleTimeView = (TextView) findViewById(R.id.activites_ticket_infos_middle_time);
        locationView = (TextView) findViewById(R.id.activites_ticket_infos_middle_location);
        nameView = (TextView) findViewById(R.id.activities_ticket_infos_name);
        rentalView = (TextView) findViewById(R.id.activities_ticket_infos_rental);
        // picImage is not declared in this class, so the ticket image view is handed to the parent
        // through its field.
        picImage = (UWImageView) findViewById(R.id.activites_ticket_infos_img);
    }

    private void loadOrderInfo() {
        request(ActivitiesManager.getInstance().getActivityOrder(orderId2), OrderActivitesInfo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object body) {
                showOrderInfo((OrderActivitesInfo) body);
            }
            // Only a non-null response changes the screen; a null body leaves every view as it
            // was.
            public void showOrderInfo(OrderActivitesInfo vo) {
                if (vo != null) {
                    summaryView.setText(vo.getActivityName());
                    // Start and end times arrive as strings and go through the String overload of
                    // formatTimeRange, which parses them as milliseconds.
                    String string = formatTimeRange(vo.getStartTime(), vo.getEndTime());
                    middleTimeView.setText(string);
                    locationView.setText(vo.getAddress());
                    nameView.setText(vo.getTicketName());
                    // The price is turned into text by string concatenation and then placed into
                    // the payment-amount string resource.
                    rentalView.setText(getString(R.string.order_pay_payment_money, vo.getPrice() + ""));

                    // The response becomes the parent's orderInfo, and amount, picture and pay way
                    // are set on it before fillOrderInfo is called, so that call sees the filled
                    // values.
                    orderInfo = vo;
                    orderInfo.setOrderAmt(BigDecimal.valueOf(vo.getPrice()));
                    orderInfo.setPic(vo.getImage());
                    orderInfo.setPayWay(vo.getPayWay());
                    fillOrderInfo();
                }
            }
        });
    }

    @Override
    public void paySuccess() {
        finishToPayState();
    }

    @Override
    public void payFailure() {
        showPayFailureDialog();
    }

    /**
     * 支付失败时弹出提示，可跳转到订单列表或重新支付
     */
    public void showPayFailureDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.order_pay_failure));
        builder.setMessage(getString(R.string.order_pay_failure_message));
        builder.setNegativeButton(getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳转到orderlist，然后销毁自己
                Router.startUri(ActivitesOrderPayNowActivity.this, "brarevio://ActivitesOrderList");
                finish();
            }
        });

        // Re-pay builds a fresh PayLauncher and registers this activity as its listener again, so
        // the retry's outcome lands in paySuccess or payFailure once more.
        builder.setPositiveButton(getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new PayLauncher(ActivitesOrderPayNowActivity.this).addListener(ActivitesOrderPayNowActivity.this)
                        .startPay(payType, payInfo);
                dialog.dismiss();
            }
        });

        // Because the dialog is cancelable, back or an outside tap closes it with neither action
        // and leaves the user on this screen.
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Both strings are parsed with Long.valueOf, so a null or non-numeric value throws
     * NumberFormatException instead of returning text.
     */
    public static String formatTimeRange(String startString, String endString) {
        long startLong = Long.valueOf(startString);
        long endlong = Long.valueOf(endString);
        return formatTimeRange(startLong, endlong);

    }

    public static String formatTimeRange(long start, long end) {
        // A zero for either bound means the time is unknown and yields an empty string rather than
        // a formatted epoch stamp.
        if (start == 0 || end == 0) {
            return "";
        }
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(start);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(end);
        // Year, month and day are compared in the device's default time zone, which is the same
        // zone the formatters below use.
        boolean year = startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR);
        boolean month = startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH);
        boolean day = startCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH);

        // On the same calendar day, the end shows only its time: 10:00 to 12:30 gives the full
        // start date and time, " - ", then just "12:30". On different days, both ends carry the
        // full date. The pattern has two spaces between date and time.
        if (year && month && day) {
            StringBuffer startEndTimeShow = new StringBuffer();
            startEndTimeShow.append(new SimpleDateFormat("yyyy/MM/dd  HH:mm").format(new Date(start)));
            startEndTimeShow.append(" - ");
            startEndTimeShow.append(new SimpleDateFormat("HH:mm").format(new Date(end)));
            return startEndTimeShow.toString();
        } else {
            StringBuffer startEndTimeShow = new StringBuffer();
            startEndTimeShow.append(new SimpleDateFormat("yyyy/MM/dd  HH:mm").format(new Date(start)));
            startEndTimeShow.append(" - ");
            startEndTimeShow.append(new SimpleDateFormat("yyyy/MM/dd  HH:mm").format(new Date(end)));
            return startEndTimeShow.toString();
        }
    }

}
