/*
 * Holds one array definition's name, count field and index field, each null until assigned.
 */
package com.alrovel.cms.sdk.configurator;

public class OrbitalArray {
    public String arrayName = null;
    public String countField = null;
    public String indexField = null;
}
