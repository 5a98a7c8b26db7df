package com.alrovel.cms.sdk.configurator;

/**
 * An exception that provides information on an error during Configuration 
 * processing. It is thrown by the ConfiguratorIF.getProtocolConfig
 * methods.
 */

public class ConfiguratorException extends Exception {
	/**
	 * Keep this fixed so serialized exceptions stay compatible across builds.
	 */
	static final long serialVersionUID = 6541661348705326017L;

	/**
	 * Null when the no-argument constructor was used and setError was never called.
	 */
	private ConfiguratorIF.ConfigEnum error;
	
	/**
	 * The default constructor.
	 */
	public ConfiguratorException() {
	}
	/**
	 * Instantiates a new exception.
	 * @param enumError the enum error
	 * @param message the message
	 */
	public ConfiguratorException(ConfiguratorIF.ConfigEnum enumError, String message) {
		super(message);
		error = enumError;
	}
	/**
	 * Instantiates a new exception.
	 * @param enumError the enum error
	 * @param message the message
	 * @param cause the cause
	 */
	public ConfiguratorException(ConfiguratorIF.ConfigEnum enumError, String message, Throwable cause) {
		super(message, cause);
		error = enumError;
	}
	
	/**
	 * The error code
	 * @return the error enum value
	 */
	public ConfiguratorIF.ConfigEnum getError() {
		return error;
	}
	/**
	 * 
	 * @param enumError an error enumeration value
	 * @return the previous value
	 */
	public ConfiguratorIF.ConfigEnum setError(ConfiguratorIF.ConfigEnum enumError) {
		// Returning the old code lets a caller restore it after temporarily changing it.
		ConfiguratorIF.ConfigEnum prev = error;
		error = enumError;
		return prev;
	}

}
