/*
 * Shows one company's profile for the current user, lets admins edit its fields, logo and
 * background, and passes every change back to the caller through setResult. onReady binds the
 * views, registers the row clicks and sets which rows are visible from the admin flag and the
 * authentication status; it runs again whenever the data changes. onClick opens the matching
 * editor, most of them with request code 2562. onActivityResult merges what those editors return
 * and hands picked images to ImagePicker, which then drives the handler. An image upload takes
 * three steps: the handler gets a picked file path, uploadImage fetches a token and uploads the
 * file, and applyImage stores the returned filename on the company. The logoPath and
 * backgroundPath fields carry the file being uploaded between these steps.
 */
package cn.lanlarex.company.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.remote.ImageUploader;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.businessbase.util.ImagePicker;
import cn.lanlarex.company.AuthStatusMapper;
import cn.lanlarex.company.CompanyApi;
import cn.lanlarex.company.R;
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.io.File;
import java.util.Map;

public class CompanyInfoActivity extends BaseActivity implements View.OnClickListener {
    TextView titleView;
    TextView nameText;
    TextView typeText;
    UWImageView logoImage;
    TextView contactText;
    TextView descText;
    TextView memberText;
    LinearLayout moreDetailLayout;
    TextView authText;
    LinearLayout adminLayout;
    TextView authDescText;
    ImageView authImage;
    TextView exitButton;
    LinearLayout authLayout;
    LinearLayout contactLayout;
    LinearLayout orderListLayout;
    ImageView companyImage;
    ImageView companyImage1;
    ImageView companyImage2;
    ImageView companyImage5;
    private CompanyVo company;
    LinearLayout descLayout;
    TextView adminCountText;
    TextView authTitleText;
    UWImageView backgroundImage;
    ImageView backgroundImage2;
    ImageView accountImage;
    LinearLayout accountLayout;
    ImageView permissionImage;
    LinearLayout permissionLayout;


    private UserCompanyVo userCompany;
    /**
     * The local path of the background image being uploaded; it is cleared once the server update
     * succeeds.
     */
    private String backgroundPath;
    /**
     * The local path of the logo being uploaded; when it is empty, the handler treats the upload
     * as a background image.
     */
    private String logoPath;
    private AlertDialog dialog;
    /**
     * Receives picker results (534 for a logo, 535 for a background) and upload outcomes (526
     * success, 527 failure), all on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The upload result carries the stored filename in a Bundle under "filename"; an
                // empty logoPath marks it as a background upload.
                case 526:
                    applyImage(((Bundle) msg.obj).getString("filename"), TextUtils.isEmpty(logoPath));
                    break;
                case 527:
                    // 处理出错
                    ToastUtils.show(CompanyInfoActivity.this, R.string.upload_image_failed);
                    break;
                case 534: {
                    logoPath = (String) msg.obj;
                    uploadImage(logoPath);
                    break;
                }
                // logoPath is cleared here so that case 526 can tell a background upload from a
                // logo upload.
                case 535: {
                    logoPath = null;
                    backgroundPath = (String) msg.obj;
                    uploadImage(backgroundPath);
                    break;
                }
            }
        }

        // Updates the company with the uploaded filename, then saves it to the server.
        private void applyImage(String filename, final boolean isBackground) {
            ImagePipeline pipeline = Fresco.getImagePipeline();
            // Removes the local file from Fresco's memory and disk caches so the later
            // displayImage call decodes the new file again.
            pipeline.evictFromMemoryCache(Uri.parse("file:///" + (isBackground ? backgroundPath : logoPath)));
            pipeline.evictFromDiskCache(Uri.parse("file:///" + (isBackground ? backgroundPath : logoPath)));
            if (isBackground) {
                company.setBackgroundImage(ApiUrls.domain + filename);
            } else {
                company.setLogo(ApiUrls.domain + filename);
            }
            Map<String, String> params = CommonParams.getCommonParams();
            if (isBackground) {
                params.put("backgroundImage", filename);
            } else {
                params.put("logo", filename);
            }
            params.put("id", String.valueOf(company.getId()));
            request(CompanyApi.getInstance().updateCompany(params), Object.class, new SimpleCallback<Object>() {
                @Override
                public void onResponse(Object data) {
                    // The result intent is set as soon as the upload succeeds, so the caller sees
                    // the new image even if the user just backs out.
                    Intent intent = new Intent();
                    intent.putExtra("type", 2562);
                    intent.putExtra("CompanyVo", company);
                    setResult(Activity.RESULT_OK, intent);
                    ToastUtils.show(CompanyInfoActivity.this, R.string.upload_image_success);
                    // Shows the local file right away instead of fetching it again from the
                    // server; it reads the path fields, so it must stay before they are cleared.
                    FrescoImageHelper.displayImage(CompanyInfoActivity.this, isBackground ? backgroundImage : logoImage, "file:///" + (isBackground ? backgroundPath : logoPath));
                    backgroundPath = null;
                    logoPath = null;
                }

                @Override
                public boolean onErrorr(HttpError error) {
                    super.onErrorr(error);
                    // Error code -3 downgrades the local copy to non-admin and redraws the screen,
                    // which hides the admin-only rows.
                    if (error.getCode() == -3) {
                        revokeAdmin();
                    }
                    return true;
                }
            });
        }
    };
    View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_info_layout);
        // onReady runs even when this extra is missing; it then binds the views and the title and
        // stops before filling in any data.
        userCompany = getIntent().getParcelableExtra("UserCompanyVo");
        onReady();
    }

    /**
     * Also called again after edits, upload errors and revokeAdmin, so it re-finds every view,
     * re-registers the listeners and recomputes every row from the current userCompany and
     * company.
     */
    @Override
    public void onReady() {
        super.onReady();
        titleView = findViewById(R.id.head_title);
        nameText = findViewById(R.id.company_name);
        typeText = findViewById(R.id.company_type);
        logoImage = findViewById(R.id.company_covers_image);
        contactText = findViewById(R.id.company_contact);
        descText = findViewById(R.id.company_desc);
        memberText = findViewById(R.id.company_member);
        moreDetailLayout = findViewById(R.id.company_more_detail_layout);
        authText = findViewById(R.id.company_auth);
        adminLayout = findViewById(R.id.company_admin_layout);
        authDescText = findViewById(R.id.company_auth_desc);
        authImage = findViewById(R.id.company_auth_image);
        exitButton = findViewById(R.id.company_exit);
        authLayout = findViewById(R.id.company_auth_layout);
        contactLayout = findViewById(R.id.company_contact_layout);
        orderListLayout = findViewById(R.id.order_list_layout);
        companyImage = findViewById(R.id.company_image);
        companyImage1 = findViewById(R.id.company_image1);
        companyImage2 = findViewById(R.id.company_image2);
        companyImage5 = findViewById(R.id.company_image5);
        descLayout = findViewById(R.id.company_desc_layout);
        adminCountText = findViewById(R.id.company_admin);
        authTitleText = findViewById(R.id.company_auth_text);
        backgroundImage = findViewById(R.id.company_bg_image);
        backgroundImage2 = findViewById(R.id.company_bg2);
        accountImage = findViewById(R.id.company_account_image);
        accountLayout = findViewById(R.id.company_account_layout);
        permissionImage = findViewById(R.id.company_permission_image);
        permissionLayout = findViewById(R.id.company_permission_layout);
        // Each of these rows sends its click to onClick, which tells them apart by view id.
        int[] ids = new int[]{R.id.company_exit, R.id.company_name_layout,
                R.id.company_type_layout, R.id.company_covers_layout, R.id.company_contact_layout, R.id.company_desc_layout,
                R.id.company_admin_layout, R.id.company_member_layout, R.id.company_auth_layout,
                R.id.company_bg_layout, R.id.company_account_layout, R.id.company_permission_layout,
                R.id.company_more_detail_layout, R.id.order_list_layout};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        titleView.setText(R.string.company_info);
        if (userCompany == null)
            return;
        company = userCompany.getCompany();
        if (company == null)
            return;
        nameText.setText(company.getName());
        // With no summary, the placeholder text is shown, and the row appears only for admins so
        // that they can add a description.
        if (TextUtils.isEmpty(company.getSummary())) {
            descText.setText(R.string.company_info_desc_hint);
            descLayout.setVisibility(userCompany.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        } else {
            descLayout.setVisibility(View.VISIBLE);
            descText.setText(company.getSummary());
        }

        // Both images ask the loader for a 28dp-square WebP version of the stored URL with 2-unit
        // corner radii.
        FrescoImageHelper.displayCornerRounded(this, logoImage, FrescoImageHelper.buildWebpUrl(company.getLogo(),
                DensityUtils.dp2px(this, 28.0F), DensityUtils.dp2px(this, 28.0F)), 0,
                0, 2.0F, 2.0F, 2.0F, 2.0F);
        FrescoImageHelper.displayCornerRounded(this, backgroundImage, FrescoImageHelper.buildWebpUrl(company.getBackgroundImage(),
                DensityUtils.dp2px(this, 28.0F), DensityUtils.dp2px(this, 28.0F)), 0,
                0, 2.0F, 2.0F, 2.0F, 2.0F);
        contactText.setText(TextUtils.isEmpty(company.getUserName()) ? getString(R.string.company_info_desc_hint) : company.getUserName());
        adminLayout.setVisibility(userCompany.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        authLayout.setVisibility(userCompany.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        contactLayout.setVisibility(userCompany.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        // The "more detail" row appears only when both canClaim and canApply are 0.
        moreDetailLayout.setVisibility(userCompany.getCanClaim() == 0 && userCompany.getCanApply() == 0 ? View.VISIBLE : View.GONE);
        companyImage.setVisibility(userCompany.getIsAdmin() == 1 && company.getAuthenticateStatus() != 3 ? View.VISIBLE : View.GONE);
        companyImage1.setVisibility(userCompany.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        companyImage2.setVisibility(userCompany.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        backgroundImage2.setVisibility(userCompany.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        companyImage5.setVisibility(userCompany.getCompany().getAuthenticateStatus() != 2 ? View.VISIBLE : View.GONE);
        accountLayout.setVisibility(userCompany.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        permissionLayout.setVisibility(userCompany.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        orderListLayout.setVisibility(userCompany.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        adminCountText.setText(getString(R.string.format_people_text, String.valueOf(userCompany.getCompanyManagerCnt())));
        memberText.setText(getString(R.string.format_people_text, String.valueOf(company.getUserCnt())));
        // The type is a comma-separated list: "a,b,c" splits into 3 parts and shows the
        // company_create_type format with "a" and 3, while "a" alone shows "a".
        if (company.getType() != null) {
            String[] typeArray = company.getType().split(",");
            if (typeArray.length > 1) {
                typeText.setText(getString(R.string.company_create_type, typeArray[0], typeArray.length));
            } else if (typeArray.length == 1) {
                typeText.setText(typeArray[0]);
            }
        }
        // Status 0 uses a fixed "not authenticated" string; any other status is turned into a
        // string resource by AuthStatusMapper.
        authText.setText(userCompany.getCompany().getAuthenticateStatus() == 0 ? getString(R.string.company_auth_not) : getString(AuthStatusMapper.getStatusStringRes(company.getAuthenticateStatus())));
        authDescText.setVisibility(userCompany.getCompany().getAuthenticateStatus() != 3 && userCompany.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        authTitleText.setText(userCompany.getCompany().getAuthenticateStatus() != 3 ? R.string.company_auth_label : R.string.company_auth_label2);
        // The exit button is hidden when canApply is 1 and shown otherwise.
        exitButton.setVisibility(userCompany.getCanApply() == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Without user data nothing responds, because every branch below reads userCompany.
        if (userCompany == null)
            return;
        int id = v.getId();
        if (id == R.id.company_exit) {
            showExitDialog();
        } else if (id == R.id.company_name_layout) {
            if (userCompany == null || company == null)
                return;
            if (userCompany.getIsAdmin() != 1)
                return;
            // A name change is allowed only for an admin and only while the authentication status
            // is not 3.
            if (company.getAuthenticateStatus() == 3)
                return;
            Intent intent = new Intent(this, CompanyNameActivity.class);
            intent.putExtra("CompanyVo", userCompany.getCompany());
            startActivityForResult(intent, 2562);
        } else if (id == R.id.company_type_layout) {
            if (userCompany.getIsAdmin() != 1)
                return;
            Intent intent = new Intent(this, CompanyTypeActivity.class);
            intent.putExtra("CompanyVo", userCompany.getCompany());
            startActivityForResult(intent, 2562);
        } else if (id == R.id.company_covers_layout) {
            if (userCompany.getIsAdmin() != 1)
                return;
            ImagePicker.pickAndCrop(this, getString(R.string.company_logo_title), DisplayUtils.getScreenWidth(), DisplayUtils.getScreenWidth());
        } else if (id == R.id.company_contact_layout) {
            if (userCompany.getIsAdmin() != 1)
                return;
            Intent intent = new Intent(this, CompanyContactInfoActivity.class);
            intent.putExtra("CompanyVo", userCompany.getCompany());
            startActivityForResult(intent, 2562);
        } else if (id == R.id.company_desc_layout) {
            // Unlike the other edit rows, this one opens for every user; CompanyDescActivity
            // itself limits editing to admins.
            Intent intent = new Intent(this, CompanyDescActivity.class);
            intent.putExtra("UserCompanyVo", userCompany);
            startActivityForResult(intent, 2562);
        } else if (id == R.id.company_more_detail_layout) {
            JumpInterceptor.getInstance().interceptActivity(this, ApiUrls.companyPortraitPath + company.getId());
        } else if (id == R.id.company_admin_layout) {
            Intent intent = new Intent(this, CompanySetManagerActivity.class);
            intent.putExtra("UserCompanyVo", userCompany);
            startActivityForResult(intent, 2562);
        } else if (id == R.id.company_member_layout) {
            // With no members, the tap does nothing; otherwise admins get the full member list and
            // other users get CompanySingleMemberListActivity.
            if (company.getUserCnt() == 0)
                return;
            if (userCompany.getIsAdmin() == 1) {
                Intent intent = new Intent(this, CompanyMemberListActivity.class);
                intent.putExtra("UserCompanyVo", userCompany);
                startActivityForResult(intent, 2562);
            } else {
                Intent intent = new Intent(this, CompanySingleMemberListActivity.class);
                intent.putExtra("UserCompanyVo", userCompany);
                startActivityForResult(intent, 2562);
            }
        } else if (id == R.id.company_auth_layout) {
            // Status 3 opens a read-only info screen that returns no result, status 2 does
            // nothing, and any other status starts the authentication flow.
            if (userCompany.getCompany().getAuthenticateStatus() == 3) {
                Intent intent = new Intent(this, CompanyAuthInfoActivity.class);
                intent.putExtra("CompanyVo", company);
                startActivity(intent);
            } else if (userCompany.getCompany().getAuthenticateStatus() != 2) {
                Intent intent = new Intent(this, CompanyAuthActivity.class);
                intent.putExtra("CompanyVo", company);
                startActivityForResult(intent, 2562);
            }
        } else if (id == R.id.company_bg_layout) {
            if (userCompany.getIsAdmin() != 1)
                return;
            ImagePicker.pickAndCrop(this, getString(R.string.company_bg_title), 535,
                    DisplayUtils.getScreenWidth(), DisplayUtils.getScreenWidth());
        } else if (id == R.id.company_account_layout) {
            JumpInterceptor.getInstance().interceptActivity(this, ApiUrls.companyAccountPath + company.getId());
        } else if (id == R.id.company_permission_layout) {
            Intent intent = new Intent(this, CompanyPermissionActivity.class);
            intent.putExtra("UserCompanyVo", userCompany);
            startActivity(intent);
        } else if (id == R.id.order_list_layout) {
            // The order list is opened by a scheme route, not by a class, with the company id
            // passed as an intent extra.
            Intent intent = new Intent();
            intent.putExtra("companyId", userCompany.getCompany().getId());
            JumpInterceptor.getInstance().interceptWithIntent(this, JumpInterceptor.getInstance().getSchemePrefix() + "DeskLongOrderList", intent);
        }
    }

    /**
     * After a successful quit, result type 2561 tells the caller the user has left, and the screen
     * closes.
     */
    private void quitCompany() {
        request(CompanyApi.getInstance().quitCompany(userCompany.getCompany().getId()), Object.class, new SimpleCallback<Object>() {
            @Override
            public void onResponse(Object data) {
                ToastUtils.show(CompanyInfoActivity.this, R.string.company_exit_toast);
                Intent intent = new Intent();
                intent.putExtra("type", 2561);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Every result is offered to ImagePicker first, since picker results reach this screen through
     * the handler and not through the code below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImagePicker.onActivityResult(requestCode, resultCode, data, this, handler);
        if (requestCode == 2562 && resultCode == Activity.RESULT_OK) { // 名称已经重命名、类型变化、联系人信息变化、简介变化、添加管理员
            // A returned CompanyVo or UserCompanyVo replaces the held copy only when it is
            // present; editors that return neither leave the data as it is.
            CompanyVo companyVo = data.getParcelableExtra("CompanyVo");
            if (companyVo != null)
                company = companyVo;
            UserCompanyVo userCompanyVo = data.getParcelableExtra("UserCompanyVo");
            if (userCompanyVo != null)
                userCompany = userCompanyVo;
            // "size" is optional; when it is absent, the current user count is kept, so a count of
            // 12 stays 12.
            int size = data.getIntExtra("size", company.getUserCnt());
            company.setUserCnt(size);
            // The merged company is passed on to this screen's caller with type 2562, then put
            // back into userCompany so that onReady redraws from it.
            Intent intent = new Intent();
            intent.putExtra("type", 2562);
            intent.putExtra("CompanyVo", company);
            setResult(Activity.RESULT_OK, intent);
            userCompany.setCompany(company);
            onReady();
        }
    }

    /**
     * First fetches an upload token, then uploads the file, and the uploader reports the outcome
     * to the handler as message 526 or 527.
     */
    private void uploadImage(final String filePath) {
        request(ImageUploader.getInstance().requestToken(), String.class, new SimpleCallback<String>() {
            @Override
            public void onResponse(String token) {
                onTokenReceived(token);
            }

            public void onTokenReceived(String token) {
                ImageUploader.getInstance().upload(new File(filePath), token, handler);
            }

            // A failed token request is turned into message 527, so the user sees the same failure
            // toast as for a failed upload.
            @Override
            public boolean onErrorr(HttpError error) {
                Message msg = new Message();
                msg.what = 527;
                handler.sendMessage(msg);
                return true;
            }
        });
    }

    /**
     * Changes only the local copy; onReady then hides every admin-only row and icon.
     */
    private void revokeAdmin() {
        if (userCompany == null)
            return;
        userCompany.setIsAdmin(0);
        onReady();
    }

    /**
     * The exit only happens after the positive button is confirmed; dismissing the dialog in any
     * other way does not quit the company.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.company_exit_title))
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        quitCompany();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitButton.setEnabled(true);
                        dialog.dismiss();
                    }
                });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                exitButton.setEnabled(true);
            }
        });
        builder.create().show();
    }
}
