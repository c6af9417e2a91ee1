/*
 * Builds the city picker screen: it loads grouped cities from RentApi, flattens them into the
 * child SelectCityListFragment with a header row per group, and feeds a matching index to
 * RecyclerViewIndex so that tapping an index entry scrolls the list. The first group is treated as
 * the hot group: it is not flattened but handed to the list adapter through setTitle. A "city"
 * argument, when present, is shown as the current choice, and tapping it returns that city as the
 * result and finishes the host activity.
 */
package cn.lanlarex.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.meeting.adapter.MeetingRoomSelectCityAdater;
import cn.lanlarex.businessbase.widget.IndexVo;
import cn.lanlarex.meeting.beans.MeetingRoomCityVo;
import cn.lanlarex.meeting.beans.MeetingRoomeCityTitleVo;
import cn.lanlarex.businessbase.widget.RecyclerViewIndex;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;

import com.google.gson.reflect.TypeToken;

import rx.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectCityFragment extends BaseFragment {

    RecyclerViewIndex indexView;

    LinearLayout selectedCityLayout;

    TextView selectedCityText;

    private SelectCityListFragment listFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater,container, AppResourceIds.LayoutIds.fragment_meeting_room_select_city);
    }

    @Override
    public void initData() {
        // The list is a child fragment found by its container id, so it must already be attached
        // when initData runs.
        listFragment = (SelectCityListFragment) getChildFragmentManager().findFragmentById(AppResourceIds.IdIds.filter_select_city_recycler_view);
        indexView= (RecyclerViewIndex) getView().findViewById(AppResourceIds.IdIds.filter_recycler_view_index);
        selectedCityLayout = (LinearLayout) getView().findViewById(AppResourceIds.IdIds.select_city_yet_ll);
        selectedCityText = (TextView) getView().findViewById(AppResourceIds.IdIds.meeting_room_city_select_yet);
        indexView.setOnSelectListener(new RecyclerViewIndex.OnSelectListener() {
            @Override
            public void onSelect(IndexVo vo, boolean isFloat) {
                ((ABaseLinearLayoutManager)listFragment.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(vo.getCityIndex(), 0);
            }
        });
        // Without arguments, the selected-city layout keeps its layout state and gets no click
        // listener.
        if(getArguments() != null){
            final MeetingRoomCityVo city = getArguments().getParcelable("city");
            if(city == null){
                selectedCityLayout.setVisibility(View.GONE);
            }else{
                selectedCityLayout.setVisibility(View.VISIBLE);
                selectedCityText.setText(city.getCityName());
            }
            selectedCityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Returns the argument city unchanged under "city" with RESULT_OK and closes
                   // the host activity.
                   Intent intent = new Intent();
                   intent.putExtra("city",city);
                   getBaseActivity().setResult(Activity.RESULT_OK,intent);
                   getBaseActivity().finish();
                }
            });
        }
        // The TypeToken gives the response type, a list of city groups, which onResponse casts
        // back.
        getBaseActivity().request(createCityRequest(), new TypeToken<ArrayList<MeetingRoomeCityTitleVo>>() {}.getType(), new SimpleCallback() {
            @Override
            public void onResponse(Object value) {
                onCitiesLoaded((ArrayList<MeetingRoomeCityTitleVo>) value);
            }

            // Example: groups [hot, A with 2 cities, B with 3] give the rows [A header, A1, A2, B
            // header, B1, B2, B3] and the index entries "#" and hot (both index 0), A (index 1,
            // cityIndex 3-2=1) and B (index 2, cityIndex 7-3=4), so each cityIndex points at the
            // group's first city, one past its header.
            public void onCitiesLoaded(ArrayList<MeetingRoomeCityTitleVo> data){
                ArrayList<MeetingRoomCityVo> cities = new ArrayList<>();
                ArrayList<IndexVo> indexes = new ArrayList<>();
                for (int i = 0; i < data.size(); i++ ){
                    MeetingRoomeCityTitleVo title = data.get(i);
                    if(i != 0){
                        MeetingRoomCityVo city = new MeetingRoomCityVo();
                        city.setCityName(title.getCode());
                        // Type -1 marks header rows, which SelectCityListFragment ignores on tap.
                        city.setType(-1);
                        cities.add(city);
                        cities.addAll(title.getList());
                    }
                    if (i == 0) {
                        IndexVo indexVo = new IndexVo();
                        indexVo.setIndex(0);
                        indexVo.setName("#");
                        indexes.add(indexVo);
                        IndexVo indexVo1 = new IndexVo();
                        indexVo1.setIndex(0);
                        indexVo1.setName(getString(AppResourceIds.StringIds.meeting_room_hot2));
                        indexes.add(indexVo1);
                        }else {
                            IndexVo indexVo = new IndexVo();
                            indexVo.setIndex(i);
                            indexVo.setName(title.getCode());
                            indexVo.setCityIndex(cities.size() - title.getList().size());
                            indexes.add(indexVo);
                        }
                }
                indexView.setData(indexes);
                listFragment.setData(cities);
                if(!data.isEmpty() && data.get(0) != null){
                    // The count passed on is the hot group's city count plus the flattened row
                    // count.
                    listFragment.updateEmptyState(data.get(0).getList().size() + cities.size());
                }
                if(!data.isEmpty()){
                    ((MeetingRoomSelectCityAdater)listFragment.getAdapter()).setTitle(data.get(0));
                }
            }
        });
    }

    /**
     * getCityList takes a HashMap, so the Map from getCommonParams is cast and must actually be
     * one.
     */
    protected Observable createCityRequest() {
        Map<String, String> params = CommonParams.getCommonParams();
        return RentApi.getInstance().getCityList((HashMap<String, String>) params);
    }
}
