package com.alrovel.cms.sdk.configurator;

/**
 * DefaultValue represents a {@link ConfigurationData} field value
 * and the destination where it is set.
 */
public class DefaultValue
{
	//The field that needs to have a value
	public String name  = null;

	//The value of the field
	public String value = null;

	//The XPath destination for the node that needs to be set
	public String destination = null;

    /**
     * Constructor.
     */
    public DefaultValue()
    {
    }

    /**
     * Constructor.
     * @param parmName Logical field name in Configurator file.
     * @param parmValue Field value.
     * @param parmDest Message where the field goes.
     */
    public DefaultValue( String parmName, String parmValue, String parmDest )
    {
        // All three fields are public and mutable; with the no-argument constructor they stay
        // null.
        name        = parmName;
        value       = parmValue;
        destination = parmDest;
    }
}
