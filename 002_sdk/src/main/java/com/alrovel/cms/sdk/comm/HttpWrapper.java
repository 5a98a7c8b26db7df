/*
 * Holds an Apache HttpClient and the last response it produced, and is obtained through a
 * WrapperFactory whose class setStubClass can replace. build must run before any execute, or
 * execute throws INITIALIZATION_FAILURE. Each execute stores its response, and the status, entity
 * and header accessors read from that stored response. They return null until an execute has
 * succeeded. host, port and busy are plain values the wrapper stores for its callers.
 */
package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.common.LoggerWrapper;
import com.alrovel.cms.sdk.common.WrapperFactory;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.protocol.HttpContext;
import org.apache.logging.log4j.Logger;

public class HttpWrapper  {
	
	protected static WrapperFactory factory = 
			new WrapperFactory(HttpWrapper.class);
	
	public static HttpWrapper getInstance() throws InstantiationException, 
    IllegalAccessException, ClassNotFoundException {
		return (HttpWrapper)factory.getInstance();
	}
	
	public static void setStubClass(Class<? extends HttpWrapper> stubClass)
	throws Exception {
		factory.setStubClass(stubClass);
	}
	
	private static Logger logger = LoggerWrapper.getEngineLogger();
	private CloseableHttpClient request = null;
	private CloseableHttpResponse response = null;
	private String host = null;
	private int port = 0;
	private boolean busy = false;
	
	public boolean isBusy() {
		return busy;
	}
	
	/**
	 * Returns the previous flag, so a caller can tell whether it moved the wrapper from idle to
	 * busy.
	 */
	public boolean setBusy(boolean value) {
		boolean retval = busy;
		busy = value;
		return retval;
	}
	
	public static Logger getLogger() {
		return logger;
	}

	public static void setLogger(Logger value) {
		logger = value;
	}

	public void build(HttpClientBuilder bldr) throws Exception {
		request = bldr.build();
	}
	
	/**
	 * Returns this so calls chain, for example setHost(h).setPort(443).
	 */
	public HttpWrapper setHost(String thehost) {
		
		host = thehost;
		return this;
	}
	
	public HttpWrapper setPort(int theport) {
		port = theport;
		return this;
	}
	
	public String getHost() { return host; }
	public int getPort() { return port; }
	
	/**
	 * Closes the client first and then the latest response; any exception is discarded.
	 */
	public void close() {
		try {
			if (request != null)
				request.close();
			if (response != null)
				response.close();
		}
		catch (Exception e) {};
	}
	
	public void execute(HttpPost method, HttpContext context) 
			throws ClientProtocolException, 
			IOException, CommException, Exception {
		if (request == null)
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
					"build() must be called before use of this object");
		// The new response replaces the stored one; only the most recent response is closed by
		// close.
		response = request.execute(method, context);
	}
	
	public void execute(HttpHost target, HttpPost method) throws CommException, 
			ClientProtocolException, 
			IOException, Exception {
		if (request == null)
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
					"build() must be called before use of this object");
		response = request.execute(target, method);
	}
	
	public void execute(HttpHost target, HttpPost method, HttpContext context) 
			throws CommException, ClientProtocolException, 
			IOException, Exception {
		if (request == null)
			throw new CommException(CommIF.Error.INITIALIZATION_FAILURE,
					"build() must be called before use of this object");
		response = request.execute(target, method, context);
	}
	
	/**
	 * Null before any execute has stored a response; the header accessors below behave the same
	 * way.
	 */
	public HttpEntity getEntity () {
		return response == null ? null : response.getEntity();
	}
	
	public StatusLine getStatusLine() {
		return response == null ? null : response.getStatusLine();
	}
	
	public Header getFirstHeader(String id) {
		return response == null ? null : response.getFirstHeader(id); 
	}
	
	public Header[] getAllHeaders() {
		return response == null ? null : response.getAllHeaders(); 
	}
	
	public Header[] getHeaders(String id) {
		return response == null ? null : response.getHeaders(id); 
	}
}
