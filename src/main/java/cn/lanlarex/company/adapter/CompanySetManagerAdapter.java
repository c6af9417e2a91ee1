/*
 * Lists company users, each row with a switch whose flips are reported by position, plus a
 * load-more footer. Each bind fills the avatar, name, icons, first workplace and first duty from a
 * UserVo. It then sets the switch from the user's company identity and wires it to report changes.
 * The context given to the constructor also serves as the listener. The signed-in user, read once
 * at construction, gets a disabled switch on their own row.
 */
package cn.lanlarex.company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.OnIndexChangeListener;
import cn.lanlarex.company.R2;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.FootViewHolder;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import java.util.ArrayList;

public class CompanySetManagerAdapter extends BaseHeaderFootRecyclerAdapter {
    private Context context;
    /**
     * Replaced by the constructor argument, so the list given must be non-null; rows are read from
     * it by adapter position.
     */
    ArrayList<UserVo> users = new ArrayList<UserVo>();
    private OnIndexChangeListener listener;
    private UserVo currentUser;

    public CompanySetManagerAdapter(Context context, ArrayList<UserVo> users) {
        this.context = context;
        this.users = users;
        // The context must implement OnIndexChangeListener, or construction fails with a
        // ClassCastException.
        this.listener = (OnIndexChangeListener) context;
        // Read once here, so a later change of signed-in user is not reflected in which row is
        // disabled.
        currentUser = UserVo.get(context);
    }

    @Override
    public int getDataCount() {
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // load-more footer
            case -101:
                // With a null parent the inflated root keeps no layout parameters, so full-width,
                // wrap-height ones are applied here.
                View foot = LayoutInflater.from(parent.getContext()).inflate(R2.layout.load_more_data, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                foot.setLayoutParams(layoutParams);
                return new FootViewHolder(foot);
            default:
                View v = LayoutInflater.from(parent.getContext()).inflate(R2.layout.group_set_manager_item, null);
                return new ManagerHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        switch (type) {
            case -101:
                bindFootView(context, holder);
                break;
            default:
                final UserVo vo = users.get(position);
                if (vo == null) return;
                ManagerHolder myHolder = (ManagerHolder) holder;
                FrescoImageHelper.displayWithPlaceholder(context, myHolder.headImage, vo.getHeadImageUrl(), R2.drawable.head_photo_default, R2.drawable.head_photo_default);
                myHolder.nameView.setText(vo.getRealname());
                // Icons are shown or removed on each bind so a recycled row never keeps another
                // user's icons.
                myHolder.enterTypeIcon.setVisibility(vo.getEnterType() == 3 ? View.VISIBLE : View.GONE);
                myHolder.memberIcon.setVisibility(vo.isMember() ? View.VISIBLE : View.GONE);
                // Only the first workplace and first duty are shown; a null or empty list hides
                // the view instead.
                if (vo.getWorkstageNames() != null && !vo.getWorkstageNames().isEmpty()) {
                    myHolder.workplaceView.setText(vo.getWorkstageNames().get(0));
                    myHolder.workplaceView.setVisibility(View.VISIBLE);
                } else {
                    myHolder.workplaceView.setVisibility(View.GONE);
                }
                if (vo.getCorpDuties() != null && !vo.getCorpDuties().isEmpty()) {
                    myHolder.jobView.setText(vo.getCorpDuties().get(0));
                    myHolder.jobView.setVisibility(View.VISIBLE);
                } else {
                    myHolder.jobView.setVisibility(View.GONE);
                }
                // detach the listener so setting the state below does not fire it
                myHolder.managerSwitch.setOnCheckedChangeListener(null);
                // The switch is on when company identity is 0 and off for any other value, so
                // identity 1 shows off.
                if (vo.getCompanyIdentity() != 0) {
                    myHolder.managerSwitch.setChecked(false);

                } else {
                    myHolder.managerSwitch.setChecked(true);
                }
                // Compared with equals, so the row matching the signed-in user gets a disabled
                // switch.
                if (vo.equals(currentUser)) {
                    myHolder.managerSwitch.setEnabled(false);
                } else {
                    myHolder.managerSwitch.setEnabled(true);
                }
                myHolder.managerSwitch.setVisibility(View.VISIBLE);

                myHolder.managerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Reports 1 for on and 2 for off, with the row's bound position; because
                        // the listener was detached during setup, only flips made after binding
                        // reach here.
                        listener.onIndexChanged(position, isChecked ? 1 : 2);
                    }
                });

                break;
        }
    }

    /********************************************************View Holder*****************************************************/
    static class ManagerHolder extends BaseHolder {
        /**
         * Views of one user row, found once by id when the holder is built; the switch state and
         * listener are set again on every bind.
         */
        UWImageView headImage;
        TextView nameView;
        ImageView enterTypeIcon;
        ImageView memberIcon;
        TextView workplaceView;
        TextView jobView;
        Switch managerSwitch;

        ManagerHolder(View itemView) {
            super(itemView);
            headImage = (UWImageView) itemView.findViewById(R2.id.head_img);
            nameView = (TextView) itemView.findViewById(R2.id.tv_name);
            enterTypeIcon = (ImageView) itemView.findViewById(R2.id.iv_enterType);
            memberIcon = (ImageView) itemView.findViewById(R2.id.iv_member);
            workplaceView = (TextView) itemView.findViewById(R2.id.tv_workplace);
            jobView = (TextView) itemView.findViewById(R2.id.tv_job);
            managerSwitch = (Switch) itemView.findViewById(R2.id.group_set_manager_switch);
        }
    }
}
