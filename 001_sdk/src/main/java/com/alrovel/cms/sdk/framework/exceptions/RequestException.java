/*
 * Request-level exception carrying a RequestIF.Error code, given directly or parsed from a message
 * whose leading bracketed token names the code.
 */
package com.alrovel.cms.sdk.framework.exceptions;

import com.alrovel.cms.sdk.framework.interfaces.RequestIF.Error;

/**
 * This is a Request exception.
 */
public class RequestException extends Exception {
	static final long serialVersionUID = -1835459830134127831L;

	private Error error = Error.NO_ERROR;

	public RequestException() {
		super();
		this.error = Error.NO_ERROR;
	}

	public RequestException(String errMsg, Throwable t) {
		super(errMsg, t);
		this.error = getErrorCode(errMsg);
	}

	public RequestException(Error errCode, String errMsg, Throwable t) {
		super(errMsg, t);
		this.error = errCode;
	}

	public RequestException(Error errCode, String errMsg) {
		super(errMsg);
		this.error = errCode;
	}

	/**
	 * This is used to provides the Request error code.
	 *
	 * @return Error
	 *             An Enumeration value from the Request module.
	 */
	public Error getError() {
		return this.error;
	}

	/**
	 * Splits on ']', drops a leading '[' from the first token and passes the rest to
	 * Error.getError, so "[FIELD_NOT_FOUND] x" passes "FIELD_NOT_FOUND". The result is
	 * INITIALIZATION_ERROR when there is no ']', when the only ']' is trailing (split drops
	 * trailing empty tokens), when the message is null, when any exception is thrown, or when the
	 * code parses to INTERNAL_ERROR.
	 */
	private Error getErrorCode(String errMsg) {
		try {
			String[] tkns = errMsg.split("]");
			if (tkns.length == 1) {
				return Error.INITIALIZATION_ERROR;
			} else {
				String tmp = tkns[0].startsWith("[") ? tkns[0].substring(1) : tkns[0];
				Error e = Error.getError(tmp);
				if (e.equals(Error.INTERNAL_ERROR)) {
					e = Error.INITIALIZATION_ERROR;
				}
				return e;
			}
		} catch (Exception e) {
			return Error.INITIALIZATION_ERROR;
		}
	}

}
