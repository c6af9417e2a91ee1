/*
 * Flattens three lists into one scrolling grid: an optional "my space" title and its rooms, then
 * one header row that holds a horizontal city list, then the rooms of the selected city, with a
 * trailing row managed by the base class. getItemViewType and getDataCount define this layout by
 * offsets, and onBindDataViewHolder maps positions back into the lists with the same offsets, so
 * all three must change together. The presenter fills the lists through setMySpaceRooms,
 * appendSpaceRooms and setCities, and it also receives room and city clicks.
 */
package cn.lanlarex.meet;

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
import cn.lanlarex.meeting.beans.MeetingRoomVo;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.meetinganddesk.binding.MeetingRoomBinding;
import cn.lanlarex.meetinganddesk.binding.RecyclerViewBinding;
import cn.lanlarex.www.recyclerview.LoadMoveRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

import java.util.ArrayList;

public class MeetListAdapter extends LoadMoveRecyclerAdapter {

    private final MeetListPresenter presenter;

    public MeetListAdapter(MeetListPresenter presenter) {
        this.presenter = presenter;
    }



    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 3 share the room item layout; only type 2 gets a CityListHolder, because
        // binding needs its nested adapter and layout manager.
        int resId = AppResourceIds.LayoutIds.meet_list_item;
        if (viewType == 0) {
            resId = AppResourceIds.LayoutIds.meet_list_my_space_title;
        } else if (viewType == 1) {
            resId = AppResourceIds.LayoutIds.meet_list_item;
        } else if (viewType == 2) {
            resId = AppResourceIds.LayoutIds.meet_list_all_space_title;
            RecyclerViewBinding binding1 = (RecyclerViewBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), resId, parent, false);
            return new CityListHolder(binding1);
        } else if (viewType == 3) {
            resId = AppResourceIds.LayoutIds.meet_list_item;
        }
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), resId, parent, false);
        return new BaseViewHolder<>(binding);
    }

    /**
     * The room lists are filled by copying into them, but setCities replaces the cities reference
     * with the caller's list.
     */
    private ArrayList<MeetingRoomVo> mySpaceRooms = new ArrayList<>();
    private ArrayList<MeetingRoomVo> allSpaceRooms = new ArrayList<>();
    private ArrayList<CityVo> cities = new ArrayList<>();

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewDataBinding binding = ((BaseViewHolder) holder).getBinding();
        final Context context = holder.itemView.getContext();

        // The title sits at position 0, so my-space room i sits at position i + 1; odd positions
        // such as 1 and 3 are the left column and get 20dp on the outer edge.
        if (getItemViewType(position) == 1) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) (binding.getRoot().getLayoutParams());
            if (position % 2 != 0) {
                layoutParams.rightMargin = DensityUtils.dpToPx(context, 5);
                layoutParams.leftMargin = DensityUtils.dpToPx(context, 20);
            } else {
                layoutParams.rightMargin = DensityUtils.dpToPx(context, 20);
                layoutParams.leftMargin = DensityUtils.dpToPx(context, 5);
            }
            MeetingRoomBinding roomBinding = (MeetingRoomBinding) binding;
            final MeetingRoomVo room = mySpaceRooms.get(position - 1);
            roomBinding.setRoom(room);
            FrescoImageHelper.displayWithPlaceholder(roomBinding.imageView,
                    FrescoImageHelper.buildWebpUrl(room.getImg(), DensityUtils.dpToPx(context, 160), DensityUtils.dpToPx(context, 106)), AppResourceIds.drawable.uw_default_image_bg, AppResourceIds.drawable.uw_default_image_bg);
            roomBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.openRoomDetail(room);
                }
            });
        } else if (getItemViewType(position) == 3) {

            MeetingRoomBinding roomBinding = (MeetingRoomBinding) binding;
            // The number of non-room rows before city rooms besides my-space rooms: title and
            // header (2), or the header only (1). With 3 my-space rooms the header is at 4 and
            // position 5 maps to city room 5 - 3 - 2 = 0.
            int temp_pos = mySpaceRooms.size() > 0 ? 2 : 1;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) (binding.getRoot().getLayoutParams());
            // City rooms at an even index within the city list sit in the left column.
            if ((position - mySpaceRooms.size() - temp_pos) % 2 == 0) {
                layoutParams.rightMargin = DensityUtils.dpToPx(context, 5);
                layoutParams.leftMargin = DensityUtils.dpToPx(context, 20);
            } else {
                layoutParams.rightMargin = DensityUtils.dpToPx(context, 20);
                layoutParams.leftMargin = DensityUtils.dpToPx(context, 5);
            }
            final MeetingRoomVo room = allSpaceRooms.get(position - mySpaceRooms.size() - temp_pos);
            roomBinding.setRoom(room);
            FrescoImageHelper.displayWithPlaceholder(roomBinding.imageView,
                    FrescoImageHelper.buildWebpUrl(room.getImg(), DensityUtils.dpToPx(context, 160), DensityUtils.dpToPx(context, 106)), AppResourceIds.drawable.uw_default_image_bg, AppResourceIds.drawable.uw_default_image_bg);
            roomBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.openRoomDetail(room);

                }
            });

        } else if (getItemViewType(position) == 2) {
            RecyclerViewBinding binding1 = (RecyclerViewBinding) binding;
            CityListHolder holder1 = (CityListHolder) holder;
            // The nested adapter copies the list, and the presenter becomes its click target; the
            // selected city's position is found with CityVo's equals.
            holder1.cityAdapter.setCities(cities);
            holder1.cityAdapter.setItemClickListener(presenter);
            holder1.cityAdapter.notifyDataSetChanged();
            if (presenter.selectedCity != null)
                holder1.cityLayoutManager.scrollToPosition(cities.indexOf(presenter.selectedCity));
        }
        // Applying the bindings now keeps a recycled row from briefly showing the previous item's
        // values.
        binding.executePendingBindings();
        binding.notifyChange();
    }

    // 0: my space title, 1: my space room, 2: city list header, 3: room of the selected city
    @Override
    public int getItemViewType(int position) {
        // A -101 from the base class is passed through unchanged, so the base class's own rows
        // keep their type.
        if (super.getItemViewType(position) == -101) {
            return super.getItemViewType(position);
        }
        // normalPos is the city header's position: 0 with no my-space rooms, otherwise size + 1;
        // with 2 rooms the title is 0, rooms are 1-2, the header is 3 and city rooms start at 4.
        int normalPos = 0;
        if (mySpaceRooms.size() > 0) {
            normalPos = mySpaceRooms.size() + 1;
        }
        if (mySpaceRooms.size() > 0 && position == 0) {
            return 0;
        } else if (mySpaceRooms.size() > 0 && position < mySpaceRooms.size() + 1) {
            return 1;
        } else if (normalPos == position) {
            return 2;
        } else if (normalPos < position) {
            return 3;
        }
        return super.getItemViewType(position);
    }

    @Override
    protected int getFootLayoutId() {
        return AppResourceIds.LayoutIds.load_more_data;
    }

    @Override
    public int getDataCount() {
        // The header row is counted even when there are no cities or city rooms; for example, 2
        // my-space rooms and 5 city rooms give 3 + 1 + 5 = 9.
        return (mySpaceRooms.size() > 0 ? (mySpaceRooms.size() + 1) : 0) + 1 + allSpaceRooms.size();
    }

    public void setCities(ArrayList<CityVo> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    /**
     * Page 1 replaces the city rooms and later pages append; a null page keeps the current rooms
     * but still refreshes the list.
     */
    public void appendSpaceRooms(int page, ArrayList<MeetingRoomVo> spaceRooms) {
        if (page == 1) {
            allSpaceRooms.clear();
        }
        if (spaceRooms != null) {
            allSpaceRooms.addAll(spaceRooms);
        }

        notifyDataSetChanged();
    }

    /**
     * A null list keeps the previous rooms, while an empty list clears them and so removes the
     * title row and shifts every later position.
     */
    public void setMySpaceRooms(ArrayList<MeetingRoomVo> mySpaceRooms) {

        if (mySpaceRooms != null) {
            this.mySpaceRooms.clear();
            this.mySpaceRooms.addAll(mySpaceRooms);
        }

        notifyDataSetChanged();
    }


    /**
     * Each holder builds its horizontal city list once, so rebinding only swaps data into the
     * existing nested adapter.
     */
    class CityListHolder extends BaseViewHolder {
        public MeetListCityAdapter cityAdapter = new MeetListCityAdapter();
        LinearLayoutManager cityLayoutManager ;
        public CityListHolder(RecyclerViewBinding binding) {
            super(binding);
            binding.recyclerView.setAdapter(cityAdapter);
            cityLayoutManager = new LinearLayoutManager(itemView.getContext());
            cityLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.recyclerView.setLayoutManager(cityLayoutManager);
        }
    }
}
