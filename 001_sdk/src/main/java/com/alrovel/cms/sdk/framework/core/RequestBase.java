/*
 * Shared state and default handling for request types: the configuration, schema, control values,
 * transaction type and metrics that subclasses fill in. setDefaultValues sends each configured
 * default to the control values, the configuration or the request's own fields, and writes only
 * where isEmpty accepts the current value, so it never overwrites one that is set. Because it
 * calls getField and setField, a subclass's overrides decide where field defaults land.
 */
package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.configurator.ConfiguratorException;
import com.alrovel.cms.sdk.configurator.DefaultValue;
import com.alrovel.cms.sdk.converter.OrbitalSchema;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;

public class RequestBase extends DispatcherBase
{
	protected ConfigurationData configData = null;
	protected OrbitalSchema schema = null;
	protected TransactionControlValues controlValues = new TransactionControlValues();
	protected String transactionType = null;
	protected Metrics metrics = null;
	
	//== Methods from RequestIF ==================================================================
	
	public String getField(String fieldName) throws RequestException
	{
		return null;
	}
	
	public void setField(String fieldName, String value) throws RequestException
	{
	}
	
	//== Local methods ==================================================================
	
	public void setDefaultValues() throws RequestException
	{
		try
		{
			DefaultValue[] defaults = this.factory.getConfigurator().getDefaultValues(this.configData);

			// A null list from the configurator means there are no defaults to apply.
			if(defaults == null)
				return;

			for(int i=0; i<defaults.length; i++)
			{
				// Routing is by destination; when a schema is present, field defaults whose name
				// the schema lacks for this transaction type are skipped, and the plain
				// getField/setField branch runs only without a schema.
				if(defaults[i].destination.equals("TransactionControlValues"))
				{
					this.handleTransactionControlValues(defaults[i]);
				}
				else if(defaults[i].destination.equals("ConfigurationData"))
				{
					this.handleConfigData(defaults[i]);
				}
				else if(this.schema != null)
				{
					this.handleSchema(defaults[i]);
				}
				else if(this.isEmpty(this.getField(defaults[i].name)))
				{
					this.setField(defaults[i].name, defaults[i].value);
				}
			}
		}
		catch(DispatcherException ex)
		{
			this.getLogger().error("Failed to set default values.", ex);
			throw new RequestException(RequestIF.Error.INITIALIZATION_ERROR, "Failed to set default values.", ex);
		}
	}

	private void handleTransactionControlValues(DefaultValue defValue)
	{
		if(this.isEmpty(this.controlValues.getValue(defValue.name)))
			this.controlValues.setValue(defValue.name, defValue.value);
	}

	private void handleConfigData(DefaultValue defValue) throws RequestException
	{
		// A configuration value that is already set wins over the default.
		if(this.isEmpty(this.configData.getField(defValue.name)))
		{
			try
			{
				this.configData.setField(defValue.name, defValue.value);
			}
			catch(ConfiguratorException ex)
			{
				this.getLogger().error("Failed to set default values in ConfigurationData.", ex);
				throw new RequestException(RequestIF.Error.INITIALIZATION_ERROR, "Failed to set default values.", ex);
			}
		}
	}

	private void handleSchema(DefaultValue defValue) throws RequestException
	{
		if(this.schema.hasField(this.transactionType, defValue.name))
		{
			if(this.isEmpty(this.getField(defValue.name)))
			{
				if(this.isEmpty(this.getField(defValue.name)))
					this.setField(defValue.name, defValue.value);
			}
		}
	}
}
