/*
 * Also passes each wheel's live selections to the listener when it implements WheelPickerListener,
 * converting the wheel's padded indexes to list positions. The superclass hooks run first, so
 * confirm still reports the last selections.
 */
package cn.lanlarex.businessbase.widget.wheel;

import android.content.Context;

public class OffsetDoubleWheelDialog extends DoubleWheelDialog {

    private WheelPickerListener wheelListener;

    public OffsetDoubleWheelDialog(Context context) {
        this(context, 0);
    }

    public OffsetDoubleWheelDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setOnSelectedListener(OnSelectedListener listener) {
        super.setOnSelectedListener(listener);

        // A plain OnSelectedListener only receives the confirm callback; the live callbacks need
        // the extended interface.
        if (listener instanceof WheelPickerListener) {
            this.wheelListener = (WheelPickerListener) listener;
        }
    }

    @Override
    protected void onFirstSelected(int index, String item) {
        super.onFirstSelected(index, item);
        if (wheelListener != null) {
            // e.g. wheel index 1, the first real item, arrives as 0.
            wheelListener.onFirstSelected(index - 1, item);
        }
    }

    @Override
    protected void onSecondSelected(int index, String item) {
        super.onSecondSelected(index, item);
        if (wheelListener != null) {
            wheelListener.onSecondSelected(index - 1, item);
        }
    }

    public interface WheelPickerListener extends OnSelectedListener {
        void onFirstSelected(int index, String item);
        void onSecondSelected(int index, String item);
    }

}
