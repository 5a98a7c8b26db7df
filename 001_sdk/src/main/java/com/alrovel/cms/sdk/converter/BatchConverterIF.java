package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;

/**
 * Batch conversion on top of ConverterIF: record length and file terminator for requests, the
 * minimum read size, format lookup for response records, and splitting an SFTP error file into
 * name and value elements headed by the file name.
 */
public interface BatchConverterIF extends ConverterIF  {
	/**
	 * Get the information about the response format.
	 * @param recordData the response data.
	 * @param responseType the response type.
	 * @return the converter args object with the information about the response.
	 * @throws ConverterException if an error occurs.
	 */
    public ConverterArgs getResponseRecordInfo(String recordData, String responseType) throws ConverterException;

    /**
	 * Get the information about the response format.
	 * @param incomingArgs the converter args object with the format info.
	 * @return the converter args object with the information about the response.
	 * @throws ConverterException if an error occurs.
	 */
    public ConverterArgs getResponseRecordInfo(ConverterArgs incomingArgs) throws ConverterException;

    /**
     * Converts SFTP (Batch) error records to ResponseIF data elements
     * @param inputdata - response in String
     * @param sftpFileName file name
     * @return a ResponseIF object with error values decomposed
     * @throws ConverterException convert exception
     */
    public ResponseIF convertSFTPErrorResponse(String inputdata, String sftpFileName) throws ConverterException;

	/**
	 * Get the default file terminator for the request record.
	 * @return the file terminator characters.
	 */
	public byte [] getRequestFileTerminator();

	/**
	 * Get the record length of the batch request.
	 * @return the batch record length.
	 */
	public int getBatchRecordLength();

	/**
	 * Get the minimum number of bytes to read from the input stream.
	 * @return the minimum number of bytes.
	 */
	public int getMinBytesToRead();
}
