/*
 * Shows the details of one meeting-room order. onCreate reads an OrderMeetVO summary from the
 * intent and loads the reminder labels. It then calls onReady, which binds the base class views
 * and then this class's views, and requests the full detail for the summary's order id. The JSON
 * response is parsed into orderDetails2. bindOrderDetails fills texts and visibilities from that
 * detail together with orderVO's meeting type and pay way, and setOrderDetails hands the same
 * object to the base class so its pay and cancel buttons follow the order status. The participant
 * area is rebuilt on every load. Its edit screen receives a UserVo list built from the detail's
 * comma-separated names and mobiles.
 */
package cn.lanlarex.meeting.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.meeting.OrderTextUtils;
import cn.lanlarex.meeting.beans.OrderMeetDetailsVO;
import cn.lanlarex.meeting.beans.OrderMeetVO;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.meetinganddesk.MeetingFormatUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Map;

public class MeetingOrderDetailActivity extends MeetingOrderDetailBaseActivity {
    TextView promptOne;
    TextView promptTwo;
    TextView promptThree;
    TextView timeHour;//时长
    TextView reserveTime;
    View detailsWarn;//提醒布局
    TextView minText;
    TextView min;
    TextView servicePeople;
    View detailsMeetPeople;//与会人布局
    View meetPeople;
    TextView  peopleReserve;//预定人
    LinearLayout peoplePerson;//多个参与人布局
    View detailsCompany;
    TextView companyMinText;
    TextView companyMin;
    RelativeLayout detailsReserve;


    TextView companyName;
    TextView payType;
    TextView companyNameText;

    TextView serviceAreaText;
    /**
     * Reminder labels indexed by the detail's remindTime; entry 0 doubles as the fallback for
     * out-of-range values.
     */
    private String[] remindOptions;
    /**
     * Rebuilt by buildUserVos on each load and read by the edit link's click listener at click
     * time, so it always reflects the last response.
     */
    private ArrayList<UserVo> userVos = new ArrayList<>();
    /**
     * Summary passed by the caller; it supplies the order id for every request plus the
     * meetingType and payWay that drive several display branches.
     */
    private OrderMeetVO orderVO;
    /**
     * Stays null until the first detail response is parsed; bindOrderDetails returns early while
     * it is null.
     */
    private OrderMeetDetailsVO orderDetails2;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.LayoutIds.activity_meeting_order_detail);
        this.inflater = LayoutInflater.from(this);
        Bundle bundle = getIntent().getExtras();
        // If no summary arrives under "rentOrderVO", orderVO stays null and loadOrderDetail
        // returns without sending a request.
        orderVO = bundle.getParcelable("rentOrderVO");
        remindOptions = getResources().getStringArray(AppResourceIds.ArrayIds.rent_hour_order_remind);
        // Views must be looked up before loadOrderDetail, because the response callback runs
        // bindOrderDetails, which writes into all of them.
        onReady();
        loadOrderDetail();

    }

    /**
     * The base onReady calls this hook; this screen adds no listeners of its own.
     */
    @Override
    void initListeners() {

    }

    @Override
    public void onReady() {
        // The base onReady binds the shared views and the pay/cancel listeners first; this class's
        // own views are bound afterwards.
        super.onReady();
        initViews();
    }

    private void initViews() {
        promptOne =  (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_prompt_one);
        promptTwo =  (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_prompt_two);
        promptThree =  (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_prompt_three);
        timeHour =  (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_time_hour);//时长
        reserveTime  =  (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_reserve_time);
        detailsWarn = findViewById(AppResourceIds.ViewIds.rent_hour_order_details_warn);//提醒布局
        minText =  (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_min_text);
        min =  (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_min);
        servicePeople =  (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_service_people);
        detailsMeetPeople = findViewById(AppResourceIds.ViewIds.rent_hour_order_details_meet_people);//与会人布局
        meetPeople = findViewById(AppResourceIds.ViewIds.meet_people);//是否有人显示
        peopleReserve =  (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_people_reserve);//预定人
        peoplePerson =  (LinearLayout) findViewById(AppResourceIds.ViewIds.rent_hour_order_people_person);//多个参与人布局
        detailsCompany = findViewById(AppResourceIds.ViewIds.rent_hour_order_details_company);
        companyMinText =  (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_company_min_text);
        companyMin =  (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_company_min);
        detailsReserve= (RelativeLayout) findViewById(AppResourceIds.ViewIds.rent_hour_order_details_reserve);
        companyName= (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_company_name);
        payType= (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_pay_type);
        companyNameText= (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_company_name_text);
        serviceAreaText= (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_service_area_text);
    }

    /**
     * 预定人和所有参与人数据加载
     */

    private void bindPeopleViews() {
        // 名字为null或者空 电话号
        if (TextUtils.isEmpty(orderDetails2.getUserName())) {
            peopleReserve.setText(orderDetails2.getUserPhone());
        } else {
            peopleReserve.setText(orderDetails2.getUserName());
        }
        // A null result or "()" (a pair of brackets with nothing inside) both count as having no
        // participants. Clearing peoplePerson first keeps views from piling up, since this runs
        // again after every reload.
        String orderPeople = MeetingFormatUtils.formatOrderPeople(orderDetails2, this);
        if (orderPeople == null || TextUtils.equals(orderPeople, "()")) {
            peoplePerson.removeAllViews();
            // Only orders with status 0 or 1 get an "add" link; for any other status the whole
            // participant section is hidden.
            if (orderDetails2.getOrderStatus() == 0 || orderDetails2.getOrderStatus() == 1) {
                // Inflated with a null parent, so the XML root's layout params are dropped;
                // addView later assigns LinearLayout defaults.
                View editLine = inflater.inflate(AppResourceIds.LayoutIds.rent_hour_order_details_meet_people_person_text_edit, null);
                TextView editText = (TextView) editLine.findViewById(AppResourceIds.ViewIds.rent_hour_details_meet_person_text);
                editText.setText(getString(AppResourceIds.StringIds.rent_hour_meet_order_people_add));
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MeetingOrderDetailActivity.this, MeetingOrderPeopleListActivity.class);
                        // No participant list exists yet, so only the order id is passed.
                        intent.putExtra("orderid", orderVO.getOrderId());
                        startActivity(intent);
                    }
                });
                peoplePerson.addView(editLine);
            } else {
                detailsMeetPeople.setVisibility(View.GONE);
            }
        } else {
            peoplePerson.removeAllViews();
            // Only this branch forces the participant header visible; the empty branch leaves it
            // as the layout defines it.
            meetPeople.setVisibility(View.VISIBLE);
            TextView textView = (TextView) inflater.inflate(AppResourceIds.LayoutIds.rent_hour_order_details_meet_people_person_text, null);
            textView.setText(orderPeople);
            peoplePerson.addView(textView);
            // Refreshes userVos before the edit link is created, so the list handed to the edit
            // screen matches the text just shown.
            buildUserVos();
            if (orderDetails2.getOrderStatus() == 0 || orderDetails2.getOrderStatus() == 1) {
                View editLine = inflater.inflate(AppResourceIds.LayoutIds.rent_hour_order_details_meet_people_person_text_edit, null);
                TextView editText = (TextView) editLine.findViewById(AppResourceIds.ViewIds.rent_hour_details_meet_person_text);
                editText.setText(getString(AppResourceIds.StringIds.rent_hour_meet_order_people_edit));
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MeetingOrderDetailActivity.this, MeetingOrderPeopleListActivity.class);
                        intent.putExtra("userVos", userVos);
                        intent.putExtra("orderid", orderVO.getOrderId());
                        startActivity(intent);
                    }
                });
                peoplePerson.addView(editLine);
                // The cast holds because addView gave the line LinearLayout params, which extend
                // MarginLayoutParams. The 30dp top margin separates the edit link from the
                // participant text above it.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) editLine.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dp2px(this, 30.0F);
                editLine.setLayoutParams(layoutParams);
            }
        }
    }

    private void buildUserVos() {
        // Names and mobiles are matched by position. For example, names "A,B" with mobiles "111"
        // give A/111 and B/null. A null name string leaves the list empty after the clear, while
        // an empty name string still splits into one entry with an empty name.
        String[] names = null, mobiles = null;
        if (orderDetails2.getName() != null)
            names = orderDetails2.getName().split(",");
        if (orderDetails2.getMobile() != null) {
            mobiles = orderDetails2.getMobile().split(",");
        }
        // Cleared before refilling so repeated loads do not duplicate participants.
        userVos.clear();
        if (names != null)
            for (int i = 0; i < names.length; i++) {
                UserVo userVo = new UserVo();
                userVo.setRealname(names[i]);
                userVo.setMobile(mobiles != null && i < mobiles.length ? mobiles[i] : null);
                // Ids are made up from the position, giving 1, 101, 201 and so on; they do not
                // come from the server.
                userVo.setId(i * 100 + 1);
                userVos.add(userVo);
            }
    }

    /**
     * The base onReady calls this hook; nothing is added here.
     */
    @Override
    void setupOptionalViews() {

    }


    @Override
    void bindOrderDetails() {

        if (orderDetails2 == null) {
            return;
        }
        orderNumber.setText(String.valueOf(orderDetails2.getOrderId()));
        orderState.setText(OrderTextUtils.getOrderStateText(orderDetails2.getOrderStatus(), this));
        orderTime.setText(orderDetails2.getCreateTime());
        payWay.setText(OrderTextUtils.getPayMethodText(orderDetails2.getPayWay(), this));
        // Stage and room names are joined by two spaces.
        area.setText(String.format("%s  %s", orderDetails2.getStageName(), orderDetails2.getRoomName()));
        // Produces two lines. The first holds the date with the weekday in full-width brackets.
        // The second holds start-end times followed by the hour count, e.g. a 2-hour booking ends
        // with "（2小时）".
        day.setText(String.format("%s（%s）\n%s-%s（%s小时）"
                , MeetingFormatUtils.toDateOnly(orderDetails2.getStartTime())
                , MeetingFormatUtils.getWeekdayName(orderDetails2.getStartTime(), this)
                , MeetingFormatUtils.extractTime(orderDetails2.getStartTime())
                , MeetingFormatUtils.extractTime(orderDetails2.getEndTime())
                , String.valueOf(orderDetails2.getTimeLength())));

        // Meeting type 1 shows a money coupon deduction whenever couponAmount is non-zero. Every
        // other type goes to the branch below.
        if (orderVO.getMeetingType() == 1) {
            if (orderDetails2.getCouponAmount() != 0) {
                couponLayout.setVisibility(View.VISIBLE);
                deductionText.setText(getString(AppResourceIds.StringIds.rent_hour_order_details_cost_deduction));
                deduction.setText(getString(AppResourceIds.StringIds.rent_hour_order_details_deduction_unit, String.valueOf(orderDetails2.getCouponAmount())));
            } else {
                couponLayout.setVisibility(View.GONE);
            }
            actual.setText(getString(AppResourceIds.StringIds.rent_hour_order_details_unit, String.valueOf(orderDetails2.getOrderAmt())));
            cost.setText(getString(AppResourceIds.StringIds.rent_hour_order_details_unit, String.valueOf(orderDetails2.getTotalAmount())));
            promptOne.setText(getText(AppResourceIds.StringIds.rent_meet_hour_order_prompt_one));
            promptTwo.setText(getText(AppResourceIds.StringIds.rent_hour_order_details_report));
        } else {
            // The pay way is read from the summary orderVO, not from the detail. With pay way 4
            // and non-zero discount hours, the deduction line shows orderAmt together with the
            // hours, and the paid amount is shown as a fixed "0.00".
            if (orderVO.getPayWay() == 4 && orderDetails2.getDiscountHours().doubleValue() != 0) {
                couponLayout.setVisibility(View.VISIBLE);
                deductionText.setText(getString(AppResourceIds.StringIds.rent_hour_order_details_cost_deduction_min));
                deduction.setText(getString(AppResourceIds.StringIds.rent_hour_order_details_deduction_min_unit, String.valueOf(orderDetails2.getOrderAmt()), String.valueOf(orderDetails2.getDiscountHours())));
                actual.setText(getString(AppResourceIds.StringIds.rent_hour_order_details_unit, "0.00"));
            } else {
                couponLayout.setVisibility(View.GONE);
                actual.setText(getString(AppResourceIds.StringIds.rent_hour_order_details_unit, String.valueOf(orderDetails2.getOrderAmt())));
            }
            cost.setText(getString(AppResourceIds.StringIds.rent_hour_order_details_unit, String.valueOf(orderDetails2.getTotalAmount())));
        }

        serviceAreaText.setText(getString(AppResourceIds.StringIds.rent_hour_order_service_area_text_meet));
        // Floor text goes through formatFloor, so floor -2 is shown as "B2".
        serviceArea.setText(getString(AppResourceIds.StringIds.rent_hour_flow_text, OrderTextUtils.getOrderTitle(orderDetails2), formatFloor(orderDetails2.getFloor())));
        serviceOpen.setText(getString(AppResourceIds.StringIds.rent_hour_order_open_close, orderDetails2.getOpenStarttime(), orderDetails2.getOpenEndtime()));
        servicePeople.setText(getString(AppResourceIds.StringIds.rent_hour_order_service_people, String.valueOf(orderDetails2.getPeopleNum())));
        serviceAssort.setText(OrderTextUtils.getMeetFacilitiesText(orderDetails2,this));
        // Participants are bound here because they read orderDetails2 and orderVO, which are both
        // set by this point.
        bindPeopleViews();

        //会议提醒
        if (orderDetails2.getRemindTime() != 0) {
            detailsWarn.setVisibility(View.VISIBLE);
            minText.setText(getText(AppResourceIds.StringIds.rent_hour_meet_order_warn));
            int index;
            // remindTime is used directly only when it lies in 1..length-1; 0 never reaches here.
            // With four labels, remindTime 2 shows label 2, while 7 or -1 falls back to label 0.
            if (orderDetails2.getRemindTime() > 0 && orderDetails2.getRemindTime() < remindOptions.length) {
                index = orderDetails2.getRemindTime();
            } else {
                index = 0;
            }
            min.setText(remindOptions[index]);
        } else {
            detailsWarn.setVisibility(View.GONE);
        }

        // The company row appears only for meeting type 0 with a non-empty company name.
        if (orderVO.getMeetingType() == 0) {
            if (!TextUtils.isEmpty(orderDetails2.getCompanyName())) {
                detailsCompany.setVisibility(View.VISIBLE);
                companyMin.setText(orderDetails2.getCompanyName());
                companyMinText.setText(getString(AppResourceIds.StringIds.rent_hour_meet_order_warn_long_enterprise));
            } else {
                detailsCompany.setVisibility(View.GONE);
            }
        } else {
            detailsCompany.setVisibility(View.GONE);
        }

        // Pay type 2 shows the company name and the company-pay label; every other value shows the
        // personal-pay label and hides both company views.
        if (orderDetails2.getPayType() == 2) {
            companyNameText.setVisibility(View.VISIBLE);
            companyName.setVisibility(View.VISIBLE);
            companyName.setText(orderDetails2.getCompanyName());
            payType.setText(getString(AppResourceIds.StringIds.payment_method_type_company_pay));
        } else {
            payType.setText(getString(AppResourceIds.StringIds.payment_method_type_personal_pay));
            companyNameText.setVisibility(View.GONE);
            companyName.setVisibility(View.GONE);
        }

        // Types 1 and 0 both end up with the same promptTwo text and only promptTwo visible,
        // replacing the text set earlier for type 1. Other types keep the layout's prompts.
        if (orderVO.getMeetingType() == 1) {
            promptTwo.setText(getText(AppResourceIds.StringIds.rent_hour_room_order_prompt_three));
            promptOne.setVisibility(View.GONE);
            promptThree.setVisibility(View.GONE);
        }
        if (orderVO.getMeetingType() == 0) {
            promptTwo.setText(getText(AppResourceIds.StringIds.rent_hour_room_order_prompt_three));
            promptOne.setVisibility(View.GONE);
            promptThree.setVisibility(View.GONE);
        }
    }

    /**
     * 楼层加入B
     */
    public static String formatFloor(int floor) {
        // Zero and above are shown as plain numbers, e.g. 0 → "0" and 3 → "3". Negative floors get
        // a "B" prefix with the magnitude, e.g. -1 → "B1".
        if (floor >= 0) {
            return "" + floor;
        } else {
            return "B" + Math.abs(floor);
        }
    }

    @Override
    public void loadOrderDetail() {
        if (orderVO == null) {
            return;
        }
        // Also called by the base class after a RESULT_OK activity result, a successful cancel and
        // a paid notification, so each of these rebinds the whole screen.
        Map<String, String> map = CommonParams.getCommonParams();
        map.put("orderId", String.valueOf(orderVO.getOrderId()));
        request(MeetingOrderApi.getInstance().getRentOrderDetail(map), String.class, new SimpleCallback() {
            @Override
            public void onResponse(Object t) {
                String json = (String) t;
                handleDetail(json);
            }

            public void handleDetail(String json) {
                // The field is assigned before binding because bindOrderDetails and
                // bindPeopleViews read it. setOrderDetails comes next so the base class shares the
                // same object and updates its buttons.
                MeetingOrderDetailActivity.this.orderDetails2 = GsonUtils.getGson().fromJson(json, OrderMeetDetailsVO.class);

                bindOrderDetails();
                setOrderDetails(orderDetails2);
            }
        });
    }
}
