/*
 * Payment-options panel for a station order, built on PaymentMethodFragment. bindStationInfo loads
 * the station's coupons, price and company list and registers this fragment as the identity and
 * payment-method listener. Switching identity swaps the coupon list between the station's personal
 * coupons and the selected company's coupons, then asks the price listener to recompute. Coupon,
 * company and Zhima authorization actions leave through startActivityForResult or JumpInterceptor
 * with request codes 17, 18 and 19. The personal path also builds a Zhima dialog once and, when
 * the station reports status 0, checks the user's authorization flag over the network.
 */
package cn.lanlarex.desk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.lanlarex.AlipayAuthPaths;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.desk.beans.StationInfoVo;
import cn.lanlarex.meeting.RentApi;
import cn.lanlarex.meetinganddesk.OrderCompanyActivity;
import cn.lanlarex.meetinganddesk.RentHourCouponActivity;
import cn.lanlarex.meetinganddesk.payment.PaymentIdentityView;
import cn.lanlarex.meetinganddesk.payment.PaymentMethodFragment;
import cn.lanlarex.meetinganddesk.payment.PaymentMethodView;
import cn.lanlarex.meetinganddesk.payment.ZhimaDialog;

import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.ArrayList;
import java.util.List;

public class DeskPaymentMethodFragment extends PaymentMethodFragment
        implements PaymentIdentityView.OnPaymentChangedListener, PaymentMethodView.OnPaymentChangedListener {
    /**
     * onIdentityChanged returns early while this is null, but onCouponClick and
     * selectPersonalIdentity dereference it directly, so bind before those can run.
     */
    protected StationInfoVo stationInfo;

    /**
     * Personal coupon choice; it is kept across identity switches and defaults to the first
     * station coupon only while it is null.
     */
    protected CouponVo selectedCoupon;

    /**
     * Company coupon choice; each selectCompanyIdentity call clears it and sets its default again.
     */
    protected CouponVo selectedCompanyCoupon;

    /**
     * Zhima authorization dialog, created once by initPayDialog and shown from checkZhimaAuth.
     */
    protected ZhimaDialog couponDialog;


    public void bindStationInfo(StationInfoVo info) {
        stationInfo = info;
        // A null info clears the stored station but leaves the coupons, listeners and price from
        // any earlier bind in place.
        if (stationInfo == null) {
            return;
        }
        setCoupons(info.getList());
        setOnIdentityChangedListener((PaymentIdentityView.OnPaymentChangedListener) this);
        setOnMethodChangedListener((PaymentMethodView.OnPaymentChangedListener) this);

        setMaxAmount(info.getPrice());

        setCompanyList(info.getListCompany());
    }

    @Override
    public void onIdentityChanged(int identity) {
        if (stationInfo == null) {
            return;
        }
        // 1: personal identity, otherwise company identity
        if (identity == 1) {
            selectPersonalIdentity();
        } else {
            selectCompanyIdentity();
        }
        // The price listener is optional; identity and method changes trigger a recompute only
        // when one is set.
        if (getPriceListener() == null) return;
        getPriceListener().onPriceChanged();
    }

    @Override
    public void onPaymentMethodChanged(int payMethod) {
        if (getPriceListener() == null) return;
        getPriceListener().onPriceChanged();
    }

    @Override
    public void onCompanyClick() {
        // With no companies the user is sent to create one (request code 19); otherwise the user
        // picks among the existing ones (request code 18).
        if (getCompanyList() == null || getCompanyList().isEmpty()) {
            openCreateCompany();
        } else {
            openOrderCompany();
        }

    }

    protected void openCreateCompany() {
        Intent intent = new Intent();
        intent.putExtra("isShowAli", false);
        intent.putExtra("isShowLogo", false);

        JumpInterceptor.getInstance().interceptWithIntentForResult(getActivity(), JumpInterceptor.getInstance().getSchemePrefix() + "CompanyCreate", intent, 19);

    }

    protected void openOrderCompany() {
        ArrayList<CompanyVo> companylist = new ArrayList<>();
        // Copied into an ArrayList so it can go into the Bundle as a Serializable.
        companylist.addAll(getCompanyList());

        Intent i = new Intent(getActivity(), OrderCompanyActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("listinfo", companylist);
        b.putParcelable("companySelect", getSelectedCompany());
        i.putExtras(b);
        startActivityForResult(i, 18);
    }

    @Override
    public void onCouponClick() {
        // Both branches open the same coupon picker with request code 17 and differ only in where
        // the coupons come from; in company mode nothing opens until a company is selected.
        if (identityView.getCurrentIdentity() == 1) {
            Intent i = new Intent(getActivity(), RentHourCouponActivity.class);

            i.putExtra("CouponVo", stationInfo.getList());
            i.putExtra("price", stationInfo.getPrice());
            i.putExtra("SelectCouponVo", getSelectedCoupons());
            startActivityForResult(i, 17);


        } else {

            if (getSelectedCompany() == null) {
                return;
            }

            Intent i = new Intent(getActivity(), RentHourCouponActivity.class);
            i.putExtra("CouponVo", getSelectedCompany().getListCoupon());
            i.putExtra("price", stationInfo.getPrice());
            i.putExtra("SelectCouponVo", getSelectedCoupons());
            startActivityForResult(i, 17);

        }
    }

    protected void selectPersonalIdentity() {
        // The first station coupon becomes the default only when none is chosen yet, so an earlier
        // pick survives switching identity back and forth.
        if (stationInfo.getList() != null && !stationInfo.getList().isEmpty() && this.selectedCoupon == null) {
            this.selectedCoupon = stationInfo.getList().get(0);
        }
        setCoupons(stationInfo.getList());
        setSelectedCoupon(selectedCoupon);
        methodView.updateCheckState(2);


        methodView.setZhimaStatus(stationInfo.getZhimaStatus());
        methodView.setCurrentIdentity(1);

        // The Zhima dialog and its authorization check are set up only on the personal path.
        initPayDialog();
    }

    protected void selectCompanyIdentity() {
        selectedCompanyCoupon = null;
        ArrayList<CouponVo> couponList = null;
        // Company coupons are offered only when a company is selected and its getAccountAuth() is
        // 0; otherwise the coupon list is set to null and no coupon is selected.
        if (identityView.getSelectedCompanyInfo() != null && getSelectedCompany().getAccountAuth() == 0) {


            // The first company coupon becomes the default only while selectedCoupon, the personal
            // choice, is null.
            if (identityView.getSelectedCompanyInfo().getListCoupon() != null && identityView.getSelectedCompanyInfo().getListCoupon().size() > 0 && this.selectedCoupon == null) {
                selectedCompanyCoupon = identityView.getSelectedCompanyInfo().getListCoupon().get(0);
            }

            couponList = identityView.getSelectedCompanyInfo().getListCoupon();
        }
        setCoupons(couponList);
        setSelectedCoupon(selectedCompanyCoupon);

        methodView.updateCheckState(2);

        methodView.setCurrentIdentity(2);
    }

    @Override
    public void setSelectedCompany(CompanyVo companySelect) {
        super.setSelectedCompany(companySelect);
        // Picking a different company rebuilds the coupon list for that company and drops any
        // previous company coupon.
        selectCompanyIdentity();
    }


    protected void initPayDialog() {
        // Built once per fragment; later personal-identity switches return here and also skip the
        // status check below.
        if (couponDialog != null) {
            return;
        }
        couponDialog = new ZhimaDialog(this.getContext());

        couponDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // Opens the Zhima authorization page with retUrl=confirmingOrder; its result comes
                // back under request code 19, the same code openCreateCompany uses.
                i.putExtra("url", TextUtils.concat(ApiUrls.toServerUrl(AlipayAuthPaths.zhimaAuthPath), "?retUrl=confirmingOrder"));
                JumpInterceptor.getInstance().interceptWithIntentForResult(getActivity(), JumpInterceptor.getInstance().getSchemePrefix() + "webPage", i, 19);

                couponDialog.dismiss();
            }
        });

        couponDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining sends an unbind request whose response is ignored, then closes the
                // dialog.
                cancelZhimaAuth();
                couponDialog.dismiss();
            }
        });

        // Only status 0 triggers the remote check; any other status never shows the dialog from
        // here.
        if (stationInfo.getZhimaStatus() == 0) {
            checkZhimaAuth();
        }
    }

    public void checkZhimaAuth() {
        // Expects initPayDialog to have created couponDialog, because the response handler shows
        // it whenever the user's flag is anything but 1.
        getBaseActivity().request(RentApi.getInstance().getUserCenter(getContext()), UserVo.class, new SimpleCallback() {

            @Override
            public void onResponse(Object data) {
                checkUser((UserVo) data);
            }

            public void checkUser(UserVo user) {

                if (user.getFlag() != 1) {
                    couponDialog.show();
                }
            }
        });

    }

    protected void cancelZhimaAuth() {
        getBaseActivity().request(RentApi.getInstance().unbindAlipay(getContext()), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object data) {
            }
        });
    }

    @Override
    public boolean onTimePayClick() {
        return true;
    }
}
