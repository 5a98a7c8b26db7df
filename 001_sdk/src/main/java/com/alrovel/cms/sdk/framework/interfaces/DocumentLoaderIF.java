/*
 * Loads XML into a DOM Document from a file name, a String, an InputStream or a path, with each
 * method declaring a bare Exception for any failure.
 */
package com.alrovel.cms.sdk.framework.interfaces;

import java.io.InputStream;

import org.w3c.dom.Document;

public interface DocumentLoaderIF {
	Document loadFromFile(String filename) throws Exception;
	Document loadFromString(String input) throws Exception;
	Document loadFromStream(InputStream inputStream) throws Exception;

	Document loadFromStream(String path, boolean b) throws Exception;

	Document loadFromStreamOrFile(String name) throws Exception;
	
}
