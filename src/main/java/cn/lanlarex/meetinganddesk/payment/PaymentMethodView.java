/*
 * A LinearLayout that inflates two payment rows and tracks the chosen method as a bit value: 2 for
 * the alipay row and 4 for the wechat row. A click goes through onClick to selectPayment, which
 * stores the value, notifies the listener and updates the check icons. getPaymentWithOrderConstant
 * maps that value to an order code. It also shows a status line whose text depends on zhimaStatus
 * and currentIdentity. Changing either of those, or the click listener, shows only after
 * updateZhimaText runs.
 */
package cn.lanlarex.meetinganddesk.payment;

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

import cn.lanlarex.meetinganddesk.AppResourceIds;

public class PaymentMethodView extends LinearLayout implements View.OnClickListener{
    TextView titleView;
    RelativeLayout alipayLayout;
    RelativeLayout wechatLayout;
    ImageView alipayIcon;
    ImageView wechatIcon;
    TextView zhimaText;
    private OnPaymentChangedListener paymentListener;

    /**
     * An identity of 2 hides the status line whatever the status.
     */
    private int currentIdentity=1;
    private View.OnClickListener zhimaClickListener;

    /**
     * -1 keeps the status line hidden. 0 shows the message with a tappable link, and any other
     * value shows one of two fixed texts.
     */
    private int zhimaStatus=-1;

    public PaymentMethodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Each constructor calls its super constructor directly and then init, so init runs once per
     * instance.
     */
    public PaymentMethodView(Context context) {
        super(context);
        init(null);
    }

    public PaymentMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Field initializers run after the super constructor and before the rest of the constructor
     * body, so init already sees 2 and starts with the alipay icon selected.
     */
    private int paymentMethod=2;

    /**
     * bindViews must come first because updateCheckState and updateZhimaText use the bound views.
     */
    private void init(AttributeSet attrs){
        bindViews(attrs);
        updateCheckState(paymentMethod);
        updateZhimaText();
    }

    /**
     * Rebuilds the whole text on each call, so earlier spans and their captured listener are
     * replaced.
     */
    public void updateZhimaText() {
        if (getZhimaStatus()==-1||currentIdentity==2){
            zhimaText.setVisibility(GONE);
        }else {
            zhimaText.setVisibility(VISIBLE);
            SpannableStringBuilder builder;
            if (getZhimaStatus()==0){
                String zhimaUoZhima = getResources().getString(AppResourceIds.StringIds.rent_payment_immediate_authorization);
                String unauthentication=getResources().getString(AppResourceIds.StringIds.rent_payment_immediate_unauthorized,zhimaUoZhima);
                builder=new SpannableStringBuilder(unauthentication);
                ZhimaSpan span=new ZhimaSpan(getContext(),zhimaUoZhima);
                span.setClickListener(zhimaClickListener);
                // The span runs from the first occurrence of the link word to the end of the
                // message.
                builder.setSpan(span,unauthentication.indexOf(zhimaUoZhima),unauthentication.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }else if (getZhimaStatus()==1){
                builder=new SpannableStringBuilder(getResources().getString(AppResourceIds.StringIds.rent_payment_immediate_authorization1));
            }else {
                builder=new SpannableStringBuilder(getResources().getString(AppResourceIds.StringIds.rent_payment_immediate_authorization2));
            }
            zhimaText.setText(builder);
            // Without this movement method, touches never reach the span, so it is drawn but
            // cannot be tapped.
            zhimaText.setMovementMethod(ZhimaMovementMethod.getInstance());

        }
    }

    private void bindViews(AttributeSet attrs){
        inflate(getContext(), AppResourceIds.LayoutIds.view_payment_method,this);
        titleView= (TextView) findViewById(AppResourceIds.ViewIds.tv_payment_method_title);
        alipayLayout= (RelativeLayout) findViewById(AppResourceIds.ViewIds.layout_payment_method_alipay);
        wechatLayout= (RelativeLayout) findViewById(AppResourceIds.ViewIds.layout_payment_method_wechat);
        alipayIcon= (ImageView) findViewById(AppResourceIds.ViewIds.cb_payment_method_alipay);
        wechatIcon= (ImageView) findViewById(AppResourceIds.ViewIds.cb_payment_method_wechat);
        zhimaText= (TextView) findViewById(AppResourceIds.ViewIds.rent_payment_immediate_authorization);
        int[] ids=new int[]{AppResourceIds.ViewIds.layout_payment_method_alipay,AppResourceIds.ViewIds.layout_payment_method_wechat};
        for (int viewId:ids)
            findViewById(viewId).setOnClickListener(this);

        // Attributes exist only when the view is inflated from XML. A missing attribute falls back
        // to the default selector, and null attrs leave the layout's own icon backgrounds.
        if (attrs!=null){
            TypedArray typedArray=getContext().obtainStyledAttributes(attrs, AppResourceIds.styleable.payment);
            int resId=typedArray.getResourceId(AppResourceIds.styleable.payment_paymentMethodSelectDrawable, AppResourceIds.drawable.uw_checkbox_default_selector);
            alipayIcon.setBackgroundResource(resId);
            wechatIcon.setBackgroundResource(resId);
        }
    }

    /**
     * Each bit is tested on its own. For example, 6 selects both icons and 0 selects neither.
     */
    public void updateCheckState(int paymentMethod) {
        alipayIcon.setSelected((paymentMethod& 2)==2);
        wechatIcon.setSelected((paymentMethod& 4)==4);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }
    public void setTitle(int titleId){
        titleView.setText(titleId);
    }

    @Override
    public void onClick(View v) {
        int viewId=v.getId();
        if (viewId==AppResourceIds.ViewIds.layout_payment_method_alipay){
            selectPayment(2);
        }else if (viewId==AppResourceIds.ViewIds.layout_payment_method_wechat){
            selectPayment(4);
        }
    }
    /**
     * The listener is notified before the icons change, and again even when the same row is tapped
     * twice.
     */
    private void selectPayment(int method){
        paymentMethod=method;
        if (paymentListener !=null){
            paymentListener.onPaymentMethodChanged(method);
        }

        updateCheckState(method);
    }
    /**
     * 2 maps to 1 and 4 maps to 3. Anything else, including a combined 6, gives -1.
     */
    public int getPaymentWithOrderConstant(){
        if (paymentMethod== 2)
            return 1;
        else if (paymentMethod==4){
            return 3;
        }
        return -1;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }
    /**
     * Unlike selectPayment, this does not notify the listener.
     */
    public void setPaymentMethod(int paymentMethod){
        this.paymentMethod=paymentMethod;
        updateCheckState(paymentMethod);
    }

    /**
     * The rows and icons are disabled explicitly, so disabled rows stop delivering clicks and
     * icons show their disabled look.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        alipayLayout.setEnabled(enabled);
        alipayIcon.setEnabled(enabled);
        wechatLayout.setEnabled(enabled);
        wechatIcon.setEnabled(enabled);
    }
    public void setOnPaymentChangedListener(OnPaymentChangedListener listener){
        this.paymentListener =listener;
    }
    public interface OnPaymentChangedListener{
        void onPaymentMethodChanged(int newMethod);
    }

    public int getCurrentIdentity() {
        return currentIdentity;
    }

    public void setCurrentIdentity(int currentIdentity) {
        this.currentIdentity = currentIdentity;
        updateZhimaText();
    }

    public int getZhimaStatus() {
        return zhimaStatus;
    }

    /**
     * Only stores the value. Call updateZhimaText to show it.
     */
    public void setZhimaStatus(int zhimaStatus) {
        this.zhimaStatus = zhimaStatus;
    }

    public void setZhimaOnClickListener(View.OnClickListener zhimaClickListener) {
        this.zhimaClickListener = zhimaClickListener;
    }
}
