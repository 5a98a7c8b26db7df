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
 * Adapter for the XML API.
 *
 */
public class XmlAdapter extends NVPAdapterMultithreaded implements AdapterIF {

	/**
	 * Per instance, so each XmlAdapter's sendToCore uses the delegate built with its own
	 * dispatcher.
	 */
	protected NVPAdapterIF apiDelegate = null;

	/**
	 * Constructor. When instantiating this class, if you do not also intend to
	 * register and use an Interceptor, you can use this constructor to create
	 * an XmlAdapter and then call sendToSpectrum(), mapToString(), and
	 * stringToMap() from your code.
	 */
	public XmlAdapter() throws DispatcherException {
		this((DispatcherIF) null);
	}

	/**
	 * Constructor. If using an interceptor, this constructor must be used to
	 * instantiate the XmlAdapter and an Interceptor.
	 *
	 * @param obDispatcher
	 *            An instance of the Dispatcher object.
	 */
	public XmlAdapter(DispatcherIF obDispatcher) throws DispatcherException {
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
		// Kept for callers of the older name. It behaves exactly like sendToCore.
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
		// This method never throws. On success it puts TransactionCompleted=true after the
		// delegate returns, overriding any value the delegate set. Every failure is logged and
		// returned as an error document with TransactionCompleted=false, so callers must inspect
		// the XML rather than catch.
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

			// Add TransactionCompleted flag
			returnMap.put("TransactionCompleted", "true");

			// Convert the Map to an XML String to return
			retval = mapToXml(returnMap);
		} catch (DispatcherException ex) {
			logger.error(String.format("%s %s", getThreadID(), ex.getMessage()));
			if (logger.isDebugEnabled()) {
				logger.debug(String.format("%s %s", getThreadID(), AdapterUtils.getStackTrace(ex)));
			}
			// DispatcherException is caught first so its error type and retry host/port reach the
			// caller. The generic branch below keeps only the message text.
			retval = buildErrorResponse(ex);
		} catch (Exception ex) {
			logger.error(String.format("%s %s", getThreadID(), ex.getMessage()));
			if (logger.isDebugEnabled()) {
				logger.debug(String.format("%s %s", getThreadID(), AdapterUtils.getStackTrace(ex)));
			}
			retval = buildErrorResponse(ex.getMessage());
		}

		return retval;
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
		// Merges adjacent text nodes, so attribute and text reads later see each value as one
		// piece.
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
		String value = null;

		// extract parameters from XML doc
		NodeList params = docElement.getElementsByTagName("param");
		// Matches param elements at any depth under the root, not only direct children. A repeated
		// name keeps the value of the last one.
		for (int i = 0; i < params.getLength(); i++) {
			Element param = (Element) params.item(i);
			String name = param.getAttribute("name");
			// DOM getAttribute returns "" for an absent attribute, so a missing name is rejected
			// here. A missing value attribute is stored as "".
			if (name == null || name.length() == 0) {
				throw new AdapterException("Error parsing XML: param with no name attribute");
			}
			value = param.getAttribute("value");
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
	 * Helper method to convert a Map to an XML String
	 *
	 * @param dataMap
	 * @return an XML String representing the Map data in a proper XML tree
	 *         format
	 */
	public static String mapToXml(final Map<String, String> dataMap) {

		String retval = null;

		// Setup the parser
		DocumentBuilder db = Utils.getSafeDocumentBuilder();
		Document doc = db.newDocument();
		Element rootElement = doc.createElement("xml");
		doc.appendChild(rootElement);

		// Sort the parameter keys.
		List<String> sortedKeys = new ArrayList<String>(dataMap.keySet());
		// control.* keys are written first, then the rest, each group in String order (uppercase
		// before lowercase). Example: keys {b, control.x, a} give control.x, a, b.
		Collections.sort(sortedKeys);

		// Add the results from Spectrum to the XML tree
		// control.messages are handled separately
		for (String key : sortedKeys) {
			if (key.startsWith("control.")) {
				String value = dataMap.get(key);
				Element paramElement = doc.createElement("param");
				paramElement.setAttribute("name", key);
				// A null value is written as an empty attribute, so null and "" read back the
				// same.
				if (value == null) {
					value = "";
				}
				paramElement.setAttribute("value", value);
				rootElement.appendChild(paramElement);
			}
		}

		// Now parameters sent by Spectrum
		for (String key : sortedKeys) {
			if (!key.startsWith("control.")) {
				String value = dataMap.get(key);
				Element paramElement = doc.createElement("param");
				paramElement.setAttribute("name", key);
				if (value == null) {
					value = "";
				}
				paramElement.setAttribute("value", value);
				rootElement.appendChild(paramElement);
			}
		}

		retval = Utils.docToXML(doc);
		return retval;
	}

	/**
	 * Converts incoming xml format to a NVP ( Name Value Pair) for easier and
	 * consistent processing.
	 *
	 * @param data
	 *            the String containing XML formatted data
	 * @return a map/a dictionary of name-value pair
	 * @throws Exception
	 */
	@Override
	public Map<String, String> stringToMap(String data) throws Exception {
		return xmlToMap(data);
	} // stringToMap

	/**
	 * Helper method to convert a Map to an XML String
	 *
	 * @param dataMap
	 * @return an XML String representing the Map data in a proper XML tree
	 *         format
	 */
	public String mapToString(Map<String, String> dataMap) throws Exception {
		return mapToXml(dataMap);
	} // mapToString

	@Override
	public String mapToRequestString(Map<String, String> dataMap) throws Exception {
		return mapToString(dataMap);
	} // mapToRequestString

	@Override
	public String mapToResponseString(Map<String, String> dataMap) throws Exception {
		return mapToString(dataMap);
	} // mapToResponseString

	/**
	 * Build a spectrum error response object.
	 *
	 * @param msg
	 *            Error response message containing information regarding the
	 *            error.
	 * @return Error response message containing information regarding the error
	 *         generated in XML format.
	 */
	public static String buildErrorResponse(String msg) {
		Map<String, String> map = new HashMap<>();
		// Output order is TransactionCompleted, then error, because 'T' sorts before 'e'. A null
		// msg is written as "".
		map.put("error", msg);
		map.put("TransactionCompleted", "false");
		return mapToXml(map);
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
		Map<String, String> map = new HashMap<>();
		map.put("error", ex.getMessage());
		// The output reads like "DispatcherException.<error name>". retryHost and retryPort appear
		// only when the exception carries them, so their absence means no retry target was given.
		map.put("errorType", String.format("DispatcherException.%s", ex.getError().toString()));
		map.put("TransactionCompleted", "false");

		// Put the host in if not null
		String text = ex.getHost();
		if (text != null) {
			map.put("retryHost", text);
		}

		// Put the port in if not null
		text = ex.getPort();
		if (text != null) {
			map.put("retryPort", text);
		}
		return mapToXml(map);
	} // buildErrorResponse

} // class XmlAdapter
