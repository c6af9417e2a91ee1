/*
 * Shows the user's booked visits as a paged list built on LoadListFragment. loadData gets a
 * request for the requested page from createPageRequest, parses the body as
 * HttpResponse2<List<VisitVo>>, and passes the result to onDataLoaded. The fragment is also the
 * adapter's click listener: a clicked row opens the booking detail web page for that item's id
 * through JumpInterceptor. When request 1 or 2 comes back with RESULT_OK, the list reloads.
 */
package cn.lanlarex.visit;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.bean.HttpResponse2;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import rx.Observable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class MyVisitStatusListFragment extends LoadListFragment<VisitVo> implements MyVisitListAdapter.OnVisitClickListener {

    /**
     * 开始获取数据
     */
    @Override
    protected void loadData(int index) {
        Observable apiCall = createPageRequest(index);
        // The anonymous TypeToken subclass keeps the full generic type, which Gson needs in order
        // to build the nested list of VisitVo.
        Type type = new TypeToken<HttpResponse2<List<VisitVo>>>() {
        }.getType();
        // The third argument is true only when loading page 1.
        getBaseActivity().request(apiCall, type, index == 1, new LoadListCallback<HttpResponse2<List<VisitVo>>>() {
            @Override
            public void onResponse(HttpResponse2<List<VisitVo>> response) {
                onDataLoaded(response);
            }
        });
    }

    @Override
    protected View createExtraView(LayoutInflater layoutInflater) {
        // Reuses the shared no-data view and swaps in order-specific text and an image for an
        // empty list.
        View view = createNoDataView(layoutInflater);
        ((TextView) view.findViewById(R.id.uw_no_data_text)).setText(R.string.uw_no_data_text_my_order);
        ((ImageView) view.findViewById(R.id.uw_no_data_image)).setBackgroundResource(R.drawable.base_list_no_order_default);
        return view;
    }

    @Override
    protected LoadListFragment.BaseListAdapter createAdapter() {
        return new MyVisitListAdapter(this, getLayoutId());
    }

    @Override
    protected Observable createPageRequest(int index) {
        // Adds currentPageNo to the common parameters; for example, index 3 sends currentPageNo=3.
        Map<String, String> map = CommonParams.getCommonParams();
        map.put("currentPageNo", String.valueOf(index));
        return VisitApi.getInstance().getBookingVisitList(map);
    }

    @Override
    public void onItemClick(int position) {
        MyVisitListAdapter adapter = (MyVisitListAdapter) getAdapter();
        VisitVo data = adapter.getItem(position);
        Intent intent = new Intent();
        // Builds the detail URL from the server base path plus the item id. An item with id 42
        // ends in "?id=42".
        intent.putExtra("url", ApiUrls.toServerUrl(ApiUrls.bookingDetailPath) + "?id=" + data.getId());
        intent.putExtra("isShare", false);
        JumpInterceptor.getInstance().interceptWithIntent(getActivity(),
                JumpInterceptor.getInstance().getSchemePrefix() + "webPage", intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1 ||
                requestCode == 2)&& resultCode == Activity.RESULT_OK) {
            // Reloads the list from the start without a refresh layout instance.
            onRefresh((MaterialRefreshLayout) null);
        }
    }
}
