package com.alrovel.cms.sdk.configurator;

import com.alrovel.cms.sdk.common.SDKUtils;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.framework.CommModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * ConfigurationData holds all the configuration data parsed from a set of xml 
 * or any set of Nodes. The purpose is to provide type checking on any extending 
 * classes and provide a single point of usage for the data.
 *
 * At a minimum, the configuration and collection files contain settings needed
 * by this class.
 * An example:
 * <pre>
 * &lt;?xml version="1.0"?&gt;
 * &lt;Configuration&gt;
 *     &lt;Operation name="authorization" protocol="PC"&gt;
 *         &lt;HostProcessingSystem&gt; pcd_fat_mi &lt;/HostProcessingSystem&gt;
 *     	&lt;/Operation&gt;
 * &lt;/Configuration&gt;
 * </pre>
 */
public class ConfigurationData {

	/**
	 * A copy of what the current configuration has.
	 */
	protected Map<String,String> configData = new HashMap<String,String>();

	/**
	 * The names of the fields that were flagged with mask="true" in the configuration.
	 */
	protected ArrayList<String> maskedFields = new ArrayList<String>();

	/**
	 * Integer caching to avoid parsing String values from a DOM tree
	 */
	protected Map<String,Integer> integerCache = new HashMap<String,Integer>();

	/**
	 * Boolean caching to avoid parsing String values from a DOM tree
	 */
	protected Map<String,Boolean> booleanCache = new HashMap<String,Boolean>();

	/**
	 * What {@link CommModule} tree this ConfigurationData represents.
	 */
	protected CommModule module = CommModule.Unknown;
	
	/**
	 * The name of this particular Configuration.
	 */
	protected String configName = null;
	
	/**
	 * The messageFormatOverride value for this ConfigurationData object.
	 */
	protected String messageFormat = null;
	 
	/**
	 * A set of default values as Strings. The key is the name of the field. 
	 * The name of the field matches the getField(fieldName) mapping.
	 * When parse() is called, a check is made against this collection. If the 
	 * configuration does not have an entry for a given field, the value of this 
	 * collection is put into the configuration for it.
	 */
	protected Map<String,String> defaultValues = new HashMap<String,String>();
	
	/**
	 * A list of all the fields that were read via getField() or set while parsing.
	 */
	protected Set<String> usedFields = new HashSet<String>();
	
	/**
	 * A set of fields that have been modified.
	 */
	protected Set<String> modifiedFields = new HashSet<String>();
	
	/**
	 * A list of fields we don't consider for modification, so we don't append the name to our modified
	 * list of fields. This is usually fields which are password fields that were decoded and re-added
	 * to the ConfigurationData.
	 */
	protected final String[] nonModifyFields = { "SubmissionFilePassword", "PGPMerchantPrivateKey", "PGPMerchantPassPhrase",
			  									 "PGPServerPublicKey", "UserName", "UserPassword", "ProxyUserName", 
			  									 "ProxyUserPassword", "RSAMerchantPassPhrase", "RSAMerchantPrivateKey", 
			  									 "PID", "HostProcessingSystem" };

	/**
	 * Creates a new ConfigurationData object.
	 */
	public ConfigurationData() {

	}

	/**
	 * Deep copies an existing ConfigurationData object.
	 * @param copy ConfigurationData to copy.
	 */
	public ConfigurationData(ConfigurationData copy) {
		// usedFields is not copied, so the copy starts with no recorded reads. The caches are
		// copied, so the copy returns the same cached numbers and flags.
		configData.putAll(copy.configData);
		maskedFields.addAll(copy.maskedFields);	
		integerCache.putAll(copy.integerCache);
		booleanCache.putAll(copy.booleanCache);
		module = copy.module;
		configName = copy.configName;
		defaultValues.putAll(copy.defaultValues);
		modifiedFields.addAll(copy.modifiedFields);
		messageFormat = copy.messageFormat;
	}

	/**
	 * This method turns a {@link Node} into a firm set of data for a ConfigurationData child class.
	 * 
	 * This class is lenient, any items that are configured but have no use will be shown 
	 * in the log file via logInvalidFieldUse()
	 * 
	 * If a child class needs a strict configuration, they should override the parse() method,
	 * call super.parse(myxml), then they should use usedFields to see which fields were used.
	 * Any field that is not in that collection of used fields is an invalid one.
	 * 
	 * @see #parse(Node, String[])
	 * @param xml The {@link Node} that holds all the configuration data.
	 */
	public void parse(Node xml) {
		// The required list is passed on but not evaluated by this class.
		parse(xml,new String[]{});
	}

	/**
	 * This method turns a {@link Node} into a firm set of data for a ConfigurationData child 
	 * class.
	 * 
	 * @param xml The {@link Node} that holds all the configuration data.
	 * @param required An array of Strings representing field names; not evaluated by this class.
	 */
	public void parse(Node xml, String[] required) {
		// parse the xml to put values value object
		configData = new HashMap<String,String>();
		maskedFields = new ArrayList<String>();
		integerCache.clear();
		booleanCache.clear();

		// On a null node both collections stay empty. The module, messageFormat and defaults are
		// not applied, and usedFields keeps what it had.
		if (xml == null) {
			return;
		}
		
		// See if the module for this ConfigurationData was defined.
		String prot = Utils.getAttributeValue("protocol", null, xml);
		if (prot != null) {
			// Enum valueOf is case sensitive and throws IllegalArgumentException for a name that
			// is not a CommModule constant. Without a protocol attribute the module keeps its
			// previous value.
			module = CommModule.valueOf(prot);
		}
		//We need to extract the messageFormatOverride from our parsed xml node, incase it needs to be 
		//used to modify the structure of how we store the data in memory or anything.
		messageFormat = SDKUtils.getMessageFormat(xml, prot);
		
		// Children are parsed before the defaults so that defaults fill only the keys the xml left
		// absent. The hook runs last so it sees the defaulted values.
		parseChildren(xml);
		
		//set our defaults
		setDefaultValues();
		
		setValidFieldList();
	}
	
	/**
	 * This takes our configData collection and populates it with the map's values.
	 * @param config Map of configuration from parsed xml from a collections file.
	 */
	public void parse(Map<String,String> config) {
		// A copy of the map, so later changes by the caller do not reach configData. Unlike
		// parse(Node), no defaults, module, messageFormat or usedFields are touched.
		configData = new HashMap<String,String>(config);
		maskedFields = new ArrayList<String>();
		integerCache.clear();
		booleanCache.clear();
	}
	
	/**
	 * This method will automatically add data elements that should be initialized with a 
	 * default value. This will not overwrite existing elements, just add them if they are absent.
	 */
	protected void setDefaultValues() {
		for (String fieldName : this.defaultValues.keySet()) {
			// A key that is present with a null value, from setField, counts as present and gets
			// no default.
			if (!configData.containsKey(fieldName)) {
				configData.put(fieldName, defaultValues.get(fieldName));
				usedFields.add(fieldName);
			}
		}
	}
	
	/**
	 * Hook for child classes to set up their list of valid fields. Does nothing here.
	 */
	protected void setValidFieldList() {
		
	}

	/** 
	 * Returns true if this particular field name is in this object's {@link #maskedFields} 
	 * list.
	 * 
	 * @param fieldName The field name to check for.
	 * @return boolean flagging whether the field is on the list or not.
	 */
	public boolean isMaskedField(String fieldName) {
		return maskedFields.contains(fieldName);
	}

	/**
	 * Returns the list of all Strings that represent a field name.
	 * This list can change based on the implementing class, but it should be expected that all the fields 
	 * will exist.
	 * @return returns an ArrayList&lt;String&gt; of all the fields for this Configuration.
	 */
	public List<String> getFieldList() {
		// A new list each call, so callers may change it freely. It includes keys whose value is
		// null.
		List<String> fields = new ArrayList<String>();
		fields.addAll(configData.keySet());
		return fields;	
	}
	
	/**
	 * Returns the current list of {@link #maskedFields} as an ArrayList<String>.
	 * 
	 * @see #maskedFields
	 * @return ArrayList<String> of {@link #maskedFields}.
	 */
	public ArrayList<String> getMaskedFields() {	
		// Returns the live list, so a caller's changes alter masking. A later parse or copy
		// replaces the list, and a list returned earlier no longer tracks it.
		return maskedFields;
	}
	
	/**
	 * Returns the set message format for this {@link ConfigurationData} object.
	 * @return A String representing the message format for this object.
	 */
	public String getMessageFormat() {
		return messageFormat;
	}
	
	/**
	 * Changes the default messageFormatOverride for this configuration section.
	 * @param format String which represents our new format.
	 */
	public void setMessageFormat(String format) {
		messageFormat = format;
	}
	
	/**
	 * This method will populate the {@link #configData} {@link Map} with these pairs: node name and value.
	 * Human-Readable depictions of the sample structure :<br/>
	 * <pre>   (node name) = (node.value)</pre><br/>
	 * If a value is already present, it is only overridden when the present value is empty or 
	 * the new value is not empty.
	 * Nodes marked with mask="true" are added to {@link #maskedFields}.
	 * 
	 * This is used via {@link #getField(String)} method calls.
	 * 
	 * @param xml {@link Node} to parse for name/value pairs.
	 */
	private void parseChildren(Node xml) {
		NodeList children = xml.getChildNodes();
		for (int i  = 0; i < children.getLength(); i++) {
			String name = children.item(i).getNodeName();
			
			// An existing key may come from an earlier node of the same name. A blank value only
			// replaces a blank one, so a later empty duplicate cannot erase an earlier value.
			if (configData.containsKey(name)) {
				String value = Utils.getNodeValue(children.item(i));
				if (isEmpty(configData.get(name)) || !isEmpty(value)) {
					configData.put(name, value);	
					usedFields.add(name);
				}
			} else if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
				String value = Utils.getNodeValue(children.item(i));
				if (!isEmpty(value)) {
					configData.put(name, value);
					usedFields.add(name);
				}
			}

			// Checked for every node, even ones whose value was not stored, so maskedFields may
			// name fields missing from configData. A name flagged twice is listed twice. "TRUE"
			// also counts.
			String doMask = Utils.getAttributeValue("mask", "false", children.item(i)).toLowerCase();
			if (doMask.equals("true")) {
				maskedFields.add(name);
			}
			// some configuration will have sets of data structures into this structure so recursively call parse
			// for any of them
			parseChildren(children.item(i));
		}
	}

	/**
	 * Internal method to convert a String to a true boolean.
	 * A true boolean is a Boolean object of "true" and all other Strings are false.
	 * By default, if the give string is null, this method returns false.
	 * This can be overridden in derivative classes.
	 * 
	 * @param field	The given String.
	 * @return false unless field.toLowerCase() matches literally "true". 
	 */
	protected boolean toBoolean(String field) {
		// No trimming happens here, so " true" is false while "TRUE" is true.
		return (field != null && field.toLowerCase().equals("true"));
	}

	/**
	 * This method copies the configuration values and the masked fields from copy into this object,
	 * replacing the ones this object had.
	 * 
	 * @param copy ConfigurationData to copy from.
	 */
	protected void copy(ConfigurationData copy) {
		// Only configData and maskedFields are replaced and the caches cleared. The module, name,
		// defaults and usedFields keep this object's values, and a missing source collection
		// becomes an empty one.
		if (copy == null) {
			return;
		}
		if (copy.configData == null) {
			configData = new HashMap<String,String>();
		} else {
			configData = new HashMap<String,String>(copy.configData);
		}

		if (copy.maskedFields == null) {
			maskedFields = new ArrayList<String>();
		} else {
			maskedFields = new ArrayList<String>(copy.maskedFields);
		}
		integerCache.clear();
		booleanCache.clear();
	}
	
	/**
	 * Returns the {@link CommModule} for this ConfigurationData instance.
	 * @return {@link CommModule} This object represents. May be {@link CommModule#Unknown} if unassigned.
	 */
	public CommModule getProtocol() {
		return module;
	}
	
	/**
	 * This returns the local configuration name for this ConfigurationData.
	 * @return String representing the local configuration name.
	 */
	public String getConfigName() {
		return configName;
	}
	
	/**
	 * This sets the local configuration name for this ConfigurationData.
	 * @param configName String containing the unique config name.
	 */
	public void setConfigName(String configName) {
		this.configName = configName;
	}

	/**
	 * Sets the protocol for this ConfigurationData object. This can be handy when a specific 
	 * operation is being configured and a field is set that is protocol specific and needs to 
	 * be retrieved when validating, just it still has the correct protocol value associated with it.
	 * 
	 * @param protocol {@link CommModule} to set for this operation.
	 */
	public void setProtocol(CommModule protocol) {
		module = protocol;
	}

	/**
	 * Returns the value of a specific field as a String.<br/>
	 * By default the name is case sensitive, however if a Configurator needs case insensitive names, 
	 * it should override this method.
	 * 
	 * @see #getInteger(String,int)
	 * @see #getBoolean(String,boolean)
	 * @see #getString(String,String)
	 * 
	 * @param name Name of the field to get the value for
	 * @return String value that represents this field; this will be leading and trailing space   
	 * trimmed or null.<br/>
	 * 
	 */
	public String getField(String name) {	
		// Recorded before the lookup, so reading an absent field still marks it used for
		// logInvalidFieldUse.
		if (name != null) {
			usedFields.add(name);
		}
		String text = configData.get(name);
		// Blank text counts as unset: "   " gives null and " x " gives "x".
		if (text != null && text.trim().length() == 0) {
			return null;
		}
		return text != null ? text.trim() : null;
	}
	
	/**
	 * Returns the value of field name as a boolean type. This is a wrapping method to de-clutter the 
	 * Configurator Class level code.
	 * This method returns false if the field is not found
	 * 
	 * @param name String representing the field name.
	 * @return boolean for this field.
	 */
	public boolean getBooleanField(String name) {
		String val = getField(name);
		return (val != null && val.toLowerCase().equals("true"));
	}

	/**
	 * Sets the value of a specific field for this object to a new value.<br/> 
	 * If the field does not exist, one will be created with the new value.<br/>
	 * 
	 * NOTE: This overrides the last value associated with the param name.
	 * 
	 * This will flag fields that had their data set to a new value.
	 * 
	 * @see #nonModifyFields
	 * @see #modifiedFields
	 * @see #setField(String, String, boolean)
	 * 
	 * @param name The String of the field name.
	 * @param value The value to set the specified field to.
	 * @throws ConfiguratorException declared for child classes; not thrown here
	 */
	public void setField(String name, String value) throws ConfiguratorException {
		setField(name, value, true);
	}
	
	/**
	 * Sets the value of a specific field for this object to a new value.<br/> 
	 * If the field does not exist, one will be created with the new value.
	 * 
	 * This will flag fields that had their data set to a new value.
	 * 
	 * @see #nonModifyFields
	 * @see #modifiedFields
	 * 
	 * @param name The String of the field name.
	 * @param value The value to set the specified field to.
	 * @param setModified If true, then this will flag fields in the {@link #modifiedFields} 
	 * list. Otherwise, it will not be flagged.
	 */
	public void setField(String name, String value, boolean setModified) {
		String prevValue = configData.get(name);
		
		//If this is a field which should be modified, AND the value has been changed...
		if (setModified && (value != null || prevValue != null)) {
			//Flag as a modified field, unless it is one of the nonModifyFields
			boolean skip = false;
			if ( value == null || prevValue == null || !prevValue.equals(value) ) {
				for (String s : nonModifyFields) {
					if (name.equals(s)) {
						skip = true;
						break;
					}
				}
			} else {
				skip = true;
			}
			
			if (!skip) {
				modifiedFields.add(name);
			}
		}
		
		// The map is written even when nothing was flagged, including null values. The field's
		// cached integer and boolean are dropped.
		integerCache.remove(name);
		booleanCache.remove(name);
		configData.put(name,value);
	}
	
	/**
	 * Returns the list of modified fields our {@link ConfigurationData} object has.
	 * @return A String array of all of our modified fields list.
	 */
	public String[] getModifiedFieldList() {
		// The array order follows HashSet iteration, not the order of changes.
		return modifiedFields.toArray(new String[modifiedFields.size()]);
	}
	
	/** 
	 * Compares two ConfigurationData objects to see if the object's set data is the same.
	 * This will return false if either config name is null, the config names or modules 
	 * differ, or the values of the modified fields of both objects are not the same.
	 * 
	 * @param compare Object representing a ConfigurationData object to compare to this one.
	 * @return boolean describing if the object is equal to this one (true) or not (false). 
	 */
	@Override
	public boolean equals(Object compare) {
		// An argument that is not a ConfigurationData throws ClassCastException here rather than
		// returning false.
		ConfigurationData testSubject = (ConfigurationData)compare;
		
		if (testSubject == null) {
			return false;
		} else if (testSubject.configName == null || this.configName == null) {
			return false;
		} else if (testSubject != this) {
			//Test the potential object to compare
			if (!testSubject.configName.equals(this.configName)) {
				return false;
			} else if (testSubject.module != this.module) {
				return false;
			}
		}
		
		//Make sure the number of modified fields agree
		if (this.modifiedFields.size() != testSubject.modifiedFields.size()) {
			return false;
		}
		//Create a Set that is composed of the combination of both modifiedFields Sets
		//This will make sure that we compare every possible modified field.
		Set<String> combinedSet = new HashSet<String>(this.modifiedFields);
		combinedSet.addAll(testSubject.modifiedFields);
		
		//Now, we compare all the field values in parallel
		for (String fieldName : combinedSet) {
			//Get out values from both objects
			String object2Field = testSubject.getField(fieldName);
			String test1Field   = this.getField(fieldName);
			
			if (object2Field == null && test1Field != null) {
				//Only this object has a value for this field.
				return false;
			} else if (object2Field != null && test1Field == null) {
				//Only the testSubject has a value for this field.
				return false;
			} else if (object2Field != null && !object2Field.equals(test1Field)) {
				//Compare them, if they are not equal... they are definitely not equal.
				return false;
			}
		}
		
		//We've passed all the tests, these two objects are equal.
		return true;
	}

	/**
	 * This method will take in a string and return null if it is blank, otherwise the 
	 * string as it is.
	 * 
	 * @param text String representing the text to process
	 * @return the given String, or null if it is null or only whitespace.
	 */
	protected String processString(String text) {
		// A nonblank string comes back untrimmed, unlike getField.
		if (text != null && text.trim().length() == 0) {
			return null;
		}
		return text;
	}
	
	/**
	 * This checks to see if the given String is null or only whitespace.
	 *
	 * @param compare The String to test.
	 * @return true if compare is null or has a trimmed length of 0; otherwise return false.
	 */
	protected boolean isEmpty(String compare) {
		if (compare == null || compare.trim().length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This method will take in a String and convert it to a Boolean value. Most extended 
	 * classes won't use this because they store their values as actual variables of different 
	 * Class types.
	 * 
	 * @param sval The String to test.
	 * @param dval The default boolean value.
	 * @return a boolean value representing the String.
	 */
	protected boolean stringToBooleanDefault(String sval, boolean dval) {

		boolean retval = dval;
		if (sval != null && (sval.equalsIgnoreCase("true") || sval.equalsIgnoreCase("false"))) {
			retval = Utils.stringToBoolean(sval);
		} 
		return retval;
	}

	/**
	 * This method will take in a String and convert it to a Integer value.
	 * 
	 * @param sval The String to be converted
	 * @param dval The default value
	 * @return An int value representing the String, or dval if sval is null. 
	 */
	protected int stringToIntegerDefault(String sval, int dval) {

		int retval = dval;
		if (sval != null) {
			// Integer.parseInt throws NumberFormatException for text like "30s"; no default is
			// applied then. Through getInteger the text is already trimmed and blank is null, so "
			// 30 " gives 30 and "  " gives dval.
			retval = Integer.parseInt(sval);
		}
		return retval;
	}

	/**
	 * This method will convert the passed in String value to a String.  It might seem a 
	 * little useless, but this will process the default value correctly if the String is null.
	 * 
	 * @param sval The String to be converted 
	 * @param dval The default value
	 * @return A String value representing the input param 
	 */
	protected String stringToStringDefault(String sval, String dval) {

		String retval = sval;
		// Only null takes the default. An empty string is kept, although through getString blank
		// text has already become null.
		if (sval == null) {
			retval = dval;
		}
		return retval;
	}

	/**
	 * This method will return an integer associated with a value in the collections 
	 * file, or the defaultValue. <br/>
	 * 
	 * All integers are cached so we aren't parsing Strings from DOM trees, since this 
	 * becomes inefficient when it is called numerous times through out the operation 
	 * of an SDK instance.<br/>
	 * <br/>
	 * If the name does not have a value associated with it, the defaultValue is used.
	 * 
	 * @param name The String representing the field name.
	 * @param defaultValue The default to return if unset.
	 * @return An integer value that is the contents of "name", or the defaultValue.
	 */
	public int getInteger(String name, int defaultValue) {
		
		int retval;
		Integer cacheVal = integerCache.get(name);

		if (cacheVal == null) {
			// Only a value parsed from the field is cached, so an absent field always gives the
			// caller's own default; parse, copy and setField clear the cache.
			String text = getField(name);
			retval = stringToIntegerDefault(text, defaultValue);
			if (text != null) {
				integerCache.put(name, new Integer(retval));
			}
		} else {
			retval = cacheVal.intValue();
		}
		return retval;
	}
	
	/**
	 * This method will return an boolean associated with a value in the collections 
	 * file, or the defaultValue. <br/>
	 * 
	 * All boolean values are cached so we aren't parsing Strings from DOM trees, 
	 * since this becomes inefficient when it is called numerous times through out 
	 * the operation of an SDK instance.<br/>
	 * <br/>
	 * If the name does not have a valid value associated with it, 
	 * the defaultValue is used.
	 * 
	 * @param name The String representing the field name.
	 * @param defaultValue The default to return if unset.
	 * @return boolean: true if the "name" parameter has a true value, false if it is not true.
	 */
	public boolean getBoolean(String name, boolean defaultValue) {

		boolean retval;
		Boolean cacheVal = booleanCache.get(name);

		if (cacheVal == null) {
			// Only "true" or "false", in any case, reach Utils.stringToBoolean and are cached. Any
			// other text, such as "yes", or an absent field yields the caller's defaultValue.
			String text = getField(name);
			retval = stringToBooleanDefault(text, defaultValue);
			if (text != null && (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false"))) {
				booleanCache.put(name, new Boolean(retval));
			}
		} else {
			retval = cacheVal.booleanValue();
		}
		return retval;
	}
	
	/**
	 * This returns a String value associated with a field by its name, or the given 
	 * defaultValue<br/>
	 * <br/>
	 * If the name does not exist, the defaultValue is returned.
	 * 
	 * @param name the String representing the field name
	 * @param defaultValue the default String value of the field if unset
	 * 
	 * @return a String value representing the field
	 */
	public String getString(String name, String defaultValue) {
		return stringToStringDefault(getField(name), defaultValue);
	}
	
	/**
	 * This will take a set of data that was a String display of a field that represents an 
	 * array of Strings and returns the split up Strings to a String Array.<br/>
	 * <br/>
	 * This is a special method for getting arrays of Strings out of Strings that are separated 
	 * by whitespace, commas, single, or double quotes. A leading empty element is dropped.<br/>
	 * <br/>
	 * An Example:<br/>
	 * If you call stringToStringArray with a rawString String object equal to: "'Hello', &quot;my   
	 * &quot;  name\t\t\t\t is \n\nSam&quot; 'Example'", The returned array will be 6 
	 * Strings in length:<br/>
	 * [0] = "Hello"<br/>
	 * [1] = "my"<br/>
	 * [2] = "name"<br/>
	 * [3] = "is"<br/>
	 * [4] = "Sam"<br/>
	 * [5] = "Example"<br/>  
	 * <br/>
	 * After commas and quotes are replaced by spaces, the String is split on \s+.
	 * 
	 * @param rawString The Raw String with either 0 or more Strings that need to be split in 
	 * order to put all of the found Strings in an Array of Strings.
	 * @return String[] Array of each split up word; empty if rawString is null. 
	 */
	public String[] stringToStringArray(String rawString) {
		String[] splitStrings = null;
		String[] result = null;
		
		//Checking if our raw string was actually valid.
		if (rawString != null) {
			String noCommas = rawString.replace(',', ' ');
			String noDoubleQuotes = noCommas.replace('"',' ');
			String cleanString = noDoubleQuotes.replace('\'',' ');
			
			// Leading separators produce an empty first element. For example, " a,b" becomes ["",
			// "a", "b"] before the step below.
			splitStrings = cleanString.split("\\s+");
			
		} 
		// Only a null rawString leaves this null.
		if (splitStrings == null) {
			//no elements in array
			splitStrings = new String[0];
		}
		
		//But first check to  see if we have a blank String element at position 0
		if (splitStrings.length > 1 && splitStrings[0].equals("")) {
			result = new String[(splitStrings.length - 1)];
			for (int i = 0; i < result.length; i++) {
				result[i] = splitStrings[i + 1];
			}
		} else {
			result = splitStrings;
		}
		
		return result;
	}
	
	/**
	 * Logs any fields that were set in the configuration file, but had no usage.
	 * 
	 * When debug logging is enabled, every field of {@link #configData} that is not in 
	 * {@code usedFields} is logged via {@code logger.debug}.
	 * 
	 * @param logger {@link Logger} to use.
	 * 
	 */
	public void logInvalidFieldUse(Logger logger) {
		// Returns early so the key set is not walked when debug output would be dropped.
		if (!logger.isDebugEnabled()) {
			return;
		}
		
		for (String fieldName : configData.keySet()) {
			if (!usedFields.contains(fieldName)) {
				logger.debug("The ConfigurationData field \"" 
								   + fieldName 
								   + "\" was set, but never used. "
								   + "Verify that the field name is correct for the operation.");
			}
		}
	}
	
	/**
	 * Dumps the internal set of data in a new line format:<br/>
	 * &lt;name1&gt; = &lt;value1&gt;<br/>   
	 * &lt;name2&gt; = &lt;value2&gt;<br/>
	 * <br/>
	 * etc.
	 * <br/>
	 * This defaults masked to true.
	 * 
	 * @see #dumpFieldValues(boolean)
	 * 
	 * @return String representing the {@link #configData} in a "key = value" formatted String.
	 */
	public String dumpFieldValues() {
		return dumpFieldValues(true);
	}
	
	/**
	 * Dumps the internal set of data in a new line format:<br/>
	 * &lt;name1&gt; = &lt;value1&gt;<br/>   
	 * &lt;name2&gt; = &lt;value2&gt;<br/>
	 * <br/>
	 * etc.
	 * <br/>
	 * If masked is true and a field is found in {@link #maskedFields} or its name contains the letters "pass", its value will be replaced by "########",<br/>
	 * 
	 * @return String representing the {@link #configData} in a "key = value" formatted String.
	 */
	public String dumpFieldValues(boolean masked) {
		StringBuilder buff = new StringBuilder();
		// Lines follow HashMap iteration order, not the order of the configuration.
		for (String key : configData.keySet()) {
			buff.append(key);
			buff.append(" = ");
			// Besides maskedFields, any name containing "pass" in any case is hidden, for example
			// UserPassword or PGPMerchantPassPhrase. Other secrets, such as PGPMerchantPrivateKey,
			// are hidden only when flagged with mask.
			if (masked && (maskedFields.contains(key) || key.toLowerCase().contains("pass"))) {
				buff.append("########");
			} else {
				buff.append(configData.get(key));
			}
			buff.append(System.getProperty("line.separator"));
		}
		return buff.toString();
	}
}
