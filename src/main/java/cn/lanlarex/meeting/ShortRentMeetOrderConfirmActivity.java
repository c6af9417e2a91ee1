/*
 * Shows the confirmation screen for an hourly room booking, then creates the order and takes
 * payment. onCreate finds the views and reads the RoomReserveVo extra, and bindAll fills the room,
 * address, people, reminder, prompt and price sections, with the embedded payment fragment
 * reporting coupon or payment-type changes back through onPriceChanged. The submit button leads to
 * an optional company limit check, then to one of two order requests; a normal order whose status
 * is 0 fetches payInfo and starts PayLauncher, whose callbacks end on the order result screen. The
 * fields orderId, payInfo, requestParams and totalPrice carry state between these steps, so
 * payment must follow order creation.
 */
package cn.lanlarex.meeting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.util.DateFormatter;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.businessbase.util.TextFormatter;
import cn.lanlarex.desk.ShortRentDeskOrderConfirmActivity;
import cn.lanlarex.meeting.beans.OrderMeetDetailsVO;
import cn.lanlarex.meeting.beans.RoomReserveVo;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.meetinganddesk.beans.OrderInfo;
import cn.lanlarex.meetinganddesk.payment.PaymentMethodFragment;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.pay.PayLauncher;
import cn.lanlarex.www.pay.PayListener;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短租会议室 - 订单确认
 */
public class ShortRentMeetOrderConfirmActivity extends BaseActivity implements PaymentMethodFragment.OnPriceChangedListener, PayListener {
    //标题
    protected TextView headTitle;
    //图片
    protected UWImageView roomImage;
    //会议室楼层名称
    protected TextView roomNameView;
    /**
     * Shows the stage name; roomNameView shows the room name built by buildRoomName.
     */
    protected TextView stageNameView;
    //日期
    protected TextView timeDayKeyView;
    /**
     * Holds the selected date string exactly as the booking gives it.
     */
    protected TextView timeView;
    //星期
    protected TextView timeDayView;
    //时长
    protected TextView hourKeyView;
    //时间段
    protected TextView hourRangeView;
    //时长
    protected TextView hourCountView;
    /**
     * Separator found in onReady but not changed anywhere in this class.
     */
    protected View areaDivider;
    //time
    protected RelativeLayout meetAreaTimeLayout;
    //服务
    protected TextView serviceTitleView;
    //地址
    protected TextView locationView;
    //营业时间
    protected TextView serviceTimeView;
    //视频会议等服务
    protected TextView serviceSelView;
    //可容纳几人
    protected TextView serviceCountView;
    /**
     * Shows the current user as the booker; left unchanged when no user is stored.
     */
    protected TextView peopleView;
    protected LinearLayout serviceLayout;
    protected TextView participleView;
    //参与列表
    protected TextView peopleListView;
    /**
     * Row whose click (onPeopleClick) opens the attendee picker.
     */
    protected RelativeLayout peopleLayout;
    protected TextView remindView;
    //会议提醒
    protected TextView warnMinView;
    /**
     * Row whose click (onRemindClick) opens the reminder picker.
     */
    protected RelativeLayout warnLayout;
    //订单额度
    protected TextView moneyView;
    /**
     * Filled from the fragment's selected coupon amount each time prices change.
     */
    protected TextView couponView;//当前使用的优惠券金额文本提示;
    protected RelativeLayout couponLayout;
    /**
     * Visible only while payment type 4 is selected.
     */
    protected TextView freeHourView;//使用免费时长文本提示;
    protected RelativeLayout freeHourLayout;
    protected TextView promptOneView;
    protected TextView promptTwoView;
    protected TextView promptThreeView;
    //应付额度
    protected TextView paymentView;
    /**
     * Shows the amount still to pay: the net price, or zero for payment type 4.
     */
    protected TextView paymentQuotaView;
    //提交订单
    protected Button submitButton;
    //PaymentMethodFragment
    protected MeetPaymentMethodFragment paymentFragment;

    /**
     * Net price text built by bindPrices; it stays null when the booking has no total price.
     */
    protected String priceText;//支付费用金额文本;
    //页面参数
    protected RoomReserveVo reserveVo;
    /**
     * Payment payload returned by getAppPayment; once set, submit and retry skip straight to
     * startPay and back press shows the pay-failure dialog.
     */
    protected String payInfo;
    /**
     * Reminder labels indexed by remindTime, so a returned reminder value must be a valid index
     * into this array.
     */
    protected String[] remindTexts;
    /**
     * The first four entries are read by buildServiceNames in the order phone, projector, sound,
     * video.
     */
    protected String[] serviceNames;
    protected String[] roomTypeNames;
    /**
     * Set by either create-order response; onResume only queries order status once it is
     * non-empty.
     */
    protected String orderId;
    /**
     * Starts as the gross total and is replaced by the net amount after coupons, which
     * returnOrderResult then reports.
     */
    protected BigDecimal totalPrice;
    /**
     * Status from the create-order response; 0 means payment is still needed.
     */
    protected int orderStatus;
    /**
     * Built by createOrder and reused by payOrder, which adds orderNo and paychannel to the same
     * map.
     */
    protected Map<String, String> requestParams;
    /**
     * Recreated on every startPay call, with this activity as its listener.
     */
    protected PayLauncher payHelper;

    //默认关闭
    protected int remindTime = -1;
    /**
     * Filled from the attendee picker result; its names and mobiles are joined with commas for
     * display and for the request.
     */
    protected ArrayList<UserVo> attendees = new ArrayList<>();

    /**
     * onReady must run before bindAll, since binding reads the views, string arrays, booking and
     * fragment it sets up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.LayoutIds.activity_short_rent_meet_order_confirm);
        onReady();
        bindAll();
    }

    /**
     * Looks up every view, loads the reminder, service and room-type arrays, reads the booking
     * from the intent and finds the payment fragment declared in the layout.
     */
    @Override
    public void onReady() {
        headTitle = (TextView) findViewById(AppResourceIds.ViewIds.head_title);
        roomImage = (UWImageView) findViewById(AppResourceIds.ViewIds.rent_hour_order_img);
        roomNameView = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_area_ed);
        stageNameView = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_area);
        timeDayKeyView = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_time_day_key);
        timeView = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_time);
        timeDayView = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_time_day);
        hourKeyView = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_hour_key);
        hourRangeView = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_hour_range);
        hourCountView = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_hour_count);
        areaDivider = findViewById(AppResourceIds.ViewIds.rent_hour_order_area_divider);
        meetAreaTimeLayout = (RelativeLayout) findViewById(AppResourceIds.ViewIds.rent_hour_meet_order_area_time);
        serviceTitleView = (TextView) findViewById(AppResourceIds.ViewIds.rent_order_service_title);
        locationView = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_location);
        serviceTimeView = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_service_time);
        serviceSelView = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_service_sel);
        serviceCountView = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_service_people_number);
        peopleView = (TextView) findViewById(AppResourceIds.ViewIds.rent_order_people);
        serviceLayout = (LinearLayout) findViewById(AppResourceIds.ViewIds.rent_hour_order_service);
        participleView = (TextView) findViewById(AppResourceIds.ViewIds.participle);
        peopleListView = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_meet_order_people_list);
        peopleLayout = (RelativeLayout) findViewById(AppResourceIds.ViewIds.rent_hour_order_people_layout);
        remindView = (TextView) findViewById(AppResourceIds.ViewIds.remind);
        warnMinView = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_meet_order_warn_min);
        warnLayout = (RelativeLayout) findViewById(AppResourceIds.ViewIds.rent_hour_meet_order_warn);
        moneyView = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_meet_order_money);
        couponView = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_meet_order_coupon);
        couponLayout = (RelativeLayout) findViewById(AppResourceIds.ViewIds.rent_hour_meet_order_coupon_lay);
        freeHourView = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_meet_order_freehour);
        freeHourLayout = (RelativeLayout) findViewById(AppResourceIds.ViewIds.rent_hour_meet_order_freehour_lay);
        promptOneView = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_prompt_one);
        promptTwoView = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_prompt_two);
        promptThreeView = (TextView) findViewById(AppResourceIds.ViewIds.rent_hour_order_prompt_three);
        paymentView = (TextView) findViewById(AppResourceIds.ViewIds.order_payment);
        paymentQuotaView = (TextView) findViewById(AppResourceIds.ViewIds.order_payment_quota);
        submitButton = (Button) findViewById(AppResourceIds.ViewIds.order_payment_submit);

        headTitle.setText(AppResourceIds.StringIds.order_affirm);
        //提醒
        remindTexts = getResources().getStringArray(AppResourceIds.ArrayIds.rent_hour_order_remind);
        //服务名称
        serviceNames = getResources().getStringArray(AppResourceIds.ArrayIds.meet_room_hour_service);
        //房间类型
        roomTypeNames = getResources().getStringArray(AppResourceIds.ArrayIds.room_type);
        reserveVo = getIntent().getParcelableExtra("roomReserveVo");
        //获取到支付界面fragment
        paymentFragment = (MeetPaymentMethodFragment) getSupportFragmentManager().findFragmentById(AppResourceIds.ViewIds.fragment_payment_method);
    }

    /**
     * Order matters: bindPaymentFragment hands the booking to the fragment before
     * bindCouponAndFreeHour and bindPrices read its coupon and payment type.
     */
    protected void bindAll() {
        // Without a booking nothing can be shown or ordered, so the activity closes.
        if (reserveVo == null) {
            finish();
            return;
        }
        //绑定房间信息
        bindRoomInfo();
        //绑定地址信息
        bindLocationInfo();
        //绑定参与人数
        bindPeople();
        //绑定提醒
        bindRemind();
        //绑定支付和会员卡
        bindPaymentFragment();
        //绑定其他信息
        onBindExtras();
        //绑定提示信息
        bindPromptViews();
        //绑定优惠券和免费时长
        bindCouponAndFreeHour();
        //绑定各项价格
        bindPrices();
    }

    /**
     * The image is requested at screen width by 161dp; the same drawable serves as placeholder and
     * error image.
     */
    protected void bindRoomInfo() {
        FrescoImageHelper.displayWithPlaceholder(this, roomImage, FrescoImageHelper.buildWebpUrl(reserveVo.getPic(), DisplayUtils.getScreenWidth(), DensityUtils.dpToPx(this, 161.0F)), AppResourceIds.drawable.meet_room_reser_item_image, AppResourceIds.drawable.meet_room_reser_item_image);
        stageNameView.setText(reserveVo.getStageName());
        roomNameView.setText(buildRoomName());
        timeView.setText(reserveVo.getSelectDate());
        timeDayView.setText(getString(AppResourceIds.StringIds.rent_hour_order_day_text_week,
                DateFormatter.getWeekday(reserveVo.getSelectDate(), this)));
        // Start and end go through DateFormatter.extractTime, and the results fill the range
        // string.
        String startTime = DateFormatter.extractTime(reserveVo.getStartTime());
        String endTime = DateFormatter.extractTime(reserveVo.getEndTime());
        hourRangeView.setText(getString(AppResourceIds.StringIds.rent_hour_meet_order_hour2, startTime, endTime));
        hourCountView.setText(getString(AppResourceIds.StringIds.rent_hour_meet_order_hour, reserveVo.getHours()));
    }

    /**
     * Avoids doubling the room-type word: a name that already contains it is used as is, while any
     * other name, empty ones included, is wrapped by the second format string.
     */
    protected String buildRoomName() {
        String roomType = getString(AppResourceIds.StringIds.rent_hour_room_order_type);
        if ((!TextUtils.isEmpty(reserveVo.getMeetingRoomName()) && reserveVo.getMeetingRoomName().contains(roomType))) {
            return reserveVo.getMeetingRoomName();
        } else {
            return getString(AppResourceIds.StringIds.rent_hour_room_order_type2, reserveVo.getMeetingRoomName());
        }
    }

    protected void bindLocationInfo() {
        locationView.setText(buildAddress());
        serviceTimeView.setText(getString(AppResourceIds.StringIds.rent_hour_order_opentime_closetime,
                reserveVo.getOpenStartTime(), reserveVo.getOpenEndTime()));
        String serviceStr = buildServiceNames();
        serviceSelView.setVisibility(TextUtils.isEmpty(serviceStr) ? View.GONE : View.VISIBLE);
        serviceSelView.setText(serviceStr);
        // Clamps roomType into the array: with three type names, 7 becomes index 2 and -1 becomes
        // index 0.
        int typeNamePosition = Math.min(reserveVo.getRoomType(), roomTypeNames.length - 1);
        typeNamePosition = Math.max(typeNamePosition, 0);
        serviceCountView.setText(getString(AppResourceIds.StringIds.rent_hour_meet_order_service_people_number,
                roomTypeNames[typeNamePosition]));
    }

    /**
     * Each flag equal to 1 adds its label and a separator, and the last separator is then cut off;
     * phone and video give "A、D" from "A、D、". With no flag set it returns null, which hides
     * serviceSelView.
     */
    protected String buildServiceNames() {
        StringBuilder servieBuilder = new StringBuilder();
        if (reserveVo.getMeetingRoomTel() == 1) {
            servieBuilder.append(serviceNames[0]).append("、");
        }
        if (reserveVo.getMeetingRoomProjector() == 1) {
            servieBuilder.append(serviceNames[1]).append("、");
        }
        if (reserveVo.getMeetingRoomSound() == 1) {
            servieBuilder.append(serviceNames[2]).append("、");
        }
        if (reserveVo.getMeetingRoomVideo() == 1) {
            servieBuilder.append(serviceNames[3]).append("、");
        }
        if (servieBuilder.length() == 0) {
            return null;
        }
        return servieBuilder.toString().substring(0, servieBuilder.lastIndexOf("、"));
    }

    /**
     * Joins city, workstage address, stage name and formatted floor with single spaces.
     */
    protected String buildAddress() {
        return reserveVo.getCity() + " " + reserveVo.getWorkstageAddress() + " " + reserveVo.getStageName() + " "
                + getString(AppResourceIds.StringIds.rent_hour_meet_floor, TextFormatter.formatSignedInt(reserveVo.getFloor()));
    }

    /**
     * Called again from onActivityResult after the attendee picker returns, so it also refreshes
     * the list text.
     */
    protected void bindPeople() {
        UserVo currentUser = UserVo.get(this);
        if (currentUser != null) {
            peopleView.setText(getString(AppResourceIds.StringIds.rent_order_people, currentUser.getUserNameVisible()));
        }
        peopleListView.setText(buildAttendeeNames());
    }

    /**
     * Joins real names with commas and no trailing comma; three attendees give "a,b,c", and none
     * gives an empty string.
     */
    protected String buildAttendeeNames() {
        if (attendees == null || attendees.isEmpty()) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        int attendSize = attendees.size();
        for (int i = 0; i < attendSize; i++) {
            stringBuilder.append(attendees.get(i).getRealname()).append(i == attendSize - 1 ? "" : ",");
        }

        return stringBuilder.toString();
    }

    /**
     * Empty text when the reminder is off (-1), otherwise the label at that index.
     */
    protected void bindRemind() {
        warnMinView.setText(remindTime == -1 ? "" : remindTexts[remindTime]);
    }

    /**
     * Meeting bookings use order type 2 and others type 1; the listener makes coupon and payment
     * changes call back into onPriceChanged.
     */
    protected void bindPaymentFragment() {
        boolean isMeeting = isMeeting();
        paymentFragment.setOrderType(isMeeting ? 2 : 1);
        paymentFragment.bindRoomReserve(reserveVo);
        paymentFragment.setPriceListener(this);
    }

    /**
     * The first two prompts appear only for meeting bookings; the third is always set.
     */
    protected void bindPromptViews() {
        boolean isMeeting = isMeeting();
        promptOneView.setVisibility(isMeeting ? View.VISIBLE : View.GONE);
        promptTwoView.setVisibility(isMeeting ? View.VISIBLE : View.GONE);
        if (isMeeting) {
            promptOneView.setText(getText(AppResourceIds.StringIds.rent_meet_hour_order_prompt_one));
            promptTwoView.setText(getText(AppResourceIds.StringIds.rent_hour_order_details_report));
        }
        promptThreeView.setText(getString(AppResourceIds.StringIds.rent_hour_room_order_prompt_three));
    }

    /**
     * Meeting type 1 counts as a meeting; any other value does not.
     */
    protected boolean isMeeting() {
        return reserveVo.getMeetingType() == 1;
    }

    /**
     * Shows the fragment's current coupon amount; the free-hours row appears only for payment type
     * 4 and shows the booking's pay hours.
     */
    protected void bindCouponAndFreeHour() {
        if (reserveVo == null) {
            return;
        }
        couponView.setText(getString(AppResourceIds.StringIds.rent_hour_order_pay_money_text_fu,
                paymentFragment.getSelectedCouponPrice()));
        freeHourLayout.setVisibility(paymentFragment.getPaymentType() == 4
                ? View.VISIBLE
                : View.GONE);
        freeHourView.setText(getString(AppResourceIds.StringIds.order_pay_msg_min3, reserveVo.getPayHours()));
    }

    /**
     * Net price is total minus coupon, floored at zero: total 100 with a 30 coupon gives 70.0, and
     * a 120 coupon gives 0. A zero net price formats as 0, otherwise as the BigDecimal. Payment
     * type 4 always shows 0 as the amount due.
     */
    protected void bindPrices() {
        totalPrice = reserveVo.getTotalPrice();
        if (totalPrice != null) {
            moneyView.setText(getString(AppResourceIds.StringIds.order_rental, String.valueOf(totalPrice.doubleValue())));
            totalPrice = BigDecimal.valueOf(Math.max(totalPrice.subtract(paymentFragment.getSelectedCouponPrice()).doubleValue(), 0));
            priceText = getString(AppResourceIds.StringIds.order_rental, totalPrice.doubleValue() == 0 ? 0 : totalPrice);
        }
        paymentQuotaView.setText(priceText);
        paymentQuotaView.setText(paymentFragment.getPaymentType() == 4
                ? getString(AppResourceIds.StringIds.order_rental, "0")
                : priceText);
    }

    /**
     * Disables the button against repeat taps; startPay, showError and the missing-company branch
     * of createOrder enable it again. A prepared payInfo goes straight to payment; a selected
     * company first passes the limit check; otherwise payment type 4 takes the company order and
     * anything else the normal order.
     */
    public void onSubmitClick(View view) {
        submitButton.setEnabled(false);
        if (!TextUtils.isEmpty(payInfo)) {
            startPay();
            return;
        }

        //检查额度
        if (paymentFragment.getSelectedCompany() != null) {
            checkOrder();
            return;
        }
        if (paymentFragment.getPaymentType() == 4) {
            createOrderWithCompany();
        } else {
            createOrder();
        }
    }

    /**
     * Sends the current attendee list to the picker; onActivityResult handles request code 2.
     */
    public void onPeopleClick(View view) {
        new com.sankuai.waimai.router.b.a_2(this, "brarevio://MeetingPeopleList")
                .a("userVos", (Serializable) attendees)
                .a(2)
                .a("source", 0)
                .h();
    }

    /**
     * Passes the current reminder; the choice comes back to onActivityResult under request code 3.
     */
    public void onRemindClick(View view) {
        Intent intent = new Intent(this, MeetRoomRemindActivity.class);
        intent.putExtra("remind", remindTime);
        JumpInterceptor.getInstance().interceptWithIntentForResult(this, JumpInterceptor.getInstance().getSchemePrefix() + "MeetRoomRemind", intent, 3);
    }

    /**
     * The booking's hours string is parsed to a float for the limit check against the selected
     * company.
     */
    protected void checkOrder() {
        int roomId = reserveVo.getMeetingRoomId();
        String selectedDate = reserveVo.getSelectDate();
        float hours = Float.valueOf(reserveVo.getHours());
        int sId = paymentFragment.getSelectedCompany().getId();
        request(RentApi.getInstance().checkCompanyLimit(this, roomId, selectedDate, hours, sId), String.class, new SimpleCallback() {
            // Only a successful check proceeds, and it takes the same type-4 or normal branch as
            // onSubmitClick.
            @Override
            public void onResponse(Object res) {
                if (paymentFragment.getPaymentType() == 4) {
                    createOrderWithCompany();
                } else {
                    createOrder();
                }
            }
        });
    }

    /**
     * Identity 2 requires a selected company; without one a toast is shown and no request is sent.
     */
    protected void createOrder() {
        if (paymentFragment.getCurrentIdentity() == 2
                && paymentFragment.getSelectedCompany() == null) {
            ToastUtils.show(this, AppResourceIds.StringIds.long_rent_desk_order_company_empty);
            submitButton.setEnabled(true);
            return;
        }

        // The channel is always 3, payWay carries the payment type, and payType carries the
        // current identity.
        requestParams = CommonParams.getCommonParams();
        requestParams.put("orderChanel", String.valueOf(3));
        requestParams.put("payWay", String.valueOf(paymentFragment.getPaymentType()));
        // The reminder is sent only when one was chosen.
        if (remindTime != -1) {
            requestParams.put("remindTime", String.valueOf(remindTime));
        }
        requestParams.put("startTime", reserveVo.getStartTime());
        requestParams.put("endTime", reserveVo.getEndTime());
        requestParams.put("meetingRoomId", String.valueOf(reserveVo.getMeetingRoomId()));
        requestParams.put("plantId", String.valueOf(reserveVo.getPlantId()));
        requestParams.put("payType", String.valueOf(paymentFragment.getCurrentIdentity()));
        if (paymentFragment.getSelectedCompany() != null) {
            requestParams.put("companyId", String.valueOf(paymentFragment.getSelectedCompany().getId()));
        }

        // Coupon codes are joined with commas and sent only when at least one coupon is selected.
        StringBuilder couponCodesBuilder = new StringBuilder();
        if (!paymentFragment.getSelectedCoupons().isEmpty()) {
            int couponCount = paymentFragment.getSelectedCoupons().size();
            for (int i = 0; i < couponCount; i++) {
                CouponVo couponVo = paymentFragment.getSelectedCoupons().get(i);
                couponCodesBuilder.append(couponVo.getCouponCode());
                if (i != couponCount - 1) couponCodesBuilder.append(",");
            }
        }
        String couponCodes = couponCodesBuilder.toString();
        if (!(TextUtils.isEmpty(couponCodes))) {
            requestParams.put("couponCodes", couponCodes);
        }

        // Mobiles and names are built in the same loop, so position i in each list belongs to the
        // same attendee.
        StringBuilder mobiles = new StringBuilder();
        StringBuilder names = new StringBuilder();
        if (attendees != null && !attendees.isEmpty()) {
            int attendSize = attendees.size();
            for (int i = 0; i < attendSize; i++) {
                mobiles.append(attendees.get(i).getMobile());
                names.append(attendees.get(i).getRealname());
                if (i != attendSize - 1) {
                    mobiles.append(",");
                    names.append(",");
                }
            }
        }

        if (!TextUtils.isEmpty(mobiles.toString())) {
            requestParams.put("meetingUserMobile", mobiles.toString());
        }
        if (!TextUtils.isEmpty(names.toString())) {
            requestParams.put("meetingUserName", names.toString());
        }

        request(RentApi.getInstance().createOrderAndPay(requestParams), String.class,
                new SimpleCallback() {
                    @Override
                    public void onResponse(Object orderResponse) {
                        handleOrderResult((String) orderResponse);
                    }

                    // Status 0 means money is still owed, so payment starts; any other status
                    // skips payment and opens the result screen.
                    public void handleOrderResult(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            orderId = jsonObject.optString("orderId");
                            orderStatus = jsonObject.optInt("orderStatus");
                            if (orderStatus == 0) {
                                payOrder();
                            } else {
                                returnOrderResult();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Depends on requestParams from createOrder. An existing payInfo is reused instead of asking
     * the server again, which is also how the retry button in showPayFailDialog avoids a second
     * request.
     */
    protected void payOrder() {
        if (!TextUtils.isEmpty(payInfo)) {
            startPay();
            return;
        }

        requestParams.put("orderNo", orderId);
        requestParams.put("paychannel", String.valueOf(paymentFragment.getPaymentType()));

        request(RentApi.getInstance().getAppPayment(requestParams), String.class, new SimpleCallback() {
            @Override
            public void onResponse(Object result) {
                handlePayInfo((String) result);
            }

            // Saves the payload so later taps reuse it, relabels the button to pay now and
            // launches payment.
            public void handlePayInfo(String response) {
                payInfo = response;
                submitButton.setText(getString(AppResourceIds.StringIds.order_pay_now));
                startPay();
            }

            // showError re-enables the button, then the pay-failure dialog offers the order list
            // or another try.
            @Override
            public boolean onErrorr(HttpError error) {
                showError(error);
                payFailure();
                return true;
            }
        });
    }

    /**
     * Opens the result screen and closes this one, then notifies the server with the order number.
     */
    protected void queryPayResult() {
        returnOrderResult();
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("orderNo", orderId);
        request(RentApi.getInstance().notifyPaying(params), String.class, new SimpleCallback() {
            @Override
            public void onResponse(Object result) {
                handleResult((String) result);
            }

            public void handleResult(String response) {

            }
        });
    }

    /**
     * Company-paid order: it sends no payWay, payType or coupons, and the response only supplies
     * orderId before the result screen opens.
     */
    protected void createOrderWithCompany() {
        requestParams = CommonParams.getCommonParams();
        requestParams.put("meetingRoomId", String.valueOf(reserveVo.getMeetingRoomId()));
        requestParams.put("orderChanel", String.valueOf(3));
        requestParams.put("plantId", String.valueOf(reserveVo.getPlantId()));
        requestParams.put("companyId", String.valueOf(paymentFragment.getSelectedCompany().getId()));
        if (remindTime != -1) {
            requestParams.put("remindTime", String.valueOf(remindTime));
        }
        requestParams.put("startTime", reserveVo.getStartTime());
        requestParams.put("endTime", reserveVo.getEndTime());

        StringBuilder mobiles = new StringBuilder();
        StringBuilder names = new StringBuilder();
        if (attendees != null && !attendees.isEmpty()) {
            int attendSize = attendees.size();
            for (int i = 0; i < attendSize; i++) {
                mobiles.append(attendees.get(i).getMobile());
                names.append(attendees.get(i).getRealname());
                if (i != attendSize - 1) {
                    mobiles.append(",");
                    names.append(",");
                }
            }
        }

        if (!TextUtils.isEmpty(mobiles.toString())) {
            requestParams.put("meetingUserMobile", mobiles.toString());
        }
        if (!TextUtils.isEmpty(names.toString())) {
            requestParams.put("meetingUserName", names.toString());
        }

        request(RentApi.getInstance().payByHour(requestParams), String.class,
                new SimpleCallback() {
                    @Override
                    public void onResponse(Object orderResponse) {
                        handleOrderResult((String) orderResponse);
                    }

                    public void handleOrderResult(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            orderId = jsonObject.optString("orderId");
                            returnOrderResult();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sets RESULT_OK for the caller, opens the OrderPayState screen with the order details, then
     * finishes.
     */
    protected void returnOrderResult() {
        setResult(RESULT_OK);

        OrderInfo orderInfo = new OrderInfo();
        int paymentType = paymentFragment.getPaymentType();
        // A net price of zero or less reports payWay 0, so a fully covered order shows no payment
        // channel; a null total keeps the payment type.
        orderInfo.setPayWay(totalPrice != null && totalPrice.doubleValue() <= 0
                ? 0
                : paymentType);
        orderInfo.setOrderAmt(totalPrice);
        orderInfo.setOrderId(orderId);

        // An hours value that fails to parse leaves the time length unset rather than stopping
        // navigation.
        try {
            orderInfo.setTimeLength(Double.valueOf(reserveVo.getHours()));
        } catch (Exception e) {
        }

        Intent intent = new Intent();
        intent.putExtra("OrderInfo", orderInfo);
        intent.putExtra("from", getComponentName().getClassName());
        intent.putExtra("order_cate", 0);
        JumpInterceptor.getInstance().interceptWithIntent(this, JumpInterceptor.getInstance().getSchemePrefix() + "OrderPayState", intent);

        finish();
    }

    /**
     * Enables the button again so the user can retry after the payment UI returns; the listener
     * routes the outcome to paySuccess or payFailure.
     */
    protected void startPay() {
        submitButton.setEnabled(true);
        payHelper = new PayLauncher(this);
        payHelper.addListener(this)
                .startPay(paymentFragment.getPaymentType(), payInfo);
    }

    /**
     * Every reported HTTP error also re-enables the submit button.
     */
    @Override
    public void showError(HttpError error) {
        super.showError(error);
        submitButton.setEnabled(true);
    }

    /**
     * Request code 2 returns the attendee list and 3 the reminder; only RESULT_OK results are
     * applied.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            attendees = data.getParcelableArrayListExtra("userVos");
            bindPeople();
        }

        if (requestCode == 3 && resultCode == RESULT_OK) {
            remindTime = data.getIntExtra("remind", -1);
            bindRemind();
        }
    }

    protected void onBindExtras() {

    }

    /**
     * The negative button only closes the dialog; the positive one leaves the screen without
     * ordering.
     */
    protected void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(AppResourceIds.StringIds.prompt));
        builder.setMessage(getString(AppResourceIds.StringIds.rent_hour_order_message));
        builder.setNegativeButton(getString(AppResourceIds.StringIds.rent_hour_order_message1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(getString(AppResourceIds.StringIds.rent_hour_order_message2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Shown after a failed payment or failed status query: one button opens the order list and
     * closes this screen, the other calls payOrder again.
     */
    protected void showPayFailDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(getString(AppResourceIds.StringIds.prompt));
        alertBuilder.setMessage(getString(AppResourceIds.StringIds.rent_hour_order_message3));
        alertBuilder.setNegativeButton(getString(AppResourceIds.StringIds.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳转我的订单
                Intent intent = new Intent();
                intent.putExtra("from", ShortRentDeskOrderConfirmActivity.class.getName());
                intent.putExtra("order_cate", 0);
                JumpInterceptor.getInstance().interceptWithIntent(ShortRentMeetOrderConfirmActivity.this, JumpInterceptor.getInstance().getSchemePrefix() + "orderList", intent);
                ShortRentMeetOrderConfirmActivity.this.finish();
                dialog.dismiss();
            }
        });
        alertBuilder.setPositiveButton(getString(AppResourceIds.StringIds.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //重新支付
                payOrder();
                dialog.dismiss();
            }
        });
        alertBuilder.create().show();
    }

    /**
     * Before a payment payload exists, back asks to confirm leaving; afterwards it offers order
     * list or repay.
     */
    protected void handleBack() {
        if (TextUtils.isEmpty(payInfo)) {
            showExitDialog();
        } else {
            showPayFailDialog();
        }
    }

    /**
     * Back is consumed here, so this screen only closes through the dialogs or after an order
     * completes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void paySuccess() {
        queryPayResult();
    }

    @Override
    public void payFailure() {
        showPayFailDialog();
    }

    /**
     * Coupon text is refreshed before prices, both reading the fragment's current state.
     */
    @Override
    public void onPriceChanged() {
        bindCouponAndFreeHour();
        bindPrices();
    }

    /**
     * Once an order exists, each return to the screen, such as after the payment UI closes, checks
     * the server status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        queryOrderStatus();
    }

    /**
     * A status above 1 is taken as paid and goes through paySuccess; a request error ends loading
     * and shows the pay-failure dialog.
     */
    public void queryOrderStatus() {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("orderId", String.valueOf(orderId));
        request(RentApi.getInstance().getOrderDetail(params), OrderMeetDetailsVO.class,
                new SimpleCallback() {
                    @Override
                    public void onResponse(Object data) {
                        handleDetails((OrderMeetDetailsVO) data);
                    }

                    public void handleDetails(OrderMeetDetailsVO orderVo) {
                        int status = orderVo.getOrderStatus();
                        if (status > 1) {
                            paySuccess();
                        }
                    }

                    @Override
                    public boolean onErrorr(HttpError error) {
                        onLoadEnd();
                        payFailure();
                        return true;
                    }
                });
    }

}
