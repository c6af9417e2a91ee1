/*
 * Shows the details of one walking route, which is passed in through the launching Intent under
 * the "walk_path" key. onCreate loads the path first, because both the header line and the step
 * list read it. The header combines the formatted duration and distance, and the list hands the
 * path's steps to BusSegmentAdapter.
 */
package cn.lanlarex.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.lanlarex.map.adapter.BusSegmentAdapter;

import com.amap.api.services.route.WalkPath;

public class WalkRouteDetailActivity extends Activity {

  private WalkPath walkPath;

  TextView titleView; // 标题
  private TextView firstLineView;
  private ListView segmentList;
  private BusSegmentAdapter adapter;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_route_detail);
    loadWalkPath();

    titleView = (TextView) findViewById(R.id.head_title);
    titleView.setText(getString(R.string.walk_route_title));

    firstLineView = (TextView) findViewById(R.id.firstline);
    // Duration and distance are cast to int before formatting, which drops any fraction.
    String time = TurnIconMapper.formatDuration((int) walkPath.getDuration());
    String distance = TurnIconMapper.formatDistance((int) walkPath.getDistance());
    // The header reads as the duration followed by the distance in parentheses.
    firstLineView.setText(time + "(" + distance + ")");

    segmentList = (ListView) findViewById(R.id.bus_segment_list);
    adapter = new BusSegmentAdapter(getApplicationContext(), walkPath.getSteps());
    segmentList.setAdapter(adapter);
  }

  /**
   * 获取步行路线规划对象
   */
  private void loadWalkPath() {
    Intent intent = getIntent();
    if (intent == null) {
      return;
    }
    // The route object arrives as a Parcelable extra, so the launcher must put it under this exact
    // key.
    walkPath = (WalkPath) intent.getParcelableExtra("walk_path");
  }

  /**
   * Closes this screen when the back view is clicked.
   */
  public void onBackClick(View view) {
    finish();
  }
}
