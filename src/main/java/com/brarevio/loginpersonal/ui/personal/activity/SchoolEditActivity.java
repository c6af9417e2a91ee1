/*
 * Lets the user add or edit one school entry (country, optional province, university and degree)
 * in a list passed in through the intent, then sends the whole list to the server and returns it
 * to the caller. onCreate reads that list and a position, where -1 means a new entry, and prefills
 * the form from the element at that position. The city and university pickers read their rows from
 * the local database; when the country table has no rows, UnivLoadTask first builds country,
 * province and university models from a bundled JSON asset on a background thread and then opens
 * the picker that was asked for. The selected* fields and degreeId/degreeName hold the form state
 * until applyFormToVo writes them into the list on save.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserUniversityVo;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.widget.wheel.OffsetDoubleWheelDialog;
import cn.lanlarex.businessbase.widget.wheel.SingleWheelDialog;
import cn.lanlarex.www.utils.ArrayUtils;
import cn.lanlarex.www.utils.ToastUtils;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.api.UserManager;
import com.brarevio.loginpersonal.ui.personal.bean.CountryVo;
import com.brarevio.loginpersonal.ui.personal.bean.DataBean;
import com.brarevio.loginpersonal.ui.personal.bean.ProvinceVo;
import com.brarevio.loginpersonal.ui.personal.bean.UnivVo;
import com.brarevio.loginpersonal.ui.personal.db.CountryDbModel;
import com.brarevio.loginpersonal.ui.personal.db.ProvinceDbModel;
import com.brarevio.loginpersonal.ui.personal.db.TableUtils;
import com.brarevio.loginpersonal.ui.personal.db.UnivDbModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raizlabs.android.dbflow.b.d_2;
import com.raizlabs.android.dbflow.d.b.f;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class SchoolEditActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Rows from the last loadCountryNames call, in wheel order, so the city picker's first-wheel
     * index i maps to countries.get(i).
     */
    private List<CountryDbModel> countries;

    /**
     * The caller's full list of entries; the edit goes into this list, and the whole list is both
     * sent to the server and returned in the result intent.
     */
    private ArrayList<UserUniversityVo> universities;


    LinearLayout headRightLayout;
    LinearLayout schoolInCityLayout;
    LinearLayout schoolNameLayout;
    LinearLayout schoolDegreeLayout;
    TextView schoolInCity;
    TextView schoolName;
    TextView schoolDegree;
    TextView headTitle;
    TextView headRight;

    /**
     * The degree picker sets it to a 1-based index into R.array.school_degree_list; it stays 0
     * until a degree is picked or prefilled.
     */
    private int degreeId;
    private String degreeName;
    /**
     * -1 (also the default when the extra is missing) means a new entry; applyFormToVo sets it to
     * the appended element's index.
     */
    private int position;//当前条目在list中的位置

    private CountryDbModel selectedCountry;
    private ProvinceDbModel selectedProvince;
    /**
     * Rows behind the second wheel and the university wheel, so a picked index i maps to
     * provinces.get(i) or univs.get(i); each load call overwrites them.
     */
    private List<ProvinceDbModel> provinces;
    private List<UnivDbModel> univs;
    private UnivDbModel selectedUniv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_edit);
        //初始化dbflow
        d_2.a(BaseConfig.getInstance().getContext());
        // Views must be bound before onReady and fillFromPosition set text on them.
        bindViews();
        bindClicks();
        universities = getIntent().getParcelableArrayListExtra("UserUniversityVoList");
        position = getIntent().getIntExtra("position", -1);
        onReady();
        fillFromPosition();
    }

    private void bindClicks() {
        headRightLayout.setOnClickListener(this);
        schoolInCityLayout.setOnClickListener(this);
        schoolNameLayout.setOnClickListener(this);
        schoolDegreeLayout.setOnClickListener(this);
    }

    private void bindViews() {
        headTitle = (TextView) findViewById(R.id.head_title);
        headRight = (TextView) findViewById(R.id.head_right);
        schoolInCity = (TextView) findViewById(R.id.school_in_city);
        schoolName = (TextView) findViewById(R.id.school_name);
        schoolDegree = (TextView) findViewById(R.id.school_degree);
        headRightLayout = (LinearLayout) findViewById(R.id.head_right_layout);
        schoolInCityLayout = (LinearLayout) findViewById(R.id.school_in_city_layout);
        schoolNameLayout = (LinearLayout) findViewById(R.id.school_name_layout);
        schoolDegreeLayout = (LinearLayout) findViewById(R.id.school_degree_layout);
    }

    @Override
    public void onReady() {
        super.onReady();
        headTitle.setText(R.string.school_add_title);
        headRight.setText(R.string.save);
    }

    private void fillFromPosition() {
        // Editing only: when position is 0 or more, universities must be non-null and hold that
        // index.
        if (position >= 0)
            fillForm(universities.get(position));
    }

    /**
     * Rebuilds the selections as standalone model objects that carry only an id and a name from
     * the stored entry, so an existing entry can be shown and saved without first reading the
     * database.
     */
    private void fillForm(UserUniversityVo university) {
        if (university == null) return;
        //国家
        selectedCountry = new CountryDbModel();
        selectedCountry.country_id = university.getUniversityCountryId();
        selectedCountry.name = university.getUniversityCountryName();
        //省份,具备可选性
        if (!TextUtils.isEmpty(university.getUniversityCityName())) {
            // Reached only with a non-empty city name; otherwise selectedProvince stays null, and
            // the label and university query then use the country alone.
            selectedProvince = new ProvinceDbModel();
            selectedProvince.province_id = university.getUniversityCityId();
            selectedProvince.name = university.getUniversityCityName();
        }
        //学校
        selectedUniv = new UnivDbModel();
        selectedUniv.univ_id = university.getUniversityId();
        selectedUniv.name = university.getUniversityName();
        //学历
        degreeId = university.getDegreeId();
        degreeName = university.getDegreeName();
        //更新Label
        updateCityText();
        updateUnivText();
        updateDegreeText();
    }

    private void updateCityText() {
        // Example: country "A" with province "B" shows "A B"; with no province it shows "A".
        // selectedCountry must already be set.
        schoolInCity.setText(selectedProvince == null ? selectedCountry.name : String.format("%s %s", selectedCountry.name, selectedProvince.name));
    }

    private void updateUnivText() {
        schoolName.setText(selectedUniv.name);
    }

    private void updateDegreeText() {
        schoolDegree.setText(degreeName);
    }


    /**
     * The first wheel lists every country row; the second starts with the provinces of the first
     * country and is reloaded whenever the first wheel moves, so provinces always holds the rows
     * of the country currently on the first wheel.
     */
    private void showCityPicker() {
        OffsetDoubleWheelDialog dialog = new OffsetDoubleWheelDialog(this);
        dialog.setTitle(R.string.school_in_city);
        dialog.setFirstItems(loadCountryNames());
        // Relies on loadCountryNames, called just above, having filled countries.
        dialog.setSecondItems(loadProvinceNames(countries.get(0).country_id));
        dialog.setOnSelectedListener(new OffsetDoubleWheelDialog.WheelPickerListener() {
            @Override
            public void onFirstSelected(int i, String value) {
                dialog.setSecondItems(loadProvinceNames(countries.get(i).country_id));
            }

            @Override
            public void onSecondSelected(int i, String value) {
            }

            @Override
            public void onSelected(int i, int j) {
                selectedCountry = countries.get(i);
                // A country without provinces gives a null province, so the label and later
                // university query fall back to the country only.
                selectedProvince = (provinces == null || provinces.isEmpty()) ? null : provinces.get(j);
                updateCityText();
                // A new location makes the university chosen for the old one invalid.
                clearUniversity();
            }
        });
        dialog.show();
    }

    private void showUnivPicker() {
        // -1 tells queryUnivs to filter by country alone.
        ArrayList<String> items = loadUnivNames(selectedCountry.country_id, selectedProvince == null ? -1 : selectedProvince.province_id);
        // No matching rows: show a toast and open no dialog.
        if (items == null || items.isEmpty()) {
            ToastUtils.show(this, R.string.school_no_data);
            return;
        }
        SingleWheelDialog dialog = new SingleWheelDialog(this);
        dialog.setTitle(R.string.school_in_city);
        dialog.setItems(items);
        dialog.setOnSelectedListener(new SingleWheelDialog.OnSelectedListener() {
            @Override
            public void onSelected(int i, String value) {
                // univs was filled by loadUnivNames in the same order as items, so i indexes both.
                selectedUniv = univs.get(i);
                updateUnivText();
            }
        });
        dialog.show();
    }

    private void showDegreePicker() {
        SingleWheelDialog dialog = new SingleWheelDialog(this);
        dialog.setTitle(R.string.school_degree);
        dialog.setItems(Arrays.asList(getResources().getStringArray(R.array.school_degree_list)));
        // Example: picking the third entry (i = 2) stores degreeId 3 and that entry's text as
        // degreeName.
        dialog.setOnSelectedListener(new SingleWheelDialog.OnSelectedListener() {
            @Override
            public void onSelected(int i, String value) {
                //学历值从1开始
                degreeId = i + 1;
                degreeName = value;
                updateDegreeText();
            }
        });
        dialog.show();
    }


    /**
     * Stores the rows in countries and returns their names in the same order; returns null, not an
     * empty list, when there are none.
     */
    private ArrayList<String> loadCountryNames() {
        countries = new f().a(CountryDbModel.class).b();
        if (countries != null && !countries.isEmpty()) {
            ArrayList<String> names = new ArrayList<>();
            for (CountryDbModel obj : countries) {
                names.add(obj.name);
            }
            return names;
        } else {
            return null;
        }
    }

    /**
     * Stores the rows returned for countryId in provinces and returns their names in the same
     * order, or null when there are none; the id is passed as a string.
     */
    private ArrayList<String> loadProvinceNames(int countryId) {
        provinces = new f().a(ProvinceDbModel.class)
                .a(com.raizlabs.android.dbflow.d.a.b_2.b("country_id").a((Object) String.valueOf(countryId))).b();
        if (provinces != null && !provinces.isEmpty()) {
            ArrayList<String> names = new ArrayList<>();
            for (ProvinceDbModel obj : provinces) {
                names.add(obj.name);
            }
            return names;
        } else {
            return null;
        }
    }

    /**
     * Stores the rows in univs so a picked wheel index can be mapped back to its row; returns null
     * when there are none.
     */
    private ArrayList<String> loadUnivNames(int countryId, int provId) {
        univs = queryUnivs(countryId, provId);
        if (univs != null && !univs.isEmpty()) {
            ArrayList<String> names = new ArrayList<>();
            for (UnivDbModel obj : univs) {
                names.add(obj.name);
            }
            return names;
        } else {
            return null;
        }
    }


    /**
     * A negative provId chains only the "country_id" term; 0 or more adds a "province_id" term
     * too. Example: (5, -1) uses only country 5, (5, 12) uses country 5 and province 12.
     */
    private List<UnivDbModel> queryUnivs(int countryId, int provId) {
        return provId < 0
                ? new f().a(UnivDbModel.class)
                .a(com.raizlabs.android.dbflow.d.a.b_2.b("country_id").a((Object) String.valueOf(countryId))).b()
                : new f().a(UnivDbModel.class)
                .a(com.raizlabs.android.dbflow.d.a.b_2.b("country_id").a((Object) String.valueOf(countryId)))
                .a(com.raizlabs.android.dbflow.d.a.b_2.b("province_id").a((Object) String.valueOf(provId))).b();
    }

    /**
     * Called after the location changes; also drops the cached univs rows.
     */
    private void clearUniversity() {
        univs = null;
        selectedUniv = null;
        // Also makes onSaveClick reject a save until a new university is picked.
        schoolName.setText("");
    }

    //异步加载国家和学校列表
    //插入数据库会有点耗时，防止ANR
    private void startLoadTask(int type) {
        // Each call creates a new cached thread pool to run the task.
        new UnivLoadTask(type).executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Builds the database models from the asset off the main thread, then on the main thread opens
     * the picker that started the load; a false result only ends the loading state.
     */
    class UnivLoadTask extends AsyncTask<Void, Void, Boolean> {

        private int taskType;

        //0 shows the city picker after loading, 1 the university picker
        UnivLoadTask(int taskType) {
            this.taskType = taskType;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            onLoadStart();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            long start = System.currentTimeMillis();
            String json = ArrayUtils.readAssetFile(SchoolEditActivity.this, "allUnivList.json");
            Gson gson = new GsonBuilder().serializeNulls().create();
            DataBean dataBean = gson.fromJson(json, DataBean.class);
            // A null parse result or a missing data list returns false, so no picker is opened.
            if (dataBean == null || dataBean.getData() == null)
                return false;
            List<CountryDbModel> countries = new ArrayList<>();
            List<ProvinceDbModel> provinces = new ArrayList<>();
            List<UnivDbModel> allUnivs = new ArrayList<>();
            for (CountryVo country : dataBean.getData()) {
                countries.add(toCountryModel(country));
                List<ProvinceDbModel> countryProvinces = toProvinceModels(country);
                if (countryProvinces != null)
                    provinces.addAll(countryProvinces);
                List<UnivDbModel> countryUnivs = toUnivModels(country);
                if (countryUnivs != null)
                    allUnivs.addAll(countryUnivs);
            }
            // Countries, then provinces, then universities are joined into one list for the single
            // call below.
            List<Object> transactionObjects = new ArrayList<>();
            transactionObjects.addAll(countries);
            transactionObjects.addAll(provinces);
            transactionObjects.addAll(allUnivs);
            new com.raizlabs.android.dbflow.runtime.a.a.e_2<>(com.raizlabs.android.dbflow.runtime.a.a.c_2.a(transactionObjects))
                    .c();
            // Logs elapsed seconds, e.g. 1500 ms logs "During : 1.500000s".
            Log.e("Tag", String.format("During : %fs", (System.currentTimeMillis() - start) / 1000f));
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            onLoadEnd();
            if (!success)
                return;
            // taskType 0 came from onCityClick; any other value came from onUnivClick.
            if (taskType == 0)
                showCityPicker();
            else
                showUnivPicker();
        }

        private CountryDbModel toCountryModel(CountryVo country) {
            CountryDbModel model = new CountryDbModel();
            model.country_id = country.getId();
            model.name = country.getName();
            return model;
        }

        private List<ProvinceDbModel> toProvinceModels(CountryVo country) {
            if (country == null || country.getProvs() == null)
                return null;
            List<ProvinceDbModel> provinces = new ArrayList<>();
            for (ProvinceVo prov : country.getProvs()) {
                provinces.add(toProvinceModel(country.getId(), prov));
            }
            return provinces;
        }

        /**
         * Universities come from the provinces when the country has any; only otherwise from the
         * country's own list. A country with both keeps only its province universities.
         */
        private List<UnivDbModel> toUnivModels(CountryVo country) {
            if (country == null || (country.getProvs() == null && country.getUnivs() == null))
                return null;
            List<UnivDbModel> allUnivs = new ArrayList<>();
            if (country.getProvs() != null && !country.getProvs().isEmpty()) {
                for (ProvinceVo prov : country.getProvs()) {
                    List<UnivDbModel> provinceUnivs = toUnivModelsOfProvince(country.getId(), prov);
                    if (provinceUnivs != null)
                        allUnivs.addAll(provinceUnivs);
                }
            } else if (country.getUnivs() != null) {
                for (UnivVo univ : country.getUnivs()) {
                    // Stored with province_id 0, so they match when no province is picked and
                    // queryUnivs filters by country alone.
                    allUnivs.add(toUnivModel(country.getId(), 0, univ));
                }
            }
            return allUnivs;
        }

        private List<UnivDbModel> toUnivModelsOfProvince(int countryId, ProvinceVo province) {
            // A null result is skipped by toUnivModels, so a province without universities adds
            // nothing.
            if (province == null || province.getUnivs() == null)
                return null;
            List<UnivDbModel> allUnivs = new ArrayList<>();
            for (UnivVo univ : province.getUnivs()) {
                allUnivs.add(toUnivModel(countryId, province.getId(), univ));
            }
            return allUnivs;
        }

        private ProvinceDbModel toProvinceModel(int countryId, ProvinceVo province) {
            ProvinceDbModel model = new ProvinceDbModel();
            model.country_id = countryId;
            model.province_id = province.getId();
            model.name = province.getName();
            return model;
        }

        private UnivDbModel toUnivModel(int countryId, int provinceId, UnivVo univ) {
            UnivDbModel model = new UnivDbModel();
            model.country_id = countryId;
            model.province_id = provinceId;
            model.univ_id = univ.getId();
            model.name = univ.getName();
            return model;
        }
    }


    //提交网络请求，执行添加或者编辑
    private void saveUniversity() {
        applyFormToVo();//如果是编辑，其他数据不会变化
        // The stored user info is sent with the edited university list in place of its own; the
        // request also carries editUniversity=1.
        UserVo userVo = UserManager.getInstance().loadUserInfo(this);
        userVo.setUserUniversities(universities);
        Map<String, String> params = UserManager.buildUserParams(userVo, this);
        params.put("editUniversity", "1");
        // The toast, the RESULT_OK result carrying the list and finish happen only inside
        // onResponse.
        request(UserManager.getInstance().fetchUserByParams(params), Object.class, new SimpleCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                ToastUtils.show(SchoolEditActivity.this, R.string.file_utils_save);
                Intent data = new Intent();
                data.putParcelableArrayListExtra("UserUniversityVoList", universities);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Writes the form into the element at position, or into a new element that is appended;
     * position then points at it, so a second save edits that element instead of appending again.
     * selectedCountry and selectedUniv must be non-null, which onSaveClick and onUnivClick ensure.
     */
    private void applyFormToVo() {
        UserUniversityVo university;
        if (position < 0) {
            university = new UserUniversityVo();
        } else {
            university = universities.get(position);
        }
        university.setUniversityCountryId(selectedCountry.country_id);
        university.setUniversityCountryName(selectedCountry.name);

        // With no province chosen, any earlier city fields on the element are cleared.
        if (selectedProvince != null) {
            university.setUniversityCityId(selectedProvince.province_id);
            university.setUniversityCityName(selectedProvince.name);
        } else {
            university.setUniversityCityId(0);
            university.setUniversityCityName(null);
        }

        university.setUniversityId(selectedUniv.univ_id);
        university.setUniversityName(selectedUniv.name);

        university.setDegreeId(degreeId);
        university.setDegreeName(degreeName);
        if (position < 0) {
            // The caller may pass no list; a new one is created then.
            if (universities == null)
                universities = new ArrayList<>();
            universities.add(university);
            // Example: with two entries already, the new one lands at index 2 and position becomes
            // 2.
            position = universities.size() - 1;
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.head_right_layout) {//提交到列表页
            onSaveClick();
        } else if (id == R.id.school_in_city_layout) {//省份
            onCityClick();
        } else if (id == R.id.school_name_layout) {//学校
            onUnivClick();
        } else if (id == R.id.school_degree_layout) {//学历
            onDegreeClick();
        }
    }

    /**
     * Needs a university and a non-empty degree name; the location is not checked here because a
     * university can only be picked once a country is set.
     */
    public void onSaveClick() {
        if (selectedUniv == null) {
            ToastUtils.show(this, R.string.school_name_empty);
            return;
        }
        if (TextUtils.isEmpty(degreeName)) {
            ToastUtils.show(this, R.string.school_degree_empty);
            return;
        }
        saveUniversity();
    }

    public void onCityClick() {
        //先检查数据是否加载了，否则就需要加载
        if (TableUtils.hasRows(CountryDbModel.class)) {
            showCityPicker();
        } else {
            // Only the country table is checked before either picker opens.
            startLoadTask(0);
        }
    }

    public void onUnivClick() {
        // The university query needs a country id.
        if (selectedCountry == null) {
            ToastUtils.show(this, R.string.school_country_first);
            return;
        }
        //校验数据
        if (TableUtils.hasRows(CountryDbModel.class)) {
            showUnivPicker();
        } else {
            startLoadTask(1);
        }
    }

    public void onDegreeClick() {
        showDegreePicker();
    }
}
