/*
 * Fills a fixed echo template with the current time and date and returns it as the request sent on
 * connect; in the default mode it also adds a build date and version.
 * ProxyConfig.enhancedHostProcessing picks which of the two templates is used. getCal from the
 * parent supplies the clock, and when it returns null, fixed placeholder digits are written
 * instead. The chosen template field is itself written and returned, so each call overwrites the
 * bytes left by the previous call on the same instance.
 */
package com.alrovel.cms.sdk.proxy.derivations;

import com.alrovel.cms.sdk.proxy.ConnectThread;
import com.alrovel.cms.sdk.proxy.ProxyConfig;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Builds the echo request sent when connecting to a PNS host.
 */
public class PNSConnectThread extends ConnectThread {

    public PNSConnectThread() throws Exception {
        super();
    }
    
    /**
     * A 118-byte template for the default mode; buildEchoRequest overwrites bytes 40 to 53, 99 to
     * 104 and 105 to 114.
     */
    final byte[] defaultPNSEcho =
    {0x4C, 0x2E, 0x50, 0x54, 0x49, 0x49, 0x53, 0x4F, 0x4E, 0x4E, 0x20, 0x20, 0x20,
        0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x31, 0x38, 0x30, 0x30, (byte)0x80, 0x18,
        0x00, 0x00, 0x08, (byte)0xC0, 0x00, 0x04, 0x04, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00, 0x31, 0x32, 0x33, 0x33, 0x33, 0x33, 0x31,
        0x31, 0x31, 0x31, 0x32, 0x30, 0x32, 0x39, 0x39, 0x39, 0x39, 0x39,
        0x39, 0x39, 0x39, 0x39, 0x39, 0x39, 0x39, 0x39, 0x30, 0x30, 0x30,
        0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30,
        0x30, 0x30, 0x33, 0x31, 0x54, 0x31, 0x30, 0x32, 0x36, 0x53, 0x50,
        0x50, 0x52, 0x4F, 0x58, 0x59, 0x20, 0x20, 0x20, 0x30, 0x34, 0x33,
        0x30, 0x32, 0x39, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 
        0x20, 0x20, 0x33, 0x30, 0x31};
    
    /**
     * A 70-byte template for enhanced host processing; only bytes 40 to 53 are overwritten, since
     * the build-date and version offsets lie past its end.
     */
    final byte[] EHPPNSEcho =
    {0x4C, 0x2E, 0x50, 0x54, 0x49, 0x49, 0x53, 0x4F, 0x4E, 0x4E, 0x20, 0x20, 0x20, 
        0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x31, 0x38, 0x30, 0x30, (byte)0x80, 0x18, 0x00,
        0x00, 0x08, 0x00, 0x00, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x31, 0x32, 0x33, 0x33, 0x33, 0x33, 0x31, 0x31, 0x31,
        0x31, 0x32, 0x30, 0x32, 0x39, 0x39, 0x39, 0x39, 0x39, 0x39, 0x39,
        0x39, 0x39, 0x39, 0x39, 0x39, 0x39, 0x39, 0x33, 0x30, 0x31};
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected byte[] buildEchoRequest() {
        byte[] retval = null;
        GregorianCalendar cal = getCal();
        
        // The time/date slot is the half-open range 40 to 54, which is 14 bytes and matches the
        // length of tdstr.
        int timeDateStart = 40;
        int timeDateEnd = 54;
        int versionPos = 105;
        int versionMaxLen = 10;
        int buildDatePos = 99;
        int buildDateMaxLen = 6;
        boolean EHP = ProxyConfig.enhancedHostProcessing();
        
        if (EHP) {
            retval = EHPPNSEcho;
        } else {
            retval = defaultPNSEcho;
        }
  
        // Placeholder used when getCal returns null; like the built string, it is exactly 14
        // characters.
        String tdstr = "11111111112011";
        if (cal != null) {
            Integer hour = new Integer(cal.get(Calendar.HOUR_OF_DAY));
            Integer min = new Integer(cal.get(Calendar.MINUTE));
            Integer sec = new Integer(cal.get(Calendar.SECOND));
            Integer month = new Integer(cal.get(Calendar.MONTH)+1);
            Integer day = new Integer(cal.get(Calendar.DAY_OF_MONTH));
            // Each part is zero-padded to two digits and the year is appended as is, giving
            // hhmmssMMdd followed by the year; for example, 9:05:07 on day 3 of month 2 yields
            // 0905070203 and then the year.
            tdstr = (hour.intValue() < 10 ? "0" : "") + hour.toString()
                  + (min.intValue() < 10  ? "0" : "") + min.toString()
                  + (sec.intValue() < 10  ? "0" : "") + sec.toString()
                  + (month.intValue() < 10 ? "0" : "") + month.toString()
                  + (day.intValue() < 10 ? "0" : "") + day.toString()
                  + cal.get(Calendar.YEAR);
        }
        // fill in the time and date
        byte tdbytes[] = tdstr.getBytes();
        // Copies exactly 14 bytes without checking the length of tdbytes, so tdstr must be at
        // least 14 bytes long.
        for (int i = timeDateStart, j=0; i < timeDateEnd; i++, j++) {
            retval[i] = tdbytes[j];
        }
            
        if (!EHP) {
            String buildDate = ProxyConfig.getBuildDate();
            // With no configured build date, one is derived from the calendar, or the placeholder
            // 111111 is used if there is no calendar.
            if (buildDate == null) {
                String dstr = "111111";
                if (cal != null) {
                    Integer month = new Integer(cal.get(Calendar.MONTH)+1);
                    Integer day = new Integer(cal.get(Calendar.DAY_OF_MONTH));
                    // Month and day are padded to two digits, then the year minus 2000 is
                    // appended; years 2010 to 2099 give six characters, which fill the six-byte
                    // slot at 99.
                    dstr = (month.intValue() < 10 ? "0" : "") + month.toString()
                            + (day.intValue() < 10 ? "0" : "") + day.toString()
                            + (cal.get(Calendar.YEAR) - 2000);
                }
                buildDate = dstr;
            }
            byte[] dBytes = buildDate.getBytes();
            // Copies at most six bytes, so a longer build date is truncated and a shorter one
            // leaves the rest of the slot unchanged.
            for (int k = buildDatePos, l = 0; l < dBytes.length && l < buildDateMaxLen; l++, k++) {
                retval[k] = dBytes[l];
            }

            String verStr = "J" + ProxyConfig.getVersion();
            byte[] verBytes = verStr.getBytes();
            // The J-prefixed version is cut to ten bytes; for version 3.2, the bytes J3.2 go to
            // 105 to 108, and 109 to 114 keep their previous contents.
            for (int k = versionPos, l = 0; l < verBytes.length && l < versionMaxLen; l++, k++) {
                retval[k] = verBytes[l];
            }
        }
        return retval;
    }

}
