/*
 * Holds one configuration property read from a DOM node. The constructor copies the node's
 * attributes into public fields and keeps the node itself. getValue returns the explicit value, or
 * the default when no value is set. It accepts both a "Field" element with a name attribute and an
 * element named after the property.
 */
package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.common.FieldIdentifier;
import com.alrovel.cms.sdk.common.Utils;

import org.w3c.dom.Node;

/**
 * 
 * This class represents a "Field" or a property in the merchant configuration. Every property has a name, 
 * and a value.
 * 
 * 
 */

public class Field {

	public Field(Node node, String fieldID) {
		String nodeName = node.getNodeName();
		// A node named "Field" is the new format and takes its name from the name attribute. Any
		// other node uses its own element name as the property name.
		if (nodeName.equals("Field")) {
			this.name = Utils.getAttributeValue("name", null, node);
			isNewFormat = true;
		} else {
			this.name = nodeName;
		}
		// If combining fails, fieldID stays null.
		try {
			this.fieldID = FieldIdentifier.combine(fieldID, this.name);
		} catch (Exception ex) {
			// ignored; the field ID stays unset
		}
		this.associatedNode = node;
		this.required = Utils.stringToBoolean(
				Utils.getAttributeValue("required", null, node));
		this.defaultValue = Utils.getAttributeValue("default", null, node);
		this.deprecated = Utils.getAttributeValue("deprecated", null, node);
		this.inheritValue = Utils.stringToBoolean(
				Utils.getAttributeValue("inheritValue", null, node));
		this.method = Utils.getAttributeValue("method", null, node);
		this.start = Utils.getAttributeValue("start", null, node);
		this.next = Utils.getAttributeValue("next", null, node);
		// A missing length or position attribute is read as "-1", which matches the field
		// defaults.
		this.length = Utils.stringToInt(
				Utils.getAttributeValue("length", "-1", node), -1);
		this.position = Utils.stringToInt(
				Utils.getAttributeValue("position", "-1", node), -1);
		this.file = Utils.getAttributeValue("file", null, node);
		this.field = Utils.getAttributeValue("field", null, node);
		this.readOnly = Utils.stringToBoolean(
				Utils.getAttributeValue("readOnly", "false", node));

		// An old-format element with no text node is forced read-only, overriding any readOnly
		// attribute.
		if (!node.getNodeName().equals("Field")
				&& Utils.getTextNode(node) == null) {
			readOnly = true;
		}

		dropped = Utils.stringToBoolean(
				Utils.getAttributeValue("dropped", null, node));

		// An alias attribute, when present, replaces the deprecated value read above.
		String alias = Utils.getAttributeValue("alias", null, node);
		if (alias != null) {
			this.deprecated = alias;
		}

		String val = Utils.getNodeValue(node);
		// Only non-empty text with no "[%" marker becomes the value. Otherwise value stays null
		// and getValue returns defaultValue.
		if (val != null && val.indexOf("[%") == -1 && val.length() > 0) {
			this.value = val;
		}

	}

	public String name = null;
	public String fieldID = null;
	private String value = null;
	public boolean required = false;
	public boolean dropped = false;
	public String defaultValue = null;
	public String deprecated = null;
	public String file = null;
	public String field = null;
	public String method = null;
	public String start = null;
	public String next = null;
	public int position = -1;
	public int length = -1;
	public boolean readOnly = false;
	public boolean inheritValue = false;
	public Node associatedNode = null;
	public boolean isNewFormat = false;

	/**
	 * @return the value
	 */
	public String getValue() {

		if (value != null) {
			return value;
		}

		return defaultValue;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
