/*
 * Opens a door on behalf of the signed-in user. The door id comes from the scan text and is sent
 * together with the user's mobile number once the activity's login callback fires. For links
 * containing the unlock-door path, the id is the last path segment with any query removed. Results
 * reuse the inherited success and failure dialogs.
 */
package cn.lanlarex.opendoor.handler;

import android.text.TextUtils;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoginResultListener;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.opendoor.OpenDoorManager;
import cn.lanlarex.opendoor.filter.FilterRegistry;
import cn.lanlarex.urhttp.bean.HttpError;

import com.yzq.zxinglibrary.android.b_2;

/**
 * 登录开门扫码
 *
 */
public class LoginDoorHandler extends BaseDoorHandler {



    public LoginDoorHandler(BaseActivity activity, b_2 scanner) {
        super(activity,scanner);
    }

    @Override
    public boolean handle(String result) {
        if(TextUtils.isEmpty(result)){
            return false;
        }

        if(result.trim().startsWith("")){
            openDoorAfterLogin(result);
            return true;
        }

        if(!FilterRegistry.accepts(LoginDoorHandler.class, result)) {
            return false;
        }

        if(result.contains(ApiUrls.unlockDoorPath)) {
            // Takes the text after the last slash and drops any query; for example
            // ".../d/abc123?x=1" gives "abc123". With no slash, lastIndexOf is -1 and the whole
            // string is kept.
            int index = result.lastIndexOf("/");
            String tadid = result.substring(index + 1);
            index = tadid.indexOf("?");
            String adid = tadid;
            if (index != -1)
                adid = tadid.substring(0, index);
            openDoorAfterLogin(adid);
            return true;
        }

        return false;
    }


    private void openDoorAfterLogin(final String id){
        // The request is wrapped in a LoginResultListener passed to addRequest, so the mobile
        // number is read only when that callback runs rather than at scan time.
        getActivity().addRequest(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                String mobile= UserVo.get(getActivity()).getMobile();
                getActivity().request(OpenDoorManager.getInstance().scanOpenDoor(mobile, id), String.class, new SimpleCallback<String>() {
                    @Override
                    public boolean onErrorr(HttpError error) {
                        // Every error, whatever its code, shows the failure dialog.
                        showFailureDialog();
                        return true;
                    }

                    @Override
                    public void onResponse(String response) {
                        showSuccessDialog();
                    }
                });
            }
        });

    }




}
