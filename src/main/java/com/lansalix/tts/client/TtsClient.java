/*
 * Runs one websocket text-to-speech session and turns its events into listener callbacks.
 * startSynthesis opens a WsClient, creates a SpeechTask wired to an anonymous SpeechListener,
 * copies voice settings from request.parts.params onto the task and starts it. Incoming audio goes
 * to TtsListener.onTtsResult with status 6 for the first chunk after connecting and 7 for later
 * chunks, followed by 8 on completion, 500 on failure and 530 on error. TtsStateCallback receives
 * the connect and finish events. The server URL, token and app key are static, so every instance
 * shares them.
 */
package com.lansalix.tts.client;

import android.content.Context;

import com.lansalix.tts.client.core.model.TtsRequest;
import com.lansalix.tts.client.core.engine.NlsDebugSwitch;
import com.lansalix.tts.client.core.engine.NlsLogger;
import com.lansalix.tts.client.core.engine.SpeechSynthesizer;
import com.lansalix.tts.client.core.engine.TtsSessionWorker;
import com.lansalix.tts.client.net.ws.WsClient;
import com.lansalix.tts.client.net.ws.payload.SynthesisPayload;
import com.lansalix.tts.client.net.ws.task.SpeechListener;
import com.lansalix.tts.client.net.ws.task.SpeechMessage;
import com.lansalix.tts.client.net.ws.task.SpeechTask;

import java.nio.ByteBuffer;

public class TtsClient implements SpeechSynthesizer {

	private static String serverUrl = "wss://nls-gateway-inner.aliyuncs.com:443/ws/v1";// 内网
	private static String accessToken = "";
	/**
	 * Static, so setAppKey on any instance changes the key that every client passes to WsClient.
	 */
	private static String appKey = "";
	
	private TtsStateCallback stateListener = null;
	private TtsListener ttsListener = null;
	private WsClient wsClient = null;
	private SpeechTask task = null;
	private TtsRequest request = null;
	private SynthesisPayload payload = null;
	private TtsSessionWorker session = null;
	private boolean started = false;
	private boolean stopped = false;

	private TtsClient(Context context, TtsListener ttsListener, TtsStateCallback stateListener, TtsRequest request) {
		this.stateListener = stateListener;
		this.ttsListener = ttsListener;
		this.request = request;
		// The session worker is given this client.
		session = new TtsSessionWorker(this);
	}
	
	public static TtsClient create(Context context, TtsListener ttsListener, TtsStateCallback stateListener, TtsRequest request) {
		return new TtsClient(context, ttsListener, stateListener, request);
	}
	
	public static void init(Context context) {
		
	}
	
	public TtsClient setAppKey(String appKey) {
		this.appKey = appKey;
		return this;
	}

	/**
	 * Switches debug logging on or off for the whole process rather than for this client.
	 */
	public static void setLogEnabled(boolean mode) {
        if(mode) {
            NlsDebugSwitch.enable();
        }
        else {
            NlsDebugSwitch.disable();
        }
    }

	@Override
	public void release() {
		
	}

	public void disconnect() {
		if (this.wsClient != null) {
			this.wsClient.close();
		}
	}

	/**
	 * Each call makes a new WsClient and task and overwrites both fields, so disconnect closes
	 * only the latest socket. request.parts.params must be non-null, which means initParams or a
	 * TtsRequest setter must run first. The method returns false only when request is null; an
	 * exception from task.start is printed and still yields true.
	 */
	public boolean startSynthesis(String text, String voice) {
		wsClient = new WsClient(serverUrl, appKey);
		task = wsClient.createTask(createTaskListener());
		if (request != null) {
			// The format is set only when it is non-empty, so an empty string leaves the task's
			// own format unchanged.
			if(request.parts.params.getFormat() != null && !request.parts.params.getFormat().equals("")) {
				task.setFormat(request.parts.params.getFormat());
			}
			task.setVoice(voice);
			task.setPitch(request.parts.params.getPitch());
			task.setVolume(request.parts.params.getVolume());
			task.setText(text);
			task.setCustomParams(request.parts.params.getCustomParams());
			task.setSpeechRate(request.parts.params.getSpeechRate());
			task.setToken(request.getToken());
			try {
				task.start();
			} catch (Exception e) {
				e.printStackTrace();
			}		
		} else {
			return false;
		}
		
		return true;
	}

	@Override
	public void sendAudio(byte[] data, int len) {
		this.payload.send(data);
	}

	@Override
	public void stop() {
		stateListener.onStop(this);
	}

	
	@Override
	public void reportProgress(int percentage) {
		this.stateListener.onProgress(percentage);
	}

	@Override
	public void start() {
		if (request != null && payload != null) {
			payload.setToken(request.getToken());
			payload.setAppKey(request.getAppKey());
			payload.setNamespace(request.parts.config.namespace);
			// A flag of "0" turns verbose on and "1" turns it off. Any other value leaves the
			// payload's default.
			if (request.parts.config.verboseFlag.equals("0")) {
				payload.setVerbose(true);
			} else if (request.parts.config.verboseFlag.equals("1")) {
				payload.setVerbose(false);
			}
			// A timeout of zero or less leaves the timeout disabled, and maxSilence is then not
			// sent either.
			if (request.parts.config.timeoutMs > 0) {
				payload.setEnableTimeout(true);
				payload.setMaxSilence(request.parts.config.maxSilence);
				payload.setTimeoutMs(request.parts.config.timeoutMs);
			}
			if (request.parts.config.modelName != null) {
				payload.params.put("model", request.parts.config.modelName);
			}
			payload.setAppName(request.parts.config.appName);
		} else {
			NlsLogger.error("NlsClient", "start error because recognizer is null");
		}
		this.stateListener.onStart(this);
		try {
			payload.start();
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
	
	private SpeechListener createTaskListener() {
		SpeechListener listener = new SpeechListener() {

	    	// onStart resets this flag for each connection, so only the first onData after a
	    	// connect reports status 6.
	    	boolean firstChunk = false;

			@Override
			public void onComplete(SpeechMessage msg) {
				// Cancels the finished task and clears the field before the listeners are
				// notified.
				task.cancel();
				task = null;
				ttsListener.onTtsResult(8, null);
				if (stateListener != null) {
					stateListener.onFinished(TtsClient.this);
				}
				
			}
			
			@Override
			public void onStart() {
				firstChunk = true;
				if (stateListener != null) {
					stateListener.onConnected(TtsClient.this);
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				String message = "fail status:{},reason:{}" + errorCode + errorMessage;
				ttsListener.onTtsResult(500, null, errorMessage);
			}

			@Override
			public void onData(ByteBuffer data) {
				// Copies all remaining bytes, which advances the buffer's position to its limit.
				byte[] buffer = new byte[data.remaining()];
				data.get(buffer, 0, buffer.length);
				NlsLogger.info("NlsClient", "Received Byte Data length : " + buffer.length);
				if (firstChunk) {
					firstChunk = false;
					if (ttsListener != null) {
						ttsListener.onTtsResult(6, buffer);
					}
				} else {
					if (ttsListener != null) {
						ttsListener.onTtsResult(7, buffer);
					}
				}
				
			}

			@Override
			public void onError(Exception err) {
				if (ttsListener != null) {
					ttsListener.onTtsResult(530, null);
				}
				
			}
			
    	};
		return listener;
	}

}
