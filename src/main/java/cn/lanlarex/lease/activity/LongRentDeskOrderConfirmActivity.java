/*
 * Drives a long-rent desk order from confirmation to payment. onCreate parses the JSON order draft
 * from the launching intent into confirmVo, binds views, then asks the server to price the order;
 * the pricing callback chains into loading usable coupons and companies, which picks the payer and
 * a default coupon and redraws the totals. Dialogs and the company and coupon selection screens
 * change the shared state (paySource, payType, selectedCompany, defaultCompany, selectedCoupons,
 * couponAmount) and end in refreshTotals. Submitting creates the order once, keeps its orderId,
 * and opens a pay sheet fragment whose callbacks start payment through PayLauncher and lead to the
 * success page, a retry or the order list.
 */
package cn.lanlarex.lease.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.lease.R;
import cn.lanlarex.lease.api.RentManager;
import cn.lanlarex.lease.bean.DeskLongDetailVo;
import cn.lanlarex.lease.bean.LongDeskCouponVo;
import cn.lanlarex.lease.bean.LongRentDeskConfirmVo;
import cn.lanlarex.lease.fragment.RentLongPayFragment;
import cn.lanlarex.lease.widget.DeskLongDetailCallback;
import cn.lanlarex.lease.widget.LongRentDeskListView;
import cn.lanlarex.lease.widget.PriceDetailDialog;
import cn.lanlarex.lease.widget.WheelCallbackMarker;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.pay.PayListener;
import cn.lanlarex.www.pay.PayLauncher;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.orderbase.widget.PaymentMethodView;
import com.google.gson.Gson;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for the option rows and as the listener handed to the desk list, the
 * pay sheet fragment and PayLauncher, so list changes and payment results come back to this class.
 */
public class LongRentDeskOrderConfirmActivity extends BaseActivity implements View.OnClickListener,DeskLongDetailCallback,WheelCallbackMarker, PayListener {

    TextView headTitle;
    UWImageView deskImage;
    TextView checkInDateView;
    TextView checkOutDateView;
    ImageView companyImageView;
    TextView totalDateView;
    TextView totalView;
    Button submitButton;
    PaymentMethodView paymentMethodView;
    LongRentDeskListView deskListView;
    RelativeLayout companyLayout;
    TextView companyNameView;
    TextView cycleView;
    TextView cycleHintView;
    TextView payTotalView;
    TextView remarkView;
    private CheckBox longRentCheckBox;
    TextView depositHintView;

    /**
     * Order draft parsed from the intent; each pricing response overwrites its amounts, order
     * creation sets its orderId, and dates, desk, image and totals are read from it throughout.
     */
    LongRentDeskConfirmVo confirmVo;

    View cycleDivider;

    /**
     * Payment cycle labels; index i pairs with payType i + 1, so the default payType 2 pairs with
     * cycleNames[1].
     */
    private String[] cycleNames;

    /**
     * Overlay container that hosts the pay sheet fragment; showPayDialog shows it and it is hidden
     * before leaving the screen.
     */
    LinearLayout dialogLayout;

    TextView couponCountView;
    TextView companyCouponView;
    TextView paymentView;
    private LinearLayout companyCouponLayout;
    private View couponLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_rent_desk_order_confirm);
        cycleNames = getResources().getStringArray(R.array.long_rent_desk);
        // The activity registers itself so PayLauncher reports payment results back to this class.
        payLauncher = new PayLauncher(this).addListener(this);

        // Order matters: onReady reads confirmVo, and the pricing request reads views bound in
        // onReady, so parsing, binding and pricing must run in this sequence.
        parseIntentData();
        onReady();
        loadOrderConfirm();
    }

    private RentLongPayFragment payFragment;
    private DeskLongDetailVo detailVo;
    /**
     * Who pays: 1 for personal, 2 for company; starts at 2 and is recomputed by refreshPaymentMode
     * once the coupon response tells whether a company exists.
     */
    private int paySource = 2;
    private PayLauncher payLauncher;

    /**
     * Drops any earlier selection and preselects the first of the user's coupons, showing how many
     * are available; with no coupon data or an empty list the discount falls to zero. Callers
     * follow with refreshTotals to redraw the amounts.
     */
    private void applyPersonalCoupon() {
        selectedCoupons.clear();
        if (couponResult != null && couponResult.getUserCupons() != null && couponResult.getUserCupons().size() > 0) {
            couponAmount = couponResult.getUserCupons().get(0).getPrice();
            couponCountView.setText(getString(R.string.shop_remarks_coupon_count, couponResult.getUserCupons().size()));
            selectedCoupons.add(couponResult.getUserCupons().get(0));
        } else {
            couponCountView.setText(getString(R.string.shop_remarks_coupon_count, 0));
            couponAmount = BigDecimal.ZERO;
        }
    }

    /**
     * Same as applyPersonalCoupon but over the selected company's coupons; selectedCompany must be
     * non-null, which both callers check before calling.
     */
    private void applyCompanyCoupon() {
        selectedCoupons.clear();
        if (selectedCompany.getListCoupon() != null && selectedCompany.getListCoupon().size() > 0) {
            couponCountView.setText(getString(R.string.shop_remarks_coupon_count, selectedCompany.getListCoupon().size()));
            couponAmount = selectedCompany.getListCoupon().get(0).getPrice();
            selectedCoupons.add(selectedCompany.getListCoupon().get(0));
        } else {
            couponCountView.setText(getString(R.string.shop_remarks_coupon_count, 0));
            couponAmount = BigDecimal.ZERO;
        }
    }

    private void showPaymentDialog(){

        DownDialog downDialog = new DownDialog(this);
        downDialog.getCancelView().setVisibility(View.GONE);
        downDialog.addItems(new String[]{getString(R.string.payment_method_type_company_pay),
                getString(R.string.payment_personal)});
        // Item 0 is company and item 1 personal, so the preselected index is 2 - paySource:
        // paySource 2 marks item 0 and paySource 1 marks item 1.
        downDialog.getSelectedPositions().add(1 - (paySource - 1));

        final DownDialog finalDownDialog = downDialog;
        downDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inverse mapping: position 0 gives paySource 2 (company), position 1 gives
                // paySource 1 (personal).
                paySource = 1 - position + 1;
                if(position == 0){
                    //如果没有公司，则显示提示
                    if(couponResult == null || couponResult.getCompanies() == null || couponResult.getCompanies().size() == 0){
                        Toast.makeText(LongRentDeskOrderConfirmActivity.this,getString(R.string.long_desk_order_company_select_tip),Toast.LENGTH_SHORT).show();
                    }
                    // Company pay restores the default company; if that is null,
                    // refreshPaymentMode falls back to personal pay and sets paySource back to 1,
                    // so the toast is the only sign the choice did not hold.
                    selectedCompany = defaultCompany;
                    refreshPaymentMode();

                }else{
                    // Personal pay clears only selectedCompany; defaultCompany stays and still
                    // supplies companyId for requests and navigation.
                    selectedCompany = null;
                    paymentView.setText(R.string.payment_personal);
                    applyPersonalCoupon();
                    refreshTotals();
                }
                finalDownDialog.dismiss();

            }
        });
        downDialog.setTitle(getString(R.string.long_desk_order_payment_select));
        downDialog.show();
    }

    /**
     * Company used for request parameters, order creation and post-payment navigation; taken from
     * the first company the server returns or from the selection screen.
     */
    private CompanyVo defaultCompany;
    /**
     * Number of companies in the last coupon response; a longer list coming back from the
     * selection screen triggers a reload.
     */
    private int companyCount;
    
    /**
     * Fetches coupons and companies usable with the current parameters; the response replaces
     * couponResult and companies and makes the first company both selected and default, or clears
     * both when there is none. A null response keeps the earlier data but still runs
     * refreshPaymentMode.
     */
    private void loadCompanyCoupons() {
        Map<String, String> params = buildParams();
        request(RentManager.getInstance().fetchUsableCoupons(params), LongDeskCouponVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object obj) {
                handleCoupons((LongDeskCouponVo) (obj));
            }

            private void handleCoupons(LongDeskCouponVo couponVo) {
                if (couponVo != null) {
                    couponResult = couponVo;

                    companies = couponVo.getCompanies();
                    if (companies != null && companies.size() > 0) {
                        selectedCompany = couponVo.getCompanies().get(0);
                        defaultCompany = couponVo.getCompanies().get(0);
                        companyCount = couponVo.getCompanies().size();
                    }else{
                        companyCount = 0;
                        selectedCompany = null;
                        defaultCompany = null;
                    }
                }
                refreshPaymentMode();
            }
        });
    }

    private void parseIntentData() {
        // The draft arrives as JSON in the "data" extra; a parse failure is caught and ignored,
        // leaving confirmVo as it was.
        String data = getIntent().getStringExtra("data");

        try{
            Gson gson = new Gson();
            confirmVo = gson.fromJson(data,LongRentDeskConfirmVo.class);
        }catch(Exception e){

        }
    }

    /**
     * Company currently charged; null means personal pay. Unlike defaultCompany it is cleared when
     * the user switches to personal pay.
     */
    private CompanyVo selectedCompany;
    @Override
    public void onReady() {
        super.onReady();
        couponCountView= (TextView) findViewById(R.id.tv_coupon_num);
        companyCouponView = (TextView) findViewById(R.id.tv_long_desk_order_confirm_company_coupon);
        paymentView = (TextView) findViewById(R.id.tv_long_desk_order_confirm_payment);
        companyCouponLayout = (LinearLayout) findViewById(R.id.ll_long_desk_order_company_coupon);
        couponLine = findViewById(R.id.coupon_line);
        headTitle = (TextView) findViewById(R.id.head_title);
        deskImage = (UWImageView) findViewById(R.id.long_rent_desk_order_confirm_image);
        checkInDateView = (TextView) findViewById(R.id.long_rent_desk_order_confirm_check_in_date);
        checkOutDateView = (TextView) findViewById(R.id.long_rent_desk_order_confirm_check_out_date);
        companyImageView = (ImageView) findViewById(R.id.long_rent_desk_order_confirm_company_image);
        totalDateView = (TextView) findViewById(R.id.long_rent_desk_order_confirm_total_date);
        totalView = (TextView) findViewById(R.id.order_payment_total);
        submitButton = (Button) findViewById(R.id.order_payment_submit);
        paymentMethodView = (PaymentMethodView) findViewById(R.id.payment_method_view);
        deskListView = (LongRentDeskListView) findViewById(R.id.long_rent_desk_list_view);
        companyLayout = (RelativeLayout) findViewById(R.id.layout_long_rent_desk_order_company);
        companyNameView = (TextView) findViewById(R.id.text_long_rent_desk_order_company);
        cycleView = (TextView) findViewById(R.id.text_long_rent_desk_order_cycle);
        cycleHintView = (TextView) findViewById(R.id.text_long_rent_desk_order_cycle_hint);
        payTotalView = (TextView) findViewById(R.id.order_payment_pay_total_price);
        remarkView = (TextView) findViewById(R.id.et_long_rent_desk_order_remark);
        dialogLayout = (LinearLayout) findViewById(R.id.dialog);
        dialogLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //消费触摸事件，不传递给下层视图
                return true;
            }
        });
        longRentCheckBox = (CheckBox) findViewById(R.id.long_rent_desk_cb);
        depositHintView = (TextView) findViewById(R.id.text_long_rent_desk_order_deposit_hint);
        cycleDivider = findViewById(R.id.long_rent_desk_order_confirm_cycle_divide);

        headTitle.setText(R.string.long_rent_desk_order_confirm_layout);

        // Clears the compound drawables so the dates show as plain text.
        checkInDateView.setCompoundDrawables(null,null,null,null);
        checkOutDateView.setCompoundDrawables(null,null,null,null);
        checkInDateView.setText(DateUtils.formatDate(confirmVo.getStartDate(),"yyyy-MM-dd"));
        checkOutDateView.setText(DateUtils.formatDate(confirmVo.getEndDate(),"yyyy-MM-dd"));
        totalDateView.setText(getString(R.string.long_rent_desk_order_confirm_total_date,String.valueOf(confirmVo.getTotalDay())));
        deskListView.setData(confirmVo.getDesk());
        deskListView.setLongRentUpdateListener(this);

        // Every row listed here routes to onClick; a row added here needs a matching branch there.
        int[] layoutIds = new int[]{R.id.long_rent_desk_order_cycle_layout,
                R.id.layout_long_rent_desk_order_company,
                R.id.long_rent_desk_cb_layout,
                R.id.ll_long_desk_order_company_coupon,
                R.id.ll_long_desk_order_confirm_payment,
                R.id.iv_tips
        };
        for(int layoutId:layoutIds){
            findViewById(layoutId).setOnClickListener(this);
        }

        // The pay sheet is created once and reused; showPayDialog updates it and attaches it only
        // when it is not already on top.
        payFragment = new RentLongPayFragment();
        payFragment.setPayListener(this);

        // Cover image requested at screen width by 150dp, with the default cover as placeholder
        // and failure image.
        FrescoImageHelper.displayWithPlaceholder(this,deskImage,FrescoImageHelper.buildWebpUrl(confirmVo.getImg(), DisplayUtils.getScreenWidth(), DensityUtils.dip2px(this,150)),R.drawable.workstage_cover_default,R.drawable.workstage_cover_default);

        // Label index 1 and payType 2 form the default cycle and must stay in step.
        cycleHintView.setText(cycleNames[1]);
        payType = 2;

        // The divider is hidden when the desk list has no items.
        cycleDivider.setVisibility(deskListView.getItemCount()==0?View.GONE:View.VISIBLE);

    }

    /**
     * Derives paySource from selectedCompany: null means personal pay with the user's coupons,
     * otherwise company pay labelled with the company name and using its first coupon; both paths
     * end by redrawing totals.
     */
    private void refreshPaymentMode(){
        if(selectedCompany == null){
            paySource =1;
            paymentView.setText(getString(R.string.payment_personal));
            applyPersonalCoupon();
        }else{
            paySource = 2;

            companyNameView.setText(selectedCompany.getName());
            paymentView.setText(getString(R.string.long_desk_order_payment_company,selectedCompany.getName()));
            applyCompanyCoupon();
        }
        refreshTotals();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.long_rent_desk_order_cycle_layout){
            showCycleDialog();
        }else if(v.getId() == R.id.layout_long_rent_desk_order_company){
            // Company selection screen under request code 1; it receives the current pick and the
            // known list and returns a pick and a possibly longer list to onActivityResult.
            Intent intent = new Intent();
            intent.putExtra("companySelect",selectedCompany);
            intent.putExtra("listinfo",companies);
            JumpInterceptor.getInstance().interceptWithIntentForResult(this,JumpInterceptor.getInstance().getSchemePrefix() + "OrderCompany",intent,1);
        }else if(v.getId() == R.id.long_rent_desk_cb_layout){//合同
            JumpInterceptor.getInstance().interceptPlain(this, ApiUrls.toServerUrl(ApiUrls.contractPreviewPath));
        }else if(v.getId() == R.id.ll_long_desk_order_company_coupon){//跳转优惠劵选择页面
            openCouponSelect();
        }else if(v.getId() == R.id.ll_long_desk_order_confirm_payment){
            showPaymentDialog();
        }else if(v.getId() == R.id.iv_tips){
            // The breakdown takes rent (first payment minus deposit), the current discount and the
            // deposit.
            new PriceDetailDialog(LongRentDeskOrderConfirmActivity.this,rentAmount(),couponAmount
            ,confirmVo.getDepositAmount()).show();
        }
    }

    /**
     * Rent is the first payment minus the deposit, none counting as 0. For example, a first
     * payment of 3000 with a deposit of 1000 gives a rent of 2000.
     */
    private BigDecimal rentAmount() {
        BigDecimal deposit = confirmVo.getDepositAmount() == null ? BigDecimal.ZERO : confirmVo.getDepositAmount();
        return confirmVo.getFristAmount().subtract(deposit);
    }

    /**
     * -1 until createLeaseOrder answers; afterwards submit reopens the pay sheet instead of
     * creating another order.
     */
    private int orderId = -1;
    private void openCouponSelect() {
        // Nothing happens until the coupon response has arrived.
        if (couponResult == null) return;
        Intent intent = new Intent();
        // Personal pay offers the user's coupons and company pay the selected company's coupons,
        // along with the current picks and the rent amount; the result comes back under request
        // code 2.
        if (paySource == 1) {
            intent.putExtra("CouponVo", couponResult.getUserCupons());
        } else if (paySource == 2) {
            intent.putExtra("CouponVo", selectedCompany.getListCoupon());
        }
        intent.putExtra("SelectCouponVo", selectedCoupons);
        intent.putExtra("price",rentAmount());
        JumpInterceptor.getInstance().interceptWithIntentForResult(this, JumpInterceptor.getInstance().getSchemePrefix() + "RentHourCoupon", intent, 2);
    }

    /**
     * 组装请求参数
     */
    private Map<String,String> buildParams(){
        // Shared by pricing, coupon lookup and order creation. companyId is sent only when a
        // default company exists, using getId() unless it is 0 and then getCompanyId();
        // leaseIdAndCount summarises the desks chosen in the list, and payType carries the cycle
        // choice.
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("workstageId",String.valueOf(confirmVo.getWorkstageId()));
        if(defaultCompany != null) {
            params.put("companyId", String.valueOf(defaultCompany.getId()==0 ? defaultCompany.getCompanyId() : defaultCompany.getId()));
        }
        params.put("leaseIdAndCount", deskListView.buildDeskSummary());
        params.put("startDate",DateUtils.formatDate(confirmVo.getStartDate(),"yyyy-MM-dd"));
        params.put("endDate",DateUtils.formatDate(confirmVo.getEndDate(),"yyyy-MM-dd"));
        params.put("payType",String.valueOf(payType));
        return params;
    }

    public void onSubmitClick(View view) {
        // Checks run in order: the agreement box must be ticked, an existing order reopens the pay
        // sheet, and a default company is required; only then is a new order created.
        if(!longRentCheckBox.isChecked()){
            ToastUtils.showToast(this,R.string.service_tips);
        }else if(orderId != -1){
            showPayDialog();
        }else if(defaultCompany == null){
            ToastUtils.showToast(this,R.string.long_rent_desk_order_company_empty);
        }else {
            final Map<String, String> params = buildParams();
            // Adds the order-only fields to the shared parameters: payment channel from the method
            // view, trimmed remark, client type and who pays.
            params.put("payChannel", String.valueOf(paymentMethodView.getPaymentWithOrderConstant()));
            params.put("remark", remarkView.getText().toString().trim());
            params.put("clientType", String.valueOf("3"));
            params.put("paySource", String.valueOf(paySource));
            /**
             * 如果有优惠劵传入couponCode
             */
            if (selectedCoupons.size() > 0) {
                params.put("couponCode", joinCouponCodes());
            }

            request(RentManager.getInstance().createLeaseOrder(params), LongRentDeskConfirmVo.class, new SimpleCallback() {
                @Override
                public void onResponse(Object obj) {
                    handleSubmitResult((LongRentDeskConfirmVo) (obj));
                }

                private void handleSubmitResult(LongRentDeskConfirmVo confirmVo) {
                    // Keeps orderId so a repeat submit goes to payment rather than creating a
                    // second order.
                    orderId = confirmVo.getOrderId();

                    LongRentDeskOrderConfirmActivity.this.confirmVo.setOrderId(orderId);
                    // A positive total opens the pay sheet, with the created order's total copied
                    // into the first amount that showPayDialog reads as the amount to pay; a zero
                    // total skips payment and opens the success page with price 0.
                    if(confirmVo.getTotalAmount().doubleValue() > 0){
                        LongRentDeskOrderConfirmActivity.this.confirmVo.setFristAmount(confirmVo.getTotalAmount());
                        showPayDialog();
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("price",new BigDecimal(0));
                        intent.putExtra("orderId",confirmVo.getOrderId());
                        intent.putExtra("payway",0);
                        // Same companyId fallback as buildParams: getId() unless it is 0, else
                        // getCompanyId().
                        intent.putExtra("companyId",defaultCompany.getId()==0?defaultCompany.getCompanyId():defaultCompany.getId());
                        JumpInterceptor.getInstance().interceptWithIntent(LongRentDeskOrderConfirmActivity.this, JumpInterceptor.getInstance().getSchemePrefix() + "LongRentDeskPaySuccess", intent);
                        finish();
                    }

                }
            });


        }
    }

    //以逗号拼接已选优惠券的couponCode
    private String joinCouponCodes() {
        // Codes A and B give "A,B"; a single code is returned alone, and an empty selection leaves
        // the initial empty string.
        String str = "";
        for (int i = 0; i < selectedCoupons.size(); i++) {
            if (i == 0) {
                str = selectedCoupons.get(i).getCouponCode();
            } else {
                str = str + "," + selectedCoupons.get(i).getCouponCode();
            }
        }
        return str;
    }

    /**
     * Prices the order for the current parameters, copies first, total and deposit amounts into
     * confirmVo, shows the deposit and totals, then loads coupons, whose handling redraws the
     * totals with the discount. Runs at start and after each cycle change.
     */
    private void loadOrderConfirm(){
        Map<String,String> params = buildParams();
        request(RentManager.getInstance().calculateLeaseOrder(params),LongRentDeskConfirmVo.class,new SimpleCallback() {
            @Override
            public void onResponse(Object obj) {
                handleOrderConfirm((LongRentDeskConfirmVo)(obj));
            }

            private void handleOrderConfirm(LongRentDeskConfirmVo vo){
                confirmVo.setFristAmount(vo.getFristAmount());
                confirmVo.setTotalAmount(vo.getTotalAmount());
                confirmVo.setDepositAmount(vo.getDepositAmount());
                // A null or non-positive deposit shows the no-deposit text in light gray;
                // otherwise the formatted deposit is shown in black.
                boolean init = confirmVo.getDepositAmount()==null || confirmVo.getDepositAmount().doubleValue() <= 0;
                depositHintView.setText(init?getString(R.string.long_rent_desk_order_confirm_deposit_not):CurrencyUtils.formatCurrency(confirmVo.getDepositAmount()));
                depositHintView.setTextColor(getResources().getColor(init?R.color.base_text_color_gray_light:R.color.base_text_color_black));

                totalView.setText(CurrencyUtils.formatCurrency(confirmVo.getTotalAmount()));
                // These undiscounted figures stay until the coupon load ends in refreshTotals.
                payTotalView.setText(CurrencyUtils.formatCurrency(confirmVo.getFristAmount()));
                loadCompanyCoupons();
            }

            @Override
            public boolean onErrorr(HttpError httpError) {
                //延时刷新数据
                Handler handler = new Handler();
                // On failure the desk list is refreshed after 200 ms, and the default error
                // handling still runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deskListView.refresh();
                    }
                },200);
                return super.onErrorr(httpError);
            }
        });
    }

    /**
     * Companies known to this screen, from the coupon response or the selection screen result;
     * handed to the selection screen.
     */
    private ArrayList<CompanyVo> companies;
    /**
     * Payment cycle sent to the server, equal to the cycle index plus one.
     */
    private int payType;

    private void showCycleDialog(){
        final DownDialog downDialog = new DownDialog(this);
        downDialog.setTitle(getString(R.string.long_rent_desk_order_confirm_cycle));

        downDialog.addItems(cycleNames);
        downDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                downDialog.dismiss();
                cycleHintView.setText(cycleNames[position]);
                // Position 0 gives payType 1, position 1 gives payType 2, and so on.
                payType = position + 1;

                // Repricing is asynchronous, so refreshTotals redraws with the old amounts now,
                // and the response with its coupon reload redraws again later.
                loadOrderConfirm();
                refreshTotals();
            }
        });
        downDialog.show();
    }

    /**
     * 已选择的优惠券
     */
    public ArrayList<CouponVo> selectedCoupons = new ArrayList<>();
    /**
     * Discount subtracted from both displayed totals; set from the first preselected coupon or
     * summed from the coupon screen's picks.
     */
    private BigDecimal couponAmount = BigDecimal.ZERO;
    /**
     * Last coupon response; null until it arrives, which keeps openCouponSelect inactive.
     */
    private LongDeskCouponVo couponResult;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Coupon screen result (request 2, RESULT_OK): the returned list replaces the selection
        // and its prices are summed, so coupons of 50 and 30 give a discount of 80.
        if(requestCode==2 && resultCode==-1){
            selectedCoupons.clear();
            selectedCoupons = data.getParcelableArrayListExtra("CouponVo");
            couponAmount = BigDecimal.ZERO;
            for (int i = 0; i < selectedCoupons.size(); i++) {
                couponAmount = couponAmount.add(selectedCoupons.get(i).getPrice());
            }
            refreshTotals();
        }

        if(requestCode==1 && resultCode==-1){
            // Company screen result (request 1, RESULT_OK): the pick and the full list come back.
            selectedCompany = data.getParcelableExtra("CompanyVo");
            companies = data.getParcelableArrayListExtra("CompanyList");


            // A list longer than the last response means a company was added, so coupons and
            // companies are reloaded from the server and the rest is skipped; otherwise, with no
            // pick, the first listed company is used.
            if(companies != null && companies.size() > companyCount){
                loadCompanyCoupons();
                return;
            }else if(selectedCompany == null && companies != null && companies.size() > 0){
                selectedCompany = companies.get(0);
            }

            // A company with accountAuth 0 shows the company coupon row and gets its first coupon;
            // any other value hides the row and drops the discount.
            if(selectedCompany != null && selectedCompany.getAccountAuth() == 0){
                companyCouponLayout.setVisibility(View.VISIBLE);
                couponLine.setVisibility(View.VISIBLE);
                applyCompanyCoupon();

            }else{
                selectedCoupons.clear();
                couponAmount = BigDecimal.ZERO;
                companyCouponLayout.setVisibility(View.GONE);
                couponLine.setVisibility(View.GONE);
            }
            // The pick also becomes the default company used for requests and navigation.
            defaultCompany = selectedCompany;
            refreshPaymentMode();
            // refreshPaymentMode reapplies the first coupon for any non-null company, so for
            // accountAuth other than 0 the discount is cleared again here and the totals redrawn.
            if(selectedCompany != null && selectedCompany.getAccountAuth() != 0){
                selectedCoupons.clear();
                couponAmount = BigDecimal.ZERO;
                refreshTotals();
            }


        }

    }

    private void refreshTotals(){
        // Subtracts the discount from the order total and the first payment, clamping each at
        // zero: total 5000, first payment 3000 and discount 200 show 4800 and 2800, while a
        // discount of 3500 shows 1500 and 0. The discount row shows the amount after a minus sign.
        String _couponAmount = CurrencyUtils.formatCurrency(couponAmount);
        String total = CurrencyUtils.formatCurrency(Math.max(0,confirmVo.getTotalAmount().subtract(couponAmount).doubleValue()));
        String toPayMount = CurrencyUtils.formatCurrency(Math.max(0,confirmVo.getFristAmount().subtract(couponAmount).doubleValue()));

        companyCouponView.setText(TextUtils.concat("-",_couponAmount));
        payTotalView.setText(toPayMount);
        totalView.setText(total);
    }

    public void showPayDialog(){

        // Fills the reused detailVo from confirmVo (pay way from the method view, total, amount to
        // pay, dates, order id), passes it to the pay sheet and shows the overlay; the fragment is
        // added under tag "dialog" only when it is not the one found there, and is refreshed
        // otherwise.
        if (detailVo == null) {
            detailVo = new DeskLongDetailVo();
        }
        detailVo.setPayWay(paymentMethodView.getPaymentWithOrderConstant());
        detailVo.setPayAmount(confirmVo.getTotalAmount());
        detailVo.setToPayAmount(confirmVo.getFristAmount());
        detailVo.setStartTime(confirmVo.getStartDate());
        detailVo.setEndTime(confirmVo.getEndDate());
        detailVo.setId(confirmVo.getOrderId());

        payFragment.updateDetailId(detailVo);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment topFragment = fm.findFragmentByTag("dialog");
        if (topFragment == payFragment){//如果已经在最上层则不重新加载
            payFragment.refresh();
        } else {
            fragmentTransaction.add(R.id.dialog, payFragment, "dialog");
            fragmentTransaction.commit();
        }

        dialogLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeDialog() {
        // Closing the pay sheet leaves this screen for the order list, passing the default
        // company's companyId.
        dialogLayout.setVisibility(View.GONE);
        finish();

        Intent intent = new Intent();
        intent.putExtra("companyId",defaultCompany.getCompanyId());
        JumpInterceptor.getInstance().interceptWithIntent(this, JumpInterceptor.getInstance().getSchemePrefix() + "DeskLongOrderList", intent);
    }

    @Override
    public void toPay(DeskLongDetailVo detailVo) {
        // Hides the sheet and pays with the sheet's order id, pay way and amount to pay, sending
        // companyId as -1.
        dialogLayout.setVisibility(View.GONE);
        // the success page shows the pay way chosen on the pay sheet
        this.detailVo.setPayWay(detailVo.getPayWay());
        payOrder(detailVo.getId(),detailVo.getPayWay(),-1,detailVo.getToPayAmount());
    }

    public void payOrder(int id,final int paytype,int companyId,BigDecimal amount) {
        // Asks the server to pay the order and passes the paymentStr field of the JSON response to
        // PayLauncher with the given pay type; a response that is not valid JSON is only logged.
        request(RentManager.getInstance().payLeaseOrder(id, paytype, companyId, amount), String.class, new SimpleCallback() {
            @Override
            public void onResponse(Object o) {
                try {
                    JSONObject jso = new JSONObject((String) o);
                    String data = jso.optString("paymentStr");

                    payLauncher.startPay(paytype,data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    public void notifyPaymentCheck() {
        // Reports the order id as orderNo to checkPaying; the response is ignored and errors are
        // swallowed by returning true.
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("orderNo", String.valueOf(detailVo.getId()));
        request(RentManager.getInstance().checkPaying(params), Object.class, new SimpleCallback() {
            @Override
            public boolean onErrorr(HttpError httpError) {
                //异常不处理
                return true;
            }

            @Override
            public void onResponse(Object o) {
            }
        });
    }

    @Override
    public void paySuccess() {

        // Notifies the server, hides the overlay and closes this screen, then opens the success
        // page with the amount paid, order id, pay way and the usual getId/getCompanyId fallback
        // for companyId.
        notifyPaymentCheck();
        dialogLayout.setVisibility(View.GONE);
        finish();

        Intent intent = new Intent(this, LongRentDeskPaySuccessActivity.class);
        intent.putExtra("price",detailVo.getToPayAmount());
        intent.putExtra("orderId",detailVo.getId());
        intent.putExtra("payway",detailVo.getPayWay());
        intent.putExtra("companyId",defaultCompany.getId()==0?defaultCompany.getCompanyId():defaultCompany.getId());
        JumpInterceptor.getInstance().interceptWithIntent(this, JumpInterceptor.getInstance().getSchemePrefix() + "LongRentDeskPaySuccess", intent);
    }

    @Override
    public void payFailure() {
        showPayFailureDialog();
    }

    //显示支付失败后提示弹窗的
    private void showPayFailureDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.order_pay_failure));
        builder.setMessage(getString(R.string.order_pay_failure_message));
        // The negative button leaves for the order list with the default company's companyId and
        // closes this screen.
        builder.setNegativeButton(getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.dismiss();

                Intent intent = new Intent();
                intent.putExtra("companyId",defaultCompany.getCompanyId());
                JumpInterceptor.getInstance().interceptWithIntent(LongRentDeskOrderConfirmActivity.this, JumpInterceptor.getInstance().getSchemePrefix() + "DeskLongOrderList", intent);
                finish();
            }
        });
        // The positive button retries through PayLauncher and keeps this screen open.
        builder.setPositiveButton(getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                payLauncher.retry();
                dialogInterface.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
    public void onViewClicked(View view) {
    }
}
