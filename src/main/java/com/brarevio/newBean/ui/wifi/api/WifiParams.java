/*
 * Command and credential fields of a portal login form, all plain strings, filled from JSON
 * through WifiAuthForm. It is written to a Parcel in a fixed order: cmd, handlerId, loginName,
 * password, account.
 */
package com.brarevio.newBean.ui.wifi.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description：wifi验证参数
 */
public class WifiParams implements Parcelable {
	
	public static final Creator<WifiParams> CREATOR = new Creator<WifiParams>() {
		
		@Override
		public WifiParams createFromParcel(Parcel in) {
			return new WifiParams(in);
		}
		
		@Override
		public WifiParams[] newArray(int size) {
			return new WifiParams[size];
		}
	};

	/**
	 * Any field may be null; Parcel's writeString and readString carry null through unchanged.
	 */
	private String cmd;
	private String handlerId;
	private String loginName;
	private String password;
	private String account;
	
	public String getCmd() {
		return cmd;
	}
	
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	
	public String getHandlerId() {
		return handlerId;
	}
	
	public void setHandlerId(String handlerId) {
		this.handlerId = handlerId;
	}
	
	public String getLoginName() {
		return loginName;
	}
	
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getAccount() {
		return account;
	}
	
	public void setAccount(String account) {
		this.account = account;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.cmd);
		dest.writeString(this.handlerId);
		dest.writeString(this.loginName);
		dest.writeString(this.password);
		dest.writeString(this.account);
	}
	
	/**
	 * The public no-argument constructor lets Gson create instances while parsing.
	 */
	public WifiParams() {}
	
	/**
	 * Reads the five strings in the same order writeToParcel wrote them; reordering either side
	 * would put every value into the wrong field.
	 */
	protected WifiParams(Parcel in) {
		this.cmd = in.readString();
		this.handlerId = in.readString();
		this.loginName = in.readString();
		this.password = in.readString();
		this.account = in.readString();
	}
	
}
