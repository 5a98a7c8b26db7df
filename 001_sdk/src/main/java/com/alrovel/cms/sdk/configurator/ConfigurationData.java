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
 * ConfigurationData implements a generic parsing of a given set of configuration elements.
 *
 */
public class ConfigurationData
{
    //Map to hold the data
    protected Map<String, String> configData = new HashMap<String,String>();

    //Keep track of fields that need to be masked
    protected ArrayList<String> maskedFields = new ArrayList<String>();

    //Keep track of integer fields that have been read in, and the values parsed from them
    protected Map<String, Integer>  integerCache = new HashMap<String,Integer>();
    /**
     * Both caches are cleared by parse and copy, and setField drops the entries for its field, so
     * a changed field is read again.
     */
    protected Map<String, Boolean>  booleanCache = new HashMap<String,Boolean>();

    //The list of fields available for this Configuration Data Object
    protected List<String> availableFields = null;

    //The CommModule this ConfigurationData is for
    protected CommModule module = CommModule.Unknown;

    //The name of the configuration for which a ConfigurationData object is
    //representing
    protected String configName = null;

    //The message format
    protected String messageFormat = null;

    //Default value container
    protected Map<String, String> defaultValues = new HashMap<String,String>();

    //Used fields
    protected Set<String> usedFields = new HashSet<String>();

    //Modified fields
    protected Set<String> modifiedFields = new HashSet<String>();

    //ALL fields modified
    protected Set<String> allModifiedFields = new HashSet<String>();

    //Non-comparable fields
    protected List<String> nonModifyFields = new ArrayList<String>();

    /**
     * Leaves availableFields null, which means any field name is accepted by parsing, setField and
     * isFieldNameValid.
     */
    public ConfigurationData()
    {
    }

    /**
     * availableFields and comparable are parallel lists: entry x of comparable describes field x,
     * so comparable must be non-null and no longer than availableFields.
     */
    public ConfigurationData( List<String> availableFields, List<Boolean> comparable )
    {
        this.availableFields = availableFields;
        // An empty list, unlike null, makes every field name invalid, so parsing or setField with
        // any name then throws INVALID_FIELD_NAME.
        if( this.availableFields == null )
        {
            this.availableFields = new ArrayList<String>();
            return;
        }

        //Make a list of all fields that may never be compared
        for( int x=0; x<comparable.size(); x++ )
        {
            // Fields marked false are never added to modifiedFields by setField, but they still
            // reach allModifiedFields.
            if( !comparable.get(x) )
                nonModifyFields.add( availableFields.get(x) );
        }
    }

    /**
     * Copies contents into this object's own collections, so later changes on either side don't
     * show in the other. allModifiedFields is not carried over, and a null availableFields stays
     * null.
     */
    public ConfigurationData( ConfigurationData copy )
    {
        //Copy over the current map
        if( copy.availableFields != null )
        {
            availableFields = new ArrayList<String>();
            availableFields.addAll( copy.availableFields );
        }
        configData.putAll( copy.configData );
        maskedFields.addAll( copy.maskedFields );
        integerCache.putAll( copy.integerCache );
        booleanCache.putAll( copy.booleanCache );
        module      = copy.module;
        configName  = copy.configName;
        defaultValues.putAll( copy.defaultValues );
        modifiedFields.addAll( copy.modifiedFields );
        messageFormat = copy.messageFormat;
        usedFields.addAll( copy.usedFields );
        nonModifyFields.addAll( copy.nonModifyFields );
    }

    public void parse(Node node) throws ConfiguratorException
    {
    	parse( node, new String[]{} );
    }

    /**
     * Only configData, maskedFields and the caches are reset; module, usedFields and the
     * modification sets keep their earlier contents. Children are parsed before defaults so a
     * default only fills a field the node left unset, and setValidFieldList runs last so it sees
     * the final map.
     */
    public void parse(Node node, String[] fieldNames) throws ConfiguratorException
    {
        //Initialize the fields
        this.configData = new HashMap<String,String>();
        this.maskedFields = new ArrayList<String>();
        integerCache.clear();
        booleanCache.clear();

        //Return if null
        if( node == null )
            return;

        //Get the comm module value
        String protocolVal = Utils.getAttributeValue( "protocol", null, node );
        // The protocol attribute must match a CommModule constant name exactly, or valueOf throws
        // IllegalArgumentException. When the attribute is absent the module keeps its previous
        // value.
        if( protocolVal != null )
            module = CommModule.valueOf( protocolVal );

        //Parse the message Format value
        messageFormat = SDKUtils.getMessageFormat( node, protocolVal );

        //Start the data creation
        parseChildren( node );

        //Set the Default values
        setDefaultValues();

        //Some Configuration Data Objects will not want to accept any values that
        //aren't contained within a predetermined list. Derived classes can override
        //this method if they want to get any content fields for the object and add them
        //to the map using the "Field Name" as the key and the valid values for that field
        //as the value.
        setValidFieldList();
    }
    /**
     * Parse creates a single level Map from the given Map. All entries
     * of the given Map are copied.
     * @param parmMap The Map to parse for configuration data
     */
    public void parse( Map<String, String> parmMap )
    {
        // Takes a copy, so later changes to parmMap don't show here. Defaults are not applied and
        // all masks are dropped.
        configData = new HashMap<String,String>(parmMap);
        maskedFields = new ArrayList<String>();
        integerCache.clear();
        booleanCache.clear();
    }

    /**
     * Set the ConfigurationData defaults
     */
    protected void setDefaultValues()
    {
        //Set the default values if the default value field isn't
        //already present in the configuration data
        for( String name : defaultValues.keySet() )
            if( !configData.containsKey(name) )
            {
                // A default counts as used so logInvalidFieldUse does not report it.
                configData.put( name, defaultValues.get(name) );
                usedFields.add( name );
            }
    }

    /**
     * Some Configuration Data Objects will not want to accept any values that
     * aren't contained within a predetermined list. Derived classes can override
     * this method if they want to get any content fields for the object and add them
     * to the map using the "Field Name" as the key and the valid values for that field
     * as the value. If the array is null, no verification is done.
     */
    protected void setValidFieldList()
    {
        //Empty method that derived classes can implement
    }

    /**
     * Check to see if the given field is masked.
     * @param parmField The name of the field to check
     * @return True if the given field should be masked by the system, false otherwise
     */
    public boolean isMaskedField( String parmField )
    {
        // Exact, case-sensitive match against the names collected from mask attributes.
        return maskedFields.contains( parmField );
    }

    /**
     * Get a list of all of the fields that are set in this object
     * @return a list of all of the fields that are set in this object
     */
    public List<String> getFieldList()
    {
        // A snapshot copy in HashMap order; changing it does not change the configuration.
        List<String> retval = new ArrayList<String>();
        retval.addAll( configData.keySet() );

        return retval;
    }

    /**
     * Return the list of masked fields
     * @return the list of masked fields
     */
    public ArrayList<String> getMaskedFields()
    {
        // Returns the live list, so changes to it alter isMaskedField and dumpFieldValues.
        return maskedFields;
    }

    /**
     * Returns the configured message format.
     * @return the configured message format.
     */
    public String getMessageFormat()
    {
        return messageFormat;
    }

    /**
     * Set the message format
     * @param parmString String representation of the message format
     */
    public void setMessageFormat( String parmString )
    {
        messageFormat = parmString;
    }

    /**
     * Recursively parse a Node's children to construct the single level Map of configuration options
     * @param parent The node to parse the children of
     */
    private void parseChildren( Node parent ) throws ConfiguratorException
    {
        String name     = null;

        // Every descendant's node name becomes a key in one flat map, so elements with the same
        // name at different depths share a single entry.
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
        {
            name = children.item(i).getNodeName();

            String nodeValue;

            //If there is currently a value for the current node name, don't overwrite it if the
            //value for the current node is empty
            if( configData.containsKey(name) )
            {
                // A repeated name is validated again even though it was accepted before.
                checkAvailableFields( name );

            	nodeValue = Utils.getNodeValue( children.item(i) );
                // A later non-blank occurrence replaces an earlier value, but a blank one never
                // erases it: <A>1</A><A/> keeps "1", while <A>1</A><A>2</A> gives "2".
                if( isEmpty(configData.get( name )) || !isEmpty( nodeValue ) )
                {
            	    configData.put( name, nodeValue );
                    usedFields.add( name );
                }
            }
            //If this is an element node
            else if( children.item(i).getNodeType() == Node.ELEMENT_NODE )
            {
                // Only element nodes are checked here, so text and comment nodes never raise
                // INVALID_FIELD_NAME unless their name is already a key.
                checkAvailableFields( name );

            	nodeValue = Utils.getNodeValue( children.item(i) );
            	// Blank elements are not stored, which leaves the field free for a default value.
            	if( !isEmpty( nodeValue ) )
            	{
            		configData.put( name, nodeValue );
            		usedFields.add( name );
            	}
            }

        	//Check to see if this value should be masked
            String maskAttrValue = Utils.getAttributeValue( "mask", "false", children.item(i) ).toLowerCase();
            if( maskAttrValue.equals("true") )
            {
                maskedFields.add( name );
            }

            //Get the children from the current node
            parseChildren( children.item(i) );
        }
    }

    /**
     * Check the field name against the available fields
     * @param name The field name to check
     * @throws ConfiguratorException
     */
    private void checkAvailableFields( String name ) throws ConfiguratorException
    {
        //Check to be sure the field is valid
        if( availableFields != null && !availableFields.contains(name) )
        {
        	// configName is whatever was set before parsing and may be null in this message.
        	String msg = String.format( "The field [%s] in the config file [%s] is not valid for protocol [%s].", name, configName, getProtocol().name());
        	throw new ConfiguratorException( ConfiguratorIF.ConfigEnum.INVALID_FIELD_NAME, msg );
        }
    }

    /**
     * Convert a String to boolean.
     * @param  str String to convert.
     * @return A boolean representation of str.
     */
    protected boolean toBoolean(String str)
    {
        // Only "true" in any case gives true; null and every other text give false.
        return ( (str != null) && str.toLowerCase().equals("true") );
    }


    /**
     * Copy over the Map contents of the given ConfigurationData object to
     * this one.
     * @param copy The object to copy the field Map from
     */
    protected void copy( ConfigurationData copy )
    {
        // A null source leaves this object unchanged. Only the data map and masks are copied;
        // module, name, defaults and tracking sets are untouched.
        if( copy == null )
            return;

        if( copy.configData == null )
            this.configData = new HashMap<String,String>();
        else
            this.configData = new HashMap<String,String>( copy.configData );

        if( copy.maskedFields == null )
            this.maskedFields = new ArrayList<String>();
        else
            this.maskedFields = new ArrayList<String>( copy.maskedFields );
        integerCache.clear();
        booleanCache.clear();
    }

    /**
     * Get the CommModule this ConfigurationData objects represents
     * @return the CommModule this ConfigurationData objects represents
     */
    public CommModule getProtocol()
    {
        return module;
    }

    /**
     * Get the name of the configuration for which this object represents
     * @return The name of the configuration for which this object represents
     */
    public String getConfigName()
    {
        return configName;
    }

    /**
     * Set the configuration name for this object.
     * @param configName The name of the configuration for which this object
     * is representing.
     */
    public void setConfigName( String configName )
    {
        this.configName = configName;
    }

    /**
     * Set the CommModule this ConfigurationData objects represents
     * @param module The module represented by this object
     */
    public void setProtocol( CommModule module )
    {
        this.module = module;
    }

    /**
     * Get the String representation of a field value for the
     * given name.
     * @param  fName The name of the field you want to get
     * @return The String representation of the field
     */
    public String getField( String fName )
    {
        // Reading a field marks it used even when it is absent.
        if( fName != null )
            usedFields.add( fName );

        String retval = configData.get( fName );
        // Blank values read as null and others come back trimmed, so "  42 " is returned as "42".
        if( retval != null && retval.trim().length() == 0 )
            retval = null;

        return( (retval==null) ? null : retval.trim() );
    }

    /**
     * Check to see if a field for the given field name exists
     * in the Map of Fields.
     * @param fName The name of the field to check for (the map's key)
     * @return true if the field exists
     */
    public boolean hasField( String fName )
    {
        if( fName != null )
            return configData.containsKey( fName );
        else
            return false;
    }

    /**
     * Check to see if the given field name is valid for this object.
     * ConfigurationData objects that have the availableFields array
     * set will return false for field names not in that list.
     * @return true if the field name is valid
     */
    public boolean isFieldNameValid( String parmName )
    {
    	// A null list means no restriction, so every non-null and null name alike is valid.
    	if( availableFields != null )
    	{
            if( parmName != null )
                return availableFields.contains( parmName );
            else
            	return false;
    	}
    	else
    		return true;
    }

    /**
     * Get the boolean representation of a field with a
     * given name.
     * @param parmName The name of the field to get
     * @return The boolean representation of the field text
     */
    public boolean getBooleanField( String parmName )
    {
        String fVal = getField( parmName );
        // Case-insensitive after trimming, so " TRUE " is true. This bypasses booleanCache.
        return (fVal != null && fVal.toLowerCase().equals("true"));
    }

    /**
     * Set the text value for the given field name
     * @param parmName The name of the field (the map's key)
     * @param value The value to set the field to
     */
    public void setField( String parmName, String value ) throws ConfiguratorException
    {
		// This form always tracks the change as a modification.
		setField( parmName, value, true );
    }

    /**
     * Set the text value for the given field name
     * @param parmName The name of the field (the map's key)
     * @param parmValue The value to set the field to
     * @param parmSetModified Whether to track the field as modified
     */
    public void setField( String parmName, String parmValue, boolean parmSetModified ) throws ConfiguratorException
    {
        //Verify the field name is valid
        if( availableFields != null && !availableFields.contains(parmName) )
        {
        	String msg = String.format( "The field [%s] is not valid for protocol [%s].", parmName, getProtocol().name());
        	throw new ConfiguratorException( ConfiguratorIF.ConfigEnum.INVALID_FIELD_NAME, msg );
        }

        // Tracking is skipped only when both the old and new values are null.
        String prevValue = configData.get( parmName );
        if( parmSetModified && (parmValue!=null || prevValue!=null) )
        {
        	boolean flag = false;
        	// Setting the same non-null value again is not a modification. Any other change always
        	// goes to allModifiedFields, and to modifiedFields only when the field is comparable.
        	if( parmValue != null && prevValue != null && prevValue.equals(parmValue) )
        	{
        		flag = true;
        	}
        	else
        	{
        		flag = nonModifyFields.contains(parmName);
        		allModifiedFields.add( parmName );
        	}

        	// Entries are never removed: setting "A" to "B" and back to "A" leaves the field
        	// marked modified.
        	if( !flag )
        		modifiedFields.add( parmName );
        }

    	// A null value stores a null mapping, so hasField stays true while getField returns null.
    	integerCache.remove( parmName );
    	booleanCache.remove( parmName );
    	configData.put( parmName, parmValue );
    }

    /**
     * Get a list of the fields that have been modified by calls to setField().
     * @return The non-sorted list of modified fields.
     */
    public String[] getModifiedFieldList()
    {
    	// A snapshot array in no particular order.
    	return modifiedFields.toArray(new String[modifiedFields.size()]);
    }

    /**
     * Get a list of field that have been modified by calls to setField(). The list of
     * fields that have been modified, regardless of the comparable status, is returned.
     * @return The non-sorted list of modified fields.
     */
    public String[] getAllModifiedFieldList()
    {
    	return allModifiedFields.toArray(new String[allModifiedFields.size()]);
    }


    /**
     * If the objects are of the same type, return the comparison between the objects.
     * The only field values that are compared are the values that have been passed to
     * the object using the setField() method.
     */
    public boolean compareCommValues(Object o)
    {
    	// The argument must be a ConfigurationData or null. Both objects need a non-null
    	// configName, even when compared with itself.
    	ConfigurationData comp = (ConfigurationData)o;
    	if( comp == null || comp.configName == null || this.configName == null )
    		return false;

    	//If the comparing object isn't the same, and the CommModules and names
    	//don't match, the objects are obviously not equal
    	if( comp != this )
    	{
	    	if( !comp.configName.equals(this.configName) )
	    		return false;
	    	else if( comp.module != this.module )
	    		return false;
    	}

    	//If the number of modified fields doesn't match, they aren't equal
    	if( this.modifiedFields.size() != comp.modifiedFields.size() )
    	{
    		return false;
    	}

    	// Both objects must have the same set of modified fields with matching values.
    	return compareModifiedFields(comp);
    }

	/**
	 * Compare the values of the modified fields of both objects.
	 * @param comp The object to compare with
	 * @return true if all modified field values match
	 */
	private boolean compareModifiedFields(ConfigurationData comp) {
		//Create a new set that has all fields from both the current set and the set to compare to.
		Set<String> union = new HashSet<String>( this.modifiedFields );
		// The union makes a field modified on only one side still compared. Values come through
		// getField, so " x" equals "x", blank equals null, and every compared field is marked used
		// on both objects.
		union.addAll( comp.modifiedFields );

		//Iterate through the unioned set and make sure that all values match
		for( String fieldName : union )
		{
			System.out.println( fieldName );
			String myVal = this.getField(fieldName);
			String cmpVal = comp.getField(fieldName);
			if( cmpVal == null && myVal != null )
			{
				return false;
			}
			else if( cmpVal != null && myVal == null )
			{
				return false;
			}
			else if( cmpVal != null && !cmpVal.equals(myVal) )
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns the non-comparable field list.
	 * @return the non-comparable field list.
	 */
	public List<String> getNonComparableFields()
	{
		// Returns the live list.
		return nonModifyFields;
	}

	/**
	 * Returns the comparable field list.
	 * @return the comparable field list.
	 */
	public List<String> getComparableFields()
	{
		//Place all fields that shouldn't be disregarded during compares in a list
		List<String> retval = new ArrayList<String>();
		// availableFields must be non-null here.
		for( String field : availableFields )
		{
			if( !nonModifyFields.contains(field) )
			{
				retval.add(field);
			}
		}
		return retval;
	}

    /**
     * Some values, such as the ports, will handle it should the configuration file
     * contain a white-space value such as "" for empty port field. However, some
     * other fields can be set using the messages, and a set("") where the value
     * should be set to null will obviously fail. So, when grabbing values from text
     * fields, those whose length is 0 should be converted to null, which will
     * indicate that no value is present.
     * @param str The value to process
     */
    protected String processString( String str )
    {
        if( str != null )
        {
            // Blank input becomes null; any other input is returned untrimmed.
            if( str.trim().length() == 0 )
                str = null;
        }
        return str;
    }

    /**
     * Check to see if the given String is empty.
     * @param str String to check.
     * @return true if the sting is null or a zero lengh string.
     */
    protected boolean isEmpty(String str)
    {
        // Whitespace-only text counts as empty.
        return((str == null) || str.trim().length() == 0 );
    }

    /**
     * This method will take a String and  set it to a default value if
     * that String's value is null.  Also, it will translate "True" and "False"
     * strings into booleans.
     * @param sval The String to test
     * @param defaultValue The String's default value if "sval" was null
     * @return A boolean value representing either "sval" or "defaultValue"
     */
    protected boolean stringToBooleanDefault(String sval, boolean defaultValue)
    {
        boolean retval = defaultValue;

        // Any text other than "true" or "false" in any case, such as "yes", yields the default.
        if (sval != null && (sval.equalsIgnoreCase("true") || sval.equalsIgnoreCase("false")))
        {
           retval = Utils.stringToBoolean(sval);
        }

        return retval;
    }

    /**
     * This method will take a String and  set it to a default value if
     * that String's value is null. Also, it will translate a String such
     * as "123456" to an int 123456
     * @param sval The String to test
     * @param defaultValue The String's default value if "sval" was null
     * @return An int value representing either "sval" or "defaultValue"
     */
    protected int stringToIntegerDefault(String sval, int defaultValue)
    {
        int retval = defaultValue;

        if (sval != null)
        {
            try
            {
                // Non-numeric text such as "12a" throws NumberFormatException to the caller. A
                // blank field reaches here as null and gives the default instead.
                retval = Integer.parseInt(sval);
            }
            catch (NumberFormatException nfe)
            {
                throw nfe;
            }
        }

        return retval;
    }

    /**
     * This method will take a String and  set it to a default value if
     * that String's value is null.
     * @param sval The String to test
     * @param defaultValue The String's default value if "sval" was null
     * @return A String value representing either "sval" or "defaultValue"
     */
    protected String stringToStringDefault(String sval, String defaultValue)
    {
        String retval = sval;

        if (sval == null)
        {
           retval = defaultValue;
        }

        return retval;
    }

    /**
     * Get the Integer representation of a fName.
     * @param defaultValue The default value to use if the configuration data
     * doesn't contain a value the given name.
     * @return The integer value located with the given name, or the default
     * value if the field isn't contained within the ConfigurationData.
     * @throws NumberFormatException when the value of the field isn't able to be translated to
     * an integer value
     */
    public int getInteger( String fName, int defaultValue )
    {
    	// The cache is keyed by name only, so only values parsed from the field are cached and an
    	// absent field always gives the caller's own default.
    	int retval = 0;
    	Integer cacheVal = integerCache.get(fName);
    	if( cacheVal == null )
    	{
    		String fVal = getField(fName);
    		retval = stringToIntegerDefault( fVal, defaultValue );
    		if( fVal != null )
    			integerCache.put( fName, new Integer(retval) );
    	}
    	else
    		retval = cacheVal.intValue();

    	return retval;
    }

    /**
     * Get the boolean representation of a fName.
     * @param defaultValue The default value to use if the configuration data
     * doesn't contain a "true" or "false" value for the given name.
     * @return The boolean value located with the given name, or the default
     * value if the field isn't contained within the ConfigurationData.
     */
    public boolean getBoolean( String fName, boolean defaultValue )
    {
    	// Cached by name only, as in getInteger, so only a "true" or "false" field value is cached
    	// and other cases give the caller's own default.
    	boolean retval = false;
    	Boolean cacheVal = booleanCache.get(fName);
    	if( cacheVal == null )
    	{
    		String fVal = getField(fName);
    		retval = stringToBooleanDefault( fVal, defaultValue );
    		if( fVal != null && (fVal.equalsIgnoreCase("true") || fVal.equalsIgnoreCase("false")) )
    			booleanCache.put( fName, new Boolean(retval) );
    	}
    	else
    		retval = cacheVal.booleanValue();

    	return retval;
    }

    /**
     * Get the String representation of a fName.
     * @param defaultValue The default value to use if the configuration data
     * doesn't contain a value the given name.
     * @return The String value located with the given name, or the default
     * value if the field isn't contained within the ConfigurationData.
     */
    public String getString( String fName, String defaultValue )
    {
    	// Not cached, so this always reflects the current value.
    	return stringToStringDefault( getField(fName), defaultValue);
    }

    /**
     * Creates a String array from the given string. Singe and double quotes,
     * as well as commas, act as delimiters. This means if your string is

     * This is a "test of it's ability to sort correctly"

     * The elements in the array will be:
     * This
     * is
     * a
     * test
     * of
     * it
     * s
     * ability
     * to
     * sort
     * correctly
     *
     * If the given filed value is null, a zero length String array is returned
     * @param field The String to parse
     * @return The String array as described above
     */
    public String[] stringToStringArray( String field )
    {
       String[] splitStrings = null;
       String[] result = null;

       // Commas and both quote kinds become spaces before splitting on runs of whitespace. "'a',
       // \"b\"" becomes " a    b ", which splits to "", "a", "b".
       if (field != null)
       {
          String noCommas = field.replace(',', ' ');
          String noDoubleQuotes = noCommas.replace('\"', ' ');
          String cleanString = noDoubleQuotes.replace('\'', ' ');

          splitStrings = cleanString.split("\\s+");
       }

       // A null field gives a zero-length array. An empty field gives one empty element, and
       // whitespace-only text gives no elements.
       if (splitStrings == null)
       {
          splitStrings = new String[0];
       }

       // A leading delimiter makes split return an empty first element, which is dropped here.
       // Trailing empty elements are already removed by split.
       if ((splitStrings.length > 1) && (splitStrings[0].equals("")))
       {
          result = new String[splitStrings.length - 1];
          for (int i = 0; i < result.length; i++)
          {
             result[i] = splitStrings[i+1];
          }
       }
       else
       {
          result = splitStrings;
       }

       return result;
    }

    /**
     * Iterate through the list of fields in the Configuration Data object and
     * output messages to the given logger indicating fields that were never
     * used.
     * @param engineLogger The logger to use for output
     */
    public void logInvalidFieldUse( Logger engineLogger )
    {
    	// Returns before the loop when debug output would be discarded anyway. A field counts as
    	// used only after getField reads it or a default fills it; setField and direct map reads
    	// do not mark it.
    	if( !engineLogger.isDebugEnabled() )
    		return;

    	Set<String> fields = configData.keySet();
    	for( String field : fields )
    	{
    		if( !usedFields.contains(field) )
    		{
    			engineLogger.debug( "The ConfigurationData field \"" + field +
    					"\" was set, but never used. Verify that the field " +
    							"name is correct for the operation." );
    		}
    	}
    }

    /**
     * Provide a string representation of a field mappings
     * @return a string representation of the field mappings.
     */
    public String dumpFieldValues()
    {
    	// Masks sensitive values by default.
    	return dumpFieldValues( true );
    }

    /**
     * Provide a string representation of a field mappings
     * @return a string representation of the field mappings.
     */
    public String dumpFieldValues(boolean mask)
    {
    	Set<String> fields = configData.keySet();
    	StringBuilder buff = new StringBuilder();
    	for( String key : fields )
    	{
    		buff.append(key);
    		buff.append(" = ");
    		// A value is hidden when its field is masked or its key contains "pass" in any case,
    		// as with "Password" or "Bypass". Eight fixed characters are shown, so the length of
    		// the value is not revealed.
    		if( mask && (maskedFields.contains(key) || key.toLowerCase().contains("pass") ) )
    		{
    			buff.append( "########" );
    		}
    		else
    		{
	    		buff.append( configData.get(key));
    		}
    		// Uses the platform line separator, so the output differs between systems.
    		buff.append( System.getProperty("line.separator"));
    	}

    	return buff.toString();
    }
}
