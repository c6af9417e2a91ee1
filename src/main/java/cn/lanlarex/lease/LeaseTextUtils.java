/*
 * Maps integer order codes to display text: getOrderStatusName and getPriceUnitName return string
 * resource ids, and getPayWayName resolves the text through the given Context. Each lookup has a
 * fallback for codes it does not match, so it never fails on an unknown value.
 */
package cn.lanlarex.lease;

import android.content.Context;

import com.brarevio.orderbase.OrderStatusConstants;

public class LeaseTextUtils {

    //订单状态对应的文字资源
    public static int getOrderStatusName(int status) {
        // Only statuses 1, 3, 4, 6, 8, 9 and 10 have their own text. Any other value, such as 2, 5
        // or 0, takes the default branch.
        switch (status) {
            case 1:
                return R.string.long_rent_desk_order_status_wait_pay;
            case 3:
                return R.string.long_rent_desk_order_status_wait_enter;
            case 4:
                return R.string.long_rent_desk_order_status_in;
            case 6:
                return R.string.cancel;
            case 8:
                return R.string.long_rent_desk_order_status_apply_cancel;
            case 9:
                return R.string.long_rent_desk_order_status_cancel_yet;
            case 10:
                return R.string.long_rent_desk_order_status_cancel_success;
            default:
                return R.string.order_list_cacal_state;
        }
    }

    //价格单位对应的文字资源
    public static int getPriceUnitName(int priceUnit) {
        if (priceUnit == 2) {
            return R.string.long_rent_desk_price_unit2;
        } else if (priceUnit == 3) {
            return R.string.long_rent_desk_price_unit3;
        } else if (priceUnit == 4) {
            return R.string.long_rent_desk_price_unit4;
        }
        // Price unit 1 and every value other than 2, 3 and 4, including 0 or negative numbers,
        // share this first unit text.
        return R.string.long_rent_desk_price_unit1;
    }

    //支付方式对应的名称
    public static String getPayWayName(int payWay, Context context) {
        // Checks run top to bottom and the first match returns. Literal codes 0 and 2 sit beside
        // the shared constants for Alipay and WeChat.
        if (payWay == 0) return context.getString(R.string.order_pay_coupon);
        if (payWay == OrderStatusConstants.PAY_WAY_ALIPAY) return context.getString(R.string.order_pay_aliPay);
        if (payWay == 2) return context.getString(R.string.order_pay_unionpay);
        if (payWay == OrderStatusConstants.PAY_WAY_WECHAT) return context.getString(R.string.order_pay_wechat);
        // Any pay way that matches none of the checks above shows this text.
        return context.getString(R.string.order_pay_hour);
    }
}
