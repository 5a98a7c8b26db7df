package com.alrovel.cms.sdk.configurator;

import java.util.Map;

import org.w3c.dom.Node;

// --------------------------------------------------------------
// ----- SpecialTemplateNames
// --------------------------------------------------------------

/**
 * This class encapsulates the special template names of the configuration.
 */
public class SpecialTemplateNames extends ConfigurationData {

    /**
     * Getters index this array by position: reordering or inserting entries silently changes which
     * key each getter reads.
     */
    private static final String[] names = new String[] {
        "Header",
        "BatchTotal",
        "Totals",
        "Trailer",
        "Rfr",
        "Rfs"
    };

    /**
     * Creates an empty instance.
     */
    public SpecialTemplateNames() {

    }

    /**
     * Creates an instance from the given configuration node.
     *
     * @param node Node
     */
    public SpecialTemplateNames(Node node) {
        super.parse(node, names);
        setConfigName("MSDKConfig");
    }

    /**
     * Create a copy (based on the provided ConfigurationData) of this object
     *
     * @param copy ConfigurationData
     */
    public SpecialTemplateNames(ConfigurationData copy) {
        super.copy(copy);
        setConfigName("MSDKConfig");
    }

    /**
     * Creates an instance from the provided mapping.
     *
     * @param map Map<String, String>
     */
    public SpecialTemplateNames(Map<String, String> map) {
        // Parses a map without the names list, so every map entry is taken, not just the six
        // template keys.
        super.parse(map);
        setConfigName("MSDKConfig");
    }

    /**
     * This method returns the header template name.
     *
     * @return String
     */
    public String getHeader() {
        return configData.get(names[0]);
    }

    /**
     * This method returns the batch totals template name.
     *
     * @return String
     */
    public String getBatchTotals() {
        // Reads the key "BatchTotal", singular, despite the getter name.
        return configData.get(names[1]);
    }

    /**
     * This method returns the totals template name.
     *
     * @return String
     */
    public String getTotals() {
        return configData.get(names[2]);
    }

    /**
     * This method returns the trailer template name.
     *
     * @return String
     */
    public String getTrailer() {
        return configData.get(names[3]);
    }

    /**
     * This method returns the Rfr template name.
     *
     * @return String
     */
    public String getRFR() {
        return configData.get(names[4]);
    }

    /**
     * This method returns the Rfs template name.
     *
     * @return String
     */
    public String getRFS() {
        return configData.get(names[5]);
    }


}
