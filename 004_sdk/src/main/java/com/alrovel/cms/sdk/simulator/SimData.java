/*
 * Loads a simulator's settings and request-matching rules from an XML file named on the command
 * line, then picks a rule for each incoming message. The constructor parses the file and passes
 * the PropertyList section to Utils.fillDataClassWithDefaults with the "init" prefix, which
 * matches the init* methods below. It then sets up Log4j and turns each Entry node into a
 * ConfigEntry through getConfiguration and storeEntry, so entryList is ready before any lookup.
 * Three getEntry overloads match a raw byte buffer, HTTP request headers or XML element text, and
 * getSmallFile reads an entry's response file into memory. The logger and several settings are
 * static, so all instances share them.
 */
package com.alrovel.cms.sdk.simulator;

import com.alrovel.cms.sdk.comm.CommUtils;
import com.alrovel.cms.sdk.common.LoggingSetup;
import com.alrovel.cms.sdk.common.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SimData {
    /**
     * A ConcurrentHashMap allows concurrent reads and writes without external locking; within this
     * class it is only created here and returned by getFileCache.
     */
    private Map<String, List<byte[]>> fileCache = new ConcurrentHashMap<String, List<byte[]>>();

    /**
     * args[0] is the required configuration file and args[1] an optional logging configuration
     * path; an empty array fails at once. Properties are filled before logging is set up because
     * initializeLogging reads defaultLogConfigFile, which initDefaultLogConfigFile may have
     * changed.
     */
    public SimData(String[] args) throws Exception {
        Document doc = null;
        String logConfigFile = null;
        String configFile = null;
        if (args.length < 1) {
            throw new Exception("Must put configuration file on command line");
        }
        configFile = args[0];
        if (args.length > 1) {
            logConfigFile = args[1];
        }
        try {
            doc = getDocument(configFile);
            Utils.fillDataClassWithDefaults(this, "init", "/xml/PropertyList/",doc, true);
        } catch (FileNotFoundException ex) {
            initializeLogging(doc, logConfigFile);
            String val = "Cannot find the file: " + configFile + " in directory: " + System.getProperty("user.dir");
            if (logger != null)
                logger.warn(val);
            else
                System.out.println(val);
            throw ex;
        }
        initializeLogging(doc, logConfigFile);
        // Assigned even when initializeLogging found no configuration, so logger is non-null once
        // construction finishes; printEntry and the getEntry methods call it without a null check.
        logger = LogManager.getLogger("com.alrovel.cms.sdk.simulator");
        // Each /xml/Entry node becomes one ConfigEntry in document order, which is the order the
        // getEntry methods search.
        getConfiguration(doc, "/xml/Entry");
    }

    /**
     * Static, so all instances share one logger; it stays null until initializeLogging configures
     * logging or a constructor finishes.
     */
    public static Logger logger = null;

    public static Logger getLogger() {
        return logger;
    }

    /**
     * Kept when initPort is never called or is passed null.
     */
    private int port = 5555;

    protected int getPort() {
        return port;
    }

    protected void setPort(int value) {
        port = value;
    }

    public void setResponseDelayMSecs(int value) {
        responseDelayMSecs = value;
    }

    public int getResponseDelayMSecs() {
        return responseDelayMSecs;
    }

    /**
     * Null keeps the current delay, which is 0 ms unless setResponseDelayMSecs changed it.
     */
    public void initResponseDelayMSecs(Integer value) {
        if (value != null) {
            responseDelayMSecs = value;
        }
    }

    private String authorizationURI = null;

    public void initAuthorizationURI(String value) {
        authorizationURI = value;
    }

    public String getAuthorizationURI() {
        return authorizationURI;
    }

    public void setAuthorizationURI(String value) {
        authorizationURI = value;
    }

    private String xPathPrefix = null;

    public void initXPathPrefix(String value) {
        xPathPrefix = value;
    }

    public String getXPathPrefix() {
        return xPathPrefix;
    }

    public void setXPathPrefix(String value) {
        xPathPrefix = value;
    }

    private String servletClassName = null;

    public void initServletClassName(String value) {
        servletClassName = value;
    }

    public String getServletClassName() {
        return servletClassName;
    }

    public void setServletClassName(String value) {
        servletClassName = value;
    }

    private int responseDelayMSecs = 0;
    /**
     * Size of the single buffer getSmallFile reads into; a response file must be strictly smaller,
     * so 4024 allows at most 4023 bytes.
     */
    private int readBufferSize = 4024;
    /**
     * These static settings are written by instance init methods, so constructing another SimData
     * changes them for every instance.
     */
    private static String defaultLogConfigFile = "log4j2.xml";
    private static boolean watchLogConfig = true;
    private static long watchLogConfigDelaySecs = 10;
    private static String keyStorePath = null;
    private static String keyStorePword = "changeit";
    /**
     * Only initEncrypt with "true", in any case, sets this; nothing in this class clears it.
     */
    private boolean encrypt = false;
    /**
     * Null until getConfiguration finds at least one Entry node; while null, getConfigCount
     * reports 0 and every getEntry overload returns null.
     */
    private ConfigEntry[] entryList = null;

    public boolean getEncrypt() {
        return encrypt;
    }

    public static boolean getWatchLogConfig() {
        return watchLogConfig;
    }

    public static String getDefaultLogConfigFile() {
        return defaultLogConfigFile;
    }

    public static long getWatchLogConfigDelaySecs() {
        return watchLogConfigDelaySecs;
    }

    public String getKeyStorePath() {
        return keyStorePath;
    }

    public String getKeyStorePassword() {
        return keyStorePword;
    }

    public Map<String, List<byte[]>> getFileCache() { return fileCache; }

    /**
     * One configured rule. The ID fields (position, data, element name, header name) decide which
     * incoming message it fits. The response fields (position, inline data, file, execute text,
     * caching flag, HTTP status) hold the settings read from the Response node. It is an inner
     * class, so each instance needs an enclosing SimData and is made through newConfigEntry.
     */
    public class ConfigEntry {
        private int iDPosition = 0;
        private String elementName = null;
        private String headerName = null;
        private byte[] iDData = null;
        private int responsePosition = 0;
        private byte[] responseData = null;
        private String responseFile = null;
        private String execute = null;
        /**
         * Stays 200 OK when the Response node has no HttpStatusCode child.
         */
        private int httpStatusCode = HttpServletResponse.SC_OK;
        private boolean cacheFile = true;

        public String getResponseFile() {
            return responseFile;
        }

        public void setResponseFile(String value) {
            responseFile = value;
        }

        public boolean getCacheFile() {
            return cacheFile;
        }

        /**
         * Can only switch caching off: "false" in any case clears it, while null or any other
         * text, "true" included, leaves the current value.
         */
        public void setCacheFile(String value) {
            if ((value != null) && (value.equalsIgnoreCase("false"))) {
                cacheFile = false;
            }
        }

        public int getHttpStatusCode() {
            return httpStatusCode;
        }

        /**
         * Integer.parseInt throws NumberFormatException for null or non-numeric text, and that
         * propagates out of storeEntry and the constructor.
         */
        public void setHttpStatusCode(String value) {
            httpStatusCode = Integer.parseInt(value);
        }

        public void setHttpStatusCode(int value) {
            httpStatusCode = value;
        }

        public String getExecute() {
            return execute;
        }

        public void setExecute(String value) {
            execute = value;
        }

        public String getElementName() {
            return elementName;
        }

        public void setElementName(String value) {
            elementName = value;
        }

        public String getHeaderName() {
            return headerName;
        }

        public void setHeaderName(String value) {
            headerName = value;
        }

        public int getIDPosition() {
            return iDPosition;
        }

        public void setIDPosition(int value) {
            iDPosition = value;
        }

        public byte[] getIDData() {
            return iDData;
        }

        public void setIDData(byte[] value) {
            iDData = value;
        }

        public int getResponsePosition() {
            return responsePosition;
        }

        public void setResponsePosition(int value) {
            responsePosition = value;
        }

        public byte[] getResponseData() {
            return responseData;
        }

        public void setResponseData(byte[] value) {
            responseData = value;
        }
    }

    /**
     * Needed because ConfigEntry is an inner class and must be created against this SimData;
     * getConfiguration uses it for every entry.
     */
    public ConfigEntry newConfigEntry() {
        return new ConfigEntry();
    }

    public ConfigEntry[] getEntryList() {
        return entryList;
    }

    public void setEntryList(ConfigEntry[] list) {
        entryList = list;
    }

    public int getConfigCount() {
        if (entryList != null) {
            return entryList.length;
        }
        return 0;
    }

    /**
     * A null stream becomes FileNotFoundException, which the constructor catches to report the
     * working directory. A null parse result becomes a plain Exception that the constructor does
     * not catch.
     */
    public static Document getDocument(String configfile) throws FileNotFoundException, Exception {
        Document doc = null;
        InputStream fstream = Utils.getFileStream(configfile);
        if (fstream == null) {
            throw new FileNotFoundException("Could not find: " + configfile);
        }
        doc = Utils.createDOM(fstream);
        if (doc == null) {
            throw new Exception("Could not parse xml file: " + configfile);
        }
        return doc;
    }

    /**
     * Does nothing once logger is set, so only the first call that reaches a configuration path
     * takes effect. Without an explicit path it falls back to defaultLogConfigFile, but only when
     * that file exists relative to the working directory. If neither is available, logging stays
     * unconfigured and logger stays null.
     */
    public static void initializeLogging(Document doc, String logConfigPath) throws Exception {
        if (logger == null) {
            if (logConfigPath == null) {
                File file = new File(getDefaultLogConfigFile());
                if (file.exists()) {
                    logConfigPath = getDefaultLogConfigFile();
                } else if (logger != null) {
                    logger.warn("Logging Config file: " + getDefaultLogConfigFile() + " does not exist");
                } else {
                    System.out.println("Logging Config file: " + getDefaultLogConfigFile() + " does not exist");
                }
            }
            if (logConfigPath != null) {
                LoggingSetup.configureLogging(logConfigPath);
                logger = LogManager.getLogger("com.alrovel.cms.sdk.simulator");
            }
        }
    }

    /**
     * If the XPath finds no nodes, entryList is left as it was, which is null on a fresh instance.
     * Each entry is logged at debug level right after it is filled.
     */
    protected void getConfiguration(Document doc, String nodeName) {
        NodeList list = Utils.getXPathNodes(doc, nodeName);
        if (list != null && list.getLength() > 0) {
            ConfigEntry entryList[] = new ConfigEntry[list.getLength()];
            setEntryList(entryList);
            for (int i = 0; i < list.getLength(); i++) {
                entryList[i] = newConfigEntry();
                storeEntry(list.item(i), entryList[i]);
                printEntry(entryList[i]);
            }
        }
    }

    /**
     * Returns the first entry, in list order, whose IDData appears at its IDPosition; a null
     * buffer or one at position 0 counts as empty and yields null. IDPosition is 1-based, and 0 is
     * treated like 1: with IDPosition 3 and IDData "AB", bytes at indices 2 and 3 must be 'A' and
     * 'B'. A negative IDPosition ends the whole scan, so this overload never tries entries after
     * it.
     */
    protected ConfigEntry getEntry(ByteBuffer inbuf) {
        ConfigEntry retval = null;
        int offset = 0;
        ConfigEntry list[] = getEntryList();
        if (inbuf == null || inbuf.position() == 0) {
            // nothing
        } else {
            // This copy only feeds the debug text; the matching below reads the backing array
            // directly, with offsets counted from its start.
            byte bytes[] = CommUtils.extractBytes(inbuf);
            String str = new String(bytes);
            logger.debug("Looking for entry: \n" + str);
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    offset = list[i].getIDPosition();
                    if (offset < 0) {
                        break; // if position is -1, use element/header (below)
                    }
                    if (offset > 0) {
                        offset--; //Position starts at 1
                    }
                    byte thearray[] = inbuf.array();
                    if (Utils.bytesStartWith(inbuf.array(), offset, list[i].getIDData())) {
                        logger.debug(Utils.printBytes("That starts with: ", thearray, offset,
                                (thearray.length < 4) ? thearray.length : 4));
                        retval = list[i];
                        break;
                    }
                }
            }
        }
        if (retval == null) {
            logger.debug("Could not find configured entry");
        }
        return retval;
    }

    /**
     * An entry fits when its HeaderName equals the header name exactly (case-sensitive) and its
     * IDData, read as text, equals the header value or is "*". Entries lacking either field are
     * skipped. The break leaves only the entry loop, so scanning goes on and a later matching
     * header value replaces the earlier choice: the last match wins, and null comes back when none
     * fits.
     */
    protected ConfigEntry getEntry(HttpServletRequest request) {
        StringBuilder output = null;
        Enumeration<String> headers = request.getHeaderNames();
        ConfigEntry entry = null;
        // The header dump is built only when debug logging is enabled.
        if (logger.isDebugEnabled()) {
            output = new StringBuilder("MimeHeaders:\n");
        }
        while (headers.hasMoreElements()) {
            String hname = headers.nextElement();
            if (hname == null) {
                continue;
            }
            Enumeration<String> hlist = request.getHeaders(hname);
            while (hlist.hasMoreElements()) {
                String curr = hlist.nextElement();
                if (curr == null) {
                    continue;
                }
                // A null entry list becomes an empty array, so the loop runs zero times.
                for (ConfigEntry el : (getEntryList() == null) ? new ConfigEntry[0] : getEntryList()) {
                    String IDstr = (el.getIDData() == null) ? null : new String(el.getIDData());
                    if (el.getHeaderName() != null && IDstr != null) {
                        if (hname.equals(el.getHeaderName())) {
                            if (curr.equals(IDstr) || IDstr.equals("*")) {
                                entry = el;
                                break;
                            }
                        }
                    }
                }
                if (output != null) {
                    output.append(hname + " : " + curr + "\n");
                }
            }
        }
        if (output != null) {
            logger.debug(output);
        }

        return entry;
    }

    /**
     * Returns the first entry, in list order, whose ElementName resolves to text holding IDData at
     * the given 0-based offset, with no 1-based adjustment as in the ByteBuffer overload. Entries
     * without ElementName are skipped, and prefix must be non-null whenever an ElementName is
     * relative.
     */
    protected ConfigEntry getEntry(Document doc, String prefix, int offset) {
        ConfigEntry retval = null;
        ConfigEntry list[] = getEntryList();
        for (int i = 0; list != null && i < list.length; i++) {
            String elementName = list[i].getElementName();
            if (elementName != null) {
                // A relative name is joined to prefix with one slash, and "/text()" is appended
                // unless already present. Prefix "/msg" with ElementName "Type" gives
                // "/msg/Type/text()", while ElementName "/a/b/" gives "/a/b/text()".
                StringBuilder xpath = new StringBuilder(elementName);
                if (!elementName.startsWith("/")) {
                    if (!prefix.endsWith("/")) {
                        xpath.insert(0, "/");
                    }
                    xpath.insert(0, prefix);
                }
                if (!elementName.endsWith("/text()")) {
                    if (!elementName.endsWith("/")) {
                        xpath.append("/");
                    }
                    xpath.append("text()");
                }
                String data = Utils.getXPathValue(doc, xpath.toString());
                byte thearray[] = null;
                if (data != null) {
                    thearray = data.getBytes();
                    if (Utils.bytesStartWith(thearray, offset, list[i].getIDData())) {
                        logger.debug(Utils.printBytes("Found element " + xpath + "\nwhich has a value that starts with: ",
                                thearray,
                                offset,
                                (thearray.length < 4) ? thearray.length : 4));
                        retval = list[i];
                        break;
                    }
                }
            }
        }
        if (retval == null) {
            logger.debug("Could not find configured entry");
        }
        return retval;
    }


    /**
     * Copies one Entry node's ID and Response children into entry; unrecognised child names are
     * ignored, and repeated children are applied in order. Position values go through
     * Integer.parseInt, so non-numeric text throws NumberFormatException out of configuration
     * loading.
     */
    protected void storeEntry(Node node, ConfigEntry entry) {
        NodeList children = node.getChildNodes();
        for (int j = 0; j < children.getLength(); j++) {
            Node currNode = children.item(j);
            String currName = currNode.getNodeName();
            if (currName.equals("ID")) {
                NodeList txtChildren = currNode.getChildNodes();
                for (int x = 0; x < txtChildren.getLength(); x++) {
                    Node txtNode = txtChildren.item(x);
                    String txtName = txtNode.getNodeName();
                    if (txtName.equals("Position")) {
                        entry.setIDPosition(Integer.parseInt(Utils.getTextNode(txtNode).getNodeValue()));
                    } else if (txtName.equals("Data")) {
                        String val = null;
                        Node nd = Utils.getTextNode(txtNode);
                        if (nd != null) {
                            val = Utils.getTextNode(txtNode).getNodeValue();
                        }
                        // An empty Data element gives a zero-length ID rather than null, so header
                        // matching compares it as the empty string instead of skipping the entry.
                        if (val == null) {
                            entry.setIDData(new byte[0]);
                        } else {
                            entry.setIDData(val.getBytes());
                        }
                    } else if (txtName.equals("ElementName")) {
                        entry.setElementName(Utils.getTextNode(txtNode).getNodeValue());
                    } else if (txtName.equals("HeaderName")) {
                        entry.setHeaderName(Utils.getTextNode(txtNode).getNodeValue());
                    }
                }
            }
            if (currName.equals("Response")) {
                NodeList txtChildren = currNode.getChildNodes();
                for (int x = 0; x < txtChildren.getLength(); x++) {
                    Node txtNode = txtChildren.item(x);
                    String txtName = txtNode.getNodeName();
                    if (txtName.equals("Position")) {
                        entry.setResponsePosition(Integer.parseInt(Utils.getTextNode(txtNode).getNodeValue()));
                    } else if (txtName.equals("Data")) {
                        // Response data is the Data element's own text followed by its child
                        // elements, written back out as tags by getChildren. With no text node,
                        // bytes stays null and the response data is null even when child elements
                        // exist.
                        byte[] bytes = null;
                        Node tmpnode = Utils.getTextNode(txtNode);
                        if (tmpnode != null) {
                            String txtvalue = tmpnode.getNodeValue();
                            if (txtvalue != null) {
                                bytes = txtvalue.getBytes();
                            }
                        }
                        String childStr = getChildren(txtNode);
                        byte[] childbytes = null;
                        if (childStr != null) {
                            childbytes = childStr.getBytes();
                        }
                        if (childbytes == null || childbytes.length <= 0 || bytes == null) {
                            entry.setResponseData(bytes);
                        } else {
                            ByteBuffer result = ByteBuffer.allocate(childbytes.length + bytes.length);
                            result.put(bytes);
                            result.put(childbytes);
                            entry.setResponseData(result.array());
                        }
                    }
                    else if (txtName.equals("File")) {
                        // Resolved once, at load time, so getSmallFile receives the located path
                        // or, if nothing was found, the name as written.
                        String fullFileName = Utils.getTextNode(txtNode).getNodeValue();
                        fullFileName = findFile(fullFileName);
                        entry.setResponseFile(fullFileName);
                    }
                    else if (txtName.equals("Execute")) {
                        entry.setExecute(Utils.getTextNode(txtNode).getNodeValue());
                    }
                    else if (txtName.equals("CacheFile")) {
                        entry.setCacheFile(Utils.getTextNode(txtNode).getNodeValue());
                    }
                    else if (txtName.equals("HttpStatusCode")) {
                        entry.setHttpStatusCode(Utils.getTextNode(txtNode).getNodeValue());
                    }
                }
            }
        }
    }

    /**
     * Tries the name as given, relative to the working directory, then relative to the directory
     * holding the jar or class folder SimData was loaded from. If neither exists, the original
     * name is returned and only a debug message is logged, so getSmallFile reports the missing
     * file later.
     */
    private String findFile(String filename) {
        String fullFileName = filename;
        File file = new File(fullFileName);
        if (file.exists()) {
            return fullFileName;
        }

        // Try loading relative from found resource in jar
        try {
            fullFileName = new File(SimData.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
            // The separator depends on whether the path contains a backslash; a code source of
            // "/opt/sim/sim.jar" with filename "r.xml" becomes "/opt/sim/r.xml".
            String sep = fullFileName.contains("\\") ? "\\" : "/";
            if (fullFileName.endsWith(".jar")) {
                fullFileName = fullFileName.substring(0, fullFileName.lastIndexOf(sep));
            }
            fullFileName = fullFileName.endsWith(sep) ? fullFileName + filename : fullFileName + sep + filename;
        } catch (URISyntaxException e) {
            // Do nothing
        }

        // If the location lookup threw, fullFileName still holds filename, so this repeats the
        // first check.
        file = new File(fullFileName);
        if (file.exists()) {
            return fullFileName;
        }
        logger.debug("Failed to find the return file \"" + filename + "\"");
        return filename;
    }

    /**
     * Recursively writes a node's child elements as <name>value...</name>, putting each child's
     * value before its own nested children and skipping nodes named "#text". Attributes are not
     * written. Returns null rather than an empty string when nothing was written, which storeEntry
     * treats as no children.
     */
    private String getChildren(Node parent) {
        String retval = null;
        if (parent == null) {
            return null;
        }
        StringBuffer strBuilder = new StringBuffer();
        NodeList children = parent.getChildNodes();
        for (int x = 0; x < children.getLength(); x++) {
            Node theNode = children.item(x);
            String txtName = theNode.getNodeName();
            Node txtNode = Utils.getTextNode(theNode);
            if ((txtName != null) && (!"#text".equals(txtName))) {
                String value = null;
                if (txtNode != null) {
                    value = Utils.getNodeValue(theNode);
                }
                strBuilder.append("<" + txtName + ">" + (value==null?"":value));
                String chStr = getChildren(theNode);
                if (chStr != null) {
                    strBuilder.append(chStr);
                }
                strBuilder.append("</" + txtName + ">");
            }
        }
        if (strBuilder.length() != 0) {
            retval = strBuilder.toString();
        }
        return retval;
    }

    /**
     * Logs every field at debug level; null byte arrays and a null file name print as the text
     * "null".
     */
    protected void printEntry(ConfigEntry entry) {
        if (entry != null) {
            String ID = "null";
            String rspData = "null";
            String file = "null";
            if (entry.getIDData() != null) {
                ID = new String(entry.getIDData());
            }
            if (entry.getResponseData() != null) {
                rspData = new String(entry.getResponseData());
            }
            if (entry.getResponseFile() != null) {
                file = entry.getResponseFile();
            }
            logger.debug("IDPosition: " + entry.getIDPosition());
            logger.debug("IDData: " + ID);
            logger.debug("ElementName: " + entry.getElementName());
            logger.debug("HeaderName: " + entry.getHeaderName());
            logger.debug("ResponsePosition: " + entry.getResponsePosition());
            logger.debug("ResponseData: " + rspData);
            logger.debug("ResponseFile: " + file);
            logger.debug("CacheFile: " + entry.getCacheFile());
            logger.debug("HttpStatusCode: " + entry.getHttpStatusCode());
            logger.debug("Execute: " + entry.getExecute());
        } else {
            logger.debug("Entry is null");
        }
    }

    /**
     * Only "true" or "false", in any case, change the static flag; null or other text keeps the
     * current value, true by default.
     */
    public void initWatchLogConfig(String value) {
        if (value != null) {
            if (value.equalsIgnoreCase("true")) {
                watchLogConfig = true;
            } else if (value.equalsIgnoreCase("false")) {
                watchLogConfig = false;
            }
        }
    }

    public void initPort(Integer value) {
        if (value != null) {
            port = value;
        }
    }

    public void initEncrypt(String value) {
        if (value != null && value.equalsIgnoreCase("true")) {
            encrypt = true;
        }
    }

    public void initDefaultLogConfigFile(String value) {
        if (value != null) {
            defaultLogConfigFile = value;
        }
    }

    public void initWatchLogConfigDelaySecs(Integer value) {
        if (value != null) {
            watchLogConfigDelaySecs = value;
        }
    }
    /**
     * This and initKeyStorePassword assign the value as given, null included, unlike the init
     * methods that ignore null.
     */
    public void initKeyStorePath(String value) {
        keyStorePath = value;
    }

    public void initKeyStorePassword(String value) {
        keyStorePword = value;
    }
    protected void setReadBufferSize(int value) {
        readBufferSize = value;
    }

    protected int getReadBufferSize() {
        return readBufferSize;
    }
    /**
     * Null keeps the current size, 4024 unless changed earlier.
     */
    public void initReadBufferSize(Integer value) {
        if (value != null) {
            readBufferSize = value;
        }
    }

    /**
     * Reads an entry's response file into an array sized to the bytes read, with one read call
     * into a buffer of getReadBufferSize bytes. Throws when no file is configured, when the file
     * does not exist relative to the working directory, when the read fills the whole buffer, or
     * when nothing is read, as with an empty file.
     */
    protected byte[] getSmallFile(ConfigEntry entry) throws Exception {
        byte[] retval = null;
        int len;
        byte[] inbuf = new byte[getReadBufferSize()];
        InputStream inFile = null;
        String fileName = entry.getResponseFile();
        Exception saveEx = null;
        if (fileName == null) {
            throw new Exception("No specified response file");

        }
        try {
            try {
                // TODO:  this openStream reads/opens the file on every request.  We may want to cache the data.
                File file = new File(fileName);
                if (!file.exists()) {
                    throw new Exception("File: " + System.getProperty("user.dir") + File.separator + fileName + " does not exist");
                }
                inFile = Utils.getFileStream(fileName);
            } catch (Exception ex) {
                logger.info("Trying to open " + fileName + " got Exception: " + ex.getClass().getName() + " with message: " + ex.getMessage());
                throw ex;
            }
            if (inFile == null) {
                throw new Exception("Faiure to open file");
            }
            logger.info("Returning data from: " + fileName);
            len = inFile.read(inbuf, 0, inbuf.length);
            // A full buffer is rejected because the file could go on past it: with the default
            // 4024, a 4024-byte file fails here and a 4023-byte file passes.
            if (len == getReadBufferSize()) {
                throw new Exception("Input buffer (<ReadBufferSize>) is not big enough for this file");
            }

            if (len <= 0) {
                throw new Exception("Failed to read file.");

            }
            retval = new byte[len];
            for (int i = 0; i < len; i++) {
                retval[i] = inbuf[i];
            }
        } catch (Exception ex) {
            // The failure is held until the finally block has closed the stream, then rethrown;
            // errors from close itself are ignored.
            saveEx = ex;
        } finally {
            if (inFile != null) {
                try {
                    inFile.close();
                } catch (Exception anotherEx) {
                }
            }
            if (saveEx != null) {
                throw saveEx;
            }
        }
        return retval;
    }
}
