package com.alrovel.cms.sdk.proxy.translations;

import com.alrovel.cms.sdk.proxy.ConnectionInfo;

/**
 * Used to set a flag in the ConnectionInfo object for the current message processor
 * thread. Once set, when the next read event occurs the thread will close the 
 * originating socket connection.
 */
public class SetCloseOnNextReadEvent extends TransUtil implements TranslationIF {

    /*
     *  (non-Javadoc)
     * @see com.alrovel.cms.sdk.proxy.translations.TranslationIF#translate(java.lang.Object, java.lang.Object, byte[])
     */
    @Override
    public byte[] translate(Object connInfo, Object msgInfo, byte[] msg) throws Exception {
        ConnectionInfo cInfo = (ConnectionInfo)connInfo;
        // The flag is set before the reply is built. The reply is the three-byte void form of the
        // command.
        cInfo.setCloseOnNextReadEvent(true);
        return emptyMsg(msg);
    }
}
