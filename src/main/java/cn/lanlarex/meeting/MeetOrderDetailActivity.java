/*
 * Shows one meeting-room order and the actions its status allows. The order id comes from the
 * launching intent. Every resume fetches the detail as JSON, parses it into orderDetail and calls
 * onReady. onReady fills the text views, picks which buttons and sections show, rebuilds the
 * participant list and attaches the click handlers. Because the handlers are set only there, every
 * action reads an already loaded orderDetail. Cancelling and saving participants both end by
 * fetching the detail again, so the screen shows the server's state after each change.
 */
package cn.lanlarex.meeting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.meeting.beans.MeetOrderListVo;
import cn.lanlarex.meeting.beans.MeetingOrderDetailVo;
import cn.lanlarex.meeting.beans.MeetingRoomVo;
import cn.lanlarex.meeting.beans.Participant;
import cn.lanlarex.meeting.detail.MeetingRoomDetailActivity;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.meetinganddesk.AppResourceIds.LayoutIds;
import cn.lanlarex.meetinganddesk.AppResourceIds.StringIds;
import cn.lanlarex.meetinganddesk.AppResourceIds.ViewIds;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.orderbase.pay.OrderPayActivity;
import com.brarevio.orderbase.pay.OrderPayVo;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class MeetOrderDetailActivity extends BaseActivity implements View.OnClickListener{
    private TextView titleText;
    private TextView orderNumberText;
    private TextView orderStateText;
    private TextView meetRoomNameText;
    private TextView meetRoomLocationText;
    private TextView mapButton;
    private TextView dateText;
    private TextView timeText;
    private TextView costText;
    private TextView actualPayText;
    private TextView createTimeText;
    private TextView remarkText;
    private RelativeLayout payLayout;
    private TextView cancelButton;
    private TextView payButton;
    private TextView evaluateButton;
    private TextView addPeopleButton;
    private TextView orderAgainButton;
    private LinearLayout participantLayout;

    private LinearLayout bottomButtonsLayout;
    private RelativeLayout reserveLayout;
    private RelativeLayout peopleLayout;
    private TextView payTypeText;
    private TextView companyNameLabel;
    private TextView companyNameText;
    private RelativeLayout couponLayout;
    private TextView deductionLabel;
    private TextView deductionText;

    private MeetingOrderDetailVo orderDetail;
    private MeetOrderListVo orderVo;

    /**
     * Participants of the loaded order as UserVo objects, rebuilt by fillParticipants on each
     * render and handed to the participant picker.
     */
    private ArrayList<UserVo> userVos=new ArrayList<>();
    /**
     * Holds the same value as the literal 100 that onActivityResult checks, which is where the
     * picker's answer arrives.
     */
    private final int peopleRequestCode=100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_meet_order_detail);
        // The order passed in by the caller. Only its id is used, by loadOrderDetail, so this
        // extra must be present before onResume runs.
        orderVo = getIntent().getExtras().getParcelable("rentOrderVO");
        // Must run before setUpTitle, which writes into titleText.
        bindViews();
        setUpTitle();
    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate and on every return to the foreground, so changes made in
        // the pay, evaluate or booking screens appear once the detail reloads.
        super.onResume();
        //默认一个刷新方法
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        Map<String, String> params = CommonParams.getCommonParams();
        // Uses the id from the launching intent rather than orderDetail, because the first load
        // runs while orderDetail is still null.
        params.put("orderId", String.valueOf(orderVo.getId()));
        // The body is requested as a raw String and parsed here with Gson. A parse that yields
        // null leaves the views untouched, because onReady returns early.
        request(RentApi.getInstance().getOrderDetail(params), String.class,new SimpleCallback() {
            @Override
            public void onResponse(Object object) {
                parseDetail((String) object);
            }

            public void parseDetail(String json){
                orderDetail = GsonUtils.getGson().fromJson(json, MeetingOrderDetailVo.class);
                onReady();
            }
        });

    }

    @Override
    public void onReady() {
        // Returns without touching any view until a detail has been parsed.
        if (orderDetail == null){
            return;
        }
        orderNumberText.setText(String.valueOf(orderDetail.getId()));
        orderStateText.setText(MeetingRoomTimeHelper.getStatusText(this,orderDetail.getOrderStatus()));
        // Joins the work-stage name and the room name with a single space.
        meetRoomNameText.setText(String.format("%s %s",orderDetail.getWorkStageName(),orderDetail.getMeetingroomName()));
        meetRoomLocationText.setText(orderDetail.getAddress());
        dateText.setText(orderDetail.getReserveDate());
        // A count of 2 with times 09:00 and 11:00 renders as "2小时  09:00-11:00".
        timeText.setText(String.format("%s小时  %s-%s",String.valueOf(orderDetail.getCount()), DateUtils.format(orderDetail.getStartTime(),"HH:mm"),DateUtils.format(orderDetail.getEndTime(),"HH:mm")));
        costText.setText(CurrencyUtils.formatCurrency(orderDetail.getAmount()));
        actualPayText.setText(CurrencyUtils.formatCurrency(orderDetail.getPayAmount()));
        createTimeText.setText(DateUtils.format(orderDetail.getCreateTime(),"yyyy/MM/dd HH:mm:ss"));
        // A null or empty note shows the shared "none" string instead of a blank line.
        remarkText.setText(TextUtils.isEmpty(orderDetail.getNote())? getString(AppResourceIds.StringIds.none_text) :orderDetail.getNote());
        updateActionButtons();
        // Listeners are attached here, after the data exists, so no click can reach a handler
        // while orderDetail is null; each reload just sets the same listener again.
        cancelButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        addPeopleButton.setOnClickListener(this);
        evaluateButton.setOnClickListener(this);
        orderAgainButton.setOnClickListener(this);
        mapButton.setOnClickListener(this);
        fillParticipants();
        // The label reads "add" when the order has no participants yet and "modify" otherwise.
        if (orderDetail.getList().size()==0){
            addPeopleButton.setText(getString(StringIds.new_add_participant_text));
        }else {
            addPeopleButton.setText(getString(StringIds.modify_participant_text));
        }
        // Statuses 4 and 5 freeze the participant list: the edit button hides, and the section
        // stays only if names exist. For any other status, peopleLayout keeps whatever visibility
        // it already had.
        if (orderDetail.getOrderStatus() == 4 || orderDetail.getOrderStatus() == 5){
            addPeopleButton.setVisibility(View.GONE);
            if (orderDetail.getList().size() <= 0){
                peopleLayout.setVisibility(View.GONE);
            }else {
                peopleLayout.setVisibility(View.VISIBLE);
            }
        }else {
            addPeopleButton.setVisibility(View.VISIBLE);
        }

        // A paySource equal to MeetingRoomTimeHelper.STATUS_UNUSED is treated as company payment.
        // It is the only case that shows the company name, and goToPay applies the same test.
        if (orderDetail.getPaySource() == MeetingRoomTimeHelper.STATUS_UNUSED){
            payTypeText.setText(getString(StringIds.payment_method_type_company_pay));
            companyNameLabel.setVisibility(View.VISIBLE);
            companyNameText.setVisibility(View.VISIBLE);
            companyNameText.setText(orderDetail.getCompanyName());
        }else {
            companyNameLabel.setVisibility(View.GONE);
            companyNameText.setVisibility(View.GONE);
            payTypeText.setText(getString(StringIds.payment_method_type_personal_pay));
        }

        // A null or numerically zero amount hides the row, so 0.00 hides it too. Otherwise the
        // amount's toString is put into the formatted deduction text.
        if (orderDetail.getCouponAmount() != null && orderDetail.getCouponAmount().doubleValue() != 0){
            couponLayout.setVisibility(View.VISIBLE);
            deductionLabel.setText(getString(StringIds.rent_hour_order_details_cost_deduction));
            String couponAmount=orderDetail.getCouponAmount().toString();
            deductionText.setText(getString(StringIds.rent_hour_order_details_deduction_unit,couponAmount));
        }else {
            couponLayout.setVisibility(View.GONE);
        }
    }

    private void fillParticipants() {
        // Both the views and userVos are cleared first, so repeated reloads don't pile up
        // duplicate rows or entries.
        participantLayout.removeAllViews();
        userVos.clear();
        for (int i = 0; i < orderDetail.getList().size(); i++) {
            Participant participant = orderDetail.getList().get(i);
            TextView view = (TextView) LayoutInflater.from(this).inflate(AppResourceIds.LayoutIds.rent_hour_order_details_meet_people_person_text, null);
            view.setText(participant.getRealname() + " " + participant.getMobile());
            participantLayout.addView(view);
            UserVo userVo=new UserVo();
            userVo.setRealname(participant.getRealname());
            userVo.setMobile(participant.getMobile());
            // The ids are made from the position, giving 1, 101 and 201 for the first three
            // participants; they are not taken from the server.
            userVo.setId(i*100+1);
            userVos.add(userVo);
        }
    }

    // Shows the pay/cancel or evaluate/book-again buttons depending on the order status
    private void updateActionButtons() {
        // Statuses 1 to 3 show the pay area, with the pay button only for status 1 and the cancel
        // button whenever isCancel is 1. Status 4 shows only the bottom row, with evaluate when
        // isComment is 1. Statuses 5 to 8 hide both areas, and any other status changes nothing.
        int status = orderDetail.getOrderStatus();
        if (status == 1) {//待付款
            bottomButtonsLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.VISIBLE);
            if (orderDetail.getIsCancel() == 1) {
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
        } else if (status == 2) {
            bottomButtonsLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.GONE);
            if (orderDetail.getIsCancel() == 1) {
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
        } else if (status == 3) {
            bottomButtonsLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.GONE);
            if (orderDetail.getIsCancel() == 1) {
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
        } else if (status == 4) {//已完成
            bottomButtonsLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.GONE);
            if (orderDetail.getIsComment() == 1) {
                evaluateButton.setVisibility(View.VISIBLE);
            } else {
                evaluateButton.setVisibility(View.GONE);
            }
        } else if (status == 5) {
            bottomButtonsLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.GONE);
        } else if (status == 6) {
            payLayout.setVisibility(View.GONE);
            bottomButtonsLayout.setVisibility(View.GONE);
        }else if (status == 7){
            bottomButtonsLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.GONE);
        }else if (status == 8){
            bottomButtonsLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.GONE);
        }

    }

    public void setUpTitle() {
        // Passes a string resource id, which the TextView resolves to text.
        titleText.setText(StringIds.order_detail_text);
    }

    private void bindViews() {
        // Each view used by onReady and onClick is looked up once here; an id absent from the
        // layout leaves its field null.
        titleText = findViewById(ViewIds.head_title);
        orderNumberText = findViewById(ViewIds.rent_hour_order_number);
        orderStateText = findViewById(ViewIds.rent_hour_order_state);
        meetRoomNameText = findViewById(ViewIds.meetroom_name);
        meetRoomLocationText = findViewById(ViewIds.meetroom_location);
        mapButton = findViewById(ViewIds.tv_map);
        dateText = findViewById(ViewIds.tv_date);
        timeText = findViewById(ViewIds.tv_time);
        costText = findViewById(ViewIds.rent_hour_order_cost);
        actualPayText = findViewById(ViewIds.rent_hour_order_actual);
        createTimeText = findViewById(ViewIds.rent_hour_order_time);
        remarkText = findViewById(ViewIds.rent_hour_order_remark);
        cancelButton = findViewById(ViewIds.order_payment_Lay_cance);
        payButton = findViewById(ViewIds.order_payment_Lay_pay);
        payLayout = findViewById(ViewIds.pay_go);
        evaluateButton = findViewById(ViewIds.tv_evaluate);
        addPeopleButton = findViewById(ViewIds.tv_add_people);
        orderAgainButton = findViewById(ViewIds.order_again);
        participantLayout = findViewById(ViewIds.participant_person);
        bottomButtonsLayout = findViewById(ViewIds.again_and_evatuate);
        reserveLayout = findViewById(ViewIds.place_order_details_reserve);
        peopleLayout = findViewById(ViewIds.people_layout);
        payTypeText = findViewById(ViewIds.place_order_pay_type);
        companyNameLabel = findViewById(ViewIds.order_company_name_text);
        companyNameText = findViewById(ViewIds.order_company_name);
        couponLayout = findViewById(ViewIds.order_coupon);
        deductionLabel = findViewById(ViewIds.rent_hour_order_deduction_text);
        deductionText = findViewById(ViewIds.rent_hour_order_deduction);
    }

    protected void showCancelDialog() {
        // Only the confirm button cancels the order; the negative button has no listener and just
        // dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(StringIds.prompt)
                .setMessage(StringIds.order_payment_Lay_cance_message)
                .setPositiveButton(StringIds.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelOrder();
                    }
                })
                .setNegativeButton(StringIds.order_payment_Lay_cance_right, null)
                .create()
                .show();
    }

    private void cancelOrder() {
        Map<String, String> params = CommonParams.getCommonParams();
        // orderDetail is loaded here, because this path starts from the cancel button, which is
        // wired only in onReady.
        params.put("orderId", String.valueOf(orderDetail.getId()));
        request(RentApi.getInstance().cancelOrderByUser(params), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object object) {
                // Marks the result OK so the screen that opened this one can tell the order
                // changed. The reload then shows the new status and buttons.
                setResult(RESULT_OK);
                ToastUtils.show(MeetOrderDetailActivity.this, getString(StringIds.order_cance_success));
                loadOrderDetail();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each branch reads orderDetail, which exists because the listeners are attached only in
        // onReady.
        final int viewId = view.getId();
        if (viewId == ViewIds.order_payment_Lay_cance) {//取消订单
            showCancelDialog();
        }else if (viewId == ViewIds.order_payment_Lay_pay) {//去支付
            goToPay();
        }else if (viewId == ViewIds.tv_add_people) {
            // Hands over the current participant list, the order id and peopleRequestCode.
            // onActivityResult reacts to that code with the chosen list.
            new com.sankuai.waimai.router.b.a_2(this, "brarevio://MeetingPeopleList")
                    .a(peopleRequestCode)
                    .a("userVos", (Serializable) userVos)
                    .a("orderid",orderDetail.getId())
                    .h();
        }else if (viewId == ViewIds.tv_evaluate) {
            //去评价
            Intent intent = new Intent();
            // The evaluate screen, reached through the scheme prefix plus "Evaluate", receives
            // type 1 and the order id as extras.
            intent.putExtra("type",1);
            intent.putExtra("id",orderDetail.getId());
            JumpInterceptor.getInstance().interceptWithIntent(this,
                    JumpInterceptor.getInstance().getSchemePrefix() + "Evaluate", intent);
        }else if (viewId == ViewIds.order_again){
            //再次预订
            Intent intent=new Intent(this, MeetingRoomDetailActivity.class);
            // Only the room id and name are filled in. The booking screen also gets today's date
            // as yyyy-MM-dd, the same shape CalendarViewFragment produces.
            MeetingRoomVo meetingRoomVo = new MeetingRoomVo();
            meetingRoomVo.setId(orderDetail.getMeetingroomId());
            meetingRoomVo.setName(orderDetail.getMeetingroomName());
            intent.putExtra("MeetingRoomVo",meetingRoomVo);
            String currentData = DateUtils.format(Calendar.getInstance().getTimeInMillis(),
                    "yyyy-MM-dd");
            intent.putExtra("date",currentData);
            startActivityForResult(intent,256);
        }else if (viewId == ViewIds.tv_map){
            //查看地图
            Intent intent=new Intent();
            // The coordinates, work-stage name and address go to the map screen opened through the
            // "fieldMap" route.
            intent.putExtra("latitude", orderDetail.getLatitude());
            intent.putExtra("longitude", orderDetail.getLongitude());
            intent.putExtra("name", orderDetail.getWorkStageName());
            intent.putExtra("address", orderDetail.getAddress());
            JumpInterceptor.getInstance().interceptWithIntent(this,
                    JumpInterceptor.getInstance().getSchemePrefix() + "fieldMap", intent);
        }
    }

    private void goToPay() {
        Intent intent = new Intent(this, OrderPayActivity.class);
        OrderPayVo payVo = new OrderPayVo();
        payVo.setId(orderDetail.getId());
        payVo.setName(orderDetail.getMeetingroomName());
        // The description joins the reserve date and the time range with a space, giving the date
        // followed by something like "09:00-11:00".
        payVo.setDesc(orderDetail.getReserveDate() + " " + DateUtils.format(orderDetail.getStartTime(),"HH:mm") + "-" +
                DateUtils.format(orderDetail.getEndTime(),"HH:mm"));
        payVo.setImgUrl(orderDetail.getImg());
        payVo.setCreateTime(orderDetail.getCreateTime());
        // Company details are attached only for company-paid orders, using the same paySource test
        // as onReady.
        if (orderDetail.getPaySource() == MeetingRoomTimeHelper.STATUS_UNUSED){
            CompanyVo companyVo = new CompanyVo();
            companyVo.setName(orderDetail.getCompanyName());
            payVo.setPayCompany(companyVo);
        }
        // The amount due and the total come from the server detail, while the coupon part is
        // always sent as zero.
        payVo.setShouldPay(orderDetail.getPayAmount());
        payVo.setTotalPay(orderDetail.getAmount());
        payVo.setCouponPay(BigDecimal.ZERO);
        new com.sankuai.waimai.router.b.a_2(this, "brarevio://OrderPay")
                .a("OrderPayVo", payVo)
                .a("order_cate",0)
                .h();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the value of peopleRequestCode; other request codes and non-OK results are
        // ignored here.
        if (requestCode==100&&resultCode==RESULT_OK){
            ArrayList<UserVo> userVos=new ArrayList<>();
            userVos=data.getParcelableArrayListExtra("userVos");
            // A result without the flag is treated as not sending an SMS notice.
            boolean isSendMessage = data.getBooleanExtra("isSendMessage", false);
            inviteParticipants(userVos,isSendMessage);
        }
    }

    private void inviteParticipants(ArrayList<UserVo> userVos,boolean isSend) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("orderId", String.valueOf(orderDetail.getId()));
        StringBuilder mobiles=new StringBuilder();
        StringBuilder names=new StringBuilder();
        // Two participants with mobiles a and b and names x and y become "a,b" and "x,y". No
        // separator is added after the last entry.
        if (userVos != null && !userVos.isEmpty()) {
            int size = userVos.size();
            String[] _mobiles = new String[size];
            String[] _names = new String[size];
            for (int i = 0; i < size; i++) {
                mobiles.append(userVos.get(i).getMobile());
                names.append(userVos.get(i).getRealname());
                if (i != size-1){
                    mobiles.append(",");
                    names.append(",");
                }
            }
            params.put("meetingUserMobile",mobiles.toString());
            params.put("meetingUserName",names.toString());
            params.put("nationalCode","");
        }else {
            params.put("meetingUserMobile","");
            params.put("meetingUserName","");
            params.put("nationalCode","");
        }
        // Sent as the text "true" or "false".
        params.put("isSMSReminder", String.valueOf(isSend));

        request(RentApi.getInstance().saveParticipants(params), String.class,new SimpleCallback() {
            @Override
            public void onResponse(Object object) {
               // Reloading pulls the saved participants back from the server and rebuilds the
               // section and userVos.
               loadOrderDetail();
            }
        });
    }
}
