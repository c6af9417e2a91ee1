/*
 * Holds a parsed auth-state reply, which WifiAuthActivity fills through Gson. state picks the
 * branch, message is shown on failure, and loginForm is submitted when state is 1. As a Parcelable
 * it writes state, message and form in that order.
 */
package com.brarevio.newBean.ui.wifi.api;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiAuth implements Parcelable {
	
	public static final Creator<WifiAuth> CREATOR = new Creator<WifiAuth>() {
		
		@Override
		public WifiAuth createFromParcel(Parcel in) {
			return new WifiAuth(in);
		}
		
		@Override
		public WifiAuth[] newArray(int size) {
			return new WifiAuth[size];
		}
	};

	private int state;
	
	private String message;
	
	private WifiAuthForm loginForm;
	
	public WifiAuthForm getLoginForm() {
		return loginForm;
	}

	public void setLoginForm(WifiAuthForm loginForm) {
		this.loginForm = loginForm;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public WifiAuth() {
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.state);
		dest.writeString(this.message);
		dest.writeParcelable(this.loginForm, flags);
	}
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them; a change to one side must
	 * be made on the other too.
	 */
	protected WifiAuth(Parcel in) {
		this.state = in.readInt();
		this.message = in.readString();
		this.loginForm = in.readParcelable(WifiAuthForm.class.getClassLoader());
	}
	
}
