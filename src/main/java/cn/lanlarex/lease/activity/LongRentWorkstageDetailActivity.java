/*
 * Lets the user choose desks of one long-rent workstage over a date range and continue to order
 * confirmation. onCreate reads the workstage id, binds views, shows an empty order bar and
 * requests the workstage header, which is handed to the embedded detail fragment. That fragment
 * calls back through DeskActionListener. Date-range changes reconcile the selection and re-price
 * it, and count changes edit the selection and ask the server for a new price. selectedDesks,
 * keyed by desk id in insertion order, is the shared state behind the order bar, the popup list,
 * the price request string and the JSON sent on by onOrderClick.
 */
package cn.lanlarex.lease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.lease.R;
import cn.lanlarex.lease.api.RentManager;
import cn.lanlarex.lease.bean.LongRentDeskConfirmItemVo;
import cn.lanlarex.lease.bean.LongRentDeskConfirmVo;
import cn.lanlarex.lease.bean.LongRentWorkstageDeskVo;
import cn.lanlarex.lease.bean.LongRentWorkstageVo;
import cn.lanlarex.lease.fragment.LongRentWorkstageDeskFragment;
import cn.lanlarex.lease.fragment.LongRentWorkstageDetailFragment;
import cn.lanlarex.lease.widget.LongRentWorkstageDeskAdapter;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.GsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Deprecated
//长租工位对应时间选择并下单页面
public class LongRentWorkstageDetailActivity extends BaseActivity implements LongRentWorkstageDeskFragment.DeskActionListener{

    protected TextView headTitle;
    protected RelativeLayout orderLayout;
    protected ImageView orderIconView;
    protected TextView orderNumView;
    protected TextView orderPriceView;
    protected TextView orderNowButton;
    protected RecyclerView deskListView;
    protected FrameLayout deskPopupLayout;
    protected LongRentWorkstageDetailFragment detailFragment;
    protected LongRentWorkstageDeskAdapter deskAdapter;

    private int workstageId;//工位id
    private LongRentWorkstageVo workstage;
    private String startDate;
    private String endDate;
    private int totalDay;
    /**
     * Maps desk id to the desk object first passed in by the fragment, so count updates on an
     * entry mutate that shared object. Insertion order decides the order of the popup list, the
     * leaseIdAndCount string and the confirm items.
     */
    private LinkedHashMap<Integer, LongRentWorkstageDeskVo> selectedDesks = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_rent_workstage_detail);

        String tempId = getIntent().getStringExtra("workStageId");
        // A missing or empty extra gives id 0, while a non-numeric string makes Integer.valueOf
        // throw NumberFormatException.
        workstageId = TextUtils.isEmpty(tempId)?0:Integer.valueOf(tempId);

        initViews();
        // Called before any selection exists, so it shows the disabled state: inactive icon,
        // hidden count, price "0" and a disabled order button.
        updateOrderBar();
        loadWorkstage();
    }

    private void initViews() {
        headTitle = (TextView) findViewById(R.id.head_title);
        orderLayout = (RelativeLayout) findViewById(R.id.rl_long_rent_workstage_order);
        orderIconView = (ImageView) findViewById(R.id.iv_long_rent_workstage_order_icon);
        orderNumView = (TextView) findViewById(R.id.iv_long_rent_workstage_order_number);
        orderPriceView = (TextView) findViewById(R.id.iv_long_rent_workstage_order_price);
        orderNowButton = (TextView) findViewById(R.id.iv_long_rent_workstage_order_now);
        deskListView = (RecyclerView) findViewById(R.id.rv_long_rent_workstage_desk_pop);
        deskPopupLayout = (FrameLayout) findViewById(R.id.fl_long_rent_workstage_order_desk);
        // The detail fragment is declared in the layout and found by id, not added here.
        detailFragment = (LongRentWorkstageDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_long_rent_workstage_detail);
        deskAdapter = new LongRentWorkstageDeskAdapter(this);
        deskListView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        deskListView.setAdapter(deskAdapter);
    }

    private void loadWorkstage() {
        request(RentManager.getInstance().fetchWorkStageHeader(this.workstageId), LongRentWorkstageVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object data) {
                // The reply is cast to LongRentWorkstageVo; a null reply leaves the page without a
                // title or workstage.
                onLoaded((LongRentWorkstageVo) data);
            }

            public void onLoaded(LongRentWorkstageVo longRentWorkstageVo) {
                if(longRentWorkstageVo != null)
                    showWorkstage(longRentWorkstageVo);
            }
        });
    }

    private void showWorkstage(LongRentWorkstageVo longRentWorkstageVo) {
        // Stored so getWorkstage returns it from now on.
        workstage = longRentWorkstageVo;
        headTitle.setText(longRentWorkstageVo.getStageName());
        detailFragment.setWorkstage(longRentWorkstageVo);
    }

    public void onOrderClick(View view) {
        // Builds one confirm item per selected desk in map order, using the desk's remaining count
        // as the item's maximum.
        ArrayList<LongRentDeskConfirmItemVo> desks = new ArrayList<>();
        for (LongRentWorkstageDeskVo desk: selectedDesks.values()) {
            LongRentDeskConfirmItemVo item = new LongRentDeskConfirmItemVo();
            item.setDeskId(desk.getId());
            item.setDeskName(desk.getName());
            item.setDeskType(desk.getLeaseTypeId());
            item.setDeskPrice(desk.getPrice());
            item.setDeskCount(desk.getSelectCount());
            item.setDeskMaxCount(desk.getLeftCount());
            item.setPriceUnit(desk.getPriceUnit());
            desks.add(item);
        }

        LongRentDeskConfirmVo deskConfirmVo = new LongRentDeskConfirmVo();
        deskConfirmVo.setWorkstageId(workstageId);
        // Both dates are parsed with the pattern yyyy-MM-dd, so the strings stored by
        // onDateRangeChanged must use that format.
        deskConfirmVo.setStartDate(DateUtils.parseDate(startDate, "yyyy-MM-dd"));
        deskConfirmVo.setEndDate(DateUtils.parseDate(endDate, "yyyy-MM-dd"));
        deskConfirmVo.setTotalDay(totalDay);
        deskConfirmVo.setDesk(desks);

        Intent intent = new Intent(this, LongRentDeskOrderConfirmActivity.class);
        // The whole confirm object is passed to the next page as a Gson JSON string under the key
        // "data".
        intent.putExtra("data", GsonUtils.getGson().toJson(deskConfirmVo));
        startActivity(intent);
    }

    public void onIconClick(View view) {
        toggleDeskList();
    }

    public void dismissDeskList(View view) {
        deskPopupLayout.setVisibility(View.GONE);
    }

    private void toggleDeskList() {
        if(deskPopupLayout.getVisibility() == View.VISIBLE) {
            deskPopupLayout.setVisibility(View.GONE);
            return;
        }

        // The popup only opens when at least one desk is selected; the adapter gets a fresh copy
        // of the selection each time it opens.
        if(getSelectedDeskList() == null || getSelectedDeskList().size()<=0) {
            return;
        }
        deskPopupLayout.setVisibility(View.VISIBLE);
        deskAdapter.setItems(getSelectedDeskList());
        deskAdapter.notifyDataSetChanged();
    }

    private List<LongRentWorkstageDeskVo> getSelectedDeskList() {
        // Returns null rather than an empty list when nothing is selected, so callers must check
        // for null before use.
        if(selectedDesks == null || selectedDesks.isEmpty())
            return null;
        List<LongRentWorkstageDeskVo> selectedDeskList = new ArrayList<>();
        for(LongRentWorkstageDeskVo desk:selectedDesks.values()){
            selectedDeskList.add(desk);
        }
        return selectedDeskList;
    }

    @Override
    public void onDateRangeChanged(String startDate, String endDate, int totalDay, ArrayList<LongRentWorkstageDeskVo> deskList) {
        // The dates and day count are stored first because fetchTotalPrice reads them when it
        // builds its request.
        this.startDate = startDate;
        this.endDate = endDate;
        this.totalDay = totalDay;

        reconcileSelection(deskList);
        fetchTotalPrice();
    }

    /**
     * For each desk in the fragment's new list that is already selected, the selection is kept if
     * totalDay reaches the desk's minimum, and dropped otherwise. For example, with minCount 90,
     * totalDay 120 copies the chosen count onto the list's desk, while totalDay 30 sets its count
     * to 0 and removes the id. Desks missing from the new list stay selected. Removal goes through
     * a copy that replaces selectedDesks after each outer pass.
     */
    private void reconcileSelection(ArrayList<LongRentWorkstageDeskVo> totalDeskList) {
        for(int i = 0; i< totalDeskList.size(); i++){
            LongRentWorkstageDeskVo totalDesk = totalDeskList.get(i);
            LinkedHashMap<Integer, LongRentWorkstageDeskVo> selectedDesksTemp = new LinkedHashMap<>(selectedDesks);
            for(int j = 0; j< selectedDesks.size(); j++){
                if(selectedDesks.get(totalDesk.getId()) != null){
                    if(totalDay >= totalDesk.getMinCount()){
                        // Only the list's desk object receives the count; the map entry keeps the
                        // object that was stored earlier.
                        totalDesk.setSelectCount(selectedDesks.get(totalDesk.getId()).getSelectCount());
                    }else{
                        //全选清除
                        totalDesk.setSelectCount(0);
                        selectedDesksTemp.remove(totalDesk.getId());
                    }
                }
            }
            selectedDesks = selectedDesksTemp;
        }
    }

    @Override
    public void onCountIncreased(LongRentWorkstageDeskVo desk, final ImageView minusIconView, final TextView countView, final int count) {
        if(selectedDesks == null){
            selectedDesks = new LinkedHashMap<>();
        }

        // On the first increment the passed desk's own count is raised (for example 0 to 1) and it
        // is stored. Later increments raise the stored object's count instead.
        LongRentWorkstageDeskVo vo = selectedDesks.get(desk.getId());
        if(vo == null){
            desk.setSelectCount(desk.getSelectCount()+1);
            selectedDesks.put(desk.getId(), desk);
        }else{
            vo.setSelectCount(vo.getSelectCount()+1);
        }

        // The count label is only updated after the server returns a price.
        updatePrice(minusIconView, countView, count);
    }

    @Override
    public void onCountDecreased(LongRentWorkstageDeskVo desk, final ImageView minusIconView, final TextView countView, final int count) {
        if(selectedDesks == null){
            selectedDesks = new LinkedHashMap<>();
        }

        LongRentWorkstageDeskVo vo = selectedDesks.get(desk.getId());
        // Decreasing a desk that is not selected changes nothing and sends no price request.
        if(vo == null){
            return;
        }else{
            vo.setSelectCount(vo.getSelectCount()-1);
            // A count that reaches 0 removes the desk, so the map never holds zero-count entries.
            if(vo.getSelectCount()<=0){
                //全部反选
                selectedDesks.remove(desk.getId());
            }
        }
        updatePrice(minusIconView, countView, count);
    }

    /**
     * Asks the server to price the current selection for the stored date range, using payType "2".
     * On success it shows the new count and refreshes the bar; on error it makes the minus icon
     * clickable again.
     */
    private void updatePrice(final ImageView minusIconView, final TextView countView, final int count) {
        //请求服务器计算价格
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("workstageId", String.valueOf(workstageId));
        params.put("leaseIdAndCount", buildLeaseIdAndCount());
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("payType", "2");
        request(RentManager.getInstance().calculateLeaseOrder(params), LongRentDeskConfirmVo.class, new SimpleCallback(){
            @Override
            public void onResponse(Object data) {
                onLoaded((LongRentDeskConfirmVo) data);
            }

            public void onLoaded(LongRentDeskConfirmVo data) {
                countView.setText(String.valueOf(count));
                updateOrderBar();
                // When a deposit is returned, the bar shows total minus deposit. For example, a
                // total of 3000 with a deposit of 1000 shows 2000; otherwise the full total is
                // shown.
                if(data.getDepositAmount() != null){
                    orderPriceView.setText(CurrencyUtils.formatCurrency(data.getTotalAmount().subtract(data.getDepositAmount())));
                }else{
                    orderPriceView.setText(CurrencyUtils.formatCurrency(data.getTotalAmount()));
                }
            }

            @Override
            public boolean onErrorr(HttpError error) {
                minusIconView.setClickable(true);
                return super.onErrorr(error);
            }
        });
    }

    /**
     * Sends the same pricing request as updatePrice but touches no count label; it is used after a
     * date-range change.
     */
    private void fetchTotalPrice() {
        //请求服务器计算价格
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("workstageId", String.valueOf(workstageId));
        params.put("leaseIdAndCount", buildLeaseIdAndCount());
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("payType", "2");
        request(RentManager.getInstance().calculateLeaseOrder(params), LongRentDeskConfirmVo.class, new SimpleCallback(){
            @Override
            public void onResponse(Object data) {
                onLoaded((LongRentDeskConfirmVo) data);
            }

            public void onLoaded(LongRentDeskConfirmVo data) {
                updateOrderBar();
                if(data.getDepositAmount() != null){
                    orderPriceView.setText(CurrencyUtils.formatCurrency(data.getTotalAmount().subtract(data.getDepositAmount())));
                }else{
                    orderPriceView.setText(CurrencyUtils.formatCurrency(data.getTotalAmount()));
                }
            }

            @Override
            public boolean onErrorr(HttpError error) {
                return super.onErrorr(error);
            }
        });
    }

    /**
     * In the non-empty branch the price text is left alone, because the pricing callbacks fill it
     * in; only the empty branch resets it to "0".
     */
    public void updateOrderBar() {
        if(selectedDesks == null || selectedDesks.isEmpty()){
            orderIconView.setEnabled(false);
            orderNumView.setVisibility(View.GONE);
            orderPriceView.setText(getString(R.string.rent_hour_order_pay_price, "0"));
            orderNowButton.setEnabled(false);
        } else {
            orderIconView.setEnabled(true);
            orderNumView.setVisibility(View.VISIBLE);
            // The badge shows the summed counts, not the number of desks. For example, desk A with
            // 2 and desk B with 1 shows 3.
            orderNumView.setText(String.valueOf(getSelectedCount()));
            orderNowButton.setEnabled(true);
        }
    }

    /**
     * 构建选定的工位信息字符串
     */
    public String buildLeaseIdAndCount() {
        // Joins id_count pairs with "-" in map order, so {12: 2, 15: 1} becomes "12_2-15_1" and an
        // empty selection gives "". A separator is added only once the builder already has
        // content.
        StringBuilder stbLeaseIdAndCount = new StringBuilder();
        for (LongRentWorkstageDeskVo desk:selectedDesks.values()) {
            if (!TextUtils.isEmpty(stbLeaseIdAndCount.toString().trim())){
                stbLeaseIdAndCount.append("-");
            }
            stbLeaseIdAndCount.append(desk.getId()).append("_").append(desk.getSelectCount());
        }
        return stbLeaseIdAndCount.toString();
    }

    private int getSelectedCount(){
        int count = 0;
        if(selectedDesks == null || selectedDesks.isEmpty()) {
            return count;
        }

        for (LongRentWorkstageDeskVo desk:selectedDesks.values()){
            count += desk.getSelectCount();
        }

        return count;
    }

    /**
     * The workstage loaded for this page, or null before the header reply arrives.
     */
    public LongRentWorkstageVo getWorkstage() {
        return workstage;
    }

    /**
     * Returns this activity, which itself implements the fragment's callback interface.
     */
    public LongRentWorkstageDeskFragment.DeskActionListener getDeskActionListener(){
        return this;
    }
}
