/*
 * Shows a list of cupboard permission entries in a RecyclerView, one row per entry, with the
 * entry's floor name as the row text. The caller supplies the list through setItems and a click
 * callback through setOnItemClickListener. onCreateViewHolder inflates a row, and onBindViewHolder
 * fills it through bindItem. A click is detected by a touch listener on each row, which fires the
 * callback on finger lift only if the press stayed within the move limit.
 */
package com.brarevio.newBean.ui.opendoor;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarevio.newBean.R;

import java.util.List;

public class BleOpenCupboardListAdapter extends RecyclerView.Adapter<BleOpenCupboardListAdapter.ViewHolder>{

    /**
     * Stays null until setItems is called; getItem and getItemCount treat null as an empty list.
     */
    private List<BluetoothCupboardPermissionsVo> items;
    private AdapterView.OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        bindItem(viewHolder, i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public void setItems(List<BluetoothCupboardPermissionsVo> items) {
        this.items = items;
    }

    /**
     * Returns null when no list is set, but an out-of-range position still throws from List.get.
     */
    public BluetoothCupboardPermissionsVo getItem(int position) {
        return items == null ? null : items.get(position);
    }

    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ble_open, null);
        return new ViewHolder(v);
    }

    public void bindItem(final ViewHolder holder, final int position) {
        // With no list set there is nothing to bind, so the row is left unchanged.
        final BluetoothCupboardPermissionsVo vo = getItem(position);
        if (vo == null) {
            return;
        }
        holder.mBleOpenItemName.setText(vo.getFloorName());
        // Scales the item while pressed; a move beyond 20px cancels the click
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            // Each bind creates a new listener, so this press state and the captured position
            // belong to one row.
            float downX;
            float downY;
            boolean cancel = false;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cancel = false;
                        downX = event.getX();
                        downY = event.getY();
                        ViewCompat.setScaleX(holder.itemView, 1.03F);
                        ViewCompat.setScaleY(holder.itemView, 1.03F);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: a press at (100, 50) that moves to (125, 52) has a horizontal
                        // distance of 25, which is over 20, so the press is cancelled and the
                        // scale returns to 1.
                        if (Math.abs(event.getX() - downX) > 20 || Math.abs(event.getY() - downY) > 20) {
                            cancel = true;
                            ViewCompat.setScaleX(holder.itemView, 1.0F);
                            ViewCompat.setScaleY(holder.itemView, 1.0F);
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        ViewCompat.setScaleX(holder.itemView, 1.0F);
                        ViewCompat.setScaleY(holder.itemView, 1.0F);
                        return false;
                    case MotionEvent.ACTION_UP:
                        // A cancelled press ends without a click, because the scale was already
                        // reset when the move crossed the limit.
                        if (cancel) {
                            cancel = false;
                            return true;
                        }
                        ViewCompat.setScaleX(holder.itemView, 1.0F);
                        ViewCompat.setScaleY(holder.itemView, 1.0F);
                        if(itemClickListener != null){
                            // No AdapterView exists here, so the parent argument is null, and the
                            // position is passed as both position and id.
                            itemClickListener.onItemClick(null, v, position, position);
                        }
                        break;
                }
                // Returning true consumes DOWN, so the MOVE and UP events of the gesture keep
                // arriving here.
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.ble_open_item_name)
        TextView mBleOpenItemName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
