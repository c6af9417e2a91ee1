/*
 * Maps an integer refund state to a localized status string, read from the resources of the given
 * Context.
 */
package com.brarevio.orderbase.refund;

import android.content.Context;

import com.brarevio.orderbase.R;

public class RefundStateHelper {

    public static String getStateText(int state, Context context) {
        // 7: auditing, 8/10: passed, 9: not passed, 11: refunded, other: refund failed
        if (state == 7) {
            return context.getString(R.string.order_auditing);
        } else if (state == 8 || state == 10) {
            return context.getString(R.string.order_passed);
        } else if (state == 9) {
            return context.getString(R.string.order_unpassed);
        } else if (state == 11) {
            return context.getString(R.string.order_refunded);
        } else {
            // Every state not matched above, such as 0 or a negative value, produces this failure
            // text.
            return context.getString(R.string.order_refunded_filed);
        }
    }

}
