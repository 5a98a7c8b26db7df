package com.alrovel.cms.sdk.framework;

/**
 * Specifies the source of the initiating message. 
 * The two types are Intranet and Internet. 
 * Internet refers to originating from an Application that resides
 * outside the persons firewall, or from a web service from outside.
 *
 * Intranet refers to inside requests and/or services.
 */
public enum CommMode {

	/** No mode set */
	None,

	/** Internal messages from inside the persons firewall */
	Intranet,

	/** External messages from outside the persons firewall */
	Internet

};
