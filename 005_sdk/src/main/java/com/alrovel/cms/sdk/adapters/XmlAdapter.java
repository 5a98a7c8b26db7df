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
 * This class contains methods that can process incoming XML requests and generate XML responses.
 * The format of the data is shown below, using an example of a requestAuthAndCapture API
 * 
 * Request:
 * <xml>
 *   <param name="action" value="requestAuthAndCapture"/>
 *   <param name="paymentMethod.creditCard.expirationMonth" value="08"/>
 *   <param name="paymentMethod.creditCard.number" value="4500000000000007"/>
 *   <param name="paymentMethod.creditCard.verificationCode" value="123"/>
 *   <param name="amount" value="4.99"/>
 *   <param name="transaction.customId" value="Tag-001"/>
 *   <param name="paymentMethod.name" value=""/>
 *   <param name="currencyCode" value=""/>
 *   <param name="paymentMethod.creditCard.expirationYear" value="15"/>
 * </xml>
 * Response:
 * <xml>
 *   <param name="billingRecordId" value="7000000000001580"/>
 *   <param name="cms_response_time_control.billingRecordId" value="0.750"/>
 *   <param name="cms_response_time_control.total" value="0.9070"/>
 *   <param name="cms_response_time_control.session" value="0.153"/>
 *   <param name="consumerSecurityCode" value="S"/>
 *   <param name="result" value="1"/>
 *   <param name="freeText1" value="ATS"/>
 *   <param name="control.reqId" value="c93857b5a1834110bbbd39e0"/>
 *   <param name="customerCode" value="T"/>
 *   <param name="amount" value="4.99"/>
 *   <param name="_response_code_" value="00000"/>
 *   <param name="cms_response_time_control.register" value="0.003"/>
 *   <param name="_original_result_" value="1"/>
 *   <param name="retryCount" value="0"/>
 *   <param name="errorType" value="SUCCESS"/>
 *   <param name="cms_response_time_control.track" value="0.104"/>
 *   <param name="_original_error_type_" value="SUCCESS"/>
 *   <param name="control.date" value="20120626200033"/>
 *   <param name="cms_response_time_control.auth" value="0.653"/>
 *   <param name="transactionId" value="7000000000000630"/>
 * </xml>
 *
 */
public class XmlAdapter extends NVPAdapterMultithreaded implements AdapterIF
{
    /** Instance of NVPAdapterIF used to process requests */
    protected NVPAdapterIF apiDelegate = null;

    /**
	 * Uses the shared Dispatcher (made if none exists yet) and builds the delegate.
	 */
    public XmlAdapter() throws DispatcherException { this((DispatcherIF) null); }

    /**
     * Constructs a XmlAdapter object using the specified Dispatcher
     * @param dispatcher DispatcherIF instance to be used to communicate with Core 
     * @throws DispatcherException, if apiDelegate cannot be created
     */
    public XmlAdapter(DispatcherIF dispatcher) throws DispatcherException
    {
    	super(dispatcher);
    	// Each adapter has its own delegate.
    	apiDelegate = new NVPAdapterDelegate(this, dispatcher);
    }
    
    /**
     * Deprecated method that passes the parameters directly to sendToCore().
     * @param data XML request data
     * @param metrics Metrics instance to use for this transaction
     */
	@Deprecated
	@Override
	public String sendToSpectrum(String data, Metrics metrics) throws Exception
	{
		return sendToCore(data, metrics);
	}

	/*
	 * Main entry point for workflow requests
	 */
	@Override
	public String sendToCore(String data, Metrics metrics)
	{
		String retval = null;
		Map<String,String> paramsMap = null;
		Map<String,String> returnMap = new HashMap<String,String>();

		try
		{
			// A null metrics fails here and is handled by the general catch below, producing an
			// error response.
			metrics.setServiceFormat(Metrics.ServiceFormat.XML);
			Document doc = parseXml(data);
	        paramsMap = xmlToMap(doc);
	        returnMap = apiDelegate.nvpToCore(paramsMap, metrics);
            // The flag is written into the map nvpToCore returns, so that map must accept put. It
            // is set to "true" only when nvpToCore returns without throwing.
            returnMap.put("TransactionCompleted", "true");
	        retval = mapToXml(returnMap);
		}
		catch(DispatcherException ex)
		{
			// DispatcherException is caught before the general handler so that the response keeps
			// its error type and retry host and port.
			logger.error(String.format("%s %s", getThreadID(), ex.getMessage()));
			if (logger.isDebugEnabled())
			{
				logger.debug(String.format("%s %s", getThreadID(), AdapterUtils.getStackTrace(ex)));
			}
			retval = XmlAdapter.buildErrorResponse(ex);
		}
		catch(Exception ex)
		{
			logger.error(String.format("%s %s", getThreadID(), ex.getMessage()));
			if (logger.isDebugEnabled())
			{
				logger.debug(String.format("%s %s", getThreadID(), AdapterUtils.getStackTrace(ex)));
			}
			// A null message, such as from a NullPointerException, leaves out the error entry
			// because mapToXml skips null values. The response then holds only
			// TransactionCompleted=false.
			retval = XmlAdapter.buildErrorResponse(ex.getMessage());
		}
		return retval;
	}

	/**
	 * Parses a String containing XML, creating a JAXP Document on success.
	 * Parsing errors and other failures are allowed to propagate.
	 * @param xmlText String containing XML text
	 * @return a JAXP Document object
	 * @throws SAXException on parsing errors
	 * @throws IOException on I/O errors
	 */
    public static Document parseXml(String xmlText) throws SAXException, IOException
    {
    	DocumentBuilder builder = Utils.getSafeDocumentBuilder();
    	InputSource is = new InputSource(new StringReader(xmlText));
    	Document doc = builder.parse(is);
    	doc.getDocumentElement().normalize();
    	return doc;
    }
    
    /**
     * Converts a Document object to a Map&lt;String,String&gt;
     * @param doc parsed XML document
     * @return Map&lt;String,String&gt;
     * @throws Exception if a param element has no name attribute
     */
    public static Map<String,String> xmlToMap(Document doc) throws Exception
    {
        Map<String,String> map = new HashMap<String,String>();
        Element docElement = doc.getDocumentElement();
        String name, value = null;
        // This matches param elements at any depth, in document order, not only direct children of
        // the root. The root's own tag name is not checked.
        NodeList params = docElement.getElementsByTagName("param");
        for (int i = 0; i < params.getLength(); i++) {
            Element param = (Element) params.item(i);
            // DOM returns an empty string for a missing attribute, so the length check is what
            // catches an absent name.
            name = param.getAttribute("name");
            if (name == null || name.length() == 0)
            {
            	throw new AdapterException("Error parsing XML: param with no name attribute");
            }
            // A missing value attribute maps to an empty string. A repeated name keeps the value
            // of its last occurrence.
            value = param.getAttribute("value");
            map.put(name, value);
        }
        return map;
    }

    /**
     * Converts a XML string to a Map&lt;String,String&gt;
     * @param data XML text
     * @return Map&lt;String,String&gt;
     * @throws Exception on parsing errors
     */
    public static Map<String,String> xmlToMap(String data) throws Exception
    {
        Document doc = parseXml(data);
        return xmlToMap(doc);
    }
    
    /**
     * Converts a Map&lt;String,String&gt; to a XML String.
     * Keys starting with "control." are written first; entries with null values are skipped.
     * @param dataMap map of names and values
     * @return String
     * TODO: this could be optimized to use a string buffer instead of a DOM tree
     */
    public static String mapToXml(Map<String,String> dataMap)
    {
        DocumentBuilder db = Utils.getSafeDocumentBuilder();
        Document doc = db.newDocument();
        Element rootElement = doc.createElement("xml");
        doc.appendChild(rootElement);
		List<String> sortedKeys = new ArrayList<String>(dataMap.keySet());
		// Example: the keys result, control.reqId, amount and control.date are written as
		// control.date, control.reqId, amount, result. Control keys come first, and each group is
		// in alphabetical order.
		Collections.sort(sortedKeys);
		for(String key : sortedKeys)
        {
			if (key.startsWith("control."))
			{
		        String value = dataMap.get(key);
				if(key != null && value != null)
				{
			        Element param = doc.createElement("param");
					param.setAttribute("name", key);
					if(value != null)
					{
						param.setAttribute("value", value);
					}
					rootElement.appendChild(param);
				}
			}
        }
		for(String key : sortedKeys)
        {
			if (!key.startsWith("control."))
			{
		        String value = dataMap.get(key);
				if(key != null && value != null)
				{
			        Element param = doc.createElement("param");
					param.setAttribute("name", key);
					if(value != null)
					{
						param.setAttribute("value", value);
					}
					rootElement.appendChild(param);
				}
			}
        }
        return Utils.docToXML(doc);
    }

	@Override
    @SuppressWarnings ("javadoc")
    public Map<String,String> stringToMap(String data) throws Exception
    {
    	return xmlToMap(data);
    }
    
    @SuppressWarnings ("javadoc")
    public String mapToString(Map<String,String> map) throws Exception
    {
    	return mapToXml(map);
    }

    @SuppressWarnings ("javadoc")
    public String mapToRequestString(Map<String,String> map) throws Exception
    {
    	// Requests and responses share the same XML format.
    	return mapToString(map);
    }
    
    @SuppressWarnings ("javadoc")
    public String mapToResponseString(Map<String,String> map) throws Exception
    {
    	return mapToString(map);
    }
    
	/**
	 * Returns an XML-formatted error that can be passed to the caller when an
	 * exception occurs while handling a request.
	 * @param msg The error message to be placed in the error field of the response
	 * @return  error response in XML format
	 */
    public static String buildErrorResponse(String msg)
    {
    	Map<String,String> map = new HashMap<String,String>();
    	// A null msg leaves out the error entry, since mapToXml drops null values.
    	map.put("error", msg);
    	map.put("TransactionCompleted", "false");
    	return mapToXml(map);
    }

    /**
     * Returns an XML-formatted error that includes additional information from a DispatcherException:
     * the type of error, as "DispatcherException." followed by the error name,
     * and, when the exception carries them, the host and port to retry.
     * @param ex a DispatcherException
     * @return String containing an XML-format error response
     */
    public static String buildErrorResponse(DispatcherException ex)
    {
    	String value;
    	Map<String,String> map = new HashMap<String,String>();
    	map.put("error", ex.getMessage());
    	// getError() must not return null, or this throws before any response is built.
    	map.put("errorType", String.format("DispatcherException.%s", ex.getError().toString()));
    	map.put("TransactionCompleted", "false");
        value = ex.getHost();
        if (value != null)
        {
        	map.put("retryHost", value);
        }
        value = ex.getPort();
        if (value != null)
        {
        	map.put("retryPort", value);
        }
    	return mapToXml(map);
    }
}
