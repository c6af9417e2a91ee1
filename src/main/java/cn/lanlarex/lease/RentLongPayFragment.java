/*
 * A pay-confirmation panel for one long-rent order. It fetches the order detail by id and shows
 * the amount due, the payment period, the amount already paid and the pay way. `onCreateView`
 * binds the text views. `onActivityCreated` then starts the detail request, and `initViews` fills
 * the views only once `detailVo` is set. The pay and close buttons forward to a
 * `DeskLongDetailCallback` listener. The change-pay-way button lets the user pick Alipay or WeChat
 * and changes the pay way only on the local detail, which is what the pay button later passes on.
 */
package cn.lanlarex.lease;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.lease.api.LeaseOrderApi;
import cn.lanlarex.lease.bean.DeskLongDetailVo;
import cn.lanlarex.lease.bean.DeskLongLeaseCyclesVo;
import cn.lanlarex.lease.widget.DeskLongDetailCallback;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DateUtils;

import com.brarevio.orderbase.OrderStatusConstants;

@Deprecated
public class RentLongPayFragment extends BaseFragment implements View.OnClickListener {

    TextView shouldPayMoneyText;
    TextView payCircleText;
    TextView payTotalText;
    TextView payYetText;
    TextView payTypeText;

    private DeskLongDetailCallback listener;
    /**
     * Null until the detail request returns. `initViews` and the pay button both do nothing while
     * it is null.
     */
    private DeskLongDetailVo detailVo;

    private int detailId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = createView(inflater, container, R2.layout.rent_long_pay_confirm_dialog);
        shouldPayMoneyText = (TextView) root.findViewById(R2.id.should_pay_money);
        payCircleText = (TextView) root.findViewById(R2.id.pay_circle);
        payTotalText = (TextView) root.findViewById(R2.id.pay_total);
        payYetText = (TextView) root.findViewById(R2.id.pay_yet);
        payTypeText = (TextView) root.findViewById(R2.id.pay_type);

        root.findViewById(R2.id.tv_pay_now).setOnClickListener(this);
        root.findViewById(R2.id.tv_change_pay_way).setOnClickListener(this);
        root.findViewById(R2.id.close).setOnClickListener(this);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadDetail();
    }

    private void loadDetail() {
        Bundle bundle = getArguments();
        // When the arguments carry a parcelable "data", only its id is kept and the full detail is
        // fetched again. If `detailId` is still 0 afterwards, nothing loads and the views keep
        // their layout text.
        if (bundle != null && bundle.containsKey("data")) {
            DeskLongDetailVo detailVo = bundle.getParcelable("data");
            detailId = detailVo.getId();
        }
        if (detailId == 0) {
            return;
        }
        getBaseActivity().request(LeaseOrderApi.getInstance().getOrderDetail(String.valueOf(detailId)), DeskLongDetailVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object object) {
                onDetailLoaded((DeskLongDetailVo) object);
            }

            public void onDetailLoaded(DeskLongDetailVo vo) {
                detailVo = vo;
                // Each successful load replaces the held detail and fills the views again.
                initViews();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        if (detailVo == null) {
            return;
        }

        //应付金额
        shouldPayMoneyText.setText(CurrencyUtils.formatCurrency(detailVo.getToPayAmount()));
        payTotalText.setText(CurrencyUtils.formatCurrency(detailVo.getToPayAmount()));
        //付款周期
        if (detailVo.getLeaseOrderCycles() != null) {
            showCycleInfo();
        } else {
            payCircleText.setText(getString(R2.string.rent_hour_order_reserve_time, DateUtils.format(detailVo.getStartTime(), "yyyy-MM-dd HH:mm:ss"), DateUtils.format(detailVo.getEndTime(), "yyyy-MM-dd HH:mm:ss")));
            payTotalText.setText(CurrencyUtils.formatCurrency(detailVo.getToPayAmount()));
            payYetText.setText(CurrencyUtils.formatCurrency(detailVo.getRealAmount()));
        }
        // Only the two known pay ways set a label. Any other value leaves the previous text in
        // place.
        if (detailVo.getPayWay() == OrderStatusConstants.TYPE_A) {
            payTypeText.setText(getString(R2.string.order_alipay));
        } else if (detailVo.getPayWay() == OrderStatusConstants.TYPE_B) {
            payTypeText.setText(getString(R2.string.order_WeChat));
        }

    }

    private void showCycleInfo() {
        // Every cycle is checked against the current cycle id. If none matches, the period and
        // paid amount keep their earlier text. If several match, the last one wins.
        for (int i = 0; i < detailVo.getLeaseOrderCycles().size(); i++) {
            DeskLongLeaseCyclesVo leaseCycleVo = (DeskLongLeaseCyclesVo) detailVo.getLeaseOrderCycles().get(i);
            if (detailVo.getCurrentCycleId() == leaseCycleVo.getId()) {
                payCircleText.setText(getString(R2.string.rent_hour_order_reserve_time, DateUtils.format(leaseCycleVo.getStartTime(), "yyyy-MM-dd HH:mm:ss"), DateUtils.format(leaseCycleVo.getEndTime(), "yyyy-MM-dd HH:mm:ss")));
                payYetText.setText(CurrencyUtils.formatCurrency(leaseCycleVo.getRealAmount()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R2.id.tv_pay_now) {
            // Needs both a listener and a loaded detail, so tapping before the detail arrives does
            // nothing.
            if (listener != null && detailVo != null) {
                listener.toPay(detailVo);
            }
        } else if (id == R2.id.tv_change_pay_way) {
            showPayWayDialog();
        } else if (id == R2.id.close && listener != null) {
            listener.closeDialog();
        }
    }

    protected void showPayWayDialog() {
        final DownDialog dialog = new DownDialog(getActivity());
        String[] items = {getString(R2.string.order_alipay), getString(R2.string.order_WeChat)};
        dialog.setTitle(getString(R2.string.order_stay_go));
        // Parallel to `items` by index: choosing position 0, the Alipay entry, sets `TYPE_A`, and
        // position 1 sets `TYPE_B`.
        final int[] payWays = {OrderStatusConstants.TYPE_A, OrderStatusConstants.TYPE_B};
        dialog.addItems(items);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();

                if (detailVo != null) {
                    // The new pay way is stored on the local detail and redrawn. It reaches the
                    // server only when the pay button sends this detail through `toPay`.
                    detailVo.setPayWay(payWays[position]);
                    initViews();
                }
            }
        });
        dialog.show();
    }


    /**
     * Until this is called, the pay and close buttons have no effect.
     */
    public void setListener(DeskLongDetailCallback listener) {
        this.listener = listener;
    }
}
