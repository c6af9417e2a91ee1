/*
 * A RecyclerView adapter that draws each coupon as a row with its amount, name, expiry date, a
 * selection mark and an expandable usage-limit section. It reads the shared coupons list and the
 * public selectedCoupons list, which RentHourCouponActivity changes on taps, so a row's mark is
 * updated by notifyItemChanged. Tapping the collapsed limit part replaces it with an explanation
 * panel built by fillUseLimit and addExplainView, and tapping the panel collapses it again.
 */
package cn.lanlarex.meetinganddesk;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class RentSelectCouponAdapter extends BaseRecyclerAdapter {
    /**
     * Holds one row's views, including the limit-section views that onBindViewHolder and its click
     * listener switch between.
     */
    protected class RentHourCoupon extends BaseHolder {
        public TextView moneyView, nameView, limitDateView;
        public View selectView;

        public RentHourCoupon(View itemView) {
            super(itemView);
            moneyView = ((TextView) itemView.findViewById(R.id.rent_hour_coupon_money));
            nameView = ((TextView) itemView.findViewById(R.id.rent_hour_coupon_name));
            limitDateView = ((TextView) itemView.findViewById(R.id.rent_hour_coupon_limit_date));
            selectView = itemView.findViewById(R.id.rent_hour_coupon_select);

            useLimitPart = (RelativeLayout) itemView.findViewById(R.id.use_limit_part);
            explainLayout = (LinearLayout) itemView.findViewById(R.id.coupon_activity_details_list_explain);
            limitText = (TextView) itemView.findViewById(R.id.tv_coupon_limit1);
            limitDetailLayout = (RelativeLayout) itemView.findViewById(R.id.rl_limit_detail);
        }
        private RelativeLayout useLimitPart;
        private LinearLayout explainLayout;
        private TextView limitText;
        RelativeLayout limitDetailLayout;
    }


    String valueFormat = "%s";
    /**
     * The constructor replaces this with the caller's list, so both hold the same list object.
     */
    public ArrayList<CouponVo> coupons = new ArrayList<>();
    public ArrayList<CouponVo> selectedCoupons = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public RentSelectCouponAdapter(Context context, ArrayList<CouponVo> couponList) {
        this.context = context;
        coupons = couponList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RentHourCoupon(inflater.inflate(R.layout.rent_hour_coupon_item, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final RentHourCoupon couponHolder = (RentHourCoupon) holder;
        final CouponVo couponVo = coupons.get(position);

        if (couponVo!=null) {
            // The amount is formatted into a resource string. The span sets only its first
            // character to 14dp, and the rest keeps the view's text size.
            String info = context.getString(R.string.coupon_activity_list_middle_money, couponVo.getPrice());
            SpannableStringBuilder spannableString = new SpannableStringBuilder(info);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            couponHolder.moneyView.setText(spannableString);

            couponHolder.nameView.setText(couponVo.getCouponName());

            // The mark is recomputed from selectedCoupons on every bind, so a redraw always shows
            // the current selection.
            couponHolder.selectView.setBackgroundResource(selectedCoupons.contains(couponVo) ?
                    R.drawable.coupon_select_confirm_page : R.drawable.coupon_no_select_confirm_page);
            String startDate = DateUtils.format(couponVo.getStartDate(), "yyyy-MM-dd");
            String endDate = DateUtils.format(couponVo.getEndDate(), "yyyy-MM-dd");

            // Only the end date appears in the validity text.
            couponHolder.limitDateView.setText(context.getString(R.string.time_valid_text,
                    endDate));

            couponHolder.limitText.setText(getRemarkText(couponVo));
            // Each bind resets the row to the collapsed state, because holders are recycled;
            // otherwise an expanded panel from another coupon could show on this row.
            couponHolder.useLimitPart.setVisibility(View.VISIBLE);
            couponHolder.explainLayout.setVisibility(View.GONE);
            couponHolder.limitDetailLayout.setVisibility(View.GONE);
            couponHolder.explainLayout.removeAllViews();
            // The listener is created at every bind so it refers to this row's coupon and holder.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.use_limit_part) {
                        couponHolder.useLimitPart.setVisibility(View.GONE);
                        couponHolder.explainLayout.setVisibility(View.VISIBLE);
                        couponHolder.limitDetailLayout.setVisibility(View.VISIBLE);
                        // The panel is cleared before it is filled, so repeated expands do not
                        // duplicate lines.
                        couponHolder.explainLayout.removeAllViews();
                        fillUseLimit(couponVo, couponHolder.explainLayout);
                    } else if (id == R.id.coupon_activity_details_list_explain) {
                        couponHolder.useLimitPart.setVisibility(View.VISIBLE);
                        couponHolder.explainLayout.setVisibility(View.GONE);
                        couponHolder.limitDetailLayout.setVisibility(View.GONE);
                    }
                }
            };
            couponHolder.useLimitPart.setOnClickListener(listener);
            couponHolder.explainLayout.setOnClickListener(listener);
            couponHolder.setPosition(position);
            // The holder receives its position and the activity's click listener, which is what
            // lets row taps reach the selection toggle.
            couponHolder.setItemClickListener(itemClickListener);
        }
    }
    private void addFormattedLine(List<String> stringList, String object) {
        // With the "%s" format the remark is passed as an argument, so a literal % inside it is
        // not treated as a format code.
        stringList.add(String.format(valueFormat, object));
    }
    private String getRemarkText(CouponVo couponVo) {
        // Returns an empty string when the remark is null or empty, so the limit text is simply
        // blank.
        String couponRemark = "";
        if (!TextUtils.isEmpty(couponVo.getRemark())) {
            couponRemark = couponVo.getRemark();
        }
        return couponRemark;
    }
    public void fillUseLimit (CouponVo coupon, LinearLayout linearLayout) {
        ArrayList<String> useLimitTexts = new ArrayList<>();
        // With a remark, the panel gets the heading line and then the remark. Without one, the
        // heading is dropped and only the no-explanation string is shown.
        useLimitTexts.add(context.getString(R.string.coupon_use_limit_text_detail));
        if (!TextUtils.isEmpty(coupon.getRemark())) {
            addFormattedLine(useLimitTexts, coupon.getRemark());
        } else {
            useLimitTexts.clear();
            useLimitTexts.add(context.getString(R.string.coupon_no_explain));
        }
        for (int i =0;i < useLimitTexts.size();i++){
            addExplainView(linearLayout,useLimitTexts.get(i),i,useLimitTexts.size());
        }
    }
    private void addExplainView(LinearLayout linearLayout,String explain , int count ,int max) {
        // Empty lines add no view.
        if (TextUtils.isEmpty(explain)) return;
        TextView textView = (TextView) LayoutInflater.from(linearLayout.getContext()).inflate(
                R.layout.coupon_activity_details_explain, null);
        textView.setText(explain);
        textView.setTextColor(linearLayout.getResources().getColor(R.color.base_text_color_gray_light));
        linearLayout.addView(textView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return coupons==null?0:coupons.size();
    }
}
