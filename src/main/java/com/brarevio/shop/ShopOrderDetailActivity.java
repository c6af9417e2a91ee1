/*
 * Hosts the order detail screen: it sets the layout, sets the title, and places a
 * ShopOrderDetailFragment in the container. The fragment gets the launching intent's integer "id"
 * extra (0 if absent) as its own "id" argument.
 */
package com.brarevio.shop;

import android.os.Bundle;

import cn.lanlarex.businessbase.base.BaseActivity;

public class ShopOrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopResource.Layout.activity_shop_order_detail);

        // onReady runs after setContentView, so the fragment container already exists when the
        // transaction replaces into it.
        onReady();
    }

    @Override
    public void onReady() {
        super.onReady();
        setTitleRes(ShopResource.String.order_details_title);

        Bundle args = new Bundle();
        args.putInt("id", getIntent().getIntExtra("id", 0));

        ShopOrderDetailFragment fragment = new ShopOrderDetailFragment();
        fragment.setArguments(args);

        getSupportFragmentManager().beginTransaction()
                .replace(ShopResource.Id.shop_order_detail_container, fragment )
                .commit();

    }
}
