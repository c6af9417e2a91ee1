/*
 * Supplies UWFlowLayout with one centred, padded TextView for each city in the given list, showing
 * the city name. Each view's click sends its position and the view to the listener held by the
 * base adapter.
 */
package cn.lanlarex.meeting.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.flowlayout.UWFlowLayout;
import cn.lanlarex.meeting.beans.MeetingRoomCityVo;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.www.utils.DensityUtils;

import java.util.List;

/**
 * The hot cities at the top of the meeting room city list, one button each in a flow layout.
 * Tapping a button hands its position in the hot list to the item click listener.
 */
public class HotCityAdapter extends UWFlowLayout.FlowAdapter {
    private final Context context;
    private final List<MeetingRoomCityVo> cities;

    public HotCityAdapter(Context context, List<MeetingRoomCityVo> cities) {
        this.context = context;
        this.cities = cities;
    }

    /**
     * Delegates to the base class's setter; the click handler reads itemViewListener.
     */
    public void setItemClickListener(ItemViewListener listener) {
        setItemViewListener(listener);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public MeetingRoomCityVo getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a TextView that is passed back in; any other view type is replaced by a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = DensityUtils.dp2px(context, 8);
        // This gives 8 dp of padding at the top and bottom and 16 dp at the sides.
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(AppResourceIds.drawable.city_button_unselected);
        view.setText(getItem(position).getCityName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so a listener set after the views were built
                // still gets the clicks; with none set, taps do nothing.
                if (itemViewListener != null) {
                    itemViewListener.updateItemView(position, v);
                }
            }
        });
        return view;
    }
}
