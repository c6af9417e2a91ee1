/*
 * Shows the companies as a single-selection list, with a footer button that creates a new company,
 * and returns the chosen company to the calling activity. The activity supplies the launch intent
 * through setLaunchIntent; it carries the selected position and the "isLong" flag, which decides
 * whether a tap first checks the company limit through RentApi.checkCompanyLimit. Both paths end
 * in finishWithCompany, which returns the chosen CompanyVo and the full list. A company created
 * from the footer comes back through onActivityResult, is appended to the adapter, and sets
 * companyChanged, which the activity reads through initRefreshLayout.
 */
package cn.lanlarex.meetinganddesk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.base.StaticListFragment;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.widget.UWTextImageView;
import cn.lanlarex.meeting.RentApi;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.ArrayList;

public class OrderCompanyFragment extends StaticListFragment<CompanyVo>
        implements BaseRecyclerAdapter.ItemClickListener {
    /**
     * Null until setLaunchIntent is called; it is the source of every extra this fragment reads.
     */
    protected Intent launchIntent;
    /**
     * Becomes true only when onActivityResult appends a newly created company.
     */
    private boolean companyChanged = false;

    @Override
    protected LoadListFragment.BaseListAdapter createAdapter() {
        CompanyAdapter companyAdapter = new CompanyAdapter();
        companyAdapter.setItemClickListener(this);
        companyAdapter.addFooter();
        // The adapter may be created before or after setLaunchIntent runs. This branch covers an
        // intent that is already set, and setLaunchIntent covers an adapter that already exists.
        if (launchIntent != null) {
            companyAdapter.setSelectedPosition(launchIntent.getIntExtra("selPosition", 0));
        }
        return companyAdapter;
    }

    @Override
    public void onItemClick(final int position) {
        // "isLong" defaults to false, so when the extra is missing the company is returned
        // directly, without the limit check.
        boolean isLong = addExtraView().getBooleanExtra("isLong", false);
        if (isLong) {
            placeOrder(position);
        } else {
            finishWithCompany(position);
        }
    }

    protected void placeOrder(final int position) {
        int roomId = addExtraView().getIntExtra("meetingRoomId", 0);
        String time = addExtraView().getStringExtra("startTime");
        // The order length arrives as a string; for example "1.5" parses to 1.5f. A missing or
        // non-numeric value throws NumberFormatException before any request is sent.
        float times = Float.valueOf(addExtraView().getStringExtra("orderTimeLength"));
        int companyId = ((CompanyVo) getAdapter().getItem(position)).getId();
        // The selection is returned only from onResponse of this limit check.
        getBaseActivity().request(RentApi.getInstance().checkCompanyLimit(getContext(), roomId, time, times, companyId),
                String.class, new SimpleCallback<String>() {

                    @Override
                    public void onResponse(String response) {
                        finishWithCompany(position);
                    }
                });
    }

    protected void finishWithCompany(int position) {
        Intent intent = new Intent();
        intent.putExtra("CompanyVo", (CompanyVo) getAdapter().getItem(position));
        // The full list is returned too, so the caller also receives any companies added on this
        // screen.
        intent.putExtra("CompanyList", new ArrayList<CompanyVo>(getAdapter().getItems()));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public boolean onItemLongClick(int position) {
        return false;
    }

    class CompanyAdapter extends LoadListFragment.BaseListAdapter<CompanyVo> {
        /**
         * Defaults to 0, so the first row is marked unless a position is set.
         */
        protected int selectedPosition;

        @Override
        public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_company,
                    parent, false);
            return new CompanyHolder(itemView);
        }

        @Override
        public void bindItemViewHolder(BaseHolder holder, int position) {
            CompanyHolder companyHolder = (CompanyHolder) holder;
            CompanyVo item = getItem(position);
            Context context = companyHolder.itemView.getContext();
            companyHolder.logoView.setText(item.getName());
            companyHolder.logoView.loadImage(FrescoImageHelper.buildWebpUrl(item.getLogo(),
                    DensityUtils.dpToPx(context, 30.0F), DensityUtils.dpToPx(context, 30.0F)));
            companyHolder.nameView.setText(item.getName());
            // Only the row at selectedPosition is marked. setSelectedPosition does not redraw
            // rows, so a new value shows on the next bind.
            companyHolder.radioView.setSelected(position == selectedPosition);
        }

        @Override
        public RecyclerView.ViewHolder createFootViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rent_select_company_create_button,
                    parent, false);
            return new CreateButtonHolder(itemView);
        }

        @Override
        public void bindFootView(final Context context, RecyclerView.ViewHolder holder) {
            CreateButtonHolder createButtonHolder = (CreateButtonHolder) holder;
            createButtonHolder.createButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("isShowAli", false);
                    intent.putExtra("isShowLogo", false);
                    // Request code 1 is matched in onActivityResult after masking to 16 bits.
                    JumpInterceptor.getInstance().interceptWithSchemeForResult(context,"CompanyCreate",intent,1);
                }
            });
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        class CompanyHolder extends BaseHolder {

            UWTextImageView logoView;
            TextView nameView;
            ImageView radioView;

            CompanyHolder(View itemView) {
                super(itemView);
                logoView = (UWTextImageView) itemView.findViewById(R.id.order_company_logo);
                nameView = (TextView) itemView.findViewById(R.id.order_company_text);
                radioView = (ImageView) itemView.findViewById(R.id.order_company_radio);
            }
        }

        class CreateButtonHolder extends BaseHolder {

            public Button createButton;

            CreateButtonHolder(View itemView) {
                super(itemView);
                createButton = (Button) itemView.findViewById(R.id.rent_company_create);
            }
        }
    }

    /**
     * Returns whether a company was added through onActivityResult while this screen was open.
     */
    public boolean initRefreshLayout() {
        return companyChanged;
    }

    public Intent addExtraView() {
        return launchIntent;
    }

    public void setLaunchIntent(Intent intent) {
        this.launchIntent = intent;
        // When the adapter does not exist yet, createAdapter reads "selPosition" from launchIntent
        // itself.
        if (intent == null) return;
        if (getAdapter() == null) return;
        int selPosition = intent.getIntExtra("selPosition", 0);
        ((CompanyAdapter) getAdapter()).setSelectedPosition(selPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Masking keeps the low 16 bits, because a request started from a fragment can come back
        // with higher bits set by the support FragmentActivity; for example, 0x10001 & 0xffff is
        // 1.
        if ((requestCode & 0xffff) == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    CompanyVo companyVo = data.getParcelableExtra("company");
                    // Only the name, id and companyId are copied into a fresh CompanyVo, which is
                    // what gets appended.
                    CompanyVo company = new CompanyVo();
                    company.setName(companyVo.getName());
                    company.setId(companyVo.getId());
                    company.setCompanyId(companyVo.getCompanyId());
                    getAdapter().addItem(company);
                    getAdapter().notifyDataSetChanged();
                    // This flag makes the activity return "CompanyList" even when the user leaves
                    // with back.
                    companyChanged = true;
                }
            }
        }
    }
}
