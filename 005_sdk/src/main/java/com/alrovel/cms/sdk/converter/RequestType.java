package com.alrovel.cms.sdk.converter;

/**
 * The kind of request a template serves: SLM online, SLM batch or PNS online. It selects the
 * definitions/SLMOnline*, SLMBatch* or PNSOnline* template files.
 */
public enum RequestType {
	Online,
	Batch,
	PNSOnline
}
