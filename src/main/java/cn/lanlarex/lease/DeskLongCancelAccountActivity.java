/*
 * Edit screen for the bank refund account, with fields for the company name, account number and
 * bank name. When the "accountNo" extra is non-empty, all three fields are prefilled from the
 * extras with the cursor at the end. Tapping the header's right area returns the three values with
 * RESULT_OK only if none is empty; otherwise it shows a tip and stays. ApplyCancelRentActivity
 * reads the reply under its accountRequestCode.
 */
package cn.lanlarex.lease;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.ViewUtils;

public class DeskLongCancelAccountActivity extends BaseActivity implements View.OnClickListener {
    TextView headRight;
    EditText companyNameEdit;
    EditText bankAccountEdit;
    EditText bankNameEdit;
    /**
     * Captured from the fields on each finish tap and used only to build the result intent.
     */
    private String accountNoValue;
    private String accountNameValue;
    private String bankNameValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_rent_account);
        onReady();
    }

    @Override
    public void onReady() {
        setTitleRes(R.string.cancel_account);
        headRight = (TextView) findViewById(R.id.head_right);
        companyNameEdit = (EditText) findViewById(R.id.company_name);
        bankAccountEdit = (EditText) findViewById(R.id.bank_account);
        bankNameEdit = (EditText) findViewById(R.id.bank_name);
        headRight.setText(getString(R.string.finish));
        findViewById(R.id.head_right_layout).setOnClickListener(this);
        // Only a non-empty account number triggers prefilling; the name and bank extras are then
        // read as well.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("accountNo"))) {
            companyNameEdit.setText(getIntent().getStringExtra("accountName"));
            bankAccountEdit.setText(getIntent().getStringExtra("accountNo"));
            bankNameEdit.setText(getIntent().getStringExtra("bankName"));
            companyNameEdit.setSelection(getIntent().getStringExtra("accountName").length());
            bankAccountEdit.setSelection(getIntent().getStringExtra("accountNo").length());
            bankNameEdit.setSelection(getIntent().getStringExtra("bankName").length());
        }
        // Only the company-name field is attached to ViewUtils, while onDestroy detaches all three
        // fields.
        ViewUtils.attach(companyNameEdit, this);
        // Each field reports Enter key events as handled and leaves other editor actions to their
        // default behaviour.
        companyNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        bankAccountEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        bankNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        // All three fields get the same ViewUtils length limit as the ali-account screen.
        ViewUtils.limitLength(companyNameEdit, 0x23);
        ViewUtils.limitLength(bankAccountEdit, 0x23);
        ViewUtils.limitLength(bankNameEdit, 0x23);
    }

    @Override
    public void onClick(View v) {
        accountNoValue = bankAccountEdit.getText().toString();
        accountNameValue = companyNameEdit.getText().toString();
        bankNameValue = bankNameEdit.getText().toString();
        // Every field must be non-empty; a length check is used with no trimming, so whitespace
        // alone passes.
        if (accountNoValue.length() > 0 && accountNameValue.length() > 0 && bankNameValue.length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("accountNo", accountNoValue);
            intent.putExtra("accountName", accountNameValue);
            intent.putExtra("bankName", bankNameValue);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.show(DeskLongCancelAccountActivity.this, R.string.cancel_account_tip);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewUtils.detach(companyNameEdit, this);
        ViewUtils.detach(bankAccountEdit, this);
        ViewUtils.detach(bankNameEdit, this);
    }
}
