/*
 * Hosts a WebBaseFragment that loads the launch URL, and drives the chrome around it: title, share
 * button, header, a native input box and pull-to-refresh. Creation runs onReady, which reads the
 * intent, builds the share button and adds the fragment with the intent extras as its arguments.
 * The fragment, its web clients and its plugins report back through messageHandler codes and the
 * WebActivityCallback setters, which only post messages, so view changes happen in the handler on
 * the main thread. Back presses walk the web history, skipping recorded pages, and finish sends a
 * pushed screen that is the last one open to the home page.
 */
package cn.lanlarex.businessbase.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.R;
import cn.lanlarex.businessbase.base.ActivityStack;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.webview.beans.InputTextContentJsVo;
import cn.lanlarex.www.utils.Logger;
import cn.lanlarex.www.utils.ViewUtils;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.HashMap;

public class WebBaseActivity extends BaseActivity implements WebActivityCallback {

    private String logTag = "WebActivity";
    public WebBaseFragment webFragment;
    public boolean shareEnabled = true;
    private LinearLayout closeLayout;
    private boolean isPush;
    EditText inputEditText;
    RelativeLayout inputLayout;
    private View headLayout;

    public WebBaseFragment getWebFragment() {
        return webFragment;
    }

    /**
     * Created with the activity and passed to the fragment, so the web client and chrome handler
     * post here too. Each code casts obj to a fixed type, so a sender must pass that type or the
     * cast throws.
     */
    protected Handler messageHandler  = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    pageTitle = (String) msg.obj;
                    // A title containing "Error" is blanked on screen, but pageTitle still keeps
                    // it for sharing.
                    if(pageTitle != null && pageTitle.contains("Error")) {
                        setTitleText("");
                    }else{
                        setTitleText(pageTitle);
                    }
                    break;
                case 2:
                    onLoadEnd();
                    getWebFragment().getRefreshLayout().finishRefresh();
                    break;
                case 3:
                    // Cached share data lets the share button skip asking the fragment's plugins.
                    shareParams = (String[]) msg.obj;
                    break;
                case 5:
                    shareDesc = (String) msg.obj;
                    break;
                case 9:  {
                    boolean visible = (boolean) msg.obj;
                    // The button is shown only when the page asks, the isShare extra did not
                    // disable sharing and the injection script has loaded; otherwise it is hidden.
                    // With sharing disabled the button is left untouched.
                    if(shareButton != null && shareEnabled){
                        if(visible && !TextUtils.isEmpty(webFragment.injectedScript) && shareEnabled)shareButton.setVisibility(View.VISIBLE);
                        else shareButton.setVisibility(View.GONE);

                    }
                    break;
                }
                case 10: {
                    boolean visible = (boolean) msg.obj;
                    headLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                    break;
                }
                case 13: {
                    InputTextContentJsVo vo = (InputTextContentJsVo) msg.obj;
                    // Fills the native input box with the page's content and placeholder, focuses
                    // it and raises the keyboard; code 15 undoes this.
                    inputEditText.setText(vo.getContent());
                    inputEditText.setFocusable(true);
                    inputEditText.setFocusableInTouchMode(true);
                    inputEditText.requestFocus();
                    ViewUtils.showKeyboard(inputEditText, inputEditText.getContext());
                    inputEditText.setHint(vo.getPlaceHolder());
                    inputLayout.setVisibility(View.VISIBLE);
                    break;
                }
                case 14: {
                    Boolean enable = (Boolean) msg.obj;
                    // Stops any refresh in progress before changing whether pulling is allowed.
                    // The layout is null until the fragment has set up its views.
                    if(webFragment.getRefreshLayout() != null) {
                        webFragment.getRefreshLayout().finishRefresh();
                        webFragment.getRefreshLayout().setPullEnabled(enable);
                    }
                    break;
                } case 15: {
                    // Hides and clears the input box and drops the keyboard. It is sent after a
                    // send action and on every touch release in the web view.
                    inputLayout.setVisibility(View.GONE);
                    inputEditText.setText("");
                    ViewUtils.hideKeyboard(inputEditText, WebBaseActivity.this);

                }
            }
        }
    };
    protected String shareDesc;


    protected String shareUrl;
    protected String pageTitle;
    protected String[] shareParams;
    protected String thumbnailUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses may change the layout, but it must still hold the close, input, input layout,
        // head and title share views looked up here and in initShareButton.
        setContentView(getContentLayoutId());
        closeLayout = (LinearLayout) findViewById(R.id.head_view_close);
        inputEditText = (EditText) findViewById(R.id.web_input);
        inputLayout = (RelativeLayout) findViewById(R.id.web_input_layout);
        headLayout = findViewById(R.id.head_layout);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's send action, the text goes to every plugin as request 13 with
                // RESULT_OK, the plugins are told input is done, and the box closes through
                // message 15. Other actions return false, so default handling continues.
                if(actionId == EditorInfo.IME_ACTION_SEND) {
                    Intent data = new Intent();
                    data.putExtra("inputTextContent", inputEditText.getText().toString());
                    if(webFragment != null) {
                        webFragment.dispatchResult(13, Activity.RESULT_OK, data);
                        webFragment.notifyInputContext();
                    }
                    messageHandler.sendEmptyMessage(15);
                    return true;
                }
                return false;
            }
        });
        // onReady must run after the views above are bound, because it builds the share button and
        // adds the fragment.
        onReady();

    }

    protected int getContentLayoutId(){
        return R.layout.web_base_layout;
    }

    public void onReady() {
        super.onReady();
        Logger.debug(logTag, "enter");
        // readLaunchUrl must run first, because shareUrl and the fragment's url argument both come
        // from the URLs it sets.
        readLaunchUrl();
        shareUrl= intentUrl;
        // When the extras are absent, sharing defaults to on and push to off.
        shareEnabled = getIntent().getBooleanExtra("isShare",true);
        isPush = getIntent().getBooleanExtra("isPush",false);
        initShareButton();
        onLoadStart();
        initFragment();
        Logger.debug("onCreateView()", "end");
    }

    protected void readLaunchUrl() {
     if (getIntent() != null && getIntent().hasExtra("url")) {
            intentUrl = getIntent().getStringExtra("url");
            // intentUrl keeps the raw extra for sharing, while currentUrl, the URL that is loaded,
            // goes through getSecureParam.
            currentUrl = getSecureParam(intentUrl);
        }
    }
    @Override
    protected void onHeadBackClick() {
        goBackPage();
    }

    protected String currentUrl;
    public String intentUrl;

    public View shareButton;

    public void initShareButton() {
        shareButton = findViewById(R.id.title_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share data already posted with code 3 is used first. Otherwise each plugin is
                // asked to answer through the callback, and the injection script runs again.
                if(shareParams != null && shareParams.length != 0)
                    share(shareParams,shareDesc);
                else
                    webFragment.requestShareData(new ShareCallback() {
                        @Override
                        public void share(String[] url, String desc) {
                            WebBaseActivity.this.share(url,desc);
                        }
                    });
            }
        });
    }

    public void initFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment gets this activity's handler, so its web clients post to the switch above.
        webFragment = new WebBaseFragment(messageHandler);
        // The intent extras become the fragment's arguments, so flags such as isRedirect, isHome,
        // title and isBack reach it unchanged. The intent must carry extras.
        Bundle bundle = getIntent().getExtras();
        // With postData present, the url entry stays as the intent gave it and the fragment posts
        // to it; otherwise it is replaced by currentUrl, which has been through getSecureParam.
        if(!bundle.containsKey("postData")){
            bundle.putString("url", currentUrl);
        }
        webFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.context_layout, webFragment);
        // Committed at once, so webFragment is attached before the first handler message or back
        // press.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always goes through goBackPage and is consumed, so the key itself never
            // finishes the activity.
            goBackPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Finishes when there is no web history to go back to. Otherwise it checks the previous entry;
     * if the fragment's history list holds it, that entry is removed and the view jumps past it
     * and any further listed pages.
     */
    public void goBackPage() {
        if (webFragment == null || webFragment.getWebView() == null
                || !webFragment.getWebView().canGoBack()) {
            finish();
            return;
        }
        WebBackForwardList backForwardList = webFragment.getWebView().copyBackForwardList();
        WebHistoryItem currentItem = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() - 1);
        // The query string is dropped, so a listed page matches whatever parameters it was visited
        // with.
        String url = currentItem.getUrl().split("\\?")[0];
        if (webFragment.getHistoryUrls().contains(url)) {//goBack page should be skipped
            webFragment.getHistoryUrls().remove(url);
            // When the previous entry is index 0 there is nothing earlier to land on, so the
            // screen closes. Example: at index 4, with entries 3 and 2 listed and 1 not, the count
            // is 1 and the jump is -(2+1), which lands on entry 1.
            if (backForwardList.getCurrentIndex() > 1)
                webFragment.getWebView().goBackOrForward(-(2 + countSkippablePages(backForwardList)));
            else
                finish();
        } else {
            webFragment.getWebView().goBack();
        }
    }

    /**
     * Counts consecutive listed entries starting two back from the current one, down to index 0 at
     * most, and stops at the first unlisted entry. Each match is removed from the list as it is
     * counted.
     */
    private int countSkippablePages(WebBackForwardList backForwardList) {
        int i = 2;
        int skippablePages = 0;
        int size = backForwardList.getSize();
        int currentIndex = backForwardList.getCurrentIndex();
        for (; i <= currentIndex; i++) {
            WebHistoryItem currentItem = backForwardList.getItemAtIndex(currentIndex - i);
            String url = currentItem.getUrl().split("\\?")[0];
            if (webFragment.getHistoryUrls().contains(url)) {
                webFragment.getHistoryUrls().remove(url);
                skippablePages++;
                continue;
            }
            break;
        }
        return skippablePages;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 12 with RESULT_OK reloads the page.
        if(requestCode == 12 && resultCode == Activity.RESULT_OK) {
            reloadWebView();
        }
    }

    public void reloadWebView() {
        // Does nothing until the fragment has created its web view.
        if(webFragment == null || webFragment.getWebView() == null) return;
        webFragment.getWebView().reload();
    }

    @Override
    public void finish() {
        // a pushed page that is the last one open leads to the home page
        if(ActivityStack.getInstance().size() <= 1 && isPush){
            // Opens the home page through the scheme prefix plus "homePage", then closes with a
            // slide transition.
            JumpInterceptor.getInstance().interceptActivity(this,
                    String.valueOf(TextUtils.concat(JumpInterceptor.getInstance().getSchemePrefix(),"homePage")));
            super.finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        super.finish();
    }

    /**
     * Empty here; subclasses do the sharing, which the share button and setShareInfo both call.
     */
    public void share(String[] url,String desc){

    }
    @Override
    public void setShareInfo(String title, String desc, String url, String thumbnailUrl){
        shareUrl = url;
        pageTitle = title;
        shareDesc = desc;
        this.thumbnailUrl = thumbnailUrl;
        // Null images make BrowseActivity keep the thumbnail that was just set from the argument.
        share(null,shareDesc);
    }

    @Override
    public void setHeadVisible(boolean visible) {
        // Each callback setter only posts a message, so the view change runs in messageHandler.
        if(messageHandler == null) return;
        Message msg = messageHandler.obtainMessage();
        msg.what = 10;
        msg.obj = visible;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void setShareVisible(boolean visible) {
        if(messageHandler == null) return;
        Message msg = messageHandler.obtainMessage();
        msg.what = 9;
        msg.obj = visible;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void showInputBox(InputTextContentJsVo vo) {
        if(messageHandler == null) return;
        Message msg = messageHandler.obtainMessage();
        msg.what = 13;
        msg.obj = vo;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void setRefreshing(boolean refresh) {
        if(messageHandler == null) return;
        Message msg = messageHandler.obtainMessage();
        msg.what = 14;
        msg.obj = refresh;
        messageHandler.sendMessage(msg);
    }

    public HashMap<String,Object> extras = new HashMap<>();
}
