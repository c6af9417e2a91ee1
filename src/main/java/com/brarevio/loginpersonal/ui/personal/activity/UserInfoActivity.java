/*
 * Shows the signed-in user's profile (avatar, name, sex, email, constellation, interests, skills,
 * hometown and school) and routes each row tap to an editor. Editors are started for result with
 * request code 3. On RESULT_OK, onActivityResult calls reloadUser, which fetches the user, stores
 * it through UserManager and rebinds every view. Avatar changes go through uploadHandler: message
 * 534 starts uploadPhoto, which gets a token and uploads the file, and messages 526 and 527 report
 * the outcome, after which the uploaded file name is saved to the profile. The hometown picker
 * parses cities.json once off the main thread, keeps it in provinces and saves the choice with
 * saveHometown.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserHometownVo;
import cn.lanlarex.businessbase.user.beans.UserTag;
import cn.lanlarex.businessbase.user.beans.UserUniversityVo;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.util.DisplayUtils;
import cn.lanlarex.businessbase.widget.wheel.ThreeWheelDialog;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.ArrayUtils;
import cn.lanlarex.www.utils.DensityUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.imageloader.FrescoImageHelper;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.loginpersonal.ResourceIds.Drawables;
import com.brarevio.loginpersonal.ResourceIds.Ids;
import com.brarevio.loginpersonal.ResourceIds.Layouts;
import com.brarevio.loginpersonal.ResourceIds.Strings;
import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.loginpersonal.ui.login.helper.LoginNavigator;
import com.brarevio.loginpersonal.ui.personal.bean.CityVo;
import com.brarevio.loginpersonal.ui.personal.bean.buy.ProvinceVo;
import com.lanlarex.jbInterceptor.JumpInterceptor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Acts as the click listener for every profile row itself, and onClick dispatches on the view id.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UserInfoActivity";

    UWImageView headImage;
    RelativeLayout photoLayout;
    TextView nameText;
    LinearLayout nameLayout;
    TextView sexText;
    LinearLayout sexLayout;
    TextView constellationText;
    LinearLayout constellationLayout;
    TextView emailText;
    LinearLayout emailLayout;
    TextView skillText;
    LinearLayout skillLayout;
    TextView interestText;
    LinearLayout interestLayout;
    TextView hometownText;
    LinearLayout hometownLayout;
    TextView schoolText;
    LinearLayout schoolLayout;
    TextView titleText;
    /**
     * Cached profile. It is null until it comes from the local store or the server, and each
     * reloadUser response replaces it.
     */
    private UserVo user;
    /**
     * Local path of the picked photo, set by message 534 and read by uploadPhoto and by the 526
     * preview.
     */
    private String photoPath;
    /**
     * With 0 the upload result updates the avatar through the headImage parameter; any other value
     * sends backgroundImg instead.
     */
    private int photoMode = 0;
    /**
     * Single-entry list used to fill the province and city wheels when the country wheel is not on
     * index 0.
     */
    private List<String> otherOnlyList;
    /**
     * Index 0 is China and index 1 is other; onConfirm and updateForFirst both treat index 0 as
     * China.
     */
    private List<String> countryNames;
    /**
     * Parsed from cities.json by LoadCitiesTask and null until then; openHometownPicker reloads it
     * while it is null or empty.
     */
    private ArrayList<ProvinceVo> provinces;
    /**
     * Set when an upload succeeds and cleared by the first profile-save response, so the toast and
     * reload happen once per upload.
     */
    private boolean uploadPending = false;
    // 534: photo picked, 526: image uploaded, 527: image upload failed
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is built with the no-argument constructor during activity construction,
            // so messages are handled on that thread's looper, which lets each case touch views
            // and toasts.
            switch (msg.what) {
                case 534:
                    // Resets the mode so that a freshly picked photo always ends up in the avatar
                    // branch of 526.
                    photoMode = 0;
                    photoPath = (String) msg.obj;
                    // The loading state started here is ended by onLoadEnd in case 526 or 527.
                    onLoadStart();
                    uploadPhoto();
                    break;
                case 526:
                    onLoadEnd();
                    uploadPending = true;
                    // msg.obj must be a Bundle whose "filename" entry holds the uploaded file's
                    // name; that name, not the local path, goes to the profile.
                    Bundle bd = (Bundle) msg.obj;
                    String path = bd.getString("filename");
                    if (photoMode == 0) {
                        Fresco.getImagePipeline().clearCaches();
                        FrescoImageHelper.displayWithPlaceholder(UserInfoActivity.this, headImage, "file://" + photoPath, Drawables.head_photo_default, Drawables.head_photo_default);
                        // Profile update parameters are the common parameters plus headImage set
                        // to the uploaded file name.
                        Map<String, String> params = CommonParams.getCommonParams();
                        params.put("headImage", path);
                        UserManager.getInstance().fetchUserByParams(params);

                        request(UserManager.getInstance().fetchUserByParams(params), Object.class, new SimpleCallback() {
                            @Override
                            public void onResponse(Object response) {
                                // Only the first response after an upload shows the success toast
                                // and reloads the user, because the flag is cleared here.
                                if (uploadPending) {
                                    uploadPending = false;
                                    ToastUtils.showToast(UserInfoActivity.this, Strings.upload_image_success);
                                    reloadUser();
                                }
                            }
                        });
                    } else {
                        // The background branch sends backgroundImg and shows no local preview
                        // before the profile is saved.
                        Map<String, String> params = CommonParams.getCommonParams();
                        params.put("backgroundImg", path);
                        UserManager.getInstance().fetchUserByParams(params);
                        request(UserManager.getInstance().fetchUserByParams(params), Object.class, new SimpleCallback() {
                            @Override
                            public void onResponse(Object response) {
                                if (uploadPending) {
                                    uploadPending = false;
                                    ToastUtils.showToast(UserInfoActivity.this, Strings.upload_image_success);
                                    reloadUser();
                                }
                            }
                        });
                    }
                    break;
                // uploadPhoto's error callback also posts 527 when fetching the upload token
                // fails.
                case 527:
                    onLoadEnd();
                    ToastUtils.showToast(UserInfoActivity.this, Strings.upload_image_failed);
                    break;
            }
        }
    };

    /**
     * Must run after setContentView, because findViewById needs the inflated layout, and before
     * initListeners, which dereferences the layout fields.
     */
    private void initViews() {
        headImage = (UWImageView) findViewById(Ids.user_info_header_image);
        photoLayout = (RelativeLayout) findViewById(Ids.user_photo_layout);
        nameText = (TextView) findViewById(Ids.user_name);
        nameLayout = (LinearLayout) findViewById(Ids.user_name_layout);
        sexText = (TextView) findViewById(Ids.user_sex_text);
        sexLayout = (LinearLayout) findViewById(Ids.user_sex_layout);
        constellationText = (TextView) findViewById(Ids.user_constellation_text);
        constellationLayout = (LinearLayout) findViewById(Ids.user_constellation_layout);
        emailText = (TextView) findViewById(Ids.user_email);
        emailLayout = (LinearLayout) findViewById(Ids.user_email_layout);
        skillText = (TextView) findViewById(Ids.user_skill_text);
        skillLayout = (LinearLayout) findViewById(Ids.user_skill_layout);
        interestText = (TextView) findViewById(Ids.user_interest_text);
        interestLayout = (LinearLayout) findViewById(Ids.user_interest_layout);
        hometownText = (TextView) findViewById(Ids.user_hometown_text);
        hometownLayout = (LinearLayout) findViewById(Ids.user_hometown_layout);
        schoolText = (TextView) findViewById(Ids.user_school_text);
        schoolLayout = (LinearLayout) findViewById(Ids.user_school_layout);
        titleText = (TextView) findViewById(Ids.head_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.user_info_layout);
        // Order matters: views are bound, listeners attached and picker lists built before onReady
        // and loadUserInfo touch the views.
        initViews();
        initListeners();
        otherOnlyList = Arrays.asList(getString(Strings.other));
        countryNames = Arrays.asList(getString(Strings.china), getString(Strings.other));
        onReady();
        loadUserInfo();
    }

    private void initListeners() {
        nameLayout.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        constellationLayout.setOnClickListener(this);
        interestLayout.setOnClickListener(this);
        skillLayout.setOnClickListener(this);
        hometownLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
    }

    @Override
    public void onReady() {
        titleText.setText(Strings.user_info_title);
    }

    /**
     * If no user is available yet, nothing is bound here, and the asynchronous reloadUser started
     * by getOrLoadUser binds the views when it answers.
     */
    private void loadUserInfo() {
        UserVo user = getOrLoadUser();
        bindUserInfo(user);
    }

    /**
     * Looks in three places: the in-memory field first, then the local store through
     * UserManager.loadUserInfo, and otherwise it starts reloadUser and returns null.
     */
    private UserVo getOrLoadUser() {
        if (user != null) {
            return user;
        }
        user = UserManager.getInstance().loadUserInfo(this);
        if (user != null) {
            return user;
        }
        reloadUser();
        return null;
    }

    /**
     * A null user is a no-op, so the views keep whatever they showed before.
     */
    private void bindUserInfo(UserVo user) {
        if (user == null) return;
        loadHeadImage(user.getHeadImageUrl());
        nameText.setText(user.getRealname());
        sexText.setText(user.getStrSex());
        emailText.setText(user.getEmail());
        constellationText.setText(user.getStrConstellation());
        bindInterests(user);
        bindSkills(user);
        bindHometownList(user.getUserHometowns());
        ArrayList<UserUniversityVo> userUniversityVos = user.getUserUniversities();
        showSchools(userUniversityVos);
    }

    private void loadHeadImage(String url) {
        // Requests a square WebP variant sized defaultWidth on both sides, with the default head
        // drawable as placeholder and on failure.
        String imageUrl = FrescoImageHelper.buildWebpUrl(url, FrescoImageHelper.defaultWidth, FrescoImageHelper.defaultWidth);
        FrescoImageHelper.displayWithPlaceholder(this, headImage, imageUrl, Drawables.head_photo_default, Drawables.head_photo_default);
    }

    /**
     * Preset and self-entered interest tags are merged. For example, 2 preset and 1 self tag give
     * the first tag's name with the count "3" in the formatted string, one tag shows its name
     * alone, and none shows the not-set text.
     */
    private void bindInterests(UserVo user) {
        ArrayList<UserTag> items = new ArrayList<>();
        if (user.getInterestTags() != null) {
            items.addAll(user.getInterestTags());
        }

        if (user.getSelfInterestTags() != null) {
            items.addAll(user.getSelfInterestTags());
        }
        if (items.size() > 1) {
            interestText.setText(getString(Strings.user_info_interest_text, items.get(0).getTagName(), String.valueOf(items.size())));
        } else if (items.size() == 1) {
            interestText.setText(items.get(0).getTagName());
        } else {
            interestText.setText(getString(Strings.user_info_no_set));
        }
    }

    /**
     * Same merge and three display cases as bindInterests, applied to the skill tags.
     */
    private void bindSkills(UserVo user) {
        ArrayList<UserTag> items = new ArrayList<>();
        if (user.getSkillTags() != null) {
            items.addAll(user.getSkillTags());
        }

        if (user.getSelfSkillTags() != null) {
            items.addAll(user.getSelfSkillTags());
        }
        if (items.size() > 1) {
            skillText.setText(getString(Strings.user_info_skill_text, items.get(0).getTagName(), String.valueOf(items.size())));
        } else if (items.size() == 1) {
            skillText.setText(items.get(0).getTagName());
        } else {
            skillText.setText(getString(Strings.user_info_no_set));
        }
    }

    /**
     * Only the first hometown is shown; a null or empty list passes null, which clears the text.
     */
    private void bindHometownList(ArrayList<UserHometownVo> hometownVos) {
        UserHometownVo firstHometown = null;
        if (hometownVos != null && !hometownVos.isEmpty()) {
            firstHometown = hometownVos.get(0);
        }
        showHometown(firstHometown);
    }

    // country id 10086 stands for "other", 86 for China
    private void showHometown(UserHometownVo hometownVo) {
        // A null hometown shows an empty string. Country id 10086 shows a fixed literal, and any
        // other id joins country, province and city names with a middle dot.
        String name = hometownVo == null ? "" : hometownVo.getCountryId() == 10086 ? "其他" : String.format("%s·%s·%s", hometownVo.getCountryName(), hometownVo.getProvinceName(), hometownVo.getCityName());
        hometownText.setText(name);
    }

    private void showSchools(ArrayList<UserUniversityVo> userUniversityVos) {
        String name = "";
        if (userUniversityVos != null && !userUniversityVos.isEmpty()) {
            // Shows the first university's name and appends a suffix literal only when the list
            // has more than one entry.
            name = userUniversityVos.get(0).getUniversityName() + (userUniversityVos.size() == 1 ? "" : "等");
        }
        schoolText.setText(name);
    }

    /**
     * Runs in two steps: fetchCurrentUser returns a String token, then uploadAvatar sends
     * photoPath with that token and reports to uploadHandler.
     */
    private void uploadPhoto() {
        request(UserManager.getInstance().fetchCurrentUser(), String.class, new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                uploadWithToken((String) response);
            }

            public void uploadWithToken(String token) {
                UserManager.getInstance().uploadAvatar(new File(photoPath), token, uploadHandler);
            }

            @Override
            public boolean onErrorr(HttpError error) {
                Message msg = new Message();
                msg.what = 527;
                uploadHandler.sendMessage(msg);
                return true;
            }
        });
    }

    /**
     * The task shows loading in onPreExecute, parses in the background and then opens the picker
     * on the main thread.
     */
    private void startLoadCities() {
        LoadCitiesTask task = new LoadCitiesTask();
        task.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Needs a non-empty provinces list, because the initial third wheel is filled from
     * provinces.get(0); the dialog opens on China, the first province and its cities.
     */
    private void showHometownPicker() {
        final ThreeWheelDialog dialog = new ThreeWheelDialog(this);
        dialog.setTitle(Strings.user_hometown_text);
        dialog.setFirstItems(countryNames);
        dialog.setSecondItems(provinceNames(provinces));
        dialog.setThirdItems(cityNames(provinces.get(0).getCitys()));
        dialog.setOnConfirmListener(new ThreeWheelDialog.OnConfirmListener() {
            @Override
            public void onValueChanged(int wheel, int position, String newSelected) {
                // Wheel 0 (country) refills both lower wheels and wheel 1 (province) refills the
                // cities; changes on the city wheel need no refill.
                switch (wheel) {
                    case 0:
                        updateForFirst(position);
                        break;
                    case 1:
                        updateForSecond(position);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onConfirm(int pos1, int pos2, int pos3) {
                // With pos1 == 0 the label is country·province·city taken from the wheel
                // positions; otherwise it is the localized other string.
                String name = pos1 == 0 ? String.format("%s·%s·%s", countryNames.get(0), provinces.get(pos2).getName(), provinces.get(pos2).getCitys().get(pos3).getName()) : getString(Strings.other);
                hometownText.setText(name);
                // The ids 86 and 10086 are the same ones showHometown and saveHometown test.
                int countryId = pos1 == 0 ? 86 : 10086;
                String countryName = pos1 == 0 ? "中国" : "其他";
                // When other is chosen the lower wheels hold one entry, so pos2 and pos3 index
                // provinces at 0; saveHometown ignores province and city unless countryId is 86.
                saveHometown(countryId, countryName, provinces.get(pos2), provinces.get(pos2).getCitys().get(pos3));
            }

            // Switching back to China resets the lower wheels to the full province list and the
            // first province's cities.
            private void updateForFirst(int pos) {
                if (pos == 0) {
                    dialog.setSecondItems(provinceNames(provinces));
                    dialog.setThirdItems(cityNames(provinces.get(0).getCitys()));
                } else {
                    dialog.setSecondItems(otherOnlyList);
                    dialog.setThirdItems(otherOnlyList);
                }
            }

            // The city wheel is refilled from the chosen province only while the country wheel is
            // on China.
            private void updateForSecond(int pos) {
                if (dialog.getFirstIndex() == 0) {
                    ProvinceVo currentCity = provinces.get(pos);
                    dialog.setThirdItems(cityNames(currentCity.getCitys()));
                } else {
                    dialog.setThirdItems(otherOnlyList);
                }
            }
        });
        dialog.show();
    }

    /**
     * onPreExecute shows loading, doInBackground parses the asset, and onPostExecute ends loading
     * and opens the picker only when at least one province was parsed.
     */
    class LoadCitiesTask extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            long startTime = System.currentTimeMillis();
            String cityJson = ArrayUtils.readAsset(UserInfoActivity.this, "cities.json");
            Gson gson = new GsonBuilder().serializeNulls().create();
            // provinces is assigned on the background thread and first read on the main thread in
            // onPostExecute, after the task completes.
            provinces = gson.fromJson(cityJson, new TypeToken<ArrayList<ProvinceVo>>() {
            }.getType());
            float duration = (System.currentTimeMillis() - startTime) / 1000.0f;
            Log.e("Tag", String.format("Read Cities from assets, During : %fs", duration));
            // Reports false when parsing yields null or an empty list, which keeps the picker
            // closed.
            return provinces != null && !provinces.isEmpty();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Log.e("Tag", "Read Cities from assets, result : " + result);
            onLoadEnd();
            if (result) {
                showHometownPicker();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            onLoadStart();
        }
    }

    /**
     * Returns null rather than an empty list for null or empty input, and the result goes straight
     * to the dialog's setters.
     */
    private List<String> provinceNames(ArrayList<ProvinceVo> provinceVos) {
        if (provinceVos == null || provinceVos.isEmpty()) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (ProvinceVo vo : provinceVos) {
            names.add(vo.getName());
        }
        return names;
    }

    /**
     * Same null-for-empty rule as provinceNames, applied to a province's cities.
     */
    private List<String> cityNames(ArrayList<CityVo> cityVos) {
        if (cityVos == null || cityVos.isEmpty()) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (CityVo vo : cityVos) {
            names.add(vo.getName());
        }
        return names;
    }

    /**
     * Replaces all of the user's hometowns with a single entry. The existing list is cleared in
     * place, so the cached user changes before the server answers.
     */
    private void saveHometown(int countryId, String countryName, ProvinceVo provinceVo, CityVo cityVo) {
        ArrayList<UserHometownVo> fullHometowns = user.getUserHometowns();
        if (fullHometowns == null) {
            fullHometowns = new ArrayList<>();
        } else {
            fullHometowns.clear();
        }
        UserHometownVo hometownVo = new UserHometownVo();
        hometownVo.setUserId(user.getId());
        hometownVo.setCountryId(countryId);
        hometownVo.setCountryName(countryName);
        // Province and city ids are filled only for China and parsed from the codes with
        // Integer.valueOf, which throws NumberFormatException on a non-numeric code.
        if (countryId == 86) {
            hometownVo.setProvinceId(Integer.valueOf(provinceVo.getCode()));
            hometownVo.setProvinceName(provinceVo.getName());
            hometownVo.setCityId(Integer.valueOf(cityVo.getCode()));
            hometownVo.setCityName(cityVo.getName());
        }
        fullHometowns.add(hometownVo);
        user.setUserHometowns(fullHometowns);
        // Sends the full user parameters plus editHomeTown=1, and on success reloads the user so
        // the views reflect the server's copy.
        Map<String, String> params = UserManager.buildUserParams(user, this);
        params.put("editHomeTown", "1");
        request(UserManager.getInstance().fetchUserByParams(params), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                reloadUser();
            }
        });
    }

    public void openPhotoPicker() {
        // Asks for a square crop of screen width minus 10dp; for example, a 1080px-wide screen at
        // density 3 gives 1080 − 30 = 1050 px on each side.
        LoginNavigator.pickPhoto(this, 534, DisplayUtils.getScreenWidth() - DensityUtils.dipToPx(this, 10.0F), DisplayUtils.getScreenWidth() - DensityUtils.dipToPx(this, 10.0F));
    }

    public void openNameEditor() {
        Intent startEdit = new Intent(this, UserInfoEditActivity.class);
        startEdit.putExtra("from", UserInfoEditActivity.NAME_TYPE);
        if (user != null) {
            startEdit.putExtra("value", user.getRealname());
        }
        // Every editor shares request code 3, which onActivityResult answers with reloadUser on
        // RESULT_OK.
        startActivityForResult(startEdit, 3);
    }

    public void openSexEditor() {
        Intent startEdit = new Intent(this, UserInfoSexActivity.class);
        if (user != null) {
            // The extra is added only when a user is loaded; otherwise the editor starts without a
            // current value.
            startEdit.putExtra("sex", user.getSex());
        }
        startActivityForResult(startEdit, 3);
    }

    public void openEmailEditor() {
        Intent startEdit = new Intent(this, UserInfoEditEmailActivity.class);
        startEdit.putExtra("from", UserInfoEditActivity.EMAIL_TYPE);
        if (user != null) {
            startEdit.putExtra("value", user.getEmail());
        }
        startActivityForResult(startEdit, 3);
    }

    public void openConstellationEditor() {
        Intent startEdit = new Intent(this, UserInfoConstellationActivity.class);
        if (user != null) {
            startEdit.putExtra("constellation", user.getConstellation());
        }
        startActivityForResult(startEdit, 3);
    }

    public void openInterestEditor() {
        Intent startEdit = new Intent(this, UserInfoInterestActivity.class);
        if (user != null) {
            // Only the preset interest tags are passed, not the self-entered ones that
            // bindInterests also counts.
            startEdit.putExtra("userTag", user.getInterestTags());
        }
        startActivityForResult(startEdit, 3);
    }

    public void openSkillEditor() {
        Intent startEdit = new Intent(this, UserInfoSkillActivity.class);
        if (user != null) {
            startEdit.putExtra("userTag", user.getSkillTags());
        }
        startActivityForResult(startEdit, 3);
    }

    /**
     * The cities are loaded lazily on the first tap; later taps reuse the parsed provinces.
     */
    public void openHometownPicker() {
        if (provinces == null || provinces.isEmpty()) {
            startLoadCities();
        } else {
            showHometownPicker();
        }
    }

    public void openSchoolList() {
        Intent intent = new Intent();
        // Navigates through JumpInterceptor to the scheme prefix plus "SchoolList", with the
        // shared request code 3.
        JumpInterceptor.getInstance().interceptWithIntentForResult(this, JumpInterceptor.getInstance().getSchemePrefix() + "SchoolList", intent, 3);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to LoginNavigator with uploadHandler first, ahead of the
        // request-code-3 check.
        LoginNavigator.onActivityResult(requestCode, resultCode, data, this, uploadHandler);
        if (requestCode == 3 && resultCode == RESULT_OK) {
            reloadUser();
        }
    }

    /**
     * Fetches the user, replaces the cached field, saves it through UserManager and rebinds all
     * views.
     */
    private void reloadUser() {
        request(UserManager.getInstance().fetchUserInfo(), UserVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object response) {
                applyUser((UserVo) response);
            }

            public void applyUser(UserVo userVo) {
                user = userVo;
                UserManager.getInstance().saveUserInfo(user, UserInfoActivity.this);
                bindUserInfo(user);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views with ids not matched below are ignored.
        int id = v.getId();
        if (id == Ids.user_name_layout) {
            openNameEditor();
        } else if (id == Ids.user_photo_layout) {
            openPhotoPicker();
        } else if (id == Ids.user_sex_layout) {
            openSexEditor();
        } else if (id == Ids.user_email_layout) {
            openEmailEditor();
        } else if (id == Ids.user_constellation_layout) {
            openConstellationEditor();
        } else if (id == Ids.user_interest_layout) {
            openInterestEditor();
        } else if (id == Ids.user_skill_layout) {
            openSkillEditor();
        } else if (id == Ids.user_hometown_layout) {
            openHometownPicker();
        } else if (id == Ids.user_school_layout) {
            openSchoolList();
        }
    }
}
