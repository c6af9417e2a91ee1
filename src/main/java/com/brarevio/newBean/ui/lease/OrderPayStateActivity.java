/*
 * Shows the payment result for an order and offers two exits: the order list or the home page. It
 * reads an OrderInfo, an order id, the caller's class name and an order category from the intent.
 * onReady fills the views from orderInfo, and when an order id is given, a detail request replaces
 * orderInfo and runs onReady again. The caller name decides which list opens and how the duration
 * row reads.
 */
package com.brarevio.newBean.ui.lease;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.util.TextFormatter;
import cn.lanlarex.desk.ShortRentDeskOrderConfirmActivity;
import cn.lanlarex.lease.api.RentManager;
import cn.lanlarex.meetinganddesk.beans.OrderInfo;

import com.brarevio.newBean.R;
import com.brarevio.newBean.ui.activitys.ActivitesOrderPayNowActivity;
import com.brarevio.newBean.ui.home.MainActivity;
import com.brarevio.newBean.ui.lease.beans.OrderActivitesInfo;
import com.sankuai.waimai.router.Router;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.Map;

public class OrderPayStateActivity extends BaseActivity {

    private OrderInfo  orderInfo  = null;
    private TextView wayText;
    private TextView numberText;
    private TextView minText;
    private TextView moneyText;
    private TextView minLabelText;
    private View     lookButton;
    private View     firstButton;
    private String   orderId;
    private String from;
    private int orderCate;

    /**
     * Both buttons end in finish, so this screen leaves the back stack whichever one is tapped.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.order_pay_msg_look:
                    Intent intent = new Intent();
                    // Orders from the activity pay screen go to the activity order list by router
                    // URI. All others go to the generic order list with the caller name and order
                    // category attached.
                    if (TextUtils.equals(from, ActivitesOrderPayNowActivity.class.getName())) {
                        Router.startUri(OrderPayStateActivity.this, "brarevio://ActivitesOrderList");
                    } else {
                        intent.putExtra("from", from);
                        intent.putExtra("order_cate", orderCate);
                        JumpInterceptor.getInstance().interceptWithIntent(OrderPayStateActivity.this, JumpInterceptor.getInstance().getSchemePrefix() + "orderList", intent);
                    }

                    break;
                case R.id.order_pay_msg_first:
                    Intent intent2 = new Intent(OrderPayStateActivity.this, MainActivity.class);
                    // CLEAR_TOP asks for any screens above an existing MainActivity to be removed
                    // when it starts.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    JumpInterceptor.getInstance().interceptWithIntent(OrderPayStateActivity.this, JumpInterceptor.getInstance().getSchemePrefix() + "homePage", intent2);

                    break;
            }
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pay_state_activity);

        // OrderInfo may be absent when only orderId is passed, and the screen then stays empty
        // until the fetch returns.
        orderInfo = getIntent().getParcelableExtra("OrderInfo");
        orderId = getIntent().getStringExtra("orderId");
        from = getIntent().getStringExtra("from");
        orderCate = getIntent().getIntExtra("order_cate",0);
        onReady();
        if(!TextUtils.isEmpty(orderId)) {
            fetchOrderInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitleRes(R.string.order_pay_state_success);
    }

    @Override
    public void onReady() {
        super.onReady();
        // Views and button listeners are bound only once orderInfo exists, so without it the
        // buttons do nothing. A second call after fetching finds the same views and sets the same
        // listener again.
        if(orderInfo!=null) {
            wayText = (TextView) findViewById(R.id.order_pay_msg_way_text);
            numberText = (TextView) findViewById(R.id.order_pay_msg_number_text);
            minText = (TextView) findViewById(R.id.order_pay_msg_min_text);
            minLabelText = (TextView) findViewById(R.id.order_pay_msg_min);
            moneyText = (TextView) findViewById(R.id.order_pay_msg_money_text);

            lookButton = findViewById(R.id.order_pay_msg_look);
            firstButton = findViewById(R.id.order_pay_msg_first);
            lookButton.setOnClickListener(clickListener);
            firstButton.setOnClickListener(clickListener);

            // The amount defaults to the formatted order total, and pay way 4 overrides it with
            // 0.0.
            String money = getString(R.string.order_pay_rental, TextFormatter.formatMoney(orderInfo.getOrderAmt()));

            if(orderInfo!=null) {
                // Pay ways 0 to 4 map to the coupon, aliPay, unionpay, wechat and min strings. Any
                // other value leaves the way text as the layout sets it.
                switch (orderInfo.getPayWay()) {
                    case 0:
                        wayText.setText(R.string.order_pay_coupon);
                        break;
                    case 1:
                        wayText.setText(R.string.order_pay_aliPay);
                        break;
                    case 2:
                        wayText.setText(R.string.order_pay_unionpay);
                        break;
                    case 3:
                        wayText.setText(R.string.order_pay_wechat);
                        break;
                    case 4:
                        wayText.setText(R.string.order_pay_min);
                        money = getString(R.string.order_pay_rental, String.valueOf(0.0));
                        break;
                }

                numberText.setText(orderInfo.getOrderId());
                // Defaults to the time length, which the caller checks below may replace.
                minText.setText(getString(R.string.order_pay_msg_min2, String.valueOf(orderInfo.getTimeLength())));

                // For the activity pay screen, the row is relabelled and shows the ticket name.
                // This needs orderInfo to be an OrderActivitesInfo, or the cast throws.
                if(TextUtils.equals(from, ActivitesOrderPayNowActivity.class.getName())){
                    minLabelText.setText(getString(R.string.order_confirm_sp));
                    OrderActivitesInfo orderActivitesInfo = (OrderActivitesInfo) orderInfo;
                    minText.setText(orderActivitesInfo.getTicketName());
                }else if(TextUtils.equals(from, ShortRentDeskOrderConfirmActivity.class.getName())){
                    minText.setText(getString(R.string.order_pay_state_rent_hour));
                }

                moneyText.setText(money);
            }
        }
    }

    /**
     * Requests the order detail by id with the common params, and applyOrderInfo refills the
     * screen with the result.
     */
    private void fetchOrderInfo() {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("orderId", orderId);

        request(RentManager.getInstance().fetchOrderDetail(params), OrderInfo.class, new SimpleCallback<OrderInfo>() {
            @Override
            public void onResponse(OrderInfo orderInfo) {
                applyOrderInfo(orderInfo);
            }
        });
    }

    /**
     * Replaces the orderInfo from the intent, so the fetched detail is used even when one was
     * passed.
     */
    private void applyOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
        onReady();
    }
}
