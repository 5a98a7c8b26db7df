/*
 * Internal request methods the framework calls in addition to RequestIF: field access with
 * read-only control, format lookup, control values, metrics and schema checks.
 */
package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.common.MessageFormat;
import com.alrovel.cms.sdk.converter.Format;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;

import java.util.List;

public interface RequestImplIF extends RequestIF
{
	String getField(String fieldName) throws RequestException;
	void setField(String fieldName, String value, boolean setReadOnly) throws RequestException; 
	List<String> getArrayValues(String fieldName);
	
	void setDefaultValues() throws RequestException;

	Format getFormat(String name) throws RequestException;
	boolean usesFormat(String name);
	
	List<RequestImplIF> getFormats() throws RequestException;
	
	MessageFormat getMessageType();

	TransactionControlValues getTransactionControlValues();
	
	void setMetrics(Metrics metrics);
	Metrics getMetrics();

	String getHost();
	String getPort();

	void setSkipDuplicateCheck(boolean skip);
	
	// Request fields 
	boolean hasField(String name);
	
	boolean isBatch();
}
