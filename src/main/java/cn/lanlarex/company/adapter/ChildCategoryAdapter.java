/*
 * Feeds a flow layout with one tag view per child category and lets the user toggle tags in and
 * out of a selection list. getView binds each tag's text and selected state. A tap adds or removes
 * that category from the shared list, tells the listener, then redraws all tags so their selected
 * states match the list.
 */
package cn.lanlarex.company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.company.R2;
import cn.lanlarex.company.activity.CompanyTypeActivity;
import cn.lanlarex.company.models.ChildCompayCategoryBean;
import cn.lanlarex.flowlayout.UWFlowLayout;

import java.util.List;

public class ChildCategoryAdapter extends UWFlowLayout.FlowAdapter {
    List<ChildCompayCategoryBean> categories;
    /**
     * Held by reference, so toggles change the caller's list in place; contains and remove match
     * entries through the bean's equals.
     */
    public List<ChildCompayCategoryBean> selected;
    private Context context;
    private CompanyTypeActivity.OnCategoryChangeListener listener;

    public ChildCategoryAdapter(List<ChildCompayCategoryBean> selected, List<ChildCompayCategoryBean> categories, Context context, CompanyTypeActivity.OnCategoryChangeListener listener) {
        this.selected = selected;
        this.categories = categories;
        this.context = context;
        this.listener = listener;

    }

    @Override
    public int getCount() {
        // A null category list shows no tags rather than failing.
        return categories != null ? categories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R2.layout.find_people_fifter_item, null);
        }
        TextView textView = (TextView) view.findViewById(R2.id.textView);
        textView.setText(categories.get(position).getCategoryName());
        // Recomputed on every bind because a reused convertView keeps the selected state of the
        // tag it last showed.
        textView.setSelected(isSelected(position));
        // tapping a tag toggles it in the selection
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelected(position)) {
                    selected.remove(categories.get(position));
                } else {
                    selected.add(categories.get(position));
                }
                // The listener gets the tapped position and the whole updated list, and must be
                // non-null by the time a tag is tapped.
                listener.onCategoryChanged(position, selected);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    private boolean isSelected(int position) {
        return selected.contains(categories.get(position));
    }
}
