/*
 * The constructor fixes the event name, so StatCore.processRecord sends these records with upload
 * mode 4; reportError fills in their session and id.
 */
package com.landalia.statisticmob.model;

/**
 * An "onException" record: the error type is its module and the stack trace its data.
 */
public final class ErrorRecord extends Record {

	public ErrorRecord() {
		setItem("onException");
	}

	public final void setErrorType(String errorType) {
		setModule(errorType);
	}

	public final void setStackTrace(String stackTrace) {
		setData(stackTrace);
	}
}
