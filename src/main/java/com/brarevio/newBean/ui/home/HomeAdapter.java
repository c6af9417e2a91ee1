/*
 * Feeds the home RecyclerView one flat list. Row 0 is the menu and row 1 is the tab row, then come
 * space cards, or a date row plus meeting-room cards, then an optional activity title and activity
 * items. displayMode, 0 for spaces and 1 for meeting rooms, and showActivities pick the rows.
 * headerCount, getItemCount, getItemViewType and the index offsets in onBindViewHolder must stay
 * in step. The list setters copy data in and call notifyDataSetChanged. Clicks go to the
 * HomeViewModel given through setViewModel.
 */
package com.brarevio.newBean.ui.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseViewHolder;
import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.widget.StickyTypeChecker;
import cn.lanlarex.meeting.beans.MeetingRoomVo;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;

import com.brarevio.newBean.R;
import com.brarevio.newBean.binding.HomeActivityItemBaseBinding;
import com.brarevio.newBean.binding.HomeTabBinding;
import com.brarevio.newBean.binding.MeetingRoomBaseBinding;
import com.brarevio.newBean.binding.MenuBinding;
import com.brarevio.newBean.binding.SpaceItemBinding2;
import com.brarevio.newBean.binding.TextBaseBinding;
import com.brarevio.newBean.ui.home.viewModel.ActivityVo;
import com.brarevio.newBean.ui.home.viewModel.HomeTextModel;
import com.brarevio.newBean.ui.home.viewModel.HomeViewModel;

import java.util.ArrayList;

public class HomeAdapter extends BaseRecyclerAdapter implements StickyTypeChecker {


    /**
     * Owned by the adapter; the setters copy caller lists into these instead of keeping the
     * caller's references.
     */
    ArrayList<SpaceVo> spaceList = new ArrayList<>();
    ArrayList<MeetingRoomVo> meetingRoomList = new ArrayList<>();
    ArrayList<ActivityVo> activityList = new ArrayList<>();

    private boolean showActivities = false;
    private boolean hasMore = false;

    /**
     * Observable so the tab row bound in onBindViewHolder reflects the current mode; headerCount
     * and getItemViewType read it on every call.
     */
    private ObservableField<Integer> displayMode = new ObservableField<>(0);
    private HomeViewModel viewModel;
    /**
     * Shown by the date row; defaults to the time the adapter was created.
     */
    private long lastRefreshTime = System.currentTimeMillis();

    /**
     * Maps each view type to its layout and inflates it through data binding. An unmatched type
     * falls back to the space item layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.home_space_item_layout;
        if (viewType == 0) {
            layoutId = R.layout.home_menu_layout;
        } else if (viewType == 3) {
            layoutId = R.layout.home_space_item_layout;
        } else if (viewType == 1) {
            layoutId = R.layout.home_title_space_meet;
        } else if (viewType == 4) {
            layoutId = R.layout.home_meet_item_layout;
        } else if (viewType == 6) {
            layoutId = R.layout.home_meet_book_date_item;
        } else if (viewType == 2) {
            layoutId = R.layout.home_meet_title;
        } else if (viewType == 7) {
            layoutId = R.layout.home_activity_title;
        } else if (viewType == 5) {
            layoutId = R.layout.home_activity_item;
        }
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new BaseViewHolder(viewDataBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewDataBinding binding = ((BaseViewHolder<ViewDataBinding>) holder).getBinding();
        int viewType = getItemViewType(position);

        if (viewType == 0) {
            MenuBinding menuBinding = (MenuBinding) binding;
            menuBinding.setViewModel(viewModel);
        } else if (viewType == 3) {
            Context context = binding.getRoot().getContext();
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
            // Spaces start at position 2, so even positions are the left column (20 dp outside, 5
            // dp inner) and odd positions the right.
            if (position % 2 == 0) {
                param.rightMargin = DensityUtils.dpToPx(context, 5);
                param.leftMargin = DensityUtils.dpToPx(context, 20);
            } else {
                param.rightMargin = DensityUtils.dpToPx(context, 20);
                param.leftMargin = DensityUtils.dpToPx(context, 5);
            }
            // Spaces occupy positions from 2, after the menu and tab rows: position 2 is
            // spaceList[0].
            final SpaceVo space = spaceList.get(position - 2);
            binding.getRoot().setLayoutParams(param);
            final SpaceItemBinding2 spaceItemBinding = ((SpaceItemBinding2) binding);
            spaceItemBinding.setSpaceVo(space);
            FrescoImageHelper.displayWithPlaceholder(spaceItemBinding.image,
                    FrescoImageHelper.buildWebpUrl(space.getWorkstageImage(), DensityUtils.dpToPx(context, 160), DensityUtils.dpToPx(context, 106)), R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg
            );

            spaceItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onSpaceDetailClick(space);
                }
            });

        } else if (viewType == 1) {
            HomeTabBinding homeTabBinding = (HomeTabBinding) binding;
            homeTabBinding.setSelectedTab(displayMode);
            homeTabBinding.setViewModel(viewModel);
        } else if (viewType == 4) {
            Context context = binding.getRoot().getContext();
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
            // Meeting rooms start at position 3, after the date row, so the parity is flipped:
            // position 3 is room 0 in the left column.
            if (position % 2 != 0) {
                param.rightMargin = DensityUtils.dpToPx(context, 5);
                param.leftMargin = DensityUtils.dpToPx(context, 20);
            } else {
                param.rightMargin = DensityUtils.dpToPx(context, 20);
                param.leftMargin = DensityUtils.dpToPx(context, 5);
            }
            final int finalPosition = position - 3;
            binding.getRoot().setLayoutParams(param);
            MeetingRoomBaseBinding meetingRoomBaseBinding = (MeetingRoomBaseBinding) binding;
            meetingRoomBaseBinding.setRoom(meetingRoomList.get(finalPosition));

            FrescoImageHelper.displayWithPlaceholder(meetingRoomBaseBinding.image,
                    FrescoImageHelper.buildWebpUrl(meetingRoomList.get(finalPosition).getImg(), DensityUtils.dpToPx(context, 160), DensityUtils.dpToPx(context, 106)), R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg
            );

            meetingRoomBaseBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onMeetingRoomClick(meetingRoomList.get(finalPosition));
                }
            });
        } else if (viewType == 6) {
            TextBaseBinding textBaseBinding = (TextBaseBinding) binding;
            // Shows lastRefreshTime formatted by the view model; a tap on the title asks the view
            // model for a date picker with a null argument.
            textBaseBinding.setTitle(viewModel.formatDate(lastRefreshTime));
            textBaseBinding.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onDatePickClick(null);
                }
            });

        } else if (viewType == 5) {
            HomeActivityItemBaseBinding item = (HomeActivityItemBaseBinding) binding;
            // The activity title sits at index headerCount, so items start one later. With 4
            // spaces, headerCount is 6, the title is at 6 and position 7 is activityList[0].
            final int activityIndex = position - (headerCount() + 1);
            final ActivityVo activity = activityList.get(activityIndex);
            // The activity image path is prefixed with ApiUrls.domain and requested at 110 dp
            // square with 5 dp rounded corners.
            FrescoImageHelper.displayCornerRounded(item.image, FrescoImageHelper.buildWebpUrl((ApiUrls.domain + activity.getImage3()), DensityUtils.dpToPx(
                    item.image.getContext(), 110), DensityUtils.dpToPx(item.image.getContext(), 110)), R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg, DensityUtils.dpToPx(item.image.getContext(),5), DensityUtils.dpToPx(item.image.getContext(),5), DensityUtils.dpToPx(item.image.getContext(),5), DensityUtils.dpToPx(item.image.getContext(),5)
            );
            item.nameText.setText(activity.getName());
            StringBuffer temp = new StringBuffer();
            // Category titles are joined with a middle dot, so ["A", "B", "C"] becomes "A·B·C"; a
            // null or empty list leaves the text empty.
            if (activity.getActivityCategoryList() != null && activity.getActivityCategoryList().size() > 0) {
                temp.append(((HomeTextModel) activity.getActivityCategoryList().get(0)).getTitle());
                for (int i = 1; i < activity.getActivityCategoryList().size(); i++) {
                    temp.append("·");
                    temp.append(((HomeTextModel) activity.getActivityCategoryList().get(i)).getTitle());
                }
            }
            item.styleText.setText(temp.toString());
            // Produces "MM-dd HH:mm-HH:mm": the day and start time from the creation time, then
            // the end time.
            String time = String.format("%s %s-%s", DateUtils.formatDate(activity.getCreateTime(), "MM-dd"), DateUtils.formatDate(activity.getCreateTime(), "HH:mm"), DateUtils.formatDate(activity.getEndTime(), "HH:mm"));
            item.dateText.setText(time);

            item.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onActivityClick(activity);
                }
            });
        }
        // Applies the new values now instead of on the next frame, so a recycled row never shows
        // its previous item's data.
        binding.executePendingBindings();
        binding.notifyChange();
    }

    /**
     * The activity section adds one title row plus its items only when showActivities is on and
     * the list is non-empty.
     */
    @Override
    public int getItemCount() {
        int headerCount = headerCount();
        if (showActivities && activityList.size() > 0) {
            return headerCount + 1 + activityList.size();
        }
        return headerCount;
    }

    // Menu and tab rows, plus the date row in meeting-room mode, followed by the list items
    private int headerCount() {
        // In meeting-room mode with 5 rooms this gives 2 + 1 + 5 = 8; in space mode with 3 spaces
        // it gives 5.
        return displayMode.get() == 1 ? 2 + 1 + meetingRoomList.size() : 2 + spaceList.size();
    }

    /**
     * Example in space mode with 3 spaces and 2 activities shown: headerCount is 5, position 0 is
     * type 0, 1 is type 2, 2 to 4 are type 3, 5 is type 7 and 6 to 7 are type 5. With no spaces
     * headerCount is 2, so position 2 becomes the activity title.
     */
    @Override
    public int getItemViewType(int position) {
        int headerCount = headerCount();
        if (position == 0) {
            return 0;
        }
        if (position == 1) {
            // Type 2 inflates the meeting title layout, and onBindViewHolder has no branch for it,
            // so the row only shows what its layout holds.
            if (showActivities) {
                return 2;
            }
            return 1;
        }
        // Checked before the activity rules, so position 2 within the headers is always a space item or the date row.
        if (position == 2 && position < headerCount) {
            if (displayMode.get() == 0) {
                return 3;
            } else {
                return 6;
            }
        }
        // Rows at or past headerCount are activity rows only while the activity section exists;
        // otherwise getItemCount never reaches them.
        if (showActivities && activityList.size() > 0 && headerCount == position) {
            return 7;
        }
        if (showActivities && activityList.size() > 0 && headerCount < position) {
            return 5;
        }
        if (displayMode.get() == 0) {
            return 3;
        } else {
            return 4;
        }
    }


    /**
     * A refreshType of 0 replaces the spaces; any other value appends, as for a further page. A
     * null list adds nothing but still refreshes the rows.
     */
    public void setSpaceList(int refreshType, ArrayList<SpaceVo> spaceList) {
        if (refreshType == 0) {
            this.spaceList.clear();
        }
        if (spaceList != null) {
            this.spaceList.addAll(spaceList);
        }
        notifyDataSetChanged();
    }

    /**
     * Always replaces the rooms; null leaves the list empty.
     */
    public void setMeetingRooms(ArrayList<MeetingRoomVo> meetingRoomList) {
        this.meetingRoomList.clear();
        if (meetingRoomList != null) {
            this.meetingRoomList.addAll(meetingRoomList);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so the activity rows appear or disappear only when the adapter
     * is next notified.
     */
    public void setShowActivities(boolean show) {
        showActivities = show;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;

    }

    /**
     * Returns the live field the tab row binds to; setting it directly skips the
     * notifyDataSetChanged that setDisplayMode performs.
     */
    public ObservableField<Integer> getDisplayMode() {
        return displayMode;
    }

    /**
     * Switching mode changes headerCount and every index offset, so all rows are rebuilt.
     */
    public void setDisplayMode(int dispalyMode) {
        this.displayMode.set(dispalyMode);
        notifyDataSetChanged();
    }

    public void setViewModel(HomeViewModel homeViewModel) {
        viewModel = homeViewModel;
    }

    /**
     * Not followed by a notify; the date row shows the new time only when it is next bound.
     */
    public void setLastRefreshTime(long timeInMillis) {
        lastRefreshTime = timeInMillis;
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void setActivities(ArrayList<ActivityVo> activities) {
        activityList.clear();
        if (activities != null) {
            activityList.addAll(activities);
        }
        notifyDataSetChanged();
    }

    /**
     * Only position 1, the row under the menu, sticks to the top.
     */
    @Override
    public boolean isStickyType(int position) {
        return position == 1;
    }

}
