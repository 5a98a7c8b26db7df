/*
 * Declares what the converter factory supplies: configuration, request and response templates
 * looked up by RequestType, request copies, new responses, the schema, parsed XML documents and
 * the engine logger. Callers that code against this interface can be given any implementation.
 */
package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.configurator.ConfiguratorException;
import com.alrovel.cms.sdk.configurator.ConfiguratorIF;
import com.alrovel.cms.sdk.framework.core.ResponseImplIF;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.ResponseException;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;

import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;

/********************************************************************************
 * The Abstract Factory interface that returns instances of the different Verbose 
 * objects needed to process request and responses with Orbital
 *
 ********************************************************************************
 */
public interface ConverterFactoryIF {
	/* @formatter:off */

	ConfiguratorIF getConfig() throws ConfiguratorException;
	
	/**
	 * Request and response templates are both keyed by a RequestType.
	 */
	RequestTemplate getRequestTemplate(RequestType requestType) throws ConverterException;

	ResponseTemplate getResponseTemplate(RequestType responseType) throws ConverterException;
	
	/**
	 * Builds a new request from an existing one rather than returning the one passed in.
	 */
	RequestIF makeRequest(RequestIF request);

	ResponseImplIF makeResponse() throws ResponseException;

	OrbitalSchema getOrbitalSchema() throws ConverterException;

	/**
	 * Declared to throw Exception, so callers must handle any checked exception from loading.
	 */
	Document loadXMLFile(String fileName) throws Exception;

	Logger getEngineLogger() throws DispatcherException;
}
