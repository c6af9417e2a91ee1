/*
 * Lists companies in a RecyclerView with a load-more footer. View type -101 marks the footer,
 * which is inflated from load_more_data and bound through bindFootView. Any other type indexes
 * straight into companies and shows the name, with an icon span when authenticateStatus is 3, a
 * 55dp logo and a pluralized member count. Each row holder gets its position and the inherited
 * itemClickListener.
 */
package cn.lanlarex.company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.businessbase.widget.UWTextImageView;
import cn.lanlarex.company.CompanyUtils;
import cn.lanlarex.company.R;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.FootViewHolder;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

import java.util.ArrayList;

public class CompanyAddAdapter extends BaseHeaderFootRecyclerAdapter {
    /**
     * The initializer is replaced by the constructor argument, so the adapter shares the caller's
     * list rather than copying it.
     */
    ArrayList<CompanyVo> companies = new ArrayList<>();
    private Context context;

    public CompanyAddAdapter(Context context, ArrayList<CompanyVo> companies) {
        this.context = context;
        this.companies = companies;
    }

    @Override
    public int getDataCount() {
        // Counts company rows only; the footer is not included here.
        return companies.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != -101) {
            // Inflated with a null parent, so the layout parameters from the item's root XML are
            // dropped; the footer gets explicit MATCH_PARENT width and WRAP_CONTENT height for
            // that reason.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_add_item, null);
            return new CompanyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_data, null);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            return new FootViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != -101) {
            // Position is used directly as the list index, so data rows must come before the
            // footer.
            CompanyVo bean = companies.get(position);
            if (bean == null) {
                return;
            }
            CompanyViewHolder viewHolder = (CompanyViewHolder) holder;
            if (bean.getAuthenticateStatus() == 3) {
                // Screen width minus 20dp on each side: on a 1080px screen at density 3 this gives
                // 1080 - 2*60 = 960, and 1920 is passed on.
                int maxWidth = DisplayUtils.getScreenWidth() - 2 * DensityUtils.dpToPx(context, 20.0F);
                SpannableStringBuilder spannable = CompanyUtils.buildImageSpanText(context, viewHolder.nameView.getPaint(),
                        maxWidth * 2, bean.getName(), R.drawable.company_auth_icon);
                viewHolder.nameView.setText(spannable);
            } else {
                viewHolder.nameView.setText(bean.getName());
            }
            // The logo view also receives the name, in addition to the image loaded below.
            viewHolder.logoView.setText(bean.getName());
            viewHolder.logoView.loadImage(FrescoImageHelper.buildWebpUrl(bean.getLogo(),
                    DensityUtils.dpToPx(context, 55.0F), DensityUtils.dpToPx(context, 55.0F)));
            // The count selects the plural form and is also the value substituted into it.
            viewHolder.memberCountView.setText(context.getResources().getQuantityString(R.plurals.company_member_count, bean.getUserCnt(), bean.getUserCnt()));
            viewHolder.setPosition(position);
            viewHolder.setItemClickListener(itemClickListener);
        } else {
            bindFootView(context, holder);
        }
    }

    static class CompanyViewHolder extends BaseHolder {
        UWTextImageView logoView;
        TextView nameView;
        TextView memberCountView;

        CompanyViewHolder(View itemView) {
            super(itemView);
            logoView = (UWTextImageView) itemView.findViewById(R.id.head_img);
            nameView = (TextView) itemView.findViewById(R.id.company_add_name);
            memberCountView = (TextView) itemView.findViewById(R.id.company_add_user_count);
        }
    }
}
