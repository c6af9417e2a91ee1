/*
 * Builds an ACTION_PICK Intent on the contacts URI and sets request code 1035, so an activity
 * caller uses startActivityForResult; the login flag stays unset.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

public class JumpTochoosePhoneContact extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        setRequestCode(1035);
        return intent;
    }
}
