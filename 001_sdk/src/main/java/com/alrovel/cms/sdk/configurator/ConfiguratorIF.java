package com.alrovel.cms.sdk.configurator;

import com.alrovel.cms.sdk.framework.CommModule;

import java.util.List;
import java.util.Map;

/**
 * The Configuration class provides functionality of parsing a
 * configuration file and making the configuration available to
 * the MSDK engine. The parsed configuration is then sent to
 * the communication and converter classes.
 *
 */
public interface ConfiguratorIF
{
    /**
     * A hand-written enumeration: each constant takes the next ordinal as it is constructed, so
     * ordering follows the order the constants are declared.
     */
    public static class ConfigEnum implements Comparable<Object>
    {
        private final String name;
        private static int nextOrdinal = 0;
        private int ordinal = nextOrdinal;

        private ConfigEnum( String name )
        {
            this.name   = name;
            // Post-increment gives INIT_ERROR 0, FATAL_ERROR 1, and so on up to INVALID_FIELD_NAME
            // 4.
            ordinal     = nextOrdinal++;
        }

        public String toString()
        {
            return name;
        }

        public int compareTo(Object o)
        {
            // Ordinals are small and non-negative, so the difference cannot overflow. Passing
            // anything but a ConfigEnum throws ClassCastException.
            return ordinal - ((ConfigEnum)o).ordinal;
        }


        /**
         * Append new constants at the end; inserting one shifts every later ordinal and changes
         * compareTo results.
         */
        public static final ConfigEnum INIT_ERROR = new ConfigEnum("InitError");
        public static final ConfigEnum FATAL_ERROR = new ConfigEnum("FatalError");
        public static final ConfigEnum TEMPLATE_LIBRARY_MISMATCH = new ConfigEnum("TemplateLibraryMismatch");
        public static final ConfigEnum INVALID_DEFINITIONS = new ConfigEnum("InvalidDefinitions");
        public static final ConfigEnum INVALID_FIELD_NAME = new ConfigEnum("InvalidFieldName");
    }

    Map<String, String> getExceptionMap();

    /**
     * Get the general data parsed from the General configuration file.
     * @return GeneralData object which will allow access to various
     * values parsed from the General configuration XML file.
     */
    GeneralData getGeneralData();

    /**
     * Returns the main configuration.
     * @return the main configuration.
     */
    ConfigurationData getMainConfig();

    /**
     * Get the protocol connection data for a given protocol
     * (Axis2, SAF, etc). ConfigurationData objects are cached.
     * @param module The CommModule to retrieve the config data for
     * @return The object created from the config
     */
    ConfigurationData getProtocolConfig( CommModule module ) throws ConfiguratorException;

    /**
     * Get the connection data object by its configuration name.
     * @param configName The name of the configuration to get the data
     * for.
     * @return The ConfigurationData object for the specified configuration.
     * @throws ConfiguratorException when no connection data is found for the given config name
     */
    ConfigurationData getProtocolConfig( String configName ) throws ConfiguratorException;

    /**
     * Find the given field's Boolean value based on the given
     * Protocol.
     * @param field The name of the field you want the value of
     * @param protocolType The CommModule to look in. Pass in CommModule.Unknown if
     *  MainConfig is the configuration to use
     * @return true if the field had a value of "True"
     */
    boolean getBooleanField( String field, CommModule protocolType );

    /**
     * Return the list of default values to be set into the given configuration.
     * @param config The configuration to get the default values for
     * @return The list of default values for the given request.
     */
    public DefaultValue[] getDefaultValues(ConfigurationData config);

    /**
     * Get a the list of DFR Options
     * @return String List of lowercase DFROptions
     */
    public List<String> getDFROptions();

    /**
     * Set the SDK Version.
     * @param version The SDK Version.
     */
    public void setSDKVersion(String version);

    /**
     * Get the SDK Version.
     * @return The SDK Version.
     */
    public String getSDKVersion();

    /**
     * Get the TemplateLibrary Version.
     * @return The TemplateLibrary Version.
     */
    public String getTemplateLibraryVersion();

    /**
     * The minimum version of the TemplateLibrary
     * compatible for use with the configurator file.
     *
     * @return The TemplateLibrary minimum version.
     */
    public float getTemplateLibraryMinVersion();

    List<Mask> getFieldMasks( String transactionType );

    /**
     * The whole mask set, which applies its per-field masks through maskValue.
     */
    FieldMasks getFieldMasks();

    OrbitalArrayDef getOrbitalArrays();
}
