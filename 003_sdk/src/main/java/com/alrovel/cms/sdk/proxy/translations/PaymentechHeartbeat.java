/*
 * Overwrites bytes 11 to 18 of msg in place with the current UTC day, hour, minute and second,
 * each as two zero-padded digits, and returns that same array.
 */
package com.alrovel.cms.sdk.proxy.translations;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Replaces the date/time information in a heartbeat record with the
 * current UTC date/time.
 */
public class PaymentechHeartbeat implements TranslationIF {
    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] translate(Object connInfo, Object msgInfo, byte[] msg) throws Exception {
        // put timestamp in the heartbeat record
        GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));

        Integer day = new Integer(cal.get(Calendar.DAY_OF_MONTH));
        Integer hour = new Integer(cal.get(Calendar.HOUR_OF_DAY));
        Integer min = new Integer(cal.get(Calendar.MINUTE));
        Integer sec = new Integer(cal.get(Calendar.SECOND));

        // For example, day 5 at 14:03:09 UTC gives 05140309.
        String dtstr =  (day.intValue() < 10 ? "0" : "") + day.toString()
            + (hour.intValue() < 10 ? "0" : "") + hour.toString()
            + (min.intValue() < 10  ? "0" : "") + min.toString()
            + (sec.intValue() < 10  ? "0" : "") + sec.toString();

        byte[] buf = dtstr.getBytes();
        if (dtstr.length() == 8) {
            for (int i = 0; i < 8; i++) {
                // msg must be at least 19 bytes long, or this write throws
                // ArrayIndexOutOfBoundsException.
                msg[i + 11] = buf[i];
            }
        }

        return msg;
    }

}
