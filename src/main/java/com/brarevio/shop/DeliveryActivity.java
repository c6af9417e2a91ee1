/*
 * Hosts DeliveryFragment in the content frame and hands it the order detail that arrives as the
 * "shopOrderDetailVo" parcelable extra. The hand-off waits until onStart, and it only happens when
 * the extra is present.
 */
package com.brarevio.shop;

import android.os.Bundle;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.brarevio.shop.beans.ShopOrderDetailVo;

public class DeliveryActivity extends BaseActivity {

    private DeliveryFragment deliveryFragment;
    private ShopOrderDetailVo orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopResource.Layout.activity_delivery);
        setTitleRes(ShopResource.String.check_delivery);
        // Stays null when the extra is missing, and onStart then skips the hand-off.
        orderDetail = getIntent().getParcelableExtra("shopOrderDetailVo");
        deliveryFragment = new DeliveryFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(ShopResource.Id.fl_content, deliveryFragment)
                .commit();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Done in onStart rather than onCreate so that the transaction committed above has run
        // before showOrderDetail touches the fragment's views. The order is re-sent on every
        // onStart.
        if (null != orderDetail) {
            deliveryFragment.showOrderDetail(orderDetail);
        }
    }
}
