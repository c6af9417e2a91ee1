/*
 * Shows a paged list of desk rental orders, filtered by the "orderStatus" fragment argument, and
 * lets the user open, cancel or pay each order from its row. Taps in OrderListAdapter call
 * openOrderDetail, confirmCancel or payOrder. The cancel and pay taps first store the row's order
 * in selectedOrder, which the cancel, pay and status-check requests then read. Payment runs in
 * sequence: the pay request stores payNumber and starts a PayLauncher. On success that launcher
 * triggers a paying-status check; on failure it shows a dialog that can retry through the same
 * payHelper. A successful cancel, any status check, and an activity result with request code 1 or
 * 2 and RESULT_OK all reload the list.
 */
package cn.lanlarex.desk.order;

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
import cn.lanlarex.desk.beans.DeskOrderVo;
import cn.lanlarex.meeting.OrderTextUtils;
import cn.lanlarex.meetinganddesk.MeetingFormatUtils;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.pay.PayLauncher;
import cn.lanlarex.www.pay.PayListener;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import rx.Observable;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List screen built on LoadListFragment: loadData and createPageRequest supply the pages, and
 * OrderListAdapter binds the rows and routes their clicks back to the fragment's private methods.
 */
public class DeskOrderListFragment extends LoadListFragment<DeskOrderVo> {
    /**
     * Order chosen by the last cancel or pay tap; initRefresh, checkPayingStatus and
     * createLayoutManager read it and do nothing while it is null.
     */
    private DeskOrderVo selectedOrder;
    /**
     * Payment number taken from the pay response, sent as "payNumber" to getPayingStatus after
     * PayLauncher reports success.
     */
    private String payNumber;
    /**
     * Created anew on every successful pay response; showPayFailureDialog calls retry on it, so
     * that dialog depends on a pay response having set it first.
     */
    private PayLauncher payHelper;

    @Override
    protected void loadData( int page) {
        // The third argument is true only for the first page; each parsed page is handed to the
        // base class through onDataLoaded.
        getBaseActivity().request(createPageRequest(page), new TypeToken<HttpResponse2<List<DeskOrderVo>>>() {
        }.getType(), page == 1, new LoadListCallback<HttpResponse2<List<DeskOrderVo>>>() {
            @Override
            public void onResponse(HttpResponse2<List<DeskOrderVo>> listHttpResponse2) {
                onDataLoaded(listHttpResponse2);
            }
        });
    }

    @Override
    protected View createExtraView(LayoutInflater layoutInflater) {
        return createNoDataView(layoutInflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new OrderListAdapter();
    }

    @Override
    protected Observable createPageRequest( int page) {
        Map<String, String> params = CommonParams.getCommonParams();
        // An orderStatus argument of -1 means no status filter, so the "status" param is left out;
        // a value of 2, for example, sends status=2. getArguments() must be non-null here.
        if(getArguments().getInt("orderStatus") != -1){
            params.put("status", String.valueOf(getArguments().getInt("orderStatus")));
        }
        // The page number is sent as text, e.g. page 3 becomes currentPageNo=3.
        params.put("currentPageNo", String.valueOf(page));
        return DeskOrderApi.getInstance().getOrderList(params);
    }



    private void openOrderDetail(int i){
        // Looks the order up by adapter position and passes it as a Parcelable under the key
        // "rentOrderVO".
        DeskOrderVo deskOrderVo=((OrderListAdapter) getAdapter()).getItem(i);
        Intent intent=new Intent(getActivity(),DeskOrderDetailActivity.class);
        Bundle bundle=new Bundle();
        bundle.putParcelable("rentOrderVO",deskOrderVo);
        intent.putExtras(bundle);
        // Opens the detail screen through JumpInterceptor, using its scheme prefix plus
        // "DeskOrderDetail" and request code 1; onActivityResult reloads the list when this screen
        // returns RESULT_OK.
        JumpInterceptor.getInstance().interceptWithIntentForResult(getActivity(),JumpInterceptor.getInstance().getSchemePrefix()+"DeskOrderDetail",intent,1);
    }

    private void payOrder(int position) {
        // Stored before the request so the pay call can read this order's payWay and id.
        selectedOrder = ((OrderListAdapter) getAdapter()).getItem(position);
        // Sends the pay request for selectedOrder and starts payment from its response.
        createLayoutManager();
    }

    private void confirmCancel(final int position) {
        // Set on tap, before the dialog opens, so the positive button cancels this row's order.
        // The negative button has no listener and only closes the dialog.
        selectedOrder = ((OrderListAdapter) getAdapter()).getItem(position);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.prompt)
                .setMessage(R.string.order_payment_Lay_cance_message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the cancel request for selectedOrder.
                        initRefresh();
                    }
                }).setNegativeButton(R.string.order_payment_Lay_cance_right, null).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1 and 2 combined with RESULT_OK reload the list, through the base
        // onRefresh with a null layout; every other result is ignored.
        if ((requestCode == 1 || requestCode == 2) && resultCode == Activity.RESULT_OK) {
            onRefresh((MaterialRefreshLayout) null);
        }
    }

    private void initRefresh() {
        // No-op until a row's cancel or pay button has set selectedOrder.
        if (selectedOrder == null) return;
        Map<String, String> params = CommonParams.getCommonParams();
        // The cancel request is keyed by the order id alone.
        params.put("orderId", String.valueOf(selectedOrder.getId()));
        getBaseActivity().request(DeskOrderApi.getInstance().cancelOrder(params), Object.class, new SimpleCallback() {

            @Override
            public void onResponse(Object o) {
                // On success a toast is shown and the list reloads, so the row shows its new
                // status.
                ToastUtils.show(getActivity(), getString(R.string.order_cance_success));
                DeskOrderListFragment.this.onRefresh((MaterialRefreshLayout) null);
            }

            @Override
            public boolean onErrorr(HttpError error) {
                onLoadError(error);
                return true;
            }
        });
    }

    private void checkPayingStatus() {
        // The guard checks selectedOrder even though only payNumber is sent; the pay response sets
        // payNumber before PayLauncher can report success.
        if (selectedOrder == null) return;
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("payNumber", payNumber);
        getBaseActivity().request(DeskOrderApi.getInstance().getPayingStatus(params), Object.class, new SimpleCallback() {

            @Override
            public void onResponse(Object o) {
                // The list reloads after a success here and after an error too, so the row
                // reflects the server's payment state either way.
                DeskOrderListFragment.this.onRefresh((MaterialRefreshLayout) null);
            }

            @Override
            public boolean onErrorr(HttpError error) {
                DeskOrderListFragment.this.onRefresh((MaterialRefreshLayout) null);
                onLoadError(error);
                return true;
            }
        });
    }

    /**
     * Requests payment for selectedOrder with its own payWay. The response is a JSON string:
     * payNumber is stored for checkPayingStatus, and payStr is handed to PayLauncher with the same
     * payWay.
     */
    private void createLayoutManager() {
        // Does nothing unless a pay tap has chosen an order.
        if (selectedOrder == null) return;
        Map<String, String> params = CommonParams.getCommonParams();
        // payWay comes from the order itself, and the same value picks the channel in startPay
        // below.
        params.put("payWay", String.valueOf(selectedOrder.getPayWay()));
        params.put("orderIds", String.valueOf(selectedOrder.getId()));
        getBaseActivity().request(DeskOrderApi.getInstance().payOrder(params), String.class, new SimpleCallback() {

            @Override
            public void onResponse(Object o) {
                String result = (String) o;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    payNumber = jsonObject.optString("payNumber");
                    // Each response builds a new launcher. Its listener sends success to
                    // checkPayingStatus and failure to the retry dialog.
                    payHelper = new PayLauncher(getActivity());
                    payHelper.addListener(new PayListener() {
                                @Override
                                public void paySuccess() {
                                    checkPayingStatus();
                                }

                                @Override
                                public void payFailure() {
                                    showPayFailureDialog();
                                }
                            }).startPay(selectedOrder.getPayWay(), jsonObject.optString("payStr"));
                } catch (JSONException e) {
                    // A malformed response is only logged: no payment starts and the user sees no
                    // message.
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onErrorr(HttpError error) {
                onLoadError(error);
                return true;
            }
        });
    }

    public void showPayFailureDialog() {
        // The negative button only closes the dialog and leaves the user on the list; the positive
        // one asks the existing payHelper to retry the same payment.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.order_pay_failure));
        builder.setMessage(getString(R.string.order_pay_failure_message));
        builder.setNegativeButton(getString(R.string.order_pay_failure_order_list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.order_pay_failure_repay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                payHelper.retry();
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Binds one desk order per row and wires that row's cancel, pay and item clicks to the
     * fragment.
     */
    class OrderListAdapter extends BaseListAdapter<DeskOrderVo> {
        @Override
        public BaseHolder createItemViewHolder(ViewGroup viewGroup, int itemType) {
            View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_desk_order_list, null);
            return new OrderViewHolder(rootView);
        }

        @Override
        public void bindItemViewHolder(BaseHolder baseHolder,  final int position) {
            OrderViewHolder holder=(OrderViewHolder) baseHolder;
            final DeskOrderVo deskOrderVo=getItem(position);
            Context context=holder.itemView.getContext();
            holder.timeText.setText(deskOrderVo.getDay());//预定日期
            holder.orderNumberText.setText(deskOrderVo.getId()+"");//订单编号

            holder.orderNameText.setText(deskOrderVo.getWorkstageName());//展台名称
            // Floor text: a numeric floor such as "3" goes through formatFloor. A non-numeric or
            // null floor fails to parse, so floor stays 0 and the raw text is kept; a literal "0"
            // is kept raw as well.
            int floor = 0;
            try {
                floor = Integer.valueOf(deskOrderVo.getFloor());
            } catch (NumberFormatException e) {
            }
            String floorStr = "";
            if (floor == 0) {
                floorStr = deskOrderVo.getFloor();
            } else {
                floorStr = MeetingFormatUtils.formatFloor(floor);
            }
            // Text that already contains the rent_hour_meet_floor2 string is shown as is; anything
            // else is wrapped in the rent_hour_meet_floor format. Empty or null text clears the
            // view, so a recycled row keeps no stale floor.
            if(!TextUtils.isEmpty(floorStr)) {
                if (floorStr.contains(context.getString(R.string.rent_hour_meet_floor2))) {
                    holder.flowText.setText(floorStr);
                } else {
                    holder.flowText.setText(context.getString(R.string.rent_hour_meet_floor, floorStr));
                }
            } else {
                holder.flowText.setText("");
            }
            // A null price or pay amount shows as 0 through BigDecimal.ZERO instead of failing.
            holder.priceText.setText(context.getString(R.string.rent_hour_order_price_station_text, (deskOrderVo.getPrice() == null ? BigDecimal.ZERO : deskOrderVo.getPrice()).toString()));
            holder.payMinText.setText(context.getString(R.string.rent_hour_order_pay_min3, String.valueOf(deskOrderVo.getCount())));
            holder.payPriceText.setText(context.getString(R.string.rent_hour_order_pay_price3, (deskOrderVo.getPayAmount() == null ? BigDecimal.ZERO : deskOrderVo.getPayAmount()).toString()));
            //按钮监听
            holder.cancelButton.setTag(deskOrderVo);
            // Each listener captures the position at bind time, and each tap looks the order up
            // again through getItem(position).
            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   confirmCancel(position);
                }
            });
            holder.payButton.setTag(deskOrderVo);
            holder.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payOrder(position);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openOrderDetail(position);
                }
            });
            //图片
            String imgUrl = deskOrderVo.getImg();
            // When there is no URL the placeholder is set directly, so a recycled row does not
            // keep the previous row's image.
            if (!TextUtils.isEmpty(imgUrl)) {
                String url = FrescoImageHelper.buildWebpUrl(imgUrl, FrescoImageHelper.defaultWidth, FrescoImageHelper.defaultWidth);
                FrescoImageHelper.displayWithPlaceholder(context, holder.orderImage, url, R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            } else {
                holder.orderImage.setImageResource(R.drawable.uw_default_image_bg);
            }

            //订单状态为1或2时显示按钮栏
            holder.payWaitText.setText(OrderTextUtils.getPayStatusText(deskOrderVo.getOrderStatus(),context));
            // Status 1 shows the bar and the pay button, with cancel shown only when
            // getIsCanCancel() is 1. Status 2 shows the bar and cancel only when cancellable, and
            // always hides pay. Any other status hides the whole bar.
            if(deskOrderVo.getOrderStatus()==1||deskOrderVo.getOrderStatus()==2) {
                boolean isShow = deskOrderVo.getIsCanCancel() == 1;
                holder.payLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
                holder.cancelButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if(deskOrderVo.getOrderStatus()==1){
                    holder.payLayout.setVisibility(View.VISIBLE);
                    holder.payButton.setVisibility(View.VISIBLE);
                }else{
                    holder.payButton.setVisibility(View.GONE);
                }
            }else {
                holder.payLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Finds each row view once at creation, so bindItemViewHolder only sets values.
         */
        class OrderViewHolder extends BaseHolder{
            TextView rentHourOrderText;
            TextView orderNumberText;
            TextView payWaitText;
            UWImageView orderImage;
            TextView orderNameText;
            TextView priceText;
            TextView flowText;
            TextView timeText;
            TextView payMinText;
            TextView payPriceText;
            TextView cancelButton;
            TextView payButton;
            RelativeLayout payLayout;

            OrderViewHolder(View itemView) {
                super(itemView);
                rentHourOrderText=(TextView) itemView.findViewById(R.id.rent_hour_order_text);
                orderNumberText=(TextView) itemView.findViewById(R.id.order_number_text);
                payWaitText=(TextView) itemView.findViewById(R.id.order_pay_wait);
                orderImage=(UWImageView) itemView.findViewById(R.id.orderImage);
                orderNameText=(TextView) itemView.findViewById(R.id.order_name_text);
                priceText=(TextView) itemView.findViewById(R.id.rent_hour_order_price_text);
                flowText=(TextView) itemView.findViewById(R.id.rent_hour_flow);
                timeText=(TextView) itemView.findViewById(R.id.rent_hour_time);
                payMinText=(TextView) itemView.findViewById(R.id.rent_hour_order_pay_min);
                payPriceText=(TextView) itemView.findViewById(R.id.rent_hour_order_pay_price);
                cancelButton=(TextView) itemView.findViewById(R.id.rent_hour_order_pay_cance);
                payButton=(TextView) itemView.findViewById(R.id.rent_hour_order_pay_go);
                payLayout=(RelativeLayout) itemView.findViewById(R.id.rent_hour_order_pay_lay);
            }
        }
    }
}
