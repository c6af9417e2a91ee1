/*
 * Receives WeChat payment results. Both the intent that starts the activity and any later one are
 * passed to the SDK's handleIntent, which calls back onResp. onResp moves the handling onto the
 * main thread if it is not already there. onPayFinish then reports success or failure to the pay
 * callback manager and finishes the activity.
 */
package com.brarevio.newBean.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import cn.lanlarex.www.pay.PayCallbackManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls see the newest intent rather than
		// the one that created the activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(final BaseResp resp) {
		if (isMainThread()) {
			onPayFinish(resp);
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onPayFinish(resp);
				}
			});
		}
	}

	private boolean isMainThread() {
		// Code runs on the main thread exactly when its looper is the main looper.
		return Looper.myLooper() == Looper.getMainLooper();
	}

	private void onPayFinish(BaseResp resp) {
		Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
		// Only error code 0 counts as success; every other code, including a user cancel, is
		// reported as a failure.
		if (resp.errCode == 0) {
			PayCallbackManager.getInstance().paySuccess();
		} else {
			PayCallbackManager.getInstance().payFailure();
		}
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
