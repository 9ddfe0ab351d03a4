package com.landalia.statisticmob.core;

/**
 * Called only for 2xx responses with a body, decoded as UTF-8.
 */
public interface ResponseValidator {
	
	/**
	 * response data verification
	 * @param content - the server response data
	 * @return true - the data verification is successful
	 */
	boolean validate(String content);
}
