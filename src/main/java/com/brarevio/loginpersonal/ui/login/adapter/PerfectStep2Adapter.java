/*
 * Lists steps as icon-and-title rows from two parallel arrays, codes and titles, and highlights at
 * most one row. The row count comes from codes. Each bound row builds its icon's drawable name
 * from its code and from whether it is the selected position, and passes clicks to the inherited
 * item click listener with its position.
 */
package com.brarevio.loginpersonal.ui.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.loginpersonal.ResourceIds;

public class PerfectStep2Adapter extends BaseRecyclerAdapter {
    private String[] codes = new String[0];
    private String[] titles = new String[0];
    /**
     * Index of the highlighted row, -1 for none; it is read only while binding, so a change shows
     * once rows are rebound.
     */
    public int selectedPosition = -1;
    private Context context;

    public PerfectStep2Adapter(Context context, String[] codes, String[] titles) {
        this.codes = codes;
        this.titles = titles;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // titles is read at the same positions, so it must be at least as long as codes.
        return codes.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.Layouts.perfect_step2_item, null);
        return new StepHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StepHolder stepHolder = (StepHolder) holder;
        if (selectedPosition == position) {
            // For code x this looks up the drawable perfect_step2_x_selected, and
            // perfect_step2_x_default in the other branch; getIdentifier returns 0 when no
            // drawable has that name.
            stepHolder.icon.setImageResource(context.getResources().getIdentifier("perfect_step2_" + codes[position] + "_selected", "drawable", context.getPackageName()));
        } else {
            stepHolder.icon.setImageResource(context.getResources().getIdentifier("perfect_step2_" + codes[position] + "_default", "drawable", context.getPackageName()));
        }
        stepHolder.title.setText(titles[position]);
        stepHolder.setPosition(position);
        stepHolder.setItemClickListener(itemClickListener);
    }

    class StepHolder extends BaseHolder {
        private RelativeLayout rootLayout;
        private ImageView icon;
        private TextView title;
        public StepHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(ResourceIds.IdResources.uw_root_layout);
            icon = (ImageView)itemView.findViewById(ResourceIds.IdResources.icon);
            title = (TextView)itemView.findViewById(ResourceIds.IdResources.title);
        }
    }
}
