/*
 * Maps a Platform to the matching platform handler, each obtained through that class's
 * getInstance, so repeated calls for one platform return the same shared object.
 */
package cn.lanlarex.www.sdk.share;

import cn.lanlarex.www.sdk.share.platform.SinaShare;
import cn.lanlarex.www.sdk.share.platform.TencentShare;
import cn.lanlarex.www.sdk.share.platform.WeChatShare;

public abstract class ShareFactory {

    protected ShareHandler getHandler(Platform p) {
        // Stays null if no case matches, and null is then returned.
        ShareHandler handler = null;
        switch (p) {
            case QQ:
                handler = TencentShare.getInstance();
                break;


            case sina:
                handler = SinaShare.getInstance();
                break;


            case WeChat:
                handler = WeChatShare.getInstance();
                break;

            default:
                break;
        }
        return handler;
    }
}
