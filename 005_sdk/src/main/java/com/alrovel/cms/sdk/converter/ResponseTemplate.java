package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.CommModule;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactory;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class represents the Response template that describes how different fields should be parsed from the response
 * string
 * 
 */
public class ResponseTemplate extends ConverterTemplate {
    private static ResponseTemplate onlineInstance = null;

    private static ResponseTemplate batchInstance = null;

    // Please note, that these are not actual file names, but relative xml names used to construct
    // proper components and load the actual file from the jar file
    private static String onlineResponseXML = "definitions/SLMOnlineRes.xml";

    private static String batchResponseXML = "definitions/SLMBatchRes.xml";

    /**
     * Tokens recorded at runtime. Access goes through the synchronized isInvalidToken and
     * addInvalidToken, and the list never holds duplicates.
     */
    private List<String> invalidTokens = new ArrayList<String>();

    private String rootXMLElementName = null;

    private static ResponseTemplate onlinePNSInstance = null;

    private static String onlinePNSResponseXML = "definitions/PNSOnlineRes.xml";

    private String formatPrefix = null;

    private List<FormatFinder> formatFinders = new ArrayList<FormatFinder>();

    private String tcpRecordDelimiter = null;

    private String sftpRecordDelimiter = null;

    /**
     * These initial values hold only until loadTemplate runs. loadTemplate passes the same numbers
     * (6 and 121) again to stringToInt for these settings.
     */
    private int maxFormatLength = 6;

    private String dfrDelimiter = null;

    private int minBytesToRead = 121;

    private String dfrStrToRemove = null;

    private String dfrRegExpression = null;

    // Primary Bitmap specification
    private int bitMapSize = 121;

    private int bitMapPosition = 121;

    private int bitMapLength = 121;

    private static final String VALUE_ATTRIBUTE = "Value";

    /**
     * Constructor
     * 
     * @param newFactory
     * @throws ConverterException
     */
    public ResponseTemplate(DispatcherFactoryIF newFactory) throws ConverterException {
        factory = newFactory;
        if (newFactory == null) {
            factory = new DispatcherFactory();
        }
        try {
            configurator = factory.getConfigurator();
            engineLogger = factory.getEngineLogger();
        } catch (DispatcherException ex) {
            throw new ConverterException(ConverterError.InitError, ex.getMessage(), ex);
        }

    }

    /**
     * This clears all three static caches, not just the one this object sits in, and logs only the
     * slots that were set. It leaves this object's initialized flag unchanged.
     */
    public void reset() {
        if (onlineInstance != null) {
            if (engineLogger != null) {
                engineLogger.info("Initiated a MSDK Online request reset");
            }
            onlineInstance = null;
        }

        if (batchInstance != null) {
            if (engineLogger != null) {
                engineLogger.info("Initiated a MSDK Batch request reset");
            }
            batchInstance = null;
        }

        if (onlinePNSInstance != null) {
            if (engineLogger != null) {
                engineLogger.info("Initiated a MSDK Online PNS request reset");
            }
            onlinePNSInstance = null;
        }
    }

    /**
     * Synchronized, so concurrent first calls for the same type build only one instance. A failed
     * initialize clears the slot, so the next call retries. The caller sees an InitError whose
     * cause is the InitError from initialize.
     */
    public synchronized static ResponseTemplate getInstance(RequestType requestType) throws ConverterException {
        try {
            switch (requestType) {
            case Online:
                if (onlineInstance == null) {
                    onlineInstance = new ResponseTemplate(null);
                    onlineInstance.initialize(RequestType.Online);
                }
                return onlineInstance;

            case Batch:

                if (batchInstance == null) {
                    batchInstance = new ResponseTemplate(null);
                    batchInstance.initialize(RequestType.Batch);
                }
                return batchInstance;

            case PNSOnline:

                if (onlinePNSInstance == null) {
                    onlinePNSInstance = new ResponseTemplate(null);
                    onlinePNSInstance.initialize(RequestType.PNSOnline);
                }
                return onlinePNSInstance;

            }
            return null;

        } catch (ConverterException e) {
            throw new ConverterException(ConverterError.InitError, "Failed to get instance of responseTemplate", e);
        }
    }

    /**
     * Clears only the cache slot for this type, plus this object's initialized flag.
     */
    private void resetObject(RequestType requestType) {
        switch (requestType) {
        case Online:
            onlineInstance = null;
            break;
        case Batch:
            batchInstance = null;
            break;
        case PNSOnline:
            onlinePNSInstance = null;
            break;
        }
        initialized = false;
    }

    @Override
    public void initialize(RequestType requestType) throws ConverterException {
        // if this object is already initialized, bypass the initiation of loading XML
        if (initialized) {
            return;
        }
        // set default format length to be 120 in case we are running batch
        defaultFormatLength = (requestType == RequestType.Batch ? 120 : defaultFormatLength);
        // Just before this, Batch forces defaultFormatLength to 120, while Online and PNSOnline
        // keep whatever it already holds. loadTemplate reads that value when parsing
        // DefaultFormatLength.
        String srcFilename = null;

        try {

            switch (requestType) {
            case Online:
                srcFilename = onlineResponseXML;
                break;
            case Batch:
                srcFilename = batchResponseXML;
                break;
            case PNSOnline:
                srcFilename = onlinePNSResponseXML;
                break;
            }

            if (srcFilename == null) {
                // can not locate the MSDK XML
                resetObject(requestType);
                throw new ConverterException(ConverterError.InitError,
                        "Exception while loading the MSDK request source, could't locate the XML file");
            }

            this.loadTemplate(srcFilename);

            engineLogger.info("Successfully loaded the MSDK request source[" + srcFilename + "]");

            initialized = true;

        } catch (Exception e) {
            String msg = "Failed to load the MSDK response template [" + srcFilename + "]";
            engineLogger.info(msg);
            resetObject(requestType);
            throw new ConverterException(ConverterError.InitError, msg, e);
        }
    }

    /**
     * Parse a response xml and load all of the attribute, formats etc. to their respective members
     * 
     * @param fileName template file name
     * @throws ConverterException
     */
    public synchronized void loadTemplate(String fileName) throws ConverterException {
        try {
            Document document = factory.loadXMLFile(fileName);

            formatIndicatorLength = Utils.stringToInt(findNodeValue("FormatIndicatorLength", document), 0);

            // Unlike the request template, the delimiters and the terminator here are looked up
            // with an explicit default argument.
            messageDelimiter = findNodeAttribute("MessageDelimiter", VALUE_ATTRIBUTE, Utils.hexToString("0D"), document);
            formatDelimiter = findNodeAttribute("FormatDelimiter", VALUE_ATTRIBUTE, document);
            rootXMLElementName = Utils.findNodeValue("XMLRootElementName", "xml", document);
            defaultFormatLength = Utils.stringToInt(findNodeValue("DefaultFormatLength", document), defaultFormatLength);
            
            fileTerminator = findNodeAttribute("TCPFileTerminator", VALUE_ATTRIBUTE, Utils.hexToString("0D0D"),
                    document);
            
            tcpRecordDelimiter = findNodeAttribute("TCPRecordDelimiter", VALUE_ATTRIBUTE, Utils.hexToString("0A"),
                    document);

            sftpRecordDelimiter = findNodeAttribute("SFTPRecordDelimiter", VALUE_ATTRIBUTE, Utils.hexToString("0A"),
                    document);
            maxFormatLength = Utils.stringToInt(findNodeValue("MaxFormatLength", document), 6);

            dfrDelimiter = findNodeValue("DFRDelimiter", document);
            minBytesToRead = Utils.stringToInt(findNodeValue("MinDataForAnalysis", document), 121);

            dfrStrToRemove = findNodeValue("DFRStrToRemove", document);
            dfrRegExpression = findNodeValue("DFRRegExpression", document);

            formatPrefix = findNodeValue("FormatPrefix", document);
			

            parseMessageFormats(document);
            // The bitmap is parsed before the order and the formats. Each lookup takes the first
            // matching element only.
            parsePrimaryBitMap(document);
            parseOrder(document);

            // The document needs at least one Response element. If there is none, item(0) is null,
            // and the resulting exception is wrapped as InitError below.
            NodeList root = document.getElementsByTagName("Response");
            parseFormats(root.item(0).getChildNodes(), "Response", null, null);

            // Finders are built last and receive this template, so every setting above is already
            // loaded when each FormatFinder is constructed.
            parseFormatFinders(document);
        } catch (Exception e) {
            throw new ConverterException(ConverterError.InitError, "Failed to parse template.", e);
        }
    }

    /**
     * Only the first FormatFinder element is read. Only its element children become finders, so
     * text and whitespace nodes are skipped. With no FormatFinder element the list stays empty.
     */
    private void parseFormatFinders(Document document) {
        NodeList finderRoot = document.getElementsByTagName("FormatFinder");
        if (finderRoot == null || finderRoot.getLength() == 0) {
            return;
        }
        NodeList finders = finderRoot.item(0).getChildNodes();
        for (int i = 0; i < finders.getLength(); i++) {
            if (finders.item(i).getNodeType() == Node.ELEMENT_NODE) {
                formatFinders.add(new FormatFinder(finders.item(i), null, this));
            }
        }
    }

    /**
     * Only the first PrimaryBitMap element is read. Children other than Size, Position and Length
     * are ignored.
     */
    private void parsePrimaryBitMap(Document document) {
        NodeList bitmapNode = document.getElementsByTagName("PrimaryBitMap");
        if (bitmapNode == null || bitmapNode.getLength() == 0) {
            return;
        }
        bitmapNode = bitmapNode.item(0).getChildNodes();
        for (int i = 0; i < bitmapNode.getLength(); i++) {
            Node node = bitmapNode.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                if (node.getNodeName().equals("Size")) {
                    bitMapSize = Utils.stringToInt(Utils.getNodeValue(node), 121);
                } else if (node.getNodeName().equals("Position")) {
                    bitMapPosition = Utils.stringToInt(Utils.getNodeValue(node), 121);
                } else if (node.getNodeName().equals("Length")) {
                    bitMapLength = Utils.stringToInt(Utils.getNodeValue(node), 121);
                }
            }
        }

    }

    /**
     * @return the formatIndicatorLength
     */
    public int getFormatIndicatorLength() {
        return formatIndicatorLength;
    }

    /**
     * @return the bitMapPosition
     */
    public int getBitmapPosition() {
        return bitMapPosition;
    }

    /**
     * @return the bitMapLength
     */
    public int getBitmapLength() {
        return bitMapLength;
    }

    /**
     * @return the bitMapSize
     */
    public int getBitmapSize() {
        return bitMapSize;
    }

    /**
     * @return the dfrDelimiter
     */
    public String getDFRDelimiter() {
        return dfrDelimiter;
    }

    /**
     * @param value the dfrDelimiter to set
     */
    public void setDFRDelimiter(String value) {
        dfrDelimiter = value;
    }

    /**
     * @return the formatPrefix
     */
    public String getFormatPrefix() {
        return formatPrefix;
    }

    /**
     * This needs a loaded template: startsWith throws NullPointerException if the TCP or SFTP
     * record delimiter is still null. A null message throws as well.
     */
    public boolean isMessageDelimiter(String message) {
        return message.startsWith(getMessageDelimiter()) || message.startsWith(getTCPRecordDelimiter())
                || message.startsWith(getSFTPRecordDelimiter());
    }

    public String getTCPRecordDelimiter() {
        return tcpRecordDelimiter;
    }

    public String getSFTPRecordDelimiter() {
        return sftpRecordDelimiter;
    }

    public String getXMLRootElementName() {
        return rootXMLElementName;
    }

    /**
     * @return the maxFormatLength
     */
    public int getMaxFormatLength() {
        return maxFormatLength;
    }

    public synchronized boolean isInvalidToken(String tokenName) {
        return invalidTokens.contains(tokenName);
    }

    /**
     * Synchronized together with isInvalidToken, so the check and the add happen as one step and
     * the same token is stored once.
     */
    public synchronized void addInvalidToken(String token) {
        if (!invalidTokens.contains(token)) {
            invalidTokens.add(token);
        }
    }

    public String getDFRRegularExpression() {
        return dfrRegExpression;
    }

    public String getDFRStrToRemove() {
        return dfrStrToRemove;
    }

    public int getMinBytesToRead() {
        return minBytesToRead;
    }

    /**
     * For TCPBatch and SFTPBatch, a delimiter set on the format takes precedence over the
     * template-wide one. Every other module gets null, and format is not touched in that case.
     */
    public String getRecordDelimiter(Format format, CommModule module) throws ConverterException {
        if (module == CommModule.TCPBatch) {
            if (format.getTCPRecordDelimiter() != null) {
                return format.getTCPRecordDelimiter();
            }
            return tcpRecordDelimiter;
        } else if (module == CommModule.SFTPBatch) {
            if (format.getSFTPRecordDelimiter() != null) {
                return format.getSFTPRecordDelimiter();
            }
            return sftpRecordDelimiter;
        }

        return null;
    }

    /**
     * 1. For non-delimited formats, delimiter is null. 2. If format shows delimited but protocol is not TCP/SFTP, then
     * likely MQ, in this case too delimiter is null 3. If protocol is SFTP and a SFTPRecordDelimiter has been defined
     * in the xml just use that. 4. If DFRDelimiter is set in the overridden config take that else take the value from
     * xml. Convert the configured DFR value into an array. Check repeatedly if DFR character can be found in the record
     * and return the first one found 5. If no DFR character is found.. just return null
     * 
     * @param formatData
     * @param format
     * @param configData
     * @return
     * @throws ConverterException
     */
    public String getFieldDelimiter(String formatData, Format format, ConfigurationData configData) throws ConverterException {
        // A non-empty DFRDelimiter from configData overrides the dfrDelimiter field for this call
        // only, without changing the field.
        CommModule module = configData.getProtocol();
        if (!format.isDelimitedFormat()) {
            return null;
        }
        if (module == CommModule.TCPBatch || module == CommModule.SFTPBatch) {
            if (module == CommModule.SFTPBatch && format.getSFTPRecordDelimiter() != null) {
                return sftpRecordDelimiter;
            }
            String dfrDelim = dfrDelimiter;
            String configDelim = configData.getField("DFRDelimiter");
            if (configDelim != null && configDelim.length() > 0) {
                dfrDelim = configDelim;
            }
            if (dfrDelim == null) {
                return null;// if DFR is not found return null so null tells them this is a fixed length record
            }
            // Candidates are checked in the order they appear in dfrDelimiter, not by where they
            // appear in formatData. For example, with dfrDelimiter "|," and formatData "a,b|c",
            // the result is "|".
            char[] delim = dfrDelim.toCharArray();
            for (int ctr = 0; ctr < delim.length; ctr++) {
                if (formatData.indexOf(delim[ctr]) >= 0) {
                    return Character.toString(delim[ctr]);
                }
            }

        }
        return null;// if DFR is not found return null so null tells them this is a fixed length record
    }

    /**
     * Here protDFRDelim overrides dfrDelimiter only for this call, without changing the field. If
     * neither is set, the method throws InitError instead of returning null. An empty protDFRDelim
     * checks no characters and returns null.
     */
    public String getFieldDelimiterOld(String formatData, Format format, CommModule module, String protDFRDelim)
            throws ConverterException {
        if (!format.isDelimitedFormat()) {
            return null;
        }
        if (module == CommModule.TCPBatch || module == CommModule.SFTPBatch) {
            // at this point I am sure I need to return a delimiter or throw an exception and I am dealing with delimited
            // SFTP so I need to return a delimiter
            if (module == CommModule.SFTPBatch && format.getSFTPRecordDelimiter() != null) {
                return sftpRecordDelimiter;
            }
            String dfrDelim = dfrDelimiter;

            if (protDFRDelim != null) {
                dfrDelim = protDFRDelim;
            }
            if (dfrDelim == null) {// can` t use the same technique as protocol ,need to throw an exception
                String msg = "DFRDelimiter is not specified in SFTPBatchConfig.xml";
                throw new ConverterException(ConverterError.InitError, msg);
            }

            char[] delim = dfrDelim.toCharArray();
            for (int ctr = 0; ctr < delim.length; ctr++) {
                if (formatData.indexOf(delim[ctr]) >= 0) {
                    return Character.toString(delim[ctr]);
                }
            }

        }
        return null;// if DFR is not found return null so null tells them this is a fixed length record
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<FormatFinder> getFormatFinders() {
        return formatFinders;
    }
}
