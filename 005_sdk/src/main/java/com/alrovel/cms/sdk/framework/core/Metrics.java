/*
 * Builds a compact usage tag that packs the entry point, communication mode, runtime, service,
 * format, message origin, OS and SDK version indices into a 24-bit value, written as four 6-bit
 * base-64 digits. The runtime, OS and version indices are static: the first constructor call loads
 * them once from the identity XML. The other fields belong to each instance and are set through
 * setters before toBase64 is called. decodeHash and decodeOldHash reverse the packing into arrays
 * of integers.
 */
package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.common.FileHandler;
import com.alrovel.cms.sdk.common.MessageFormat;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.framework.CommMode;
import com.alrovel.cms.sdk.framework.CommModule;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Metrics 
{
  /**
   * The identity XML is first looked up as a classpath resource at this path; if that stream is
   * null, the plain filename is resolved through FileHandler with "config".
   */
  private final static String identityPathname = "com/alrovel/cms/sdk/configurator/definition/identity.xml";
  private final static String identityFilename = "identity.xml";
  /**
   * Returned in place of a hash when any field is outside its bit range or the digit encoding
   * throws.
   */
  private final static String defaultVersionString = "****";
  
  
  /**
   * Only the ordinal is packed; None has ordinal 4, which fails the range check, so an instance
   * left at None encodes as "****".
   */
  public static enum PointOfEntry //takes 2 bits
	{
		Stratus, Tandem, NetConnect, Orbital, None
	}
  
  public static enum Service //takes 2 bits
	{
		/**
		 * None has ordinal 3, which still fits in 2 bits, so it encodes normally.
		 */
		Servlet, NVPAdapter, Dispatcher, None
	}
  
  public static enum ServiceFormat //takes 3 bits
	{
		/**
		 * None has ordinal 6 and fits in 3 bits.
		 */
		JSON_RPC, XML, CSV, UE, NVP, API, None
	}
  
  public static enum MessageOrigin //takes 1 bit
	{
		/**
		 * None has ordinal 2, which exceeds 1 bit and makes toBase64 return "****".
		 */
		Local, Remote, None
	}

  private PointOfEntry pointOfEntry = PointOfEntry.None;
  /**
   * Static, so the value loaded by init is shared by every instance.
   */
  private static int runtimeIndex = 0;
  private Service service = Service.None;
  private ServiceFormat serviceFormat = ServiceFormat.None;
  private MessageOrigin origin = MessageOrigin.None;
  private static int osIndex = 0;
  private CommMode commMode = CommMode.None;
  
  
  // Read Identity.xml
  private static int sdkVersionIndex = 0;
  private static String sdkVersion = null;
  
	/**
	 * Volatile so the unlocked first check in the constructor sees the write made inside the lock.
	 */
	private volatile static boolean isInited = false;
  
  public Metrics()
  {  	
		// Double-checked locking: at most one thread runs init, and later constructions skip the
		// lock.
		if (!isInited)
		{
			synchronized (Metrics.class)
			{
				if (!isInited)
				{
					init();
				}
			}
		}
  }
  
  public Metrics (Service service, ServiceFormat format)
  {
  	this();
  	this.service = service;
  	serviceFormat = format;
	  // The origin is still None here, so toBase64 returns "****" until setMessageOrigin picks
	  // Local or Remote.
	  pointOfEntry = PointOfEntry.Stratus;
  }
  
  //init() initializes static (class-level) variables
  //from identity.xml; isInited marks them as loaded.
  private void init()
  {
  	Document document = null;
  	Exception err = null;
  	
  	try 
  	{
			DocumentBuilder builder = Utils.getSafeDocumentBuilder();
			InputStream xmlStr = FileHandler.getFileAsInputStream(this, identityPathname);
			
			if (xmlStr == null) 
			{
				String path = FileHandler.getFilePath (this, identityFilename, "config");
				if (path != null)
				{
					document = builder.parse(path);
				}
			}
			else
			{
				try
				{
					document = builder.parse(xmlStr);
				}
				finally
				{
					// Closed in finally so the stream is released even when parsing throws.
					xmlStr.close();
				}
			}
			
  	}
  	catch (SAXException e) {err = e;}
		catch (IOException e) {err = e;}
  	// Parse and IO failures are only printed; document stays null and construction goes on.
  	if (err != null)
  		err.printStackTrace();
  	
  	// With no document, the static indices stay 0 and sdkVersion stays null.
  	if (document != null)
  	{
  		sdkVersionIndex = getIntPropertyValue (document, "//Version/Current/value/text()");
  		runtimeIndex = getIdentityValue (document, "java");
  		osIndex = getIdentityValue(document, System.getProperty("os.name"));
  		sdkVersion = Utils.getXPathValue(document, "//Version/Current/matches/text()");
  	}
  	// Set even when loading failed, so the file is never read again in this class loader.
  	isInited = true;
  }
  
  public void setCommMode (CommMode mode)
  {
    this.commMode = mode;
  }
  
  public void setCommMode (CommModule module)
  {
  	// Maps the module to one of two modes; a later toBase64 accepts only CommMode ordinals 1 and
  	// 2.
  	if (Utils.isInternet(module))
    	this.setCommMode(CommMode.Internet);
    else
    	this.setCommMode(CommMode.Intranet);
  }
  
  public CommMode getCommMode()
  {
  	return commMode;
  }
  
  public void setPointOfEntry (PointOfEntry poe)
  {
    pointOfEntry = poe;
  }
  
  public void setPointOfEntry (MessageFormat format)
  {
  	// Formats without a case leave the current pointOfEntry unchanged.
  	switch (format)
  	{
  	case SLM:
  		pointOfEntry = PointOfEntry.Stratus;
  		break;
  		
  	case PNS:
  		pointOfEntry = PointOfEntry.Tandem;
  		break;
  		
  	case ORB:
  		pointOfEntry = PointOfEntry.Orbital;
  		break;
  		
  		default:
  			break;
  	}
  }
  
  public void setPointOfEntry (String format)
  {
  	if ("SLM".equals(format))
   		pointOfEntry = PointOfEntry.Stratus;
   	else if ("PNS".equals(format))
   		pointOfEntry = PointOfEntry.Tandem;
   	else if ("ORB".equals(format))
   		pointOfEntry = PointOfEntry.Orbital;
  }
  
  public PointOfEntry getPointOfEntry()
  {
    return pointOfEntry;
  }
  
  /**
   * Unlike the setPointOfEntry overloads, null or an unrecognized value resets to None; any value
   * beginning with "Submission" maps to Stratus.
   */
  public void setTransactionType(String trans)
  {
  	if (trans == null)
  	{
  		pointOfEntry = PointOfEntry.None;
  	}
  	else if (trans.equals("NewTransaction"))
  	{
  		pointOfEntry = PointOfEntry.Stratus;
  	}
  	else if (trans.equals("PNSNewTransaction"))
  	{
  		pointOfEntry = PointOfEntry.Tandem;
  	}
  	else if (trans.equals("HeartBeat"))
  	{
  		pointOfEntry = PointOfEntry.Stratus;
  	}
  	else if (trans.startsWith("Submission"))
  	{
  		pointOfEntry = PointOfEntry.Stratus;
  	}
  	else 
  	{
  		pointOfEntry = PointOfEntry.None;
  	}
  }
  
  public void setService (Service service)
  {
    this.service = service;
  }
  
  public Service getService()
  {
  	return service;
  }
  
  public void setServiceFormat (ServiceFormat Format)
  {
    serviceFormat = Format;
  }
  
  public ServiceFormat getServiceFormat()
  {
  	return serviceFormat;
  }
  
  public void setMessageOrigin (MessageOrigin o)
  {
    origin = o;
  }
  
  public MessageOrigin getMessageOrigin()
  {
  	return origin;
  }
  
  public String getSDKVersion()
  {
    return sdkVersion;
  }
  
  public String toBase64()
  {
    return toBase64 ( pointOfEntry, runtimeIndex, service, serviceFormat, origin, osIndex, commMode, sdkVersionIndex);
  }
  
  public static String toBase64 (PointOfEntry pointOfEntry, int runtimeIndex, Service service, ServiceFormat serviceFormat, MessageOrigin messageOrigin, int osIndex, CommMode commMode, int sdkVersionIndex)
  {

    byte[] digit = new byte[4];
    byte sixBits = 0x3f;
    
    // Each value must fit its bit width, and the CommMode ordinal must be 1 or 2, so it can be
    // stored as ordinal minus 1 in one bit.
    if (pointOfEntry.ordinal() > 3 || runtimeIndex > 3 || service.ordinal() > 3 ||
    		serviceFormat.ordinal() > 7 || messageOrigin.ordinal() > 1 ||
    		osIndex > 63 || commMode.ordinal() > 2 || commMode.ordinal() < 1 || sdkVersionIndex > 127 )
    	return defaultVersionString;
    
    // Layout from high to low: poe 2, mode 1, runtime 2, service 2, format 3, origin 1, os 6,
    // version 7, for 24 bits. Example: Stratus, mode ordinal 1, runtime 1, Servlet, XML, Local, os
    // 2, version 5 gives digit values 2, 4, 4, 5.
    int bitmap = pointOfEntry.ordinal();
    bitmap <<= 1;
    bitmap |= (commMode.ordinal() - 1);
    bitmap <<= 2;
    bitmap |= runtimeIndex;
    bitmap <<= 2;
    bitmap |= service.ordinal();
    bitmap <<= 3;
    bitmap |= serviceFormat.ordinal();
    bitmap <<= 1;
    bitmap |= messageOrigin.ordinal();
    bitmap <<= 6;
    bitmap |= osIndex;
    bitmap <<= 7;
    bitmap |= sdkVersionIndex;
    
    try
    {
	    // Bits 23-18, 17-12, 11-6 and 5-0 become the four digits; masking with 0x3f after each
	    // byte cast drops the sign and any higher bits.
	    byte tmp = (byte)(bitmap >> 18);
	    tmp &= sixBits;
	    digit[0] = (byte)Utils.base64Digit(tmp);
	    digit[1] = (byte)(bitmap >> 12);
	    tmp = (byte)(digit[1] & sixBits);
	    digit[1] = (byte)Utils.base64Digit(tmp);
	    digit[2] = (byte)(bitmap >> 6);
	    tmp = (byte)(digit[2] & sixBits);
	    digit[2] = (byte)Utils.base64Digit(tmp);
	    tmp = (byte)(bitmap & sixBits);
	    digit[3] = (byte)Utils.base64Digit(tmp);
    }
    catch (Exception ex)
    {
    	return defaultVersionString;
    }
    
    return new String (digit);
  }
  	 
  //Returns {sdkVersionIndex, osIndex, runtimeIndex, commMode, pointOfEntry,
  //service, serviceFormat, messageOrigin} as packed by toBase64
  public static int[] decodeHash (String hash)
  {
  	// The hash needs at least four characters. The first digit holds poe in bits 5-4, the mode bit
  	// in 3, runtime in bits 2-1 and the high service bit in 0.
  	char c = hash.charAt(0);
  	
  	int bitmap = Utils.decodeBase64(c);
  	
  	int poe = bitmap & 0x30;
  	poe >>= 4;
  	
  	int cm = bitmap & 0x08;
  	cm >>= 3;
  	
  	int ri = bitmap & 0x06;
  	ri >>= 1;
  	
  	int s1 = bitmap & 0x01;
  	
  	c = hash.charAt(1);
  	bitmap = Utils.decodeBase64(c);
  	
  	int s2 = bitmap & 0x20;
  	s2 >>= 5;
  	
  	// Service spans two digits: its high bit ends the first digit and its low bit starts the
  	// second.
  	int s = (s1 << 1) | s2;
  	
  	int sf = bitmap & 0x1c;
  	sf >>= 2;
  	
  	int mo = bitmap & 0x02;
  	mo >>= 1;
  	
  	int os1 = bitmap & 0x01;
  	
  	c = hash.charAt(2);
  	bitmap = Utils.decodeBase64(c);
  	
  	int os2 = bitmap & 0x3e;
  	os2 >>= 1;
  	
  	// The OS index takes one bit from the second digit and five from the third.
  	int os = (os1 << 5) | os2;
  	
  	int v1 = bitmap & 0x01;
  	
  	c = hash.charAt(3);
  	bitmap = Utils.decodeBase64(c);
  	
  	// The version is the low bit of the third digit over all six bits of the fourth, so it runs
  	// from 0 to 127.
  	int v = (v1 << 6) | bitmap;
  	
  	// cm is the stored bit, that is the CommMode ordinal minus 1, not the ordinal.
  	int[] retval = {v, os, ri, cm, poe, s, sf, mo};

  	return retval;

  }
  
  //Decodes hashes in the older layout, kept for backward compatibility
  public static int[] decodeOldHash (String hash)
  {
  	// Old layout from high to low: os 5, fw 5, cm 2, con 4, v 8 bits.
  	char c = hash.charAt(0);
  	
  	int bitmap = Utils.decodeBase64(c);
  	
  	int os = bitmap & 0x3e;
  	os >>= 1;
  	
  	int fw1 = bitmap & 0x01;
  	
  	c = hash.charAt(1);
  	bitmap = Utils.decodeBase64(c);
  	
  	int fw2 = bitmap & 0x3c; 
  	fw2 >>= 2;
  	
  	int fw = (fw1 << 4) | fw2;
  	
  	int cm = bitmap & 0x03;
  	
  	c = hash.charAt(2);
  	bitmap = Utils.decodeBase64(c);
  	
  	int con = bitmap & 0x3c;
  	con >>= 2;
  	
  	int v1 = bitmap & 0x03;
  	
  	c = hash.charAt(3);
  	bitmap = Utils.decodeBase64(c);
  	
  	// Two bits from the third digit give an 8-bit version here, against 7 in the current layout.
  	int v = (v1 << 6) | bitmap;
  	
  	int[] retval = {v, os, fw, cm, con};

  	return retval;

  }
  
  @Override
  public String toString()
  {
    StringBuilder str = new StringBuilder ();
    str.append (String.format("PointOfEntry = %s%n", pointOfEntry.name()));
    str.append (String.format("CommMode = %s%n", commMode.name()));
    str.append (String.format("RuntimeIndex = %d%n", runtimeIndex));
    str.append (String.format("Service = %s%n", service.name()));
    str.append (String.format("ServiceFormat = %s%n", serviceFormat.name()));
    str.append (String.format("MessageOrigin = %s%n", origin.name()));
    str.append (String.format("OSIndex = %s%n", osIndex));
    str.append (String.format("SDKVersionIndex = %s%n", sdkVersionIndex));
    str.append (String.format("SDKVersion = %s%n", sdkVersion));
    // Can show "****" when a field such as pointOfEntry or origin is still None.
    str.append ("Base64 = " + toBase64() + "\n");
    return str.toString();
  }
  
  private int getIdentityValue (Document identityDoc, String key)
	{
		NodeList nodes = null;
		// Matches any element whose text equals the key, such as the os.name value.
		String xpathStr = "//*[.='"+key+"']";
		
		nodes = Utils.getXPathNodes(identityDoc, xpathStr);
	    if (nodes != null) 
		{
	      // use the parent name to get the value
	      xpathStr = "//" + getParentNodeName (nodes) + "/value/text()";
	      // When the match list is empty, the parent name is null and the path becomes
	      // "//null/value/text()".
	      return getIntPropertyValue( identityDoc, xpathStr);
		}
		return 0;
	}
  
	private String getParentNodeName(NodeList currNodeList) 
	{
		if (currNodeList.getLength() > 0) {
			// Only the first match is used, and only the name of its parent.
			return currNodeList.item(0).getParentNode().getNodeName();
		}
		return null;
	}

	private int getIntPropertyValue (Document doc, String key)
	{
		String retValue = Utils.getXPathValue(doc,key);
		try
		{
			// Integer.parseInt throws NumberFormatException for null or non-numeric text, so a
			// missing value reads as 0.
			return Integer.parseInt (retValue);
		}
		catch (NumberFormatException ex)
		{
			return 0;
		}		
	}
 

}
