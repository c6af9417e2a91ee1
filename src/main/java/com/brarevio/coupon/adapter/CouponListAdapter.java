/*
 * Binds CouponVo rows for the coupon list. bindItemViewHolder fills the amount, name and end date,
 * then styles the row by status code: the use button appears only for unused coupons, and other
 * statuses get grey text and a badge. The row whose index equals selectedPosition shows an
 * expanded explanation built by fillExplain. The use button routes by the batch type string. A
 * single type jumps straight to its target, and other types open showActionDialog, which offers
 * one choice per matching type.
 */
package com.brarevio.coupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.www.recyclerview.BaseHolder;

import com.brarevio.coupon.R;
import com.brarevio.coupon.status.CouponStatus;
import com.sankuai.waimai.router.Router;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CouponListAdapter extends LoadListFragment.BaseListAdapter<CouponVo> {

    /**
     * -1 means no row is expanded; the fragment reads and writes this through the getter and
     * setter when a row is tapped.
     */
    private int selectedPosition = -1;
    private Context context;
    /**
     * Used by addFormatted. Because the remark is passed as an argument and not as the pattern, a
     * remark such as "50% off" comes out unchanged.
     */
    String format = "%s";

    public CouponListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; CouponHolder looks up the child views once per inflated row.
        return new CouponHolder(View.inflate(context, R.layout.coupon_activity_list, null));
    }

    @Override
    public void bindItemViewHolder(BaseHolder holder, int position) {
        final CouponHolder couponHolder = (CouponHolder) holder;
        final CouponVo vo = getItem(position);
        String couponValue;
        String money = vo.getCouponBatch().getMoney();
        // An empty or null amount is shown as "0" through the same string resource, so the text
        // always has the resource's shape.
        if (TextUtils.isEmpty(money)) {
            couponValue = context.getString(R.string.coupon_activity_list_middle_money, "0");
        } else {
            couponValue = context.getString(R.string.coupon_activity_list_middle_money, money);
        }
        SpannableStringBuilder sp = new SpannableStringBuilder(couponValue);
        // Only the character range 0..1 gets the 14 dp size (true means density-independent
        // units), so the first character of couponValue is sized apart from the rest.
        sp.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        couponHolder.moneyText.setText(sp);
        couponHolder.typeText.setText(vo.getCouponBatch().getCouponName());
        // The end date is a millisecond time and is rendered by formatDate.
        String validDate = context.getString(R.string.time_valid_text, formatDate(vo.getEndDate()));
        couponHolder.dateText.setText(validDate);
        // Holders are recycled, so every branch sets the button visibility, the badge visibility
        // and all three text colors; this stops a previous row's look from carrying over. The
        // branches test server codes from CouponStatus: 0, then 3, then 2.
        if (vo.getStatus() == CouponStatus.unused.getState()) {
            couponHolder.useNowButton.setVisibility(View.VISIBLE);
            couponHolder.moneyText
                    .setTextColor(context.getResources().getColor(R.color.base_amount_text_color));
            couponHolder.dateText
                    .setTextColor(context.getResources().getColor(R.color.base_text_color_gray));
            couponHolder.typeText
                    .setTextColor(context.getResources().getColor(R.color.base_text_color_black));
            couponHolder.typeTriangle.setVisibility(View.GONE);
        } else if (vo.getStatus() == CouponStatus.overdue.getState()) {
            couponHolder.useNowButton.setVisibility(View.GONE);
            couponHolder.typeText.setTextColor(
                    context.getResources().getColor(R.color.base_text_color_gray_light));
            couponHolder.dateText.setTextColor(
                    context.getResources().getColor(R.color.base_text_color_gray_light));
            couponHolder.typeTriangle.setVisibility(View.VISIBLE);
            couponHolder.moneyText
                    .setTextColor(context.getResources().getColor(R.color.base_text_color_gray_light));
            couponHolder.typeTriangle.setBackgroundResource(R.drawable.out_of_date_list);
        } else if (vo.getStatus() == CouponStatus.logout.getState()) {
            couponHolder.useNowButton.setVisibility(View.GONE);
            couponHolder.typeText.setTextColor(
                    context.getResources().getColor(R.color.base_text_color_gray_light));
            couponHolder.dateText.setTextColor(
                    context.getResources().getColor(R.color.base_text_color_gray_light));
            couponHolder.moneyText
                    .setTextColor(context.getResources().getColor(R.color.base_text_color_gray_light));
            couponHolder.typeTriangle.setVisibility(View.VISIBLE);
            couponHolder.typeTriangle.setBackgroundResource(R.drawable.coupon_invalid_img);
        } else {
            couponHolder.useNowButton.setVisibility(View.GONE);
            couponHolder.typeText.setTextColor(
                    context.getResources().getColor(R.color.base_text_color_gray_light));
            couponHolder.dateText.setTextColor(
                    context.getResources().getColor(R.color.base_text_color_gray_light));
            couponHolder.moneyText
                    .setTextColor(context.getResources().getColor(R.color.base_text_color_gray_light));
            couponHolder.typeTriangle.setVisibility(View.VISIBLE);
            couponHolder.typeTriangle.setBackgroundResource(R.drawable.used_already_list);
        }
        // The expanded row rebuilds its explanation from scratch; removeAllViews stops repeated
        // binds from stacking duplicate lines.
        if (selectedPosition == position) {
            couponHolder.explainLayout.removeAllViews();
            fillExplain(vo, couponHolder.explainLayout);
            couponHolder.explainLayout.setVisibility(View.VISIBLE);
            couponHolder.useLimitLayout.setVisibility(View.GONE);
            couponHolder.limitDetailLayout.setVisibility(View.VISIBLE);
        } else {
            couponHolder.explainLayout.setVisibility(View.GONE);
            couponHolder.limitDetailLayout.setVisibility(View.GONE);
            couponHolder.useLimitLayout.setVisibility(View.VISIBLE);
        }
        // Set in both states, so the short limit line is always current when it becomes visible
        // again.
        couponHolder.limitText.setText(getRemarkOrEmpty(vo));
        // Runs after the status branches, so batch types "2" and "5" hide the button even for an
        // unused coupon.
        if ("2".equals(vo.getCouponBatch().getType()) || "5".equals(vo.getCouponBatch().getType())) {
            couponHolder.useNowButton.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind and replaces the old one, so it always captures
        // this position's vo and holder.
        couponHolder.useNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = vo.getCouponBatch().getType();
                // Only exact single types jump directly: "1" opens the meeting room route, "4" the
                // lease web page, and "3" the workstage detail. A combined value such as "1,4"
                // falls through to the dialog.
                if ("1".equals(type)) {
                    Router.startUri(context, "brarevio://meetingRoom");
                } else if ("4".equals(type)) {
                    Intent intent = new Intent();
                    // The web page address is the server base URL plus this path, and sharing is
                    // turned off for it.
                    intent.putExtra("url", ApiUrls.serverUrl + "leasePlace/getListPage");
                    intent.putExtra("isShare", false);
                    JumpInterceptor.getInstance().interceptWithIntent(context, JumpInterceptor.getInstance().getSchemePrefix() + "webPage", intent);
                } else if ("3".equals(type)) {
                    Intent intent = new Intent();
                    // The workstage id is sent as a string extra.
                    intent.putExtra("workStageId", String.valueOf(vo.getWorkstageId()));
                    JumpInterceptor.getInstance().interceptWithIntent(context, JumpInterceptor.getInstance().getSchemePrefix() + "workStageDetail", intent);
                } else {
                    showActionDialog(vo.getWorkstageId(), vo.getCouponBatch().getType(), couponHolder.useNowButton);
                }
            }
        });
    }

    /**
     * Returns the remark, or "" when it is null or empty, so the limit line is never given null.
     */
    private String getRemarkOrEmpty(CouponVo vo) {
        if (!TextUtils.isEmpty(vo.getCouponBatch().getRemark())) {
            return vo.getCouponBatch().getRemark();
        } else {
            return "";
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Starts with a heading line and adds the remark. When there is no remark, the list is cleared
     * and holds only the "no explanation" line. For example, a remark "x" gives 2 lines and an
     * empty remark gives 1.
     */
    public void fillExplain(CouponVo vo, LinearLayout layout) {
        List<String> explains = new ArrayList<>();
        explains.add(context.getString(R.string.coupon_use_limit_text_detail));
        if (!TextUtils.isEmpty(vo.getCouponBatch().getRemark())) {
            addFormatted(explains, vo.getCouponBatch().getRemark());
        } else {
            explains.clear();
            explains.add(context.getString(R.string.coupon_no_explain));
        }
        // Lines are added in list order, so the heading comes before the remark.
        for (int i = 0; i < explains.size(); i++) {
            String item = explains.get(i);
            addExplainItem(layout, item, i, explains.size());
        }

    }

    private void addExplainItem(LinearLayout layout, String item, int i, int size) {
        // An empty string produces no view.
        if (TextUtils.isEmpty(item)) {
            return;
        }

        // Each line is a separate TextView inflated from its own layout and appended to the
        // explanation layout.
        TextView textView = (TextView) LayoutInflater.from(layout.getContext())
                .inflate(R.layout.coupon_activity_details_explain, null);
        textView.setText(item);
        textView.setTextColor(layout.getResources().getColor(R.color.base_text_color_gray_light));
        layout.addView(textView);
    }

    /**
     * Holds the row's views, looked up once when the row is inflated, so binding does no further
     * findViewById calls.
     */
    class CouponHolder extends BaseHolder {

        TextView moneyText;
        LinearLayout moneyLayout;
        ImageView typeTriangle;
        TextView typeText;
        TextView dateText;
        LinearLayout explainLayout;
        ImageView itemImage;
        RelativeLayout useLimitLayout;
        TextView limitText;
        TextView useNowButton;
        RelativeLayout limitDetailLayout;

        CouponHolder(View itemView) {
            super(itemView);
            moneyText = itemView.findViewById(R.id.coupon_activity_list_middle_money);
            moneyLayout = itemView.findViewById(R.id.rent_hour_coupon_money_rl);
            typeTriangle = itemView.findViewById(R.id.coupon_shape_triangle_type);
            typeText = itemView.findViewById(R.id.coupon_activity_list_middle_type);
            dateText = itemView.findViewById(R.id.coupon_activity_list_middle_date);
            explainLayout = itemView.findViewById(R.id.coupon_activity_details_list_explain);
            itemImage = itemView.findViewById(R.id.coupon_item_image);
            useLimitLayout = itemView.findViewById(R.id.use_limit_part);
            limitText = itemView.findViewById(R.id.tv_coupon_limit1);
            useNowButton = itemView.findViewById(R.id.tv_use_now);
            limitDetailLayout = itemView.findViewById(R.id.rl_limit_detail);
        }
    }

    /**
     * The type is split on commas and tokens are compared exactly, in any order. The three-type
     * check comes first, then the pairs. The item order decides what each position means. For
     * example, "3,1" matches the 1-and-3 branch, giving meeting room at 0 and long rent at 1, and
     * "1,4,3" gives three items.
     */
    private void showActionDialog(final int workStageId, String type, TextView useNowButton) {
        final DownDialog dialog = new DownDialog(context);
        // The dialog's cancel view is hidden, so the user leaves by picking an item.
        dialog.getCancelView().setVisibility(View.GONE);
        List<String> splits = Arrays.asList(type.split(","));
        if (splits.contains("1") && splits.contains("4") && splits.contains("3")) {
            dialog.addItems(new String[]{context.getString(R.string.coupon_order_meeting_text), context.getString(R.string.coupon_order_place_text), context.getString(R.string.coupon_order_long_rent_text)});
            dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        Router.startUri(context, "brarevio://meetingRoom");
                    } else if (position == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("url", ApiUrls.serverUrl + "leasePlace/getListPage");
                        intent.putExtra("isShare", false);
                        JumpInterceptor.getInstance().interceptWithIntent(context, JumpInterceptor.getInstance().getSchemePrefix() + "webPage", intent);
                    } else if (position == 2) {
                        Intent intent = new Intent();
                        intent.putExtra("workStageId", String.valueOf(workStageId));
                        JumpInterceptor.getInstance().interceptWithIntent(context, JumpInterceptor.getInstance().getSchemePrefix() + "workStageDetail", intent);
                    }
                    // The dialog closes after any item tap.
                    dialog.dismiss();
                }
            });
        } else if (splits.contains("1") && splits.contains("4")) {
            dialog.addItems(new String[]{context.getString(R.string.coupon_order_meeting_text), context.getString(R.string.coupon_order_place_text)});
            dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        Router.startUri(context, "brarevio://meetingRoom");
                    } else if (position == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("url", ApiUrls.serverUrl + "leasePlace/getListPage");
                        intent.putExtra("isShare", false);
                        JumpInterceptor.getInstance().interceptWithIntent(context, JumpInterceptor.getInstance().getSchemePrefix() + "webPage", intent);
                    }
                    dialog.dismiss();
                }
            });
        } else if (splits.contains("1") && splits.contains("3")) {
            dialog.addItems(new String[]{context.getString(R.string.coupon_order_meeting_text), context.getString(R.string.coupon_order_long_rent_text)});
            dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        Router.startUri(context, "brarevio://meetingRoom");
                    } else if (position == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("workStageId", String.valueOf(workStageId));
                        JumpInterceptor.getInstance().interceptWithIntent(context, JumpInterceptor.getInstance().getSchemePrefix() + "workStageDetail", intent);
                    }
                    dialog.dismiss();
                }
            });
        } else if (splits.contains("4") && splits.contains("3")) {
            dialog.addItems(new String[]{context.getString(R.string.coupon_order_place_text), context.getString(R.string.coupon_order_long_rent_text)});
            dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("url", ApiUrls.serverUrl + "leasePlace/getListPage");
                        intent.putExtra("isShare", false);
                        JumpInterceptor.getInstance().interceptWithIntent(context, JumpInterceptor.getInstance().getSchemePrefix() + "webPage", intent);
                    } else if (position == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("workStageId", String.valueOf(workStageId));
                        JumpInterceptor.getInstance().interceptWithIntent(context, JumpInterceptor.getInstance().getSchemePrefix() + "workStageDetail", intent);
                    }
                    dialog.dismiss();
                }
            });
        }

        // The title and show() run whichever branch matched.
        dialog.setTitle(context.getString(R.string.long_rent_desk_select));
        dialog.show();
    }

    private void addFormatted(List<String> explains, String remark) {
        explains.add(String.format(format, remark));
    }

    /**
     * The time is in epoch milliseconds and is formatted in the device's default time zone. For
     * example, 0 gives "1970.01.01" in UTC but "1969.12.31" in zones west of UTC. A new formatter
     * is made on each call, so no formatter is shared between callers.
     */
    public static String formatDate(long time) {
        Date date = new Date(time);
        String date2 = new SimpleDateFormat("yyyy.MM.dd").format(date);
        return date2;
    }

}
