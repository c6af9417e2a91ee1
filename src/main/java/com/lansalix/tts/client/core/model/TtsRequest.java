/*
 * Request model holding a token, a generated request id, a creation timestamp and a RequestParts
 * pair of AppConfig and SynthesisParams. Every parameter setter creates params on first use, so
 * after initParams or any setter TtsClient can read parts.params. Nothing here creates config, so
 * getAppKey needs parts.config assigned by the caller.
 */
package com.lansalix.tts.client.core.model;

import java.util.UUID;

public class TtsRequest {
	private String token;
	private String version="4.0";
	/**
	 * A random UUID with its dashes removed, which leaves 32 hex characters.
	 */
	private String requestId = UUID.randomUUID().toString().replaceAll("-", "");
	private Boolean verbose = false;
	private long timestamp = System.currentTimeMillis();
	public RequestParts parts = new RequestParts();
	
	public static class RequestParts {
		public AppConfig config = null;
		public SynthesisParams params = null;
	}
	
	public TtsRequest(ContextBinder recognizer) {
		
	}
	
	public TtsRequest() {
		
	}
	
	public String getToken() { 
		return this.token;
	}
	
	public void setToken(String token) {
		this.token = token;
	}

	public String getAppKey() { return parts.config.appKey; }
	
	public void configure(String host, String appKey) {

	}

	public void initParams() {
		if (parts.params == null) {
			parts.params = new SynthesisParams();
		}
	}

	public void setFormat(String format) {
		if (parts.params == null) {
			parts.params = new SynthesisParams();
		}
		this.parts.params.setFormat(format);
	}

	public void setSpeechRate(int speech_rate) {
		if (parts.params == null) {
			parts.params = new SynthesisParams();
		}
		// Clamps to the range -500 to 500: 800 is stored as 500 and -600 as -500.
		if (speech_rate > 500) {
			speech_rate = 500;
		} else if (speech_rate < -500) {
			speech_rate = -500;
		}
		this.parts.params.setSpeechRate(speech_rate);
	}

	public void setVolume(int volume) {
		if (parts.params == null) {
			parts.params = new SynthesisParams();
		}
		// Clamps to the range 0 to 100: 150 is stored as 100 and -5 as 0.
		if (volume > 100) {
			volume = 100;
		} else if (volume < 0) {
			volume = 0;
		}
		this.parts.params.setVolume(volume);
	}

	public void setPitch(int pitch) {
		if (parts.params == null) {
			parts.params = new SynthesisParams();
		}
		this.parts.params.setPitch(pitch);
	}

	public void setCustomParams(String custom_params) {
		if (parts.params == null) {
			parts.params = new SynthesisParams();
		}
		this.parts.params.setCustomParams(custom_params);
	}
}
