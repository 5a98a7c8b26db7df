/*
 * Collects per-message metrics (point of entry, service, service format, message origin and
 * communication mode) and packs them into a four-character base64 code. The code also carries
 * runtime, OS and SDK version indices, which are read once from an identity XML resource. The
 * first constructor call loads that file through double-checked locking and fills the static
 * indices shared by all instances, and setters then fill the per-instance fields. toBase64 checks
 * the ranges and builds a 24-bit map, and decodeHash splits such a code back into an int array.
 */
package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.common.FileHandler;
import com.alrovel.cms.sdk.common.FileName;
import com.alrovel.cms.sdk.common.MessageFormat;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.framework.CommMode;
import com.alrovel.cms.sdk.framework.CommModule;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Metrics
{        
    //This is the configuration filename to determine the fields for this enum
    private static final String identityPathname = "com/alrovel/cms/sdk/configurator/definition/identity.xml";
    /**
     * Returned by toBase64 in place of a code whenever a field is out of range or a digit cannot
     * be encoded.
     */
    private static final String defaultVersionString = "****";
    
    //Point of entry
    public enum PointOfEntry {Stratus, Tandem, NetConnect, Orbital, None};

    //Service
    public enum Service {Servlet, NVPAdapter, Dispatcher, None};

    //Service Format
    public enum ServiceFormat {JSON_RPC, XML, CSV, UE, NVP, API, None};

    //Message Origin
    public enum MessageOrigin {Local, Remote, None};

    private PointOfEntry pointOfEntry           = PointOfEntry.None;
    /**
     * Static, like osIndex, sdkVersionIndex, sdkVersion and minDefinitionVersion: written only by
     * init and shared by all instances, and each stays 0 or null if the identity file cannot be
     * loaded.
     */
    private static int runtimeIndex             = 0;
    private Service service                     = Service.None;
    private ServiceFormat serviceFormat         = ServiceFormat.None;
    private MessageOrigin origin                = MessageOrigin.None;
    private static int osIndex                  = 0;
    private CommMode commMode                   = CommMode.None;
    private static int sdkVersionIndex          = 0;
    private static String sdkVersion            = null;
    /**
     * Written last in init, after the static values; because it is volatile, a thread that reads
     * true also sees those values, which is what lets the constructor's first check run outside
     * the lock.
     */
    private static volatile boolean isInited    = false;
    private static float minDefinitionVersion   = 0.0f;

    public Metrics()
    {
        if (!isInited) {
            // Double check locking
            synchronized(Metrics.class) {
                if (!isInited) {
                    init();
                }
            }
        }    
    }
    
    /**
     * Chains to the no-arg constructor first so the static identity data is loaded before these
     * fields are set.
     */
    public Metrics(Service service, ServiceFormat format) 
    {
        this();
        this.service = service;
        this.serviceFormat = format;

        //The point of entry for the servlets is always the stratus
        pointOfEntry = PointOfEntry.Stratus;
    }
    
    /**
     * Reads the current SDK version index, the index for the key java, the index for the running
     * OS name, then the version string and the minimum definition version. A missing document
     * still sets isInited, so no retry happens and the indices stay 0. If minVer cannot be parsed
     * as a float, the exception leaves the constructor before isInited is set, so a later
     * construction tries again.
     */
    private void init() {
        //Load the inital data
        Document document = getIdentityFile(Metrics.identityPathname);
        if (document != null) {
            sdkVersionIndex = getIntPropertyValue(document, "//Version/Current/value/text()");
            runtimeIndex = getIdentityValue(document, "java");
            osIndex = getIdentityValue(document, System.getProperty("os.name")); //OS Name

            //Setup the version and min definition version
            Metrics.sdkVersion = Utils.getXPathValue(document, "//Version/Current/matches/text()");
            String minVer = Utils.getXPathValue(document, "//Version/MinDefinitionVersion/text()");
            minDefinitionVersion = Float.parseFloat(minVer.trim());

        }
        isInited = true;
    }

    public void setCommMode(CommMode mode)
    {
        commMode = mode;
    }

    public void setCommMode(CommModule module)
    {
        // Utils.isInternet decides, and every module it does not report as internet is treated as
        // intranet.
        if(Utils.isInternet(module))
        {
            setCommMode(CommMode.Internet);
        }
        else
        {
            setCommMode(CommMode.Intranet);
        }
    }

    public CommMode getCommMode()
    {
        return commMode;
    }

    public void setPointOfEntry(PointOfEntry poe)
    {
        pointOfEntry = poe;
    }

    public void setPointOfEntry(MessageFormat format)
    {
        // Only SLM, PNS and ORB change the point of entry; any other format leaves it as it was,
        // and a null format throws NullPointerException from the switch.
        switch(format)
        {
        case SLM:
            pointOfEntry = PointOfEntry.Stratus;
            break;
        case PNS:
            pointOfEntry = PointOfEntry.Tandem;
            break;
        case ORB:
            pointOfEntry = PointOfEntry.Orbital;
            break;
        }
    }

    public void setPointOfEntry(String format)
    {
        // Comparing from the literal means null or unknown strings leave the point of entry
        // unchanged, unlike setTransactionType, which resets it.
        if("SLM".equals(format))
        {
            pointOfEntry = PointOfEntry.Stratus;
        }
        else if("PNS".equals(format))
        {
            pointOfEntry = PointOfEntry.Tandem;
        }
        else if("ORB".equals(format))
        {
            pointOfEntry = PointOfEntry.Orbital;
        }
    }

    public PointOfEntry getPointOfEntry()
    {
        return pointOfEntry;
    }

    /**
     * The minimum definition version read from the identity file.
     * @return the minimum definition version
     */
    public float getMinDefinitionVersion()
    {
        return minDefinitionVersion;
    }

    public void setTransactionType(String trans)
    {
        // NewTransaction, HeartBeat and any name starting with Submission map to Stratus,
        // PNSNewTransaction to Tandem, and null or anything else resets to None.
        if(trans == null)
        {
            pointOfEntry = PointOfEntry.None;
        }
        else if(trans.equals("NewTransaction"))
        {
            pointOfEntry = PointOfEntry.Stratus;
        }
        else if (trans.equals("PNSNewTransaction"))
        {
            pointOfEntry = PointOfEntry.Tandem;
        }
        else if (trans.equals("HeartBeat"))
        {
            pointOfEntry = PointOfEntry.Stratus;
        } 
        else if (trans.startsWith("Submission"))
        {
            pointOfEntry = PointOfEntry.Stratus;
        }
        else
        {
            pointOfEntry = PointOfEntry.None;
        }
    }

    public void setService(Service service)
    {
        this.service = service;
    }

    public Service getService()
    {
        return service;
    }

    public void setServiceFormat(ServiceFormat Format)
    {
        serviceFormat = Format;
    }

    public ServiceFormat getServiceFormat()
    {
        return serviceFormat;
    }

    public void setMessageOrigin(MessageOrigin o)
    {
        origin = o;
    }

    public MessageOrigin getMessageOrigin()
    {
        return origin;
    }

    public String getSDKVersion()
    {
        return sdkVersion;
    }

    public String toBase64()
    {
        // Combines the shared static indices with this instance's fields. A freshly built Metrics
        // still has PointOfEntry.None (ordinal 4) and MessageOrigin.None (ordinal 2), both out of
        // range, so it yields the default string until those are set.
        return toBase64(pointOfEntry, runtimeIndex, service, 
                        serviceFormat, origin, osIndex, 
                        commMode, sdkVersionIndex);
    }

    
    //Packs the metrics into a 24 bit map encoded as four base64 digits
    public static String toBase64(PointOfEntry pointOfEntry, 
                                  int runtimeIndex, 
                                  Service service, 
                                  ServiceFormat serviceFormat, 
                                  MessageOrigin messageOrigin, 
                                  int osIndex,
                                  CommMode commMode,
                                  int sdkVersionIndex)
    {
        byte[] digit = new byte[4];
        // Each output digit carries six bits of the 24-bit map, taken with this mask.
        byte sixBits   = 0x3F;

        // The caps match the field widths below: 2 bits each for point of entry, runtime and
        // service, 1 for comm mode (ordinals 1 and 2 only), 3 for format, 1 for origin, 6 for OS
        // and 7 for SDK version. Service.None (3) and ServiceFormat.None (6) pass this test.
        if( (pointOfEntry.ordinal() > 3) || 
            (runtimeIndex > 3) || 
            (service.ordinal() > 3) || 
            (serviceFormat.ordinal() > 7) ||
            (messageOrigin.ordinal() > 1) ||
            (osIndex > 63) ||
            (commMode.ordinal() > 2) ||
            (commMode.ordinal() < 1) ||
            (sdkVersionIndex > 127) )
        {
            return defaultVersionString;
        }

        
        // Fields are shifted in from the most significant end, so from bit 23 down the layout is:
        // point of entry 23-22, comm mode 21, runtime 20-19, service 18-17, format 16-14, origin
        // 13, OS 12-7, SDK version 6-0.
        int bitmap = pointOfEntry.ordinal(); 
        
        bitmap <<= 1; 
        // Comm mode ordinal 1 is stored as 0 and ordinal 2 as 1.
        bitmap |= (commMode.ordinal() - 1);
        
        bitmap <<= 2;
        bitmap |= runtimeIndex; //RuntimeIndex;
        
        bitmap <<= 2; 
        bitmap |= service.ordinal();

        bitmap <<= 3; 
        bitmap |= serviceFormat.ordinal();
        
        bitmap <<= 1; 
        bitmap |= messageOrigin.ordinal();
        
        bitmap <<= 6; 
        bitmap |= osIndex; //OSIndex;
        
        
        bitmap <<= 7;
        bitmap |= sdkVersionIndex; //SDKVersionIndex;

        try { 

            byte tmp;

            // Digit 0 holds bits 23-18. Example: Stratus (0), comm ordinal 2, runtime 1,
            // Dispatcher (2), XML (1), Remote (1), OS 5 and SDK 70 give the bit groups 001011,
            // 000110, 001011 and 000110, so the digit values are 11, 6, 11 and 6 before
            // Utils.base64Digit maps them.
            tmp = (byte)(bitmap >> 18); 
            tmp &= sixBits;
            digit[0] = (byte)Utils.base64Digit(tmp);

            // Digit 1 holds the low service bit, the format, the origin and the high OS bit. Digit
            // 2 holds the low five OS bits and the high SDK bit, and digit 3 holds the low six SDK
            // bits.
            digit[1] = (byte)(bitmap >> 12); 
            tmp = (byte) (digit[1] & sixBits);
            digit[1] = (byte)Utils.base64Digit(tmp);
            
            digit[2] = (byte)(bitmap >> 6);
            tmp = (byte) (digit[2] & sixBits);
            digit[2] = (byte)Utils.base64Digit(tmp);
            
            tmp = (byte) (bitmap & sixBits);     
            digit[3] = (byte)Utils.base64Digit(tmp);
         
        } catch (Exception ex) { 
            // Any failure while encoding, such as from Utils.base64Digit, gives the default string
            // instead of a partial code.
            return defaultVersionString; 
        }

        return new String(digit); 
    }

    /**
     * Reverses the toBase64 layout using the first four characters of hash, and a shorter string
     * throws StringIndexOutOfBoundsException. Fields that straddle two digits are carried between
     * steps in control and rfu. Decoding 11, 6, 11, 6 from the toBase64 example gives service
     * (1<<1)+0 = 2, OS (0<<5)+5 = 5 and SDK version (1<<6)+6 = 70.
     */
    public static int[] decodeHash (String hash)
    {
        String versionString = hash.toString();
        int RuntimeIndex    = 0;
        int PointOfEntry    = 0;
        int ServiceIndex    = 0;
        int Format          = 0;
        int Origin          = 0;
        int OSIndex         = 0;
        int CommMode        = 0;
        int SDKVersionIndex = 0;
        int control        = 0;
        int rfu             = 0;
        char c;

        c = versionString.charAt(0);
        int B1 = Utils.decodeBase64(c);

        PointOfEntry = B1 & 0x30;
        PointOfEntry = PointOfEntry >> 4;

        // This is the stored bit, the comm mode ordinal minus one, not the ordinal itself.
        CommMode = B1 & 0x08;
        CommMode = CommMode >> 3;

        RuntimeIndex = B1 & 0x06;
        RuntimeIndex = RuntimeIndex >> 1;

        control = B1 & 0x01;

        //Start part II
        c = versionString.charAt(1);
        int B2 = Utils.decodeBase64(c);

        rfu = B2 & 0x20;
        rfu = rfu >> 5;

        // control still holds the last bit of digit 0, which is the high service bit, and rfu
        // holds the top bit of digit 1, which is the low one.
        ServiceIndex = (control << 1) + rfu;

        Format = B2 & 0x1C;
        Format = Format >> 2;

        Origin = B2 & 0x02;
        Origin = Origin >> 1;

        // The last bit of digit 1 is the high OS bit, joined to the other five bits at the OSIndex
        // assignment below.
        control = B2 & 0x01;

        //Start part III
        c = versionString.charAt(2);
        int B3 = Utils.decodeBase64(c);

        OSIndex = B3 & 0x3E;
        OSIndex = OSIndex >> 1;

        //High bit of the SDK version index
        rfu = B3 & 0x01;

        OSIndex = (control << 5) + OSIndex;

        // Carries the high SDK version bit into the last step.
        control = rfu;

        //Start part IV
        c = versionString.charAt(3);
        int B4 = Utils.decodeBase64(c);

        SDKVersionIndex = (control << 6) + B4;

        // The order differs from the toBase64 parameters: SDK version, OS, runtime, comm-mode bit,
        // point of entry, service, format, origin.
        int[] retval = {
              SDKVersionIndex
                ,   OSIndex
                ,   RuntimeIndex
                ,   CommMode
                ,   PointOfEntry
                ,   ServiceIndex
                ,   Format
                ,   Origin};

        return retval;
    }



    /**
     * Decodes a different four-digit layout. OS is the top five bits of digit 0, service takes
     * five bits from the last bit of digit 0 and the top four of digit 1, runtime is the last two
     * bits of digit 1, point of entry the top four of digit 2, and the SDK version uses the last
     * two bits of digit 2 above digit 3. It returns five values: SDK version, OS, service,
     * runtime, point of entry.
     */
    public static int[] decodeOldHash (String hash)
    {
        String versionString = hash.toString();
        int RuntimeIndex    = 0;
        int PointOfEntry    = 0;
        int ServiceIndex    = 0;
        int OSIndex         = 0;
        int CommMode        = 0;
        int SDKVersionIndex = 0;
        int control        = 0;
        char c;

        c = versionString.charAt(0);
        int B1 = Utils.decodeBase64(c);

        OSIndex = B1 & 0x3E;
        OSIndex = OSIndex >> 1;

        control = B1 & 0x01;

        //Start part II
        c = versionString.charAt(1);
        int B2 = Utils.decodeBase64(c);

        ServiceIndex = B2 & 0x3C;
        ServiceIndex = ServiceIndex >> 2;

        ServiceIndex = (control << 4) + ServiceIndex;

        RuntimeIndex = B2 & 0x03;

        //Start part III
        c = versionString.charAt(2);
        int B3 = Utils.decodeBase64(c);

        PointOfEntry = B3 & 0x3C;
        PointOfEntry = PointOfEntry >> 2;
        CommMode = B3 & 0x03;

        //Start part IV
        c = versionString.charAt(3);
        int B4 = Utils.decodeBase64(c);

        // CommMode here holds the two low bits of digit 2, used as the top bits of a version index
        // of up to 255.
        SDKVersionIndex = (CommMode << 6) + B4;

        int[] retval = {SDKVersionIndex
                    , OSIndex
                    , ServiceIndex
                    , RuntimeIndex
                    , PointOfEntry};
        return retval;
    }
    

    @Override
    public String toString()
    {
        StringBuilder str = new StringBuilder();

        str.append(String.format("PointOfEntry = %s%n", pointOfEntry.name()));
        str.append(String.format("CommMode = %s%n", commMode.name()));
        str.append(String.format("RuntimeIndex = %d%n", runtimeIndex));
        str.append(String.format("Service = %s%n", service.name()));
        str.append(String.format("ServiceFormat = %s%n", serviceFormat.name()));
        str.append(String.format("MessageOrigin = %s%n", origin.name()));
        str.append(String.format("OSIndex = %s%n", osIndex));
        str.append(String.format("SDKVersionIndex = %s%n", sdkVersionIndex));
        str.append(String.format("SDKVersion = %s%n", sdkVersion));

        // Calls toBase64, so this line reads **** while any field is out of range.
        str.append("Base64 = " + toBase64() + "\n");
        
        return str.toString();
    }

    /**
     * Returns 0 when the XPath lookup gives null, and through getIntPropertyValue when the value
     * is not an integer.
     */
    private int getIdentityValue(Document identityDoc, String key)
    {
        //The following xpath will select the following: "//*[.='java']"
        //The value is then read from the matching node's parent
        NodeList nodes = null;
        String xpathStr = "//*[.='" + key + "']";
        nodes = Utils.getXPathNodes(identityDoc, xpathStr);
        
        if(nodes != null)
        {
            // Example: if the element whose text is java sits under an element named R, this reads
            // //R/value/text().
            xpathStr = "//" + getParentNodeName(nodes) + "/value/text()";
            return getIntPropertyValue(identityDoc, xpathStr);
        }
        return 0;
    }
        
    /**
     * Retrieve the first node's parents name from the passed in nodelist
     * @param currNodeList the nodes to inspect
     * @return the parent node name, or null if the list is empty
     */
    private String getParentNodeName(NodeList currNodeList)
    {
        if(currNodeList.getLength() > 0)
        {
            return currNodeList.item(0).getParentNode().getNodeName();
        }
        return null;
    }
    

    private int getIntPropertyValue(Document doc, String key) 
    {
        String retValue = Utils.getXPathValue(doc, key);
        
        try
        {
            // Integer.parseInt also throws NumberFormatException for null, so a missing node and a
            // non-numeric value both yield 0.
            return Integer.parseInt(retValue);
        }
        catch (NumberFormatException e)
        { 
            return 0;
        }  
    }

    /**
     * Tries the resource as a stream through FileHandler first; otherwise it looks the bare name
     * up under config or parses the bare name. Any SAX or IO error is printed and null is
     * returned, which init treats as no data.
     */
    public static Document getIdentityFile(String identityPathname)
    {
        Document document = null;
        Exception err = null;

        try
        {
            DocumentBuilder  builder = Utils.getSafeDocumentBuilder();

            InputStream xmlStr = FileHandler.getFileAsInputStream(Metrics.class, identityPathname);

            if (xmlStr == null)
            {
                //The filename should also be removed from the absolute path just in case
                String filename = new FileName(identityPathname).getNameAndExtension();
                // Only the name and extension are looked up here, so the package path in
                // identityPathname plays no part in this fallback.
                String path = FileHandler.getFilePath(Metrics.class, filename, "config");
                if(path != null)
                {
                    document = builder.parse(path);
                }
                else
                {
                    // With no config path found, the bare name goes to
                    // DocumentBuilder.parse(String), which treats it as a URI.
                    document = builder.parse(filename);
                }
            }
            else
            {
                try
                {
                    document = builder.parse(xmlStr);
                }
                finally
                {
                    // Closed in finally so the stream is released even when parse throws.
                    xmlStr.close();
                }
            }
        }
        catch (SAXException e) {
             err = e;
        }
        catch (IOException e) {
            err = e;
        }

        if (err != null) {
            err.printStackTrace();
        }

        return document;
    }

}
