package com.alrovel.cms.sdk.servlet;

import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;

/**
 * A JSON-RPC request that can't be processed. It is a DispatcherException with the error
 * INVALID_PARAMETER, so JsonRpcAdapter's DispatcherException handling reports it; the JSON-RPC
 * error code and id of the constructors are not kept, as that reply uses its own.
 */
public class JsonServletException extends DispatcherException {

	static final long serialVersionUID = 1L;

	public JsonServletException(String message, String code) {
		super(DispatcherIF.Error.INVALID_PARAMETER, message);
	}

	public JsonServletException(String message, String code, String jsonId) {
		this(message, code);
	}

}
