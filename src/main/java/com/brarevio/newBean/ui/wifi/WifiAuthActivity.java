/*
 * Runs a Wi-Fi portal authentication screen. On each resume it reads the active network type,
 * clears the shared WifiApi.authUrl and starts a background check; a "success" reply marks the
 * link as done. updateViews then shows one of three states, chosen from networkType, the office
 * SSID test and linkSucceeded. The button either opens the system Wi-Fi settings or, when authUrl
 * is non-empty, queries the auth state with the user's mobile number, and that query may lead to a
 * login request. Every network call runs on the io scheduler, delivers on the main thread, is
 * bracketed by onLoadStart/onLoadEnd, and reports its outcome to PaymentParser with a success or
 * failure constant.
 */
package com.brarevio.newBean.ui.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanlarex.businessbase.constant.Constants;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.util.TextFormatter;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.utils.NetworkUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.newBean.R;
import com.brarevio.newBean.LanlaRexApp;
import com.brarevio.newBean.ui.wifi.api.WifiAuth;
import com.brarevio.newBean.ui.wifi.api.WifiAuthForm;
import com.brarevio.newBean.ui.wifi.api.WifiApi;
import com.lanlarex.payment.PaymentParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description： Wifi认证页面
 */
public class WifiAuthActivity extends BaseActivity {
	/**
	 * These views are looked up again by updateViews on every call; ButterKnife only wires the
	 * click here.
	 */
	ImageView authImage;
	TextView authDesc;
	Button linkButton;
	/**
	 * Codes returned by getNetworkType. Having no connected network, or any type other than Wi-Fi
	 * or mobile, maps to NETWORK_NONE.
	 */
	public static final int NETWORK_NONE = -1;
	public static final int NETWORK_MOBILE = 1;
	public static final int NETWORK_WIFI = 2;
	public int networkType = NETWORK_NONE;
	/**
	 * Set true by a "success" verify reply or by onAuthSuccess, and reset to false when a verify
	 * or login request errors; updateViews reads it to pick the connected view.
	 */
	private boolean linkSucceeded = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.layout_wifi_auth_fragment);
		ButterKnife.bind(this);
	}

	/**
	 * Redraws the screen for the current state. It shows a settings prompt when needsWifiSetting
	 * holds, a plain success view when on Wi-Fi and linked, and otherwise a prompt to
	 * authenticate.
	 */
	public void updateViews() {
		authImage = (ImageView) findViewById(R.id.image_wifi_auth);
		authDesc = (TextView) findViewById(R.id.text_wifi_auth_desc);
		linkButton = (Button) findViewById(R.id.button_wifi_auth_link);
		String sName = getString(R.string.wifi_auth_lanlarex);
		if (needsWifiSetting()) {
			authImage.setBackgroundResource(R.drawable.wifi_link);
			String sDesc = getString(R.string.wifi_auth_link_please, sName);
			// The app name is found inside the formatted text so that only that span is coloured.
			// For example, a 4-character name at index 6 gives the range 6 to 10.
			int lanlarexIndex = sDesc.indexOf(sName);
			CharSequence descText = TextFormatter.highlightRange(sDesc, lanlarexIndex,
					lanlarexIndex + sName.length(),
					getResources().getColor(R.color.wifi_auth));
			authDesc.setText(descText);
			linkButton.setVisibility(View.VISIBLE);
			linkButton.setText(R.string.wifi_auth_go_setting);
		} else {
			if (networkType == NETWORK_WIFI && linkSucceeded) {
				authDesc.setText(R.string.wifi_auth_link_success);
				linkButton.setVisibility(View.GONE);
				authImage.setBackgroundResource(R.drawable.wifi_link_success);
			} else {
				authDesc.setText(R.string.wifi_auth_link_success);
				linkButton.setVisibility(View.VISIBLE);
				linkButton.setText(R.string.wifi_auth_go_auth);
				String sDesc2 = getString(R.string.wifi_auth_lanlarex2, sName);
				int lanlarexIndex2 = sDesc2.indexOf(sName);
				CharSequence descText2 = TextFormatter.highlightRange(sDesc2, lanlarexIndex2, lanlarexIndex2 + sName.length(), 
						getResources().getColor(R.color.wifi_auth));
				authDesc.setText(descText2);
				authImage.setBackgroundResource(R.drawable.wifi_link_success);
			}
		}
	}

	private boolean needsWifiSetting() {
		// True when not on Wi-Fi, or when on Wi-Fi but the SSID lacks the office marker; the inner
		// networkType check is already implied once the first operand is false.
		return networkType != NETWORK_WIFI || 
				(networkType == NETWORK_WIFI && !(isOfficeWifiConnected()));
	}
	
	private boolean isOfficeWifiConnected() {
		// Compares case-insensitively by upper-casing both sides; the first getWifiName call only
		// guards against a null name before the second is used.
		return NetworkUtils.getWifiName(this) != null && NetworkUtils.getWifiName(this).toUpperCase().contains("WX_Lanlarex".toUpperCase());
	}

	@Override
	public void onResume() {
		super.onResume();
		networkType = getNetworkType(this);
		// Starts the asynchronous verify; its reply arrives later on the main thread and may
		// redraw through updateViews.
		prepareAuthRequest();
		setTitleRes(R.string.wifi_auth_title);
		networkType = NETWORK_WIFI;
		updateViews();
	}

	private void prepareAuthRequest() {
		// Cleared on every resume, so the auth branch of onViewClicked does nothing until this
		// shared static field is set again.
		WifiApi.authUrl = "";
		verifyAuthResult(WifiApi.getInstance().checkAuth());
	}

	/**
	 * Static, so it needs only a Context. With no active connected network the result stays
	 * NETWORK_NONE.
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)
		context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		int networkType = NETWORK_NONE;
		if (networkInfo != null && networkInfo.isConnected()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				networkType = NETWORK_WIFI;
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				networkType = NETWORK_MOBILE;
			}
		}
		return networkType;
	}

	/**
	 * Asks for the portal state and branches on its code: 0 finishes as success, 1 submits the
	 * returned login form, and any other value toasts the server message and reports failure.
	 */
	private void checkAuthState(Observable request) {
		onLoadStart();
		request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {

					@Override
					public void onNext(Object t) {
						String response = (String) t;
						WifiAuth wifiAuth = null;
						WifiAuthForm wifiAuthForm;
						// the response is either a single object or an array of them
						if (response != null && response.startsWith("[")) {
							// Only the first element of an array reply is used; an empty or null
							// array leaves wifiAuth null.
							ArrayList<WifiAuth> wifiAuths = new Gson().fromJson(
									response, new TypeToken<ArrayList<WifiAuth>>() {}.getType()
									);
							if (wifiAuths != null && !wifiAuths.isEmpty()) {
								wifiAuth = wifiAuths.get(0);
							}
						} else {
							wifiAuth = new Gson().fromJson(response, WifiAuth.class);
						}
						onLoadEnd();
						if (wifiAuth.getState() == 0) {
							onAuthSuccess();
						} else if (wifiAuth.getState() == 1) {
							wifiAuthForm = wifiAuth.getLoginForm();
							login(WifiApi.getInstance().login(wifiAuthForm));
						} else {
							ToastUtils.show(WifiAuthActivity.this, wifiAuth.getMessage());
							PaymentParser.getInstance().handle(WifiAuthActivity.this, Constants.WIFI_AUTH_FAIL, 5);
						}
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						onLoadEnd();
						PaymentParser.getInstance().handle(WifiAuthActivity.this, Constants.WIFI_AUTH_FAIL, 5);
					}

				});
	}

	/**
	 * Submits the portal login form. A reply that parses as a JSON object counts as failure, with
	 * its "data" field toasted; a reply that is not valid JSON counts as success.
	 */
	private void login(Observable request) {
		onLoadStart();
		request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {

					@Override
					public void onNext(Object t) {
						String response = (String) t;
						onLoadEnd();
						try {
							JSONObject json = new JSONObject(response);
							ToastUtils.show(WifiAuthActivity.this, json.optString("data"));
							PaymentParser.getInstance().handle(WifiAuthActivity.this, Constants.WIFI_AUTH_FAIL, 5);
						} catch (JSONException e) {
							e.printStackTrace();
							onAuthSuccess();
						}
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						onLoadEnd();
						new cn.lanlarex.urhttp.HttpCookieManager(LanlaRexApp.getInstance().getApplication());
						linkSucceeded = false;
					}

				});
	}
	
	/**
	 * Marks the link as done, redraws, reports success to PaymentParser and then closes the
	 * screen.
	 */
	private void onAuthSuccess() {
		linkSucceeded = true;
		updateViews();
		PaymentParser.getInstance().handle(WifiAuthActivity.this, Constants.WIFI_AUTH_SUCCESS, 5);
		finish();
	}

	/**
	 * The reply must equal the JSON-quoted word including its quotes, so a bare unquoted success
	 * does not match; any other reply leaves the view unchanged.
	 */
	private void verifyAuthResult(Observable<String> request) {
		onLoadStart();
		request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {

					@Override
					public void onNext(Object t) {
						String response = (String) t;
						onLoadEnd();
						if (!TextUtils.isEmpty(response)
								&& response.equals("\"success\"")) {
							linkSucceeded = true;
							updateViews();
						}
					}

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						onLoadEnd();
						new cn.lanlarex.urhttp.HttpCookieManager(LanlaRexApp.getInstance().getApplication());
						linkSucceeded = false;
					}

				});
	}

	@OnClick(R.id.button_wifi_auth_link)
	public void onViewClicked() {
		if (needsWifiSetting()) { 
			// 进入wifi设置界面
			this.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		} else { 
			// 进入wifi认证
			UserVo user = UserManager.getInstance().loadUserInfo(this);
			if (!TextUtils.isEmpty(WifiApi.authUrl)) {
				checkAuthState(WifiApi.getInstance().getAuthState(String.valueOf(user.getMobile()), WifiApi.authUrl));
			}
		}
	}

}
