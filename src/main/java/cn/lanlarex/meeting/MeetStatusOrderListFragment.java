/*
 * Lists the user's meeting-room orders page by page, optionally filtered by the orderStatus
 * argument, and handles the actions on each row. Row actions open order details, pay after
 * fetching the full order, cancel after confirmation, open an evaluation, or book the same room
 * again from today. Pay and cancel share state: selectedOrder holds the row acted on, and
 * orderDetail holds the parsed detail that openPayScreen reads. The list reloads on every resume,
 * after a successful cancel, and when a screen started with request code 1 or 2 returns RESULT_OK.
 */
package cn.lanlarex.meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.meeting.adapter.MeetOrderListAdapter;
import cn.lanlarex.meeting.beans.MeetOrderListVo;
import cn.lanlarex.meeting.beans.MeetingOrderDetailVo;
import cn.lanlarex.meeting.beans.MeetingRoomVo;
import cn.lanlarex.meeting.detail.MeetingRoomDetailActivity;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.orderbase.pay.OrderPayActivity;
import com.brarevio.orderbase.pay.OrderPayVo;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import rx.Observable;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class MeetStatusOrderListFragment extends LoadListFragment<MeetOrderListVo>
        implements MeetOrderListAdapter.OrderActionListener {

    /**
     * Set by onPay and onCancel; initRefresh sends no cancel request while it is null.
     */
    private MeetOrderListVo selectedOrder;
    /**
     * Filled only by the onPay response; openPayScreen runs right after it, so it never reads a
     * stale value from that path.
     */
    private MeetingOrderDetailVo orderDetail;

    @Override
    protected void loadData(int page) {
        // createPageRequest returns the order-list request for this page, not a decoration.
        getBaseActivity().request(createPageRequest(page), new TypeToken<HttpResponse2<List<MeetOrderListVo>>>() {
        }.getType(), page == 1, new LoadListCallback<Object>() {
            @Override
            public void onResponse(Object result) {
                // The parsed page goes to onDataLoaded, which adds it to the list held by the base
                // class.
                handleResult((HttpResponse2) result);
            }

            public void handleResult(final HttpResponse2 listHttpResponse2) {
                onDataLoaded(listHttpResponse2);
            }
        });
    }

    @Override
    protected View createExtraView(LayoutInflater inflater) {
        View view = null;
        // The no-data view is the only extra view this list uses.
        view = createNoDataView(inflater);
        return view;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new MeetOrderListAdapter(this);
    }

    @Override
    protected Observable createPageRequest(int page) {
        Map<String, String> params = CommonParams.getCommonParams();
        // The arguments must contain orderStatus; a value of -1 sends no status filter, and any
        // other value filters on it.
        if (getArguments().getInt("orderStatus") != -1) {
            params.put("orderStatus", String.valueOf(getArguments().getInt("orderStatus")));
        }
        // Pages are requested by number, so page 1 of a refresh fetches the first results again.
        params.put("currentPageNo", String.valueOf(page));
        return RentApi.getInstance().getOrderList(params);
    }

    @Override
    public void onOrderClick(int position) {
        MeetOrderListVo orderListVo = ((MeetOrderListAdapter) getAdapter()).getItem(position);
        Intent intent = new Intent(getActivity(), MeetOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("rentOrderVO", orderListVo);
        intent.putExtras(bundle);
        // Request code 1 is one of the two codes that onActivityResult treats as a reason to
        // reload.
        JumpInterceptor.getInstance().interceptWithIntentForResult(getActivity(), JumpInterceptor.getInstance().getSchemePrefix() + "MeetingOrderDetail", intent, 1);
    }

    @Override
    public void onPay(int position) {
        selectedOrder = ((MeetOrderListAdapter) getAdapter()).getItem(position);
        Map<String, String> params = CommonParams.getCommonParams();

        params.put("orderId", String.valueOf(selectedOrder.getId()));
        // The detail arrives as a raw string and is parsed with Gson into MeetingOrderDetailVo
        // before the pay screen opens.
        getBaseActivity().request(RentApi.getInstance().getOrderDetail(params), String.class, new SimpleCallback() {
            @Override
            public void onResponse(Object result) {
                handleOrderDetail((String) result);
            }

            public void handleOrderDetail(String result) {
                orderDetail = GsonUtils.getGson().fromJson(result, MeetingOrderDetailVo.class);
                // This opens the pay screen.
                openPayScreen();
            }
        });


    }

    private void openPayScreen() {
        Intent intent = new Intent(getBaseActivity(), OrderPayActivity.class);
        OrderPayVo vo = new OrderPayVo();
        vo.setId(orderDetail.getId());
        vo.setName(orderDetail.getMeetingroomName());
        // The description joins the reservation date with the start and end times, for example the
        // date followed by " 09:00-10:30".
        vo.setDesc(orderDetail.getReserveDate() + " " + DateUtils.format(orderDetail.getStartTime(), "HH:mm") + "-" + DateUtils.format(orderDetail.getEndTime(), "HH:mm"));
        vo.setImgUrl(orderDetail.getImg());
        vo.setCreateTime(orderDetail.getCreateTime());
        // The company name is attached only when paySource equals STATUS_UNUSED; otherwise no
        // paying company is set.
        if (orderDetail.getPaySource() == MeetingRoomTimeHelper.STATUS_UNUSED) {
            CompanyVo payCompany = new CompanyVo();
            payCompany.setName(orderDetail.getCompanyName());
            vo.setPayCompany(payCompany);
        }
        // shouldPay takes the payable amount and totalPay takes the full amount, and the coupon
        // share is fixed at zero.
        vo.setShouldPay(orderDetail.getPayAmount());
        vo.setTotalPay(orderDetail.getAmount());
        vo.setCouponPay(BigDecimal.ZERO);
        new com.sankuai.waimai.router.b.a_2(getBaseActivity(), "brarevio://OrderPay").a("OrderPayVo", vo).a("order_cate", 0).h();
    }

    @Override
    public void onCancel(int position) {

        // The row is remembered before the dialog opens, so confirming later cancels the row that
        // was tapped.
        selectedOrder = ((MeetOrderListAdapter) getAdapter()).getItem(position);

        showConfirmDialog(getActivity(), getString(AppResourceIds.StringIds.prompt),
                getString(AppResourceIds.StringIds.order_payment_Lay_cance_message),
                getString(AppResourceIds.StringIds.confirm), getString(AppResourceIds.StringIds.order_payment_Lay_cance_right),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button starts the cancel request; the other button just
                        // dismisses the dialog.
                        initRefresh();
                    }
                });
    }

    @Override
    public void onEvaluate(int position) {
        MeetOrderListVo orderListVo = ((MeetOrderListAdapter) getAdapter()).getItem(position);
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        intent.putExtra("id", orderListVo.getId());
        JumpInterceptor.getInstance().interceptWithIntent(getActivity(), JumpInterceptor.getInstance().getSchemePrefix() + "Evaluate", intent);

    }

    @Override
    public void onReorder(int position) {
        Intent intent = new Intent(getActivity(), MeetingRoomDetailActivity.class);
        //从当前日期开始就订
        String time = DateUtils.format(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd");
        MeetingRoomVo meetingRoomVo = new MeetingRoomVo();
        MeetOrderListVo orderListVo = ((MeetOrderListAdapter) getAdapter()).getItem(position);
        // Only the room's id and name are carried over; the detail screen has to load everything
        // else.
        meetingRoomVo.setId(orderListVo.getMeetingroomId());
        meetingRoomVo.setName(orderListVo.getMeetingroomName());
        intent.putExtra("MeetingRoomVo", meetingRoomVo);
        intent.putExtra("date", time);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for codes 1 and 2 reload the list only when they come back with RESULT_OK.
        if ((requestCode == 1 || requestCode == 2) && resultCode == Activity.RESULT_OK) {
            onRefresh(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the start, including the return from the pay or evaluation
        // screen.
        onRefresh(null);
    }

    private void initRefresh() {

        // onLoadEnd runs before the null check, so it also runs when no order is selected.
        getBaseActivity().onLoadEnd();
        Map<String, String> params = CommonParams.getCommonParams();
        if (selectedOrder == null) {
            return;
        }
        params.put("orderId", String.valueOf(selectedOrder.getId()));
        // On success a toast is shown and the list reloads; on failure onLoadError handles the
        // error and true is returned.
        getBaseActivity().request(RentApi.getInstance().cancelMeetingOrder(params), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object result) {
                ToastUtils.showToast(getActivity(), getString(AppResourceIds.StringIds.order_cance_success));
                onRefresh(null);
            }

            @Override
            public boolean onErrorr(HttpError error) {
                onLoadError(error);
                return true;
            }
        });


    }



    /**
     * Builds and shows a two-button dialog and returns it; the title is set only when non-empty,
     * and the negative button only dismisses the dialog.
     */
    public static AlertDialog showConfirmDialog(Context activity, String title, String message,
                                                String pass, String negitive, DialogInterface.OnClickListener onClickListener) {

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setButton(pass, onClickListener);
        dialog.setButton2(negitive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }


}
