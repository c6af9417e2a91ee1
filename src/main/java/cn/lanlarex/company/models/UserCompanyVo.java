/*
 * Holds one user's relation to a company: apply and claim flags, admin flag, head image strings, a
 * display flag, a manager count and the company itself. Parcelable lets it be passed between
 * Android components. writeToParcel and the Parcel constructor must handle the seven fields in the
 * same order with matching types, because a Parcel carries no field names.
 */
package cn.lanlarex.company.models;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.beans.CompanyVo;

import java.util.ArrayList;

public class UserCompanyVo implements Parcelable {
    /**
     * canApply defaults to 1 while the other ints default to 0. The Parcel constructor overwrites
     * it with whatever value was written.
     */
    private int canApply = 1;
    private int canClaim;
    private int isAdmin;
    private ArrayList<String> userHeadImages;
    private boolean showAliYun;
    private int companyManagerCnt;
    public CompanyVo company;

    public UserCompanyVo() {
    }

    public int getCanApply() {
        return canApply;
    }

    public void setCanApply(int canApply) {
        this.canApply = canApply;
    }

    public int getCanClaim() {
        return canClaim;
    }

    public void setCanClaim(int canClaim) {
        this.canClaim = canClaim;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public ArrayList<String> getUserHeadImages() {
        return userHeadImages;
    }

    public void setUserHeadImages(ArrayList<String> userHeadImages) {
        this.userHeadImages = userHeadImages;
    }

    public boolean isShowAliYun() {
        return showAliYun;
    }

    public void setShowAliYun(boolean showAliYun) {
        this.showAliYun = showAliYun;
    }

    public int getCompanyManagerCnt() {
        return companyManagerCnt;
    }

    public void setCompanyManagerCnt(int companyManagerCnt) {
        this.companyManagerCnt = companyManagerCnt;
    }

    public CompanyVo getCompany() {
        return company;
    }

    public void setCompany(CompanyVo company) {
        this.company = company;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.canApply);
        dest.writeInt(this.canClaim);
        dest.writeInt(this.isAdmin);
        // A null list is written as null and comes back from createStringArrayList as null.
        dest.writeStringList(this.userHeadImages);
        // The boolean travels as a single byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.showAliYun ? (byte) 1 : (byte) 0);
        dest.writeInt(this.companyManagerCnt);
        dest.writeParcelable(this.company, flags);
    }

    protected UserCompanyVo(Parcel in) {
        this.canApply = in.readInt();
        this.canClaim = in.readInt();
        this.isAdmin = in.readInt();
        this.userHeadImages = in.createStringArrayList();
        this.showAliYun = in.readByte() != 0;
        this.companyManagerCnt = in.readInt();
        // CompanyVo's class loader is passed so the nested parcelable can be rebuilt.
        this.company = in.readParcelable(CompanyVo.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray
     * supplies typed arrays.
     */
    public static final Parcelable.Creator<UserCompanyVo> CREATOR = new Parcelable.Creator<UserCompanyVo>() {
        @Override
        public UserCompanyVo createFromParcel(Parcel source) {
            return new UserCompanyVo(source);
        }

        @Override
        public UserCompanyVo[] newArray(int size) {
            return new UserCompanyVo[size];
        }
    };
}
