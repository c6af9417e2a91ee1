/*
 * Shows a payment-method picker with an Alipay row, a WeChat row and an optional authorization
 * line beneath them. The choice is kept in paymentMethod as a flag value of 2 or 4, and
 * updateSelection turns it into the selected state of the two icons. A tap on a row goes through
 * onClick to selectPayment, which stores the value, informs the listener and updates the icons;
 * setPaymentMethod changes the value without informing the listener. The authorization line
 * depends on zhimaStatus, currentIdentity and zhimaClickListener, and refreshZhimaText rebuilds it
 * from them.
 */
package com.brarevio.orderbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarevio.orderbase.OrderStatusConstants;
import com.brarevio.orderbase.R;

/**
 * 后续扩展支付方式 添加layout 和相对的checkbox 对其设置 选择 监听
 */
public class PaymentMethodView extends LinearLayout implements View.OnClickListener {

    TextView titleView;
    RelativeLayout alipayLayout;
    ImageView alipayIcon;
    RelativeLayout wechatLayout;
    ImageView wechatIcon;
    TextView zhimaTextView;
    /**
     * A value of 2 hides the authorization line, whatever zhimaStatus is.
     */
    private int currentIdentity = 1;
    // payment method flags: 2 = Alipay, 4 = WeChat
    private int paymentMethod = 2;
    /**
     * -1 hides the authorization line, 0 shows the clickable authorization link, 1 shows one fixed
     * text, and any other value shows a second fixed text.
     */
    private int zhimaStatus = -1;

    private OnPaymentChangedListener paymentListener;
    private OnClickListener zhimaClickListener;


    public PaymentMethodView(Context context) {
        this(context, null);
    }

    public PaymentMethodView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentMethodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }


    private void initAttributes(AttributeSet attrs) {
        initViews(attrs);
        // Sets the initial icon state to match the default paymentMethod of 2.
        updateSelection(2);
        refreshZhimaText();
    }


    private void initViews(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_payment_method, this);
        titleView = (TextView) findViewById(R.id.tv_payment_method_title);
        alipayIcon = (ImageView) findViewById(R.id.cb_payment_method_alipay);
        wechatIcon = (ImageView) findViewById(R.id.cb_payment_method_wechat);
        alipayLayout = (RelativeLayout) findViewById(R.id.layout_payment_method_alipay);
        wechatLayout = (RelativeLayout) findViewById(R.id.layout_payment_method_wechat);
        zhimaTextView = (TextView) findViewById(R.id.rent_payment_immediate_authorization);

        // The listeners go on the whole rows rather than on the icons, so a tap anywhere in a row
        // selects it.
        int[] ids = new int[]{R.id.layout_payment_method_alipay, R.id.layout_payment_method_wechat};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // attrs is null when the view is built in code, and the icons then keep the backgrounds
        // from the inflated layout; if the attribute is absent, the default selector drawable is
        // used.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.payment);
            int drawId = typedArray.getResourceId(R.styleable.payment_paymentMethodSelectDrawable, R.drawable.uw_checkbox_default_selector);
            alipayIcon.setBackgroundResource(drawId);
            wechatIcon.setBackgroundResource(drawId);
        }
    }

    public void updateSelection(int paymentMethod) {
        // Each flag is tested as a bit, so a value of 6 marks both icons and 0 marks neither.
        alipayIcon.setSelected((paymentMethod & 2) == 2);
        wechatIcon.setSelected((paymentMethod & 4) == 4);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_payment_method_alipay) {
            selectPayment(2);
        } else if (id == R.id.layout_payment_method_wechat) {
            selectPayment(4);
        }
    }


    private void selectPayment(int paymentMethod) {
        this.paymentMethod = paymentMethod;
        // The listener runs before the icons are updated, so getPaymentMethod already returns the
        // new value while the icons still show the old one.
        if (paymentListener != null) {
            paymentListener.onPaymentChanged(paymentMethod);
        }
        updateSelection(paymentMethod);
    }

    public int getPaymentWithOrderConstant() {
        if (paymentMethod == 2) {
            return OrderStatusConstants.PAY_TYPE_ALIPAY;
        } else if (paymentMethod == 4) {
            return OrderStatusConstants.PAY_TYPE_WECHAT;
        } else {
            // Any value other than exactly 2 or 4, including a combined 6, maps to -1.
            return -1;
        }
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * Unlike a tap, this does not call OnPaymentChangedListener.
     */
    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
        updateSelection(paymentMethod);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The rows and icons are disabled as well, because their own enabled state controls their
        // clickability and drawable states.
        super.setEnabled(enabled);
        alipayLayout.setEnabled(enabled);
        alipayIcon.setEnabled(enabled);
        wechatLayout.setEnabled(enabled);
        wechatIcon.setEnabled(enabled);
    }

    /**
     * 设置选择监听
     */
    public void setOnPaymentChangedListener(OnPaymentChangedListener listener) {
        this.paymentListener = listener;
    }


    public int getCurrentIdentity() {
        return currentIdentity;
    }

    public void setCurrentIdentity(int currentIdentity) {
        this.currentIdentity = currentIdentity;
        refreshZhimaText();
    }

    /**
     * Runs only from the constructor, from setCurrentIdentity and from external calls, so after
     * setZhimaStatus or setZhimaOnClickListener the caller must call it again.
     */
    public void refreshZhimaText() {
        if (getZhimaStatus() == -1 || currentIdentity == 2) {
            zhimaTextView.setVisibility(GONE);
        } else {
            zhimaTextView.setVisibility(VISIBLE);
            SpannableStringBuilder builder;
            if (getZhimaStatus() == 0) {
                String authText = getResources().getString(R.string.rent_payment_immediate_authorization);
                String text = getResources().getString(R.string.rent_payment_immediate_unauthorized, authText);
                builder = new SpannableStringBuilder(text);
                ViewDrawableSpan viewDrawableSpan = new ViewDrawableSpan(getContext(), authText);
                // The listener is captured when the span is created, so a listener set later takes
                // effect only after the next refresh.
                viewDrawableSpan.setClickListener(zhimaClickListener);
                // The span runs from the first occurrence of authText to the end of the formatted
                // text, so it covers the link only when authText comes last in that string.
                builder.setSpan(viewDrawableSpan, text.indexOf(authText), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (getZhimaStatus() == 1) {
                builder = new SpannableStringBuilder(getResources().getString(R.string.rent_payment_immediate_authorization1));
            } else {
                builder = new SpannableStringBuilder(getResources().getString(R.string.rent_payment_immediate_authorization2));
            }
            zhimaTextView.setText(builder);
            // Without SpanClickMovementMethod the TextView would not pass touches to the
            // ViewDrawableSpan.
            zhimaTextView.setMovementMethod(SpanClickMovementMethod.getInstance());
        }
    }

    public int getZhimaStatus() {
        return zhimaStatus;
    }

    public void setZhimaStatus(int zhimaStatus) {
        // Only stores the value; the visible text changes on the next refreshZhimaText.
        this.zhimaStatus = zhimaStatus;
    }

    public void setZhimaOnClickListener(OnClickListener zhimaOnClickListener) {
        this.zhimaClickListener = zhimaOnClickListener;
    }

    public interface OnPaymentChangedListener {
        void onPaymentChanged(int method);
    }
}
