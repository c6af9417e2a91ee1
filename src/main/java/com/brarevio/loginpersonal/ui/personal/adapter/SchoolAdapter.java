/*
 * Shows a user's universities in a RecyclerView, one row per UserUniversityVo with its degree name
 * and university name. A caller hands over the list through setUniversities, which triggers a full
 * rebind. onCreateViewHolder delegates to createHolder to inflate a row. onBindViewHolder then
 * reads the entry for that position and fills the inner holder's two text views. Clicks go through
 * the item click listener held by the base adapter, using the position stored on each holder.
 */
package com.brarevio.loginpersonal.ui.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserUniversityVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.loginpersonal.ResourceIds;

import java.util.ArrayList;

public class SchoolAdapter extends BaseRecyclerAdapter {
    /**
     * The adapter keeps the caller's list reference rather than a copy, so changes made to that
     * list later show only after another notify call.
     */
    private ArrayList<UserUniversityVo> universities = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setUniversities(ArrayList<UserUniversityVo> universities) {
        this.universities = universities;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives
        // without binding any rows.
        return universities == null ? 0 : universities.size();
    }

    public UserUniversityVo getUniversity(int index) {
        // Returns null only when no list is set; with a list, an index outside 0..size-1 throws
        // IndexOutOfBoundsException from ArrayList.get.
        return universities == null ? null : universities.get(index);
    }

    public SchoolItemHolder createHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_school_list, null);
        return new SchoolItemHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SchoolItemHolder schoolItemHolder = (SchoolItemHolder) holder;
        // getUniversity is not null here in normal use, because getItemCount is 0 whenever the
        // list is null, so no position is bound.
        schoolItemHolder.degreeText.setText(getUniversity(position).getDegreeName());
        schoolItemHolder.nameText.setText(getUniversity(position).getUniversityName());
        schoolItemHolder.setPosition(position);
        // The holder is given its position and the shared itemClickListener from
        // BaseRecyclerAdapter on each bind, so a recycled row reports its current position rather
        // than the one it first had.
        schoolItemHolder.setItemClickListener(itemClickListener);
    }

    class SchoolItemHolder extends BaseHolder {
        TextView degreeText;//学历
        TextView nameText;//学校名字

        SchoolItemHolder(View convertView) {
            super(convertView);
            degreeText = (TextView) convertView.findViewById(ResourceIds.id.school_list_degree);
            nameText = (TextView) convertView.findViewById(ResourceIds.id.school_list_name);
        }
    }
}
