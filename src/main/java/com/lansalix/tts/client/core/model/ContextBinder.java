package com.lansalix.tts.client.core.model;

import android.content.Context;

/**
 * Holds an Android Context. The Context constructor stores it and passes it to bindContext, whose
 * body is empty.
 */
public class ContextBinder {
	Context context;
	private String pendingToken = null;

	public ContextBinder() {

	}

	public ContextBinder(Context context) {
		this.context = context;
		bindContext(this.context);
		
	}
	
	private void bindContext(Context context) {
		
	}
}
