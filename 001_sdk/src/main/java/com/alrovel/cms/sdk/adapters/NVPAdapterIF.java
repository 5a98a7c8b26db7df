/*
 * Declares the single conversion step that adapters and their delegates share: a request
 * name/value map goes in and a result map comes out.
 */
package com.alrovel.cms.sdk.adapters;

import com.alrovel.cms.sdk.configurator.ConfiguratorException;
import com.alrovel.cms.sdk.framework.core.Metrics;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;
import com.alrovel.cms.sdk.framework.exceptions.ResponseException;
import com.alrovel.cms.sdk.framework.exceptions.SubmissionException;

import java.util.Map;

public interface NVPAdapterIF {
	/**
	 * UrlEncodedAdapter adds TransactionCompleted to the returned map, so any implementation
	 * reached from it must return a mutable map.
	 */
	public Map<String, String> nvpToCore(final Map<String, String> map, Metrics metrics) throws DispatcherException,
	RequestException, ResponseException, SubmissionException, ClassNotFoundException, InstantiationException, 
	IllegalAccessException, ConfiguratorException, InterruptedException, AdapterException;
}
