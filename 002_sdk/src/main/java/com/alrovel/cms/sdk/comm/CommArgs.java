/*
 * Carries the inputs or outputs of one transaction: message bytes, configuration, a file reader or
 * writer, a file name, transaction control values and MIME headers. Every shorter constructor
 * delegates to the full one and leaves the fields it does not take as null. The byte[]-only forms
 * hold a response, so their configuration is null. There are no setters, so the values are fixed
 * once the object is built.
 */
package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.filer.FileReaderIF;
import com.alrovel.cms.sdk.filer.FileWriterIF;
import com.alrovel.cms.sdk.framework.core.TransactionControlValues;

import org.apache.http.Header;

public class CommArgs {
	public CommArgs(FileReaderIF rdr, FileWriterIF wtr, String fname, byte[] msg,
			ConfigurationData cdata, TransactionControlValues ctrlValues, Header[] mHeaders) {
		reader = rdr;
		writer = wtr;
		fileName = fname;
		data = msg;
		configData = cdata;
		controlValues = ctrlValues;
		mimeHeaders = mHeaders;
	}
	public CommArgs(FileReaderIF srcFile, ConfigurationData cdata) {
		this(srcFile, null, null, null, cdata, null, null);
	}
	/**
	 * The byte array given here is stored as data, the same field that message and response bytes
	 * use.
	 */
	public CommArgs(FileWriterIF destFile, byte[] rfrdata, ConfigurationData cdata) {
		this(null, destFile, null, rfrdata, cdata, null, null);
	}
	public CommArgs(String fname, ConfigurationData cdata) {
		this(null, null, fname, null, cdata, null, null);
	}
	public CommArgs(byte[] msg, ConfigurationData cdata, TransactionControlValues controlValues) {
		this(null, null, null, msg, cdata, controlValues, null);
	}
	public CommArgs(byte[] response) {
		this(null, null, null, response, null, null, null);
	}
	public CommArgs(byte[] response, Header[] mimeHeaders) {
		this(null, null, null, response, null, null, mimeHeaders);
	}
	
	/**
	 * The null initializers run before any constructor body, so the constructor's assignments
	 * above are not overwritten even though these declarations come later in the class.
	 */
	private byte[] data = null;
	public byte[] getData() {
		return data;
	}
	
	/**
	 * Returns 0 both for no data and for an empty array, so callers need no null check.
	 */
	public int getDataLength() {
		int retval = 0;
		if (data != null)
			retval = data.length;
		return retval;
	}

	private ConfigurationData configData = null;
	public ConfigurationData getConfigData() {
		return configData;
	}
	
	private FileWriterIF writer = null;
	public FileWriterIF getFileWriter() {
		return writer;
	}
	
	private FileReaderIF reader = null;
	public FileReaderIF getFileReader() {
		return reader;
	}
	
	private String fileName = null;
	public String getFileName() {
		return fileName;
	}
	
	private TransactionControlValues controlValues = null;
	public TransactionControlValues getControlValues() {
		return controlValues;
	}
		
	private Header[] mimeHeaders = null;
	public Header[] getMimeHeaders() {
		return mimeHeaders;
	}
}
