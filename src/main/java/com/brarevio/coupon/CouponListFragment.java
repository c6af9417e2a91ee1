/*
 * Shows one page-loaded list of coupons for a single status, which it takes from its arguments.
 * loadData gets an Observable from createPageRequest, which asks CouponManager for that page and
 * status. It passes the Observable to the host activity's request helper with a Gson type token,
 * and sends the parsed response to onDataLoaded. Tapping a row toggles that row's expanded detail
 * through the adapter's selected position.
 */
package com.brarevio.coupon;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.coupon.adapter.CouponListAdapter;
import com.google.gson.reflect.TypeToken;

import rx.Observable;

import java.util.List;

public class CouponListFragment extends LoadListFragment<CouponVo> implements BaseRecyclerAdapter.ItemClickListener {

    private int couponStatus;

    @Override
    public void initViews() {
        // Read before the base setup runs, so couponStatus is already set before any page request
        // can be built from it.
        couponStatus = getArguments().getInt("couponStatus");
        super.initViews();
    }

    @Override
    public void loadData(final int page) {
        // createPageRequest builds the coupon request for this page and the stored status.
        Observable call = createPageRequest(page);
        // The anonymous TypeToken subclass keeps the full generic type
        // HttpResponse2<List<CouponVo>> for parsing; the boolean argument is true only for the
        // first page.
        getBaseActivity().request(call, new TypeToken<HttpResponse2<List<CouponVo>>>() {
                }.getType(), page == 1,
                new LoadListCallback<HttpResponse2<List<CouponVo>>>() {
                    @Override
                    public void onResponse(HttpResponse2<List<CouponVo>> response) {
                        onDataLoaded(response);
                    }

                });
    }

    @Override
    protected View createExtraView(LayoutInflater inflater) {
        // The empty-state view swaps in the coupon image and text and is made visible from the
        // start.
        View view = View.inflate(getContext(), R.layout.uw_no_data_layout, null);
        ImageView no_data_image = view.findViewById(R.id.uw_no_data_image);
        TextView no_data_text = view.findViewById(R.id.uw_no_data_text);
        no_data_image.setBackgroundResource(R.drawable.uw_no_coupon_image);
        no_data_text.setText(getString(R.string.uw_no_coupn_order_text));
        view.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        CouponListAdapter adapter = new CouponListAdapter(getContext());
        // Row taps come back to this fragment's onItemClick.
        adapter.setItemClickListener(this);
        return adapter;
    }

    @Override
    protected Observable createPageRequest(int page) {
        return CouponManager.getInstance().getCoupons(page, couponStatus);
    }

    @Override
    public void onItemClick(int position) {
        // Tapping the row that is already expanded collapses it (-1); tapping any other row moves
        // the expansion there. For example, with 2 selected, tapping 2 gives -1 and tapping 5
        // gives 5, so at most one row is open.
        if (((CouponListAdapter) getAdapter()).getSelectedPosition() == position)
            ((CouponListAdapter) getAdapter()).setSelectedPosition(-1);
        else
            ((CouponListAdapter) getAdapter()).setSelectedPosition(position);
        // A full refresh redraws both the row that closed and the row that opened.
        getAdapter().notifyDataSetChanged();

    }

    @Override
    public boolean onItemLongClick(int position) {
        // Long presses are not handled here.
        return false;
    }
}
