/*
 * Shows a paged list of activity refunds. loadData sends the page built by createPageRequest,
 * parses the reply as HttpResponse2 of a List of ActiveRefundVo, and passes it to onDataLoaded.
 * The inner adapter then binds each refund into a row. Unlike the order list, this list sets no
 * item click listener and keeps the default no-data view unchanged.
 */
package com.brarevio.active;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.active.beans.ActiveRefundVo;
import com.brarevio.orderbase.refund.RefundStateHelper;
import com.google.gson.reflect.TypeToken;

import rx.Observable;

import java.util.List;

public class ActiveRefundListFragment extends LoadListFragment<ActiveRefundVo> {
    @Override
    protected void loadData(int start) {
        // The TypeToken keeps the generic list type for parsing. The start == 1 flag is true only
        // for the first page.
        getBaseActivity().request(createPageRequest(start), new TypeToken<HttpResponse2<List<ActiveRefundVo>>>() {
        }.getType(), start == 1, new LoadListCallback<HttpResponse2<List<ActiveRefundVo>>>() {
            @Override
            public void onResponse(HttpResponse2<List<ActiveRefundVo>> data) {
                ActiveRefundListFragment.this.onDataLoaded(data);
            }
        });
    }

    @Override
    protected View createExtraView(LayoutInflater inflater) {
        return createNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new ActiveRefundAdapter();
    }

    @Override
    protected Observable createPageRequest(int pageNo) {
        // No status filter is sent, so the page number is the only value that changes between
        // requests.
        return ActiveRequestManager.getInstance().getRefundList(pageNo);
    }

    class ActiveRefundAdapter extends BaseListAdapter<ActiveRefundVo> {
        @Override
        public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Because the row is inflated with a null parent, the layout params declared on the
            // row's root in XML are not applied.
            View view = inflater.inflate(R.layout.item_active_refund_list, null);
            return new ActiveRefundHolder(view);
        }

        @Override
        public void bindItemViewHolder(BaseHolder itemHolder, int position) {
            ActiveRefundHolder holder = (ActiveRefundHolder) itemHolder;

            ActiveRefundVo activitiesRefundVo = getItem(position);

            Context context = holder.itemView.getContext();

            // The refund id is shown in the order number field.
            holder.orderNumberText.setText(String.valueOf(activitiesRefundVo.getRefundId()));
            holder.nameText.setText(activitiesRefundVo.getStageName());
            holder.flowText.setText(activitiesRefundVo.getRoomName());
            // The same refund amount fills two differently worded strings: one for the actual
            // refund and one for the refund state.
            holder.returnReserveActualText.setText(context.getString(R.string.order_return_reserve_actual3, String.valueOf(activitiesRefundVo.getRefundAmt())));
            holder.returnReserveMoneyText.setText(context.getString(R.string.order_return_state_actual, String.valueOf(activitiesRefundVo.getRefundAmt())));

            // Every row shows the same local default image; no remote image is loaded.
            holder.image.setImageResource(R.drawable.bg_meeting_room_default);

            // RefundStateHelper maps the numeric refund status to display text using the row's
            // context.
            holder.statusText.setText(RefundStateHelper.getStateText(activitiesRefundVo.getRefundStatus(), context));
        }

        class ActiveRefundHolder extends BaseHolder {

            TextView rentHourOrderText;
            TextView orderNumberText;
            TextView statusText;
            UWImageView image;
            TextView nameText;
            TextView priceText;
            TextView flowText;
            TextView returnReserveActualText;
            TextView returnReserveMoneyText;
            TextView returnReserveMoneyLabel;

            /**
             * The holder looks up each view once per inflated row so bindItemViewHolder only sets
             * values.
             */
            ActiveRefundHolder(View itemView) {
                super(itemView);
                rentHourOrderText = itemView.findViewById(R.id.rent_hour_order_text);
                orderNumberText = itemView.findViewById(R.id.order_number_text);
                statusText = itemView.findViewById(R.id.order_pay_wait);
                image = itemView.findViewById(R.id.orderImage);
                nameText = itemView.findViewById(R.id.order_name_text);
                priceText = itemView.findViewById(R.id.rent_hour_order_price_text);
                flowText = itemView.findViewById(R.id.rent_hour_flow);
                returnReserveActualText = itemView.findViewById(R.id.order_return_reserve_actual);
                returnReserveMoneyText = itemView.findViewById(R.id.order_return_reserve_money);
                returnReserveMoneyLabel = itemView.findViewById(R.id.order_return_reserve_money_text);
            }
        }
    }
}
