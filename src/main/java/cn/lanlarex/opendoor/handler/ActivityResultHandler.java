/*
 * Turns a scanned JSON payload carrying type 1 and an activityId into a server lookup of that
 * activity, then reports the outcome in a dialog. handle parses only text that mentions both keys.
 * It claims the text by returning true once the request is sent, and leaves everything else to the
 * next handler. The response code or error picks one of several string-resource pairs, and the
 * confirm button of every dialog finishes the hosting activity.
 */
package cn.lanlarex.opendoor.handler;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.opendoor.OpenDoorManager;
import cn.lanlarex.opendoor.R;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理活动邀请码
 *
 *
 */
public class ActivityResultHandler implements ResultHandler {


    private static final String tag="";
    private BaseActivity activity;

    public ActivityResultHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handle(String result) {
        if(TextUtils.isEmpty(result)){
            return false;
        }

        // The substring test is a cheap check before JSON parsing; it also matches text where the
        // words appear outside keys, which the parse and type check then filter out.
        if(result.contains("type") && result.contains("activityId")) {
            try {
                JSONObject object=new JSONObject(result);
                // optInt yields 0 for a missing or non-numeric type, so only an explicit 1 is
                // claimed; other types and parse failures fall through to return false.
                if (object.optInt("type")==1) {
                    fetchActivity(object.optString("activityId"));
                    return true;
                }
            } catch (JSONException e){
                Logger.error(tag, e);
            }
        }

        return false;
    }

    private void fetchActivity(String activityId){
        activity.request(OpenDoorManager.getInstance().getActivityEntrance(activityId), String.class, new SimpleCallback<String>() {
            @Override
            public boolean onErrorr(HttpError error) {
                // Server error code 1 gets its own titled dialog; any other error goes to the
                // activity's generic error display.
                if(error.getCode()==1){
                    showDialog(activity.getString(R.string.scan_set_activity_title4), activity.getString(R.string.scan_set_activity_message4));
                } else {
                    activity.showError(error);
                }
                return true;
            }

            @Override
            public void onResponse(String s) {
                try {
                    // A body that is not valid JSON is only logged, so the user sees no dialog in
                    // that case.
                    showResult(s);
                } catch (JSONException e){
                    Logger.error(tag, e);
                }
            }
        });
    }

    private void showResult(String data) throws JSONException{
        JSONObject object=new JSONObject(data);
        int code=object.optInt("code");
        String inviteName=object.optString("name");
        // Codes 2 and 1 each pick between two dialogs depending on whether a name came back; for
        // example code 1 with name "X" shows title3 with message1 formatted with "X". Any other
        // code shows nothing.
        if(code==2){
            if(TextUtils.isEmpty(inviteName)) {
                showDialog(activity.getString(R.string.scan_set_activity_title), activity.getString(R.string.scan_set_activity_message));
            }else {
                showDialog(activity.getString(R.string.scan_set_activity_title1), activity.getString(R.string.scan_set_activity_message1, inviteName));
            }
        }
        else if(code==1){

            if(TextUtils.isEmpty(inviteName)) {
                showDialog(activity.getString(R.string.scan_set_activity_title2), activity.getString(R.string.scan_set_activity_message2));
            }else {
                showDialog(activity.getString(R.string.scan_set_activity_title3), activity.getString(R.string.scan_set_activity_message1, inviteName));
            }

        }
    }

    private void showDialog(String title,String msg ){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               activity.finish();
            }
        }).create().show();
    }

}
