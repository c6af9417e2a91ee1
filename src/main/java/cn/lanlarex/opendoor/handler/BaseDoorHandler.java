/*
 * Base for door-opening scan handlers. It holds the hosting activity and an optional scanner,
 * which subclasses reach through the getters, plus the two outcome dialogs they share. The success
 * dialog ends the screen with RESULT_OK, while the failure dialog keeps it open.
 */
package cn.lanlarex.opendoor.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.opendoor.R;

import com.yzq.zxinglibrary.android.b_2;

/**
 * 扫码开门处理
 *
 */
public abstract class BaseDoorHandler implements ResultHandler {

    private BaseActivity activity;
    private b_2 scanner;

    public BaseDoorHandler(BaseActivity activity, b_2 scanner){
        this.activity = activity;
        this.scanner = scanner;
    }

    protected BaseActivity getActivity(){
        return activity;
    }

    protected b_2 getScanner(){
        return scanner;
    }

    protected void showSuccessDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.open_the_door_success));
        builder.setMessage(activity.getString(R.string.open_the_door_message));
        builder.setPositiveButton(activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Setting RESULT_OK before finish lets the activity that started the scan screen
                // see that the door opened.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }).create().show();
    }

    protected void showFailureDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.dont_open_the_door_success));
        builder.setMessage(activity.getString(R.string.dont_open_the_door_message));
        // Only a back button is offered and it does not finish the activity; it calls b() on the
        // scanner only when one was supplied, since the scanner may be null.
        builder.setNegativeButton(activity.getString(R.string.back), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(scanner!=null) scanner.b();
            }
        }).create().show();
    }
}
