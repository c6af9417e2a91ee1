/*
 * Shows a single room detail as a one-item list below a header. createAdapter adds the header, and
 * showDetail replaces the list data with a new list holding only the given detail.
 */
package cn.lanlarex.meeting.detail;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.base.StaticListFragment;
import cn.lanlarex.meeting.beans.MeetingRoomDetailVo;

import java.util.ArrayList;
import java.util.List;

public class MeetingRoomDetailFragment extends StaticListFragment{

    @Override
    protected LoadListFragment.BaseListAdapter createAdapter() {
        MeetingRoomDetailAdapter meetingRoomDetailAdapter = new MeetingRoomDetailAdapter();
        meetingRoomDetailAdapter.addHeader();
        return meetingRoomDetailAdapter;
    }

    public void showDetail(MeetingRoomDetailVo detailVo){
        ArrayList<MeetingRoomDetailVo> data = new ArrayList<>();
        data.add(detailVo);
        setData((List) data);
    }
}
