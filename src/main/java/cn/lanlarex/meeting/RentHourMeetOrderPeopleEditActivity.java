/*
 * Lets the user enter or edit one contact's name and mobile number, optionally filled in from the
 * device contacts, and returns it as a "UserVo" extra with RESULT_OK. onCreate sets the layout and
 * calls onReady, which reads the intent extras, wires the views and fills the fields from the
 * edited contact before snapshotOriginalUser copies it; save later compares against that copy.
 * Three request codes are in play: 0 for the READ_CONTACTS permission, 1 for the contacts picker
 * and 2 for the country chooser, and onActivityResult tells 1 and 2 apart. Both the back key and
 * the header back button go through confirmExit.
 */
package cn.lanlarex.meeting;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.PermissionManager;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.widget.PromptDialog;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.www.utils.SpUtils;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.ViewUtils;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RentHourMeetOrderPeopleEditActivity extends BaseActivity{
    protected EditText peopleInput;
    protected EditText phoneInput;
    protected TextView saveText;
    protected TextView nationalCodeText;

    /**
     * Save writes this field into the result, not the text shown in nationalCodeText. It starts as
     * the edited contact's code, or "86", and changes when the country chooser returns RESULT_OK.
     */
    private String nationalCode = "86";

    protected ArrayList<UserVo> userVoList;//已有的联系人
    /**
     * Null means a new contact is being added; the save listener then creates one.
     */
    protected UserVo editedUser;//修改的联系人
    /**
     * Copy taken in onReady; save finishes without a result when id, name and mobile still match
     * it.
     */
    protected UserVo originalUser;

    protected View meetOrderLayout;
    protected LinearLayout addContactLayout;


    /**
     * The picker is not opened here: it opens only from permissionCallback once READ_CONTACTS is
     * granted.
     */
    public void onViewClicked(View view){
        ViewUtils.hideKeyboard(peopleInput,this);
        PermissionManager.getInstance().requestPermissions(this,0,new String[]{Manifest.permission.READ_CONTACTS},permissionCallback);
    }

    /**
     * Compares the id with == and the name and mobile with equals, so edit must have a non-null
     * name and mobile, as the save listener ensures by setting both first; the national code is
     * not part of the comparison.
     */
    protected boolean isSameAsOriginal(UserVo edit){
        return edit.getId() == originalUser.getId() &&
                edit.getRealname().equals(originalUser.getRealname()) &&
                edit.getMobile().equals(originalUser.getMobile());
    }

    @Override
    public void onReady(){
        super.onReady();
        editedUser = getIntent().getParcelableExtra("UserVo");
        addContactLayout = (LinearLayout) findViewById(AppResourceIds.IdIds.add_contact_layout);
        userVoList = getIntent().getParcelableArrayListExtra("UserVos");
        meetOrderLayout = findViewById(AppResourceIds.IdIds.rent_hour_meet_order_lay);
        peopleInput= (EditText) findViewById(AppResourceIds.IdIds.rent_hour_order_people);
        phoneInput= (EditText) findViewById(AppResourceIds.IdIds.rent_hour_order_phone);
        saveText= (TextView) findViewById(AppResourceIds.IdIds.rent_hour_meet_order_lay_text);
        nationalCodeText= (TextView) findViewById(AppResourceIds.IdIds.rent_hour_order_phone_text);
        saveText.setText(getString(AppResourceIds.StringIds.save));
        nationalCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 2 is handled in onActivityResult, which reads the chosen code from
                // SpUtils rather than from the returned intent.
                JumpInterceptor.getInstance().interceptWithSchemeForResult(RentHourMeetOrderPeopleEditActivity.this,"ChooseCountry",null,2);
            }
        });
        meetOrderLayout.setOnClickListener(saveListener);
        addContactLayout.setOnClickListener(pickContactListener);
        if(editedUser != null){
            peopleInput.setText(editedUser.getRealname());
            phoneInput.setText(editedUser.getMobile());
            nationalCodeText.setText(editedUser.getNationalCode());
            // An empty code leaves the field at "86", so save never writes an empty national code.
            if(!TextUtils.isEmpty(editedUser.getNationalCode())){
                nationalCode = editedUser.getNationalCode();
            }
        }
        // Must run after editedUser has been read, or the snapshot would be blank in edit mode.
        snapshotOriginalUser();
    }

    /**
     * Copies fields into a new object, so the name and mobile that save writes into editedUser do
     * not alter the snapshot; with no editedUser the snapshot keeps whatever a fresh UserVo holds.
     */
    protected void snapshotOriginalUser(){
        originalUser = new UserVo();
        if(editedUser != null){
            originalUser.setId(editedUser.getId());
            originalUser.setRealname(editedUser.getRealname());
            originalUser.setMobile(editedUser.getMobile());
            originalUser.setNationalCode(editedUser.getNationalCode());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.LayoutIds.rent_hour_meet_order_people_edit_activity);
        onReady();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitleRes(AppResourceIds.StringIds.rent_hour_meet_order_people);
        // The header back listener is set again on every resume and routes to the same check as
        // the back key.
        this.findViewById(AppResourceIds.IdIds.head_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }

    /**
     * Finishes at once when nothing would be lost, otherwise asks first; the negative button only
     * dismisses the dialog, and the positive one finishes with no result set.
     */
    protected void confirmExit() {
        String name = peopleInput.getText().toString().trim();
        String mobile = phoneInput.getText().toString().trim();
        // && binds tighter than ||, giving two cases: adding with both trimmed fields empty, or
        // editing with name and mobile equal to editedUser's; TextUtils.equals also accepts nulls.
        if (editedUser == null && TextUtils.isEmpty(name) && TextUtils.isEmpty(mobile)
                || ((editedUser !=  null) && TextUtils.equals(editedUser.getRealname(),name) && TextUtils.equals(editedUser.getMobile(),mobile))) {
            finish();
            return;
        }
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setTitle(getString(AppResourceIds.StringIds.prompt));
        build.setMessage(getString(AppResourceIds.StringIds.meet_order_people_back));
        build.setNegativeButton(getString(AppResourceIds.StringIds.meet_order_people_back1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        build.setPositiveButton(getString(AppResourceIds.StringIds.meet_order_people_back2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog alertDialog = build.create();
        alertDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            confirmExit();
            // Returning true consumes the back key so the activity does not close before
            // confirmExit decides.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks run in order (empty name, empty mobile, name containing a comma), and each failure
     * shows its toast and stops before any field is written.
     */
    protected View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String name = peopleInput.getText().toString().trim();
            String mobile = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show(RentHourMeetOrderPeopleEditActivity.this,getString(AppResourceIds.StringIds.rent_hour_order_people_hint));
                return;
            }
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.show(RentHourMeetOrderPeopleEditActivity.this,getString(AppResourceIds.StringIds.rent_hour_order_phone_hint));
                return;
            }
            if (name.contains(",")) {
                ToastUtils.show(RentHourMeetOrderPeopleEditActivity.this,getString(AppResourceIds.StringIds.rent_hour_order_people_error));
                return;
            }
            if (editedUser == null) {
                editedUser = new UserVo();
                // The int cast keeps only the low 32 bits of the millisecond clock, so the new id
                // can be negative.
                editedUser.setId((int) System.currentTimeMillis());
            }
            editedUser.setRealname(name);
            editedUser.setMobile(mobile);
            if (isSameAsOriginal(editedUser)) {
                finish();
            } else {
                Intent intent = new Intent();
                // The national code is written only on the result path, after the sameness check.
                editedUser.setNationalCode(nationalCode);
                intent.putExtra("UserVo", editedUser);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    private View.OnClickListener pickContactListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewUtils.hideKeyboard(peopleInput, RentHourMeetOrderPeopleEditActivity.this);
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 1);
        }
    };

    PermissionManager.PermissionCallback permissionCallback = new PermissionManager.PermissionCallback() {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Only the first grant result is read; a denial does nothing.
            int result = grantResults[0];
            if (result == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 1);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen code is read from the "USER_INFO" preferences under "USER_INFO_PHONE_CODE",
        // defaulting to "86", and is shown with a "+" only when non-empty.
        if(requestCode == 2 && resultCode == Activity.RESULT_OK){
            nationalCode  = (String) SpUtils.getValue(this, "USER_INFO", "USER_INFO_PHONE_CODE","86");
            if(!TextUtils.isEmpty(nationalCode)){
                nationalCodeText.setText("+" + nationalCode);
            }
        }else{
            // Any other request code with RESULT_OK is handled as a contact pick.
            if (resultCode == RESULT_OK) {
                ContentResolver cr = getContentResolver();
                Uri contactData = data.getData();
                Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                String phoneNumber;
                String displayName;
                // The picked contact's first row gives its _ID, then its phone rows are queried by
                // CONTACT_ID; each row overwrites both fields, so with two numbers the second one
                // stays.
                if (cursor.moveToFirst()) {
                    // 获取联系人的ID
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // 获取联系人的电话号码的cursor
                    Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                    //一个联系人可能有多个号码，需要遍历
                    while (phones.moveToNext()) {
                        //获取联系人的电话号码
                        phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        //获取联系人的姓名
                        displayName = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            // Example: "+1 (555) 010" has no "+86", loses "+" to become "1 (555)
                            // 010", and extractDigits gives "1555010".
                            phoneNumber = extractDigits(phoneNumber.replace("+86", "").replace("+", ""));
                        }
                        peopleInput.setText(displayName);
                        phoneInput.setText(phoneNumber);
                    }
                }else{
                    // A pick whose query has no first row leads to the dialog that opens the app's
                    // settings.
                    showPermissionDeniedDialog();
                }
            }
        }
    }

    /**
     * Keeps ASCII digits 0 to 9 in their original order and drops everything else; input without
     * digits gives "".
     */
    protected String extractDigits(String str){
        StringBuilder builder = new StringBuilder();
        Pattern pattern = Pattern.compile("[0-9]");
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()){
            builder.append(matcher.group());
        }
        return builder.toString();
    }

    /**
     * The positive button dismisses the dialog and opens this package's application details screen
     * through a "package:" URI.
     */
    public void showPermissionDeniedDialog() {
        PromptDialog dialog = new PromptDialog(this);
        dialog.setTitle(AppResourceIds.StringIds.prompt);
        dialog.setContent(AppResourceIds.StringIds.add_contact_dialog_message);
        dialog.setPositiveText(AppResourceIds.StringIds.setting);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + RentHourMeetOrderPeopleEditActivity.this.getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        dialog.show();
    }
}
