/*
 * Lists the flattened cities and header rows (type -1) that SelectCityFragment passes in through
 * setData. A pick arrives either from a list row through onItemClick or from the adapter's
 * hot-city flow layout through its ItemViewListener; both ignore type -1 and finish the host
 * through returnSelectedCity with a "city" extra. The empty state shows a no-data image.
 */
package cn.lanlarex.meeting;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lanlarex.businessbase.R2;
import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.base.StaticListFragment;
import cn.lanlarex.flowlayout.UWFlowLayout;
import cn.lanlarex.meeting.adapter.MeetingRoomSelectCityAdater;
import cn.lanlarex.meeting.beans.MeetingRoomCityVo;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class SelectCityListFragment extends StaticListFragment<MeetingRoomCityVo> implements BaseRecyclerAdapter.ItemClickListener{

    @Override
    protected View createExtraView(LayoutInflater inflater) {
        return createNoDataView(inflater);
    }

    @Override
    protected LoadListFragment.BaseListAdapter createAdapter() {
        // The adapter gets two listeners through overloads of setItemClickListener: this fragment
        // for list rows, and the ItemViewListener below for the hot-city flow layout.
        final MeetingRoomSelectCityAdater adapter = new MeetingRoomSelectCityAdater();
        adapter.setItemClickListener(this);
        adapter.setItemClickListener(new UWFlowLayout.FlowAdapter.ItemViewListener() {
            @Override
            public void updateItemView(int position, View view) {
                // Taps are ignored when there is no hot group or its list is missing or empty.
                if(adapter.getTitle() == null || adapter.getTitle().getList() == null || adapter.getTitle().getList().isEmpty())
                    return;
                // Here position indexes the hot group's own list, not the flattened rows.
                MeetingRoomCityVo city = adapter.getTitle().getList().get(position);
                if(city.getType() == -1)
                    return;
                returnSelectedCity(city);
            }
        });
        return adapter;
    }

    @Override
    public void onItemClick(int position) {
        // Here position indexes the flattened rows, which include headers, hence the type check.
        MeetingRoomCityVo city = (MeetingRoomCityVo) getAdapter().getItem(position);
        if(city.getType() == -1){
            return;
        }
        returnSelectedCity(city);
    }

    /**
     * Puts the city under "city" with RESULT_OK and closes the host activity, matching what
     * SelectCityFragment returns for the preselected city.
     */
    public void returnSelectedCity(MeetingRoomCityVo city){
        Intent intent = new Intent();
        intent.putExtra("city",city);
        getBaseActivity().setResult(Activity.RESULT_OK, intent);
        getBaseActivity().finish();
    }

    @Override
    public boolean onItemLongClick(int item) {
        // Long clicks are not consumed.
        return false;
    }

    @Override
    protected View createNoDataView(LayoutInflater inflater) {
        // Inflated without a parent and forced visible so that it shows as the empty view.
        LinearLayout itemView = (LinearLayout) inflater.inflate(R2.LayoutIds.view_list_no_data, null);
        itemView.setVisibility(View.VISIBLE);
        ImageView iv = (ImageView) itemView.findViewById(R2.IdIds.uw_no_data_image);//设置图片
        iv.setBackgroundResource(R2.DrawableIds.base_list_no_order_default);
        return itemView;
    }

    @Override
    public void setData(List<MeetingRoomCityVo> datas) {
        data = datas;
        if(adapter != null){
            adapter.setItems(datas);
            adapter.notifyDataSetChanged();
            updateEmptyState(adapter.getDataCount() + adapter.headerCount);
        }
    }
}
