/*
 * Holds String constants naming MIME header fields, among them Auth-MID, Auth-TID, FirstInBatch,
 * DTDVersion and the request, response and control names. Code that refers to these constants
 * instead of literals picks up a change of spelling in one place.
 */
package com.alrovel.cms.sdk.framework.interfaces;

public class MimeFieldName {
    public static final String AUTH_MID = "Auth-MID";
    public static final String AUTH_TID = "Auth-TID";
    public static final String FIRST_IN_BATCH = "FirstInBatch";
    public static final String DTD_VERSION = "DTDVersion";
    public static final String REQUEST_NAME = "RequestName";
    public static final String RESPONSE_NAME = "ResponseName";
    public static final String CONTROL_REQUEST_NAME = "ControlRequestName";
    public static final String CONTROL_RESPONSE_NAME = "ControlResponseName";
}
