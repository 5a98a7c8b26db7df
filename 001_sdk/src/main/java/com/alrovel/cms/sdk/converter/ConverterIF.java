package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.framework.core.RequestImplIF;

/********************************************************************************
 * Interface for all classes that provide the ConvertRequest and ConvertResponse
 * service to the Verbose engine
 *
 ********************************************************************************
 */
public interface ConverterIF {
	/* @formatter:off */
	public ConverterArgs convertResponse(byte[] resp, boolean isMasked) throws ConverterException;
	
	/**
	 * Takes the XML response from Orbital that has been received by the communicator and 
	 * converts it based on the Response template associated with that request.
	 * 
	 * @param req - the incoming response data string
	 * @param isRequest - boolean flag for the conversion
	 * @return ConverterArgs - the class containing the original response, masked response. 
	 * @throws ConverterException - exception indicating what caused the conversion to fail
	 */
	public ConverterArgs convertResponse(String req, boolean isRequest) throws ConverterException;

	/**
	 * Takes the data in the form of a Request that has been filled in by the caller code 
	 * and converts it based on the Request template associated with that request. 
	 * 
	 * @param req - the incoming request
	 * @return ConverterArgs - the class containing the original request, masked request. 
	 * @throws ConverterException - exception indicating what caused the conversion to fail
	 */
	public ConverterArgs convertRequest(RequestImplIF req) throws ConverterException;

}
