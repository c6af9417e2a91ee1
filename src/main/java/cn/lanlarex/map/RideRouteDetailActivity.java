/*
 * Shows one cycling route passed in under "ride_path". The header gets the duration with the
 * distance in parentheses, and the route steps fill the list through RideStepAdapter. It reuses
 * the drive detail layout and reads only the path, not the route result sent along with it.
 */
package cn.lanlarex.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.route.RidePath;

public class RideRouteDetailActivity extends Activity {
	private RidePath mRidePath;
	private ListView segmentList;
	private TextView firstLine;
	private RideStepAdapter adapter;
	TextView			headTitle;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R2.layout.activity_route_detail);
		headTitle = (TextView) findViewById(R2.id.head_title);
		getIntentData();
		headTitle.setText(getString(R2.string.ride_route_title));
		firstLine = (TextView) findViewById(R2.id.firstline);
		
		// Duration and distance are truncated to ints before formatting, as on the other route
		// screens.
		String dur = TurnIconMapper.formatDuration((int) mRidePath.getDuration());
		String dis = TurnIconMapper.formatDistance((int) mRidePath.getDistance());
		firstLine.setText(dur + "(" + dis + ")");
		segmentList = (ListView) findViewById(R2.id.bus_segment_list);
		
		adapter = new RideStepAdapter(getApplicationContext(), mRidePath.getSteps());
		segmentList.setAdapter(adapter);
	}
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		mRidePath = intent.getParcelableExtra("ride_path");
	}
	public void onBackClick(View view) {
		finish();
	}
}
