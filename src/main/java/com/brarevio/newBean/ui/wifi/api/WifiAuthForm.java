/*
 * Login form carried inside a WifiAuth reply and passed to WifiApi.login: an action plus a nested
 * WifiParams, written to a Parcel as action and then params.
 */
package com.brarevio.newBean.ui.wifi.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description： wifi验证表单
 */
public class WifiAuthForm implements Parcelable {
	
	public static final Creator<WifiAuthForm> CREATOR = new Creator<WifiAuthForm>() {
		
		@Override
		public WifiAuthForm createFromParcel(Parcel in) {
			return new WifiAuthForm(in);
		}
		
		@Override
		public WifiAuthForm[] newArray(int size) {
			return new WifiAuthForm[size];
		}
	};
	
	private String action;
	
	private WifiParams params;
	
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public WifiAuthForm() {
	}

	public WifiParams getParams() {
		return params;
	}

	public void setParams(WifiParams params) {
		this.params = params;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.action);
		dest.writeParcelable(this.params, flags);
	}
	
	/**
	 * Follows writeToParcel's order, and reads params with WifiParams' class loader so the nested
	 * Parcelable can be rebuilt.
	 */
	protected WifiAuthForm(Parcel in) {
		this.action = in.readString();
		this.params = in.readParcelable(WifiParams.class.getClassLoader());
	}
	
}
