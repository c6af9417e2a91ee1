/*
 * Builds a Weibo web page share and hands it to the passed share API object, reporting the outcome
 * through SessionManager. init stores the activity and app key in the shared instance;
 * shareWebpage passes through dispatchShare to sendWebpage, which assembles the message, attaches
 * the stored token and registers callbacks that save a returned token and notify completion, error
 * or cancel. init has to come first, since sendWebpage reads the activity and key it set.
 */
package cn.lanlarex.www.sdk.sina;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.lanlarex.www.sdk.share.ShareType;
import cn.lanlarex.www.sdk.util.SessionManager;

import com.sina.weibo.sdk.api.share.f;
import com.sina.weibo.sdk.api.share.i;

public class SinaShareHelper {
    private static SinaShareHelper instance;

    private String appKey;
    private Activity activity;

    private SinaShareHelper() {
    }

    public static SinaShareHelper getInstance() {
        if (instance == null) {
            instance = new SinaShareHelper();
        }
        return instance;
    }

    public void init(Activity activity, ShareType shareType, String sinaKey) {
        this.activity = activity;
        this.appKey = sinaKey;
    }

    public void shareWebpage(f shareApi, String actionUrl, String title, String Description, Bitmap bitmap, int shareType) {
        dispatchShare(shareApi, actionUrl, title, Description, bitmap);
    }

    private void dispatchShare(f shareApi, String actionUrl, String title, String Description, Bitmap bitmap) {
        sendWebpage(shareApi, actionUrl, title, Description, bitmap);
    }

    private void sendWebpage(f shareApi, String actionUrl, String Title, String Description, Bitmap bitmap) {
        com.sina.weibo.sdk.api.b_2 sinaMessage = new com.sina.weibo.sdk.api.b_2();
        // Title and URL are optional: a null title leaves out the text part and a null actionUrl
        // leaves out the web page part.
        if (Title != null) {
            sinaMessage.a = WeiboMessageFactory.createTextObject(Title);
        }
        if (actionUrl != null) {
            sinaMessage.c = WeiboMessageFactory.createWebpageObject(actionUrl, bitmap,Title,Description);
        }

        i request = new i();
        request.a = String.valueOf(System.currentTimeMillis());

        request.c = sinaMessage;

        //REDIRECT_URL:回调地址  http://www.sina.com
        com.sina.weibo.sdk.a.a_2 mAuthInfo = new com.sina.weibo.sdk.a.a_2(activity, appKey,"http://www.sina.com", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        com.sina.weibo.sdk.a.b_2 mAccessToken = WeiboTokenStore.readAccessToken(activity);

        // readAccessToken returns null only for a null activity, so with an activity set this is
        // the b() value, the same one saveAccessToken writes under access_token, or its stored
        // default.
        String token = "";
        if (mAccessToken != null) {
            token = mAccessToken.b();
        }

        shareApi.a(activity, request, mAuthInfo, token, new com.sina.weibo.sdk.a.c_2() {

            @Override
            public void a(com.sina.weibo.sdk.c.b_2 e) {
                //分享失败
                SessionManager.getInstance().notifyException(null,activity);
            }

            @Override
            public void a(Bundle bundle) {
                // The bundle is converted with b_2.a and written through saveAccessToken before
                // completion is reported, so the next sendWebpage reads it back.
                com.sina.weibo.sdk.a.b_2 mAccessToken = com.sina.weibo.sdk.a.b_2.a(bundle);
                WeiboTokenStore.saveAccessToken(activity, mAccessToken);
                //分享成功
                SessionManager.getInstance().notifyComplete(null,activity);
            }

            @Override
            public void a() {
                //分享取消
                SessionManager.getInstance().notifyCancel(null,activity);
            }
        });
    }
}
