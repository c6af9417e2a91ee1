/*
 * Lists finished shop orders page by page and lets the user open a comment screen for any of them.
 * loadData fetches a page through createPageRequest and passes the parsed response to
 * onDataLoaded. The adapter binds each order's image and name, and sends both a row tap and a tap
 * on its evaluate view to one listener. That listener starts ShopCommentActivity with the order id
 * and the list position. When that screen returns RESULT_OK, onActivityResult uses the returned
 * position to drop the row from the adapter's items.
 */
package com.brarevio.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.shop.beans.ShopOrderCommentVo;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import rx.Observable;

import java.util.List;

public class ShopFinishOrderListFragment extends LoadListFragment<ShopOrderCommentVo> {

    @Override
    protected Observable createPageRequest(int page) {
        // Requests the given page with a fixed page size of 10; loadData builds its request
        // through this method.
        return ShopApi.getInstance().getFinishOrderList(page, 10);
    }

    @Override
    protected void loadData(int page) {
        // The anonymous TypeToken keeps the full generic type
        // HttpResponse2<List<ShopOrderCommentVo>> so the response can be parsed into a list, and
        // the third argument is true only for page 1.
        getBaseActivity().request(createPageRequest(page), new TypeToken<HttpResponse2<List<ShopOrderCommentVo>>>(){}.getType(), page == 1, new LoadListCallback<HttpResponse2<List<ShopOrderCommentVo>>>() {
            @Override
            public void onResponse(HttpResponse2<List<ShopOrderCommentVo>> result) {
                onDataLoaded(result);
            }
        });
    }

    @Override
    protected BaseListAdapter createAdapter() {
        // Declared final so the anonymous listener below can read the clicked order from it.
        final FinishOrderAdapter adapter = new FinishOrderAdapter();
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ShopCommentActivity.class);
                intent.putExtra("orderId", adapter.getItem(position).getOrderId());
                // The position travels with the intent so that onActivityResult can tell which row
                // to remove; request code 0 is the code onActivityResult checks.
                intent.putExtra("position", position);
                startActivityForResult(intent, 0);
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        return adapter;
    }

    @Override
    protected View createExtraView(LayoutInflater inflater) {
        return createNoDataView(inflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The commented order is removed from the list
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // If the returned intent has no position extra, the default 0 makes the first row the
            // one removed.
            int position = data.getIntExtra("position", 0);
            FinishOrderAdapter adapter = (FinishOrderAdapter) getAdapter();
            adapter.getItems().remove(position);
            // A full refresh rebinds every row, so rows after the removed one capture their new
            // positions in their click listeners.
            adapter.notifyDataSetChanged();
        }

    }


    class FinishOrderAdapter extends BaseListAdapter<ShopOrderCommentVo> {

        @Override
        public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(ShopResource.Layout.item_shop_finish_order_list, parent, false);
            return new OrderItemHolder(view);
        }

        @Override
        public void bindItemViewHolder(BaseHolder holder, final int position) {
            OrderItemHolder itemHolder = (OrderItemHolder) holder;
            ShopOrderCommentVo mOrderListVo = getItem(position);

            // Requests a webp image sized to the helper's default width in both dimensions, and
            // the same drawable is passed for both image fallbacks.
            String url = FrescoImageHelper.buildWebpUrl(mOrderListVo.getSkuImg(), FrescoImageHelper.defaultWidth, FrescoImageHelper.defaultWidth);
            FrescoImageHelper.displayWithPlaceholder(itemHolder.itemView.getContext(), itemHolder.image, url,
                    ShopResource.Drawable2.uw_default_image_bg, ShopResource.Drawable2.uw_default_image_bg);

            itemHolder.nameView.setText(mOrderListVo.getName());
            itemHolder.evaluateView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The listener is only set by createAdapter, so the check keeps a tap harmless
                    // on an adapter built without one.
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(position);
                }
            });
            itemHolder.setPosition(position);
            itemHolder.setItemClickListener(itemClickListener);

        }

        class OrderItemHolder extends BaseHolder {

            UWImageView image;
            TextView nameView;
            RelativeLayout singleLayout;
            TextView evaluateView;

            OrderItemHolder(View itemView) {
                // Each view is looked up once per holder, so binding only has to set data.
                super(itemView);
                image = (UWImageView) itemView.findViewById(ShopResource.Id.shop_order_item_single_img);
                nameView = (TextView) itemView.findViewById(ShopResource.Id.shop_order_item_single_tv);
                singleLayout = (RelativeLayout) itemView.findViewById(ShopResource.Id.shop_order_item_single_ly);
                evaluateView = (TextView) itemView.findViewById(ShopResource.Id.shop_order_list_item_evaluate);
            }
        }
    }
}
