package com.alrovel.cms.sdk.configurator;

import com.alrovel.cms.sdk.common.Utils;

import org.w3c.dom.Node;

// --------------------------------------------------------------
// ----- GeneralData
// --------------------------------------------------------------

/**
 * This class contains the general SDK settings of the MSDKConfig configuration.
 */
public class GeneralData extends ConfigurationData {

    // Names of the properties that are parsed from the configuration node.
    private static final String[] names = new String[] {
        "Version",
        "FW",
        "OnlineCommunicationMode",
        "BatchCommunicationMode",
        "ConverterLoadOnDemand",
        "HTTPClientLogLevel"
    };

    /**
     * Creates an instance holding only the default values.
     */
    public GeneralData() {
        // Unlike the Node constructor, no LoadAndWatchLog default is seeded here.
        defaultValues.put("ConverterLoadOnDemand", "true");
        setConfigName("MSDKConfig");
    }

    /**
     * Pass a Node object with the entire content of MSDKConfig.
     *
     * @param node Node
     */
    public GeneralData(Node node) {
        // Defaults are seeded before parse runs. LoadAndWatchLog is not in names, so this default
        // is the only way it enters this object.
        defaultValues.put("LoadAndWatchLog", "true");
        defaultValues.put("ConverterLoadOnDemand", "true");
        super.parse(node, names);
        setConfigName("MSDKConfig");
    }

    /**
     * Create a copy (based on the provided ConfigurationData) of this object
     *
     * @param copy ConfigurationData
     */
    public GeneralData(ConfigurationData copy) {
        // No defaults are seeded; all content comes from the copied object.
        super.copy(copy);
        setConfigName("MSDKConfig");
    }

    /**
     * This method returns the version information configuration.
     *
     * @return String
     */
    public String getVersion() {
        // Getters read by position in names, so reordering that array changes which key each
        // getter returns.
        return configData.get(names[0]);
    }

    /**
     * This method returns the framework configuration.
     *
     * @return String
     */
    public String getFramework() {
        return configData.get(names[1]);
    }

    /**
     * This method returns the value of LoadAndWatchLog.
     *
     * @return boolean
     */
    public boolean getLoadAndWatchLog() {
        // LoadAndWatchLog and ForceLogInit are read by literal key, not through names.
        return Utils.stringToBoolean(configData.get("LoadAndWatchLog"));
    }

    /**
     * This method returns the value of ForceLogInit.
     *
     * @return boolean
     */
    public boolean getForceLogInit() {
        return Utils.stringToBoolean(configData.get("ForceLogInit"));
    }

    /**
     * This method returns the HTTPClientLogLevel.
     *
     * @return String
     */
    public String getHTTPClientLogLevel() {
        return configData.get("HTTPClientLogLevel");
    }


}
