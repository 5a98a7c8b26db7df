/*
 * Holds process-wide static state: a dispatcher reference and concurrent maps of submission
 * descriptors, response descriptors, upload threads and configuration data. Every user of these
 * fields in the class loader shares them.
 */
package com.alrovel.cms.sdk.adapters;

import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseDescriptorIF;
import com.alrovel.cms.sdk.framework.interfaces.SubmissionDescriptorIF;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NVPAdapterStaticCache {
	
	protected static volatile DispatcherIF dispatcher = null;
	/**
	 * ConcurrentHashMap rejects null keys and null values in all of these maps.
	 */
	protected static Map <String, SubmissionDescriptorIF> submissionCache = new ConcurrentHashMap<>();
	protected static Map <String, ResponseDescriptorIF> responseCache = new ConcurrentHashMap<>();
	protected static Map <String, PNSUploadThread> uploadThreads = new ConcurrentHashMap<>();
	protected static Map <String, ConfigurationData> configCache = new ConcurrentHashMap<>();

}
