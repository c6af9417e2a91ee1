/*
 * Turns a list of UserVo into rows with a switch for company-account permission, reusing the
 * member row fields (avatar, name, badges, first workstation, first duty). An accountAuth of 0
 * shows the switch on and any other value off. A user toggle reports the row position to the
 * listener from setListener, with 4 for on and 5 for off.
 */
package cn.lanlarex.company.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.OnIndexChangeListener;
import cn.lanlarex.company.R2;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

public class CompanyPermissionAdapter extends LoadListFragment.BaseListAdapter<UserVo> {

    private OnIndexChangeListener listener;
    private final int layoutRes;

    public CompanyPermissionAdapter(int layoutRes) {
        // A layoutRes of 0 falls back to group_set_manager_item; a custom layout must contain the
        // views PermissionHolder looks up.
        this.layoutRes = layoutRes == 0 ? R2.layout.group_set_manager_item : layoutRes;
    }

    @Override
    public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.layoutRes, parent, false);
        return new PermissionHolder(view);
    }

    @Override
    public void bindItemViewHolder(BaseHolder baseHolder, final int position) {
        final UserVo t = getItem(position);
        if (t == null) {
            // A null item leaves the row as last bound.
            return;
        }

        PermissionHolder holder = (PermissionHolder) baseHolder;
        //头像
        FrescoImageHelper.displayWithPlaceholder(holder.itemView.getContext(), holder.headImage, t.getHeadImageUrl(), R2.drawable.head_photo_default, R2.drawable.head_photo_default);
        //昵称
        holder.nameText.setText(t.getRealname());
        //类型
        holder.enterTypeIcon.setVisibility(t.getEnterType() == 3 ? View.VISIBLE : View.GONE);
        //会员
        holder.memberIcon.setVisibility(t.isMember() ? View.VISIBLE : View.GONE);
        //工位
        if (t.getWorkstageNames() != null && !t.getWorkstageNames().isEmpty()) {
            holder.workplaceText.setText(t.getWorkstageNames().get(0));
            holder.workplaceText.setVisibility(View.VISIBLE);
        } else {
            holder.workplaceText.setVisibility(View.GONE);
        }
        //职位
        if (t.getCorpDuties() != null && !t.getCorpDuties().isEmpty()) {
            holder.jobText.setText(t.getCorpDuties().get(0));
            holder.jobText.setVisibility(View.VISIBLE);
        } else {
            holder.jobText.setVisibility(View.GONE);
        }

        // The old listener is removed before setChecked, so setting the stored state on rebind
        // does not report a change the user never made, or fire a recycled row's old position.
        holder.permissionSwitch.setOnCheckedChangeListener(null);
        //公司账户权限
        if (t.getAccountAuth() != 0) {
//                    没有权限
            holder.permissionSwitch.setChecked(false);
        } else {
//                    有权限
            holder.permissionSwitch.setChecked(true);
        }
        holder.permissionSwitch.setVisibility(View.VISIBLE);
        // Attached only after the state is set, so it reacts only to user toggles.
        holder.permissionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                // Checked sends 4 and unchecked sends 5; setListener must have been called before
                // the first toggle.
                listener.onIndexChanged(position, check ? 4 : 5);
            }
        });
    }

    public void setListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }


    /**
     * Static, so it holds no reference to the adapter; it only caches the row's views.
     */
    static class PermissionHolder extends BaseHolder {

        UWImageView headImage;
        TextView nameText, workplaceText, jobText;
        ImageView enterTypeIcon, memberIcon;
        Switch permissionSwitch;

        PermissionHolder(View itemView) {
            super(itemView);
            headImage = (UWImageView) itemView.findViewById(R2.id.head_img);
            nameText = (TextView) itemView.findViewById(R2.id.tv_name);
            enterTypeIcon = (ImageView) itemView.findViewById(R2.id.iv_enterType);
            memberIcon = (ImageView) itemView.findViewById(R2.id.iv_member);
            workplaceText = (TextView) itemView.findViewById(R2.id.tv_workplace);
            jobText = (TextView) itemView.findViewById(R2.id.tv_job);
            permissionSwitch = (Switch) itemView.findViewById(R2.id.group_set_manager_switch);
        }
    }
}
