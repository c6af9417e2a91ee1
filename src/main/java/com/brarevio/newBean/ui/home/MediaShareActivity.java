/*
 * Shows a grid of share channels read from a string-array resource and sends the title,
 * description, URL and thumbnail from the launching Intent to whichever channel is tapped.
 * onCreate builds the screen through onReady and then registers shareListener with ShareManager. A
 * tap stores the channel key in shareChannel and either calls dispatchShare at once or first
 * prepares a thumbnail, whose callbacks then call dispatchShare. SDK handles arrive through the
 * onWeChatReady, onWeiboReady and onTencentReady callbacks, and results return via onNewIntent,
 * onActivityResult and a(...). onDestroy recycles the thumbnail and unregisters from ShareManager.
 */
package com.brarevio.newBean.ui.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoginResultListener;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.recyclerview.ABaseGridLayoutManager;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.sdk.qq.handle.help.QzoneListenerHolder;
import cn.lanlarex.www.sdk.qq.handle.help.ShareListenerHolder;
import cn.lanlarex.www.sdk.qq.handle.help.TencentListenerHolder;
import cn.lanlarex.www.sdk.share.ShareManager;
import cn.lanlarex.www.sdk.share.ShareType;
import cn.lanlarex.www.sdk.share.platform.PlatformCallback;
import cn.lanlarex.www.sdk.util.SessionManager;
import cn.lanlarex.www.utils.BitmapUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.newBean.R;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sina.weibo.sdk.api.share.c_2;
import com.sina.weibo.sdk.api.share.e_2;
import com.sina.weibo.sdk.api.share.f;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MediaShareActivity extends BaseActivity implements View.OnClickListener, PlatformCallback, e_2.a_2 {

    private String logTag = "MediaShareActivity";

    private IWXAPI wxApi;
    private Tencent tencent;
    private f weiboHandler;
    private ClipboardManager clipboardManager;
    /**
     * Read from the "isSend" extra, default true; when false, the "feed_list_title" entry is
     * removed from the grid.
     */
    private boolean isSend;
    private UserVo userVo;

    private String title;
    private String description;
    /**
     * Overwritten in onReady by the "url" extra, which may be null; it is the text copied to the
     * clipboard and the target URL in every share.
     */
    private String url = "";
    private String shareChannel;
    /**
     * qzoneType, qqType and qqExtInt are fixed values copied into the QQ and Qzone parameter maps;
     * nothing in this class changes them.
     */
    private int qzoneType = 1;
    /**
     * Replaced by a new map on each buildQqShareParams or buildQzoneShareParams call, so it holds
     * only the most recently built parameters.
     */
    private HashMap<String, Object> shareParams = null;
    private int qqType = 1;
    private int qqExtInt = 2;

    private RecyclerView recyclerView;
    private ShareAdapter adapter;
    private View exitView;
    /**
     * Set before dispatchShare for the image channels, either to the loaded thumbnail or to the
     * launcher icon; it is not set for the four channels that skip loading. Recycled in onDestroy.
     */
    private Bitmap thumbBitmap;
    /**
     * Comes from the "thumbnailImage" extra; a failed load overwrites it with the default image
     * address, so later QQ and Qzone parameter builds use that instead.
     */
    private String thumbnailImageUrl;

    private RelativeLayout rootLayout;
    private RelativeLayout shareLayout;

    /**
     * The order of entries fixes the grid positions. Each entry is also a channel key in
     * dispatchShare and the name of a drawable and a string resource in onBindViewHolder.
     */
    private List<String> shareItems = new ArrayList<>();

    /**
     * Every outcome ends the loading indicator and finishes the screen; only onComplete sets
     * RESULT_OK, and onNotFound finishes without a toast.
     */
    private SessionManager.SessionListener shareListener = new SessionManager.SessionListener() {
        @Override
        public void onComplete() {

            onLoadEnd();
            ToastUtils.show(MediaShareActivity.this, getString(R.string.copy_share_success));
            setResult(RESULT_OK);

            finish();
        }

        @Override
        public void onException() {
            onLoadEnd();
            ToastUtils.show(MediaShareActivity.this, getString(R.string.copy_share_failed));
            finish();
        }

        @Override
        public void onCancel() {
            onLoadEnd();
            ToastUtils.show(MediaShareActivity.this, getString(R.string.copy_share_failed));
            finish();
        }

        @Override
        public void onNotFound() {
            onLoadEnd();
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.share_layout);

        onReady();

        // Registration follows onReady so that the views and intent data already exist; the saved
        // state is passed through to ShareManager.
        ShareManager.getInstance().register(state, this, shareListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Until onWeiboReady has stored a handler, new intents are passed only to super and go no
        // further.
        if (weiboHandler != null) {
            weiboHandler.a(intent, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each of the three request codes sends the result to a different listener holder; any
        // other code reaches super alone.
        if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, TencentListenerHolder.getInstance().getListener());
        } else if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, QzoneListenerHolder.getInstance().listener);
        } else if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareListenerHolder.getInstance().getListener());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the share dialog's exit animation replaces the default
        // one; every close path in this class goes through this method.
        overridePendingTransition(R.anim.share_dlg_in_anim, R.anim.share_dlg_exit_anim);
    }

    @Override
    protected void onDestroy() {
        // Recycling frees the pixel memory, so nothing may draw the bitmap after this point.
        if (this.thumbBitmap != null)
            this.thumbBitmap.recycle();

        ShareManager.getInstance().unregister();

        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        // A tap on the root layout, outside the share panel, closes the screen just as the exit
        // view does.
        switch (view.getId()) {
            case R.id.uw_root_layout:
            case R.id.exit:
                finish();
                break;
        }
    }

    @Override
    public void onReady() {
        super.onReady();

        this.isSend = getIntent().getBooleanExtra("isSend", true);
        boolean isRefresh = getIntent().getBooleanExtra("isRefresh", true);

        // Appends the whole resource array, so the grid starts with every channel before the two
        // optional removals below.
        this.shareItems.addAll(Arrays.asList(getResources().getStringArray(R.array.share)));

        // remove(Object) drops the first entry equal to the string and does nothing if the array
        // lacks that entry.
        if (!isSend)
            shareItems.remove("feed_list_title");

        if (!isRefresh)
            shareItems.remove("refresh");

        this.rootLayout = (RelativeLayout) findViewById(R.id.uw_root_layout);
        this.shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        this.exitView = findViewById(R.id.exit);
        this.rootLayout.setOnClickListener(this);
        this.exitView.setOnClickListener(this);

        this.recyclerView.setHasFixedSize(true);

        this.adapter = new ShareAdapter(this);
        this.adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // The position indexes the same shareItems list the adapter draws, so the removals
                // above keep taps and icons aligned.
                shareChannel = shareItems.get(position);

                // These four channels use no thumbnail, so they go straight to dispatchShare
                // without a loading indicator; every other channel waits for the image first.
                if (TextUtils.equals(shareChannel, "copy_share")
                        || TextUtils.equals(shareChannel, "feed_list_title")
                        || TextUtils.equals(shareChannel, "refresh")
                        || TextUtils.equals(shareChannel, "more")) {
                    dispatchShare();
                } else {
                    prepareThumbnailAndShare();
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });

        this.recyclerView.setAdapter(adapter);

        // Three columns per row; this matches the position > 2 check in onBindViewHolder, which
        // picks out every item after the first row.
        ABaseGridLayoutManager layoutManager = new ABaseGridLayoutManager(this, 3);
        this.recyclerView.setLayoutManager(layoutManager);

        this.title = getIntent().getStringExtra("title");
        this.thumbnailImageUrl = getIntent().getStringExtra("thumbnailImage");
        this.url = getIntent().getStringExtra("url");
        this.description = getIntent().getStringExtra("desc");

        // Caps the description at 100 characters: a 150-character text keeps only its first 100,
        // while null or shorter text is left unchanged.
        if (!(this.description == null || this.description.length() <= 100)) {
            this.description = this.description.substring(0, 100);
        }

        this.clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Shows the loading indicator, then either loads the thumbnail asynchronously or falls back at
     * once to the launcher icon; both paths end in dispatchShare.
     */
    public void prepareThumbnailAndShare() {
        this.onLoadStart();
        if (!TextUtils.isEmpty(thumbnailImageUrl)) {
            loadThumbnail(thumbnailImageUrl);
        } else {
            this.thumbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            dispatchShare();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The user is reloaded on every resume, so the feed_list_title checks see the current
        // state after the user returns from another screen.
        userVo = UserManager.getInstance().loadUserInfo(this);
        // Also hides any loading indicator that is still showing when the user comes back from a
        // share app.
        onLoadEnd();
    }

    /**
     * A null response is ignored. Otherwise loading ends and field b chooses the outcome: 0 shows
     * a success toast and notifies completion, 1 shows a cancel toast and notifies cancellation,
     * and 2 shows the failure text with field c appended and notifies an exception. Any other
     * value shows nothing.
     */
    @Override
    public void a(c_2 baseResponse) {
        if (baseResponse != null) {
            onLoadEnd();

            switch (baseResponse.b) {
                case 0: {
                    Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
                    SessionManager.getInstance().notifyComplete(null, this);
                    break;
                }
                case 1: {
                    Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
                    SessionManager.getInstance().notifyCancel(null, this);
                    break;
                }
                case 2: {
                    StringBuilder builder = new StringBuilder();
                    builder.append(getString(R.string.weibosdk_demo_toast_share_failed))
                            .append("Error Message: ")
                            .append(baseResponse.c);
                    Toast.makeText(this, builder.toString(), Toast.LENGTH_LONG).show();
                    SessionManager.getInstance().notifyException(null, this);
                    break;
                }
            }
        }
    }

    @Override
    public void onWeChatReady(IWXAPI api) {
        this.wxApi = api;
    }

    @Override
    public void onWeiboReady(f handler) {
        this.weiboHandler = handler;
    }

    @Override
    public void onTencentReady(Tencent tencent) {
        this.tencent = tencent;
    }

    /**
     * Builds a map of QQ share keys. With an empty thumbnailImageUrl, the image key receives the
     * default image address, so the image entry is never empty.
     */
    private HashMap<String, Object> buildQqShareParams() {
        shareParams = new HashMap<>();

        shareParams.put("SHARE_TO_QQ_KEY_TYPE", this.qqType);
        shareParams.put("SHARE_TO_QQ_EXT_INT", this.qqExtInt);
        shareParams.put("SHARE_TO_QQ_SUMMARY", this.description);

        shareParams.put("SHARE_TO_QQ_TITLE", this.title);
        shareParams.put("SHARE_TO_QQ_TARGET_URL", this.url);
        if (!TextUtils.isEmpty(this.thumbnailImageUrl)) {
            shareParams.put("SHARE_TO_QQ_IMAGE_URL", this.thumbnailImageUrl);
        } else {
            shareParams.put("SHARE_TO_QQ_IMAGE_URL", "https://m.share.example/appCommon/ShareDefaultThumbnailImage.png");
        }
        shareParams.put("SHARE_TO_QQ_APP_NAME", this.getString(R.string.app_name));

        return shareParams;
    }

    /**
     * Unlike the QQ map, the image entry here is a list; buildImageUrlList always returns a list
     * with exactly one URL.
     */
    private HashMap<String, Object> buildQzoneShareParams() {
        shareParams = new HashMap<>();

        shareParams.put("SHARE_TO_QZONE_KEY_TYPE", this.qzoneType);
        shareParams.put("SHARE_TO_QQ_TITLE", this.title);
        shareParams.put("SHARE_TO_QQ_SUMMARY", this.description);
        shareParams.put("SHARE_TO_QQ_TARGET_URL", this.url);

        shareParams.put("SHARE_TO_QQ_IMAGE_URL", buildImageUrlList());

        return shareParams;
    }

    private ArrayList<String> buildImageUrlList() {
        ArrayList<String> images = new ArrayList<>();

        if (!TextUtils.isEmpty(this.thumbnailImageUrl)) {
            images.add(this.thumbnailImageUrl);
        } else {
            images.add("https://m.share.example/appCommon/ShareDefaultThumbnailImage.png");
        }

        return images;
    }

    /**
     * Chooses the action by channel key. shareChannel is always set by onItemClick first, which
     * matters because a switch on a null String throws a NullPointerException. An unknown key does
     * nothing.
     */
    private void dispatchShare() {

        switch (this.shareChannel) {
            case "wxzone":
                // For moments, the description is used for both the title and the description
                // arguments; when the description is empty, the title is used for both.
                String shareTitle = TextUtils.isEmpty(this.description) ? this.title : this.description;

                ShareManager.getInstance().init(ShareType.wechatmoments, "YOUR_WECHAT_APP_ID");
                ShareManager.getInstance().shareWithCallback(this, this);
                ShareManager.getInstance().shareContent(this.url, shareTitle, shareTitle, this.thumbBitmap, true);
                break;
            case "wechat":

                ShareManager.getInstance().init(ShareType.wechat, "YOUR_WECHAT_APP_ID");
                ShareManager.getInstance().shareWithCallback(this, this);
                ShareManager.getInstance().shareContent(this.url, this.title, this.description, this.thumbBitmap, false);
                break;
            case "copy_share":

                // Copies only the URL, then shows a hint; the screen stays open.
                ClipData clipData = ClipData.newPlainText("text", this.url);
                clipboardManager.setPrimaryClip(clipData);

                ToastUtils.show(this, getString(R.string.copy_share_hint));
                break;
            case "qq":

                ShareManager.getInstance().init(ShareType.qq, "YOUR_QQ_APP_ID");
                ShareManager.getInstance().share(this);
                ShareManager.getInstance().sendData(this.buildQqShareParams());
                // QQ and Qzone end the loading indicator right after sending, while the WeChat and
                // Weibo branches leave it to later result callbacks or to onResume.
                this.onLoadEnd();
                break;
            case "qzone":

                ShareManager.getInstance().init(ShareType.qzone, "YOUR_QQ_APP_ID");
                ShareManager.getInstance().share(this);
                ShareManager.getInstance().sendData(this.buildQzoneShareParams());
                this.onLoadEnd();
                break;
            case "sinaweibo":

                ShareManager.getInstance().init(ShareType.sinaweibo, "YOUR_WEIBO_APP_KEY");
                ShareManager.getInstance().shareWithCallback(this, this);
                ShareManager.getInstance().shareContent(this.url, this.title, this.description, this.thumbBitmap, true);
                break;
            case "feed_list_title":
                // Runs after a login request. The checks go in order: with no user loaded it
                // stops; a user who is neither enterType 3 nor a member sees the VIP dialog; an
                // incomplete profile sees the completion dialog; and it stops if the URL is empty
                // or both title and description are empty.
                addRequest(new LoginResultListener() {
                    @Override
                    public void loginResultListener() {
                        if (userVo == null) {
                            return;
                        }

                        // not vip
                        if (userVo.getEnterType() != 3 && !userVo.isMember()) {
                            showVipDialog();
                            return;
                        }

                        if (userVo.getComplete() == 0) {
                            showCompleteDialog(userVo);
                            return;
                        }

                        if ((TextUtils.isEmpty(title)
                                && TextUtils.isEmpty(description))
                                || TextUtils.isEmpty(url)) {
                            return;
                        }

                        if (userVo.getEnterType() == 3 || userVo.isMember()) {
                            userVo.getComplete();
                        }
                    }
                });

                break;
            case "refresh":
                // Sends RESULT_OK back to the caller with nothing shared, so the caller can act on
                // it.
                setResult(RESULT_OK);
                finish();
                break;
            case "more":

                // Starts the system text share and then closes this screen at once, without
                // waiting for a result.
                this.shareViaSystem();
                this.finish();
                break;
        }
    }

    /**
     * Shows a prompt for a member whose profile is incomplete; the negative button dismisses it.
     */
    private void showCompleteDialog(UserVo userVo) {
        // user vip but data incomplete.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.prompt))
                .setMessage(getString(R.string.share_complete_title))
                .setPositiveButton(R.string.share_complete_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setNegativeButton(R.string.share_complete_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        dialog.show();
    }

    /**
     * Shows a prompt for a user without membership; the negative button dismisses it.
     */
    private void showVipDialog() {
        // not vip.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.prompt))
                .setMessage(getString(R.string.share_vip_title))
                .setPositiveButton(R.string.share_vip_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setNegativeButton(R.string.share_vip_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        dialog.show();
    }

    /**
     * An empty URL returns without calling dispatchShare, so callers must check first. Callbacks
     * run on the main thread. Both success and failure go on to dispatchShare.
     */
    public void loadThumbnail(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                .setProgressiveRenderingEnabled(true)
                .build();

        // The activity is passed as the caller context of the request; the result is delivered
        // through the subscription below.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // Only the bitmap returned by BitmapUtils.cropToSquare is stored, and that stored
                // bitmap becomes the thumbnail used for sharing.
                thumbBitmap = BitmapUtils.cropToSquare(bitmap, 100);

                dispatchShare();
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                MediaShareActivity.this.thumbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                // Replacing the URL as well as the bitmap keeps the QQ and Qzone parameters
                // consistent with the fallback image.
                thumbnailImageUrl = "https://m.share.example/appCommon/ShareDefaultThumbnailImage.png";

                dispatchShare();
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Shares the title followed directly by the URL, with no separator: a title "Hi" and URL "x"
     * send "Hix". A null part becomes an empty string.
     */
    public void shareViaSystem() {
        // 指定Action为"android.intent.action.SEND",这是一个Android系统默认提供了分享功能
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        // 分享的是文字
        intent.putExtra(Intent.EXTRA_TEXT, (this.title == null ? "" : this.title) + (this.url == null ? "" : this.url));
        // 设置Type为"text/plain",即文本
        intent.setType("text/plain");

        // 执行这个Activity
        startActivity(intent);
    }

    /**
     * Reads the activity's shareItems directly, so any change to that list shows up in the item
     * count.
     */
    private class ShareAdapter extends BaseRecyclerAdapter {

        private Context context;

        public ShareAdapter(Context context) {
            super();

            this.context = context;
        }

        @Override
        public int getItemCount() {
            return shareItems.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated with a null parent, so layout parameters from the item layout's root are
            // not applied against the RecyclerView.
            View convertiew = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.share_item, null);
            return new ShareItemHolder(convertiew);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShareItemHolder itemHolder = (ShareItemHolder) holder;

            // Items after the first row of three get a 57dp top margin on the icon, converted to
            // pixels.
            if (position > 2) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemHolder.iconView.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dip2px(MediaShareActivity.this, 57.0F);

                itemHolder.iconView.setLayoutParams(layoutParams);
            }

            // Resolves the resources by entry name, for example "qq" looks up drawable qq and
            // string qq, so each entry needs both resources in the app package.
            itemHolder.iconView.setImageResource(getResources().getIdentifier(shareItems.get(position), "drawable", context.getPackageName()));
            itemHolder.titleView.setText(getString(getResources().getIdentifier(shareItems.get(position), "string", context.getPackageName())));

            itemHolder.setPosition(position);
            // Gives the holder its position and the listener set in onReady, so a tap reports that
            // index back to onItemClick.
            itemHolder.setItemClickListener(itemClickListener);
        }
    }

    /**
     * Caches the icon and title views of one grid cell so that binding does not look them up
     * again.
     */
    class ShareItemHolder extends BaseHolder {

        private ImageView iconView;
        private TextView titleView;

        public ShareItemHolder(View itemView) {
            super(itemView);

            this.iconView = (ImageView) itemView.findViewById(R.id.icon);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
