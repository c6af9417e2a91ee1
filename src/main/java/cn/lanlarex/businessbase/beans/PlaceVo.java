/*
 * Holds one venue's details as plain fields and moves it between components as a Parcelable by
 * writing its whole JSON form as one string, then rebuilding a new object from that string. Every
 * field has a getter and setter pair. The venue's suitability for each event kind is kept as a
 * separate int rather than as a list.
 */
package cn.lanlarex.businessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

import cn.lanlarex.www.utils.GsonUtils;

/**
 * A venue of a space: its pictures, price, capacity and the kinds of event it suits (1 = suits).
 */
public class PlaceVo implements Parcelable {
    /**
     * Identifier of the venue; it reads 0 until set, since int fields default to zero.
     */
    private int id;
    private String name;
    private String address;
    /**
     * A single image kept alongside the imgs list; nothing in this class keeps the two consistent.
     */
    private String img;
    private ArrayList<String> imgs;
    private double price;
    private int peopleNumber;
    /**
     * This field and the six after it are read independently, so a venue can suit several event
     * kinds at once.
     */
    private int colloquia;
    private int forum;
    private int lecture;
    private int party;
    private int presentation;
    private int salon;
    private int sign;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public int getColloquia() {
        return colloquia;
    }

    public void setColloquia(int colloquia) {
        this.colloquia = colloquia;
    }

    public int getForum() {
        return forum;
    }

    public void setForum(int forum) {
        this.forum = forum;
    }

    public int getLecture() {
        return lecture;
    }

    public void setLecture(int lecture) {
        this.lecture = lecture;
    }

    public int getParty() {
        return party;
    }

    public void setParty(int party) {
        this.party = party;
    }

    public int getPresentation() {
        return presentation;
    }

    public void setPresentation(int presentation) {
        this.presentation = presentation;
    }

    public int getSalon() {
        return salon;
    }

    public void setSalon(int salon) {
        this.salon = salon;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public PlaceVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Carried as its JSON form, the form the backend sends.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel therefore holds exactly one string for this object, and createFromParcel must
        // read it back with a single readString at the same position.
        dest.writeString(GsonUtils.getGson().toJson(this));
    }

    public static final Creator<PlaceVo> CREATOR = new Creator<PlaceVo>() {
        @Override
        public PlaceVo createFromParcel(Parcel source) {
            // Builds a new PlaceVo from the JSON, so the imgs list and every other field belong to
            // the new object rather than to the one that was written.
            return GsonUtils.getGson().fromJson(source.readString(), PlaceVo.class);
        }

        @Override
        public PlaceVo[] newArray(int size) {
            return new PlaceVo[size];
        }
    };
}
