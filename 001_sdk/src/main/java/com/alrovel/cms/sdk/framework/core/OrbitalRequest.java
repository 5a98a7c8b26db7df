/*
 * Holds the field values of one Orbital request and turns them into request XML through a
 * converter built by the dispatcher factory. Constructors resolve the configuration, then
 * initialize loads the engine logger, the schema for the transaction type and the configured
 * defaults, in that order, because defaults are written through setField, which checks names
 * against the schema. Values live in two maps that setField updates together: a flat map keyed by
 * the full name with its indexer, and a map of lists keyed by the unindexed name for array
 * elements. Many RequestIF members that do not apply to this message type only log and then return
 * null, false or 0, while others throw INVALID_OPERATION.
 */
package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.comm.CommIF;
import com.alrovel.cms.sdk.common.FieldIdentifier;
import com.alrovel.cms.sdk.common.MessageFormat;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.configurator.FieldMasks;
import com.alrovel.cms.sdk.converter.ConverterArgs;
import com.alrovel.cms.sdk.converter.ConverterException;
import com.alrovel.cms.sdk.converter.Format;
import com.alrovel.cms.sdk.converter.OnlineConverterIF;
import com.alrovel.cms.sdk.converter.OrbitalSchema;
import com.alrovel.cms.sdk.framework.CommMode;
import com.alrovel.cms.sdk.framework.CommModule;
import com.alrovel.cms.sdk.framework.SystemType;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactory;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrbitalRequest extends RequestBase implements RequestIF, RequestImplIF
{
	/**
	 * Flat store keyed by the name passed to setField once the transaction-type prefix is removed,
	 * e.g. "Order[2].Amount"; a cleared field keeps its key with a null value.
	 */
	private Map<String,String> fields = new HashMap<>();
	/**
	 * Array element values keyed by the name with its indexer stripped; lists are padded with null
	 * so that position i always holds element i.
	 */
	private Map<String,List<String>> arrays = new HashMap<String,List<String>>();
		
	public OrbitalRequest(String transactionType, CommModule module) throws RequestException
	{
		// The module's enum name is used as the configuration name to look up.
		this(transactionType, module.name(), new DispatcherFactory());
	}
	
	public OrbitalRequest(String transactionType, String configName) throws RequestException
	{
		this(transactionType, configName, new DispatcherFactory());
	}
	
	/**
	 * Resolves the protocol configuration by name before initialize runs; a lookup failure of any
	 * kind becomes INITIALIZATION_ERROR carrying the original message.
	 */
	public OrbitalRequest(String transactionType, String configName, DispatcherFactoryIF factory) throws RequestException
	{
		try
		{
			this.configData = factory.getConfigurator().getProtocolConfig(configName);
		}
		catch(Exception e)
		{
			String msg = e.getMessage();
			engineLogger.error(msg);
			throw new RequestException(Error.INITIALIZATION_ERROR, msg);
		}
		this.initialize(transactionType, this.configData, factory);
	}

	/**
	 * Takes configuration that is already resolved, so no configurator lookup happens here.
	 */
	public OrbitalRequest(String transactionType, ConfigurationData configData, DispatcherFactoryIF factory)
		throws RequestException
	{
		this.initialize(transactionType, configData, factory);
	}

	private void initialize(String transactionType, ConfigurationData configData,
		                    DispatcherFactoryIF factory) throws RequestException
	{
		this.transactionType = transactionType;
		this.configData = configData;
		this.factory = factory;
		try
		{
			// The logger is fetched first because every later failure in this method reports
			// through it.
			this.engineLogger = factory.getEngineLogger();
		}
		catch(DispatcherException ex)
		{
			throw new RequestException(Error.INITIALIZATION_ERROR, ex.getMessage(), ex);
		}
		
		// Get the schema
		try
		{
			// The schema must be set before setDefaultValues: RequestBase routes defaults to
			// handleSchema only when the schema is non-null, and setField checks each name against
			// it.
			this.schema = factory.getOrbitalSchema();
		}
		catch(ConverterException e)
		{
			// The ConverterException is not chained, so the caller sees only this fixed message.
			String msg = "Failed to load schema.";
			engineLogger.error(msg);
			throw new RequestException(Error.INITIALIZATION_ERROR, msg);
		}
		
		// Set any default values from the configuration file
		this.setDefaultValues();

		// Set up the metrics data
		this.metrics = new Metrics(Metrics.Service.Dispatcher, Metrics.ServiceFormat.API);
		// Metrics start out as a locally originated internet request; setMetrics can later replace
		// the whole object.
		this.metrics.setMessageOrigin(Metrics.MessageOrigin.Local);
		this.metrics.setPointOfEntry(Metrics.PointOfEntry.Orbital);
		this.metrics.setCommMode(CommMode.Internet);
	}
	
	//==  Request method overrides  ==================================================================================

	@Override
	public String getField(String fieldName) throws RequestException
	{
		// Names containing "[" are read from the arrays map and all others from the flat map; a
		// missing name, a negative index or an index past the end of the stored list yields null
		// rather than an error.
		if(fieldName.contains("["))
		{
			if(!fieldName.contains("]"))
			{
				String msg = "An array field was referenced without a closing bracket.";
				engineLogger.error(msg);
				throw new RequestException(Error.INVALID_FIELD, msg);
			}
			
			// Example: "Order[2].Amount" gives index 2 and name "Order.Amount"; a non-numeric
			// index makes Integer.parseInt throw NumberFormatException out of this method.
			int index = this.getArrayIndex(fieldName);
			String name = this.getArrayFieldName(fieldName);
			
			if(!this.arrays.containsKey(name) || index < 0)
				return null;
			
			List<String> values = this.arrays.get(name);
			if(values.size() <= index)
				return null;
			
			return values.get(index);
		}
		else
		{
			if(this.fields.containsKey(fieldName))
				return this.fields.get(fieldName);
			else
				return null;
		}
	}

	/**
	 * Parses the text between the first "[" and the first "]"; returns -1 only when there is no
	 * "]".
	 */
	private int getArrayIndex(String fieldName)
	{
		int start = fieldName.indexOf('[');
		int end = fieldName.indexOf(']');
		if(end == -1)
			return -1;
		String value = fieldName.substring(start+1, end);
		return Integer.parseInt(value);
	}

	/**
	 * Cuts out the first bracketed indexer and joins what surrounds it, e.g. "Order[2].Amount"
	 * becomes "Order.Amount".
	 */
	private String getArrayFieldName(String fieldName)
	{
		int start = fieldName.indexOf('[');
		int end = fieldName.indexOf(']');
		if(end == -1)
			return null;
		return fieldName.substring(0, start) + fieldName.substring(end+1);
	}

	@Override
	public String getMaskedField(String fieldName) throws RequestException
	{
		// Reads the flat map directly, so an indexed name is matched by its full text rather than
		// through the arrays map; a missing field passes null to maskValue, and the masking rule
		// is chosen by field name and transaction type.
		FieldMasks masks = null;
		try
		{
			masks = this.factory.getConfigurator().getFieldMasks();
		}
		catch(DispatcherException e)
		{
			String msg = "Failed to get Field Mask list.";
			this.engineLogger.error(msg, e);
			throw new RequestException(RequestIF.Error.INTERNAL_ERROR, msg, e);
		}
		
		String value = this.fields.get(fieldName);
		value = masks.maskValue(fieldName, value, this.getTransactionType());
		
		return value;
	}

	@Override
	public byte[] getBinaryField(String fieldName) throws RequestException
	{
		String value = this.getField(fieldName);
		// The stored text in the platform default charset.
		return value != null ? value.getBytes() : new byte[0];
	}
	
	@Override
	public int getIntField(String fieldName) throws RequestException
	{
		// Unlike getLongField, a missing field is not read as 0: Integer.parseInt(null) throws,
		// and the catch below reports it as FIELD_NOT_NUMERIC with the text "null".
		String textValue = this.getField(fieldName);
		try
		{
			return Integer.parseInt(textValue);
		}
		catch(Exception ex)
		{
			String msg = String.format("The value \"%s\" is not a valid integer.", textValue);
			this.engineLogger.error(msg, ex);
			throw new RequestException(RequestIF.Error.FIELD_NOT_NUMERIC, msg, ex);
		}
	}
	
	@Override
	public long getLongField(String fieldName) throws RequestException
	{
		String textValue = this.getField(fieldName);
		// A missing field yields 0 instead of an error.
		if(textValue == null)
			return 0;
		
		try
		{
			return Long.parseLong(textValue);
		}
		catch(Exception ex)
		{
			String msg = String.format("The value \"%s\" is not a valid integer.", textValue);
			this.engineLogger.error(msg, ex);
			throw new RequestException(RequestIF.Error.FIELD_NOT_NUMERIC, msg, ex);
		}
	}
	
	@Override
	public String getHost()
	{
		this.getLogger().warn("The method getHost() is not valid for this transaction type.");
		return null;
	}

	@Override
	public String getPort()
	{
		this.getLogger().warn("The method getPort() is not valid for this transaction type.");
		return null;
	}
	
	@Override
	public String getXML() throws RequestException
	{
		try
		{
			OnlineConverterIF converter = null;
			// Each call builds a new converter for this request's configuration and the ORB
			// message format and converts every stored field, so repeated calls redo the whole
			// conversion.
			converter = this.factory.makeOnlineConverter(this.getConfig(), this.getMessageType());
			
			ConverterArgs args = converter.convertRequest(this);
			return args.getRequest();
		}
		catch(ConverterException e)
		{
			String msg = "Failed to generate XML, error=" + e.getMessage();
			this.engineLogger.error(msg, e);
			throw new RequestException(Error.INTERNAL_ERROR, msg, e);
		}
	}
	
	@Override
	public String getMaskedXML() throws RequestException
	{
		try
		{
			OnlineConverterIF converter = this.factory.makeOnlineConverter(this.getConfig(), this.getMessageType());
			
			ConverterArgs args = converter.convertRequest(this);
			// Same conversion as getXML; only the masked text that the converter produced is
			// returned.
			return args.getMaskedRequest();
		}
		catch(ConverterException e)
		{
			String msg = "Failed to generate XML.";
			this.engineLogger.error(msg, e);
			throw new RequestException(Error.INTERNAL_ERROR, msg, e);
		}
	}
	
	public void clearField(String fieldName) throws RequestException
	{
		// Stores null instead of removing the key, so the name still appears in dumps; for an
		// indexed name the arrays element is set to null too.
		this.setField(fieldName, (String)null);
	}

	public void clearAllFields() throws RequestException
	{
		// The keys are copied first because setField on an indexed name can add new keys to
		// fields, which would break iteration over the live key set.
		List<String> keys = new ArrayList<>(this.fields.keySet());
		for(String key : keys)
			this.setField(key, (String)null);
	}

	@Deprecated
	public void setProcessingSystem(SystemType type, CommIF.Module module) throws RequestException
	{
		this.getLogger().debug("There is no need to call setProcessingSystem() for Orbital Gateway transactions.");
	}
	
	public SystemType getProcessingSystem()
	{
		return SystemType.ORB;
	}

	@Override
	public void setField(String field, String value) throws RequestException
	{
		String fieldName = field;
		
		// A leading "<transactionType>." is dropped, e.g. with type "NewOrder" the name
		// "NewOrder.Amount" is stored as "Amount".
		if(fieldName.startsWith(this.getTransactionType()+"."))
			fieldName = fieldName.substring(this.getTransactionType().length()+1);
		
		// When the schema does not list the name, schema.getField is called and its return value
		// is discarded; unless that call throws, the value is stored anyway.
		if(!schema.hasField(this.transactionType, fieldName))
			schema.getField(this.transactionType, fieldName);

		// Values are stored as given; the OrbitalConverter escapes them once when it writes the XML.
		// A null value stays null, which is what clearField relies on.
		// The arrays entry is updated before the flat entry, so both views hold the same value.
		this.addAllArrayFields(fieldName, value);
		this.fields.put(fieldName, value);
	}

	/**
	 * For an indexed name such as "Order[2].Amount", records the value in the arrays list, then
	 * walks this transaction type's schema fields whose names start with the text before "[", and
	 * adds flat entries for the other fields of the same element so that dumps show the whole
	 * element.
	 */
	private void addAllArrayFields(String fieldName, String value) throws RequestException
	{
		if(!fieldName.contains("["))
			return;
		
		String strippedName = Utils.stripIndexer(fieldName);
		String indexer = fieldName.substring(fieldName.indexOf("["), fieldName.indexOf("]")+1);
		int index = Integer.parseInt(fieldName.substring(fieldName.indexOf("[")+1, fieldName.indexOf("]")));
		String formatName = fieldName.substring(0, fieldName.indexOf("["));
		
		this.addArrayFieldValue(strippedName, index, value);
		
		List<OrbitalSchema.FieldData> fieldData = null;
		try
		{
			fieldData = this.schema.getFieldsForFormat(this.transactionType);
		}
		catch(ConverterException e)
		{
			// A schema failure is not reported: the array value is already stored and setField
			// still writes the flat entry; only the sibling entries are skipped.
			return;
		}


		for(OrbitalSchema.FieldData field : fieldData)
		{
			if(!field.name.startsWith(formatName))
				continue;
			// The suffix keeps its leading dot, e.g. ".Currency" from "Order.Currency".
			String nameOnly = field.name.substring(field.name.lastIndexOf("."));
			if(!field.name.equals(strippedName))
			{
				// Example: for "Order[2].Amount", the schema field "Order.Currency" gives
				// "Order[2].Currency", which is added with its current value, or with null if it
				// was never set, when the schema has no such indexed name.
				String newName = formatName + indexer + nameOnly;
				if(!this.hasField(newName))
				{
					String val = this.fields.get(newName); 
					this.fields.put(newName, val);
				}
			}
		}
	}
	
	/**
	 * Grows the list to fit the index: an index equal to the size appends, a smaller one
	 * overwrites, and a larger one pads with nulls first, e.g. size 1 and index 3 adds null at 1
	 * and 2, then the value at 3.
	 */
	private void addArrayFieldValue(String fieldName, int arrayIndex, String value) throws RequestException
	{
		List<String> valueList = null;
		if(this.arrays.containsKey(fieldName))
		{
			valueList = this.arrays.get(fieldName);
		}
		else
		{
			valueList = new ArrayList<>();
			this.arrays.put(fieldName, valueList);
		}
		
		try
		{
			if(arrayIndex == valueList.size())
			{
				valueList.add(value);
			}
			else if(arrayIndex < valueList.size())
			{
				valueList.set(arrayIndex, value);
			}
			else
			{
				for(int i=valueList.size(); i<arrayIndex; i++)
					valueList.add(null);
				valueList.add(value);
			}
		}
		catch(Exception ex)
		{
			// A negative index reaches List.set, throws IndexOutOfBoundsException and is reported
			// here as INVALID_OPERATION.
			String msg = "The index is out of bounds.";
			this.engineLogger.error(msg, ex);
			throw new RequestException(Error.INVALID_OPERATION, msg, ex);
		}
	}
	
	@Override
	public void setField(String fieldName, int arrayIndex, String value) throws RequestException
	{
		// Names without a dot are rejected before FieldIdentifier splits them into a format path
		// and a name.
		if(!fieldName.contains("."))
		{
			String msg = "The field \"" + fieldName + "\" cannot be an array because it is not a Field Identifier.";
			this.getLogger().error(msg);
			throw new RequestException(Error.INVALID_FIELD, msg);
		}

		String base = FieldIdentifier.getFormatPath(fieldName);
		String name = FieldIdentifier.getName(fieldName);
		// Example: path "Order", name "Amount" and index 2 give "Order[2].Amount", which then goes
		// through the string setField like any indexed name.
		String arrayId = String.format("%s[%d].%s", base, arrayIndex, name);
		
		this.setField(arrayId, value);
	}
	
	@Override
	public void setField(String fieldName, byte[] value) throws RequestException
	{
		String msg = "The method setField() is not valid for this transaction type.";
		engineLogger.error(msg);
		throw new RequestException(Error.INVALID_OPERATION, msg);
	}
	
	@Override
	public void setField(String fieldName, int value) throws RequestException
	{
		// Numbers are stored as their decimal text, so getField returns them as strings.
		this.setField(fieldName, Integer.toString(value));
	}
	
	@Override
	public void setField(String fieldName, long value) throws RequestException
	{
		this.setField(fieldName, Long.toString(value));
	}

	@Override
	public String getType()
	{
		return this.transactionType;
	}

	@Override
	public void setHost(String host)
	{
		// Logs at error level but does not throw, unlike the byte-array setField.
		this.getLogger().error("The method setHost() is not valid for this transaction type.");
	}

	@Override
	public void setPort(String port)
	{
		this.getLogger().error("The method setPort() is not valid for this transaction type.");
	}
	
	@Deprecated
	public RequestIF getAdditionalFormat(String formatType) throws RequestException
	{
		String msg = "The method getAdditionalFormat() is not valid for this transaction type.";
		this.engineLogger.error(msg);
		throw new RequestException(Error.INVALID_OPERATION, msg);
	}

	@Deprecated
	public RequestIF getIterativeFormat(String formatType) throws RequestException
	{
		String msg = "The method getIterativeFormat() is not valid for this transaction type.";
		this.engineLogger.error(msg);
		throw new RequestException(Error.INVALID_OPERATION, msg);
	}
	
	//==  Request local method implementations  ======================================================================
	
	@Override
	public String getTransactionType()
	{
		return this.transactionType;
	}
	
	public String getHeaderInfoName()
	{
		return null;
	}
	
	@Override
	public ConfigurationData getConfig()
	{
		return this.configData;
	}

	@Override
	public String dumpFieldValues()
	{
		return dumpFieldValues(false, -1);
	}

	@Override
	public String dumpMaskedFieldValues()
	{
		return dumpFieldValues(true, -1);
	}

	public String dumpFieldValues(boolean masked, int arrayIndex)
	{
		// Runs a full conversion first and discards both its output and any ConverterException,
		// then prints each name from organizeFieldNames as "name = value" on its own line; a name
		// with no stored value prints as "null".
		try
		{
			OnlineConverterIF converter = this.factory.makeOnlineConverter(this.getConfig(), this.getMessageType());
			converter.convertRequest(this);
		}
		catch(ConverterException e)
		{
			// ignore
		}
		
		FieldMasks masks = null;
		try
		{
			masks = this.factory.getConfigurator().getFieldMasks();
		}
		catch(DispatcherException e)
		{
			// If masks cannot be loaded, a masked dump returns no field values.
			this.engineLogger.error("Failed to get Field Mask list.", e);
			if(masked)
				return "";
		}
		
		StringBuilder buff = new StringBuilder();
		List<String> keys = new ArrayList<>(this.fields.keySet());
		keys = organizeFieldNames(keys);
		for(String field : keys)
		{
			String value = this.fields.get(field);
			// Masks are applied only to a masked dump; if loading them failed, an unmasked dump
			// still prints the raw values.
			value = masked && masks != null ? masks.maskValue(field, value, this.transactionType) : value;
			String line = field + " = " + value;
			Utils.appendLine(buff, line);
		}
		return buff.toString();
	}

	public void setFormatIndicator(String value)
	{
		this.getLogger().debug("The method setFormatIndicator() is not valid for this transaction type.");
	}
	
	public String getFormatIndicator()
	{
		this.getLogger().debug("The method getFormatIndicator() is not valid for this transaction type.");
		return null;
	}

	public String getFormatID()
	{
		this.getLogger().debug("The method getFormatID() is not valid for this transaction type.");
		return null;
	}
	
	public int getArrayIndex()
	{
		return 0;
	}
	
	public void updateData() throws RequestException
	{
		String msg = "The method updateData() is not valid for this transaction type.";
		this.engineLogger.error(msg);
		throw new RequestException(Error.INVALID_OPERATION, msg);
	}
	
	@Override
	public List<RequestImplIF> getFormats() throws RequestException
	{
		String msg = "The method getFormats() is not valid for this transaction type.";
		this.engineLogger.error(msg);
		throw new RequestException(Error.INVALID_OPERATION, msg);
	}
	
	public void setIsVersionChanged(boolean value)
	{
		this.getLogger().debug("The method setIsVersionChanged() is not valid for this transaction type.");
	}
	
	public void setIgnoreReadOnly(boolean value)
	{
		this.getLogger().debug("The method setIgnoreReadOnly() is not valid for this transaction type.");
	}
	
	public void setIndex(int value)
	{
		this.getLogger().debug("The method setIndex() is not valid for this transaction type.");
	}

	public void setMax(int value)
	{
		this.getLogger().debug("The method setMax() is not valid for this transaction type.");
	}

	public void setMin(int value)
	{
		this.getLogger().debug("The method setMin() is not valid for this transaction type.");
	}

	public void setArrayIndex(int value)
	{
		this.getLogger().debug("The method setArrayIndex() is not valid for this transaction type.");
	}
	
	public String getRawData()
	{
		this.getLogger().debug("The method getRawData() is not valid for this transaction type.");
		return null;
	}

	@Override
	public boolean hasField(String name)
	{
		// Answers from the schema for this transaction type, not from stored values, so it can be
		// true for a field that was never set.
		return this.schema.hasField(this.transactionType, name);
	}

	@Override
	public boolean isBatch()
	{
		return false;
	}

	public void setHeaderInfoName(String value)
	{
		this.getLogger().debug("The method setHeaderInfoName() is not valid for this transaction type.");
	}
	
	@Override
	public void setField(String fieldName, String value, boolean setReadOnly) throws RequestException
	{
		String msg = "The method setField() with setReadOnly is not valid for this transaction type.";
		engineLogger.error(msg);
		throw new RequestException(Error.INVALID_OPERATION, msg);
	}

	public CommModule getModule()
	{
		return this.getConfig().getProtocol();
	}
	
	@Override
	public MessageFormat getMessageType()
	{
		return MessageFormat.ORB;
	}

	public void setMessageType(MessageFormat messageType)
	{
		this.getLogger().debug("The method setMessageType() is not valid for this transaction type.");
	}
	
	@Override
	public TransactionControlValues getTransactionControlValues()
	{
		// Only when a TraceNumber control value exists is the current MerchantID field copied into
		// the control values, on every call; a failed read leaves the earlier value in place.
		if(this.controlValues.getValue("TraceNumber") != null)
		{
			try
			{
				this.controlValues.setValue("MerchantID", this.getField("MerchantID"));
			}
			catch(RequestException e)
			{
				// ignore
			}
		}
		return this.controlValues;
	}
	
	public boolean isAdditionalFormat()
	{
		this.getLogger().debug("The method isAdditionalFormat() is not valid for this transaction type.");
		return false;
	}

	public int getMax()
	{
		this.getLogger().debug("The method getMax() is not valid for this transaction type.");
		return 0;
	}

	@Override
	public void setMetrics(Metrics metrics)
	{
		// Replaces the metrics object that initialize built.
		this.metrics = metrics;
	}
	
	@Override
	public Metrics getMetrics()
	{
		return this.metrics;
	}

	public void replaceTokensInAttributes(String attribName, String tokenValue, String tokenName)
	{
		this.getLogger().debug("The method replaceTokensInAttributes() is not valid for this transaction type.");
	}
	
	public boolean isVersionChanged()
	{
		this.getLogger().debug("The method isVersionChanged() is not valid for this transaction type.");
		return false;
	}

	public boolean isArrayField(String fieldName)
	{
		// True once an indexed setField has stored an element under this unindexed name; the key
		// stays even after its elements are cleared to null.
		return this.arrays.containsKey(fieldName);
	}

	@Override
	public List<String> getArrayValues(String fieldName)
	{
		// Returns the stored list itself, so changes made by the caller change this request's
		// array values; a name that was never set gets a new empty list.
		if(!this.arrays.containsKey(fieldName))
			return new ArrayList<String>();
		return this.arrays.get(fieldName);
	}

	@Override
	public void setControlField(String name, String value)
	{
		// Writes straight into the control values; getTransactionControlValues may later overwrite
		// MerchantID.
		this.controlValues.setValue(name, value);
	}
	
	private List<String> organizeFieldNames(List<String> keys)
	{
		try
		{
			// Starts from every schema field name for the transaction type, so unset fields also
			// appear in dumps; each stored indexed key replaces the name Utils.stripIndexer gives
			// for it, other stored keys are added if not yet listed, and the result is sorted
			// alphabetically.
			List<OrbitalSchema.FieldData> fields = this.schema.getFieldsForFormat(this.transactionType);
			
			List<String> organizedKeys = new ArrayList<>();
			for(OrbitalSchema.FieldData field : fields)
				organizedKeys.add(field.name);

			for(String key : keys)
			{
				String keyName = Utils.stripIndexer(key);
				if(key.contains("[") && organizedKeys.contains(keyName))
					organizedKeys.remove(keyName);
				if(!organizedKeys.contains(key))
					organizedKeys.add(key);
			}
			
			Collections.sort(organizedKeys);
			return organizedKeys;
		}
		catch(ConverterException e)
		{
			// If the schema cannot be read, the stored keys come back unsorted, in HashMap order.
			return keys;
		}
	}

	@Override
	public Format getFormat(String name) throws RequestException 
	{
		return null;
	}

	@Override
	public boolean usesFormat(String name) 
	{
		return false;
	}

	@Override
	public String getField(String fieldName, int index) throws RequestException 
	{
		// Always null; indexed reads go through getField with "[n]" in the name instead.
		return null;
	}

	@Override
	public String dumpAllFieldValues()
	{
		return dumpFieldValues();
	}

	/**
	 * Has no effect for this request type.
	 */
	@Override
	public void setSkipDuplicateCheck(boolean skip)
	{
	}
}
