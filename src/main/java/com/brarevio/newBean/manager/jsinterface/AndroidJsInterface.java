/*
 * Bridges JavaScript running in a WebView to native Android actions. Each @JavascriptInterface
 * method parses its JSON argument with Gson into a request object and stores it in jsInterfaceVo.
 * It then performs navigation, payment, UI or contact work and answers the page. Answers take
 * three routes: resultBoolean queues {"data":true|false}, networkInfo queues a prebuilt object,
 * and result() answers activity results directly; all of them end in resultJs, which calls
 * DANativeApi.callback with the stored callback id. Only one pending request is held at a time, so
 * a new bridge call replaces one still awaiting its answer. Methods that touch views or the
 * activity post to the main thread, because bridge calls arrive on a WebView background thread.
 */
package com.brarevio.newBean.manager.jsinterface;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.webview.WebPlugin;
import cn.lanlarex.businessbase.webview.WebActivityCallback;
import cn.lanlarex.businessbase.webview.beans.InputTextContentJsVo;
import cn.lanlarex.businessbase.webview.beans.JsInterfaceVo;
import cn.lanlarex.businessbase.widget.PromptDialog;
import cn.lanlarex.www.pay.PayLauncher;
import cn.lanlarex.www.pay.PayListener;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.IpUtils;
import cn.lanlarex.www.utils.MainThreadUtils;
import cn.lanlarex.www.utils.StatusBarUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.newBean.R;
import com.brarevio.newBean.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js 调用的 Android 类
 */

public class AndroidJsInterface extends WebPlugin implements PayListener ,Serializable{

    /**
     * The WebView this bridge answers through with loadUrl; its context is also cast to Activity,
     * WebActivityCallback or BaseActivity for host actions.
     */
    private WebView v;
    private final Gson g;
    /**
     * Request currently awaiting an answer; it supplies the callback id and completion to resultJs
     * and is cleared once a boolean reply or an activity result has been handled.
     */
    private JsInterfaceVo jsInterfaceVo;

    /**
     * What codes for handler messages: a boolean reply, a prebuilt JSON reply, and toast text.
     */
    private static final int RESULT_BOOLEAN = 1;
    private static final int RESULT_OBJECT = 2;
    private static final int SHOW_MESSAGE = 3;

    /**
     * Heights recorded by webViewResize; -1 means not yet recorded, and each value is recorded
     * only once.
     */
    private int minHeight = -1;
    private int maxHeight = -1;
    /**
     * Kept so paySuccess and payFailure can update the long-rent payment UI; it stays null until
     * longRentStationPayment runs.
     */
    private RentLongPayJsUtil rentLongPayJsUtil;


    public AndroidJsInterface(WebView v) {
        this.v = v;
        g = GsonUtils.getGson();
    }

    @JavascriptInterface
    public void choosePhoneContact(String jo) {
        // No reply is sent here; the stored request stays pending until result() clears it or
        // another bridge call replaces it.
        jsInterfaceVo = g.fromJson(jo, JsInterfaceVo.class);
        String scheme = JumpInterceptor.getInstance().getSchemePrefix() + "choosePhoneContact";
        JumpInterceptor.getInstance().interceptActivityForResult((Activity) v.getContext(), scheme, 0
        );
    }

    @JavascriptInterface
    public void share(String params) {
        ShareJsInterfaceVo vo = g.fromJson(params, ShareJsInterfaceVo.class);
        jsInterfaceVo = vo;
        // Share info reaches the host only when the activity implements WebActivityCallback, and
        // this method never replies to the page.
        if (isWebViewContext(v.getContext())) {
            WebActivityCallback host = (WebActivityCallback) v.getContext();
            if (vo != null && host != null) {
                host.setShareInfo(vo.getTitle(), vo.getDesc(), vo.getUrl(), vo.getImgUrl());
            }
        }

    }

    @JavascriptInterface
    public void payment(String params) {
        PaymentJsInterfaceVo vo = g.fromJson(params, PaymentJsInterfaceVo.class);
        jsInterfaceVo = vo;
        PayLauncher launcher = new PayLauncher((Activity) v.getContext());
        // This object is the listener, so paySuccess or payFailure sends the boolean reply for the
        // stored request.
        launcher.addListener(this);
        launcher.startPay(Integer.valueOf(vo.getPayWay()), vo.getPaymentInfo());
    }

    @JavascriptInterface
    public void navigateTo(final String bundle) {
        // Parsing and navigation run on the main thread; request code 7 is passed to the
        // interceptor, and the page is told true right away without waiting for the target page.
        MainThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                final NavigateJsInterfaceVo vo = g.fromJson(bundle, NavigateJsInterfaceVo.class);
                jsInterfaceVo = vo;
                JumpInterceptor.getInstance().interceptActivityForResult((Activity) v.getContext(), vo.getUrl(), 7);
                resultBoolean(true);
            }
        });
    }


    /**
     * 以替换方式跳转到应用内的某个页面。
     */
    @JavascriptInterface
    public void redirectTo(String jo) {

        NavigateJsInterfaceVo vo = g.fromJson(jo, NavigateJsInterfaceVo.class);
        jsInterfaceVo = vo;
        Activity activity = (Activity) v.getContext();
        String url = vo.getUrl();
        // Appends the replace flag with the right separator, e.g. "detail?id=3" becomes
        // "detail?id=3&navigationType=replace" and "detail" becomes
        // "detail?navigationType=replace".
        if (url != null && url.contains("?")) {
            url = (String) TextUtils.concat(url, "&navigationType=replace");
        } else {
            url = (String) TextUtils.concat(url, "?navigationType=replace");
        }
        JumpInterceptor.getInstance().interceptActivityForResult(activity, url, 7);
        resultBoolean(true);
    }

    /**
     * 关闭当前页面。
     */

    @JavascriptInterface
    public void navigateBack(String jo) {
        // The argument is never parsed, so jsInterfaceVo still holds the previous request; the
        // true reply goes to that request if it is still pending and is dropped if it was already
        // cleared.
        MainThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                ((Activity) v.getContext()).finish();
                resultBoolean(true);
            }
        });
    }

    /**
     * 显示Toast
     */
    @JavascriptInterface
    public void showMessage(String params) {
        MessageJsInterfaceVo vo = g.fromJson(params, MessageJsInterfaceVo.class);
        jsInterfaceVo = vo;
        // The toast message is queued on the handler before resultBoolean's message, so the
        // handler shows the toast before answering.
        Message msg = new Message();
        msg.what = SHOW_MESSAGE;
        msg.obj = vo.getMessage();
        handler.sendMessage(msg);
        resultBoolean(true);

    }

    /**
     * 显示加载动画
     */
    @JavascriptInterface
    public void showLoading(final String params) {
        MainThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MessageJsInterfaceVo vo = g.fromJson(params, MessageJsInterfaceVo.class);
                jsInterfaceVo = vo;
                // The parsed message is only stored as the pending request; the dialog is given
                // the host activity.
                com.brarevio.newBean.dialog.LoadingDialog.showLoading((Activity) v.getContext());
                resultBoolean(true);
            }
        });
    }


    /**
     * 隐藏加载动画
     */
    @JavascriptInterface
    public void hideLoading(final String params) {
        MainThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MessageJsInterfaceVo vo = g.fromJson(params, MessageJsInterfaceVo.class);
                jsInterfaceVo = vo;
                LoadingDialog.dismiss((Activity) v.getContext());
                resultBoolean(true);
            }
        });
    }

    /**
     * 显示导航栏
     */
    @JavascriptInterface
    public void showNavigationBar(final String params) {
        MainThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                NavigationBarJsVo vo = g.fromJson(params, NavigationBarJsVo.class);
                jsInterfaceVo = vo;
                if (isWebViewContext(v.getContext())) {
                    WebActivityCallback host = (WebActivityCallback) v.getContext();
                    if (vo != null && host != null) {
                        host.setHeadVisible(vo.isShow());
                    }
                }
                // Status bar changes need a BaseActivity host: showing the status bar view clears
                // translucent status, otherwise the bar is made translucent.
                if (!(v.getContext() instanceof BaseActivity)) {
                    // 非 BaseActivity 宿主不处理状态栏
                } else if (vo.isShowStatusBarView()) {
                    ((BaseActivity) v.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                } else {
                    StatusBarUtils.setTranslucentStatus((BaseActivity) v.getContext());
                }

                resultBoolean(true);
            }
        });
    }

    /**
     * 设置状态栏样式
     */
    @JavascriptInterface
    public void setStatusBarStyle(final String params) {
        MainThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                NavigationBarJsVo vo = g.fromJson(params, NavigationBarJsVo.class);
                jsInterfaceVo = vo;
                if (v.getContext() instanceof BaseActivity) {
                    // Only style 1 turns dark mode on; 0 or any other value turns it off.
                    StatusBarUtils.setDarkMode((Activity) v.getContext(), vo.getStyle() == 1);
                }
                resultBoolean(true);
            }
        });
    }

    /**
     * 显示分享按钮
     */
    @JavascriptInterface
    public void showShareButton(final String params) {
        MainThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                NavigationBarJsVo vo = g.fromJson(params, NavigationBarJsVo.class);
                jsInterfaceVo = vo;
                if (isWebViewContext(v.getContext())) {
                    WebActivityCallback host = (WebActivityCallback) v.getContext();
                    if (vo != null && host != null) {
                        host.setShareVisible(vo.isShow());
                    }
                }
                resultBoolean(true);
            }
        });
    }

    /**
     * Host callbacks are used only when the WebView's context implements WebActivityCallback;
     * other hosts skip them without error.
     */
    boolean isWebViewContext(Context context) {
        return context instanceof WebActivityCallback;
    }


    /**
     * 方法名 输入框输入内容
     *
     * @param params InputTextContentJsVo
     */
    @JavascriptInterface
    public void inputTextContent(String params) {
        InputTextContentJsVo vo = g.fromJson(params, InputTextContentJsVo.class);
        jsInterfaceVo = vo;
        if (isWebViewContext(v.getContext())) {
            WebActivityCallback host = (WebActivityCallback) v.getContext();
            if (vo != null && host != null) {
                // The host receives the whole request object, and the true reply is sent as soon
                // as the box is requested, not after the user types.
                host.showInputBox(vo);
            }
        }

        resultBoolean(true);
    }


    /**
     * 设置是否刷新界面
     */
    @JavascriptInterface
    public void setIsRefresh(final String params) {
        IsRefreshJsVo vo = g.fromJson(params, IsRefreshJsVo.class);
        jsInterfaceVo = vo;
        if (isWebViewContext(v.getContext())) {
            WebActivityCallback host = (WebActivityCallback) v.getContext();
            if (vo != null && host != null) {
                host.setRefreshing(vo.isRefresh());
            }
        }
        resultBoolean(true);
    }

    @JavascriptInterface
    public void networkInfo(String jo) {
        // Replies with {"data":{"localIP":...}} through the RESULT_OBJECT path, which does not
        // clear jsInterfaceVo; if building the JSON fails, no reply is sent.
        try {
            jsInterfaceVo = g.fromJson(jo, JsInterfaceVo.class);
            JSONObject params = new JSONObject();
            params.put("localIP", IpUtils.getLocalIp());
            JSONObject resultJson = new JSONObject();
            resultJson.put("data", params);
            Message msg = new Message();
            msg.what = RESULT_OBJECT;
            msg.obj = resultJson;
            handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 长租站付款
     */
    @JavascriptInterface
    public void longRentStationPayment(final String params) {
        OrderJsInterface vo = g.fromJson(params, OrderJsInterface.class);
        jsInterfaceVo = vo;
        PayLauncher launcher = new PayLauncher((Activity) v.getContext());
        launcher.addListener(this);
        // A fresh helper replaces any earlier one, so later payment callbacks act on the most
        // recent long-rent payment.
        rentLongPayJsUtil = new RentLongPayJsUtil(v, this, launcher);
        rentLongPayJsUtil.longRentDeskPay(vo);
    }

    /**
     * A Handler built with the no-argument constructor is bound to the Looper of the thread that
     * constructs this bridge, so replies and toasts run there in the order they were sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESULT_BOOLEAN:
                    // A boolean reply with no pending request is dropped, e.g. a second
                    // resultBoolean after the first has already cleared the request.
                    if (jsInterfaceVo == null) {
                        break;
                    }
                    JSONObject resultJsJson = new JSONObject();
                    try {
                        boolean b = (boolean) msg.obj;
                        resultBoolean(resultJsJson, b);
                        resultJs(resultJsJson);
                        // Cleared only after a successful send, so each request gets a single
                        // boolean answer.
                        jsInterfaceVo = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_OBJECT:
                    // Sent without clearing the pending request, so a later boolean reply still
                    // reaches the same callback.
                    resultJs((JSONObject) msg.obj);
                    break;
                case SHOW_MESSAGE:
                    ToastUtils.showToast(v.getContext(), (String) msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Entry point for boolean replies from any thread; the message is handled on the handler's
     * thread, where the pending request is read.
     */
    public void resultBoolean(boolean isSuccess) {

        Message msg = new Message();
        msg.what = RESULT_BOOLEAN;
        msg.obj = isSuccess;
        handler.sendMessage(msg);
    }


    @Override
    public void result(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed activity result, or one arriving with nothing pending, clears the
        // request without replying.
        if (jsInterfaceVo == null || resultCode != Activity.RESULT_OK) {
            jsInterfaceVo = null;
            return;
        }
        JSONObject resultJsJson = new JSONObject();
        switch (requestCode) {
            // 1035 replies with the picked contact and 1036 replies with {"data":true}; other
            // request codes send nothing, but the request is still cleared below.
            case 1035:
                try {
                    choosePhoneContact(data, resultJsJson);
                    resultJs(resultJsJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1036:
                try {
                    resultBoolean(resultJsJson, true);
                    resultJs(resultJsJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

        jsInterfaceVo = null;
    }


    /**
     * @param jo 数据
     */
    private void resultJs(JSONObject jo) {
        // A request without a completion gets no callback at all.
        if (jsInterfaceVo.getCompletion() == null) {
            return;
        }
        // 转义反斜杠和单引号，使 JSON 能安全放入 JS 单引号字符串
        String json = jo.toString().replace("\\", "\\\\").replace("'", "\\'");
        // Numeric or null ids are emitted bare and anything else as a quoted JS string, e.g. id 12
        // with {"data":true} gives
        // javascript:DANativeApi.callback(12,JSON.parse('{"data":true}')).
        String callbackId = toJsLiteral(String.valueOf(jsInterfaceVo.getCallbackId()));
        v.loadUrl(String.format("javascript:DANativeApi.callback(%s,JSON.parse('%s'))", callbackId, json));
    }

    /**
     * 数字和 null 原样保留，其余内容作为 JS 字符串字面量输出
     */
    private static String toJsLiteral(String id) {
        // "42" and "-7" pass unchanged, while "a1" and "1.5" become quoted JS strings, since only
        // an optional minus followed by digits matches.
        if ("null".equals(id) || id.matches("-?\\d+")) {
            return id;
        }
        return JSONObject.quote(id);
    }


    private void resultBoolean(JSONObject resultJsJson, boolean isSuccess) throws JSONException {
        // Every reply puts its payload under the key "data".
        resultJsJson.put("data", isSuccess);
    }


    /**
     * The parameter v is the reply JSON and shadows the WebView field, hence this.v for the
     * ContentResolver.
     */
    private void choosePhoneContact(Intent data, JSONObject v) throws JSONException {
        ContentResolver reContentResolverol = this.v.getContext().getContentResolver();
        Uri contactData = data.getData();
        Cursor cursor = reContentResolverol.query(contactData, null, null, null, null);
        String phoneNum = null;
        String contactName = null;
        if (cursor.moveToFirst()) {
            // The first row's _ID selects that contact's phone rows.
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            String columns = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId;
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, columns, null, null);
            // Every phone row is visited, and each one overwrites the name and number, so the last
            // row wins.
            while (phone.moveToNext()) {
                phoneNum = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                contactName = phone.getString(phone
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                if (!TextUtils.isEmpty(phoneNum)) {
                    //识别"+86"
                    phoneNum = phoneNum.replace("+86", "");
                    // For example, "+86 138-0000-0000" loses "+86", then any other "+", then every
                    // non-digit, leaving "13800000000".
                    phoneNum = phoneNum.replace("+", "");
                    phoneNum = regex(phoneNum);
                }
            }
        } else {
            // No row means nothing could be read; the settings prompt is shown, and the name and
            // phone stay null.
            showContactDialog();
        }

        // org.json's put removes the key when the value is null, so an unreadable contact replies
        // {"data":{}}.
        JSONObject jo = new JSONObject();
        jo.put("name", contactName);
        jo.put("phone", phoneNum);

        v.put("data", jo);
    }


    /**
     * 引导用户设置通讯录权限
     */
    private void showContactDialog() {
        final PromptDialog uwPromptDialog = new PromptDialog(v.getContext());
        uwPromptDialog.setTitle(R.string.prompt);
        uwPromptDialog.setContent(R.string.add_contact_dialog_message);
        uwPromptDialog.setPositiveText(R.string.setting);
        uwPromptDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uwPromptDialog.dismiss();
                // Opens this app's system details page, where the user can change the app's
                // permissions.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + v.getContext().getPackageName());
                intent.setData(uri);
                v.getContext().startActivity(intent);
            }
        });
        uwPromptDialog.show();
    }

    /**
     * 正则匹配数字串
     */
    private String regex(String number) {
        StringBuilder stringBuilder = new StringBuilder();
        // Keeps each digit in order and drops everything else; an input with no digits yields an
        // empty string.
        Pattern p = Pattern.compile("[0-9]");
        Matcher m = p.matcher(number);
        while (m.find()) {
            stringBuilder.append(m.group());
        }
        return stringBuilder.toString();
    }

	@Override
	public void paySuccess(){
		// Null unless longRentStationPayment ran, so a plain payment only sends the reply.
		if (rentLongPayJsUtil != null) {
			rentLongPayJsUtil.removeFragment();
		}
		resultBoolean(true);
	}

	@Override
	public void payFailure(){
		if (rentLongPayJsUtil != null) {
			rentLongPayJsUtil.showErrorDialog();
		}
		resultBoolean(false);
	}

    /**
     * 根据 height 在记录的最小高度和最大高度之间切换 WebView 高度
     */
    @JavascriptInterface
    public void webViewResize(final String params) {
        MainThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                WebViewResizeJsInterface vo = g.fromJson(params, WebViewResizeJsInterface.class);
                jsInterfaceVo = vo;
                // Height 0 records the current height as minHeight the first time and then applies
                // maxHeight; any other value records maxHeight the first time and applies
                // minHeight. For example, a nonzero call at 1200px records maxHeight 1200 and
                // changes nothing, and a later 0 call at 600px records minHeight 600 and sets the
                // height to 1200.
                if (vo.getHeight() == 0) {
                    if (minHeight == -1) {
                        minHeight = v.getHeight();
                    }
                    if (maxHeight != -1) {
                        // The cast requires the WebView's layout params to be
                        // FrameLayout.LayoutParams.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                        params.height = maxHeight;
                        v.setLayoutParams(params);
                    }
                } else {
                    if (maxHeight == -1) {
                        maxHeight = v.getHeight();
                    }
                    if (minHeight != -1) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                        params.height = minHeight;
                        v.setLayoutParams(params);
                    }
                }
                resultBoolean(true);
            }
        });
    }
}
