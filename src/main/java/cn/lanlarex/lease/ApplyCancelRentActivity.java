/*
 * Lets the user choose how many units of each leased station in a long-term desk order to cancel,
 * then sends a refund request. The order, its lease items and a refund date arrive as intent
 * extras, and StationAdapter lists the items, each with a count widget whose changes are written
 * back and checked by checkAllSelected. Cancelling every remaining unit sets allSelected, which
 * reveals the refund-method and account rows; these are filled from DeskLongCancelAccountActivity
 * or CancelAliAccountEditActivity through onActivityResult, and submission then uses refundType 2.
 * A partial selection sends refundType 1 with per-item counts, but only after a confirmation
 * dialog. On success the screen opens CancelRentSuccessActivity and finishes.
 */
package cn.lanlarex.lease;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.lease.api.LeaseOrderApi;
import cn.lanlarex.lease.bean.DeskLongDetailVo;
import cn.lanlarex.lease.bean.DeskLongLeaseInfosVo;
import cn.lanlarex.lease.widget.CancelDateTipDialog;
import cn.lanlarex.lease.widget.NumAddAndSubCancelRent;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.List;
import java.util.Map;

public class ApplyCancelRentActivity extends BaseActivity implements View.OnClickListener {
    TextView headTitle;
    RecyclerView stationList;
    TextView cancelDate;
    TextView cancelStyle;
    TextView accountText;
    TextView aliAccountText;
    EditText reasonEdit;
    TextView protocolText;
    RelativeLayout cancelDateLayout;
    RelativeLayout cancelStyleLayout;
    RelativeLayout accountLayout;
    RelativeLayout aliAccountLayout;
    /**
     * Read from the "id" extra, and -1 when that extra is absent.
     */
    private int orderId;
    /**
     * Refund time shown in the date row as MM/dd HH:mm, and 0 when the extra is absent; nothing on
     * this screen changes it.
     */
    private long refundDate;
    /**
     * The same list object is handed to StationAdapter.setItems, so counts the adapter stores
     * through setCurrentNum are exactly what submit and buildOrderInfoIds read.
     */
    private List<DeskLongLeaseInfosVo> leaseInfos;
    private StationAdapter stationAdapter;
    private DeskLongDetailVo order;
    private TextView depositText;
    /**
     * Request codes that onActivityResult uses to tell the bank-account screen (1) from the
     * ali-account screen (2).
     */
    private int accountRequestCode=1,aliAccountRequestCode=2;
    /**
     * 0 means no method is chosen, and submit rejects that on the full-cancel path. 1 and 2 come
     * from the cancel-style dialog, and setLayoutsVisible(View.GONE) resets the value to 0.
     */
    private int payMethod = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_cancel_rent);
        // onReady must run first, because bindOrderFromIntent writes to views that onReady
        // looks up. setHeadViews also needs reasonEdit to be assigned already.
        onReady();
        bindOrderFromIntent();
        setHeadViews(new View[]{reasonEdit});
    }

    @Override
    public void onReady() {
        super.onReady();
        headTitle = (TextView) findViewById(R.id.head_title);

        stationList = (RecyclerView) findViewById(R.id.rv);
        cancelDate = (TextView) findViewById(R.id.cancel_date);
        cancelStyle = (TextView) findViewById(R.id.cancel_style);
        accountText = (TextView) findViewById(R.id.account);
        aliAccountText = (TextView) findViewById(R.id.ali_account);
        reasonEdit = (EditText) findViewById(R.id.ev_reason);
        protocolText = (TextView) findViewById(R.id.tv_protocol);
        depositText=(TextView)findViewById(R.id.cancel_deposit_style);
        cancelDateLayout=(RelativeLayout)findViewById(R.id.cancel_date_layout);
        cancelStyleLayout=(RelativeLayout)findViewById(R.id.cancel_style_layout);
        accountLayout=(RelativeLayout)findViewById(R.id.account_layout);
        aliAccountLayout=(RelativeLayout)findViewById(R.id.ali_account_layout);
        // Each of these views routes its clicks to onClick, which dispatches on the view id.
        for (int id : new int[]{
                R.id.tv_cancel_all,
                R.id.cancel_style_layout,
                R.id.account_layout,
                R.id.submit_apply,
                R.id.cancel_date_layout,
                R.id.ali_account_layout,
                R.id.tv_protocol,
        }) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void bindOrderFromIntent() {
        orderId = getIntent().getIntExtra("id", -1);
        refundDate = getIntent().getLongExtra("refundDate", 0);
        leaseInfos = getIntent().getParcelableArrayListExtra("data");
        order=getIntent().getParcelableExtra("order");

        // True when the deposit price is null or not above zero: the row then shows the "no
        // deposit" string in light gray, otherwise the formatted price in black.
        boolean isDeposit=(order.getDepositPrice()==null||order.getDepositPrice().doubleValue()<=0)?true:false;
        depositText.setText(isDeposit?getString(R.string.long_rent_desk_order_confirm_deposit_not):
                CurrencyUtils.formatCurrency(order.getDepositPrice()));
        depositText.setTextColor(getResources().getColor(isDeposit?R.color.base_text_color_gray_light:R.color.base_text_color_black));
        headTitle.setText(getString(R.string.apply_cancel_desk));
        stationList.setHasFixedSize(true);
        stationList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        stationAdapter = new StationAdapter(this);
        stationAdapter.setItems(leaseInfos);
        stationList.setAdapter(stationAdapter);
        cancelDate.setText(DateUtils.format(refundDate, "MM/dd HH:mm"));
        // The method and account rows start hidden and appear only once a full selection sets
        // allSelected.
        setLayoutsVisible(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_protocol) {
            // Opens the agreement page, built from ApiUrls.agreementPath, through JumpInterceptor.
            JumpInterceptor.getInstance().interceptPlain(ApplyCancelRentActivity.this, ApiUrls.toServerUrl(ApiUrls.agreementPath));
        } else if (i == R.id.tv_cancel_all) {
            selectAllStations();
        } else if (i == R.id.cancel_style_layout) {
            //选择取消方式
            final DownDialog dialog = new DownDialog(ApplyCancelRentActivity.this);
            final String[] items = new String[]{getString(R.string.cancel_rent_ali), getString(R.string.cancel_rent_under_line)};
            dialog.setTitle(getString(R.string.cancel_style));
            dialog.addItems(items);
            // Maps the dialog position to payMethod: position 0 (the ali item) gives 1 and
            // position 1 (the offline item) gives 2, so this array must stay in the same order as
            // items.
            final int[] payMethods = new int[]{1, 2};
            dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    payMethod = payMethods[position];
                    cancelStyle.setText(items[position]);
                    // Switching method clears accountNo, so an account entered for the other
                    // method is not submitted with this one.
                    updateAccountVisibility();
                }
            });
            dialog.show();

        } else if (i == R.id.account_layout) {
            // Passes the current bank values so the edit screen can prefill its fields; the reply
            // comes back under accountRequestCode.
            Intent intent = new Intent(ApplyCancelRentActivity.this, DeskLongCancelAccountActivity.class);
            intent.putExtra("accountNo",accountNo);
            intent.putExtra("accountName",accountName);
            intent.putExtra("bankName",bankName);
            startActivityForResult(intent,accountRequestCode);

        } else if (i == R.id.submit_apply) {
            submit();
        } else if (i == R.id.cancel_date_layout) {
            // The date row only shows a tip dialog; refundDate itself is fixed by the intent.
            new CancelDateTipDialog(this).show();
        } else if (i == R.id.ali_account_layout) {
            Intent intent = new Intent(ApplyCancelRentActivity.this, CancelAliAccountEditActivity.class);
            intent.putExtra("accountNo",accountNo);
            startActivityForResult(intent, aliAccountRequestCode);
        }
    }

    private void submit() {
        // Stops at the first item with a nonzero count. If the last item is reached and its count
        // is 0, every item was 0, so the tip is shown and submission stops. With an empty list the
        // loop body never runs and checking moves on.
        for (int i = 0; i < leaseInfos.size(); i++) {
            if (leaseInfos.get(i).getCurrentNum() == 0) {
                if (i == leaseInfos.size() - 1) {
                    ToastUtils.show(ApplyCancelRentActivity.this, R.string.cancel_selected_tip);
                    return;
                }
                continue;
            } else {
                break;
            }
        }
        // A refund reason is required on both the full and the partial path.
        if (TextUtils.isEmpty(reasonEdit.getText())) {
            ToastUtils.show(ApplyCancelRentActivity.this, R.string.cancel_reason_edit);
            return;
        }
        final Map<String, String> params = CommonParams.getCommonParams();
        params.put("orderId", String.valueOf(orderId));
        params.put("refundDesc", reasonEdit.getText().toString());
        // Only payMethod and accountNo are checked here. On the Alipay path, accountName and
        // bankName are whatever the bank screen last returned, or "".
        if (allSelected) {
            if (TextUtils.isEmpty(accountNo)){
                ToastUtils.show(ApplyCancelRentActivity.this, R.string.cancel_account_tip);
                return;
            }
            if (payMethod == 0) {
                ToastUtils.show(ApplyCancelRentActivity.this, R.string.cancel_style);
                return;
            }
            // Full cancellation: refundType 2 with method and account fields, sent at once without
            // a confirmation dialog.
            params.put("refundType", String.valueOf(2));
            params.put("payMethod", String.valueOf(payMethod));
            params.put("accountNo", accountNo);
            params.put("accountName", accountName);
            params.put("bankName", bankName);
            requestCancel(params);
        } else {
            // Partial cancellation: refundType 1 with the encoded counts. The request goes out
            // only from the positive button, and the negative button just closes the dialog.
            params.put("refundType", String.valueOf(1));
            params.put("orderInfoIds", buildOrderInfoIds());
            new AlertDialog.Builder(ApplyCancelRentActivity.this).setCancelable(true).
                    setTitle(R.string.prompt).
                    setMessage(R.string.cancel_submit_dialog).
                    setNegativeButton(R.string.rent_hour_order_message1, null).
                    setPositiveButton(R.string.company_claim_apply, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestCancel(params);
                        }
                    }).
                    create().
                    show();
        }

    }

    private void requestCancel(Map<String, String> params) {
        // Only onResponse is overridden here: on success it opens the success screen and finishes
        // this one so back does not return to the form.
        request(LeaseOrderApi.getInstance().applyRefund(params), String.class, new SimpleCallback() {


            @Override
            public void onResponse(Object data) {
                Intent intent = new Intent(ApplyCancelRentActivity.this, CancelRentSuccessActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void updateAccountVisibility() {
        // payMethod 0 matches no case and leaves both account rows as they are.
        switch (payMethod) {
            case 1:
                aliAccountLayout.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.GONE);
                accountNo="";
                aliAccountText.setText(getString(R.string.cancel_write));
                break;
            case 2:
                aliAccountLayout.setVisibility(View.GONE);
                accountLayout.setVisibility(View.VISIBLE);
                accountNo = "";
                accountText.setText(getString(R.string.cancel_write));
                break;
        }
    }

    /**
     * Encodes each item with a nonzero count as id_count, joined by "-". For example, items (id 5,
     * count 2), (id 7, count 0) and (id 9, count 1) give "5_2-9_1". The separator is added only
     * before the second and later entries.
     */
    private String buildOrderInfoIds() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < leaseInfos.size(); i++) {
            DeskLongLeaseInfosVo vo = leaseInfos.get(i);
            if (vo.getCurrentNum() == 0) continue;
            if (buffer.length() > 0)
                buffer.append("-");
            buffer.append(vo.getId());
            buffer.append("_");
            buffer.append(vo.getCurrentNum());
        }
        return buffer.toString();
    }

    /**
     * The latest account returned by either edit screen. accountNo is "" until one is entered and
     * is cleared again whenever the method changes; an ali result sets only accountNo.
     */
    private String accountNo="";
    private String accountName="";
    private  String bankName="";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are used, so backing out of an edit screen keeps the previous
        // values.
        if(RESULT_OK==resultCode&&accountRequestCode==requestCode){
            accountNo=data.getStringExtra("accountNo");
            accountName=data.getStringExtra("accountName");
            bankName=data.getStringExtra("bankName");
            accountText.setText(accountNo);
        }else if(RESULT_OK==resultCode&&aliAccountRequestCode==requestCode){
            accountNo=data.getStringExtra("accountNo");
            aliAccountText.setText(accountNo);
        }
    }

    /**
     * True only when every item's current count equals its left count. submit uses it to choose
     * between refundType 2 and 1.
     */
    private boolean allSelected = false;

    /**
     * Raises every item to its full left count and then shows the method and bank rows.
     */
    private void selectAllStations() {
        for (DeskLongLeaseInfosVo vo : leaseInfos) {
            vo.setCurrentNum(vo.getLeftCount());
            stationAdapter.notifyDataSetChanged();
        }
        allSelected = true;
        setLayoutsVisible(View.VISIBLE);
    }

    /**
     * Example: items with left/current of 3/3 and 2/1 fail on the second item, so allSelected
     * becomes false, the rows are hidden and payMethod resets. If every item matches, or the list
     * is empty, allSelected becomes true and the rows show.
     */
    private void checkAllSelected() {
        for (DeskLongLeaseInfosVo vo : leaseInfos) {
            if (vo.getLeftCount()  == vo.getCurrentNum()) continue;
            allSelected = false;
            setLayoutsVisible(View.GONE);
            // Hidden separately because setLayoutsVisible touches only the style and bank rows.
            aliAccountLayout.setVisibility(View.GONE);
            return;
        }
        allSelected = true;
        setLayoutsVisible(View.VISIBLE);
    }

    /**
     * Hiding also resets payMethod to 0 and restores the "please select" label, so a later full
     * selection needs the method to be chosen again.
     */
    public void setLayoutsVisible(int visible) {
        cancelStyleLayout.setVisibility( visible);
        if (visible == View.GONE){
            payMethod=0;
            cancelStyle.setText(getString(R.string.select_please));
        }
        accountLayout.setVisibility(visible);

    }

    /**
     * Binds each DeskLongLeaseInfosVo to a row. As the count widget's listener, it writes each new
     * count back into the shared list and then calls the outer checkAllSelected.
     */
    class StationAdapter extends RecyclerView.Adapter implements NumAddAndSubCancelRent.OnNumChangeListener {
        private ApplyCancelRentActivity activity;
        private List<DeskLongLeaseInfosVo> items;

        public StationAdapter(ApplyCancelRentActivity activity) {
            this.activity = activity;
        }

        public void setItems(List<DeskLongLeaseInfosVo> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public StationViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_cancel_desk_station, parent, false);
            return new StationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((StationViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return items == null ? 0 : items.size();
        }

        public void bindItem(StationViewHolder holder, int position) {
            DeskLongLeaseInfosVo vo = items.get(position);
            FrescoImageHelper.displayWithPlaceholder(activity, holder.stationImage,
                    vo.getImg(), R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            holder.numText.setText(activity.getString(R.string.station_long_num, vo.getLeftCount()));
            holder.priceText.setText(TextUtils.concat(CurrencyUtils.formatCurrency(vo.getBuyPrice()),
                    getResources().getString(LeaseTextUtils.getPriceUnitName(vo.getPriceUnit()))));
            holder.titleText.setText(vo.getName());
            // leaseTypeId indexes the type string array starting at 1, so a type id of 1 picks
            // element 0. Type 3 uses the alternative area string below.
            holder.typeText.setText(activity.getResources().getStringArray(R.array.long_rent_station_type)[vo.getLeaseTypeId() - 1]);
            if (vo.getLeaseTypeId() == 3){
                holder.specText.setText(activity.getString(R.string.station_long_area1, String.valueOf(vo.getArea())));
            }else {
                holder.specText.setText(activity.getString(R.string.station_long_area, String.valueOf(vo.getArea())));
            }

            // The widget is capped at the item's left count and starts at its stored current
            // count. The row position is registered so that callbacks update the right item.
            holder.numWidget.setMaxValue(vo.getLeftCount());
            holder.numWidget.setCurrentValue(vo.getCurrentNum());
            holder.numWidget.setChangeListener(this, position);
        }

        @Override
        public void onDecreased(View view, int number,int position) {
            items.get(position).setCurrentNum(number);
            checkAllSelected();
        }

        @Override
        public void onIncreased(View view, int number,int position) {

            items.get(position).setCurrentNum(number);
            checkAllSelected();
        }

        @Override
        public void onMaxReached(View view,int position) {

        }

        class StationViewHolder extends RecyclerView.ViewHolder {
            UWImageView stationImage;
            TextView priceText;
            TextView titleText;
            TextView typeText;
            TextView numText;
            TextView specText;
            NumAddAndSubCancelRent numWidget;

            public StationViewHolder(View itemView) {
                super(itemView);
                stationImage = (UWImageView) itemView.findViewById(R.id.long_order_detail_item_img);
                priceText = (TextView) itemView.findViewById(R.id.long_order_detail_item_price);
                titleText = (TextView) itemView.findViewById(R.id.rent_order_detail_item_title);
                typeText = (TextView) itemView.findViewById(R.id.rent_station_type);
                numText = (TextView) itemView.findViewById(R.id.rent_order_detail_item_num);
                specText = (TextView) itemView.findViewById(R.id.rent_order_detail_item_spec);
                numWidget = (NumAddAndSubCancelRent) itemView.findViewById(R.id.widget_add_sub);
            }
        }
    }
}
