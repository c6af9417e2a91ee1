/*
 * Parcelable holder for the server's update description. versionId is compared against the
 * installed versionCode, latestForceUpdateVer decides whether the update dialog can be dismissed,
 * and updateUrl is where the apk is fetched from. Fields travel through a Parcel in a fixed order
 * that writeToParcel and the Parcel constructor must keep identical.
 */
package cn.lanlarex.update;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionInfo implements Parcelable {
	private int versionId;
	private String versionName;
	private String updateContext;

	/**
	 * Compared with the installed versionCode; a value above it makes the update dialog
	 * uncancelable.
	 */
	private int latestForceUpdateVer;

	/**
	 * 更新类型
	 */
	private int updateStyle;

	/**
	 * 更新地址
	 */
	private String updateUrl;

	private int httpsVersion;

	public int getVersionId() {
		return versionId;
	}

	public void setVersionId(int versionId) {
		this.versionId = versionId;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getUpdateContext() {
		return updateContext;
	}

	public void setUpdateContext(String updateContext) {
		this.updateContext = updateContext;
	}

	public int getLatestForceUpdateVer() {
		return latestForceUpdateVer;
	}

    public void setLatestForceUpdateVer(int latestForceUpdateVer) {
        this.latestForceUpdateVer = latestForceUpdateVer;
    }

    public int getUpdateStyle() {
		return updateStyle;
	}

	public void setUpdateStyle(int updateStyle) {
		this.updateStyle = updateStyle;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public int getHttpsVersion() {
		return httpsVersion;
	}

	public void setHttpsVersion(int httpsVersion) {
		this.httpsVersion = httpsVersion;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The write order must match the reads in VersionInfo(Parcel) exactly: int, String,
		// String, int, int, String, int. A new field has to go in at the same spot in both.
		parcel.writeInt(this.versionId);
		parcel.writeString(this.versionName);
		parcel.writeString(this.updateContext);
        parcel.writeInt(this.latestForceUpdateVer);
		parcel.writeInt(this.updateStyle);
		parcel.writeString(this.updateUrl);
		parcel.writeInt(this.httpsVersion);
	}

	/**
	 * Raw Creator whose typed helpers back createFromParcel and newArray, so the platform receives
	 * VersionInfo objects and arrays.
	 */
	public static final Parcelable.Creator<VersionInfo> CREATOR = new Parcelable.Creator() {
		public VersionInfo readVersionInfo(Parcel parcel) {
			return new VersionInfo(parcel);
		}

		public VersionInfo[] createArray(int size) {
			return new VersionInfo[size];
		}

		@Override
		public Object createFromParcel(Parcel source) {
			return readVersionInfo(source);
		}

		@Override
		public Object[] newArray(int size) {
			return createArray(size);
		}
	};

	/**
	 * No-argument constructor for building an instance with the setters; every field starts at 0
	 * or null.
	 */
	public VersionInfo() {
		
	}
	
	protected VersionInfo(Parcel parcel) {
		this.versionId = parcel.readInt();
		this.versionName = parcel.readString();
		this.updateContext = parcel.readString();
        this.latestForceUpdateVer = parcel.readInt();
		this.updateStyle = parcel.readInt();
		this.updateUrl = parcel.readString();
		this.httpsVersion = parcel.readInt();
	}
}
