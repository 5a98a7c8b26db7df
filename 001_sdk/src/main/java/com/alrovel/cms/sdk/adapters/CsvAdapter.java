package com.alrovel.cms.sdk.adapters;

import com.alrovel.cms.sdk.framework.core.Metrics;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;

/**
 * The CsvAdapter class defines methods to interface a transaction processing servlet to the payment processing core over HTTP. 
 * Clients can issue a transaction POST using CSV formatted name-value pairs.
 * 
 *
 */
public class CsvAdapter extends NVPAdapterMultithreaded implements AdapterIF {
	
	protected NVPAdapterIF apiDelegate = null ;
	
	public CsvAdapter() throws DispatcherException {
		this(null);
	}
	
	public CsvAdapter(DispatcherIF dispatcher) throws DispatcherException {
		super(dispatcher);
		apiDelegate = new NVPAdapterDelegate(this, dispatcher);
	}
	
    /**
     * makes a transaction call to Spectrum, through the adapters.
     * A servlet passes the data it receives from a client as a string to this method, using a Spectrum Adapter.
     * @param data    String Object holding the formatted request parameters for Spectrum
     * @param metrics      Metrics object containing data requested by adapters
     * @return   String Object containing the formated Spectrum response parameters
     */
    @Override
	@Deprecated
	public String sendToSpectrum(String data, Metrics metrics) throws Exception {
		return sendToCore(data, metrics);
	}
	@Override
	public String sendToCore(String data, Metrics metrics) throws Exception {
		Map<String,String>returnMap = null;
		String retval = null;
		
		try {
			// This is inside the try, so a null metrics also ends as an error response. Failures
			// become CSV with TransactionCompleted=false instead of propagating.
			metrics.setServiceFormat(Metrics.ServiceFormat.CSV);
			
			Map<String, String> paramsMap = csvToMap(data);
			returnMap = apiDelegate. nvpToCore(paramsMap, metrics);

			// The success marker is added after the core call. Error responses carry "false" under
			// the same key.
			returnMap.put("TransactionCompleted", "true");
			retval = mapToCsv(returnMap);
		} catch (DispatcherException ex) {
			logger.error(String.format("%s %s", getThreadID(), ex.toString()));
			if(logger.isDebugEnabled()) {
				logger.debug(String.format("%s %s", getThreadID(), AdapterUtils.getStackTrace(ex)));
			}
			// DispatcherException is caught first so its error type and retry host/port reach the
			// response. Other exceptions keep only their message.
			retval = buildErrorResponse(ex);
		}catch (Exception ex) {
			logger.error(String.format("%s %s", getThreadID(), ex.toString()));
			if(logger.isDebugEnabled()) {
				logger.debug(String.format("%s %s", getThreadID(), AdapterUtils.getStackTrace(ex)));
			}
			retval = buildErrorResponse(ex.toString());
		} 
		return retval;
	}
	
	/**
	 * Converts a comma-separated value string to a Map of name-value pairs
	 * @param csvText String CSV containing name-value pairs
	 * @return Map containing name-value pairs representing the CSV parameters
	 * @throws IOException
	 * @throws AdapterException 
	 */
	public static Map<String, String> csvToMap(String csvText) throws IOException, AdapterException {
		
		Map<String, String> map = new HashMap<>();
		
		// Each record is read as alternating name,value fields, and a line may hold several pairs.
		// "a,1,b,2\nc,3" gives {a=1, b=2, c=3}. Names and values are trimmed, and a repeated name
		// keeps its last value.
		CSVParser parser = CSVParser.parse(csvText, CSVFormat.DEFAULT);
		for (CSVRecord param : parser) {
			for (int i = 0; i < param.size(); i = i + 2){
				String name = param.get(i).trim();
				String value = null;
				try {
					// An odd field count leaves the last name without a value. "a,1," is accepted
					// because the extra name is empty, while "a,1,b" throws AdapterException.
					value = param.get(i+1).trim();
					map.put(name, value);
				}catch (ArrayIndexOutOfBoundsException e) {
					// a trailing empty field without a value is ignored
					if (name != null && name.length() != 0) {
						throw new AdapterException("The CSV text contained a CSV pair that is missing a name or value or comma or newline.\n" +
								"The last read CSV name was \"" + name + "\"");
					}
				}
			}
		}
		
		return map;
	}
	
	/**
	 * Converts a Map to a comma-separated value string
	 * @param map Map containing name-value pairs
	 * @return  String CSV representing the csv name-value pairs in the map
	 * @throws IOException
	 */
	public static String mapToCsv(Map<String, String> map) throws IOException {
		
		StringWriter writer = new StringWriter();
		CSVPrinter printer = new CSVPrinter(writer, CSVFormat.DEFAULT);
		List<String> sortedKeys = new ArrayList<String>(map.keySet());
		Collections.sort(sortedKeys);
		
		// control.* pairs are written first, then the rest, each group in sorted key order, one
		// pair per record. {z=1, control.b=2, a=3} prints control.b,2 then a,3 then z,1, each
		// ending in CRLF under CSVFormat.DEFAULT.
		for(String key : sortedKeys) {
			if(key.startsWith("control.")) {
				printer.print(key);
				printer.print(map.get(key));
				printer.println();
			}
		}
		for(String key : sortedKeys) {
			if(!key.startsWith("control.")) {
				printer.print(key);
				printer.print(map.get(key));
				printer.println();
			}
		}
		// Closing flushes the printer into the StringWriter before it is read.
		printer.close();
		
		return writer.toString();
	}
	

    /** Returns a Map Object holding the name-value pairs of a CSV formatted request string.
     * @param reqParams    String Object holding the CSV formatted request parameters for Spectrum
     * @return   Map Object containing the request parameters
     */
	@Override
	public Map<String, String> stringToMap(String reqParams) throws Exception {
    	return csvToMap(reqParams);
    }

    /** Returns a String Object holding a formatted CSV request Object based on a Map Object and the implemented data 
     * formatter. This method is called for adapters that are able to store payment processing transactions for 
     * later processing (i.e., Multi-Transaction Framework adapters)
     * @param reqParams    a Map Object holding the request parameters for Spectrum
     * @return   String Object containing the formated CSV request
     */
	@Override
    public String mapToRequestString(Map<String,String> reqParams) throws Exception {
    	
         return mapToCsv(reqParams);
    }
    
    /** Returns a String Object holding a formatted CSV response Object based on a Map Object and the implemented data 
     * formatter. This method is called when MTF stores the response in a file (download mode) or 
     * when the request is being processed by Spectrum (for both download mode and online mode)
     * @param reqParams    a Map Object holding the response parameters from Spectrum
     * @return   String Object containing the formated CSV response
     */
	@Override
    public String mapToResponseString(Map<String,String> reqParams) throws Exception {
    	
         return mapToCsv(reqParams);
    }
	
	public static String buildErrorResponse(String msg) throws IOException {
		Map<String,String> map = new HashMap<>();
		map.put("error", msg);
		map.put("TransactionCompleted", "false");
		return mapToCsv(map);
	}
	
	public static String buildErrorResponse(DispatcherException ex) throws IOException {
		Map<String,String> map = new HashMap<>();
		map.put("error", ex.toString());
		// The error type is prefixed with "DispatcherException.". retryHost and retryPort are
		// written only when the exception carries them, the same keys JsonRpcAdapter uses.
		map.put("errorType", "DispatcherException." + ex.getError().toString());
		map.put("TransactionCompleted", "false");
		
		String value = ex.getHost();
		if(value != null) {
			map.put("retryHost", value);
		}
		value = ex.getPort();
		if(value != null) {
			map.put("retryPort", value);
		}

		return mapToCsv(map);
	}
}
