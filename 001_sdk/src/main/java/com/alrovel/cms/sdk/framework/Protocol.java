package com.alrovel.cms.sdk.framework;

/**
 * Standard protocol that can be used by a Converter to identify how to format
 * a payload.
 *
 * The rules are as followes: SLM tools and all legacy protocols
 * should set the type to SLM.
 * UTF encoded binary payloads are UTF.
 * Base64 encoded UTF payloads are ISO.  
 */
public enum Protocol {

	/** No Protocol is set. */
	None,

	/** SLM protocol. */
	SLM,

	/** UTF encoded bynary protocol is UTF. */
	UTF,

	/** Base64 encoded UTF protocol payloads are ISO. */
	ISO,

	/** ORB protocol */
	ORB

};
