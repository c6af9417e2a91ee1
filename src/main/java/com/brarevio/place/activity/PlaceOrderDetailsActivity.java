/*
 * Shows one place order. onCreate requests the order by its id extra, and when the response
 * arrives, show fills the text views from the PlaceDetailVo. The request passes
 * PlaceDetailVo.class as the target type, and the callback casts the result back to that type.
 */
package com.brarevio.place.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.www.utils.CurrencyUtils;

import com.brarevio.place.OrderService;
import com.brarevio.place.PlaceFormatter;
import com.brarevio.place.R;
import com.brarevio.place.beans.PlaceDetailVo;

/**
 * Detail of one place order, named by the "id" extra and fetched from leasePlaceOrder/getOrderInfo.
 */
public class PlaceOrderDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order_details);
        setTitleRes(R.string.order_details_title);
        // A missing "id" extra falls back to 0, and that 0 is still sent as the order id.
        request(OrderService.getInstance().getOrderInfo(getIntent().getIntExtra("id", 0)), PlaceDetailVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object o) {
                // show runs only from onResponse; until then the views keep the text from their
                // layout.
                show((PlaceDetailVo) o);
            }
        });
    }

    /**
     * The time line pads the start and end hours to two digits: a reserve date X with hours 9 and
     * 18 gives "X 09:00-18:00". The status line comes from PlaceFormatter, and the price from
     * CurrencyUtils.
     */
    private void show(PlaceDetailVo detail) {
        ((TextView) findViewById(R.id.place_name)).setText(detail.getPlaceName());
        ((TextView) findViewById(R.id.place_location)).setText(detail.getWorkstageName());
        ((TextView) findViewById(R.id.place_time)).setText(String.format("%s %02d:00-%02d:00",
                detail.getReserveDate(), detail.getStartTime(), detail.getEndTime()));
        ((TextView) findViewById(R.id.order_pay_wait)).setText(PlaceFormatter.getStatusText(this, detail.getOrderStatus()));
        ((TextView) findViewById(R.id.order_number_text)).setText(detail.getOrderNo());
        ((TextView) findViewById(R.id.rent_hour_order_pay_price)).setText(CurrencyUtils.formatCurrency(detail.getTotalAmount()));
    }
}
