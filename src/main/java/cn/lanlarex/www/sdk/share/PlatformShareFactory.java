/*
 * A lazily created singleton over ShareFactory whose three getters each ask the inherited
 * getHandler for one Platform value.
 */
package cn.lanlarex.www.sdk.share;

/**
 * The factory ShareBase asks for the handler of each platform.
 */
public class PlatformShareFactory extends ShareFactory {

    private static PlatformShareFactory instance;

    private PlatformShareFactory() {
    }

    public static PlatformShareFactory getInstance() {
        if (instance == null) {
            instance = new PlatformShareFactory();
        }
        return instance;
    }

    /**
     * Which handler, if any, comes back for a platform is decided inside ShareFactory.getHandler.
     */
    public ShareHandler getTencentHandler() {
        return getHandler(Platform.QQ);
    }

    public ShareHandler getSinaHandler() {
        return getHandler(Platform.sina);
    }

    public ShareHandler getWeChatHandler() {
        return getHandler(Platform.WeChat);
    }
}
