/*
 * Binds meeting-room cards, each with a UWTimePicker of time slots, and keeps a single selected
 * card across the whole list. When a picker reports a selection, the adapter stores that card's
 * position, picker index, step and scroll, then calls notifyDataSetChanged so every card rebinds.
 * The selected card restores those values and shows its confirm area; the others reset to index -1
 * and step 2. Confirming passes a start and an end slot value to the RoomActionListener, which is
 * the Context given to the constructor. setSelectedDate must be called before binding, because
 * each bind parses that date to choose between the internal and the normal price.
 */
package cn.lanlarex.meeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.util.DateFormatter;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.businessbase.util.TextFormatter;
import cn.lanlarex.meeting.beans.MeetingRoomVo;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.ui.utils.UWTimePicker;
import cn.lanlarex.www.ui.utils.model.UWTimePickerVo;
import cn.lanlarex.www.utils.CurrencyUtils;
import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MeetingRoomListAdapter extends LoadListFragment.BaseListAdapter<MeetingRoomVo> {

    protected Context context;
    public RoomActionListener listener;
    protected RecyclerView recyclerView;
    /**
     * Position of the one card whose picker holds a selection, or -1 when none; every bind
     * compares it with its own position.
     */
    public int selectedPosition = -1;
    /**
     * Picker scroll recorded when the selection changed, replayed through scrollToIndex only on
     * the selected card.
     */
    public int scrollX = -1;
    /**
     * Index and step of the selected card's picker, copied out in the selection callback so they
     * survive the full rebind.
     */
    protected int pickerIndexStep;
    public int pickerIndex;

    /**
     * Day in yyyy-MM-dd form, parsed on every bind for the weekday rule check.
     */
    private String selectedDate;

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public MeetingRoomListAdapter(RecyclerView recyclerView, Context context) {
        this.context = context;
        // The context must implement RoomActionListener; otherwise this cast throws
        // ClassCastException at construction.
        this.listener = (RoomActionListener) context;
        this.recyclerView = recyclerView;
    }

    @Override
    public BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params in the XML are not applied.
        View layout = ViewGroup.inflate(parent.getContext(), AppResourceIds.LayoutIds.layout_item_meeting_room, null);
        MeetingRoomItem roomItem = new MeetingRoomItem(layout);

        return roomItem;
    }

    @Override
    public void bindItemViewHolder(BaseHolder viewHolder, final int position) {
        final MeetingRoomItem item = (MeetingRoomItem) viewHolder;
        final MeetingRoomVo room = getItem(position);
        Context context = item.image.getContext();

        // Image request sized to the screen width minus 40dp by 218dp, converted to pixels with
        // the constructor's context.
        String url = FrescoImageHelper.buildWebpUrl(getItem(position).getImg(), DisplayUtils.getScreenWidth() - DensityUtils.dp2px(this.context, 40.0F), DensityUtils.dp2px(this.context, 218.0F));
        FrescoImageHelper.displayImage(item.image, url);
        item.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the card's picker too, so the listener can read or change its
                    // selection.
                    listener.onItemClick(position, v, item.timePicker);
                }
            }
        });


        item.phoneIcon.setVisibility(room.getPhone() == 1 ? View.VISIBLE : View.GONE);
        item.projectorIcon.setVisibility(room.getProjector() == 1 ? View.VISIBLE : View.GONE);
        item.stereoIcon.setVisibility(room.getStereo() == 1 ? View.VISIBLE : View.GONE);
        item.televisionIcon.setVisibility(room.getTelevision() == 1 ? View.VISIBLE : View.GONE);
        // ORs the four equipment flags and keeps the low bit, so the summary icon shows when any
        // flag is 1; phone 0, projector 1, stereo 0, television 0 gives 1 and the icon shows.
        item.devicesIcon.setVisibility(((room.getPhone() | room.getProjector() | room.getStereo() | room.getTelevision()) & 1) == 1 ? View.VISIBLE : View.GONE);

        item.timePicker.setUwTimePickerVos(room.getUwTimePickerVos());

        Calendar calendar = Calendar.getInstance();
        // Converts Calendar's Sunday-first numbering (Sunday 1 to Saturday 7) to Monday 1 to
        // Sunday 7: Monday 2 becomes 1 and Sunday 1 becomes 7.
        calendar.setTimeInMillis(DateUtils.parse(selectedDate, "yyyy-MM-dd"));
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        if (weekDay != Calendar.SUNDAY) {
            weekDay -= 1;
        } else {
            weekDay = 7;
        }
        // The rule is matched with contains on the weekday digit, so a rule of "12345" covers
        // Monday to Friday under the numbering above.
        boolean inTime = room.isInLimit() && room.getCompanyRule() != null && room.getCompanyRule().contains(String.valueOf(weekDay));
        // Only a company-internal room within its limit on a rule day gets the alternate price
        // text, which has no amount; every other card shows the formatted room price.
        if (inTime && room.getIsCompanyInside() == 1) {
            item.priceText.setText(context.getString(AppResourceIds.StringIds.text_meeting_room_price2));
        } else {
            item.priceText.setText(context.getString(AppResourceIds.StringIds.text_meeting_room_price, CurrencyUtils.formatCurrency(room.getPrice())));
        }

        item.ratingBar.setRating(room.getScore());
        item.peopleText.setText(this.context.getString(AppResourceIds.StringIds.meeting_room_item_people, String.valueOf(room.getPeopleCount())));
        item.nameText.setText(room.getName());

        boolean selected = selectedPosition == position;

        // Cards that are not selected fall back to index -1 and step 2, which clears any selection
        // a recycled picker still held.
        item.confirmLayout.setVisibility(selected ? View.VISIBLE : View.GONE);
        item.timePicker.setIndex(selected ? pickerIndex : -1);
        item.timePicker.setIndexStep(selected ? pickerIndexStep : 2);
        // Confirm is enabled from the picker's availability right after the index and step have
        // been applied.
        setConfirmEnabled(item, item.timePicker.isSelectionAvailable(), room);
        item.timePicker.setOnUWTimePickerListener(new UWTimePicker.OnSelectionChangeListener() {
            @Override
            public void onTimeSelected(ArrayList<UWTimePickerVo> uwTimePickerVos, boolean available) {
                // RecyclerView throws IllegalStateException if notifyDataSetChanged is called
                // while it computes layout, so the callback does nothing during that phase.
                if (recyclerView.isComputingLayout()) return;
                selectedPosition = position;
                setConfirmEnabled(item, available, room);
                showTimeRange(position, item, room);
                // Index and step are read back before the rebind so the selected card is rebound
                // with the same selection.
                pickerIndex = item.timePicker.getIndex();
                pickerIndexStep = item.timePicker.getIndexStep();
                notifyDataSetChanged();

                // notifyDataSetChanged only schedules the rebind, so the scroll read here still
                // belongs to this card's picker.
                scrollX = item.timePicker.getScrollX();
                recyclerView.smoothScrollToPosition(position);
            }
        });
        item.subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.timePicker.shrinkSelection();
            }
        });
        item.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.timePicker.growSelection();
            }
        });
        if (selectedPosition == position) {
            item.timePicker.scrollToIndex(scrollX);
        } else {
            item.timePicker.scrollToIndex(-1);
        }

        item.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot values are the first slot's time plus the picker index, and end is start
                // plus step; a first slot of 16 with index 4 and step 2 sends 20 and 22.
                int start = item.timePicker.getUwTimePickerVos().get(0).getTime() + item.timePicker.getIndex();
                int end = start + item.timePicker.getIndexStep();
                listener.onTimeSelected(position, start, end);
            }
        });
        // The used-by text and the range line are refreshed for every card, selected or not.
        updateUsedText(item, room);
        showTimeRange(position, item, room);
    }

    /**
     * Shows who holds a clashing slot when the picker's selection is not available. usedArrays is
     * a comma list of taken slot values. userNameArrays, companyNameArrays and themeArrays are
     * read as comma lists that run parallel to those taken values in ascending order. The
     * non-empty parts found are joined with "|".
     */
    private void updateUsedText(MeetingRoomItem item, MeetingRoomVo vo) {
        int index = item.timePicker.getIndex();
        item.usedText.setVisibility(item.timePicker.isSelectionAvailable() ? View.GONE : View.VISIBLE);
        // Visibility has already been set from availability, so with no selection or a free one
        // there is nothing more to fill in.
        if (index == -1 || item.timePicker.isSelectionAvailable()) {
            return;
        }

        // use the first unavailable slot inside the selection
        for (int i = item.timePicker.getIndex(); i <= item.timePicker.getIndex() + item.timePicker.getIndexStep(); i++) {
            UWTimePickerVo tempUWTimePickerVo = item.timePicker.getUwTimePickerVos().get(i);
            if (tempUWTimePickerVo.isNoAvailable()) {
                index = i;
                break;
            }
        }

        String[] usedArray = new String[]{};
        if (vo.getUsedArrays() != null)
            usedArray = vo.getUsedArrays().split(",");

        // SparseArray keeps its keys sorted and drops duplicates, so indexOfKey below gives the
        // rank of a time among the distinct taken slots. Empty entries from ",," are skipped, and
        // a non-numeric entry makes Integer.valueOf throw NumberFormatException.
        SparseArray<Integer> usedTime = new SparseArray<>();
        for (int i = 0; i < usedArray.length; i++) {
            if (TextUtils.isEmpty(usedArray[i])) continue;
            Integer integer = Integer.valueOf(usedArray[i]);
            usedTime.put(integer, integer);
        }

        // The slot value here is the room's getStartTime plus the chosen index.
        int time = vo.getStartTime() + index;

        // Example: usedArrays "20,24,21" sorts to 20, 21, 24, so time 21 has rank 1 and reads
        // element 1 of each name list.
        int indexPicker = usedTime.indexOfKey(time);
        if (indexPicker < 0) return;
        List<String> infos = new ArrayList<>();
        if (!TextUtils.isEmpty(vo.getUserNameArrays())) {
            String[] userArrays = vo.getUserNameArrays().split(",");
            // Each list is checked against the rank, so a shorter list or an empty entry adds
            // nothing instead of throwing.
            if (userArrays != null && userArrays.length > indexPicker && !TextUtils.isEmpty(userArrays[indexPicker]))
                infos.add(userArrays[indexPicker]);
        }
        if (!TextUtils.isEmpty(vo.getCompanyNameArrays())) {
            String[] companyArrays = vo.getCompanyNameArrays().split(",");
            if (companyArrays != null && companyArrays.length > indexPicker && !TextUtils.isEmpty(companyArrays[indexPicker]))
                infos.add(companyArrays[indexPicker]);
        }
        if (!TextUtils.isEmpty(vo.getThemeArrays())) {
            String[] themeArrays = vo.getThemeArrays().split(",");
            if (themeArrays != null && themeArrays.length > indexPicker && !TextUtils.isEmpty(themeArrays[indexPicker]))
                infos.add(themeArrays[indexPicker]);
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < infos.size(); i++) {
            sb.append(infos.get(i));
            if (i != infos.size() - 1)
                sb.append("|");
        }
        // Separators are stripped only for the emptiness test; the displayed text keeps them.
        String usedText = sb.toString().replace("|", "").trim();
        item.usedText.setVisibility(TextUtils.isEmpty(usedText) ? View.GONE : View.VISIBLE);
        item.usedText.setText(sb);
    }

    /**
     * Writes the current selection as a formatted start, end and duration, where the duration is
     * step / 2.0, so step 3 shows "1.5". An empty slot list uses 0 as the base instead of reading
     * the first slot.
     */
    private void showTimeRange(int position, MeetingRoomItem item, MeetingRoomVo room) {
        int indexBase = item.timePicker.getUwTimePickerVos().isEmpty() ? 0 : item.timePicker.getUwTimePickerVos().get(0).getTime();
        int start = indexBase + item.timePicker.getIndex();
        int end = start + item.timePicker.getIndexStep();
        String range = context.getString(AppResourceIds.StringIds.meet_room_item_time, DateFormatter.formatHalfHour(start), DateFormatter.formatHalfHour(end), String.valueOf(item.timePicker.getIndexStep() / 2.0));
        // Colours the span from the first '(' to the end of the string with the light gray text
        // colour.
        CharSequence highlighted = TextFormatter.highlightRange(range, range.indexOf('('), range.length(), context.getResources().getColor(AppResourceIds.ColorRes.base_text_color_gray_light));
        item.timeCountText.setText(highlighted);
    }


    /**
     * Only the flag is applied here; the room is passed as well, so an override in a subclass can
     * use it.
     */
    protected void setConfirmEnabled(MeetingRoomItem item, boolean enabled, MeetingRoomVo vo) {
        item.confirmButton.setEnabled(enabled);
    }

    /**
     * onTimeSelected receives slot values built from the first slot's time, not picker indexes.
     */
    public interface RoomActionListener {
        void onTimeSelected(int position, int startTime, int endTime);

        void onItemClick(int position, View view, UWTimePicker picker);
    }

    /**
     * Views of one card, found once per inflated card; the fields are protected or public, so
     * subclasses of the adapter can reach them.
     */
    protected static class MeetingRoomItem extends BaseHolder {
        protected UWImageView image;
        protected RatingBar ratingBar;
        protected ImageView devicesIcon;
        protected ImageView projectorIcon;
        protected ImageView stereoIcon;
        protected ImageView phoneIcon;
        protected ImageView televisionIcon;

        protected UWTimePicker timePicker;
        protected TextView usedText;
        protected ImageView subButton;
        protected ImageView plusButton;
        protected TextView timeCountText;
        protected TextView priceText;
        protected LinearLayout timeLayout;

        public View confirmLayout;
        public View confirmButton;

        protected TextView peopleText;
        protected TextView nameText;

        MeetingRoomItem(View view) {
            super(view);
            image = (UWImageView) view.findViewById(AppResourceIds.ViewIds.image_meeting_room);
            ratingBar = (RatingBar) view.findViewById(AppResourceIds.ViewIds.meeting_room_rating);

            projectorIcon = (ImageView) view.findViewById(AppResourceIds.ViewIds.image_meet_room_projector);
            stereoIcon = (ImageView) view.findViewById(AppResourceIds.ViewIds.image_meet_room_stereo);
            phoneIcon = (ImageView) view.findViewById(AppResourceIds.ViewIds.image_meet_room_phone);
            televisionIcon = (ImageView) view.findViewById(AppResourceIds.ViewIds.image_meet_room_television);

            timePicker = (UWTimePicker) view.findViewById(AppResourceIds.ViewIds.uwTimePicker);
            usedText = (TextView) view.findViewById(AppResourceIds.ViewIds.text_item_meeting_room_used);
            subButton = (ImageView) view.findViewById(AppResourceIds.ViewIds.meet_room_reser_item_sub);
            plusButton = (ImageView) view.findViewById(AppResourceIds.ViewIds.meet_room_reser_item_plus);
            timeCountText = (TextView) view.findViewById(AppResourceIds.ViewIds.meet_room_reser_item_time_count);
            priceText = (TextView) view.findViewById(AppResourceIds.ViewIds.text_meeting_room_price);
            timeLayout = (LinearLayout) view.findViewById(AppResourceIds.ViewIds.meet_room_time_layout);

            confirmLayout = view.findViewById(AppResourceIds.ViewIds.layout_meeting_room_item_confirm);
            confirmButton = view.findViewById(AppResourceIds.ViewIds.button_meeting_room_item_confirm);

            peopleText = (TextView) view.findViewById(AppResourceIds.ViewIds.text_meeting_room_item_people);
            nameText = (TextView) view.findViewById(AppResourceIds.ViewIds.text_meeting_room_name);
            devicesIcon = (ImageView) view.findViewById(AppResourceIds.ViewIds.image_meet_room_devices);
        }
    }

}
