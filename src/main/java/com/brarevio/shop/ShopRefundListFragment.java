/*
 * Lists the user's shop refunds page by page and opens ShopRefundDetailActivity for the one
 * tapped. LoadListFragment drives the loading. loadData sends the Observable from
 * createPageRequest through the hosting activity's request call, which parses it as
 * HttpResponse2<List<ShopRefundVo>> and hands the result to onDataLoaded. RefundListAdapter binds
 * each refund row: a row with one product shows it in a single-product layout, and a row with
 * several shows a horizontal image strip built from OrderItemAdapter. Taps on the row's click
 * area, its single layout or any strip image all report the row's position to onItemClick, which
 * passes the ShopRefundVo as a parcelable extra under "ShopRefundVo", the key the detail screen
 * reads.
 */
package com.brarevio.shop;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.shop.beans.ShopOrderItemVo;
import com.brarevio.shop.beans.ShopRefundItemVo;
import com.brarevio.shop.beans.ShopRefundVo;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class ShopRefundListFragment extends LoadListFragment<ShopRefundVo> implements BaseRecyclerAdapter.ItemClickListener {

    @Override
    protected void loadData(final int loadType) {
        // The anonymous TypeToken subclass keeps the full generic type, nested list included, so
        // the response can be parsed into ShopRefundVo objects; the boolean flag is true only when
        // loadType is 1.
        getBaseActivity().request(createPageRequest(loadType), new TypeToken<HttpResponse2<List<ShopRefundVo>>>() {
                }
                        .getType(), (loadType == 1), new LoadListCallback<HttpResponse2<List<ShopRefundVo>>>() {
                    @Override
                    public void onResponse(HttpResponse2<List<ShopRefundVo>> listResponse) {
                        onDataLoaded(listResponse);
                    }
                }
        );
    }

    @Override
    protected View createExtraView(LayoutInflater inflater) {
        // An empty result shows the shared no-data view.
        View view = createNoDataView(inflater);
        return view;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        RefundListAdapter adapter = new RefundListAdapter();
        // Registering the fragment as listener is what routes every row tap to onItemClick.
        adapter.setItemClickListener(this);
        return adapter;
    }

    @Override
    protected Observable createPageRequest(int i) {
        // The load type from loadData is passed straight through as the argument of getRefundList.
        return ShopApi.getInstance().getRefundList(i);
    }

    @Override
    public void onItemClick(int position) {
        ShopRefundVo item = ((RefundListAdapter) getAdapter()).getItem(position);
        Intent i = new Intent(getActivity(), ShopRefundDetailActivity.class);
        // This key must match the one ShopRefundDetailActivity reads with getParcelableExtra, or
        // the detail screen gets a null refund.
        i.putExtra("ShopRefundVo", item);
        startActivity(i);
    }

    @Override
    public boolean onItemLongClick(int i) {
        // Long presses are not consumed.
        return false;
    }

    class RefundListAdapter extends BaseListAdapter<ShopRefundVo> {

        @Override
        public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new RefundHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_refund_list, parent, false));
        }

        @Override
        public void bindItemViewHolder(BaseHolder _holder, final int position) {

            RefundHolder holder = (RefundHolder) _holder;
            ShopRefundVo entity = getItem(position);

            Context context = holder.itemView.getContext();


            // The row header shows the refund id, not the order id.
            holder.orderNumberText.setText(String.valueOf(entity.getId()));
            holder.payWaitText.setText(OrderStatusFormatter.getStatusText(entity.getRefundStatus()));
            // The cast requires the list to be an ArrayList at runtime, the type OrderItemAdapter
            // takes; with a null or empty list only the header and the amounts are bound.
            final ArrayList<ShopRefundItemVo> productList = (ArrayList<ShopRefundItemVo>) entity.getList();
            if (productList != null && !productList.isEmpty()) {

                // Exactly one product shows the single layout and hides the strip; two or more do
                // the reverse.
                holder.productList.setVisibility(productList.size() == 1 ? View.GONE : View.VISIBLE);
                holder.singleLayout.setVisibility(productList.size() == 1 ? View.VISIBLE : View.GONE);

                // One listener serves both clickable layouts and reports the row position captured
                // at bind time.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // The click is passed to the GrowingIO agent before the row listener runs.
                        VdsAgent.onClick(this, v);
                        if (RefundListAdapter.this.itemClickListener != null) {
                            RefundListAdapter.this.itemClickListener.onItemClick(position);
                        }

                    }
                };
                holder.clickLayout.setOnClickListener(onClickListener);
                holder.singleLayout.setOnClickListener(onClickListener);
                if (productList.size() == 1) {
                    String imgUrl = FrescoImageHelper.buildWebpUrl(productList.get(0).getSkuImg(), DensityUtils.dp2px(getActivity(), 80), DensityUtils.dp2px(getActivity(), 80));
                    FrescoImageHelper.displayWithPlaceholder(context, holder.singleImage, imgUrl, R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
                    // The price is formatted through its toString value into the pay-money string.
                    holder.singlePrice.setText(context.getString(R.string.rent_hour_order_pay_money_text, productList.get(0).getPrice().toString()));
                    // The count is prefixed with a plain "x", e.g. a count of 3 reads "x3".
                    holder.singleCount.setText("x" + productList.get(0).getCount());
                    holder.singleName.setText(productList.get(0).getName());
                    String desc = productList.get(0).getStandard();
                    // An empty standard is set as null so the description shows nothing.
                    if (TextUtils.isEmpty(desc)) {
                        desc = null;
                    } else {
                        if (desc.contains("|")) {
                            // Only triple pipes are replaced, each by three spaces: "Red|||XL"
                            // shows as "Red   XL", while a single "|" stays as it is.
                            desc = desc.replace("|||", "   ");
                        }
                    }
                    holder.singleDesc.setText(desc);
                } else {
                    LinearLayoutManager llm;
                    holder.productList.setHasFixedSize(true);
                    (llm = new LinearLayoutManager(context)).setOrientation(0);
                    // A new strip adapter is built on every bind and holds this row's product
                    // list.
                    OrderItemAdapter productAdapter = new OrderItemAdapter(context, productList);

                    holder.productList.setAdapter(productAdapter);

                    // a tap on any product opens the refund this row shows
                    productAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            if (RefundListAdapter.this.itemClickListener != null) {
                                RefundListAdapter.this.itemClickListener.onItemClick(position);
                            }
                        }

                        @Override
                        public boolean onItemLongClick(int index) {
                            return false;
                        }
                    });
                    // The horizontal layout manager is attached after the adapter and its listener
                    // are in place.
                    holder.productList.setLayoutManager(llm);
                }
            }
            // The first line shows the refund amount and the second the order total, each turned
            // into text with String.valueOf.
            holder.reserveActualText.setText(context.getString(R.string.order_return_reserve_actual3, String.valueOf(entity.getAmount())));
            holder.reserveMoneyText.setText(context.getString(R.string.order_return_state_actual, String.valueOf(entity.getOrderAmount())));
        }

        /**
         * Caches the views of one item_shop_refund_list row, looked up once per holder.
         */
        class RefundHolder extends BaseHolder {

            TextView rentHourText;
            TextView orderNumberText;
            TextView payWaitText;
            RecyclerView productList;
            UWImageView singleImage;
            TextView singlePrice;
            TextView singleCount;
            TextView singleName;
            TextView singleDesc;

            RelativeLayout singleLayout;
            RelativeLayout clickLayout;
            TextView reserveActualText;
            TextView reserveMoneyText;
            TextView reserveMoneyLabel;
            RelativeLayout refundMoneyLayout;

            RefundHolder(View itemView) {
                super(itemView);
                rentHourText = (TextView) itemView.findViewById(R.id.rent_hour_order_text);
                orderNumberText = (TextView) itemView.findViewById(R.id.order_number_text);
                payWaitText = (TextView) itemView.findViewById(R.id.order_pay_wait);
                productList = (RecyclerView) itemView.findViewById(R.id.shop_order_product_rv);
                singleImage = (UWImageView) itemView.findViewById(R.id.shop_order_item_single_img);
                singlePrice = (TextView) itemView.findViewById(R.id.shop_order_item_single_price);
                singleCount = (TextView) itemView.findViewById(R.id.shop_order_item_single_count);
                singleName = (TextView) itemView.findViewById(R.id.shop_order_item_single_tv);
                singleDesc = (TextView) itemView.findViewById(R.id.shop_order_item_single_desc);
                singleLayout = (RelativeLayout) itemView.findViewById(R.id.shop_order_item_single_ly);
                clickLayout = (RelativeLayout) itemView.findViewById(R.id.shop_order_item_click);
                reserveActualText = (TextView) itemView.findViewById(R.id.order_return_reserve_actual);
                reserveMoneyText = (TextView) itemView.findViewById(R.id.order_return_reserve_money);
                reserveMoneyLabel = (TextView) itemView.findViewById(R.id.order_return_reserve_money_text);
                refundMoneyLayout = (RelativeLayout) itemView.findViewById(R.id.layout_refund_money);
            }
        }
    }

    /**
     * Image strip for rows with several products. Each cell shows only the SKU image and reports
     * taps through itemClickListener with its own index.
     */
    class OrderItemAdapter extends BaseRecyclerAdapter {

        private Context context;
        /**
         * Products of one refund; cells are indexed straight into this list.
         */
        private ArrayList<? extends ShopOrderItemVo> items;

        public OrderItemAdapter(Context context, ArrayList<? extends ShopOrderItemVo> items) {
            this.items = new ArrayList<>();
            this.context = context;
            // Keeps the caller's list itself rather than a copy, so the strip reads the refund's
            // own product list.
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the cell root's layout parameters are not taken
            // from the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_order_list_item, null);
            return new OrderItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OrderItemHolder h = (OrderItemHolder) holder;
            String imageUrl = items.get(position).getSkuImg();
            // Each strip image is requested at 80dp square, converted to pixels with the
            // fragment's activity.
            String imgUrl = FrescoImageHelper.buildWebpUrl(imageUrl, DensityUtils.dp2px(getActivity(), 80), DensityUtils.dp2px(getActivity(), 80));
            FrescoImageHelper.displayWithPlaceholder(context, h.image, imgUrl, R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            // The holder gets the adapter's listener and its own index, which are the values
            // reported on a tap.
            h.setItemClickListener(itemClickListener);//设置点击事件
            h.setPosition(position);
        }

        @Override
        public int getItemCount() {
            // The cell count is the size of the list passed in, which has at least two entries
            // when the row binder builds a strip.
            return items.size();
        }

        /**
         * Holds the single image view of one strip cell.
         */
        class OrderItemHolder extends BaseHolder {

            UWImageView image;

            OrderItemHolder(View itemView) {
                super(itemView);
                image = (UWImageView) itemView.findViewById(R.id.shop_order_item_img);
            }

        }
    }
}
