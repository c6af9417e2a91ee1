/*
 * Shows a country list for picking a dialing code, mixing title rows and country rows in one
 * RecyclerView list. Each item's type decides the row kind: getItemViewType reads it,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills that
 * holder from the same list entry. Country rows take their name from the saved app language and
 * pass clicks to the inherited item click listener with their position; title rows only show a
 * heading.
 */
package com.brarevio.loginpersonal.ui.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.language.LanguageHelper;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.loginpersonal.ResourceIds;
import com.brarevio.loginpersonal.ui.login.bean.NationalCodeListVo;

import java.util.ArrayList;
import java.util.Locale;

public class ChooseCountryAdapter extends BaseRecyclerAdapter {
    /**
     * Kept by reference from the constructor, so positions index straight into the caller's list.
     */
    ArrayList<NationalCodeListVo> items = new ArrayList<>();
    private Context context;

    public ChooseCountryAdapter(ArrayList<NationalCodeListVo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 is a country row and any other type gets the title layout; onBindViewHolder casts
        // with the same rule, so the two must stay in step.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.Layouts.choose_country_item, null);
            return new CountryHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.Layouts.choose_country_title, null);
            return new TitleHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NationalCodeListVo nationalCodeList = items.get(position);
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            CountryHolder countryHolder = (CountryHolder) holder;

            // Only a saved language equal to Locale.US's string, en_US, picks the English region
            // name; every other value, null included, uses getRegion.
            String language = LanguageHelper.getSavedLanguage(context);
            String region;
            if (TextUtils.equals(Locale.US.toString(),language)) {
                region = nationalCodeList.getRegionEn();
            } else {
                region = nationalCodeList.getRegion();
            }

            countryHolder.regionView.setText(region);
            // A national code of 86 is shown as +86.
            countryHolder.codeView.setText(TextUtils.concat("+", nationalCodeList.getNationalCode()));
            countryHolder.setPosition(position);
            countryHolder.setItemClickListener(itemClickListener);
        } else {
            TitleHolder titleHolder = (TitleHolder) holder;
            String sorted = nationalCodeList.getSorted();
            // The heading is upper-cased, so a sorted key of b shows as B.
            titleHolder.titleView.setText(nationalCodeList.getSorted().toUpperCase());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry falls back to type 0, the country row.
        if (items.get(position) != null) {
            return items.get(position).getType();
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    static class TitleHolder extends BaseHolder {
        TextView titleView;

        TitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(ResourceIds.IdResources.choose_country_title);
        }
    }

    static class CountryHolder extends BaseHolder {
        TextView regionView;
        TextView codeView;
        RelativeLayout itemLayout;

        CountryHolder(View itemView) {
            super(itemView);
            regionView = (TextView) itemView.findViewById(ResourceIds.IdResources.choose_country_item);
            codeView = (TextView) itemView.findViewById(ResourceIds.IdResources.choose_country_code);
            itemLayout = (RelativeLayout) itemView.findViewById(ResourceIds.IdResources.choose_country_item_layout);
        }
    }

}
