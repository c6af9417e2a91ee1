/*
 * Shows a company's permission list through the CompanyPermissionListFragment declared in the
 * layout and filters it from a search field. onCreate builds the company holder, onReady hands it
 * to the fragment, and setupSearch wires the field so that each edit reloads the fragment from
 * page 1. The clear button only empties the field, which fires the same watcher.
 */
package cn.lanlarex.company.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.company.R;
import cn.lanlarex.company.fragment.CompanyPermissionListFragment;
import cn.lanlarex.company.models.UserCompanyVo;

public class CompanyPermissionActivity extends BaseActivity implements View.OnClickListener {

    TextView titleView;
    EditText searchEdit;
    Button clearButton;
    private UserCompanyVo userCompanyVo;
    private CompanyPermissionListFragment permissionFragment;
    public int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_permission);
        userCompanyVo = getIntent().getParcelableExtra("UserCompanyVo");
        // Without a "UserCompanyVo" extra, a holder is built from the "companyId" string extra,
        // which must then parse as an int; for example, "42" gives company id 42.
        if (userCompanyVo == null) {
            userCompanyVo = new UserCompanyVo();
            userCompanyVo.setCompany(new CompanyVo());
            String companyId = getIntent().getStringExtra("companyId");
            userCompanyVo.getCompany().setId(Integer.parseInt(companyId));
        }
        onReady();
        setTitleText();
        setupSearch();
    }

    @Override
    public void onReady() {
        super.onReady();
        titleView = (TextView) findViewById(R.id.head_title);
        searchEdit = (EditText) findViewById(R.id.et_search_name);
        clearButton = (Button) findViewById(R.id.et_search_delete);
        findViewById(R.id.et_search_delete).setOnClickListener(this);

        // The fragment comes from the inflated layout, so it is found here and must exist before
        // setCompanyInfo is called.
        permissionFragment = (CompanyPermissionListFragment)
                getSupportFragmentManager().findFragmentById(R.id.company_permission_list_fragment);
        permissionFragment.setCompanyInfo(userCompanyVo);
    }

    private void setupSearch() {

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text, spaces included, becomes the keyword, while an empty field passes
                // null. Both branches reload from page 1.
                if (editable.length() > 0) {
                    String keyword = searchEdit.getText().toString();
                    permissionFragment.setKeyword(keyword);
                    permissionFragment.loadData(1);
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    permissionFragment.setKeyword((String) null);
                    permissionFragment.loadData(1);
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

    }

    private void setTitleText() {
        titleView.setText(getString(R.string.company_permission));
    }

    @Override
    public void onClick(View v) {
        // Emptying the field fires afterTextChanged, which passes a null keyword, reloads page 1
        // and hides this button.
        searchEdit.setText("");
    }
}
