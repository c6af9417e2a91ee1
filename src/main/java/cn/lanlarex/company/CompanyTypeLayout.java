/*
 * Inflates a title and a flow layout into this LinearLayout and exposes setters for the title text
 * and the flow layout's adapter.
 */
package cn.lanlarex.company;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.company.adapter.ChildCategoryAdapter;
import cn.lanlarex.flowlayout.UWFlowLayout;

public class CompanyTypeLayout extends LinearLayout {
    TextView titleView;
    UWFlowLayout flowLayout;
    private int maxHeight;
    public CompanyTypeLayout(Context context) {
        super(context);
        initViews(context);
    }

    public void initViews(Context context){
        // Inflated with no parent and then added with full width and wrapped height; the finds
        // below search this view's new children.
        View view=inflate(context, R.layout.company_type_list,null);
        addView(view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        titleView=(TextView) findViewById(R.id.shop_sku_title);
        flowLayout=(UWFlowLayout) findViewById(R.id.sku_flow_layout);
    }
    public void setAdapter(UWFlowLayout.FlowAdapter adapter){
        flowLayout.setAdapter(adapter);
    }
    /**
     * Casts the flow layout's adapter, so it throws ClassCastException if an adapter of another
     * type was set.
     */
    public ChildCategoryAdapter getAapter(){
        return (ChildCategoryAdapter) flowLayout.getAdapter();
    }
    public void setTitle(String title){
        titleView.setText(title);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public UWFlowLayout getUWFlowLayout() {
        return flowLayout;
    }

    /**
     * Only replaces the field; the view tree keeps the inflated flow layout, while later
     * setAdapter and getAapter calls use the new one.
     */
    public void setUWFlowLayout(UWFlowLayout UWFlowLayout) {
        this.flowLayout = UWFlowLayout;
    }
}
