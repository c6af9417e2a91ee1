/*
 * Shows one company's main page: onCreate reads the company id and an optional notice id from the
 * intent, onReady builds the list, header and animators, and reloadData fetches the company detail
 * that fills the adapter and title. Scrolling fades in the title bar over the first 46dp, slides a
 * floating button in or out, and asks for the next page at the list end. Header callbacks apply to
 * join, claim, or pick a background image, which then goes through token request, upload and
 * company update via messageHandler. Flags set along the way decide what result finish hands back
 * to the caller.
 */
package cn.lanlarex.company.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.remote.ImageUploader;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.businessbase.util.ImagePicker;
import cn.lanlarex.company.CompanyApi;
import cn.lanlarex.company.R2;
import cn.lanlarex.company.adapter.CompanyMainAdapter;
import cn.lanlarex.company.adapter.FeedAdapter;
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.NoAlphaItemAnimator;
import cn.lanlarex.www.recyclerview.ScrollListener;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.StatusBarUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.io.File;
import java.util.Map;

/**
 * Acts as its own refresh, click, header-action and feed listener, so the adapter and views call
 * straight back into this activity.
 */
public class CompanyMainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CompanyMainAdapter.HeaderActionListener, FeedAdapter.FeedListener {
    private CompanyMainAdapter adapter;
    private UserVo user;
    private int companyId;
    /**
     * -1 means no notice, which makes loadCompanyInfo use the plain detail request.
     */
    private int noticeId;
    private UserCompanyVo companyVo;
    RecyclerView recyclerView;
    TextView titleView;
    RelativeLayout titleLayout;
    ImageView backButton;
    ImageView mainInfoButton;
    RelativeLayout iconLayout;
    FrameLayout contentFrame;
    ImageView floatButton;
    RelativeLayout rootLayout;
    private boolean reloadPending;
    /**
     * Scroll distance in pixels at which the title bar becomes fully opaque, set from 46dp in
     * onReady.
     */
    private int titleThreshold;
    /**
     * Running sum of the vertical scroll deltas, floored at 0, used in place of asking the list
     * for its position; it is reset to 0 on refresh.
     */
    public float scrollOffset;
    /**
     * 1-based page counter, raised when the list end is reached and reset to 1 on refresh.
     */
    private int page = 1;
    private int pageSize = 10;
    UWImageView backgroundImageView;
    public String imagePath;
    /**
     * Read by finish to choose the result sent back; membershipChanged takes precedence over this
     * flag.
     */
    private boolean companyUpdated = false;
    private boolean membershipChanged = false;
    private int lastPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.activity_company_main);
        companyId = getIntent().getIntExtra("id", 0);
        noticeId = getIntent().getIntExtra("noticeId", -1);
        user = UserVo.get(this);
        StatusBarUtils.setTranslucent(this);
        // onReady must run before reloadData, because reloadData uses the adapter created there.
        onReady();
        reloadData();
    }

    @Override
    public void onReady() {
        recyclerView = (RecyclerView) findViewById(R2.id.company_main_recyclerView);
        titleView = (TextView) findViewById(R2.id.company_head_title);
        titleLayout = (RelativeLayout) findViewById(R2.id.company_head_title_layout);
        backButton = (ImageView) findViewById(R2.id.company_head_back);
        mainInfoButton = (ImageView) findViewById(R2.id.company_head_main_info);
        iconLayout = (RelativeLayout) findViewById(R2.id.company_head_icon_layout);
        contentFrame = (FrameLayout) findViewById(android.R.id.content);
        floatButton = (ImageView) findViewById(R2.id.company_main_float);
        rootLayout = (RelativeLayout) findViewById(R2.id.uw_root_layout);
        findViewById(R2.id.company_head_back).setOnClickListener(this);
        findViewById(R2.id.company_head_main_info).setOnClickListener(this);

        // Converts 46dp to pixels; at density 3 this is 138px, so an offset of 69px gives a title
        // alpha of 0.5.
        titleThreshold = DensityUtils.dp2px(this, 46.0f);
        // The title bar starts hidden; the first onScrolled makes it visible, and its alpha then
        // follows the offset.
        titleLayout.setAlpha(0.0f);
        titleLayout.setVisibility(View.GONE);

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());
        final ABaseLinearLayoutManager linearLayoutManager = new ABaseLinearLayoutManager(this);
        linearLayoutManager.setupHelper(recyclerView, new ScrollListener() {
            @Override
            public void onReachEnd(RecyclerView recyclerView) {
                // Only one page request runs at a time, and none once the adapter reports no more
                // pages; the footer is set to -103 before the request goes out.
                if (!adapter.exhausted && !adapter.loading) {
                    page++;
                    adapter.setFootState(-103);
                    loadCompanyInfo();
                }
            }

            @Override
            public void onReachStart(RecyclerView recyclerView) {

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                titleLayout.setVisibility(View.VISIBLE);
                // Negative deltas can lower the sum but never below 0, so scrolling back past the
                // top cannot make the offset negative.
                scrollOffset = Math.max(scrollOffset + dy, 0.0f);
                updateTitleAlpha();

                // A 10px dead zone ignores small movements: only a scroll of more than 10px down
                // hides the button, and only one of more than 10px up shows it.
                if (dy > 10) {
                    hideFloatButton();
                } else if (dy < -10) {
                    showFloatButton();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

        });
        linearLayoutManager.setOrientation(1);
        adapter = createAdapter();
        // The header is added before the adapter is attached, so the first layout already contains
        // it.
        adapter.addHeader();
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);

        // Slide-in moves the floating button from 78dp below its resting place up to 0 with an
        // overshoot, and slide-out does the reverse; both are built here, before any scroll can
        // reach the hide and show methods.
        slideInAnimator = ObjectAnimator.ofFloat(floatButton, "translationY", new float[]{DensityUtils.dp2px(this, 78.0f), 0.0f});
        slideInAnimator.setInterpolator(new OvershootInterpolator());
        slideOutAnimator = ObjectAnimator.ofFloat(floatButton, "translationY", new float[]{0.0f, DensityUtils.dp2px(this, 78.0f)});
        // Top padding equal to the status bar height keeps the title and icon rows below the
        // translucent status bar set in onCreate.
        ViewCompat.setPaddingRelative(titleLayout, 0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        ViewCompat.setPaddingRelative(iconLayout, 0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
    }


    /**
     * Protected factory so a subclass can supply a different adapter; onReady calls it once.
     */
    protected CompanyMainAdapter createAdapter() {
        return new CompanyMainAdapter(this, this);
    }

    /**
     * Clears the adapter's loading flag, redraws the header row at position 0 and sets the footer
     * to -104 before requesting the company detail.
     */
    private void reloadData() {
        adapter.loading = false;
        adapter.notifyItemChanged(0);
        adapter.setFootState(-104);
        loadCompanyInfo();
    }

    /**
     * The adapter's header hands its background image view over through this setter; until then
     * the field is null and saveBackgroundImage skips showing the new image.
     */
    public void setBackgroundImageView(UWImageView imageView) {
        backgroundImageView = imageView;
    }

    @Override
    public void onApply(final TextView button) {
        request(CompanyApi.getInstance().applyJoinCompanyByUser(companyId), Object.class, false, new SimpleCallback() {
            @Override
            public void onResponse(Object resp) {
                ToastUtils.show(CompanyMainActivity.this, R2.string.group_list_applied);
                button.setText(R2.string.group_list_apply);
                button.setEnabled(false);
            }

        });
    }

    @Override
    public void onClaim(TextView button) {
        // A RESULT_OK from this screen comes back under request code 2566 and sets the cached
        // company's claim state to 2 in onActivityResult.
        Intent intent = new Intent(this, CompanyClaimActivity.class);
        intent.putExtra("id", companyId);
        startActivityForResult(intent, 2566);
    }

    @Override
    public void onOpenDesc() {
        String title = getString(R2.string.set_group_bg);
        // The crop box is as wide as the screen with a 4:3 ratio; for a 1080px-wide screen this is
        // 1080 by 810.
        int width = DisplayUtils.getScreenWidth();
        int height = (int) (DisplayUtils.getScreenWidth() * 0.75);
        ImagePicker.pickAndCrop(this, title, width, height);
    }

    private ObjectAnimator slideInAnimator = null;
    private ObjectAnimator slideOutAnimator = null;

    /**
     * Starts the slide-out only when neither slide is running and the button's y is in a 4px
     * window just above 78dp from the root's bottom; with a 1920px root at density 3 (78dp =
     * 234px), y must be 1685 to 1688.
     */
    private void hideFloatButton() {
        int floatY = (int) floatButton.getY();
        int bottom = rootLayout.getHeight() - DensityUtils.dp2px(this, 78.0f);
        if (slideInAnimator != null && slideOutAnimator != null) {
            if (slideInAnimator.isRunning() || slideOutAnimator.isRunning() || floatY < bottom - 1 || floatY >= bottom + 3) {
                return;
            }
            slideOutAnimator.setDuration(300);
            slideOutAnimator.start();
        }
    }

    /**
     * Starts the slide-in only when neither slide is running and the button's y is within the 4px
     * window from one below the root height up to two above it.
     */
    private void showFloatButton() {
        int floatY = (int) floatButton.getY();
        int bottom = rootLayout.getHeight();
        if (slideInAnimator != null && slideOutAnimator != null) {
            if (slideInAnimator.isRunning() || slideOutAnimator.isRunning() || floatY < bottom - 1 || floatY >= bottom + 3) {
                return;
            }
            slideInAnimator.setDuration(300);
            slideInAnimator.start();
        }
    }

    /**
     * Past the threshold the bar is fully opaque and, on API 23 and up, the status bar gets dark
     * icons, but only while the adapter is not loading; below it the light-bar flag is dropped and
     * alpha is offset over threshold, for example 69 / 138 = 0.5.
     */
    private void updateTitleAlpha() {
        if (scrollOffset > titleThreshold) {
            if (adapter != null && !adapter.loading) {
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
                titleLayout.setAlpha(1);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            titleLayout.setAlpha(scrollOffset / titleThreshold);
        }
    }

    @Override
    public void onRefresh() {
        // Alpha is recomputed from the old offset before the offset is zeroed; paging then
        // restarts at 1 and the page reloads as in onCreate.
        updateTitleAlpha();
        scrollOffset = 0;
        page = 1;
        reloadPending = true;
        adapter.setFootState(-103);
        reloadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result passes through ImagePicker first, which delivers picked image paths to
        // messageHandler; the request-code checks below handle this screen's own child screens.
        ImagePicker.onActivityResult(requestCode, resultCode, data, this, messageHandler);
        // 10086 returns from the company info screen: type 2561 passes the membership change
        // straight to this page's caller and closes the page, while type 2562 marks the company as
        // updated and fetches the detail again.
        if (requestCode == 10086 && resultCode == RESULT_OK && data != null) {
            int type = data.getIntExtra("type", 0);
            if (type == 2561) {
                Intent intent = new Intent();
                intent.putExtra("id", companyId);
                intent.putExtra("type", 2561);
                setResult(RESULT_OK, intent);
                membershipChanged = true;
                finish();
            } else if (type == 2562) {
                companyUpdated = true;
                loadCompanyInfo();
            }
        } else if (requestCode == 2562 && resultCode == RESULT_OK && data != null) {
            companyUpdated = true;
            loadCompanyInfo();
        } else if (requestCode == 2566 && resultCode == RESULT_OK) {
            companyVo.setCanClaim(2);
            adapter.setUserCompany(companyVo);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 10010 && resultCode == RESULT_OK) {
            scrollOffset = 0;
            page = 1;
            reloadPending = true;
            adapter.setFootState(-103);
            onCompanyLoaded();
        } else if (requestCode == 519) {
            onRefresh();
        }
    }

    private void loadCompanyInfo() {
        // With no notice id (-1) the plain detail endpoint is used; otherwise the one that also
        // takes the notice id.
        request(noticeId == -1 ? CompanyApi.getInstance().getCompanyDetail(companyId) : CompanyApi.getInstance().getCompanyDetailWithNotice(companyId, noticeId), UserCompanyVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object resp) {
                showCompany((UserCompanyVo) resp);
            }

            public void showCompany(UserCompanyVo companyVo) {
                // A response without a company is ignored, so the previous data and title stay as
                // they are.
                if (companyVo == null || companyVo.getCompany() == null) {
                    return;
                }
                CompanyMainActivity.this.companyVo = companyVo;
                // Copies the wrapper's show flag onto the inner company, so anything given only
                // getCompany(), such as the result built in finish, carries it too.
                CompanyMainActivity.this.companyVo.getCompany().setShowAliYun(CompanyMainActivity.this.companyVo.isShowAliYun());
                // The info button shows only when both the claim flag and the apply flag are 0.
                mainInfoButton.setVisibility(CompanyMainActivity.this.companyVo.getCanClaim() != 0
                        || CompanyMainActivity.this.companyVo.getCanApply() != 0 ? View.GONE : View.VISIBLE);
                ImageView floatImage = floatButton;
                floatImage.setVisibility(CompanyMainActivity.this.companyVo.getCanApply() == 0 && canManage() ? View.GONE : View.GONE);
                adapter.setUserCompany(CompanyMainActivity.this.companyVo);
                adapter.notifyDataSetChanged();
                titleView.setText(CompanyMainActivity.this.companyVo.getCompany().getName());
                onCompanyLoaded();
            }
        });
    }

    private boolean canManage() {
        // False when there is no stored user; otherwise true for enter type 3 or for a member.
        return user != null && (user.getEnterType() == 3
                || user.isMember());
    }

    /**
     * Receives messages from ImagePicker, ImageUploader and the token error path: 534 carries the
     * picked path, 526 a Bundle with the uploaded file name, and 527 reports a failed upload.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 526:
                    // upload finished: drop the cached local image and save the uploaded file name
                    Bundle bundle = (Bundle) msg.obj;
                    String fileName = bundle.getString("filename");
                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    // Evicting both cache entries for the local file URI makes the later display
                    // of the same path read the new file, not an older cached copy.
                    imagePipeline.evictFromMemoryCache(Uri.parse("file:///" + imagePath));
                    imagePipeline.evictFromDiskCache(Uri.parse("file:///" + imagePath));
                    saveBackgroundImage(fileName);
                    break;
                case 527:
                    ToastUtils.show(CompanyMainActivity.this, R2.string.upload_image_failed);
                    break;
                case 534:
                    // picked image path arrived: start the upload
                    imagePath = (String) msg.obj;
                    onLoadEnd();
                    uploadImage();
                    break;
            }
        }

    };

    /**
     * Works in two steps: it fetches an upload token, then uploads the file at imagePath with that
     * token, and the uploader reports back to messageHandler; a token error is posted as message
     * 527, so both failures show the same toast.
     */
    private void uploadImage() {
        request(ImageUploader.getInstance().requestToken(), String.class, false, new SimpleCallback() {
            @Override
            public void onResponse(Object resp) {
                String token = (String) resp;
                uploadFile(token);
            }

            public void uploadFile(String token) {
                ImageUploader.getInstance().upload(new File(imagePath), token, messageHandler);
            }

            @Override
            public boolean onErrorr(HttpError httpError) {
                Message msg = new Message();
                msg.what = 527;
                messageHandler.sendMessage(msg);
                return true;
            }
        });
    }


    /**
     * Adds the company id and the uploaded file name to the common request parameters and sends a
     * company update; on success the background shows the local file rather than downloading it
     * again, and companyUpdated makes finish report the change.
     */
    private void saveBackgroundImage(final String filename) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("id", String.valueOf(companyId));
        params.put("backgroundImage", filename);
        request(CompanyApi.getInstance().updateCompany(params), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object resp) {
                ToastUtils.show(CompanyMainActivity.this, R2.string.upload_image_success);
                companyUpdated = true;
                if (backgroundImageView != null) {
                    FrescoImageHelper.displayImage(CompanyMainActivity.this, backgroundImageView, "file:///" + imagePath);
                }
            }

            @Override
            public boolean onErrorr(HttpError httpError) {
                // An error code of -3 refreshes the whole page before the default error handling
                // runs.
                if (httpError.getCode() == -3) {
                    CompanyMainActivity.this.onRefresh();
                }
                return super.onErrorr(httpError);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R2.id.company_head_back) {
            finish();
        } else if (id == R2.id.company_head_main_info) {
            openCompanyInfo();
        }
    }

    public void openCompanyInfo() {
        Intent intent = new Intent(this, CompanyInfoActivity.class);
        // The whole company wrapper is passed along, and the result comes back under request code
        // 10086.
        intent.putExtra("UserCompanyVo", companyVo);
        startActivityForResult(intent, 10086);
    }

    @Override
    public void finish() {
        if (membershipChanged) {
            Intent intent = new Intent();
            intent.putExtra("type", 2561);
            intent.putExtra("id", companyId);
            setResult(RESULT_OK, intent);
        } else if (companyUpdated) {
            Intent intent = new Intent();
            intent.putExtra("type", 2562);
            intent.putExtra("CompanyVo", companyVo.getCompany());
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    private void onCompanyLoaded() {
    }
}
