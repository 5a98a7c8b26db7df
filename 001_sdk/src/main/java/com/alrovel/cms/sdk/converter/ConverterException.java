package com.alrovel.cms.sdk.converter;

/********************************************************************************
 * Exception that is thrown by the Verbose Engine
 * 
 * It contains the ConverterErrors enum to identify the type of error that occurred   
 * and the getMessage() method returns additional information if it is available 
 *
 ********************************************************************************
 */
public class ConverterException extends Exception {
	static final long serialVersionUID = 8578290773135886651L;

	private ConverterError error;

	/**
	 * Defaults to NoError, so getError() returns null only if a null code is passed in or set.
	 */
	public ConverterException() {
		super();
		error = ConverterError.NoError;
	}

	public ConverterException(ConverterError enumError, String message) {
		super(message);
		error = enumError;
	}

	public ConverterException(ConverterError enumError, String message, Throwable cause) {
		super(message, cause);
		error = enumError;
	}

	public ConverterError getError() {
		return error;
	}

	/**
	 * Returns the replaced code, so a caller can reclassify an error and still see what it was.
	 */
	public ConverterError setError(ConverterError enumError) {
		ConverterError prev = error;
		error = enumError;
		return prev;
	}
}
