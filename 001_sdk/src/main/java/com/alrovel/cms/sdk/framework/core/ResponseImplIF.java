package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.converter.DataElement;
import com.alrovel.cms.sdk.framework.exceptions.ResponseException;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;

import java.util.List;

import org.apache.http.Header;

/**
 * Interface for {@link Response} objects.
 * 
 */
public interface ResponseImplIF extends ResponseIF
{
	/**
	 * Set the host property of the object.
	 * @param value Host value.
	 */
	public void setHost(String value);
	
	/**
	 * Set the port property of the object.
	 * @param value	Port value.
	 */
	public void setPort(String value);
	
	/**
	 * Tell the object that there was an error converting the response.
	 * 
	 * @param value	True if a conversion error occurred.
	 */
	public void setIsConversionError(boolean value);
	
	/**
	 * Sets leftover data
	 * 
	 * @param value	Leftover data.
	 */
	public void setLeftoverData(String value);
	
	/**
	 * Sets the error description.
	 * 
	 * @param value	Error description.
	 */
    public void setErrorDescription(String value);
    
    /**
     * Sets the DataElements of the object.
     * 
     * @param value	List of data elements.
     * 
     * @throws ResponseException	A format error occurred.
     */
    public void setDataElements(List<DataElement> value) throws ResponseException;
    
    /**
     * Adds data elements to the object.
     * 
     * @param value	List of data elements to add.
     * 
     * @throws ResponseException	A format error occurred.
     */
    public void addDataElements(List<DataElement> value) throws ResponseException;
    
    /**
     * Sets the number of extra fields.
     * 
     * @param value	Total number of extra fields.
     */
    public void setNumExtraFields(int value);
    
    /**
     * Sets the MIME headers from the response.
     * 
     * @param headers	Array of MIME headers.
     */
    public void setMIMEHeaders(Header[] headers);
    
    /**
     * Gets the number of fields that were not in the configuration.
     * 
     * @return Number of fields that were not in the configuration.
     */
    public int getNumExtraFields();
    
    /**
     * Gets the list of DataElements from the object.
     * 
     * @return	Data Elements list.
     */
    public List<DataElement> getDataElements();
    
    /**
     * Sets the raw data returned from the acquirer.
     * 
     * @param data Raw data from the online acquirer.
     */
    public void setRawData(byte[] data);
    
    /**
     * Turn a collection of field name/value pairs into an XML string.
     * 
     * @return XML string representation.
     */
    public String getXML();
    
    /**
     * Turn a collection of field name/value pairs into an XML string.
     * 
     * @param fieldDump	Collection of field name/value pairs.
     * 
     * @return XML string representation.
     */
    public String getXML(String fieldDump);
    
    /**
     * Sets whether the response is a PNS response.
     * 
     * @param isPNS	Is it a PNS response?
     */
    public void setIsPNS(boolean isPNS);
}
