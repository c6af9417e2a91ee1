/*
 * Edit screen for the ali refund account. It prefills the field from the "accountNo" extra with
 * the cursor at the end. Tapping the header's right area returns non-empty text as "accountNo"
 * with RESULT_OK and finishes; an empty field shows a tip and keeps the screen open.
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

public class CancelAliAccountEditActivity extends BaseActivity implements View.OnClickListener{
    TextView headRight;
    EditText accountEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_ali_account_edit);
        onReady();
    }

    @Override
    public void onReady() {
        super.onReady();
        setTitleRes(R.string.cancel_ali_account);
        headRight = (TextView) findViewById(R.id.head_right);
        accountEdit= (EditText) findViewById(R.id.ali_account_edit);
        headRight.setText(getString(R.string.finish));
        findViewById(R.id.head_right_layout).setOnClickListener(this);
        // Prefills only when the extra is non-empty; the selection call moves the cursor to the
        // end of the text.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("accountNo"))){
            accountEdit.setText(getIntent().getStringExtra("accountNo"));
            accountEdit.setSelection(getIntent().getStringExtra("accountNo").length());
        }
        ViewUtils.attach(accountEdit,this );
        accountEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter key events are reported as handled; any other editor action returns false
                // and keeps its default behaviour.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        // Applies the same ViewUtils length limit used on the bank-account screen.
        ViewUtils.limitLength(accountEdit, 0x23);
    }

    @Override
    public void onClick(View v) {
        // Only an empty field is rejected; the text is returned as typed, without trimming.
        if(accountEdit.getText().length()>0){
            Intent intent = new Intent();
            intent.putExtra("accountNo", accountEdit.getText().toString());
            setResult(RESULT_OK,intent);
            finish();
        }else{
            ToastUtils.show(CancelAliAccountEditActivity.this, R.string.cancel_account_tip);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the ViewUtils.attach made in onReady.
        ViewUtils.detach(accountEdit, this);
        super.onDestroy();
    }
}
