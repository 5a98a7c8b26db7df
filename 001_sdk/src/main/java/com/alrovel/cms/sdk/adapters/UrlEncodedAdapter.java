/*
 * Accepts URL-encoded name/value text and turns it into a map. It passes the map to a delegate
 * that picks the old or new API path, then encodes the result map back with TransactionCompleted
 * set. Failures come back as URL-encoded error text instead of exceptions. The static helpers fix
 * the wire layout: UTF-8, control.* keys first, each group sorted, and a trailing newline on map
 * output.
 */
package com.alrovel.cms.sdk.adapters;

import com.alrovel.cms.sdk.framework.core.Metrics;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class UrlEncodedAdapter extends NVPAdapterMultithreaded implements AdapterIF {

	/**
	 * Each instance has its own delegate, bound to that instance's dispatcher.
	 */
	protected NVPAdapterIF apiDelegate = null;

    public UrlEncodedAdapter() throws DispatcherException {
        // Both this adapter and its delegate get a null dispatcher, and so does any old-API
        // adapter the delegate builds later.
        this((DispatcherIF) null);
    }

    public UrlEncodedAdapter(DispatcherIF dispatcher) throws DispatcherException {
    	super(dispatcher);
    	// The delegate's new-API path is this adapter itself, so requests without control.Method
    	// come back into this adapter's own nvpToCore.
    	apiDelegate = new NVPAdapterDelegate(this, dispatcher);
	}

	@Deprecated
	public String sendToSpectrum(String requestData, Metrics metrics) throws Exception {
		return sendToCore(requestData, metrics);
	}

    public String sendToCore(String data, Metrics metrics) throws Exception {

        String retval = null;

        try {
        	// Because this call sits inside the try, a null metrics becomes an error response
        	// rather than an escaping exception.
        	metrics.setServiceFormat(Metrics.ServiceFormat.UE);

            Map<String, String> paramsMap = UrlEncodedAdapter.urlEncodingToMap(data);
            Map<String, String> returnMap = apiDelegate.nvpToCore(paramsMap, metrics);
            // The delegate's result map must be mutable. If this put throws, the exception is
            // caught below and turned into an error response.
            returnMap.put("TransactionCompleted", "true");
            retval = UrlEncodedAdapter.mapToUrlEncoding(returnMap);
        } catch (DispatcherException ex) {
            logger.error(String.format("%s %s", getThreadID(), ex.toString()));
            if (logger.isDebugEnabled()) logger.debug(String.format("%s %s", getThreadID(), AdapterUtils.getStackTrace(ex)));

            // A DispatcherException gets the structured form with errorType and retry fields. Any
            // other exception carries only its text.
            retval = buildErrorResponse(ex);
        } catch (Exception ex) {
            logger.error(String.format("%s %s", getThreadID(), ex.toString()));
            if (logger.isDebugEnabled()) logger.debug(String.format("%s %s", getThreadID(), AdapterUtils.getStackTrace(ex)));

            retval = buildErrorResponse(ex.toString());
        }

        return retval;
    }

    public static Map<String, String> urlEncodingToMap(String data) {

        String name = null;
        String value = null;
        Map <String, String> map = new HashMap<>();
        List <NameValuePair> params = URLEncodedUtils.parse(data, Charset.forName("UTF-8"));
        for (NameValuePair param : params.toArray(nvpInstance)) {
            name = param.getName();
            value = (param.getValue() != null) ? param.getValue().toString() : null;
            // A repeated name keeps its last value, e.g. a=1&a=2 yields a=2.
            map.put(name, value);
        }

        return map;
    }

    /**
     * Zero-length, so toArray allocates its own array whenever there are elements, and this shared
     * array is never written to.
     */
    private static final NameValuePair[] nvpInstance = new NameValuePair[0];

    public static String mapToUrlEncoding(Map<String, String> map) {
        String value;
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        List<String> sortedKeys = new ArrayList<String>(map.keySet());
        // Keys go out in two passes over this sorted list: control.* keys first, then the rest,
        // each group in string order. Null values become empty, e.g. {b=2, control.X=1, a=null}
        // encodes as control.X=1&a=&b=2 followed by a newline.
        Collections.sort(sortedKeys);

        for (String key : sortedKeys) {
            if (key.startsWith("control.")) {
                value = map.get(key);
                if (value == null) value = "";
                list.add(new BasicNameValuePair(key, value));
            }
        }

        for (String key : sortedKeys) {
            if (!key.startsWith("control.")) {
                value = map.get(key);
                if (value == null) value = "";
                list.add(new BasicNameValuePair(key, value));
            }
        }
        return URLEncodedUtils.format(list, "UTF-8") + "\n";
    }

	@Override
	public Map<String, String> stringToMap(String requestData) throws Exception {
		return urlEncodingToMap(requestData);
	}

	@Override
	public String mapToRequestString(Map<String, String> requestMap) throws Exception {
		return mapToUrlEncoding(requestMap);
	}

	@Override
	public String mapToResponseString(Map<String, String> responseMap) throws Exception {
		return mapToUrlEncoding(responseMap);
	}

	public static String buildErrorResponse(String msg) {

        List <NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("error", msg));
        list.add(new BasicNameValuePair("TransactionCompleted", "false"));

        // Unlike mapToUrlEncoding, the error forms are neither sorted nor newline-terminated.
        return URLEncodedUtils.format(list, "UTF-8");
    }

    public static String buildErrorResponse(DispatcherException ex) {

        List <NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("error", ex.toString()));
        list.add(new BasicNameValuePair("errorType", "DispatcherException." + ex.getError().toString()));
        list.add(new BasicNameValuePair("TransactionCompleted", "false"));

        // retryHost and retryPort are added only when the exception carries them.
        String host = ex.getHost();
        if (host != null) list.add(new BasicNameValuePair("retryHost", host));

        String port = ex.getPort();
        if (port != null) list.add(new BasicNameValuePair("retryPort", port));

        return URLEncodedUtils.format(list, "UTF-8");
    }


}
