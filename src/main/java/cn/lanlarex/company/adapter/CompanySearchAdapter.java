/*
 * Shows company search results in a recycler list with a load-more footer. onCreateViewHolder
 * picks the footer or a result row by view type. onBindViewHolder fills a result row from the
 * matching ResultBean: the name with an optional auth icon, the logo image and the member count.
 * It also wires a tap that opens the company page with the company id.
 */
package cn.lanlarex.company.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.businessbase.widget.UWTextImageView;
import cn.lanlarex.company.CompanyUtils;
import cn.lanlarex.company.R2;
import cn.lanlarex.company.activity.CompanyMainActivity;
import cn.lanlarex.company.models.CompanySearchVo;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.FootViewHolder;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

import java.util.ArrayList;

public class CompanySearchAdapter extends BaseHeaderFootRecyclerAdapter {
    private Context context;
    /**
     * Replaced by the constructor argument, so the list passed in must be non-null; counts and
     * rows are read from it directly.
     */
    ArrayList<CompanySearchVo.ResultBean> results = new ArrayList<>();

    public CompanySearchAdapter(Context context, ArrayList<CompanySearchVo.ResultBean> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getDataCount() {
        return results.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // load-more footer
            case -101:
                // Inflating with a null parent drops the layout's own root parameters, so
                // full-width, wrap-height parameters are set by hand on the next lines.
                View foot = LayoutInflater.from(parent.getContext()).inflate(R2.layout.load_more_data, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                foot.setLayoutParams(layoutParams);
                return new FootViewHolder(foot);
            default:
                View v = LayoutInflater.from(parent.getContext()).inflate(R2.layout.company_add_item, null);
                return new SearchHolder(v);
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
                final CompanySearchVo.ResultBean resultBean = results.get(position);
                // A null entry leaves the holder showing whatever it was last bound to.
                if (resultBean == null) return;
                SearchHolder searchHolder = (SearchHolder) holder;
                // authenticated companies get the auth icon appended to their name
                if (resultBean.getAuthenticateStatus() == 3) {
                    // Text width is the screen width less 20dp on each side; for example a 1080px
                    // screen at density 3 gives 1080 - 2*60 = 960, and twice that, 1920, is passed
                    // as the limit for the spanned name.
                    int width = DisplayUtils.getScreenWidth() - DensityUtils.dpToPx(context, 20) * 2;
                    SpannableStringBuilder s = CompanyUtils.buildImageSpanText(context, searchHolder.nameView.getPaint(), width * 2, resultBean.getName(), R2.drawable.company_auth_icon);
                    searchHolder.nameView.setText(s);
                } else {
                    searchHolder.nameView.setText(resultBean.getName());
                }
                searchHolder.logo.setText(resultBean.getName());
                // The logo is requested as a WebP sized to 55dp square, so a density-3 screen asks
                // for 165 by 165 pixels; the name set on the line above goes to the same view.
                searchHolder.logo.loadImage(FrescoImageHelper.buildWebpUrl(resultBean.getLogo(), DensityUtils.dpToPx(context, 55), DensityUtils.dpToPx(context, 55)));
                // The member count both picks the plural form and fills its placeholder.
                searchHolder.countView.setText(context.getResources().getQuantityString(R2.plurals.company_member_count,resultBean.getUserCnt(),resultBean.getUserCnt()));
                searchHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent t = new Intent(context, CompanyMainActivity.class);
                        // The id is passed under the key "id" as an Integer built from the bean's
                        // id.
                        t.putExtra("id", Integer.valueOf(resultBean.getId()));
                        context.startActivity(t);
                    }
                });
                break;
        }
    }

    /********************************************************View Holder*****************************************************/
    static class SearchHolder extends BaseHolder {
        /**
         * Views of one result row, looked up once by id when the holder is created.
         */
        UWTextImageView logo;
        TextView nameView;
        TextView countView;
        RelativeLayout rootLayout;


        SearchHolder(View itemView) {
            super(itemView);
            logo = (UWTextImageView) itemView.findViewById(R2.id.head_img);
            nameView = (TextView) itemView.findViewById(R2.id.company_add_name);
            countView = (TextView) itemView.findViewById(R2.id.company_add_user_count);
            rootLayout = (RelativeLayout) itemView.findViewById(R2.id.root_layout);

        }
    }
}
