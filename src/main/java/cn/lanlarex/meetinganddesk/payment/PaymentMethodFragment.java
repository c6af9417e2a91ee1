/*
 * Hosts the payment identity and payment method views and keeps the coupon state that both depend
 * on. The coupon setters copy lists into selectedCoupons and coupons, then updateTotal sums the
 * selected prices, passes the count and sum to the identity view, enables the method view only
 * while the sum stays within maxAmount, and notifies priceListener. onActivityResult feeds picker
 * results back into these setters and refetches the user record to refresh the status text.
 * getPaymentType merges the choices of both views into one order value. The view fields are bound
 * in onCreateView, so every method that touches them needs that call to have run first.
 */
package cn.lanlarex.meetinganddesk.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.AlipayAuthPaths;
import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.remote.UserCenter;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PaymentMethodFragment extends BaseFragment{
    protected PaymentIdentityView identityView;
    protected PaymentMethodView methodView;
    protected ArrayList<CouponVo> selectedCoupons=new ArrayList<>();
    protected ArrayList<CouponVo> coupons=new ArrayList<>();
    protected BigDecimal maxAmount;
    protected OnPriceChangedListener priceListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=createView(inflater,container, AppResourceIds.LayoutIds.fragment_payment_method);
        identityView= (PaymentIdentityView) view.findViewById(AppResourceIds.ViewIds.view_payment_identity);
        methodView= (PaymentMethodView) view.findViewById(AppResourceIds.ViewIds.view_payment_method);

        return view;
    }

    /**
     * The click handler is stored in the method view and captured into the link span only when
     * updateZhimaText rebuilds the text. It must therefore be set before that rebuild to take
     * effect. It opens a web page through JumpInterceptor with the server url of the auth path
     * plus a retUrl query.
     */
    @Override
    public void initData() {
        methodView.setZhimaOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("url", TextUtils.concat(ApiUrls.toServerUrl(AlipayAuthPaths.zhimaAuthPath),"?retUrl=confirmingOrder"));
                JumpInterceptor.getInstance().interceptWithIntent(getActivity(),JumpInterceptor.getInstance().getSchemePrefix()+"webPage",intent);
            }
        });
    }
    public void setOrderType(int orderType){
        identityView.setOrderType(orderType);
    }
    public ArrayList<CouponVo> getSelectedCoupons() {
        return selectedCoupons;
    }
    /**
     * The items are copied into the field's own list, so later changes to the caller's list do not
     * alter the selection. Null clears it.
     */
    public void setSelectedCoupons(ArrayList<CouponVo> coupons) {
        this.selectedCoupons.clear();
        if(coupons!=null) {
            this.selectedCoupons.addAll(coupons);
        }
        updateTotal();
    }
    public BigDecimal getSelectedCouponPrice(){
        return identityView.getSelectedCouponPrice();
    }

    public void setOnIdentityChangedListener(PaymentIdentityView.OnPaymentChangedListener onIdentityChangedListener) {
        identityView.setOnPaymentChangedListener(onIdentityChangedListener);
    }
    public void setOnMethodChangedListener(PaymentMethodView.OnPaymentChangedListener onMethodChangedListener) {
        methodView.setOnPaymentChangedListener(onMethodChangedListener);
    }
    /**
     * Replaces any previous selection with at most one coupon. Null leaves the selection empty.
     */
    public void setSelectedCoupon(CouponVo coupon) {
        this.selectedCoupons.clear();
        if(coupon!=null) {
            this.selectedCoupons.add(coupon);
        }
        updateTotal();
    }
    /**
     * Summing in BigDecimal keeps the prices exact. With maxAmount 50, coupons of 30 and 25 give
     * 55, and 55 > 50 disables the method view. An empty selection gives 0, and a null maxAmount
     * never disables it.
     */
    protected void updateTotal() {
        int c=selectedCoupons.size();
        BigDecimal total=new BigDecimal(0);
        for (int i=0;i<c;i++){
            CouponVo couponVo=selectedCoupons.get(i);
            total=total.add(couponVo.getPrice());
        }
        identityView.setCouponInfo(coupons.size(),total);
        boolean moreMaxAmount=(maxAmount==null?false:total.compareTo(maxAmount)>0);
        // This also re-enables the method view whenever the total is within the limit, even after
        // setPaymentEnabled(false).
        methodView.setEnabled(!moreMaxAmount);
        if (priceListener!=null){
            priceListener.onPriceChanged();
        }
    }
    public void setMaxAmount(BigDecimal maxAmount) {
        this.maxAmount = maxAmount;
        updateTotal();
    }
    public void setPaymentEnabled(boolean enabled){
        methodView.setEnabled(enabled);
        identityView.setEnabled(enabled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the low 16 bits of the code are compared. For example, 0x10011 masks to 0x11, which
        // is 17.
        int num=requestCode&0xFFFF;

        // Code 17 is the coupon result. setSelectedCoupons already notifies the listener through
        // updateTotal, so it fires once more here.
        if (num==17&&resultCode==Activity.RESULT_OK){
            setSelectedCoupons(data.<CouponVo>getParcelableArrayListExtra("CouponVo"));
            if (priceListener!=null){
                priceListener.onPriceChanged();
            }
        }else if (num==18&&resultCode==Activity.RESULT_OK){
            setSelectedCompany((CompanyVo) data.getParcelableExtra("CompanyVo"));
            setCompanyList(data.<CompanyVo>getParcelableArrayListExtra("CompanyList"));
        }else if (num==19&&resultCode==Activity.RESULT_OK){
            CompanyVo companyVo= (CompanyVo) data.getParcelableExtra("company");
            ArrayList<CompanyVo> mList=new ArrayList<>();
            mList.add(companyVo);
            setCompanyList(mList);
        }else if (num==20&&resultCode==Activity.RESULT_OK){
            requestZhimaAuth();
        }
    }

    /**
     * Saves the fetched user and copies its status into the method view. updateZhimaText is needed
     * because setZhimaStatus only stores the value.
     */
    protected void requestZhimaAuth() {
        getBaseActivity().request(UserCenter.getInstance().fetchUserCenter(), UserVo.class, false, new SimpleCallback() {
            @Override
            public void onResponse(Object o) {
                handleUser((UserVo) o);
            }

            public void handleUser(UserVo userVo){
                UserVo.save(PaymentMethodFragment.this.getContext(),userVo);
                methodView.setZhimaStatus(userVo.getZhimaStatus());
                methodView.updateZhimaText();
            }
        });
    }

    /**
     * A nonzero method whose only set bit is 0x10 returns 4. For 16, 16&0x10 = 16 equals 16. For
     * 18, 18&0x10 = 16 does not equal 18, so the method view decides. Zero is excluded because
     * 0&0x10 would equal it.
     */
    public int getPaymentType() {
        if (identityView.getPaymentMethod()!=0&&(identityView.getPaymentMethod()
                &0x10)==identityView.getPaymentMethod()){

            return 4;
        }
        return methodView.getPaymentWithOrderConstant();
    }

    public OnPriceChangedListener getPriceListener() {
        return priceListener;
    }

    public void setPriceListener(OnPriceChangedListener priceListener) {
        this.priceListener = priceListener;
    }
    /**
     * Sets the available coupons, whose count is shown. The selection is left unchanged, and
     * updateTotal is not called.
     */
    public void setCoupons(ArrayList<CouponVo> coupons){
        this.coupons.clear();
        if(coupons!=null) {
            this.coupons.addAll(coupons);
        }
        identityView.setCoupon(this.coupons.size());
    }
    public void setCompanyList(List<CompanyVo> list){
        identityView.setCompanyList(list);
    }
    public List<CompanyVo> getCompanyList(){
        return identityView.getCompanyList();
    }
    public CompanyVo getSelectedCompany(){
        return identityView.getSelectedCompanyInfo();
    }
    public void setSelectedCompany(CompanyVo company2){
        identityView.setSelectedCompanyInfo(company2);
    }

    public int getCurrentIdentity(){
        return identityView.getCurrentIdentity();
    }


    public interface OnPriceChangedListener{
        void onPriceChanged();
    }

}
