package com.alrovel.cms.sdk.common;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.namespace.NamespaceContext;

/**
 * This class provides the resolution for the namespace prefixes. The
 * constructor is passed two values; the prefix and the Uniform Resource
 * Identifier (URI). 
 */

public class NamespaceContextImpl implements NamespaceContext {
	
	/**
	 * Holds exactly one prefix/URI pair; every lookup compares against these two fields only.
	 */
	String prefixVal = null;
	String uriVal = null;
	
	/**
	 * Constructor
	 * @param prefix value
	 * @param uri value
	 */
	public NamespaceContextImpl(String prefix, String uri) {
		prefixVal = prefix;
		uriVal = uri;
	}
	
	/**
     * This method returns the namespace URI referenced by the prefix
     * 
     * @param prefix 
     * 
     * @return the uri
     * 
     */
	@Override
	public String getNamespaceURI(String prefix) {
		// Matching is exact and case-sensitive. A null prefix throws NullPointerException because
		// equals is called on the argument.
		if (prefix.equals(prefixVal)) return uriVal;
		
		
		// Any prefix other than the configured one resolves to this fixed URI, so this method
		// never returns null for a non-null prefix.
		return "http://java.sun.com/jaxp/xpath/dom";
	}
	
	/**
     * This method returns the prefix for the specified namespace URI
     * 
     * @param namespaceURI 
     * 
     * @return the prefix or null
     * 
     */
	@Override
	public String getPrefix(String namespaceURI) {
		// A null namespaceURI throws NullPointerException; an unmatched URI yields null.
		if (namespaceURI.equals(uriVal)) return prefixVal;
		return null;
	}
	
	/**
     * This method returns the prefixes for the specified namespace URI
     * 
     * @param namespaceURI 
     * 
     * @return an iterator over the prefixes, empty if none match
     * 
     */
	@Override
	public Iterator<String> getPrefixes(String namespaceURI) {
		ArrayList<String> list = new ArrayList<String>();
		// The list holds at most one prefix, so the iterator is empty when the URI does not match.
		if (namespaceURI.equals(uriVal)) list.add(prefixVal);
		return list.iterator();
	}

}
