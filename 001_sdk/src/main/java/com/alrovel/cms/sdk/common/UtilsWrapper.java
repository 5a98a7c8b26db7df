/*
 * Instance wrapper around the static Utils and FileHandler helpers, so callers can hold a
 * UtilsWrapperIF. Most methods delegate one-to-one, sometimes to a differently named helper such
 * as getNodeValue or docToXML. getKeyInputStream chains two lookups.
 */
package com.alrovel.cms.sdk.common;

import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;

import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class UtilsWrapper implements UtilsWrapperIF {

	public String getAttributeValue(String name, String defaultValue, Node node) {
		return Utils.getAttributeValue(name, defaultValue, node);
	}

	public String getTextContent(Node node) {
		return Utils.getNodeValue(node);
	}

	public String documentToXML(Document document) {
		return Utils.docToXML(document);
	}

	public Document cloneDocument(Document source) {
		return Utils.cloneDocument(source);
	}

	public Node getTextNode(Node node) {
		return Utils.getTextNode (node);
	}

	public boolean stringToBoolean(String boolString) {
		return Utils.stringToBoolean(boolString);
	}

	public String getXPathValue(Document document, String expression) {
		return Utils.getXPathValue(document, expression);
	}

	@Override
	public InputStream getKeyInputStream(String path) throws DispatcherException {
		// Asks FileHandler for a stream first, and only when that yields null does it resolve a
		// path under config and open it.
		InputStream is = FileHandler.getFileAsInputStream(this, path);
		if (is != null) {
			return is;
		}else {
			String finalPath = FileHandler.getFilePath(this, path, "config");
			if (finalPath == null) {
				// The same FILE_NOT_FOUND error is thrown whether the path could not be resolved
				// or the stream could not be opened.
				throw new DispatcherException(DispatcherIF.Error.FILE_NOT_FOUND, path + " could not be found.");
			}
			is = Utils.getFileStream(finalPath);
			if (is == null) {
				throw new DispatcherException(DispatcherIF.Error.FILE_NOT_FOUND, path + " could not be found.");
			}
		}
		return is;
	}

	public boolean isAbsolutePath(String path) {
    	return Utils.isAbsolutePath(path);
	}
}
