package com.alrovel.cms.sdk.adapters;

import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.framework.core.Metrics;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Adapter for the XML-RPC API.
 *
 */
public class XmlRpcAdapter extends NVPAdapterMultithreaded implements AdapterIF {

	/**
	 * Per instance, so each XmlRpcAdapter's sendToCore uses the delegate built with its own
	 * dispatcher.
	 */
	protected NVPAdapterIF apiDelegate = null;

	/**
	 * Constructor. When instantiating this class, if you do not also intend to
	 * register and use an Interceptor, you can use this constructor to create
	 * an XmlRpcAdapter and then call sendToSpectrum(), mapToString(), and
	 * stringToMap() from your code.
	 */
	public XmlRpcAdapter() throws DispatcherException {
		this((DispatcherIF) null);
	}

	/**
	 * Constructor. If using an interceptor, this constructor must be used to
	 * instantiate the XmlRpcAdapter and an Interceptor.
	 *
	 * @param obDispatcher
	 *            An instance of the Dispatcher object.
	 */
	public XmlRpcAdapter(DispatcherIF obDispatcher) throws DispatcherException {
		super(obDispatcher);

		apiDelegate = new NVPAdapterDelegate(this, obDispatcher);
	}

	/**
	 * Dispatch an XML request to Spectrum and receive an XML response. Part of
	 * the AdapterIF interface, this method is called automatically by the
	 * Dispatcher framework.
	 *
	 * @param payload
	 *            XML string containing request data
	 * @param metrics
	 *            Metrics object
	 * @return XML response
	 */
	@Override
	@Deprecated
	public String sendToSpectrum(String payload, Metrics metrics) throws Exception {
		return sendToCore(payload, metrics);
	}

	/**
	 * Dispatch an XML request to Spectrum and receive an XML response.
	 *
	 * @param payload
	 *            XML string containing request data
	 * @param metrics
	 *            Metrics object
	 * @return XML response
	 */
	@Override
	public String sendToCore(String payload, Metrics metrics) {
		// This method never throws. Unlike XmlAdapter, it adds no TransactionCompleted flag; every
		// failure is returned as an XML-RPC fault document instead.
		String retval = null;
		Map<String, String> paramsMap = null;
		Map<String, String> returnMap = new HashMap<String, String>();

		try {
			metrics.setServiceFormat(Metrics.ServiceFormat.XML);
			Document doc = parseXml(payload);

			// Validate and convert XML to a Map.
			paramsMap = xmlToMap(doc);

			// Send it using the NVP Adapter code
			returnMap = apiDelegate.nvpToCore(paramsMap, metrics);

			// Convert the Map to an XML String to return
			retval = mapToXmlResponse(returnMap);
		} catch (DispatcherException ex) {
			logger.error(String.format("%s %s", getThreadID(), ex.toString()));
			logger.debug(String.format("%s %s", getThreadID(), AdapterUtils.getStackTrace(ex)));
			retval = buildErrorResponse(ex);
		} catch (Exception ex) {
			logger.error(String.format("%s %s", getThreadID(), ex.toString()));
			logger.debug(String.format("%s %s", getThreadID(), AdapterUtils.getStackTrace(ex)));
			// toString puts the exception class name ahead of its message, so the fault text names
			// the exception type.
			retval = buildErrorResponse(ex.toString());
		}

		return retval;
	} // sendToCore

	/**
	 * Will validate an XML string containing XML-RPC
	 *
	 * @param xmlText
	 *            the Payload as a string in XML format
	 * @return the Payload as a document in XML format
	 * @throws Exception
	 */
	public static Document validate(String xmlText) throws Exception {
		Document doc = null;
		String methodName = null;

		// Parse the input
		doc = parseXml(xmlText);

		// Verify required element.
		try {
			// The first methodName anywhere in the document is used. When none exists, item(0) is
			// null and the resulting NullPointerException is reported as the AdapterException
			// below.
			methodName = doc.getElementsByTagName("methodName").item(0).getTextContent();
		} catch (Exception ex) {
			throw new AdapterException("Unable to parse required element 'methodName'", ex);
		}
		// A whitespace-only methodName is rejected as well.
		if (methodName == null || methodName.trim().length() == 0) {
			throw new AdapterException("Required element 'methodName' is empty");
		}

		return doc;
	}

	/**
	 *
	 * @param xmlText
	 *            the Payload as a string in XML format
	 * @return the Payload as a document in XML format
	 * @throws SAXException
	 * @throws IOException
	 */
	public static Document parseXml(String xmlText) throws SAXException, IOException {
		DocumentBuilder builder = Utils.getSafeDocumentBuilder();
		InputSource is = new InputSource(new StringReader(xmlText));
		Document doc = builder.parse(is);
		doc.getDocumentElement().normalize();
		return doc;
	} // parseXml

	/**
	 * Converts incoming xml format to a NVP ( Name Value Pair) for easier and
	 * consistent processing.
	 *
	 * @param doc
	 *            the XML document as sent by the system
	 * @return a map/a dictionary of name-value pair
	 * @throws Exception
	 */
	public static Map<String, String> xmlToMap(Document doc) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		Element docElement = doc.getDocumentElement();

		// extract methodName from XML doc
		NodeList nl = docElement.getElementsByTagName("methodName");
		// Only the first methodName is used. It is stored under control.Method, the key
		// mapToXmlRequest reads back when rebuilding a request.
		if (nl.getLength() > 0) {
			map.put("control.Method", docElement.getElementsByTagName("methodName").item(0).getTextContent());
		}

		// extract parameters from XML doc
		NodeList params = docElement.getElementsByTagName("member");
		// Matches member elements at any depth, so members of nested structs are flattened into
		// the same map. A repeated name keeps the last value.
		for (int i = 0; i < params.getLength(); i++) {
			String value = null;
			String name;
			Element member = (Element) params.item(i);

			// Get name
			try {
				// A member without a name element yields null here, and the NullPointerException
				// becomes the AdapterException below.
				Element nameElement = (Element) member.getElementsByTagName("name").item(0);
				name = nameElement.getTextContent();
			} catch (Exception ex) {
				throw new AdapterException("Error parsing 'name' element: " + ex.toString(), ex);
			}
			if (name.trim().length() == 0) {
				throw new AdapterException("XML error: 'name' element is empty");
			}
			// Path separators become dots. Example: "control/Method" becomes "control.Method" and
			// overwrites the value taken from methodName above.
			name = name.replace('/', '.');

			// Get value element
			try {
				Element valueElement = (Element) member.getElementsByTagName("value").item(0);
				// getTextContent joins all descendant text. Example:
				// <value><string>abc</string></value> yields "abc", and the type tag is dropped.
				value = valueElement.getTextContent();
			} catch (Exception ex) {
				throw new AdapterException("Error parsing value for parameter '" + name + "': " + ex.toString(), ex);
			}

			map.put(name, value);
		}

		return map;
	} // xmlToMap

	/**
	 * Converts incoming xml format to a NVP ( Name Value Pair) for easier and
	 * consistent processing.
	 *
	 * @param data
	 *            the String containing XML formatted data
	 * @return a map/a dictionary of name-value pair
	 * @throws Exception
	 */
	public static Map<String, String> xmlToMap(String data) throws Exception {
		Document doc = null;
		Map<String, String> map = null;

		doc = parseXml(data);
		map = xmlToMap(doc);

		return map;
	} // xmlToMap

	/**
	 * Helper method to convert a Map to an XML Request String
	 *
	 * @param dataMap
	 * @return an XML Request String representing the Map data in a proper XML
	 *         tree format
	 */
	public static String mapToXmlRequest(Map<String, String> dataMap) {

		String retval = null;
		String method = null;

		try {
			// Setup the parser
			DocumentBuilder db = Utils.getSafeDocumentBuilder();
			Document doc = db.newDocument();
			Element methodCallElement = doc.createElement("methodCall");
			doc.appendChild(methodCallElement);

			// Build out the methodCall
			Element methodNameElement = doc.createElement("methodName");
			// The caller's map is changed during this call. control.Method is removed and put back
			// at the end only if it was non-null, so the map must be mutable and not read
			// elsewhere meanwhile.
			method = dataMap.get("control.Method");
			methodNameElement.appendChild(doc.createTextNode(method));
			methodCallElement.appendChild(methodNameElement);

			// Remove control.Method from the map so it does not go through
			// processing below.
			dataMap.remove("control.Method");

			// Now add in params and struct tags
			Element paramsElement = doc.createElement("params");
			methodCallElement.appendChild(paramsElement);

			Element paramElement = doc.createElement("param");
			paramsElement.appendChild(paramElement);

			Element structElement = doc.createElement("struct");
			paramElement.appendChild(structElement);

			// Sort the parameter keys.
			List<String> sortedKeys = new ArrayList<String>(dataMap.keySet());
			Collections.sort(sortedKeys);

			// Add the results from Spectrum to the XML tree
			// control.messages are handled separately
			for (String key : sortedKeys) {
				if (key.startsWith("control.")) {
					String value = dataMap.get(key);
					// Entries with a null value are left out of the request entirely.
					if (key != null && value != null) {
						Element memberElement = doc.createElement("member");
						structElement.appendChild(memberElement);

						Element nameElement = doc.createElement("name");
						nameElement.appendChild(doc.createTextNode(key));
						memberElement.appendChild(nameElement);

						Element valueElement = doc.createElement("value");
						valueElement.appendChild(doc.createTextNode(value));
						memberElement.appendChild(valueElement);
					}
				}
			}

			// Now parameters sent by Spectrum
			for (String key : sortedKeys) {
				if (!key.startsWith("control.")) {
					String value = dataMap.get(key);
					if (key != null && value != null) {
						Element memberElement = doc.createElement("member");
						structElement.appendChild(memberElement);

						Element nameElement = doc.createElement("name");
						nameElement.appendChild(doc.createTextNode(key));
						memberElement.appendChild(nameElement);

						Element valueElement = doc.createElement("value");
						valueElement.appendChild(doc.createTextNode(value));
						memberElement.appendChild(valueElement);
					}
				}
			}
			retval = Utils.docToXML(doc);
		} catch (Exception ex) {
			logger.error(String.format("%s %s", getThreadID(), ex.toString()));
			// On failure the result is the thread ID joined directly to the exception text, not
			// XML.
			retval = getThreadID() + ex.toString();
		}

		// This restore runs on both the success and the failure path.
		if (method != null) {
			dataMap.put("control.Method", method);
		}
		return retval;
	} // mapToXmlRequest

	/**
	 * Helper method to convert a Map to an XML Response String
	 *
	 * @param dataMap
	 * @return an XML Response String representing the Map data in a proper XML
	 *         tree format
	 */
	public static String mapToXmlResponse(Map<String, String> dataMap) {

		String retval = null;

		try {
			// Setup the parser
			DocumentBuilder db = Utils.getSafeDocumentBuilder();
			Document doc = db.newDocument();
			Element methodResponseElement = doc.createElement("methodResponse");
			doc.appendChild(methodResponseElement);
			Element paramsElement = doc.createElement("params");
			methodResponseElement.appendChild(paramsElement);
			Element paramElement = doc.createElement("param");
			paramsElement.appendChild(paramElement);
			Element structElement = doc.createElement("struct");
			paramElement.appendChild(structElement);

			// Sort the parameter keys.
			List<String> sortedKeys = new ArrayList<String>(dataMap.keySet());
			Collections.sort(sortedKeys);

			// Add the results from Spectrum to the XML tree
			// control.messages are handled separately
			for (String key : sortedKeys) {
				// Unlike mapToXmlRequest, null values are not skipped here.
				if (key.startsWith("control.")) {
					String value = dataMap.get(key);
					Element memberElement = doc.createElement("member");
					structElement.appendChild(memberElement);

					Element nameElement = doc.createElement("name");
					nameElement.appendChild(doc.createTextNode(key));
					memberElement.appendChild(nameElement);

					Element valueElement = doc.createElement("value");
					valueElement.appendChild(doc.createTextNode(value));
					memberElement.appendChild(valueElement);
				}
			}

			// Now parameters sent by Spectrum
			for (String key : sortedKeys) {
				if (!key.startsWith("control.")) {
					String value = dataMap.get(key);
					Element memberElement = doc.createElement("member");
					structElement.appendChild(memberElement);

					Element nameElement = doc.createElement("name");
					nameElement.appendChild(doc.createTextNode(key));
					memberElement.appendChild(nameElement);

					Element valueElement = doc.createElement("value");
					valueElement.appendChild(doc.createTextNode(value));
					memberElement.appendChild(valueElement);
				}
			}
			retval = Utils.docToXML(doc);
		} catch (Exception ex) {
			logger.error(String.format("%s %s", getThreadID(), ex.toString()));
			// On failure a fault document holding the exception text is returned.
			retval = buildErrorResponse(ex.toString());
		}
		return retval;
	} // mapToXmlResponse

	// Parses an XML-RPC string into a map
	@Override
	public Map<String, String> stringToMap(String data) throws Exception {
		return xmlToMap(data);
	} // stringToMap

	/**
	 * Helper method to convert a Map to an XML String for sending to the core
	 * (request)
	 *
	 * @param dataMap
	 * @return an XML String representing the Map data in a proper XML tree
	 *         format
	 */
	@Override
	public String mapToRequestString(Map<String, String> dataMap) throws Exception {
		return mapToXmlRequest(dataMap);
	}

	/**
	 * Helper method to convert a Map to an XML String for sending to the client
	 * (as a response)
	 *
	 * @param dataMap
	 * @return an XML String representing the Map data in a proper XML tree
	 *         format
	 */
	@Override
	public String mapToResponseString(Map<String, String> dataMap) throws Exception {
		return mapToXmlResponse(dataMap);
	}

	/**
	 * Build a spectrum error response object.
	 *
	 * @return an XML-RPC fault response String containing the message
	 */
	public static String buildErrorResponse(String msg) {
		// The fault holds a bare text value, not the struct with message and errorType that the
		// DispatcherException overload builds.
		String retval = null;

		try {
			// Setup the parser
			DocumentBuilder db = Utils.getSafeDocumentBuilder();
			Document doc = db.newDocument();
			Element methodResponse = doc.createElement("methodResponse");
			doc.appendChild(methodResponse);
			Element fault = doc.createElement("fault");
			methodResponse.appendChild(fault);
			Element value = doc.createElement("value");
			value.appendChild(doc.createTextNode(msg));
			fault.appendChild(value);
			retval = Utils.docToXML(doc);
		} catch (Exception ex) {
			logger.error(String.format("%s %s", getThreadID(), ex.toString()));
			retval = ex.toString();
		}
		return retval;
	} // buildErrorResponse

	/**
	 * Build a spectrum error response object.
	 *
	 * @param ex
	 *            DispatcherException containing the details of the error
	 *            generated.
	 * @return Error response message containing information regarding the error
	 *         generated in XML format.
	 */
	public static String buildErrorResponse(DispatcherException ex) {
		String retval = null;

		try {
			// Begin building the XML tree
			DocumentBuilder db = Utils.getSafeDocumentBuilder();
			Document doc = db.newDocument();

			// Add the methodResponse tag
			Element methodResponse = doc.createElement("methodResponse");
			doc.appendChild(methodResponse);

			// Add the Fault and Value tags
			Element fault = doc.createElement("fault");
			Element value = doc.createElement("value");
			Element struct = doc.createElement("struct");

			methodResponse.appendChild(fault);
			fault.appendChild(value);
			value.appendChild(struct);

			// Add the message
			Element member = doc.createElement("member");
			// Members keep insertion order, not sorted order: message, errorType, then retryHost
			// and retryPort when present.
			struct.appendChild(member);

			Element name = doc.createElement("name");
			name.appendChild(doc.createTextNode("message"));
			value = doc.createElement("value");
			// toString includes the exception class name ahead of its message.
			value.appendChild(doc.createTextNode(ex.toString()));

			member.appendChild(name);
			member.appendChild(value);

			// Add the error type
			member = doc.createElement("member");

			name = doc.createElement("name");
			name.appendChild(doc.createTextNode("errorType"));
			value = doc.createElement("value");
			value.appendChild(doc.createTextNode("DispatcherException." + ex.getError().toString()));

			member.appendChild(name);
			member.appendChild(value);
			struct.appendChild(member);

			// Put the host in if not null
			String text = ex.getHost();
			if (text != null) {
				member = doc.createElement("member");
				name = doc.createElement("name");
				name.appendChild(doc.createTextNode("retryHost"));
				value = doc.createElement("value");
				value.appendChild(doc.createTextNode(text));
				member.appendChild(name);
				member.appendChild(value);
				struct.appendChild(member);
			}

			// Put the port in if not null
			text = ex.getPort();
			if (text != null) {
				member = doc.createElement("member");
				name = doc.createElement("name");
				name.appendChild(doc.createTextNode("retryPort"));
				value = doc.createElement("value");
				value.appendChild(doc.createTextNode(text));
				member.appendChild(name);
				member.appendChild(value);
				struct.appendChild(member);
			}
			retval = Utils.docToXML(doc);
		} catch (Exception e) {
			logger.error(String.format("%s %s", getThreadID(), e.toString()));
			// On failure only the exception's localized message is returned, not XML.
			retval = e.getLocalizedMessage();
		}
		return retval;
	} // buildErrorResponse

	/**
	 * Checks whether the XML text contains a fault element.
	 *
	 * @param xmlText
	 * @return
	 */
	public static boolean isXmlError(String xmlText) {
		// This is a plain text search with no parsing, so only the literal "<fault>" counts. A
		// null xmlText throws NullPointerException.
		return xmlText.contains("<fault>");
	}

	public boolean isError(String xmlText) {
		return isXmlError(xmlText);
	}

} // class XmlRpcAdapter
