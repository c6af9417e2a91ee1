/*
 * Connects JavaScript in a WebView to the hosting Activity. Page script calls the
 * @JavascriptInterface methods. Some act on the activity directly by showing a toast, setting a
 * result or finishing it. Others post Messages with fixed what codes to the Handler given through
 * setActivityHandler. Comment input takes two steps: inputContent or workstageInputContent parses
 * the JSON into a value object, records inputStyle and asks the activity to show its input box;
 * later the host calls inputContextResult, and the matching post method reads the EditText,
 * escapes the text and loads a script built from a string resource and the stored ids. Sharing
 * reaches both the ShareCallback set by loadImageUrl and the Handler.
 */
package com.brarevio.newBean.manager.jsinterface;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;

import cn.lanlarex.businessbase.webview.WebActivityCallback;
import cn.lanlarex.businessbase.webview.WebPlugin;
import cn.lanlarex.businessbase.webview.beans.InputTextContentJsVo;
import cn.lanlarex.businessbase.webview.ShareCallback;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.newBean.R;

import java.io.Serializable;

import org.json.JSONObject;

public class OldJsInterface extends WebPlugin implements Serializable {
    private Activity activity;
    private WebView webview;

    public OldJsInterface(WebView webView) {
        this.webview = webView;
        // The WebView must be created with an Activity context, or this cast throws
        // ClassCastException.
        activity = (Activity) this.webview.getContext();
    }

    /**
     * Receives the what-coded messages from the bridge methods; while it is null, showShareButton,
     * showNavigationBar and setIsRefresh return at once and getShareContext sends nothing.
     */
    private Handler activityHandler;

    public void setActivityHandler(Handler activityHandler) {
        this.activityHandler = activityHandler;
    }

    /**
     * 显示Js传来的信息
     */
    @JavascriptInterface
    public void showMessage(String s) {
        ToastUtils.show(activity, s);
    }

    /**
     * 结束当前Activity
     */
    @JavascriptInterface
    public void webFinish() {
        activity.finish();
    }

    /**
     * Overload for script that passes JSON: RESULT_OK is set only when the text parses and
     * needReload is true. For example {"needReload":true} sets the result, while {} or text that
     * isn't JSON just finishes, because optBoolean gives false for a missing key.
     */
    @JavascriptInterface
    public void webFinish(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optBoolean("needReload")) {
                activity.setResult(Activity.RESULT_OK);
            }
        } catch (Exception e) {
            // invalid JSON: finish without a result
        }
        activity.finish();
    }

    /**
     * 是否显示分享按钮
     */
    @JavascriptInterface
    public void showShareButton(boolean isShow) {
        if (activityHandler == null) {
            return;
        }
        Message msg = activityHandler.obtainMessage();
        msg.what = 1033;
        // The flag is boxed into obj; the receiving Handler tells this call apart from the others
        // by what.
        msg.obj = isShow;
        activityHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void getSku(String type,
                       String toPayAmount,
                       String discountedPrice,
                       String goodsPrice, String goodsArray, String orderPrice,
                       String currentCycleId, String orderId) {
    }

    /**
     * 输入框相关数据
     */
    private WebActivityVo webActivityVo;

    /**
     * Chooses which post method inputContextResult runs: 0 for the activity comment, 1 for the
     * workstage comment; it keeps whatever the most recent input call set.
     */
    private int inputStyle = 0;
    /**
     * Set by loadImageUrl; getShareContext forwards pictures and description to it when it is
     * present.
     */
    private ShareCallback imageInterface;

    /**
     * 活动评论
     */
    public void postContent() {
        if (webActivityVo == null) {
            return;
        }
        // Reads the typed text from web_input, escapes it, and fills the resource format string
        // with it and the activity, parent and user ids, then loads the result in the WebView.
        EditText editText = (EditText) activity.findViewById(R.id.web_input);
        String comment = escapeJsString(editText.getText().toString());
        webview.loadUrl(activity.getString(R.string.web_js_post_content, comment, webActivityVo.activityId, webActivityVo.parentId, webActivityVo.currentUserId));
        // Message 1039 is sent after the script has been handed to the WebView.
        activityHandler.sendEmptyMessage(1039);
    }

    /**
     * workstage评论
     */
    public void postWorkstageContent() {
        if (workstageInputVo == null) {
            return;
        }
        EditText editText = (EditText) activity.findViewById(R.id.web_input);
        String comment = escapeJsString(editText.getText().toString());
        webview.loadUrl(activity.getString(R.string.web_js_workstage_post_content, comment, workstageInputVo.getType(), workstageInputVo.getWorkstageId(), workstageInputVo.getParentId(), workstageInputVo.getUserId()));
        activityHandler.sendEmptyMessage(1039);
    }

    /**
     * Replaces characters that would end or break a quoted JavaScript string with escape
     * sequences. For example, He said "hi" becomes He said \"hi\", and a newline becomes the two
     * characters backslash and n. '<' and '%' become \x3c and \x25; empty input gives an empty
     * string.
     */
    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                case '<': sb.append("\\x3c"); break;
                case '%': sb.append("\\x25"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Set by workstageInputContent and read by postWorkstageContent.
     */
    private WorkstageInputVo workstageInputVo;

    /**
     * 活动的输入框
     */
    @JavascriptInterface
    public void inputContent(final String json) {
        // Bridge methods are called on a WebView background thread, so the parsing and the input
        // box are moved onto the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The value object and inputStyle are stored before the box is shown, so
                // inputContextResult finds them when the user submits.
                webActivityVo = GsonUtils.getGson()
                        .fromJson(json, WebActivityVo.class);
                inputStyle = 0;
                InputTextContentJsVo content = new InputTextContentJsVo();
                content.setContent("");
                // The WebView context must also implement WebActivityCallback, or the cast throws.
                WebActivityCallback baseActivity = (WebActivityCallback) webview.getContext();
                if (baseActivity != null) {
                    baseActivity.showInputBox(content);
                }
            }
        });
    }

    /**
     * workstage的输入框
     */
    @JavascriptInterface
    public void workstageInputContent(final String json) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                inputStyle = 1;
                workstageInputVo = GsonUtils.getGson().fromJson(json, WorkstageInputVo.class);
                InputTextContentJsVo content = new InputTextContentJsVo();
                content.setContent("");
                WebActivityCallback baseActivity = (WebActivityCallback) webview.getContext();
                if (baseActivity != null) {
                    baseActivity.showInputBox(content);
                }
            }
        });
    }

    /**
     * 获取输入框的结果后此方法被调用
     */
    @Override
    public void inputContextResult() {
        // Any inputStyle other than 0 takes the workstage path.
        if (inputStyle == 0) {
            postContent();
        } else {
            postWorkstageContent();
        }
    }

    /**
     * 是否显示标题栏
     */
    @JavascriptInterface
    public void showNavigationBar(boolean isShow) {
        if (activityHandler == null) {
            return;
        }
        Message msg = activityHandler.obtainMessage();
        msg.what = 1034;
        msg.obj = isShow;
        activityHandler.sendMessage(msg);
    }

    /**
     * 分享内容
     */
    @JavascriptInterface
    public void getShareContext(final String[] pics, String desc) {
        // The callback and the Handler messages do not exclude each other; both fire when they are
        // set.
        if (imageInterface != null) {
            imageInterface.share(pics, desc);
        }
        if (activityHandler != null) {
            // Pictures are sent as message 1027 only when the array is non-empty.
            if (pics != null && pics.length > 0) {
                Message msg = activityHandler.obtainMessage();
                msg.what = 1027;
                msg.obj = pics;
                activityHandler.sendMessage(msg);
            }
        }
        if (activityHandler != null) {
            if (desc != null) {
                Message msg = activityHandler.obtainMessage();
                msg.what = 1029;
                // The description is trimmed before sending, so "  hi " arrives as "hi"; an
                // all-blank description is still sent.
                msg.obj = desc.trim();
                activityHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 显示页面的时候是否需要刷新 重新加载
     */
    @JavascriptInterface
    public void setIsRefresh(boolean isRefresh) {
        if (activityHandler == null) {
            return;
        }
        Message msg = activityHandler.obtainMessage();
        msg.what = 1038;
        msg.obj = isRefresh;
        activityHandler.sendMessage(msg);
    }


    /**
     * Stores the callback used by getShareContext; a later call replaces it.
     */
    @Override
    public void loadImageUrl(ShareCallback imageInterface) {
        this.imageInterface = imageInterface;
    }
}
