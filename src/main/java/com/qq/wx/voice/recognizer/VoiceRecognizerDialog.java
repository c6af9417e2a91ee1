/*
 * Builds a voice-input popup entirely in code and ties it to one of two speech engines chosen by
 * engineType: -1 picks VoiceRecognizer, any other value picks VoiceRecognizerGrammar. Callers
 * construct it, call init(appKey), then show(). The engine calls this object's listener methods,
 * which update the volume picture, title, error text and buttons. Each event is also posted to
 * handler with what code 0 for an error, 1 for a result, 2 for a record state, 3 for volume and 4
 * for a completed recording. The popup closes on a result or on the Canceled state, or in
 * onDismiss when cancel returns nonzero. onDestroy releases the engine.
 */
package com.qq.wx.voice.recognizer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

@Instrumented
public class VoiceRecognizerDialog implements
		VoiceRecognizerListener {

	/**
	 * Stored by init and handed to the selected engine's init.
	 */
	private String appKey = null;

	/**
	 * Result of the last engine init; a nonzero value only triggers a toast and is returned to the
	 * caller.
	 */
	private int initCode = 0;
	/**
	 * Compared with -1 in init, show, onDestroy and onDismiss to pick the engine. It must not
	 * change between init and onDestroy, or a different shared instance would be used.
	 */
	int engineType = 0;
	/**
	 * Passed to the engine only inside init, so a value set afterwards takes effect on the next
	 * init.
	 */
	private int silentTime = 1000;

	private Context context;

	private LinearLayout rootLayout;
	private LinearLayout contentLayout;
	private TextView titleText;
	private LinearLayout textLayout;
	private TextView hintText;
	private LinearLayout hintLayout;
	private TextView errorText;
	private LinearLayout micLayout;
	private LinearLayout progressLayout;
	private FrameLayout frameLayout;

	// 两个按钮和布局
	private Button leftButton;
	private Button rightButton;
	private LinearLayout buttonLayout;

	// 对话框背景图片
	private Drawable dialogBackground;
	// 对话框按钮背景图片
	private Drawable btn1Background;
	private Drawable btn2Background;
	private Drawable btn3Background;
	// 音量图片
	private Drawable[] volumeImages;
	// 音量
	ImageView volumeImage;

	ProgressBar progressBar;

	PopupWindow popupWindow;

	VoiceRecognizerListener resultListener;
	/**
	 * Maps an Integer error code to its description. It is filled in init and read in showError,
	 * where values are cast to String.
	 */
	private HashMap errorMessages = new HashMap();
	/**
	 * Every listener callback posts a Message here, so receivers get events in the order the
	 * engine reported them.
	 */
	private Handler handler = new k(this);

	/**
	 * The views are built before the click listeners are attached, because leftButton and
	 * rightButton only exist after initViews.
	 */
	public VoiceRecognizerDialog(Context context, int engineType) {

		this.context = context;
		this.engineType = engineType;

		initViews();

		leftButton
				.setOnClickListener(new l(
						this));
		rightButton
				.setOnClickListener(new m(
						this));
	}

	/**
	 * Loads drawables from assets under a path chosen by screen-width band (below 720, below 1080,
	 * or wider). It then builds the tree root → content → title, overlaid frame, hint row and
	 * button row.
	 */
	private void initViews() {
		volumeImages = new Drawable[4];
		AssetManager assetManager = this.context.getAssets();

		int width = 0;
		DisplayMetrics metrics = new DisplayMetrics();
		metrics = this.context.getResources().getDisplayMetrics();
		width = metrics.widthPixels;

		String basePath = "images/";
		if (width < 720) {
			basePath = basePath + "";
		} else if (width < 1080) {
			basePath = basePath + "";
		} else {
			basePath = basePath + "";
		}

		// i runs 0 to 3, so the files dmic000 to dmic003 are read. A failed open is logged and
		// only that slot stays null.
		for (int i = 0; i <= 3; i++) {
			InputStream inputStream = null;
			try {
				inputStream = assetManager.open(basePath
						+ "dmic00" + i + ".png");
				volumeImages[i] = Drawable.createFromStream(inputStream, null);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		// The four backgrounds share one try block. If btn1.png is missing, btn1, btn2 and btn3
		// all stay null, while the dialog background already loaded is kept.
		try {
			InputStream inputStream1 = assetManager.open(basePath
					+ "dialogbg.png");
			dialogBackground = Drawable.createFromStream(inputStream1, null);

			InputStream inputStream2 = assetManager.open(basePath
					+ "btn1.png");
			btn1Background = Drawable.createFromStream(inputStream2, null);

			InputStream inputStream3 = assetManager.open(basePath
					+ "btn2.png");
			btn2Background = Drawable.createFromStream(inputStream3, null);

			InputStream inputStream4 = assetManager.open(basePath
					+ "btn3.png");
			btn3Background = Drawable.createFromStream(inputStream4, null);
		} catch (IOException e) {
			e.printStackTrace();
		}

		rootLayout = new LinearLayout(this.context);

		rootLayout.setBackgroundColor(Color.parseColor(""));
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		contentLayout = new LinearLayout(this.context);
		contentLayout.setBackgroundDrawable(dialogBackground);
		contentLayout.setPadding(0, 0, 0, 0);
		contentLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		titleText = new TextView(this.context);
		titleText.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// setMinHeight and setPadding take raw pixels, while setTextSize takes scaled sp.
		titleText.setMinHeight(50);
		titleText.setPadding(0, 17, 0, 0);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextSize(17);
		titleText.setText("");

		// The mic, progress and text layouts sit on top of each other here, and visibility changes
		// decide which one is seen.
		frameLayout = new FrameLayout(this.context);
		frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		micLayout = new LinearLayout(this.context);
		micLayout.setGravity(Gravity.CENTER);
		micLayout.setOrientation(LinearLayout.VERTICAL);
		micLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		volumeImage = new ImageView(this.context);
		volumeImage.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		volumeImage.setImageDrawable(volumeImages[0]);

		micLayout.addView(volumeImage);

		progressLayout = new LinearLayout(this.context);
		progressLayout.setGravity(Gravity.CENTER);
		progressLayout.setOrientation(LinearLayout.VERTICAL);
		progressLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		this.progressBar = new ProgressBar(this.context);
		this.progressBar.setVisibility(View.INVISIBLE);
		this.progressBar.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		progressLayout.addView(this.progressBar);

		textLayout = new LinearLayout(this.context);
		textLayout.setGravity(Gravity.CENTER_VERTICAL);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		textLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		errorText = new TextView(this.context);
		errorText.setGravity(Gravity.CENTER);
		errorText.setVisibility(View.INVISIBLE);
		errorText.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		textLayout.addView(errorText);

		hintLayout = new LinearLayout(this.context);
		hintLayout.setPadding(0, 0, 17, 0);
		hintLayout.setOrientation(LinearLayout.VERTICAL);
		hintLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		hintText = new TextView(this.context);
		hintText.setGravity(Gravity.RIGHT);
		hintText.setTextSize(10);
		hintText.setText("");
		hintText.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		hintLayout.addView(hintText);

		buttonLayout = new LinearLayout(this.context);
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		leftButton = new Button(this.context);
		leftButton.setTextColor(Color.parseColor("#DEDFE0"));
		leftButton.setText("");
		leftButton.setBackgroundDrawable(btn1Background);
		// Both buttons have weight 1.0, so they split the row evenly. When showError hides the
		// left one with GONE, the right button takes the whole width.
		leftButton.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));

		rightButton = new Button(this.context);
		rightButton.setTextColor(Color.parseColor("#DEDFE0"));
		rightButton.setText("");
		rightButton.setBackgroundDrawable(btn2Background);
		rightButton.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));

		buttonLayout.addView(leftButton);
		buttonLayout.addView(rightButton);

		contentLayout.addView(titleText);

		frameLayout.addView(micLayout);
		frameLayout.addView(progressLayout);
		frameLayout.addView(textLayout);
		contentLayout.addView(frameLayout);

		contentLayout.addView(hintLayout);
		contentLayout.addView(buttonLayout);
		rootLayout.addView(contentLayout);
	}

	/**
	 * Looks the code up in errorMessages and uses a fallback text when no entry exists. For
	 * example, -304 has an entry, and being negative it skips the range check, so its stored text
	 * is shown; 150 has no entry and gets the fallback. The view then switches to error mode: the
	 * left button is hidden, the right button gets btn3Background, and the volume picture and
	 * spinner are hidden.
	 */
	private void showError(int errorCode) {

		titleText.setText("");

		String errorDesc = (String) this.errorMessages.get(Integer
				.valueOf(errorCode));
		if (errorDesc == null) {
			errorDesc = "";
		} else {
			if (((1 < errorCode) && (200 > errorCode))
					|| ((505 < errorCode) && (1000 > errorCode))) {
				errorDesc = "";
			}
		}

		errorText.setText("" + errorDesc + "(" + errorCode + ")");
		errorText.setVisibility(View.VISIBLE);
		this.leftButton.setVisibility(View.GONE);
		this.rightButton.setBackgroundDrawable(this.btn3Background);
		this.rightButton.setText("");
		this.volumeImage.setVisibility(View.INVISIBLE);
		this.progressBar.setVisibility(View.INVISIBLE);
	}

	// 显示加载进度并隐藏音量图片
	static void showProgress(VoiceRecognizerDialog dialog) {
		dialog.progressBar.setMinimumHeight(240);
		dialog.progressBar.setMinimumWidth(240);
		dialog.progressBar.setVisibility(View.VISIBLE);
		dialog.volumeImage.setVisibility(View.INVISIBLE);
	}

	/**
	 * 初始化引擎
	 */
	public int init(String appKey) {

		// Silent time and listener are set on the engine before its init, so the engine reports to
		// this dialog from the start.
		this.appKey = appKey;

		if (-1 == this.engineType) {
			VoiceRecognizer.shareInstance().setSilentTime(silentTime);
			VoiceRecognizer.shareInstance().setListener(this);

			initCode = VoiceRecognizer.shareInstance().init(this.context,
					this.appKey);
		} else {
			VoiceRecognizerGrammar.shareInstance_2().setSilentTime(silentTime);
			VoiceRecognizerGrammar.shareInstance_2().setListener(this);

			initCode = VoiceRecognizerGrammar.shareInstance_2().init(
					this.context, this.appKey);
		}

		// show init result
		if (0 != initCode) {
			Toast toast = Toast.makeText(this.context, "",
					Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		}

		// error code define
		errorMessages.put(Integer.valueOf(-201), "");
		errorMessages.put(Integer.valueOf(-202), "");
		errorMessages.put(Integer.valueOf(-203), "");
		errorMessages.put(Integer.valueOf(-204), "");

		errorMessages.put(Integer.valueOf(-301), "");
		errorMessages.put(Integer.valueOf(-302), "");
		errorMessages.put(Integer.valueOf(-303), "");
		errorMessages.put(Integer.valueOf(-304), "麦克 风被禁用");

		errorMessages.put(Integer.valueOf(-401), "");
		errorMessages.put(Integer.valueOf(-402), "");
		errorMessages.put(Integer.valueOf(-403), "");

		return initCode;
	}

	/**
	 * 判断Dialog是否在显示
	 */
	public boolean isShowing() {

		// popupWindow is created lazily by show, so this is false before the first show.
		if (null != popupWindow) {
			return popupWindow.isShowing();
		} else {
			return false;
		}
	}

	/**
	 * 销毁
	 */
	public void onDestroy() {
		// Releases only the selected engine's shared instance; the popup is left as it is.
		if (-1 == this.engineType)
			VoiceRecognizer.shareInstance().destroy();
		else
			VoiceRecognizerGrammar.shareInstance_2().destroy();
	}

	/**
	 * 消失
	 */
	public void onDismiss() {
		// A cancel that succeeds dismisses through the Canceled record state; a failed one here.
		if (0 != (-1 == this.engineType ? VoiceRecognizer.shareInstance().cancel()
				: VoiceRecognizerGrammar.shareInstance_2().cancel()))
			this.popupWindow.dismiss();
	}

	/**
	 * 获取识别错误信息
	 */
	@Override
	public void onGetError(int errorCode) {

		// The view switches to error mode on the calling thread before the code is posted as a
		// boxed Integer with what 0.
		showError(errorCode);
		this.handler.sendMessage(this.handler.obtainMessage(0, errorCode));
	}

	/**
	 * 获得识别结果
	 */
	@Override
	public void onGetResult(VoiceRecognizerResult result) {

		// The result is posted with what 1 before the popup is dismissed.
		this.handler.sendMessage(this.handler.obtainMessage(1, result));
		this.popupWindow.dismiss();
	}

	/**
	 * 获取当前录音状态
	 */
	@Override
	public void onGetVoiceRecordState(VoiceRecordState state) {

		// Every state is posted with what 2. Complete additionally posts an empty what 4 message,
		// Canceling only changes the title, and Canceled closes the popup.
		this.handler.sendMessage(this.handler.obtainMessage(2, state));

		if (VoiceRecordState.Complete == state) {
			this.titleText.setText("");
			this.handler.sendMessage(this.handler.obtainMessage(4));

		} else if (VoiceRecordState.Canceling == state) {
			this.titleText.setText("");
		} else if (VoiceRecordState.Canceled == state) {
			this.popupWindow.dismiss();
		}

	}

	/**
	 * 音量动画显示
	 */
	@Override
	public void onVolumeChanged(int volume) {

		// Levels 4 and above show the last frame: volume 7 uses frame 3, volume 2 uses frame 2.
		if (4 > volume) {
			this.volumeImage.setImageDrawable(this.volumeImages[volume]);
		} else {
			this.volumeImage.setImageDrawable(this.volumeImages[3]);
		}
		// The raw volume is posted, not the clamped frame index.
		this.handler.sendMessage(this.handler.obtainMessage(3, volume));
	}

	public void setOnRecognizerResultListener(
			VoiceRecognizerListener voiceRecognizerListener) {
		this.resultListener = voiceRecognizerListener;
	}

	public void setSilentTime(int time) {
		silentTime = time;
	}

	/**
	 * Uses a null grammar field and type -1. With the grammar engine this ends in showError(-402)
	 * instead of a start.
	 */
	public int show() {
		return show(null, -1);
	}

	public int show(String grammarField, int type) {
		if (this.contentLayout != null) {
			// The first call creates a popup sized -1 by -1, which is MATCH_PARENT, and shows it
			// with gravity 16, which is Gravity.CENTER_VERTICAL. setFocusable(false) overrides the
			// focusable flag passed to the constructor.
			if (null == this.popupWindow) {
				this.popupWindow = new PopupWindow(this.rootLayout, -1, -1,
						true);
				this.popupWindow.setTouchable(true);
				this.popupWindow.setFocusable(false);
				this.popupWindow.setOutsideTouchable(true);
				PopupWindow window = this.popupWindow;
				if (!(window instanceof PopupWindow)) {
					window.showAtLocation(this.rootLayout, 16, 0, 0);
				} else {
					VdsAgent.showAtLocation(window, this.rootLayout, 16, 0, 0);
				}
			} else if (!this.popupWindow.isShowing()) {
				this.volumeImage.setVisibility(View.VISIBLE);
				this.progressBar.setVisibility(View.INVISIBLE);
				this.errorText.setVisibility(View.INVISIBLE);

				this.leftButton.setVisibility(View.VISIBLE);
				this.rightButton.setBackgroundDrawable(this.btn2Background);
				this.rightButton.setText("");
				this.titleText.setText("");
				PopupWindow window = this.popupWindow;
				if (!(window instanceof PopupWindow)) {
					window.showAtLocation(this.rootLayout, 16, 0, 0);
				} else {
					VdsAgent.showAtLocation(window, this.rootLayout, 16, 0, 0);
				}
			}
		}
		// The engine is started whether or not the popup was shown, including when it was already
		// showing.
		if (-1 == this.engineType) {
			VoiceRecognizer.shareInstance().start();
		} else {
			if ((grammarField == null) || (grammarField.equals(""))) {
				showError(-402);
			} else {
				VoiceRecognizerGrammar.shareInstance_2()
						.start(grammarField, type);
			}
		}
		// Returns 0 on every path; failures surface through onGetError or showError instead.
		return 0;
	}

}
