/*
 * A mutable value object that starts with zero time and index and an available slot. index can
 * only be written here; time and the booked flag can be read back.
 */
package cn.lanlarex.www.ui.utils.model;

/**
 * One half-hour slot of UWTimePicker: the base time (in half hours), the slot's index and
 * whether it is already booked.
 */
public class UWTimePickerVo {

    private int time;
    private int index;
    private boolean isNoAvailable;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isNoAvailable() {
        return isNoAvailable;
    }

    public void setIsNoAvailable(boolean isNoAvailable) {
        this.isNoAvailable = isNoAvailable;
    }
}
