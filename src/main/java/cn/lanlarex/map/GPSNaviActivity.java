/*
 * Runs turn-by-turn GPS navigation for driving. After the navigation engine starts up, a drive
 * route is calculated between the start, end and via points held by BaseGPSActivity, and
 * navigation begins once that calculation succeeds.
 */
package cn.lanlarex.map;

import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;

public class GPSNaviActivity extends BaseGPSActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R2.layout.activity_basic_navi);
		naviView = (AMapNaviView) findViewById(R2.id.navi_view);
		naviView.onCreate(savedInstanceState);
		naviView.setAMapNaviViewListener(this);
	}
	
	
	@Override
	public void onInitNaviSuccess() {
		super.onInitNaviSuccess();
		/**
		 * 方法: int strategy=mAMapNavi.strategyConvert(congestion, avoidhightspeed, cost, hightspeed, multipleroute); 
		 * 参数:
		 * 
		 * @congestion 躲避拥堵
		 * @avoidhightspeed 不走高速
		 * @cost 避免收费
		 * @hightspeed 高速优先
		 * @multipleroute 多路径
		 * 
		 */
		int strategy = 0;
		// If strategyConvert throws, the strategy stays 0 and the route is still calculated.
		try {
			strategy = navi.strategyConvert(true, false, false, false, false); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		navi.calculateDriveRoute(startPoints, endPoints, routePoints, strategy);
	}
	
	@Override
	public void onCalculateRouteSuccess(int[] ids) {
		super.onCalculateRouteSuccess(ids);
		// Navigation starts only after a successful calculation, in GPS mode.
		navi.startNavi(AMapNavi.GPSNaviMode);
	}
}
