package com.alrovel.cms.sdk.common;

/**
 * The different formats specifications known to the system.
 */
public enum MessageFormat
{
	/** No format specified */
	None,
	
	/**
	 * valueOf() lookups on these names are case-sensitive and must match exactly.
	 */
	SLM,
	
	PNS,
	
	ORB
	;
}
