// Stand-in for the select_photo module's PickOrTakeImageActivity (the pickOrTakeImage route),
// because that module is not in the tree. It hands on to the app's own ImagePicker (camera or
// gallery, no crop) and answers one picked photo's path in the "data" extra, as its caller reads.
package com.chengjs.uw.select_photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lanlarex.businessbase.util.ImagePicker;
import com.lanlarex.jbInterceptor.PermissionHelper;

public class PickOrTakeImageActivity extends Activity {

    private static final int PICKED = 1;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PICKED && msg.obj != null) {
                setResult(RESULT_OK, new Intent().putExtra("data", (String) msg.obj));
            }
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ImagePicker.pickAndCrop(this, PICKED, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        ImagePicker.onActivityResult(requestCode, resultCode, data, this, handler);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // the system's answer goes to ImagePicker's callback, as the app's BaseActivity hands it on
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            PermissionHelper.getInstance().getCallback().onPermissionResult(requestCode, permissions, grantResults);
        }
    }
}
