/*
 * Turns a list of UserVo into member rows for a list fragment: avatar, name, enter-type and member
 * badges, and the first workstation and first duty when there are any. The mode given at
 * construction picks the row variant: mode 0 can show the manager label, mode 1 shows a confirm
 * button. A confirm tap reports the row position with code 1 to the OnIndexChangeListener passed
 * in.
 */
package cn.lanlarex.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.OnIndexChangeListener;
import cn.lanlarex.company.R2;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

public class CompanyMemberListAdapter extends LoadListFragment.BaseListAdapter<UserVo> {

    private int layoutRes;
    private int mode;
    private Context context;
    private OnIndexChangeListener listener;

    public CompanyMemberListAdapter(Context context, OnIndexChangeListener listener, int mode, int layoutRes) {
        this.context = context;
        this.mode = mode;
        this.listener = listener;
        // A layoutRes of 0 means the default group_member_item layout; any other id is used as
        // given, and it must contain every view MemberHolder looks up.
        this.layoutRes = layoutRes == 0 ? R2.layout.group_member_item: layoutRes;
    }

    @Override
    public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.layoutRes, parent, false);
        return new MemberHolder(view);
    }

    @Override
    public void bindItemViewHolder(BaseHolder baseHolder, final int position) {
        final UserVo t = getItem(position);
        // A null item leaves the row as last bound.
        if (t == null) {
            return;
        }

        final MemberHolder holder = (MemberHolder) baseHolder;
        //头像
        FrescoImageHelper.displayWithPlaceholder(context, holder.headImage, FrescoImageHelper.buildWebpUrl(t.getHeadImageUrl(), DensityUtils.dp2px(context, 55F), DensityUtils.dp2px(context, 55F)), R2.drawable.head_photo_default, R2.drawable.head_photo_default);
        //昵称
        holder.nameText.setText(t.getRealname());
        //类型
        holder.enterTypeIcon.setVisibility(t.getEnterType() == 3 ? View.VISIBLE : View.GONE);
        //会员
        holder.memberIcon.setVisibility(t.isMember() ? View.VISIBLE : View.GONE);
        //工位
        if (t.getWorkstageNames() != null && !t.getWorkstageNames().isEmpty()) {
            // Only the first workstation name is shown even if the user has several; a null or
            // empty list hides the field.
            holder.workplaceText.setText(t.getWorkstageNames().get(0));
            holder.workplaceText.setVisibility(View.VISIBLE);
        } else {
            holder.workplaceText.setVisibility(View.GONE);
        }
        //职位
        if (t.getCorpDuties() != null && !t.getCorpDuties().isEmpty()) {
            // Likewise only the first duty is shown.
            holder.jobText.setText(t.getCorpDuties().get(0));
            holder.jobText.setVisibility(View.VISIBLE);
        } else {
            holder.jobText.setVisibility(View.GONE);
        }

        // The manager label shows only for company identity 0 in mode 0; in mode 1 it is always
        // hidden.
        boolean isMember = t.getCompanyIdentity() == 0 && mode == 0;
        holder.managerText.setVisibility(isMember ? View.VISIBLE : View.GONE);

        holder.confirmText.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        // The listener is attached in every mode, though the button is only visible in mode 1.
        holder.confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, with action code 1.
                listener.onIndexChanged(position, 1);
            }
        });
    }

    class MemberHolder extends BaseHolder {

        UWImageView headImage;
        TextView nameText, workplaceText, jobText, managerText, confirmText;
        ImageView enterTypeIcon, memberIcon;

        MemberHolder(View itemView) {
            super(itemView);
            headImage = (UWImageView) itemView.findViewById(R2.id.head_img);
            nameText = (TextView) itemView.findViewById(R2.id.tv_name);
            enterTypeIcon = (ImageView) itemView.findViewById(R2.id.iv_enterType);
            memberIcon = (ImageView) itemView.findViewById(R2.id.iv_member);
            workplaceText = (TextView) itemView.findViewById(R2.id.tv_workplace);
            jobText = (TextView) itemView.findViewById(R2.id.tv_job);
            managerText = (TextView) itemView.findViewById(R2.id.group_manager);
            confirmText = (TextView) itemView.findViewById(R2.id.group_confirm);
        }
    }
}
