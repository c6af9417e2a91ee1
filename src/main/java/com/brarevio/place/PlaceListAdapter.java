/*
 * Supplies the place list as one flat sequence of rows: the user's own spaces (placeItems) come
 * before all spaces (allSpaceItems), and each group has a title row. getItemViewType turns a
 * position into one of four types, and onBindDataViewHolder subtracts the same offsets to index
 * the right list. The type-2 title row holds a horizontal city list driven by
 * PlaceListCityAdapter. Clicks on places and cities go to the presenter. setMySpaces,
 * loadSpacePage and setCities change the data, and each of them calls notifyDataSetChanged.
 */
package com.brarevio.place;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseViewHolder;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.beans.PlaceVo;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.www.recyclerview.LoadMoveRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

import com.brarevio.place.binding.AllSpaceListBinding;
import com.brarevio.place.binding.PlaceItemBinding;

import java.util.ArrayList;

public class PlaceListAdapter extends LoadMoveRecyclerAdapter {

    /**
     * Own spaces. When this list is empty, neither these rows nor their title row are shown.
     */
    private ArrayList<PlaceVo> placeItems = new ArrayList<>();
    /**
     * All spaces, filled page by page by loadSpacePage.
     */
    private ArrayList<PlaceVo> allSpaceItems = new ArrayList<>();
    private ArrayList<CityVo> cities = new ArrayList<>();
    private final PlaceListPresenter presenter;

    public PlaceListAdapter(PlaceListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 3 share place_list_item. Type 2 gets an AllSpaceTitleHolder for its nested
        // city list. Every other type gets a plain BaseViewHolder, and an unlisted type inflates
        // place_list_item.
        int layout = R.layout.place_list_item;
        if (viewType == 0) {
            layout = R.layout.place_list_my_space_title;
            ViewDataBinding textOnlyBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false);
            return new BaseViewHolder(textOnlyBinding);
        } else if (viewType == 1) {
            layout = R.layout.place_list_item;
            ViewDataBinding textOnlyBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false);
            return new BaseViewHolder(textOnlyBinding);
        } else if (viewType == 2) {
            layout = R.layout.place_list_all_space_title;
            AllSpaceListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false);
            return new AllSpaceTitleHolder(binding);
        } else if (viewType == 3) {
            layout = R.layout.place_list_item;
            ViewDataBinding textOnlyBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false);
            return new BaseViewHolder(textOnlyBinding);
        }
        ViewDataBinding textOnlyBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false);
        return new BaseViewHolder(textOnlyBinding);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewDataBinding itemBinding = ((BaseViewHolder) holder).getBinding();
        final Context context = holder.itemView.getContext();
        if (getItemViewType(position) == 1) {
            final PlaceItemBinding placeBinding = (PlaceItemBinding) itemBinding;
            // Row 0 is the my-spaces title, so own space i sits at position i + 1.
            final PlaceVo placeVo = placeItems.get(position - 1);
            placeBinding.setPlace(placeVo);
            // The image is requested at screen width minus 40dp by 125dp, and uw_default_image_bg
            // is passed for both placeholder arguments.
            FrescoImageHelper.displayWithPlaceholder(placeBinding.image, FrescoImageHelper.buildWebpUrl(placeVo.getImg(),
                    DisplayUtils.getScreenWidth() - DensityUtils.dipToPx(context, 40f),
                    DensityUtils.dipToPx(context, 125f)),
                    R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg );
            placeBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.openPlaceDetail(placeVo);
                }
            });
        } else if (getItemViewType(position) == 3) {
            final PlaceItemBinding placeBinding = (PlaceItemBinding) itemBinding;
            // The offset of the first all-spaces entry is the number of own spaces plus two title
            // rows, or just one title row when there are no own spaces. For example, with 3 own
            // spaces, positions 0–3 are the title and those spaces, position 4 is the city title,
            // and position 5 maps to allSpaceItems[5 - 3 - 2] = index 0.
            int base=placeItems.size()>0?2:1;
            final PlaceVo placeVo = allSpaceItems.get(position-placeItems.size()-base);

            placeBinding.setPlace(placeVo);
            FrescoImageHelper.displayWithPlaceholder(placeBinding.image, FrescoImageHelper.buildWebpUrl(placeVo.getImg(),
                    DisplayUtils.getScreenWidth() - DensityUtils.dipToPx(context, 40f),
                    DensityUtils.dipToPx(context, 125f)),
                    R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg );
            placeBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.openPlaceDetail(placeVo);
                }
            });
            // The description reads "<people> | tag tag…". Each flag equal to 1 adds its tag with
            // a leading space, and the " | " separator is added only when at least one tag was
            // added.
            StringBuffer sbPlace = new StringBuffer();
            StringBuffer sbTab = new StringBuffer();
            sbPlace.append(context.getString(R.string.space_detail_people, placeVo.getPeopleNumber()));
            if(placeVo.getLecture()==1){
                sbTab.append(" ").append(context.getString(R.string.space_detail_place_lecture));
            }
            if(placeVo.getSign()==1){
                sbTab.append(" ").append(context.getString(R.string.space_detail_place_sing));
            }
            if(placeVo.getSalon()==1){
                sbTab.append(" ").append(context.getString(R.string.space_detail_place_salon));
            }
            if(placeVo.getParty()==1){
                sbTab.append(" ").append(context.getString(R.string.space_detail_place_party));
            }
            if(placeVo.getForum()==1){
                sbTab.append(" ").append(context.getString(R.string.space_detail_place_forum));
            }
            if(placeVo.getPresentation()==1){
                sbTab.append(" ").append(context.getString(R.string.space_detail_place_presentation));
            }
            if(placeVo.getColloquia()==1){
                sbTab.append(" ").append(context.getString(R.string.space_detail_place_colloquia));
            }
            if(!TextUtils.isEmpty(sbTab.toString())){
                sbPlace.append(" | ");
                sbPlace.append(sbTab);
            }
            placeBinding.desc.setText(sbPlace.toString());
        } else if (getItemViewType(position) == 2) {
            AllSpaceListBinding binding = (AllSpaceListBinding) itemBinding;
            AllSpaceTitleHolder allSpaceHolder = (AllSpaceTitleHolder) holder;
            // The nested city list is refilled and notified on every bind. It is then scrolled to
            // the position of the presenter's current city.
            allSpaceHolder.cityAdapter.setCities(cities);
            allSpaceHolder.cityAdapter.setPresenter(presenter);
            allSpaceHolder.cityAdapter.notifyDataSetChanged();
            if(presenter.city!=null)
            allSpaceHolder.layoutManager.scrollToPosition(cities.indexOf(presenter.city));
        }
        // Pending bindings are applied now, so the row shows its data in this frame instead of on
        // a later pass.
        itemBinding.executePendingBindings();
        itemBinding.notifyChange();
    }

    // 0: my spaces title, 1: my space, 2: all spaces title with city list, 3: space from all spaces
    @Override
    public int getItemViewType(int position) {
        // The base adapter's type -101 takes precedence over the data types below.
        if (super.getItemViewType(position) == -101) {
            return super.getItemViewType(position);
        }
        // Position of the all-spaces title: right after the own-spaces block (count + 1), or 0
        // when there are no own spaces.
        int allPos=placeItems.size() > 0 ? placeItems.size() + 1 : 0;
        if (placeItems.size() > 0 && position == 0) return 0;
        else if (placeItems.size() > 0 && position < placeItems.size() + 1) return 1;
        else if (allPos == position) return 2;
        else if (allPos <position) return 3;
        return super.getItemViewType(position);
    }

    @Override
    protected int getFootLayoutId() {
        return R.layout.load_more_data;
    }

    @Override
    public int getDataCount() {
        // Own spaces plus their title when there are any, then one all-spaces title that is
        // counted even with no data, then all spaces. For example, 3 own and 10 other spaces give
        // 4 + 1 + 10 = 15.
        return (placeItems.size() > 0 ? placeItems.size() + 1 : 0) + 1 + allSpaceItems.size();
    }

    /**
     * Holds the horizontal city strip. Its adapter and layout manager are created once per holder
     * and reused across binds.
     */
    class AllSpaceTitleHolder extends BaseViewHolder {
        public PlaceListCityAdapter cityAdapter = new PlaceListCityAdapter();
        LinearLayoutManager layoutManager;

        public AllSpaceTitleHolder(AllSpaceListBinding binding) {
            super(binding);
            binding.recyclerView.setAdapter(cityAdapter);
            layoutManager=new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.recyclerView.setLayoutManager(layoutManager);
        }
    }

    public void setCities(ArrayList<CityVo> cities) {
        // The caller's list is kept by reference, so later changes to it appear on the next bind
        // of the city title.
        this.cities = cities;
        notifyDataSetChanged();
    }

    public void loadSpacePage(int page, ArrayList<PlaceVo> list) {
        // Page 1 replaces the list and later pages append to it. A null list leaves the items
        // unchanged but still refreshes the view.
        if (page == 1) {
            allSpaceItems.clear();
        }
        if (list != null) {
            allSpaceItems.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setMySpaces(ArrayList<PlaceVo> list) {
        // A null list keeps the current own spaces; otherwise the list contents are replaced.
        if (list != null) {
            placeItems.clear();
            placeItems.addAll(list);
        }
        notifyDataSetChanged();
    }
}
