/*
 * Interface over XML, boolean-parsing and file-lookup helpers, and getKeyInputStream is its only
 * member declaring a checked exception, DispatcherException, for a file that cannot be found.
 */
package com.alrovel.cms.sdk.common;

import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;

import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public interface UtilsWrapperIF {

	public String getAttributeValue(String name, String defaultValue, org.w3c.dom.Node node);

	public String getTextContent(Node node);

	public String documentToXML(Document document);

	public Document cloneDocument(Document source);

	public Node getTextNode(Node node);

	public boolean stringToBoolean(String boolString);

	public String getXPathValue(Document document, String expression);

	public InputStream getKeyInputStream (String path) throws DispatcherException;

	public boolean isAbsolutePath (String path);
}
