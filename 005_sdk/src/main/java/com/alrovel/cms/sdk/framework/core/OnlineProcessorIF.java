package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.comm.CommArgs;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;

/**
 * Processes online transactions: a request through the converter and its comm module, or an
 * already formatted HTTP payload passed through as is.
 */
public interface OnlineProcessorIF {

	/**
	 * Sends the request to the gateway and returns its response.
	 */
	public ResponseIF processRequest(RequestIF request) throws DispatcherException;

	/**
	 * Sends a formatted payload over HTTPS and returns the comm arguments holding the answer.
	 */
	public CommArgs completeHTTPTransaction(byte[] payload, TransactionControlValues controls,
			ConfigurationData configData, Metrics metrics) throws DispatcherException;
}
