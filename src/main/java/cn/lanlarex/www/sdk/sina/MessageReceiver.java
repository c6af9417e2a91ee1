/*
 * Handles a broadcast carrying share result extras: with extras present it reads resultCode and
 * actionCode, each defaulting to -1; with no extras it logs a failure and reports a cancel to
 * SessionManager using the receiving context.
 */
package cn.lanlarex.www.sdk.sina;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.lanlarex.www.sdk.util.Logger;
import cn.lanlarex.www.sdk.util.SessionManager;

public class MessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            int resultCode = extras.getInt("resultCode", -1);
            int actionCode = extras.getInt("actionCode", -1);
            switch (resultCode) {
            }

            switch (actionCode) {
            }

        }
        else {
            Logger.error("MessageReceiver","sendToMessage()","分享失败");
            SessionManager.getInstance().notifyCancel(null,context);
        }
    }

}
