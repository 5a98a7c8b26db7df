package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.framework.CommModule;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;

/**
 * Public interface for the BatchConverter class.
 */
public interface BatchConverterIF extends ConverterIF {

    /**
     * The response type is used when the record data does not identify its own.
     */
    ConverterArgs getResponseRecordInfo(String recordData, String responseType) throws ConverterException;

    public ConverterArgs getResponseRecordInfo(String recordData, String responseType, CommModule commModule)
            throws ConverterException;

    /**
     * Returns the record info for the response.
     * 
     * @param incomingArgs the response data and response type
     * @return the response record info
     * @throws ConverterException if the conversion fails
     */
    ConverterArgs getResponseRecordInfo(ConverterArgs incomingArgs) throws ConverterException;

    /*
     * converts the string response when the status is error.
     * @param inputdata the error response data
     * @param sftpFileName the SFTP file name
     * @exception ConverterException 
     * @return ResponseIF
     */
    ResponseIF convertSFTPErrorResponse(String inputdata, String sftpFileName) throws ConverterException;

    /**
     * Returns an empty array when the template has no terminator, never null.
     */
    byte[] getRequestFileTerminator();

    /**
     * The fixed request record length, including the record delimiter.
     */
    int getBatchRecordLength();

    int getMinBytesToRead();
}
