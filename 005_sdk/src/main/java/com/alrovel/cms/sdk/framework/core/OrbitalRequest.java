/*
 * Holds the field values of an Orbital Gateway transaction request, checking each field name
 * against the schema for the transaction type and storing values XML-escaped. Plain names go into
 * one map. An indexed name such as Items[2].Price is stored in that map and also in a per-name
 * list by position, and setting one indexed field registers the sibling schema fields at the same
 * index. XML, masked XML and dumps come from an online converter built by the factory from the
 * configuration, and masking uses the configurator's field masks. Many interface methods that
 * don't apply here only log and return null, false or 0, or throw INVALID_OPERATION.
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

import org.apache.commons.lang.StringEscapeUtils;

public class OrbitalRequest  extends RequestBase implements RequestIF, RequestImplIF {

	/**
	 * Values keyed by the full field name, indexed names included; values are already XML-escaped,
	 * and some keys may map to null.
	 */
	private Map<String, String> fields = new HashMap<String, String>();
	/**
	 * Values of indexed fields keyed by the name with its indexer removed, held by position; gaps
	 * left by out-of-order indexes are null.
	 */
	private Map<String, List<String>> arrays = new HashMap<String, List<String>>();

	public OrbitalRequest(String type, CommModule module) throws RequestException {
		// The module's enum name is used as the configuration name, so this behaves like the
		// String constructor.
		this(type, module.name(), new DispatcherFactory());
	}

	public OrbitalRequest(String type, String config) throws RequestException {
		this(type, config, new DispatcherFactory());
	}

	public OrbitalRequest(String transType, String configName, DispatcherFactoryIF factory) throws RequestException {
		try {
			// Any failure in the lookup, checked or unchecked, is reported as INITIALIZATION_ERROR
			// with the cause's message.
			configData = factory.getConfigurator().getProtocolConfig(configName);
		}
		catch (Exception e) {
			String msg = e.getMessage();
			engineLogger.error(msg);
			throw new RequestException(Error.INITIALIZATION_ERROR, msg);
		}
		initialize(transType, configData, factory);
	}

	public OrbitalRequest(String transType, ConfigurationData config, DispatcherFactoryIF factory) throws RequestException {
		initialize(transType, config, factory);
	}

	/**
	 * Must run before any field call, because setField, hasField and getMaskedField all go through
	 * the schema loaded here.
	 */
	private void initialize(String transType, ConfigurationData config, DispatcherFactoryIF factory) throws RequestException {
		transactionType = transType;
		configData      = config;
		this.factory    = factory;
		try {
			schema = factory.getOrbitalSchema();
		}
		catch (ConverterException e) {
			String msg = "Failed to load schema.";
			engineLogger.error(msg);
			throw new RequestException(Error.INITIALIZATION_ERROR, msg);
		}
		setDefaultValues();
		// Every request built here reports metrics as a local Dispatcher API message entering
		// through Orbital over the Internet; setMetrics can replace this object later.
		metrics = new Metrics(Metrics.Service.Dispatcher, Metrics.ServiceFormat.API);
		metrics.setMessageOrigin(Metrics.MessageOrigin.Local);
		metrics.setPointOfEntry(Metrics.PointOfEntry.Orbital);
		metrics.setCommMode(CommMode.Internet);
	}

	/**
	 * Plain names are read from the fields map. Indexed names are read from the arrays list:
	 * Items[2].Price becomes name Items.Price and index 2. An unknown name, an index past the end
	 * or a missing closing bracket yields null.
	 */
	public String getField(String fieldName) throws RequestException {
		if (fieldName.contains("[")) {
			int index = getArrayIndex(fieldName);
			String name = getArrayFieldName(fieldName);
			// A name with "[" but no "]" gets index -1 and a null name, so it ends here returning
			// null.
			if (arrays.containsKey(name) && index >= 0) {
				List<String> values = arrays.get(name);
				if (values.size() <= index) {
					return null;
				}
				else {
					return values.get(index);
				}
			}
			else {
				return null;
			}
		}
		else {
			if (fields.containsKey(fieldName)) {
				return fields.get(fieldName);
			}
			else {
				return null;
			}
		}
	}

	/**
	 * Returns the number between the first brackets, or -1 without a closing bracket; a
	 * non-numeric index such as Items[x] makes Integer.parseInt throw NumberFormatException out of
	 * getField.
	 */
	private int getArrayIndex(String name) {
		int start = name.indexOf("[");
		int end   = name.indexOf("]");
		if (end == -1) {
			return -1;
		}
		String value = name.substring(start + 1, end);
		return Integer.parseInt(value);
	}

	private String getArrayFieldName(String name) {
		int start = name.indexOf("[");
		int end   = name.indexOf("]");
		if (end == -1) {
			return null;
		}
		// Cuts out the bracketed part and keeps both sides, e.g. Items[2].Price gives Items.Price.
		String value = name.substring(0, start) + name.substring(end + 1);
		return value;
	}

	/**
	 * Unlike getField, this reads only the fields map, so an indexed name is looked up by its full
	 * indexed key. Masking applies only when the schema marks the field as masked.
	 */
	public String getMaskedField(String fieldName) throws RequestException {
		OrbitalSchema.FieldData field = schema.getField(transactionType, fieldName); // This will verify the field name.
		FieldMasks masks = null;
		try {
			masks = factory.getConfigurator().getFieldMasks();
		}
		catch (DispatcherException e) {
			String msg = "Failed to get Field Mask list.";
			engineLogger.error(msg, e);
			throw new RequestException(Error.INTERNAL_ERROR, msg, e);
		}
		String value = fields.get(fieldName);
		value = field.masked ? masks.maskValue(fieldName, value, transactionType) : value;
		return value;
	}

	public byte[] getBinaryField(String fieldName) throws RequestException {
		String value = getField(fieldName);
		// A missing field gives an empty array rather than null; the bytes use the platform
		// default charset.
		return (value != null) ? value.getBytes() : new byte[0];
	}

	public int getIntField(String fieldName) throws RequestException {
		String textValue = getField(fieldName);
		try {
			// A missing field reaches Integer.parseInt as null, which throws and is reported as
			// FIELD_NOT_NUMERIC, unlike getLongField, which returns 0 for a missing field.
			return Integer.parseInt(textValue);
		}
		catch (Exception ex) {
			String msg = String.format("The value \"%s\" is not a valid integer.", textValue);
			engineLogger.error(msg, ex);
			throw new RequestException(Error.FIELD_NOT_NUMERIC, msg, ex);
		}
	}

	public long getLongField(String fieldName) throws RequestException {
		String textValue = getField(fieldName);
		if (textValue == null) {
			return 0;
		}
		try {
			return Long.parseLong(textValue);
		}
		catch (Exception ex) {
			String msg = String.format("The value \"%s\" is not a valid integer.", textValue);
			engineLogger.error(msg, ex);
			throw new RequestException(Error.FIELD_NOT_NUMERIC, msg, ex);
		}
	}

	public String getHost() {
		getLogger().warn("The method getHost() is not valid for this transaction type.");
		return null;
	}

	public String getPort() {
		getLogger().warn("The method getPort() is not valid for this transaction type.");
		return null;
	}

	public String getXML() throws RequestException {
		try {
			OnlineConverterIF converter = null;
			// A new converter is built on each call, so the XML reflects the fields set so far.
			converter = factory.makeOnlineConverter(getConfig(), getMessageType());
			ConverterArgs args = converter.convertRequest(this);
			return args.getRequest();
		}
		catch (ConverterException e) {
			String msg = "Failed to generate XML, error=" + e.getMessage();
			engineLogger.error(msg, e);
			throw new RequestException(Error.INTERNAL_ERROR, msg, e);
		}
	}

	public String getMaskedXML() throws RequestException {
		try {
			OnlineConverterIF converter = null;
			converter = factory.makeOnlineConverter(getConfig(), getMessageType());
			ConverterArgs args = converter.convertRequest(this);
			return args.getMaskedRequest();
		}
		catch (ConverterException e) {
			String msg ="Failed to generate XML.";
			engineLogger.error(msg, e);
			throw new RequestException(Error.INTERNAL_ERROR, msg, e);
		}
	}

	public void clearField(String name) throws RequestException {
	}

	public void clearAllFields() throws RequestException {
	}

	@Deprecated
	public void setProcessingSystem(SystemType type, CommIF.Module client) throws RequestException {
		getLogger().debug("There is no need to call setProcessingSystem() for Orbital Gateway transactions.");
	}

	public SystemType getProcessingSystem() {
		return SystemType.ORB;
	}

	/**
	 * Validates the name, then escapes it for XML, so getField returns the escaped text: A&B is
	 * stored and returned as A&amp;B. An indexed name is recorded in arrays first and then in
	 * fields under its full name.
	 */
	public void setField(String name, String value) throws RequestException {
		if (schema.hasField(transactionType, name) == false) {
			schema.getField(transactionType, name); // This will throw a RequestException.
		}
		String escapedValue = StringEscapeUtils.escapeXml(value);
		addAllArrayFields(name, escapedValue);
		fields.put(name, escapedValue);
	}

	/**
	 * Does nothing for plain names. For Items[1].Price it stores the value at index 1 under the
	 * stripped name, then walks the schema fields for the transaction type to add the other fields
	 * at that index.
	 */
	private void addAllArrayFields(String name, String value) throws RequestException {

		if (name.contains("[") == false) {
			return;
		}

		String strippedName = Utils.stripIndexer(name);
		// For Items[1].Price this gives indexer "[1]", index 1 and format name Items.
		String indexer = name.substring(name.indexOf("["), name.indexOf("]") + 1);
		int index = Integer.parseInt(name.substring(name.indexOf("[") + 1, name.indexOf("]")));
		String formatName = name.substring(0, name.indexOf("["));

		addArrayFieldValue(strippedName, index, value);

		// Make sure all other array fields are added to the field list so that they will get output by the converter.

		List<OrbitalSchema.FieldData> data = null;
		try {
			data = schema.getFieldsForFormat(transactionType);
		}
		catch (ConverterException ex) {
			// If the schema's field list can't be loaded, the value is still kept in arrays and,
			// by setField, in fields; only the sibling entries are skipped.
			return;
		}

		for (OrbitalSchema.FieldData field : data) {
			if (field.name.startsWith(formatName) == false) {
				continue;
			}
			// The kept part starts at the last dot, so a schema field Items.Qty gives ".Qty", and
			// with indexer "[1]" the new key is Items[1].Qty.
			String nameOnly = field.name.substring(field.name.lastIndexOf("."));
			if (field.name.equals(strippedName) == false) {
				String newName = formatName + indexer + nameOnly;
				// The check asks the schema, not the fields map. When the key is added, it keeps
				// any value it already has or else gets null, so the dump lists it.
				if (hasField(newName) == false) {
					String val = fields.get(newName);
					fields.put(newName, val);
				}
			}
		}
	}

	private void addArrayFieldValue(String name, int index, String value) throws RequestException {

		// Store the value at the given index, padding any gap with nulls.

		List<String> valueList = null;
		if (arrays.containsKey(name)) {
			valueList = arrays.get(name);
		}
		else {
			valueList = new ArrayList<String>();
			arrays.put(name, valueList);
		}
		try {
			// Example: a list of size 1 given index 3 gets nulls at 1 and 2 and the value at 3; an
			// index inside the list overwrites in place.
			if (index == valueList.size()) {
				valueList.add(value);
			}
			else if (index < valueList.size()) {
				valueList.set(index, value);
			}
			else {
				for (int i = valueList.size(); i < index; i++) {
					valueList.add(null);
				}
				valueList.add(value);
			}
		}
		catch (Exception ex) {
			String msg = "The index is out of bounds.";
			engineLogger.error(msg, ex);
			throw new RequestException(Error.INVALID_OPERATION, msg, ex);
		}
	}

	public void setField(String name, int index, String value) throws RequestException {
		// Only a dotted name can be turned into an indexed one, because the index goes between the
		// format path and the last name part.
		if (name.contains(".") == false) {
			String msg = "The field \"" + name + "\" cannot be an array because it is not a Field Identifier.";
			getLogger().error(msg);
			throw new RequestException(Error.INVALID_FIELD, msg);
		}
		String base = FieldIdentifier.getFormatPath(name);
		String name2 = FieldIdentifier.getName(name);
		// E.g. index 2 with format path Items and name Price gives Items[2].Price, which then goes
		// through the normal validation and escaping.
		String arrayId = String.format("%s[%d].%s", base, index, name2);
		setField(arrayId, value);
	}

	public void setField(String name, byte[] value) throws RequestException {
		String msg = "The method setField() is not valid for this transaction type.";
		engineLogger.error(msg);
		throw new RequestException(Error.INVALID_OPERATION, msg);
	}

	public void setField(String name, int value) throws RequestException {
		// Numbers are stored as their decimal text, so getIntField and getLongField can parse them
		// back.
		setField(name, Integer.toString(value));
	}

	public void setField(String name, long value) throws RequestException {
		setField(name, Long.toString(value));
	}

	public String getType() {
		return transactionType;
	}

	public void setHost(String host) {
		getLogger().error("The method setHost() is not valid for this transaction type.");
	}

	public void setPort(String port) {
		getLogger().error("The method setPort() is not valid for this transaction type.");
	}

	@Deprecated
	public RequestIF getAdditionalFormat(String format) throws RequestException {
		String msg = "The method getAdditionalFormat() is not valid for this transaction type.";
		engineLogger.error(msg);
		throw new RequestException(Error.INVALID_OPERATION, msg);
	}

	@Deprecated
	public RequestIF getIterativeFormat(String format) throws RequestException {
		String msg = "The method getIterativeFormat() is not valid for this transaction type.";
		engineLogger.error(msg);
		throw new RequestException(Error.INVALID_OPERATION, msg);
	}

	public String getTransactionType() {
		return transactionType;
	}

	public String getHeaderInfoName() {
		return null;
	}

	public ConfigurationData getConfig() {
		return configData;
	}

	public String dumpFieldValues() {
		return dumpFieldValues(false, -1);
	}

	public String dumpMaskedFieldValues() {
		return dumpFieldValues(true, -1);
	}

	public String dumpFieldValues(boolean masked, int arrayIndex) {

		try {
			// A conversion is run first and any ConverterException is dropped; the dump proceeds
			// either way.
			OnlineConverterIF converter = factory.makeOnlineConverter(getConfig(), getMessageType());
			converter.convertRequest(this);	
		}
		catch (ConverterException ex) {
		}

		FieldMasks masks = null;
		try {
			masks = factory.getConfigurator().getFieldMasks();
		}
		catch (DispatcherException ex) {
			// If the masks cannot be loaded, a masked dump returns no field values.
			engineLogger.error("Failed to get Field Mask list.", ex);
			// An unmasked dump goes on without masks; a masked dump returns an empty string, so
			// unmasked values are never printed for it.
			if (masked)
				return "";
		}

		StringBuilder buff = new StringBuilder();
		List<String> keys = new ArrayList<String>(fields.keySet());
		keys = organizeFieldNames(keys);
		for (String field : keys) {
			String value = fields.get(field);
			// Each line is "name = value". Schema fields that were never set also appear, because
			// organizeFieldNames adds them, and their value prints as "null".
			value = (masked && masks != null) ? masks.maskValue(field, value, transactionType) : value;
			String line = field + " = " + value;
			Utils.appendLine(buff, line);
		}
		return buff.toString();
	}

	public void setFormatIndicator(String value) {
		getLogger().debug("The method setFormatIndicator() is not valid for this transaction type.");
	}

	public String getFormatIndicator() {
		getLogger().debug("The method getFormatIndicator() is not valid for this transaction type.");
		return null;
	}
	public String getFormatID() {
		getLogger().debug("The method getFormatID() is not valid for this transaction type.");
		return null;
	}

	public int getArrayIndex() {
		return 0;
	}

	public void updateData() throws RequestException {
		String msg = "The method updateData() is not valid for this transaction type.";
		engineLogger.error(msg);
		throw new RequestException(Error.INVALID_OPERATION, msg);
	}

	public List<RequestImplIF> getFormats() throws RequestException {
		String msg = "The method getFormats() is not valid for this transaction type.";
		engineLogger.error(msg);
		throw new RequestException(Error.INVALID_OPERATION, msg);
	}

	public void setIsVersionChanged(boolean value) {
		getLogger().debug("The method setIsVersionChanged() is not valid for this transaction type.");
	}

	public void setIgnoreReadOnly(boolean ignore) {
		getLogger().debug("The method setIgnoreReadOnly() is not valid for this transaction type.");
	}

	public void setIndex(int value) {
		getLogger().debug("The method setIndex() is not valid for this transaction type.");
	}

	public void setMax(int max) {
		getLogger().debug("The method setMax() is not valid for this transaction type.");
	}

	public void setMin(int min) {
		getLogger().debug("The method setMin() is not valid for this transaction type.");
	}

	public void setArrayIndex(int value) {
		getLogger().debug("The method setArrayIndex() is not valid for this transaction type.");
	}

	public String getRawData() {
		getLogger().debug("The method getRawData() is not valid for this transaction type.");
		return null;
	}

	public boolean hasField(String name) {
		// True when the schema defines the name for this transaction type, whether or not a value
		// has been set.
		return schema.hasField(transactionType, name);
	}

	public boolean isBatch() {
		return false;
	}

	public void setHeaderInfoName(String value) {
		getLogger().debug("The method setHeaderInfoName() is not valid for this transaction type.");
	}

	public void setField(String name, String value, boolean readOnly) throws RequestException {
		String msg = "The method setField() with setReadOnly is not valid for this transaction type.";
		engineLogger.error(msg);
		throw new RequestException(Error.INVALID_OPERATION, msg);
	}

	public CommModule getModule() {
		return getConfig().getProtocol();
	}

	public MessageFormat getMessageType() {
		return MessageFormat.ORB;
	}

	public void setMessageType(MessageFormat messageType) {
		getLogger().debug("The method setMessageType() is not valid for this transaction type.");
	}

	public TransactionControlValues getTransactionControlValues() {
		// MerchantID is copied into the control values only when a TraceNumber control value
		// exists; a failed read leaves the control values as they were.
		if (controlValues.getValue("TraceNumber") != null) {
			try {
				controlValues.setValue("MerchantID", getField("MerchantID"));
			}
			catch (RequestException ex) {
			}
		}
		return controlValues;
	}

	public boolean isAdditionalFormat() {
		getLogger().debug("The method isAdditionalFormat() is not valid for this transaction type.");
		return false;
	}

	public int getMax() {
		getLogger().debug("The method getMax() is not valid for this transaction type.");
		return 0;
	}

	public void setMetrics(Metrics metrics) {
		this.metrics = metrics;
	}

	public Metrics getMetrics() {
		return metrics;
	}

	public void replaceTokensInAttributes(String attribName, String tokenValue, String tokenName) {
		getLogger().debug("The method replaceTokensInAttributes() is not valid for this transaction type.");
	}

	public boolean isVersionChanged() {
		getLogger().debug("The method isVersionChanged() is not valid for this transaction type.");
		return false;
	}

	public boolean isArrayField(String name) {
		// Keys here are stripped names, so ask with Items.Price, not Items[2].Price.
		return (arrays.containsKey(name));
	}

	public List<String> getArrayValues(String name) {
		if (arrays.containsKey(name) == false) {
			return new ArrayList<String>();
		}
		// The stored list itself is returned, so changes to it change the request; for an unknown
		// name a new empty list is returned and nothing is stored.
		return arrays.get(name);
	}

	public void setControlField(String name, String value) {
		controlValues.setValue(name, value);
	}

	/** Merges the schema field names with the given keys, replacing a plain name by its indexed
	 *  variants, and returns them sorted alphabetically.
	*/

	private List<String> organizeFieldNames(List<String> keys) {
		// Starts from all schema field names for the transaction type, so unset fields appear in
		// the dump too.
		try {
			List<OrbitalSchema.FieldData> fields = schema.getFieldsForFormat(transactionType);
			List<String> organizedKeys = new ArrayList<String>();
			for (OrbitalSchema.FieldData field : fields) {
				organizedKeys.add(field.name);
			}
			for (String key : keys) {
				String keyName = Utils.stripIndexer(key);
				// Once any indexed key exists, its plain schema name is dropped, so Items[1].Qty
				// replaces Items.Qty in the listing.
				if (key.contains("[") && organizedKeys.contains(keyName)) {
					organizedKeys.remove(keyName);
				}
				if (organizedKeys.contains(key) == false) {
					organizedKeys.add(key);
				}
			}
			Collections.sort(organizedKeys);
			return organizedKeys;
		}
		catch (ConverterException ex) {
			// If the schema list can't be loaded, the keys come back unsorted, as given.
			return keys;
		}
	}

	public Format getFormat(String name) throws RequestException {
		return null;
	}

	public boolean usesFormat(String name) {
		return false;
	}

	public String getField(String fieldName, int index) throws RequestException {
		return null;
	}

	public String dumpAllFieldValues() {
		// Same output as the unmasked dump with no array index.
		return dumpFieldValues();
	}

	public void setSkipDuplicateCheck(boolean skipDuplicateCheck) {
	}
}
