/*
 * Turns VisitVo items into list rows for the LoadListFragment adapter base. It inflates the layout
 * given to the constructor, finds each row's views once in VisitHolder, and fills them again on
 * every bind for the item at that position. A row click passes the adapter position back to the
 * OnVisitClickListener, which looks up the item itself. The visit-code group (divider, label and
 * code) is shown only when the channel is not "pad" and a code is present.
 */
package cn.lanlarex.visit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.www.recyclerview.BaseHolder;

public class MyVisitListAdapter extends LoadListFragment.BaseListAdapter<VisitVo> {

    private OnVisitClickListener listener;
    private int layoutId;

    public MyVisitListAdapter(OnVisitClickListener listener, int layoutId) {
        this.listener = listener;
        // A layoutId of 0 selects the default item_my_visit layout. Any other layout must still
        // contain every view id that VisitHolder looks up.
        this.layoutId =
                layoutId == 0 ? R.layout.item_my_visit
                        : layoutId;
    }

    @Override
    public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new VisitHolder(itemView);
    }

    @Override
    public void bindItemViewHolder(BaseHolder holder, final int position) {
        VisitHolder visitHolder = (VisitHolder) holder;
        VisitVo data = getItem(position);

        final Context context = visitHolder.itemView.getContext();
        // The click passes the position captured when the row was bound. The listener gets that
        // index and nothing else, so it must read the item from this adapter.
        visitHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
        visitHolder.orderText.setText(context.getString(R.string.order_visit_list));
        visitHolder.payWaitText.setText(data.getStrStatus());
        visitHolder.timeText.setText(VisitDates.formatVisitTime(data.getVisitTime()));
        visitHolder.placeText.setText(data.getWorkstageName());
        // Bind sets the code group's visibility in both directions because a recycled holder still
        // carries the state from its previous item.
        updateCodeVisibility(visitHolder, data);
    }

    private void updateCodeVisibility(VisitHolder visitHolder, VisitVo data) {
        // Rows from the "pad" channel hide the code even when one is present.
        if ("pad".equals(data.getChannel())) {
            hideCodeViews(visitHolder);
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so either value hides the group.
        if (TextUtils.isEmpty(data.getVisitCode())) {
            hideCodeViews(visitHolder);
        } else {
            showCodeViews(visitHolder, data);
        }
    }

    private void hideCodeViews(VisitHolder visitHolder) {
        visitHolder.divider.setVisibility(View.GONE);
        visitHolder.codeLabel.setVisibility(View.GONE);
        visitHolder.codeText.setVisibility(View.GONE);
    }

    private void showCodeViews(VisitHolder visitHolder, VisitVo order) {
        visitHolder.divider.setVisibility(View.VISIBLE);
        visitHolder.codeLabel.setVisibility(View.VISIBLE);
        visitHolder.codeText.setVisibility(View.VISIBLE);
        visitHolder.codeText.setText(order.getVisitCode());
    }

    /**
     * Holds the row's views, found once when the row is inflated. If an id is missing from the
     * layout, findViewById returns null for that field.
     */
    static class VisitHolder extends BaseHolder {
        TextView orderText;
        TextView payWaitText;

        /**
         * 来访时间
         */
        TextView timeText;
        TextView placeText;
        TextView codeLabel;
        TextView codeText;
        ImageView divider;
        RelativeLayout itemLayout;

        VisitHolder(View itemView) {
            super(itemView);
            orderText = (TextView) itemView.findViewById(R.id.rent_hour_order_text);
            payWaitText = (TextView) itemView.findViewById(R.id.order_pay_wait);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            placeText = (TextView) itemView.findViewById(R.id.tv_place);
            codeLabel = (TextView) itemView.findViewById(R.id.tv_code_text);
            codeText = (TextView) itemView.findViewById(R.id.tv_code);
            divider = (ImageView) itemView.findViewById(R.id.divider);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.layout_item);
        }
    }

    /**
     * Implemented by the hosting fragment, which opens the detail page for the clicked position.
     */
    public interface OnVisitClickListener {
        void onItemClick(int position);
    }
}
