/*
 * Shows an order awaiting payment, counts down the time left to pay, and runs payment through a
 * server request plus a PayLauncher. onCreate reads the OrderPayVo and order category from the
 * Intent and picks the API path and timeout from the category. onReady then binds views and starts
 * a Timer whose background task posts the remaining time to countdownHandler each second. Pressing
 * pay asks the server for payment data, hands it to PayLauncher, and on success queries the server
 * before opening PaySuccessActivity; on failure a dialog offers retry or the order list. Leaving
 * early asks for confirmation, quoting the time read back from the countdown label.
 */
package com.brarevio.orderbase.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.pay.PayLauncher;
import cn.lanlarex.www.pay.PayListener;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.orderbase.CloseDialog;
import com.brarevio.orderbase.OrderStatusConstants;
import com.brarevio.orderbase.R;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends BaseActivity implements View.OnClickListener {

    protected TextView btnEnsure;
    protected TextView tvLeftTime;
    protected TextView tvPrice;
    protected TextView tvName;
    protected LinearLayout llOrderInfo;
    protected TextView tvSelectType;
    protected RelativeLayout layoutAlipay;
    protected RelativeLayout layoutWechat;
    protected LinearLayout llOrderPayType;
    /**
     * Read from the "order_cate" extra with default 0; 0 selects the meetingroomOrder path and
     * every other value the leasePlaceOrder path.
     */
    private int orderCate;
    /**
     * Kept after submitPay so the failure dialog's retry reuses the same launcher.
     */
    private PayLauncher payment;
    private int payWay = OrderStatusConstants.PAY_WAY_ALIPAY;
    private OrderPayVo orderPayVo;
    /**
     * Length of the pay window in milliseconds, set by setUpPayTimeout before the countdown
     * starts.
     */
    private long timeoutMillis;
    private String apiPath;
    private TextView tvLeftTimeCancel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        orderPayVo = getIntent().getParcelableExtra("OrderPayVo");
        // With no usable order the method returns before onReady, so views stay unbound and no
        // timer runs; onHeadBackClick and onDestroy tolerate that state.
        if (orderPayVo == null||orderPayVo.getId()==0) {
            return;
        }
        orderCate = getIntent().getIntExtra("order_cate", 0);
        apiPath = getOrderApiPath(orderCate);
        // Runs after getOrderApiPath and writes apiPath again, so the two category mappings must
        // stay identical.
        setUpPayTimeout();
        onReady();
    }

    private void setUpPayTimeout() {
        if (orderCate == 3) {
            // 172800000 ms is 48 hours; category 0 instead gets 600000 ms, 10 minutes.
            timeoutMillis = 172800000L;
            apiPath = "leasePlaceOrder";
        } else if (orderCate == 0) {
            timeoutMillis = 600000L;
            apiPath = "meetingroomOrder";
        } else {
            timeoutMillis = 172800000L;
            apiPath = "leasePlaceOrder";
        }

    }

    private String getOrderApiPath(int orderCate) {
        String apiStr;
        if (orderCate == 3) {
            apiStr = "leasePlaceOrder";
        } else if (orderCate == 0) {
            apiStr = "meetingroomOrder";
        } else {
            apiStr = "leasePlaceOrder";
        }
        return apiStr;
    }

    @Override
    public void onReady() {
        setTitleRes(R.string.order_pay_title);
        btnEnsure = findViewById(R.id.tv_order_pay_ensure);
        tvLeftTime = findViewById(R.id.tv_order_pay_left_time);
        tvLeftTimeCancel = findViewById(R.id.tv_order_pay_left_time_cancel);
        tvPrice = findViewById(R.id.tv_order_pay_price);
        tvName = findViewById(R.id.tv_order_pay_name);
        llOrderInfo = findViewById(R.id.ll_order_pay_info);
        tvSelectType = findViewById(R.id.tv_order_pay_select_type);
        layoutAlipay = findViewById(R.id.layout_payment_method_alipay);
        layoutWechat = findViewById(R.id.layout_payment_method_wechat);
        llOrderPayType = findViewById(R.id.ll_order_pay_type);

        int[] clickIds = {R.id.tv_order_pay_ensure, R.id.tv_order_pay_name, R.id.layout_payment_method_alipay, R.id.layout_payment_method_wechat};
        for (int id : clickIds)
            findViewById(id).setOnClickListener(this);

        String price = CurrencyUtils.formatCurrency(orderPayVo.getTotalPay());
        // The deadline minus now, capped at one full window. Example: category 0 created 3 minutes
        // ago gives 600000 - 180000 = 420000 ms. A creation time ahead of the device clock is
        // clipped to 600000. An expired order gives a negative value, and the first tick ends the
        // countdown.
        long millisInFuture = Math.min((orderPayVo.getCreateTime() + timeoutMillis - System.currentTimeMillis()), timeoutMillis);
        startCountdown(millisInFuture);
        tvName.setText(orderPayVo.getName());
        tvPrice.setText(price);
        btnEnsure.setText(getString(R.string.order_pay_ensure, price));


        // performClick runs onClick, which sets payWay and the selected states so the screen
        // matches the default pay way.
        layoutAlipay.performClick();
        if (orderCate == 0) {
            // Category 0 drops the name's drawables because onClick opens no detail dialog for
            // that category.
            tvName.setCompoundDrawables(null, null, null, null);
        }

    }

    @Override
    protected void onHeadBackClick() {
        // If the label is missing or holds no colon-separated time, the page closes without asking.
        String time = tvLeftTime == null ? "" : tvLeftTime.getText().toString();
        if (!time.contains(":")) {
            finish();
            return;
        }
        // Rebuilds the label in words, dropping leading zero units. Example: "01:05:09" gives 01
        // hours 05 minutes 09 seconds, "00:05:09" gives 05 minutes 09 seconds, and "00:42" gives
        // only 42 seconds.
        String[] times = time.split(":");
        StringBuffer buffer = new StringBuffer();
        if (times.length == 2) {
            if (!times[0].equals("00")) {
                buffer.append(times[0]);
                buffer.append(getString(R.string.lease_minute));
            }
            buffer.append(times[1]);
            buffer.append(getString(R.string.lease_second));
        } else if (times.length == 3) {
            if (!times[0].equals("00")) {
                buffer.append(times[0]);
                buffer.append(getString(R.string.lease_hours));
            }
            // Minutes are kept whenever hours were shown, even when they read "00".
            if (!times[0].equals("00") || !times[1].equals("00")) {
                buffer.append(times[1]);
                buffer.append(getString(R.string.lease_minute));
            }
            buffer.append(times[2]);
            buffer.append(getString(R.string.lease_second));
        }
        // The negative button only dismisses; the positive one opens the order list for this
        // category and closes the page.
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(getString(R.string.order_pay_back, buffer.toString()))
                .setNegativeButton(R.string.order_pay_back_continue, null)
                .setPositiveButton(R.string.order_pay_back_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra("order_cate", orderCate);
                        JumpInterceptor.getInstance().interceptWithScheme(OrderPayActivity.this, "orderList", intent);
                        finish();
                    }
                })
                .create();
        dialog.show();
    }


        @Override
    public void onBackPressed () {
        // The system back key goes through the same confirmation.
        onHeadBackClick();
    }


    private Timer countdownTimer;
    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, so only
     * that thread touches views while the Timer thread just sends messages. Code 1 carries the
     * label text; any other code ends the countdown, swaps in tvLeftTimeCancel and disables pay.
     */
    private Handler countdownHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String time = (String) msg.obj;
                tvLeftTime.setText(time);
            } else {
                tvLeftTime.setVisibility(View.GONE);
                tvLeftTimeCancel.setVisibility(View.VISIBLE);
                btnEnsure.setEnabled(false);
            }
        }

    };

    private void startCountdown(final long millisInFuture) {
        long delay = 0;
        // 循环的间隔时间
        final long period = 1000;
        // Each tick measures elapsed wall-clock time from startTime, so late Timer runs do not
        // accumulate drift.
        final long startTime = System.currentTimeMillis();
        TimerTask task = new TimerTask() {
            public void run() {
                long leftTime = millisInFuture - (System.currentTimeMillis() - startTime);
                // Example: leftTime 3725000 ms gives h = 1, m = 125000 / 60000 = 2, s = 5000 /
                // 1000 = 5, posted as "01:02:05"; under an hour only "mm:ss" is sent, which
                // onHeadBackClick also parses.
                int h = (int) (leftTime / 1000 / 3600);
                int m = (int) (leftTime % (1000 * 3600) / 1000 / 60);
                int s = (int) (leftTime % (1000 * 60) / 1000);

                // Anything under one second counts as expired, so the last label shown is "00:01".
                if (leftTime < 1000) {
                    stopCountdown();
                    Message message = countdownHandler.obtainMessage();
                    message.what = 2;
                    countdownHandler.sendMessage(message);

                } else {
                    Message message = countdownHandler.obtainMessage();
                    message.what = 1;
                    if (h == 0) {
                        message.obj = String.format("%02d:%02d", m, s);
                    } else {
                        message.obj = String.format("%02d:%02d:%02d", h, m, s);
                    }
                    countdownHandler.sendMessage(message);
                }
            }
        };
        countdownTimer = new Timer();
        // The first tick runs immediately, then every second on the Timer's own thread.
        countdownTimer.schedule(task, delay, period);
    }

    /**
     * Requires a live timer; onDestroy checks for null before calling, and the tick task calls it
     * once, which stops further ticks.
     */
    private void stopCountdown() {
        countdownTimer.cancel();
        countdownTimer = null;
    }


    private void submitPay() {
        Map<String, String> params = CommonParams.getCommonParams();
        // Category 0 identifies the order as "orderId", other categories as "id".
        if (orderCate == 0) {
            params.put("orderId", String.valueOf(orderPayVo.getId()));//预约订单id
        } else {
            params.put("id", String.valueOf(orderPayVo.getId()));//总订单id
        }
        params.put("payWay", String.valueOf(payWay));
        // GET {apiPath}/pay; the raw JSON string is parsed for payNumber and also passed whole to
        // startPay.
        request(PayApi.getInstance().createPayment(apiPath, params), String.class, new SimpleCallback() {

            @Override
            public void onResponse(Object response) {
                handlePayResponse((String) response);
            }

            public void handlePayResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString yields an empty string when payNumber is absent, and that value
                    // goes on to confirmPayment unchanged.
                    final String payNumber = jsonObject.optString("payNumber");
                    payment = new PayLauncher(OrderPayActivity.this);
                    payment.addListener(new PayListener() {
                        @Override
                        public void paySuccess() {
                            confirmPayment(payNumber);
                        }

                        @Override
                        public void payFailure() {
                            showPayFailure();
                        }
                    }).startPay(payWay, response);
                } catch (JSONException e) {
                    // A response that is not JSON only prints a trace; no dialog or retry follows.
                    e.printStackTrace();
                }
            }
        });
    }

    private void confirmPayment(String payNumber) {

        // Both outcomes open the success page, so navigation after a reported payment never
        // depends on this query.
        request(PayApi.getInstance().queryPaying(apiPath, payNumber), Object.class, new SimpleCallback() {

            @Override
            public void onResponse(Object response) {
                goToPaySuccess();
            }

            @Override
            public void onError(HttpError error) {
                goToPaySuccess();
            }
        });
    }

    private void goToPaySuccess() {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        // Forwarded so the success page's order-list button opens the same category.
        intent.putExtra("order_cate", orderCate);
        startActivity(intent);
        finish();
    }

    private void showPayFailure() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.order_pay_failure));
        builder.setMessage(getString(R.string.order_pay_failure_message));
        builder.setNegativeButton(getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra("order_cate", orderCate);
                JumpInterceptor.getInstance().interceptWithScheme(OrderPayActivity.this,"orderList", intent);
                finish();
            }
        });

        builder.setPositiveButton(getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // payment was assigned in submitPay before its listener could fire, so it is set
                // here.
                payment.retry();
            }
        });
        builder.create().show();
    }

    private void showPlaceInfoDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_order_pay_place_info, null);

        UWImageView ivBg = view.findViewById(R.id.iv_dialog_place_info_bg);
        TextView tvName = view.findViewById(R.id.tv_dialog_place_info_name);
        TextView tvTime = view.findViewById(R.id.tv_dialog_place_info_time);
        TextView tvShouldPay = view.findViewById(R.id.tv_dialog_place_info_should_pay);
        TextView tvCouponPay = view.findViewById(R.id.tv_dialog_place_info_coupon_pay);
        TextView tvTotalPay = view.findViewById(R.id.tv_dialog_place_info_total_pay);
        TextView tvPayType = view.findViewById(R.id.tv_dialog_place_info_pay_type);

        FrescoImageHelper.displayWithPlaceholder(this, ivBg, orderPayVo.getImgUrl()
                , R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
        tvName.setText(orderPayVo.getName());
        tvTime.setText(orderPayVo.getDesc());
        tvShouldPay.setText(CurrencyUtils.formatCurrency(orderPayVo.getShouldPay()));
        // The coupon amount is prefixed with "-" to show it as a deduction.
        tvCouponPay.setText(TextUtils.concat("-", CurrencyUtils.formatCurrency(orderPayVo.getCouponPay())));
        tvTotalPay.setText(CurrencyUtils.formatCurrency(orderPayVo.getTotalPay()));
        tvPayType.setText(getPaymentCompanyText());

        CloseDialog dialog = new CloseDialog(this);
        dialog.setContentView(view);
        dialog.show();
    }

    private String getPaymentCompanyText() {
        // No pay company means a personal payment; otherwise the company name fills the format
        // string.
        if (orderPayVo.getPayCompany() == null)
            return getString(R.string.payment_personal);

        return getString(R.string.order_payment_company2, orderPayVo.getPayCompany().getName());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_order_pay_ensure) {
            submitPay();

        } else if (id == R.id.tv_order_pay_name) {
            // Category 0 has no place-info dialog.
            if (orderCate != 0)
                showPlaceInfoDialog();

        } else if (id == R.id.layout_payment_method_alipay) {
            payWay = OrderStatusConstants.PAY_WAY_ALIPAY;
            layoutAlipay.setSelected(true);
            layoutWechat.setSelected(false);

        } else if (id == R.id.layout_payment_method_wechat) {
            payWay = OrderStatusConstants.PAY_WAY_WECHAT;
            layoutAlipay.setSelected(false);
            layoutWechat.setSelected(true);

        }
    }

    @Override
    protected void onDestroy() {
        // Stops ticks once the page is gone; the timer is null if it never started or already
        // ended.
        if (countdownTimer != null)
            stopCountdown();

        super.onDestroy();
    }
}
