/*
 * Shows one sign-up, passed in as a Parcelable extra, and lets the user cancel it through a
 * network request. onCreate fills the text views from the ActiveVo and wires the cancel button.
 * cancel sends the enroll id along with the common parameters. On a successful response it shows a
 * toast, returns RESULT_OK with the caller's position and closes.
 */
package com.brarevio.active;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.active.beans.ActiveVo;

import java.util.Map;

/**
 * One activity sign-up ("activitiesVo" extra). Cancelling it answers RESULT_OK with the list
 * "position" it came from, so the list drops that row.
 */
public class ActiveOrderDetailActivity extends BaseActivity {
    private ActiveVo vo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_order_detail);
        setTitleRes(R.string.order_details_title);
        vo = getIntent().getParcelableExtra("activitiesVo");
        // Without the extra the layout stays empty and the cancel button is never wired, so cancel
        // can't run with a null vo.
        if (vo == null) return;
        ((TextView) findViewById(R.id.activites_ticket_name)).setText(vo.getName());
        ((TextView) findViewById(R.id.activity_name)).setText(vo.getTicketName());
        ((TextView) findViewById(R.id.activites_list_time)).setText(DateRangeFormatter.formatRange(vo.getStartTime(), vo.getEndTime()));
        ((TextView) findViewById(R.id.activities_ticket_workstage)).setText(vo.getAddress());
        ((TextView) findViewById(R.id.activities_ticket_rental)).setText(CurrencyUtils.formatCurrency(vo.getTicketPrice()));
        findViewById(R.id.order_cacel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    private void cancel() {
        Map<String, String> params = CommonParams.getCommonParams();
        // The id is sent as a string, because the params map holds only strings; for example,
        // enroll id 42 is sent as "42".
        params.put("activityEnrollId", String.valueOf(vo.getActivityEnrollId()));
        // Only onResponse is overridden, so the result is set and the screen closes only after the
        // request succeeds.
        request(ActiveRequestManager.getInstance().cancelOrder(params), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object o) {
                ToastUtils.show(ActiveOrderDetailActivity.this, getString(R.string.order_cance_success));
                // The position is read back from this activity's own launching intent, and it is
                // -1 when the caller did not pass one.
                setResult(RESULT_OK, new Intent().putExtra("position", getIntent().getIntExtra("position", -1)));
                finish();
            }
        });
    }
}
