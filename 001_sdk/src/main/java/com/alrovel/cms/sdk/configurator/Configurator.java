/*
 * Builds and holds a single shared configuration object that the SDK loads from XML files.
 * setupConfigurator drives the normal path: it resolves the home directory, configures logging,
 * checks versions, reads the field definitions, then the main MSDKConfig file, one file per
 * protocol, security providers, default values, templates and field masks. The main config must be
 * read before any protocol config, because it fills the name-to-file map that buildPath uses, and
 * the field list should come first so each protocol's ConfigurationData gets its field and compare
 * lists. Any failure while building sets the static instance back to null, so the next getInstance
 * call starts over. The other getInstance overloads reuse or create the instance and skip parts of
 * this sequence.
 */
package com.alrovel.cms.sdk.configurator;

import com.alrovel.cms.sdk.common.FileHandler;
import com.alrovel.cms.sdk.common.FileName;
import com.alrovel.cms.sdk.common.LoggingSetup;
import com.alrovel.cms.sdk.common.SDKUtils;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.converter.ConverterException;
import com.alrovel.cms.sdk.converter.ConverterFactory;
import com.alrovel.cms.sdk.converter.RequestType;
import com.alrovel.cms.sdk.framework.CommModule;
import com.alrovel.cms.sdk.framework.core.FileWrapperIF;
import com.alrovel.cms.sdk.framework.core.Metrics;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactory;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;

import java.io.File;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Configurator implements ConfiguratorIF
{

    /**
     * Keyed by config name: "GeneralData", defConfigName for the main file's top-level fields, and
     * each protocol's config name.
     */
    private Map<String, ConfigurationData> configData = new HashMap<String, ConfigurationData>();
    /**
     * Keyed by the tag name of each element under the DefaultValues.xml root;
     * getDefaultValues(ConfigurationData) looks entries up by host processing system or message
     * format.
     */
    private Map<String, DefaultValue[]> defaultValues = null;
    /**
     * Holds only the names of Option elements whose enabled attribute is true; a new list is made
     * on each loadMainConfig.
     */
    private List<String> dfrOptions = null;

    /**
     * Maps each Config element's name to its file attribute, which may be null; buildPath and
     * loadConfigurator both depend on it, so it must be filled by loadMainConfig first.
     */
    private Map<String, String> configFileMap = null;
    /**
     * Parallel to configFieldsCompares: for a protocol, index i of this list and index i of that
     * list describe the same field, because processConfigFields appends to both together.
     */
    private Map<String, List<String>> configFields = null;
    /**
     * Stays null until loadConfigFieldList reads the definitions; while null, loadProtocolConfig
     * uses the no-argument ConfigurationData constructor.
     */
    private Map<String, List<Boolean>> configFieldsCompares = null;

    private static final String defConfigName = "MSDKConfig";
    private final String defConfigLoc = "config";

    /**
     * The one shared configurator; reset and every failed build set it to null.
     */
    private static Configurator instance = null;
    private static final String DEFAULT_LOG_FILE = "log4j2.xml";
    private static final String DEFAULT_VALUES_FILE = "DefaultValues";
    private String homeDir = null;
    /**
     * Static, so it outlives a discarded instance until reset; getInstance(String) compares it
     * against the requested home to refuse a second, different home.
     */
    private static String configFile = null;
    private Logger engineLogger = null;
    private Logger detailLogger = null;

    private Map<String, String> exceptionMap = new LinkedHashMap<String, String>();
    /**
     * A freshly built instance always starts with false here, so setupConfigurator always runs
     * checkLogging on it.
     */
    private boolean logInitializedBySDK = false;

    /**
     * Loads XML, text and file wrappers for every reader below; setupConfigurator creates a
     * DispatcherFactory, while two of the overloads take one from the caller.
     */
    private DispatcherFactoryIF factory = null;

    /**
     * Filled from the main config's SecurityProvider element and read by index in
     * loadSecurityProvider together with the next list.
     */
    private List<String> securityProviders = new ArrayList<String>();
    private List<Boolean> securityProvidersIgnoreExceptions = new ArrayList<Boolean>();
    private String sep = System.getProperty("file.separator");
    private String sdkVersion = null;
    private FieldMasks fieldMasks = null;
    private OrbitalArrayDef orbitalArrays = null;
    private String templateLibraryVersion = null;
    /**
     * Stays -1 unless TemplateLibraryVersion.txt carries a MinSupportedVersion that Utils.isFloat
     * accepts.
     */
    private float templateLibraryMinVersion = -1;

    /**
     * Private, so instances come only from the static getInstance overloads.
     */
    private Configurator()
    {
    }

    public static boolean isInitialized()
    {
        if (instance == null)
            return false;
        return true;
    }

    /**
     * Clears both the instance and the recorded config path, so the next getInstance builds again
     * and accepts any home; the reset is logged on the old instance's engine logger first.
     */
    public static void reset()
    {
        if (instance != null)
            instance.engineLogger.info("Initiated a configuration reset");
        instance = null;
        configFile = null;
    }

    public String getHomeDir()
    {
        return homeDir;
    }

    /**
     * fieldMasks is set only at the end of setupConfigurator; the overloads that take documents or
     * a factory never load it.
     */
    @Override
    public List<Mask> getFieldMasks(String transactionType)
    {
        return fieldMasks.getMasks(transactionType);
    }

    @Override
    public FieldMasks getFieldMasks()
    {
        return fieldMasks;
    }

    @Override
    public OrbitalArrayDef getOrbitalArrays()
    {
        return orbitalArrays;
    }

    /**
     * Returns the existing instance or builds one, with the home taken from the MSDK_HOME
     * environment variable because no path is passed.
     */
    public static Configurator getInstance() throws ConfiguratorException
    {
        return setupConfigurator(null);
    }

    /**
     * Both loggers must be non-null; they replace the loggers on the shared instance, so every
     * holder of it sees the change.
     */
    public static Configurator getInstance(Logger engineLog, Logger detailLog) throws ConfiguratorException
    {

        if (engineLog == null || detailLog == null)
        {
            throw new ConfiguratorException(ConfigEnum.INIT_ERROR, "Invalid logger object provided");
        }

        Configurator config = getInstance();
        config.engineLogger = engineLog;
        config.detailLogger = detailLog;

        return config;
    }

    /**
     * Same as the overload above, but the home path is first checked against any already recorded
     * config file.
     */
    public static Configurator getInstance(String theConfigFile, Logger engineLog, Logger detailLog) throws ConfiguratorException
    {

        if (engineLog == null || detailLog == null)
        {
            throw new ConfiguratorException(ConfigEnum.INIT_ERROR, "Invalid logger object provided");
        }

        Configurator config = getInstance(theConfigFile);
        config.engineLogger = engineLog;
        config.detailLogger = detailLog;

        return config;
    }

    /**
     * Builds from already parsed documents without reading files. It skips setVersions, security
     * providers, default values and field masks. docs needs at least eight entries in the order
     * loaded below, with index 0 the main config. The file names are used only in error messages.
     */
    public static Configurator getInstance(Document[] docs, Logger engineLog, Logger detailLog, DispatcherFactoryIF fac) throws ConfiguratorException
    {

        if (engineLog == null || detailLog == null)
        {
            throw new ConfiguratorException(ConfigEnum.INIT_ERROR, "Invalid logger object provided");
        }

        // Reuses an existing instance, so entries already in configData are overwritten only for
        // the names loaded here; the field list is not read here.
        if (instance == null)
            instance = new Configurator();

        instance.factory = fac;
        instance.engineLogger = engineLog;
        instance.detailLogger = detailLog;

        // Each path string appears only in error messages, and each document must have the xml
        // element that loadProtocolConfig requires.
        instance.loadMainConfig(docs[0], "/spectrum/config/" + defConfigName + ".xml");
        instance.loadProtocolConfig("TCPConnect", docs[1], "/spectrum/config/TCPConnectConfig.xml");
        instance.loadProtocolConfig("TCPBatch", docs[2], "/spectrum/config/TCPBatchConfig.xml");
        instance.loadProtocolConfig("HTTPSConnect", docs[3], "/spectrum/config/HTTPSConnectConfig.xml");
        instance.loadProtocolConfig("SFTPBatch", docs[4], "/spectrum/config/SFTPBatchConfig.xml");
        instance.loadProtocolConfig("PNSConnect", docs[5], "/spectrum/config/PNSConnectConfig.xml");
        instance.loadProtocolConfig("PNSUpload", docs[6], "/spectrum/config/PNSUploadConfig.xml");
        instance.loadProtocolConfig("HTTPSUpload", docs[7], "/spectrum/config/HTTPSUploadConfig.xml");

        return instance;
    }

    /**
     * Reuses or creates the instance without setHomeDir, logging setup, version checks, security
     * providers, default values or field masks; protocol paths are resolved against whatever
     * homeDir already holds.
     */
    public static Configurator getInstance(String homePath, DispatcherFactoryIF fac) throws ConfiguratorException
    {
        if (instance == null)
            instance = new Configurator();

        instance.factory = fac;

        try
        {
            instance.engineLogger = fac.getEngineLogger();
            instance.detailLogger = fac.getDetailLogger();
        }
        catch (DispatcherException ex)
        {
            // Failing to obtain either logger is reported as INIT_ERROR and leaves the factory set
            // on the instance.
            throw new ConfiguratorException(ConfigEnum.INIT_ERROR, "Failed to get the logger.", ex);
        }

        // Overwrites the static path with the bare file name, which loadMainConfig hands to the
        // factory as it is.
        configFile = defConfigName + ".xml";
        instance.loadConfigFieldList();
        instance.loadConfigurator(homePath);

        return instance;
    }

    /**
     * Null and blank paths are rejected before any state changes.
     */
    public static Configurator getInstance(String homePath) throws ConfiguratorException
    {
        if (homePath == null)
        {
            throw new ConfiguratorException(ConfigEnum.INIT_ERROR, "Invalid config file name provided");
        }
        if (homePath.trim().length() == 0)
        {
            throw new ConfiguratorException(ConfigEnum.INIT_ERROR, "Invalid config file name provided");
        }

        // The expected main config lives at homePath/config/MSDKConfig.xml.
        File fileName = new File(FileName.combine(homePath, "config", "MSDKConfig.xml"));
        // The first call records the path; a later call with, say, "/OPT/MSDK" instead of
        // "/opt/msdk" still matches because the comparison is case-insensitive, while a different
        // directory throws while an instance exists.
        if (configFile == null)
            configFile = fileName.getPath();
        if (instance != null)
        {
            if (configFile.toUpperCase().equals(fileName.getPath().toUpperCase()) == false)
            {
                throw new ConfiguratorException(ConfigEnum.INIT_ERROR, "A singleton configurator is already initialized with the following  [" + configFile + "]");
            }
        }

        // If an instance already exists it is returned unchanged, and homePath is not read again.
        return setupConfigurator(homePath);

    }

    /**
     * The enum constant's name is the key under which its protocol config was stored.
     */
    @Override
    public ConfigurationData getProtocolConfig(CommModule module) throws ConfiguratorException
    {
        return getProtocolConfig(module.name());
    }

    /**
     * Static and synchronized, so concurrent first calls build one instance; later calls return it
     * without touching any file.
     */
    private synchronized static Configurator setupConfigurator(String homePath) throws ConfiguratorException
    {
        if (instance != null)
            return instance;
        try
        {
            instance = new Configurator();

            // Always true for a newly constructed instance, so this path always uses a
            // DispatcherFactory.
            if (instance.factory == null)
                instance.factory = new DispatcherFactory();

            // Must run before checkLogging, which falls back to homeDir/config/log4j2.xml when no
            // log file is found.
            instance.setHomeDir(homePath);

            if (!instance.logInitializedBySDK)
                instance.checkLogging();

            // engineLogger exists here only because checkLogging set it just above.
            instance.engineLogger.info("************ New Configurator created *************");
            // Can throw TEMPLATE_LIBRARY_MISMATCH, which the catch below turns into a discarded
            // instance.
            instance.setVersions();

            // Read before loadConfigurator so each protocol gets its field lists; a failure here
            // does not stop setup, and its message is logged further down.
            String configFieldError = instance.loadConfigFieldList();	// load the ConfigFieldList.xml file
            instance.loadConfigurator(homePath);

            // Runs after loadConfigurator because the provider names come from the main config.
            instance.loadSecurityProvider();    // dynamically load security providers

            // initialize the logger here
            Utils.setLogger(instance.engineLogger);

            if (instance.detailLogger.isDebugEnabled() == false)
                instance.detailLogger.info("MSDK logs the transaction details into Detail log only in DEBUG mode");

            // Throws INIT_ERROR if DefaultValues.xml cannot be loaded, which discards the
            // instance.
            instance.loadDefaultValues();
            instance.engineLogger.info("MSDK SDK home is [" + FileHandler.getSDKHomePath() + "]");

            if (configFieldError != null)
                instance.engineLogger.error(configFieldError);

            // preload the request and response templates
            ConverterFactory factory = new ConverterFactory();
            // A ConverterException from any of these template loads is rethrown as INIT_ERROR by
            // the catch below.
            factory.getRequestTemplate(RequestType.Online);
            factory.getRequestTemplate(RequestType.Batch);
            factory.getRequestTemplate(RequestType.PNSOnline);
            factory.getResponseTemplate(RequestType.Online);
            factory.getResponseTemplate(RequestType.Batch);
            factory.getResponseTemplate(RequestType.PNSOnline);
            factory.getOrbitalSchema();		// to get the orbital schema

            // Runs last; any exception from it lands in the generic catch and becomes FATAL_ERROR.
            instance.loadFieldMasks();

        }
        catch (ConfiguratorException e)
        {
            // ConfiguratorException passes through unchanged; each catch nulls the instance so a
            // later call retries the whole setup.
            instance = null;
            throw e;
        }
        catch (ConverterException e)
        {
            instance = null;
            throw new ConfiguratorException(ConfigEnum.INIT_ERROR, e.getMessage(), e);
        }
        catch (Exception e)
        {
            instance = null;
            throw new ConfiguratorException(ConfigEnum.FATAL_ERROR, "Error while creating the configurator " + e.getMessage(), e);
        }
        return instance;
    }

    /**
     * Returns an error message instead of throwing, and null on success; a missing document and
     * any exception, such as an Include of an unknown protocol, yield the same message.
     */
    private String loadConfigFieldList()
    {
        try
        {
            // Loaded as a resource path through the factory, not from the home directory.
            Document document = factory.loadXMLFile("com/alrovel/cms/sdk/configurator/definition/ConfigFieldList.xml");
            if (document == null)
            {
                return "The definitions.jar is missing the ConfigFieldList.xml file.";
            }

            // New maps on every call, so a repeated load drops earlier definitions.
            configFields = new HashMap<>();
            configFieldsCompares = new HashMap<>();
            NodeList protocols = document.getElementsByTagName("Protocol");
            // Protocols are handled in document order, so an Include can only name a Protocol that
            // appears earlier, whose lists are already in the maps.
            for (int i = 0; i < protocols.getLength(); i++)
            {
                Node protocol = protocols.item(i);

                // A Protocol element without a name attribute is skipped with its fields.
                String protocolName = Utils.getAttributeValue("name", null, protocol);
                if (protocolName != null)
                {
                    List<String> fieldList = new ArrayList<>();
                    List<Boolean> compareList = new ArrayList<>();
                    configFields.put(protocolName, fieldList);
                    configFieldsCompares.put(protocolName, compareList);

                    processConfigFields(protocol, fieldList, compareList);
                }
            }

        }
        catch (Exception ex)
        {
            return "The definitions.jar is missing the ConfigFieldList.xml file.";
        }

        return null;
    }

    /**
     * Appends a Field's name with its compare flag, or splices in all fields of an included
     * protocol. For example, if A lists x with compare="true" and y, and B includes A then lists
     * z, B gets fields [x, y, z] and compares [true, false, false].
     */
    private void processConfigFields(Node protocol, List<String> fieldList, List<Boolean> compareList)
    {
        for (int j = 0; j < protocol.getChildNodes().getLength(); j++)
        {
            Node child = protocol.getChildNodes().item(j);
            if (child.getNodeType() != Node.ELEMENT_NODE && !child.getNodeName().equals("Field") && !child.getNodeName().equals("Include"))
            {
                continue;
            }
            // An Include without a name is only logged; its fields are left out.
            if (child.getNodeName().equals("Include"))
            {
                String name = Utils.getAttributeValue("name", null, child);
                if (name == null)
                {
                    engineLogger.error("ConfigFieldList has an Include that is missing its name attribute.");
                }
                else
                {
                    List<String> list = configFields.get(name);
                    fieldList.addAll(list);

                    List<Boolean> compares = configFieldsCompares.get(name);
                    compareList.addAll(compares);
                }
            }
            else
            {
                String name = Utils.getAttributeValue("name", null, child);
                if (name != null)
                {
                    fieldList.add(name);
                    // compare defaults to false when the attribute is absent.
                    boolean compare = Utils.getBoolAttributeValue("compare", false, child);
                    compareList.add(compare);
                }
            }
        }
        return;
    }

    /**
     * Loads common_data/DefaultValues.xml through the factory; a load failure becomes INIT_ERROR,
     * and a later element with the same tag name replaces an earlier one.
     */
    private void loadDefaultValues() throws ConfiguratorException
    {
        Document doc = null;
        try
        {
            doc = factory.loadXMLFile("common_data/DefaultValues.xml");
        }
        catch (Exception e)
        {
            throw new ConfiguratorException(ConfigEnum.INIT_ERROR, "Failed to load Default Values", e);
        }

        defaultValues = new HashMap<>();
        NodeList nodes = doc.getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
                defaultValues.put(node.getNodeName(), getDefaultValues(node));
            }
        }
    }

    /**
     * Turns each element child into a DefaultValue in document order; name and value are null when
     * their attributes are absent, and destination defaults to
     * com.alrovel.cms.sdk.framework.Request. No element children gives an empty array.
     */
    private DefaultValue[] getDefaultValues(Node parentNode)
    {
        ArrayList<DefaultValue> list = new ArrayList<DefaultValue>();

        NodeList nodes = parentNode.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
                DefaultValue def = new DefaultValue();
                def.name = Utils.getAttributeValue("name", null, node);
                def.value = Utils.getAttributeValue("value", null, node);
                def.destination = Utils.getAttributeValue("destination", "com.alrovel.cms.sdk.framework.Request", node);
                list.add(def);
            }
        }
        return list.toArray(new DefaultValue[list.size()]);
    }

    /**
     * Reads the main file first because it fills configFileMap, then each protocol named there, in
     * the map's iteration order. homePath is not read; files are found through configFile and
     * buildPath.
     */
    public void loadConfigurator(String homePath) throws ConfiguratorException
    {
        try
        {
            engineLogger.info("Configuration Information");
            engineLogger.info("-------------------------");

            loadMainConfig(configFile);

            for (String configName : configFileMap.keySet())
            {
                loadProtocolConfig(configName);
            }

            engineLogger.info("End of Configuration Information");
            engineLogger.info("--------------------------------");
        }
        catch (ConfiguratorException e)
        {
            // On failure the shared instance and this object's loggers are cleared before the
            // exception leaves.
            instance = null;
            engineLogger = null;
            detailLogger = null;
            throw e;
        }
        catch (Exception e)
        {
            instance = null;
            engineLogger = null;
            detailLogger = null;
            throw new ConfiguratorException(ConfigEnum.INIT_ERROR, "Exception while loading configuration file", e);
        }
    }

    /**
     * Resolves the file through buildPath, so configName must be a separator-containing path or a
     * key in configFileMap.
     */
    private void loadProtocolConfig(String configName) throws ConfiguratorException
    {
        engineLogger.debug("Loading config for " + configName);

        // determine the file name
        String filename = buildPath(configName);

        Document document = null;
        try
        {
            // A load failure is logged at debug with the resolved file name and rethrown as
            // INIT_ERROR.
            document = factory.loadXMLFile(filename);
        }
        catch (Exception e)
        {
            engineLogger.debug("Failed to load config file for " + configName + " filename=" + filename);
            throw new ConfiguratorException(ConfigEnum.INIT_ERROR, "Failed to load config file.", e);
        }

        loadProtocolConfig(configName, document, filename);
    }

    /**
     * The document must contain an element named xml; only the first one is used. Its protocol
     * attribute selects both the field lists and the CommModule, while the data is stored under
     * configName.
     */
    private void loadProtocolConfig(String configName, Document document, String filename) throws ConfiguratorException
    {

        NodeList nodes = document.getElementsByTagName("xml");
        if (nodes == null || nodes.getLength() == 0)
        {
            String msg = String.format("Failed to find element xml in file %s.", filename);
            throw new ConfiguratorException(ConfigEnum.INIT_ERROR, msg);
        }

        String protocol = Utils.getAttributeValue("protocol", null, nodes.item(0));

        // A missing or unrecognised protocol value makes valueOf throw, which is caught so the
        // module falls back to Unknown.
        CommModule module = CommModule.Unknown;
        try
        {
            module = CommModule.valueOf(protocol);
        }
        catch (Exception ex)
        {
            module = CommModule.Unknown;
        }

        engineLogger.debug("Parsing config file " + filename);

        ConfigurationData data = null;
        Node node = nodes.item(0);
        // When the field list was read but has no entry for this protocol, null lists are passed
        // to the constructor.
        if (configFields != null)
            data = new ConfigurationData(configFields.get(protocol), configFieldsCompares.get(protocol));
        else
            data = new ConfigurationData();

        data.setConfigName(configName);
        data.parse(node);
        configData.put(configName, data);
        data.setMessageFormat(SDKUtils.getMessageFormat(document.getDocumentElement(), protocol));
        data.setProtocol(module);
    }

    /**
     * Loads the file through the factory and wraps any failure, naming the file, as INIT_ERROR.
     */
    private void loadMainConfig(String filename) throws ConfiguratorException
    {
        Document document = null;
        try
        {
            document = factory.loadXMLFile(filename);
        }
        catch (Exception e)
        {
            throw new ConfiguratorException(ConfigEnum.INIT_ERROR, "Exception while loading configuration file " + filename, e);
        }

        loadMainConfig(document, filename);
    }

    /**
     * Reads, in order, General data, enabled DFR options, the config-name-to-file map, security
     * providers and the root's text-valued children; any exception is wrapped as INIT_ERROR with
     * the file name.
     */
    private void loadMainConfig(Document document, String filename) throws ConfiguratorException
    {
        try
        {
            // Determine the general data and the DFR Options
            NodeList nodes = document.getElementsByTagName("General");
            // Only the first General element is used, and nothing is stored when there is none.
            if (nodes.getLength() > 0)
                configData.put("GeneralData", new GeneralData(nodes.item(0)));

            dfrOptions = new ArrayList<String>();
            nodes = document.getElementsByTagName("Option");
            for (int i = 0; i < nodes.getLength(); i++)
            {
                String name = Utils.getAttributeValue("name", null, nodes.item(i));
                // enabled defaults to "false", so an Option without the attribute is never added.
                boolean enabled = Utils.stringToBoolean(Utils.getAttributeValue("enabled", "false", nodes.item(i)));

                if (enabled)
                    dfrOptions.add(name);
            }

            // Determine config file names
            nodes = document.getElementsByTagName("Config");
            if (nodes != null)
            {
                // Rebuilt on every call; a Config without a name is skipped, and a repeated name
                // keeps the last file.
                configFileMap = new HashMap<String, String>();
                for (int i = 0; i < nodes.getLength(); i++)
                {
                    String name = Utils.getAttributeValue("name", null, nodes.item(i));
                    String file = Utils.getAttributeValue("file", null, nodes.item(i));

                    if (name != null)
                    {
                        configFileMap.put(name, file);
                    }
                }
            }

            // Determine security provider names and handling
            nodes = document.getElementsByTagName("SecurityProvider");
            // Only the first SecurityProvider element is read, and only its Name children; the
            // provider lists are appended to, not reset.
            if (nodes != null)
            {
                Node secProvNodes = nodes.item(0);
                for (int i = 0; i < secProvNodes.getChildNodes().getLength(); i++)
                {
                    Node child = secProvNodes.getChildNodes().item(i);
                    if (child.getNodeType() == Node.ELEMENT_NODE)
                    {
                        if (child.getNodeName().equals("Name") == true)
                        {
                            securityProviders.add(Utils.getNodeValue(child));
                            // IgnoreException is compared case-insensitively with "true", so
                            // "TRUE" ignores load errors while "yes" or an absent attribute does
                            // not.
                            String ignoreException = Utils.getAttributeValue("IgnoreException", "false", child).toLowerCase();
                            securityProvidersIgnoreExceptions.add(ignoreException.equals("true"));
                        }
                    }
                }

            }

            // Now read the general config data for the MSDKConfig parameters
            ConfigurationData mainConfigData = new ConfigurationData();
            // Each direct child of the root that has a text node becomes a field named by its tag,
            // stored below under defConfigName.
            NodeList mainNodes = document.getDocumentElement().getChildNodes();
            for (int i = 0; i < mainNodes.getLength(); i++)
            {
                // skip nodes that have no text value
                if (Utils.getTextNode(mainNodes.item(i)) == null)
                    continue;

                String value = Utils.getNodeValue(mainNodes.item(i));
                mainConfigData.setField(mainNodes.item(i).getNodeName(), value);
            }
            configData.put(defConfigName, mainConfigData);

            // Uses dfrOptions and configFileMap, so it must follow their construction above.
            dumpMainConfig();

        }
        catch (Exception e)
        {
            throw new ConfiguratorException(ConfigEnum.INIT_ERROR, "Exception while loading configuration file " + filename, e);
        }

    }

    /**
     * Both the masks and the array definitions come from the root of the same OrbitalRequest.xml
     * document.
     */
    private void loadFieldMasks() throws Exception
    {
        Document doc = factory.loadXMLFile("definitions/OrbitalRequest.xml");
        fieldMasks = new FieldMasks(doc.getDocumentElement());

        orbitalArrays = new OrbitalArrayDef(doc.getDocumentElement());
    }

    /**
     * A name containing the separator is used as the path; otherwise the file comes from
     * configFileMap. Absolute paths are returned as they are. With "/" as separator and homeDir
     * "/opt/msdk", "TCPConnectConfig.xml" is appended after FileName.combine(homeDir, "config/"),
     * while "sub/config/X.xml" contains "/config/" and is combined with homeDir directly.
     */
    private String buildPath(String configName)
    {
        String filename = null;

        if (configName.contains(sep))
            filename = configName;
        else
            filename = configFileMap.get(configName);

        if (Utils.isAbsolutePath(filename) == true)
            return filename;

        if (filename.contains(sep + "config" + sep) == false)
        {
            filename = FileName.combine(homeDir, "config" + sep) + filename;
        }
        else
            filename = FileName.combine(homeDir, filename);

        return filename;
    }

    private void checkLogging() throws Exception
    {

        // MSDK_LOGCONFIGFILENAME, when set, replaces the default log4j2.xml and is looked up
        // without the config subfolder.
        String splEnvVar = Utils.getenv("MSDK_LOGCONFIGFILENAME");
        String logFileName;
        if (splEnvVar == null)
        {
            logFileName = FileHandler.getFilePath(this, DEFAULT_LOG_FILE, "config");
        }
        else
        {
            logFileName = FileHandler.getFilePath(this, splEnvVar, null);
        }

        // Falls back to homeDir/config/log4j2.xml only when no file was found and a home is known;
        // otherwise logFileName may reach configureLogging as null.
        if (logFileName == null && homeDir != null)	/* If the logFileName is null up to this point, then assume its ok to use the logging file under MSDK_HOME/config */
        {
            logFileName = homeDir + System.getProperty("file.separator") + "config" + System.getProperty("file.separator") + DEFAULT_LOG_FILE;
        }

        {
            LoggingSetup.configureLogging(logFileName);

            // Sets the loggers on the static instance, which is this object when called from
            // setupConfigurator.
            instance.engineLogger = LogManager.getLogger("MSDKEngineLogger");
            instance.detailLogger = LogManager.getLogger("MSDKDetailLogger");
            instance.logInitializedBySDK = true;
        }

    }

    /**
     * A given homePath is used only if homePath/config/MSDKConfig.xml exists through the factory's
     * file wrapper; otherwise configFile is cleared and the home comes from MSDK_HOME.
     */
    private void setHomeDir(String homePath) throws ConfiguratorException
    {
        if (homePath != null)
        {
            configFile = FileName.combine(homePath, "config", "MSDKConfig.xml");
            FileWrapperIF file = factory.makeFileWrapper(configFile, null);
            if (file.exists())
                homeDir = homePath;
            else
            {
                validateConfigPath(homePath);
                configFile = null;
            }
        }
        if (homeDir == null)
        {
            homeDir = Utils.getenv("MSDK_HOME");
        }
        // FileHandler receives the home before the null check below, so it is told even when no
        // home was found.
        FileHandler.setSDKHome(homeDir);
        try
        {
            // When no file came from homePath, MSDKConfig.xml is located through the factory under
            // homeDir/config; any exception clears state and becomes INIT_ERROR.
            if (configFile == null)
                configFile = factory.getFilePath("MSDKConfig.xml", FileName.combine(homeDir, "config"));
        }
        catch (Exception e)
        {
            instance = null;
            engineLogger = null;
            detailLogger = null;
            throw new ConfiguratorException(ConfigEnum.INIT_ERROR, "MSDK home directory could not be found.", e);
        }
        // Thrown when neither the argument nor MSDK_HOME gave a usable home.
        if (homeDir == null)
            throw new ConfiguratorException(ConfigEnum.INIT_ERROR, "MSDK home directory could not be found.");

        validateConfigPath(homeDir);
    }

    /**
     * Throws only when configFile is still null, clearing the shared instance and this object's
     * loggers first.
     */
    private void validateConfigPath(String homePath) throws ConfiguratorException
    {
        if (configFile == null)
        {
            instance = null;
            engineLogger = null;
            detailLogger = null;
            String msg = "Exception while validating MSDK_HOME. The path " + homePath + " is not valid.";
            throw new ConfiguratorException(ConfigEnum.INIT_ERROR, msg);
        }
    }

    /**
     * With options A and B enabled the first line reads "DFR Options that are enabled: A, B"; the
     * mapping follows with one name = file pair per line.
     */
    private void dumpMainConfig()
    {
        String msg = "DFR Options that are enabled: ";
        boolean first = true;
        for (String option : dfrOptions)
        {
            if (first == false)
                msg += ", ";
            msg += option;
            first = false;
        }
        engineLogger.info(msg);

        StringBuilder buff = new StringBuilder("Configuration Name mapping: ");
        Utils.appendLine(buff, "");
        for (String name : configFileMap.keySet())
        {
            buff.append(name + " = " + configFileMap.get(name));
            Utils.appendLine(buff, "");
        }
        engineLogger.info(buff.toString());
    }

    /**
     * Adds providers in the order listed, each created through its no-argument constructor and
     * passed to Security.addProvider. A failure throws FATAL_ERROR unless that provider's
     * IgnoreException flag is set, and a null name ends the loop.
     */
    private void loadSecurityProvider() throws ConfiguratorException
    {
        Class<?> providerClass = null;
        boolean ignore = false;

        for (int ctr = 0; ctr < securityProviders.size(); ctr++)
        {

            try
            {
                String provider = securityProviders.get(ctr);
                ignore = securityProvidersIgnoreExceptions.get(ctr);

                if (provider == null)
                    return;
                providerClass = Class.forName(provider);
                Security.addProvider((Provider) providerClass.newInstance());
            }
            // Catch instantiation type exceptions on provider
            catch (Exception e)
            {
                if (ignore == false)
                {
                    throw new ConfiguratorException(ConfigEnum.FATAL_ERROR, "Exception while loading configuration  file  " + e.getMessage(), e);
                }

            }
        }
    }

    /**
     * Builds a new GeneralData from the stored entry, which exists only if the main config had a
     * General element.
     */
    @Override
    public synchronized GeneralData getGeneralData()
    {
        return new GeneralData(configData.get("GeneralData"));
    }

    @Override
    public synchronized ConfigurationData getMainConfig()
    {
        // "MSDKConfig" is the same key as defConfigName, under which loadMainConfig stored the
        // top-level fields.
        return new ConfigurationData(configData.get("MSDKConfig"));
    }

    @Override
    public Map<String, String> getExceptionMap()
    {
        return exceptionMap;
    }

    /**
     * Returns false when the module was never loaded or the lookup throws, logging the exception
     * in the second case.
     */
    @Override
    public boolean getBooleanField(String name, CommModule module)
    {
        try
        {
            ConfigurationData data = configData.get(module.name());
            if (data == null)
                return false;
            return data.getBooleanField(name);
        }
        catch (Exception ex)
        {
            engineLogger.error(ex.getMessage(), ex);
            return false;
        }
    }

    /**
     * Chooses the default set by the HostProcessingSystem field, or by the message format when
     * that field is absent; a key with no entry gives an empty array rather than null.
     */
    @Override
    public DefaultValue[] getDefaultValues(ConfigurationData data)
    {

        String type = data.getField("HostProcessingSystem");
        if (type == null)
            type = data.getMessageFormat();

        if (defaultValues.containsKey(type))
            return defaultValues.get(type);

        return new DefaultValue[0];
    }

    /**
     * Writes into the stored entry itself, so later getProtocolConfig calls see the change; module
     * must be a loaded config name.
     */
    public void setValue(String module, String fieldName, String value) throws ConfiguratorException
    {
        ConfigurationData data = configData.get(module);
        data.setField(fieldName, value);
    }

    @Override
    public List<String> getDFROptions()
    {
        return dfrOptions;
    }

    /**
     * An unknown name throws INIT_ERROR; SFTPBatch results also get the response file patterns,
     * which are read again on every call.
     */
    @Override
    public ConfigurationData getProtocolConfig(String configName) throws ConfiguratorException
    {
        if (!configData.containsKey(configName))
        {
            String msg = "No ConfigurationData by the name \"" + configName + "\" exists.";
            throw new ConfiguratorException(ConfigEnum.INIT_ERROR, msg);
        }

        ConfigurationData config = new ConfigurationData(configData.get(configName));

        if (CommModule.SFTPBatch.toString().equals(configName))
        {
            getSFTPPatterns(config);
        }

        return config;
    }

    /**
     * Each pattern element with both name and value becomes a field on the given config;
     * responseTypesString lists the names, so patterns named ack and rpt give "ack, rpt". Any
     * failure clears the shared instance and throws FATAL_ERROR.
     */
    private void getSFTPPatterns(ConfigurationData config) throws ConfiguratorException
    {
        try
        {
            Document doc = factory.loadXMLFile("common_data/ResponseFilePatterns.xml");
            NodeList patterns = doc.getElementsByTagName("pattern");

            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < patterns.getLength(); i++)
            {
                Node node = patterns.item(i);
                String responseType = Utils.getAttributeValue("name", null, node);
                if (responseType != null)
                {
                    String pattern = Utils.getAttributeValue("value", null, node);
                    if (pattern != null)
                    {
                        config.setField(responseType, pattern);
                        sb.append(responseType).append(", ");
                    }
                }
            }

            // Removes the trailing ", " left after the last name; an empty buffer is stored as an
            // empty string.
            if (sb.length() > 2)															// strip off the last ", "
            {
                sb.deleteCharAt(sb.length() - 1);
                sb.deleteCharAt(sb.length() - 1);
            }
            config.setField("responseTypesString", sb.toString());
        }
        catch (Exception e)
        {
            instance = null;
            throw new ConfiguratorException(ConfigEnum.FATAL_ERROR, "Error while creating the configurator " + e.getMessage(), e);
        }

    }

    @Override
    public void setSDKVersion(String version)
    {
        sdkVersion = version;
    }

    @Override
    public String getSDKVersion()
    {
        return sdkVersion;
    }

    @Override
    public String getTemplateLibraryVersion()
    {
        return templateLibraryVersion;
    }

    @Override
    public float getTemplateLibraryMinVersion()
    {
        return templateLibraryMinVersion;
    }

    /**
     * Reads key=value lines from TemplateLibraryVersion.txt through the factory; blank or missing
     * text throws INVALID_DEFINITIONS. TemplateVersion is kept as text and MinSupportedVersion as
     * a float, and other keys are ignored.
     */
    private void loadTemplateLibraryVersion() throws ConfiguratorException
    {

        String text = instance.factory.loadTextFromStream("TemplateLibraryVersion.txt");

        if (text == null || text.trim().length() == 0)
            throw new ConfiguratorException(ConfigEnum.INVALID_DEFINITIONS, "The definitions.jar you are using is invalid or missing.");

        // Splitting on "\n" leaves any "\r" at line ends, which the trim calls below remove.
        String[] parts = text.split("\n");
        for (String part : parts)
        {
            String[] props = part.split("=");
            if (props[0].trim().equals("MinSupportedVersion"))
            {
                if (Utils.isFloat(props[1].trim()))
                    instance.templateLibraryMinVersion = Float.parseFloat(props[1].trim());
            }
            else if (props[0].trim().equals("TemplateVersion"))
            {
                instance.templateLibraryVersion = props[1].trim();
            }
        }

    }

    /**
     * Major versions drop the part after the last dot, so SDK "2.3.1" gives 2.3 and definitions
     * "1.5.2" give 1.5. If the minimum supported version is exactly 1, the definitions must be at
     * least 1.4, otherwise at least the metrics minimum; then the SDK must be at least the minimum
     * supported version, which the default -1 always passes.
     */
    public void setVersions() throws ConfiguratorException
    {

        loadTemplateLibraryVersion();

        // Determine the instantiation's version number and the minimum version number required
        Metrics metrics = new Metrics(Metrics.Service.Dispatcher, Metrics.ServiceFormat.API);
        sdkVersion = metrics.getSDKVersion();
        float minDefVersion = metrics.getMinDefinitionVersion();

        engineLogger.info("SDK Version is [" + getSDKVersion() + "]");
        engineLogger.info("Definitions Library Version is [" + getTemplateLibraryVersion() + "]");

        float sdkMajor = Float.parseFloat(getSDKVersion().substring(0, getSDKVersion().lastIndexOf('.')));
        // Without a TemplateVersion line no compatibility check runs at all.
        if (getTemplateLibraryVersion() != null)
        {
            float defsMajor = Float.parseFloat(getTemplateLibraryVersion().substring(0, getTemplateLibraryVersion().lastIndexOf('.')));
            if (getTemplateLibraryMinVersion() == 1)
            {
                if (defsMajor < 1.4F)
                    throwLibraryMismatchException();
            }
            else if (defsMajor < minDefVersion)
                throwLibraryMismatchException();

            if (sdkMajor < getTemplateLibraryMinVersion())
                throwLibraryMismatchException();
        }
    }

    /**
     * Always throws after logging, so each call above ends version checking.
     */
    private void throwLibraryMismatchException() throws ConfiguratorException
    {
        String msg = "The installed Definitions Library is not valid for this version of the SDK. SDK Version=" + getSDKVersion() + ", Definitions Library Version=" + getTemplateLibraryVersion();
        engineLogger.error(msg);
        throw new ConfiguratorException(ConfigEnum.TEMPLATE_LIBRARY_MISMATCH, msg);
    }
}
