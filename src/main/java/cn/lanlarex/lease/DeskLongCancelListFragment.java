/*
 * Shows a paged list of long-term desk cancellation records. LoadListFragment drives paging by
 * calling loadData, which sends the request built by createPageRequest and passes each response to
 * onDataLoaded. Each row shows the status text, record id, total amount and up to two leased items
 * in a nested list. A "show all" row appears when there are more items. Tapping the row, a nested
 * item, the show-all row or an adapter item opens DeskLongCancelDetailsActivity with the record
 * id.
 */
package cn.lanlarex.lease;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.lease.api.LeaseOrderApi;
import cn.lanlarex.lease.bean.DeskLongCancelInnerVo;
import cn.lanlarex.lease.bean.DeskLongCancelVo;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.google.gson.reflect.TypeToken;

import rx.Observable;

import java.util.List;

public class DeskLongCancelListFragment extends LoadListFragment<DeskLongCancelVo> implements BaseRecyclerAdapter.ItemClickListener {

    @Override
    public void initViews() {
        super.initViews();
        // Sets the divider color as the fragment background, so it shows in the gaps around rows.
        setBackgroundColorRes(R.color.base_content_divider);
    }

    @Override
    protected void loadData(int page) {
        // The flag is true only for page 1. The load callback passes each page response straight
        // to onDataLoaded.
        getBaseActivity().request(createPageRequest(page), new TypeToken<HttpResponse2<List<DeskLongCancelVo>>>() {
                                  }.getType(), page == 1,
                new LoadListCallback<HttpResponse2<List<DeskLongCancelVo>>>() {
                    @Override
                    public void onResponse(HttpResponse2<List<DeskLongCancelVo>> response) {
                        onDataLoaded(response);
                    }
                });
    }

    /**
     * The extra view is the no-data view, for when the list has nothing to show.
     */
    @Override
    protected View createExtraView(LayoutInflater inflater) {
        return createNoDataView(inflater);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        ListAdapter adapter = new ListAdapter();
        adapter.setItemClickListener(this);
        return adapter;
    }

    @Override
    protected Observable createPageRequest(int page) {
        return LeaseOrderApi.getInstance().getRefundList(page);
    }

    @Override
    public boolean onItemLongClick(int position) {
        return false;
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the adapter's current items, and the record's id is what the
        // details screen loads.
        openCancelDetails(((ListAdapter) getAdapter()).getItem(position).getId());
    }

    /**
     * The "id" key must match the one DeskLongCancelDetailsActivity reads, where a missing extra
     * becomes -1.
     */
    private void openCancelDetails(int id) {
        Intent intent = new Intent(getActivity(), DeskLongCancelDetailsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    class ListAdapter extends BaseListAdapter<DeskLongCancelVo> {

        @Override
        public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cancel_rent_list, parent, false);
            return new ListViewHolder(itemView);
        }

        @Override
        public void bindItemViewHolder(BaseHolder baseHolder, int position) {
            final ListViewHolder holder = (ListViewHolder) baseHolder;
            final DeskLongCancelVo item = getItem(position);
            holder.payWaitText.setText(getStatusText(item.getStatus(), holder.itemView.getContext()));
            // The whole row opens the same record as the adapter-level click.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCancelDetails(item.getId());
                }
            });

            holder.orderNumberText.setText(String.valueOf(item.getId()));
            holder.returnReserveText.setText(String.valueOf(CurrencyUtils.formatCurrency(item.getTotalAllAmount())));
            holder.innerRecycler.setHasFixedSize(true);
            holder.innerRecycler.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            // A new inner adapter is created on each bind, bound to this record's id, so every
            // nested row opens this record.
            InnerAdapter adapter = new InnerAdapter(holder.itemView.getContext(), item.getId());
            // With five items, the first two are shown and the show-all row opens the details.
            // With two or fewer, all are shown and the show-all listener is cleared so a recycled
            // holder cannot keep an earlier row's listener. subList is a view backed by the
            // record's list.
            if (item.getList().size() > 2) {
                adapter.setItems(item.getList().subList(0, 2));
                holder.showAllLayout.setVisibility(View.VISIBLE);
                holder.showAllLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCancelDetails(item.getId());
                    }
                });

            } else {
                adapter.setItems(item.getList());
                holder.showAllLayout.setVisibility(View.GONE);
                holder.showAllLayout.setOnClickListener(null);
            }
            holder.innerRecycler.setAdapter(adapter);
            // The refund amount row shows only for status 2 with refund type 2. This matches when
            // the details screen shows its amount rows.
            if(item.getStatus() == 2 && item.getRefundType() == 2) {
                holder.refundMoneyLayout.setVisibility(View.VISIBLE);
            } else {
                holder.refundMoneyLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Uses the same status codes and strings as the details screen's header. Codes outside 1
         * to 6 give an empty string.
         */
        private String getStatusText(int status, Context context) {
            switch (status) {
                case 1:
                    return context.getString(R.string.apply_cancel_desk);
                case 2:
                    return context.getString(R.string.cancel_desk_yet1);
                case 3:
                    return context.getString(R.string.order_unpassed);
                case 4:
                    return context.getString(R.string.cancel_reject);
                case 5:
                    return context.getString(R.string.cancel_desk_yet_finance);
                case 6:
                    return context.getString(R.string.cancel_refund_success);
            }
            return "";
        }

        class ListViewHolder extends BaseHolder {
            TextView hourOrderText;
            TextView orderNumberText;

            TextView payWaitText;
            RecyclerView innerRecycler;
            TextView returnReserveText;
            RelativeLayout showAllLayout;
            LinearLayout layout;
            RelativeLayout refundMoneyLayout;

            ListViewHolder(View itemView) {
                super(itemView);
                hourOrderText = (TextView) itemView.findViewById(R.id.rent_hour_order_text);
                orderNumberText = (TextView) itemView.findViewById(R.id.order_number_text);
                payWaitText = (TextView) itemView.findViewById(R.id.order_pay_wait);
                innerRecycler = (RecyclerView) itemView.findViewById(R.id.rv);
                returnReserveText = (TextView) itemView.findViewById(R.id.order_return_reserve_money);
                showAllLayout = (RelativeLayout) itemView.findViewById(R.id.layout_show_all);
                layout = (LinearLayout) itemView.findViewById(R.id.layout);
                refundMoneyLayout = (RelativeLayout) itemView.findViewById(R.id.layout_refund_money);
            }
        }
    }


    /**
     * Shows a record's leased items inside a list row. The context and record id are fixed when it
     * is built.
     */
    class InnerAdapter extends RecyclerView.Adapter {
        private List<DeskLongCancelInnerVo> items;
        private Context context;
        private int orderId;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createInnerHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindInnerHolder((InnerViewHolder) holder, position);
        }

        public InnerAdapter(Context context, int orderId) {
            this.context = context;
            this.orderId = orderId;
        }

        public void setItems(List<DeskLongCancelInnerVo> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public InnerViewHolder createInnerHolder(ViewGroup parent, int viewType) {
            // Inflates with the stored context, not the parent's, so the item layout uses the
            // context passed in at construction.
            View itemView = LayoutInflater.from(context).inflate(R.layout.cancel_rent_list_inner_adapter, parent, false);
            return new InnerViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * leaseTypeId is a 1-based index into the station type array, so 2 picks the second entry.
         * The divider is hidden only on the last row shown.
         */
        public void bindInnerHolder(InnerViewHolder holder, final int position) {
            final DeskLongCancelInnerVo vo = items.get(position);
            FrescoImageHelper.displayWithPlaceholder(context, holder.image, vo.getImg(), R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            holder.numText.setText(context.getString(R.string.station_long_num, vo.getCount()));
            holder.priceText.setText(TextUtils.concat(CurrencyUtils.formatCurrency(vo.getPrice()), getResources().getString(LeaseTextUtils.getPriceUnitName(vo.getPriceUnit()))));
            holder.titleText.setText(vo.getName());
            holder.stationTypeText.setText(context.getResources().getStringArray(R.array.long_rent_station_type)[vo.getLeaseTypeId() - 1]);
            // Tapping a nested item opens the whole record's details, not details for that item.
            holder.innerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCancelDetails(orderId);
                }
            });
            if (position == items.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        class InnerViewHolder extends RecyclerView.ViewHolder {
            UWImageView image;
            TextView priceText;
            TextView titleText;
            TextView stationTypeText;
            TextView numText;
            TextView specText;
            RelativeLayout innerLayout;
            ImageView divider;

            InnerViewHolder(View itemView) {
                super(itemView);
                image = (UWImageView) itemView.findViewById(R.id.long_order_detail_item_img);
                priceText = (TextView) itemView.findViewById(R.id.long_order_detail_item_price);
                titleText = (TextView) itemView.findViewById(R.id.rent_order_detail_item_title);
                stationTypeText = (TextView) itemView.findViewById(R.id.rent_station_type);
                numText = (TextView) itemView.findViewById(R.id.rent_order_detail_item_num);
                specText = (TextView) itemView.findViewById(R.id.rent_order_detail_item_spec);
                innerLayout = (RelativeLayout) itemView.findViewById(R.id.inner_layout);
                divider = (ImageView) itemView.findViewById(R.id.bottom_divider);
            }
        }
    }
}
