/*
 * Shows one page-loaded list of shop orders, filtered by the int "orderStatus" fragment argument.
 * Each row shows either a single-product block or a horizontal strip of thumbnails, plus action
 * buttons chosen from the order status. The buttons start dialog chains: pay (pick channel, server
 * createPayment, PayLauncher), cancel (pick reason, confirm, cancelOrder) and receive (confirm,
 * confirmReceive, local row update, comment prompt). Screen results return through
 * onActivityResult: request code 0 from the comment screen patches one row in place, and request
 * code 1 from the detail screen reloads the list. payNumber, payStr and payManager are written by
 * startPayment and read later by onPaySuccess and the failure dialog's retry.
 */
package com.brarevio.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.callback.HttpCallback;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.pay.PayListener;
import cn.lanlarex.www.pay.PayLauncher;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.orderbase.OrderBaseResources;
import com.brarevio.shop.beans.ShopOrderItemVo;
import com.brarevio.shop.beans.ShopOrderVo;
import com.google.gson.reflect.TypeToken;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List fragment whose paging, refresh and adapter plumbing come from LoadListFragment; this class
 * supplies the request, the row rendering and the per-order actions.
 */
public class ShopOrderListFragment extends LoadListFragment<ShopOrderVo> {


    /**
     * Payment serial number taken from the createPayment response; onPaySuccess sends it to
     * checkPayResult. optString yields an empty string when the key is missing.
     */
    private String payNumber;
    /**
     * Opaque payment payload from the createPayment response, handed unchanged to
     * PayLauncher.startPay.
     */
    private String payStr;
    /**
     * Launcher of the most recent payment; it is null until the first createPayment response
     * arrives, and each new payment replaces it. The failure dialog's retry uses it, and that
     * dialog is only opened from this launcher's own listener.
     */
    private PayLauncher payManager;


    /**
     * Uses the base class's no-data view as the extra view of this list.
     */
    @Override
    protected View createExtraView(LayoutInflater layoutInflater) {
        return this.createNoDataView(layoutInflater);
    }

    @Override
    protected LoadListFragment.BaseListAdapter createAdapter() {
        // Tapping a row opens the order detail screen with that order's id. Request code 1 makes
        // onActivityResult reload the list on return, whatever the detail screen did.
        ShopOrderListAdapter adapter = new ShopOrderListAdapter();
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ShopOrderListFragment.this.getActivity(), ShopOrderDetailActivity.class);
                intent.putExtra("id", adapter.getItem(position).getId());
                startActivityForResult(intent, 1);
            }

            @Override
            public boolean onItemLongClick(int position) {
                // Returning false leaves long presses unconsumed, so they have no effect here.
                return false;
            }
        });
        return adapter;
    }

    @Override
    protected Observable createPageRequest(int page) {
        // Page size is fixed at 10. The status filter is read as an int from the arguments and
        // sent as a string; Bundle.getInt gives 0 when the key is absent.
        return ShopApi.getInstance().getOrderList(String.valueOf(getArguments().getInt("orderStatus")),  page, 10);
    }

    @Override
    protected void loadData(int page) {
        // The third argument is true only for page 1. The response type token must match
        // HttpResponse2<List<ShopOrderVo>> so that onDataLoaded gets the parsed list.
        getBaseActivity().request(createPageRequest(page), new TypeToken<HttpResponse2<List<ShopOrderVo>>>() {
        }.getType(), page == 1, new LoadListCallback<HttpResponse2<List<ShopOrderVo>>>() {
            @Override
            public void onResponse(HttpResponse2<List<ShopOrderVo>> result) {
                onDataLoaded(result);
            }
        });

    }

    /**
     * @param position item index
     */
    private void showPayTypeDialog(final int position) {

        // Bottom dialog that maps a tapped row to a pay-type constant. The labels and payItems are
        // parallel arrays, so the two must keep the same order and length; for example tapping the
        // second row (which = 1) starts payment with PAY_TYPE_WECHAT.
        final DownDialog dialog = new DownDialog(getContext());

        String[] array = new String[]{getString(ShopResource.String.order_pay_type_alipay),
                getString(ShopResource.String.wechat)};
        dialog.setTitle(getString(ShopResource.String.order_stay_go));
        final int[] payItems = new int[]{OrderBaseResources.PAY_TYPE_ALIPAY, OrderBaseResources.PAY_TYPE_WECHAT};

        dialog.addItems(array);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                dialog.dismiss();

                // The dialog is dismissed first, then the server payment request starts for the
                // same list position.
                startPayment(position, payItems[which]);

            }
        });
        dialog.show();

    }

    /**
     * Cancelling starts with the reason picker; the order is only cancelled after the later
     * confirm dialog.
     */
    private void onCancelClick(int position) {
        showCancelReasonDialog(position);
    }

    /**
     * Opens the comment screen with request code 0 and passes the position back and forth, so
     * onActivityResult can mark that exact row as commented without reloading.
     */
    private void onCommentClick(int position) {
        Intent intent = new Intent(getActivity(), ShopCommentActivity.class);
        intent.putExtra("orderId", getOrderId(position));
        intent.putExtra("position", position);
        startActivityForResult(intent, 0);
    }

    /**
     * Receiving first asks for confirmation; nothing is sent until the positive button is pressed.
     */
    private void onReceiveClick(int position) {
        showReceiveConfirmDialog(position);
    }


    /**
     * Called from the PayLauncher listener. It shows a toast, reloads the list and reports
     * payNumber to checkPayResult with a null callback, so that last response is not processed
     * here.
     */
    public void onPaySuccess() {
        ToastUtils.show(getActivity(), ShopResource.String.order_pay_success);
        onRefresh((MaterialRefreshLayout) null);
        getBaseActivity().request(ShopApi.getInstance().checkPayResult(payNumber), String.class, null);
    }

    /**
     * Reads the id from the adapter's current data, so position must index the list as it is at
     * call time.
     */
    private int getOrderId(int position) {
        return ((ShopOrderListAdapter) getAdapter()).getItem(position).getId();
    }

    /**
     * Asks the server to create a payment for the order and channel. The response is parsed as
     * JSON for payStr and payNumber, and a new PayLauncher then starts the channel payment. If the
     * body is not valid JSON the exception is caught and no payment is launched.
     */
    private void startPayment(int position, final int payType) {
        getBaseActivity().request(ShopApi.getInstance().createPayment(String.valueOf(getOrderId(position)), payType), String.class, new HttpCallback<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    payStr = jsonObject.optString("payStr");
                    payNumber = jsonObject.optString("payNumber");

                    // A fresh launcher with its own listener is built for every payment, so
                    // success and failure always report on the latest attempt.
                    payManager = new PayLauncher(getActivity());
                    payManager.addListener(new PayListener() {
                        @Override
                        public void paySuccess() {
                            onPaySuccess();
                        }

                        @Override
                        public void payFailure() {
                            showPayFailureDialog();
                        }
                    }).startPay(payType, payStr);
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * Shown on payment failure. The negative button only closes the dialog and leaves the user on
     * the list; the positive button asks the same launcher to retry with its existing payment
     * data.
     */
    private void showPayFailureDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(getString(ShopResource.String.order_pay_failure));
        dialog.setMessage(getString(ShopResource.String.order_pay_failure_message));
        dialog.setNegativeButton(getString(ShopResource.String.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(ShopResource.String.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                payManager.retry();
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }


    /**
     * Reason picker filled from the order_cancel_cause string array.
     */
    private void showCancelReasonDialog(final int position) {
        final DownDialog dialog = new DownDialog(getContext());
        dialog.setTitle(ShopResource.String.cancel_reason);
        dialog.addItems(getResources().getStringArray(ShopResource.ArrayRes.order_cancel_cause));
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                dialog.dismiss();
                // Reason codes are 1-based: the first reason in the array (which = 0) is sent as
                // cause 1, the third as cause 3. Reordering the array changes which code each
                // label sends.
                showCancelConfirmDialog(position, which + 1);
            }
        });
        dialog.show();
    }


    /**
     * The confirming action sits in the negative button slot (labelled confirm), and the positive
     * slot (labelled "no") only dismisses. Swapping them changes which button cancels the order.
     */
    private void showCancelConfirmDialog(final int position, final int cause) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(getString(ShopResource.String.prompt));
        dialog.setMessage(getString(ShopResource.String.order_payment_cancel_message));
        dialog.setNegativeButton(getString(ShopResource.String.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestCancel(position, cause);
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(ShopResource.String.order_payment_cancel_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * On a successful confirmReceive, the row is updated locally instead of reloaded: status 4
     * with doComment 1 is exactly the case in which bindItemViewHolder shows the evaluate button.
     * The comment prompt follows.
     */
    private void showReceiveConfirmDialog(final int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(getString(ShopResource.String.prompt));
        dialog.setMessage(getString(ShopResource.String.shop_reciver_meesage));
        dialog.setNegativeButton(getString(ShopResource.String.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(ShopResource.String.shop_reciver_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getBaseActivity().request(ShopApi.getInstance().confirmReceive(getOrderId(position)), String.class, new HttpCallback() {
                    @Override
                    public void onResponse(Object result) {
                        // The order is looked up again by position inside the callback, so the row
                        // must still be at that index when the response arrives.
                        ShopOrderVo orderVo = ((ShopOrderListAdapter) getAdapter())
                                .getItem(position);
                        orderVo.setOrderStatus(4);
                        orderVo.setDoComment(1);
                        getAdapter().notifyItemChanged(position);
                        showCommentPrompt(position);
                    }
                });
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Offers to write a comment after receipt. Both buttons reload the list; the positive one also
     * opens the comment screen with request code 0, like onCommentClick.
     */
    private void showCommentPrompt(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(ShopResource.String.shop_comment_title));
        builder.setMessage(getString(ShopResource.String.shop_comment_meesage1));
        builder.setNegativeButton(getString(ShopResource.String.shop_comment_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onRefresh(null);
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(ShopResource.String.shop_comment_button2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onRefresh(null);
                Intent intent = new Intent(getActivity(), ShopCommentActivity.class);
                intent.putExtra("orderId", getOrderId(position));
                intent.putExtra("position", position);
                startActivityForResult(intent, 0);
                dialog.dismiss();
            }
        });
        builder.create().show();

    }


    /**
     * Sends the cancel with the chosen reason code; the body is read as a plain Object and
     * ignored. On success the user gets a toast and the list reloads so the row's new status and
     * buttons show.
     */
    private void requestCancel(int position, int cause) {
        getBaseActivity().request(ShopApi.getInstance().cancelOrder(getOrderId(position), cause), Object.class, new HttpCallback<Object>() {
            @Override
            public void onResponse(Object result) {
                ToastUtils.show(getContext(), ShopResource.String.order_cancel_success);
                onRefresh((MaterialRefreshLayout) null);
            }

        });
    }


    /**
     * Request code 0 applies only when the comment screen returns RESULT_OK. The row at the
     * returned position (0 if the extra is missing) gets doComment 2 and status 5, which hides the
     * evaluate button because that button needs status 4. Request code 1 reloads the list for any
     * result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("position", 0);
            ShopOrderListFragment.ShopOrderListAdapter adapter = (ShopOrderListFragment.ShopOrderListAdapter) getAdapter();
            adapter.getItem(position).setDoComment(2);
            adapter.getItem(position).setOrderStatus(5);
            adapter.notifyItemChanged(position);
        } else if (requestCode == 1) {
            onRefresh((MaterialRefreshLayout) null);
        }
    }

    /**
     * Row adapter for orders; the click handlers it installs call back into the fragment's action
     * methods with the bound position.
     */
    class ShopOrderListAdapter extends LoadListFragment.BaseListAdapter<ShopOrderVo> {

        @Override
        public BaseHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(ShopResource.Layout.item_shop_order_list, viewGroup, false);
            return new ShopOrderViewHolder(view);
        }


        @Override
        public void bindItemViewHolder(BaseHolder holder, final int position) {
            ShopOrderViewHolder viewHolder = (ShopOrderViewHolder) holder;
            ShopOrderVo orderVo = getItem(position);
            Context context = viewHolder.itemView.getContext();
            // The product list is cast to ArrayList because ShopOrderItemAdapter takes that type.
            ArrayList<ShopOrderItemVo> itemVos = (ArrayList<ShopOrderItemVo>) orderVo.getList();
            // When the list is null or empty, the single-product block and thumbnail strip are
            // left as they were; neither their visibility nor their content is touched.
            if (null != itemVos && !itemVos.isEmpty()) {
                // Exactly one item shows the single-product block; two or more show the horizontal
                // thumbnail strip. For example, a list of size 3 hides singleLayout and shows
                // productList.
                viewHolder.productList.setVisibility(itemVos.size() == 1 ? View.GONE : View.VISIBLE);
                viewHolder.singleLayout.setVisibility(itemVos.size() == 1 ? View.VISIBLE : View.GONE);
                if (itemVos.size() == 1) {
                    // The image is requested at 80dp square, converted to pixels for the device
                    // density.
                    String singleIamgeUrl = FrescoImageHelper.buildWebpUrl(itemVos.get(0).getSkuImg(),
                            DensityUtils.dp2px(context, 80),
                            DensityUtils.dp2px(context, 80));
                    FrescoImageHelper.displayWithPlaceholder(context, viewHolder.singleImage, singleIamgeUrl,
                            ShopResource.Drawable2.uw_default_image_bg,
                            ShopResource.Drawable2.uw_default_image_bg);
                    viewHolder.singlePriceText.setText(context.getString(ShopResource.String.rent_hour_order_pay_money_text, itemVos.get(0).getPrice().toString()));
                    viewHolder.singleCountText.setText("x" + itemVos.get(0).getCount());
                    viewHolder.singleNameText.setText(itemVos.get(0).getName());
                    String desStr = itemVos.get(0).getStandard();
                    // Empty spec text becomes null. "|||" separators turn into three spaces, so
                    // "Red|||XL" is shown as "Red   XL"; a lone "|" passes the contains check but
                    // is not replaced.
                    if (TextUtils.isEmpty(desStr)) {
                        desStr = null;
                    } else if (desStr.contains("|")) {
                        desStr = desStr.replace("|||", "   ");
                    }
                    viewHolder.singleDescText.setText(desStr);
                } else {
                    // A new adapter and horizontal layout manager are built on every bind, so
                    // recycled rows always show the current order's items.
                    viewHolder.productList.setHasFixedSize(true);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    ShopOrderItemAdapter orderItemAdapter = new ShopOrderItemAdapter(context, itemVos);
                    viewHolder.productList.setAdapter(orderItemAdapter);
                    viewHolder.productList.setLayoutManager(layoutManager);
                }
            }
            viewHolder.timeText.setText(context.getString(ShopResource.String.order_number1, String.valueOf(orderVo.getId())));
            viewHolder.stateText.setText(OrderStatusFormatter.getStatusText(orderVo.getOrderStatus(), context));
            viewHolder.countText.setText(context.getString(ShopResource.String.shop_order_count, String.valueOf(orderVo.getCount())));
            // A null pay amount is shown as "0".
            viewHolder.rentalText.setText(context.getString(ShopResource.String.order_rental, orderVo.getPayAmount() == null ? String.valueOf(0) : orderVo.getPayAmount()));
            // Button rules by status: 1 shows pay; below 3 shows cancel; 3 shows receive; 4 with
            // doComment 1 shows evaluate. So status 1 shows pay and cancel, status 2 shows only
            // cancel, and status 5 shows none, which also hides buttonLayout.
            boolean payButtonVisible = orderVo.getOrderStatus() == 1;
            boolean cancelButtonVisible = orderVo.getOrderStatus() < 3;
            viewHolder.payButton.setVisibility(payButtonVisible ? View.VISIBLE : View.GONE);
            viewHolder.cancelButton.setVisibility(cancelButtonVisible ? View.VISIBLE : View.GONE);
            boolean receiveButtonVisible = orderVo.getOrderStatus() == 3;
            viewHolder.receiveButton.setVisibility(receiveButtonVisible ? View.VISIBLE : View.GONE);
            boolean evaluateButtonVisible = orderVo.getOrderStatus() == 4 && orderVo.getDoComment() == 1;
            viewHolder.evaluateButton.setVisibility(evaluateButtonVisible ? View.VISIBLE : View.GONE);
            // The button row is hidden only when all four buttons are hidden.
            boolean showLayout = payButtonVisible || receiveButtonVisible || evaluateButtonVisible || cancelButtonVisible;

            viewHolder.buttonLayout.setVisibility(showLayout ? View.VISIBLE : View.GONE);
            // The position and the shared item-click listener are set on each bind, so a row tap
            // reaches the fragment's onItemClick with the current index.
            viewHolder.setPosition(position);
            viewHolder.setItemClickListener(itemClickListener);
            // Each listener captures the position from this bind; a later rebind replaces the
            // listeners with ones for the new position.
            viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelClick(position);
                }
            });
            viewHolder.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPayTypeDialog(position);
                }
            });
            viewHolder.evaluateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommentClick(position);
                }
            });
            viewHolder.receiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReceiveClick(position);
                }
            });
        }

        /**
         * Looks up every row view once when the row layout is inflated, so binding never has to
         * search the view tree.
         */
        class ShopOrderViewHolder extends BaseHolder {
            TextView timeText;
            TextView stateText;
            RecyclerView productList;
            UWImageView singleImage;
            TextView singleCountText;
            TextView singlePriceText;
            TextView singleNameText;
            TextView singleDescText;
            RelativeLayout singleLayout;
            RelativeLayout clickLayout;
            TextView countText;
            TextView rentalText;
            TextView cancelButton;
            TextView payButton;
            TextView receiveButton;
            TextView evaluateButton;
            LinearLayout buttonLayout;

            ShopOrderViewHolder(View itemView) {
                super(itemView);
                timeText = (TextView) itemView.findViewById(ShopResource.Id.shop_order_item_time);
                stateText = (TextView) itemView.findViewById(ShopResource.Id.shop_order_item_state);
                productList = (RecyclerView) itemView.findViewById(ShopResource.Id.shop_order_product_rv);
                singleImage = (UWImageView) itemView.findViewById(ShopResource.Id.shop_order_item_single_img);
                singlePriceText = (TextView) itemView.findViewById(ShopResource.Id.shop_order_item_single_price);
                singleCountText = (TextView) itemView.findViewById(ShopResource.Id.shop_order_item_single_count);
                singleNameText = (TextView) itemView.findViewById(ShopResource.Id.shop_order_item_single_tv);
                singleDescText = (TextView) itemView.findViewById(ShopResource.Id.shop_order_item_single_desc);
                singleLayout = (RelativeLayout) itemView.findViewById(ShopResource.Id.shop_order_item_single_ly);
                clickLayout = (RelativeLayout) itemView.findViewById(ShopResource.Id.shop_order_item_click);
                countText = (TextView) itemView.findViewById(ShopResource.Id.shop_order_count);
                rentalText = (TextView) itemView.findViewById(ShopResource.Id.order_rental);
                cancelButton = (TextView) itemView.findViewById(ShopResource.Id.shop_order_list_item_cancel);
                payButton = (TextView) itemView.findViewById(ShopResource.Id.shop_order_list_item_pay);
                receiveButton = (TextView) itemView.findViewById(ShopResource.Id.shop_order_list_item_receive);
                evaluateButton = (TextView) itemView.findViewById(ShopResource.Id.shop_order_list_item_evaluate);
                buttonLayout = (LinearLayout) itemView.findViewById(ShopResource.Id.shop_order_list_item_button_ll);

            }
        }
    }

    /**
     * Thumbnail adapter for orders with more than one item. It keeps the list passed in by
     * reference, and the count and images come from that list.
     */
    class ShopOrderItemAdapter extends BaseRecyclerAdapter {
        private ArrayList<? extends ShopOrderItemVo> items = new ArrayList<>();
        private Context context;

        public ShopOrderItemAdapter(Context context, ArrayList<? extends ShopOrderItemVo> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(ShopResource.Layout.item_shop_order_list_item, null);
            return new ShopOrderItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShopOrderItemHolder itemHolder = (ShopOrderItemHolder) holder;
            // Same 80dp square WebP request and placeholder as the single-product image in the
            // order row.
            String iamgeUrl = FrescoImageHelper.buildWebpUrl(items.get(position).getSkuImg(),
                    DensityUtils.dp2px(context, 80),
                    DensityUtils.dp2px(context, 80));
            FrescoImageHelper.displayWithPlaceholder(context, itemHolder.productImage, iamgeUrl,
                    ShopResource.Drawable2.uw_default_image_bg,
                    ShopResource.Drawable2.uw_default_image_bg);
            // Row position and click listener are set on each bind, so taps report the current
            // thumbnail index.
            itemHolder.setItemClickListener(itemClickListener);
            itemHolder.setPosition(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds the single image view of one thumbnail, looked up once at inflation.
         */
        class ShopOrderItemHolder extends BaseHolder {
            UWImageView productImage;

            ShopOrderItemHolder(View itemView) {
                super(itemView);
                productImage = (UWImageView) itemView.findViewById(ShopResource.Id.shop_order_item_img);
            }
        }
    }

}
