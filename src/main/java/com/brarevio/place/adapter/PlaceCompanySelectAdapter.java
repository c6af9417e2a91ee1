/*
 * Lists the companies to choose from, followed by one extra row that opens company creation. The
 * adapter reports one more item than its list holds. onBindViewHolder tells the two kinds of row
 * apart by position alone: every index below the list size binds a company's logo and name, and
 * the last index becomes the create entry. Both kinds use the same layout and holder type, so a
 * recycled holder can move from one kind to the other.
 */
package com.brarevio.place.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.place.PlaceResource;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.ArrayList;

public class PlaceCompanySelectAdapter extends BaseHeaderFootRecyclerAdapter {

    /**
     * Package-private, so code in this package can fill it. Its order is the order of the rows,
     * and the create row always follows its last entry.
     */
    ArrayList<CompanyVo> companies = new ArrayList<>();

    @Override
    public int getDataCount() {
        // The extra item is the create row, so an empty list still shows one row: the create
        // entry.
        return companies.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(PlaceResource.layout
                .item_place_company_select, parent, false);
        return new PlaceCompanySelectHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example: with three companies, positions 0 to 2 bind companies and position 3 is the
        // create row.
        if (position < companies.size()) {
            bindCompanyItem((PlaceCompanySelectHolder) holder, position);
        } else {
            setItemClickListener((PlaceCompanySelectHolder) holder);
        }
    }

    private void setItemClickListener(final PlaceCompanySelectHolder holder){
        // The create row has no image to load, so the logo gets the default background and the
        // name gets a fixed label.
        holder.name.setText(PlaceResource.string.place_order_company_create);
        holder.logo.setBackgroundResource(PlaceResource.drawable.uw_default_image_bg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("isShowAli", false);
                intent.putExtra("isShowLogo", false);
                // The create screen is opened by scheme name through JumpInterceptor with request
                // code 1, and both isShowAli and isShowLogo are passed as false.
                JumpInterceptor.getInstance().interceptWithIntentForResult(holder.itemView.getContext(),
                        JumpInterceptor.getInstance().getSchemePrefix() + "CompanyCreate", intent, 1);
            }
        });
    }

    protected void bindCompanyItem(final PlaceCompanySelectHolder holder, int position) {
        final CompanyVo item = companies.get(position);
        Context context = holder.itemView.getContext();
        // The logo is requested at 30dp square converted to pixels, for example 90x90 px at
        // density 3. The default background is passed as both placeholder drawables.
        FrescoImageHelper.displayWithPlaceholder(context, holder.logo,
                FrescoImageHelper.buildWebpUrl(item.getLogo(), DensityUtils.dp2px(context, 30f), DensityUtils.dp2px(context, 30f)),
                PlaceResource.drawable.uw_default_image_bg, PlaceResource.drawable.uw_default_image_bg);
        holder.name.setText(item.getName());
        // A company row reports its own taps, in place of a listener left from the create row.
        holder.setPosition(position);
        holder.setItemClickListener(itemClickListener);
    }

    class PlaceCompanySelectHolder extends BaseHolder {
        UWImageView logo;
        TextView name;

        PlaceCompanySelectHolder(View itemView) {
            super(itemView);
            logo = (UWImageView) itemView.findViewById(PlaceResource.id.iv_place_company_select_logo);
            name = (TextView) itemView.findViewById(PlaceResource.id.tv_place_company_select_name);
        }
    }

}
