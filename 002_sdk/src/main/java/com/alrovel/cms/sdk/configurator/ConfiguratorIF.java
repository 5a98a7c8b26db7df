package com.alrovel.cms.sdk.configurator;

import com.alrovel.cms.sdk.framework.CommModule;

import java.util.List;
import java.util.Map;

/**
 * An interface that provides configuration information specific to a communications module. 
 */
public interface ConfiguratorIF {
	
	/**
	 * An enumeration of the possible codes for a ConfiguratorException
	 */
	public enum  ConfigEnum {
		/** The value Config_deleted. */
		CONFIG_DELETED, /** The value Config_failed. */
		/**
		 * ConfiguratorException.getError returns one of these codes. Callers that branch on them
		 * must handle any value added here, and must also handle null.
		 */
		CONFIG_FAILED, /** The value Config_msg_parts. */
		CONFIG_MSG_PARTS, /** The value Config_mask. */
		CONFIG_MASK, /** The value Config_defval. */
		CONFIG_DEFVAL;
	}
	
	/**
	 * 
	 * @return a map of ExceptionID values to text values
	 */
	public Map<String, String> getExceptionMap();
	
	/**
	 * 
	 * @return the GeneralData class' information
	 */
	public GeneralData getGeneralData();
	
	/**
	 * 
	 * @return the Main Configuration class.
	 */
	public ConfigurationData getMainConfig();
	
	/**
	 * 
	 * @param name
	 * @return the configuration data instance for the indicated protocol module
	 * @throws ConfiguratorException
	 */
	public ConfigurationData getProtocolConfig(CommModule name)  throws ConfiguratorException;
	
	/**
	 * 
	 * @param name
	 * @return the configuration data instance for the indicated protocol module
	 * @throws ConfiguratorException
	 */
	public ConfigurationData getProtocolConfig(String name)  throws ConfiguratorException;
	
	/**
	 * 
	 * @param name of attribute
	 * @param commMod to look for attribute
	 * @return the boolean value of the attribute
	 */
	public boolean getBooleanField(String name, CommModule commMod);
	
	/**
	 * @param cd
	 * @return array of DefaultValue objects
	 */
	public DefaultValue[] getDefaultValues(ConfigurationData cd); 

	/**
	 * @return the list of optional dfr data fields and their tags.
	 */
	public List<String> getDFROptions();
	
	/**
	 * This method retrieves the SDK version number.
	 * 
	 * @return the SDK version string
	 */
	public String getSDKVersion();
	
	/**
	 * This method sets the SDK version in configuration data.
	 * 
	 * @param vers
	 */
	public void setSDKVersion(String vers);
	
	/**
	 * This method retrieves the Template version number.
	 * 
	 * @return the Template Library version string, e.g. "13.4"
	 */
	public String getTemplateLibraryVersion();
	
	/**
	 * This method retrieves the Template version number converted to a float.
	 * 
	 * @return the Template Library version as a float, e.g. 13.4
	 */
	public float getTemplateLibraryMinVersion ();
	
	/**
	 * This method retrieves the list of field masks for a particular template.
	 * 
	 * @param templateId the template ID
	 * @return the list of Mask objects
	 */
	public List<Mask> getFieldMasks(String templateId);
	
	/**
	 * This method retrieves the set of field masks, with each mask containing a single list of template
	 * IDs to which it applies.
	 * 
	 * @return the FieldMasks iterable class
	 */
	public FieldMasks getFieldMasks();
	
	/**
	 * This method retrieves the list of network send templates and tags that are orbital arrays.
	 * @return the OrbitalArrayDef instance
	 */
	public OrbitalArrayDef getOrbitalArrays();

}
