package com.alrovel.cms.sdk.adapters;

import com.alrovel.cms.sdk.framework.core.Metrics;

import java.util.Map;

/**
 * interface a servlet can call on an transaction adapter to send procesing request to the payment processing core 
 * 
 * Input to the call method is a string, and output of the call method is a string, for any encoding of the HTTP POST payload.
 * The the API developer can specify the actual data format.
 * 
 * Output of the call method should always be a string, with the results, formatted appropriately.
 */
public interface AdapterIF {
    /**
     * makes a transaction call to Spectrum, through the adapters.
     * @param reqParams    String Object holding the formatted request parameters for Spectrum
     * @param metrics the Client-Metrics object containing data requested by the adapter
     * @return   String Object containing the formated Spectrum response parameters
     * @throws Exception
     */
    String sendToCore(String reqParams, Metrics metrics) throws Exception;
    
    /** makes a transaction call to Spectrum, through the adapters.
     * @deprecated use {@link #sendToCore(String, Metrics)} direct
     */
    @Deprecated
    String sendToSpectrum(String reqParams, Metrics metrics) throws Exception;
    
    /**
     * Converts a String to a map
     * @param reqParams    String Object holding the formatted request parameters for Spectrum
     * @return Map containing name-value pairs representing the request parameters for Spectrum
     * @throws Exception 
     */
    Map<String,String> stringToMap(String reqParams) throws Exception;
    
    /**
     * Converts a Map of request parameters to a string.
     * Used in the ProcessUpload API
     * @param reqMap  Map containing name-value pairs representing the request parameters for Spectrum
     * @return the string containing the formatted request parameters for Spectrum
     * @throws Exception
     */
    String mapToRequestString(Map<String,String> reqMap) throws Exception;
    
    /**
     * Converts a Map of response parameters to a string.
     * Used in the ProcessDownload API
     * @param resMap  Map containing name-value pairs representing the response parameters from Spectrum
     * @return the string containing the formatted response parameters from Spectrum
     * @throws Exception
     */
    String mapToResponseString(Map<String,String> resMap) throws Exception;
}
