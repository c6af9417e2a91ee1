/*
 * Shows a paged list of the user's activity orders, filtered by the "orderStatus" int in the
 * fragment arguments. loadData sends the page request built by createPageRequest and hands the
 * parsed list to onDataLoaded, and the inner adapter binds each ActiveVo into a row. Tapping a row
 * opens the detail activity with request code 0 and the row position. When that activity returns
 * RESULT_OK with the position, onActivityResult drops that row from the list without reloading. A
 * row's pay button fetches the order by enrollment id and then routes to the payment screen
 * through JumpInterceptor.
 */
package com.brarevio.active;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.active.beans.ActiveOrderVo;
import com.brarevio.active.beans.ActiveVo;
import com.lanlarex.jbInterceptor.JumpInterceptor;
import com.google.gson.reflect.TypeToken;

import rx.Observable;

import java.util.List;

public class ActiveOrderListFragment extends LoadListFragment<ActiveVo> {
    @Override
    protected void loadData(int start) {
        // The TypeToken keeps the full generic type so the response can be parsed as HttpResponse2
        // of a List of ActiveVo. The start == 1 flag is true only for the first page.
        getBaseActivity().request(createPageRequest(start), new TypeToken<HttpResponse2<List<ActiveVo>>>() {
        }.getType(), start == 1, new LoadListCallback<HttpResponse2<List<ActiveVo>>>() {
            @Override
            public void onResponse(HttpResponse2<List<ActiveVo>> data) {
                ActiveOrderListFragment.this.onDataLoaded(data);
            }
        });
    }

    @Override
    protected View createExtraView(LayoutInflater inflater) {
        // The shared no-data view is reused, with its text and image swapped for the
        // activity-order wording.
        View view = createNoDataView(inflater);
        TextView noDataText = view.findViewById(R.id.uw_no_data_text);
        noDataText.setText(R.string.uw_no_activity_order_text);
        ImageView noDataImage = view.findViewById(R.id.uw_no_data_image);
        noDataImage.setBackgroundResource(R.drawable.uw_no_activity);
        return view;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        final ActiveOrderAdapter adapter = new ActiveOrderAdapter();
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ActiveOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // The item is cast to Parcelable, so ActiveVo must implement it or the tap fails
                // with a ClassCastException. The position travels with it so onActivityResult can
                // find the row again.
                bundle.putParcelable("activitiesVo", (Parcelable) adapter.getItem(position));
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                // Request code 0 is the value onActivityResult checks for.
                startActivityForResult(intent, 0);
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        return adapter;
    }

    @Override
    protected Observable createPageRequest(int pageNo) {
        // Bundle.getInt returns 0 when "orderStatus" is absent. ActiveRequestManager leaves out
        // the status filter only when the value is -1.
        return ActiveRequestManager.getInstance().getActivityList(getArguments().getInt("orderStatus"), pageNo);
    }

    class ActiveOrderAdapter extends BaseListAdapter<ActiveVo> {
        @Override
        public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_active_order_list, parent, false);
            return new ActiveOrderHolder(view);
        }

        @Override
        public void bindItemViewHolder(BaseHolder itemHolder, int position) {
            ActiveOrderHolder holder = (ActiveOrderHolder) itemHolder;
            final ActiveVo vo = getItem(position);

            Context context = holder.itemView.getContext();

            holder.nameText.setText(vo.getName());
            holder.ticketNameText.setText(vo.getTicketName());
            // Both ends use "MM/dd HH:mm", so the date is repeated even when start and end fall on
            // the same day.
            holder.timeText.setText(TextUtils.concat(DateUtils.formatDate(vo.getStartTime(), "MM/dd HH:mm"), "-", DateUtils.formatDate(vo.getEndTime(), "MM/dd HH:mm")));
            holder.addressText.setText(vo.getAddress());
            // The image URL is requested at 120 by 67 dp, converted to pixels for this screen's
            // density.
            FrescoImageHelper.displayImage(holder.image, FrescoImageHelper.buildWebpUrl(vo.getAppImage(), DensityUtils.dp2px(context, 120f), DensityUtils.dp2px(context, 67f)));
            // An isPay value of 2 is treated as awaiting payment. It selects the waiting state
            // text and shows the pay area.
            boolean paying = vo.getIsPay() == 2;
            boolean buy = TextUtils.equals(vo.getCanSignup(), "buy");
            // Type 1 shows the paid or waiting state with the ticket price. Type 0 with canSignup
            // "buy" shows the bought state as free. Every other combination shows the apply label.
            if (vo.getType() == 1) {
                holder.stateText.setText(paying ? R.string.order_pay_wait : R.string.order_payed);
                holder.priceText.setText(CurrencyUtils.formatCurrency(vo.getTicketPrice()));
            } else if (vo.getType() == 0 && buy) {
                holder.stateText.setText(R.string.order_buyed);
                holder.priceText.setText(context.getString(R.string.order_free));
            } else {
                holder.stateText.setText(R.string.active_apply);
            }

            // The pay area is enabled and visible only while payment is pending, and the ticket
            // area only when canSignup is "buy". Both are set on every bind because holders are
            // recycled.
            holder.payLayout.setEnabled(paying);
            holder.payLayout.setVisibility(paying ? View.VISIBLE : View.GONE);
            holder.ticketLayout.setVisibility(buy ? View.VISIBLE : View.GONE);
            // A new listener is attached on each bind and captures the current vo, so a recycled
            // holder always pays for the item it now shows.
            holder.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payOrder(vo);
                }
            });

            // The holder needs its position and the adapter's itemClickListener so a row tap
            // reaches the listener set in createAdapter.
            holder.setPosition(position);
            holder.setItemClickListener(itemClickListener);
        }

        class ActiveOrderHolder extends BaseHolder {
            TextView stateText;

            UWImageView image;

            TextView timeText;

            TextView addressText;

            TextView nameText;

            TextView priceText;

            LinearLayout ticketLayout;

            RelativeLayout payLayout;

            TextView payButton;

            TextView ticketNameText;

            ActiveOrderHolder(View itemView) {
                super(itemView);
                stateText = itemView.findViewById(R.id.activities_ticket_state);
                image = itemView.findViewById(R.id.activites_list_image);
                timeText = itemView.findViewById(R.id.activites_list_time);
                addressText = itemView.findViewById(R.id.activities_ticket_workstage);
                nameText = itemView.findViewById(R.id.activites_ticket_name);
                priceText = itemView.findViewById(R.id.activities_ticket_rental);
                ticketLayout = itemView.findViewById(R.id.activites_ticket_layout);
                payLayout = itemView.findViewById(R.id.activites_ticket_pay_layout);
                payButton = itemView.findViewById(R.id.activites_ticket_pay);
                ticketNameText = itemView.findViewById(R.id.activity_name);
            }
        }
    }

    public void payOrder(ActiveVo vo) {
        // A null vo sends "0" as the enrollment id.
        String activityEnrollId = String.valueOf(vo == null ? 0 : vo.getActivityEnrollId());
        // The response is parsed as ActiveOrderVo and passed straight to startPayment.
        getBaseActivity().request(ActiveRequestManager.getInstance().getActivityOrderById(activityEnrollId), ActiveOrderVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object data) {
                startPayment((ActiveOrderVo) data);
            }

            public void startPayment(final ActiveOrderVo vo) {
                Intent intent = new Intent();
                intent.putExtra("orderId", vo.getOrderId());
                // The payment screen is reached by a route name appended to the interceptor's
                // scheme prefix, not by a class. The order id rides in the intent extras.
                JumpInterceptor.getInstance().interceptWithIntent(getActivity(), JumpInterceptor.getInstance().getSchemePrefix() + "ActivitesOrderPayNow", intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen (request code 0) that return RESULT_OK are handled.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            int selectPostion = data.getIntExtra("position", -1);
            // A missing extra gives -1. A position past the current data count is also rejected
            // before the row is removed.
            if (selectPostion < 0 || selectPostion >= getAdapter().getDataCount()) {
                return;
            }
            // The row is removed from the backing list and then the whole list is refreshed, so
            // the rows after it are rebound with their shifted positions.
            getAdapter().getItems().remove(selectPostion);
            getAdapter().notifyDataSetChanged();
        }
    }
}
