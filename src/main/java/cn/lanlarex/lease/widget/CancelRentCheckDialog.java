/*
 * Shows a centred dialog that lists desks for a cancel-rent check: a station name, a count line
 * built from longRentNum and one row per detail. The constructor only stores its arguments.
 * onCreate sets the layout, then initViews finds the views and sizes the list, then bindData fills
 * the header and attaches the inner adapter. The single leaseType passed in gives every row the
 * same type label, while each row's desk number and status come from its own detail. Clicks reach
 * this dialog's listener only from the close icon, and they dismiss it.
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
import cn.lanlarex.lease.bean.CancelRentCheckDetailsVo;
import cn.lanlarex.www.utils.DensityUtils;

import java.util.ArrayList;

/**
 * check退长租申请
 */

public class CancelRentCheckDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private int longRentNum;
    private String stationName;
    /**
     * Rows to show; this must be non-null by onCreate, because initViews reads its size.
     */
    private ArrayList<CancelRentCheckDetailsVo> details;

    private CancelRentCheckAdapter adapter;
    TextView stationNameView;
    TextView stationAmountView;
    RecyclerView recyclerView;
    /**
     * Lease type code shared by all rows; 1, 2 and 3 map to labels and any other value gives an
     * empty label.
     */
    private int leaseType;

    public CancelRentCheckDialog(Context context,
                                 ArrayList<CancelRentCheckDetailsVo> details,
                                 String stationName,
                                 int longRentNum,
                                 int leaseType) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.details = details;
        this.stationName = stationName;
        this.longRentNum = longRentNum;
        this.leaseType = leaseType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.rent_long_station_dialog);
        setCanceledOnTouchOutside(true);
        // initViews must run before bindData, because bindData writes to the views that initViews
        // looks up.
        initViews();
        bindData();
    }

    private void initViews() {
        stationNameView = findViewById(R.id.tv_station_name);
        stationAmountView = findViewById(R.id.tv_station_amount);
        recyclerView = findViewById(R.id.rv);
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);

        // Three or more rows cap the list at 121dp so the rest scroll inside the dialog; with 0, 1
        // or 2 rows it wraps its content.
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
        // The count is the one format argument of the station_long_num string resource.
        stationAmountView.setText(context.getString(R.string.station_long_num, longRentNum));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new CancelRentCheckAdapter(details, context, leaseType);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


    /**
     * Binds each detail to one item_rent_long_station_dialog_rv row, using the list, context and
     * lease type the dialog hands it.
     */
    class CancelRentCheckAdapter extends RecyclerView.Adapter {
        private Context context;
        private ArrayList<CancelRentCheckDetailsVo> details;
        private int leaseType;

        public CancelRentCheckAdapter(ArrayList<CancelRentCheckDetailsVo> details, Context context, int leaseType) {
            this.details = details;
            this.context = context;
            this.leaseType = leaseType;
        }

        public CancelRentCheckAdapter.CancelRentCheckViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_rent_long_station_dialog_rv, parent, false);
            return new CancelRentCheckViewHolder(v);
        }

        public void bindItem(CancelRentCheckAdapter.CancelRentCheckViewHolder holder, int position) {
            CancelRentCheckDetailsVo detailsVo = details.get(position);
            // The type label comes from the dialog-wide leaseType, not from the row, so every row
            // shows the same type.
            holder.typeView.setText(leaseTypeText(leaseType));
            holder.locationView.setText(detailsVo.getDeskNum());
            holder.statusView.setText(statusText(detailsVo.getStatus()));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because inflateHolder is the only place holders are created.
            this.bindItem(((CancelRentCheckViewHolder) holder), position);
        }


        /**
         * Maps status codes 1, 2 and 3 to the renting, apply_cancel_desk and cancel_desk_yet
         * strings; any other code shows empty text.
         */
        private String statusText(int status) {
            switch (status) {
                case 1:
                    return context.getString(R.string.renting);
                case 2:
                    return context.getString(R.string.apply_cancel_desk);
                case 3:
                    return context.getString(R.string.cancel_desk_yet);
                default:
                    return "";
            }
        }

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
         * Caches a row's type, location and status text views so that binding does no lookups.
         */
        class CancelRentCheckViewHolder extends RecyclerView.ViewHolder {

            TextView typeView, locationView, statusView;

            public CancelRentCheckViewHolder(View itemView) {
                super(itemView);
                typeView = (TextView) itemView.findViewById(R.id.tv_station_type);
                locationView = (TextView) itemView.findViewById(R.id.tv_station_location);
                statusView = (TextView) itemView.findViewById(R.id.tv_station_status);
            }
        }
    }
}
