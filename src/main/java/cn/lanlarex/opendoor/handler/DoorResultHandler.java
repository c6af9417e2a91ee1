/*
 * Opens a door straight from a scanned QR payload, without the login step its parent uses. Text
 * must pass the filter registry and, when it is an unlock link, is reduced to its doorInfo query
 * value. It is then parsed as JSON into a QRCodeVo whose did, opr and pid go into the open-door
 * request. Results land in the inherited success or failure dialogs, or in a no-door dialog when
 * did is empty.
 */
package cn.lanlarex.opendoor.handler;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.opendoor.OpenDoorManager;
import cn.lanlarex.opendoor.R;
import cn.lanlarex.opendoor.beans.QRCodeVo;
import cn.lanlarex.opendoor.filter.FilterRegistry;
import cn.lanlarex.opendoor.util.DoorUtils;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.GsonUtils;

import com.google.gson.JsonSyntaxException;
import com.yzq.zxinglibrary.android.b_2;

import java.util.Map;

/**
 * 登录开门扫码
 * 
 */
public class DoorResultHandler extends LoginDoorHandler {

    public DoorResultHandler(BaseActivity activity, b_2 scanner) {
        super(activity, scanner);
    }

    @Override
    public boolean handle(String result) {
        if(TextUtils.isEmpty(result)){
            return false;
        }

        // The filter is looked up under LoginDoorHandler.class, so this handler shares the
        // acceptance rules registered for that class.
        if(!FilterRegistry.accepts(LoginDoorHandler.class, result)) {
            return false;
        }

        if(result.contains(ApiUrls.unlockPath)){
            Map<String, String> params = DoorUtils.parseQueryParams(result);
            // For an unlock link the JSON sits in the doorInfo parameter, already URL-decoded by
            // parseQueryParams; if the parameter is absent, result becomes null, Gson yields null
            // for it, and handle returns false.
            result=params.get("doorInfo");
        }

        return openDoorAfterLogin(result);
    }

    private boolean openDoorAfterLogin(String qrcodeText){
        try {
            // Malformed JSON throws JsonSyntaxException and returns false, so the chain moves on;
            // valid JSON without did is still claimed and answered with the no-door dialog.
            QRCodeVo qrCode = GsonUtils.getGson().fromJson(qrcodeText, QRCodeVo.class);
            if(qrCode == null)
                return false;
            if(TextUtils.isEmpty(qrCode.getDid())){
                showNoDoorDialog();
                return true;
            }
            openDoor(qrCode.getDid(),qrCode.getOpr(),qrCode.getPid());
            return true;
        } catch (JsonSyntaxException e) {
            return false;
        }
    }

    private void openDoor(String doorId,String opr, String pid){
        getActivity().request(OpenDoorManager.getInstance().openDoorByCode(doorId, opr, pid), String.class, new SimpleCallback<String>() {
            @Override
            public boolean onErrorr(HttpError error) {
                // Error code 257 goes to the activity's generic error display; every other error
                // shows the failure dialog.
                if(error.getCode() == 257)
                    getActivity().showError(error);
                else
                    showFailureDialog();
                return true;
            }

            @Override
            public void onResponse(String response) {
                showSuccessDialog();
            }
        });
    }

    private void showNoDoorDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getActivity().getString(R.string.dont_scan_title));
        builder.setMessage(getActivity().getString(R.string.dont_scan_message));
        builder.setNegativeButton(getActivity().getString(R.string.back), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(getScanner()!=null) getScanner().b();
            }
        }).create().show();
    }
}
