/*
 * Loads request-format definitions from XML files and caches one loaded template per request type
 * (Online, Batch, PNSOnline) in static slots. getInstance builds a template lazily through the
 * dispatcher factory, and initialize selects the definition file for the type and calls
 * loadTemplate, which reads scalar settings, message formats, field order and the formats under
 * the Request element. When loading fails, the type's cache slot and the initialized flag are
 * cleared, so a later getInstance starts over. reset clears all three slots at once.
 */
package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactory;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * This class represents the Request template loaded from the MSDK request definition XML
 * 
 */
public class RequestTemplate extends ConverterTemplate {

    /**
     * Cache slot for the Online template; it stays null until getInstance succeeds or after reset
     * or a failed load.
     */
    private static RequestTemplate onlineInstance = null;

    private static RequestTemplate batchInstance = null;

    private static RequestTemplate onlinePNSInstance = null;

    // Please note, that these are not actual file names, but relative xml names used to construct
    // proper components and load the actual file from the jar file
    private static String onlineRequestXML = "definitions/SLMOnlineReq.xml";

    /**
     * Passed to factory.loadXMLFile for Batch requests.
     */
    private static String batchRequestXML = "definitions/SLMBatchReq.xml";

    private static String onlinePNSRequestXML = "definitions/PNSOnlineReq.xml";

    /**
     * Name of the attribute that findNodeAttribute reads for the delimiter and terminator
     * settings.
     */
    private static final String VALUE_ATTRIB = "Value";

    /**
     * A null factory is replaced with a default DispatcherFactory, so factory is never null after
     * construction.
     */
    public RequestTemplate(DispatcherFactoryIF dispFactory) {
        factory = dispFactory;
        if (dispFactory == null) {
            factory = new DispatcherFactory();
        }
    }

    /**
     * Callers that still hold a template keep using it; only later getInstance calls build and
     * load a new one.
     */
    public static void reset() {
        onlineInstance = null;
        batchInstance = null;
        onlinePNSInstance = null;
    }

    /**
     * A null requestType makes the switch throw NullPointerException; a type with no matching case
     * returns null.
     */
    public static RequestTemplate getInstance(RequestType requestType) throws ConverterException {

        switch (requestType) {
        case Online:
            if (onlineInstance == null) {
                // The slot is filled before initialize runs, so a failed load relies on
                // resetObject to empty it again and keep a half-loaded template from being
                // returned later.
                onlineInstance = new RequestTemplate(null);
                onlineInstance.initialize(requestType);
            }

            return onlineInstance;

        case Batch:

            if (batchInstance == null) {
                batchInstance = new RequestTemplate(null);
                batchInstance.initialize(requestType);
            }
            return batchInstance;

        case PNSOnline:

            if (onlinePNSInstance == null) {
                onlinePNSInstance = new RequestTemplate(null);
                onlinePNSInstance.initialize(requestType);
            }
            return onlinePNSInstance;
        }
        return null;
    }

    /**
     * Clears the static slot for the type and the instance's initialized flag, so the next
     * getInstance builds and loads a fresh template.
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
        // This is only the fallback: loadTemplate passes it to stringToInt, so a
        // DefaultFormatLength value in the XML can replace it. For example, Batch starts at 120
        // and Online starts at 1000.
        defaultFormatLength = (requestType == RequestType.Batch ? 120 : 1000);
        String srcFilename = null;

        try {
            // Obtain the configurator and logger from the factory
            configurator = factory.getConfigurator();
            engineLogger = factory.getEngineLogger();

            // determine what file to load

            switch (requestType) {
            case Online:
                srcFilename = onlineRequestXML;
                break;
            case Batch:
                srcFilename = batchRequestXML;
                break;
            case PNSOnline:
                srcFilename = onlinePNSRequestXML;
                break;
            }

            // Reached only when no case matched, because each listed type has a file name.
            if (srcFilename == null) {
                // can not locate the MSDK XML 
                resetObject(requestType);
                throw new ConverterException(ConverterError.InitError,
                        "Exception while loading the MSDK request source, could't locate the XML file");
            }

            this.loadTemplate(srcFilename);

            engineLogger.info(String.format("Successfully loaded the MSDK request source[%s]", srcFilename));

            initialized = true;

        } catch (ConverterException e) {
            // A ConverterException clears the cache slot and is rethrown unchanged so it is not
            // wrapped twice. Other exceptions, such as a failure getting the configurator or
            // logger, are logged, clear the cache slot and are wrapped as InitError.
            resetObject(requestType);
            // A ConverterException passes through as it is, so it is not wrapped a second time.
            throw e;
        } catch (Exception e) {
            engineLogger.info(String.format("Failed to load the MSDK request template [%s]", srcFilename));
            resetObject(requestType);
            throw new ConverterException(ConverterError.InitError,
                    "Exception while loading the MSDK request source [" + srcFilename + "]" + e.toString(), e);
        }
    }

    private void loadTemplate(String fileName) throws ConverterException {

        try {
            Document document = factory.loadXMLFile(fileName);
            // The settings are read before the formats are parsed, so they are already set when
            // parseFormats runs.
            formatIndicatorLength = Utils.stringToInt(findNodeValue("FormatIndicatorLength", document), 0);
            messageDelimiter = findNodeAttribute("MessageDelimiter", VALUE_ATTRIB, document);
            formatDelimiter = findNodeAttribute("FormatDelimiter", VALUE_ATTRIB, document);
            defaultFormatLength = Utils.stringToInt(findNodeValue("DefaultFormatLength", document), defaultFormatLength);
            
            fileTerminator = findNodeAttribute("TCPFileTerminator", VALUE_ATTRIB, document);
            // Without a TCPFileTerminator attribute, the terminator is the fixed text followed by
            // the hex-decoded suffix.
            if(fileTerminator == null) {
                fileTerminator = "EOFEOFEOF" + Utils.hexToString("0D0D");
            }
            

            parseMessageFormats(document);
            parseOrder(document);
            // If there is no Request element, item(0) is null and the call below throws; the catch
            // wraps that as InitError.
            NodeList root = document.getElementsByTagName("Request");
            parseFormats(root.item(0).getChildNodes(), "Request", null, null);
        } catch (Exception e) {
            String msg = "Failed to load template [" + fileName
                    + "]. Ensure that MSDK_HOME is set and definitions.jar is in your classpath.";
            throw new ConverterException(ConverterError.InitError, msg, e);
        }
    }

    public int getFormatIndicatorLength() {
        return formatIndicatorLength;
    }

    /**
     * Looks the name up in messageFormats, which parseMessageFormats fills during loadTemplate.
     */
    public String getMessageFormat(String name) {
        return messageFormats.get(name);
    }
}
