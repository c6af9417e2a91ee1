/*
 * Feeds a ListView with one row per riding step, framed by a start row and an end row. The
 * constructor wraps the caller's steps in two empty RideStep placeholders. getView chooses the row
 * style by position: the first and last index are the endpoints, and the rows between get a ride
 * icon from TurnIconMapper. Inflated rows are reused through a holder kept in the view tag.
 */
package cn.lanlarex.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.route.RideStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行路段信息列表适配器
 */
public class RideStepAdapter extends BaseAdapter {
  private Context context;
  private List<RideStep> steps;

  /**
   * For 4 ride steps the internal list holds 6 entries; an empty input still yields the start and
   * end rows.
   */
  public RideStepAdapter(Context context, List<RideStep> steps) {
    this.context = context;
    this.steps = new ArrayList<RideStep>();
    RideStep start = new RideStep();
    this.steps.add(start);
    for (RideStep step : steps) {
      this.steps.add(step);
    }
    RideStep end = new RideStep();
    this.steps.add(end);
  }

  @Override public int getCount() {
    return steps.size();
  }

  @Override public Object getItem(int i) {
    // Returns the placeholder for position 0 and the last position, not a real route step.
    return steps.get(i);
  }

  @Override public long getItemId(int i) {
    return i;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    RideViewHolder holder = null;
    // Only a freshly inflated row looks up its child views; a recycled one reads its holder from
    // the tag.
    if (convertView == null) {
      holder = new RideViewHolder();
      convertView = View.inflate(context, R.layout.item_bus_segment, null);
      holder.lineName = (TextView) convertView.findViewById(R.id.bus_line_name);
      holder.dirIcon = (ImageView) convertView.findViewById(R.id.bus_dir_icon);
      holder.dirIconUp = (ImageView) convertView.findViewById(R.id.bus_dir_icon_up);
      holder.dirIconDown = (ImageView) convertView.findViewById(R.id.bus_dir_icon_down);
      holder.splitLine = (ImageView) convertView.findViewById(R.id.bus_seg_split_line);
      convertView.setTag(holder);
    } else {
      holder = (RideViewHolder) convertView.getTag();
    }
    RideStep step = steps.get(position);
    if (position == 0) {
      holder.dirIcon.setImageResource(R.drawable.dir_start);
      holder.lineName.setText("出发");
      // INVISIBLE hides the connector but keeps its space, so the row keeps the same layout as the
      // others.
      holder.dirIconUp.setVisibility(View.INVISIBLE);
      holder.dirIconDown.setVisibility(View.VISIBLE);
      holder.splitLine.setVisibility(View.INVISIBLE);
      return convertView;
    } else if (position == steps.size() - 1) {
      holder.dirIcon.setImageResource(R.drawable.dir_end);
      holder.lineName.setText("到达终点");
      holder.dirIconUp.setVisibility(View.VISIBLE);
      holder.dirIconDown.setVisibility(View.INVISIBLE);
      return convertView;
    }
    // Middle rows turn all three decorations back on, because a recycled row may come from an
    // endpoint that hid some of them.
    holder.splitLine.setVisibility(View.VISIBLE);
    holder.dirIconUp.setVisibility(View.VISIBLE);
    holder.dirIconDown.setVisibility(View.VISIBLE);
    // The step's action selects the ride icon; the instruction text becomes the row label.
    int driveId = TurnIconMapper.getRideIcon(step.getAction());
    holder.dirIcon.setImageResource(driveId);
    holder.lineName.setText(step.getInstruction());
    return convertView;
  }

  private class RideViewHolder {
    TextView lineName;
    ImageView dirIcon;
    ImageView dirIconUp;
    ImageView dirIconDown;
    ImageView splitLine;
  }
}
