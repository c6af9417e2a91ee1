/*
 * Lets the user choose company categories and then returns or saves the choice. onCreate seeds
 * selectedCategories from the "CompanyVo" extra's comma-separated names and ids, paired by index,
 * and from any "tempSelected" list. It then binds the header views and requests the category tree.
 * Each top-level category gets a CompanyTypeLayout whose ChildCategoryAdapter receives the same
 * selectedCategories list that the save click reads. On save, the list is handed back as is,
 * written into the CompanyVo and returned, or sent to the server, depending on whether a CompanyVo
 * arrived and which activity launched this one.
 */
package cn.lanlarex.company.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.company.CompanyApi;
import cn.lanlarex.company.CompanyTypeLayout;
import cn.lanlarex.company.R;
import cn.lanlarex.company.adapter.ChildCategoryAdapter;
import cn.lanlarex.company.models.ChildCompayCategoryBean;
import cn.lanlarex.company.models.CompanyTypeVo;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.ToastUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompanyTypeActivity extends BaseActivity implements View.OnClickListener {
    TextView titleView;
    TextView backSignView;
    TextView rightView;
    LinearLayout contentLayout;
    private List<CompanyTypeVo> types;//所有类别内容
    private CompanyVo companyVo;
    /**
     * Shared by every child adapter and by the save handler; entries from the CompanyVo and from
     * "tempSelected" are appended one after the other without removing duplicates.
     */
    private ArrayList<ChildCompayCategoryBean> selectedCategories = new ArrayList<>();
    private List<CompanyTypeLayout> typeLayouts = new ArrayList<>();

    /**
     * Each ChildCategoryAdapter gets one of these; the instance created in buildCategoryLayouts
     * has an empty body.
     */
    public interface OnCategoryChangeListener {
        void onCategoryChanged(int parentPosition, List<ChildCompayCategoryBean> selected);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_type);
        companyVo = getIntent().getParcelableExtra("CompanyVo");
        // Both strings must be non-empty; they are split on commas and paired by index, so names
        // "A,B" with ids "3,7" give beans (3,"A") and (7,"B").
        if (companyVo != null && !TextUtils.isEmpty(companyVo.getType()) && !TextUtils.isEmpty(companyVo.getTypeIds())) {
            String[] strings = companyVo.getType().split(",");
            String[] ids = companyVo.getTypeIds().split(",");
            for (int i = 0; i < strings.length; i++) {
                ChildCompayCategoryBean bean = new ChildCompayCategoryBean();
                // A non-numeric id throws NumberFormatException, and fewer ids than names throws
                // ArrayIndexOutOfBoundsException.
                bean.setId(Integer.parseInt(ids[i]));
                bean.setCategoryName(strings[i]);
                selectedCategories.add(bean);
            }
        }
        ArrayList<ChildCompayCategoryBean> selected = getIntent().getParcelableArrayListExtra("tempSelected");
        if (selected != null) {
            selectedCategories.addAll(selected);
        }
        // Views must be bound before the request, because the response adds layouts into
        // contentLayout.
        onReady();
        loadCompanyTypes();
    }

    @Override
    public void onReady() {
        titleView = (TextView) findViewById(R.id.head_title);
        backSignView = (TextView) findViewById(R.id.head_back_sign);
        rightView = (TextView) findViewById(R.id.head_right);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        findViewById(R.id.head_right_layout).setOnClickListener(this);
        contentLayout.removeAllViews();

        titleView.setText(R.string.company_type);
        rightView.setText(R.string.save);
        rightView.setTextColor(getResources().getColor(R.color.company_save));
    }

    private void loadCompanyTypes() {
        // Gives types a non-null empty value until the response replaces it.
        types = new ArrayList<>();
        request(CompanyApi.getInstance().getCompanyType(), new TypeToken<List<CompanyTypeVo>>() {
        }.getType(), new SimpleCallback() {
            @Override
            public void onResponse(Object respose) {
                // The cast holds because the request is parsed with the List<CompanyTypeVo>
                // TypeToken above.
                setTypes((List<CompanyTypeVo>) respose);
            }

            public void setTypes(List<CompanyTypeVo> types) {
                CompanyTypeActivity.this.types = types;
                buildCategoryLayouts();
            }
        });
    }

    /**
     * The first loop creates one layout per category, and the second pairs layout i with
     * types.get(i), sets its title and adapter, and appends it to contentLayout in list order.
     */
    private void buildCategoryLayouts() {
        for (int i = 0; i < types.size(); i++) {
            typeLayouts.add(new CompanyTypeLayout(this));
        }
        for (int i = 0; i < types.size(); i++) {
            final CompanyTypeVo company = types.get(i);
            CompanyTypeLayout layout = typeLayouts.get(i);
            layout.setTitle(company.getCategoryName());
            layout.setAdapter(new ChildCategoryAdapter(selectedCategories, company.getChildCompayCategory(), this, new OnCategoryChangeListener() {
                @Override
                public void onCategoryChanged(int parentPosition, List<ChildCompayCategoryBean> selected) {
                }
            }));
            contentLayout.addView(layout);
        }
    }

    @Override
    public void onClick(View v) {
        // Saving with nothing selected only shows a toast and stays on the screen.
        if (selectedCategories == null || selectedCategories.size() <= 0) {
            ToastUtils.show(this, R.string.company_type_empty);
            return;
        }
        // Without a CompanyVo, the caller receives the raw list under "selected".
        if (companyVo == null) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("selected", selectedCategories);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            String from = getIntent().getStringExtra("from");
            // When opened from CompanyBaseInfoActivity, the VO is only updated locally and
            // returned, with no server request.
            boolean isNewCompany = TextUtils.equals(CompanyBaseInfoActivity.class.getName(), from);
            if (isNewCompany) {
                fillSelectedTypes();
                Intent data = new Intent();
                data.putExtra("CompanyVo", companyVo);
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                submitSelectedTypes();
            }
        }
    }

    /**
     * Joins names and ids in the same order, with commas only between items: names A,B and ids 3,7
     * become "A,B" and "3,7". An empty list yields two empty strings.
     */
    private void fillSelectedTypes() {
        StringBuffer types = new StringBuffer();
        StringBuffer typeIds = new StringBuffer();
        for (int j = 0; j < selectedCategories.size(); j++) {
            types.append(selectedCategories.get(j).getCategoryName());
            typeIds.append(selectedCategories.get(j).getId());
            if (j != selectedCategories.size() - 1) {
                types.append(",");
                typeIds.append(",");
            }
        }
        companyVo.setType(types.toString());
        companyVo.setTypeIds(typeIds.toString());
    }

    private void submitSelectedTypes() {
        // The VO is filled first so that the request parameters and the returned VO carry the same
        // new values.
        fillSelectedTypes();
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("type", companyVo.getType());
        params.put("typeIds", companyVo.getTypeIds());
        params.put("id", String.valueOf(companyVo.getId()));
        request(CompanyApi.getInstance().updateCompany(params), Object.class, new SimpleCallback() {
            @Override
            public void onResponse(Object object) {
                Intent data = new Intent();
                data.putExtra("type", 0x0a02);
                data.putExtra("CompanyVo", companyVo);
                setResult(Activity.RESULT_OK, data);
                ToastUtils.show(CompanyTypeActivity.this, R.string.shop_cart_edit);
                finish();
            }

            @Override
            public boolean onErrorr(HttpError httpError) {
                super.onErrorr(httpError);
                // For code -3 the activity sets result code -3 and finishes, and showError still
                // runs afterwards.
                if (httpError.getCode() == -3) {
                    setResult(-3);
                    finish();
                }
                showError(httpError);
                return true;
            }
        });
    }
}
