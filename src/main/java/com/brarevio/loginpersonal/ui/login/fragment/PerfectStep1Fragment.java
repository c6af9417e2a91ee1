/*
 * Step one of completing the user profile: it collects avatar, real name and sex into the UserVo
 * that it shares with PerfectInfoActivity. Name edits and sex taps write straight into that UserVo
 * and then ask the activity to re-evaluate its next button. Tapping the avatar opens the photo
 * picker with code 534. uploadHandler expects message 534 carrying the picked path; it shows a
 * rounded preview, saves the path in the activity's title, fetches a token and uploads the file
 * with the same handler. That handler treats 526 as upload success and 527 as failure.
 */
package com.brarevio.loginpersonal.ui.login.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.BitmapUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.ViewUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.api.Countable;
import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.loginpersonal.ui.login.activity.PerfectInfoActivity;
import com.brarevio.loginpersonal.ui.login.util.BitmapHelper;
import com.brarevio.loginpersonal.ui.login.helper.LoginNavigator;

import java.io.File;

/**
 * 完善用户信息 第一步 页面
 */
public class PerfectStep1Fragment extends BaseFragment implements View.OnClickListener, Countable{
    private UWImageView headPhoto;
    private EditText nameEdit;
    private LinearLayout maleLayout, femaleLayout;
    private UserVo userVo;
    private RelativeLayout rootLayout;

    public Bitmap avatarBitmap;
    public String imagePath;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This changes the soft input mode of the whole host activity window, not just this
        // fragment: the window pans over the keyboard instead of resizing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return createView(inflater, container, R.layout.perfect_step1_layout);
    }

    @Override
    public void initData() {
        initViews();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();

        // The cast requires the host to be PerfectInfoActivity. The UserVo object is shared by
        // reference, so every setter called below changes the activity's copy.
        userVo = ((PerfectInfoActivity) getActivity()).userVo;

        rootLayout = (RelativeLayout) getView().findViewById(R.id.relativelayout);

        headPhoto = (UWImageView) getView().findViewById(R.id.head_photo);
        maleLayout = (LinearLayout) getView().findViewById(R.id.perfect_step1_male);
        femaleLayout = (LinearLayout) getView().findViewById(R.id.perfect_step1_female);

        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);

        headPhoto.setOnClickListener(this);

        nameEdit = (EditText) getView().findViewById(R.id.et_name);

        ViewUtils.requestFocus(nameEdit);

        // The watcher is attached before fillUserInfo runs, so the setText there also fires it and
        // writes the same name back to userVo.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The whole current text replaces realname on every edit, including an empty
                // string when the field is cleared.
                userVo.setRealname(editable.toString());
                ((PerfectInfoActivity)getActivity()).updateNextButtonState();
            }
        });


        fillUserInfo();
    }

    /**
     * Rebuilds the UI from userVo and does nothing when it is null. Sex 1 selects male and 2
     * selects female; any other value leaves both unselected. The remote head image is requested
     * first, and a locally picked file overrides it if it decodes.
     */
    private void fillUserInfo(){
        if (userVo != null) {
            if (userVo.getSex() == 1) {
                maleLayout.setSelected(true);
            } else if (userVo.getSex() == 2) {
                femaleLayout.setSelected(true);
            }

            FrescoImageHelper.displayImage(headPhoto, FrescoImageHelper.buildWebpUrl(userVo.getHeadImageUrl(), FrescoImageHelper.defaultWidth, FrescoImageHelper.defaultWidth));
            ((PerfectInfoActivity)getActivity()).updateNextButtonState();
            // This local variable shadows the imagePath field and does not update it; the
            // activity's title holds the last picked local path (set in the 534 handler case).
            String imagePath = ((PerfectInfoActivity)getActivity()).title;
            if(!TextUtils.isEmpty(imagePath)) {
                // The image is decoded to about 120dp square and rounded with half that size as
                // the radius. For example, at density 3 that is 360px with a 180px radius, which
                // gives a circle.
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imagePath, DensityUtils.dpToPx(getContext(), 120f), DensityUtils.dpToPx(getContext(), 120f), true);
                if (bitmap != null) {
                    if (headPhoto != null) {
                        avatarBitmap = BitmapHelper.roundBitmap(bitmap, DensityUtils.dpToPx(getContext(), 120f)/2);
                        if (avatarBitmap != null) {
                            headPhoto.setImageBitmap(avatarBitmap);
                        }
                    }
                }
            }

            // Only a non-empty name is copied in, and the cursor is then moved to the end of the
            // text.
            if (!TextUtils.isEmpty(userVo.getRealname())) {
                nameEdit.setText(userVo.getRealname());
                nameEdit.setSelection(nameEdit.length());
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // After detach, the upload-success case skips storing the filename because it checks
        // userVo for null.
        userVo = null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.perfect_step1_male) {
            maleLayout.setSelected(true);
            femaleLayout.setSelected(false);
            userVo.setSex(1);
            ((PerfectInfoActivity) getActivity()).updateNextButtonState();
        } else if (id == R.id.perfect_step1_female) {
            maleLayout.setSelected(false);
            femaleLayout.setSelected(true);
            userVo.setSex(2);
            ((PerfectInfoActivity) getActivity()).updateNextButtonState();
        } else if (id == R.id.head_photo) {
            // The request code 534 matches the handler case that receives the picked path. Both
            // size arguments are screen width minus 10dp, e.g. 1080 - 30 = 1050px at density 3.
            LoginNavigator.pickPhoto(getActivity(), 534,
                    DisplayUtils.getScreenWidth()- DensityUtils.dpToPx(getContext(),10f),
                    DisplayUtils.getScreenWidth()-DensityUtils.dpToPx(getContext(),10f));
        }
    }

    /**
     * Only forwards to super; no result is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if( avatarBitmap != null){
            // The rounded preview is recycled when the fragment is destroyed; the original decoded
            // bitmap is not kept in a field.
            avatarBitmap.recycle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     */
    public Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 534://图片选择器卡片 返回
                    // The path is stored in the field because uploadHeadImage builds its File from
                    // this field.
                    imagePath =(String) msg.obj;
                    /**头像展示全览**/
                    Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imagePath, DensityUtils.dpToPx(getContext(), 120f), DensityUtils.dpToPx(getContext(), 120f), true);
                    if( bitmap !=null){
                        avatarBitmap = BitmapHelper.roundBitmap(bitmap, DensityUtils.dpToPx(getContext(), 120f)/2);
                        if( avatarBitmap !=null && headPhoto !=null){
                            headPhoto.setImageBitmap(avatarBitmap);
                        }
                    }
                    ((PerfectInfoActivity)getActivity()).updateNextButtonState();
                    ((PerfectInfoActivity)getActivity()).title = imagePath;

                    // This runs after imagePath is set, so the upload reads the newly picked file.
                    uploadHeadImage();
                    break;
                case 526: //上传成功
                    // obj must be a Bundle holding "filename"; that server name, not the local
                    // path, becomes the user's head image.
                    String filename = ((Bundle) msg.obj).getString("filename");
                    if (userVo != null) {
                        userVo.setHeadImage(filename);
                    }

                    getBaseActivity().onLoadEnd();

                    ToastUtils.showToast(getActivity(), R.string.upload_image_success);

                    break;
                case 527: //上传失败
                    getBaseActivity().onLoadEnd();

                    ToastUtils.showToast(getActivity(), R.string.upload_image_failed);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 上传头像
     */
    private void uploadHeadImage() {
        // Uploading takes two steps. First fetchCurrentUser is requested with a String result,
        // which is used as the token; then uploadAvatar sends the file and uploadHandler. A
        // failure in the first step posts 527, which shows the failure toast.
        getBaseActivity().request(UserManager.getInstance().fetchCurrentUser(), String.class, new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                uploadWithToken((String)response);
            }

            public void uploadWithToken(final String token) {
                UserManager.getInstance().uploadAvatar(new File(imagePath), token, uploadHandler);
            }

            @Override
            public boolean onErrorr(HttpError httpError) {
                Message m = new Message();
                m.what = 527;
                uploadHandler.sendMessage(m);
                return true;
            }
        });
    }

    @Override
    public int getCount() {
        // Returns 0 until initViews has bound the root layout.
        if(rootLayout ==null){
            return 0;
        }
        int[] locationArr = new int[2];
        rootLayout.getLocationInWindow(locationArr);
        // Returns the root layout's bottom edge in window pixels: its top y plus its height, e.g.
        // 200 + 900 = 1100.
        return locationArr[1]+rootLayout.getHeight();
    }

    /**
     * Replaces the UserVo and refills the UI. fillUserInfo uses the bound views and the host
     * activity, so the views must already be initialised.
     */
    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;

        fillUserInfo();
    }
}
