package com.alrovel.cms.sdk.configurator;

import com.alrovel.cms.sdk.common.FileHandler;
import com.alrovel.cms.sdk.common.FileName;
import com.alrovel.cms.sdk.common.LoggerWrapper;
import com.alrovel.cms.sdk.common.LoggingSetup;
import com.alrovel.cms.sdk.common.SDKUtils;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.converter.ConverterException;
import com.alrovel.cms.sdk.converter.ConverterFactory;
import com.alrovel.cms.sdk.converter.RequestType;
import com.alrovel.cms.sdk.framework.CommModule;
import com.alrovel.cms.sdk.framework.core.FileWrapperIF;
import com.alrovel.cms.sdk.framework.core.Metrics;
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

public class Configurator implements ConfiguratorIF {

	/**
	 * Keys mix protocol config names with "GeneralData", "SpecialTemplateNames" and "MSDKConfig",
	 * each holding a different ConfigurationData subtype.
	 */
	private Map<String,ConfigurationData> configData=new HashMap<String, ConfigurationData>();
	private Map<String, DefaultValue[]> defaultValues=null;
	private List<String> dfrOptions;
	private Map<String,String> configFileMap=null;
	private static final String defConfigName="MSDKConfig";
	private final String defConfigLoc="config";
	private static Configurator instance=null;
	private static final String DEFAULT_LOG_FILE="log4j2.xml";
    private static final String DEFAULT_VALUES_FILE = "DefaultValues";
	private String homeDir=null;
	private static String configFile=null;
	private Logger engineLogger=null;
	private Logger detailLogger=null;
	private Map<String,String> exceptionMap=new LinkedHashMap<String,String>();
	private boolean logInitializedBySDK=false;
	private DispatcherFactoryIF factory=null;
	private List<String> securityProviders=new ArrayList<String>();
	private List<Boolean> securityProvidersIgnoreExceptions=new ArrayList<Boolean>();
	private String sep=System.getProperty("file.separator");
	private String sdkVersion=null;
	private FieldMasks fieldMasks = null;
	private OrbitalArrayDef orbitalArrays = null;
	private String templateLibraryVersion=null;
	private int templateLibraryMinVersion=-1;

	private Configurator() {}

	/** Indicate whether the Configurator can service requests (configuration is loaded)
	 *
	 * @return TRUE if the Configurator is initialized
	 */
	public static boolean isInitialized() {

		// This is already true while setupConfigurator is still loading, because the instance is
		// assigned before loading starts. It is also true after the Document[] overload, which
		// skips most setup steps.
		if (instance == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Clearing configFile together with instance lets the next getInstance use a different home
	 * path without being refused.
	 */
	public static void reset() {

		if (instance != null) {
			instance.engineLogger.info("Initiated a configuration reset");
		}

		instance = null;
		configFile = null;
	}

	public String getHomeDir() {
		return homeDir;
	}

	/** Returns the Field Masks for a specific transaction type
	 * 
	 * @see com.alrovel.cms.sdk.configurator.ConfiguratorIF#getFieldMasks(java.lang.String)
	 */
	@Override
	public List<Mask> getFieldMasks(String transactionType) {
		// fieldMasks is set only by loadFieldMasks, the last step of setupConfigurator.
		return this.fieldMasks.getMasks(transactionType);
	}

	/** Returns the entire Field Masks object for the MSDK
	 * 
	 * @see com.alrovel.cms.sdk.configurator.ConfiguratorIF#getFieldMasks()
	 */
	@Override
	public FieldMasks getFieldMasks() {
		return this.fieldMasks;
	}

	/** Returns the object that contains all of the mapping rules for an orbital array element
	 * 
	 * @return object that contains all of the mapping rules for an orbital array element 
	 */
	@Override
	public OrbitalArrayDef getOrbitalArrays() {
		return this.orbitalArrays;
	}

	/** Public static method to return an instance of the configurator, needs to be called
	 * By any business logic that needs to access the configurator singleton.
	 * This method will create an instance of the configurator only the first time it is called
	 *
	 */
	public static Configurator getInstance() throws ConfiguratorException {

		return setupConfigurator(null);
	}

    /** Returns the configurator using the supplied loggers
     * It bypasses the default mechanism for retrieving the loggers
     *
     * @param engineLog
     * @param detailLog
     * @return
     *
     * @throws ConfiguratorException
     */
    public static Configurator getInstance(Logger engineLog, Logger detailLog) throws ConfiguratorException {

        if (engineLog == null || detailLog == null) {
            throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.INIT_ERROR, "Invalid logger object provided");
        }

        Configurator config = getInstance();

        // The supplied loggers replace the SDK loggers only after setup, so messages logged during
        // initialization still go to the SDK's own loggers.
        config.engineLogger = engineLog;
        config.detailLogger = detailLog;

        return config;
    }

    /** Returns the configurator for the given home path using the supplied loggers
     *
     * @param theConfigFile
     * @param engineLog
     * @param detailLog
     * @return
     * @throws ConfiguratorException
     */
    public static Configurator getInstance(String theConfigFile, Logger engineLog, Logger detailLog) throws ConfiguratorException {
        if (engineLog == null || detailLog == null) {
            throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.INIT_ERROR, "Invalid logger object provided");
        }

        // The argument is used as a home path. config/MSDKConfig.xml is combined under it.
        Configurator config = getInstance(theConfigFile);

        config.engineLogger = engineLog;
        config.detailLogger = detailLog;

        return config;
    }

	/** 
	 * Initializes the configurator from previously loaded configuration documents
	 * 
	 * @param docs is an array of previously loaded configuration files.  They must be loaded in a very specific order (see below)
	 * @param engineLog the logger used by the Engine
	 * @param detailLog the logger used by the Detail
	 * @param fac is the Dispatcher Factory to use
	 * @return
	 * @throws ConfiguratorException
	 */
	public static Configurator getInstance(Document[] docs, Logger engineLog, Logger detailLog, DispatcherFactoryIF fac) throws ConfiguratorException {
		if (engineLog == null || detailLog == null) {
			throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.INIT_ERROR, "Invalid logger object provided");
		}

		// Unlike setupConfigurator, this path does not load security providers, default values,
		// versions, field masks or templates. When an instance already exists, its maps are reused
		// and overwritten entry by entry.
		if (instance == null) {
			instance = new Configurator();
		}
	
		//Get Factory
		instance.factory = fac;
	
		//Get Loggers
		instance.engineLogger = engineLog;
		instance.detailLogger = detailLog;
	
		//load main configuration file
		instance.loadMainConfig(docs[0], "/spectrum/config/MSDKConfig.xml");
		
		//load protocol configs
		instance.loadProtocolConfig("TCPConnect", docs[1], "/spectrum/config/TCPConnectConfig.xml");
		instance.loadProtocolConfig("TCPBatch", docs[2], "/spectrum/config/TCPBatchConfig.xml");
		instance.loadProtocolConfig("HTTPSConnect", docs[3], "/spectrum/config/HTTPSConnectConfig.xml");
		instance.loadProtocolConfig("SFTPBatch", docs[4], "/spectrum/config/SFTPBatchConfig.xml");
		instance.loadProtocolConfig("PNSConnect", docs[5], "/spectrum/config/PNSConnectConfig.xml");
		instance.loadProtocolConfig("PNSUpload", docs[6], "/spectrum/config/PNSUploadConfig.xml");
		instance.loadProtocolConfig("HTTPSUpload", docs[7], "/spectrum/config/HTTPSUploadConfig.xml");


		return instance;
	}

	/** Loads a new factory and initializes the singleton from the given home path
	 *
	 * @param homePath is the filesystem path to root of the MSDK (/orbital for example)
	 * @param fac is the Dispatcher Factory to use
	 * @return
	 * @throws ConfiguratorException
	 */
	public static Configurator getInstance(String homePath, DispatcherFactoryIF fac)
			throws ConfiguratorException {

		if (instance == null) {
			instance = new Configurator();
		}

		//Get Factory
		instance.factory = fac;

		//Get Loggers
		instance.engineLogger = LoggerWrapper.getEngineLogger();
		instance.detailLogger = LoggerWrapper.getDetailLogger();

        // loadConfigurator reads this static name and ignores its homePath argument, so the main
        // file is opened through the factory by the bare name MSDKConfig.xml.
        configFile = "MSDKConfig.xml";
		//load configuration file
		instance.loadConfigurator(homePath);

		return instance;
	}

	/** Returns the configurator singleton set up from the configuration under the given home path
	 * 
	 * @param homePath is the filesystem path to root of the MSDK (/orbital for example)
	 * @return
	 * @throws ConfiguratorException
	 */
	public static Configurator getInstance(String homePath) throws ConfiguratorException {

		if (homePath == null) {
			throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.INIT_ERROR, "Invalid config file name provided");
		}
		// A blank path is rejected the same way as null.
		if (homePath.trim().length() == 0) {
			throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.INIT_ERROR, "Invalid config file name provided");
		}

		File fileName = new File(FileName.combine(homePath, "config", "MSDKConfig.xml"));

		// configFile is static and outlives a failed setup. It is set here only when empty,
		// although setHomeDir later overwrites it with the path it resolves.
		if (Configurator.configFile == null) {
			Configurator.configFile = fileName.getPath();
		}

		if (instance != null) {
			// Paths are compared ignoring case, so a second call whose home path differs only in
			// letter case reuses the existing singleton. Any other path is refused until reset()
			// clears the singleton.
			if (Configurator.configFile.toUpperCase().equals(fileName.getPath().toUpperCase())) {
				return setupConfigurator(homePath);
			} else {
				throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.INIT_ERROR, "A singleton configurator is already initialized with the following "
						+" [" + Configurator.configFile + "]");
			}
		}
		return setupConfigurator(homePath);
	}

	/** Method that returns the configuration information for a particular communications module
	 * 
	 * @see com.alrovel.cms.sdk.configurator.ConfiguratorIF#getProtocolConfig(com.alrovel.cms.sdk.framework.CommModule)
	 */
	@Override
	public ConfigurationData getProtocolConfig(CommModule module) throws ConfiguratorException {

		return getProtocolConfig(module.name());
	}
	/** This is the private method that creates the singleton instance
	 * 
	 * @param homePath is the filesystem path to root of the MSDK (/orbital for example)
	 * @return
	 * @throws ConfiguratorException
	 */
	private static synchronized Configurator setupConfigurator(String homePath) throws ConfiguratorException {
		// Once a singleton exists, homePath is ignored and the existing instance is returned
		// unchanged.
		if (instance != null) {
			return instance;
		}

		try {
			instance = new Configurator();
			if (instance.factory == null) {
				instance.factory = new DispatcherFactory();
			}
			// This must run before checkLogging, which falls back to homeDir/config/log4j2.xml. It
			// must also run before loadConfigurator, which reads the configFile set here.
			instance.setHomeDir(homePath);
	
			//Only check for logging here if SDK has not already initialized the logging
			if (!instance.logInitializedBySDK) {
				// A new instance always starts with logInitializedBySDK false, so checkLogging
				// runs here. It assigns the loggers that the next line needs.
				instance.checkLogging();
			}
			instance.engineLogger.info("************ New Configurator created *************");
			instance.loadConfigurator(homePath);
			instance.loadSecurityProvider();
			Utils.setLogger(instance.engineLogger);
			
			if(!instance.detailLogger.isDebugEnabled())
			{
				instance.detailLogger.info("MSDK logs the transaction details into Detail log only in DEBUG mode");
			}
			
			instance.loadDefaultValues();

			//Dump SDK information to ENGINE.LOG
			instance.engineLogger.info("MSDK SDK home is ["+FileHandler.getSDKHomePath()+"]");

			instance.setVersions();
	
			// The templates and schema are loaded eagerly so that a bad definitions set fails
			// initialization as INIT_ERROR, rather than failing on the first request.
			ConverterFactory factory = new ConverterFactory();
			factory.getRequestTemplate(RequestType.Online);
			factory.getRequestTemplate(RequestType.Batch);
			factory.getRequestTemplate(RequestType.PNSOnline);
			factory.getResponseTemplate(RequestType.Online);
			factory.getResponseTemplate(RequestType.Batch);
			factory.getResponseTemplate(RequestType.PNSOnline);
			factory.getOrbitalSchema();

			instance.loadFieldMasks();
			return instance;
		} catch (ConfiguratorException e) {
			// Every failure path clears the singleton, so the next getInstance call retries the
			// full setup instead of returning a half-loaded object.
			instance = null;
			throw e;
		} catch (ConverterException e) {
			instance=null;
			throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.INIT_ERROR, e.getMessage(),e);
		} catch (Exception e) {
			instance = null;
			throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.FATAL_ERROR,
					"Error while creating the configurator "+e.getMessage(),e);
	    }
	}
	
	// Loads the default values from DefaultValues.xml
    private void loadDefaultValues() throws ConfiguratorException {
    	
    	Document doc = null;
		try {
			String filename = FileHandler.getFilePath(this, DEFAULT_VALUES_FILE+".xml", "config");
			doc = this.factory.loadXMLFile(filename);
		} catch (Exception e) {
			throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.INIT_ERROR, "Failed to load Default Values", e);
		}

    	// The map is keyed by the element name of each direct child of the root, usually a host
    	// processing system or message format. A repeated name replaces the earlier entry.
    	defaultValues = new HashMap<String, DefaultValue[]>();
    	NodeList nodes = doc.getDocumentElement().getChildNodes();
    	for(int i=0;i<nodes.getLength();i++){
    		
    		Node node = nodes.item(i);
    		if(node.getNodeType()==Node.ELEMENT_NODE){
    			
    			defaultValues.put(node.getNodeName(), getDefaultValues(node));
    		}
    	}
    }
    
    private DefaultValue[] getDefaultValues(Node parentNode){
    	
    	List<DefaultValue> list = new ArrayList<DefaultValue>();
    	
    	NodeList nodes = parentNode.getChildNodes();
    	for(int i=0;i<nodes.getLength();i++){
    		
    		Node node = nodes.item(i);
    		if(node.getNodeType()==Node.ELEMENT_NODE){
    			
    			DefaultValue def = new DefaultValue();
    			def.name = Utils.getAttributeValue("name", null, node);
    			def.value = Utils.getAttributeValue("value", null, node);
    			// name and value are null when their attributes are absent. destination defaults
    			// to the Request class name.
    			def.destination = Utils.getAttributeValue("destination", "com.alrovel.cms.sdk.framework.Request", node);
    			list.add(def);
    		}
    	}
    	
    	return list.toArray(new DefaultValue[list.size()]);
    }
	
	/** Method where the configuration is loaded - used by various methods
	 * @param homePath is the filesystem path to root of the MSDK (/orbital for example)
	 */
	public void loadConfigurator(String homePath) throws ConfiguratorException {

		try {
			engineLogger.info("Configuration Information");
			engineLogger.info("-------------------------");

			// The main config must load first, because it fills configFileMap, which the loop
			// below iterates.
			loadMainConfig(configFile);

			//loop through all protocol configurations and load them
			for (String configName:configFileMap.keySet()) {
				// Protocol files load in HashMap key order, which is unspecified. Each file is
				// independent of the others.
				loadProtocolConfig(configName);
			}

			engineLogger.info("End of Configuration Information");
			engineLogger.info("--------------------------------");
		} catch(ConfiguratorException e) {
			// Besides the static singleton, this object's loggers are cleared, so the object must
			// not be used after a failed load.
			instance = null;
			engineLogger = null;
			detailLogger = null;
			throw e;
		} catch (Exception e) {

			instance = null;
			engineLogger = null;
			detailLogger = null;
			throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.INIT_ERROR, "Exception while loading configuration file", e);
		}
	}
	/***
	 *
	 * Private method to locate and load a protocol configuration file
	 */
	private void loadProtocolConfig(String configName) throws ConfiguratorException {
		engineLogger.debug("Loading config for "+configName);
		String filename=buildPath(configName);
		Document document=null;

		try {
			document = factory.loadXMLFile(filename);
		} catch (Exception e) {
			engineLogger.debug("Failed to load config file for "+configName+" filename="+filename);
			throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.INIT_ERROR,"Failed to load config file.", e);
		}

		loadProtocolConfig(configName, document, filename);
	}

	/** Loads a Protocol configuration from objects already in memory
	 *
	 * @param configName
	 * @param document
	 * @param filename
	 * @throws ConfiguratorException
	 */
	private void loadProtocolConfig(String configName, Document document, String filename) throws ConfiguratorException {
		// Only the first <xml> element is used. A file without one is rejected.
		NodeList nodes = document.getElementsByTagName("xml");

		if (nodes != null && nodes.getLength() != 0) {
			String protocol=Utils.getAttributeValue("protocol", null, nodes.item(0));
			CommModule module=CommModule.Unknown;
			try {
				// A missing or unrecognised protocol attribute makes valueOf throw, and the module
				// becomes Unknown.
				module=CommModule.valueOf(protocol);
			} catch (Exception ex) {
				//do nothing, it is an unknown
				module=CommModule.Unknown;
			}
			engineLogger.debug("Parsing config file "+filename);
			ConfigurationData data=null;

			Node node=nodes.item(0);
			//create new configdata to hold config options
			data=new ConfigurationData();
			data.parse(node);
			data.setConfigName(configName);
			// The data is stored under the config name, not the protocol. Lookups by CommModule
			// use module.name(), so they find it only when the config name equals the enum name.
			configData.put(configName, data);
			data.setMessageFormat(SDKUtils.getMessageFormat(document.getDocumentElement(), protocol));

			if (data!=null) data.setProtocol(module);
		} else {
			String msg=String.format("Failed to find element xml in file %s.", filename);
			throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.INIT_ERROR, msg);
		}
	}
	
	/**
	 *
	 * Private method to locate and load the main MSDKConfig.xml configuration file
	 */
	private void loadMainConfig(String filename) throws ConfiguratorException {

		Document document=null;

		try {
			document = factory.loadXMLFile(filename);
		} catch (Exception e) {
			throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.INIT_ERROR,
					"Exception while loading configuration file "+filename, e);
		}

		loadMainConfig(document, filename);
	}

	/** This loads the main configuration file from an object that is already in memory
	 * @param document
	 * @param filename
	 * @throws ConfiguratorException
	 */
	private void loadMainConfig(Document document, String filename) throws ConfiguratorException {
		try {

			NodeList nodes = null;
			
			//Load General Configuration node into memory.
			nodes = document.getElementsByTagName("General");
			if (nodes.getLength() > 0) {
				configData.put("GeneralData", new GeneralData(nodes.item(0)));
			}
			
			nodes = document.getElementsByTagName("SpecialTemplateNames");
			if (nodes.getLength() > 0) {
				configData.put("SpecialTemplateNames", new SpecialTemplateNames(nodes.item(0)));
			}

			// Rebuilt on each main-config load. Only options whose enabled attribute is true are
			// kept, and a missing enabled attribute counts as "false".
			dfrOptions=new ArrayList<String>();
			nodes = document.getElementsByTagName("Option");
			for (int i=0; i<nodes.getLength(); i++) {
				String name = Utils.getAttributeValue("name", null, nodes.item(i));
				boolean enabled = Utils.stringToBoolean(Utils.getAttributeValue("enabled", "false", nodes.item(i)));
				if (enabled) {
					dfrOptions.add(name);
				}
			}

			// getElementsByTagName never returns null, so the map is always rebuilt. Entries
			// without a name are skipped, a repeated name keeps the last file, and file may be
			// null.
			nodes = document.getElementsByTagName("Config");
			if (nodes != null) {
				configFileMap=new HashMap<String, String>();
				for (int i=0; i<nodes.getLength(); i++) {
					String name = Utils.getAttributeValue("name", null, nodes.item(i));
					String file = Utils.getAttributeValue("file", null, nodes.item(i));
					if (name != null) {
						configFileMap.put(name, file);
					}
				}
			}

			// The main config must contain a SecurityProvider element. Without one, item(0) is
			// null and loading fails with INIT_ERROR.
			nodes=document.getElementsByTagName("SecurityProvider");
			if (nodes != null) {
				Node secProvNodes = nodes.item(0);
				for (int i=0; i<secProvNodes.getChildNodes().getLength(); i++) {
					Node child = secProvNodes.getChildNodes().item(i);
					if (child.getNodeType() == Node.ELEMENT_NODE
						&& child.getNodeName().equals("Name")) {
						// securityProviders and securityProvidersIgnoreExceptions are parallel
						// lists with the same index. Neither list is cleared here, so loading the
						// main config twice appends the providers again.
						securityProviders.add(Utils.getNodeValue(child));
						String ignoreException = Utils.getAttributeValue("IgnoreException", "false", child).toLowerCase();
						// IgnoreException matches "true" in any letter case. A missing attribute
						// means failures are fatal.
						securityProvidersIgnoreExceptions.add(ignoreException.equals("true"));
					}
				}
			}			
			
			ConfigurationData mainConfigData = new ConfigurationData();

			//Populate our data object with the name-value pairs from the configuration file
			NodeList mainNodes = document.getDocumentElement().getChildNodes();
			// Only direct children of the root that carry a text node become fields, keyed by
			// element name. A repeated name keeps the last value.
			for (int i=0; i<mainNodes.getLength(); i++) {
				if (Utils.getTextNode(mainNodes.item(i)) != null) {
					String value = Utils.getNodeValue(mainNodes.item(i));
					mainConfigData.setField(mainNodes.item(i).getNodeName(), value);
				}
			}

			configData.put(defConfigName, mainConfigData);
			dumpMainConfig();

		} catch (Exception e) {
			throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.INIT_ERROR,
					"Exception while loading configuration file "+filename,e);
		}
	}

	private void loadFieldMasks() throws Exception {
		
		Document doc = this.factory.loadXMLFile("definitions/OrbitalRequest.xml");
		this.fieldMasks = new FieldMasks(doc.getDocumentElement());
		this.orbitalArrays = new OrbitalArrayDef(doc.getDocumentElement());
	}
	
	/***
	 * Returns the full path to the file
	 *
	 * @param configName
	 * @return
	 */
	private String buildPath(String configName) {

		String filename=null;

		// A name containing the file separator is treated as a path itself. Any other name is
		// looked up in configFileMap.
		if (configName.contains(sep)) {
			filename=configName;
		} else {
			filename=configFileMap.get(configName);
		}

		if (Utils.isAbsolutePath(filename)) {
			return filename;
		} else {
			// A relative path without a config directory segment is placed under homeDir's config
			// directory. One that already contains config/ is combined with homeDir directly.
			if (!filename.contains(sep+"config"+sep)) {
				filename=FileName.combine(homeDir,"config"+sep)
					+filename;
			} else {
				filename=FileName.combine(homeDir,filename);
			}
		}

		return filename;
	}

	/** Method that determines initial setup of logging
	 *
	 * @throws Exception
	 */
	private void checkLogging() throws Exception {
		//support setting log config file via environment variable
		String splEnvVar = Utils.getenv("MSDK_LOGCONFIGFILENAME");

		//fall back to the default log config file if the environment variable is not set
		String logFileName;
		// The MSDK_LOGCONFIGFILENAME environment variable overrides log4j2.xml. Its value is
		// resolved without the config subdirectory.
		if (splEnvVar == null) {
			logFileName = FileHandler.getFilePath(this,DEFAULT_LOG_FILE, "config");
		} else {
			logFileName = FileHandler.getFilePath(this,splEnvVar, null);
		}

		// When the lookup finds nothing, this falls back to homeDir/config/log4j2.xml. If homeDir
		// is also null, the null name is passed on.
		if (logFileName == null) {
			if (homeDir != null) {
				logFileName = homeDir + System.getProperty("file.separator") + "config"
						+ System.getProperty("file.separator") + DEFAULT_LOG_FILE;
			}
		}

		LoggingSetup.configureLogging(logFileName);

		// Now set up the loggers
		instance.engineLogger = LogManager.getLogger("MSDKEngineLogger");
		instance.detailLogger = LogManager.getLogger("MSDKDetailLogger");

		instance.logInitializedBySDK = true;
	}

	private void setHomeDir(String homePath) throws ConfiguratorException {

		if (homePath != null) {
			configFile = FileName.combine(homePath,"config","MSDKConfig.xml");
			FileWrapperIF file=factory.makeFileWrapper(configFile,null);
			// homePath is accepted only if it holds config/MSDKConfig.xml. Otherwise homeDir stays
			// unset and falls back to MSDK_HOME below.
			if (file.exists()) {
				homeDir = homePath;
			} else {
				validateConfigPath();
				configFile = null;
			}
		}

		//if no home directory was found, use the environment variable MSDK_HOME
		if (homeDir == null) {
			homeDir = Utils.getenv("MSDK_HOME");
		}
		FileHandler.setSDKHome(homeDir);

		try {
			// Reached when homePath held no config file, or when no homePath was given and reset()
			// cleared configFile. The file is then located under homeDir/config.
			if (configFile == null) {
				configFile = factory.getFilePath("MSDKConfig.xml", FileName.combine(homeDir,"config"));
			}
		} catch (Exception e) {
			instance = null;
			engineLogger = null;
			detailLogger = null;
			throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.INIT_ERROR,
					"MSDK home directory could not be found.", e);
		}
		// Fails when homePath held no config file and MSDK_HOME is unset.
		if (homeDir == null) {
			throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.INIT_ERROR,
					"MSDK home directory could not be found.");
		}

		validateConfigPath();
	}

	/** Method that ensures a valid path to the MSDKConfig.xml file
	 *
	 * @throws ConfiguratorException
	 */
	private void validateConfigPath() throws ConfiguratorException {
		if (configFile == null) {
			instance = null;
			engineLogger = null;
			detailLogger = null;
			String msg = "Exception while loading configuration "+" file - couldn't locate the file "+configFile;
			throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.INIT_ERROR, msg);
		}
	}

	/** Method that outputs the basic configuration data to the engine log
	 *
	 * 
	 */
	private void dumpMainConfig() {
		String msg = "DFR Options that are enabled: ";
		boolean first = true;
		for (String option:dfrOptions) {
			if (!first) {
				msg += ", ";
			}
			msg += option;
			first = false;
		}
		engineLogger.info(msg);

		StringBuilder buff = new StringBuilder("Configuration Name mapping: ");
		Utils.appendLine(buff, "");
		for (String name:configFileMap.keySet()) {
			buff.append(name+" = "+configFileMap.get(name));
			Utils.appendLine(buff, "");
		}
		engineLogger.info(buff.toString());
	}

	/** Private method that loads security providers
	 *
	 * The list of providers is supplied by the configuration file.
	 *
	 * @throws ConfiguratorException
	 */
	private void loadSecurityProvider() throws ConfiguratorException {

		Class<?> providerClass=null;
		boolean ignore = false;

		// Providers are added in config order. Security.addProvider appends each at the lowest
		// preference and does nothing for a provider name that is already installed.
		for (int ctr=0; ctr<securityProviders.size(); ctr++) {
			try {
				String provider = securityProviders.get(ctr);
				ignore = securityProvidersIgnoreExceptions.get(ctr);
				// A null entry stops processing, so providers listed after it are not loaded.
				if (provider == null) {
					return;
				}
				providerClass = Class.forName(provider);
				Security.addProvider((Provider) providerClass.newInstance());
			} catch (Exception e) {
				// ignore is read before the class is loaded, so each provider's failure is judged
				// by that provider's own IgnoreException flag.
				if (!ignore) {
					throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.FATAL_ERROR,
							"Exception while loading configuration " + " file  " + e.getMessage(), e);
				}
	        }
		}
	}

    @Override
    public synchronized SpecialTemplateNames getSpecialTemplateNames() {
    	 // Each getter returns a new object built from the stored entry, so callers cannot alter
    	 // the shared configuration.
    	 return new SpecialTemplateNames(this.configData.get("SpecialTemplateNames"));
    }
    
	/** getGeneralData
	 *  Getting General templates data from the config map.
	 *  returns a new General configuration object loaded from the configuration map
	 */
    @Override
    public synchronized GeneralData getGeneralData() {
    	
    	return new GeneralData(this.configData.get("GeneralData"));
    }
    
	/** Returns the MSDKConfig configuration - populated from the MSDKConfig.xml file
	 * A copy of the loaded configuration is returned each time it is accessed.
	 * 
	 * @return ConfigurationData object with all name value pairs from MSDKConfig.xml
	 */
	@Override
	public synchronized ConfigurationData getMainConfig() {
		return new ConfigurationData(configData.get(defConfigName));
	}

	@Override
	public Map<String, String> getExceptionMap() {
		// This returns the live map, not a copy.
		return exceptionMap;
	}

	@Override
	public boolean getBooleanField(String name, CommModule module) {
		// Returns false for an unloaded module or any error. Errors are logged.
		try {
			ConfigurationData data=configData.get(module.name());
			if (data == null) {
				return false;
			} else {
				return data.getBooleanField(name);
			}
		} catch (Exception ex) {
			engineLogger.error(ex.getMessage(),ex);
			return false;
		}
	}

    //Returns Default Values based on the Host Processing System
    @Override
    public DefaultValue[] getDefaultValues(ConfigurationData data){

    	// HostProcessingSystem takes precedence over the message format. An unmatched or null type
    	// yields an empty array, never null.
    	String type = data.getField("HostProcessingSystem");
    	if(type==null)type = data.getMessageFormat();
    	
        if (defaultValues.containsKey(type)) return defaultValues.get(type);
        else return new DefaultValue[0];
    }

    /**
     * Unlike the getters, this changes the live configuration. module must name a loaded
     * configuration.
     */
    public void setValue(String module, String fieldName, String value) throws ConfiguratorException {
    	ConfigurationData data=configData.get(module);
    	data.setField(fieldName, value);
    }

   @Override
    public List<String> getDFROptions() {
    	return dfrOptions;
    }
	
	/**
	 * Returns a copy of the named configuration, so the configuration in use
	 * cannot be modified through the returned object
	 */
    @Override
	public ConfigurationData getProtocolConfig(String configName) throws ConfiguratorException {
		if (!configData.containsKey(configName)) {
			String msg="No ConfigurationData by the name \""+configName+"\" exists.";
			throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.INIT_ERROR, msg);
		}
		return new ConfigurationData(configData.get(configName));
	}
	
	@Override
	public void setSDKVersion(String version) {
		this.sdkVersion=version;
	}
	
	@Override
	public String getSDKVersion() {
		return sdkVersion;
	}
	
	/** getTemplateLibraryVersion
	 *  Returns the Template Library version if requested
	 *  
	 *  @return returns a String that contains the Library Version
	 */
	@Override
	public String getTemplateLibraryVersion() {
		return this.templateLibraryVersion;
	}
	
	/** getTemplateLibraryMinVersion
	 *  Returns the Template Library minimum version if requested
	 *  
	 *  @return returns an int that contains the Library Minimum Version
	 */
	@Override
	public int getTemplateLibraryMinVersion() {
		return this.templateLibraryMinVersion;
	}
	
	private void loadTemplateLibraryVersion() throws ConfiguratorException {
		
		String text = instance.factory.loadTextFromStream("TemplateLibraryVersion.txt");
		if (text == null || text.trim().length() == 0) {
			
			throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.INVALID_DEFINITIONS, "The definitions.jar you are using is invalid or missing.");
		}
		
		// The file holds key=value lines. trim() removes a trailing carriage return. A matching
		// key must be followed by '=', and text after a second '=' is dropped.
		String [] parts = text.split("\n");
		for(String part : parts) {
			
			String [] props = part.split("=");
			if (props[0].trim().equals("MinSupportedVersion")) {
				
				// An unparseable value, or a missing MinSupportedVersion key, leaves the minimum
				// at -1.
				instance.templateLibraryMinVersion = Utils.stringToInt(props[1].trim(), -1);
				
			} else if(props[0].trim().equals("TemplateVersion")) {
				
				instance.templateLibraryVersion = props[1].trim();
			}
		}
	}
	
	/** setVersions
	 *  Loads the SDK and template library versions
	 *  Validates the template library version to ensure it is valid for this version of the SDK
	 * @throws ConfiguratorException 
	 *  
	 */
	public void setVersions() throws ConfiguratorException {
		
		loadTemplateLibraryVersion();
		
		Metrics metrics = new Metrics(Metrics.Service.Dispatcher, Metrics.ServiceFormat.API);
		// Any version passed to setSDKVersion before this point is overwritten here.
		sdkVersion = metrics.getSDKVersion();
		engineLogger.info("SDK Version is ["+getSDKVersion()+"]");
		engineLogger.info("Template Library Version is ["+getTemplateLibraryVersion()+"]");
		
		// Only major numbers are compared, and only when both versions are known. Example: SDK
		// 13.2, template 14.1, minimum 12 passes because 12 ≤ 13 ≤ 14. SDK 15.0 fails. A template
		// major that is not a number becomes -1 and always fails.
		if(getSDKVersion() != null && getTemplateLibraryVersion() != null) {
			String sdkMajorStr = getSDKVersion().split("\\.")[0];
			String templateMajorStr = getTemplateLibraryVersion().split("\\.")[0];
			int sdkMajor = Utils.stringToInt(sdkMajorStr,-1); 
			int templateMajor = Utils.stringToInt(templateMajorStr, -1);
			int minMajor = getTemplateLibraryMinVersion();
			if (sdkMajor < minMajor || sdkMajor > templateMajor) {
				String msg = "The installed Template Library installed is not valid for this version of the SDK. SDK Version="+getSDKVersion()+", Template Library Version="+getTemplateLibraryVersion();
				engineLogger.error(msg);
				throw new ConfiguratorException(ConfiguratorIF.ConfigEnum.TEMPLATE_LIBRARY_MISMATCH, msg);
			}
		}
		
		return;
	}
}
