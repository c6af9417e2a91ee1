/*
 * Lists place orders page by page and handles the row actions the adapter reports back. Tapping a
 * row opens the detail screen. Paying first fetches the order's full details, then opens the
 * payment screen with them. Cancelling runs a reason dialog, then a confirm dialog, then the
 * cancel request, with selectedOrder and cancelReasonId carrying state between these steps. The
 * list reloads on every resume, after a successful cancel, and after the detail screen returns
 * RESULT_OK.
 */
package com.brarevio.place;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.orderbase.pay.OrderPayActivity;
import com.brarevio.orderbase.pay.OrderPayVo;
import com.brarevio.place.activity.PlaceOrderDetailsActivity;
import com.brarevio.place.adapter.PlaceOrderListAdapter;
import com.brarevio.place.beans.PlaceDetailVo;
import com.brarevio.place.beans.PlaceOrderVo;
import com.google.gson.reflect.TypeToken;

import rx.Observable;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 场地订单
 */
public class PlaceOrderListFragment extends LoadListFragment<PlaceOrderVo> implements PlaceOrderCancelDialog.OnReasonSelectedListener, PlaceOrderListAdapter.OnOrderActionListener {
    PlaceOrderCancelDialog cancelDialog;
    /**
     * Row last picked for paying or cancelling; the cancel request reads it after both dialogs
     * have closed.
     */
    private PlaceOrderVo selectedOrder;
    private String refundReason;
    /**
     * Set by onPayClick's response just before openPayScreen reads it.
     */
    private PlaceDetailVo detailVo;
    /**
     * Index of the last chosen cancel reason, -1 before any choice; kept across cancels and handed
     * to each new dialog.
     */
    private int cancelReasonId = -1;

    @Override
    protected void loadData(int pageIndex) {
        getBaseActivity().request(createPageRequest(pageIndex), new TypeToken<HttpResponse2<List<PlaceOrderVo>>>() {
        }.getType(), pageIndex == 1, new LoadListCallback<Object>() {
            @Override
            public void onResponse(Object o) {
                handleList((HttpResponse2) o);
            }

            public void handleList(HttpResponse2<List<PlaceOrderVo>> response) {
                onDataLoaded(response);
            }
        });
    }

    @Override
    protected View createExtraView(LayoutInflater inflater) {
        return createNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new PlaceOrderListAdapter(this);
    }

    @Override
    protected Observable createPageRequest(int pageIndex) {
        // An orderStatus argument other than -1 filters the list by status; with no arguments, or
        // with -1, no filter is sent.
        Map<String, String> params = CommonParams.getCommonParams();
        // 不显示全部
        if (getArguments() != null && getArguments().getInt("orderStatus", -1) != -1)
            params.put("orderStatus", String.valueOf(getArguments().getInt("orderStatus")));
        params.put("currentPageNo", String.valueOf(pageIndex));
        return OrderService.getInstance().getOrderList(params);
    }

    @Override
    public void onOrderClick(int position) {
        PlaceOrderVo vo = ((PlaceOrderListAdapter) getAdapter()).getItem(position);
        Intent intent = new Intent(getActivity(), PlaceOrderDetailsActivity.class);
        intent.putExtra("id", vo.getId());
        // Request code 1 makes onActivityResult reload the list when the detail screen returns
        // RESULT_OK.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onPayClick(int position) {
        selectedOrder = ((PlaceOrderListAdapter) getAdapter()).getItem(position);
        // Only the id comes from the row; the payment data is built from the fetched details.
        getBaseActivity().request(OrderService.getInstance().getOrderInfo(selectedOrder.getId()), PlaceDetailVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object o) {
                handleResponse((PlaceDetailVo) o);
            }

            public void handleResponse(PlaceDetailVo placeDetailVo) {
                detailVo = placeDetailVo;
                openPayScreen();

            }
        });
    }

    /**
     * Reads detailVo, so it must run after onPayClick's response has stored it.
     */
    private void openPayScreen() {
        new Intent(getBaseActivity(), OrderPayActivity.class);
        new com.sankuai.waimai.router.b.a_2(getBaseActivity(), "brarevio://OrderPay")
                .a("OrderPayVo", getOrderPayVo(detailVo))
                .a("order_cate", 3)
                .h();
    }

    private OrderPayVo getOrderPayVo(PlaceDetailVo detail) {
        OrderPayVo vo = new OrderPayVo();
        vo.setId(detail.getId());
        vo.setName(detail.getPlaceName());
        // Each hour gets ":00" appended, so start 9 and end 18 give "9:00-18:00" after the reserve
        // date.
        vo.setDesc(detail.getReserveDate() + " " + detail.getStartTime() + ":00" + "-" + detail.getEndTime() + ":00");
        vo.setImgUrl(detail.getImg());
        vo.setCreateTime(detail.getCreateTime());
        // paySource 1 attaches a company that holds only its name.
        if (detail.getPaySource() == 1) {
            CompanyVo companyVo = new CompanyVo();
            companyVo.setName(detail.getCompanyName());
            vo.setPayCompany(companyVo);
        }
        // Should-pay and total both take the order total, and the coupon amount is zero.
        vo.setShouldPay(detail.getTotalAmount());
        vo.setTotalPay(detail.getTotalAmount());
        vo.setCouponPay(BigDecimal.ZERO);
        return vo;

    }

    @Override
    public void onCancelClick(int position) {
        // The reason is cleared first, so a cancel that never gets a reason sends no refundReason.
        refundReason = null;
        selectedOrder = ((PlaceOrderListAdapter) getAdapter()).getItem(position);
        cancelDialog = new PlaceOrderCancelDialog(getBaseActivity(), cancelReasonId);
        cancelDialog.setListener(this);
        cancelDialog.show();
    }

    /**
     * The title is set only when non-empty, the confirm button runs the caller's listener, and the
     * cancel button only dismisses.
     */
    public static AlertDialog showConfirmDialog(Context context, String title,
                                                String message, String confirmText,
                                                String cancelText,
                                                DialogInterface.OnClickListener confirmListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        if (!TextUtils.isEmpty(title)) {
            alertDialog.setTitle(title);
        }
        alertDialog.setMessage(message);
        alertDialog.setButton(confirmText, confirmListener);
        alertDialog.setButton2(cancelText, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
        return alertDialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 reload the list only on RESULT_OK.
        if (requestCode == 1 || requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                onRefresh(null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from any screen, payment included, shows the
        // current orders.
        onRefresh(null);
    }

    @Override
    public void onReasonSelected() {
        // The reason and its index are stored now so the next cancel dialog starts from the same
        // choice; the cancel request waits for the confirm button.
        refundReason = cancelDialog.getCancelReason();
        cancelReasonId = cancelDialog.getSelectedIndex();

        showConfirmDialog(getActivity(), getString(R.string.prompt),
                getString(R.string.order_payment_Lay_cance_message),
                getString(R.string.confirm),
                getString(R.string.order_payment_Lay_cance_right),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initRefresh();
                    }
                });

    }

    private void initRefresh() {
        getBaseActivity().onLoadEnd();
        Map<String, String> params = CommonParams.getCommonParams();
        // Nothing is sent when no order has been selected.
        if (selectedOrder == null) return;
        params.put("id", String.valueOf(selectedOrder.getId()));
        // refundReason is sent only when non-empty.
        if (!TextUtils.isEmpty(refundReason))
            params.put("refundReason", refundReason);

        getBaseActivity().request(OrderService.getInstance().cancelOrder(params), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object o) {
                ToastUtils.show(getActivity(), getString(R.string.order_cance_success));
                onRefresh(null);
            }

            @Override
            public boolean onErrorr(HttpError error) {
                onLoadError(error);
                return true;
            }
        });
    }

}
