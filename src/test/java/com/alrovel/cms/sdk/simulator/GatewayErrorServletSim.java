package com.alrovel.cms.sdk.simulator;

import javax.servlet.http.HttpServletResponse;

/**
 * A simulator servlet for tests: a 412 reply also carries the gateway's Error-Code and
 * Error-Reason headers.
 */
public class GatewayErrorServletSim extends HttpServletSim {

	private static final long serialVersionUID = 1L;

	@Override
	protected void writeData(HttpServletResponse response, SimData.ConfigEntry entry, byte[] data)
	{
		if (entry.getHttpStatusCode() == HttpServletResponse.SC_PRECONDITION_FAILED) {
			response.setHeader("Error-Code", "302");
			response.setHeader("Error-Reason", "Merchant not set up");
		}
		super.writeData(response, entry, data);
	}
}
