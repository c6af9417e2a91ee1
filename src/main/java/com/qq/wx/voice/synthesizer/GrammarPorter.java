/*
 * Exposes one shared VoiceEngine through a single lazily created instance, passing setup,
 * synthesis start and cancel calls straight to it.
 */
package com.qq.wx.voice.synthesizer;

import android.content.Context;

public class GrammarPorter {
    private VoiceEngine engine;
    
    private GrammarPorter() {
        engine = new VoiceEngine();
    }
    
    
    
    /**
     * The JVM initialises this holder once, on the first shareInstance call, so the instance and
     * its engine are built then, without explicit locking.
     */
    private static final class InstanceHolder {
        static GrammarPorter instance = new GrammarPorter();
    }
    
    public static GrammarPorter shareInstance() {
        return InstanceHolder.instance;
    }
    
    public int init(Context ctx, String appId) {
        // Any nonzero engine code becomes -1, so callers lose the specific failure code.
        return engine.init(ctx, appId) == 0 ? 0 : -1;
    }
    
    public void destroy() {
        engine.destroy();
    }
    
    public void setListener(TextSenderListener listener) {
        this.engine.setListener(listener);
    }
    
    public void setFormat(int format) {
        engine.setFormat(format);
    }
    
    public void setVolume(float vol) {
        engine.setVolume(vol);
    }
    
    public int start(String text, int synType) {
        // The engine's result is returned unchanged, unlike init.
        int result = engine.start(text, 0, 8, synType);
        return result;
    }
    
    public int cancel() {
        return engine.cancel();
    }
}
