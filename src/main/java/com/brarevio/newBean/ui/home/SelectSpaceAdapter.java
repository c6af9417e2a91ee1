/*
 * List for picking a workspace, with two modes. In normal mode, position 0 is a header with the
 * location status, the spaces follow, and a history row comes last whenever the space history is
 * non-empty. In search mode every row is a PoiItem result, with the keyword highlighted in its
 * title. Tapping a result records it in history, builds a CityVo from it and returns that through
 * the view model. setViewModel must be called before any row is bound or the history row is
 * created, since both read viewModel. setSearchMode and setKeyword only store values; the list
 * changes on the next notify.
 */
package com.brarevio.newBean.ui.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseViewHolder;
import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.businessbase.widget.FlowLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.newBean.R;
import com.brarevio.newBean.binding.PoiItemBinding;
import com.brarevio.newBean.binding.SelectCityHistoryBinding;
import com.brarevio.newBean.binding.SelectMySpaceBinding;
import com.brarevio.newBean.binding.SpaceItemBinding;
import com.brarevio.newBean.ui.home.viewModel.SearchHistoryManager;
import com.brarevio.newBean.ui.home.viewModel.SpaceSelectViewModel;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class SelectSpaceAdapter extends BaseRecyclerAdapter {

    private Context context;
    private SpaceSelectViewModel viewModel;
    private ArrayList<SpaceVo> spaces = new ArrayList<>();
    private ArrayList<PoiItem> poiItems = new ArrayList<>();
    private boolean searchMode = false;
    private String keyword = "";

    public SelectSpaceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is the header, 1 a space, 2 the history row, and anything else (3) a search
        // result.
        int layout = viewType == 0 ? R.layout.home_select_space_head_item :
                (viewType == 1 ? R.layout.home_select_space_item :
                        (viewType == 2 ? R.layout.home_select_space_history : R.layout.home_search_space_item));
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), layout, parent, false);
        // Only the history row needs its own holder, which sets up the nested history list when it
        // is created.
        if (viewType == 2) {
            return new HomeSelectSpaceHistoryHolder((SelectCityHistoryBinding) binding);
        }
        return new BaseViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewDataBinding binding = ((BaseViewHolder) holder).getBinding();
        if (getItemViewType(position) == 0) {
            SelectMySpaceBinding bind = (SelectMySpaceBinding) binding;
            String text = context.getString(R.string.select_city_location_ing2);
            // While locating, a fixed locating text is shown. Otherwise the current city's address
            // is shown, or a no-location message when that address is empty.
            String text2 = viewModel.locating ? text : (TextUtils.isEmpty(viewModel.getCity().getAddress()) ?
                    context.getString(R.string.no_allow_location3) :
                    viewModel.getCity().getAddress());
            bind.secondText.setText(text2);
            bind.firstText.setText(viewModel.locating ? context.getString(R.string.select_city_location_ing) :
                    context.getString(R.string.select_city_re_location));
            bind.setViewModel(viewModel);
            // The fourth text line is shown only when there are spaces below the header.
            bind.fourthText.setVisibility(spaces.isEmpty() ? View.GONE : View.VISIBLE);
        } else if (getItemViewType(position) == 3) {
            PoiItemBinding bind = (PoiItemBinding) binding;
            // In search mode positions index poiItems directly, with no header offset.
            bind.setPoiItem(poiItems.get(position));
            bind.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchHistoryManager.getInstance().addSpaceHistory(poiItems.get(position));

                    CityVo cityVo = new CityVo();
                    // The city code comes from the view model's city when there is one.
                    // Coordinates, city name and address (the POI title) come from the tapped
                    // PoiItem.
                    if (viewModel.getCity()!=null){
                        cityVo.setCityCode(viewModel.getCity().getCityCode());
                    }
                    cityVo.setLatitude(poiItems.get(position).getLatLonPoint().getLatitude());
                    cityVo.setLongitude(poiItems.get(position).getLatLonPoint().getLongitude());
                    cityVo.setCityName(poiItems.get(position).getCityName());
                    cityVo.setAddress(poiItems.get(position).getTitle());

                    viewModel.returnCity(cityVo);
                }
            });
            // highlight the search keyword in the title
            String address = poiItems.get(position).getTitle();
            // Colors the first occurrence of keyword in the title. For the title "Central Park
            // Tower" and the keyword "Park", index is 8 and the span covers 8 to 12.
            int index = address.indexOf(keyword);
            if (index != -1) {
                SpannableStringBuilder builder = new SpannableStringBuilder(address);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.home_them_color))
                        , index, index + keyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                bind.addressView.setText(builder);
            } else {
                bind.addressView.setText(address);
            }

        } else if (getItemViewType(position) == 2) {
            SelectCityHistoryBinding bind = (SelectCityHistoryBinding) binding;
            bind.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once the history is cleared, getItemCount sees an empty history on the next
                    // layout and drops the history row.
                    SearchHistoryManager.getInstance().clearSpaceHistory(v.getContext());
                    notifyDataSetChanged();
                }
            });
            // The nested history list is refreshed on every bind, so it reflects the current
            // history entries.
            bind.historyList.getAdapter().notifyDataSetChanged();
        } else if (getItemViewType(position) == 1) {
            SpaceItemBinding itemBinding = (SpaceItemBinding) binding;
            // Shifted by the header: position 1 maps to spaces[0].
            itemBinding.setSpace(spaces.get(position - 1));
            itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.returnSpace(spaces.get(position - 1));
                }
            });
        }
        binding.executePendingBindings();
        binding.notifyChange();
    }

    @Override
    public int getItemCount() {
        // Search mode shows only results, with no header and no history row.
        if (searchMode) {
            return poiItems.size();
        }
        // Two extra rows, header and history, when history exists; otherwise just the header.
        if (SearchHistoryManager.getInstance().getSpaceHistory().size() > 0) {
            return spaces.size() + 2;
        } else {
            return spaces.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (searchMode) {
            return 3;
        }
        if (position == 0) {
            return 0;
        } else if (position == getItemCount() - 1 && SearchHistoryManager.getInstance().getSpaceHistory().size() > 0) {
            return 2;
        }
        return 1;
    }

    public void setViewModel(SpaceSelectViewModel selectViewModel) {
        this.viewModel = selectViewModel;
    }

    public void setSpaces(ArrayList<SpaceVo> list) {
        // spaces is cleared in both cases; the adapter is notified only when a list is given.
        spaces.clear();
        if (list != null) {
            spaces.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setPoiItems(ArrayList<PoiItem> list) {
        // A null list leaves the current results as they are.
        if (list != null) {
            poiItems.clear();
            poiItems.addAll(list);
            notifyDataSetChanged();
        }
    }

    public class HomeSelectSpaceHistoryHolder extends BaseViewHolder<SelectCityHistoryBinding> {

        public HomeSelectSpaceHistoryHolder(SelectCityHistoryBinding binding) {
            super(binding);
            binding.historyList.setLayoutManager(new FlowLayoutManager());
            // Reads viewModel when the holder is built, so the view model has to be set before
            // this row is created.
            binding.historyList.setAdapter(new HotCityAdapter2(viewModel));
        }
    }

    public boolean isSearchMode() {
        return searchMode;
    }

    public void setSearchMode(boolean searchMode) {
        // Only flips the flag. Counts and view types switch when the caller next notifies the
        // adapter.
        this.searchMode = searchMode;
    }

    public void setKeyword(String keyword) {
        // Read at bind time to highlight matches in result titles.
        this.keyword = keyword;
    }
}
