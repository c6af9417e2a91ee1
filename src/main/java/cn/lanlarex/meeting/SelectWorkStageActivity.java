/*
 * Screen that lets the user pick one work stage from stations grouped by city and returns the
 * choice under "WorkStageItemVo". onCreate runs onReady first to build the views and read the
 * preselected item, then loadWorkStages requests the city list. Each city is flattened into
 * itemList as a title entry followed by its stages. WorkStageAdapter holds that same list object,
 * so an adapter position is also an itemList index. A reload button on the error view repeats the
 * request.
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
import cn.lanlarex.meetinganddesk.beans.WorkStageItemVo;
import cn.lanlarex.meetinganddesk.beans.WorkStageVo;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SelectWorkStageActivity extends BaseActivity {
    /**
     * Flat list of title and stage rows. It is given to the adapter by reference, so row positions
     * and indexes here always match.
     */
    protected ArrayList<WorkStageItemVo> itemList = new ArrayList<>();
    protected RecyclerView recyclerView;
    protected TextView titleView;
    protected WorkStageAdapter adapter;
    /**
     * Preselection read from the incoming "WorkStageItemVo" extra. It is null when the caller sent
     * none.
     */
    protected WorkStageItemVo selectedItem;
    protected ViewSwitcher viewSwitcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_workstage_layout);
        onReady();
        loadWorkStages();
    }

    protected void loadWorkStages() {
        request(RentApi.getInstance().getWorkStageList(this), new TypeToken<ArrayList<WorkStageVo>>() {}.getType(), new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                onItemsLoaded((ArrayList<WorkStageVo>) response);
            }

            public void onItemsLoaded(ArrayList<WorkStageVo> figures) {
                // A null body is ignored and leaves the list and the view switcher as they were.
                if (figures == null) return;
                // each city becomes a title row followed by its stages
                for (int i = 0; i < figures.size(); i++) {
                    // The title entry gets only a city name. The adapter draws it as a title only
                    // if getId() returns 0 for it.
                    WorkStageItemVo itemVo = new WorkStageItemVo();
                    itemVo.setCity(figures.get(i).getCityName());
                    itemList.add(itemVo);
                    // For example, two cities with 2 and 3 stages give 7 rows: a title at 0,
                    // stages at 1 and 2, a title at 3, and stages at 4 to 6.
                    itemList.addAll(figures.get(i).getStageList());
                    // The check runs after each city is appended. indexOf returns the first equal
                    // item, so once a match is found later passes give the same position.
                    final int index = itemList.indexOf(selectedItem);
                    if (index != -1) {
                        adapter.setSelectedPosition(index);
                    }
                }
                // setItems stores this exact list, and notifyDataSetChanged then redraws rows from
                // it.
                adapter.setItems(itemList);
                viewSwitcher.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onErrorr(HttpError error) {
                showLoadError(error);
                return true;
            }
        });
    }

    @Override
    public void onReady() {
        super.onReady();
        selectedItem = getIntent().getParcelableExtra("WorkStageItemVo");
        titleView = (TextView) findViewById(R.id.head_title);
        titleView.setText(getString(R.string.select_work_stage));
        recyclerView = (RecyclerView) findViewById(R.id.workstage_list_recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new WorkStageAdapter();
        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // Uses the raw position with no offset, because the adapter's rows are itemList
                // itself.
                intent.putExtra("WorkStageItemVo", itemList.get(position));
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
                loadWorkStages();
            }
        });
        viewSwitcher.setDisplayedChild(1);
    }

    public void showLoadError(HttpError error) {
        onLoadEnd();
        // Only error codes 258 and 259 re-show the switcher on child 1 with its reload button.
        // Every error still ends loading and shows its message.
        if (error.getCode() == 258 || error.getCode() == 259) {
            viewSwitcher.setVisibility(View.VISIBLE);
            viewSwitcher.setDisplayedChild(1);
        }
        showError(error);
    }
}
