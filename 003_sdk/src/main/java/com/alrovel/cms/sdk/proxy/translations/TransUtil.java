package com.alrovel.cms.sdk.proxy.translations;

/**
 * Shared helpers for command messages laid out as a two-byte command code, a payload and a
 * one-byte delimiter.
 */
public class TransUtil {
    /**
     * Returns the embedded value of the command message given; the value is assumed to
     * start at byte position 2 and end just before the last byte of the message.
     * 
     * @param msg
     *                The message to parse.
     * @return The embedded value.
     */
    String getValueFromMsg(byte[] msg) {
        StringBuffer retval = new StringBuffer();
        // For "AB" + "host" + delimiter this returns "host". A message of three bytes or fewer
        // returns "".
        for (int i = 2; i < msg.length-1; i++) {
            retval.append((char)msg[i]);
        }

        return retval.toString();
    }
    
    /**
     * Constructs a byte array that contains the command code from msg and the
     * value given; the value is placed before the last byte of msg, which is
     * kept as the record delimiter.
     * 
     * @param conn The connection info for the current message processor thread.
     * @param msg The command msg to create the new one around.
     * @param value The value to insert into the new message.
     * @return The new message, or null if msg is null.
     */
    public byte[] createDestinationMsg(Object conn, byte[] msg, String value) {
        byte[] retval = null;
        int cmdSize = 0;
        int valSize = 0;
        byte[] strBytes = null;

        if (msg == null){
            return retval;
        }

        cmdSize = msg.length;

        if (value != null) {
            strBytes = value.getBytes();
            valSize = strBytes.length;
        }
        // The value is written starting at the last byte of msg. For a three-byte msg {c0, c1, d}
        // and "host1", the result is the eight bytes c0 c1 h o s t 1 d.
        retval = new byte[cmdSize + valSize];
        for (int i = 0; i < cmdSize; i++) {
            retval[i] = msg[i];
        }

        if (strBytes != null){
            for (int i = 0; i < valSize; i++) {
                retval[i + (cmdSize-1)] = strBytes[i];
            }
        }

        // The delimiter overwritten by the value is restored here as the final byte.
        retval[retval.length-1] = msg[msg.length-1];

        return retval;
    }

    /**
     * Constructs and returns a void message: a command message code sent with
     * no payload. It holds the first two bytes of the given message followed
     * by its last byte.
     * 
     * @param msg A command message.
     * @return A void message for the command passed in.
     */
    public byte[] emptyMsg(byte[] msg) {
        // msg must have at least two bytes. With exactly two, its second byte also becomes the
        // delimiter.
        byte[] retval = new byte[3];
        retval[0] = msg[0];
        retval[1] = msg[1];
        retval[2] = msg[msg.length-1];
        return retval;
    }

}
