/*
 * Turns order and refund status codes into what the shop screens show. The two getStatusText
 * overloads differ both in their arguments and in their results. The one that takes a Context
 * returns the text itself. The one that takes only a code returns a string resource id for the
 * caller to resolve.
 */
package com.brarevio.shop;

import android.content.Context;

/**
 * Texts of the shop order states (1 unpaid, 2 paid, 3 sent, 4 received, 5 commented, 6 cancelled)
 * and of the refund states (1 auditing, 2 refunding, 3 refunded, 4 refused).
 */
public class OrderStatusFormatter {

    /**
     * Codes 1 to 6 each map to their own text; any other code gives an empty string rather than an
     * error.
     */
    public static String getStatusText(int orderStatus, Context context) {
        switch (orderStatus) {
            case 1:
                return context.getString(R.string.order_pay_wait);
            case 2:
                return context.getString(R.string.order_shop_paid);
            case 3:
                return context.getString(R.string.order_shop_ric);
            case 4:
                return context.getString(R.string.order_shop_comment);
            case 5:
                return context.getString(R.string.finish_yet);
            case 6:
                return context.getString(R.string.cancel_yet);
        }
        return "";
    }

    /** The string resource of a refund state. */
    public static int getStatusText(int refundStatus) {
        switch (refundStatus) {
            case 1:
                return R.string.order_auditing;
            case 2:
                return R.string.order_handling;
            case 3:
                return R.string.order_refunded;
            // Every code other than 1 to 3, including 4, gets the unpassed text.
            default:
                return R.string.order_unpassed;
        }
    }

    /** The icon of a refund state. */
    public static int getStatusIcon(int refundStatus) {
        switch (refundStatus) {
            case 2:
                return R.drawable.shop_refund_wait;
            case 3:
                return R.drawable.shop_refund_finish;
            case 4:
                return R.drawable.shop_refund_close;
            // Code 1 and any unknown code share the waiting-for-review icon.
            default:
                return R.drawable.shop_refund_wait_review;
        }
    }
}
