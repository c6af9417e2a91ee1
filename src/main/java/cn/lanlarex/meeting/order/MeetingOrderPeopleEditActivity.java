/*
 * Lets the user add or edit one meeting attendee's name and mobile and returns the result to the
 * caller. onReady reads an optional "UserVo" to edit and the "UserVos" list from the intent, fills
 * the fields, and keeps a copy of the user in originalUser. Tapping submit validates the fields
 * and writes them into selectedUser. It then closes without a result when nothing changed, refuses
 * a mobile already in the list, and otherwise returns the user under "UserVo" with RESULT_OK. The
 * contact picker can fill both fields. The back key and the header back button both go through
 * confirmExit, which asks before discarding edits.
 */
package cn.lanlarex.meeting.order;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.www.utils.ToastUtils;
import cn.lanlarex.www.utils.ViewUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * use for meeting order people[user] add
 */
public class MeetingOrderPeopleEditActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEdit;
    private EditText phoneEdit;
    /**
     * The user being edited; null when adding, in which case submit creates it.
     */
    private UserVo selectedUser;
    private ArrayList<UserVo> userList;
    /**
     * A separate copy of the incoming user, needed because submit overwrites selectedUser's fields
     * before comparing against it.
     */
    private UserVo originalUser;




    /**
     * Checks run in order: empty name, empty phone, then a name containing a comma. Each shows its
     * own toast and stops before any field of selectedUser is changed.
     */
    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String name = nameEdit.getText().toString().trim();
            String phone = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show(MeetingOrderPeopleEditActivity.this, getString(AppResourceIds.StringIds.rent_hour_order_people_hint));
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(MeetingOrderPeopleEditActivity.this, getString(AppResourceIds.StringIds.rent_hour_order_phone_hint));
                return;
            }
            if (name.contains(",")) {
                ToastUtils.show(MeetingOrderPeopleEditActivity.this, getString(AppResourceIds.StringIds.rent_hour_order_people_error));
                return;
            }
            if (selectedUser == null) {
                selectedUser = new UserVo();
                // A new user gets the current time cast to int as its id; the cast keeps only the
                // low 32 bits, so the value can be negative.
                selectedUser.setId((int) System.currentTimeMillis());
            }
            selectedUser.setRealname(name);
            selectedUser.setMobile(phone);

            // Nothing changed: close without a result
            if (isSameAsOriginal(selectedUser)) {
                finish();
                return;
            }

            if (isDuplicate(selectedUser)) {
                ToastUtils.show(MeetingOrderPeopleEditActivity.this, AppResourceIds.StringIds.rent_hour_meet_order_people_exist);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("UserVo", selectedUser);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Determine whether the user's id, name and mobile are the same as the original ones
     */
    private boolean isSameAsOriginal(UserVo userVo) {
        // When the original has a null name or mobile, equals with that null returns false, so the
        // user is not treated as unchanged.
        return userVo.getId() == originalUser.getId() && userVo.getRealname().equals(originalUser.getRealname()) && userVo.getMobile().equals(originalUser.getMobile());
    }

    /**
     * Determine whether another user in the list already has the same mobile
     */
    private boolean isDuplicate(UserVo userVo) {
        // Returns true only when the mobile differs from the original one and equals some entry's
        // mobile. For example, with original mobile A and list [A, B], changing to B is a
        // duplicate, while keeping A never is.
        if (userList == null) {
            return false;
        }
        for (int i = 0; i < userList.size(); i++) {
            if (userVo.getMobile() != null && !userVo.getMobile().equals(originalUser.getMobile()) && userVo.getMobile().equals(userList.get(i).getMobile())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.LayoutIds.activity_meeting_order_people_edit);
        onReady();
    }

    @Override
    public void onReady() {
        super.onReady();
        findViewById(AppResourceIds.ViewIds.add_contact_layout).setOnClickListener(this);
        findViewById(AppResourceIds.IdIds.rent_hour_meet_order_lay).setOnClickListener(submitListener);
        selectedUser = getIntent().getParcelableExtra("UserVo");
        userList = getIntent().getParcelableArrayListExtra("UserVos");
        nameEdit = (EditText) findViewById(AppResourceIds.ViewIds.rent_hour_order_people);
        phoneEdit = (EditText) findViewById(AppResourceIds.ViewIds.rent_hour_order_phone);
        if (selectedUser != null) {
            nameEdit.setText(selectedUser.getRealname());
            phoneEdit.setText(selectedUser.getMobile());
        }
        // Must run after selectedUser is read from the intent, since it copies that user's id,
        // name and mobile.
        prepareOriginalUser();
    }

    private void prepareOriginalUser() {
        originalUser = new UserVo();
        if (selectedUser != null) {
            originalUser.setId(selectedUser.getId());
            originalUser.setRealname(selectedUser.getRealname());
            originalUser.setMobile(selectedUser.getMobile());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitleRes(AppResourceIds.StringIds.rent_hour_meet_order_people);
        // Replaces the header back button's behavior so it goes through the same unsaved-changes
        // check as the back key.
        findViewById(AppResourceIds.ViewIds.head_view_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmExit();
                    }
                }
        );
    }


    private void confirmExit() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        // Closes at once when adding with both fields empty, or when editing with name and phone
        // equal to the stored values; any other state asks for confirmation first.
        if ((selectedUser == null && TextUtils.isEmpty(name) && TextUtils.isEmpty(phone)) || selectedUser != null && TextUtils.equals(selectedUser.getRealname(), name) && TextUtils.equals(selectedUser.getMobile(), phone)) {
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(AppResourceIds.StringIds.prompt));
            builder.setMessage(getString(AppResourceIds.StringIds.meet_order_people_back));
            builder.setNegativeButton(getString(AppResourceIds.StringIds.meet_order_people_back1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(getString(AppResourceIds.StringIds.meet_order_people_back2), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so leaving always goes through confirmExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 选择通讯录结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK is read as a picked contact. The
        // picked contact's _ID is used to query its phone rows.
        if (resultCode == RESULT_OK) {//选择联系人
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
            if (cursor.moveToFirst()) {
                String idResult = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{idResult}, null);
                String possName = null;
                String possPhone = null;
                // Every phone row overwrites both fields, so with several numbers the last row's
                // name and number are the ones kept.
                while (phone.moveToNext()) {
                    possPhone = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    possName = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    if (!TextUtils.isEmpty(possPhone)) {
                        // Drops a "+86" prefix and any remaining "+", then keeps only digits. For
                        // example, "+86 123-4567" becomes " 123-4567" and then "1234567".
                        possPhone = possPhone.replace("+86", "").replace("+", "");
                        possPhone = extractNumericCharacters(possPhone);
                    }
                    nameEdit.setText(possName);
                    phoneEdit.setText(possPhone);
                }
            } else {
                // Reached when the picked contact's query returns no first row; the dialog offers
                // the app's settings page.
                showPermissionDialog();
            }
        }
    }

    /**
     * Walks every single-digit match in order and joins them, so all non-digit characters are
     * removed; an input with no digits yields "".
     */
    private String extractNumericCharacters(String text) {
        StringBuilder builder = new StringBuilder();
        Pattern p = Pattern.compile("[0-9]");
        Matcher m = p.matcher(text);
        while (m.find()) {
            builder.append(m.group());

        }
        return builder.toString();
    }


    public void showPermissionDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(AppResourceIds.StringIds.prompt)
                .setMessage(AppResourceIds.StringIds.add_contact_dialog_message)
                .setPositiveButton(AppResourceIds.StringIds.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent mIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The "package:" URI makes the settings screen open on this app's own
                        // details page.
                        Uri mUri = Uri.parse("package:" + getPackageName());
                        mIntent.setData(mUri);
                        startActivity(mIntent);
                    }
                }).create();
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard first, then opens the contacts picker with request code 1.
        ViewUtils.hideSoftInput(nameEdit, this);
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
    }
}
