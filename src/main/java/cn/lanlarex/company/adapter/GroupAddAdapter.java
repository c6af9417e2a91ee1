/*
 * Shows a list of users for picking several at once, with a load-more footer. The caller hands in
 * the user list and a selection list through setUsersAndSelected. Tapping a row adds or removes
 * that user from the selection and updates the row's checkbox. The confirm text is enabled only
 * while at least one user is selected. Each row shows the avatar, name, two icons, first workplace
 * and first duty.
 */
package cn.lanlarex.company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.R2;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.FootViewHolder;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import java.util.ArrayList;

public class GroupAddAdapter extends BaseHeaderFootRecyclerAdapter {
    /**
     * Both lists stay null until setUsersAndSelected is called; the count treats null users as
     * empty, but binding a row needs the selection list to be set.
     */
    private ArrayList<UserVo> users;
    private ArrayList<UserVo> selectedUsers;
    private Context context;
    /**
     * Its colour and clickable state track whether the selection is empty, but only after a row
     * tap; setting the lists does not update it.
     */
    private TextView confirmView;

    public GroupAddAdapter(Context context, TextView confirmView) {
        this.context = context;
        this.confirmView = confirmView;
    }

    /**
     * Stores the references and does not refresh the list, so toggles change the caller's
     * selection list and the caller triggers any redraw.
     */
    public void setUsersAndSelected(ArrayList<UserVo> users, ArrayList<UserVo> selectedUsers) {
        this.users = users;
        this.selectedUsers = selectedUsers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the footer type is handled in the switch; every other type falls through to a
        // member row.
        switch (viewType) {
            // load-more footer
            case -101:
                View foot = LayoutInflater.from(parent.getContext()).inflate(R2.layout.load_more_data, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                foot.setLayoutParams(layoutParams);
                return new FootViewHolder(foot);
        }
        final View view = View.inflate(context, R2.layout.group_create_add_filter_menber_item, null);
        MyHolder holder = new MyHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case -101:
                bindFootView(context, holder);
                break;
            default:
                final MyHolder myHolder = (MyHolder) holder;
                final UserVo user = users.get(position);
                // The avatar is requested as a WebP at 55dp square, with the default head photo
                // given for both placeholder arguments.
                FrescoImageHelper.displayWithPlaceholder(context, myHolder.headImage, FrescoImageHelper.buildWebpUrl(user.getHeadImageUrl(), DensityUtils.dpToPx(context, 55), DensityUtils.dpToPx(context, 55)), R2.drawable.head_photo_default, R2.drawable.head_photo_default);
                myHolder.nameView.setText(user.getRealname());
                myHolder.enterTypeIcon.setVisibility(user.getEnterType() == 3 ? View.VISIBLE : View.GONE);
                myHolder.memberIcon.setVisibility(user.isMember() ? View.VISIBLE : View.GONE);
                if (user.getWorkstageNames() != null && !user.getWorkstageNames().isEmpty()) {
                    myHolder.workplaceView.setText(user.getWorkstageNames().get(0));
                    myHolder.workplaceView.setVisibility(View.VISIBLE);
                } else {
                    myHolder.workplaceView.setVisibility(View.GONE);
                }
                if (user.getCorpDuties() != null && !user.getCorpDuties().isEmpty()) {
                    myHolder.jobView.setText(user.getCorpDuties().get(0));
                    myHolder.jobView.setVisibility(View.VISIBLE);
                } else {
                    myHolder.jobView.setVisibility(View.GONE);
                }
                // the whole row toggles the selection, not the checkbox itself
                myHolder.checkBox.setClickable(false);
                // State comes from the selection on every bind, so a reused holder shows this
                // user's state; membership uses UserVo's equals.
                myHolder.checkBox.setChecked(selectedUsers.contains(user));
                myHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectedUsers.contains(user)) {
                            selectedUsers.remove(user);
                        } else {
                            selectedUsers.add(user);
                        }
                        // The checkbox is set directly instead of refreshing the list, since only
                        // this row changed.
                        myHolder.checkBox.setChecked(selectedUsers.contains(user));
                        // For example, removing the last selected user leaves the list empty, so
                        // the confirm text turns light gray and stops taking clicks.
                        if (!selectedUsers.isEmpty()) {
                            confirmView.setTextColor(context.getResources().getColor(R2.color.base_text_color_black));
                            confirmView.setClickable(true);
                        } else {
                            confirmView.setTextColor(context.getResources().getColor(R2.color.base_text_color_gray_light));
                            confirmView.setClickable(false);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getDataCount() {
        return users == null ? 0 : users.size();
    }

    /**
     * Views of one member row, found once by id; the checkbox is made non-clickable on each bind
     * so taps reach the row.
     */
    public class MyHolder extends BaseHolder {
        UWImageView headImage;
        TextView nameView;
        ImageView enterTypeIcon;
        ImageView memberIcon;
        TextView workplaceView;
        TextView jobView;
        CheckBox checkBox;

        public MyHolder(View itemView) {
            super(itemView);
            headImage = (UWImageView) itemView.findViewById(R2.id.head_img);
            nameView = (TextView) itemView.findViewById(R2.id.tv_name);
            enterTypeIcon = (ImageView) itemView.findViewById(R2.id.iv_enterType);
            memberIcon = (ImageView) itemView.findViewById(R2.id.iv_member);
            workplaceView = (TextView) itemView.findViewById(R2.id.tv_workplace);
            jobView = (TextView) itemView.findViewById(R2.id.tv_job);
            checkBox = (CheckBox) itemView.findViewById(R2.id.cb);
        }
    }
}
