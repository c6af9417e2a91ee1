/*
 * Shows the confirmation screen for booking a place for a time slot. It lets the user choose
 * company or personal payment and pick coupons, then submits the order. onCreate parses the
 * booking data from the "data" intent extra, onReady binds the views, and refreshCompanyState
 * picks the default payer and coupon. Every later change to selectedCompany, couponList or
 * couponAmount ends in updateCostViews, so the shown totals follow them. The company and coupon
 * pickers report back through onActivityResult under request codes 1001 and 1003, and submitOrder
 * sends the form and moves on to either the pay-success or the payment screen.
 */
package com.brarevio.place;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.orderbase.CloseDialog;
import com.brarevio.orderbase.pay.OrderPayActivity;
import com.brarevio.orderbase.pay.OrderPayVo;
import com.brarevio.orderbase.pay.PaySuccessActivity;
import com.brarevio.place.beans.PlaceOrderConfirmVo;
import com.brarevio.place.beans.PlaceOrderVo;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

public class PlaceOrderConfirmActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Booking data parsed from the intent and replaced as a whole when refreshSiteDetail gets a
     * response, so every method reads the current value through this field.
     */
    private PlaceOrderConfirmVo confirmVo;
    protected TextView shouldPayView;
    protected TextView commitButton;

    protected RelativeLayout bottomLayout;

    protected TextView nameView;
    protected TextView timeView;

    protected EditText themeEdit;
    protected EditText peopleNumEdit;

    protected EditText remarkEdit;
    protected TextView paymentView;

    protected TextView companyCouponView;

    protected TextView placeCostView;
    protected TextView couponCostView;
    protected TextView totalCostView;
    protected TextView couponNumView;
    protected View couponLine;
    protected LinearLayout companyCouponLayout;

    /**
     * Companies the user may pay with; taken from confirmVo, then overwritten by the list the
     * company picker returns.
     */
    private ArrayList<CompanyVo> companyList;
    /**
     * Company count from the last loaded booking data; a longer list returned by the picker means
     * a company was added, and the booking data is fetched again.
     */
    private int companyCount;
    /**
     * Current paying company, where null means personal payment; updatePaymentText derives payType
     * from it.
     */
    private CompanyVo selectedCompany;

    // 1:个人支付 2:企业支付
    private int payType = 2;

    // 优惠券金额
    private BigDecimal couponAmount = BigDecimal.ZERO;
    // 已选优惠券
    public ArrayList<CouponVo> couponList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order_confirm);

        // Gson returns null for a missing extra, and then no views are bound and no click
        // listeners are set.
        confirmVo = readConfirmVo();
        if (confirmVo != null) {
            companyCount = confirmVo.getList() == null ? 0 : confirmVo.getList().size();
            onReady();
            refreshCompanyState();
        }
    }

    private PlaceOrderConfirmVo readConfirmVo() {
        String data = getIntent().getStringExtra("data");
        return GsonUtils.getGson().fromJson(data, PlaceOrderConfirmVo.class);
    }

    @Override
    public void onReady() {
        setTitleRes(R.string.order_confirm);

        shouldPayView = (TextView) findViewById(R.id.tv_place_order_confirm_should_pay);
        commitButton = (TextView) findViewById(R.id.tv_place_order_confirm_commit);

        bottomLayout = (RelativeLayout) findViewById(R.id.rl_place_order_confirm_bottom);

        nameView = (TextView) findViewById(R.id.tv_place_order_confirm_name);
        timeView = (TextView) findViewById(R.id.tv_place_order_confirm_time);

        themeEdit = (EditText) findViewById(R.id.et_place_order_confirm_theme_name);
        peopleNumEdit = (EditText) findViewById(R.id.et_place_order_confirm_people_num);

        remarkEdit = (EditText) findViewById(R.id.et_place_order_confirm_remark);
        paymentView = (TextView) findViewById(R.id.tv_place_order_confirm_payment);
        companyCouponView = (TextView) findViewById(R.id.tv_place_order_confirm_company_coupon);

        placeCostView = (TextView) findViewById(R.id.tv_place_order_confirm_place_cost);
        couponCostView = (TextView) findViewById(R.id.tv_place_order_confirm_coupon_cost);
        totalCostView = (TextView) findViewById(R.id.tv_place_order_confirm_total_cost);
        couponNumView = (TextView) findViewById(R.id.tv_coupon_num);
        couponLine = findViewById(R.id.coupon_line);
        companyCouponLayout = (LinearLayout) findViewById(R.id.ll_tv_place_order_company_coupon);

        // Only these five views respond to clicks, and onClick dispatches on the same ids.
        int[] ids = new int[]{
                R.id.tv_place_order_confirm_commit,
                R.id.tv_place_order_confirm_name,
                R.id.tv_place_order_confirm_time,
                R.id.ll_tv_place_order_confirm_payment,
                R.id.ll_tv_place_order_company_coupon,
        };
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }

        nameView.setText(confirmVo.getSiteName());
        timeView.setText(formatTimeRange());

        placeCostView.setText(CurrencyUtils.formatCurrency(confirmVo.getSiteTotalAmount()));
        // couponAmount is still zero here, so this first pass shows the full site price;
        // refreshCompanyState recomputes the costs right after.
        updateCostViews();
    }

    private void updateCostViews() {
        String formatCoupon = CurrencyUtils.formatCurrency(couponAmount);
        // The remaining price is clamped at zero: a site total of 80 with coupons worth 100 shows
        // 0, while 80 with 30 shows 50.
        String formatTotal = CurrencyUtils.formatCurrency(Math.max(0, confirmVo.getSiteTotalAmount().subtract(couponAmount).doubleValue()));
        // Both coupon fields show the same discount with a leading minus sign.
        couponCostView.setText(TextUtils.concat("-", formatCoupon));
        companyCouponView.setText(TextUtils.concat("-", formatCoupon));

        totalCostView.setText(formatTotal);
        shouldPayView.setText(formatTotal);

    }

    private String formatTimeRange() {
        // Dashes in the date become slashes and the hours are zero-padded, so start 9 and end 18
        // give "09:00-18:00" after the date.
        return String.format("%s %02d:00-%02d:00", confirmVo.getDate()
                .replace("-", "/"), confirmVo.getStart(), confirmVo.getEnd());
    }

    /**
     * Defaults to the first company in the booking data, and offers its coupons only when its
     * accountAuth is 0; otherwise the coupon row is hidden and the discount cleared. With no
     * companies the site's own coupons are used, and selectedCompany keeps whatever value it had.
     */
    private void refreshCompanyState() {
        if (confirmVo.getList() != null && !confirmVo.getList().isEmpty()) {
            selectedCompany = confirmVo.getList().get(0);
            companyList = confirmVo.getList();

            if (selectedCompany.getAccountAuth() == 0) {
                companyCouponLayout.setVisibility(View.VISIBLE);
                couponLine.setVisibility(View.VISIBLE);

                resetCouponFromCompany();
            } else {
                couponAmount = BigDecimal.ZERO;
                couponList.clear();

                companyCouponLayout.setVisibility(View.GONE);
                couponLine.setVisibility(View.GONE);
            }
        } else {
            resetCouponFromSite();

        }

        updatePaymentText();
        updateCostViews();
    }

    /**
     * A null company gives payType 1 and the personal label; any company gives payType 2 and puts
     * its name in the label.
     */
    private void updatePaymentText() {
        if (selectedCompany == null) {
            payType = 1;
            paymentView.setText(getString(R.string.payment_personal));
        } else {
            payType = 2;
            paymentView.setText(getString(R.string.place_order_payment_company, selectedCompany
                    .getName()));
        }
    }

    /**
     * Theme and people count are required and the count must be above zero; each failure shows a
     * toast and nothing is sent.
     */
    private void submitOrder() {
        String theme = themeEdit.getText().toString().trim();
        String peopleNum = peopleNumEdit.getText().toString().trim();
        String remark = remarkEdit.getText().toString().trim();
        if (TextUtils.isEmpty(theme)) {
            ToastUtils.show(this, R.string.place_order_theme_name_hint);
            return;
        }
        if (TextUtils.isEmpty(peopleNum)) {
            ToastUtils.show(this, R.string.place_order_people_num_hint);
            return;
        }
        if (Integer.valueOf(peopleNum) <= 0) {
            ToastUtils.show(this, R.string.place_order_people_num_hint);
            return;
        }

        // The slot fields are copied unchanged from the booking data, and channel 3 matches the
        // value refreshSiteDetail sends.
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("id", String.valueOf(confirmVo.getId()));
        params.put("date", confirmVo.getDate());
        params.put("start", String.valueOf(confirmVo.getStart()));
        params.put("end", String.valueOf(confirmVo.getEnd()));

        params.put("theme", theme);
        params.put("note", remark);
        params.put("peopleNumber", peopleNum);
        params.put("channel", String.valueOf(3));

        params.put("paySource", String.valueOf(payType)); // 1:个人支付 2:企业支付
        if (payType == 2 && selectedCompany != null) {
            // A company id of 0 falls back to getCompanyId.
            params.put("companyId", String.valueOf(selectedCompany.getId() == 0 ? selectedCompany
                    .getCompanyId() : selectedCompany.getId()));
        }
        // Selected coupon codes are joined with commas, so codes A and B become "A,B"; with no
        // coupons the couponCode key is left out.
        if (couponList.size() > 0) {
            String couponCode = "";
            for (int i = 0; i < couponList.size(); i++) {
                if (i == 0) {
                    couponCode = couponList.get(i).getCouponCode();
                } else {
                    couponCode = couponCode + "," + couponList.get(i).getCouponCode();
                }
            }
            params.put("couponCode", couponCode);
        }

        request(OrderService.getInstance()
                .createOrder(params), PlaceOrderVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object o) {
                handleResponse((PlaceOrderVo) o);
            }

            public void handleResponse(PlaceOrderVo placeOrderVo) {
                // The server's total decides the route: zero goes straight to pay success, and
                // anything else goes to the payment screen. Both paths finish this activity.
                if (placeOrderVo.getTotalAmount().doubleValue() == 0) {
                    // 免费直接跳转到支付成功页面
                    Intent paySuccess = new Intent(PlaceOrderConfirmActivity.this, PaySuccessActivity.class);
                    paySuccess.putExtra("order_cate", 3);
                    startActivity(paySuccess);
                    finish();
                } else {
                    OrderPayVo vo = new OrderPayVo();
                    vo.setId(placeOrderVo.getId());
                    vo.setName(placeOrderVo.getName());

                    vo.setDesc(formatTimeRange());
                    vo.setImgUrl(confirmVo.getImgUrl());
                    vo.setCreateTime(placeOrderVo.getCreateTime());
                    vo.setPayCompany(selectedCompany);
                    // The payment screen gets three separate amounts: the site total before
                    // discount, the local coupon sum and the server's total.
                    vo.setShouldPay(confirmVo.getSiteTotalAmount());
                    vo.setCouponPay(couponAmount);
                    vo.setTotalPay(placeOrderVo.getTotalAmount());

                    Intent intent = new Intent(PlaceOrderConfirmActivity.this, OrderPayActivity.class);
                    intent.putExtra("OrderPayVo", vo);
                    intent.putExtra("order_cate", 3);

                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public boolean onErrorr(HttpError error) {
                ToastUtils.show(PlaceOrderConfirmActivity.this, error.getMessage());
                return super.onErrorr(error);
            }
        });
    }

    private void showSiteInfoDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_place_info, null);
        UWImageView imageView = (UWImageView) view.findViewById(R.id.iv_dialog_place_info_bg);
        TextView title = (TextView) view.findViewById(R.id.tv_dialog_place_info_name);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rating_dialog_place_info_score);
        TextView score = (TextView) view.findViewById(R.id.tv_dialog_place_info_score);
        TextView price = (TextView) view.findViewById(R.id.tv_dialog_place_info_price);

        FrescoImageHelper.displayWithPlaceholder(this, imageView, confirmVo.getImgUrl(), R.drawable
                .uw_default_image_bg, R.drawable.uw_default_image_bg);

        title.setText(confirmVo.getSiteName());
        price.setText(CurrencyUtils.formatCurrency(confirmVo.getSinglePrice()));

        // A score of zero or less is shown as 5.0, both as stars and as text.
        float v = confirmVo.getScore() <= 0 ? (float) 5.0 : confirmVo.getScore();
        ratingBar.setRating(v);
        score.setText(String.valueOf(v));

        CloseDialog dialog = new CloseDialog(this);
        dialog.setContentView(view);

        dialog.show();
    }

    /**
     * Passes the current list and selection to the company picker, whose result arrives in
     * onActivityResult under request code 1001.
     */
    private void openCompanySelect() {
        Intent intent = new Intent();
        intent.putExtra("listinfo", companyList);
        intent.putExtra("companySelect", selectedCompany);
        JumpInterceptor.getInstance().interceptWithIntentForResult(PlaceOrderConfirmActivity.this, JumpInterceptor.getInstance()
                .getSchemePrefix() + "OrderCompany", intent, 1001);
    }

    private void showPaymentDialog() {
        final DownDialog dialog = new DownDialog(this);
        dialog.getCancelView().setVisibility(View.GONE);
        dialog.addItems(new String[]{
                getString(R.string.payment_method_type_company_pay),
                getString(R.string.payment_personal)
        });
        // 1:个人支付 2:企业支付
        int position = 1 - (payType - 1);
        dialog.getSelectedPositions().add(position);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a company selected, item 0 gives 2 and item 1 gives 1.
                payType = selectedCompany == null ? 1 : 1 - position + 1;
                // payType becomes 2 here only when a company is already selected. Once the
                // selector returns, updatePaymentText derives it again from selectedCompany.
                if (position == 0) {
                    // Choosing company pay opens the picker; payer and costs are updated when it
                    // returns.
                    openCompanySelect();
                } else {
                    // Choosing personal pay drops the company and switches to the site's coupons
                    // at once.
                    selectedCompany = null;
                    paymentView.setText(R.string.payment_personal);
                    resetCouponFromSite();
                    updateCostViews();
                }
                dialog.dismiss();
            }
        });
        dialog.setTitle(getString(R.string.place_order_payment_select));
        dialog.show();
    }

    /**
     * Picks only the first site coupon by default, while the count label shows how many there are;
     * with three coupons and the first worth 20, the label shows 3 and the discount is 20. With
     * none, the discount is zero.
     */
    private void resetCouponFromSite() {
        if (confirmVo.getListCouponsVo() == null || confirmVo.getListCouponsVo().size() == 0) {
            couponNumView.setText(getString(R.string.shop_remarks_coupon_count, 0));
            couponAmount = BigDecimal.ZERO;
            couponList.clear();
        } else {
            couponAmount = BigDecimal.ZERO;
            couponNumView.setText(getString(R.string.shop_remarks_coupon_count, confirmVo.getListCouponsVo().size()));
            couponAmount = couponAmount.add(confirmVo.getListCouponsVo().get(0).getPrice());
            couponList.clear();
            couponList.add(confirmVo.getListCouponsVo().get(0));
        }

    }


    /**
     * The coupon picker gets the list that matches payType (site coupons for 1, the selected
     * company's for 2), the current selection and the site total, and it reports back under
     * request code 1003.
     */
    private void openCouponSelect() {
        Intent intent = new Intent();
        if (payType == 1) {
            intent.putExtra("CouponVo", confirmVo.getListCouponsVo());
        } else if (payType == 2) {
            intent.putExtra("CouponVo", selectedCompany.getListCoupon());
        }

        intent.putExtra("SelectCouponVo", couponList);
        intent.putExtra("price", confirmVo.getSiteTotalAmount());
        JumpInterceptor.getInstance().interceptWithIntentForResult(PlaceOrderConfirmActivity.this, JumpInterceptor.getInstance()
                .getSchemePrefix() + "RentHourCoupon", intent, 1003);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_place_order_confirm_commit) {
            submitOrder();

        } else if (i == R.id.tv_place_order_confirm_name) {
            showSiteInfoDialog();

        } else if (i == R.id.tv_place_order_confirm_time) {
            // Tapping the time simply finishes this activity.
            finish();

        } else if (i == R.id.ll_tv_place_order_confirm_payment) {
            showPaymentDialog();

        } else if (i == R.id.ll_tv_place_order_company_coupon) {
            openCouponSelect();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1001 is the company picker.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            selectedCompany = data.getParcelableExtra("CompanyVo");
            companyList = data.getParcelableArrayListExtra("CompanyList");
            // A longer list than before means a company was added, for example 2 before and 3
            // returned. The booking data is re-requested and its response reruns
            // refreshCompanyState, so the rest of this branch is skipped.
            if (companyList != null && companyList.size() > companyCount) {
                // 场地重新请求
                refreshSiteDetail();
                // Set here as well as in the response handler, so a later return with the same
                // list does not refetch.
                companyCount = companyList.size();
                return;
            }
            // If the picker returns no selection, the first company in the returned list is used.
            if (selectedCompany == null && companyList != null && companyList.size() > 0)
                selectedCompany = companyList.get(0);
            // Applies the same accountAuth rule as refreshCompanyState.
            if (selectedCompany != null && selectedCompany.getAccountAuth() == 0) {
                companyCouponLayout.setVisibility(View.VISIBLE);
                couponLine.setVisibility(View.VISIBLE);
                resetCouponFromCompany();
            } else {
                couponAmount = BigDecimal.ZERO;
                couponList.clear();
                companyCouponLayout.setVisibility(View.GONE);
                couponLine.setVisibility(View.GONE);
            }
            updatePaymentText();
            updateCostViews();
        }
        // Request code 1003 is the coupon picker. Its list replaces the selection, and the
        // discount is the sum of all returned prices, so coupons worth 10 and 5 give 15.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            couponList.clear();
            couponList = data.getParcelableArrayListExtra("CouponVo");
            couponAmount = BigDecimal.ZERO;
            for (int i = 0; i < couponList.size(); i++) {
                couponAmount = couponAmount.add(couponList.get(i).getPrice());
            }
            updateCostViews();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Repeats the booking request for the same slot, so the response includes a company that was
     * just added.
     */
    private void refreshSiteDetail() {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("id", String.valueOf(confirmVo.getId()));
        params.put("date", confirmVo.getDate());
        params.put("start", String.valueOf(confirmVo.getStart()));
        params.put("end", String.valueOf(confirmVo.getEnd()));
        params.put("channel", "3");

        request(OrderService.getInstance().reservePlace(params), PlaceOrderConfirmVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object o) {
                handleResponse((PlaceOrderConfirmVo) o);
            }

            public void handleResponse(PlaceOrderConfirmVo placeOrderConfirmVo) {
                if (null != placeOrderConfirmVo) {
                    // The response carries price and totalAmount, while this screen reads
                    // singlePrice and siteTotalAmount, so the values are copied across before
                    // confirmVo is replaced.
                    placeOrderConfirmVo.setSinglePrice(placeOrderConfirmVo.getPrice());
                    placeOrderConfirmVo.setSiteTotalAmount(placeOrderConfirmVo.getTotalAmount());
                    confirmVo = placeOrderConfirmVo;
                    companyCount = confirmVo.getList() == null ? 0 : confirmVo.getList().size();
                    // Only the payer, coupon and cost views are redone; the name, time and
                    // place-cost views keep their earlier text.
                    refreshCompanyState();
                }
            }
        });
    }

    /**
     * Works like resetCouponFromSite but draws from the selected company's coupons; both callers
     * reach it only with a non-null selectedCompany.
     */
    private void resetCouponFromCompany() {
        if (selectedCompany.getListCoupon() == null || selectedCompany.getListCoupon().size() == 0) {
            couponNumView.setText(getString(R.string.shop_remarks_coupon_count, 0));
            couponAmount = BigDecimal.ZERO;
            couponList.clear();
        } else {
            couponAmount = BigDecimal.ZERO;
            couponNumView.setText(getString(R.string.shop_remarks_coupon_count, selectedCompany.getListCoupon().size()));
            couponAmount = couponAmount.add(selectedCompany.getListCoupon().get(0).getPrice());
            couponList.clear();
            couponList.add(selectedCompany.getListCoupon().get(0));
        }

    }
}
