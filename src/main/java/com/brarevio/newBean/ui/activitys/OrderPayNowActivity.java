/*
 * Runs the pay-now screen for one order. The user picks a pay channel, 1 from the Alipay row or 3
 * from the WeChat row. Submit copies the order id into orderNo, asks RentManager for payment info
 * and hands that string to PayLauncher, with this activity registered as listener. fillOrderInfo
 * must run after orderInfo is set. It fills the order views, presets the channel and starts a
 * Handler tick that redraws a countdown every second for ten minutes after the order's creation
 * time. A separate arrow toggle animates the meeting panel's height and alpha.
 */
package com.brarevio.newBean.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.util.TextFormatter;
import cn.lanlarex.lease.api.RentManager;
import cn.lanlarex.meetinganddesk.beans.OrderInfo;
import cn.lanlarex.www.pay.PayListener;
import cn.lanlarex.www.pay.PayLauncher;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.newBean.R;
import com.brarevio.newBean.ui.lease.OrderPayStateActivity;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class OrderPayNowActivity extends BaseActivity implements PayListener {

    private String TAG = OrderPayNowActivity.class.getSimpleName();

    public TextView payTimeText;

    public TextView orderNumberText;

    public UWImageView picImage;

    public TextView paymentQuotaText;

    public CheckBox alipayCheckBox;
    public CheckBox wechatCheckBox;

    public View alipayLayout;
    public View wechatLayout;
    public View submitView;

    public String orderId;

    public OrderInfo orderInfo;

    private IWXAPI wxApi;

    /**
     * Pay channel sent to the server and to PayLauncher. This screen only ever assigns 1 or 3,
     * either from a row tap or preset from orderInfo's pay way, and it keeps its default 0 until
     * one of those happens.
     */
    public int payType;

    /**
     * Set from orderInfo's order id on each submit tap; requestPayment and finishToPayState read
     * it, so it holds the value from the last submit.
     */
    private String orderNo;

    private TextView promptText;

    public String payInfo;

    /**
     * Message 1 recomputes the remaining time from orderInfo's creation time on every tick instead
     * of counting down a stored value, so a missed or late tick does not drift. It re-posts itself
     * one second later until the ten-minute window has passed.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                long time = DateUtils.toMillis(orderInfo.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                // Ten minutes in milliseconds: for a creation time of 12:00:00 the window ends at
                // 12:10:00, so at 12:07:30 formatCountdown gets 150000 ms and the prompt shows
                // minute 02 and second 30.
                long endTime = time + 10 * 60 * 1000;
                // Once expired, the cancel text is shown and no further message is posted, which
                // ends the tick chain.
                if (System.currentTimeMillis() > endTime) {
                    promptText.setText("您的订单被自动取消");
                } else {
                    String[] times = formatCountdown(endTime - System.currentTimeMillis());
                    String prompt = getString(R.string.order_pay_prompt, times[1], times[2]);
                    // Characters 3 up to 8 of the formatted prompt are recoloured with the black
                    // text colour; the offsets assume the string resource's layout.
                    CharSequence contentBuild = TextFormatter.highlightRange(prompt, 3, 8, getResources().getColor(R.color.base_text_color_black));
                    promptText.setText(contentBuild);
                    timeHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pay_now_activity);
        wxApi = WXAPIFactory.createWXAPI(this, null);

        // Must be set before onReady, because initAnimators converts this height to pixels when it
        // builds the expand and collapse animators; set later, both would animate between 0 and 0.
        collapsedHeightDp = 190;
        onReady();

        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitleRes(R.string.order_create_pay);
    }

    @Override
    public void onReady() {
        super.onReady();
        payTimeText = (TextView) findViewById(R.id.order_pay_time_ed);
        orderNumberText = (TextView) findViewById(R.id.order_pay_number_ed);
        alipayCheckBox = (CheckBox) findViewById(R.id.shop_order_confirm_pay_alipay_cb);
        wechatCheckBox = (CheckBox) findViewById(R.id.shop_order_confirm_pay_wechat_cb);
        paymentQuotaText = (TextView) findViewById(R.id.order_payment_quota);
        promptText = (TextView) findViewById(R.id.order_prompt);
        alipayLayout = findViewById(R.id.shop_order_confirm_pay_alipay);
        wechatLayout = findViewById(R.id.shop_order_confirm_pay_wechat);

        submitView = findViewById(R.id.order_payment_submit);
        openImageView = findViewById(R.id.order_pay_open_image);

        meetLayout = findViewById(R.id.order_pay_meet_layout);
        initAnimators();

        alipayLayout.setOnClickListener(clickListener);
        wechatLayout.setOnClickListener(clickListener);
        submitView.setOnClickListener(clickListener);
        openImageView.setOnClickListener(clickListener);


    }

    /**
     * Sends the common parameters plus orderNo and the channel as "paychannel". The response body
     * is taken as the raw pay-info string, kept in payInfo and started through a new PayLauncher
     * with the same payType.
     */
    protected void requestPayment() {
        Map<String, String> hashMap = CommonParams.getCommonParams();
        hashMap.put("orderNo", orderNo);
        hashMap.put("paychannel", String.valueOf(payType));
        request(RentManager.getInstance().requestAppPayment(hashMap), String.class, new SimpleCallback() {

            @Override
            public void onResponse(Object response) {
                handlePayInfo((String) response);
            }

            public void handlePayInfo(String px) {
                payInfo = px;
                new PayLauncher(OrderPayNowActivity.this).addListener(OrderPayNowActivity.this)
                        .startPay(payType, payInfo);
            }
        });
    }

    /**
     * Returns RESULT_OK to the caller, opens the pay state screen with orderInfo stamped with the
     * chosen pay way and the caller class name under "from", then finishes.
     */
    protected void finishToPayState() {
        setResult(RESULT_OK);
        Intent intent = new Intent(this, OrderPayStateActivity.class);
        orderInfo.setPayWay(payType);
        intent.putExtra("OrderInfo", orderInfo);
        intent.putExtra("from", getComponentName().getClassName());
        startActivity(intent);
        finish();
        // The checkPaying request is still sent after finish(); its response handler does nothing
        // with the result.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderNo", orderNo);
        request(RentManager.getInstance().checkPaying(hashMap), String.class, new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {

            }
        });
    }

    @Override
    public void paySuccess() {

    }

    @Override
    public void payFailure() {
    }


    /**
     * Needs orderInfo set beforehand; every line below reads it. The image is requested as a webp
     * sized to 141 by 75 dp in pixels.
     */
    public void fillOrderInfo() {

        payTimeText.setText(orderInfo.getCreateTime());
        orderNumberText.setText(orderInfo.getOrderId());
        FrescoImageHelper.displayWithPlaceholder(this, picImage, FrescoImageHelper.
                buildWebpUrl(orderInfo.getPic(), DensityUtils.dpToPx(this, 141), DensityUtils.dpToPx(this, 75)), R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
        paymentQuotaText.setText(getString(R.string.order_pay_payment_money, TextFormatter.formatMoney(orderInfo.getOrderAmt())));

        // Only pay ways 1 and 3 preselect a row. Any other value leaves both boxes unchecked and
        // payType unchanged.
        if (orderInfo.getPayWay() == 1) {
            payType = 1;
            alipayCheckBox.setChecked(true);
        } else if (orderInfo.getPayWay() == 3) {
            wechatCheckBox.setChecked(true);
            payType = 3;
        }
        // Starts the one-second countdown chain handled by timeHandler.
        timeHandler.sendEmptyMessage(1);
    }

    private ObjectAnimator rotateAnimator;
    private ObjectAnimator reverseRotateAnimator;
    private AnimatorSet collapseAnimatorSet;
    private AnimatorSet expandAnimatorSet;
    /**
     * Full height in dp of the meeting panel; the animators move between 0 and this value in
     * pixels.
     */
    private int collapsedHeightDp;
    private View openImageView;

    /**
     * The panel starts open, so the first arrow tap collapses it.
     */
    private boolean expanded = true;
    private View meetLayout;

    /**
     * Builds the arrow and panel animators once. Collapse turns the arrow 0 to 180 degrees while
     * shrinking the panel height to 0 and fading it out. Expand turns it 180 to 360 while growing
     * the height back and fading in, so the arrow keeps turning the same way on each tap.
     */
    private void initAnimators() {
        rotateAnimator = ObjectAnimator.ofFloat(openImageView, "rotation", 0f, 180f);
        reverseRotateAnimator = ObjectAnimator.ofFloat(openImageView, "rotation", 180f, 360f);
        rotateAnimator.setDuration(500);
        reverseRotateAnimator.setDuration(500);

        ValueAnimator va = new ValueAnimator();
        va.setObjectValues(0, DensityUtils.dpToPx(this, collapsedHeightDp));
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = meetLayout.getLayoutParams();
                // The ValueAnimator was given Integer endpoints, so the animated value is an
                // Integer pixel height written straight into the layout params.
                layoutParams.height = (Integer) animation.getAnimatedValue();
                meetLayout.setLayoutParams(layoutParams);
            }
        });

        ValueAnimator va1 = new ValueAnimator();
        va1.setObjectValues(DensityUtils.dpToPx(this, collapsedHeightDp), 0);

        va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = meetLayout.getLayoutParams();
                layoutParams.height = (Integer) animation.getAnimatedValue();
                meetLayout.setLayoutParams(layoutParams);
            }
        });
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(meetLayout, "alpha", 1f, 0f);
        ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(meetLayout, "alpha", 0f, 1f);
        // The set's duration overrides the durations of the animators it plays, so height and
        // alpha both run 500 ms alongside the 500 ms rotation.
        collapseAnimatorSet = new AnimatorSet();
        collapseAnimatorSet.setDuration(500);
        collapseAnimatorSet.play(va1).with(alphaAnimator);
        expandAnimatorSet = new AnimatorSet();
        expandAnimatorSet.setDuration(500);
        expandAnimatorSet.play(va).with(alphaAnimator1);
    }

    /**
     * The two pay rows act as a radio pair: each tap checks one box, clears the other and sets
     * payType. Any exception thrown here, such as a null orderInfo on submit, is caught and
     * printed rather than crashing the screen.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.shop_order_confirm_pay_alipay:
                        alipayCheckBox.setChecked(true);
                        wechatCheckBox.setChecked(false);
                        payType = 1;
                        break;
                    case R.id.shop_order_confirm_pay_wechat:
                        alipayCheckBox.setChecked(false);
                        wechatCheckBox.setChecked(true);
                        payType = 3;
                        break;
                    case R.id.order_payment_submit:
                        orderNo = orderInfo.getOrderId();
                        requestPayment();
                        break;
                    case R.id.order_pay_open_image:
                        // Taps during a rotation are ignored, so expanded cannot flip while an
                        // animation is still running and the arrow stays in step with the panel.
                        if (rotateAnimator.isRunning() || reverseRotateAnimator.isRunning())
                            return;
                        expanded = !expanded;
                        if (expanded) {
                            expandAnimatorSet.start();
                            reverseRotateAnimator.start();
                        } else {
                            rotateAnimator.start();
                            collapseAnimatorSet.start();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Splits milliseconds into zero-padded hours, minutes and seconds. For 3725000 ms: 3725 s
     * gives 1 hour with 125 s left, so 2 minutes and 5 seconds, returning "01", "02", "05".
     */
    private String[] formatCountdown(long time) {
        String[] times = new String[3];
        time = time / 1000;
        long hour = time % 3600;
        long hours = time / 3600;
        long minute = hour / 60;
        long second = hour % 60;
        // A negative remainder, possible if the clock passes the deadline between the check and
        // this call, is clamped so each part shows 00.
        hours = Math.max(hours, 0);
        minute = Math.max(minute, 0);
        second = Math.max(second, 0);
        times[0] = padTwoDigits(hours);
        times[1] = padTwoDigits(minute);
        times[2] = padTwoDigits(second);

        return times;
    }

    /**
     * Pads to at least two digits: 5 becomes "05", while 123 stays "123".
     */
    private String padTwoDigits(long n) {
        return String.format("%02d", n);
    }
}
