package com.alrovel.cms.sdk.servlet;

import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;

/**
 * A JSON-RPC request that can't be processed. It is a DispatcherException with the error
 * INVALID_PARAMETER; the JSON-RPC error code and the request's id, when it was read, are kept
 * for JsonRpcAdapter's error reply.
 */
public class JsonServletException extends DispatcherException {

	static final long serialVersionUID = 1L;

	private final String code;
	private final String jsonId;

	public JsonServletException(String message, String code) {
		this(message, code, null);
	}

	public JsonServletException(String message, String code, String jsonId) {
		super(DispatcherIF.Error.INVALID_PARAMETER, message);
		this.code = code;
		this.jsonId = jsonId;
	}

	public String getCode() {
		return code;
	}

	public String getJsonId() {
		return jsonId;
	}

}
