/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists cancellation reasons
 * from the placeCancelReason string array. The inner adapter marks the row at selectedIndex.
 * Tapping a row stores its text in cancelReason and its index in selectedIndex, calls the
 * listener, and dismisses the dialog. Callers read the choice back through getCancelReason and
 * getSelectedIndex. setListener must be called before a row can be tapped, because the click
 * handler calls the listener directly.
 */
package com.brarevio.place;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PlaceOrderCancelDialog extends Dialog {
    private Context context;
    private String[] reasons;
    /**
     * Null until a row is tapped; the selectedIndex passed to the constructor does not fill it.
     */
    private String cancelReason;
    private RecyclerView reasonList;
    private TextView finishView;
    private OnReasonSelectedListener listener;

    /**
     * Index of the row shown as selected. It starts at the constructor value and is updated when a
     * row is tapped.
     */
    private int selectedIndex;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public PlaceOrderCancelDialog(Context context, int selectedIndex) {
        super(context, R.style.Dialog);
        this.context = context;
        // Read once here; the order of this array defines the row indices that selectedIndex
        // refers to.
        reasons = context.getResources().getStringArray(R.array.placeCancelReason);

        this.selectedIndex = selectedIndex;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.layout_place_order_cancel_dialog);
        // The width comes from the host activity's display, so the context passed in must be an
        // Activity or this cast fails.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        // Touching outside does not close the dialog; tv_finish dismisses it without choosing a
        // reason.
        setCanceledOnTouchOutside(false);

        // The views must be found before setupReasonList uses them.
        bindViews();
        setupReasonList();
    }

    private void setupReasonList() {
        reasonList.setHasFixedSize(true);
        reasonList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        reasonList.setAdapter(new PlaceCancelReasonAdapter());
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void bindViews() {
        finishView = (TextView) findViewById(R.id.tv_finish);
        reasonList = (RecyclerView) findViewById(R.id.rv_cancel_reason);
    }

    public void setListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnReasonSelectedListener {
        void onReasonSelected();
    }

    public class PlaceCancelReasonHolder extends RecyclerView.ViewHolder {
        private TextView reasonText;
        private ImageView reasonIcon;
        private RelativeLayout itemLayout;

        public PlaceCancelReasonHolder(View itemView) {
            super(itemView);
            reasonText = (TextView) itemView.findViewById(R.id.tv_reason);
            reasonIcon = (ImageView) itemView.findViewById(R.id.iv_reason);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.layout);
        }
    }

    public class PlaceCancelReasonAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindReason((PlaceCancelReasonHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createReasonHolder(parent, viewType);
        }


        public PlaceCancelReasonHolder createReasonHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_place_cancel_reason, parent, false);
            return new PlaceCancelReasonHolder(view);
        }

        public void bindReason(final PlaceCancelReasonHolder holder, final int position) {
            holder.reasonText.setText(reasons[position]);
            // Recycled rows are set explicitly either way, so only the row at selectedIndex shows
            // the selected icon.
            if (selectedIndex == position) {
                holder.reasonIcon.setSelected(true);
            } else {
                holder.reasonIcon.setSelected(false);
            }

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fields are updated before the listener is called, so the listener
                    // already sees the new values from getCancelReason and getSelectedIndex.
                    holder.reasonIcon.setSelected(true);
                    cancelReason = reasons[position];
                    selectedIndex = position;
                    listener.onReasonSelected();
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A missing array gives an empty list.
            return reasons == null ? 0 : reasons.length;
        }
    }
}
