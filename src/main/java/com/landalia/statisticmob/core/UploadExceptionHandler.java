/*
 * Handles a throwable that escapes a worker thread started by HttpSender.send: it logs it, passes
 * it to StatMob.getTrace and calls the listener's onFailure, so the caller still gets a result.
 */
package com.landalia.statisticmob.core;

import com.landalia.statisticmob.StatMob;
import com.landalia.statisticmob.util.Logger;

/**
 *  Asynchronous threads deal with exceptions
 */
final class UploadExceptionHandler implements Thread.UncaughtExceptionHandler {
	
	private final ResponseListener listener;
	
	final HttpSender owner;
    
	UploadExceptionHandler(HttpSender owner, ResponseListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		Logger.error(e.toString());
		StatMob.getTrace(e);
		listener.onFailure();
	}

}
