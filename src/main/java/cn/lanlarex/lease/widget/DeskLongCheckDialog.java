/*
 * Shows a centred dialog that lists long-rent desks: a station name, a count line built from
 * longRentNum and one row per detail. The constructor only stores its arguments. onCreate sets the
 * rent_long_station_dialog layout, then initViews finds the views and sizes the list, then
 * bindData fills the header and attaches the inner adapter. Each row's type, desk number and
 * status all come from its own detail. Tapping the close icon, the only view wired to this
 * listener, dismisses the dialog.
 */
package cn.lanlarex.lease.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.lease.R;
import cn.lanlarex.lease.bean.DeskLongCheckDetailsVo;
import cn.lanlarex.www.utils.DensityUtils;

import java.util.ArrayList;

/**
 * 长租工位列表
 */

public class DeskLongCheckDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Count passed as the one format argument of the station_long_num string.
     */
    private int longRentNum;
    private String stationName;
    /**
     * Rows to show; this must be non-null by onCreate, because initViews reads its size.
     */
    private ArrayList<DeskLongCheckDetailsVo> details;

    private DeskLongCheckAdapter adapter;
    TextView stationNameView;
    TextView stationAmountView;
    RecyclerView recyclerView;

    public DeskLongCheckDialog(Context context, ArrayList<DeskLongCheckDetailsVo> details, String stationName, int longRentNum) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.details = details;
        this.stationName = stationName;
        this.longRentNum = longRentNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.rent_long_station_dialog);
        setCanceledOnTouchOutside(true);
        // initViews must follow setContentView, which provides the views it finds, and must come
        // before bindData, which writes to them.
        initViews();
        bindData();
    }

    private void initViews() {
        stationNameView = findViewById(R.id.tv_station_name);
        stationAmountView = findViewById(R.id.tv_station_amount);
        recyclerView = findViewById(R.id.rv);
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);

        // Three or more rows cap the list at 121dp so the rest scroll; 0 to 2 rows wrap their
        // content.
        if (details.size() >= 3) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPx(context, 121);
            recyclerView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            recyclerView.setLayoutParams(layoutParams);
        }
    }

    private void bindData() {
        stationNameView.setText(stationName);
        stationAmountView.setText(context.getString(R.string.station_long_num, longRentNum));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new DeskLongCheckAdapter(details, context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


    /**
     * Binds each detail to one item_rent_long_station_dialog_rv row and reads the type from the
     * row itself.
     */
    class DeskLongCheckAdapter extends RecyclerView.Adapter {
        private Context context;
        private ArrayList<DeskLongCheckDetailsVo> details;

        public DeskLongCheckAdapter(ArrayList<DeskLongCheckDetailsVo> details, Context context) {
            this.details = details;
            this.context = context;
        }

        public DeskLongCheckAdapter.DeskLongCheckViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_rent_long_station_dialog_rv, parent, false);
            return new DeskLongCheckAdapter.DeskLongCheckViewHolder(v);
        }

        public void bindItem(DeskLongCheckAdapter.DeskLongCheckViewHolder holder, int position) {
            DeskLongCheckDetailsVo detailsVo = details.get(position);
            // Each row supplies its own lease type id, so rows of different types can share one
            // list.
            holder.typeView.setText(leaseTypeText(detailsVo.getLeaseTypeId()));
            holder.locationView.setText(detailsVo.getDeskNum());
            holder.statusView.setText(statusText(detailsVo.getStatus()));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because inflateHolder creates every holder as a
            // DeskLongCheckViewHolder.
            this.bindItem(((DeskLongCheckViewHolder) holder), position);
        }

        /**
         * Maps status 1, 2 and 3 to the long_rent_desk_order_status in, apply_cancel and
         * cancel_yet strings; any other code shows empty text.
         */
        private String statusText(int status) {
            switch (status) {
                case 1:
                    return context.getString(R.string.long_rent_desk_order_status_in);
                case 2:
                    return context.getString(R.string.long_rent_desk_order_status_apply_cancel);
                case 3:
                    return context.getString(R.string.long_rent_desk_order_status_cancel_yet);
                default:
                    return "";
            }
        }

        /**
         * Maps lease type 1, 2 and 3 to their desk label strings and any other id to empty text;
         * for example, id 3 gives long_rent_desk_office_str.
         */
        private String leaseTypeText(int leaseType) {
            switch (leaseType) {
                case 1:
                    return context.getString(R.string.long_rent_desk_str);
                case 2:
                    return context.getString(R.string.long_rent_desk_str2);
                case 3:
                    return context.getString(R.string.long_rent_desk_office_str);
                default:
                    return "";
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows instead of an exception.
            return details == null ? 0 : details.size();
        }

        /**
         * Caches a row's three text views so that binding skips lookups.
         */
        class DeskLongCheckViewHolder extends RecyclerView.ViewHolder {

            TextView typeView, locationView, statusView;

            DeskLongCheckViewHolder(View itemView) {
                super(itemView);
                typeView = (TextView) itemView.findViewById(R.id.tv_station_type);
                locationView = (TextView) itemView.findViewById(R.id.tv_station_location);
                statusView = (TextView) itemView.findViewById(R.id.tv_station_status);
            }
        }
    }
}
