/*
 * Shows the success screen after a long-rent desk payment. onCreate inflates the layout and calls
 * onReady, which binds the views, reads price, pay way, order id and company id from the launching
 * intent, and renders them with the current time as pay time. The back key and the header back
 * button both just finish the page. The two action buttons navigate through JumpInterceptor scheme
 * paths, either to the desk long-order list (passing companyId, then finishing) or to the home
 * page.
 */
package cn.lanlarex.lease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.lease.LeaseTextUtils;
import cn.lanlarex.lease.R;
import cn.lanlarex.www.utils.DateUtils;
import com.brarevio.orderbase.OrderStatusConstants;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.math.BigDecimal;

public class LongRentDeskPaySuccessActivity extends BaseActivity implements View.OnClickListener{
    protected TextView headTitle;
    protected TextView payWayLabel ;
    protected TextView payWayView ;
    protected TextView payTimeLabel ;
    protected TextView payTimeView ;
    protected TextView orderNumLabel ;
    protected TextView orderNumView ;
    protected TextView priceView ;
    protected TextView hintView ;
    protected BigDecimal price ;
    private int  payWayType ;
    private int orderId ;
    private int companyId ; // 订单所属的公司编号，用于跳转到对于的订单列表
    private String payTime ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.long_rent_desk_pay_success_layout);
        onReady();
    }

    @Override
    public void onReady() {
        headTitle = findViewById(R.id.head_title);
        payWayLabel = findViewById(R.id.shop_pay_success_way_lab);
        payWayView = findViewById(R.id.shop_pay_success_way);
        payTimeLabel = findViewById(R.id.shop_pay_success_time_lab);
        payTimeView = findViewById(R.id.shop_pay_success_time);
        orderNumLabel = findViewById(R.id.shop_pay_success_num_lab);
        orderNumView = findViewById(R.id.shop_pay_success_num);
        priceView = findViewById(R.id.shop_pay_success_price);
        hintView = findViewById(R.id.shop_pay_success_hint);
        headTitle.setText(getString(R.string.order_pay_success));

        int[] ids = new int[]{R.id.shop_pay_success_to_order,R.id.shop_pay_success_to_home};
        for (int id:ids){
            findViewById(id).setOnClickListener(this);
        }

        // The price extra must be a serialized BigDecimal; when it is absent the field is null and
        // is passed as null into the price string.
        price = (BigDecimal) getIntent().getSerializableExtra("price");
        // A missing pay way falls back to the order module's default constant, and a missing order
        // id or company id falls back to 0.
        payWayType = getIntent().getIntExtra("payway",OrderStatusConstants.DEFAULT_PAY_WAY);
        orderId = getIntent().getIntExtra("orderId",0);
        companyId = getIntent().getIntExtra("companyId", 0);
        // The pay time is the device clock when this page is built, not a time sent by the caller.
        payTime = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

        payWayView.setText(LeaseTextUtils.getPayWayName(payWayType,this));
        hintView.setText(R.string.long_rent_desk_pay_success_text2);
        SpannableStringBuilder priceHint = new SpannableStringBuilder(getString(R.string.order_pay_rental1,price ));
        // Enlarges only the first character of the formatted price text (range 0 to 1) to 20dp.
        // Because the range is fixed, the resource text must be at least one character long.
        priceHint.setSpan(new AbsoluteSizeSpan(20,true),0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(priceHint);
        payTimeView.setText(payTime);
        orderNumView.setText(String.valueOf(orderId));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on every resume; it closes the page the same way the back key does.
        findViewById(R.id.head_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
    }

    private void closePage() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) so the default handling never runs; every other key goes
        // to the superclass.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                closePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The order-list jump carries companyId so the list opens for the company that owns this
        // order. This page then finishes, while the home jump leaves it on the stack.
        if (id == R.id.shop_pay_success_to_order) {
            Intent intent = new Intent();
            intent.putExtra("companyId", companyId);
            JumpInterceptor.getInstance().interceptWithIntent(LongRentDeskPaySuccessActivity.this, JumpInterceptor.getInstance().getSchemePrefix()
                    + "DeskLongOrderList", intent);
            finish();
        } else if (id == R.id.shop_pay_success_to_home) {
            JumpInterceptor.getInstance().interceptPlain(LongRentDeskPaySuccessActivity.this,
                    JumpInterceptor.getInstance().getSchemePrefix() + "homePage");
        }
    }
}
