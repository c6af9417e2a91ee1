/*
 * Shows one shop refund on the refund detail screen that RefundDetailActivity lays out. onCreate
 * reads a ShopRefundVo from the launching intent under the key "ShopRefundVo" and loads the
 * refund-cause labels. The base class then pulls a header, a footer, a content count and per-item
 * bindings through the overridden hooks. The header, footer, count and binding hooks return null,
 * zero or nothing when no refund was passed.
 */
package com.brarevio.shop;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.orderbase.refund.RefundDetailActivity;
import com.brarevio.orderbase.refund.RefundFooter;
import com.brarevio.orderbase.refund.RefundHeader;
import com.brarevio.shop.beans.ShopRefundItemVo;
import com.brarevio.shop.beans.ShopRefundVo;

public class ShopRefundDetailActivity extends RefundDetailActivity {
    /**
     * Set once in onCreate from the intent extra; stays null when the intent carries no
     * ShopRefundVo.
     */
    private ShopRefundVo refund;
    /**
     * Refund-cause labels, indexed by the refund's reason code minus one.
     */
    private String[] causes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The refund is only assigned after super.onCreate returns, so any hook the base class
        // calls during super.onCreate sees the null-refund case.
        refund = getIntent().getParcelableExtra("ShopRefundVo");
        Resources re = getResources();
        causes = re.getStringArray(R.array.apply_refund_cause);
    }

    @Override
    protected int getContentCount() {
        // Null refund or null list counts as zero rows, so bindItemHolder is only asked for
        // positions inside the list.
        return refund != null && refund.getList() != null ? refund.getList().size() : 0;
    }

    @Override
    protected RefundHeader getRefundHeader() {
        if (refund == null) {
            return null;
        }
        RefundHeader header = new RefundHeader();
        header.setIcon(OrderStatusFormatter.getStatusIcon(refund.getRefundStatus()));
        header.setStatus(getString(OrderStatusFormatter.getStatusText(refund.getRefundStatus())));
        // A refund type of 1 picks the single-item label; any other value picks the whole-order
        // label.
        header.setType(getString(refund.getRefundType() == 1 ? R.string.apply_refund_only_you : R.string.apply_refund_entire_order));
        header.setRefund(getString(R.string.order_return_state_actual, refund.getAmount()));
        // The reject reason is passed only when the status is 2; every other status clears it with
        // null.
        header.setRejectReason(refund.getRefundStatus() == 2 ? refund.getRejectReason() : null);
        header.setRefundDesc(displayOrDash(refund.getRefundDesc()));
        // Reason codes are one-based, so code 3 reads causes[2]; codes 0 and 1 both map to
        // causes[0].
        header.setRefundReason(causes[refund.getRefundReason() == 0 ? 0 : refund.getRefundReason() - 1]);
        return header;
    }

    @Override
    protected RefundFooter getRefundFooter() {
        if (refund == null) {
            return null;
        }
        RefundFooter footer = new RefundFooter();
        footer.setCost(getString(R.string.order_return_state_actual, refund.getOrderAmount()));
        footer.setRefund(getString(R.string.order_return_state_actual, refund.getAmount()));
        footer.setrNumber(String.valueOf(refund.getId()));
        footer.setoNumber(String.valueOf(refund.getOrderId()));
        footer.setTime(DateUtils.format(refund.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));
        return footer;
    }

    @Override
    protected BaseHolder createItemHolder(ViewGroup parent) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_refund_detail, parent, false));
    }

    @Override
    protected void bindItemHolder(BaseHolder holder, int position) {
        if (refund == null) {
            return;
        }
        ItemHolder itemHolder = (ItemHolder) holder;
        // The position indexes the refund's list directly, matching the count returned by
        // getContentCount.
        ShopRefundItemVo item = refund.getList().get(position);
        if (item == null) {
            return;
        }
        // The SKU image is requested at 80dp square, converted to pixels for this screen's
        // density.
        FrescoImageHelper.displayWithPlaceholder(this, itemHolder.image, FrescoImageHelper.buildWebpUrl(item.getSkuImg(), DensityUtils.dp2px(this, 80), DensityUtils.dp2px(this, 80)), R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
        String standard = item.getStandard();
        if (!TextUtils.isEmpty(standard)) {
            // Pipe separators become spaces, so "Red|XL" shows as "Red XL".
            standard = standard.replace("|", " ");
        }

        itemHolder.spec.setText(standard);
        // The spec line is hidden when the item has no standard.
        itemHolder.spec.setVisibility(!TextUtils.isEmpty(standard) ? View.VISIBLE : View.GONE);
        itemHolder.price.setText(getString(R.string.order_rental, item.getPrice()));
        itemHolder.title.setText(item.getName());
        // The count is shown with a multiplication sign, e.g. a count of 2 reads "× 2".
        itemHolder.num.setText(TextUtils.concat("× ", String.valueOf(item.getCount())));
    }

    @Override
    protected void onItemClicked(int position) {
        // Shows the tapped product's name as a toast.
        ToastUtils.show(this, refund.getList().get(position).getName());
    }

    private String displayOrDash(String text) {
        return TextUtils.isEmpty(text) ? "-" : text;
    }

    /**
     * Holds the views of one item_shop_refund_detail row, looked up once when the holder is
     * created.
     */
    class ItemHolder extends BaseHolder {

        UWImageView image;
        TextView price;
        TextView title;
        TextView num;
        TextView spec;

        ItemHolder(View itemView) {
            super(itemView);
            image = (UWImageView) itemView.findViewById(R.id.shop_order_detail_item_img);
            price = (TextView) itemView.findViewById(R.id.shop_order_detail_item_price);
            title = (TextView) itemView.findViewById(R.id.shop_order_detail_item_title);
            num = (TextView) itemView.findViewById(R.id.shop_order_detail_item_num);
            spec = (TextView) itemView.findViewById(R.id.shop_order_detail_item_spec);
        }

    }
}
