package com.alrovel.cms.sdk.adapters;

import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;

/**
 * Thrown by the adapters when a caller's arguments can't be used. It is a DispatcherException
 * with the error INVALID_PARAMETER, so the adapters' DispatcherException handling reports it.
 */
public class AdapterException extends DispatcherException {

	static final long serialVersionUID = 1L;

	public AdapterException(String message) {
		super(DispatcherIF.Error.INVALID_PARAMETER, message);
	}

	public AdapterException(String message, Throwable cause) {
		super(DispatcherIF.Error.INVALID_PARAMETER, message, cause);
	}
}
