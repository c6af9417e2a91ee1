/*
 * Holds synthesis settings with defaults: pcm format, 16000 sample rate, speech rate 0, volume 50
 * and pitch 1. The setters store values without checks. The TtsRequest setters clamp rate and
 * volume before calling them, and TtsClient.startSynthesis reads format, rate, volume, pitch and
 * custom params from here to configure its task.
 */
package com.lansalix.tts.client.core.model;

/**
 * 语音合成自定义参数
 */
public class SynthesisParams {
	private String protocolVersion = "1.0";
    private String voice = null;
    private String mode = "normal";
    private String sampleRate = "16000";
    private String format  = "pcm";
    private int speechRate = 0;
    private int volume = 50;
    private int pitch = 1;
    private int muteLevel = 0;
    private int timeoutMs = -1;
    private int defaultVolume = 50;
    private String customParams;
    public String getFormat() {
        return format;
    }
    public void setFormat(String format) {
        this.format = format;
    }
    public int getSpeechRate() {
        return speechRate;
    }
    public void setSpeechRate(int speechRate) {
        this.speechRate = speechRate;
    }
    public int getVolume() {
        return volume;
    }
    public void setVolume(int volume) {
        this.volume = volume;
    }
    public void setPitch(int pitch) {
        this.pitch = pitch;
    }
    public int getPitch() {
        return pitch;
    }
    public int getMuteLevel() {
        return muteLevel;
    }
    /**
     * Defaults to null and is passed to the task unchanged.
     */
    public String getCustomParams() {
    	
        return customParams;
    }
    public void setCustomParams(String customParams) {
       
        this.customParams = customParams;
    }
    
}
