/*
 * Builds a Log4j 2 configuration in code from an XML file and installs it in place of the active
 * one. configureLogging picks the file from the argument, the MSDK_HOME config directory, a
 * "log4j" runtime variable, or a root-level default, and then calls doConfigure only if some
 * writable log directory exists. doConfigure parses the XML with external entities disabled, turns
 * Console and RollingFile appenders and Logger elements into ConfigurationBuilder components, and
 * adds a DEBUG root logger that references every appender name collected in the shared static
 * appenderNames list, so appenders must be processed before the root logger is built. Rolling file
 * names pass through checkFilename, which falls back to writable places under MSDK_HOME or the
 * working directory. A static flag records a completed reconfigure.
 */
package com.alrovel.cms.sdk.common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.appender.ConsoleAppender;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.builder.api.AppenderComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.AppenderRefComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.ComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilderFactory;
import org.apache.logging.log4j.core.config.builder.api.LayoutComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.LoggerComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.RootLoggerComponentBuilder;
import org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Log4j configurator.
 */
public class LoggingSetup {

    private static final String SIZE_BASED_TRIGGERING_POLICY = "SizeBasedTriggeringPolicy";

    private static final String FILE_PATTERN = "filePattern";

    private static final String POLICIES = "Policies";

    private static final String ADDITIVITY = "additivity";

    private static final String ROLLING_FILE = "RollingFile";

    private static final String PATTERN = "pattern";

    private static final String PATTERN_LAYOUT = "PatternLayout";

    /**
     * Environment variable naming a base directory; its "config" subdirectory holds the default
     * config file and its "logs" subdirectory is a log location.
     */
    private static final String MSDK_HOME = "MSDK_HOME";

    // name of logger config file
    private static final String CONFIGLOGS = "log4j2.xml";

    /**
     * Filled by createConsoleAppender and createRollingFileAppender while doConfigure walks the
     * Appenders element, then read in doConfigure to attach every one of these appenders to the
     * root logger.
     */
    private static List<String> appenderNames = new ArrayList<String>();

    /**
     * Set to true only after Configurator.reconfigure returns in doConfigure; exposed through
     * isConfigured().
     */
    private static boolean isConfigured = false;

    /**
     * Private Constructor.
     */
    private LoggingSetup() {
    }

    /**
     * Return log by name.
     * 
     * @param loggerName
     *            name of logger
     * @return Logger
     *         Logger
     */
    public static Logger getLogger(String loggerName) {
        return LogManager.getLogger(loggerName);
    }

    /**
     * Sets up the Java logger.
     * 
     * @param logConfigFilename
     *            log configuration file
     * @throws Exception
     *             from doConfigure
     */
    public static void configureLogging(String logConfigFilename) throws Exception {
        // fall back to the config file under MSDK_HOME
        if (logConfigFilename == null) {
            // Only the variable is checked here, not the file; if MSDK_HOME is set but the file is
            // absent, doConfigure throws its "not found" Exception.
            String msdkhome = Utils.getenv(MSDK_HOME);
            if (msdkhome != null) {
                logConfigFilename = msdkhome + "/config/" + CONFIGLOGS;
            }
        }
        if (logConfigFilename == null) {
            // check if log4j variable is set
            String cmdline = Utils.getRuntimeVariable("log4j");
            if (cmdline != null) {
                // For a value like "x=/etc/log4j2.xml" the split gives two parts and the path
                // after '=' is used; a value with no '=' or with several is ignored.
                String[] parts = cmdline.split("=");
                if (parts.length == 2) {
                    logConfigFilename = parts[1];
                }
            }
        }
        if (logConfigFilename == null) {
            // Last resort is "/log4j2.xml" at the filesystem root.
            logConfigFilename = "/" + CONFIGLOGS;
        }
        // The directory returned is only tested for null; when none of the candidate directories
        // is writable, the method returns without configuring and isConfigured() stays false.
        if (getLogDir() != null) {
            doConfigure(logConfigFilename);
        }

    }


    /**
     * Returns the first existing, writable directory among MSDK_LOGDIR, MSDK_HOME + "/logs" and
     * "." , or null when none qualifies. For example, with MSDK_LOGDIR unset and MSDK_HOME
     * "/opt/m" whose logs directory is writable, the result is "/opt/m/logs".
     */
    public static String getLogDir() {
        String logDir = Utils.getenv("MSDK_LOGDIR");
        if (!canWrite(logDir)) {
            logDir = null;
        }
        if (logDir == null) {
            logDir = Utils.getenv(MSDK_HOME);
            if (logDir != null) {
                logDir = logDir + "/logs";
            }
            if (logDir == null || !canWrite(logDir)) {
                logDir = null;
            }
            if (logDir == null) {
                logDir = ".";
                if (!canWrite(logDir)) {
                    logDir = null;
                }
            }
        }
        return logDir;
    }

    /**
     * Status level ERROR keeps Log4j's own diagnostics quiet during the build. A missing file
     * throws a plain Exception that none of the catch clauses below match, so it reaches the
     * caller of configureLogging; IO, parser and SAX failures are printed and swallowed, leaving
     * the active configuration and the flag unchanged.
     */
    private static void doConfigure(String logConfigFilename) throws Exception {
        try {
            // create a builder
            ConfigurationBuilder<BuiltConfiguration> builder = ConfigurationBuilderFactory.newConfigurationBuilder();
            builder.setStatusLevel(Level.ERROR);
            builder.setConfigurationName("BuilderTest");
            // Configuration-wide ThresholdFilter: events at INFO or more severe are accepted
            // outright, and less severe events are passed on as NEUTRAL for the logger levels to
            // decide.
            builder.add(builder.newFilter("ThresholdFilter", Filter.Result.ACCEPT, Filter.Result.NEUTRAL).addAttribute("level", Level.INFO));
            File config = new File(logConfigFilename);
            if (!config.exists()) {
                throw new Exception("Log Configuration file not found! Trying to use file=["
                        + logConfigFilename + "]");
            }
            // Create XML doc
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities or DTDs
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // Together with the lines around it, this stops the parser from fetching external
            // entities or an external DTD while reading the config file.
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(config);
            doc.getDocumentElement().normalize();
            // Appenders come first because addAppenders fills appenderNames, which the root logger
            // loop below reads.
            addAppenders(doc, builder);
            addLoggers(doc, builder);
            // Root logger is fixed at DEBUG with additivity false; any Root element in the XML is
            // not read.
            RootLoggerComponentBuilder rootLogger = builder.newRootLogger(Level.DEBUG).addAttribute(ADDITIVITY, false);
            // Add appender references
            for (String apref : appenderNames) {
                rootLogger.add(builder.newAppenderRef(apref));
            }
            builder.add(rootLogger);
            // Replaces the running Log4j configuration with the one just built; the flag is set
            // only if this line returns normally.
            Configurator.reconfigure(builder.build());
            isConfigured = true;
        } catch (FileNotFoundException e) {

            // FileNotFoundException is caught before IOException because it is a subclass;
            // reversing the order would not compile.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {

            e.printStackTrace();
        } catch (SAXException e) {

            e.printStackTrace();
        }
    }


    /**
     * getElementsByTagName searches the whole document in document order, so this returns the
     * first matching element at any depth, or null when there is none.
     */
    private static Node getParentNode(String nodeName, Document doc) {
        NodeList nodes = doc.getElementsByTagName(nodeName);
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(nodeName)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Each direct "Logger" child of the first Loggers element becomes a logger component. DOM
     * getAttribute returns "" for a missing attribute, so a Logger with no additivity gets false
     * through Boolean.parseBoolean and one with no level gets INFO through getLevel.
     */
    private static void addLoggers(Document doc, ConfigurationBuilder<BuiltConfiguration> builder) {
        Node pnode = getParentNode("Loggers", doc);
        if (pnode != null) {
            NodeList children = pnode.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node node = children.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("Logger")) {
                    String name = ((Element) node).getAttribute("name");
                    String additivity = ((Element) node).getAttribute(ADDITIVITY);
                    String level = ((Element) node).getAttribute("level");
                    LoggerComponentBuilder logger = builder
                            .newLogger(name, getLevel(level))
                            .addAttribute(ADDITIVITY, Boolean.parseBoolean(additivity));
                    NodeList childs = node.getChildNodes();
                    // Only direct AppenderRef children are read; the ref names are not checked
                    // against appenderNames.
                    addAppenderRef(childs, logger, builder);
                    // Add Logger
                    builder.add(logger);
                }
            }
        }
    }

    /**
     * Adds one appender reference per direct AppenderRef element, in document order; a missing ref
     * attribute gives a reference with the name "".
     */
    private static void addAppenderRef(NodeList childs, LoggerComponentBuilder logger, ConfigurationBuilder<BuiltConfiguration> builder) {
        for (int j = 0; j < childs.getLength(); j++) {
            Node innerNode = childs.item(j);
            if (innerNode.getNodeType() == Node.ELEMENT_NODE && innerNode.getNodeName().equals("AppenderRef")) {
                String ref = ((Element) innerNode).getAttribute("ref");
                AppenderRefComponentBuilder appenderRef = builder.newAppenderRef(ref);
                logger.add(appenderRef);
            }
        }
    }

    /**
     * Turns a Logger element's level text into a Level for addLoggers; for example "warn" becomes
     * WARN and "info" falls to the default branch, which is INFO too.
     */
    private static Level getLevel(String level) {
        // Matching is case-insensitive. Any other value, including a missing level (""), becomes
        // INFO.
        switch (level.toUpperCase()) {
            case "DEBUG":
                return Level.DEBUG;
            case "WARN":
                return Level.WARN;
            case "ERROR":
                return Level.ERROR;
            case "FATAL":
                return Level.FATAL;
            case "TRACE":
                return Level.TRACE;
            case "OFF":
                return Level.OFF;
            default:
                return Level.INFO;
        }
    }

    /**
     * Only Console and RollingFile children of the first Appenders element are turned into
     * appenders; any other child element is skipped.
     */
    private static void addAppenders(Document doc, ConfigurationBuilder<BuiltConfiguration> builder) {
        String patternKey = PATTERN;
        String targetKey = "target";

        Node pnode = getParentNode("Appenders", doc);
        if (pnode != null) {
            NodeList nodes = pnode.getChildNodes();

            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    String nodeName = node.getNodeName();
                    if (nodeName.equals("Console")) {
                        createConsoleAppender(builder, node, patternKey, targetKey);
                    }
                    if (nodeName.equals(ROLLING_FILE)) {
                        createRollingFileAppender(builder, node, patternKey);
                    }
                }
            }
        }
    }

    /**
     * The name is recorded before anything else, so it is added to appenderNames even if a later
     * step throws. Both file attributes are run through checkFilename: the file name with
     * directory checks, the pattern with skipCheck set, which only matters for paths whose first
     * part is a ${...} variable.
     */
    private static void createRollingFileAppender(ConfigurationBuilder<BuiltConfiguration> builder, Node node, String patternKey) {
        String name = ((Element) node).getAttribute("name");
        // save appender name for later
        appenderNames.add(name);
        // The attribute is read as "fileName", or as lowercase "filename" when that is absent.
        String filename = ((Element) node).getAttribute("fileName");
        if (filename.isEmpty()) {
            filename = ((Element) node).getAttribute("filename");
        }
        // An empty value is replaced by a default MSDKEngine.log path under getLocalHomeDir().
        filename = checkFilename(filename, false);
        String filepattern = ((Element) node).getAttribute(FILE_PATTERN);
        filepattern = checkFilename(filepattern, true);
        String bufferSize = ((Element) node).getAttribute("bufferSize");
        String filePermissions = ((Element) node).getAttribute("filePermissions");
        String fileOwner = ((Element) node).getAttribute("fileOwner");
        String fileGroup = ((Element) node).getAttribute("fileGroup");
        String immediateFlush = ((Element) node).getAttribute("immediateFlush");
        String append = ((Element) node).getAttribute("append");
        String bufferedIO = ((Element) node).getAttribute("bufferedIO");
        // create Rolling file appender
        AppenderComponentBuilder appenderBuilder = builder
                .newAppender(name, ROLLING_FILE)
                .addAttribute("fileName", filename)
                .addAttribute(FILE_PATTERN, filepattern);
        NodeList childs = node.getChildNodes();
        createAppenderComponents(builder, patternKey, appenderBuilder, childs);
        // DOM getAttribute returns "" rather than null when an attribute is absent, so the isEmpty
        // test is what skips unset attributes. A non-numeric bufferSize throws
        // NumberFormatException, which doConfigure does not catch.
        if (bufferSize != null && !bufferSize.isEmpty()) {
            appenderBuilder.addAttribute("bufferSize", Integer.parseInt(bufferSize));
        }
        if (filePermissions != null && !filePermissions.isEmpty()) {
            appenderBuilder.addAttribute("filePermissions", filePermissions);
        }
        if (fileOwner != null && !fileOwner.isEmpty()) {
            appenderBuilder.addAttribute("fileOwner", fileOwner);
        }
        if (fileGroup != null && !fileGroup.isEmpty()) {
            appenderBuilder.addAttribute("fileGroup", fileGroup);
        }
        if (immediateFlush != null && !immediateFlush.isEmpty()) {
            appenderBuilder.addAttribute("immediateFlush", Boolean.parseBoolean(immediateFlush));
        }
        if (append != null && !append.isEmpty()) {
            appenderBuilder.addAttribute("append", Boolean.parseBoolean(append));
        }
        if (bufferedIO != null && !bufferedIO.isEmpty()) {
            appenderBuilder.addAttribute("bufferedIo", Boolean.parseBoolean(bufferedIO));
        }

        builder.add(appenderBuilder);
    }

    /**
     * Shared by both appender types, so a Console element with Policies or DefaultRolloverStrategy
     * children gets them too. Each matching child adds its own component, so two PatternLayout
     * children add two layouts.
     */
    private static void createAppenderComponents(ConfigurationBuilder<BuiltConfiguration> builder, String patternKey,
            AppenderComponentBuilder appenderBuilder, NodeList childs) {
        for (int j = 0; j < childs.getLength(); j++) {
            // Search for right pattern
            Node innerNode = childs.item(j);
            if (innerNode.getNodeType() == Node.ELEMENT_NODE) {
                if (innerNode.getNodeName().equals(PATTERN_LAYOUT)) {
                    String patValue = ((Element) innerNode).getAttribute(patternKey);
                    LayoutComponentBuilder layoutBuilder = builder.newLayout(PATTERN_LAYOUT)
                            .addAttribute(patternKey, patValue);
                    appenderBuilder.add(layoutBuilder);
                }
                // Get default rollover
                if (innerNode.getNodeName().equals("DefaultRolloverStrategy")) {
                    String max = ((Element) innerNode).getAttribute("max");
                    // The max attribute is passed on as text; a missing one is sent as "".
                    appenderBuilder.addComponent(builder.newComponent("DefaultRolloverStrategy").addAttribute("max", max));
                }
                // Get rollover policies
                if (innerNode.getNodeName().equals(POLICIES)) {
                    createTriggerPolicies(builder, appenderBuilder, innerNode);
                }
            }
        }
    }

    /**
     * Always adds one Policies component, even when the element has no recognised children.
     * SizeBased keeps its size text, TimeBased keeps its interval text, OnStartup gets no
     * attributes, and other child elements are skipped.
     */
    private static void createTriggerPolicies(ConfigurationBuilder<BuiltConfiguration> builder, AppenderComponentBuilder appenderBuilder,
            Node innerNode) {
        // get Policies
        ComponentBuilder triggeringPolicy = builder
                .newComponent(POLICIES);
        NodeList nchilds = innerNode.getChildNodes();
        for (int k = 0; k < nchilds.getLength(); k++) {
            Node iNode = nchilds.item(k);
            if (iNode.getNodeType() == Node.ELEMENT_NODE) {
                if (iNode.getNodeName().equals(SIZE_BASED_TRIGGERING_POLICY)) {
                    String size = ((Element) iNode).getAttribute("size");
                    triggeringPolicy.addComponent(builder.newComponent(SIZE_BASED_TRIGGERING_POLICY).addAttribute("size", size));
                }
                if (iNode.getNodeName().equals("TimeBasedTriggeringPolicy")) {
                    String interval = ((Element) iNode).getAttribute("interval");
                    triggeringPolicy.addComponent(builder.newComponent("TimeBasedTriggeringPolicy").addAttribute("interval", interval));
                }
                if (iNode.getNodeName().equals("OnStartupTriggeringPolicy")) {
                    triggeringPolicy.addComponent(builder.newComponent("OnStartupTriggeringPolicy"));
                }
            }
        }
        appenderBuilder.addComponent(triggeringPolicy);
    }

    /**
     * The target is set only when the attribute text equals the enum's toString exactly, such as
     * "SYSTEM_ERR"; any other value, including lowercase, leaves the target unset so Log4j's
     * default applies.
     */
    private static void createConsoleAppender(ConfigurationBuilder<BuiltConfiguration> builder, Node node, String patternKey, String targetKey) {
        String name = ((Element) node).getAttribute("name");
        // save appender name for later
        appenderNames.add(name);
        String target = ((Element) node).getAttribute(targetKey);
        // create Console appender
        AppenderComponentBuilder appenderBuilder = builder
                .newAppender(name, "CONSOLE");
        if (ConsoleAppender.Target.SYSTEM_OUT.toString().equals(target)) {
            appenderBuilder.addAttribute(targetKey, ConsoleAppender.Target.SYSTEM_OUT);
        }
        if (ConsoleAppender.Target.SYSTEM_ERR.toString().equals(target)) {
            appenderBuilder.addAttribute(targetKey, ConsoleAppender.Target.SYSTEM_ERR);
        }
        NodeList childs = node.getChildNodes();
        createAppenderComponents(builder, patternKey, appenderBuilder, childs);
        // Add appender
        builder.add(appenderBuilder);
    }

    /**
     * Rewrites a configured log path so it points somewhere writable. A name without separators,
     * such as "app.log", is returned unchanged. Only the ${...} branch reads skipCheck; the drive
     * or absolute branch and the plain relative branch check the parent directory either way.
     */
    private static String checkFilename(String name, boolean skipCheck) {
        String logDirName = name;
        if (logDirName == null || logDirName.isEmpty()) {
            logDirName = getLocalHomeDir() + "/logs/MSDKEngine.log";
        } else {
            // Splits on runs of '/' or '\'. "/var/log/app.log" gives ["", "var", "log",
            // "app.log"], and a trailing separator leaves no empty last part.
            String[] dirs = logDirName.split("[\\\\/]+");
            if (dirs.length > 1) { // path has a directory part
                // The required length is the colon's index plus one: with no colon it is 0, so
                // only an empty first part matches, and "C:" needs length 2.
                if (dirs[0].matches("[a-zA-Z:]{" + (dirs[0].indexOf(':') + 1) + "}")) {
                    // dirs[0] is a drive such as "C:", or empty for an absolute path
                    if (!checkDirsWritable(logDirName)) {
                        // Example: "/var/x/app.log" with /var/x not writable and a writable
                        // "/opt/m/logs/" under MSDK_HOME gives "/opt/m/logs/app.log"; without that
                        // directory it gives "./MSDKEngine.log".
                        logDirName = getLocalHomeDir();
                        if (!"./".equals(logDirName)) {
                            logDirName = logDirName + dirs[dirs.length - 1];
                        } else {
                            logDirName = "./MSDKEngine.log";
                        }
                    }
                } else if (dirs[0].contains("${")) {
                    // contains ${env:name} syntax
                    String dir = replaceEnvVariables(dirs[0]);
                    if (dir == null) {
                        dirs[0] = getLocalHomeDir();
                    } else {
                        dirs[0] = dir;
                    }
                    // Reconstruct name
                    StringBuilder ln = new StringBuilder();
                    // Joins the segments with '/' and then drops the final slash. For
                    // "${env:LOGS}/app/x.log" with LOGS set to "/data", this gives
                    // "/data/app/x.log".
                    for (int i = 0; dirs.length > i; i++) {
                        ln.append(dirs[i]);
                        ln.append("/");
                    }
                    logDirName = ln.toString();
                    logDirName = logDirName.substring(0, logDirName.lastIndexOf('/'));
                    if (!skipCheck) {
                        if (!checkDirsWritable(logDirName)) {
                            // In this branch the writable MSDK_HOME case takes the fixed name
                            // MSDKEngine.log, while the "./" case keeps the last segment of the
                            // original path.
                            logDirName = getLocalHomeDir();
                            if (!"./".equals(logDirName)) {
                                logDirName = logDirName + "MSDKEngine.log";
                            } else {
                                logDirName = "./" + dirs[dirs.length - 1];
                            }
                        }
                    }
                } else {
                    // Applies to relative paths such as "logs/app.log", whose parent is looked up
                    // from the working directory; a path beginning with '-' is returned as given.
                    if (logDirName.substring(0, 1).matches("[^-]+") && !checkDirsWritable(logDirName)) {
                        // relative path not starting with '-' whose directory can't be written
                        logDirName = getLocalHomeDir();
                        if (!"./".equals(logDirName)) {
                            logDirName = logDirName + "MSDKEngine.log";
                        } else {
                            logDirName = "./MSDKEngine.log";
                        }
                    }
                }
            }
        }

        return logDirName;
    }

    /**
     * Takes the text between the first '{' and the last '}' and, if it has a colon, the part after
     * the first colon. Both "${env:LOGS}" and "${LOGS}" look up LOGS; an unset variable gives
     * null, which the caller replaces with the local home directory.
     */
    private static String replaceEnvVariables(String value) {
        String name = value.substring(value.indexOf('{') + 1, value.lastIndexOf('}'));
        if (name.contains(":")) {
            name = name.split(":")[1];
        }
        return Utils.getenv(name);
    }

    /**
     * Returns either "MSDK_HOME/logs/" or "./", each with a trailing slash, so callers can append
     * a file name directly and compare with "./" to tell which case they got.
     */
    private static String getLocalHomeDir() {
        String msdkHome = Utils.getenv(MSDK_HOME);
        String logDirName = null;
        if (msdkHome != null) {
            logDirName = msdkHome + "/logs/";
            if (!canWrite(logDirName)) {
                logDirName = "./";
            }
        } else {
            logDirName = "./";
        }

        return logDirName;
    }

    /**
     * Tests the parent directory, not the file itself; a path with no parent gives null and so
     * false.
     */
    private static boolean checkDirsWritable(String logDirName) {
        File file = new File(logDirName);
        return canWrite(file.getParent());
    }

    private static boolean canWrite(String filename) {
        if (filename != null) {
            File dir = new File(filename);
            // A directory that does not exist counts as not writable; nothing is created.
            return dir.exists() && dir.canWrite();
        }
        return false;
    }

    /**
     * Check if logger is configured.
     * 
     * @param loggerName
     *            name of logger
     * @return boolean
     *         boolean
     */
    public static boolean isConfigured(String loggerName) {
        // This does not read the isConfigured flag. It checks that the current configuration
        // defines a logger of that name, and any exception gives false.
        try {
            // A context that is not the core LoggerContext fails the cast, and that exception also
            // ends in false.
            return ((org.apache.logging.log4j.core.LoggerContext) LogManager.getContext(false))
                    .getConfiguration().getLoggers().containsKey(loggerName);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True only after a doConfigure run has reached Configurator.reconfigure without an exception.
     */
    public static boolean isConfigured() {
        return isConfigured;
    }


}
