/*
 * Turns a meeting room's opening hours into pickers, labels and text for a booking screen. Hours
 * are kept as half-hour slot numbers: slot n is n/2 hours, plus 30 minutes when n is odd. The
 * start and end dialogs group slots by hour through fillHalfHourSlots into an hour wheel and a
 * minute wheel. They write the choice into a shared UWTimePicker as an index relative to the
 * opening slot plus a step count of slots. The end dialog reads the start index stored by the
 * start dialog. buildTimeSlots builds the slot list and flags booked slots, and
 * showReservationUsers reads the same booked list to show who holds a clashing slot.
 */
package cn.lanlarex.meeting;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.widget.wheel.OffsetDoubleWheelDialog;
import cn.lanlarex.meeting.beans.MeetingRoomReserveVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.ui.utils.UWTimePicker;
import cn.lanlarex.www.ui.utils.model.UWTimePickerVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MeetingRoomTimeHelper {
    /**
     * Status codes 1 and 2, matching the first two cases of getStatusText.
     */
    public static int STATUS_UNPAID = 0x01;
    public static int STATUS_UNUSED = 0x02;

    /**
     * Maps order status codes 1 to 8 to their localized labels; any other code, including 0, gives
     * an empty string.
     */
    public static String getStatusText(Context context, int status) {
        switch (status) {
            case 1:
                return context.getString(R.string.unpay);
            case 2:
                return context.getString(R.string.unuse);
            case 3:
                return context.getString(R.string.using);
            case 4:
                return context.getString(R.string.finish_yet);
            case 5:
                return context.getString(R.string.cancel_yet);
            case 6:
                return context.getString(R.string.paying);
            case 7:
                return context.getString(R.string.stop_yet);
            case 8:
                return context.getString(R.string.check);
        }
        return "";
    }

    /**
     * Shows an hour and minute dialog for the meeting start. Its hours come from slots
     * openStartTime up to but not including openEndTime, so the closing time itself can't be
     * picked as a start.
     */
    public static void showStartTimePicker(final UWTimePicker picker, Context context, final MeetingRoomReserveVo vo, final OnTimeChangeListener listener) {

        final OffsetDoubleWheelDialog dialog = new OffsetDoubleWheelDialog(context);
        final LinkedHashMap<String, ArrayList<String>> timeSlots = new LinkedHashMap<>();
        final ArrayList<String> hours;
        dialog.setTitle(R.string.meeting_order_confirm_time);
        fillHalfHourSlots(timeSlots, vo.getOpenStartTime(), vo.getOpenEndTime());

        hours = new ArrayList<>(timeSlots.keySet());
        dialog.setFirstItems(hours);
        dialog.setOnSelectedListener(new OffsetDoubleWheelDialog.WheelPickerListener() {
            @Override
            public void onFirstSelected(int index, String item) {

                // Refills the minute wheel for the new hour and resets it to its first entry,
                // since the first or last hour may hold only one of "00" and "30".
                ArrayList<String> hours = timeSlots.get(item);
                dialog.setSecondItems(hours);
                dialog.setSecondSelection(0);
            }

            @Override
            public void onSecondSelected(int index, String item) {

            }

            @Override
            public void onSelected(int firstIndex, int secondIndex) {
                // time becomes the slot index relative to opening: hour*2 plus the half-hour
                // offset, minus openStartTime. With opening slot 16 (8:00) and 10:30 chosen, 20 -
                // 16 + 1 = 5.
                int time = Integer.valueOf(hours.get(firstIndex));
                secondIndex = getHalfHourOffset(secondIndex, dialog);
                time = (time * 2) - vo.getOpenStartTime() + secondIndex;
                picker.setIndex(time);
                // The default length is two slots (one hour), or one slot when the last hour on
                // the wheel is picked.
                picker.setIndexStep(firstIndex == hours.size() - 1 ? 1 : 2);
                if (listener != null) {
                    listener.onTimeChanged();
                }
                // The listener runs before the picker is told about the new selection.
                picker.notifySelection();

            }
        });
        // An unset picker index (-1) is treated as 0, so the dialog opens on the opening time.
        // With opening slot 16 this gives hour 8 and minute entry 0.
        int selectedTime = Math.max(0, picker.getIndex());
        int currentTime = (selectedTime + vo.getOpenStartTime()) / 2;
        dialog.setFirstSelection(hours.indexOf(String.valueOf(currentTime)));
        dialog.setSecondItems(timeSlots.get(String.valueOf(currentTime)));
        // An odd absolute slot selects the second minute entry ("30") and an even one the first.
        dialog.setSecondSelection(Math.max(selectedTime + vo.getOpenStartTime(), 0) % 2 == 0 ? 0 : 1);
        dialog.show();


    }

    /**
     * Reads the item string instead of trusting the wheel position, because an hour that starts on
     * "30" holds it at position 0. An out-of-range position falls back to the first item. Any item
     * other than "00" gives offset 1.
     */
    private static int getHalfHourOffset(int secondIndex, OffsetDoubleWheelDialog dialog) {
        String str = dialog.getSecondItems().get(secondIndex >= dialog.getSecondItems().size() ? 0 : secondIndex);
        if (!"00".equals(str)) {
            secondIndex = 1;
        } else {
            secondIndex = 0;
        }
        return secondIndex;
    }

    /**
     * Groups slots start to end-1 under the hour key i/2, adding "00" for even slots and "30" for
     * odd ones. LinkedHashMap keeps hours in ascending insertion order, so keySet lines up with
     * the hour wheel. For example, 17 to 20 gives "8"->["30"] and "9"->["00","30"].
     */
    private static void fillHalfHourSlots(LinkedHashMap<String, ArrayList<String>> timeSlots, int openStartTime, int openEndTime) {
        for (int i = openStartTime; i < openEndTime; i++) {
            int key = i / 2;
            if (!timeSlots.containsKey(String.valueOf(key))) {
                ArrayList<String> intervals = new ArrayList<>();
                intervals.add(i % 2 == 0 ? "00" : "30");
                timeSlots.put(String.valueOf(key), intervals);
            } else {
                timeSlots.get(String.valueOf(key)).add(i % 2 == 0 ? "00" : "30");
            }
        }
    }

    /**
     * Shows the end dialog. It covers one slot after the stored start up to and including closing,
     * because the end bound is openEndTime + 1. The choice is stored as the picker's step count
     * and the total price is recomputed from it.
     */
    public static void showEndTimePicker(final UWTimePicker picker, Context context, final MeetingRoomReserveVo vo, final OnTimeChangeListener listener) {

        final OffsetDoubleWheelDialog dialog = new OffsetDoubleWheelDialog(context);
        final LinkedHashMap<String, ArrayList<String>> timeSlots = new LinkedHashMap<>();
        int endTime = vo.getOpenStartTime() + picker.getIndex() + 1;
        fillHalfHourSlots(timeSlots, (vo.getOpenStartTime() + picker.getIndex() + 2) >= vo.getOpenEndTime() ? (vo
                .getOpenStartTime() + picker.getIndex() + 1) : endTime, vo.getOpenEndTime() + 1);


        final ArrayList<String> hours = new ArrayList<>(timeSlots.keySet());
        dialog.setFirstItems(hours);
        dialog.setTitle(R.string.meeting_order_confirm_time);
        dialog.setOnSelectedListener(new OffsetDoubleWheelDialog.WheelPickerListener() {
            @Override
            public void onFirstSelected(int index, String item) {
                ArrayList<String> hours = timeSlots.get(item);
                dialog.setSecondItems(hours);
            }

            @Override
            public void onSecondSelected(int index, String item) {

            }

            @Override
            public void onSelected(int firstIndex, int secondIndex) {
                int time = Integer.valueOf(hours.get(firstIndex));

                secondIndex = getHalfHourOffset(secondIndex, dialog);
                // time is the absolute end slot, and lastIndex subtracts the absolute start slot
                // to give the slot count. With opening 16, index 4 (10:00) and an end of 11:30, 23
                // - 20 = 3 slots and the total is price × 3.
                time = time * 2 + secondIndex;
                int lastIndex = time - (vo.getOpenStartTime() + picker.getIndex());
                picker.setIndexStep(lastIndex);
                vo.setTotalAmount(vo.getPrice().multiply(new BigDecimal(picker.getIndexStep())));
                if (listener != null) {
                    listener.onTimeChanged();
                }
                picker.notifySelection();

            }
        });
        // The current end slot is start index + opening + step. Its hour picks the hour wheel, and
        // its parity picks "00" or "30" by value, since the minute list may begin with "30".
        int currentTime = (picker.getIndex() + vo.getOpenStartTime() + picker.getIndexStep()) / 2;//当前小时
        dialog.setFirstSelection(hours.indexOf(String.valueOf(currentTime)));
        dialog.setSecondItems(timeSlots.get(String.valueOf(currentTime)));
        String currentTimeInterval = (picker.getIndex() + vo.getOpenStartTime() + picker.getIndexStep()) %
                2 == 0 ? "00" : "30";
        dialog.setSecondSelection(dialog.getSecondItems().indexOf(currentTimeInterval));
        dialog.show();


    }

    public interface OnTimeChangeListener {
        void onTimeChanged();
    }

    /**
     * Builds one picker entry for each slot from opening to just before closing. usedArrays is a
     * comma-separated list of booked absolute slot numbers; empty entries are skipped, and a
     * non-numeric one makes Integer.valueOf throw NumberFormatException. Each entry carries the
     * opening slot as its time and its own absolute slot as its index.
     */
    public static ArrayList<UWTimePickerVo> buildTimeSlots(MeetingRoomReserveVo vo) {
        String usedArrays[] = new String[0];
        if (vo.getUsedArrays() != null) {
            usedArrays = vo.getUsedArrays().split(",");
        }
        // The SparseArray serves as a set of booked slots for indexOfKey lookups.
        SparseArray<Integer> usedArraysExists = new SparseArray<>();
        for (int i = 0; i < usedArrays.length; i++) {
            if (!TextUtils.isEmpty(usedArrays[i])) {
                int index = Integer.valueOf(usedArrays[i]);
                usedArraysExists.put(index, index);
            }
        }
        ArrayList<UWTimePickerVo> timeSlots = new ArrayList<>();
        for (int i = vo.getOpenStartTime(); i < vo.getOpenEndTime(); i++) {
            UWTimePickerVo uwTimePickerVo = new UWTimePickerVo();
            uwTimePickerVo.setTime(vo.getOpenStartTime());
            uwTimePickerVo.setIndex(i);
            if (usedArraysExists.indexOfKey(i) >= 0) {
                uwTimePickerVo.setIsNoAvailable(true);
            }
            timeSlots.add(uwTimePickerVo);
        }

        return timeSlots;
    }

    /**
     * Turns an absolute half-hour slot into "H:MM", so 19 gives "9:30". A value of -1 means
     * nothing is chosen and gives "--:--".
     */
    public static String formatTime(int startTime) {
        if (startTime == -1) {
            return String.format("%s:%s", "--", "--");
        }
        int h = startTime / 2;
        int m = startTime % 2;
        return String.format("%d:%s", h, m == 0 ? "00" : "30");
    }

    /**
     * Shows who holds a booked slot inside the current selection. The view is hidden when the
     * selection is free or nothing is chosen.
     */
    public static void showReservationUsers(MeetingRoomReserveVo vo, UWTimePicker picker, TextView reservationInfo) {
        int timeIndex = picker.getIndex();
        reservationInfo.setVisibility(picker.isSelectionAvailable() ? View.GONE : View.VISIBLE);
        if (timeIndex == -1 || picker.isSelectionAvailable()) {
            return;
        }
        // Scans the selected slots, end included, for the first booked one. If none is found,
        // timeIndex stays at the start.
        for (int i = picker.getIndex(); i <= picker.getIndex() + picker.getIndexStep(); i++) {
            if (picker.getUwTimePickerVos().get(i).isNoAvailable()) {
                timeIndex = i;
                break;
            }
        }


        String usedArrays[] = new String[0];
        if (vo.getUsedArrays() != null) {
            usedArrays = vo.getUsedArrays().split(",");
        }
        SparseArray<Integer> usedArraysExists = new SparseArray<>();

        for (int i = 0; i < usedArrays.length; i++) {
            if (!TextUtils.isEmpty(usedArrays[i])) {
                int index = Integer.valueOf(usedArrays[i]);
                usedArraysExists.put(index, index);
            }
        }
        // SparseArray keeps its keys sorted, so index is this slot's rank among all booked slots
        // in ascending order. That rank is the position used in the parallel comma-separated user,
        // company and theme lists. For example, booked "30,20,25" and slot 25 give rank 1.
        int index = usedArraysExists.indexOfKey(vo.getOpenStartTime() + timeIndex);
        if (index < 0) {
            return;
        }
        ArrayList<String> nameList = new ArrayList<>();
        if (!TextUtils.isEmpty(vo.getUserNameArrays())) {

            String[] arrs = vo.getUserNameArrays().split(",");
            // A list shorter than the rank, or with an empty entry at that rank, adds nothing.
            if (arrs != null && arrs.length > index && !TextUtils.isEmpty(arrs[index])) {
                nameList.add(arrs[index]);
            }
        }
        if (!TextUtils.isEmpty(vo.getCompanyNameArrays())) {
            String[] arrs = vo.getCompanyNameArrays().split(",");
            if (arrs != null && arrs.length > index && !TextUtils.isEmpty(arrs[index])) {
                nameList.add(arrs[index]);
            }
        }

        if (!TextUtils.isEmpty(vo.getThemeArrays())) {
            String[] arrs = vo.getThemeArrays().split(",");
            if (arrs != null && arrs.length > index && !TextUtils.isEmpty(arrs[index])) {
                nameList.add(arrs[index]);
            }
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < nameList.size(); i++) {
            builder.append(nameList.get(i));
            if (i != nameList.size() - 1) {
                builder.append("|");
            }
        }
        // Hidden when the joined text holds nothing but separators and whitespace.
        reservationInfo.setVisibility(TextUtils.isEmpty(builder.toString().replace("|", "").trim()) ? View.GONE : View.VISIBLE);
        reservationInfo.setText(builder);
    }

    /**
     * Measures the text at the given width and shows it whole if it fits in maxLines. Otherwise it
     * shows a truncated or full version followed by a clickable open/close label, and a click
     * rebuilds the view with that state flipped.
     */
    public static void setCollapsibleText(final TextView textView, final String text, final int maxLines, final int width, final boolean isOpen) {
        TextPaint paint = textView.getPaint();

        StaticLayout staticLayout = new StaticLayout(text, paint,
                width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);


        if (staticLayout.getLineCount() <= maxLines) {
            textView.setText(text);
        } else {
            // Needed for the ClickableSpan to receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // This is one before the start of the first hidden line, i.e. the last character of
            // the last visible line. A line break there is the cut point; otherwise 12 more
            // characters are dropped to make room for "...  " and the label.
            int lineStart = staticLayout.getLineStart(maxLines) - 1;
            char c = text.charAt(lineStart);
            int subIndex = c == '\n' ? lineStart : lineStart - 12;
            String str = text.substring(0, subIndex) + "...  " ;
            String openStr = text + "  " ;
            boolean isOpen1 = isOpen;
            if (isOpen1) {
                str = openStr;

            }
            String spanText = str + textView.getContext().getString(isOpen1 ? R.string.meeting_comment_close : R.string.meeting_comment_open);
            SpannableString spannableString = new SpannableString(spanText);
            // only the appended open/close label is clickable
            int start = str.length();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(textView.getResources().getColor(R.color.jb_confirm_enabled));
                    ds.setAntiAlias(true);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    setCollapsibleText(textView, text, maxLines, width, !isOpen);
                    textView.setOnClickListener(null);
                }
            }, start, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spannableString);
        }

    }
}
