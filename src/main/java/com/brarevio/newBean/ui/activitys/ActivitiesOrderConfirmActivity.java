/*
 * Confirms an activity-ticket booking before payment. onCreate sets the layout, binds the views
 * with ButterKnife, sets the title, and then shows the TicketInfosVo carried in the
 * "ticketInfosVo" extra, finishing at once if it is absent. Tapping submit sends ticket id, user,
 * note, company and the chosen pay way to ActivitiesManager.submitTickets. The returned string
 * goes as "orderId" to ActivitesOrderPayNowActivity, which loads that order, and this screen
 * finishes.
 */
package com.brarevio.newBean.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.UWImageView;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

import com.brarevio.newBean.R;
import com.brarevio.newBean.manager.ActivitiesManager;
import com.brarevio.orderbase.widget.PaymentMethodView;

import java.util.HashMap;

public class ActivitiesOrderConfirmActivity extends BaseActivity {

    private static final String TAG = ActivitiesOrderConfirmActivity.class.getSimpleName();

    /**
     * Price formatted through the order_rental resource and shown on the amount line.
     */
    private String rentalText;

    @Bind(R.id.head_title)
    TextView mHeadTitle;
    @Bind(R.id.order_people)
    TextView mOrderPeople;
    @Bind(R.id.order_people_ed)
    TextView mOrderPeopleEd;
    @Bind(R.id.order_phone)
    TextView mOrderPhone;
    @Bind(R.id.order_phone_ed)
    TextView mOrderPhoneEd;
    @Bind(R.id.activites_ticket_infos_summary)
    TextView mActivitesTicketInfosSummary;
    @Bind(R.id.activites_ticket_infos_img)
    UWImageView mActivitesTicketInfosImg;
    @Bind(R.id.activites_ticket_infos_middle_time)
    TextView mActivitesTicketInfosMiddleTime;
    @Bind(R.id.activites_ticket_infos_middle_location)
    TextView mActivitesTicketInfosMiddleLocation;
    @Bind(R.id.activites_ticket_infos_divider)
    View mActivitesTicketInfosDivider;
    @Bind(R.id.activities_ticket_infos_name)
    TextView mActivitiesTicketInfosName;
    @Bind(R.id.activities_ticket_infos_rental)
    TextView mActivitiesTicketInfosRental;
    @Bind(R.id.activites_ticket_infos)
    RelativeLayout mActivitesTicketInfos;
    @Bind(R.id.pmv_activities_order_comfirm)
    PaymentMethodView mPmvActivitiesOrderComfirm;
    @Bind(R.id.order_payment)
    TextView mOrderPayment;
    @Bind(R.id.order_payment_quota)
    TextView mOrderPaymentQuota;
    @Bind(R.id.order_payment_submit)
    Button mOrderPaymentSubmit;

    /**
     * Ticket data read from the intent; submitOrder reads it, so showTicketInfos must have set it
     * first.
     */
    private TicketInfosVo ticketInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_order_comfirm);
        // Binding has to follow setContentView, since the views are looked up in that layout, and
        // it must precede onReady, which writes to mHeadTitle.
        ButterKnife.bind(this);
        onReady();
        showTicketInfos();
    }

    @Override
    public void onReady() {
        mHeadTitle.setText(R.string.order_affirm);
    }

    private void showTicketInfos() {
        Intent intent = getIntent();
        ticketInfos = intent.getExtras().getParcelable("ticketInfosVo");
        if (ticketInfos != null) {
            mOrderPeopleEd.setText(ticketInfos.getUserName());
            mOrderPhoneEd.setText(ticketInfos.getMobile());
            mActivitesTicketInfosSummary.setText(ticketInfos.getActivityName());
            // The start time is shown as the raw string from the ticket data, without the range
            // formatting used on the pay page.
            mActivitesTicketInfosMiddleTime.setText(ticketInfos.getStartTime());
            mActivitesTicketInfosMiddleLocation.setText(ticketInfos.getAddress());
            mActivitiesTicketInfosName.setText(ticketInfos.getTicketName());
            mActivitiesTicketInfosRental.setText(getString(R.string.activities_ticket_infos_rental, ticketInfos.getPrice()));
            String picUrl = ticketInfos.getImage();
            rentalText = getString(R.string.order_rental, ticketInfos.getPrice());
            mOrderPaymentQuota.setText(rentalText);


            // Requests the image sized to 141 by 75 dp, converted to pixels for this device. The
            // same drawable is passed for both drawable arguments.
            FrescoImageHelper.displayWithPlaceholder(this, mActivitesTicketInfosImg, FrescoImageHelper.buildWebpUrl(picUrl, DensityUtils.dp2px(this, 141.0F), DensityUtils.dp2px(this, 75.0F)), R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
        } else {
            // Without ticket data there is nothing to confirm, so the screen closes.
            finish();
        }
    }

    /**
     * 提交预定
     */
    private void submitOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ticketId", String.valueOf(ticketInfos.getTicketId()));
        map.put("userName", ticketInfos.getUserName());
        // orderChanel is the constant "3" on every submit, while payWay comes from whichever
        // option is currently chosen in the payment view.
        map.put("orderChanel", String.valueOf("3"));
        map.put("note", ticketInfos.getNote());
        map.put("payWay", String.valueOf(mPmvActivitiesOrderComfirm.getPaymentWithOrderConstant()));
        map.put("companyName", ticketInfos.getCompanyName());
        request(ActivitiesManager.getInstance().submitTickets(map), String.class, new SimpleCallback() {
            @Override
            public void onResponse(Object data) {
               // The response body is cast to String and used as the new order's id.
               openPayPage((String) data);
            }

            public void openPayPage(String data) {
                Intent intent = new Intent(ActivitiesOrderConfirmActivity.this, ActivitesOrderPayNowActivity.class);
                intent.putExtra("orderId", data);
                startActivity(intent);
                // Finishing after the pay page starts removes this screen from the back stack, so
                // going back from payment does not return here to submit again.
                ActivitiesOrderConfirmActivity.this.finish();
            }
        });

    }


    /**
     * Reached through the view binder's debounced listener, so rapid taps submit once.
     */
    @OnClick(R.id.order_payment_submit)
    public void onSubmitClick() {
        submitOrder();
    }
}
