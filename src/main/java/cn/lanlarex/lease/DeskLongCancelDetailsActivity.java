/*
 * Shows one long-term desk cancellation (refund) record. onCreate sets the layout and calls
 * onReady, which finds every view and wires the other-cost icon. It then calls loadDetail, which
 * requests the record for the "id" intent extra. The response is stored in detailVo, and
 * bindDetail fills the status header, the visible sections, the amounts and the leased-item list.
 * The other-cost dialog and each item's check-details dialog both need detailVo to be loaded
 * first, and each makes its own request before opening.
 */
package cn.lanlarex.lease;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.lease.api.LeaseOrderApi;
import cn.lanlarex.lease.bean.CancelRentCheckDetailsVo;
import cn.lanlarex.lease.bean.CancelRentCostVo;
import cn.lanlarex.lease.bean.DeskLongCancelDetailItemVo;
import cn.lanlarex.lease.bean.DeskLongCancelDetailVo;
import cn.lanlarex.lease.widget.CancelRentCheckDialog;
import cn.lanlarex.lease.widget.CancelRentCostDialog;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DeskLongCancelDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * View references are assigned once in onReady. Every bind method writes into them, so onReady
     * must run before any response is bound.
     */
    TextView typeText;
    TextView dateText;
    TextView rentMoneyText;
    TextView rentStyleText;
    TextView accountText;

    RecyclerView recyclerView;
    TextView deskMoneyText;
    ImageView otherCostIcon;
    TextView otherMoneyText;
    RelativeLayout otherCostLayout;
    TextView moneyText;
    TextView numText;
    TextView originalNumText;
    TextView applyTimeText;
    TextView cancelTimeText;

    /**
     * These header views and labels are shown or hidden by updateStatus and updateRefundViews,
     * depending on the record's status and refund type.
     */
    ImageView statusIcon;
    TextView statusText;
    TextView rentMoneyLabel;
    TextView rentStyleLabel;
    TextView accountLabel;
    TextView deskDepositMoneyText;
    RelativeLayout refundMoneyLayout;
    RelativeLayout moneyTotalLayout;
    RelativeLayout refundDepositLayout;
    TextView reasonText;

    /**
     * Replaced with a new instance each time bindDetail runs.
     */
    private DeskLongCancelAdapter adapter;
    /**
     * Stays null until the first detail response arrives. showOtherCosts checks for that and does
     * nothing before then.
     */
    private DeskLongCancelDetailVo detailVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_rent_details);
        // onReady runs before loadDetail because the response callback writes into the views that
        // onReady looks up.
        onReady();
        loadDetail();
    }

    @Override
    public void onReady() {
        super.onReady();

        setTitleRes(R.string.cancel_detail);

        typeText = (TextView) findViewById(R.id.cancel_type);
        dateText = (TextView) findViewById(R.id.cancel_date);
        rentMoneyText = (TextView) findViewById(R.id.cancel_rent_money);
        rentStyleText = (TextView) findViewById(R.id.cancel_rent_style);
        accountText = (TextView) findViewById(R.id.cancel_account);
        recyclerView = (RecyclerView) findViewById(R.id.rv_cancel);
        deskMoneyText = (TextView) findViewById(R.id.cancel_desk_money);
        otherCostIcon = (ImageView) findViewById(R.id.tv_other_cost_detail);
        otherMoneyText = (TextView) findViewById(R.id.cancel_other_money);
        otherCostLayout = (RelativeLayout) findViewById(R.id.rl_other_cost);
        moneyText = (TextView) findViewById(R.id.money);
        numText = (TextView) findViewById(R.id.cancel_num);
        originalNumText = (TextView) findViewById(R.id.num_original);
        applyTimeText = (TextView) findViewById(R.id.cancel_apply_time);
        cancelTimeText = (TextView) findViewById(R.id.cancel_time);

        statusIcon = (ImageView) findViewById(R.id.iv_status);
        statusText = (TextView) findViewById(R.id.tv_status);
        rentMoneyLabel = (TextView) findViewById(R.id.cancel_rent_money_text);
        rentStyleLabel = (TextView) findViewById(R.id.cancel_rent_style_text);
        accountLabel = (TextView) findViewById(R.id.cancel_account_text);
        deskDepositMoneyText = (TextView) findViewById(R.id.cancel_desk_deposit_money);
        refundMoneyLayout = (RelativeLayout) findViewById(R.id.layout_refund_money);
        moneyTotalLayout = (RelativeLayout) findViewById(R.id.layout_money_total);
        refundDepositLayout = (RelativeLayout) findViewById(R.id.layout_refund_deposit_money);
        reasonText = (TextView) findViewById(R.id.tv_reason);

        (findViewById(R.id.tv_other_cost_detail)).setOnClickListener(this);
    }

    private void loadDetail() {
        // Defaults to -1 when the intent has no "id" extra. DeskLongCancelListFragment passes the
        // record id under this key.
        int id = getIntent().getIntExtra("id", -1);
        request(LeaseOrderApi.getInstance().getRefundInfo(id), DeskLongCancelDetailVo.class, new SimpleCallback<DeskLongCancelDetailVo>() {
            @Override
            public void onResponse(DeskLongCancelDetailVo detailVo) {
                // Kept in a field because the click handlers (other costs, item check details)
                // read it later, after binding.
                DeskLongCancelDetailsActivity.this.detailVo = detailVo;
                bindDetail();
            }
        });
    }

    private void bindDetail() {
        // updateStatus picks the icon and text from the status code. The reject reason row is
        // shown only when the server sent a non-empty reason.
        updateStatus();
        if (!TextUtils.isEmpty(detailVo.getRejectReason())) {
            reasonText.setVisibility(View.VISIBLE);
            reasonText.setText(detailVo.getRejectReason());
        } else {
            reasonText.setVisibility(View.GONE);
        }
        typeText.setText(getCancelTypeText());

        // Runs before the other-cost check below. That check sets otherCostLayout's visibility
        // again, so its result wins over what updateRefundViews set for that layout.
        updateRefundViews();

        //退款日期
        dateText.setText(DateUtils.formatDate(detailVo.getRefundDate(), "yyyy/MM/dd"));
        // A missing or non-positive deposit counts as none. For example, 0.00 shows the "no
        // deposit" string in light gray, while 500 shows the formatted amount in black.
        boolean isNoDeposit = detailVo.getDepositPrice() == null || detailVo.getDepositPrice().doubleValue() <= 0;
        deskDepositMoneyText.setText(isNoDeposit ? getString(R.string.long_rent_desk_order_confirm_deposit_not) : CurrencyUtils.formatCurrency(detailVo.getDepositPrice()));
        deskDepositMoneyText.setTextColor(getResources().getColor(isNoDeposit ? R.color.base_text_color_gray_light : R.color.base_text_color_black));
        //租用费用
        rentMoneyText.setText(CurrencyUtils.formatCurrency(detailVo.getTotalAllAmount()));
        //租用方式
        //支付方式：1支付宝, 2.线下转账
        rentStyleText.setText(getPayMethodText(detailVo.getPayMethod()));
        //转入账号
        accountText.setText(detailVo.getAccountNo());

        // Items are stacked vertically. The adapter is built from the record's item list each time
        // this runs.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new DeskLongCancelAdapter();
        adapter.setItems(detailVo.getList());
        recyclerView.setAdapter(adapter);
        deskMoneyText.setText(CurrencyUtils.formatCurrency(detailVo.getAllAmount()));
        // compareTo treats 0 and 0.00 as equal, unlike BigDecimal.equals, so any zero total hides
        // the other-cost row whatever its scale.
        if (detailVo.getOtherAllAmount().compareTo(BigDecimal.ZERO) == 0) {
            otherCostLayout.setVisibility(View.GONE);
        } else {
            otherCostLayout.setVisibility(View.VISIBLE);
        }
        otherMoneyText.setText(CurrencyUtils.formatCurrency(detailVo.getOtherAllAmount()));
        moneyText.setText(CurrencyUtils.formatCurrency(detailVo.getTotalAllAmount()));
        // numText shows the cancellation record's own id. originalNumText shows the id of the
        // order it cancels.
        numText.setText(String.valueOf(detailVo.getId()));
        originalNumText.setText(String.valueOf(detailVo.getOrderId()));
        // The apply time uses refundTime. The cancel time reuses refundDate, the same value shown
        // day-only at the top, but here with hours and minutes.
        applyTimeText.setText(DateUtils.formatDate(detailVo.getRefundTime(), "yyyy/MM/dd HH:mm"));
        cancelTimeText.setText(DateUtils.formatDate(detailVo.getRefundDate(), "yyyy/MM/dd HH:mm"));
    }

    /**
     * For refund type 2, the payout method and account always show, and the rent amount, refund,
     * other-cost and total rows show only at status 2. Type 1 hides all of these plus the deposit
     * refund row. Any other type hides only the rent amount, method and account views and leaves
     * the rest as laid out.
     */
    private void updateRefundViews() {
        if (detailVo.getRefundType() == 2) {
            rentStyleLabel.setVisibility(View.VISIBLE);
            accountLabel.setVisibility(View.VISIBLE);
            rentStyleText.setVisibility(View.VISIBLE);
            accountText.setVisibility(View.VISIBLE);
            if (detailVo.getStatus() == 2) {
                rentMoneyLabel.setVisibility(View.VISIBLE);
                rentMoneyText.setVisibility(View.VISIBLE);
                refundMoneyLayout.setVisibility(View.VISIBLE);
                otherCostLayout.setVisibility(View.VISIBLE);
                moneyTotalLayout.setVisibility(View.VISIBLE);
            } else {
                rentMoneyLabel.setVisibility(View.GONE);
                rentMoneyText.setVisibility(View.GONE);
                refundMoneyLayout.setVisibility(View.GONE);
                otherCostLayout.setVisibility(View.GONE);
                moneyTotalLayout.setVisibility(View.GONE);
            }
        } else if (detailVo.getRefundType() == 1) {
            rentMoneyLabel.setVisibility(View.GONE);
            rentMoneyText.setVisibility(View.GONE);
            rentStyleLabel.setVisibility(View.GONE);
            accountLabel.setVisibility(View.GONE);
            rentStyleText.setVisibility(View.GONE);
            accountText.setVisibility(View.GONE);
            refundDepositLayout.setVisibility(View.GONE);
            refundMoneyLayout.setVisibility(View.GONE);
            moneyTotalLayout.setVisibility(View.GONE);
        } else {
            rentMoneyLabel.setVisibility(View.GONE);
            rentMoneyText.setVisibility(View.GONE);
            rentStyleLabel.setVisibility(View.GONE);
            accountLabel.setVisibility(View.GONE);
            rentStyleText.setVisibility(View.GONE);
            accountText.setVisibility(View.GONE);

        }
    }


    /**
     * Maps refund type 1, 2 and 3 to their labels. Any other code gives an empty string.
     */
    private String getCancelTypeText() {
        switch (detailVo.getRefundType()) {
            case 1 :
                return getString(R.string.cancel_type_part);
            case 2 :
                return getString(R.string.cancel_type_all);
            case 3:
                return getString(R.string.cancel_type_end_time);
        }
        return "";

    }

    /**
     * Lists the record's leased items. Each row's check-details button opens a dialog for that
     * item.
     */
    class DeskLongCancelAdapter extends RecyclerView.Adapter {

        private List<DeskLongCancelDetailItemVo> items;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((ItemViewHolder) holder, position);
        }

        /**
         * Keeps the given list reference and redraws every row. getItemCount treats a null list as
         * empty.
         */
        public void setItems(List<DeskLongCancelDetailItemVo> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cancel_rent_details, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * leaseTypeId is a 1-based index into the station type array, so 1 picks the first entry.
         * The divider is hidden only on the last row: with three items, position 2 has none.
         */
        public void bindItemHolder(ItemViewHolder holder, int position) {
            DeskLongCancelDetailItemVo vo = items.get(position);
            Context context = holder.itemView.getContext();
            FrescoImageHelper.displayWithPlaceholder(context, holder.image, vo.getImg(), R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            holder.numText.setText(context.getString(R.string.station_long_num, vo.getCount()));
            // The price text is the formatted amount followed by the unit name that LeaseTextUtils
            // resolves from the item's price unit.
            holder.priceText.setText(TextUtils.concat(CurrencyUtils.formatCurrency(vo.getPrice()), getResources().getString(LeaseTextUtils.getPriceUnitName(vo.getPriceUnit()))));
            holder.titleText.setText(vo.getName());
            holder.stationTypeText.setText(context.getResources().getStringArray(R.array.long_rent_station_type)[vo.getLeaseTypeId() - 1]);
            // A new listener is set on every bind, so a recycled holder always opens details for
            // the item it currently shows.
            holder.checkDetailsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCheckDetails(vo);
                }
            });

            if (position == items.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            UWImageView image;
            TextView priceText;
            TextView titleText;
            TextView stationTypeText;
            TextView numText;
            TextView specText;

            TextView checkDetailsText;
            ImageView divider;

            public ItemViewHolder(View itemView) {
                super(itemView);
                image = (UWImageView) itemView.findViewById(R.id.long_order_detail_item_img);
                priceText = (TextView) itemView.findViewById(R.id.long_order_detail_item_price);
                titleText = (TextView) itemView.findViewById(R.id.rent_order_detail_item_title);
                stationTypeText = (TextView) itemView.findViewById(R.id.rent_station_type);
                numText = (TextView) itemView.findViewById(R.id.rent_order_detail_item_num);
                specText = (TextView) itemView.findViewById(R.id.rent_order_detail_item_spec);
                checkDetailsText = (TextView) itemView.findViewById(R.id.tv_check_details);
                divider = (ImageView) itemView.findViewById(R.id.bottom_divider);
            }
        }
    }


    /**
     * Status codes 1 to 6 each set an icon and text. Any other code leaves both as the layout
     * defines them.
     */
    private void updateStatus() {
        switch (detailVo.getStatus()) {
            case 1:
                statusIcon.setBackgroundResource(R.drawable.long_refund_wait_review);
                statusText.setText(R.string.apply_cancel_desk);
                break;
            case 2:
                statusIcon.setBackgroundResource(R.drawable.long_refund_wait);
                statusText.setText(R.string.cancel_desk_yet1);
                break;
            case 3:
                statusIcon.setBackgroundResource(R.drawable.long_refund_close);
                statusText.setText(R.string.order_unpassed);
                break;
            case 4:
                statusIcon.setBackgroundResource(R.drawable.long_refund_close);
                statusText.setText(R.string.cancel_reject);
                break;
            case 5:
                statusIcon.setBackgroundResource(R.drawable.long_refund_pass_finance);
                statusText.setText(R.string.cancel_desk_yet_finance);
                break;
            case 6:
                statusIcon.setBackgroundResource(R.drawable.long_refund_success);
                statusText.setText(R.string.cancel_refund_success);
                break;

        }
    }

    /**
     * Payment method 1 and 2 have labels. Any other value gives an empty string.
     */
    private String getPayMethodText(int type) {
        switch (type) {
            case 1:
                return getString(R.string.cancel_rent_ali);
            case 2:
                return getString(R.string.cancel_rent_under_line);
        }
        return "";
    }

    /**
     * Requests the other-cost breakdown for this cancellation id. The dialog then shows the
     * returned list together with the total already in detailVo.
     */
    public void showOtherCosts() {
        if (detailVo == null) {
            return;
        }
        request(LeaseOrderApi.getInstance().getRefundOther(detailVo.getId()), new TypeToken<ArrayList<CancelRentCostVo>>() {
        }.getType(), new SimpleCallback<ArrayList<CancelRentCostVo>>() {
            @Override
            public void onResponse(ArrayList<CancelRentCostVo> costs) {
                new CancelRentCostDialog(DeskLongCancelDetailsActivity.this, costs, detailVo.getOtherAllAmount()).show();
            }

        });
    }

    /**
     * Only the other-cost icon registers this listener, so every click here opens the cost
     * breakdown.
     */
    @Override
    public void onClick(View v) {
        showOtherCosts();
    }

    /**
     * Requests the desk list for this item's id. The dialog shows it along with the item's name,
     * count and lease type.
     */
    private void showCheckDetails(final DeskLongCancelDetailItemVo itemVo) {
        request(LeaseOrderApi.getInstance().getDeskList(itemVo.getId()), new TypeToken<ArrayList<CancelRentCheckDetailsVo>>() {
        }.getType(), new SimpleCallback<ArrayList<CancelRentCheckDetailsVo>>() {
            @Override
            public void onResponse(ArrayList<CancelRentCheckDetailsVo> details) {
                new CancelRentCheckDialog(DeskLongCancelDetailsActivity.this, details, itemVo.getName(), itemVo.getCount(), itemVo.getLeaseTypeId()).show();
            }

        });
    }

}
