/*
 * Lets the user choose who pays, personal or a company, and which extras apply, such as coupons
 * and time payment, keeping the chosen options in paymentMethod as bit flags. The host supplies
 * state through setters (order type, company list, coupon count and price, time-pay enablement),
 * and each setter stores its value and reruns one or more update methods; refresh redraws the
 * identity, coupon and time sections together. Clicks on the identity buttons change
 * currentIdentity, notify the OnPaymentChangedListener and refresh. Clicks on the company, coupon
 * and time rows are passed to the listener, which can call back into the setters.
 */
package cn.lanlarex.meetinganddesk.payment;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.meetinganddesk.R;

import java.math.BigDecimal;
import java.util.List;

public class PaymentIdentityView extends LinearLayout implements View.OnClickListener {

    public static final int IDENTITY_PERSONAL = 1;// 个人
    public static final int IDENTITY_COMPANY = 2;//公司

    TextView timeLabel;
    TextView timeText;
    ImageView timeCheckBox;
    RelativeLayout timeLayout;
    ImageView paymentImage1;
    ImageView paymentImage2;
    TextView couponAmountText;
    TextView virtualCurrencyLabel;
    ImageView virtualCurrencyCheckBox;
    RelativeLayout virtualCurrencyLayout;
    TextView couponLabel;
    TextView couponText;
    RelativeLayout couponLayout;
    TextView companyPayButton;
    TextView personalPayButton;
    TextView companyText;
    RelativeLayout companyLayout;
    private int currentIdentity = IDENTITY_PERSONAL;// 当前支付场景
    /**
     * Bit flags returned by getPaymentMethod: updateCouponViews sets bit 1 when a non-zero coupon
     * price exists, 16 marks time payment, and 2 is the value setPayTypeTime falls back to.
     */
    private int paymentMethod = 2;// 支付方式标志位
    private OnPaymentChangedListener listener;
    private List<CompanyVo> companyList;
    private int couponCount;
    private BigDecimal couponPrice;
    private CompanyVo selectedCompany;
    /**
     * Tested with masks, not equality: (orderType & m) == orderType holds only when every set bit
     * of orderType lies inside m, so the default 1 passes masks 1 and 9 but not 8.
     */
    private int orderType = 1;


    /**
     * Set by setPayTypeTime; decides whether the time checkbox is enabled each time
     * updateTimePayView runs.
     */
    private boolean timePayEnabled;

    /**
     * Shows the selected company's count time, or "0" when there is no company or its value is
     * empty, then sets the time row's visibility and checkbox state.
     */
    public void updateTimePayView() {
        timeText.setText(getContext().getString(R.string.order_pay_time2, (selectedCompany == null || TextUtils.isEmpty(selectedCompany.getCountTime()))?"0":selectedCompany.getCountTime()));
        // 仅当身份为公司、所选公司 accountAuth 为 0 且订单类型满足时显示时长支付
        boolean visible = currentIdentity == IDENTITY_COMPANY
                && (getSelectedCompanyInfo() != null && getSelectedCompanyInfo().getAccountAuth() == 0) && (orderType & 1) == orderType ;
        timeLayout.setVisibility(visible ? VISIBLE : GONE);
        // Exact comparison: if the coupon bit is also set, paymentMethod is 17, not 16, and the
        // checkbox shows unselected.
        timeCheckBox.setSelected(paymentMethod == 16);
        timeCheckBox.setEnabled(timePayEnabled);

    }

    public PaymentIdentityView(Context context) {
        super(context);
        initView(null);
    }

    public PaymentIdentityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public PaymentIdentityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * All three constructors end here, so the layout is inflated and drawn once with default
     * state: personal identity, no companies and no coupons.
     */
    private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_payment_identity, this);
        bindViews(attrs);

        // common view
        refresh();
    }

    private void bindViews(AttributeSet attrs) {
        companyPayButton = (TextView) findViewById(R.id.btn_payment_method_type_company_pay);
        personalPayButton = (TextView) findViewById(R.id.btn_payment_method_type_personal_pay);
        companyLayout = (RelativeLayout) findViewById(R.id.layout_payment_method_company);
        companyText = (TextView) findViewById(R.id.tv_payment_method_company);
        couponLabel = (TextView) findViewById(R.id.label_payment_method_coupon);
        couponText = (TextView) findViewById(R.id.text_payment_method_coupon);
        couponLayout = (RelativeLayout) findViewById(R.id.layout_payment_method_coupon);
        timeLabel = (TextView) findViewById(R.id.label_payment_method_time);
        timeText = (TextView) findViewById(R.id.text_payment_method_time);
        timeCheckBox = (ImageView) findViewById(R.id.cb_payment_method_time_pay);
        timeLayout = (RelativeLayout) findViewById(R.id.layout_payment_method_time);
        virtualCurrencyLabel = (TextView) findViewById(R.id.label_payment_method_virtual_currency);
        virtualCurrencyCheckBox = (ImageView) findViewById(R.id.cb_payment_method_label_virtual_currency);
        virtualCurrencyLayout = (RelativeLayout) findViewById(R.id.layout_payment_method_virtual_currency);
        paymentImage1 = (ImageView) findViewById(R.id.payment_method_image1);
        paymentImage2 = (ImageView) findViewById(R.id.payment_method_image2);
        couponAmountText = (TextView) findViewById(R.id.text_payment_method_coupon_amount);


        // Both identity buttons and the company, coupon, time and virtual-currency rows all route
        // to onClick.
        int[] viewIds = new int[]{R.id.layout_payment_method_company,
                R.id.layout_payment_method_coupon,
                R.id.layout_payment_method_time,
                R.id.layout_payment_method_virtual_currency,
                R.id.btn_payment_method_type_company_pay,
                R.id.btn_payment_method_type_personal_pay};
        for (int viewId : viewIds) {
            findViewById(viewId).setOnClickListener(this);
        }

        // Only for views inflated from XML: the payment styleable can replace the identity button
        // background and the coupon and time text styling, each falling back to a default resource
        // when unset.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.payment);
            int paymentBtnRes = typedArray.getResourceId(R.styleable.payment_paymentMethodBtn, R.drawable.selector_payment_identity);
            int paymentCouponBg = typedArray.getResourceId(R.styleable.payment_paymentCouponBg, R.drawable.lease_confirm_coupon);
            int paymentCouponColor = typedArray.getResourceId(R.styleable.payment_paymentCouponColor, R.color.payment_method_coupon_color);
            companyPayButton.setBackgroundResource(paymentBtnRes);
            personalPayButton.setBackgroundResource(paymentBtnRes);
            couponText.setBackgroundResource(paymentCouponBg);
            couponText.setTextColor(getResources().getColor(paymentCouponColor));
            timeText.setBackgroundResource(paymentCouponBg);
            timeText.setTextColor(getResources().getColor(paymentCouponColor));
        }

    }

    /**
     * 强制进行刷新
     */
    public void refresh() {
        // Identity views are drawn first; the coupon and time sections after them read
        // currentIdentity and the selected company. With no companies the company row shows the
        // create prompt.
        updateIdentityViews();
        if (companyList == null || companyList.isEmpty()) {
            companyText.setText(R.string.order_company_create);
        }
        updateCouponViews();
        updateTimePayView();
        virtualCurrencyLayout.setVisibility(GONE);
    }

    /**
     * orderType 8 or 0 passes mask 8 and hides the personal button; the company row is visible for
     * any identity other than personal.
     */
    private void updateIdentityViews() {
        personalPayButton.setVisibility((orderType & 8) == orderType ? GONE : VISIBLE);
        companyLayout.setVisibility(currentIdentity != IDENTITY_PERSONAL ? VISIBLE : GONE);

        companyPayButton.setSelected(currentIdentity == IDENTITY_COMPANY);
        personalPayButton.setSelected(currentIdentity == IDENTITY_PERSONAL);
    }

    private void updateCouponViews() {
        // Clears the coupon bit so it is set again below only when a non-zero price is present;
        // e.g. 3 becomes 2, and a non-zero price restores 3.
        toggleMethod(1);
        couponText.setText(getResources().getString(R.string.shop_remarks_coupon_count, couponCount));
        // 修改选择券，显示使用的券张数
        if (couponPrice != null && couponPrice.doubleValue() != 0) {
            // 有代金券
            paymentMethod |= 1;
            couponAmountText.setText(getResources().getString(R.string.rent_hour_order_pay_money_text_fu, String.valueOf(couponPrice)));
            couponAmountText.setHint("");
        } else {
            couponAmountText.setText("");
            couponAmountText.setHint(R.string.shop_remarks_not_used);
        }
        // A zero count overrides the price text above, but paymentMethod keeps bit 1 if a non-zero
        // price was set.
        if (couponCount == 0) {
            couponAmountText.setText("");
            couponAmountText.setHint(R.string.shop_remarks_no_coupon);
        }
        // 没有可用优惠券则去掉“>”符号
        couponLayout.setEnabled(couponCount != 0);
        paymentImage2.setVisibility(couponCount == 0 ? INVISIBLE : VISIBLE);
        // 公司身份下，未选公司或公司 accountAuth 为 1 时隐藏
        couponLayout.setVisibility(currentIdentity == IDENTITY_COMPANY && (getSelectedCompanyInfo() == null || getSelectedCompanyInfo().getAccountAuth() == 1) ? GONE : VISIBLE);
    }

    /**
     * With companies, keeps an existing selection or else takes the first entry and switches to
     * company identity; with none, clears the selection and falls back to personal. Either way the
     * listener is notified and the view refreshed.
     */
    private void selectDefaultCompany() {
        if (companyList != null && !companyList.isEmpty()) {
            setSelectedCompanyInfo(selectedCompany == null ? companyList.get(0) : selectedCompany);
            currentIdentity = IDENTITY_COMPANY;
        } else {
            companyText.setText(R.string.order_company_create);
            setSelectedCompanyInfo(null);
            currentIdentity = IDENTITY_PERSONAL;
        }
        notifyIdentityChanged();
    }

    /**
     * Time payment is chosen only for order types within mask 9 (0, 1, 8 or 9); e.g. orderType 2
     * with enable true still sets paymentMethod to 2. Either branch overwrites the other bits, the
     * coupon bit included, and only the time section is redrawn.
     */
    public void setPayTypeTime(boolean enable) {
        timePayEnabled = enable;
        boolean isPersonalOrTemp = (orderType & 9) == orderType;
        if (isPersonalOrTemp && enable) {
            paymentMethod = 16;
        } else {
            paymentMethod = 2;
        }
        updateTimePayView();
    }

    public OnPaymentChangedListener getOnPaymentChangedListener() {
        return listener;
    }

    public void setOnPaymentChangedListener(OnPaymentChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.layout_payment_method_company) {
            if (listener != null) {
                listener.onCompanyClick();
            }
        } else if (vId == R.id.layout_payment_method_coupon) {
            if (listener != null) {
                listener.onCouponClick();
            }
        } else if (vId == R.id.layout_payment_method_time) {
            // The time section is redrawn only when the listener returns true; with no listener
            // the click has no effect.
            if (listener != null && listener.onTimePayClick()) {
                updateTimePayView();
            }
        } else if (vId == R.id.layout_payment_method_virtual_currency) {
        } else if (vId == R.id.btn_payment_method_type_company_pay) {
            currentIdentity = IDENTITY_COMPANY;
            notifyIdentityChanged();
        } else if (vId == R.id.btn_payment_method_type_personal_pay) {
            currentIdentity = IDENTITY_PERSONAL;
            notifyIdentityChanged();
        }
    }

    /**
     * Clears the given bits whatever their previous state: OR sets them, then XOR removes them;
     * e.g. 17 with flag 1 gives 17, then 16.
     */
    public void toggleMethod(int flag) {
        // 另加
        paymentMethod |= flag;
        // 异或
        paymentMethod ^= flag;

    }

    /**
     * call: onIdentityChanged，然后刷新
     */
    private void notifyIdentityChanged() {
        // The listener sees the new identity before the redraw, so state it changes through this
        // view's setters shows up in the refresh.
        if (listener != null) {
            listener.onIdentityChanged(currentIdentity);
        }
        refresh();
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * Stores the flags without redrawing; the next updateCouponViews clears bit 1 and sets it
     * again only if a non-zero coupon price exists.
     */
    public void setPaymentMethod(int paymentMethod) {

        this.paymentMethod = paymentMethod;
    }

    /**
     * Redraws only the coupon section, which also recomputes bit 1 of paymentMethod from the new
     * price.
     */
    public void setCouponInfo(int couponCount, BigDecimal couponPrice) {
        this.couponCount = couponCount;
        this.couponPrice = couponPrice;
        updateCouponViews();
    }

    /**
     * Keeps the previous price, so bit 1 can stay set from it.
     */
    public void setCoupon(int countCoupon) {
        this.couponCount = countCoupon;
        updateCouponViews();
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * The type changes button, coupon and time visibility, so the whole view is refreshed.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
        refresh();
    }

    public CompanyVo getSelectedCompanyInfo() {
        return selectedCompany;
    }

    /**
     * Triggers default company selection, which notifies the listener of the resulting identity.
     */
    public void setCompanyList(List<CompanyVo> companyList) {
        this.companyList = companyList;
        selectDefaultCompany();
    }

    public List<CompanyVo> getCompanyList() {
        return companyList;
    }

    /**
     * Updates only the company label; the coupon and time sections keep showing the previous
     * company's state until the next refresh.
     */
    public void setSelectedCompanyInfo(CompanyVo company) {
        this.selectedCompany = company;
        companyText.setText(company == null ? "" : company.getName());
    }

    public BigDecimal getSelectedCouponPrice() {
        return couponPrice;
    }

    /**
     * Enables the time checkbox directly, setting timePayEnabled aside until updateTimePayView
     * runs again.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        companyLayout.setEnabled(enabled);
        couponLayout.setEnabled(enabled);
        timeLayout.setEnabled(enabled);
        virtualCurrencyLayout.setEnabled(enabled);

        virtualCurrencyCheckBox.setEnabled(enabled);
        timeCheckBox.setEnabled(enabled);
    }

    public int getCurrentIdentity() {
        return currentIdentity;
    }

    /**
     * 设置当前身份
     *
     * @param identity <p>
     *                 see:{@link #IDENTITY_COMPANY}
     */
    public void setCurrentIdentity(int identity) {
        // Only stores the value, with no listener call and no redraw; the buttons show it after
        // the next refresh.
        currentIdentity = identity;
    }

    /**
     * Host callbacks; the view does no company or coupon selection itself and relies on these
     * methods and the setters for it.
     */
    public interface OnPaymentChangedListener {

        /**
         * 当选择【公司】或【个人】按钮的时候，调用该方法；
         *
         * @param identity 当前身份
         */
        void onIdentityChanged(int identity);

        /**
         * 选择公司按钮的时候，的响应方法
         */
        void onCompanyClick();

        /**
         * 选择优惠券列表的时候，的响应方法
         */
        void onCouponClick();

        /**
         * 点击时长支付；返回 true 时刷新时长支付视图
         */
        boolean onTimePayClick();

    }

}
