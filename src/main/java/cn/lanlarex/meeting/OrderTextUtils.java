/*
 * Turns numeric order, audit, refund, payment and payment-method codes into localized strings or
 * drawable ids, and joins a detail object's enabled facility flags into one space-separated label.
 * Every method is static and stateless; the text lookups need a Context only to resolve string
 * resources. The code sets differ from method to method: an order status of 3 means finished, but
 * a pay status of 3 means cancelled. Each method sends unlisted codes to a fixed fallback rather
 * than failing.
 */
package cn.lanlarex.meeting;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlarex.desk.beans.DeskOrderDetailVo;
import cn.lanlarex.meeting.beans.OrderMeetDetailsVO;
import cn.lanlarex.meetinganddesk.R;

public class OrderTextUtils {

    /**
     * Codes 0, 1, 2, 3 and 12 each get their own text, and 7 and every unlisted value share the
     * cancelled text. For example, 5 gives order_canceled.
     */
    public static String getOrderStateText(int orderStatus, Context context) {
        if (orderStatus == 0) {
            return context.getString(R.string.order_pay_wait_state);
        } else if (orderStatus == 1) {
            return context.getString(R.string.order_paid);
        } else if (orderStatus == 2) {
            return context.getString(R.string.order_using);
        } else if (orderStatus == 3) {
            return context.getString(R.string.order_finish);
        } else if (orderStatus == 7) {
            return context.getString(R.string.order_canceled);
        } else if (orderStatus == 12) {
            return context.getString(R.string.order_paying);
        } else {
            return context.getString(R.string.order_canceled);
        }
    }

    /**
     * Codes 8 and 10 share the passed text. Any code outside 7 to 11 falls to
     * order_refunded_filed, for example 0 or -1.
     */
    public static String getAuditStateText(int auditStatus, Context context) {
        if (auditStatus == 7) {
            return context.getString(R.string.order_auditing);
        } else if (auditStatus == 8 || auditStatus == 10) {
            return context.getString(R.string.order_passed);
        } else if (auditStatus == 9) {
            return context.getString(R.string.order_unpassed);
        } else if (auditStatus == 11) {
            return context.getString(R.string.order_refunded);
        } else {
            return context.getString(R.string.order_refunded_filed);
        }
    }

    /**
     * Uses the same audit codes as getAuditStateText so the icon and the text can be shown
     * together. Here 8 and 10 (passed) give the waiting icon, 11 gives the finished icon, and 9
     * and all others give the closed icon.
     */
    public static int getRefundStateRes(int auditStatus) {
        if (auditStatus == 7) {
            return R.drawable.shop_refund_wait_review;
        } else if (auditStatus == 11) {
            return R.drawable.shop_refund_finish;
        } else if (auditStatus == 8 || auditStatus == 10) {
            return R.drawable.shop_refund_wait;
        } else if (auditStatus == 9) {
            return R.drawable.shop_refund_close;
        } else {
            return R.drawable.shop_refund_close;
        }
    }

    /**
     * Refund progress uses its own scale, separate from the audit codes. Code 2, like every
     * unlisted value, falls to the refunded text, which matches the finished icon that
     * getRefundStatusRes gives for 2.
     */
    public static String getRefundProgressText(int refundProgress, Context context) {
        if (refundProgress == 1) {
            return context.getString(R.string.order_auditing);
        } else if (refundProgress == 3) {
            return context.getString(R.string.order_passed);
        } else if (refundProgress == 4) {
            return context.getString(R.string.order_unpassed);
        } else if (refundProgress == 5) {
            return context.getString(R.string.order_refunded_filed);
        } else {
            return context.getString(R.string.order_refunded);
        }
    }

    /**
     * Code 5 has refund-failed text in getRefundProgressText but reaches the closed icon here only
     * through the fallback, the same icon as 4.
     */
    public static int getRefundStatusRes(int refundProgress) {
        if (refundProgress == 1) {
            return R.drawable.shop_refund_wait_review;
        } else if (refundProgress == 2) {
            return R.drawable.shop_refund_finish;
        } else if (refundProgress == 3) {
            return R.drawable.shop_refund_wait;
        } else if (refundProgress == 4) {
            return R.drawable.shop_refund_close;
        } else {
            return R.drawable.shop_refund_close;
        }
    }

    /**
     * The order of the checks does not matter because the codes are distinct. Code 4 maps to
     * finished and 3 to cancelled, so they are swapped compared with getOrderStateText. Every
     * value other than 1 to 4, including 0, shows the spaying text.
     */
    public static String getPayStatusText(int payStatus, Context context) {
        if (payStatus == 1) {
            return context.getString(R.string.order_pay_wait_state);
        } else if (payStatus == 2) {
            return context.getString(R.string.order_paid);
        } else if (payStatus == 4) {
            return context.getString(R.string.order_finish);
        } else if (payStatus == 3) {
            return context.getString(R.string.order_canceled);
        } else {
            return context.getString(R.string.spaying);
        }
    }

    /**
     * Type 0 is a coupon, 1 to 3 are the listed payment channels, and all other values show
     * order_pay_hour.
     */
    public static String getPayMethodText(int payType, Context context) {
        if (payType == 0) {
            return context.getString(R.string.order_pay_coupon);
        } else if (payType == 1) {
            return context.getString(R.string.order_pay_aliPay);
        } else if (payType == 2) {
            return context.getString(R.string.order_pay_unionpay);
        } else if (payType == 3) {
            return context.getString(R.string.order_pay_wechat);
        } else {
            return context.getString(R.string.order_pay_hour);
        }
    }

    /**
     * A null vo gives an empty string. Only a flag equal to exactly 1 adds its label, so 0 or 2
     * are skipped. Labels always come in the fixed order of the checks, each followed by one
     * space, so the result ends with a space. For example, Wifi and CoffeeHouse set gives the
     * coffee label, a space, the wifi label and a space.
     */
    public static String getDeskServicesText(DeskOrderDetailVo vo, Context context) {
        if (vo == null) return "";
        StringBuffer stringBuffer = new StringBuffer();
        if (vo.getIsActivity() == 1) {
            stringBuffer.append(context.getString(R.string.order_isActivity));
            stringBuffer.append(" ");
        }
        if (vo.getIsCoffeeHouse() == 1) {
            stringBuffer.append(context.getString(R.string.order_isCoffeeHouse));
            stringBuffer.append(" ");
        }
        if (vo.getIsMeetingRoom() == 1) {
            stringBuffer.append(context.getString(R.string.order_isMeetingRoom));
            stringBuffer.append(" ");
        }
        if (vo.getIsPhoneBooth() == 1) {
            stringBuffer.append(context.getString(R.string.order_isPhoneBooth));
            stringBuffer.append(" ");
        }
        if (vo.getIsPurifiedWater() == 1) {
            stringBuffer.append(context.getString(R.string.order_isPurifiedWater));
            stringBuffer.append(" ");
        }
        if (vo.getIsRelaxZone() == 1) {
            stringBuffer.append(context.getString(R.string.order_isRelaxZone));
            stringBuffer.append(" ");
        }
        if (vo.getIsReproTyp() == 1) {
            stringBuffer.append(context.getString(R.string.order_isReproTyp));
            stringBuffer.append(" ");
        }
        if (vo.getIsSelfSupermarket() == 1) {
            stringBuffer.append(context.getString(R.string.order_isSelfSupermarket));
            stringBuffer.append(" ");
        }
        if (vo.getIsWifi() == 1) {
            stringBuffer.append(context.getString(R.string.order_isWifi));
            stringBuffer.append(" ");
        }
        return stringBuffer.toString();
    }

    /**
     * The tel flag uses the phone-booth label shared with getDeskServicesText. The output has the
     * same trailing-space format.
     */
    public static String getMeetFacilitiesText(OrderMeetDetailsVO vo, Context context) {
        if (vo == null) return "";
        StringBuffer stringBuffer = new StringBuffer();
        if (vo.getTel() == 1) {
            stringBuffer.append(context.getString(R.string.order_isPhoneBooth));
            stringBuffer.append(" ");
        }
        if (vo.getProjector() == 1) {
            stringBuffer.append(context.getString(R.string.order_isProjector));
            stringBuffer.append(" ");
        }
        if (vo.getSound() == 1) {
            stringBuffer.append(context.getString(R.string.order_isSound));
            stringBuffer.append(" ");
        }
        if (vo.getVideo() == 1) {
            stringBuffer.append(context.getString(R.string.order_isVideo));
            stringBuffer.append(" ");
        }
        return stringBuffer.toString();
    }

    /**
     * vo is not checked for null, unlike the two methods above. City and stage name are joined
     * with no separator. StringBuffer.append writes a null String as the text "null", so the
     * empty-string result comes only when both fields are empty strings.
     */
    public static String getOrderTitle(OrderMeetDetailsVO vo) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(vo.getCity());
        stringBuffer.append(vo.getStageName());
        return TextUtils.isEmpty(stringBuffer) ? "" : stringBuffer.toString();
    }

}
