package com.alrovel.cms.sdk.simulator;

import java.io.IOException;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The HttpServletBase class is the base class used by other servlets for support of the
 * distributed simulator. 
 */
public class HttpServletBase extends HttpServlet implements ServletSimIF {

	/**
	 * Used whenever a request has no content type or its content type has no charset parameter.
	 */
	public static final String DEFAULT_CHARSET = "US-ASCII";

	protected static final int ORDER_ID_POS = 4;
	protected static final int ORDER_ID_LEN = 22; 
	
	/**
	 * Static, so every servlet instance shares it; setLogger therefore replaces the logger for all
	 * instances.
	 */
	protected static Logger logger = null;
	
	// end-of-message byte (carriage return)
	protected final byte[] EOM = { 13 };
	/**
	 * A reference to the simulator's configuration, which provides info on how to respond to the calling
	 * program's messages.
	 */
	protected SimData simData = null;
	
	/**
	 * makeData's error reply uses this field, not the charset of the current request.
	 */
	protected String charset = DEFAULT_CHARSET;

	private static final long serialVersionUID = 2784600656404384409L;

	/**
	 * Instantiates a new http servlet base.
	 */
	HttpServletBase() {
		// Only the first instance looks up the logger; later instances reuse the shared one.
		if (logger == null) {
			logger = LogManager.getLogger("com.alrovel.cms.sdk.simulator");
			if (logger == null)
				logger = LogManager.getRootLogger();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.alrovel.cms.sdk.simulator.ServletSimIF#setLogger(org.apache.logging.log4j.Logger)
	 */
	@Override
	public void setLogger(Logger log) {
		logger = log;
	}
	
	/* (non-Javadoc)
	 * @see com.alrovel.cms.sdk.simulator.ServletSimIF#setSimData(com.alrovel.cms.sdk.simulator.SimData)
	 */
	@Override
	public void setSimData(SimData data) {
		simData = data;
	}
	
	/**
	 * This function accepts GET requests and responds by indicating they are not supported.
	 * 
	 * @param request
	 * @param response
	 * 
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) 
	{
		String charset = getCharset(request);
		sendResponse(response, HttpServletResponse.SC_METHOD_NOT_ALLOWED, "This Servlet does not handle GET requests", "text/plain", charset, null);
	}
	
	/**
	 * @param response
	 * @param statusCode
	 * @param text
	 * @param contentType
	 * @param charset
	 * @param transID
	 * 
	 */
	public void
	sendResponse(HttpServletResponse response, int statusCode, String text, String contentType, String charset, String transID)
    {	
		ServletOutputStream	out = null; // ServletOutputStream extends OutputStream
		
		try {
			// Headers and status must be set before the output stream is written, because writing
			// can commit the response and later header changes are then ignored.
			response.setContentType(contentType);
			response.setCharacterEncoding(charset);
			response.setStatus(statusCode);
			if (transID != null)
				response.setHeader("transaction_id", transID);
			
		    out = response.getOutputStream();
		    // println appends a line separator after the text.
		    out.println(text);
		} catch (IOException e1) {
			logger.error("Error while getting response writer: " + e1.toString());
		}
		finally {
			// The stream is always closed, even when writing failed; errors during close are
			// ignored.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * 
	 * @param request
	 * @return the charset portion of the content type, or us-ascii if not found
	 * 
	 */
	public static String
	getCharset(HttpServletRequest request)
	{
		String ctype = request.getContentType();
		if (ctype == null)
			return DEFAULT_CHARSET;
		// The value after "charset=" is returned, up to any following ";" and without quotes. For
		// example, "text/xml; charset=UTF-8" gives "UTF-8": the index points at "c", and adding 8
		// skips the 8 characters of "charset=".
		int i = ctype.indexOf("charset=");
		if (i < 0)
			return DEFAULT_CHARSET;
		String cs = ctype.substring(i + 8);
		int end = cs.indexOf(';');
		if (end >= 0)
			cs = cs.substring(0, end);
		cs = cs.trim();
		if (cs.length() > 1 && cs.startsWith("\"") && cs.endsWith("\""))
			cs = cs.substring(1, cs.length() - 1);
		return cs;
	}

	/**
	 * This function returns the configured response data. It also
	 * reads the file specified as the response to the message. If the file
	 * cannot be read, it will report the failure to the client instead.
	 * 
	 * @param response is needed if any failure message needs to be sent
	 * @param entry
	 * @param request the body of the request, handed to a script as "Request"
	 * @return null if file read or script run was unsuccessful.
	 * 
	 */
	protected byte[]
	makeData(HttpServletResponse response, SimData.ConfigEntry entry, byte[] request)
	{
		byte[] data = entry.getResponseData();
		if(entry.getResponseFile() != null) {
			logger.warn("File: " + entry.getResponseFile() + " is configured for response");
			byte[] outbuf;	
			try {
				// A read failure sends status 512 with text/plain and returns null, so callers
				// must not write a second response.
				outbuf = simData.getSmallFile(entry);
			} catch (Exception e) {
				sendResponse(response, 512, "Could not read file: " + entry.getResponseFile(), "text/plain", charset, null);
				return null;
			}
			// Clearing the file name makes later calls skip the file and use getResponseData,
			// which holds the file from now on.
			if (entry.getCacheFile()) {
				entry.setResponseFile(null);
				entry.setResponseData(outbuf);
			}
			data = outbuf;
		}
		if (entry.getExecute() != null) {
			// run the data as a script; the script sets "Response" to the bytes to send
			ScriptEngineManager factory = new ScriptEngineManager();
			ScriptEngine engine = factory.getEngineByName(entry.getExecute());
			if (engine == null) {
				sendResponse(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "No script engine for: " + entry.getExecute(), "text/plain", charset, null);
				return null;
			}
			try {
				// Response is reset to null first, so a script that never sets it produces a null
				// body.
				engine.put("Response", (byte[]) null);
				engine.put("Request", request);
				engine.eval(new String(data));
				data = (byte[])engine.get("Response");
			} catch (ScriptException e) {
				e.printStackTrace();
				logger.error("Script failed: " + e.toString());
				sendResponse(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Script failed for: " + entry.getExecute(), "text/plain", charset, null);
				return null;
			}
		}		
		return data;
	}

	/**
	 * 
	 * @param response
	 * @param entry, an entry of the SimData.ConfigEntry class.
	 * @param data, the data to be written to client
	 * 
	 */
	protected void writeData(HttpServletResponse response, SimData.ConfigEntry entry, byte[] data)
	{
		// Set before the stream is obtained or written, so the status is in place before the
		// response is committed.
		response.setStatus(entry.getHttpStatusCode());
		ServletOutputStream stream = null;
		try {
			stream = response.getOutputStream();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		if (data != null) {
			response.setContentLength(data.length);
	
			try {
				if (stream != null)
					stream.write( data );
			} catch (IOException e) {
				e.printStackTrace();
				logger.error("Failed to write back to client");
			}
		}
		// Counted even when data is null or the write failed.
		incrementResponseCount();
	}
	
	/** The response count. */
	private int responseCount = 0;
	/**
	 * 
	 * @return the value of responseCount
	 */
	@Override
	public int getResponseCount() {
		return responseCount;
	}
	/**
	 * This method increments the count of responses written.
	 */
	protected synchronized void incrementResponseCount() {
		// Synchronized because concurrent requests can call this at the same time.
		++responseCount;
	}
}
