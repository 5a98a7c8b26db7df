package com.alrovel.cms.sdk.adapters;

import com.alrovel.cms.sdk.framework.core.Metrics;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.servlet.JsonServletException;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonException;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonReader;
import javax.json.JsonValue;
import javax.json.JsonWriter;
import javax.json.stream.JsonParsingException;

/**
 * The JsonRpcAdapter class defines methods to interface a transaction processing servlet to the payment processing core over http or https. 
 * This class is instantiated by a Spectrum Dispatcher object based on the content-type specified in an HTTP POST.
 * Clients can issue a transaction POST using JSON-RPC formatted name-value pairs.
 * 
 */
public class JsonRpcAdapter extends NVPAdapterMultithreaded implements AdapterIF {	
	protected NVPAdapterIF apiDelegate = null ;
	protected static final String JSON_RPC_2 = "2.0";
	/**
	 * Standard JSON-RPC 2.0 error codes, kept as strings and written into "code" as JSON strings.
	 */
	protected static final String PARSE_ERROR = "-32700";
	protected static final String INVALID_REQUEST = "-32600";
	protected static final String METHOD_NOT_FOUND = "-32601";
	protected static final String INVALID_PARAMS = "-32602";
	protected static final String INTERNAL_ERROR = "-32603";
	
	public JsonRpcAdapter() throws DispatcherException {
		this((DispatcherIF) null);
	}
		
	public JsonRpcAdapter(DispatcherIF dispatcher) throws DispatcherException {
		super(dispatcher);
		apiDelegate = new NVPAdapterDelegate(this, dispatcher);
	}
	
    /**
     * makes a transaction call to Spectrum, through the adapters.
     * A servlet passes the data it receives from a client as a string to this method, using a Spectrum Adapter.
     * @param data    String Object holding the formatted request parameters for Spectrum
     * @param metrics      Metrics object containing data requested by adapters
     * @return   String Object containing the formated Spectrum response parameters (Spectrum reponse)
     */

    @Override
	@Deprecated
	public String sendToSpectrum(String data, Metrics metrics)  {
		return sendToCore(data, metrics);
	}
    
	@Override
	public String sendToCore(String data, Metrics metrics)   {		
		String retval = null;
		Map<String, String> paramsMap = null;
		Map<String, String> returnMap = new HashMap<>();
		String jsonID = null;
		
		try {
			metrics.setServiceFormat(Metrics.ServiceFormat.JSON_RPC);
			// validate runs before jsonToMap, so a request failing the JSON-RPC checks never
			// reaches the core.
			JsonObject json = validate(data);
			paramsMap = jsonToMap(json);
			jsonID = paramsMap.get("control.JsonID");
			// The id is taken out so it is not sent to the core. It is put back into the result so
			// the reply echoes the caller's id.
			paramsMap.remove("control.JsonID");
			returnMap = apiDelegate.nvpToCore(paramsMap, metrics);
			returnMap.put("TransactionCompleted", "true");
			returnMap.put("control.JsonID", jsonID);
			retval = mapToJsonResult(returnMap);
		} catch (DispatcherException ex) {
			logger.error(String.format("%s %s", getThreadID(), ex.toString()));
			if(logger.isDebugEnabled()) {
				logger.debug(String.format("%s %s", getThreadID(), AdapterUtils.getStackTrace(ex)));
			}
			// A JsonServletException carries the JSON-RPC code and the id validate read, if any.
			// Other failures are reported with INVALID_PARAMS and the id extracted so far.
			if (ex instanceof JsonServletException) {
				JsonServletException jsonEx = (JsonServletException) ex;
				retval = buildErrorResponse(jsonEx.getJsonId(), jsonEx.getCode(), ex);
			} else {
				retval = buildErrorResponse(jsonID, INVALID_PARAMS, ex);
			}
		} catch (Exception ex) { 
			logger.error(String.format("%s %s", getThreadID(), ex.toString()));
			if(logger.isDebugEnabled()) {
				logger.debug(String.format("%s %s", getThreadID(), AdapterUtils.getStackTrace(ex)));
			}
			retval = buildErrorResponse(jsonID, INVALID_PARAMS, ex.toString(), null);
		}
		return retval;
	}
	
	
	
	/**
	 * Validate the JSON received via HTTP POST using the JsonProcessing API.
	 * 
	 * validate calls parseJson.
	 * 
	 * @param data String containing JSON-RPC data
	 * @return Valid JSON object
	 * @throws JsonServletException
	 */
	public static JsonObject validate(String data) throws JsonServletException {
	
		String json_id = null;
		String method = null;
		String json_rpc = null;
		JsonObject params = null;
		
		// This throws if the text is not a single JSON object.
		JsonObject json = null;
		try {
			json = parseJson(data);
		} catch(JsonException ex) {
			throw new JsonServletException("Request is not a valid JSON object: " + ex.toString(), PARSE_ERROR);
		}
		
		try {
			// The id must be a JSON string holding an int, such as "7"; "7.5" or "abc" gives
			// PARSE_ERROR. It is checked first so later errors can echo it.
			json_id = json.getString("id");
			Integer.parseInt(json_id);
		} catch(JsonException | NullPointerException | ClassCastException ex) {
			throw new JsonServletException("Request does not contain a valid JSON-RPC id", PARSE_ERROR);
		} catch(NumberFormatException ex) {
			throw new JsonServletException(ex.toString(), PARSE_ERROR);
		}
		
		try {
			json_rpc = json.getString("jsonrpc");
			// Only the exact string "2.0" is accepted; "2" fails.
			if (!JSON_RPC_2.equals(json_rpc)) {
				throw new JsonServletException("Request is not JSON-RPC version 2.0", PARSE_ERROR, json_id);
			}
		} catch(JsonException ex) {
			throw new JsonServletException("Request is not JSON-RPC version 2.0", PARSE_ERROR, json_id);
		
		} catch (NullPointerException ex) {
			throw new JsonServletException("Request does not specify JSON-RPC version.", PARSE_ERROR, json_id);
		}
		
		try {
			method = json.getString("method");
		}catch(Exception ex) {
			throw new JsonServletException("error parsing JSON for method name", METHOD_NOT_FOUND, json_id);
		}
	
		// Only the presence of a non-blank method is checked. Its name is not compared to
		// anything.
		if(method == null || method.trim().length() == 0) {
			throw new JsonServletException("request does not contain RPC method name", METHOD_NOT_FOUND, json_id);
		}
		
		try {
			params = json.getJsonObject("params");
		} catch(JsonException ex) {
			throw new JsonServletException("Error parsing params: " + ex.toString(), INVALID_REQUEST, json_id);
		}
		
		// A missing params member comes back as null from getJsonObject and is rejected here.
		if(params == null) {
			throw new JsonServletException("Request does not contain 'params'", INVALID_REQUEST, json_id);
		}	

		return json;
	}
	
	/**
     * extracts the params, result and error members of a JSON-RPC object into a Map.
	 * 
	 * @param json  JSON object to read
	 * @return a map of String values, extracted from the JSON data.
	 * @throws JsonServletException if the id cannot be read.
	 */
	public static Map<String, String> jsonToMap(JsonObject json) throws JsonServletException  {
	
		Map<String, String> map = new HashMap<>();
				
		// params, result and error are merged into one map in that order, so a key in a later
		// member overwrites the same key from an earlier one. Every member value is read with
		// getString and must be a JSON string.
		JsonValue params = json.get("params");
		if(params != null && params != JsonValue.NULL) {
			JsonObject jsonParams = (JsonObject) params;
			for (String key : jsonParams.keySet()) {
				map.put(key, jsonParams.getString(key));
			}
		}
		
		JsonValue result = json.get("result");
		if(result != null && result != JsonValue.NULL) {
			JsonObject jsonResult = (JsonObject) result;
			for (String key : jsonResult.keySet()) {
				map.put(key, jsonResult.getString(key));
			}
		}
		
		JsonValue error = json.get("error");
		if(error != null && error != JsonValue.NULL) {
			JsonObject jsonError = (JsonObject) error;
			for (String key : jsonError.keySet()) {
				// From error.data, only errorType, retryHost and retryPort are kept, the fields
				// the DispatcherException form of buildErrorResponse writes. Other data members
				// are dropped.
				if(!key.equals("data")) {
					map.put(key, jsonError.getString(key));
				}else {
					JsonObject data = (JsonObject) jsonError.get("data");
					JsonValue errorType = data.get("errorType");
					JsonValue retryHost = data.get("retryHost");
					JsonValue retryPort = data.get("retryPort");
					
					if(errorType != null && errorType != JsonValue.NULL) {
						map.put("errorType", data.getString("errorType"));
					}
					if(retryHost != null && retryHost != JsonValue.NULL) {
						map.put("retryHost", data.getString("retryHost"));
					}
					if(retryPort != null && retryPort != JsonValue.NULL) {
						map.put("retryPort", data.getString("retryPort"));
					}
				}
			}
		}

		try {
			// Stored under control.JsonID, the key sendToCore and the map-to-JSON methods use for
			// the id.
			map.put("control.JsonID", json.getString("id"));
		}catch (Exception ex) {
			throw new JsonServletException("Error parsing id, it must be a quoted integer", INVALID_PARAMS);
		}

		return map;
	}
    
    public static Map<String, String> jsonToMap(String data) throws JsonServletException  {
		JsonObject json = parseJson(data);
		return jsonToMap(json);
	}
    
    /** Returns a String Object holding a formatted JSON-RPC Result Object based on a Map Object of response parameters. 
     * The parameters are reordered in the JSON with control parameters first.
     * @param map    Map Object holding the response parameters from this transaction's response
     * @return   String Object containing the formated JSON-RPC response
     */

    public static String mapToJsonResult(Map<String, String> map) {
		
		String jsonID = map.get("control.JsonID");
		// This removes the id from the caller's map, and it stays removed after return. A missing
		// id is sent as "0".
		map.remove("control.JsonID");
		if(jsonID == null) {
			jsonID = "0";
		}
		
		JsonObjectBuilder builder = Json.createObjectBuilder();
		List<String> sortedKeys = new ArrayList<>(map.keySet());
		Collections.sort(sortedKeys);
		
		for(String key : sortedKeys) {
			if(key.startsWith("control.")) {
				String value = map.get(key);
				// Null or empty values are written as empty strings, so every key in the map
				// appears in the result.
				if((value == null || value.length() == 0)) {
					value = "";
				}
				builder.add(key, value);
			}
		}
		
		for(String key : sortedKeys) {
			if(!key.startsWith("control.")) {
				String value = map.get(key);
				if((value == null || value.length() == 0)) {
					value = "";
				}
				builder.add(key, value);
			}
		}
		
		JsonObject resultObj = builder.build();
		
		builder = Json.createObjectBuilder();
		builder.add("jsonrpc", JSON_RPC_2);
		builder.add("id", jsonID);
		builder.add("result", resultObj);
		
		JsonObject json = builder.build();
		
		StringWriter strw = new StringWriter();
	    JsonWriter writer = Json.createWriter(strw);
	    writer.writeObject(json);
	    writer.close();
      
		// A trailing newline ends each reply.
		return strw.toString() + "\n";
    }
    
    /** Returns a String Object holding a formatted JSON-RPC Request Object based on a Map Object of the parameters in the RequestParameters object. 
     * This method is called to provide the specified operation, parameters and values to Spectrum by an adapter.
     * The parameters are reordered in the JSON with control parameters first.
     * @param map    Map Object holding the request parameters
     * @return   String Object containing the formated JSON-RPC request
     */
    public static String mapToJsonRequest(Map<String,String> map) {

		JsonObjectBuilder builder = null;
		String jsonID = map.get("control.JsonID");
		map.remove("control.JsonID");

		builder = Json.createObjectBuilder();
		List<String> sortedKeys = new ArrayList<>(map.keySet());
		Collections.sort(sortedKeys);
		
		// control.* keys are added first, then the rest, each group in sorted order.
		for(String key : sortedKeys) {
			if(key.startsWith("control.")) {
				String value = map.get(key);
				// Unlike mapToJsonResult, null values are left out here rather than written as
				// empty strings.
				if((key != null && value != null)) {
					builder.add(key, value);
				}
			}
		}
		for(String key : sortedKeys) {
			if(!key.startsWith("control.")) {
				String value = map.get(key);
				if((key != null && value != null)) {
					builder.add(key, value);
				}
			}
		}
		
		JsonObject params = builder.build();
		
		builder = Json.createObjectBuilder();
		builder.add("jsonrpc", JSON_RPC_2);
		builder.add("id", (jsonID != null ? jsonID : "0"));
		// The method name is always ProcessRequest, whatever the map holds.
		builder.add("method", "ProcessRequest");
		builder.add("params", params);
		JsonObject json = builder.build();

		// Restores the id removed above, so the caller's map ends with the id it started with.
		if(jsonID != null) {
			map.put("control.JsonID", jsonID);
		}		
		return json.toString() + "\n";
    	
    }
    
    @Override
	public Map<String, String> stringToMap(String data) throws Exception  {
		return jsonToMap(data);
	}
    
 
	@Override
	public String mapToRequestString(Map<String, String> map) {
		return mapToJsonRequest(map);
	}
	
	@Override
	public String mapToResponseString(Map<String, String> map) {
		return mapToJsonResult(map);
	}
	
	/**
	 * Parses a JSON string into a JSON object.
	 * 
	 * @param data the JSON text
	 * @return the parsed JSON object
	 * @throws JsonParsingException
	 */
	public static JsonObject parseJson(String data) throws JsonParsingException {
		
		JsonReader jsonReader = null;
		JsonObject json = null;
		
		try {
			StringReader sr = new StringReader(data);
		    jsonReader = Json.createReader(sr);
		    // readObject fails if the top-level value is not an object. The reader is closed in
		    // every case.
		    json = jsonReader.readObject();
		} finally {
			if(jsonReader != null) {
				jsonReader.close();
			}
		}
		return json;
	}
	
	public static String buildErrorResponse(String jsonID, String errorCode, String msg, String data) {
				
		JsonObjectBuilder resp = Json.createObjectBuilder();
		resp.add("jsonrpc", JSON_RPC_2);
		if(jsonID != null) {
			resp.add("id", jsonID);
		}else {
			resp.add("id", JsonValue.NULL);
		}
		// This form sets result to JSON null alongside error; the DispatcherException form has no
		// result member.
		resp.add("result", JsonValue.NULL);
		
		JsonObjectBuilder error = Json.createObjectBuilder();
		error.add("code", errorCode);
		if(msg != null) {
			error.add("message", msg);
		}
		if(data != null) {
			error.add("data", data);
		}
		resp.add("error", error);
		
		return resp.build().toString();
	}
	
	public static String buildErrorResponse(String jsonID, String errorCode, DispatcherException ex) {
		
		JsonObjectBuilder resp = Json.createObjectBuilder();
		resp.add("jsonrpc", JSON_RPC_2);
		if(jsonID != null) {
			resp.add("id", jsonID);
		}else {
			resp.add("id", JsonValue.NULL);
		}
				
		JsonObjectBuilder error = Json.createObjectBuilder();
		error.add("code", errorCode);
		if(ex.toString() != null) {
			error.add("message", ex.toString());
		}
		String retryHost = ex.getHost();
		String retryPort = ex.getPort();
		
		// data is written only when a retry host or port exists, so errorType is absent from the
		// reply when neither is set.
		if(retryHost != null || retryPort != null) {
			JsonObjectBuilder data = Json.createObjectBuilder();
			if(retryHost != null) {
				data.add("retryHost", retryHost);
			}
			if(retryPort != null) {
				data.add("retryPort", retryPort);
			}
			data.add("errorType", "DispatcherException." + ex.getError().toString());
			error.add("data", data.build());
		}
		resp.add("error", error);
		
		return resp.build().toString();
	}
	
}
