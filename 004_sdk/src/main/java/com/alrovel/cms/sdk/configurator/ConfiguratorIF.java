/*
 * Declares read access to configuration: an exception map, special template names, general, main
 * and per-protocol configuration data, field masks, default values, DFR options, orbital arrays
 * and version values, with a setter only for the SDK version.
 */
package com.alrovel.cms.sdk.configurator;

import com.alrovel.cms.sdk.framework.CommModule;

import java.util.List;
import java.util.Map;

public interface ConfiguratorIF {
    Map<String, String> getExceptionMap();

    SpecialTemplateNames getSpecialTemplateNames();

    GeneralData getGeneralData();

    ConfigurationData getMainConfig();

    /**
     * Both protocol lookups declare ConfiguratorException, so callers must handle a failed lookup;
     * no other method here declares a checked exception.
     */
    ConfigurationData getProtocolConfig(CommModule protocol) throws ConfiguratorException;

    ConfigurationData getProtocolConfig(String name) throws ConfiguratorException;

    boolean getBooleanField(String fieldName, CommModule protocol);

    DefaultValue[] getDefaultValues(ConfigurationData configData);

    List<String> getDFROptions();

    void setSDKVersion(String value);

    String getSDKVersion();

    String getTemplateLibraryVersion();

    int getTemplateLibraryMinVersion();

    List<Mask> getFieldMasks(String name);

    FieldMasks getFieldMasks();

    OrbitalArrayDef getOrbitalArrays();
}
