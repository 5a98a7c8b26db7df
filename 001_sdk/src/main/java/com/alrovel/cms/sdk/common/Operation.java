package com.alrovel.cms.sdk.common;

/**
 * Current type of operation
 */
public enum Operation
{
	/** No operation */
	None,
	
	/** Establish a connection */
	NetConnect,
	
	/** Process as a batch file */
	Batch,
	
	/** Process as a connection */
	Online
	;
}
