/*
 * Shows one desk booking order. onCreate takes the order passed in the intent, binds views through
 * onReady, and then calls loadDetail to fetch the order by id. The JSON response is parsed into
 * orderDetail2. fillDetails writes it into this class's views and the base class's views, and
 * setOrderDetail hands the same object to the base, which sets the pay and cancel buttons from it.
 * The base's cancel and payment flows call loadDetail again to refresh the screen.
 */
package cn.lanlarex.desk.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.desk.beans.DeskOrderDetailVo;
import cn.lanlarex.desk.beans.DeskOrderVo;
import cn.lanlarex.meeting.OrderTextUtils;
import cn.lanlarex.meetinganddesk.AppResourceIds.LayoutIds;
import cn.lanlarex.meetinganddesk.AppResourceIds.PluralIds;
import cn.lanlarex.meetinganddesk.AppResourceIds.StringIds;
import cn.lanlarex.meetinganddesk.AppResourceIds.ViewIds;
import cn.lanlarex.meetinganddesk.MeetingFormatUtils;
import cn.lanlarex.www.utils.GsonUtils;

import java.util.Map;

public class DeskOrderDetailActivity extends DeskOrderDetailBaseActivity {

    /**
     * Order passed under the "rentOrderVO" extra; only its id is used, as the orderId of the
     * detail request.
     */
    private DeskOrderVo orderVo;

    /**
     * Detail from the last non-empty response; null until then, and fillDetails does nothing while
     * it is null. The base keeps its own reference, set through setOrderDetail.
     */
    private DeskOrderDetailVo orderDetail2;
    TextView promptOne;
    TextView promptTwo;
    TextView promptThree;
    RelativeLayout reserveBar;
    TextView companyName;
    TextView payType;
    TextView companyNameLabel;
    TextView serviceAreaLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_desk_order_detail);
        orderVo = getIntent().getExtras().getParcelable("rentOrderVO");
        // Views are bound before loadDetail so that the response callback has them to fill.
        onReady();

        loadDetail();
    }

    /**
     * This class's own views are bound before super.onReady(), because the base calls
     * setupPromptViews, which writes to the prompt views.
     */
    @Override
    public void onReady() {
        promptOne = (TextView) findViewById(ViewIds.rent_hour_order_prompt_one);
        promptTwo = (TextView) findViewById(ViewIds.rent_hour_order_prompt_two);
        promptThree = (TextView) findViewById(ViewIds.rent_hour_order_prompt_three);
        reserveBar = (RelativeLayout) findViewById(ViewIds.rent_hour_order_details_reserve);
        companyName = (TextView) findViewById(ViewIds.rent_hour_order_company_name);
        payType = (TextView)findViewById(ViewIds.rent_hour_order_pay_type);
        companyNameLabel = (TextView) findViewById(ViewIds.rent_hour_order_company_name_text);
        serviceAreaLabel = (TextView) findViewById(ViewIds.rent_hour_order_service_area_text);
        super.onReady();

    }

    @Override
    void setupPromptViews() {
        promptOne.setText(getText(StringIds.rent_hour_order_prompt_one));
        promptTwo.setText(getText(StringIds.rent_hour_order_details_report));
        promptThree.setText(getString(StringIds.rent_hour_order_prompt_three));
    }

    @Override
    void setupOptionalViews() {

    }

    @Override
    void fillDetails() {
        if (orderDetail2 == null)
            return;
        orderNumber.setText(String.valueOf(orderDetail2.getId()));
        orderState.setText(OrderTextUtils.getOrderStateText(orderDetail2.getOrderStatus(), this));
        orderTime.setText(MeetingFormatUtils.formatDateTime(orderDetail2.getCreateTime()));
        payWay.setText(OrderTextUtils.getPayMethodText(orderDetail2.getPayWay(), this));
        // The count is both the plural selector and the format argument, so the rent_hour_number
        // form follows the booked number.
        total.setText(getResources().getQuantityString(PluralIds.rent_hour_number, orderDetail2.getCount(), orderDetail2.getCount()));
        area.setText(orderDetail2.getWorkstageName());
        day.setText(String.format("%s (%s)", orderDetail2.getDay(), MeetingFormatUtils.getWeekdayName(orderDetail2.getDay(), this)));
        // Pay type 2 means company payment, which shows the company name and its label; any other
        // value shows personal payment and hides both.
        if (orderDetail2.getPayType() == 2) {
            companyNameLabel.setVisibility(View.VISIBLE);
            companyName.setVisibility(View.VISIBLE);
            companyName.setText(orderDetail2.getCompanyName());
            payType.setText(getString(StringIds.payment_method_type_company_pay));
        } else {
            payType.setText(getString(StringIds.payment_method_type_personal_pay));
            companyNameLabel.setVisibility(View.GONE);
            companyName.setVisibility(View.GONE);
        }

        // The coupon row is hidden when the amount is zero or NaN; otherwise it shows the amount
        // through the deduction format.
        if (orderDetail2.getCouponAmount() == 0 ||
                Double.isNaN((orderDetail2.getCouponAmount()))) {
            couponLayout.setVisibility(View.GONE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            deduction.setText(getString(StringIds.rent_hour_order_details_deduction_unit,
                    String.valueOf(orderDetail2.getCouponAmount())));
        }
        actualCost.setText(getString(StringIds.rent_hour_order_details_unit, String.valueOf(orderDetail2.getPayAmount())));
        cost.setText(getString(StringIds.rent_hour_order_details_unit, String.valueOf(orderDetail2.getTotalAmount())));

        // num stays 0 when the floor is null or not a whole number (for example "B1"), since
        // Integer.valueOf throws NumberFormatException for both; a floor of "0" also gives 0.
        int num = 0;
        try {
            num = Integer.valueOf(orderDetail2.getFloor());
        } catch (NumberFormatException e) {
            // not a number: the raw floor text is used below
        }
        String s = "";
        // With num 0 the raw text is kept, so "B1" stays "B1", and a null floor gives null, which
        // the isEmpty check skips, leaving serviceArea unchanged; "3" goes through formatFloor(3).
        if (num == 0) {
            s = orderDetail2.getFloor();
        } else {
            s = MeetingFormatUtils.formatFloor(num);
        }
        if (!TextUtils.isEmpty(s)) {
            String f = getString(StringIds.rent_hour_meet_floor2);
            // The rent_hour_meet_floor2 text is appended only when the floor text lacks it, so it
            // never appears twice; the result is the workstage name, a space, then the floor.
            if (s.contains(f)) {
                serviceArea.setText(orderDetail2.getWorkstageName() + " " + s);
            } else {
                serviceArea.setText(orderDetail2.getWorkstageName() + " " + s.concat(f));
            }
        }

        serviceAreaLabel.setText(getString(StringIds.rent_hour_order_service_area_text));
        serviceOpen.setText(getString(StringIds.rent_hour_order_open_close, orderDetail2.getOpenTime(), orderDetail2.getCloseTime()));
        serviceAssort.setText(OrderTextUtils.getDeskServicesText(orderDetail2, this));
    }

    @Override
    public void loadDetail() {
        // No request is made when no order was passed in.
        if (orderVo == null)
            return;
        Map<String, String> maps = CommonParams.getCommonParams();
        maps.put("orderId", String.valueOf(orderVo.getId()));
        request(DeskOrderApi.getInstance().getOrderInfo(maps), String.class, new SimpleCallback<String>() {
            @Override
            public void onResponse(String response) {
                // An empty response leaves the screen as it was; fillDetails runs before
                // setOrderDetail, and both read the newly parsed object.
                if (TextUtils.isEmpty(response))
                    return;
                orderDetail2 = GsonUtils.getGson().fromJson(response, DeskOrderDetailVo.class);
                fillDetails();
                setOrderDetail(orderDetail2);
            }

        });
    }


}
