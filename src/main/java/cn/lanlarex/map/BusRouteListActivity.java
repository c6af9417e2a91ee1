/*
 * Lists the bus route options of a BusRouteResult passed in the "mBusRouteResult" extra. onCreate
 * inflates the layout, reads the result and hands it to BusRouteResultAdapter, which fills the
 * list, then sets the title.
 */
package cn.lanlarex.map;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.map.adapter.BusRouteResultAdapter;

import com.amap.api.services.route.BusRouteResult;

/**
 *  公交路线结果列表Activity
 */
public class BusRouteListActivity extends BaseActivity{

    TextView titleView;
    ListView resultList;
    private BusRouteResult routeResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_route_list_layout);
        titleView = (TextView) findViewById(R.id.head_title);
        resultList = ((ListView) findViewById(R.id.bus_result_list));
        // If the extra is absent, getParcelableExtra returns null and the adapter receives null.
        routeResult = getIntent().getParcelableExtra("mBusRouteResult");
        BusRouteResultAdapter adapter = new BusRouteResultAdapter(this, routeResult);
        resultList.setAdapter(adapter);
        titleView.setText(getString(R.string.bus_route_title));
    }
}
