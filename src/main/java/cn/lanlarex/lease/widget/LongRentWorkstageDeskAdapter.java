/*
 * Fills rows of a LoadListFragment list with long-lease workstage desks, showing name, station
 * type, price, selected count and price unit. The list base calls createItemViewHolder to inflate
 * a row from parent and bindItemViewHolder to fill it from getItem(position). Station type names
 * are read once in the constructor and looked up by lease type for every row.
 */
package cn.lanlarex.lease.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.lease.LeaseTextUtils;
import cn.lanlarex.lease.R2;
import cn.lanlarex.lease.bean.LongRentWorkstageDeskVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.CurrencyUtils;

public class LongRentWorkstageDeskAdapter extends LoadListFragment.BaseListAdapter<LongRentWorkstageDeskVo> {

    /**
     * Indexed by lease type minus 1 in bindItemViewHolder.
     */
    private final String[] stationTypes;
    private Context context;

    public LongRentWorkstageDeskAdapter(Context context) {
        stationTypes = context.getResources().getStringArray(R2.array.long_rent_station_type);
        this.context = context;
    }

    @Override public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent but not attaching gives the row layout params from the list.
        View view = LayoutInflater.from(context).inflate(R2.layout.item_long_rent_workstage_desk_pop, parent, false);
        return new ViewHolder(view);
    }

    @Override public void bindItemViewHolder(BaseHolder holder, int position) {
        LongRentWorkstageDeskVo itemVo = getItem(position);
        ViewHolder vh = (ViewHolder) holder;

        vh.nameView.setText(itemVo.getName());
        // Lease type 2 maps to index 1, and type 0 or below is clamped to index 0.
        vh.styleView.setText(stationTypes[itemVo.getLeaseTypeId() - 1 < 0 ? 0 : itemVo.getLeaseTypeId() - 1]);
        vh.priceView.setText(CurrencyUtils.formatCurrency(itemVo.getPrice()));
        // A selected count of 3 is shown as "x3".
        vh.countView.setText(String.format("x%d", itemVo.getSelectCount()));
        // Only the last item has no divider.
        vh.dividerView.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        // getPriceUnitName gives a string resource id, and setText(int) looks up the text for it.
        vh.unitView.setText(LeaseTextUtils.getPriceUnitName(itemVo.getPriceUnit()));
    }

    protected class ViewHolder extends BaseHolder {

        public TextView priceView;
        public TextView unitView;
        public TextView countView;
        public TextView nameView;
        public TextView styleView;
        public View dividerView;

        ViewHolder(View contentView) {
            super(contentView);

            priceView = contentView.findViewById(R2.id.tv_workstage_desk_price);
            unitView = contentView.findViewById(R2.id.tv_workstage_desk_price_unit);
            countView = contentView.findViewById(R2.id.ll_workstage_desk_count);
            nameView = contentView.findViewById(R2.id.tv_workstage_desk_name);
            styleView = contentView.findViewById(R2.id.tv_workstage_desk_style);
            dividerView = contentView.findViewById(R2.id.divider_workstage_desk);
        }
    }

}
