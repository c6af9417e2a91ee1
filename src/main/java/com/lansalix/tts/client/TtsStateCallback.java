package com.lansalix.tts.client;

/**
 * No-op lifecycle hooks that TtsClient calls; subclasses override the ones they need.
 */
public class TtsStateCallback {
	public void onStart(TtsClient ttsClient) {
		
	}
	
	public void onStop(TtsClient ttsClient) {
		
	}
	
	public void onProgress(int percentage) {
		
	}
	
	public void onConnected(TtsClient ttsClient) {
		
	}

	public void onFinished(TtsClient ttsClient) {
		
	}
}
