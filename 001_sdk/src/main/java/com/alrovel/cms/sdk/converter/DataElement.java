package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.common.FieldIdentifier;
import com.alrovel.cms.sdk.framework.core.ResponseImplIF;

import java.util.ArrayList;
import java.util.List;

/********************************************************************************
 * Class that is used to store the response data into an object tree equivalent to
 * the schema for the server's response data.
 * 
 * Each element has a name, a value and a list of child DataElements. 
 * The fieldID of a child is built from the fieldID of its parent and its own name.
 *
 ********************************************************************************
 */
public class DataElement {
	/* @formatter:off */
	private String name;
	private String value;
	private String maskedValue;
	private String fieldID;

	private ResponseImplIF responseData;

	private List<DataElement> elements = new ArrayList<DataElement>();
	private DataElement parent;
	private boolean hide;

	/**
	 * Defaults to 1; a child takes its parent's count when it is constructed.
	 */
	private int numAliases = 1;
	private boolean isAlias;

	public DataElement() {
		name = null;
		value = null;
		maskedValue = null;
		fieldID = null;
		responseData = null;
		elements = new ArrayList<DataElement>();
		parent = null;
		hide = false;
		numAliases = 1;
		isAlias = false;
	}

	/**
	 * Constructor for subelements
	 * This constructor is for building elements within the parent element and therefore
	 *  all children get the same ResponseIFData reference.
	 * 
	 * @param title - String tag name
	 * @param val - String tag value
	 * @param parentElement - DataElement - parent element
	 */
	public DataElement(String title, String val, DataElement parentElement) {
		// The parent must be non-null. The child is not added to the parent's list; the caller
		// must call add(). hide and isAlias stay false.
		name = title;
		value = val;
		parent = parentElement;
		responseData = parentElement.getResponseData();
		numAliases = parentElement.numAliases;

		fieldID = FieldIdentifier.combine(parentElement.fieldID, title);
	}

	/**
	 * Constructor for root element
	 *
	 * @param title - String tag name
	 * @param val - String tag value
	 * @param respData - ResponseImplIF - response data
	 */
	public DataElement(String title, String val, ResponseImplIF respData) {
		// A root's fieldID is just its own name, with no prefix.
		name = title;
		value = val;
		responseData = respData;
		fieldID = title;
	}

	/**
	 * Children are copied deeply, but each copy keeps its source's parent, so a copied child still
	 * points at the original parent. hide and isAlias are not copied and stay false.
	 */
	public DataElement(DataElement copy) {
		name = copy.name;
		value = copy.value;
		maskedValue = copy.maskedValue;
		fieldID = copy.fieldID;
		responseData = copy.responseData;
		numAliases = copy.numAliases;
		
		elements = new ArrayList<DataElement>();
		for (DataElement element : copy.elements) {
			elements.add(new DataElement(element));
		}
		parent = copy.parent;
	}

	public String getName() {
		return name;
	}

	/**
	 * fieldID is rebuilt only when the name actually changes. Children's fieldIDs are not rebuilt.
	 */
	public void setName(String val) {
		if (name == null || !name.equals(val)) {
			name = val;
			if (parent != null) {
				fieldID = FieldIdentifier.combine(parent.getFieldID(), name);
			} else {
				fieldID = name;
			}
		}
	}

	public String getFieldID() {
		return fieldID;
	}

	public ResponseImplIF getResponseData() {
		return responseData;
	}

	public String getMaskedValue() {
		// Falls back to the raw value when no mask was set.
		return (maskedValue != null) ? maskedValue : value;
	}

	public void setMaskedValue(String val) {
		maskedValue = val;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String val) {
		value = val;
	}

	public int getNumAliases() {
		return numAliases;
	}

	public void setNumAliases(int val) {
		numAliases = val;
	}

	public boolean hideFromFieldID() {
		return hide;
	}

	public DataElement getParent() {
		return parent;
	}

	public void setHideFromFieldID(boolean val) {
		hide = val;
	}

	public DataElement getElement(int index) {
		return elements.get(index);
	}

	public int getNumElements() {
		return elements.size();
	}

	/**
	 * Inserts by name, ignoring case. Equal names go after existing ones, so adding "b" to [a, B,
	 * c] gives [a, B, b, c].
	 */
	public void add(DataElement elem) {
		addAndSortElement(elements, elem);
	}

	/**
	 * Method that sets the fieldID for the element.
	 * 
	 * @param id - String
	 */
	public void setFieldID(String id) {
		fieldID = id;
	}

	public void setHide(boolean val) {
		hide = val;
	}

	public List<DataElement> getElements() {
		return elements;
	}

	/**
	 * Depth-first search of the children by exact fieldID; this element's own ID is never
	 * compared. Returns null when nothing matches.
	 */
	public DataElement findField(String field) {
		for (DataElement element : elements) {
			if (element.getFieldID().equals(field)) {
				return element;
			}
			DataElement elem = element.findField(field);
			if (elem != null) {
				return elem;
			}
		}
		return null;
	}

	/**
	 * Inserts the index into fieldIDs down the subtree. With index 2, a leaf "A.B" becomes
	 * "A[2].B" and a leaf with no dot is left alone. A node whose first child is a leaf, such as
	 * "A", becomes "A[2]". IDs that already contain brackets are skipped, so running this twice
	 * does not double the index.
	 */
	public void setArrayIndex(int index) {
		/* The fieldID already carries an array index, leave it as it is */
		if (fieldID.contains("[") && fieldID.contains("]")) {
			return;
		}

		if (elements.isEmpty()) { // is last level
			int pos = fieldID.lastIndexOf('.');
			if (pos > -1) {
				fieldID = String.format("%s[%d]%s", fieldID.substring(0, pos), index, fieldID.substring(pos));
			}
		} else if (elements.get(0).getNumElements() == 0) { // is last level
			fieldID = String.format("%s[%d]", fieldID, index);
		}

		for (DataElement element : elements) {
			element.setArrayIndex(index);
		}
	}
	
	/************************************************************************************
	 * Class Methods
	 ***********************************************************************************/
	private void addAndSortElement(List<DataElement> elementList, DataElement val) {
		/*
		 * keep entries sorted by name, ignoring case
		 */
		for (int i = 0; i < elementList.size(); i++) {
			if (val.getName().compareToIgnoreCase(elementList.get(i).getName()) < 0) {
				elementList.add(i, val);
				return;
			}
		}
		elementList.add(val);
	}

	public void setIsAlias(boolean value) {
		isAlias = value;
	}

	public boolean getIsAlias() {
		return isAlias;
	}
}
