/*
 * Feeds a ListView with one row per driving step, framed by a start row and an end row so the list
 * reads from departure to arrival. The constructor places the caller's steps between two empty
 * DriveStep placeholders. getView picks the row style from the position alone: the first and last
 * index are the endpoints, and every index in between gets an icon from TurnIconMapper. Rows reuse
 * one inflated layout through a holder kept in the view tag.
 */
package cn.lanlarex.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路段信息列表适配器
 */
public class DriveStepAdapter extends BaseAdapter {
  private Context context;
  private List<DriveStep> steps;

  /**
   * Builds the list as [placeholder, steps..., placeholder], so 3 route steps give a count of 5,
   * and an empty input still gives the two endpoint rows.
   */
  public DriveStepAdapter(Context context, List<DriveStep> steps) {
    this.steps = new ArrayList<DriveStep>();
    this.context = context;
    // The placeholder's contents are never read, because getView finds the endpoints by index.
    DriveStep start = new DriveStep();
    this.steps.add(start);
    for (DriveStep step : steps) {
      this.steps.add(step);
    }
    DriveStep end = new DriveStep();
    this.steps.add(end);
  }

  @Override public int getCount() {
    return steps.size();
  }

  @Override public Object getItem(int i) {
    return this.steps.get(i);
  }

  /**
   * The position doubles as the id, since the list never changes after construction.
   */
  @Override public long getItemId(int i) {
    return i;
  }

  /**
   * Child views are looked up only when no recycled row is passed in; a recycled row brings its
   * holder back through the tag, so each branch below sets every visibility it relies on.
   */
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    DriveViewHolder holder = null;
    if (convertView == null) {
      holder = new DriveViewHolder();
      convertView = View.inflate(context, R.layout.item_bus_segment, null);
      holder.dirIcon = (ImageView) convertView.findViewById(R.id.bus_dir_icon);
      holder.lineName = (TextView) convertView.findViewById(R.id.bus_line_name);
      holder.dirIconUp = (ImageView) convertView.findViewById(R.id.bus_dir_icon_up);
      holder.dirIconDown = (ImageView) convertView.findViewById(R.id.bus_dir_icon_down);
      holder.splitLine = (ImageView) convertView.findViewById(R.id.bus_seg_split_line);
      convertView.setTag(holder);
    } else {
      holder = (DriveViewHolder) convertView.getTag();
    }
    DriveStep step = steps.get(position);
    // Index 0 is the start placeholder: only the downward connector shows, and the split line is
    // removed.
    if (position == 0) {
      holder.dirIcon.setImageResource(R.drawable.dir_start);
      holder.lineName.setText("出发");
      holder.dirIconUp.setVisibility(View.GONE);
      holder.dirIconDown.setVisibility(View.VISIBLE);
      holder.splitLine.setVisibility(View.GONE);
      return convertView;
    } else if (position == steps.size() - 1) {
      holder.dirIcon.setImageResource(R.drawable.dir_end);
      holder.lineName.setText("到达终点");
      holder.dirIconUp.setVisibility(View.VISIBLE);
      holder.dirIconDown.setVisibility(View.GONE);
      holder.splitLine.setVisibility(View.VISIBLE);
      return convertView;
    }
    // Middle rows map the step's action to a turn icon and show both connectors so the vertical
    // line runs through the row.
    int driveId = TurnIconMapper.getDriveIcon(step.getAction());
    holder.dirIcon.setImageResource(driveId);
    holder.lineName.setText(step.getInstruction());
    holder.dirIconUp.setVisibility(View.VISIBLE);
    holder.dirIconDown.setVisibility(View.VISIBLE);
    holder.splitLine.setVisibility(View.VISIBLE);
    return convertView;
  }

  private class DriveViewHolder {
    TextView lineName;
    ImageView dirIcon;
    ImageView dirIconUp;
    ImageView dirIconDown;
    ImageView splitLine;
  }
}
