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
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.ConsoleAppender;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.builder.api.AppenderComponentBuilder;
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
 * Builds a Log4j2 configuration in code from part of a log4j2.xml file. It reads Console and
 * RollingFile appenders, their layouts, rollover strategy and policies, and named loggers. Every
 * appender read is attached to a DEBUG root logger.
 */
public class LoggingSetup {

  private static final String SIZE_BASED_TRIGGERING_POLICY = "SizeBasedTriggeringPolicy";
  private static final String FILE_PATTERN = "filePattern";
  private static final String POLICIES = "Policies";
  private static final String ADDITIVITY = "additivity";
  private static final String ROLLING_FILE = "RollingFile";
  private static final String PATTERN = "pattern";
  private static final String PATTERN_LAYOUT = "PatternLayout";
  private static final String MSDK_HOME = "MSDK_HOME";
  private static final String CONFIGLOGS = "log4j2.xml";

  /**
   * The appenders of the configuration being built; cleared by each configureLogging call. Every
   * name is attached to the root logger.
   */
  private static List<String> appenderNames = new ArrayList<>();
  /**
   * Set only after Configurator.reconfigure returns.
   */
  private static boolean isConfigured = false;

  private LoggingSetup() {
    // suppress default public constructor
  }

  public static Logger getLogger(final String loggerName) {
    return LogManager.getLogger(loggerName);
  }

  /**
   * Configure the logging using the configuration specified tile.
   *
   * @param logConfigFilename Log configuration file name.
   */
  public static void configureLogging(String logConfigFilename) throws Exception {

    if (logConfigFilename == null) {
      final String msdkhome = Utils.getenv(MSDK_HOME);
      if (msdkhome != null) {
        logConfigFilename = new StringBuilder().append(msdkhome).append("/config/")
            .append(CONFIGLOGS).toString();
      }
    }

    if (logConfigFilename == null) {
      final String cmdline = Utils.getRuntimeVariable("log4j");
      if (cmdline != null) {
        // "x=conf/l.xml" gives "conf/l.xml". A value with more than one "=" splits into more than
        // two parts and is ignored.
        final String[] parts = cmdline.split("=");
        if (parts.length == 2) {
          logConfigFilename = parts[1];
        }
      }
    }

    if (logConfigFilename == null) {
      logConfigFilename = "/log4j2.xml";
    }

    doConfigure(logConfigFilename);
  }

  private static void doConfigure(final String logConfigFilename) throws Exception {

    try {

      final ConfigurationBuilder<BuiltConfiguration> builder = ConfigurationBuilderFactory.newConfigurationBuilder();

      builder.setStatusLevel(Level.ERROR);
      builder.setConfigurationName("BuilderTest");
      appenderNames.clear();

      // This is a configuration-wide filter. Events at INFO or more severe are accepted outright,
      // and the rest are passed on as NEUTRAL to the logger levels.
      builder.add(builder.newFilter("ThresholdFilter", Filter.Result.ACCEPT, Filter.Result.NEUTRAL)
          .addAttribute("level", Level.INFO));

      final File config = new File(logConfigFilename);

      // A missing file is reported to the caller as a plain Exception, not through the catch
      // blocks below.
      if (!config.exists()) {
        throw new Exception("Log Configuration file not found! Trying to use file=[" + logConfigFilename + "]");
      }
      final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
      // the logging configuration needs no external entities or DTDs
      dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      dbFactory.setExpandEntityReferences(false);
      final DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
      final Document doc = dBuilder.parse(config);

      // optional, but recommended
      doc.getDocumentElement().normalize();

      // Appenders must be read before the root logger is built, because they fill appenderNames.
      addAppenders(doc, builder);
      addLoggers(doc, builder);

      final RootLoggerComponentBuilder rootLogger = builder.newRootLogger(Level.DEBUG)
          .addAttribute(ADDITIVITY, false);
      for (final String apref : appenderNames) {
        rootLogger.add(builder.newAppenderRef(apref));
      }
      builder.add(rootLogger);
      Configurator.reconfigure(builder.build());
      isConfigured = true;
    } catch (final FileNotFoundException e) {
      e.printStackTrace();
    } catch (final IOException e) {
      e.printStackTrace();
    } catch (final ParserConfigurationException e) {
      e.printStackTrace();
    } catch (final SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * Get parent node from the given Document and name.
   *
   * @param nodeName Name of the node.
   * @param doc      Document reference from the log-configuration file reading.
   * @return Returns the Node if found otherwise null.
   */
  private static Node getParentNode(final String nodeName, final Document doc) {

    final NodeList nodes = doc.getElementsByTagName(nodeName);
    for (int i = 0; i < nodes.getLength(); i++) {
      final Node node = nodes.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        if (node.getNodeName().equals(nodeName)) {
          return node;
        }
      }
    }
    return null;
  }

  /**
   * Add all the Loggers to the Configuration Builder.
   *
   * @param doc     Reference of Document to get the Nodes.
   * @param builder Builder to add the loggers to build the configuration.
   */
  private static void addLoggers(final Document doc, final ConfigurationBuilder<BuiltConfiguration> builder) {
    final Node pnode = getParentNode("Loggers", doc);

    if (pnode != null) {
      final NodeList children = pnode.getChildNodes();
      for (int i = 0; i < children.getLength(); i++) {
        final Node node = children.item(i);

        if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("Logger")) {
          final String name = ((Element) node).getAttribute("name");
          final String additivity = ((Element) node).getAttribute(ADDITIVITY);
          final String level = ((Element) node).getAttribute("level");
          final LoggerComponentBuilder logger = builder.newLogger(name, getLevel(level))
              .addAttribute(ADDITIVITY, Boolean.parseBoolean(additivity));
          final NodeList childs = node.getChildNodes();
          addAppenderRef(childs, logger, builder);
          builder.add(logger);
        }
      }
    }
  }

  /**
   * Add the appender reference to the logger.
   *
   * @param childs  All the Nodes.
   * @param logger  Logger for which we have to add the appenders.
   * @param builder Configuration builder.
   */
  private static void addAppenderRef(final NodeList childs, final LoggerComponentBuilder logger,
      final ConfigurationBuilder<BuiltConfiguration> builder) {
    for (int j = 0; j < childs.getLength(); j++) {
      final Node innerNode = childs.item(j);

      if (innerNode.getNodeType() == Node.ELEMENT_NODE && innerNode.getNodeName().equals("AppenderRef")) {
        final String ref = ((Element) innerNode).getAttribute("ref");

        logger.add(builder.newAppenderRef(ref));
      }
    }
  }

  /**
   * Returns the Level from string.
   *
   * @param level Level in string.
   * @return Return Level class object.
   */
  private static Level getLevel(final String level) {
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
      case "INFO":
      default:
        return Level.INFO;
    }

  }

  /**
   * Add the Appender.
   *
   * @param doc     Configuration document from the log xml file.
   * @param builder Builder to build the configuration.
   */
  private static void addAppenders(final Document doc, final ConfigurationBuilder<BuiltConfiguration> builder) {
    final String patternKey = PATTERN;
    final String targetKey = "target";
    final Node pnode = getParentNode("Appenders", doc);

    if (pnode != null) {

      final NodeList nodes = pnode.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++) {
        final Node node = nodes.item(i);

        if (node.getNodeType() == Node.ELEMENT_NODE) {
          final String nodeName = node.getNodeName();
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
   * Create the Rolling File Latout appender.
   *
   * @param builder    Builder to build the Log4j2 configuration.
   * @param node       Current node to process in configuration file.
   * @param patternKey Pattern key from configuration file.
   */
  private static void createRollingFileAppender(final ConfigurationBuilder<BuiltConfiguration> builder, final Node node,
      final String patternKey) {

    final String name = ((Element) node).getAttribute("name");
    appenderNames.add(name);
    String filename = ((Element) node).getAttribute("fileName");
    if (filename.isEmpty()) {
      filename = ((Element) node).getAttribute("filename");
    }
    filename = checkFilename(filename, false);
    String filepattern = ((Element) node).getAttribute(FILE_PATTERN);
    // filePattern passes skipCheck true, which skips the writability check only for paths starting
    // with a ${...} variable.
    filepattern = checkFilename(filepattern, true);
    final String bufferSize = ((Element) node).getAttribute("bufferSize");
    final String filePermissions = ((Element) node).getAttribute("filePermissions");
    final String fileOwner = ((Element) node).getAttribute("fileOwner");
    final String fileGroup = ((Element) node).getAttribute("fileGroup");
    final String immediateFlush = ((Element) node).getAttribute("immediateFlush");
    final String append = ((Element) node).getAttribute("append");
    final String bufferedIO = ((Element) node).getAttribute("bufferedIO");

    final AppenderComponentBuilder appenderBuilder = builder.newAppender(name, ROLLING_FILE)
        .addAttribute("fileName", filename).addAttribute(FILE_PATTERN, filepattern);
    final NodeList childs = node.getChildNodes();

    createAppenderComponents(builder, patternKey, appenderBuilder, childs);
    if (bufferSize != null && !bufferSize.isEmpty()) {
      // Integer.parseInt throws NumberFormatException on a non-numeric value.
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
      // The XML attribute bufferedIO is passed to Log4j as bufferedIo.
      appenderBuilder.addAttribute("bufferedIo", Boolean.parseBoolean(bufferedIO));
    }

    builder.add(appenderBuilder);
  }

  /**
   * Create the Appender compoenents.
   *
   * @param builder         Builder to build the Log4j2 configuration.
   * @param patternKey      Pattern key from configuration file.
   * @param appenderBuilder Current appender builder to which we have to add the
   *                        components.
   * @param childs          Children nodes to check for the appender components.
   */
  private static void createAppenderComponents(final ConfigurationBuilder<BuiltConfiguration> builder,
      final String patternKey, final AppenderComponentBuilder appenderBuilder, final NodeList childs) {
    for (int j = 0; j < childs.getLength(); j++) {
      final Node innerNode = childs.item(j);
      if (innerNode.getNodeType() == Node.ELEMENT_NODE) {
        if (innerNode.getNodeName().equals(PATTERN_LAYOUT)) {
          final String patValue = ((Element) innerNode).getAttribute(patternKey);

          final LayoutComponentBuilder layoutBuilder = builder.newLayout(PATTERN_LAYOUT).addAttribute(patternKey,
              patValue);
          appenderBuilder.add(layoutBuilder);
        }

        if (innerNode.getNodeName().equals("DefaultRolloverStrategy")) {
          final String max = ((Element) innerNode).getAttribute("max");

          appenderBuilder.addComponent(builder.newComponent("DefaultRolloverStrategy").addAttribute("max", max));
        }

        if (innerNode.getNodeName().equals(POLICIES)) {
          createTriggerPolicies(builder, appenderBuilder, innerNode);
        }

      }
    }
  }

  /**
   * Add the Trigger policies to the Rolling File Appender.
   *
   * @param builder         Builder to build the configuration.
   * @param appenderBuilder Rolling file appender builder to which we have to add
   *                        the policies.
   * @param innerNode       Current node from the configuration file.
   */
  private static void createTriggerPolicies(final ConfigurationBuilder<BuiltConfiguration> builder,
      final AppenderComponentBuilder appenderBuilder, final Node innerNode) {

    final ComponentBuilder triggeringPolicy = builder.newComponent(POLICIES);
    final NodeList nchilds = innerNode.getChildNodes();

    for (int k = 0; k < nchilds.getLength(); k++) {
      final Node iNode = nchilds.item(k);

      if (iNode.getNodeType() == Node.ELEMENT_NODE) {
        if (iNode.getNodeName().equals(SIZE_BASED_TRIGGERING_POLICY)) {
          final String size = ((Element) iNode).getAttribute("size");
          triggeringPolicy.addComponent(
              builder.newComponent(SIZE_BASED_TRIGGERING_POLICY).addAttribute("size", size));
        }

        if (iNode.getNodeName().equals("TimeBasedTriggeringPolicy")) {
          final String interval = ((Element) iNode).getAttribute("interval");
          triggeringPolicy.addComponent(
              builder.newComponent("TimeBasedTriggeringPolicy").addAttribute("interval", interval));
        }

        if (iNode.getNodeName().equals("OnStartupTriggeringPolicy")) {
          triggeringPolicy.addComponent(builder.newComponent("OnStartupTriggeringPolicy"));
        }
      }
    }

    appenderBuilder.addComponent(triggeringPolicy);
  }

  /**
   * Create the console appender.
   *
   * @param builder    Builder to build the configuration.
   * @param node       Current XML node.
   * @param patternKey Pattern key.
   * @param targetKey  Target key.
   */
  private static void createConsoleAppender(final ConfigurationBuilder<BuiltConfiguration> builder, final Node node,
      final String patternKey, final String targetKey) {

    final String name = ((Element) node).getAttribute("name");
    appenderNames.add(name);
    final String target = ((Element) node).getAttribute(targetKey);

    // Target is set only when the attribute exactly matches the SYSTEM_OUT or SYSTEM_ERR name;
    // otherwise Log4j's default applies.
    final AppenderComponentBuilder appenderBuilder = builder.newAppender(name, "CONSOLE");
    if (ConsoleAppender.Target.SYSTEM_OUT.toString().equals(target)) {
      appenderBuilder.addAttribute(targetKey, ConsoleAppender.Target.SYSTEM_OUT);
    }

    if (ConsoleAppender.Target.SYSTEM_ERR.toString().equals(target)) {
      appenderBuilder.addAttribute(targetKey, ConsoleAppender.Target.SYSTEM_ERR);
    }

    final NodeList childs = node.getChildNodes();
    createAppenderComponents(builder, patternKey, appenderBuilder, childs);
    builder.add(appenderBuilder);
  }

  /**
   * Check the writablity of the path.
   *
   * @param name      filenfame to create the path.
   * @param skipCheck whether to check the writablity of the path or not.
   * @return the extracted filename from the path.
   */
  private static String checkFilename(final String name, final boolean skipCheck) {
    String logDirName = name;

    if (logDirName != null && !logDirName.isEmpty()) {
      // Splits on runs of '/' or '\'. "C:\logs\a.log" gives ["C:", "logs", "a.log"], and a leading
      // separator yields an empty first part.
      final String[] dirs = logDirName.split("[\\\\/]+");

      if (dirs.length > 1) {

        // The regex length is one past the index of the first colon. For "C:" that is 2, so the
        // part must be two letters or colons. With no colon the length is 0, which only the empty
        // first part of a path like "/var/log/a.log" matches. So absolute paths take this branch.
        if (dirs[0].matches("[a-zA-Z:]{" + (dirs[0].indexOf(':') + 1) + "}")) {
          if (!checkDirsWritable(logDirName)) {
            logDirName = getLocalHomeDir();
            logDirName = !"./".equals(logDirName)
                ? logDirName + dirs[dirs.length - 1]
                : "./MSDKEngine.log";
          }
        } else if (dirs[0].contains("${")) {
          // A ${...} first part is resolved as an environment variable. When it is unset, the
          // local home directory takes its place.
          final String dir = replaceEnvVariables(dirs[0]);
          if (dir == null) {
            dirs[0] = getLocalHomeDir();
          } else {
            dirs[0] = dir;
          }

          final StringBuilder ln = new StringBuilder();
          for (int i = 0; dirs.length > i; i++) {
            ln.append(dirs[i]);
            ln.append("/");
          }
          logDirName = ln.toString();
          // Removes the trailing "/" the loop appends after the last part. All separators in the
          // result are '/'.
          logDirName = logDirName.substring(0, logDirName.lastIndexOf('/'));
          if (!skipCheck) {
            if (!checkDirsWritable(logDirName)) {
              logDirName = getLocalHomeDir();
              logDirName = !"./".equals(logDirName) ? logDirName + "MSDKEngine.log"
                  : "./" + dirs[dirs.length - 1];
            }
          }
        } else {
          // The writability check applies unless the path starts with '-'.
          if (logDirName.substring(0, 1).matches("[^-]+")) {
            if (!checkDirsWritable(logDirName)) {
              logDirName = getLocalHomeDir();
              logDirName = !"./".equals(logDirName)
                  ? logDirName + "MSDKEngine.log"
                  : "./MSDKEngine.log";
            }

          }
        }
      }
    } else {
      logDirName = getLocalHomeDir() + "/logs/MSDKEngine.log";
    }

    return logDirName;
  }

  /**
   * Replace the name of the Environment variable.
   *
   * @param value path name of the log file.
   * @return log file to be created.
   */
  private static String replaceEnvVariables(final String value) {
    // Takes the text between the first '{' and the last '}'. For "${env:LOG_DIR}" it uses the part
    // after the colon, "LOG_DIR". With no closing '}' the substring call throws
    // StringIndexOutOfBoundsException, which doConfigure does not catch.
    String name = value.substring(value.indexOf('{') + 1, value.lastIndexOf('}'));
    if (name.contains(":")) {
      name = name.split(":")[1];
    }

    return Utils.getenv(name);
  }

  /**
   * Get the home directory MSDK_HOME.
   *
   * @return Home dirtectory string, else current directory ".".
   */
  private static String getLocalHomeDir() {
    final String msdkHome = Utils.getenv(MSDK_HOME);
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
   * Check the diretory writable.
   *
   * @param logDirName Log directory name.
   * @return true if it is writable else false.
   */
  private static boolean checkDirsWritable(final String logDirName) {
    final File file = new File(logDirName);
    return canWrite(file.getParent());
  }

  /**
   * Check the path for writable.
   *
   * @param filename filename to create at the path.
   * @return true if it is writable else false.
   */
  private static boolean canWrite(final String filename) {

    if (filename != null) {
      final File dir = new File(filename);
      return dir.exists() && dir.canWrite();
    }

    return false;
  }

  /**
   * Check whether the logger is configured properly or not.
   * 
   * @param loggerName Logger name for which we have to check.
   * @return true if configured else false.
   */
  public static boolean isConfigured(String loggerName) {
    try {
      final LoggerContext context = (LoggerContext) LogManager.getContext(false);
      return context.getConfiguration().getLoggers().containsKey(loggerName);
    } catch (Exception e) {
      // eat the exception
    }

    return false;
  }

  public static boolean isConfigured() {
    return isConfigured;
  }
}
