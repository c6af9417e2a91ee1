/*
 * Shows the details of one driving route sent by the map screen, which puts a DrivePath under
 * "drive_path" and its DriveRouteResult under "drive_result" in the intent. onCreate reads both
 * extras first, because updateSummary and the list setup then read these fields. The header gets
 * the duration with the distance in parentheses, plus a taxi fare line, and the path's steps fill
 * the list through DriveStepAdapter.
 */
package cn.lanlarex.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.TMC;

import java.util.List;

public class DriveRouteDetailActivity extends Activity {
    private DrivePath mDrivePath;
    private DriveRouteResult mDriveRouteResult;
    private ListView segmentList;
    private TextView firstLine;
    private TextView secondLine;
    private DriveStepAdapter adapter;
    TextView headTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.activity_route_detail);
        headTitle = (TextView) findViewById(R2.id.head_title);
        getIntentData();
        updateSummary();
    }

    private void updateSummary() {
        headTitle.setText(getString(R2.string.drive_route_title));
        firstLine = (TextView) findViewById(R2.id.firstline);
        secondLine = (TextView) findViewById(R2.id.secondline);
        // Duration and distance come back as floats and are cut to whole ints before formatting,
        // the same way the map screen builds its summary, so both screens show matching text.
        String dur = TurnIconMapper.formatDuration((int) mDrivePath.getDuration());
        String dis = TurnIconMapper.formatDistance((int) mDrivePath.getDistance());
        firstLine.setText(dur + "(" + dis + ")");
        int taxiCost = (int) mDriveRouteResult.getTaxiCost();
        // The fare is truncated too, so 23.8 shows as 23.
        secondLine.setText("打车约" + taxiCost + "元");
        secondLine.setVisibility(View.VISIBLE);
        setSupportActionBar();
    }

    private void setSupportActionBar() {
        segmentList = (ListView) findViewById(R2.id.bus_segment_list);
        adapter = new DriveStepAdapter(getApplicationContext(), mDrivePath.getSteps());
        segmentList.setAdapter(adapter);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mDrivePath = intent.getParcelableExtra("drive_path");
        mDriveRouteResult = intent.getParcelableExtra("drive_result");
        // Logs every traffic segment of every step under the tag MY, with point count, status,
        // distance and points joined together.
        for (int i = 0; i < mDrivePath.getSteps().size(); i++) {
            List<TMC> tmcs = mDrivePath.getSteps().get(i).getTMCs();
            for (int j = 0; j < tmcs.size(); j++) {
                Log.i("MY", tmcs.get(j).getPolyline().size()+ "" + tmcs.get(j).getStatus() + tmcs.get(j).getDistance() + tmcs.get(j).getPolyline().toString());
            }
        }

    }

    public void onBackClick(View view) {
        finish();
    }
}
