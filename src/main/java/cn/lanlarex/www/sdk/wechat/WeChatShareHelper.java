/*
 * Shares a web page to WeChat: sendWebpage wraps the URL, title and description in a media
 * message, shrinks the bitmap into thumbnail bytes, stamps a time-based transaction, picks the
 * scene from shareType and sends the request through the passed API object.
 */
package cn.lanlarex.www.sdk.wechat;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;

public class WeChatShareHelper {
    private static WeChatShareHelper instance;

    private WeChatShareHelper() {
    }

    public static WeChatShareHelper getInstance() {
        if (instance == null) {
            instance = new WeChatShareHelper();
        }
        return instance;
    }

    public void sendWebpage(IWXAPI api, String webpageUrl, String title, String Description, Bitmap bitmap, int shareType) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = Description;

        // Scaling to 150 by 150 hands compressThumbnail a square it keeps whole; the original and
        // the scaled copy both end up recycled, so the caller's bitmap is unusable afterwards.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // createScaledBitmap may hand back the source itself when no scaling is needed
        if (thumbBmp != bitmap) {
            bitmap.recycle();
        }
        msg.thumbData = BitmapCompressor.compressThumbnail(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "" + System.currentTimeMillis();
        req.message = msg;

        // 1 targets the timeline, 2 and 3 both target a chat session; any other value leaves scene
        // unset by this code.
        switch (shareType) {
            case 1:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case 2:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 3:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
        }

        api.sendReq(req);

    }

    public void sendParams(IWXAPI api,HashMap<String, Object> mapParams) {
    }


}
