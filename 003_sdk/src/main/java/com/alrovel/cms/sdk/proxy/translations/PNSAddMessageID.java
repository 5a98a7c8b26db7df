/*
 * Builds a new array holding a 17-byte prefix, made of the indicator and an eight-digit lowercase
 * hex counter, followed by a copy of msg. The counter is static and shared by all instances, and
 * it is updated under the class lock.
 */
package com.alrovel.cms.sdk.proxy.translations;

import com.alrovel.cms.sdk.common.Utils;

/**
 * Prepends a generated message ID (the ID indicator followed by an
 * 8-digit, zero-padded hex counter) to the record.
 */
public class PNSAddMessageID implements TranslationIF {
    public static final String idIndicator = "$$UPTD008";
    /**
     * Starts at 1 but is incremented before use, so the first ID issued is 2.
     */
    static int IDCounter=1;
    public static final int IDCounterStringSize=8;

    /*
     *  (non-Javadoc)
     * @see com.alrovel.cms.sdk.proxy.translations.TranslationIF#translate(java.lang.Object, java.lang.Object, byte[])
     */
    @Override
    public byte[] translate(Object connInfo, Object msgInfo, byte[] msg) throws Exception {
        byte[] newmsg = new byte[idIndicator.length()+IDCounterStringSize+msg.length];
        int id;
        synchronized (PNSAddMessageID.class) {
            IDCounter++;
            // Past Integer.MAX_VALUE the increment wraps to a negative number; restarting at 1
            // keeps the IDs positive.
            if (IDCounter<=0) {
                IDCounter = 1;
            }
            id = IDCounter;
        }
        
        String hexCounter = Integer.toHexString(id);
        // A positive int has at most eight hex digits, so padding alone fixes the width; for
        // example, id 255 gives 000000ff.
        if (hexCounter.length() < IDCounterStringSize) {
            hexCounter = Utils.padLeft(hexCounter, '0', IDCounterStringSize);
        }

        String IDString = idIndicator + hexCounter;
        byte[] IDBytes = IDString.getBytes();
        for (int i = 0; i < IDBytes.length; i++) {
            newmsg[i] = IDBytes[i];
        }
        for (int i = IDBytes.length, j = 0; i < newmsg.length; i++, j++) {
            newmsg[i] = msg[j];
        }
        
        return newmsg;
    }

}
