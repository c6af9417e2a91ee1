/*
 * Shows a list of Bluetooth permission records in a RecyclerView, one row per record with its
 * name, and reports taps through an AdapterView.OnItemClickListener. onCreateViewHolder and
 * onBindViewHolder delegate to createBleViewHolder and bindBleViewHolder, which inflate the chosen
 * layout and attach a touch listener that both scales the row and decides whether a touch counts
 * as a click. setItems replaces the list wholesale, and a null list reads as empty in getItemCount
 * and getItem.
 */
package cn.lanlarex.opendoor;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.lanlarex.opendoor.beans.BluetoothPermissionsVo;

import java.util.ArrayList;
import java.util.List;

public class BleOpenListAdapter extends RecyclerView.Adapter {

    /**
     * setItems stores the caller's reference as is, so the list may become null and the count then
     * reads 0.
     */
    private List<BluetoothPermissionsVo> items = new ArrayList<>();
    private final int layoutId;
    private AdapterView.OnItemClickListener itemClickListener;

    public BleOpenListAdapter(int layoutId) {
        // A layout id of 0 selects item_ble_open; any layout passed in must contain a
        // ble_open_item_name TextView for the holder to find.
        this.layoutId = layoutId == 0 ? R.layout.item_ble_open : layoutId;
    }

    public void setItems(List<BluetoothPermissionsVo> items) {
        this.items = items;
    }

    public BluetoothPermissionsVo getItem(int position) {

        // A null list gives null, but an out-of-range position still throws from List.get.
        return items == null ? null : items.get(position);
    }

    public BleOpenViewHolder createBleViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied.
        View convertView = LayoutInflater.from(viewGroup.getContext())
                .inflate(layoutId, null);
        BleOpenViewHolder holder = new BleOpenViewHolder(convertView);
        return holder;
    }

    public void bindBleViewHolder(final BleOpenViewHolder holder, final int position) {
        BluetoothPermissionsVo permissionsVo = getItem(position);
        // Without a record the method returns before setting the name or the touch listener.
        if (permissionsVo == null) {
            return;
        }
        holder.nameView.setText(permissionsVo.getName());

        // Scale the item while pressed; a drag beyond 20px cancels the click
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            // Gesture state for this row, reset on every ACTION_DOWN; downX and downY are in the
            // view's own coordinates.
            boolean moved = false;
            float downX;
            float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moved = false;
                        downX = event.getX();
                        downY = event.getY();
                        ViewCompat.setScaleX(holder.itemView, 1.03f);
                        ViewCompat.setScaleY(holder.itemView, 1.03f);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        ViewCompat.setScaleX(holder.itemView, 1f);
                        ViewCompat.setScaleY(holder.itemView, 1f);
                        return false;
                    case MotionEvent.ACTION_MOVE: {
                        float x = event.getX();
                        float y = event.getY();
                        // Example: a finger going from x=10 to x=35 moves 25px, which is over 20,
                        // so the scale returns to 1 and ACTION_UP later skips the click.
                        if (Math.abs(x - downX) > 20 || Math.abs(y - downY) > 20) {
                            moved = true;

                            ViewCompat.setScaleX(holder.itemView, 1f);
                            ViewCompat.setScaleY(holder.itemView, 1f);
                        }
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (!moved) {
                            ViewCompat.setScaleX(holder.itemView, 1f);
                            ViewCompat.setScaleY(holder.itemView, 1f);
                            if (itemClickListener != null) {
                                // position is the value captured at bind time; it is passed as
                                // both position and id, with a null parent view.
                                itemClickListener.onItemClick(null, v, position, position);
                            }
                        } else {
                            moved = false;
                        }
                        break;
                    }
                }
                // Returning true consumes ACTION_DOWN, so the view keeps receiving MOVE and UP
                // events for the same gesture.
                return true;
            }
        });
    }

    public List<BluetoothPermissionsVo> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    static class BleOpenViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        BleOpenViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.ble_open_item_name);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BleOpenViewHolder instances.
        bindBleViewHolder((BleOpenViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBleViewHolder(parent, viewType);
    }

}
