/*
 * Confirms a meeting-room reservation before payment, starting from a MeetingRoomReserveVo passed
 * in the launching intent. onCreate binds that object and calls onReady, which wires click
 * handlers and the time picker, and then refreshView, which derives the company, payment type,
 * coupons and shown amounts from it. Each change to the time range sends a reserve request, and
 * its response replaces meetingRoom and reruns refreshView. Company, attendee, coupon and theme
 * screens report back through onActivityResult under request codes 1001 to 1004, updating the
 * shared fields selectedCompany, paymentType, selectedCoupons and couponAmount. Submitting creates
 * the order, fetches its detail, opens the pay route or the success screen, and finishes.
 */
package cn.lanlarex.meeting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.widget.DownDialog;
import cn.lanlarex.meeting.beans.MeetingOrderDetailVo;
import cn.lanlarex.meeting.beans.MeetingRoomReserveVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.meetinganddesk.binding.MeetingOrderConfirmBindingBase;
import cn.lanlarex.www.ui.utils.UWTimePicker;
import cn.lanlarex.www.ui.utils.model.UWTimePickerVo;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.orderbase.pay.OrderPayVo;
import com.brarevio.orderbase.pay.PaySuccessActivity;
import com.google.gson.Gson;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function 预定会议院确认订单页
 */

public class MeetingOrderConfirmActivity extends BaseActivity implements View.OnClickListener {

    private MeetingOrderConfirmBindingBase binding;
    /**
     * Kept equal to the sum of the prices in selectedCoupons and reset to zero whenever they are
     * cleared; refreshAmount subtracts it from the total.
     */
    private BigDecimal couponAmount = BigDecimal.ZERO; // 优惠券总优惠金额
    /**
     * Sent as paySource. refreshPaymentType sets it from whether selectedCompany is null, and the
     * payment dialog maps position 0 to 2 and position 1 to 1.
     */
    private int paymentType = 2;                       //支付方式，1给自己付、2代表给公司付
    /**
     * Loaded from a resource array in onCreate and indexed by the theme position returned under
     * request code 1004.
     */
    private String[] themeNames;
    private int themeIndex;
    private String themeName;

    // 公司信息
    protected MeetingRoomReserveVo meetingRoom;
    /**
     * Replaced by the room's own list in loadCompanyInfo or by the list returned from the company
     * screen, then handed back to that screen on the next open.
     */
    private ArrayList<CompanyVo> companyList = new ArrayList<>();
    private CompanyVo selectedCompany;
    /**
     * Number of companies known so far; a longer list returned under request code 1001 counts as
     * growth and triggers a fresh reserve request instead of a local update.
     */
    private int companyCount;

    // 参加人信息
    private ArrayList<UserVo> userList = new ArrayList<>();
    /**
     * Sent as isSMSReminder. It starts true, but a result from the attendee screen that lacks the
     * flag reads as false.
     */
    private boolean sendMessage = true;

    // 已选择的优惠券
    public ArrayList<CouponVo> selectedCoupons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_meeting_order_confirm);
        themeNames = getResources().getStringArray(R.array.meeting_room_theme_array);
        // Without this extra the method returns before onReady, so no listeners or time slots are
        // set up.
        meetingRoom = getIntent().getParcelableExtra("MeetingRoomVo");
        if(meetingRoom==null)return;
        binding.setReserve(meetingRoom);
        // A null company list counts as zero, so any non-empty list returned later from the
        // company screen counts as growth.
        companyCount = meetingRoom.getList() == null ? 0 : meetingRoom.getList().size();
        // onReady fills the time picker's slots first, because refreshView passes that picker to
        // showReservationUsers.
        onReady();
        refreshView();
    }

    private void refreshView() {
        // A room limited to a company always uses the first entry, copying its id into companyId
        // on a fresh CompanyVo. Coupons are hidden and the payment row is locked by onClick.
        if (meetingRoom.isLimitCompany() && meetingRoom.getList() != null && meetingRoom.getList().get(0) != null) {// 会议室限定公司时使用第一个公司
            selectedCompany = new CompanyVo();
            selectedCompany.setName(meetingRoom.getList().get(0).getName());
            selectedCompany.setCompanyId(meetingRoom.getList().get(0).getId());
            binding.couponLayout.setVisibility(View.GONE);
            binding.couponContainer.setVisibility(View.GONE);
            refreshPaymentType();
        }else{
            binding.couponContainer.setVisibility(View.VISIBLE);
            // Otherwise loadCompanyInfo picks the company and auto-applies a coupon.
            loadCompanyInfo();
        }
        // Times and amounts are redrawn on every call, including after each reserve response.
        refreshTimeInfo();
        refreshAmount();
        MeetingRoomTimeHelper.showReservationUsers(meetingRoom, binding.timePicker, binding.reservedUsersView);
    }

    @Override
    public void onReady() {
        setTitleRes(R.string.meeting_order_confirm_title);
        // These six views all route to onClick below.
        int ids[] = {R.id.tv_meeting_order_confirm_commit, R.id.ll_meeting_order_start_time, R.id.ll_meeting_order_end_time, R.id.ll_meeting_order_confirm_join_people, R.id.ll_meeting_order_confirm_payment, R.id.ll_place_order_company_coupon};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // 时间选择器
        binding.timePicker.setUwTimePickerVos(MeetingRoomTimeHelper.buildTimeSlots(meetingRoom));
        binding.timePicker.scrollToIndex(-1);
        // The index is an offset from the opening slot and the step is the slot count. For
        // example, openStartTime 16, startTime 18 and endTime 22 give index 2 and step 4.
        binding.timePicker.setIndex(meetingRoom.getStartTime()-meetingRoom.getOpenStartTime());
        binding.timePicker.setIndexStep((meetingRoom.getEndTime()-meetingRoom.getStartTime()));
        // The local total is price times step, for example 50 × 4 = 200. Later totals come from
        // the server response in updateReserveTime.
        meetingRoom.setTotalAmount(meetingRoom.getPrice().multiply(new BigDecimal(binding.timePicker.getIndexStep())));
        binding.timePicker.setOnUWTimePickerListener(new UWTimePicker.OnSelectionChangeListener() {
            @Override
            public void onTimeSelected(ArrayList<UWTimePickerVo> selectedVos, boolean canBook) {
                // Every selection change asks the server about the new range; the commit button
                // follows canBook.
                refreshTimeRange();
                binding.commitButton.setEnabled(canBook);
            }
        });
        // 主题选择
        binding.themeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeetingOrderConfirmActivity.this, MeetRoomThemeActivity.class);
                // The current theme index is sent so the theme screen can preselect it; the choice
                // returns under request code 1004.
                intent.putExtra("meet_theme", themeIndex);
                startActivityForResult(intent, 1004);
            }
        });
    }
    private void refreshTimeRange() {
        // The start is the first slot's time plus the index, and the end adds the step. For
        // example, a first slot of 16, index 2 and step 4 give a range from 18 to 22.
        int startTime = binding.timePicker.getUwTimePickerVos().get(0).getTime()+binding.timePicker.getIndex();
        int endTime = startTime+binding.timePicker.getIndexStep();
        updateReserveTime(startTime, endTime);
    }

    private void refreshTimeInfo(){
        binding.selectDateBinding.startTimeText.setText(MeetingRoomTimeHelper.formatTime(meetingRoom.getStartTime()));
        binding.selectDateBinding.endTimeText.setText(MeetingRoomTimeHelper.formatTime(meetingRoom.getEndTime()));
        // Halving the unit difference shows the duration, so 18 to 22 reads as 2.0, and each unit
        // counts as half an hour.
        binding.selectDateBinding.duringTimeText.setText(getString(R.string.meeting_order_during_time, (meetingRoom.getEndTime()-meetingRoom.getStartTime())/2f));
        binding.totalAmountText.setText(CurrencyUtils.formatCurrency(meetingRoom.getTotalAmount()));
    }

    private void refreshAmount(){
        String couponFee = CurrencyUtils.formatCurrency(couponAmount);
        // The payable amount is the total minus coupons, floored at zero. For example, a total of
        // 200 with coupons of 250 shows 0.
        String totalFee = CurrencyUtils.formatCurrency(Math.max(0, meetingRoom.getTotalAmount().subtract(couponAmount).doubleValue()));
        // The same coupon figure, prefixed with a minus sign, fills both coupon views.
        binding.couponAmountText.setText(TextUtils.concat("-",couponFee));
        binding.couponDiscountText.setText(TextUtils.concat("-", couponFee));
        binding.payAmountText.setText(totalFee);
        binding.actualPayText.setText(totalFee);
    }

    private void loadCompanyInfo() {
        if (meetingRoom.getList() != null && !meetingRoom.getList().isEmpty()) {
            // The first company is preselected, and companyList becomes the room's own list.
            selectedCompany = meetingRoom.getList().get(0);
            companyList = meetingRoom.getList();
            // An accountAuth of 0 shows the coupon rows and applies the company's first coupon.
            // Any other value clears the coupons and hides the rows.
            if (selectedCompany.getAccountAuth() == 0) {
                binding.couponContainer.setVisibility(View.VISIBLE);
                binding.couponLayout.setVisibility(View.VISIBLE);
                refreshCompanyCoupon();
            } else {
                couponAmount = BigDecimal.ZERO;
                selectedCoupons.clear();
                binding.couponContainer.setVisibility(View.GONE);
                binding.couponLayout.setVisibility(View.GONE);
            }
        } else {
            // With no companies, room coupons apply and selectedCompany is left untouched, so on
            // first load it is null and payment becomes personal.
            refreshRoomCoupon();
        }
        refreshPaymentType();
        refreshAmount();
    }

    private void refreshPaymentType() {
        // The payment type comes only from whether a company is selected, overriding whatever the
        // dialog set.
        if (selectedCompany == null) {
            paymentType = 1;
            binding.paymentText.setText(getString(R.string.payment_personal));
        } else {
            paymentType = 2;
            binding.paymentText.setText(getString(R.string.order_payment_company, selectedCompany.getName()));
        }
    }

    /**
     * @功能描述 选择所属公司/支付方式
     */
    private void openCompanySelect() {
        Intent intent = new Intent();
        // The current list and selection go to the company screen, resolved through
        // JumpInterceptor's scheme prefix; the result returns as 1001.
        intent.putExtra("listinfo", companyList);
        intent.putExtra("companySelect", selectedCompany);
        JumpInterceptor.getInstance().interceptWithIntentForResult(this, JumpInterceptor.getInstance().getSchemePrefix() + "OrderCompany", intent, 1001);
    }

    private void openPeopleList() {
        Intent intent = new Intent(this, MeetingPeopleListActivity.class);
        // The current attendees and SMS flag go to the attendee screen for editing; the result
        // returns as 1002.
        intent.putExtra("userVos", userList);
        intent.putExtra("isSendMessage", sendMessage);
        startActivityForResult(intent, 1002);
    }

    private void showPaymentDialog() {
        final DownDialog dialog = new DownDialog(this);
        dialog.getCancelView().setVisibility(View.GONE);
        // Item 0 is company payment and item 1 is personal payment.
        dialog.addItems(new String[]{getString(R.string.payment_company), getString(R.string.payment_personal)});
        // The highlighted row is 1 - (paymentType - 1), so type 2 highlights 0 and type 1
        // highlights 1.
        dialog.getSelectedPositions().add(1 - (paymentType - 1));
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The inverse mapping: position 0 gives 2 and position 1 gives 1.
                paymentType = 1 - position + 1;
                if (position == 0) {
                    openCompanySelect();
                    // This runs before the company screen returns, so while selectedCompany is
                    // still null the type falls back to 1 until the 1001 result sets a company.
                    refreshPaymentType();
                } else {
                    // Personal payment drops the company and switches to the room's coupons.
                    selectedCompany = null;
                    binding.paymentText.setText(R.string.payment_personal);
                    refreshRoomCoupon();
                    refreshAmount();
                }
                dialog.dismiss();
            }
        });
        dialog.setTitle(getString(R.string.order_payment_select));
        dialog.show();
    }

    /**
     * @功能描述 打开优惠券选择页
     */
    private void openCouponSelect() {
        Intent intent = new Intent();
        if (paymentType == 1) {   // 给自己付
            // A list of more than 200 coupons is stored as JSON through SpUtils and flagged with
            // isSpCoupon. Smaller lists ride on the intent itself.
            if(meetingRoom.getListCouponsVo() != null && meetingRoom.getListCouponsVo().size() > 200){
                SpUtils.putString(this, "coupon", "coupon", new Gson().toJson(meetingRoom.getListCouponsVo()));
                intent.putExtra("isSpCoupon", true);
            }else{
                intent.putExtra("CouponVo", meetingRoom.getListCouponsVo());
            }

        } else if (paymentType == 2) {
            if(selectedCompany.getListCoupon() != null && selectedCompany.getListCoupon().size() > 200){
                SpUtils.putString(this, "coupon", "coupon", new Gson().toJson(selectedCompany.getListCoupon()));
                intent.putExtra("isSpCoupon", true);
            }else{
                intent.putExtra("CouponVo", selectedCompany.getListCoupon());
            }
        }
        // The current selection and total price go to the coupon screen; its result returns as
        // 1003.
        intent.putExtra("SelectCouponVo", selectedCoupons);
        intent.putExtra("price", meetingRoom.getTotalAmount());
        JumpInterceptor.getInstance().interceptWithIntentForResult(this, JumpInterceptor.getInstance().getSchemePrefix()+"RentHourCoupon", intent, 1003);
    }

    /**
     * @功能描述 生成参加人姓名列表
     */
    protected String joinPeopleNames() {
        // Returns an empty string for a null or empty list. Otherwise names are comma-joined with
        // no trailing comma, for example "A,B".
        if (userList == null || userList.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        int count = userList.size();
        for (int i = 0; i < count; i++) {
            sb.append(userList.get(i).getRealname());
            sb.append(i == count - 1 ? "" : ",");
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_meeting_order_confirm_commit) {   //确认提交订单
            submitOrder();
        } else if (id == R.id.ll_meeting_order_start_time) {
            // The start and end pickers change binding.timePicker directly, and the callback then
            // asks the server about the new range.
            MeetingRoomTimeHelper.showStartTimePicker(binding.timePicker, this, meetingRoom, new MeetingRoomTimeHelper.OnTimeChangeListener() {
                @Override
                public void onTimeChanged() {
                    refreshTimeRange();
                }
            });
        } else if (id == R.id.ll_meeting_order_end_time) {
            MeetingRoomTimeHelper.showEndTimePicker(binding.timePicker, this, meetingRoom, new MeetingRoomTimeHelper.OnTimeChangeListener() {
                @Override
                public void onTimeChanged() {
                    refreshTimeRange();
                }
            });
        } else if (id == R.id.ll_meeting_order_confirm_join_people) {      //增加参加人数
            openPeopleList();
        } else if (id == R.id.ll_meeting_order_confirm_payment) {          //选择支付方式
            // Rooms limited to a company ignore this row, because refreshView has already fixed
            // the company.
            if(!meetingRoom.isLimitCompany()){
                showPaymentDialog();
            }
        } else if (id == R.id.ll_place_order_company_coupon) { //使用优惠券
            openCouponSelect();
        }
    }


    /**
     * @功能描述 提交订单
     */
    private void submitOrder() {
        String theme = binding.themeText.getText().toString();
        // A theme is required; without one a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(theme)) {
            ToastUtils.showToast(this, getString(R.string.meeting_order_confirm_theme_hint2));
            return;
        }
        // The common request parameters are extended with the order fields below.
        HashMap<String, String> orderInfo = (HashMap<String, String>) CommonParams.getCommonParams();
        orderInfo.put("isSMSReminder", String.valueOf(sendMessage));
        orderInfo.put("meetingRoomId", String.valueOf(meetingRoom.getId()));
        orderInfo.put("reserveDate", meetingRoom.getReserveDate());
        orderInfo.put("startTime", String.valueOf(meetingRoom.getStartTime()));
        orderInfo.put("endTime", String.valueOf(meetingRoom.getEndTime()));
        orderInfo.put("theme", theme);
        orderInfo.put("note", binding.noteText.getText().toString());
        orderInfo.put("paySource", String.valueOf(paymentType));
        if (paymentType == 2 && selectedCompany != null) {
            // Falls back to getCompanyId when getId is 0, which covers company objects that carry
            // only companyId, such as the one refreshView builds.
            orderInfo.put("companyId", String.valueOf(selectedCompany.getId()==0?selectedCompany.getCompanyId():selectedCompany.getId()));
        }
        if (selectedCoupons.size()>0) {
            orderInfo.put("couponCode", getCouponCodes());
        }
        // Three comma lists are built in the same order, so position i in each list refers to the
        // same attendee.
        if (userList != null && !userList.isEmpty()) {
            StringBuilder names = new StringBuilder();
            StringBuilder mobiles = new StringBuilder();
            StringBuilder codes = new StringBuilder();
            int count = userList.size();
            for (int i = 0; i < count; i++) {
                names.append(userList.get(i).getRealname());
                mobiles.append(userList.get(i).getMobile());
                codes.append(userList.get(i).getNationalCode());

                names.append(i == count - 1 ? "" : ",");
                mobiles.append(i == count - 1 ? "" : ",");
                codes.append(i == count - 1 ? "" : ",");
            }
            orderInfo.put("meetingUserName", names.toString());
            orderInfo.put("meetingUserMobile", mobiles.toString());
            orderInfo.put("nationalCode", codes.toString());
        }
        request(RentApi.getInstance().createOrder(orderInfo), String.class, new SimpleCallback<String>() {
            @Override
            public void onResponse(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // The reply must be JSON with orderId and totalAmount. A parse failure is only
                    // printed, so no navigation follows.
                    goToPay(json.optString("orderId"),json.optDouble("totalAmount"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private String getCouponCodes(){
        String couponCodes = "";
        // Codes are comma-joined in selection order, for example "A1,B2". Callers only invoke this
        // when at least one coupon is selected.
        for (int i = 0; i < selectedCoupons.size(); i++) {
            if(i==0){
                couponCodes = selectedCoupons.get(i).getCouponCode();
            }else{
                couponCodes = couponCodes + "," + selectedCoupons.get(i).getCouponCode();
            }
        }
        return couponCodes;
    }

    /**
     * @功能描述 跳支付
     */
    private void goToPay(String oid, final double amount) {
        HashMap<String, String> map = (HashMap<String, String>) CommonParams.getCommonParams();
        map.put("orderId", oid);
        request(RentApi.getInstance().getOrderDetail(map), MeetingOrderDetailVo.class, new SimpleCallback<MeetingOrderDetailVo>() {
            @Override
            public void onResponse(MeetingOrderDetailVo vo) {
                // The pay screen opens only when the room is not limited to a company and the
                // created order's total is non-zero; otherwise the success screen opens directly.
                if (!meetingRoom.isLimitCompany() && amount != 0) {
                    Intent intent = new Intent();
                    OrderPayVo orderVo = new OrderPayVo();
                    orderVo.setId(vo.getId());
                    orderVo.setName(vo.getMeetingroomName());
                    // The coupon value is the local couponAmount, shouldPay comes from the order
                    // detail, and totalPay comes from the create response.
                    orderVo.setCouponPay(couponAmount);
                    orderVo.setCreateTime(vo.getCreateTime());
                    orderVo.setDesc(vo.getNote());
                    orderVo.setPayCompany(selectedCompany);
                    orderVo.setImgUrl(meetingRoom.getImg());
                    orderVo.setShouldPay(vo.getAmount());
                    orderVo.setTotalPay(new BigDecimal(amount));
                    new DefaultUriRequest(MeetingOrderConfirmActivity.this, "brarevio://OrderPay")
                            .putExtra("OrderPayVo", orderVo)
                            .putExtra("order_cate", 0)
                            .start();
                } else {
                    Intent intent = new Intent(MeetingOrderConfirmActivity.this, PaySuccessActivity.class);
                    intent.putExtra("order_cate", 0);
                    startActivity(intent);
                }
                // Both branches report RESULT_OK and close this screen.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * @功能描述 接收回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            selectedCompany = data.getParcelableExtra("CompanyVo");
            companyList = data.getParcelableArrayListExtra("CompanyList");
            // If the returned list is longer than before, the range is re-requested instead, and
            // its response reruns refreshView. The new size is recorded so the next return is
            // compared against it.
            if(companyList != null && companyList.size() > companyCount){
                // 公司列表发生变化，刷新时间轴
                refreshTimeRange();
                companyCount = companyList.size();
                return;
            }
            // If no company was chosen, the first one in the returned list is used.
            if(selectedCompany==null && companyList!=null && companyList.size()>0){
                selectedCompany = companyList.get(0);
            }
            // This is the same accountAuth rule that loadCompanyInfo applies.
            if (selectedCompany != null && selectedCompany.getAccountAuth() == 0) {
                binding.couponContainer.setVisibility(View.VISIBLE);
                binding.couponLayout.setVisibility(View.VISIBLE);
                refreshCompanyCoupon();
            } else {
                couponAmount = BigDecimal.ZERO;
                selectedCoupons.clear();
                binding.couponContainer.setVisibility(View.GONE);
                binding.couponLayout.setVisibility(View.GONE);
            }
            refreshPaymentType();
            refreshAmount();
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            userList = data.getParcelableArrayListExtra("userVos");
            // A missing flag reads as false, unlike the field's initial value of true.
            sendMessage = data.getBooleanExtra("isSendMessage", false);
            binding.joinPeopleText.setText(joinPeopleNames());
        }
        if(requestCode == 1003 && resultCode == RESULT_OK){
            selectedCoupons.clear();
            // The selection is replaced by the returned list, and couponAmount is rebuilt as the
            // sum of its prices, for example 20 + 30 = 50.
            selectedCoupons = data.getParcelableArrayListExtra("CouponVo");
            couponAmount = BigDecimal.ZERO;
            for (int i = 0; i < selectedCoupons.size(); i++) {
                couponAmount = couponAmount.add(selectedCoupons.get(i).getPrice());
            }
            refreshAmount();
        }
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            themeIndex = data.getIntExtra("meet_theme", 0);
            // The returned index must fall within themeNames; it defaults to 0 when absent.
            themeName = themeNames[themeIndex];
            refreshThemeText();
        }
        // The base class receives every result after this screen's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void refreshThemeText() {
        binding.themeText.setText(themeName);
    }

    private void refreshCompanyCoupon(){
        // With no company coupons, the count shows 0 and nothing is applied. Otherwise the count
        // shows the list size and only the first coupon is selected, its price becoming
        // couponAmount.
        if(selectedCompany.getListCoupon() == null || selectedCompany.getListCoupon().size() == 0){
            binding.couponCountText.setText(getString(R.string.shop_remarks_coupon_count, 0));
            couponAmount = BigDecimal.ZERO;
            selectedCoupons.clear();
        }else{
            couponAmount = BigDecimal.ZERO;
            binding.couponCountText.setText(getString(R.string.shop_remarks_coupon_count, selectedCompany.getListCoupon().size()));
            couponAmount = couponAmount.add(selectedCompany.getListCoupon().get(0).getPrice());
            selectedCoupons.clear();
            selectedCoupons.add(selectedCompany.getListCoupon().get(0));
        }
    }

    private void refreshRoomCoupon(){
        // This is the same rule as refreshCompanyCoupon, applied to the room's own coupon list.
        if(meetingRoom.getListCouponsVo() == null || meetingRoom.getListCouponsVo().size()==0){
            binding.couponCountText.setText(getString(R.string.shop_remarks_coupon_count, 0));
            couponAmount = BigDecimal.ZERO;
            selectedCoupons.clear();
        }else{
            couponAmount = BigDecimal.ZERO;
            binding.couponCountText.setText(getString(R.string.shop_remarks_coupon_count, meetingRoom.getListCouponsVo().size()));
            couponAmount = couponAmount.add(meetingRoom.getListCouponsVo().get(0).getPrice());
            selectedCoupons.clear();
            selectedCoupons.add(meetingRoom.getListCouponsVo().get(0));
        }
    }

    /**
     * 根据所选时间段获取会议室预定信息
     */
    public void updateReserveTime(int startTime,int endTime) {
        HashMap<String, String> params = (HashMap<String, String>) CommonParams.getCommonParams();
        // The server is given the room id, the date and the slot range from refreshTimeRange.
        params.put("id", String.valueOf(meetingRoom.getId()));
        params.put("start", String.valueOf(startTime));
        params.put("end", String.valueOf(endTime));
        params.put("date", meetingRoom.getReserveDate());
        request(RentApi.getInstance().reserveMeetingRoom(params), MeetingRoomReserveVo.class, new SimpleCallback<MeetingRoomReserveVo>() {
            @Override
            public void onResponse(MeetingRoomReserveVo meetingRoomVo) {
                // The whole reservation object is replaced, so times, total and companies come
                // from the server. In the non-limited path, refreshView also resets the company to
                // the first entry and reapplies the first coupon, replacing any manual coupon
                // choice.
                meetingRoom = meetingRoomVo;
                if(meetingRoom != null){
                    refreshView();
                }
            }
        });
    }
}
