package com.landalia.statisticmob.core;

/**
 * Callbacks may run on the caller's thread or on a worker thread.
 */
public interface ResponseListener {
	
	/**
	 * invoke the callback of success 
	 */
	int onSuccess();

	/**
	 * to invoke the failure of the callback
	 */
	int onFailure();
	
	ResponseValidator getValidator();
}
