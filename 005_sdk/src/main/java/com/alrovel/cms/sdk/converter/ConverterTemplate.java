package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.common.FieldIdentifier;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfiguratorIF;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the parsed converter configuration: formats by name and in order, bitmap format paths,
 * per-transaction field names, message formats and Order settings.
 */
public class ConverterTemplate {

	protected boolean initialized = false;

	// Log4j logger reference.
	protected Logger engineLogger = null;

	// Converter configuration engine.
	protected ConfiguratorIF configurator = null;

	// Dispatcher factory.
	protected DispatcherFactoryIF factory = null;

	// List containing the names of all formats that are considered as bitmap data types.
	protected List<String> bitmapFormats = new ArrayList<String>();

	// The length to use for a format if one isn't given with the length
	// attribute. It is the maximum size of the format in question.
	protected int defaultFormatLength = 1000;

	// Map containing all defined formats.
	protected Map<String, Format> formats = new LinkedHashMap<String, Format>();

	// List containing all defined formats.
	protected List<Format> formatList = new ArrayList<Format>();

	// Length of the format indicator
	protected int formatIndicatorLength = 0;

	// Message delimiter
	protected String messageDelimiter = null;

	// Format delimiter
	protected String formatDelimiter = null;

	// Map containing all message formats indexed by keys which equate to the action codes.
	protected Map<String, String> messageFormats = new LinkedHashMap<String, String>();

	// Order information
	protected Order order = new Order();

	// If a file terminator has been specified, this will contain it.
	protected String fileTerminator = null;

	// Map containing the unique fields of all formats.
	protected Map<String, Map<String, List<String>>> uniqueFieldNames = new HashMap<String, Map<String, List<String>>>();

	/**
	 * Represents the Order node in the config file.
	 */
	public class Order {

		// Preallocation format name field.
		private String formatName = null;

		// Amount field name value.
		private String amountFieldName = null;

		// Action code field name value.
		private String actionCodeFieldName = null;

		// MOP field name value.
		private String mopFieldName = null;

		// List fields.
		private final Map<String, OrderLists> lists = new HashMap<String, OrderLists>();

		/**
		 * Returns formatName.
		 *
		 * @return Returns formatName as String.
		 */
		public String getFormatName() {
			return formatName;
		}

		/**
		 * Sets formatName.
		 *
		 * @param format value to set.
		 */
		public void setFormatName(String format) {
			formatName = format;
		}

		/**
		 * Returns amountFieldName.
		 *
		 * @return Returns amountFieldName as String.
		 */
		public String getAmountFieldName() {
			return amountFieldName;
		}

		/**
		 * Sets amountFieldName.
		 *
		 * @param amountField value to set.
		 */
		public void setAmountFieldName(String amountField) {
			amountFieldName = amountField;
		}

		/**
		 * Returns actionCodeFieldName.
		 *
		 * @return Returns actionCodeFieldName as String.
		 */
		public String getActionCodeFieldName() {
			return actionCodeFieldName;
		}

		/**
		 * Sets actionCodeFieldName.
		 *
		 * @param actionCodeField value to set.
		 */
		public void setActionCodeFieldName(String actionCodeField) {
			actionCodeFieldName = actionCodeField;
		}

		/**
		 * Returns mopFieldName.
		 *
		 * @return Returns mopFieldName as String.
		 */
		public String getMopFieldName() {
			return mopFieldName;
		}

		/**
		 * Sets mopFieldName.
		 *
		 * @param mopField value to set.
		 */
		public void setMopFieldName(String mopField) {
			mopFieldName = mopField;
		}

		/**
		 * Returns OrderLists for a given attribute name.
		 *
		 * @param name of the order list.
		 *
		 * @return OrderLists.
		 */
		public OrderLists getItem(String name) {
			return lists.get(name);
		}

		/**
		 * Adds OrderList to Map.
		 *
		 * @param name name of the list.
		 * @param list object to add to the Map.
		 */
		public void putItem(String name, OrderLists list) {
			lists.put(name, list);
		}
	}

	/**
	 * Represents the lists in the Order section.
	 */
	public class OrderLists {

		// Field name list of action codes not in.
		private final List<String> actionCodeNotIn = new ArrayList<String>();

		// Field name list of action codes in
		private final List<String> actionCodeIn = new ArrayList<String>();

		// Field name list containing default fields.
		private final List<String> defaults = new ArrayList<String>();

		/**
		 * Returns action codes not in.
		 *
		 * @return action codes not in.
		 */
		public List<String> getActionCodeNotIn() {
			return actionCodeNotIn;
		}

		/**
		 * Returns action codes in.
		 *
		 * @return action codes in.
		 */
		public List<String> getActionCodeIn() {
			return actionCodeIn;
		}

		/**
		 * Returns default Fields.
		 *
		 * @return default Fields.
		 */
		public List<String> getDefaults() {
			return defaults;
		}
	}

	/*
	 * Private class used to keep track of field positions.
	 */
	private class PositionData {
		/**
		 * Field positions are 1-based; prevLength is the size taken by the last placed field.
		 */
		public PositionData() {
			position = 1;
		}

		int position = 1;
		int prevLength = 0;
	}

	/**
	 * Loads the template of the given request type. Each template subclass loads its own files.
	 *
	 * @param requestType the request type.
	 * @throws ConverterException when the template can't be loaded.
	 */
	public void initialize(RequestType requestType) throws ConverterException {
	}

	/**
	 * Finds the top-most node with the specified name and gets its value.
	 *
	 * @param nodeName name of XML node.
	 * @param document XML Document reference.
	 *
	 * @return text value within specified node or null.
	 */
	public String findNodeValue(String nodeName, Document document) {
		return Utils.findNodeValue(nodeName, null, document);
	}

	/**
	 * Returns the count of the field name.
	 *
	 * @param transType transType.
	 * @param fieldName fieldName.
	 * @return field name count.
	 */
	public int getFieldNameCount(String transType, String fieldName) {
		Map<String, List<String>> fieldNames = null;

		// An unknown transaction type or field name counts as 0.
		if (uniqueFieldNames.containsKey(transType)) {
			fieldNames = uniqueFieldNames.get(transType);
		} else {
			return 0;
		}

		if (fieldNames.containsKey(fieldName)) {
			return fieldNames.get(fieldName).size();
		}

		return 0;
	}

	/**
	 * Returns the fieldName.
	 *
	 * @param transType transType.
	 * @param fieldName fieldName.
	 * @param index index of the fieldName.
	 *
	 * @return the fieldName.
	 */
	public String getFieldName(String transType, String fieldName, int index) {
		Map<String, List<String>> fieldNames = null;

		if (uniqueFieldNames.containsKey(transType)) {
			fieldNames = uniqueFieldNames.get(transType);
		} else {
			return null;
		}

		if (fieldNames.containsKey(fieldName)) {
			// An index past the end of the list gives null rather than an exception.
			if (fieldNames.get(fieldName).size() > index) {
				return fieldNames.get(fieldName).get(index);
			}
		}

		return null;
	}

	/**
	 * Returns whether the specified object has data in it or not.
	 *
	 * @param format Format object to check.
	 * @return true if the specified object is empty.
	 */
	protected boolean isEmpty(Format format) {
		return format == null || format.isEmpty();
	}

	/**
	 * Returns whether the specified object has data in it or not.
	 *
	 * @param field Field object to check.
	 * @return true if the specified object is empty.
	 */
	protected boolean isEmpty(Field field) {
		return field == null || field.isEmpty();
	}

	/**
	 * Finds the top-most node with the specified name and gets its attribute if found.
	 *
	 * @param nodeName name of XML node.
	 * @param attributeName name of the attribute to return.
	 * @param document XML Document reference.
	 *
	 * @return attribute value or null.
	 */
	public String findNodeAttribute(String nodeName, String attributeName, Document document) {
		return findNodeAttribute(nodeName, attributeName, null, document);
	}

	/**
	 * Finds the top-most node with the specified name and gets its attribute if found.
	 *
	 * @param nodeName name of XML node.
	 * @param attributeName name of the attribute to return.
	 * @param defaultValue value to use if the node or its attribute is not found.
	 * @param document XML Document reference.
	 *
	 * @return attribute value or default value.
	 */
	public String findNodeAttribute(String nodeName, String attributeName, String defaultValue, Document document) {
		NodeList nodes = document.getElementsByTagName(nodeName);
		if (nodes.getLength() == 0) {
			return defaultValue;
		}

		// Only the first element with that tag, in document order, is read.
		return Utils.getAttributeValue(attributeName, defaultValue, nodes.item(0));
	}

	/**
	 * Finds the top-most node with the specified name and gets its attribute if found. If no node or attribute is found, returns the default
	 * value
	 *
	 * @param nodeName name of XML node.
	 * @param attributeName name of the attribute to return.
	 * @param defaultValue value to use if the node is found but not its attribute.
	 * @param document XML Document reference.
	 *
	 * @return attribute value or default value.
	 */
	public int getIntAttribute(String nodeName, String attributeName, int defaultValue, Document document) {
		return Utils.stringToInt(findNodeAttribute(nodeName, attributeName, document), defaultValue);
	}

	/**
	 * Returns the int value of the node value.
	 *
	 * @param node XML node.
	 * @param defaultValue value to use if the node value cannot be converted.
	 *
	 * @return the int value of the node value
	 */
	public int getIntNodeValue(Node node, int defaultValue) {
		return Utils.stringToInt(Utils.getNodeValue(node), defaultValue);
	}

	/**
	 * Returns the int value of the node attribute.
	 *
	 * @param name of attribute.
	 * @param defaultValue value to use, if attribute is not found.
	 * @param node XML node.
	 *
	 * @return int value or default value if the attribute was not found.
	 */
	public int getIntNodeAttribute(String name, int defaultValue, Node node) {
		return Utils.stringToInt(Utils.getAttributeValue(name, null, node), defaultValue);
	}

	/**
	 * Parses all of the defined formats within the specified node and any formats within them.
	 *
	 * @param formatXmlNodes the nodes to search through.
	 * @param name the path of the parent format.
	 * @param parent the parent format object (null if there is no parent)
	 * @param transType the transaction type(request) this format is part of.
	 * @throws ConverterException
	 */
	protected void parseFormats(NodeList formatXmlNodes, String name, Format parent, String transType) throws ConverterException {
		for (int i = 0; i < formatXmlNodes.getLength(); i++) {
			try {
				Node node = formatXmlNodes.item(i);
				// A BitMap element directly among the top-level nodes under Request records
				// "Request" itself as a bitmap format.
				if (name.equals("Request") && node.getNodeName().equals("BitMap")) {
					bitmapFormats.add(name);
				}

				if (node.getNodeType() != Node.ELEMENT_NODE || !node.getNodeName().equals("Format")) {
					continue;
				}

				Format format = new Format();

				handleFormatID(format, parent, node);

				boolean isPrefixFormat = Utils.getBoolAttributeValue("prefix_format", false, node);

				format.setFormatIndicator(Utils.getAttributeValue("prefix", null, node));
				format.setType(setFormatType(Utils.getAttributeValue("format_type", null, node)));
				format.setBitMapFormat(setBitMapType(Utils.getAttributeValue("bitmap_type", null, node)));

				format.setPrefixLength(getIntNodeAttribute("prefix_length", -1, node));
				format.setPrefixData(Utils.getAttributeValue("prefix_data", null, node));

				format.setHideFromFieldID(Utils.getBoolAttributeValue("hide", false, node));
				// A format counts as root when its XML parent element is not itself a Format.
				format.setIsRootFormat(!node.getParentNode().getNodeName().equals("Format"));

				format.setIgnoreShort(Utils.getBoolAttributeValue("ignore_short", false, node));
				format.setAlias(Utils.getAttributeValue("alias", null, node));
				format.setMax(Utils.getIntAttributeValue("max", 1, node));
				format.setCountField(Utils.getAttributeValue("count_field", null, node));
				format.setBit(getIntNodeAttribute("bit", -1, node));
				format.setResponseType(Utils.getAttributeValue("response_type", null, node));
				format.setDelimitedResponseType(Utils.getAttributeValue("delim_type", null, node));
				format.setSkipWrite(Utils.stringToBoolean(Utils.getAttributeValue("skip", null, node)));
				format.setFormatName(format.getAlias());

				format.setTCPFileTerminator(Utils.getAttributeValue("tcp_terminator", null, node));
				format.setSFTPFileTerminator(Utils.getAttributeValue("sftp_terminator", null, node));
				format.setArray(Utils.getBoolAttributeValue("is_array", false, node));

				String deprecatedName = Utils.getAttributeValue("deprecated_name", null, node);
				format.addAlias(deprecatedName);

				// A top-level format given no transaction type becomes its own transaction type by
				// name, and everything below it inherits that type.
				String transactionType = (transType == null && format.getParent() == null) ? format.getName() : transType;

				// This must run before the child parsing below, because child formats build their
				// paths from format.getPath(). parseFields also reads the format type set above
				// and the format ID set in handleFormatID.
				setFormatValues(format, name);

				parseFields(node.getChildNodes(), format, transactionType);

				parseFormats(node.getChildNodes(), format.getPath(), format, transactionType);

				// This runs only after the child formats are parsed. Any child with max above 1
				// becomes the array format; if several qualify, the one visited last is kept.
				for (String childName : format.formats.keySet()) {
					Format child = format.formats.get(childName);
					if (child.getMax() > 1) {
						format.setArrayFormat(child);
					}
				}

				parseFormatRefs(node.getChildNodes(), format);

				// The format is added to its parent only after its whole subtree is built.
				addFormatToLists(format, parent, isPrefixFormat);
			} catch (Exception ex) {
				throw new ConverterException(ConverterError.InitError, "Failed to parse Formats", ex);
			}
		}
	}

	/**
	 * Sets the format values for the given(format) object.
	 * 
	 * Formats directly under Request or Response get their own name as path; all others get the parent path combined with their name.
	 * 
	 * @param format format to be updated with values.
	 * @param name name of the format.
	 * @throws ConverterException exception.
	 */
	private void setFormatValues(Format format, String name) throws ConverterException {
		// A max above 1 always makes the format an array, even without is_array.
		if (!format.isArray() && format.getMax() > 1)
			format.setArray(true);

		// Formats directly under Request or Response use their bare name as path. Deeper formats
		// combine the parent path with their name through FieldIdentifier.combine.
		if (name.equals("Request") || name.equals("Response")) {
			format.setPath(format.getName());
		} else {
			format.setPath(FieldIdentifier.combine(name, format.getName()));
		}

		if (format.getType() == FormatType.Bitmap) {
			bitmapFormats.add(format.getPath());
		}
	}

	/**
	 * Handles FormatID and other basic element of the format.
	 * 
	 * @param format format to be created.
	 * @param parent parent format object.
	 * @param node xml node element.
	 * @throws ConverterException exception.
	 */
	private void handleFormatID(Format format, Format parent, Node node) throws ConverterException {
		// A child format starts from its parent's ID and appends its own name. Root formats get no
		// ID or name appended here.
		format.setParent(parent);
		if (parent != null)
			format.setFormatID(parent.getFormatID());

		format.setName(Utils.getAttributeValue("name", null, node));
		if (parent != null)
			format.addToFormatID(format.getName());
	}

	/**
	 * Adds the format to the given parent.
	 * 
	 * @param format format to be created.
	 * @param parent parent format object.
	 * @param isPrefixFormat prefix format.
	 * @throws ConverterException exception.
	 */
	private void addFormatToLists(Format format, Format parent, boolean isPrefixFormat) throws ConverterException {
		// Add the format to the format map.
		if (parent != null) {
			// Prefix formats are still found by name in getFormats but are kept out of
			// getFormatList. Walks over the format list, including alias lookup in
			// getChildFromFormatList, therefore skip them.
			if (!isPrefixFormat) {
				parent.getFormats().put(format.getName(), format);
				parent.getFormatList().add(format);
			} else {
				parent.getFormats().put(format.getName(), format);
				parent.addPrefixFormat(format);
			}
		} else {
			// A later root format with the same name replaces the earlier one in the map, while
			// the list keeps both.
			formatList.add(format);
			formats.put(format.getName(), format);
		}
	}

	/**
	 * Parses and adds all found FormatRef nodes to this format.
	 *
	 * @param nodes the list of nodes to parse through.
	 * @param format the format object to apply the format refs to.
	 */
	private void parseFormatRefs(NodeList nodes, Format format) {
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeName().equals("FormatRef")) {
				format.addFormatRef(Utils.getAttributeValue("Name", null, node));
			}
		}
	}

	/**
	 * Sets the Bitmap type.
	 * 
	 * @param type value to be set.
	 * @return Enum type as Converter.BitMapType.
	 */
	private Converter.BitMapType setBitMapType(String type) {
		// A null, blank or unrecognised bitmap type gives Binary; only "hex", in any case and with
		// surrounding blanks, gives Hex.
		if (type == null || type.trim().length() == 0) {
			return Converter.BitMapType.Binary;
		} else if (type.toLowerCase().trim().equals("hex")) {
			return Converter.BitMapType.Hex;
		}

		return Converter.BitMapType.Binary;
	}

	/**
	 * Sets the FormatType.
	 * 
	 * @param formatType value to be set.
	 * @return Enum type as FormatType.
	 */
	private FormatType setFormatType(String formatType) {
		String type = formatType;
		// A null, blank or unrecognised format type falls back to Static. Matching ignores case
		// and surrounding blanks.
		if (type == null || type.trim().length() == 0) {
			return FormatType.Static;
		}

		type = type.toLowerCase().trim();
		if (type.equals("bitmap")) {
			return FormatType.Bitmap;
		} else if (type.equals("variable")) {
			return FormatType.Variable;
		} else if (type.equals("multiformat")) {
			return FormatType.MultiFormat;
		} else if (type.equals("variablearray")) {
			return FormatType.VariableArray;
		}

		return FormatType.Static;
	}

	/**
	 * Parses all of the top-level fields found within the specified list of nodes.
	 *
	 * @param fieldXmlNodes the set of nodes containing fields definitions to parse.
	 * @param format the parent format object.
	 * @param transType the transaction type(request) this field is part of.
	 */
	protected void parseFields(NodeList fieldXmlNodes, Format format, String transType) throws ConverterException {
		int index = 0;
		PositionData position = new PositionData();

		for (int i = 0; i < fieldXmlNodes.getLength(); i++) {
			Node node = fieldXmlNodes.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE || !node.getNodeName().equals("Field")) {
				continue;
			}

			// The index is raised before parsing and taken back when the field is dropped, so
			// accepted sibling fields are numbered 1, 2, 3 with no gaps.
			index++;
			Field field = parseSingleField(node, format, index, transType);
			if (field == null) {
				index--;
				continue;
			}

			calculatePosition(field, position);

			// This must run before addField so the duplicate check does not see the field itself.
			// The position has already been worked out under the name the field had before any
			// rename.
			field = assertDuplicateField(field, format.getFields(), format.getName());
			format.addField(field);

			// The lengths were sorted ascending in parseSingleField, so this adds the smallest
			// length. A field with no length attribute holds -1, and that -1 is added as is.
			if (!field.getLengths().isEmpty()) {
				format.setLength(format.getLength() + field.getLengths().get(0));
			}
		}
	}

	/**
	 * Calculates position of the fields under the parent format.
	 * 
	 * @param field field to be calculated.
	 * @param position running position data.
	 */
	private void calculatePosition(Field field, PositionData position) {

		int prefix = field.getPrefixLength();
		// Positions are 1-based and run on from the previous field. Each field starts after the
		// last placed field's length and suffix, plus its own prefix; a negative prefix or suffix
		// counts as 0. Example: the first field has no prefix, so it sits at 1; with length 5 and
		// no suffix, prevLength becomes 5; a next field with prefix_length 2 then sits at 1 + 5 +
		// 2 = 8.
		position.position += position.prevLength + (prefix < 0 ? 0 : prefix);

		// A field whose explicit position disagrees with the computed one keeps that position and
		// is marked floating. The running position has still advanced, but prevLength keeps the
		// value of the last non-floating field.
		if (field.getPosition() != -1 && field.getPosition() != position.position) {
			field.setIsFloating(true);
		} else {
			field.setPosition(position.position);
			prefix = field.getSuffixLength();
			position.prevLength = field.getLength() + (prefix < 0 ? 0 : prefix);
		}
	}

	/**
	 * Returns the boolean value of an attribute. If it wasn't found or it is invalid, the default value is returned.
	 *
	 * @param name name of attribute to get.
	 * @param defValue default value to use.
	 * @param node XML node.
	 *
	 * @return boolean value of attribute.
	 */
	private boolean getBoolAttribute(String name, boolean defValue, Node node) {
		// The default is passed as a string so that a missing attribute goes through the same
		// boolean conversion as a present one.
		String def = (defValue) ? "true" : "false";

		return Utils.stringToBoolean(Utils.getAttributeValue(name, def, node));
	}

	/**
	 * Checks if the option is valid option or not.
	 * 
	 * @param node XML node.
	 * @return true if option is valid else false.
	 * @throws ConverterException exception.
	 */
	private boolean isValidOption(Node node) throws ConverterException {
		try {
			String option = Utils.getAttributeValue("option", null, node);
			// A field with an option attribute is dropped unless the configured DFR options
			// contain it. With no factory, or with no option attribute, every field is accepted.
			if (option != null && factory != null && !factory.getConfigurator().getDFROptions().contains(option)) {
				return false;
			}

		} catch (DispatcherException ex) {
			throw new ConverterException(ConverterError.InitError, "Failed to get the DFR Options.", ex);
		}

		return true;
	}

	/**
	 * Parses the node specified as a field and returns the parsed field. If there was a problem, null will be returned.
	 *
	 * @param node the field node to parse.
	 * @param format the parent format object if there is one.
	 * @param index the index of the field in relation to its siblings.
	 * @param transType the transaction type(request) this field is part of.
	 *
	 * @return the parsed field. null if there was a problem parsing the node.
	 */
	private Field parseSingleField(Node node, Format format, int index, String transType) throws ConverterException {

		if (!isValidOption(node))
			return null;

		Field field = new Field();
		String dep;
		int prefixValue;

		field.setName(Utils.getAttributeValue("name", null, node));
		// The field ID is the owning format's ID plus the field name. Child fields also use the
		// format's ID, not their parent field's.
		field.setFieldID(format.getFormatID() + "." + field.getName());
		field.setIsHide(getBoolAttribute("hide", false, node));

		String alias = Utils.getAttributeValue("alias", null, node);
		dep = Utils.getAttributeValue("deprecated_name", null, node);
		if (dep != null) {
			// A deprecated name is appended to any alias as a comma-separated list.
			alias = (alias == null) ? dep : alias + "," + dep;
		}
		field.setAlias(alias);
		field.setMultiColumn(getBoolAttribute("multi_column", false, node));
		field.setIndex(index);
		field.setArrayNodeName(Utils.getAttributeValue("array_node", null, node));
		field.setArrayIndicator(getBoolAttribute("array", false, node));

		// -1 marks a missing length attribute.
		field.getLengths().add(Utils.getIntAttributeValue("length", -1, node));

		field.setDefaultValue(Utils.getAttributeValue("default", null, node));
		// Fields are optional ("O") unless required is given.
		field.setRequired(Utils.getAttributeValue("required", "O", node));

		field.setJustification(convertJustification(Utils.getAttributeValue("justification", null, node)));
		parseFillwith(field, Utils.getAttributeValue("fill", null, node));

		field.setPrefixLength(Utils.getIntAttributeValue("prefix_length", -1, node));

		// parseType also fills in the default justification, so the later check in
		// parseSingleField only acts when parseType left None.
		parseType(field, Utils.getAttributeValue("type", "A", node));

		parseCase(field, Utils.getAttributeValue("case", null, node));

		field.setMultiLength(getBoolAttribute("multi_length", false, node));
		field.setSuppress(getBoolAttribute("suppress", false, node));

		field.setSuffixLength(Utils.getIntAttributeValue("suffix_len", -1, node));
		field.setSuffixColumnName(Utils.getAttributeValue("suffix_col", null, node));
		field.setPrefixColumnName(Utils.getAttributeValue("prefix_col", null, node));
		field.setPosition(Utils.getIntAttributeValue("position", -1, node));

		prefixValue = Utils.getIntAttributeValue("prefix_1", 0, node);
		if (prefixValue > 0) {
			field.addPrefixValue(prefixValue);
		}
		prefixValue = Utils.getIntAttributeValue("prefix_2", 0, node);
		if (prefixValue > 0) {
			field.addPrefixValue(prefixValue);
		}

		field.setStart(Utils.getAttributeValue("start", null, node));
		field.setNext(Utils.getAttributeValue("next", null, node));
		field.setMatchParentField(Utils.getAttributeValue("match_parent", null, node));

		// Child fields and Mask nodes are parsed here, after the length is set, so parseFieldMask
		// can default the mask length to it.
		parseChildFields(node, field, format, transType);

		// Apply default justification value.
		if (field.getJustification() == Converter.TextJustification.None) {
			field.setJustification((field.getType() == Converter.DataType.Numeric) ? Converter.TextJustification.Right
					: Converter.TextJustification.Left);
		}

		// Apply default fill character unless the format is a variable array.
		if (field.getFillWith() == null && format.getType() != FormatType.VariableArray) {
			field.setFillWith((field.getType() == Converter.DataType.Numeric) ? "0" : " ");
		}

		// Every parsed field is recorded by name under its transaction type, including child
		// fields. A name used in several places collects every field ID, and getFieldNameCount
		// reports how many there are.
		addToUniqueFieldMap(field, transType);

		// Sorts ascending so that get(0) is the smallest length, which parseFields adds to the
		// format length.
		Collections.sort(field.getLengths());

		// Return the parsed field
		return field;
	}

	/**
	 * Adds field to unique field name list.
	 * 
	 * @param field field to be added.
	 * @param transType transType.
	 * @throws ConverterException exception.
	 */
	private void addToUniqueFieldMap(Field field, String transType) throws ConverterException {
		String transactionType = transType;
		Map<String, List<String>> filenames = null;
		if (uniqueFieldNames.containsKey(transactionType)) {
			filenames = uniqueFieldNames.get(transactionType);
		} else {
			// The first field seen for a transaction type creates its name map.
			filenames = new HashMap<String, List<String>>();
			uniqueFieldNames.put(transactionType, filenames);
		}
		if (filenames.containsKey(field.getName())) {
			List<String> list = filenames.get(field.getName());
			list.add(field.getFieldID());
		} else {
			List<String> list = new ArrayList<String>();
			list.add(field.getFieldID());
			filenames.put(field.getName(), list);
		}
	}

	/**
	 * Parses all of the child fields found within the specified field node.
	 *
	 * @param node parent field node.
	 * @param field parent field object.
	 * @param format the parent format object if there is one.
	 * @param transType The transaction type (request) this set of child fields is part of.
	 */
	private void parseChildFields(Node node, Field field, Format format, String transType) throws ConverterException {
		NodeList children = node.getChildNodes();
		PositionData position = new PositionData();

		for (int j = 0; j < children.getLength(); j++) {
			Node child = children.item(j);
			if (child.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}

			String nodeName = child.getNodeName();
			if (nodeName.equals("Mask")) {
				parseFieldMask(child, field);
				continue;
			}

			if (child.getNodeName().equals("Field")) {
				// Child fields are passed index -1 and parsed recursively against the same format.
				Field childField = parseSingleField(child, format, -1, transType);
				processChildField(childField, field, position);
			}
		}
	}

	/**
	 * Adds the child field to the parent field and calculates its position.
	 * 
	 * @param childField child field to be positioned.
	 * @param field parent field.
	 * @param position running position data.
	 */
	private void processChildField(Field childField, Field field, PositionData position) throws ConverterException {
		if (childField != null) {
			// The return value can be ignored because any rename is done in place on childField.
			assertDuplicateField(childField, field.getFields(), field.getName());
			field.setField(childField);

			int prefix = childField.getPrefixLength();
			// Child fields use the same running arithmetic as calculatePosition, but with no
			// floating check: any position attribute on a child field is overwritten with the
			// computed one.
			position.position += position.prevLength + (prefix < 0 ? 0 : prefix);
			childField.setPosition(position.position);
			prefix = childField.getSuffixLength();
			position.prevLength = childField.getLength() + (prefix < 0 ? 0 : prefix);
		}
	}

	/**
	 * Sets case type to field.
	 * 
	 * @param field to be updated.
	 * @param value value of the attribute.
	 */
	private void parseCase(Field field, String value) {
		String val = value;
		if (val == null) {
			val = "";
		}
		val = val.toLowerCase();

		if (val.equals("l")) {
			field.setCaseType(Converter.Case.Lower);
		} else if (val.equals("u")) {
			field.setCaseType(Converter.Case.Upper);
		} else {
			field.setCaseType(Converter.Case.None);
		}
	}

	/**
	 * Sets filldata to the field.
	 * 
	 * @param field to be updated.
	 * @param val value of the attribute.
	 */
	private void parseFillwith(Field field, String val) {
		String value = val;
		// A value starting with "0x" is read as a hex character code through
		// Utils.stringToHexChar. Any other value, including null, is stored as given.
		if (value != null && value.startsWith("0x")) {
			value = value.substring(2);
			field.setFillWith(Utils.stringToHexChar(value));
		} else {
			field.setFillWith(value);
		}
	}

	/**
	 * Sets type of the data to the field.
	 * 
	 * @param field to be updated.
	 * @param value value of the attribute.
	 */
	private void parseType(Field field, String value) {
		String val = value;
		if (val == null) {
			val = "";
		}
		val = val.toLowerCase();

		if (val.equals("n")) {
			field.setType(Converter.DataType.Numeric);
		} else if (val.equals("b")) {
			field.setType(Converter.DataType.Binary);
		} else {
			field.setType(Converter.DataType.AlphaNumeric);
		}

		// Apply default justification value.
		if (field.getJustification() == Converter.TextJustification.None) {
			field.setJustification((field.getType() == Converter.DataType.Numeric) ? Converter.TextJustification.Right
					: Converter.TextJustification.Left);
		}
	}

	/**
	 * Ensures that the given field does not share the same name with any of the other fields in the specified list. Hidden fields are renamed
	 * with an incremented numeric suffix; otherwise an exception is thrown.
	 *
	 * @param childField The field to check.
	 * @param fields List containing fields to check.
	 * @param parentName The name of the parent field.
	 *
	 * @return the field, renamed if a new name had to be assigned.
	 */
	private Field assertDuplicateField(Field childField, List<Field> fields, String parentName) throws ConverterException {
		// Names are compared only against fields already added to the list, so the first field
		// with a name keeps it. A later hidden duplicate is renamed, and any other duplicate fails
		// the whole parse.
		for (Field child : fields) {
			if (!child.getName().equals(childField.getName())) {
				continue;
			}

			if (childField.isHide()) {
				String name = childField.getName();
				String[] parts = splitNumberFromName(name);
				int num = 0;

				if (parts[1] != null && parts[1].length() > 0) {
					num = Utils.stringToInt(parts[1], 0);
				}
				num++;

				// The trailing number is bumped and the whole list is checked again until the name
				// is unique. Examples: "Filler" becomes "Filler1", and "Filler1" becomes
				// "Filler2". An all-digit name such as "7" has no split number and becomes "71".
				childField.setName(parts[0] + num);
				return assertDuplicateField(childField, fields, parentName);
			} else {
				String msg = String.format("A field with the name \"%s\" already exists in \"%s\".", childField.getName(), parentName);
				engineLogger.error(msg);
				throw new ConverterException(ConverterError.InvalidField, msg);
			}
		}

		// This field's name is unique.
		return childField;
	}

	/**
	 * Splits the trailing numerical value from the name.
	 * 
	 * @param name value of the field.
	 * @return array holding the text part and the trailing number (null if the name is all digits).
	 */
	private String[] splitNumberFromName(String name) {
		String[] parts = new String[2];

		// Scans back to the last non-digit, so "Filler12" splits into "Filler" and "12". If no
		// non-digit is found, parts[1] stays null.
		for (int i = name.length() - 1; i >= 0; i--) {
			if (!Character.isDigit(name.charAt(i))) {
				parts[0] = name.substring(0, i + 1);
				parts[1] = name.substring(i + 1);
				return parts;
			}
		}

		parts[0] = name;
		return parts;
	}

	/**
	 * Converts and returns a justification enumeration for the specified string. Left "L" | Right "R" | None.
	 *
	 * @param value justification type string as found in the configuration file.
	 *
	 * @return a justification enumeration value.
	 */
	private Converter.TextJustification convertJustification(String value) {
		String val = value;
		if (val == null) {
			val = "";
		}
		val = val.toLowerCase();

		if (val.equals("l")) {
			return Converter.TextJustification.Left;
		}

		if (val.equals("r")) {
			return Converter.TextJustification.Right;
		}

		return Converter.TextJustification.None;
	}

	/**
	 * Parses the mask attribute for the field.
	 *
	 * @param maskNode the node containing mask information
	 * @param field field to be updated with mask value.
	 */
	private void parseFieldMask(Node maskNode, Field field) {
		int len = field.getLength();

		field.setHasMask(true);
		// The mask length defaults to the field length, the mask character to a space, and the
		// justification to left.
		field.setMaskLength(Utils.getIntAttributeValue("length", len, maskNode));
		field.setMaskWith(Utils.getAttributeValue("with", " ", maskNode));
		field.setMaskJustification(convertJustification(Utils.getAttributeValue("justification", "L", maskNode)));
	}

	/**
	 * Returns a Format object representing the root format in the given id.
	 *
	 * @param name format id.
	 * @return a Format object representing the root format in the given id.
	 */
	public Format getFormat(String name) throws ConverterException {
		return getFormat(name, null);
	}

	/**
	 * Returns a Format object representing the root format in the given id.
	 *
	 * @param name the format name to search for.
	 * @param transType transType.
	 *
	 * @return a Format object representing the root format in the given id.
	 */
	public Format getFormat(String name, String transType) throws ConverterException {
		if (name == null) {
			return new Format();
		}

		// The first dotted segment names the root format; each further segment walks one level
		// down.
		String[] path = name.split("\\.");

		Format format = null;

		// first check for the root format
		format = findRootFormat(path[0], transType);

		if (isEmpty(format)) {
			return new Format();
		}

		// Each segment is tried in order: as a child name, as a child alias, as a numbered element
		// of the array format, and as the first element ("name1") of a variable array. A segment
		// that names the current format or one of its fields leaves the format unchanged, and
		// anything else gives an empty Format.
		for (int i = 1; i < path.length; i++) {
			Format child = format.getFormats().get(path[i]);
			child = getChildFromFormatList(child, format, path[i]);
			if (child != null) {
				format = child;
			} else {
				if (format.getArrayFormat() != null) {
					format = getArrayFormat(name, format);
				} else if (format.getType() == FormatType.VariableArray) {
					// A variable array's elements are stored with numeric suffixes, and the first
					// element stands for all of them.
					child = format.getFormats().get(path[i] + "1");
					if (child != null) {
						format = child;
					}
				} else if (!(path[i]).equals(format.getName())) {
					if (format.getField(path[i]).isEmpty()) {
						return new Format();
					}
				}
			}
		}

		return format;
	}

	/**
	 * Returns the array format of the given format if the name refers to a numbered array element.
	 * 
	 * @param name format name.
	 * @param format parent format.
	 * @return array format.
	 * @throws ConverterException
	 */
	private Format getArrayFormat(String name, Format format) throws ConverterException {
		// The loop in getFormat only calls this with at least two path segments, so a dot is
		// always present. Example: for array path "Req.Item" and name "Req.Item3.Amount", the
		// remainder "3" is numeric, so the array format is returned.
		String arrayElementName = name.substring(0, name.lastIndexOf('.'));
		if (name.startsWith(format.getArrayFormat().getPath())) {
			int start = format.getArrayFormat().getPath().length();

			if (start < arrayElementName.length()) {
				String numText = arrayElementName.substring(start);
				if (Utils.isNumeric(numText)) {
					return format.getArrayFormat();
				}
			}
		}
		return format;
	}

	/**
	 * Returns the given child, or looks up a child format by alias if it is null.
	 * 
	 * @param childFormat child format.
	 * @param format parent format.
	 * @param path string path of the child.
	 * @return child format.
	 * @throws ConverterException
	 */
	private Format getChildFromFormatList(Format childFormat, Format format, String path) throws ConverterException {
		Format child = childFormat;
		if (child != null) {
			return child;
		}

		for (int j = 0; j < format.getFormatList().size(); j++) {
			for (String alias : format.getFormatList().get(j).getAliasList()) {
				if (alias != null && alias.equals(path)) {
					child = format.getFormats().get(format.getFormatList().get(j).getName());
					if (child != null) {
						return child;
					}
				}
			}
		}

		return child;
	}

	/**
	 * Finds the root format with the given name.
	 * 
	 * @param name format name.
	 * @param transType transaction type of the message.
	 * @return format.
	 * @throws ConverterException
	 */
	private Format findRootFormat(String name, String transType) throws ConverterException {
		boolean isRoot;
		// The lookup order is: a top-level format by name, then a child of the transaction type's
		// format, then a child of any hidden top-level format. null means none was found.
		Format format = formats.get(name);

		if (!isEmpty(format)) {
			return format;
		}

		if (transType != null) {
			format = formats.get(transType);
			if (!isEmpty(format)) {
				format = format.getFormats().get(name);
				if (!isEmpty(format)) {
					format.setIsRootFormat(format.isRootFormat());
					return format;
				}
			}
		}
		for (Map.Entry<String, Format> entry : formats.entrySet()) {
			format = entry.getValue();
			isRoot = format.isRootFormat();
			if (format.hideFromFieldID()) {
				format = format.getFormats().get(name);
				if (!isEmpty(format)) {
					// The found child is marked with the hidden parent's root flag, which changes
					// the stored child itself.
					format.setIsRootFormat(isRoot);
					return format;
				}
			}
		}
		return null;
	}

	/**
	 * Returns defaultFormatLength.
	 *
	 * @return defaultFormatLength as int.
	 */
	public int getDefaultFormatLength() {
		return defaultFormatLength;
	}

	/**
	 * Returns Order object representing the Order node in the config file.
	 *
	 * @return Order object.
	 */
	public Order getOrder() {
		return order;
	}

	/**
	 * Returns the file terminator
	 *
	 * @return file terminator.
	 */
	public String getFileTerminator() {
		return fileTerminator;
	}

	/**
	 * Returns the format delimiter
	 *
	 * @return format delimiter.
	 */
	public String getFormatDelimiter() {
		return formatDelimiter;
	}

	/**
	 * Returns the message delimiter
	 *
	 * @return message delimiter.
	 */
	public String getMessageDelimiter() {
		return messageDelimiter;
	}

	/**
	 * Extracts and assigns listXmlNodeName list from the list type XML Node.
	 *
	 * @param list object to set the field names found in the specified node to.
	 * @param listTypeXmlNode XML node to parse.
	 */
	private void parseListXmlNode(List<String> list, Node listTypeXmlNode) {
		Node listXmlNode = getChildXmlNodeByName("List", listTypeXmlNode);
		if (listXmlNode == null) {
			return;
		}

		String content = Utils.getNodeValue(listXmlNode);
		// Values are split on commas without trimming, so any spaces stay part of each entry.
		String[] array = content.split(",");
		for (String element : array) {
			list.add(element);
		}
	}

	/**
	 * Parses XML Node.
	 * 
	 * @param node XML Node.
	 */
	private void parseList(Node node) {
		String name = node.getNodeName();
		OrderLists lists = new OrderLists();
		Node listTypeXmlNode;

		NodeList listTypeXmlNodes = node.getChildNodes();
		for (int i = 0; i < listTypeXmlNodes.getLength(); i++) {
			listTypeXmlNode = listTypeXmlNodes.item(i);

			if (listTypeXmlNode.getNodeName().equals("ActionCodeNotIn")) {
				parseListXmlNode(lists.getActionCodeNotIn(), listTypeXmlNode);

			} else if (listTypeXmlNode.getNodeName().equals("ActionCodeIn")) {
				parseListXmlNode(lists.getActionCodeIn(), listTypeXmlNode);

			} else if (listTypeXmlNode.getNodeName().equals("Default")) {
				parseListXmlNode(lists.getDefaults(), listTypeXmlNode);
			}
		}
		order.putItem(name, lists);
	}

	/**
	 * Loads and parses the message formats found within a config XML file.
	 *
	 * @param document XML document.
	 */
	protected void parseMessageFormats(Document document){

		// Get the MessageFormat node.
		NodeList messageFormatNode = document.getElementsByTagName("MessageFormat");
		// Only the first MessageFormat element is read.
		if (messageFormatNode.getLength() == 0) {
			return;
		}

		// Get each action code node.
		NodeList formatNodes = messageFormatNode.item(0).getChildNodes();
		for (int i = 0; i < formatNodes.getLength(); i++) {
			Node node = formatNodes.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE)
				continue;

			String name = node.getNodeName();

			// Extract the Response Tag from each action code node.
			NodeList children = node.getChildNodes();
			for (int j = 0; j < children.getLength(); j++) {
				if (children.item(j).getNodeName().equals("Response")) {
					// Only the first Response under each action code is used. A repeated action
					// code element replaces the earlier entry.
					messageFormats.put(name, Utils.getTextNode(children.item(j)).getTextContent());
					break;
				}
			}
		}
	}

	/**
	 * Loads and parses the Order information.
	 *
	 * @param document XML document.
	 */
	protected void parseOrder(Document document) {
		// Each call starts from a fresh Order, so values from an earlier document never carry
		// over.
		order = new Order();

		// Get the Order node.
		NodeList orderXmlNode = document.getElementsByTagName("Order");
		if (orderXmlNode == null || orderXmlNode.getLength() == 0) {
			return;
		}

		orderXmlNode = orderXmlNode.item(0).getChildNodes();
		for (int i = 0; i < orderXmlNode.getLength(); i++) {
			Node node = orderXmlNode.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}

			if (node.getNodeName().equals("FormatName")) {
				order.setFormatName(Utils.getNodeValue(node));

			} else if (node.getNodeName().equals("AmountFieldName")) {
				order.setAmountFieldName(Utils.getNodeValue(node));

			} else if (node.getNodeName().equals("ActionCodeFieldName")) {
				order.setActionCodeFieldName(Utils.getNodeValue(node));

			} else if (node.getNodeName().equals("MOPFieldName")) {
				order.setMopFieldName(Utils.getNodeValue(node));
			} else {
				// Any other element is taken as a named list section and stored under its element
				// name.
				parseList(node);
			}
		}
	}

	/**
	 * Returns the first child of the specified node with the given name.
	 *
	 * @param name of the child node to return.
	 * @param node XML node.
	 *
	 * @return child Node if found, otherwise null.
	 */
	private Node getChildXmlNodeByName(String name, Node node) {
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeName().equals(name)) {
				return child;
			}
		}

		return null;
	}
}
