/*
 * Two-level picker: the first wheel lists the names of the top-level items and the second lists
 * the names of the chosen item's leaves. setNodes must be called before any scrolling, since the
 * first-wheel hook looks up the selected position in the stored nodes and reloads the second wheel
 * from it.
 */
package cn.lanlarex.businessbase.widget.wheel;

import android.content.Context;

import cn.lanlarex.www.utils.Logger;

import java.util.ArrayList;

public class TreeWheelDialog extends DoubleWheelDialog {

    /**
     * Top-level items, indexed by first-wheel list position.
     */
    private ArrayList<? extends Item> nodes;

    public interface Item {
        String getName();
        ArrayList<? extends Item> getLeaves();
    }

    public TreeWheelDialog(Context context) {
        super(context);
    }

    public void setNodes(ArrayList<? extends Item> firstItems) {
        this.nodes = firstItems;
        setFirstItems(namesOf(firstItems));
        // The second wheel starts with the first node's leaves.
        setSecondItems(leafNamesOf(firstItems.get(0).getLeaves()));
    }

    @Override
    protected void onFirstSelected(int index, String item) {
        super.onFirstSelected(index, item);
        // Converts the padded wheel index to a node position, e.g. wheel index 2 reads
        // nodes.get(1).
        int position= index -1;
        Logger.debug("GeoDialog", "onFirstSelected first-->"+position);
        setSecondItems(leafNamesOf(nodes.get(position).getLeaves()));
    }

    @Override
    protected void onSecondSelected(int index, String item) {
        super.onSecondSelected(index, item);
        int position= index -1;
        Logger.debug("GeoDialog", "onSecondSelected second-->"+position);
    }

    private ArrayList<String> namesOf(ArrayList<? extends Item> nodes) {
        if(nodes ==null || nodes.size() ==0){
            // Returns null rather than an empty list; WheelView.setItems treats null as no data
            // and disables that wheel.
            return null;
        }
        ArrayList<String> names = new ArrayList<>();
        for (Item node : nodes) {
            names.add(node.getName());
        }
        return names;
    }

    private  ArrayList<String> leafNamesOf(ArrayList<?extends Item> leaves) {
        if(leaves ==null || leaves.size() ==0){
            return null;
        }
        ArrayList<String> names = new ArrayList<>();
        for (Item leaf : leaves) {
            names.add(leaf.getName());
        }
        return names;
    }
}
