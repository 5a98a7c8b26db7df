/*
 * Chooses a message format: an explicit message_format attribute wins, otherwise certain protocol
 * names map to SLM or PNS, else the result is null.
 */
package com.alrovel.cms.sdk.common;

import org.w3c.dom.Node;

public class SDKUtils {
	public static String getMessageFormat(Node node, String protocol) {
		String format =  Utils.getAttributeValue("message_format", null, node);
		if (format == null && protocol != null) {
			if (protocol.equals("TCPBatch") ||
				protocol.equals("TCPConnect") ||
				protocol.equals("SFTPBatch")) {
				format = "SLM";
			}else 
			if (protocol.equals("PNSConnect") ||
				protocol.equals("PNSUpload")) {
				format = "PNS";
			}
		}
		return format;
		
	}
}
