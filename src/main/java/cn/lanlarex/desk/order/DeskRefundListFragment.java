/*
 * Shows the user's workstation refunds as a paged list built on LoadListFragment. For each page,
 * loadData takes the request from createPageRequest, which calls DeskOrderApi.getRefundList. The
 * activity's request method parses the reply as HttpResponse2 of a DeskRefundVo list and passes it
 * to onDataLoaded. RefundListAdapter turns each DeskRefundVo into one row. This fragment is the
 * adapter's click listener, and a tap opens DeskRefundDetailActivity for that refund.
 */
package cn.lanlarex.desk.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.desk.beans.DeskRefundVo;
import cn.lanlarex.meeting.OrderTextUtils;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.meetinganddesk.MeetingFormatUtils;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;

import rx.Observable;

import java.util.List;

//我的工位退款订单
public class DeskRefundListFragment extends LoadListFragment<DeskRefundVo>
        implements BaseRecyclerAdapter.ItemClickListener {

    @Override
    protected void loadData(int page) {
        // The anonymous TypeToken subclass keeps the full generic type so the reply can be parsed
        // into HttpResponse2<List<DeskRefundVo>>. The third argument is true only when loading the
        // first page.
        getBaseActivity().request(createPageRequest(page), new TypeToken<HttpResponse2<List<DeskRefundVo>>>() {
                }.getType(), page == 1,
                new LoadListCallback<HttpResponse2<List<DeskRefundVo>>>() {
                    @Override
                    public void onResponse(HttpResponse2<List<DeskRefundVo>> result) {
                        onDataLoaded(result);
                    }
                });
    }

    @Override
    protected View createExtraView(LayoutInflater inflater) {
        // The extra view is the base class's no-data view.
        return createNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        RefundListAdapter adapter = new RefundListAdapter();
        // Row clicks come back to onItemClick and onItemLongClick below.
        adapter.setItemClickListener(this);
        return adapter;
    }

    @Override
    protected Observable createPageRequest(int page) {
        // page is passed straight through as the refund list's page number.
        return DeskOrderApi.getInstance().getRefundList(page);
    }

    class RefundListAdapter extends BaseListAdapter<DeskRefundVo> {

        @Override
        public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(AppResourceIds.LayoutIds.item_desk_refund_list, null);
            return new RefundViewHolder(itemView);
        }

        @Override
        public void bindItemViewHolder(BaseHolder holder, int position) {
            RefundViewHolder refundViewHolder = (RefundViewHolder) holder;
            // The row shows the refund id as the order number, plus the workstation name.
            DeskRefundVo refundVo = (DeskRefundVo) getItem(position);
            refundViewHolder.orderNumberText.setText(String.valueOf(refundVo.getId()));
            refundViewHolder.orderNameText.setText(refundVo.getWorkstageName());
            int floor;
            try {
                // Integer.valueOf throws NumberFormatException for null or non-numeric text, so
                // floor becomes 0. For "3" the floor is formatted by MeetingFormatUtils. For "B1"
                // or "0" the raw text is kept.
                floor = Integer.valueOf(refundVo.getFloor());
            } catch (NumberFormatException e) {
                floor = 0;
            }
            String floorT = floor == 0 ? refundVo.getFloor() :
                    MeetingFormatUtils.formatFloor(floor);
            // A null or empty floor clears flowText.
            if (!TextUtils.isEmpty(floorT)) {
                String floorSS = holder.itemView.getContext().getString(AppResourceIds.StringIds.rent_hour_meet_floor2);
                // The floor suffix string is added only when the text lacks it, so a value that
                // already carries it is not shown with the suffix twice.
                if (floorT.contains(floorSS)) {
                    refundViewHolder.flowText.setText(floorT);
                } else {
                    refundViewHolder.flowText.setText(floorT + floorSS);
                }
            } else {
                refundViewHolder.flowText.setText("");
            }
            // The total amount and the refund amount are turned into text with String.valueOf and
            // placed into their format strings.
            refundViewHolder.reserveActualText.setText(refundViewHolder.itemView.getContext()
                    .getString(AppResourceIds.StringIds.order_return_reserve_actual,
                            String.valueOf(refundVo.getTotalAmount())));
            refundViewHolder.reserveMoneyText.setText(refundViewHolder.itemView.getContext()
                    .getString(AppResourceIds.StringIds.order_return_state_actual,
                            String.valueOf(refundVo.getRefundAmt())));
            //退款进度
            int type = refundVo.getRefundStatus();
            // The numeric refund status becomes display text through OrderTextUtils.
            String typeText = OrderTextUtils.getRefundProgressText(type,
                    refundViewHolder.itemView.getContext());
            refundViewHolder.payWaitText.setText(typeText);
            // The image URL asks for a 75dp square converted to pixels. The default background
            // drawable is used both while loading and on failure.
            FrescoImageHelper.displayWithPlaceholder(refundViewHolder.itemView.getContext(),
                    refundViewHolder.orderImage, FrescoImageHelper.buildWebpUrl(refundVo.getImg(),
                            DensityUtils.dpToPx(getActivity(), 75.0F),
                            DensityUtils.dpToPx(getActivity(), 75.0F)),
                    AppResourceIds.drawable.uw_default_image_bg,
                    AppResourceIds.drawable.uw_default_image_bg);
        }

        /**
         * Holds the row's views, looked up once per inflated row so binding avoids repeated
         * findViewById calls.
         */
        class RefundViewHolder extends BaseHolder {
            TextView orderText;
            TextView orderNumberText;
            TextView payWaitText;
            UWImageView orderImage;
            TextView orderNameText;
            TextView priceText;
            TextView flowText;
            TextView reserveActualText;
            TextView reserveMoneyText;
            TextView reserveMoneyLabelText;

            RefundViewHolder(View itemView) {
                super(itemView);
                orderText = (TextView) itemView.findViewById(AppResourceIds.ViewIds.rent_hour_order_text);
                orderNumberText = (TextView) itemView.findViewById(AppResourceIds.ViewIds.order_number_text);
                payWaitText = (TextView) itemView.findViewById(AppResourceIds.ViewIds.order_pay_wait);
                orderImage = (UWImageView) itemView.findViewById(AppResourceIds.ViewIds.orderImage);
                orderNameText = (TextView) itemView.findViewById(AppResourceIds.ViewIds.order_name_text);
                priceText = (TextView) itemView.findViewById(AppResourceIds.ViewIds.rent_hour_order_price_text);
                flowText = (TextView) itemView.findViewById(AppResourceIds.ViewIds.rent_hour_flow);
                reserveActualText = (TextView) itemView.findViewById(AppResourceIds.ViewIds.order_return_reserve_actual);
                reserveMoneyText = (TextView) itemView.findViewById(AppResourceIds.ViewIds.order_return_reserve_money);
                reserveMoneyLabelText = (TextView) itemView.findViewById(AppResourceIds.ViewIds.order_return_reserve_money_text);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // The adapter is cast to RefundListAdapter to read the DeskRefundVo at the tapped
        // position.
        DeskRefundVo orderVo = ((RefundListAdapter) getAdapter()).getItem(position);
        Intent intent = new Intent(getActivity(), DeskRefundDetailActivity.class);
        // The whole refund object travels to the detail screen under the key "DeskRefundVo".
        intent.putExtra("DeskRefundVo", orderVo);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(int position) {
        // A long press does nothing here.
        return false;
    }
}
