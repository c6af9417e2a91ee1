/*
 * Shows the bill of a long-term desk lease: totals and a list of lease cycles, all taken from the
 * launching Intent. The inner CycleAdapter draws one row per cycle. A row's pay button opens
 * RentLongPayFragment in the dialog container, and that fragment calls back into this activity
 * through DeskLongDetailCallback (toPay, closeDialog). toPay asks the server for a payment string
 * and passes it to PayLauncher; if payment fails, a dialog offers a retry on that same launcher.
 * Rows whose pay status is 2 or 3 can be tapped to fetch and show that cycle's payment details.
 */
package cn.lanlarex.lease;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.lease.api.LeaseOrderApi;
import cn.lanlarex.lease.bean.DeskLongDetailVo;
import cn.lanlarex.lease.bean.DeskLongLeaseCyclesVo;
import cn.lanlarex.lease.bean.OrderDetailCyclePayInfoVo;
import cn.lanlarex.lease.fragment.RentLongPayFragment;
import cn.lanlarex.lease.widget.CyclePayInfoDialog;
import cn.lanlarex.lease.widget.DeskLongDetailCallback;
import cn.lanlarex.www.pay.PayLauncher;
import cn.lanlarex.www.pay.PayListener;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DateUtils;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工位长租 账单信息
 */
public class StationLongPaymentDetailsActivity extends BaseActivity implements DeskLongDetailCallback {

    /**
     * View fields stay null until onReady binds them, so loadData must run after onReady.
     */
    TextView titleView;
    TextView totalView;
    TextView payYetView;
    TextView unpaidView;
    RecyclerView recyclerView;
    LinearLayout dialogLayout;
    private CycleAdapter adapter;
    /**
     * The same list reference is handed to the adapter, so the activity and adapter share it.
     */
    private List<DeskLongLeaseCyclesVo> cycles;
    /**
     * The whole order detail from the Intent, passed to the pay panel whichever row was tapped.
     */
    private DeskLongDetailVo detail;
    private RentLongPayFragment payFragment;
    /**
     * Kept in a field so the failure dialog's retry can reach the launcher built in the most
     * recent toPay. It is null until the first payment response arrives.
     */
    private PayLauncher payHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before onReady calls findViewById, and onReady must run before
        // loadData writes text into those views.
        setContentView(R.layout.activity_station_long_payment_details);
        onReady();
        loadData();
    }

    @Override
    public void onReady() {
        titleView = (TextView) findViewById(R.id.head_title);
        totalView = (TextView) findViewById(R.id.order_staton_long_total);
        payYetView = (TextView) findViewById(R.id.order_staton_long_pay_yet);
        unpaidView = (TextView) findViewById(R.id.order_staton_long_unpaid);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        dialogLayout = (LinearLayout) findViewById(R.id.dialog);
    }

    private void loadData() {
        titleView.setText(getString(R.string.long_rent_desk_order_cycle_details));
        // Each amount is read as a Serializable and cast to BigDecimal. A missing extra gives
        // null.
        BigDecimal payTotal = (BigDecimal) getIntent().getSerializableExtra("payTotal");
        BigDecimal payYet = (BigDecimal) getIntent().getSerializableExtra("payYet");
        BigDecimal unpaid = (BigDecimal) getIntent().getSerializableExtra("unpaid");
        // This may be null if the extra is absent. The adapter's getItemCount treats null as zero
        // rows.
        cycles = getIntent().getParcelableArrayListExtra("cyclesInfo");
        detail = getIntent().getParcelableExtra("detail");
        totalView.setText(CurrencyUtils.formatCurrency(payTotal));
        payYetView.setText(CurrencyUtils.formatCurrency(payYet));
        unpaidView.setText(CurrencyUtils.formatCurrency(unpaid));

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CycleAdapter();
        recyclerView.setAdapter(adapter);
        // The cycles are set after setAdapter, so the notifyDataSetChanged inside setCycles
        // redraws a list that is already attached.
        adapter.setCycles(cycles);
    }

    @Override
    public void closeDialog() {
        dialogLayout.setVisibility(View.GONE);
    }

    @Override
    public void toPay(final DeskLongDetailVo vo) {
        // The pay panel is hidden before the request starts, so it stays hidden whatever the
        // server answers.
        dialogLayout.setVisibility(View.GONE);
        // The order id, pay way, current cycle id and amount all come from the vo the fragment
        // passed in, not from the detail field.
        request(LeaseOrderApi.getInstance().createPayment(vo.getId(), vo.getPayWay(), vo.getCurrentCycleId(), vo.getToPayAmount()), String.class, new SimpleCallback<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // optString does not throw when the key is absent.
                    String payStr = json.optString("paymentStr");
                    // Each response builds a new launcher and replaces the field, so a later retry
                    // acts on the latest payment only.
                    payHelper = new PayLauncher(StationLongPaymentDetailsActivity.this);
                    payHelper.addListener(new PayListener() {
                        @Override
                        public void payFailure() {
                            showPayFailureDialog();
                        }

                        @Override
                        public void paySuccess() {
                        }
                    }).startPay(vo.getPayWay(), payStr);
                } catch (JSONException e) {
                    // If the response is not valid JSON, the stack trace is printed and no payment
                    // starts.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The int ids are turned into strings for the API. The TypeToken keeps the generic list type,
     * which erasure would otherwise lose, so the response is parsed into an ArrayList of
     * OrderDetailCyclePayInfoVo.
     */
    private void showCyclePayInfo(int orderId, int cycleId) {
        request(LeaseOrderApi.getInstance().getCyclePayInfo(String.valueOf(orderId), String.valueOf(cycleId)),
                new TypeToken<ArrayList<OrderDetailCyclePayInfoVo>>() {
                }.getType(),
                new SimpleCallback<ArrayList<OrderDetailCyclePayInfoVo>>() {
                    @Override
                    public void onResponse(ArrayList<OrderDetailCyclePayInfoVo> data) {
                        new CyclePayInfoDialog(StationLongPaymentDetailsActivity.this, data).show();
                    }
                });
    }

    private void showPayFailureDialog() {
        // The negative button only closes the dialog; the positive button retries first.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.order_pay_failure));
        builder.setMessage(getString(R.string.order_pay_failure_message));
        builder.setNegativeButton(getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This dialog opens only from payFailure, which is registered after payHelper is
                // assigned, so the field is set here.
                payHelper.retry();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * A new fragment is built on each call. replace swaps out any fragment already in the dialog
     * container rather than stacking another on top. Registering this activity as the listener is
     * what routes the fragment's toPay and closeDialog calls back here.
     */
    public void openPayPanel() {
        payFragment = new RentLongPayFragment();
        Bundle b = new Bundle();
        b.putParcelable("data", detail);
        payFragment.setArguments(b);
        payFragment.setPayListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.dialog, payFragment).commit();
        dialogLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Inner class so bind code can call the activity's showCyclePayInfo and
     * openPayPanel.
     */
    class CycleAdapter extends RecyclerView.Adapter {

        /**
         * The list given by setCycles is shared by reference, not copied.
         */
        private List<DeskLongLeaseCyclesVo> cycles;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates CycleViewHolder.
            bindCycleHolder((CycleViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCycleHolder(parent, viewType);
        }

        public CycleViewHolder createCycleHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_rent_long_payment_circle, parent, false);
            return new CycleViewHolder(view);
        }

        public void bindCycleHolder(CycleViewHolder holder, int position) {
            // getItemCount returns zero for a null list, so get is only called when the list
            // exists.
            final DeskLongLeaseCyclesVo vo = cycles.get(position);
            Context context = holder.itemView.getContext();

            // Both dates are formatted as yyyy/MM/dd and filled into the two arguments of the time
            // template.
            holder.timeView.setText(
                    context.getString(R.string.meet_room_reser_item_time
                            , DateUtils.formatDate(vo.getStartTime(), "yyyy/MM/dd"), DateUtils.formatDate(vo.getEndTime(), "yyyy/MM/dd")));
            holder.payMoneyView.setText(CurrencyUtils.formatCurrency(vo.getTotalAmount()));
            holder.payYetView.setText(CurrencyUtils.formatCurrency(vo.getRealAmount()));

            // Only canPay equal to 1 shows the button. Both branches set visibility because a
            // recycled row may keep state from an earlier cycle.
            if (vo.isCanPay() == 1) {
                holder.toPayView.setVisibility(View.VISIBLE);
            } else {
                holder.toPayView.setVisibility(View.GONE);
            }
            // Only pay status 3 shows the paid-off icon.
            holder.payOffIcon.setVisibility(vo.getPayStatus() == 3 ? View.VISIBLE : View.GONE);
            bindPayButton(vo, holder);
            // The click listener is set on every bind, even when the button is hidden. It opens
            // the panel for the whole order, not for this cycle.
            holder.toPayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPayPanel();
                }
            });

        }

        private void bindPayButton(final DeskLongLeaseCyclesVo vo, final CycleViewHolder holder) {
            // Statuses 2 and 3 make the row tappable for payment details and show the tips icon.
            // Every other status clears the listener and hides the icon, so a reused row never
            // keeps an old handler. For example, a row bound to a status 3 cycle and then rebound
            // to a status 1 cycle gets a null listener.
            switch (vo.getPayStatus()) {
                case 2:
                case 3:
                    holder.payLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCyclePayInfo(vo.getOrderId(), vo.getId());
                        }
                    });
                    holder.tipsIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.payLayout.setOnClickListener(null);
                    holder.tipsIcon.setVisibility(View.GONE);
                    break;
            }

        }

        @Override
        public int getItemCount() {
            return cycles == null ? 0 : cycles.size();
        }

        /**
         * Swaps in the new list and redraws every row, since no change ranges are tracked.
         */
        public void setCycles(List<DeskLongLeaseCyclesVo> cycles) {
            this.cycles = cycles;
            notifyDataSetChanged();
        }

        /**
         * Looks up each child view once per inflated row, so bind only sets values.
         */
        class CycleViewHolder extends RecyclerView.ViewHolder {

            TextView timeView;
            TextView payMoneyView;
            TextView payYetView;
            ImageView tipsIcon;
            ImageView payOffIcon;
            View payLayout;
            TextView toPayView;

            public CycleViewHolder(View itemView) {
                super(itemView);
                this.timeView = (TextView) itemView.findViewById(R.id.circle_time);
                this.payMoneyView = (TextView) itemView.findViewById(R.id.pay_money);
                this.payYetView = (TextView) itemView.findViewById(R.id.pay_yet);
                this.tipsIcon = (ImageView) itemView.findViewById(R.id.iv_tips);
                this.payOffIcon = (ImageView) itemView.findViewById(R.id.iv_pay_off);
                this.payLayout = itemView.findViewById(R.id.rl_layout);
                this.toPayView = (TextView) itemView.findViewById(R.id.toPay);
            }
        }
    }
}
