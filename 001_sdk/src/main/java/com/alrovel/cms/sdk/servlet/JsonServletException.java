package com.alrovel.cms.sdk.servlet;

/**
 * A JSON-RPC request that can't be processed: the message, the JSON-RPC error code and, when the
 * request carried one, its id.
 */
public class JsonServletException extends Exception {

	static final long serialVersionUID = 1L;

	private String code = null;
	private String jsonId = null;

	public JsonServletException(String message, String code) {
		super(message);
		this.code = code;
	}

	public JsonServletException(String message, String code, String jsonId) {
		this(message, code);
		this.jsonId = jsonId;
	}

}
