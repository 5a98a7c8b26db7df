package com.alrovel.cms.sdk.proxy.translations;

/**
 * Strips the message ID prefix added by PNSAddMessageID from the record.
 */
public class PNSRemoveMessageID implements TranslationIF {

    /*
     *  (non-Javadoc)
     * @see com.alrovel.cms.sdk.proxy.translations.TranslationIF#translate(java.lang.Object, java.lang.Object, byte[])
     */
    @Override
    public byte[] translate(Object connInfo, Object msgInfo, byte[] msg) throws Exception {
        // Always 17 bytes. The prefix is dropped without checking its content, so msg must be at
        // least 17 bytes long.
        int messageIDLen = PNSAddMessageID.idIndicator.length() + PNSAddMessageID.IDCounterStringSize; 
        byte[] newmsg = new byte[msg.length-messageIDLen];

        for (int i = 0, j = messageIDLen; i < newmsg.length; i++, j++) {
            newmsg[i] = msg[j];
        }
        
        return newmsg;
    }

}
