/*
 * Adapts a list of EnvironmentVo entries to RecyclerView rows. Each row shows a label and a check
 * box, ticked only for the row at selectedIndex. The owning screen fills the adapter with setItems
 * or addItem, sets the selection and then calls notifyDataSetChanged itself, since none of the
 * setters refresh the view. Row taps are forwarded to an AdapterView.OnItemClickListener.
 */
package cn.lanlarex.businessbase.environment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.lanlarex.businessbase.R2;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentAdapter extends RecyclerView.Adapter{


    /**
     * Held by reference, not copied into a new list; null means zero rows.
     */
    private List<EnvironmentVo> items;

    /**
     * Position of the ticked row; -1, the initial value, ticks none.
     */
    private int selectedIndex = -1;

    private AdapterView.OnItemClickListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an ItemHolder from
        // createHolder.
        ItemHolder itemHolder = (ItemHolder)holder;
        bindHolder(itemHolder,position);
    }

    public void setItems(List<EnvironmentVo> items){
        this.items = items;
    }

    public void addItem(EnvironmentVo vo){
        // Creates the list lazily, so addItem works even if setItems was never called or was given
        // null.
        if (this.items == null){
            this.items = new ArrayList<>();
        }
        this.items.add(vo);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public EnvironmentVo getItem(int position){
        // Returns null only when no list is set; a position outside the list still throws from
        // List.get.
        return this.items == null? null:this.items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0: items.size();
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType){
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        View view = li.inflate(R2.LayoutIds.item_environment,null,false);
        ItemHolder itemHolder = new ItemHolder(view);
        return itemHolder;
    }

    public void bindHolder(ItemHolder holder,final int position){
        EnvironmentVo vo = this.items.get(position);
        // An entry with an empty name shows its base URL instead, so unnamed entries stay
        // distinguishable.
        holder.nameView.setText(TextUtils.isEmpty(vo.getName()) ? vo.getUwBaseUrl() : vo.getName());
        holder.checkBox.setChecked(position == selectedIndex);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    // No AdapterView exists here, so parent is passed as null and the position
                    // doubles as the id.
                    itemClickListener.onItemClick(null,v,position,position);
                }
            }
        });
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * Looks up the label and check box once per inflated row, so binding a row does not repeat
     * findViewById.
     */
    static class ItemHolder extends RecyclerView.ViewHolder{

        TextView nameView;

        CheckBox checkBox;

        ItemHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView)itemView.findViewById(R2.IdIds.environment_item_name);
            this.checkBox = (CheckBox)itemView.findViewById(R2.IdIds.environment_item_cb);
        }
    }
}
