/*
 * Base for communication modules: each instance keeps a ConfigurationData built from the one
 * passed in. All instances share one static logger, fetched lazily from the engine logger unless
 * setLogger replaced it.
 */
package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.common.LoggerWrapper;
import com.alrovel.cms.sdk.configurator.ConfigurationData;

import org.apache.logging.log4j.Logger;

public abstract class CommBase {
	protected abstract String getModuleName();
	protected abstract void close();
	
	protected CommBase (ConfigurationData cdata) {
		config = new ConfigurationData(cdata);
	}
	
	private ConfigurationData config = null;
	public ConfigurationData getConfig() {
		return config;
	}

	private static Logger logger = null;
	
	public static Logger getLogger() {
		if (logger == null)
			logger = LoggerWrapper.getEngineLogger();
		return logger;
	}

	public static void setLogger(Logger value) {
		logger = value;
	}
	
}
