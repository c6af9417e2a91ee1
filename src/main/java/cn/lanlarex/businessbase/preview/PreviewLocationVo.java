/*
 * Holds a rectangle as four ints and passes it between components as a Parcelable, written and
 * read field by field.
 */
package cn.lanlarex.businessbase.preview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * On-screen rectangle of a thumbnail, in pixels, that the preview animates from and back to.
 */
public class PreviewLocationVo implements Parcelable {
    private int x;
    private int y;
    private int width;
    private int height;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The public no-argument constructor leaves all four values at 0 until the setters run.
     */
    public PreviewLocationVo() {
    }

    /**
     * Reads x, y, width and height in the order writeToParcel wrote them; changing the order in
     * either method without the other swaps the values.
     */
    protected PreviewLocationVo(Parcel in) {
        this.x = in.readInt();
        this.y = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is part of the format read by the Parcel constructor.
        dest.writeInt(this.x);
        dest.writeInt(this.y);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    /**
     * Builds each instance through the protected Parcel constructor.
     */
    public static final Creator<PreviewLocationVo> CREATOR = new Creator<PreviewLocationVo>() {
        @Override
        public PreviewLocationVo createFromParcel(Parcel source) {
            return new PreviewLocationVo(source);
        }

        @Override
        public PreviewLocationVo[] newArray(int size) {
            return new PreviewLocationVo[size];
        }
    };
}
