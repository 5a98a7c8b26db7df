package com.alrovel.cms.sdk.adapters;

import com.alrovel.cms.sdk.common.FileName;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class AdapterUtils {

	
	/**
	 * Return the Character set of the passed byte array, based on which of the
	 * first few bytes of the array are zero.
	 * UTF8 is used if neither of the first two bytes is zero.
	 * @param jsonbytes bytes to scan
	 * @return the Charset
	 * @throws IllegalArgumentException if jsonbytes is null, or less than 2 bytes 
	 */
	public static Charset getCharset(byte[] jsonbytes) throws IllegalArgumentException{
    	Charset cset = null;
    	// At least two bytes are needed because the decision always reads bytes 0 and 1. A third
    	// byte is read only when present.
    	if ((jsonbytes == null) || (jsonbytes.length < 2)) {
    		throw new IllegalArgumentException("invalid argument to AdapterUtils.getCharset() ");
    	}
    	// The zero pattern works because text such as JSON starts with an ASCII character, whose
    	// high-order bytes are zero in UTF-16 and UTF-32. For example, 00 00 00 7B gives UTF-32BE
    	// and 00 7B gives UTF-16BE.
    	if (jsonbytes[0] == 0) { //big-endian byte order
    		if (jsonbytes[1] == 0) { //4-byte order big-endian
    			cset = Charset.forName("UTF-32BE");   			
    		}
    		else { //UTF-16BE
    			cset = Charset.forName("UTF-16BE");  
    		}
    	} else { //first byte is not zero
    		if (jsonbytes[1] == 0) { //little-endian
    			// 7B 00 00 00 gives UTF-32LE. A two-byte array 7B 00 has no third byte and is
    			// taken as UTF-16LE.
    			if (jsonbytes.length > 2 && jsonbytes[2] == 0) {//little-endian, 4-byte order
    				cset = Charset.forName("UTF-32LE");    				
    			}
    			else { //little-endian, 2-byte order
    				cset = Charset.forName("UTF-16LE");    		
    			}
    		} else { //probably UTF-8 or US_ASCII
    			cset = Charset.forName("UTF-8");   			
    		}
    	}
		return cset;   
    }
    
    /**
     * Extract the stack trace as a string from a Throwable object
     * @param ex the Throwable object
     * @return stack trace as a String
     */
   public static String getStackTrace(Exception ex) {
    	StringWriter sw = new StringWriter();
	    ex.printStackTrace(new PrintWriter(sw));
	    return sw.toString();
    }
   
   /**
    * Creates an HttpPost object to send an HTTP message.
    * @param url the URL to send the request to.
    * @param contentType http Coontent-Type parameter of the request.
    * @param text text to send.
    * @return the HttpPost object.
    * @throws UnsupportedEncodingException if the entity's encoding is not supported.
    */
  public static HttpPost createHttpPost(String url, String contentType, String text) throws UnsupportedEncodingException {
	  // The body is encoded as UTF-8.
	  StringEntity data = new StringEntity(text, "UTF-8");
      data.setContentType(contentType);
		
      HttpPost httppost = new HttpPost(url);
      httppost.setEntity(data);
      return httppost;
  }
  
  /**
   * Returns the text in an HttpResponse, as a string, based on the UTF-8 character set.
   * @param response the HTTP response to read
   * @return the response body as a String
   * @throws ParseException
   * @throws IOException
   */
	  public static String getResponseText(HttpResponse response) throws ParseException, IOException {
		HttpEntity entity = response.getEntity();
		// UTF-8 is only the fallback. A charset declared in the response's Content-Type takes
		// precedence.
		return EntityUtils.toString(entity, "UTF-8");
	}
    /**
     * Accepts a String giving a file name and returns a ContentType object that identifies the proper subclass
     * of AdapterIF.
     */
    public static ContentType getContentTypeOfFile(String filename) {
    	String ext = (filename != null) ? new FileName(filename).getExtension() : null;
    	// Extensions are compared exactly, so "JSON" or "Json" yield null, as do a null name and
    	// any extension not listed. No extension maps to XML_RPC.
    	if("json".equals(ext)) {
            return ContentType.JSON_RPC;
        }
        else if("xml".equals(ext)) {
            return ContentType.XML;
        }
        else if("csv".equals(ext)) {
            return ContentType.CSV;
        }
        else if("ue".equals(ext)) {
            return ContentType.URL_ENCODED;
        }
        return null;
    }
    
	/** returns an AdapterIF instance, based on a file extension.
	 * Input to this method is a filename.
	 * 
	 * @param filename the name of the file for which the Adapter instance is needed
	 * @return AdapterIF instance
	 * @throws DispatcherException
	 */
    public static AdapterIF getAdapter(String filename ) throws DispatcherException {
    	// Keep in step with getContentTypeOfFile. Each call builds a new adapter without a
    	// Dispatcher, outside AdapterFactory's cache.
    	String ext = (filename != null) ? new FileName(filename).getExtension() : null;
    	
        if("json".equals(ext)) {
            return new JsonRpcAdapter();
        }
        else if("xml".equals(ext)) {
            return new XmlAdapter();
        }
        else if("csv".equals(ext)) {
            return new CsvAdapter();
        }
        else if("ue".equals(ext)) {
            return new UrlEncodedAdapter();
        }
        return null;
    }
}
