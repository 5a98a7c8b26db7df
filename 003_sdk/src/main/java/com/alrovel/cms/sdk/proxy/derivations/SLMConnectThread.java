package com.alrovel.cms.sdk.proxy.derivations;

import com.alrovel.cms.sdk.proxy.ConnectThread;
import com.alrovel.cms.sdk.proxy.ProxyConfig;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Builds the echo request sent when connecting to an SLM host.
 */
public class SLMConnectThread extends ConnectThread {

    final byte one = 0x31;
    /**
     * Fallback echo of 20 bytes: two fixed bytes, then 0x31 in every other position.
     */
    final byte[] defaultSLMEcho = {0x4D, 0x49, one, one, one, one, one, one, one, one, one, one, one, one, one, one, one, one, one, one};
    
    
    public SLMConnectThread() throws Exception {
        super();
    } 

    /**
     * {@inheritDoc}
     */
    @Override
    protected byte[] buildEchoRequest() {
        byte[] retval = ProxyConfig.getConnectVerifyMessage();

        // The timestamp is written at positions 3 to 18, so a missing message, or any configured
        // one shorter than 20 bytes, is replaced by the default.
        if (retval == null || retval.length < 20) {
            retval = defaultSLMEcho;
        }

        // put timestamp in the returned echo record
        String  dtstr = "11111111";  // sent if unable to get system's calendar
        GregorianCalendar cal = getCal();
        if (cal != null) {
            Integer day = new Integer(cal.get(Calendar.DAY_OF_MONTH));
            Integer hour = new Integer(cal.get(Calendar.HOUR_OF_DAY));
            Integer min = new Integer(cal.get(Calendar.MINUTE));
            Integer sec = new Integer(cal.get(Calendar.SECOND));

            // Day, hour, minute and second, each padded to two digits, always give eight
            // characters.
            dtstr =  (day.intValue() < 10 ? "0" : "") + day.toString()
                + (hour.intValue() < 10 ? "0" : "") + hour.toString()
                + (min.intValue() < 10  ? "0" : "") + min.toString()
                + (sec.intValue() < 10  ? "0" : "") + sec.toString();
        }
        byte[] buf = dtstr.getBytes();
        if (dtstr.length() == 8) {
            for (int i = 0; i < 8; i++) {
                retval[i+3] = buf[i]; // the echo message carries the date info 3 characters in and again 8 characters later
                retval[i+11] = buf[i];
            }
        } else {
            this.logger.debug("Date format error");
        }
        return retval;
    }

}
