package com.alrovel.cms.sdk.framework;

/**
 * Specifies the name of the System that originated a request.  The
 * types are SLM, TCS, HCS, ETS and ORB.
 */
public enum SystemType {

	/** System is not set. */
	None,

	/** SLM system */
	SLM,

	/** TCS system */
	TCS,

	/** HCS system */
	HCS,

	/** ETS system */
	ETS,

	/** ORB system */
	ORB
};
