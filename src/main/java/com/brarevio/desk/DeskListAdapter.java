/*
 * Builds one mixed list from three sources: the user's own space details, a header row holding a
 * horizontal city picker, and the spaces of the selected city. getItemViewType and getItemCount
 * derive every row's kind and offset from the sizes of spaceDetails and spaces, so both must agree
 * with the index arithmetic in onBindViewHolder. Row clicks and city taps are passed to the shared
 * DeskListPresenter.
 */
package com.brarevio.desk;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseViewHolder;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.beans.SpaceDetailVo;
import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

import com.brarevio.desk.databinding.ListBaseBinding;
import com.brarevio.desk.databinding.SpaceItemBaseBinding;

import java.util.ArrayList;

public class DeskListAdapter extends BaseRecyclerAdapter {

    /**
     * Detail records of the user's own spaces. When this list is empty, the title and own-space
     * rows disappear and the city header moves to position 0.
     */
    private ArrayList<SpaceDetailVo> spaceDetails=new ArrayList<>();
    /**
     * Spaces of the selected city, copied in by setSpaces.
     */
    private ArrayList<SpaceVo> spaces =new ArrayList<>();
    private ArrayList<CityVo> cities=new ArrayList<>();
    /**
     * Receives row clicks, and is handed on to the city adapter for city taps.
     */
    private final DeskListPresenter presenter;
    public DeskListAdapter(DeskListPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId=R.layout.desk_list_my_space;
        // Types 1 and 3 share the desk_list_my_space layout, so one binding class serves both
        // kinds of space row.
        if (viewType==0) {
            layoutId=R.layout.desk_list_my_space_title;
        } else if (viewType==1) {
            layoutId=R.layout.desk_list_my_space;
        } else if (viewType==2) {
            layoutId=R.layout.desk_list_all_space_title;
            // Only the city header gets its own holder class, which sets up the horizontal city
            // list once when the holder is created.
            ListBaseBinding binding= DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId,parent,false);
            return new CityListViewHolder(binding);
        } else if (viewType==3) {
            layoutId=R.layout.desk_list_my_space;
        }
        ViewDataBinding dataBinding= DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId,parent,false);
        return new BaseViewHolder<>(dataBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder holder1= (BaseViewHolder) holder;
        ViewDataBinding binding= holder1.getBinding();
        Context context=holder.itemView.getContext();
        if (getItemViewType(position)==1) {
            SpaceItemBaseBinding binding1= (SpaceItemBaseBinding) binding;
            // Offset by one for the title row at position 0.
            SpaceDetailVo spaceDetail=spaceDetails.get(position-1);
            binding1.setSpace(spaceDetail);
            if (spaceDetail.getH5ImageList() != null && spaceDetail.getH5ImageList().size() > 0) {
                FrescoImageHelper.displayWithPlaceholder(binding1.spaceImage,
                        FrescoImageHelper.buildWebpUrl(ApiUrls.toAbsoluteUrl((String) spaceDetail.getH5ImageList().get(0)),
                                DisplayUtils.getScreenWidth()-DensityUtils.dp2px(context, 36),
                                DensityUtils.dp2px(context, 125f)),
                        R.drawable.uw_default_image_bg,R.drawable.uw_default_image_bg);
            }
            // The listener is set again on every bind and captures this row's detail, so a
            // recycled view opens the right space.
            binding1.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.openSpaceDetail(spaceDetail);
                    }
                });
        } else if (getItemViewType(position)==3) {
            SpaceItemBaseBinding binding1= (SpaceItemBaseBinding) binding;
            // Counts the rows before the city spaces: the city header, plus the title row when own
            // spaces exist. For example, with 2 own spaces, position 4 gives 4 - 2 - 2 = 0, the
            // first city space. With no own spaces, position 1 gives 1 - 0 - 1 = 0.
            int allSpaceIndex=spaceDetails.size()>0?2:1;
            final SpaceVo space= spaces.get(position-spaceDetails.size()-allSpaceIndex);
            binding1.setSpace(space);
            // City spaces use their image URL as given, while own spaces above are made absolute
            // first. Both are sized to the screen width minus 36 dp by 125 dp.
            FrescoImageHelper.displayWithPlaceholder(binding1.spaceImage,
                    FrescoImageHelper.buildWebpUrl(space.getWorkstageImage(),
                            DisplayUtils.getScreenWidth()-DensityUtils.dp2px(context, 36),
                            DensityUtils.dp2px(context, 125f)),
                    R.drawable.uw_default_image_bg,R.drawable.uw_default_image_bg);
            binding1.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.openSpaceDetail(space);
                    }
                });
        } else if (getItemViewType(position)==2) {
            ListBaseBinding binding1= (ListBaseBinding) binding;
            // This cast holds because onCreateViewHolder builds a CityListViewHolder for view type
            // 2.
            CityListViewHolder holder2= (CityListViewHolder) holder1;
            holder2.cityAdapter.setCities(cities);
            holder2.cityAdapter.setPresenter(presenter);
            if (presenter.selectedCity!=null) {
                // List.indexOf matches by equals, so the scroll target is found only when the
                // selected city equals an item of cities.
                holder2.layoutManager.scrollToPosition(cities.indexOf(presenter.selectedCity));
            }
            holder2.cityAdapter.notifyDataSetChanged();
        }
        // Runs for every row type, including the title row, which sets no variables.
        binding.executePendingBindings();
        binding.notifyChange();
    }

    class CityListViewHolder extends BaseViewHolder {
        public DeskListCityAdapter cityAdapter=new DeskListCityAdapter();
        LinearLayoutManager layoutManager;
        public CityListViewHolder(ListBaseBinding binding) {
            super(binding);
            binding.recyclerView.setAdapter(cityAdapter);
            layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.recyclerView.setLayoutManager(layoutManager);
        }
    }

    // 0: title of own spaces, 1: own space, 2: city list header, 3: space of the selected city
    @Override
    public int getItemViewType(int position) {
        // Position of the city header: one past the title and own spaces, or 0 when there are no
        // own spaces. For example, with 2 own spaces the rows are 0 title, 1 and 2 own spaces, 3
        // header, and 4 onward city spaces.
        int allSpaceIndex=spaceDetails.size()>0 ? (spaceDetails.size()+1):0;
        if (spaceDetails.size()>0 && position==0) {
            return 0;
        } else if (spaceDetails.size()>0 && position<spaceDetails.size()+1) {
            return 1;
        } else if (allSpaceIndex==position){
            return 2;
        } else  if (allSpaceIndex<position){
            return 3;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Counts the title plus own spaces when any exist, the city header that is always present,
        // then the city spaces; for example, 2 own and 3 city spaces give 3 + 1 + 3 = 7.
        return (spaceDetails.size()>0 ? spaceDetails.size()+1 : 0)+1+ spaces.size();
    }

    public void setCities(ArrayList<CityVo> cities) {
        // Stores the caller's list itself rather than a copy, so later changes to that list show
        // on the next bind.
        this.cities=cities;
        notifyDataSetChanged();
    }

    public void setSpaceDetails(ArrayList<SpaceDetailVo> details) {
        // Also stores the list as given but requests no redraw. The new rows appear after the next
        // notify, such as the one made in setSpaces or setCities.
        spaceDetails=details;
    }

    public void setSpaces(ArrayList<SpaceVo> spaces) {
        // Copies into the adapter's own list; a null argument leaves it empty.
        this.spaces.clear();
        if (spaces!=null) {
            this.spaces.addAll(spaces);
        }
        notifyDataSetChanged();
    }
}
