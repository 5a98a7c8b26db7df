package com.alrovel.cms.sdk.configurator;

import com.alrovel.cms.sdk.framework.CommModule;

import java.util.List;
import java.util.Map;

/**
 * Interface that defines all configurator services.
 */
public interface ConfiguratorIF {

    /**
     * Typesafe constant set: the private constructor means only the four constants below ever
     * exist, so they can be compared with ==.
     */
    class ConfigEnum implements Comparable<Object> {
        private final String name;
        /**
         * Must stay declared before the constants, since static fields initialise in textual order
         * and this reset to 0 would otherwise run after some ordinals were handed out.
         */
        private static int nextOrdinal = 0;
        /**
         * Ordinals follow declaration order: INIT_ERROR 0, FATAL_ERROR 1,
         * TEMPLATE_LIBRARY_MISMATCH 2, INVALID_DEFINITIONS 3. The counter is only bumped during
         * class initialisation, which the JVM runs once.
         */
        private final int ordinal = nextOrdinal++;

        private ConfigEnum(String _name) {
            name = _name;
        }

        public String toString() {
            return name;
        }

        public int compareTo(Object other) {
            // Sorts by declaration order. A non-ConfigEnum argument throws ClassCastException and
            // null throws NullPointerException. Subtraction cannot overflow with ordinals this
            // small.
            return ordinal - (((ConfigEnum) other).ordinal);
        }

        public static final ConfigEnum INIT_ERROR = new ConfigEnum("InitError");
        public static final ConfigEnum FATAL_ERROR = new ConfigEnum("FatalError");

        //configuration exceptions
        
        /**
         * Indicates a template library version mismatch.
         */
        public static final ConfigEnum TEMPLATE_LIBRARY_MISMATCH = new ConfigEnum("TemplateLibraryMismatch");
        
        /**
         * Indicates that some definitions are invalid.
         */
        public static final ConfigEnum INVALID_DEFINITIONS = new ConfigEnum("InvalidDefinitions");
    }

    /**
     * This method returns the exception map.
     *
     * @return Map<String, String>
     */
    public Map<String, String> getExceptionMap();

    /**
     * This method returns the special template names.
     *
     * @return SpecialTemplateNames
     */
    public SpecialTemplateNames getSpecialTemplateNames();

    /**
     * This method returns the SDK settings.
     *
     * @return GeneralData
     */
    public GeneralData getGeneralData();

    /**
     * This method returns the main ConfigurationData object.
     *
     * @return ConfigurationData
     */
    public ConfigurationData getMainConfig();

    /**
     * This method returns the protocol-specific ConfigurationData object.
     *
     * @param module CommModule
     * @return ConfigurationData
     * @throws ConfiguratorException
     */
    public ConfigurationData getProtocolConfig(CommModule module) throws ConfiguratorException;

    /**
     * This method returns the protocol-specific ConfigurationData object.
     *
     * @param communicationType String
     * @return ConfigurationData
     * @throws ConfiguratorException
     */
    public ConfigurationData getProtocolConfig(String communicationType) throws ConfiguratorException;

    /**
     * This method returns a boolean field value
     *
     * @param fieldName String
     * @param config CommModule
     * @return boolean
     */
    public boolean getBooleanField(String fieldName, CommModule config);

    /**
     * This method returns the default values.
     *
     * @param configData ConfigurationData
     * @return DefaultValue[]
     */
    public DefaultValue[] getDefaultValues(ConfigurationData configData);

    /**
     * This method returns the list of DFR options.
     *
     * @return List<String>
     */
    public List<String> getDFROptions();

    /**
     * This method sets the SDK version
     *
     * @param sdkVersion String
     */
    public void setSDKVersion(String sdkVersion);

    /**
     * This method returns the current SDK version.
     *
     * @return String
     */
    public String getSDKVersion();

    /**
     * This method returns the template library version.
     *
     * @return String
     */
    public String getTemplateLibraryVersion();

    /**
     * This method returns the minimal template library version.
     *
     * @return int
     */
    public int getTemplateLibraryMinVersion();

    /**
     * This method returns the field masks for the requested TranCode.
     *
     * @param tranCodeName String
     * @return List<Mask>
     */
    public List<Mask> getFieldMasks(String tranCodeName);

    /**
     * This method returns the FieldMasks object.
     *
     * @return FieldMasks
     */
    public FieldMasks getFieldMasks();

    /**
     * This method returns the Orbital array definition.
     *
     * @return OrbitalArrayDef
     */
    public OrbitalArrayDef getOrbitalArrays();

}
