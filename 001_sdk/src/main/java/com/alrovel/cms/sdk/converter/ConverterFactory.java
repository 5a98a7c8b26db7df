/*
 * Hands out the main objects the conversion engine needs. The configuration, the request and
 * response templates and the schema all come from their classes' getInstance methods, and their
 * comments mark these as singletons. Requests are copied, responses are built fresh on each call,
 * XML files are loaded through a new DocumentLoader, and the engine logger is fetched once and
 * cached.
 */
package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.common.LoggerWrapper;
import com.alrovel.cms.sdk.configurator.Configurator;
import com.alrovel.cms.sdk.configurator.ConfiguratorException;
import com.alrovel.cms.sdk.configurator.ConfiguratorIF;
import com.alrovel.cms.sdk.framework.core.DocumentLoader;
import com.alrovel.cms.sdk.framework.core.Request;
import com.alrovel.cms.sdk.framework.core.Response;
import com.alrovel.cms.sdk.framework.core.ResponseImplIF;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.ResponseException;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;

import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;

/********************************************************************************
 * Concrete Factory implementation that returns instances of each of the major
 *  objects used by the verbose engine.  
 ********************************************************************************
 */
public class ConverterFactory implements ConverterFactoryIF {
	/* @formatter:off */
	private static Logger engineLogger;
	
	/****************************************************************************
	  Constructor
     ****************************************************************************/	
	public ConverterFactory() {
		super();
	}

	/**
	 * Synchronized, so only one thread at a time on a given factory enters this call to
	 * Configurator.getInstance.
	 */
	@Override
	public synchronized ConfiguratorIF getConfig() throws ConfiguratorException {
		return Configurator.getInstance(); // Singleton
	}
	
	@Override
	public RequestTemplate getRequestTemplate(RequestType requestType) throws ConverterException {
		// The requestType is passed straight through; picking the template for that type is left
		// to RequestTemplate.
		return RequestTemplate.getInstance(requestType); // this is a singleton
	}

	@Override
	public ResponseTemplate getResponseTemplate(RequestType responseType) throws ConverterException {
		// The response template is chosen by the same RequestType used for the request.
		return ResponseTemplate.getInstance(responseType); // this is a singleton
	}

	@Override
	public OrbitalSchema getOrbitalSchema() throws ConverterException {
		return OrbitalSchema.getInstance(); // this is a singleton
	}

	@Override
	public RequestIF makeRequest(RequestIF request) {
		// Casts to the concrete Request, so any other RequestIF implementation fails here with a
		// ClassCastException.
		return new Request((Request) request);
	}
	
	@Override
	public ResponseImplIF makeResponse() throws ResponseException {
		// A new Response on every call; no state is shared between responses made here.
		return new Response();
	}
	
	@Override
	public Document loadXMLFile(String fileName) throws Exception {
		// Nothing is cached, so each call loads and parses the file again.
		DocumentLoader loader = new DocumentLoader();
		return loader.loadFromStreamOrFile(fileName);
	}

	@Override
	public Logger getEngineLogger() throws DispatcherException {
		// The logger is kept in a static field, so after the first fetch every ConverterFactory
		// instance returns the same one.
		if (engineLogger == null) {
			engineLogger = LoggerWrapper.getEngineLogger();
		}
		return engineLogger;
	}

}
