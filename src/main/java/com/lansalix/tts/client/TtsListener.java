/*
 * Base class of no-op callbacks, so subclasses override only what they use. TtsClient calls both
 * onTtsResult overloads with numeric status codes. TtsResult is a serializable holder with public
 * fields.
 */
package com.lansalix.tts.client;

import java.io.Serializable;

public class TtsListener {
	public void onRecognizingResult(int step, TtsResult result) {
		
	}
	
	public void onServiceStatChanged(boolean isReady, boolean wifiReady) {
		
	}
	
	public void onTtsResult(int status, byte[] data) {
	}
	
	public void onTtsResult(int status, byte[] data, String message) {
	}
	
	 public static class TtsResult implements Serializable{
        public String asr_out;
        public Boolean finish;
        public String results;
        public String out;
        public String ds_out;
        public Boolean bstream_attached;
        public int status_code;
    }
}
