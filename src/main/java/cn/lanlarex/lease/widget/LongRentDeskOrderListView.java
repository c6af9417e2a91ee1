/*
 * Folding list of long-lease desk order items. Each row shows a cover image, name, station type,
 * and price with unit, then either the lease period alone or the area followed by the period.
 * FoldListView creates rows through createHolder and fills them through bindHolder. The divider
 * check reads the fold state, so the last visible row has no divider whether the list is folded or
 * expanded.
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
import cn.lanlarex.lease.bean.DeskLongOrderItemVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

public class LongRentDeskOrderListView extends FoldListView<DeskLongOrderItemVo> {

    private String[] stationTypes;

    public LongRentDeskOrderListView(Context context) {
        super(context);
    }

    public LongRentDeskOrderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongRentDeskOrderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void init() {
        super.init();
        // Station type names are read once, and bindHolder indexes them by lease type minus 1.
        stationTypes = getContext().getResources().getStringArray(R2.array.long_rent_station_type);
    }

    @Override protected BaseHolder createHolder(int pos) {
        return new DeskViewHolder(createItemView());
    }

    @Override
    protected void bindHolder(BaseHolder holder, int pos) {
        DeskLongOrderItemVo itemVo = getItem(pos);
        DeskViewHolder vh = (DeskViewHolder) holder;

        // Loads a 75 by 75 dp WebP cover, with the same default cover image given for both
        // placeholder arguments.
        FrescoImageHelper.displayWithPlaceholder(getContext(), vh.imageView, FrescoImageHelper.buildWebpUrl(itemVo.getImg(), DensityUtils.dpToPx(getContext(), 75), DensityUtils.dpToPx(getContext(), 75)), R2.drawable.workstage_cover_default,R2.drawable.workstage_cover_default);
        vh.nameView.setText(itemVo.getName());
        // Lease type 1 maps to the first name, and 0 or below is clamped to it.
        vh.typeView.setText(stationTypes[itemVo.getLeaseTypeId() - 1 < 0 ? 0 : itemVo.getLeaseTypeId() - 1]);

        vh.priceView.setText(TextUtils.concat(CurrencyUtils.formatCurrency(itemVo.getBuyPrice()), getResources().getString(LeaseTextUtils
            .getPriceUnitName(itemVo.getPriceUnit()))));
        String startTimeString = DateUtils.formatDate(itemVo.getStartTime(), "yyyy-MM-dd");
        String endTimeString = DateUtils.formatDate(itemVo.getEndTime(), "yyyy-MM-dd");
        String time = getContext().getString(R2.string.rent_hour_order_reserve_time, startTimeString, endTimeString);
        // With no area, the period moves to the first line and the second line is cleared rather
        // than left with earlier text.
        if (itemVo.getArea() == 0) {
            vh.info1View.setText(time);
            vh.info2View.setText("");
        } else {
            vh.info1View.setText(getResources().getString(R2.string.long_rent_desk_order_price, String.valueOf(itemVo.getArea())));
            vh.info2View.setText(time);
        }

        boolean isLast;

        // Last item overall, or last visible item while the list is folded
        isLast = pos == getItemCount() - 1
            || pos == getShowLimit() - 1 && hasMoreItems() && !isExpanded();

        vh.dividerView.setVisibility(isLast ? GONE : VISIBLE);
    }

    private View createItemView() {
        // Inflating with a null parent drops the root's layout params from the XML.
        return LayoutInflater.from(getContext()).inflate(R2.layout.item_long_rent_desk_order_list_item, null);
    }

    protected static class DeskViewHolder extends BaseHolder {
        public UWImageView imageView;
        public TextView nameView;
        public TextView typeView;
        public TextView priceView;
        public TextView info1View;
        public TextView info2View;
        public View dividerView;

        DeskViewHolder(View contentView) {
            super(contentView);

            imageView = contentView.findViewById(R2.id.iv_img);
            nameView = contentView.findViewById(R2.id.tv_name);
            typeView = contentView.findViewById(R2.id.tv_type);
            priceView = contentView.findViewById(R2.id.tv_price);
            info1View = contentView.findViewById(R2.id.tv_info1);
            info2View = contentView.findViewById(R2.id.tv_info2);
            dividerView = contentView.findViewById(R2.id.view_divider);
        }
    }
}
