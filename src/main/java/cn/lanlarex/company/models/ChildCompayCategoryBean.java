/*
 * Holds one category record that can travel between Android components as a Parcel; equality and
 * hashing rest on the int id alone, so the name is carried but never compared.
 */
package cn.lanlarex.company.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One child category of a company type. Two beans are equal when their ids are, so a selection
 * parsed from a CompanyVo matches the same category loaded from the server.
 */
public class ChildCompayCategoryBean implements Parcelable {
    /**
     * Sole key for equals and hashCode; changing it while the bean sits in a HashSet or HashMap
     * leaves it in the wrong bucket.
     */
    private int id;
    private String categoryName;

    public ChildCompayCategoryBean() {
    }

    /**
     * Reads in the exact order writeToParcel writes: id first, then name; swapping them would
     * misread both.
     */
    protected ChildCompayCategoryBean(Parcel in) {
        id = in.readInt();
        categoryName = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public boolean equals(Object o) {
        // Null and other types give false; beans with the same id but different names, e.g. id 7
        // named A and id 7 named B, compare equal.
        return o instanceof ChildCompayCategoryBean && ((ChildCompayCategoryBean) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(categoryName);
    }

    public static final Creator<ChildCompayCategoryBean> CREATOR = new Creator<ChildCompayCategoryBean>() {
        @Override
        public ChildCompayCategoryBean createFromParcel(Parcel in) {
            return new ChildCompayCategoryBean(in);
        }

        @Override
        public ChildCompayCategoryBean[] newArray(int size) {
            return new ChildCompayCategoryBean[size];
        }
    };
}
