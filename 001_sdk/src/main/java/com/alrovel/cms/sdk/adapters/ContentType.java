package com.alrovel.cms.sdk.adapters;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ContentType defines the MIME types of requests and responses. 
 *
 */
public enum ContentType {
	
	JSON_RPC("application/json-rpc"), 
	XML("application/xml"), 
	XML_RPC("application/xml-rpc"), 
	CSV("text/csv"), 
	URL_ENCODED("application/x-www-form-urlencoded"),
	TEXT("text/plain"), 
	NONE("none");

    /**
     * The MIME type. 
     */
    public final String mimeType;
    private final static Map<String, ContentType> typeMap;
    static {
    	// Filled in a static block because enum constructors cannot reach the enum's static
    	// fields. All constants exist before this runs.
    	typeMap = new ConcurrentHashMap<>();
    	for (ContentType cType : ContentType.values()) {
    		typeMap.put(cType.mimeType,cType );
    	}
    }

    /** 
     * Construct a ContentType instance from a MIME Type string.
     */
    private ContentType(String type) {
        mimeType = type;
    }
    
    public static ContentType forMimeType(String mimetype) {
		// Exact match only: "text/csv; charset=UTF-8" returns null, and a null argument throws
		// from ConcurrentHashMap.
		return typeMap.get(mimetype);
	}
}
