/*
 * A plain mutable holder starting at zero. startIndex can be set but has no getter here, so only
 * the count can be read back.
 */
package cn.lanlarex.www.ui.utils.model;

/**
 * A run of consecutive unavailable slots in UWTimePicker: first index and length.
 */
public class PickerValues {

    private int startIndex;
    private int count;

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
