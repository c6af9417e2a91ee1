/*
 * Shows a user's profile in a RecyclerView whose first row is a header filled by ProfileAdapter.
 * It fetches either the signed-in user's info or another user's by id, and reloads it on resume,
 * on pull-to-refresh and after some activity results. The id from the intent becomes -1 when it is
 * missing or equals the stored USER_INFO_UID, and -1 then selects the own-profile path. Scrolling
 * accumulates scrollOffset, which fades the title bar in over headerHeight pixels. Avatar changes
 * go through uiHandler: a picked-image message starts uploadHeadImage, the upload reports back by
 * message, and a follow-up request stores the filename on the profile and reloads own info.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.recyclerview.NoAlphaItemAnimator;
import cn.lanlarex.www.recyclerview.ScrollListener;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.StatusBarUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.loginpersonal.ResourceIds;
import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.loginpersonal.ui.login.helper.LoginNavigator;
import com.brarevio.loginpersonal.ui.login.helper.UserNameFormatter;
import com.brarevio.loginpersonal.ui.personal.adapter.ProfileAdapter;
import com.brarevio.loginpersonal.ui.personal.bean.FeedVo;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.util.Map;
import java.util.Random;

public class ProfileActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    RecyclerView recyclerView;
    TextView titleView;
    RelativeLayout titleLayout;
    RelativeLayout iconLayout;
    ImageView backButton;

    private ProfileAdapter adapter;
    /**
     * Running sum of vertical scroll deltas, clamped at zero and compared with headerHeight to set
     * the title bar alpha.
     */
    public float scrollOffset;
    private boolean isSelfProfile;
    /**
     * Pixel height read from header_view_height in onCreate before onReady, so scroll-driven alpha
     * uses the real height.
     */
    private int headerHeight;
    private UserVo user;
    /**
     * page is reset to 1 on refresh and advanced in onReachEnd.
     */
    private int page = 1, pageSize = 10;
    /**
     * One of these drawables is picked at random in onReady as the adapter's default background.
     */
    private static final int[] backgrounds = new int[]{ResourceIds.Drawables.profile_bg1, ResourceIds.Drawables.profile_bg2, ResourceIds.Drawables.profile_bg3, ResourceIds.Drawables.profile_bg4, ResourceIds.Drawables.profile_bg5};
    /**
     * 0 sends the uploaded filename as headImage, any other value as backgroundImg; the
     * picked-image message sets it to 1.
     */
    private int uploadType = 0;
    /**
     * Local path of the picked image, set from the handler message and read when the upload
     * starts.
     */
    public String headImagePath;
    /**
     * -1 means the signed-in user's own profile; any other value is the id of the profile being
     * viewed.
     */
    private int userId;
    /**
     * Set when the upload-finished message arrives and cleared by the first profile-update
     * response, so the toast and reload happen once per upload.
     */
    private boolean uploading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layouts.profile_layout);
        initViews();
        StatusBarUtils.setTransparent(this);

        // The int extra uid is preferred; when absent, the string extra userId is parsed, and a
        // missing or non-numeric string leaves -1 because the exception is swallowed.
        userId = getIntent().getIntExtra("uid", -1);
        try{
            if(userId==-1)
                userId= Integer.valueOf(getIntent().getStringExtra("userId"));
        }catch (Exception e){}
        int ownId = (int) SpUtils.get(this, "USER_INFO", "USER_INFO_UID", 0);
        // Example: uid absent, userId "42" and a stored own id of 42 gives -1, so the own profile
        // is shown.
        if (userId == -1 || ownId == userId)
            userId = -1;

        headerHeight = (int) getResources().getDimension(ResourceIds.Dimens.header_view_height);
        // onReady creates the adapter, so it must run before the branch below writes to adapter.
        onReady();

        if (userId == -1) {
            adapter.viewedUserId = userId;
            isSelfProfile = true;
            loadSelfInfo();
        } else {
            loadOtherInfo();
        }
    }


    private void initViews() {
        recyclerView = (RecyclerView) findViewById(ResourceIds.IdResources.profile_recyclerView);
        titleView = (TextView) this.findViewById(ResourceIds.IdResources.group_head_title);
        titleLayout = (RelativeLayout) this.findViewById(ResourceIds.IdResources.group_head_title_layout);
        iconLayout = (RelativeLayout) this.findViewById(ResourceIds.IdResources.group_head_icon_layout);
        backButton = (ImageView) this.findViewById(ResourceIds.IdResources.group_head_back);
        backButton.setOnClickListener(this);
    }


    /**
     * Pull-to-refresh: updates the title alpha, zeroes the scroll offset, returns to page 1 and
     * reloads through the same path onCreate chose.
     */
    @Override
    public void onRefresh() {
        // Any exception from the title update is ignored so the reload below still runs.
        try {
            updateTitleAlpha();
            scrollOffset = 0;
        } catch (Exception e) {
        }
        page = 1;
        isSelfProfile = true;
        if(userId==-1){
            loadSelfInfo();
        }else {
            loadOtherInfo();
        }
    }


    /**
     * onResume also follows onCreate, so the profile loads again here as well as every time the
     * activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (userId == -1)
            loadSelfInfo();
        else
            loadOtherInfo();
    }


    /**
     * Sets up the header bar, the layout manager and scroll listeners, then the adapter with its
     * header row, random default background and viewed id.
     */
    @Override
    public void onReady() {
        super.onReady();
        initHeader();

        recyclerView.setHasFixedSize(true);
        try {
            recyclerView.setItemAnimator(new NoAlphaItemAnimator());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ABaseLinearLayoutManager combineLayoutManager = new ABaseLinearLayoutManager(this);
        combineLayoutManager.setupHelper(recyclerView, new ScrollListener() {

            @Override
            public void onReachStart(RecyclerView parent) {


            }

            @Override
            public void onReachEnd(RecyclerView parent) {
                // Pages advance only when the adapter reports more data and no load in progress.
                if (!adapter.exhausted && !adapter.loading) {
                    page++;
                    int userId = ProfileActivity.this.userId;


                }
            }


        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // initHeader leaves the title bar GONE, and it is made visible on the first
                // scroll.
                titleLayout.setVisibility(View.VISIBLE);
                // Clamping at 0 keeps a negative total from producing a negative alpha.
                scrollOffset = Math.max(scrollOffset + dy, 0);
                updateTitleAlpha();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
        combineLayoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new ProfileAdapter(this);

        adapter.addHeader();
        adapter.viewedUserId = userId;
        // nextInt(backgrounds.length) yields 0 to 4, always a valid index.
        adapter.defaultBackgroundRes = backgrounds[new Random().nextInt(backgrounds.length)];

        recyclerView.setLayoutManager(combineLayoutManager);
        recyclerView.setAdapter(adapter);


        adapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Remembered for onActivityResult, which acts on request 2050 only once an item
                // has been clicked.
                selectedPosition = position;
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });


    }


    /**
     * Past headerHeight the title bar is fully opaque (only while the adapter is not loading) and,
     * on API 23+, the status bar gets dark icons; at or below it alpha is the fraction scrolled,
     * e.g. offset 150 over height 300 gives 0.5.
     */
    private void updateTitleAlpha() {
        if (scrollOffset > headerHeight) {
            if (adapter != null && !adapter.loading) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
                titleLayout.setAlpha(1);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
           // A float divided by an int is float division, so fractional alpha is kept.
           titleLayout.setAlpha(scrollOffset / headerHeight);
        }
    }

    /**
     * Pads the title and icon bars by the status bar height because the status bar is transparent;
     * the title text is set here only for the own profile, since another user's name is set once
     * loaded.
     */
    private void initHeader() {
        titleLayout.setAlpha(0);
        titleLayout.setVisibility(View.GONE);
        ViewCompat.setPaddingRelative(titleLayout, 0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        ViewCompat.setPaddingRelative(iconLayout, 0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        if (userId == -1) {
            titleView.setText(getString(ResourceIds.Strings.personal_info_text));
        }
        titleLayout.setVisibility(View.GONE);
    }

    /**
     * -1 means no item has been clicked yet.
     */
    private int selectedPosition = -1;


    public void goBack() {
        finish();
    }



    /**
     * Receives upload-flow messages and is handed both to LoginNavigator.onActivityResult and to
     * UserManager.uploadAvatar.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // cropped image is ready for upload
                case 535:
                    uploadType = 1;
                    headImagePath = (String) msg.obj;
                    uploadHeadImage();
                    break;

                // file uploaded, store it on the user profile
                case 526:
                    // Set before the request so only its first response shows the toast and
                    // reloads.
                    uploading = true;
                    // The message object is expected to be a Bundle holding the server filename
                    // under filename.
                    Bundle bundle = (Bundle) msg.obj;
                    String filename = bundle.getString("filename");
                    if (uploadType == 0) {
                        // Clearing Fresco's caches makes images shown afterwards load anew rather
                        // than from cache.
                        Fresco.getImagePipeline().clearCaches();
                        Map<String, String> params = CommonParams.getCommonParams();
                        params.put("headImage", filename);
                        UserManager.getInstance().fetchUserByParams(params);
                        request(UserManager.getInstance().fetchUserByParams(params), Object.class, new SimpleCallback() {
                            @Override
                            public void onResponse(Object response) {
                                if (uploading) {
                                    uploading = false;
                                    ToastUtils.show(ProfileActivity.this, ResourceIds.Strings.upload_image_success);
                                    loadSelfInfo();
                                }
                            }
                        });

                    } else {
                        Map<String, String> params = CommonParams.getCommonParams();
                        params.put("backgroundImg", filename);
                        UserManager.getInstance().fetchUserByParams(params);
                        request(UserManager.getInstance().fetchUserByParams(params), Object.class, new SimpleCallback() {
                            @Override
                            public void onResponse(Object response) {
                                if (uploading) {
                                    uploading = false;
                                    ToastUtils.show(ProfileActivity.this, ResourceIds.Strings.upload_image_success);
                                    loadSelfInfo();
                                }
                            }
                        });
                    }
                    break;

                // upload failed
                case 527:
                    // Ends the loading state before telling the user the upload failed.
                    onLoadEnd();
                    ToastUtils.show(ProfileActivity.this, ResourceIds.Strings.upload_image_failed);
                    break;
            }


        }

    };

    /**
     * LoginNavigator gets every result first, along with uiHandler, then request codes 2050, 2058
     * and 519 are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginNavigator.onActivityResult(requestCode, resultCode, data, this, uiHandler);

        if (requestCode == 2050 && resultCode == RESULT_OK) {
            if (data != null && selectedPosition != -1) {
                // editType defaults to 1 when missing; 0 redraws the whole list.
                int editType = data.getIntExtra("editType", 1);
                if (editType == 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    FeedVo feedVo = data.getParcelableExtra("FeedVo");
                }
            }
        } else if (requestCode == 2058) {
            // Scrolls back to the top and zeroes scrollOffset before refreshing; an exception is
            // printed and the refresh still runs.
            try {
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                    scrollOffset = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            onRefresh();
        } else if (requestCode == 519)
            onRefresh();
    }


    /**
     * Fetches the signed-in user, stores it with saveUserInfo, hands it to the adapter and redraws
     * only row 0, the header; a null response is ignored.
     */
    private void loadSelfInfo() {
        request(UserManager.getInstance().fetchUserInfo(), UserVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                handleUser((UserVo) response);
            }

            public void handleUser(UserVo _user) {
                if (_user == null)
                    return;
                ProfileActivity.this.user = _user;
                UserManager.getInstance().saveUserInfo(_user, BaseConfig.getInstance().getContext());
                adapter.setUserVo(user);
                // Clearing loading lets updateTitleAlpha make the title bar opaque and lets
                // onReachEnd advance pages.
                adapter.loading = false;
                adapter.notifyItemChanged(0);

                if (user.getComplete() == 0) {
                    ProfileAdapter profileAdapter = adapter;
                }
            }
        });
    }

    /**
     * Fetches the viewed user by id (passing false to request), shows them in the header and
     * titles the bar with their display name.
     */
    private void loadOtherInfo() {
        request(UserManager.getInstance().fetchUserById(String.valueOf(userId)), UserVo.class, false, new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                handleUser((UserVo) response);
            }

            public void handleUser(UserVo user) {
                if (user != null) {
                    adapter.setUserVo(user);
                    titleView.setText(UserNameFormatter.displayName(user));
                    adapter.loading = false;
                    adapter.notifyItemChanged(0);
                    // The user field then takes the locally stored own user, not the viewed one.
                    ProfileActivity.this.user = UserManager.getInstance().loadUserInfo(ProfileActivity.this);
                    if (ProfileActivity.this.user == null)
                        return;
                    if (ProfileActivity.this.user.getComplete() == 0) {
                        ProfileAdapter profileAdapter = adapter;
                    }
                }
            }
        });
    }

    /**
     * Starts picking with request code 535 and a square size equal to the screen width; the result
     * reaches LoginNavigator.onActivityResult together with uiHandler.
     */
    public void openImagePicker() {
        LoginNavigator.pickPhoto(ProfileActivity.this, 535, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenWidth());
    }

    /**
     * First fetches a string from fetchCurrentUser, then passes it as the type to uploadAvatar
     * with the file at headImagePath, reporting through uiHandler; if the first request fails, 527
     * is posted so the failure branch runs.
     */
    private void uploadHeadImage() {
        request(UserManager.getInstance().fetchCurrentUser(), String.class, new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                uploadWithType((String) response);
            }

            public void uploadWithType(String type) {
                UserManager.getInstance().uploadAvatar(new File(headImagePath), type, uiHandler);
            }

            @Override
            public boolean onErrorr(HttpError error) {
                Message msg = new Message();
                msg.what = 527;
                uiHandler.sendMessage(msg);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.IdResources.group_head_back) {
            goBack();
        }
    }

}
