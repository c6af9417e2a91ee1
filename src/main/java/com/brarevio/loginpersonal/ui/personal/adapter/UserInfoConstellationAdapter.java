/*
 * Lists constellation names in a RecyclerView and highlights one of them, with the highlight
 * tracked by an index the caller can read and set. Each bind sets the row's selected state by
 * comparing its position to that index, then fills the title from the names array. Clicks go to
 * the base adapter's item click listener, using the position stored on each holder.
 */
package com.brarevio.loginpersonal.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.loginpersonal.ResourceIds;

public class UserInfoConstellationAdapter extends BaseRecyclerAdapter {

    private LayoutInflater inflater;

    /**
     * Starts as an empty array but is replaced by the constructor argument, which may be null;
     * getItemCount treats null as zero rows.
     */
    private String[] constellations = new String[]{};

    /**
     * Defaults to 0, so the first row shows as selected until setSelected is called.
     */
    private int selected;

    public UserInfoConstellationAdapter(Context context, String[] constellations) {
        inflater = LayoutInflater.from(context);
        this.constellations = constellations;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Only stores the index; the caller must call a notify method afterwards for the highlight to
     * move on rows already on screen.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getItemCount() {
        return constellations == null ? 0 : constellations.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.user_info_item, parent, false);
        return new ConstellationHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConstellationHolder constellationAdapterHolder = (ConstellationHolder) holder;
        // The root layout's selected flag drives the highlight, so the row background in the
        // layout must be a selector for any change to show.
        constellationAdapterHolder.rootView2.setSelected(position == selected);
        constellationAdapterHolder.titleText.setText(constellations[position]);
        constellationAdapterHolder.setPosition(position);
        constellationAdapterHolder.setItemClickListener(itemClickListener);
    }

    static class ConstellationHolder extends BaseHolder {
        public View rootView2;
        public TextView titleText;

        ConstellationHolder(View view) {
            super(view);
            rootView2 = view.findViewById(ResourceIds.id.uw_root_layout);
            titleText = (TextView) view.findViewById(ResourceIds.id.title);
        }
    }
}
