/*
 * Screen that lets the user choose one rental station from the full station list and hands it back
 * to the caller as an activity result. onCreate must run onReady before loadStations, because the
 * network callback uses the adapter and viewSwitcher that onReady creates. The loaded stations go
 * to two places: stageList holds only the real stations, and the list given to
 * RentWorkStageAdapter also holds a leading title row. A tap finishes the screen with the station
 * at that row, and the reload button repeats the request after an error.
 */
package cn.lanlarex.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.meetinganddesk.beans.WorkStageVo;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SelectRentWorkStageActivity extends BaseActivity {
    /**
     * Real stations only, with no title row. Click handling reads from this list, so its indexes
     * are one less than adapter positions.
     */
    protected ArrayList<WorkStageVo> stageList = new ArrayList<>();
    protected RecyclerView recyclerView;
    protected TextView titleView;
    protected RentWorkStageAdapter adapter;
    protected ViewSwitcher viewSwitcher;
    /**
     * Station the caller passed in under "WorkStageVo". It is null when no extra was supplied, and
     * it is matched against the loaded list once the stations arrive.
     */
    protected WorkStageVo selectedStage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_workstage_layout);
        onReady();
        loadStations();
    }

    @Override
    public void onReady() {
        super.onReady();
        selectedStage = getIntent().getParcelableExtra("WorkStageVo");
        titleView = (TextView) findViewById(R.id.head_title);
        titleView.setText(getString(R.string.select_rent_work_stage));
        recyclerView = (RecyclerView) findViewById(R.id.workstage_list_recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new RentWorkStageAdapter();
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // the adapter's first row is the title entry, which stageList does not hold
                intent.putExtra("WorkStageVo", stageList.get(position - 1));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.uw_no_data_layout);
        findViewById(R.id.no_network_blank_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadStations();
            }
        });
        // The switcher starts on child 1. It is hidden only once a load succeeds, or re-shown on
        // child 1 for the two error codes checked in showLoadError.
        viewSwitcher.setDisplayedChild(1);
    }

    protected void loadStations() {
        // The TypeToken tells request to parse the body as ArrayList<WorkStageVo>, which is why
        // onResponse can cast the plain Object to that type.
        request(RentApi.getInstance().getAllStations(this), new TypeToken<ArrayList<WorkStageVo>>() {}.getType(), new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                onStagesLoaded((ArrayList<WorkStageVo>) response);
            }

            public void onStagesLoaded(ArrayList<WorkStageVo> stages) {
                if (stages != null) {
                    // stageList is cleared before copying, so a reload replaces the old stations
                    // instead of appending to them.
                    stageList.clear();
                    stageList.addAll(stages);
                    WorkStageVo titleVo = new WorkStageVo();
                    titleVo.setCityName(getString(R.string.select_rent_work_stage));
                    // The title goes into the response list only after the copy, so adapter row n
                    // holds stageList[n-1]. For example, tapping adapter row 3 returns
                    // stageList[2].
                    stages.add(0, titleVo);
                    adapter.setStages(stages);
                    // The search runs on the list that includes the title, so the index matches
                    // adapter positions directly. Matching uses WorkStageVo.equals, and a result
                    // of -1 leaves the adapter's selection as it was.
                    final int index = stages.indexOf(selectedStage);
                    if (index != -1) {
                        adapter.setSelectedPosition(index);
                    }
                    viewSwitcher.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onErrorr(HttpError error) {
                showLoadError(error);
                return true;
            }
        });
    }

    public void showLoadError(HttpError error) {
        // onLoadEnd runs for every error. Only codes 258 and 259 bring the switcher back on child
        // 1 so the reload button is reachable. All other errors show just the showError message.
        onLoadEnd();
        if (error.getCode() == 258 || error.getCode() == 259) {
            viewSwitcher.setVisibility(View.VISIBLE);
            viewSwitcher.setDisplayedChild(1);
        }
        showError(error);
    }
}
