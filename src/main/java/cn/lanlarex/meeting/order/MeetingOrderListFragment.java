/*
 * Shows a paged list of the user's meeting-room orders and lets each row be cancelled, paid or
 * opened in detail. Pages come from listRentOrders, filtered by the "orderStatus" fragment
 * argument unless it is -1, and each OrderMeetVO is bound by the inner adapter. Cancel and pay
 * taps first store the row's order in selectedOrder. Cancelling asks for confirmation and then
 * calls initRefresh, which sends cancelRentOrder. Paying calls createLayoutManager, which requests
 * a payment payload, hands it to a PayLauncher kept in payHelper, and then either reports the
 * payment through notifyPaying or offers a retry. Successful cancels and payment reports, and a
 * RESULT_OK from the detail screen, all reload the list.
 */
package cn.lanlarex.meeting.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.meeting.OrderTextUtils;
import cn.lanlarex.meeting.beans.OrderMeetVO;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.meetinganddesk.MeetingFormatUtils;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.pay.PayLauncher;
import cn.lanlarex.www.pay.PayListener;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import rx.Observable;

import java.util.List;
import java.util.Map;

/**
 * Meeting reservation order List
 */
public class MeetingOrderListFragment extends LoadListFragment<OrderMeetVO> {
    /**
     * Kept in a field so the retry in showPayFailureDialog reuses the launcher that reported the failure.
     */
    private PayLauncher payHelper;
    private OrderMeetVO selectedOrder;

    @Override
    protected void loadData(int page) {
        // Passes the request from createPageRequest, the response type and whether this is the
        // first page to the activity's request helper; the callback hands the parsed list to
        // onDataLoaded.
        getBaseActivity().request(createPageRequest(page), new TypeToken<HttpResponse2<List<OrderMeetVO>>>() {
        }.getType(), page == 1, new LoadListCallback<HttpResponse2<List<OrderMeetVO>>>() {
            @Override
            public void onResponse(HttpResponse2<List<OrderMeetVO>> result) {
                onDataLoaded(result);
            }
        });
    }

    @Override
    protected View createExtraView(LayoutInflater inflater) {
        // The extra view is the base class's no-data view, shown when the list has no orders.
        return createNoDataView(inflater);
    }


    @Override
    protected LoadListFragment.BaseListAdapter createAdapter() {
        return new MeetingOrderAdapter();
    }

    /**
     * Binds one order per row and routes each row's cancel, pay and row taps back to the
     * fragment's methods by list position.
     */
    class MeetingOrderAdapter extends LoadListFragment.BaseListAdapter<OrderMeetVO> {

        @Override
        public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Inflates with a null parent, so the row is not attached here; the list attaches it.
            View meetingOrderItem = LayoutInflater.from(parent.getContext()).inflate(AppResourceIds.LayoutIds.item_meeting_order_list, null);
            MeetingOrderAdapter.OrderHolder holder = new MeetingOrderAdapter.OrderHolder(meetingOrderItem);
            return holder;
        }

        @Override
        public void bindItemViewHolder(BaseHolder holder, final int position) {
            MeetingOrderAdapter.OrderHolder orderHolder = (MeetingOrderAdapter.OrderHolder) holder;
            OrderMeetVO vo = getItem(position);
            Context context = orderHolder.itemView.getContext();
            // The time line combines the formatted start and end range with the booked length,
            // both inserted into the meeting_order_cost string.
            orderHolder.timeText.setText(context.getString(AppResourceIds.StringIds.meeting_order_cost, MeetingFormatUtils.formatTimeRange(vo.getStartTime(), vo.getEndTime()), String.valueOf(vo.getTimeLength())));
            // Appending "" turns the order id into a String, so setText gets text rather than an
            // int that would be read as a resource id.
            orderHolder.orderNumberText.setText(vo.getOrderId() + "");
            orderHolder.orderNameText.setText(vo.getStageName());
            String key = context.getString(AppResourceIds.StringIds.meeting_room);
            // If the room name is empty or does not already contain the localized meeting-room
            // word, it is wrapped in the meeting_order_type format; otherwise it is shown as is.
            String roomType = (TextUtils.isEmpty(vo.getRoomName()) || !vo.getRoomName().contains(key)) ?
                    context.getString(AppResourceIds.StringIds.meeting_order_type, vo.getRoomName()) : vo.getRoomName();
            orderHolder.flowText.setText(context.getString(AppResourceIds.StringIds.meeting_order_floor, roomType, MeetingFormatUtils.formatFloor(vo.getFloor())));
            // A null rental price is shown as 0.0 rather than passing null into the format.
            orderHolder.orderPriceText.setText(context.getString(AppResourceIds.StringIds.meeting_order_price, (vo.getRentalPrice() == null ? Double.valueOf(0.0) : vo.getRentalPrice())));
            orderHolder.payMinText.setText(context.getString(AppResourceIds.StringIds.meeting_order_pay_min, String.valueOf(vo.getTimeLength())));
            // When payWay is 4 the paid amount is shown as the fixed text "0.00" instead of the
            // order amount.
            orderHolder.payPriceText.setText(context.getString(AppResourceIds.StringIds.meeting_order_pay_price, vo.getPayWay() == 4 ? "0.00" : vo.getOrderAmt()));
            orderHolder.cancelButton.setTag(vo);
            orderHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures this row's position at bind time, and the fragment
                    // looks the order up again by that position.
                    showCancelDialog(position);
                }
            });

            orderHolder.payButton.setTag(vo);
            orderHolder.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectOrderAndPay(position);
                }
            });

            orderHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOrderDetail(position);
                }
            });
            //设置图片
            String pic = vo.getPic();
            // With no picture, the row shows the default image.
            if (!TextUtils.isEmpty(pic)) {
                pic = FrescoImageHelper.buildWebpUrl(pic, FrescoImageHelper.defaultWidth, FrescoImageHelper.defaultWidth);
                FrescoImageHelper.displayWithPlaceholder(context, orderHolder.orderImage, pic, AppResourceIds.drawable.uw_default_image_bg, AppResourceIds.drawable.uw_default_image_bg);
            } else {
                orderHolder.orderImage.setImageResource(AppResourceIds.drawable.uw_default_image_bg);
            }
            orderHolder.orderPayWait.setText(OrderTextUtils.getOrderStateText(vo.getOrderStatus(), context));
            // Only status 0 and 1 show the action area. Cancel is shown when isCancel is 1. Status
            // 0 then forces the area and the pay button visible, while status 1 hides pay. For
            // example, status 0 with isCancel 0 shows pay without cancel, and status 1 with
            // isCancel 0 hides the whole area.
            if (vo.getOrderStatus() == 0 || vo.getOrderStatus() == 1) {
                boolean isShow = vo.getIsCancel() == 1;//是否可取消：0-否 1-是
                orderHolder.payLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
                orderHolder.cancelButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (vo.getOrderStatus() == 0) {
                    orderHolder.payLayout.setVisibility(View.VISIBLE);
                    orderHolder.payButton.setVisibility(View.VISIBLE);
                } else {
                    orderHolder.payButton.setVisibility(View.GONE);
                }
            } else {
                orderHolder.payLayout.setVisibility(View.GONE);
            }
        }


        /**
         * Looks up every row view once, when the holder is created, so binding only sets values.
         */
        class OrderHolder extends BaseHolder {
            //订单标题ID
            TextView hourOrderText;
            //订单编号ID
            TextView orderNumberText;
            //订单状态ID
            TextView orderPayWait;
            //订单图片ID
            UWImageView orderImage;
            //订单大标题ID
            TextView orderNameText;
            //租赁订单价格ID
            TextView orderPriceText;
            //流程字段ID
            TextView flowText;
            //时间字段ID
            TextView timeText;
            //支付分钟数ID
            TextView payMinText;
            //支付价格ID
            TextView payPriceText;
            //取消按钮ID
            TextView cancelButton;
            //去支付按钮ID
            TextView payButton;
            //支付模块ID
            RelativeLayout payLayout;

            OrderHolder(View itemView) {
                super(itemView);
                hourOrderText = ((TextView) itemView.findViewById(AppResourceIds.ViewIds.rent_hour_order_text));
                orderNumberText = ((TextView) itemView.findViewById(AppResourceIds.ViewIds.order_number_text));
                orderPayWait = ((TextView) itemView.findViewById(AppResourceIds.ViewIds.order_pay_wait));
                orderImage = ((UWImageView) itemView.findViewById(AppResourceIds.ViewIds.orderImage));
                orderNameText = ((TextView) itemView.findViewById(AppResourceIds.ViewIds.order_name_text));
                orderPriceText = ((TextView) itemView.findViewById(AppResourceIds.ViewIds.rent_hour_order_price_text));
                flowText = ((TextView) itemView.findViewById(AppResourceIds.ViewIds.rent_hour_flow));
                timeText = ((TextView) itemView.findViewById(AppResourceIds.ViewIds.rent_hour_time));
                payMinText = ((TextView) itemView.findViewById(AppResourceIds.ViewIds.rent_hour_order_pay_min));
                payPriceText = ((TextView) itemView.findViewById(AppResourceIds.ViewIds.rent_hour_order_pay_price));
                cancelButton = ((TextView) itemView.findViewById(AppResourceIds.ViewIds.rent_hour_order_pay_cance));
                payButton = ((TextView) itemView.findViewById(AppResourceIds.ViewIds.rent_hour_order_pay_go));
                payLayout = ((RelativeLayout) itemView.findViewById(AppResourceIds.ViewIds.rent_hour_order_pay_lay));
            }
        }
    }


    @Override
    protected Observable createPageRequest(int page) {
        Map<String, String> params = CommonParams.getCommonParams();
        // Bundle.getInt returns 0 when the key is missing, so without an "orderStatus" argument
        // the request filters on status "0"; only an explicit -1 drops the filter. getArguments()
        // must not be null here.
        if (getArguments().getInt("orderStatus") != -1) {
            params.put("orderStatus", String.valueOf(getArguments().getInt("orderStatus")));
        }
        // The page number is sent as currentPageNo and is the same value loadData received.
        params.put("currentPageNo", String.valueOf(page));
        return MeetingOrderApi.getInstance().listRentOrders(params);
    }

    /**
     * Passes the order as the "rentOrderVO" parcelable and launches the detail screen through
     * JumpInterceptor with request code 1, which onActivityResult answers by reloading.
     */
    public void openOrderDetail(int Position) {
        OrderMeetVO vo = ((MeetingOrderAdapter) getAdapter()).getItem(Position);
        Intent intent = new Intent(getActivity(), MeetingOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("rentOrderVO", vo);
        intent.putExtras(bundle);
        JumpInterceptor.getInstance().interceptWithIntentForResult(getActivity(), JumpInterceptor.getInstance().getSchemePrefix() + "MeetingOrderDetail", intent, 1);
    }

    /**
     * Stores the tapped order first, because createLayoutManager reads the order to pay from
     * selectedOrder.
     */
    public void selectOrderAndPay(int position) {
        selectedOrder = ((MeetingOrderAdapter) getAdapter()).getItem(position);
        createLayoutManager();
    }

    public void showCancelDialog(int position) {
        // selectedOrder is set before the dialog so that initRefresh, run on confirm, cancels this
        // row's order. The negative button has no listener and only closes the dialog.
        selectedOrder = ((MeetingOrderAdapter) getAdapter()).getItem(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(AppResourceIds.StringIds.prompt);
        builder.setMessage(AppResourceIds.StringIds.order_payment_Lay_cance_message);
        builder.setPositiveButton(AppResourceIds.StringIds.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //取消订单
                initRefresh();
            }
        });

        builder.setNegativeButton(AppResourceIds.StringIds.order_payment_Lay_cance_right, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from openOrderDetail; code 2 is handled the same way. Only RESULT_OK
        // triggers a reload.
        if ((requestCode == 1 || requestCode == 2) && resultCode == Activity.RESULT_OK) {
            onRefresh(null);
        }
    }

    /**
     * Sends cancelRentOrder for selectedOrder's id. On success it shows a toast and reloads from
     * the first page; on error it shows the error and returns true.
     */
    private void initRefresh() {
        if (selectedOrder == null) return;
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("orderId", String.valueOf(selectedOrder.getOrderId()));
        getBaseActivity().request(MeetingOrderApi.getInstance().cancelRentOrder(params), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object o) {
                ToastUtils.show(getActivity(), getString(AppResourceIds.StringIds.order_cance_success));
                onRefresh(null);
            }

            @Override
            public boolean onErrorr(HttpError error) {
                getBaseActivity().showError(error);
                return true;
            }
        });
    }

    /**
     * Sends the paid order's id as "orderNo" to notifyPaying. The list is reloaded whether or not
     * the call succeeds, so the row's status is refreshed either way.
     */
    private void notifyPaying(OrderMeetVO order) {
       if (order==null)return;
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("orderNo", String.valueOf(order.getOrderId()));
        getBaseActivity().request(MeetingOrderApi.getInstance().notifyPaying(params), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object o) {
                onRefresh(null);
            }

            @Override
            public boolean onErrorr(HttpError error) {
                onRefresh(null);
                getBaseActivity().showError(error);
                return true;
            }
        });
    }

    /**
     * Copies selectedOrder into payingOrder so the later payment callbacks keep working on this
     * order even if another row is tapped meanwhile. The request sends the order id as orderNo and
     * payWay as paychannel, and its String response is the payload passed to PayLauncher.startPay.
     */
    private void createLayoutManager(){
        if (selectedOrder==null)return;
        final OrderMeetVO payingOrder = selectedOrder;
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("orderNo", String.valueOf(selectedOrder.getOrderId()));
        params.put("paychannel", String.valueOf(selectedOrder.getPayWay()));
        getBaseActivity().request(MeetingOrderApi.getInstance().createAppPayment(params), String.class, new SimpleCallback() {
            @Override
            public void onResponse(Object o) {
               startPay((String)o);
            }

            public void startPay(String s) {
                // Each payment creates a new PayLauncher and replaces the previous one in
                // payHelper; showPayFailureDialog retries through whichever launcher is stored
                // there.
                payHelper = new PayLauncher(getActivity());
                payHelper.addListener(new PayListener() {
                    @Override
                    public void paySuccess() {
                        notifyPaying(payingOrder);
                    }

                    @Override
                    public void payFailure() {
                        showPayFailureDialog();
                    }
                        }).startPay(payingOrder.getPayWay(), s);
            }

            @Override
            public boolean onErrorr(HttpError error) {
                getBaseActivity().showError(error);
                return true;
            }
        });
    }

    /**
     * The negative button only closes the dialog and leaves the order unpaid in the list. The
     * positive button calls payHelper.retry(), which relies on createLayoutManager having set
     * payHelper before any failure is reported.
     */
    public void showPayFailureDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        builder.setTitle(getString(AppResourceIds.StringIds.order_pay_failure));
        builder.setMessage(getString(AppResourceIds.StringIds.order_pay_failure_message));
        builder.setNegativeButton(getString(AppResourceIds.StringIds.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(AppResourceIds.StringIds.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                payHelper.retry();
                dialog.dismiss();
            }
        });
        builder.create().show();

    }
}
