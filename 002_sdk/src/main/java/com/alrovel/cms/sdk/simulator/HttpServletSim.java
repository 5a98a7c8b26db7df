package com.alrovel.cms.sdk.simulator;

import com.alrovel.cms.sdk.common.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;

/**
 * The HttpServletSim class answers each POST with the configured entry that matches it: by the
 * bytes of the body, then by a header, then by an element of an XML body (XPathPrefix).
 */
public class HttpServletSim extends HttpServletBase {

	private static final long serialVersionUID = 6419170213876301518L;

	/**
	 * This function answers a POST with the response of the matching entry, or reports that no
	 * entry matches.
	 * 
	 * @param request
	 * @param response
	 * 
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		byte[] body = request.getInputStream().readAllBytes();
		SimData.ConfigEntry entry = simData.getEntry(ByteBuffer.wrap(body).position(body.length));
		if (entry == null)
			entry = simData.getEntry(request);
		if (entry == null && simData.getXPathPrefix() != null) {
			Document doc = Utils.createDOM(new ByteArrayInputStream(body));
			if (doc != null)
				entry = simData.getEntry(doc, simData.getXPathPrefix(), 0);
		}
		if (entry == null) {
			logger.warn("Could not find configured response for message:\n" + new String(body));
			sendResponse(response, HttpServletResponse.SC_NOT_FOUND, "Could not find configured response", "text/plain", getCharset(request), null);
			return;
		}
		byte[] data = makeData(response, entry, body);
		if (data != null)
			writeData(response, entry, data);
	}
}
