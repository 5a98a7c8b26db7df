package com.alrovel.cms.sdk.proxy.translations;

import com.alrovel.cms.sdk.proxy.ConnectionInfo;

/**
 * Replaces the destination host identity information with the host information
 * of where the last record came from.
 */
public class GetDestinationHost extends TransUtil implements TranslationIF {

    /*
     *  (non-Javadoc)
     * @see com.alrovel.cms.sdk.proxy.translations.TranslationIF#translate(java.lang.Object, java.lang.Object, byte[])
     */
    @Override
    public byte[] translate(Object connInfo, Object msgInfo, byte[] msg) throws Exception {
        ConnectionInfo info = (ConnectionInfo)connInfo;
        // The reply carries the host saved for this connection. If that host is null, the result
        // is a copy of the command with the same length.
        return createDestinationMsg(info, msg, info.getLastDestHost());
    }
}
