package com.alrovel.cms.sdk.configurator;

import com.alrovel.cms.sdk.common.Utils;

import org.w3c.dom.Node;

/**
 * GeneralData encapsulates configuration data parsed from the configuration XML
 * file.
 *
 */
public class GeneralData extends ConfigurationData
{
    // The general data names
    private static final String[] names = { "Version",
                                            "FW",
                                            "OnlineCommunicationMode",
                                            "BatchCommunicationMode",
                                            "ConverterLoadOnDemand",
                                            "HTTPClientLogLevel" };

    /**
     * Constructor.
     */
    public GeneralData()
    {
        // Defaults are applied only by parse, so the ConverterLoadOnDemand default never reaches
        // configData through this constructor alone.
        super();

        // Set defaults
        defaultValues.put( "ConverterLoadOnDemand", "true" );
        setConfigName("MSDKConfig");
    }

    /**
     * Constructor.
     * @param node the node to parse the general data from.
     * @throws ConfiguratorException 
     */
    public GeneralData( Node node ) throws ConfiguratorException
    {
        super();
        // Defaults must be in place before parse, which copies them into any field the node left
        // unset. availableFields stays null, so any element name is accepted.
        defaultValues.put( "LoadAndWatchLog", "true" );
        defaultValues.put( "ConverterLoadOnDemand", "true" );
        super.parse( node, names );
        setConfigName("MSDKConfig");
    }

    /**
     * Constructor.
     * @param copy A ConfigurationData object to copy
     */
    public GeneralData( ConfigurationData copy )
    {
        super();
        // Only the data map and masks are taken from the source; defaults are not applied.
        super.copy( copy );
        setConfigName("MSDKConfig");
    }

    /**
     * Get the version number of the SDK as specified in the General Data
     * configuration file.
     * @return The version number.
     */
    public String getVersion()
    {
        // Tied to the order of names: index 0 is "Version" and index 1 is "FW", so reordering the
        // array changes these getters.
        return configData.get( names[0] );
    }

    /**
     * Get the framework to use.
     * @return The framework
     */
    public String getFramework()
    {
        return configData.get( names[1] );
    }

    /**
     * Get whether to have log4j load and watch the config file for
     * changes.
     * @return Whether to have log4j load and watch the config file for
     * changes.
     */
    public boolean getLoadAndWatchLog()
    {
        // Reads the map directly, so the value is untrimmed and the field is not marked used.
        return Utils.stringToBoolean( configData.get( "LoadAndWatchLog" ) );
    }

    /**
     * Get whether to force logging to be initialized.
     * @return Whether to force logging to be initialized.
     */
    public boolean getForceLogInit()
    {
        return Utils.stringToBoolean( configData.get( "ForceLogInit" ) );
    }

    /**
     * Get the log level Apache HTTP Client logging messages should be filtered through.
     * @return The log level Apache HTTP Client logging messages should be filtered through.
     */
    public String getHTTPClientLogLevel()
    {
        return configData.get( "HTTPClientLogLevel" );
    }
}
