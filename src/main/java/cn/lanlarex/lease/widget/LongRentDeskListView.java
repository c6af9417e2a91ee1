/*
 * Folding list of the desks chosen for a long-lease confirmation, with each row showing name,
 * count, price with unit and station type. FoldListView drives it through createHolder and
 * bindHolder, and each row is bound by position from getData(). buildDeskSummary turns the same
 * data into a compact id and count string. The update listener is only stored and returned.
 */
package cn.lanlarex.lease.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.widget.FoldListView;
import cn.lanlarex.lease.LeaseTextUtils;
import cn.lanlarex.lease.R2;
import cn.lanlarex.lease.bean.LongRentDeskConfirmItemVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.CurrencyUtils;

public class LongRentDeskListView extends FoldListView<LongRentDeskConfirmItemVo> {

    private String[] stationTypes;
    private WheelCallbackMarker updateListener;

    public LongRentDeskListView(Context context) {
        super(context);
    }

    public LongRentDeskListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void init() {
        super.init();
        // Sets the fold limit to three rows.
        this.setShowLimit(3);
        // Station type names are read once, and bindDeskHolder indexes them by desk type minus 1.
        stationTypes = getContext().getResources().getStringArray(R2.array.long_rent_station_type);
    }

    @Override protected BaseHolder createHolder(int pos) {
        return createDeskHolder();
    }

    @Override protected void bindHolder(BaseHolder holder, int pos) {
        bindDeskHolder(holder, pos);
    }

    private void bindDeskHolder(BaseHolder holder, int pos) {
        LongRentDeskConfirmItemVo itemVo = getData().get(pos);
        DeskViewHolder vh = (DeskViewHolder) holder;

        vh.nameView.setText(itemVo.getDeskName());
        vh.countView.setText(getResources().getString(R2.string.station_long_num, itemVo.getDeskCount()));
        vh.priceView.setText(TextUtils.concat(CurrencyUtils.formatCurrency(itemVo.getDeskPrice()),
            getResources().getString(LeaseTextUtils.getPriceUnitName(itemVo.getPriceUnit()))));
        // Desk type 2 maps to index 1, and type 0 or below is clamped to index 0.
        vh.styleView.setText(stationTypes[itemVo.getDeskType() - 1 < 0 ? 0 : itemVo.getDeskType() - 1]);
        // Only the last row of the data has no divider.
        vh.dividerView.setVisibility(pos == getData().size() - 1 ? GONE : VISIBLE);
    }

    private BaseHolder createDeskHolder() {
        // Inflating with this list as parent, but not attached, gives the row layout params that
        // fit the list.
        return new DeskViewHolder(LayoutInflater.from(getContext()).inflate(R2.layout.long_rent_desk_layout, this, false));
    }

    protected static class DeskViewHolder extends BaseHolder {

        public TextView nameView;
        public TextView styleView;
        public TextView countView;
        public TextView priceView;
        public View dividerView;

        DeskViewHolder(View contentView) {
            super(contentView);

            nameView = contentView.findViewById(R2.id.long_rent_desk_name);
            styleView = contentView.findViewById(R2.id.long_rent_desk_style);
            countView = contentView.findViewById(R2.id.long_rent_desk_count);
            priceView = contentView.findViewById(R2.id.long_rent_desk_price);
            dividerView = contentView.findViewById(R2.id.long_rent_desk_divide);
        }
    }

    public WheelCallbackMarker getLongRentUpdateListener() {
        return updateListener;
    }

    public void setLongRentUpdateListener(WheelCallbackMarker updateListener) {
        this.updateListener = updateListener;
    }

    // Builds "deskId_count" pairs joined by "-"
    public String buildDeskSummary() {
        StringBuilder summary = new StringBuilder();
        for (LongRentDeskConfirmItemVo item : getData()) {
            // A dash goes in only once something has been written. For ids 7 and 9 with counts 2
            // and 1 the result is "7_2-9_1", and empty data gives "".
            if (!TextUtils.isEmpty(summary.toString().trim())) summary.append("-");
            summary.append(item.getDeskId()).append("_").append(item.getDeskCount());
        }

        return summary.toString();
    }
}
