/*
 * Shows a short-rent workstation order for confirmation, lets the user choose a quantity and works
 * out the amount due after coupons, then creates the order and drives payment. Control runs from
 * the submit button to submitOrder, which creates the order and stores orderId and payNumber. It
 * then goes to requestPayment, which fetches a pay string into payStr, and on to startPayment,
 * which hands that string to a PayLauncher. The PayListener callbacks then either open the result
 * page or show a retry dialog. Once payStr is non-empty, submit skips order creation and back
 * shows the unpaid prompt instead of the leave prompt. The payment-method fragment supplies the
 * payment type, identity, company and coupons, and calls onPriceChanged whenever any of them
 * changes.
 */
package cn.lanlarex.desk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.util.DateFormatter;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.desk.beans.OrderStationDetailsVO;
import cn.lanlarex.desk.beans.StationInfoVo;
import cn.lanlarex.meeting.RentApi;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.meetinganddesk.beans.OrderInfo;
import cn.lanlarex.meetinganddesk.payment.PaymentMethodFragment;
import cn.lanlarex.meetinganddesk.widget.NumAddAndSubRent;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.pay.PayLauncher;
import cn.lanlarex.www.pay.PayListener;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click handler, as the price listener of the payment fragment and as the
 * listener of each PayLauncher, so results from all three arrive as methods of this class.
 */
public class ShortRentDeskOrderConfirmActivity extends BaseActivity implements View.OnClickListener, PaymentMethodFragment.OnPriceChangedListener, PayListener {

    protected TextView headTitle;

    protected UWImageView stationImage;

    protected TextView limitNumberText;

    protected TextView areaText;

    protected TextView timeEndText;

    protected TextView timeText;

    protected TextView weekdayText;

    protected TextView numberLabel;

    protected NumAddAndSubRent rentNumber;

    protected LinearLayout contentLayout;

    protected View areaDivider;

    protected RelativeLayout areaTimeLayout;

    protected TextView serviceTitle;

    protected TextView locationText;

    protected TextView serviceTimeText;

    protected TextView serviceText;

    protected LinearLayout serviceLayout;

    protected TextView moneyText;

    protected TextView couponText;

    protected TextView freeHourText;

    protected RelativeLayout freeHourLayout;

    protected TextView promptOne;

    protected TextView promptTwo;

    protected TextView promptThree;

    protected TextView paymentText;

    protected TextView paymentQuotaText;

    protected Button submitButton;

    /**
     * Formatted amount due after coupons; set by updateTotalPrice and shown in paymentQuotaText.
     */
    protected String paymentQuota;

    /**
     * Station being booked, read from the "stationInfoVO" Intent extra in onReady; when it is
     * null, showStationInfo and showCouponPrice return without drawing.
     */
    protected StationInfoVo stationInfo;

    /**
     * Pay string returned by payOrder; empty until then, and whether it is set decides how submit
     * and back behave.
     */
    protected String payStr;

    public String orderId;//订单编号
    public String payNumber;//支付编号

    /**
     * Amount due after coupons, floored at zero; passed to the result page and used to report pay
     * way 0 when nothing is owed.
     */
    protected BigDecimal orderAmount;

    /**
     * Looked up from the layout in onReady; most order parameters and the coupon price come from
     * it.
     */
    protected DeskPaymentMethodFragment paymentFragment;
    /**
     * Stays null until the first startPayment; the failure dialog uses that to choose between
     * retrying the launcher and requesting a new pay string.
     */
    protected PayLauncher payLauncher;

    /**
     * Fills the station views from stationInfo and recomputes both prices; runs on every onResume
     * and on every price change from the payment fragment, so it redraws the whole section each
     * time.
     */
    protected void showStationInfo() {
        if (stationInfo == null) return;
        // The image is requested at full screen width and a height of 161dp.
        FrescoImageHelper.displayWithPlaceholder(this, stationImage, FrescoImageHelper.buildWebpUrl(stationInfo.getImg(), DisplayUtils.getScreenWidth(), DensityUtils.dpToPx(this, 161.0F)),
                AppResourceIds.drawable.meet_room_reser_item_image, AppResourceIds.drawable.meet_room_reser_item_image);
        areaText.setText(getString(AppResourceIds.StringIds.rent_hour_order_type, stationInfo.getWorkstageName()));// 工位名称
        limitNumberText.setText(getString(AppResourceIds.StringIds.rent_limit_number, stationInfo.getCount()));// 设置最大定位数量
        // Caps the quantity picker at the station's available count.
        rentNumber.setMaxValue(stationInfo.getCount());
        numberLabel.setText(getText(AppResourceIds.StringIds.rent_hour_order_number));
        // Each step of the quantity picker reprices the order; reaching the maximum does nothing
        // extra.
        rentNumber.setOnButtonClickListener(new NumAddAndSubRent.OnValueChangeListener() {
            @Override
            public void onIncrease(View view, int value) {
                updateTotalPrice();
            }

            @Override
            public void onDecrease(View view, int value) {
                updateTotalPrice();
            }

            @Override
            public void onMaxReached(View view, int value) {

            }
        });
        timeText.setText(stationInfo.getDate());// 预约的时间
        weekdayText.setText(getString(AppResourceIds.StringIds.rent_hour_order_people_last, DateFormatter.getWeekday(stationInfo.getDate(), this)));// 星期数
        locationText.setText(stationInfo.getWorkstageAddress() + " " + stationInfo.getFloor());// 空间所在楼层
        serviceTimeText.setText(getString(AppResourceIds.StringIds.rent_hour_order_opentime_closetime, stationInfo.getOpenTime(), stationInfo.getCloseTime()));// 开始时间和结束时间
        // Hides the facility line when the formatter returns an empty string, that is, when no
        // facility flag is set.
        serviceText.setVisibility(TextUtils.isEmpty(StationFacilityFormatter.formatFacilities(stationInfo,this)) ? View.GONE : View.VISIBLE);

        serviceText.setText(StationFacilityFormatter.formatFacilities(stationInfo,this));

        // The coupon line and the total both read the fragment's current coupon selection, so they
        // stay consistent after each change.
        showCouponPrice();
        updateTotalPrice();
    }

    protected void showCouponPrice() {// 显示已选优惠券金额
        if (stationInfo == null)
            return;
        couponText.setText(getString(AppResourceIds.StringIds.rent_hour_order_pay_money_text_fu, paymentFragment.getSelectedCouponPrice()));
    }

    protected void updateTotalPrice() {// 计算并显示应付金额
        // Total before coupons is unit price times quantity; the quantity goes through
        // Double.toString so BigDecimal gets exact decimal text, e.g. price 25.5 and 3 desks give
        // 25.5 × 3.0 = 76.50.
        orderAmount = stationInfo.getPrice().multiply(new BigDecimal(Double.toString(rentNumber.getCurrentValue())));
        // The rental line shows the total before coupons are subtracted.
        moneyText.setText(getString(AppResourceIds.StringIds.order_rental, String.valueOf(orderAmount.doubleValue())));
        if (orderAmount != null) {
            // Subtracts the coupon price and clamps at zero, so coupons worth more than the total
            // give 0.0 rather than a negative amount, e.g. 76.50 minus a 100 coupon gives 0.0.
            orderAmount = BigDecimal.valueOf(Math.max(orderAmount.subtract(paymentFragment.getSelectedCouponPrice()).doubleValue(), 0.0));
            // A zero amount is passed as the integer 0 so the text shows 0 rather than 0.0.
            paymentQuota = getString(AppResourceIds.StringIds.order_rental, orderAmount.doubleValue() == 0 ? 0 : orderAmount);
        }
        paymentQuotaText.setText(paymentQuota);
    }


    /**
     * Creates the order on the server and on success continues to requestPayment. For error code 4
     * it takes the orderId from the error body and opens the result page. Every failing exit
     * re-enables the submit button that onClick disabled.
     */
    protected void submitOrder() {
        Map<String, String> params = CommonParams.getCommonParams();
        // Identity 2 requires a company; without one the submit is refused before any request is
        // made.
        if (paymentFragment.getCurrentIdentity() == 2 && paymentFragment.getSelectedCompany() == null) {
            ToastUtils.showToast(this, AppResourceIds.StringIds.long_rent_desk_order_company_empty);
            submitButton.setEnabled(true);
            return;
        }
        // When stationInfo is null, only the common parameters are sent.
        if (stationInfo != null) {
            params.put("channel", String.valueOf("3"));//渠道
            params.put("payWay", String.valueOf(paymentFragment.getPaymentType()));//支付方式
            params.put("date", stationInfo.getDate());//预订日期
            params.put("stationId", String.valueOf(stationInfo.getId()));//工位ID
            params.put("count", String.valueOf(rentNumber.getCurrentValue()));//预订数量
            StringBuilder builder = new StringBuilder();
            // Joins the coupon codes with commas and no trailing comma, e.g. codes A and B give
            // "A,B"; an empty selection leaves couponCodes out.
            int i = 0;
            for (int size = paymentFragment.getSelectedCoupons().size(); i < size; i++) {
                builder.append(paymentFragment.getSelectedCoupons().get(i).getCouponCode());
                if (i != size - 1) {
                    builder.append(",");
                }
            }
            String couponsCodes = builder.toString();
            if (!TextUtils.isEmpty(couponsCodes)) {
                params.put("couponCodes", couponsCodes);
            }
            // payType carries the paying identity from the fragment, while payWay carries the
            // payment method.
            params.put("payType", String.valueOf(paymentFragment.getCurrentIdentity()));
            if (paymentFragment.getSelectedCompany() != null) {
                params.put("companyId", String.valueOf(paymentFragment.getSelectedCompany().getId()));
            }
        }
        request(RentApi.getInstance().pay(params), String.class, new SimpleCallback<String>() {
            @Override
            public void onResponse(String response) {
                handlePayResponse(response);
            }

            protected void handlePayResponse(String response) {
                JSONObject responseJson = null;
                try {
                    responseJson = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // paySuccess later sends payNumber to the paying-status endpoint.
                payNumber = responseJson.optString("payNumber");
                orderId = responseJson.optString("orderId");
                requestPayment();
            }

            @Override
            public boolean onErrorr(HttpError httpError) {
                onLoadEnd();
                submitButton.setEnabled(true);
                // For error code 4 the body is parsed for an orderId and the screen goes to the
                // result page; other errors fall through to the default handling.
                if (httpError.getCode() == 4) {
                    JSONObject data = null;
                    try {
                        data = new JSONObject(httpError.getBody());
                        orderId = data.optString("orderId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    finishWithPayResult();
                    return true;
                }
                return super.onErrorr(httpError);
            }
        });
    }

    /**
     * Obtains a pay string for orderId and starts payment; when payStr is already set, it skips
     * the request and pays at once.
     */
    protected void requestPayment() {
        if (!TextUtils.isEmpty(payStr)) {
            onLoadEnd();
            submitButton.setEnabled(true);
            startPayment();
            return;
        }
        Map<String, String> params = CommonParams.getCommonParams();
        // orderIds carries the single orderId stored by submitOrder.
        params.put("orderIds", orderId);
        params.put("payWay", String.valueOf(paymentFragment.getPaymentType()));
        params.put("payType", String.valueOf(paymentFragment.getCurrentIdentity()));
        request(RentApi.getInstance().payOrder(params), String.class, new SimpleCallback<String>() {
            @Override
            public void onResponse(String response) {
                handlePayResponse(response);
            }

            protected void handlePayResponse(String response) {
                submitButton.setText(getString(AppResourceIds.StringIds.order_pay_now));
                submitButton.setEnabled(true);
                JSONObject responseJson = null;
                try {
                    responseJson = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                payNumber = responseJson.optString("payNumber");
                // Storing payStr here switches later submits to direct payment and switches back
                // to the unpaid dialog.
                payStr = responseJson.optString("payStr");
                startPayment();
                // Locks the payment method once a pay string exists, because that string was
                // requested with the current payWay.
                paymentFragment.setPaymentEnabled(false);
            }

            @Override
            public boolean onErrorr(HttpError httpError) {
                onLoadEnd();
                submitButton.setEnabled(true);
                // Any failure to get a pay string shows the pay failure dialog; its retry calls
                // requestPayment again while payLauncher is still null.
                payFailure();
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.LayoutIds.rent_hour_order_affirm_activity);
        // onReady binds the views and reads the station before onResume first draws them.
        onReady();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitleRes(AppResourceIds.StringIds.order_affirm);
        showStationInfo();
        // orderId is set only after submitOrder, so a resume after an order exists checks its
        // status on the server.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        queryOrderStatus();
    }

    /**
     * Before a pay string exists, back asks whether to leave; after that, back offers the order
     * list or another payment attempt.
     */
    protected void handleBack() {
        if (TextUtils.isEmpty(payStr)) {
            showLeaveDialog();
        } else {
            showUnpaidDialog();

        }
    }

    @Override
    public void onReady() {
        super.onReady();
        headTitle = ((TextView) findViewById(AppResourceIds.ViewIds.head_title));
        stationImage = ((UWImageView) this.findViewById(AppResourceIds.ViewIds.rent_hour_order_img));// 工位图片
        limitNumberText = ((TextView) this.findViewById(AppResourceIds.ViewIds.rent_limit_number));// 数量
        areaText = ((TextView) this.findViewById(AppResourceIds.ViewIds.rent_hour_order_area));//工位的名称
        timeEndText = ((TextView) this.findViewById(AppResourceIds.ViewIds.rent_hour_order_time_ed));
        timeText = ((TextView) this.findViewById(AppResourceIds.ViewIds.rent_hour_order_time));
        weekdayText = ((TextView) this.findViewById(AppResourceIds.ViewIds.rent_hour_order_time_day));// 预定时间
        numberLabel = ((TextView) this.findViewById(AppResourceIds.ViewIds.rent_hour_order_number));//数量
        rentNumber = ((NumAddAndSubRent) this.findViewById(AppResourceIds.ViewIds.rent_number));// 加减的数量
        contentLayout = ((LinearLayout) this.findViewById(AppResourceIds.ViewIds.ll));
        areaDivider = this.findViewById(AppResourceIds.ViewIds.rent_hour_order_area_divider);
        areaTimeLayout = ((RelativeLayout) this.findViewById(AppResourceIds.ViewIds.rent_hour_order_area_time));
        serviceTitle = ((TextView) this.findViewById(AppResourceIds.ViewIds.rent_order_service_title));// 服务标题
        locationText = ((TextView) this.findViewById(AppResourceIds.ViewIds.rent_hour_order_location));
        serviceTimeText = ((TextView) this.findViewById(AppResourceIds.ViewIds.rent_hour_order_service_time));// 工位对应的开始时间和结束时间
        serviceText = ((TextView) this.findViewById(AppResourceIds.ViewIds.rent_hour_order_service_sel));// 提供的服务内容
        serviceLayout = ((LinearLayout) this.findViewById(AppResourceIds.ViewIds.rent_hour_order_service));// 服务
        moneyText = ((TextView) this.findViewById(AppResourceIds.ViewIds.rent_hour_meet_order_money));
        couponText = ((TextView) this.findViewById(AppResourceIds.ViewIds.rent_hour_meet_order_coupon));
        freeHourText = ((TextView) this.findViewById(AppResourceIds.ViewIds.rent_hour_meet_order_freehour));
        freeHourLayout = ((RelativeLayout) this.findViewById(AppResourceIds.ViewIds.rent_hour_meet_order_freehour_lay));
        promptOne = ((TextView) this.findViewById(AppResourceIds.ViewIds.rent_hour_order_prompt_one));
        promptTwo = ((TextView) this.findViewById(AppResourceIds.ViewIds.rent_hour_order_prompt_two));
        promptThree = ((TextView) this.findViewById(AppResourceIds.ViewIds.rent_hour_order_prompt_three));
        paymentText = ((TextView) this.findViewById(AppResourceIds.ViewIds.order_payment));
        paymentQuotaText = ((TextView) this.findViewById(AppResourceIds.ViewIds.order_payment_quota));// 显示消费的钱数
        submitButton = ((Button) this.findViewById(AppResourceIds.ViewIds.order_payment_submit));// 提交
        this.findViewById(AppResourceIds.ViewIds.head_view_back).setOnClickListener(this);
        findViewById(AppResourceIds.ViewIds.order_payment_submit).setOnClickListener(this);
        // The station comes only from the launching Intent; a missing extra leaves it null.
        stationInfo = getIntent().getParcelableExtra("stationInfoVO");
        rentNumber.setVisibility(View.VISIBLE);
        paymentFragment = (DeskPaymentMethodFragment) getSupportFragmentManager().findFragmentById(AppResourceIds.ViewIds.fragment_payment_method);
        paymentFragment.setOrderType(4);
        paymentFragment.bindStationInfo(stationInfo);
        // Registers this activity so that coupon or method changes reach onPriceChanged.
        paymentFragment.setPriceListener(this);
    }

    /**
     * Opens the OrderPayState page through JumpInterceptor with an OrderInfo built from the
     * current amount, payment type and orderId, then closes this screen.
     */
    protected void finishWithPayResult() {
        setResult(RESULT_OK);
        OrderInfo info = new OrderInfo();
        int type = paymentFragment.getPaymentType();
        // A zero amount, such as an order fully covered by coupons, reports pay way 0 instead of
        // the chosen type.
        info.setPayWay((orderAmount != null && orderAmount.doubleValue() <= 0) ? 0 : type);
        info.setOrderAmt(orderAmount);
        info.setOrderId(orderId);
        Intent paramsIntent = new Intent();
        paramsIntent.putExtra("OrderInfo", info);
        paramsIntent.putExtra("from", getComponentName().getClassName());
        paramsIntent.putExtra("order_cate", 1);
        // The result page also receives the name of this class and order_cate 1.
        JumpInterceptor.getInstance().interceptWithIntent(this, JumpInterceptor.getInstance().getSchemePrefix() + "OrderPayState", paramsIntent);
        finish();
    }

    protected void showLeaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(AppResourceIds.StringIds.prompt));
        builder.setMessage(getString(AppResourceIds.StringIds.rent_hour_order_message));
        builder.setNegativeButton(getString(AppResourceIds.StringIds.rent_hour_order_message1), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(AppResourceIds.StringIds.rent_hour_order_message2), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ShortRentDeskOrderConfirmActivity.this.finish();
            }
        });
        builder.create().show();
    }

    protected void showUnpaidDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(AppResourceIds.StringIds.prompt));
        builder.setMessage(getString(AppResourceIds.StringIds.rent_hour_order_message3));
        builder.setNegativeButton(getString(AppResourceIds.StringIds.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra("from", ShortRentDeskOrderConfirmActivity.class.getName());
                JumpInterceptor.getInstance().interceptWithIntent(ShortRentDeskOrderConfirmActivity.this, JumpInterceptor.getInstance().getSchemePrefix() + "orderList", intent);
                ShortRentDeskOrderConfirmActivity.this.finish();
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(AppResourceIds.StringIds.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Retrying from the unpaid dialog reuses the stored payStr without asking the
                // server again.
                startPayment();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The back key goes through handleBack and is consumed, so it never finishes the activity
     * directly.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Creates a new PayLauncher on each call, with this activity as its listener, for the current
     * payment type and payStr.
     */
    protected void startPayment() {
        submitButton.setEnabled(true);
        payLauncher = new PayLauncher(this);
        payLauncher.addListener(this).startPay(paymentFragment.getPaymentType(), payStr);
    }

    /**
     * Opens the result page first, then reports payNumber to the paying-status endpoint; the
     * response to that request is ignored.
     */
    @Override
    public void paySuccess() {
        setResult(RESULT_OK);
        finishWithPayResult();
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("payNumber", payNumber);

        request(RentApi.getInstance().getPayingStatus(params), Object.class, new SimpleCallback<Object>() {
            @Override
            public void onResponse(Object response) {

            }
        });
    }

    @Override
    public void payFailure() {
        showPayFailureDialog();
    }


    /**
     * The dialog cannot be cancelled, so the user must pick the order list or a retry. Retry
     * reuses the existing PayLauncher, or requests the pay string again when none exists yet.
     */
    public void showPayFailureDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(AppResourceIds.StringIds.order_pay_failure));
        builder.setMessage(getString(AppResourceIds.StringIds.order_pay_failure_message));
        builder.setNegativeButton(getString(AppResourceIds.StringIds.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra("order_cate", 1);
                JumpInterceptor.getInstance().interceptWithIntent(ShortRentDeskOrderConfirmActivity.this, JumpInterceptor.getInstance().getSchemePrefix() + "orderList", intent);
                ShortRentDeskOrderConfirmActivity.this.finish();
            }
        });
        builder.setPositiveButton(getString(AppResourceIds.StringIds.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (payLauncher == null) {
                    requestPayment();
                } else {
                    payLauncher.retry();
                }
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Submit is disabled at once to block double taps; the first tap creates the order, and once a
     * pay string exists later taps only repeat the payment.
     */
    public void onClick(View view) {
        int i = view.getId();
        if (i == AppResourceIds.ViewIds.head_view_back) {
            handleBack();
        } else if (i == AppResourceIds.ViewIds.order_payment_submit) {
            submitButton.setEnabled(false);
            if (TextUtils.isEmpty(payStr)) {
                submitOrder();
            } else {
                startPayment();
            }
        }
    }

    @Override
    public void onPriceChanged() {
        showStationInfo();
    }

    /**
     * Fetches the order by orderId; a status above 1 finishes through paySuccess, a request error
     * shows the failure dialog, and any other status leaves the screen as it is.
     */
    public void queryOrderStatus() {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("orderId", orderId);
        request(RentApi.getInstance().getOrderInfo(params), OrderStationDetailsVO.class, new SimpleCallback<OrderStationDetailsVO>() {
            @Override
            public void onResponse(OrderStationDetailsVO response) {
                handleOrderStatus(response);
            }

            protected void handleOrderStatus(OrderStationDetailsVO response) {
                if (response.getOrderStatus() > 1) {//支付成功
                    paySuccess();
                }
            }

            @Override
            public boolean onErrorr(HttpError httpError) {
                onLoadEnd();
                payFailure();
                return true;
            }
        });
    }
}
