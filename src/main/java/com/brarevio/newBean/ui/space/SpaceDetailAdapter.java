/*
 * RecyclerView adapter that lists one kind of item at a time: desks, meeting rooms or places,
 * chosen by viewType. Callers fill the three lists through the setters and pick the kind with
 * setViewType. The item count and every row's layout then follow that one kind. Each row binds its
 * data object, loads a cover image and builds a summary text from the item's fields. Meeting-room
 * and place rows pass taps back to the presenter.
 */
package com.brarevio.newBean.ui.space;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseViewHolder;
import cn.lanlarex.businessbase.beans.DeskVo;
import cn.lanlarex.businessbase.beans.MeetVo;
import cn.lanlarex.businessbase.beans.PlaceVo;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

import com.brarevio.newBean.R;
import com.brarevio.newBean.binding.DeskItemBinding;
import com.brarevio.newBean.binding.MeetItemBinding;
import com.brarevio.newBean.binding.PlaceItemBinding;

import java.util.ArrayList;

public class SpaceDetailAdapter extends BaseRecyclerAdapter {

    private ArrayList<DeskVo> deskItems = new ArrayList<>();
    private ArrayList<MeetVo> meetItems = new ArrayList<>();
    private ArrayList<PlaceVo> placeItems = new ArrayList<>();
    private int viewType = 0;
    private final SpaceDetailPresenter helper;

    public SpaceDetailAdapter(SpaceDetailPresenter helper) {
        this.helper = helper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0, 1 and 2 map to the desk, meeting-room and place row layouts.
        int layoutId = 0;
        if(viewType==0) {
            layoutId = R.layout.space_detail_desk_item;
        }else if(viewType==1) {
            layoutId = R.layout.space_detail_meet_item;
        }else if(viewType==2) {
            layoutId = R.layout.space_detail_place_item;
        }
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),layoutId,parent,false);
        return new BaseViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewDataBinding binding = ((BaseViewHolder)holder).getBinding();
        // Since getItemViewType returns the shared viewType, position indexes only the list for
        // that kind.
        if(getItemViewType(position)==0) {
            DeskItemBinding deskBinding = (DeskItemBinding) binding;
            Context context = deskBinding.getRoot().getContext();
            // Lease type ids 1, 2 and 3 each pick their own label string, with the area filled in,
            // and their own color. Any other id leaves the text and color as they were.
            if(deskItems.get(position).getLeaseTypeId()==1) {
                deskBinding.styleText.setText(context.getString(R.string.space_detail_style, String.valueOf(deskItems.get(position).getArea())));
                deskBinding.styleText.setTextColor(context.getResources().getColor(R.color.space_detail_style_color));
            }else if(deskItems.get(position).getLeaseTypeId()==2) {
                deskBinding.styleText.setText(context.getString(R.string.space_detail_style2, String.valueOf(deskItems.get(position).getArea())));
                deskBinding.styleText.setTextColor(context.getResources().getColor(R.color.space_detail_style_color2));
            }else if(deskItems.get(position).getLeaseTypeId()==3) {
                deskBinding.styleText.setText(context.getString(R.string.space_detail_style3, String.valueOf(deskItems.get(position).getArea())));
                deskBinding.styleText.setTextColor(context.getResources().getColor(R.color.space_detail_style_color3));
            }

            // The image is requested as WebP sized to the 160 by 106 dp cell, converted to pixels,
            // with the default background as both placeholder drawables.
            String url = FrescoImageHelper.buildWebpUrl(ApiUrls.toAbsoluteUrl(deskItems.get(position).getImg()),DensityUtils.dp2px(context,160),DensityUtils.dp2px(context,106));
            FrescoImageHelper.displayWithPlaceholder(deskBinding.image,url,R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            deskBinding.setDeskVo(deskItems.get(position));
        }else if(getItemViewType(position)==1) {
            MeetItemBinding meetBinding = (MeetItemBinding) binding;
            Context context = meetBinding.getRoot().getContext();
            String url = FrescoImageHelper.buildWebpUrl(ApiUrls.toAbsoluteUrl(meetItems.get(position).getImg()),DensityUtils.dp2px(context,160),DensityUtils.dp2px(context,106));
            FrescoImageHelper.displayWithPlaceholder(meetBinding.imageView,url,R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            final MeetVo meet = meetItems.get(position);
            // The summary starts with the people count. A space and a label are appended for each
            // amenity flag equal to 1; with phone and television set it reads people label, space,
            // phone label, space, television label.
            StringBuffer sb = new StringBuffer();
            sb.append(context.getString(R.string.space_detail_people,meet.getPeopleCount()));
            if(meet.getPhone()==1) {
                sb.append(" ");
                sb.append(context.getString(R.string.space_detail_isPhone));
            }
            if(meet.getProjector()==1) {
                sb.append(" ");
                sb.append(context.getString(R.string.space_detail_isProjector));
            }
            if(meet.getStereo()==1) {
                sb.append(" ");
                sb.append(context.getString(R.string.space_detail_stereo));
            }
            if(meet.getTelevision()==1) {
                sb.append(" ");
                sb.append(context.getString(R.string.space_detail_television));
            }
            meetBinding.descView.setText(sb.toString());

            meetBinding.setMeet(meet);
            // The listener captures this row's meeting room, so a tap opens that room through the
            // presenter.
            meetBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    helper.openMeetingRoom(meet);
                }
            });
        }else if(getItemViewType(position)==2) {
            PlaceItemBinding placeBinding = (PlaceItemBinding) binding;
            Context context = placeBinding.getRoot().getContext();
            final PlaceVo place = placeItems.get(position);
            // A place with no images skips loading. Otherwise only its first image is shown.
            if(place.getImgs()!=null && place.getImgs().size()>0) {
                String url = FrescoImageHelper.buildWebpUrl(ApiUrls.toAbsoluteUrl(placeItems.get(position).getImgs().get(0)),DensityUtils.dp2px(context,160),DensityUtils.dp2px(context,106));
                FrescoImageHelper.displayWithPlaceholder(placeBinding.imageView,url,R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            }

            // The people count goes into sb, while the type labels collect in typeBuffer, each
            // with a leading space. The bar separator is added only when at least one type
            // applies; with lecture and party set, the text is the people label, then a space, a
            // bar and two spaces, then the lecture label, a space and the party label.
            StringBuffer sb = new StringBuffer();
            StringBuffer typeBuffer = new StringBuffer();
            int typePeopleCount = place.getPeopleNumber();
            sb.append(context.getString(R.string.space_detail_people,typePeopleCount));
            if(place.getLecture()==1) {
                typeBuffer.append(" ");
                typeBuffer.append(context.getString(R.string.space_detail_place_lecture));
            }
            if(place.getSign()==1) {
                typeBuffer.append(" ");
                typeBuffer.append(context.getString(R.string.space_detail_place_sing));
            }
            if(place.getSalon()==1) {
                typeBuffer.append(" ");
                typeBuffer.append(context.getString(R.string.space_detail_place_salon));
            }
            if(place.getParty()==1) {
                typeBuffer.append(" ");
                typeBuffer.append(context.getString(R.string.space_detail_place_party));
            }
            if(place.getForum()==1) {
                typeBuffer.append(" ");
                typeBuffer.append(context.getString(R.string.space_detail_place_forum));
            }
            if(place.getPresentation()==1) {
                typeBuffer.append(" ");
                typeBuffer.append(context.getString(R.string.space_detail_place_presentation));
            }
            if(place.getColloquia()==1) {
                typeBuffer.append(" ");
                typeBuffer.append(context.getString(R.string.space_detail_place_colloquia));
            }



            if(!TextUtils.isEmpty(typeBuffer.toString())) {
                sb.append(" | ");
                sb.append(typeBuffer);
            }
            placeBinding.styleView.setText(sb.toString());
            placeBinding.setPlace(place);
            placeBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    helper.openPlaceInfo(place);
                }
            });
        }
        // executePendingBindings applies the bound object now instead of on the next frame, so a
        // recycled row does not briefly show the previous item.
        binding.executePendingBindings();
        binding.notifyChange();
    }

    @Override
    public int getItemCount() {
        // The count comes from the list for the current viewType, and any other value gives zero
        // items.
        if(viewType==0) {
            return deskItems.size();
        }else if(viewType==1) {
            return meetItems.size();
        }else if(viewType==2) {
            return placeItems.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so the list never mixes kinds.
        return viewType;
    }

    /**
     * A null list is ignored and the old items are kept. None of these setters notify the adapter,
     * so callers must refresh it after changing data or the type.
     */
    public void setDeskItems(ArrayList<DeskVo> items) {
        if(items!=null) {
            deskItems.clear();
            deskItems.addAll(items);
        }
    }

    public void setMeetItems(ArrayList<MeetVo> items) {
        if(items!=null) {
            meetItems.clear();
            meetItems.addAll(items);
        }
    }
    public void setPlaceItems(ArrayList<PlaceVo> items) {
        if(items!=null) {
            placeItems.clear();
            placeItems.addAll(items);
        }
    }


    /**
     * Changing the type switches which list getItemCount and onBindViewHolder read.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
