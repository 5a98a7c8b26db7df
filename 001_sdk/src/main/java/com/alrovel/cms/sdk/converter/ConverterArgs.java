/*
 * Carries the data for one conversion between the protocol converter and its caller, such as the
 * request, the response, the masked copies of each and format settings. Every value sits in its
 * own field behind a plain getter and setter, with no checks and nothing derived from anything
 * else. Because the class is mutable, whoever holds an instance can change what others later read
 * from it.
 */
package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;

/********************************************************************************
 * The protocol classes (e.g. XML) return the various forms of data needed for 
 * communication with the Orbital server in this class via getter methods
 *
 ********************************************************************************
 */
public class ConverterArgs {
	/* @formatter:off */
	public enum AmtType {Sales, Refund, None}

	
	/**
	 * Plain-text request and response, with the masked response kept apart from them; nothing here
	 * derives one from another.
	 */
	private String req;
	private String resp;
	private String maskedResp;
	
	/**
	 * General-purpose slots whose meaning is set by the code that fills them; they default to 0,
	 * 0L and null.
	 */
	private int intData;
	private long longData;
	private String strData;
	
	/**
	 * Read through skipWrite() rather than a get- or is- accessor.
	 */
	private boolean skipWrite;
	/**
	 * Starts as Sales, not None, so a caller that never sets it still gets Sales.
	 */
	private AmtType orderType;
	private String fieldDelim;
	private String recordDelim;
	private String format; // Request format if different than the request type
	private String fileTerminator;
	
	/**
	 * Byte forms of the request; setting the string request or maskedRequest does not update these
	 * arrays.
	 */
	private byte[] reqByteArray;
	private byte[] maskedReqByteArray;
	private ResponseIF responseData;
	
	/**
	 * Separate from maskedReqByteArray; the two must be set on their own.
	 */
	private String maskedRequest;

	public ConverterArgs() {
		req = null;
		resp = null;
		maskedResp = null;
		
		intData = 0;
		longData = 0L;
		strData = null;
		
		skipWrite = false;
		// Default order type when none is given.
		orderType = AmtType.Sales;
		fieldDelim = null;
		recordDelim = null;
		format = null;
		fileTerminator = null;
		
		reqByteArray = null;
		maskedReqByteArray = null;
		responseData = null;
		
		maskedRequest = null;
	}

	/* @formatter:off */
	/* ================== Getters and Setters ============================ */

	public byte[] getReqByteArray() {
		return reqByteArray;
	}

	/**
	 * Keeps the caller's array reference, so later changes the caller makes to that array show
	 * through getReqByteArray.
	 */
	public void setReqByteArray(byte[] data) {
		reqByteArray = data;
	}

	public byte[] getMaskedReqByteArray() {
		return maskedReqByteArray;
	}

	public void setMaskedReqByteArray(byte[] data) {
		maskedReqByteArray = data;
	}

	public void setFileTerminator(String data) { fileTerminator = data; }
	public String getFileTerminator() { return fileTerminator; }

	public void setFormat(String data) { format = data; }
	public String getFormat() { return format; }
	
	public void setFieldDelimiter(String data) { fieldDelim = data; }
	public String getFieldDelimiter() { return fieldDelim; }
	
	public void setRecordDelimiter(String data) { recordDelim = data; }
	public String getRecordDelimiter() { return recordDelim; }

	public void setOrderType(AmtType data) { orderType = data; }
	public AmtType getOrderType() { return orderType; }
	
	public void setStrData(String data) { strData = data; }
	public String getStrData() { return strData; }
	
	public void setIntData(int data) { intData = data; }
	public int getIntData() { return intData; }
	
	public void setLongData(long data) { longData = data; }
	public long getLongData() { return longData; }
	
	public void setRequest(String data) { req = data; }
	public String getRequest() { return req; }

	public void setMaskedRequest(String data) { maskedRequest = data; }
	public String getMaskedRequest() { return maskedRequest; }

	public void setResponse(String data) { resp = data; }
	public String getResponse() { return resp; }

	public ResponseIF getResponseData() { return responseData; }
	public void setResponseData(ResponseIF data) { responseData = data; }
	
	public void setMaskedResponse(String data) { maskedResp = data; }
	public String getMaskedResponse() { return maskedResp; }
	
	public boolean skipWrite() { return skipWrite; }
	public void setSkipWrite(boolean data) { skipWrite = data; }
	
}
