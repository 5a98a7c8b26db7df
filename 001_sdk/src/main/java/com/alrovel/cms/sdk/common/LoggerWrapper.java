package com.alrovel.cms.sdk.common;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Hands out the two SDK loggers by name. It never touches the Configurator, so it is safe to call
 * from static initializers and from inside the Configurator's own setup.
 */
public class LoggerWrapper {

	/**
	 * The logger configured as "MSDKEngineLogger".
	 * @return the engine logger
	 */
	public static Logger getEngineLogger() {
		return LogManager.getLogger("MSDKEngineLogger");
	}

	/**
	 * The logger configured as "MSDKDetailLogger".
	 * @return the detail logger
	 */
	public static Logger getDetailLogger() {
		return LogManager.getLogger("MSDKDetailLogger");
	}
}
