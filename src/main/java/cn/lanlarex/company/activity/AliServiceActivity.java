/*
 * Lets the user state an ali account choice through three linked check boxes and an account field,
 * and hands that choice back to the calling screen. onCreate binds views and listeners, then reads
 * the "flag" and "aliAccount" extras and restores the boxes from them. The check listener keeps
 * the boxes consistent as they change. Saving through the header button checks the choice, turns
 * the box states into a flag with resolveAccountType, and returns flag and account with RESULT_OK
 * before finishing.
 */
package cn.lanlarex.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.company.R;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.ViewUtils;

public class AliServiceActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    TextView headTitle;
    TextView headRight;
    CheckBox aliYesCheckBox;
    EditText aliAccountEdit;
    CheckBox aliNoCheckBox;
    CheckBox aliCountCheckBox;
    /**
     * Flag read from the "flag" extra and sent back on save: resolveAccountType yields 1 or 3 for
     * a valid choice and 2 for none, while restoreCheckState also accepts 0.
     */
    private int flag;
    private String aliAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_service);
        onReady();
        setUpHeader();
        // A missing extra defaults to 1; if the account extra is also absent, restoreCheckState
        // then checks the no and count boxes.
        flag = getIntent().getIntExtra("flag", 1);
        aliAccount=getIntent().getStringExtra("aliAccount");
        // Runs after onReady has bound the views and listeners, so each setChecked here also fires
        // onCheckedChanged. For flag 3, checking no first turns count on, then the next setChecked
        // turns it off again, and the listener ignores unchecking.
        restoreCheckState();
    }

    private void setUpHeader() {
        headTitle.setText(R.string.ali_service_must);
        headRight.setText(R.string.save);
        headRight.setTextColor(getResources().getColor(R.color.company_save));
    }

    @Override
    public void onReady() {
        headTitle = (TextView) findViewById(R.id.head_title);
        headRight = (TextView) findViewById(R.id.head_right);
        aliYesCheckBox = (CheckBox) findViewById(R.id.ali_account_yes_cb);
        aliAccountEdit = (EditText) findViewById(R.id.ali_account_yes_et);
        aliNoCheckBox = (CheckBox) findViewById(R.id.ali_account_no_cb);
        aliCountCheckBox = (CheckBox) findViewById(R.id.ali_account_count_cb);
        ViewUtils.setupEditText(aliAccountEdit);
        aliYesCheckBox.setOnCheckedChangeListener(this);
        aliNoCheckBox.setOnCheckedChangeListener(this);
        aliCountCheckBox.setOnCheckedChangeListener(this);
        findViewById(R.id.head_right_layout).setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        int id = compoundButton.getId();
        if (id == R.id.ali_account_yes_cb) {
            if (b) {
                aliNoCheckBox.setChecked(false);
                aliCountCheckBox.setChecked(false);
            }
        } else if (id == R.id.ali_account_no_cb) {
            if (b) {
                aliYesCheckBox.setChecked(false);
                aliCountCheckBox.setChecked(true);
            }
        } else if (id == R.id.ali_account_count_cb) {
            if (b) {
                aliYesCheckBox.setChecked(false);
                aliNoCheckBox.setChecked(true);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Read only when yes is checked; any other choice returns an empty account.
        aliAccount = aliYesCheckBox.isChecked() ? aliAccountEdit.getText().toString() : "";
        flag = resolveAccountType();
        // A yes choice needs a non-empty account. Any other choice is rejected only when
        // resolveAccountType found none (2), so no without count returns flag 3 with an empty
        // account.
        if (aliYesCheckBox.isChecked()) {
            if (TextUtils.isEmpty(aliAccount)) {
                ToastUtils.show(this, getString(R.string.ali_account_yes_hint));
                return;
            }
        } else if (flag == 2) {
            ToastUtils.show(this, getString(R.string.ali_account_no_choice));
            return;
        }
        Intent i = new Intent();
        i.putExtra("flag", flag);
        i.putExtra("aliAccount", aliAccount);
        setResult(RESULT_OK, i);
        finish();
    }

    // 2 means no valid choice has been made
    private int resolveAccountType() {
        // Worked cases: yes checked gives 1 whatever the others are; no and count gives 1; no
        // alone gives 3; nothing checked, or count alone, gives 2.
        return aliYesCheckBox.isChecked() ? 1 : (aliNoCheckBox.isChecked() && aliCountCheckBox.isChecked()) ? 1 : (aliNoCheckBox.isChecked() && !aliCountCheckBox.isChecked()) ? 3 : 2;
    }

    private void restoreCheckState() {
        // Maps a saved flag back onto the boxes. Flag 1 covers both yes and no-with-count, so the
        // account text decides, and an empty or null account means no-with-count. Flags other than
        // 0 to 3 leave yes and no unchecked.
        switch (flag) {
            case 0:
            case 2:
                aliYesCheckBox.setChecked(true);
                aliAccountEdit.setText(aliAccount);
                break;
            case 1:
                if (TextUtils.isEmpty(aliAccount)) {
                    aliNoCheckBox.setChecked(true);
                    aliCountCheckBox.setChecked(true);
                } else {
                    aliYesCheckBox.setChecked(true);
                    aliAccountEdit.setText(aliAccount);
                }
                break;
            case 3:
                aliNoCheckBox.setChecked(true);
                aliCountCheckBox.setChecked(false);
                break;
            default:
                aliYesCheckBox.setChecked(false);
                aliNoCheckBox.setChecked(false);
        }
    }
}
