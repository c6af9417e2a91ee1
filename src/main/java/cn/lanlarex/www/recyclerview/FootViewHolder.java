/*
 * Holds the load-more footer views. A ViewSwitcher flips between a loading view and a button.
 */
package cn.lanlarex.www.recyclerview;

import android.view.View;
import android.widget.Button;
import android.widget.ViewSwitcher;

public class FootViewHolder extends BaseHolder {
    // 上拉加载
    public ViewSwitcher switcher;
    public Button loadMoreButton;

    public FootViewHolder(View itemView) {
        super(itemView);
        // Both views are looked up by id, so the footer layout must contain both ids or these
        // fields stay null.
        switcher = (ViewSwitcher) itemView.findViewById(RecyclerResources.RecyclerIds.product_more_switch);
        loadMoreButton =  (Button) itemView.findViewById(RecyclerResources.RecyclerIds.load_more_button);
    }
}
