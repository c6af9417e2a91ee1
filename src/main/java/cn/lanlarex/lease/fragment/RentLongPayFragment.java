/*
 * Shows the payment confirmation of a long-lease order: amount to pay, billing period, total, paid
 * amount and pay way, with buttons to pay, change the pay way and close. The order id comes from
 * setDetailId, updateDetailId or the "data" argument, and onActivityCreated and refresh fetch that
 * order's detail through the base activity. The response is kept in detailVo and drawn by
 * initViews. Paying and closing are passed to the callback set with setPayListener, and a new pay
 * way only changes detailVo locally before redrawing. initViews writes to the views found in
 * initData, so those must be looked up before a response arrives.
 */
package cn.lanlarex.lease.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.lease.R2;
import cn.lanlarex.lease.api.RentManager;
import cn.lanlarex.lease.bean.DeskLongDetailVo;
import cn.lanlarex.lease.bean.DeskLongLeaseCyclesVo;
import cn.lanlarex.lease.widget.DeskLongDetailCallback;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DateUtils;

import com.brarevio.orderbase.OrderStatusConstants;
import com.google.gson.reflect.TypeToken;

public class RentLongPayFragment extends BaseFragment implements View.OnClickListener {

    TextView payAmountView;
    TextView payCycleView;
    TextView totalView;
    TextView paidView;
    TextView payTypeView;
    /**
     * Zero means no order has been chosen, and loadDetail then sends no request.
     */
    private int detailId;
    private DeskLongDetailVo detailVo;
    private DeskLongDetailCallback payListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R2.layout.rent_long_pay_confirm_dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadDetail();
    }


    @Override public void initData() {
        payAmountView = getView().findViewById(R2.id.should_pay_money);
        payCycleView = getView().findViewById(R2.id.pay_circle);
        totalView = getView().findViewById(R2.id.pay_total);
        paidView = getView().findViewById(R2.id.pay_yet);
        payTypeView = getView().findViewById(R2.id.pay_type);

        int[] btns = {R2.id.tv_pay_now, R2.id.tv_change_pay_way, R2.id.close};

        for (int btn: btns) {
            getView().findViewById(btn).setOnClickListener(this);
        }
    }

    private void loadDetail() {
        Bundle bundle = getArguments();
        // An order passed as the "data" argument gives the id until setDetailId or updateDetailId
        // sets another.
        if (detailId == 0 && bundle != null && bundle.containsKey("data")) {
            DeskLongDetailVo vo = bundle.getParcelable("data");
            detailId = vo.getId();
        }
        if (detailId == 0) return;


        getBaseActivity().request(RentManager.getInstance().fetchLeaseOrderDetail(
            String.valueOf(detailId)), new TypeToken<DeskLongDetailVo>(){}.getType(), new SimpleCallback() {
          @Override
          public void onResponse(Object response) {
            handleDetail((DeskLongDetailVo) response);
          }

          public void handleDetail(DeskLongDetailVo detailVo) {
            // Ends the base activity's loading state before the views are filled.
            getBaseActivity().onLoadEnd();
            RentLongPayFragment.this.detailVo = detailVo;
            initViews();
          }
        });
    }



    @Override public void initViews() {
        if (detailVo == null) return;
        payAmountView.setText(CurrencyUtils.formatCurrency(detailVo.getToPayAmount()));
        totalView.setText(CurrencyUtils.formatCurrency(detailVo.getToPayAmount()));
        // With cycles, the period and the paid amount come from the current cycle. Otherwise they
        // come from the whole order's start and end dates and its real amount.
        if (detailVo.getLeaseOrderCycles() != null) {
            fillCycleInfo();
        } else {
            payCycleView.setText(getString(R2.string.rent_hour_order_reserve_time, DateUtils.formatDate(detailVo.getStartTime(), "yyyy-MM-dd"), DateUtils.formatDate(detailVo.getEndTime(), "yyyy-MM-dd")));
            totalView.setText(CurrencyUtils.formatCurrency(detailVo.getToPayAmount()));
            paidView.setText(CurrencyUtils.formatCurrency(detailVo.getRealAmount()));
        }
        // A pay way other than these two constants leaves the pay-type text unchanged.
        if (detailVo.getPayWay() == OrderStatusConstants.PAY_WAY_ALIPAY) {
            payTypeView.setText(getString(R2.string.order_alipay));
        } else if (detailVo.getPayWay() == OrderStatusConstants.PAY_WAY_WECHAT) {
            payTypeView.setText(getString(R2.string.order_WeChat));
        }
    }

    // Shows the period and paid amount of the current lease cycle
    private void fillCycleInfo() {
        // Compares currentCycleId with each cycle's id. If none matches, the period and paid views
        // keep their earlier text, and if several match, the last one wins.
        for (int index = 0; index < detailVo.getLeaseOrderCycles().size(); index++) {
            DeskLongLeaseCyclesVo cyclesVo = detailVo.getLeaseOrderCycles().get(index);
            if (detailVo.getCurrentCycleId() == cyclesVo.getId()) {
                payCycleView.setText(getString(R2.string.rent_hour_order_reserve_time, DateUtils.formatDate(cyclesVo.getStartTime(), "yyyy-MM-dd"), DateUtils.formatDate(cyclesVo.getEndTime(), "yyyy-MM-dd")));
                paidView.setText(CurrencyUtils.formatCurrency(cyclesVo.getRealAmount()));
            }
        }
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R2.id.tv_pay_now) {
            // Paying is ignored until a listener is set and the detail has loaded.
            if (payListener != null && detailVo != null) payListener.toPay(detailVo);
        } else if (id == R2.id.tv_change_pay_way) {
            showPayWayDialog();
        } else if (id == R2.id.close) {
            if (payListener != null) payListener.closeDialog();
        }
    }

    protected void showPayWayDialog() {
        final DownDialog dialog = new DownDialog(getActivity());
        String[] list = {getString(R2.string.order_alipay), getString(R2.string.order_WeChat)};
        dialog.setTitle(getString(R2.string.order_stay_go));
        // types lines up with list by index, so position 0 picks Alipay and position 1 picks
        // WeChat.
        final int[] types = {OrderStatusConstants.PAY_WAY_ALIPAY, OrderStatusConstants.PAY_WAY_WECHAT};
        dialog.addItems(list);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // A choice made before the detail has loaded is dropped after the dialog closes.
                if (detailVo == null) return;
                // Only the local detail changes, with no request, so the listener sees the new pay
                // way when toPay receives detailVo.
                detailVo.setPayWay(types[position]);
                initViews();

            }
        });
        dialog.show();
    }

    public void setPayListener(DeskLongDetailCallback payListener) {
        this.payListener = payListener;
    }

    public void updateDetailId(DeskLongDetailVo orderDetail) {
        // A null order is ignored. Otherwise only the id changes, and refresh must run to load and
        // show that order.
        if (orderDetail == null) return;
        detailId = orderDetail.getId();
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    /**
     * Loads the detail of the id held now again and shows it.
     */
    public void refresh() {
        loadDetail();
    }
}
