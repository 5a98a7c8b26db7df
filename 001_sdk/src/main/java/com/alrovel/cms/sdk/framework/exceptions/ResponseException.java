/*
 * Response-level exception holding a ResponseIF.Error code. Unlike the request exception it never
 * parses its message, so the code is either NO_ERROR or exactly the one passed in.
 */
package com.alrovel.cms.sdk.framework.exceptions;

import com.alrovel.cms.sdk.framework.interfaces.ResponseIF.Error;

public class ResponseException extends Exception {
	static final long serialVersionUID = 7714683345414455507L;

	private Error error = Error.NO_ERROR;

	public ResponseException() {
		super();
		this.error = Error.NO_ERROR;
	}

	public ResponseException(Error errCode, String errMsg, Throwable t) {
		super(errMsg, t);
		this.error = errCode;
	}
	
	public ResponseException(Error errCode, String errMsg) {
		super(errMsg);
		this.error = errCode;
	}
	
	public Error getError() {
		return error;
	}


}
