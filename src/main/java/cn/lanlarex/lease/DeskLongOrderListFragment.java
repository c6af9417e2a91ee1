/*
 * Loads and pages one tab of long-rent desk orders for a company, optionally filtered by status,
 * and lets each row open the workstage, open the order, cancel or pay. Paying goes in steps:
 * `payOrder` stores `selectedOrder`, and `showPayDialog` hands the reused pay fragment to the host
 * activity. The pay fragment calls back `toPay`, which hides the overlay and calls
 * `requestPayment`. That method turns the server's `paymentStr` into a `PayLauncher` payment. A
 * successful payment, a completed cancel, or an OK result from a started activity reloads the list
 * through `onRefresh`. A failed payment offers a retry through the stored `payHelper`.
 */
package cn.lanlarex.lease;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Observable;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.lease.activity.LongRentBaseActivity;
import cn.lanlarex.lease.api.LeaseOrderApi;
import cn.lanlarex.lease.bean.DeskLongDetailVo;
import cn.lanlarex.lease.bean.DeskLongOrderVo;
import cn.lanlarex.lease.fragment.RentLongPayFragment;
import cn.lanlarex.lease.widget.DeskLongDetailCallback;
import cn.lanlarex.lease.widget.LongRentDeskOrderListView;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.pay.PayLauncher;
import cn.lanlarex.www.pay.PayListener;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeskLongOrderListFragment extends LoadListFragment<DeskLongOrderVo> implements DeskLongDetailCallback {

    /**
     * Created once in `initViews` and reused for every pay tap. Only its detail id changes between
     * orders.
     */
    private RentLongPayFragment payFragment;
    /**
     * Kept as a field so the failure dialog's repay button can retry the most recent payment.
     */
    private PayLauncher payHelper;
    private int companyId;

    /**
     * Set only by `payOrder`. `toPay` ignores callbacks while this is still null.
     */
    private DeskLongOrderVo selectedOrder;

    @Override
    public void initViews() {
        super.initViews();

        getView().setBackgroundColor(Color.parseColor("#f0f0f0"));
        payFragment = new RentLongPayFragment();
        payFragment.setPayListener(this);
        // Defaults to 0 when the argument is missing, and that value is then sent as "0" in every
        // page request.
        companyId = getArguments().getInt("companyId",0);
    }

    @Override
    protected void loadData(int currentPageNo) {
        // The boolean argument is true only when page 1 is requested. Results go to `onDataLoaded`
        // through the list base class.
        getBaseActivity().request(createPageRequest(currentPageNo), new TypeToken<HttpResponse2<List<DeskLongOrderVo>>>() {
        }.getType(), currentPageNo == 1, new LoadListCallback<HttpResponse2<List<DeskLongOrderVo>>>() {
            @Override
            public void onResponse(HttpResponse2<List<DeskLongOrderVo>> info) {
                onDataLoaded(info);
            }
        });
    }

    @Override
    protected View createExtraView(LayoutInflater inflater) {
        return createNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new DeskLongOrderAdapter();
    }


    @Override
    protected Observable createPageRequest(int currentPageNo) {
        Map<String, String> paramMap = CommonParams.getCommonParams();
        // The "All" tab passes -1, so no status filter is sent. Other tabs send their status as
        // text, for example 3 becomes "3". A missing key reads as 0 from `Bundle.getInt`, and 0
        // would then be sent.
        if (getArguments().getInt("orderStatus") != -1) {
            paramMap.put("orderStatus", String.valueOf(getArguments().getInt("orderStatus")));
        }
        paramMap.put("currentPageNo", String.valueOf(currentPageNo));
        paramMap.put("companyId", String.valueOf(companyId));
        return LeaseOrderApi.getInstance().getOrderList(paramMap);
    }

    protected void openWorkstageDetail(int position) {
        DeskLongOrderVo detailVo = ((DeskLongOrderAdapter) getAdapter()).getItem(position);

        Intent intent = new Intent();
        // The numeric workstage id is concatenated with "" so it travels as a String extra.
        intent.putExtra("workStageId",detailVo.getWorkstageId() + "");
        JumpInterceptor.getInstance().interceptWithIntent(getActivity(),
                JumpInterceptor.getInstance().getSchemePrefix() + "workStageDetail", intent);
    }

    protected void openOrderDetail(int position) {
        DeskLongOrderVo detailVo = ((DeskLongOrderAdapter) getAdapter()).getItem(position);

        Intent intent = new Intent(getActivity(),RentStationLongOrderDetailsActivity.class);
        intent.putExtra("id", detailVo.getId());
        // Request code 1 lets `onActivityResult` reload the list when the detail screen returns
        // `RESULT_OK`.
        startActivityForResult(intent, 1);
    }

    protected void payOrder(int position) {
        // Remembered so `toPay` can check for a chosen order and read its current lease cycle.
        selectedOrder = ((DeskLongOrderAdapter) getAdapter()).getItem(position);
        showPayDialog(selectedOrder);
    }

    protected void confirmCancel(final int position) {
        new AlertDialog.Builder(getActivity()).setTitle(R2.string.prompt)
                .setMessage(R2.string.order_payment_Lay_cance_message)
                .setNegativeButton(R2.string.order_payment_Lay_cance_right, null)
                .setPositiveButton(R2.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item is looked up when the dialog is confirmed, using the position
                        // captured when the row was bound.
                        cancelOrder(((DeskLongOrderAdapter)getAdapter()).getItem(position));
                    }
                }).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1 and 2 with `RESULT_OK` trigger a reload. Cancelled or other results
        // leave the list as it is.
        if ((requestCode == 1 || requestCode == 2) && resultCode == Activity.RESULT_OK) {
            onRefresh((MaterialRefreshLayout) null);
        }
    }

    @Override
    public void toPay(DeskLongDetailVo detailVo) {
        if (selectedOrder == null) {
            return;
        }
        // The overlay is hidden before the payment request starts, so it does not stay over the
        // app's payment flow.
        if (getActivity() instanceof LongRentBaseActivity) {
            ((LongRentBaseActivity)getActivity()).hidePayDialog();
        }
        // The cycle id is -1 when the selected list row has no current lease cycle, otherwise it
        // is the detail's current cycle id. For example, a row whose `getCurrentLeaseOrderCycle()`
        // is null sends -1. Pay way and amount come from the detail passed in, not from the list
        // row.
        requestPayment(detailVo.getId(), detailVo.getPayWay(), selectedOrder.getCurrentLeaseOrderCycle() == null? -1 : detailVo.getCurrentCycleId(), detailVo.getToPayAmount());
    }

    @Override
    public void closeDialog() {
        if (this.getActivity() instanceof LongRentBaseActivity) {
            ((LongRentBaseActivity)getActivity()).hidePayDialog();
        }
    }

    public void showPayDialog(DeskLongOrderVo listVo) {
        payFragment.setDetailId(listVo.getId());
        if (getActivity() instanceof LongRentBaseActivity) {
            ((LongRentBaseActivity)getActivity()).attachPayFragment(payFragment);
        }
    }

    public void requestPayment(int orderId, final int payWay, int cycleId, final BigDecimal amount) {

        // The response is requested as a raw String and parsed here as JSON.
        getBaseActivity().request(LeaseOrderApi.getInstance().createPayment(orderId, payWay, cycleId, amount), String.class, new SimpleCallback() {
            @Override
            public void onResponse(Object object) {
                handlePayment((String) object);
            }

            public void handlePayment(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // `optString` does not throw when `paymentStr` is absent, so a missing key
                    // still reaches `startPay`.
                    String paymentStr = json.optString("paymentStr");

                    // A new launcher is made for each payment and replaces the field, so a later
                    // retry targets this payment.
                    payHelper = new PayLauncher(getActivity());
                    payHelper.addListener(new PayListener() {
                        @Override
                        public void paySuccess() {
                            onRefresh((MaterialRefreshLayout) null);
                        }

                        @Override
                        public void payFailure() {
                            showPayFailureDialog();
                        }
                    }).startPay(payWay, paymentStr);
                } catch (JSONException e) {
                    // Malformed JSON is only logged. No payment starts and the user sees no
                    // message.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder(DeskLongOrderVo orderInfo) {
        // A null order produces the id "0" instead of throwing.
        String id = String.valueOf(orderInfo == null ? 0 : orderInfo.getId());
        getBaseActivity().request(LeaseOrderApi.getInstance().cancelOrder(id), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object object) {
                ToastUtils.show(getActivity(), R2.string.order_cancel_success);
                // After a successful cancel, the list reloads so the row shows its new status.
                onRefresh((MaterialRefreshLayout) null);
            }

            @Override
            public boolean onErrorr(HttpError error) {
                // Cancel errors are shown through the list's own load-error handling.
                onLoadError(error);
                return true;
            }
        });
    }


    private void showPayFailureDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R2.string.order_pay_failure));
        builder.setMessage(getString(R2.string.order_pay_failure_message));
        builder.setNegativeButton(getString(R2.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This button only closes the dialog and leaves the order list as it is.
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R2.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Repeats the payment held in `payHelper` from the last `requestPayment`.
                payHelper.retry();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Binds each order row. Every listener captures the row position at bind time and calls back
     * into the fragment.
     */
    class DeskLongOrderAdapter extends BaseListAdapter<DeskLongOrderVo> {

        @Override
        public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R2.layout.item_desk_long_order_list, parent, false);
            return new OrderItemHolder(view);
        }

        @Override
        public void bindItemViewHolder(BaseHolder holder, final int position) {
            final OrderItemHolder vh = (OrderItemHolder) holder;
            DeskLongOrderVo detailVo = getItem(position);
            Context context = vh.itemView.getContext();

            //工位名称

            vh.workStageName.setText(detailVo.getWorkStageName());
            vh.workStageName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWorkstageDetail(position);
                }
            });


            //订单状态
            vh.orderStatusText.setText(context.getString(LeaseTextUtils.getOrderStatusName(detailVo.getOrderStatus())));
            vh.goodsView.setData(detailVo.getLeaseOrderInfos());
            //合计value
            vh.totalCountText.setText(context.getString(R2.string.long_rent_desk_order_list_total, detailVo.getGoodsSize()));
            //待支付金额
            vh.payPriceText.setText(CurrencyUtils.formatCurrency(detailVo.getPayAmount()));


            //取消visibility
            vh.cancelButton.setVisibility(detailVo.getOrderStatus() == 1 ? View.VISIBLE : View.GONE);
            //底部操作按钮组隐藏
            switch (detailVo.getSubmitStatus()) {
                // The pay button's label depends on `submitStatus`: 1 shows "pay now" and 2 shows
                // "continue". It is separate from the cancel button, which shows only for
                // `orderStatus` 1.
                case 1:
                    vh.payButton.setVisibility(View.VISIBLE);
                    vh.payButton.setText(R2.string.order_pay_now);
                    break;

                case 2:
                    vh.payButton.setVisibility(View.VISIBLE);
                    vh.payButton.setText(R2.string.order_pay_continue);
                    break;

                // Any other submit status hides the pay button.
                default:
                    vh.payButton.setVisibility(View.GONE);
                    break;
            }

            //底部操作按钮部分view:取消
            vh.cancelButton.setTag(detailVo);
            vh.cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    confirmCancel(position);
                }
            });

            //底部操作按钮部分view:支付
            vh.payButton.setTag(detailVo);
            vh.payButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    payOrder(position);
                }
            });


            // Tapping the row and tapping the goods count view both open the order detail.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOrderDetail(position);
                }
            });
            vh.goodsView.setOnCountViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOrderDetail(position);
                }
            });
            // Pay way 5 hides the pay button whatever `submitStatus` chose. For example, submit
            // status 1 with pay way 5 ends up hidden. This check must stay after the switch or the
            // switch would show the button again.
            if(detailVo.getPayWay()== 5){
                vh.payButton.setVisibility(View.GONE);
            }
        }

        class OrderItemHolder extends BaseHolder {
            TextView workStageName;
            TextView orderStatusText;
            LongRentDeskOrderListView goodsView;
            TextView payPriceText;
            TextView totalCountText;
            TextView cancelButton;
            TextView payButton;
            RelativeLayout payLayout;

            OrderItemHolder(View itemView) {
                super(itemView);
                workStageName = (TextView) itemView.findViewById(R2.id.tv_workstage_name);
                orderStatusText = (TextView) itemView.findViewById(R2.id.tv_order_status);
                goodsView = (LongRentDeskOrderListView) itemView.findViewById(R2.id.lrdolv_goods);
                payPriceText = (TextView) itemView.findViewById(R2.id.rent_hour_order_pay_price);
                totalCountText = (TextView) itemView.findViewById(R2.id.rent_hour_order_pay_min);
                cancelButton = (TextView) itemView.findViewById(R2.id.rent_hour_order_pay_cance);
                payButton = (TextView) itemView.findViewById(R2.id.rent_hour_order_pay_go);
                payLayout = (RelativeLayout) itemView.findViewById(R2.id.rent_hour_order_pay_lay);
            }
        }
    }
}
