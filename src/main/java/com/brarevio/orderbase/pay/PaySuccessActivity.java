/*
 * Confirms a completed payment and offers two ways on: the home page, or the order list for the
 * category passed in the Intent.
 */
package com.brarevio.orderbase.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.brarevio.orderbase.R;
import com.lanlarex.jbInterceptor.JumpInterceptor;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        onReady();
    }

    @Override
    public void onReady() {
        setTitleRes(R.string.pay_success);

        int[] clickIds = {R.id.tv_pay_success_home, R.id.tv_pay_success_order};
        for (int id : clickIds)
            findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.tv_pay_success_home) {
            // Opens home without calling finish, so this page stays on the back stack.
            JumpInterceptor.getInstance().interceptWithSchemePlain(this, "homePage");

        } else if (id == R.id.tv_pay_success_order) {
            Intent intent = new Intent();
            // Defaults to 0 when the extra is absent, the same default OrderPayActivity uses.
            int orderCate = getIntent().getIntExtra("order_cate", 0);
            intent.putExtra("order_cate", orderCate);
            JumpInterceptor.getInstance().interceptWithScheme(this,"orderList", intent);
            // 关闭支付流程的页面
            finish();
        }
    }

}
