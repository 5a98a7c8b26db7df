/*
 * Checked exception that carries a CommIF.Error kind, which defaults to NO_ERROR, and an integer
 * external error code, which starts at 0. Both setters return the previous value. The constructors
 * follow Exception's message and cause forms.
 */
package com.alrovel.cms.sdk.comm;

public class CommException extends Exception {
	
	static final long serialVersionUID = 1240304807876753183L;
	
	CommIF.Error error = CommIF.Error.NO_ERROR;
	int externalError = 0;
	
	public CommException() {
		super();
		error = CommIF.Error.NO_ERROR;
	}
	public CommException(CommIF.Error error) {
		super();
		this.error = error;
	}
	public CommException(CommIF.Error error, String message, Throwable cause) {
		super(message, cause);
		this.error = error;
	}
	public CommException(CommIF.Error error, String message) {
		super(message);
		this.error = error;
	}

	public CommIF.Error getError() {
		return error;
	}
	public CommIF.Error setError(CommIF.Error error) {
		CommIF.Error prev = this.error;
		this.error = error;
		return prev;
	}
	public int getExternalError() {
		return externalError;
	}
	public int setExternalError(int error) {
		int prev = externalError;
		externalError = error;
		return prev;
	}
}
