/*
 * Supplies the views of a flow layout of user tags, followed by one extra add button as the last
 * item. Each tag's type decides whether it is drawn as a selectable tag or as a custom tag.
 * getItemViewType picks which bind method getView calls, and getViewType reads the holder stored
 * in a view's tag so a recycled view can be matched to a type. Preset tags and the add button
 * report clicks through the inherited item click listener, while custom tags report through
 * OnCustomTagClickListener, which must be set before one is clicked.
 */
package com.brarevio.loginpersonal.ui.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserTag;

import com.brarevio.loginpersonal.ResourceIds;
import com.brarevio.loginpersonal.ui.login.widget.UWFlowLayout;

import java.util.ArrayList;

public class UserTagAdapter extends UWFlowLayout.FlowAdapter {
    /**
     * 数据源
     */
    public ArrayList<UserTag> tags = new ArrayList<>();
    /**
     * Tags drawn as selected; membership is tested with indexOf, so it depends on UserTag
     * equality.
     */
    public ArrayList<UserTag> selectedTags = new ArrayList<>();
    public ArrayList<UserTag> customTags = new ArrayList<>();
    private Context context;
    public OnCustomTagClickListener listener;

    private LayoutInflater inflater;

    /**
     * 构建
     */
    public UserTagAdapter(Context context, ArrayList<UserTag> tags) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tags = tags;
    }

    /**
     * 获取数据项
     */
    @Override
    public Object getItem(int position) {
        return getUserTag(position);
    }

    public void setOnItemClickListener(OnCustomTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // One more than the tags, for the add button: with 3 tags the count is 4 and position 3 is
        // the add button.
        return tags.size() + 1;
    }

    /**
     * 获取数据项
     */
    public UserTag getUserTag(int index) {
        return tags.get(index);
    }

    /**
     * 标签类型总数
     */
    @Override
    public int getViewTypeCount() {
        // 0 is a selectable tag, 1 a custom tag and 2 the add button, the same numbering used by
        // getItemViewType and getViewType.
        return 3;
    }

    /**
     * 为某个标签项指定类型
     */
    @Override
    public int getItemViewType(int position) {

        // Any position at or past the end of tags is the add button.
        return (tags.size() <= position) ? 2 : getTagViewType(position);
    }

    private int getTagViewType(int position) {
        // Tag types 1 and 2 are drawn as selectable tags; any other type is drawn as a custom tag.
        if (tags.get(position).getType() == 2 || tags.get(position).getType() == 1) {
            return 0;
        }
        return 1;
    }

    /**
     * 获取某项数据的id
     */
    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public int getViewType(View view) {
        if (view == null || view.getTag() == null) {
            // -123 marks a view without a recognised holder, so it equals none of the types 0 to
            // 2.
            return -123;
        } else {
            if (view.getTag() instanceof TagHolder) {
                return 0;
            } else if (view.getTag() instanceof CustomTagHolder) {
                return 1;
            } else if (view.getTag() instanceof AddTagHolder) {
                return 2;
            } else {
                return -123;
            }
        }
    }

    /**
     * 标签显示的View
     */
    @Override
    public View getView(final int position, View tagView, ViewGroup flowLayout) {
        // getItemViewType only returns 0, 1 or 2, so exactly one bind method runs.
        if (getItemViewType(position) == 0) {
            tagView = bindTagView(tagView, position);
        } else if (getItemViewType(position) == 1) {
            tagView = bindCustomView(tagView, position);
        } else if (getItemViewType(position) == 2) {
            tagView = bindAddView(tagView, position);
        }
        return tagView;
    }

    private View bindTagView(View tagView, final int position) {
        TagHolder tagHolder;
        // A passed-in view is reused only if it already carries a TagHolder; otherwise a fresh
        // view is inflated and its holder stored in the tag, which is what getViewType later
        // reads.
        if (tagView == null || !(tagView.getTag() instanceof TagHolder)) {
            tagView = inflater.inflate(ResourceIds.Layouts.user_info_item, null);
            tagHolder = new TagHolder(tagView);
            tagView.setTag(tagHolder);
        } else {
            tagHolder = (TagHolder) tagView.getTag();
        }
        // Selection is recomputed on every bind, so a reused view does not keep the selected state
        // of the tag it showed before.
        if (selectedTags.indexOf(tags.get(position)) >= 0) {
            tagHolder.rootView.setSelected(true);
        } else {
            tagHolder.rootView.setSelected(false);
        }
        tagHolder.titleView.setText(tags.get(position).getTagName());
        // A new listener is set on each bind so that a reused view reports its current position.
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position, v);
            }
        });
        return tagView;
    }

    private View bindAddView(View tagView, final int position) {
        if (tagView == null || !(tagView.getTag() instanceof AddTagHolder)) {
            tagView = inflater.inflate(ResourceIds.Layouts.user_info_custom_add, null);
            tagView.setTag(new AddTagHolder(tagView));
        }
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the add button the reported position is tags.size().
                itemClickListener.onItemClick(position, v);
            }
        });
        return tagView;
    }

    private View bindCustomView(View tagView, final int position) {
        CustomTagHolder tagHolder;
        if (tagView == null || !(tagView.getTag() instanceof CustomTagHolder)) {
            tagView = inflater.inflate(ResourceIds.Layouts.user_info_custom_item, null);
            tagHolder = new CustomTagHolder(tagView);
            tagView.setTag(tagHolder);
        } else {
            tagHolder = (CustomTagHolder) tagView.getTag();
        }
        // Custom tags are always drawn selected.
        tagHolder.rootView.setSelected(true);
        tagHolder.titleView.setText(tags.get(position).getTagName());
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom tag clicks bypass the item click listener and go to the listener set
                // through setOnItemClickListener.
                listener.onCustomTagClick(position);
            }
        });
        return tagView;
    }


    static class TagHolder {
        public TextView titleView;
        public View rootView;

        TagHolder(View itemView) {
            rootView = itemView.findViewById(ResourceIds.IdResources.uw_root_layout);
            titleView = (TextView) itemView.findViewById(ResourceIds.IdResources.title);
        }
    }

    static class AddTagHolder {
        TextView addText;

        AddTagHolder(View itemView) {
            addText = (TextView) itemView.findViewById(ResourceIds.IdResources.user_info_custom_add_text);
        }
    }

    static class CustomTagHolder {
        TextView titleView;
        View rootView;

        CustomTagHolder(View itemView) {
            rootView = itemView.findViewById(ResourceIds.IdResources.uw_root_layout);
            titleView = (TextView) itemView.findViewById(ResourceIds.IdResources.user_info_custom_title);
        }
    }

    public interface OnCustomTagClickListener {
        void onCustomTagClick(int position);
    }


}
