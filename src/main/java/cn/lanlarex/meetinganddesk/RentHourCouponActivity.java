/*
 * Lets the user pick several coupons from a list, limited by a price cap, and returns the
 * selection. onReady loads the coupons either from shared preferences as JSON, when "isSpCoupon"
 * is set, or from the "CouponVo" parcelable extra. It then preselects the "SelectCouponVo" coupons
 * and reads the "price" limit. Taps toggle coupons in the adapter's selectedCoupons list. Both
 * header buttons return RESULT_OK with a "CouponVo" list: confirm returns the current selection,
 * and back returns the selection that was passed in.
 */
package cn.lanlarex.meetinganddesk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CouponVo;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;

public class RentHourCouponActivity extends BaseActivity implements View.OnClickListener {
    protected RecyclerView recyclerView;
    protected RentSelectCouponAdapter adapter;
    /**
     * originalSelected is the incoming selection, returned unchanged on back; it stays null when
     * no selection was passed.
     */
    protected ArrayList<CouponVo> couponList, selectedCoupons, originalSelected;
    /**
     * This is the list the adapter displays; it is filled only when coupons exist.
     */
    protected ArrayList<CouponVo> couponItems = new ArrayList<>();
    protected TextView titleView, rightView;
    protected LinearLayout rightLayout;
    protected ImageView noDataImage;
    protected TextView noDataText;
    protected BigDecimal priceLimit;
    private ViewSwitcher noDataSwitcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rent_hour_coupon_layout);
        onReady();
    }

    @Override
    public void onReady() {
        super.onReady();
        noDataSwitcher = (ViewSwitcher) findViewById(R.id.uw_no_data_layout);
        titleView = (TextView) findViewById(R.id.head_title);
        rightView = (TextView) findViewById(R.id.head_right);

        findViewById(R.id.head_view_back).setOnClickListener(this);
        findViewById(R.id.head_right_layout).setOnClickListener(this);
        rightLayout = (LinearLayout) findViewById(R.id.head_right_layout);
        rightView.setText(R.string.confirm);

        titleView.setText(getString(R.string.coupons));
        rightView = (TextView) findViewById(R.id.head_right);

        boolean isSpCoupon = getIntent().getBooleanExtra("isSpCoupon", false);
        // The stored JSON is read every time but used only when isSpCoupon is true.
        String couponJsonInfo = (String) SpUtils.get(this, "coupon", "coupon", "");
        if (isSpCoupon) {
            couponList = new Gson().fromJson(couponJsonInfo, new TypeToken<ArrayList<CouponVo>>() {
            }.getType());
        } else {
            couponList = getIntent().getParcelableArrayListExtra("CouponVo");
        }
        selectedCoupons = getIntent().getParcelableArrayListExtra("SelectCouponVo");
        priceLimit = (BigDecimal) getIntent().getSerializableExtra("price");

        if (couponList != null && couponList.size() > 0) {
            couponItems.addAll(couponList);
        } else {
            // With a missing or empty coupon list, the first child of the no-data switcher is
            // shown with its image and text, and the recycler gets an empty list.
            noDataSwitcher.setVisibility(View.VISIBLE);
            noDataSwitcher.setDisplayedChild(0);
            noDataSwitcher = (ViewSwitcher) findViewById(R.id.uw_no_data_layout);
            noDataImage = (ImageView) findViewById(R.id.uw_no_data_image);
            noDataImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.rent_station_no));
            noDataText = (TextView) findViewById(R.id.uw_no_data_text);
            noDataText.setText(getString(R.string.order_company_coupon_no));
        }

        recyclerView = ((RecyclerView) findViewById(R.id.rent_hour_coupon_list));
        recyclerView.setHasFixedSize(true);
        ABaseLinearLayoutManager layoutManager = new ABaseLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new RentSelectCouponAdapter(this, couponItems);
        if (selectedCoupons != null) {
            // The coupons are copied into the adapter's own list, so toggling them leaves the list
            // held as originalSelected unchanged.
            adapter.selectedCoupons.addAll(selectedCoupons);
            originalSelected = selectedCoupons;
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CouponVo couponVo = adapter.coupons.get(position);
                // contains and remove rely on CouponVo equality. Deselecting is always allowed,
                // whatever the price total.
                if (adapter.selectedCoupons.contains(couponVo)) {
                    adapter.selectedCoupons.remove(couponVo);
                } else {
                    // Sums the prices already selected. A new coupon is refused only once that sum
                    // reaches priceLimit. For example, with a limit of 100 and 60 already
                    // selected, 60 < 100, so an 80 coupon is added and the total becomes 140;
                    // after that, any further coupon is refused.
                    BigDecimal decimal = new BigDecimal(0);
                    if (adapter.selectedCoupons != null && !adapter.selectedCoupons.isEmpty()) {
                        for (int i = 0, len = adapter.selectedCoupons.size(); i < len; i++) {
                            decimal = decimal.add(adapter.selectedCoupons.get(i).getPrice());
                        }
                    }
                    if (decimal.compareTo(priceLimit) >= 0) {
                        ToastUtils.showToast(RentHourCouponActivity.this,
                                getString(R.string.rent_hour_coupon_limit_hint));
                    } else {
                        adapter.selectedCoupons.add(couponVo);
                    }
                }
                // The row is redrawn on every tap so its mark reflects selectedCoupons, including
                // after a refused add.
                adapter.notifyItemChanged(position);
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.head_view_back) {
            Intent intent = new Intent();
            // Back still sends RESULT_OK, with the original selection, so the caller ends up with
            // the state it passed in.
            intent.putParcelableArrayListExtra("CouponVo", originalSelected);
            setResult(RESULT_OK, intent);
            finish();
        } else if (i == R.id.head_right_layout) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("CouponVo", adapter.selectedCoupons);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
