/*
 * Shows one long-term desk lease order and runs its cancel, cancel-rent and payment actions.
 * onCreate reads the order id and lets onReady bind views and click listeners. It then calls
 * loadOrderDetail, whose callback stores the response and calls bindOrderDetails; that fills the
 * page and picks which action bars to show from order status, submit status and refund flag. Pay
 * buttons place a RentLongPayFragment in the dialog container, and the fragment answers through
 * DeskLongDetailCallback with toPay or closeDialog. toPay creates a payment and hands the returned
 * parameter to PayLauncher; a success, like a cancel, reloads the order and sets RESULT_OK.
 */
package cn.lanlarex.lease;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.lease.api.LeaseOrderApi;
import cn.lanlarex.lease.bean.DeskLongCheckDetailsVo;
import cn.lanlarex.lease.bean.DeskLongDetailVo;
import cn.lanlarex.lease.bean.DeskLongLeaseCyclesVo;
import cn.lanlarex.lease.bean.DeskLongLeaseInfosVo;
import cn.lanlarex.lease.fragment.RentLongPayFragment;
import cn.lanlarex.lease.widget.DeskLongCheckDialog;
import cn.lanlarex.lease.widget.DeskLongDetailCallback;
import cn.lanlarex.www.pay.PayLauncher;
import cn.lanlarex.www.pay.PayListener;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工位长租订单详情页
 */

public class RentStationLongOrderDetailsActivity extends BaseActivity implements View.OnClickListener, DeskLongDetailCallback {


    /**
     * View references filled by onReady. bindOrderDetails and onClick read them, so onReady must
     * run first, as onCreate does before the first load.
     */
    TextView orderNumberView;
    TextView orderStateView;
    TextView areaView;
    TextView reserveTimeView;
    TextView paymentCycleView;
    TextView companyNameView;
    TextView userNameView;
    RelativeLayout companyInfoLayout;
    RecyclerView stationRecyclerView;
    TextView totalPriceView;
    TextView couponView;
    RelativeLayout openAllCompanyLayout;
    TextView createTimeView;
    TextView payTimeView;
    LinearLayout payTimeLayout;
    TextView totalMoneyView;
    TextView paidMoneyView;
    TextView unpaidMoneyView;
    RelativeLayout payGoLayout;
    TextView payButton;
    RelativeLayout payContinueLayout;
    TextView payContinueMoneyView;
    RelativeLayout moneyAndPayLayout;
    TextView payContinueAccountView;
    RelativeLayout payCancelLayout;
    TextView cancelRentView;
    TextView cancelRentPayView;
    LinearLayout dialogLayout;
    TextView otherAmountView;
    TextView depositHintView;

    /**
     * Comes from the "id" intent extra. When the extra is absent it is -1, and that value is still
     * sent to the server as the string "-1".
     */
    private int orderId;
    /**
     * Latest server response, null until the first load returns. The payment-details, pay and
     * cancel-rent click handlers read it without a null check, so they depend on a completed load.
     */
    private DeskLongDetailVo detail;
    /**
     * Lease items from detail.getLeaseOrderInfos, handed to the adapter on each bind.
     */
    private List<DeskLongLeaseInfosVo> leaseInfos;
    private List<DeskLongLeaseCyclesVo> leaseCycles;

    private LeaseItemAdapter adapter;
    /**
     * Kept as a field so the failure dialog's repay button can call retry on the same launcher
     * that started the payment.
     */
    private PayLauncher paymentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desk_long_order_details);
        orderId = getIntent().getIntExtra("id", -1);
        onReady();
        // This runs again after a cancel or a successful payment so the page shows the new state.
        loadOrderDetail();
    }


    /**
     * Fragment hosted in dialogLayout. A new instance replaces the previous one each time any pay
     * entry point is tapped.
     */
    RentLongPayFragment payFragment;

    @Override
    public void onReady() {

        orderNumberView = findViewById(R.id.rent_hour_order_number);
        orderStateView = findViewById(R.id.rent_hour_order_state);
        areaView = findViewById(R.id.rent_hour_order_area);
        reserveTimeView = findViewById(R.id.rent_hour_order_day);
        paymentCycleView = findViewById(R.id.rent_payment_cycle);
        payButton = findViewById(R.id.order_payment_Lay_pay);
        companyNameView = findViewById(R.id.rent_long_order_company_name);
        userNameView = findViewById(R.id.rent_long_order_company_order_people);
        companyInfoLayout = findViewById(R.id.company_info);
        stationRecyclerView = findViewById(R.id.rv_rent_station_station);
        totalPriceView = findViewById(R.id.shop_order_detail_total_price);
        couponView = findViewById(R.id.shop_order_detail_coupon_tv);
        openAllCompanyLayout = findViewById(R.id.open_all_company);
        createTimeView = findViewById(R.id.crate_time);
        payTimeView = findViewById(R.id.pay_time);
        payTimeLayout = findViewById(R.id.ll_pay_time);
        totalMoneyView = findViewById(R.id.order_money_total);
        paidMoneyView = findViewById(R.id.order_money_pay_yet);
        unpaidMoneyView = findViewById(R.id.order_money_unpaid);
        depositHintView = findViewById(R.id.text_long_rent_desk_order_deposit_hint);
        payGoLayout = findViewById(R.id.pay_go);
        payContinueLayout = findViewById(R.id.rl_pay_continue);
        payContinueMoneyView = findViewById(R.id.pay_continue_money);
        moneyAndPayLayout = findViewById(R.id.rl_money_and_pay);
        payContinueAccountView = findViewById(R.id.pay_continue_money_and_account);
        payCancelLayout = findViewById(R.id.pay_can_cancel);
        cancelRentView = findViewById(R.id.order_payment_cancel_rent);
        cancelRentPayView = findViewById(R.id.order_payment_cancel_rent_pay);
        dialogLayout = findViewById(R.id.dialog);
        otherAmountView = findViewById(R.id.order_detail_other_amount);

        // Every id here must exist in the layout. findViewById would return null for a missing
        // one, and setOnClickListener would then throw. All of them are handled by onClick.
        int[] clickIds = new int[]{
                R.id.open_all_company,
                R.id.close_all_company,
                R.id.payment_details,
                R.id.order_payment_Lay_cance,
                R.id.order_payment_Lay_pay,
                R.id.pay_continue,
                R.id.pay_continue_and_money,
                R.id.order_payment_cancel_rent,
                R.id.order_payment_cancel_rent_pay
        };

        for (int clickId : clickIds) {
            findViewById(clickId).setOnClickListener(this);
        }
    }


    /**
     * 加载网络数据
     */
    private void loadOrderDetail() {

        // The response is parsed as DeskLongDetailVo and delivered to onResponse, which hands it
        // to handleDetail.
        request(LeaseOrderApi.getInstance().getOrderDetail(String.valueOf(orderId)),
                DeskLongDetailVo.class,
                new SimpleCallback() {

                    @Override
                    public void onResponse(Object result) {
                        handleDetail((DeskLongDetailVo) result);
                    }

                    // Stores the response and its two lists before binding, because
                    // bindOrderDetails and the click handlers read the fields rather than a
                    // parameter.
                    public void handleDetail(DeskLongDetailVo result) {
                        detail = result;
                        leaseInfos = detail.getLeaseOrderInfos();
                        leaseCycles = detail.getLeaseOrderCycles();
                        bindOrderDetails();
                    }
                });
    }

    private void bindOrderDetails() {
        // The title is set before the null check, so the page keeps a title even when no detail is
        // present.
        setTitleRes(R.string.order_details_title);
        if (detail == null) return;
        orderNumberView.setText(String.valueOf(detail.getId()));
        orderStateView.setText(LeaseTextUtils.getOrderStatusName(detail.getOrderStatus()));
        areaView.setText(detail.getWorkStageName());
        reserveTimeView.setText(getString(R.string.rent_hour_order_reserve_time, DateUtils.format(detail.getStartTime(), "yyyy-MM-dd"),
                DateUtils.format(detail.getEndTime(), "yyyy-MM-dd")));
        // payMethod values 1 to 4 index the long_rent_desk array at payMethod - 1; for example, 2
        // shows the second entry. A value of 5 or more shows the custom-cycle text filled with
        // defineMethod, so the code expects payMethod to start at 1.
        if (detail.getPayMethod() < 5) {
            paymentCycleView.setText(getResources().getStringArray(R.array.long_rent_desk)[detail.getPayMethod() - 1]);
        } else {
            paymentCycleView.setText(getResources().getString(R.string.station_long_order_paycycle_customer, String.valueOf(detail.getDefineMethod())));
        }
        companyNameView.setText(detail.getCompanyName());
        userNameView.setText(detail.getUserName());
        // A fresh adapter on every bind means a reload after a cancel or a payment replaces the
        // whole item list.
        adapter = new LeaseItemAdapter();
        adapter.setItems(leaseInfos);
        stationRecyclerView.setHasFixedSize(true);
        stationRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        stationRecyclerView.setAdapter(adapter);
        totalPriceView.setText(CurrencyUtils.formatCurrency(detail.getProductAmount()));
        couponView.setText(CurrencyUtils.formatCurrency(detail.getCouponAmount()));
        otherAmountView.setText(CurrencyUtils.formatCurrency(detail.getOtherAmount()));
        totalMoneyView.setText(CurrencyUtils.formatCurrency(detail.getPayAmount()));
        paidMoneyView.setText(CurrencyUtils.formatCurrency(detail.getRealAmount()));
        unpaidMoneyView.setText(CurrencyUtils.formatCurrency(detail.getNotAmount()));
        //押金显示---
        boolean depositIsNot = detail.getDepositPrice() == null || detail.getDepositPrice().doubleValue() <= 0;
        depositHintView.setText(depositIsNot ? getString(R.string.long_rent_desk_order_confirm_deposit_not) : CurrencyUtils.formatCurrency(detail.getDepositPrice()));
        depositHintView.setTextColor(getResources().getColor(depositIsNot ? R.color.base_text_color_gray_light : R.color.base_text_color_black));

        createTimeView.setText(DateUtils.format(detail.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));
        // A payTime of 0 is treated as "not paid yet" and hides the pay-time row instead of
        // formatting the epoch.
        if (detail.getPayTime() == 0) {
            payTimeLayout.setVisibility(View.GONE);
        } else {
            payTimeView.setText(DateUtils.format(detail.getPayTime(), "yyyy/MM/dd HH:mm:ss"));
        }


        // With status 1, the pay-now bar shows only when submitStatus is 1. With status 4 and a
        // refund allowed, the cancel-rent bar shows, and its pay action is hidden when
        // submitStatus is 3. With status 4 and no refund, the choice goes to updatePaymentButtons.
        // Any other status hides all three pay bars. payCancelLayout is only set in the status 4
        // branches.
        switch (detail.getOrderStatus()) {
            case 1:
                if (detail.getSubmitStatus() == 1) {
                    payGoLayout.setVisibility(View.VISIBLE);
                } else {
                    payGoLayout.setVisibility(View.GONE);
                }
                payContinueLayout.setVisibility(View.GONE);
                moneyAndPayLayout.setVisibility(View.GONE);
                break;
            case 4:
                if (detail.getIsCanRefund() == 1) {
                    payCancelLayout.setVisibility(View.VISIBLE);
                    if (detail.getSubmitStatus() == 3) {
                        cancelRentPayView.setVisibility(View.GONE);
                    } else {
                        cancelRentPayView.setVisibility(View.VISIBLE);
                    }
                    payGoLayout.setVisibility(View.GONE);
                    payContinueLayout.setVisibility(View.GONE);
                    moneyAndPayLayout.setVisibility(View.GONE);
                } else {
                    payCancelLayout.setVisibility(View.GONE);
                    updatePaymentButtons();
                }
                break;
            default:
                payGoLayout.setVisibility(View.GONE);
                payContinueLayout.setVisibility(View.GONE);
                moneyAndPayLayout.setVisibility(View.GONE);
                break;
        }

        // This runs after the switch, so a payWay of 5 hides the pay button whatever the status
        // branches chose.
        if (detail.getPayWay() == 5) {
            payButton.setVisibility(View.GONE);
        }

    }

    /**
     * Reached only for status 4 without refund. submitStatus 1 shows the combined money-and-pay
     * bar with toPayAmount, 2 shows the continue-pay bar with the same amount, and anything else
     * hides all bars. Each branch sets all three bars, so a reload never leaves a bar from the
     * previous state visible.
     */
    private void updatePaymentButtons() {
        if (detail.getSubmitStatus() == 1) {
            payGoLayout.setVisibility(View.GONE);
            payContinueLayout.setVisibility(View.GONE);
            moneyAndPayLayout.setVisibility(View.VISIBLE);
            payContinueAccountView.setText(CurrencyUtils.formatCurrency(detail.getToPayAmount()));
        } else if (detail.getSubmitStatus() == 2) {
            payContinueLayout.setVisibility(View.VISIBLE);
            payContinueMoneyView.setText(CurrencyUtils.formatCurrency(detail.getToPayAmount()));
            payGoLayout.setVisibility(View.GONE);
            moneyAndPayLayout.setVisibility(View.GONE);
        } else {
            payGoLayout.setVisibility(View.GONE);
            payContinueLayout.setVisibility(View.GONE);
            moneyAndPayLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The expanded company block and the "open all" row are always toggled as opposites.
        if (id == R.id.open_all_company) {
            companyInfoLayout.setVisibility(View.VISIBLE);
            openAllCompanyLayout.setVisibility(View.GONE);
        } else if (id == R.id.close_all_company) {
            companyInfoLayout.setVisibility(View.GONE);
            openAllCompanyLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.payment_details) {
            // The three amounts go as separate extras, alongside the whole order and its cycle
            // list as parcelables.
            Intent intent = new Intent(RentStationLongOrderDetailsActivity.this, StationLongPaymentDetailsActivity.class);
            intent.putExtra("payTotal", detail.getPayAmount());
            intent.putExtra("payYet", detail.getRealAmount());
            intent.putExtra("unpaid", detail.getNotAmount());
            intent.putExtra("detail", detail);
            ArrayList<DeskLongLeaseCyclesVo> list = detail.getLeaseOrderCycles();
            intent.putParcelableArrayListExtra("cyclesInfo", list);
            startActivity(intent);
        } else if (id == R.id.order_payment_Lay_cance) {
            // Cancelling asks for confirmation first. The negative button has no listener, so it
            // only dismisses the dialog.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.prompt)
                    .setMessage(R.string.order_payment_Lay_cance_message)
                    .setNegativeButton(R.string.order_payment_Lay_cance_right,null)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelOrder();
                        }
                    })
                    .create().show();
        } else if (id == R.id.order_payment_Lay_pay
                || id == R.id.pay_continue_and_money
                || id == R.id.order_payment_cancel_rent_pay
                || id == R.id.pay_continue) {
            // All four pay entry points share this path. The fragment receives the order under
            // "data" and this activity as its listener, replaces whatever is in R.id.dialog, and
            // the container is then made visible.
            payFragment = new RentLongPayFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", detail);
            payFragment.setArguments(bundle);
            payFragment.setPayListener(this);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.dialog, payFragment).commit();
            dialogLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.order_payment_cancel_rent) {
            new com.sankuai.waimai.router.b.a(this, "brarevio://ApplyCancelRent")
                    .a("id", detail.getId())
                    .a("order", detail)
                    .a("refundDate", detail.getRefundDate())
                    .a("data", detail.getLeaseOrderInfos())
                    .h();
        }
    }

    /**
     * On success it shows a toast, reloads the order so the status bars update, and sets RESULT_OK
     * so the calling screen can see that the order changed.
     */
    private void cancelOrder() {
        request(LeaseOrderApi.getInstance().cancelOrder(String.valueOf(detail.getId())),
                Object.class, new SimpleCallback() {
                    @Override
                    public void onResponse(Object result) {
                        ToastUtils.show(RentStationLongOrderDetailsActivity.this, R.string.order_cancel_success);
                        loadOrderDetail();
                        setResult(RESULT_OK);
                    }
                });
    }

    /**
     * Lists the order's lease items. getItemCount treats a null list as empty, so binding before
     * the load, or with no items, shows nothing.
     */
    class LeaseItemAdapter extends RecyclerView.Adapter {
        private List<DeskLongLeaseInfosVo> items;

        public void setItems(List<DeskLongLeaseInfosVo> list) {
            items = list;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((LeaseItemViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public LeaseItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rent_long_station_details, parent, false);
            return new LeaseItemViewHolder(view);
        }

        /**
         * The image uses the meeting-room default both while loading and on failure. The price is
         * the formatted buyPrice followed by its unit text. The type label indexes
         * long_rent_station_type at leaseTypeId - 1, so type 1 shows the first entry. Type 3 uses
         * the area1 wording for the spec line.
         */
        public void bindItem(LeaseItemViewHolder holder, int position) {
            // Final so the check-details listener below can capture the item for its request.
            final DeskLongLeaseInfosVo item = items.get(position);
            Context context = holder.itemView.getContext();
            FrescoImageHelper.displayWithPlaceholder(context, holder.imageView, item.getImg(),
                    R.drawable.bg_meeting_room_default, R.drawable.bg_meeting_room_default);
            holder.numView.setText(context.getString(R.string.station_long_num, item.getCount()));
            holder.priceView.setText(TextUtils.concat(CurrencyUtils.formatCurrency(item.getBuyPrice()),
                    getResources().getString(LeaseTextUtils.getPriceUnitName(item.getPriceUnit()))));
            holder.titleView.setText(item.getName());
            holder.typeView.setText(context.getResources().
                    getStringArray(R.array.long_rent_station_type)[item.getLeaseTypeId() - 1]);
            if (item.getLeaseTypeId() == 3) {
                holder.specView.setText(context.getString(R.string.station_long_area1, String.valueOf(item.getArea())));
            } else {
                holder.specView.setText(context.getString(R.string.station_long_area, String.valueOf(item.getArea())));
            }
            // Each bind sets a new listener, so a recycled holder always loads details for the
            // item it currently shows.
            holder.checkDetailsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCheckDetails(item);
                }
            });
        }

        class LeaseItemViewHolder extends RecyclerView.ViewHolder {

            UWImageView imageView;
            TextView priceView, titleView, typeView, numView, specView;
            TextView checkDetailsView;

            /**
             * Looks up the row's views once, so onBindViewHolder only sets content.
             */
            LeaseItemViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.long_order_detail_item_img);
                priceView = itemView.findViewById(R.id.long_order_detail_item_price);
                titleView = itemView.findViewById(R.id.rent_order_detail_item_title);
                typeView = itemView.findViewById(R.id.rent_station_type);
                numView = itemView.findViewById(R.id.rent_order_detail_item_num);
                specView = itemView.findViewById(R.id.rent_order_detail_item_spec);
                checkDetailsView = itemView.findViewById(R.id.tv_check_details);
            }
        }
    }

    /**
     * Fetches the per-desk breakdown by the item's order id and lease info id. A TypeToken
     * supplies the generic ArrayList type that a plain Class cannot express. The result opens a
     * DeskLongCheckDialog titled with the item's name and count.
     */
    private void loadCheckDetails(final DeskLongLeaseInfosVo info) {
        request(LeaseOrderApi.getInstance().getOrderDetailDesk(String.valueOf(info.getOrderId()), String.valueOf(info.getLeaseInfoId())),
                new TypeToken<ArrayList<DeskLongCheckDetailsVo>>() {
                }.getType(), new SimpleCallback() {
                    @Override
                    public void onResponse(Object result) {
                        showCheckDialog((ArrayList<DeskLongCheckDetailsVo>) result);
                    }

                    public void showCheckDialog(ArrayList<DeskLongCheckDetailsVo> result) {
                        new DeskLongCheckDialog(RentStationLongOrderDetailsActivity.this, result,
                                info.getName(), info.getCount()).show();
                    }
                });
    }


    @Override
    public void toPay(final DeskLongDetailVo detailVo) {
        dialogLayout.setVisibility(View.GONE);
        request(LeaseOrderApi.getInstance().createPayment(detailVo.getId(), detailVo.getPayWay(),
                detailVo.getCurrentCycleId(),detailVo.getToPayAmount()), String.class, new SimpleCallback() {
            @Override
            public void onResponse(Object result) {
                startPayment((String) result);
            }

            public void startPayment(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only the paymentStr field is used. It is passed to PayLauncher together with
                    // the order's pay way, which selects how the payment is launched.
                    String paymentParam = jsonObject.optString("paymentStr");
                    paymentManager = new PayLauncher(RentStationLongOrderDetailsActivity.this);
                    // On success the order is reloaded and RESULT_OK is set, the same as after a
                    // cancel; a failure opens the retry dialog.
                    paymentManager.addListener(new PayListener() {
                        @Override
                        public void paySuccess() {
                            loadOrderDetail();
                            setResult(RESULT_OK);
                        }

                        @Override
                        public void payFailure() {
                            showPayFailureDialog();
                        }
                    }).startPay(detailVo.getPayWay(), paymentParam);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void closeDialog() {
        dialogLayout.setVisibility(View.GONE);
    }


    /**
     * Shown only from payFailure, after startPayment has assigned paymentManager, so repay always
     * has a launcher to retry. The negative button just dismisses the dialog.
     */
    private void showPayFailureDialog() {
        AlertDialog.Builder paymentFailureDialog =
                new AlertDialog.Builder(RentStationLongOrderDetailsActivity.this);
        paymentFailureDialog.setTitle(getString(R.string.order_pay_failure));
        paymentFailureDialog.setMessage(getString(R.string.order_pay_failure_message));
        paymentFailureDialog.setNegativeButton(getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        paymentFailureDialog.setPositiveButton(getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                paymentManager.retry();
                dialog.dismiss();
            }
        });
        paymentFailureDialog.create().show();
    }

       @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the pay overlay is showing, Back closes it and consumes the event instead of
        // leaving the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && dialogLayout.getVisibility() == View.VISIBLE) {
            dialogLayout.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
