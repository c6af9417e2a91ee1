/*
 * Drives the payment options for one meeting-room reservation: who pays (personal or a company),
 * which coupon applies, and whether paying from the company's hours is allowed. bindRoomReserve
 * must run first, because most handlers read roomReserve without a null check. Identity changes,
 * company choices and returned screens all go through refreshPersonalCoupons or
 * refreshCompanyCoupons and updatePaymentState, which push state into identityView and methodView
 * and then notify the price listener. Picker screens are opened through JumpInterceptor with
 * request codes 17, 18 and 19, and only 18 is handled in onActivityResult. A lazily built dialog
 * offers Alipay credit authorization, or undoes it, for meeting type 1.
 */
package cn.lanlarex.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.lanlarex.AlipayAuthPaths;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.meeting.beans.RoomReserveVo;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.meetinganddesk.OrderCompanyActivity;
import cn.lanlarex.meetinganddesk.RentHourCouponActivity;
import cn.lanlarex.meetinganddesk.payment.PaymentIdentityView;
import cn.lanlarex.meetinganddesk.payment.PaymentMethodFragment;
import cn.lanlarex.meetinganddesk.payment.PaymentMethodView;
import cn.lanlarex.meetinganddesk.payment.ZhimaDialog;
import cn.lanlarex.www.utils.ToastUtils;

import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MeetPaymentMethodFragment extends PaymentMethodFragment implements PaymentIdentityView.OnPaymentChangedListener, PaymentMethodView.OnPaymentChangedListener {

    /**
     * Source of the total price, personal coupons, hour counts, allowTime, meeting type and credit
     * status; it stays null until bindRoomReserve receives a non-null value.
     */
    protected RoomReserveVo roomReserve;
    /**
     * First coupon of the selected company, set by refreshCompanyCoupons only while no personal
     * coupon is held; updatePaymentState reads it to decide whether to force method 2.
     */
    protected CouponVo companyCoupon;
    /**
     * Personal coupon chosen by refreshPersonalCoupons; while it is non-null,
     * refreshCompanyCoupons skips preselecting a company coupon.
     */
    protected CouponVo selectedCoupon;

    protected ZhimaDialog payDialog; //芝麻认证对话框


    /**
     * A null reservation is stored and nothing else runs, so no listeners are attached and no
     * coupons or limits are set.
     */
    public void bindRoomReserve(RoomReserveVo roomReserve) {
        this.roomReserve = roomReserve;
        if (roomReserve == null) {
            return;
        }
        setCoupons(roomReserve.getListCouponsVo());
        setOnIdentityChangedListener(this);
        setOnMethodChangedListener(this);
        setMaxAmount(roomReserve.getTotalPrice());
        // This must run after roomReserve is assigned. The overridden setCompanyList refreshes
        // company coupons, and that path reads roomReserve through isPayTimeEnough.
        setCompanyList(roomReserve.getList());
    }

    protected void openCreateCompany() {
        // Opens the company-creation screen under request code 19; onActivityResult here does not
        // act on that code.
        Intent intent = new Intent();
        intent.putExtra("isShowAli", false);
        intent.putExtra("isShowLogo", false);
        JumpInterceptor.getInstance().interceptWithIntentForResult(getActivity(), JumpInterceptor.getInstance().getSchemePrefix() + "CompanyCreate", intent, 19);
    }

    protected void openOrderCompany() {
        // The companies are copied into an ArrayList so they can be placed in the bundle as
        // Serializable.
        List<CompanyVo> listinfo = new ArrayList<>();
        listinfo.addAll(getCompanyList());
        Intent intent = new Intent(getActivity(), OrderCompanyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("listinfo", (Serializable) listinfo);
        bundle.putParcelable("companySelect", getSelectedCompany());
        bundle.putInt("meetingRoomId", roomReserve.getMeetingRoomId());
        bundle.putString("startTime", roomReserve.getSelectDate());
        bundle.putString("orderTimeLength", roomReserve.getHours());
        // isLong is true only for meeting type 0, the type that initPayDialog does not check for
        // credit authorization.
        bundle.putBoolean("isLong", roomReserve.getMeetingType() == 0);
        intent.putExtras(bundle);
        // Request code 18 is the one onActivityResult reacts to by recomputing the payment state.
        JumpInterceptor.getInstance().interceptWithIntentForResult(getActivity(), JumpInterceptor.getInstance().getSchemePrefix() + "OrderCompany", intent, 18);
    }

    @Override
    public void onIdentityChanged(int identityType) {
        if (roomReserve == null) {
            return;
        }

        // Identity 1 takes the personal coupon path and every other value takes the company path;
        // the price listener is notified in both cases.
        if (identityType == 1) {
            refreshPersonalCoupons();
        } else {
            refreshCompanyCoupons();
        }
        if (getPriceListener() != null) {
            getPriceListener().onPriceChanged();
        }
    }

    /**
     * 刷新企业优惠券
     */
    protected void refreshCompanyCoupons() {
        ArrayList<CouponVo> listCoupon = null;
        companyCoupon = null;
        // Company coupons are offered only when the selected company has accountAuth 0; otherwise
        // the coupon list and selection are both cleared to null.
        if (getSelectedCompany() != null && getSelectedCompany().getAccountAuth() == 0) {
            if (identityView.getSelectedCompanyInfo().getListCoupon() != null && identityView.getSelectedCompanyInfo().getListCoupon().size() > 0) {
                // For example, a held personal coupon keeps companyCoupon null, so
                // updatePaymentState may then force method 2 unless time pay (16) is active.
                if (selectedCoupon == null) {
                    companyCoupon = identityView.getSelectedCompanyInfo().getListCoupon().get(0);
                }
            }
            listCoupon = identityView.getSelectedCompanyInfo().getListCoupon();
        }
        setCoupons(listCoupon);
        setSelectedCoupon(companyCoupon);
        updatePaymentState();
        methodView.setCurrentIdentity(2);
    }

    /**
     * 刷新个人优惠券
     */
    protected void refreshPersonalCoupons() {
        // Preselects the first personal coupon only when nothing is selected yet, so a coupon
        // chosen earlier is kept.
        if (roomReserve.getListCouponsVo() != null && !roomReserve.getListCouponsVo().isEmpty() && selectedCoupon == null) {
            selectedCoupon = roomReserve.getListCouponsVo().get(0);
        }
        setCoupons(roomReserve.getListCouponsVo());
        setSelectedCoupon(selectedCoupon);
        // Method 16 is the one onTimePayClick sets; when it is active, toggleMethod(16) and the
        // time-pay view are re-run after the switch to personal.
        if (identityView.getPaymentMethod() == 16) {
            identityView.toggleMethod(16);
            identityView.updateTimePayView();
        }
        methodView.updateCheckState(2);
        methodView.setZhimaStatus(roomReserve.getZhimaStatus());
        methodView.setCurrentIdentity(1);
        // Builds the credit dialog only on the first personal refresh; later calls return early
        // because payDialog is already set.
        initPayDialog();
    }

    @Override
    public void onPaymentMethodChanged(int method) {
        // Any method change from methodView toggles method 16 in the identity view before the
        // price is recalculated.
        identityView.toggleMethod(16);
        identityView.updateTimePayView();
        if (getPriceListener() != null) {
            getPriceListener().onPriceChanged();
        }
    }


    @Override
    public void onCompanyClick() {
        // With no companies the user is sent to create one; otherwise the user is sent to pick
        // one.
        if (getCompanyList() == null || getCompanyList().isEmpty()) {
            openCreateCompany();
        } else {
            openOrderCompany();
        }
    }


    @Override
    public void onCouponClick() {

        Intent intent = new Intent(getActivity(), RentHourCouponActivity.class);
        // Identity 1 offers the reservation's personal coupons; for a company, the screen does not
        // open until a company is selected.
        if (identityView.getCurrentIdentity() == 1) {
            intent.putExtra("CouponVo", (Serializable) roomReserve.getListCouponsVo());
        } else {
            if (getSelectedCompany() == null) {
                return;
            }
            intent.putExtra("CouponVo", (Serializable) getSelectedCompany().getListCoupon());
        }
        intent.putExtra("price", roomReserve.getTotalPrice());
        intent.putExtra("SelectCouponVo", getSelectedCoupons());

        JumpInterceptor.getInstance().interceptWithIntentForResult(getActivity(), JumpInterceptor.getInstance().getSchemePrefix() + "RentHourCoupon", intent, 17);
    }

    @Override
    public boolean onTimePayClick() {

        // When allowTime is not 1, isPayTimeEnough is also false, so both messages appear and the
        // method returns false.
        if (roomReserve.getAllowTime() != 1) {
            ToastUtils.showToast(getContext(), AppResourceIds.StringIds.meet_pay_ment_time_not_enough2);
        }
        if (!isPayTimeEnough()) {
            ToastUtils.showToast(getContext(), AppResourceIds.StringIds.meet_pay_ment_time_not_enough);
            return false;
        }
        // On success, methodView is set to state 0 and the identity view to method 16, then the
        // price is recalculated.
        methodView.updateCheckState(0);
        identityView.setPaymentMethod(16);
        if (getPriceListener() != null) {
            getPriceListener().onPriceChanged();
        }
        return true;
    }

    @Override
    public void setSelectedCompany(CompanyVo selectedCompany) {
        // Each company change reloads the coupons, so the coupon list always matches the company
        // selected last.
        super.setSelectedCompany(selectedCompany);
        refreshCompanyCoupons();
    }

    @Override
    public void setCompanyList(List<CompanyVo> listinfo) {
        // This path runs isPayTimeEnough, which dereferences roomReserve, so the company list must
        // be set only after binding.
        super.setCompanyList(listinfo);
        refreshCompanyCoupons();
    }

    /**
     * 更新支付页面状态
     */
    protected void updatePaymentState() {
        // Time pay is enabled and state 0 is checked only when the hours suffice; otherwise state
        // 2 is checked.
        identityView.setPayTypeTime(isPayTimeEnough());
        methodView.updateCheckState(isPayTimeEnough() ? 0 : 2);
        if (companyCoupon == null && identityView.getPaymentMethod() != 16) {
            methodView.setPaymentMethod(2);
        }
        if (getPriceListener() != null) {
            getPriceListener().onPriceChanged();
        }
    }

    /**
     * 时长是否足以支付
     */
    protected boolean isPayTimeEnough() {
        // Empty hour strings count as "0". For example, countTime "3.5" against payHours "2" with
        // allowTime 1 gives true, and an empty countTime gives 0 >= 2, which is false.
        String payHour = roomReserve.getPayHours();
        if (TextUtils.isEmpty(payHour)) {
            payHour = "0";
        }
        CompanyVo companyVo = getSelectedCompany();
        // With no company selected the result is always false, whatever the reservation's hours
        // are.
        if (companyVo != null) {
            String tmp = getSelectedCompany().getCountTime();
            if (TextUtils.isEmpty(tmp)) {
                tmp = "0";
            }
            return Float.parseFloat(URLEncoder.encode(tmp.trim())) >= Float.parseFloat(payHour.trim()) && roomReserve.getAllowTime() == 1;
        }
        return false;
    }

    protected void initPayDialog() {
        // Creating the dialog once keeps one set of listeners and runs the credit check only on
        // the first call.
        if (payDialog != null) {
            return;
        }
        payDialog = new ZhimaDialog(getContext());
        payDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The web page loads the server's authorization path with retUrl=confirmingOrder
                // appended.
                intent.putExtra("url", TextUtils.concat(ApiUrls.toServerUrl(AlipayAuthPaths.zhimaAuthPath), "?retUrl=confirmingOrder"));
                JumpInterceptor.getInstance().interceptWithIntent(getActivity(), JumpInterceptor.getInstance().getSchemePrefix() + "webPage", intent);
                payDialog.dismiss();
            }
        });
        payDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelZhimaAuth();
                payDialog.dismiss();
            }
        });
        // The user record is fetched only for meeting type 1 while zhimaStatus is 0; the dialog is
        // shown later only if that record's flag is not 1.
        boolean checkZhima = roomReserve.getMeetingType() == 1;
        if (roomReserve.getZhimaStatus() == 0 && checkZhima) {
            checkZhimaAuth();
        }
    }


    public void checkZhimaAuth() {
        // payDialog must already exist, as initPayDialog ensures before it calls this; a direct
        // call made earlier would fail when the flag is not 1.
        getBaseActivity().request(RentApi.getInstance().getUserCenter(getActivity()), UserVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object result) {
                checkAuthFlag((UserVo) result);
            }

            public void checkAuthFlag(UserVo userVo) {
                if (userVo.getFlag() != 1) {
                    payDialog.show();
                }
            }
        });
    }

    protected void cancelZhimaAuth() {

        // Asks the server to unbind Alipay when the dialog is declined; the response is ignored.
        getBaseActivity().request(RentApi.getInstance().unbindAlipay(getActivity()), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object result) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the low 16 bits are compared, so a code arriving as 0x10012 still matches 18
        // (0x10012 & 0xffff = 0x12 = 18).
        int order = requestCode & 0xffff;
        if (order == 18 && resultCode == Activity.RESULT_OK) {
            updatePaymentState();
        }
    }

}
