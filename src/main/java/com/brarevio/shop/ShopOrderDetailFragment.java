/*
 * Shows the detail screen of one shop order and runs the actions allowed on it. loadOrderDetail
 * fetches the order for the "id" argument, and setOrderDetail stores the reply and calls
 * refreshView. refreshView copies the order's item list into orderItems, which is the same list
 * instance the adapter reads, and picks the bottom buttons from the order status. OrderAdapter
 * draws a header (status, first history entry, receiver), one row per item with its refund state,
 * and a footer (amounts, times). Pay, cancel, receive and comment go through dialogs to ShopApi
 * requests, and most successful actions call loadOrderDetail again so the whole screen is rebuilt
 * from the server reply.
 */
package com.brarevio.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.callback.HttpCallback;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.www.pay.PayListener;
import cn.lanlarex.www.pay.PayLauncher;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.orderbase.OrderBaseResources;
import com.brarevio.shop.beans.ShopOrderDetailItemVo;
import com.brarevio.shop.beans.ShopOrderDetailVo;
import com.brarevio.shop.beans.ShopOrderHistoryVo;
import com.brarevio.shop.beans.ShopOrderItemVo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding the order state. Its fields stay null until the first detail reply arrives, so
 * every action that reads orderItem or orderDetail relies on refreshView only showing those action
 * buttons once an order has been loaded.
 */
@Instrumented
public class ShopOrderDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Looked up in initData and set up in initViews; the adapter draws header, item rows and
     * footer into it.
     */
    RecyclerView orderRecyclerView;
    private OrderAdapter orderAdapter;
    /**
     * Handed to OrderAdapter as its items list, so refreshView's clear and addAll change the
     * adapter rows without passing a new list.
     */
    private ArrayList<ShopOrderItemVo> orderItems = new ArrayList<>();
    /**
     * Last non-null detail reply; cancelOrder, gotoComment, the receive flow and the header's
     * transport click read the order id or the whole object from it.
     */
    private ShopOrderDetailVo orderDetail;
    /**
     * Still null when initViews builds the adapter, so the adapter first gets null and receives
     * the real list through setHistories in refreshView.
     */
    private List<ShopOrderHistoryVo> orderHistories;
    /**
     * Order part of the detail reply; its getOrderStatus value picks the buttons here and the
     * texts and rows in the adapter.
     */
    private ShopOrderDetailItemVo orderItem;
    /**
     * Kept after payOrder so the retry button in showPayFailureDialog can call retry on the same
     * launcher.
     */
    private PayLauncher payHelper;
    /**
     * Set from the pay reply in payOrder and sent by queryPayResult after a successful payment.
     */
    private String payNumber;

    /**
     * Bottom action buttons; initData wires all four to onClick, and refreshView sets their
     * visibility by order status.
     */
    TextView cancelButton;
    TextView payNowButton;
    TextView receiveButton;
    TextView commentButton;
    LinearLayout bottomLayout;

    /**
     * Only inflates the layout; initData finds the views through getView(), so it depends on this
     * view having been returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.fragment_shop_order_detail);
    }

    /**
     * Looks up and wires the views before calling initViews and loadOrderDetail, because the
     * detail reply runs refreshView, which uses the buttons, the layout and the adapter.
     */
    @Override
    public void initData() {
        cancelButton = getView().findViewById(R.id.order_cacel);
        payNowButton = getView().findViewById(R.id.order_pay_now);
        orderRecyclerView = getView().findViewById(R.id.shop_order_rv);
        receiveButton = getView().findViewById(R.id.shop_order_detail_receive);
        bottomLayout = getView().findViewById(R.id.shop_order_detail_bottom);
        commentButton = getView().findViewById(R.id.shop_order_detail_comment);
        cancelButton.setOnClickListener(this);
        payNowButton.setOnClickListener(this);
        receiveButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        initViews();
        loadOrderDetail();
    }

    /**
     * Builds a vertical list and an adapter over the shared orderItems list, with one header and
     * one footer around the item rows.
     */
    @Override
    public void initViews() {
        orderRecyclerView.setHasFixedSize(true);
        orderRecyclerView.setLayoutManager(new ABaseLinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        orderAdapter = new OrderAdapter(getActivity(), orderItems, orderHistories);
        // onCreateViewHolder maps view type -100 to the header holder and -101 to the footer
        // holder; every other type becomes an item row.
        orderAdapter.addHeader();
        orderAdapter.addFooter();
        // Listener of BaseRecyclerAdapter; bindItem calls it from a row click through a cast to
        // that base type.
        orderAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        // This overload stores the listener in OrderAdapter's own itemClickListener field, which
        // the refund button in bindItem calls with the row's item.
        orderAdapter.setItemClickListener(new OrderAdapter.OnOrderItemClickListener() {
            @Override
            public void onRefundRequested(ShopOrderItemVo item) {
            }
        });
        orderRecyclerView.setAdapter(orderAdapter);
    }

    /**
     * Bundle.getInt returns 0 when "id" is missing, so the request is then sent with "0". The
     * reply goes to setOrderDetail, so this one call refreshes the whole screen after pay, cancel,
     * receive or a comment result.
     */
    private void loadOrderDetail() {
        int id = getArguments().getInt("id");
        getBaseActivity().request(ShopApi.getInstance().getOrderDetail(String.valueOf(id)), ShopOrderDetailVo.class, new HttpCallback<ShopOrderDetailVo>() {
            @Override
            public void onResponse(ShopOrderDetailVo response) {
                setOrderDetail(response);
            }
        });
    }

    /**
     * Pushes the current order into the adapter, replaces the item rows and then chooses the
     * action buttons. Each case sets every button it uses. The default case leaves button
     * visibilities as they were but hides bottomLayout, because no flag is set.
     */
    public void refreshView() {
        if (orderItem != null && orderAdapter != null) {
            orderAdapter.setOrderItem(orderItem);
            // A null item list keeps the rows from the previous reply, while the header and footer
            // still get the new order.
            if (orderItem.getList() != null) {
                orderItems.clear();
                orderItems.addAll(orderItem.getList());
                orderAdapter.notifyDataSetChanged();
            }
        }
        boolean showCancelButton = false;
        boolean showPayButton = false;
        boolean showReceiveButton = false;
        boolean showCommentButton = false;
        // A reply without an order shows no action buttons.
        switch (orderItem == null ? 0 : orderItem.getOrderStatus()) {
            // Status 1 shows pay and cancel together. For example, status 1 sets showPayButton
            // true, so both are visible, comment and receive are hidden, and bottomLayout is
            // shown.
            case 1:
                showPayButton = orderItem.getOrderStatus() == 1;
                payNowButton.setVisibility(showPayButton ? View.VISIBLE : View.GONE);
                cancelButton.setVisibility(showPayButton ? View.VISIBLE : View.GONE);
                commentButton.setVisibility(View.GONE);
                receiveButton.setVisibility(View.GONE);
                break;
            // Statuses 2 and 9 set showCancelButton true, so only cancel is visible and pay is
            // hidden.
            case 2:
            case 9:
                showCancelButton = orderItem.getOrderStatus() == 9 || orderItem.getOrderStatus() == 2;
                payNowButton.setVisibility(showCancelButton ? View.GONE : View.VISIBLE);
                cancelButton.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);
                commentButton.setVisibility(View.GONE);
                receiveButton.setVisibility(View.GONE);
                break;
            // Status 3 shows only the receive button, which leads to showReceiveConfirmDialog.
            case 3:
                showReceiveButton = orderItem.getOrderStatus() == 3;
                receiveButton.setVisibility(showReceiveButton ? View.VISIBLE : View.GONE);
                payNowButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                commentButton.setVisibility(View.GONE);
                break;
            // Status 4 shows the comment button only when getDoComment is 1. With getDoComment 0
            // all four buttons are hidden and bottomLayout becomes GONE.
            case 4:
                showCommentButton = orderItem.getOrderStatus() == 4 && (orderItem.getDoComment() == 1);
                commentButton.setVisibility(showCommentButton ? View.VISIBLE : View.GONE);
                receiveButton.setVisibility(View.GONE);
                payNowButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                break;
            // Other statuses, such as 5 to 8, and a null orderItem (switched on as 0) set no flag,
            // so only bottomLayout is hidden here.
            default:
                break;
        }
        // The bar is visible only when the switch set at least one flag, so a status with no
        // action collapses the whole bottom area.
        bottomLayout.setVisibility(showPayButton || showCancelButton || showReceiveButton || showCommentButton ? View.VISIBLE : View.GONE);
        // Histories are passed only now because the adapter was built while orderHistories was
        // still null. The second notify rebinds the header with them.
        orderAdapter.setHistories(orderHistories);
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * A null reply is ignored, and the screen keeps the previous order. The adapter gets
     * orderDetail before refreshView rebinds, so the header's transport click passes the new
     * detail.
     */
    public void setOrderDetail(ShopOrderDetailVo orderDetail) {
        if (orderDetail != null) {
            this.orderDetail = orderDetail;
            this.orderItem = orderDetail.getOrder();
            this.orderHistories = orderDetail.getOrderHistory();
            orderAdapter.setOrderDetail(this.orderDetail);
            refreshView();
        }
    }

    /**
     * Reports the click to VdsAgent, then dispatches on the view id; the pay branch builds its
     * dialog inline, and the others call helpers.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.order_cacel) {
            showCancelConfirmDialog();
        } else if (id == R.id.order_pay_now) {
            // payTypes and payTypeNames are parallel arrays: list row 0 pays with the first type
            // and row 1 with the second, because onItemClick indexes payTypes by the row position.
            final DownDialog orderPayAndCancelDialog = new DownDialog(getContext());
            final int[] payTypes = {OrderBaseResources.PAY_TYPE_ALIPAY, OrderBaseResources.PAY_TYPE_WECHAT};
            String[] payTypeNames = {getString(R.string.order_pay_type_alipay), getString(R.string.order_pay_type_wechat)};
            orderPayAndCancelDialog.setTitle(getString(R.string.order_stay_go));
            orderPayAndCancelDialog.addItems(payTypeNames);
            orderPayAndCancelDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    // The dialog is dismissed before the request starts, so a slow pay request
                    // does not leave the chooser open.
                    orderPayAndCancelDialog.dismiss();
                    int type = payTypes[position];
                    payOrder(type);
                }
            });
            // When DownDialog is a Dialog subclass, VdsAgent.showDialog shows it; otherwise show()
            // is called directly. The same pattern is used for every dialog below.
            if (!(orderPayAndCancelDialog instanceof Dialog)) {
                orderPayAndCancelDialog.show();
            } else {
                VdsAgent.showDialog((Dialog) orderPayAndCancelDialog);
            }
        } else if (id == R.id.shop_order_detail_comment) {
            gotoComment();
        } else if (id == R.id.shop_order_detail_receive) {
            onReceiveClicked();
        }
    }

    /**
     * First step of cancelling. The confirm text is on the negative button and opens the reason
     * list. Picking a reason leads to showCancelConfirm, which asks again before cancelOrder sends
     * the request.
     */
    private void showCancelConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.prompt));
        builder.setMessage(getString(R.string.order_payment_cancel_message));
        builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                onCancelOrderRequested();
            }
        });
        builder.setPositiveButton(getString(R.string.order_payment_cancel_no), null);
        AlertDialog dialog = builder.create();
        // dialog is typed AlertDialog, so the check holds for the result of create(), and the
        // VdsAgent.showDialog branch is the one that runs.
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((AlertDialog) dialog);
        }
    }

    /**
     * Reads orderItem's id, so it needs a loaded order; refreshView shows the pay button only for
     * status 1 of a loaded order. The reply is JSON text carrying payStr for the launcher and
     * payNumber for the later result query.
     */
    private void payOrder(final int type) {
        String s = String.valueOf(orderItem.getId());
        getBaseActivity().request(ShopApi.getInstance().payOrder(s, type), String.class, new HttpCallback<String>() {
            @Override
            public void onResponse(String bean) {
                try {
                    JSONObject obj = new JSONObject(bean);
                    // optString returns an empty string for a missing key instead of throwing, so
                    // only reply text that is not JSON at all reaches the catch.
                    String payStr = obj.optString("payStr");
                    payNumber = obj.optString("payNumber");
                    // A new launcher is made for each payment and kept in payHelper, so a retry
                    // from the failure dialog reuses this payment's data.
                    payHelper = new PayLauncher(getActivity());
                    payHelper.addListener(new PayListener() {
                        @Override
                        public void paySuccess() {
                            // After a successful payment the detail is reloaded and the result is
                            // queried with the payNumber stored from this reply.
                            loadOrderDetail();
                            queryPayResult();
                        }

                        @Override
                        public void payFailure() {
                            showPayFailureDialog();
                        }
                    }).startPay(type, payStr);
                } catch (JSONException e) {
                    // A reply that cannot be parsed only prints the stack trace, so no payment
                    // starts and the screen stays as it was.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shown when the launcher reports failure. The negative button only closes the dialog, and the
     * positive button calls retry on the payHelper set by the last payOrder.
     */
    public void showPayFailureDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.order_pay_failure));
        builder.setMessage(getString(R.string.order_pay_failure_message));
        builder.setNegativeButton(getString(R.string.order_pay_failure_order_list), null);
        builder.setPositiveButton(getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                payHelper.retry();
            }
        });
        AlertDialog dialog = builder.create();
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((AlertDialog) dialog);
        }
    }

    /**
     * Sends payNumber with a null callback, so nothing here reacts to the reply; the screen is
     * refreshed by the loadOrderDetail call made just before.
     */
    public void queryPayResult() {
        getBaseActivity().request(ShopApi.getInstance().queryPayResult(payNumber), String.class, null);
    }

    public void onCancelOrderRequested() {
        // Show cancellation reason selection dialog
        showCancelReasonDialog();
    }

    /**
     * Lists the order_cancel_cause entries. The reason code is the row position plus one, so the
     * first entry sends 1 and the third sends 3.
     */
    private void showCancelReasonDialog() {
        final DownDialog dialog = new DownDialog(getActivity());
        dialog.setTitle(R.string.cancel_reason);
        dialog.addItems(getResources().getStringArray(R.array.order_cancel_cause));
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                dialog.dismiss();
                showCancelConfirm(position + 1);
            }
        });
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * Second confirmation, which holds the chosen reason code in the final parameter until the
     * confirm button calls cancelOrder.
     */
    private void showCancelConfirm(final int reason) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.prompt));
        builder.setMessage(getString(R.string.order_payment_cancel_message));
        builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                cancelOrder(reason);
            }
        });
        builder.setPositiveButton(getString(R.string.order_payment_cancel_no), null);
        AlertDialog dialog = builder.create();
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((AlertDialog) dialog);
        }
    }

    /**
     * Uses the id from orderDetail. On success it shows a toast and reloads, so refreshView picks
     * the buttons for the new status.
     */
    private void cancelOrder(int reason) {
        getBaseActivity().request(ShopApi.getInstance().cancelOrder(orderDetail.getOrder().getId(), reason), Object.class, new HttpCallback() {
            @Override
            public void onResponse(Object bean) {
                ToastUtils.show(getActivity(), R.string.order_cancel_success);
                loadOrderDetail();
            }
        });
    }

    /**
     * Started with REQUEST_FOR_COMMENT; onActivityResult reloads the detail when the comment
     * screen returns RESULT_OK.
     */
    public void gotoComment() {
        Intent intent = new Intent(getActivity(), ShopCommentActivity.class);
        intent.putExtra("orderId", orderDetail.getOrder().getId());
        startActivityForResult(intent, ShopOrderDetailFragment.REQUEST_FOR_COMMENT);
    }

    /**
     * Views of one item row. The refund button's text, colour, background, listener and visibility
     * are set again on every bind, because holders are reused across rows.
     */
    static class ItemHolder extends cn.lanlarex.www.recyclerview.BaseHolder {
        TextView spec;
        TextView title;
        TextView price;
        TextView num;
        UWImageView image;
        TextView refundButton;

        ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.shop_order_detail_item_img);
            price = itemView.findViewById(R.id.shop_order_detail_item_price);
            spec = itemView.findViewById(R.id.shop_order_detail_item_spec);
            title = itemView.findViewById(R.id.shop_order_detail_item_title);
            num = itemView.findViewById(R.id.shop_order_detail_item_num);
            refundButton = itemView.findViewById(R.id.apply_for_refund);
        }
    }

    /**
     * Header views; statusTransport is the area that opens DeliveryActivity.
     */
    static class HeaderHolder extends cn.lanlarex.www.recyclerview.BaseHolder {
        TextView orderNumber;
        TextView statusText;
        TextView statusTime;
        TextView receiverName;
        TextView receiverPhone;
        TextView receiverAddress;
        TextView downSuccess;
        RelativeLayout statusTransport;

        HeaderHolder(View itemView) {
            super(itemView);
            orderNumber = itemView.findViewById(R.id.shop_order_number);
            receiverName = itemView.findViewById(R.id.shop_receiver_name);
            receiverPhone = itemView.findViewById(R.id.shop_receiver_phone);
            receiverAddress = itemView.findViewById(R.id.shop_receiver_address);
            statusText = itemView.findViewById(R.id.shop_order_status_tv);
            downSuccess = itemView.findViewById(R.id.shop_order_down_success);
            statusTime = itemView.findViewById(R.id.shop_order_status_time);
            statusTransport = itemView.findViewById(R.id.status_transport);
        }
    }

    /**
     * Footer views; payTimeLayout and sendTimeLayout wrap the time rows that bindFootView shows or
     * hides by status.
     */
    static class FooterHolder extends cn.lanlarex.www.recyclerview.BaseHolder {
        TextView payTime;
        TextView sendTime;
        TextView createTime;
        TextView freight;
        TextView couponAmount;
        TextView payAmount;
        TextView totalPrice;
        TextView remarks;
        LinearLayout payTimeLayout;
        LinearLayout sendTimeLayout;

        FooterHolder(View itemView) {
            super(itemView);
            totalPrice = itemView.findViewById(R.id.shop_order_detail_total_price);
            couponAmount = itemView.findViewById(R.id.shop_order_detail_coupon_tv);
            payAmount = itemView.findViewById(R.id.shop_order_detail_pay);// 支付总金额
            freight = itemView.findViewById(R.id.shop_order_detail_freight);
            createTime = itemView.findViewById(R.id.shop_order_crate_time);
            payTimeLayout = itemView.findViewById(R.id.pay_time);
            payTime = itemView.findViewById(R.id.shop_order_pay_time);
            sendTimeLayout = itemView.findViewById(R.id.send_time);
            sendTime = itemView.findViewById(R.id.shop_order_send_time);
            remarks = itemView.findViewById(R.id.shop_remarks);
        }
    }

    /**
     * Adapter over three kinds of rows: header, one row per item, and footer. The fragment keeps
     * it current through setOrderItem, setOrderDetail and setHistories before each
     * notifyDataSetChanged.
     */
    static class OrderAdapter extends BaseHeaderFootRecyclerAdapter {
        /**
         * The empty list set here is replaced in the constructor by the list the fragment passes,
         * which is the fragment's orderItems.
         */
        private ArrayList<ShopOrderItemVo> items = new ArrayList<>();
        private List<ShopOrderHistoryVo> histories;
        private Context context;
        private ShopOrderDetailVo orderDetail;
        /**
         * Read by bindItem, bindHeader and bindFootView. Item rows exist only after refreshView
         * has set this first, so bindItem does not see it null for a loaded order.
         */
        public ShopOrderDetailItemVo orderItem;
        /**
         * Refund listener, kept apart from BaseRecyclerAdapter's itemClickListener, which row
         * clicks use.
         */
        private OnOrderItemClickListener itemClickListener;

        public void setOrderDetail(ShopOrderDetailVo orderDetail) {
            this.orderDetail = orderDetail;
        }

        public void setItemClickListener(OnOrderItemClickListener listener) {
            this.itemClickListener = listener;
        }

        /**
         * Keeps the given list reference rather than copying it, so changes the fragment makes to
         * that list show on the next notify.
         */
        public OrderAdapter(Context context, ArrayList<ShopOrderItemVo> items, List<ShopOrderHistoryVo> histories) {
            this.items = items;
            this.context = context;
            this.histories = histories;
        }

        public void setOrderItem(ShopOrderDetailItemVo orderItem) {
            this.orderItem = orderItem;
        }

        public void setHistories(List<ShopOrderHistoryVo> histories) {
            this.histories = histories;
        }

        /**
         * Counts only the item rows; a null list counts as zero.
         */
        @Override
        public int getDataCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseHolder holder = null;
            switch (viewType) {
                case -100:
                    View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_order_detail_header, null);
                    holder = new HeaderHolder(headerView);
                    break;
                case -101:
                    View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_order_detail_footer, null);
                    holder = new FooterHolder(footerView);
                    break;
                default:
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_order_detail, null);
                    holder = new ItemHolder(itemView);
                    break;
            }
            return holder;
        }

        /**
         * Dispatches on getItemViewType: header and footer get their own binders, and every other
         * position is bound as an item row.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            switch (getItemViewType(position)) {
                case -100:
                    bindHeader(context, viewholder);
                    break;
                case -101:
                    bindFootView(context, viewholder);
                    break;
                default:
                    bindItem(viewholder, position);
                    break;
            }
        }

        /**
         * Binds one item row and its refund button, which depends on both the order status and the
         * item's own status.
         */
        private void bindItem(RecyclerView.ViewHolder viewholder, final int position) {
            ItemHolder holder = (ItemHolder) viewholder;

            // Shifts the adapter position past the header rows. For example, with one header,
            // position 1 reads items.get(0).
            final ShopOrderItemVo item = items.get(position - headerCount);

            if (null != item) {
                // Requests the image at the helper's default width in both dimensions and shows
                // the same placeholder drawable while loading and on failure.
                String url = FrescoImageHelper.buildWebpUrl(item.getSkuImg(), FrescoImageHelper.defaultWidth, FrescoImageHelper.defaultWidth);
                FrescoImageHelper.displayWithPlaceholder(context, holder.image, url, R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
                String standard = item.getStandard();
                // Turns the "|" separators of the spec into spaces, so "Red|XL" shows as "Red XL".
                // A null or empty spec hides the spec view.
                if (!TextUtils.isEmpty(standard)) {
                    standard = standard.replace("|", " ");
                }
                holder.spec.setText(standard);
                holder.spec.setVisibility(TextUtils.isEmpty(standard) ? View.GONE : View.VISIBLE);
                holder.price.setText(context.getString(R.string.order_rental, item.getPrice()));
                holder.title.setText(item.getName());
                holder.num.setText(TextUtils.concat("", String.valueOf(item.getCount())));
                // The refund button depends on the order status. 3, 4 and 5 allow a refund
                // request, 6, 7 and 8 show a finished refund state, and any other status hides it.
                switch (orderItem.getOrderStatus()) {
                    case 3:
                    case 4:
                    case 5: {
                        // A null or non-positive payAmount hides the refund button. For example,
                        // an order paid 0.00 gets no refund button.
                        if (orderItem.getPayAmount() == null || orderItem.getPayAmount().doubleValue() <= 0) {
                            holder.refundButton.setVisibility(View.GONE);
                        } else {
                            holder.refundButton.setVisibility(View.VISIBLE);
                            holder.refundButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    itemClickListener.onRefundRequested(item);
                                }
                            });
                            // Runs after the click listener is set. Item statuses 2 and 3 clear
                            // that listener again, so those labels cannot be tapped.
                            bindItemStatus(holder, item);
                        }
                        break;
                    }
                    case 6:
                    case 7:
                    case 8: {
                        bindRefundState(holder, item);
                        break;
                    }
                    default:
                        holder.refundButton.setVisibility(View.GONE);
                        break;
                }
            }
            // Forwards the row click to BaseRecyclerAdapter's listener and skips it when none is
            // set. The position is the adapter position captured at bind time, including the
            // header offset.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (((BaseRecyclerAdapter) OrderAdapter.this).itemClickListener != null) {
                        ((BaseRecyclerAdapter) OrderAdapter.this).itemClickListener.onItemClick(position);
                    }
                }
            });
        }

        /**
         * Item status 2 shows the handling label and 3 the refunded label, both with no click
         * action. Any other status hides the button.
         */
        private void bindRefundState(ItemHolder holder, ShopOrderItemVo item) {
            switch (item.getStatus()) {
                case 2:
                    holder.refundButton.setVisibility(View.VISIBLE);
                    holder.refundButton.setText(context.getString(R.string.order_handling));
                    holder.refundButton.setOnClickListener(null);
                    holder.refundButton.setTextColor(context.getResources().getColor(R.color.lease_orange_confirm));
                    holder.refundButton.setBackgroundResource(R.drawable.shop_order_refund_btn2);
                    break;
                case 3:
                    holder.refundButton.setVisibility(View.VISIBLE);
                    holder.refundButton.setText(context.getString(R.string.order_refunded));
                    holder.refundButton.setOnClickListener(null);
                    holder.refundButton.setTextColor(context.getResources().getColor(R.color.lease_orange_confirm));
                    holder.refundButton.setBackgroundResource(R.drawable.shop_order_refund_btn2);
                    break;
                default:
                    holder.refundButton.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Styles the refund button that bindItem has just made visible. Status 1 and unknown
         * statuses get the auditing label and keep the click listener. Statuses 2 and 3 get the
         * handling or refunded label and lose the listener.
         */
        private void bindItemStatus(final ItemHolder holder, final ShopOrderItemVo item) {
            switch (item.getStatus()) {
                case 1:
                    holder.refundButton.setText(context.getString(R.string.order_auditing));
                    holder.refundButton.setTextColor(context.getResources().getColor(R.color.base_text_color_black));
                    holder.refundButton.setBackgroundResource(R.drawable.shop_order_refund_btn);
                    break;
                case 2:
                    holder.refundButton.setText(context.getString(R.string.order_handling));
                    holder.refundButton.setTextColor(context.getResources().getColor(R.color.lease_orange_confirm));
                    holder.refundButton.setBackgroundResource(R.drawable.shop_order_refund_btn2);
                    holder.refundButton.setOnClickListener(null);
                    break;
                case 3:
                    holder.refundButton.setText(context.getString(R.string.order_refunded));
                    holder.refundButton.setTextColor(context.getResources().getColor(R.color.lease_orange_confirm));
                    holder.refundButton.setBackgroundResource(R.drawable.shop_order_refund_btn2);
                    holder.refundButton.setOnClickListener(null);
                    break;
                default:
                    holder.refundButton.setText(context.getString(R.string.order_auditing));
                    holder.refundButton.setTextColor(context.getResources().getColor(R.color.base_text_color_black));
                    holder.refundButton.setBackgroundResource(R.drawable.shop_order_refund_btn);
                    break;
            }
        }

        /**
         * Binds nothing until an order is set. Amounts are formatted through string resources, and
         * the time rows depend on the order status.
         */
        @Override
        public void bindFootView(Context context, RecyclerView.ViewHolder viewholder) {
            FooterHolder holder = (FooterHolder) viewholder;
            if (orderItem != null) {
                holder.createTime.setText(DateUtils.format(orderItem.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                holder.totalPrice.setText(context.getString(R.string.order_rental, orderItem.getTotalAmount()));
                // A null coupon amount or pay amount is shown as "0" instead of passing null to
                // the format string.
                holder.couponAmount.setText(context.getString(R.string.order_rental2, orderItem.getCouponAmount() == null ? String.valueOf(0) : orderItem.getCouponAmount()));
                holder.payAmount.setText(context.getString(R.string.order_rental, orderItem.getPayAmount() == null ? String.valueOf(0) : orderItem.getPayAmount()));
                // Freight is always shown as "0"; the order's own fields are not read for it.
                holder.freight.setText(context.getString(R.string.order_rental, "0"));
                // A null or empty note shows the shop_remarks_empty text instead of leaving the
                // old value in a reused holder.
                if (orderItem.getNote() != null && orderItem.getNote().length() > 0) {
                    holder.remarks.setText(orderItem.getNote());
                } else {
                    holder.remarks.setText(context.getString(R.string.shop_remarks_empty));
                }
                // Statuses 1 and 9 show no times, 2 shows the pay time, 3 to 5 show pay and
                // delivery times, and any other status hides both rows.
                switch (orderItem.getOrderStatus()) {
                    case 1:
                    case 9:
                        holder.payTimeLayout.setVisibility(View.GONE);
                        holder.sendTimeLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.payTimeLayout.setVisibility(View.VISIBLE);
                        holder.sendTimeLayout.setVisibility(View.GONE);
                        holder.payTime.setText(DateUtils.format(orderItem.getPayTime(), "yyyy-MM-dd HH:mm:ss"));
                        break;
                    case 3:
                    case 4:
                    case 5:
                        holder.payTimeLayout.setVisibility(View.VISIBLE);
                        holder.sendTimeLayout.setVisibility(View.VISIBLE);
                        holder.payTime.setText(DateUtils.format(orderItem.getPayTime(), "yyyy-MM-dd HH:mm:ss"));
                        holder.sendTime.setText(DateUtils.format(orderItem.getDeliveryTime(), "yyyy-MM-dd HH:mm:ss"));
                        break;
                    default:
                        holder.payTimeLayout.setVisibility(View.GONE);
                        holder.sendTimeLayout.setVisibility(View.GONE);
                        break;
                }
            }
        }

        /**
         * Binds nothing until an order is set. Statuses 6, 7 and 8 and any unknown status share
         * the order_close text.
         */
        private void bindHeader(final Context context, RecyclerView.ViewHolder viewholder) {
            HeaderHolder holder = (HeaderHolder) viewholder;
            if (orderItem != null) {
                holder.orderNumber.setText(String.valueOf(orderItem.getId()));
                switch (orderItem.getOrderStatus()) {
                    case 1:
                        holder.statusText.setText(context.getString(R.string.order_shop_stay));
                        break;
                    case 2:
                        holder.statusText.setText(context.getString(R.string.order_shop_delivery));
                        break;
                    case 3:
                        holder.statusText.setText(context.getString(R.string.order_shop_ric));
                        break;
                    case 4:
                    case 5:
                        holder.statusText.setText(context.getString(R.string.order_pay_success_state));
                        break;
                    case 9:
                        holder.statusText.setText(context.getString(R.string.order_shop_staying));
                        break;
                    case 6:
                    case 7:
                    case 8:
                    default:
                        holder.statusText.setText(context.getString(R.string.order_close));
                        break;
                }
                // Only the first entry of histories is shown. With a null or empty list, the note
                // and time views keep whatever they showed before.
                if (histories != null && !histories.isEmpty()) {
                    holder.downSuccess.setText(histories.get(0).getNote());
                    holder.statusTime.setText(DateUtils.format(histories.get(0).getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                }
                holder.receiverName.setText(orderItem.getUserName());
                holder.receiverPhone.setText(orderItem.getUserPhone());
                holder.receiverAddress.setText(orderItem.getUserAddress());
                // Opens DeliveryActivity with the whole orderDetail under "shopOrderDetailVo". It
                // uses the context passed in, which is the adapter's context, not the view's.
                holder.statusTransport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent(context, DeliveryActivity.class);
                        intent.putExtra("shopOrderDetailVo", orderDetail);
                        context.startActivity(intent);
                    }
                });
            }
        }

        /**
         * Refund callback that bindItem calls with the row's item; the fragment sets it through
         * the overloaded setItemClickListener.
         */
        interface OnOrderItemClickListener {
            void onRefundRequested(ShopOrderItemVo item);
        }
    }

    /**
     * Only the lower 16 bits of the request code are compared, so a code carrying extra upper bits
     * still matches 0 or 1. A successful refund result closes the host activity with RESULT_OK,
     * and a successful comment result reloads the detail.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff) == REQUEST_FOR_REFUND && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if ((requestCode & 0xffff) == REQUEST_FOR_COMMENT && resultCode == Activity.RESULT_OK) {
            loadOrderDetail();
        }
    }

    /**
     * Request codes matched in onActivityResult after the 0xffff mask.
     */
    private static final int REQUEST_FOR_COMMENT = 0;
    private static final int REQUEST_FOR_REFUND = 1;

    public void onReceiveClicked() {
        showReceiveConfirmDialog();
    }

    /**
     * The positive button sends confirmReceive for the loaded order. On success it reloads the
     * detail and then offers to open the comment screen.
     */
    public void showReceiveConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.prompt));
        builder.setMessage(getString(R.string.shop_reciver_meesage));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.shop_reciver_button), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                getBaseActivity().request(ShopApi.getInstance().confirmReceive(orderDetail.getOrder().getId()), String.class, new HttpCallback() {
                    @Override
                    public void onResponse(Object bean) {
                        loadOrderDetail();
                        showCommentPrompt();
                    }
                });
            }
        });
        AlertDialog dialog = builder.create();
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((AlertDialog) dialog);
        }
    }

    /**
     * The negative button only dismisses the dialog. The positive button opens the comment screen
     * with REQUEST_FOR_COMMENT, in the same way as gotoComment, so a successful comment reloads
     * the detail.
     */
    public void showCommentPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.shop_comment_title));
        builder.setMessage(getString(R.string.shop_comment_meesage1));
        builder.setNegativeButton(getString(R.string.shop_comment_button), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.shop_comment_button2), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                Intent intent = new Intent(getActivity(), ShopCommentActivity.class);
                intent.putExtra("orderId", orderDetail.getOrder().getId());
                startActivityForResult(intent, ShopOrderDetailFragment.REQUEST_FOR_COMMENT);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((AlertDialog) dialog);
        }
    }
}
