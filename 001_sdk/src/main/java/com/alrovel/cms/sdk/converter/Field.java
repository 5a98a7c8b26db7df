/*
 * Describes one field of a converter format, including its name and aliases, position and lengths,
 * fill and justification, masking, prefix and suffix settings, array settings and child fields. A
 * Field whose name is null counts as empty. getName, getFieldID, getAlias, getAliasList and
 * getLengths throw InvalidField on an empty Field. getField returns an empty Field rather than
 * null when no child matches, so callers check isEmpty() before using the result. setName and
 * setAlias together keep the aliases list, which holds the primary name and every alias.
 */
package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.common.Utils;

import java.util.ArrayList;
import java.util.List;

/********************************************************************************
 * This structure is used to store the information related to a field in the 
 *  Orbital XML schema.
 *
 ********************************************************************************
 */
public class Field {
	/* @formatter:off */
	private String name;
	/**
	 * Stored without a leading dot; setFieldID strips one.
	 */
	private String fieldID;
	/**
	 * Raw comma-separated text as given; the split entries are kept in aliases.
	 */
	private String alias;
	

	private int position;
	private String defValue;
	
	private boolean fillDefault;
	/**
	 * Copied into maskJustification only when that is None; see setJustification.
	 */
	private Converter.TextJustification justification;
	private String fillWith;
	private Converter.DataType type;
	private Converter.Case caseType;
	private boolean hasMask;
	private String maskWith;
	/**
	 * -1 means no mask length has been set.
	 */
	private int maskLength;
	private Converter.TextJustification maskJustification;

	private boolean multiLength;
	private boolean hide;

	/**
	 * prefixValues is read with 1-based positions through getPrefixValue.
	 */
	private int prefixLength;
	private List<Integer> prefixValues;
	/**
	 * getLength and setLength use only the first entry; the other entries are reached through
	 * getLengths.
	 */
	private List<Integer> lengths;
	private boolean floating;
	private String start;
	private String next;
	private String matchParentField;
	private Format parentFormat;
	private String deprecatedFieldName;
	private String deprecatedDate;
	private int index;
	private boolean suppress;		// if true, don't send this field in the packet
	private int conditionID;
	private int suffixLength;
	private String suffixColumnName;
	private boolean hideSuffixColumnName;
	private String prefixColumnName;
	private boolean hidePrefixColumnName;
	private int arrayLength;
	private String arrayNodeName;
	private boolean calcArraySize;
	private boolean arrayIndicator;
	private boolean multiColumn;	// fields appear on different columns anywhere in the
											// record. Defaults to false, fields must appear in the
											// same line
	private List<Field> fields;
	/**
	 * Ordered names this field answers to, with the primary name included; each add first checks
	 * contains, so an equal string is not added twice.
	 */
	private List<String> aliases;
	private String required;	// "M" marks this field as mandatory

	/**
	 * A new Field is empty because name is null. Note that hideSuffixColumnName starts true while
	 * hidePrefixColumnName starts false.
	 */
	public Field() {
		name = null;
		fieldID = null;
		alias = null;
		
		position = -1;
		defValue = null;

		fillDefault = false;
		justification = Converter.TextJustification.None;
		fillWith = null;
		type = Converter.DataType.AlphaNumeric;
		caseType = Converter.Case.None;
		hasMask = false;
		maskWith = null;
		maskLength = -1;
		maskJustification = Converter.TextJustification.Left;
		multiLength = false;

		hide = false;
		prefixLength = -1;
		prefixValues = new ArrayList<Integer>();
		lengths = new ArrayList<Integer>();
		floating = false;
		start = null;
		next = null;
		matchParentField = null;

		parentFormat = null;
		deprecatedFieldName = null;
		deprecatedDate = null;

		index = -1;
		suppress = false;
		conditionID = -1;
		suffixLength = -1;
		suffixColumnName = null;
		hideSuffixColumnName = true;
		prefixColumnName = null;
		hidePrefixColumnName = false;

		arrayLength = -1;
		arrayNodeName = null;
		calcArraySize = false;
		arrayIndicator = false;
		multiColumn = false;
		fields = new ArrayList<Field>();
		aliases = new ArrayList<String>();
		required = null;
	}

	/**
	 * prefixValues, lengths and aliases get new lists. fields is a new list holding the same
	 * child Field objects. start, next, matchParentField, parentFormat, the deprecated fields and
	 * required are not copied and stay null.
	 */
	public Field(Field copy) {
		name = copy.name;
		fieldID = copy.fieldID;
		alias = copy.alias;

		position = copy.position;
		defValue = copy.defValue;

		fillDefault = copy.fillDefault;
		justification = copy.justification;
		fillWith = copy.fillWith;
		type = copy.type;
		caseType = copy.caseType;
		hasMask = copy.hasMask;
		maskWith = copy.maskWith;
		maskLength = copy.maskLength;
		maskJustification = copy.maskJustification;
		multiLength = copy.multiLength;
		hide = copy.hide;

		prefixLength = copy.prefixLength;
		prefixValues = new ArrayList<Integer>(copy.prefixValues);
		lengths = new ArrayList<Integer>(copy.lengths);
		floating = copy.floating;

		index = copy.index;
		suppress = copy.suppress;
		conditionID = copy.conditionID;
		suffixLength = copy.suffixLength;
		suffixColumnName = copy.suffixColumnName;
		hideSuffixColumnName = copy.hideSuffixColumnName;
		prefixColumnName = copy.prefixColumnName;
		hidePrefixColumnName = copy.hidePrefixColumnName;

		arrayLength = copy.arrayLength;
		arrayNodeName = copy.arrayNodeName;
		calcArraySize = copy.calcArraySize;
		arrayIndicator = copy.arrayIndicator;
		multiColumn = copy.multiColumn;
		// A new list, but the children themselves are shared, so changing a child through the copy
		// also changes it in the original.
		fields = new ArrayList<Field>(copy.fields);
		aliases = new ArrayList<String>(copy.aliases);
	}

	/**
	 * Only the name decides emptiness; other settings may already be filled.
	 */
	public boolean isEmpty() {
		return name == null;
	}

    /**
     * Guard used by the getters that must not run on an empty Field.
     */
    private void isValid() throws ConverterException {
        if (isEmpty()) {
            throw new ConverterException(ConverterError.InvalidField, "The Converter Field is empty. The converter template and request templates may not be in sync.");
        }
    }

    public List<Integer> getPrefixValues() {
        return prefixValues;
    }

    /**
     * Text that is not an integer gives -1, the same result as a position past the end; for
     * example "abc" gives -1.
     */
    public int getPrefixValue(String ind) {
        if (!Utils.isInteger(ind)) {
            return -1; // just handle it as uninitialized, don't throw an exception
        }
        		
        return getPrefixValue(Integer.parseInt(ind));
    }

    public boolean isFloating() {
        return floating;
    }
    
    public void setIsFloating(boolean flag) {
        floating = flag;
    }

    public int getPrefixValue(int ind) {
        // The size check runs first. With prefixValues [5, 8], position 3 gives -1, 2 gives 8, 1
        // gives 5, and 0 or any negative gives 0.
        if (ind > prefixValues.size()) {
            return -1;
        }
        if (ind <= 0) {
        	return 0;
        }
        
        return prefixValues.get(ind-1);
    }

    public void addPrefixValue(int value) {
        prefixValues.add(value);
    }
    
    /**
     * Gets the child Field with a corresponding name.
     * @param title - Name of the child field 
     * @return Field
     * @throws ConverterException
     */
    public Field getField(String title) throws ConverterException {
        String fieldName = title;

        /* Only the last part of a dotted name is compared */
        if (fieldName.contains(".")) {
            // For example, "header.amount" is looked up as "amount".
            fieldName = fieldName.substring(fieldName.lastIndexOf('.') + 1);
        }
        
        for (Field field : fields) {
            // Only primary names are compared, not aliases; a child with a null name makes getName
            // throw here.
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        // No match returns an empty Field, not null.
        return new Field(); // empty field 
    }

    public List<Field> getFields() { 
    	return fields;
    }

	public String getName() throws ConverterException {
		isValid();
		return name;
	}

	public void setName(String value) {
		name = value;
		// The new name is appended only if it is missing, and a previous name stays in the list.
		// For example, setName("a") then setName("b") leaves [a, b].
		if (this.aliases.isEmpty() || !aliases.contains(name)) {
			this.aliases.add(name);
		}
	}

	public String getFieldID() throws ConverterException {
		isValid();
		return fieldID;
	}

    public void setFieldID(String value) {
        // Removes one leading dot, so ".amount" becomes "amount"; a null value throws
        // NullPointerException.
        fieldID = value.startsWith(".") ? value.substring(1) : value;
    }
	
	public void setJustification(Converter.TextJustification just) {
		justification = just;
		// Since maskJustification starts as Left, it follows justification only after it has been
		// set to None.
		if (this.maskJustification == Converter.TextJustification.None) {
			this.maskJustification = justification;
		}
	}

	public void setMaskJustification(Converter.TextJustification just) {
		this.maskJustification = just;
	}

	public String getAlias() throws ConverterException {
		isValid();
		return alias;
	}

	public void setAlias(String value) {
		alias = value;
		if (alias != null) {
			// Entries are not trimmed. With the name "n" already set, setAlias("x,y") gives [n, x,
			// y], while "x, y" would store " y" with its space.
			String[] list = alias.split(",");
			for (String item : list) {
				if (!this.aliases.contains(item)) {
					this.aliases.add(item);
				}
			}
		}
		// Makes sure the primary name is in the list, placing it first when other entries exist.
		if (!this.aliases.contains(name)) {
			if (!this.aliases.isEmpty()) {
				this.aliases.add(0, name);
			} else {
				this.aliases.add(name);
			}
		}
	}
	/**
	 * 
	 * @return - array of alias names for this field including the primary name
	 * @throws ConverterException
	 */
	public String[] getAliasList() throws ConverterException {
		isValid();
	        // toArray returns a new array, so changing it does not affect aliases.
	        return aliases.toArray(new String[0]);
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int pos) {
		position = pos;
	}

	public int getLength() {
		// Returns 0 when no length has been recorded.
		if (lengths != null && !lengths.isEmpty()) {
			return lengths.get(0);
		}
		return 0;
	}

	public void setLength(int value) {
		// Replaces only the first length; any further entries stay as they are.
		if (!lengths.isEmpty()) {
			lengths.set(0, value);
		} else {
			lengths.add(value);
		}
	}

	/**
	 * Returns the live list, so changes made through it alter this field's lengths.
	 */
	public List<Integer> getLengths() throws ConverterException {
		isValid();
		return lengths;
	}

	public String getDefaultValue() {
		return this.defValue;
	}

	public void setDefaultValue(String value) {
		defValue = value;
	}

	public Converter.TextJustification getJustification() {
		return justification;
	}

	public String getFillWith() {
		return fillWith;
	}

	public void setFillWith(String value) {
		fillWith = value;
	}

	public Converter.DataType getType() {
		return type;
	}

	public void setType(Converter.DataType dataType) {
		this.type = dataType;
	}

	public Converter.Case getCaseType() {
		return caseType;
	}

	public void setCaseType(Converter.Case newCase) {
		this.caseType = newCase;
	}

	public boolean hasMask() {
		return hasMask;
	}

	public void setHasMask(boolean value) {
		this.hasMask = value;
	}

	public String getMaskWith() {
		return maskWith;
	}

	public void setMaskWith(String value) {
		maskWith = value;
	}

	public int getMaskLength() {
		return maskLength;
	}

	public void setMaskLength(int value) {
		maskLength = value;
	}

	public Converter.TextJustification getMaskJustification() {
		return maskJustification;
	}

    public boolean getMultiLength() {
        return multiLength;
    }

    public void setMultiLength(boolean value) {
        multiLength = value;
    }

	public boolean isHide() {
		return hide;
	}

	public void setIsHide(boolean value) {
		hide = value;
	}

	public int getPrefixLength() {
		return prefixLength;
	}

	public void setPrefixLength(int len) {
	    prefixLength = len;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int ind) {
		index = ind;
	}

	public boolean isSuppress() {
		return suppress;
	}

	public void setSuppress(boolean value) {
		suppress = value;
	}

	public int getConditionID() {
		return conditionID;
	}

	public void setConditionID(int value) {
		conditionID = value;
	}

	public int getSuffixLength() {
		return suffixLength;
	}

	public void setSuffixLength(int value) {
		suffixLength = value;
	}

	public String getSuffixColumnName() {
		return this.suffixColumnName;
	}

	public void setSuffixColumnName(String value) {
		this.suffixColumnName = value;
	}

	public boolean hideSuffixColumnName() {
		return hideSuffixColumnName;
	}

	public void setHideSuffixColumnName(boolean value) {
		this.hideSuffixColumnName = value;
	}

    public String getPrefixColumnName() {
        return this.prefixColumnName;
    }

    public void setPrefixColumnName(String value) {
        this.prefixColumnName = value;
    }

    public boolean hidePrefixColumnName() {
        return hidePrefixColumnName;
    }

    public void setHidePrefixColumnName(boolean value) {
        this.hidePrefixColumnName = value;
    }

	public int getArrayLength() {
		return arrayLength;
	}
	
	public String getArrayNodeName() {
		return arrayNodeName;
	}

	public void setArrayNodeName(String value) {
		arrayNodeName = value;
	}

	public boolean isCalcArraySize() {
		return calcArraySize;
	}

	public boolean isArrayIndicator() {
		return arrayIndicator;
	}

	public void setArrayIndicator(boolean value) {
		arrayIndicator = value;
	}

	public boolean isMultiColumn() {
		return multiColumn;
	}

    public void setMultiColumn(boolean value) {
        multiColumn = value;
    }
    
    /**
     * Adds a new Field to the parent Field. If the field has a name of an
     *  existing child it just overwrites it instead
     * @param field -- a structure containing all the data in the field or field group
     * @throws ConverterException
     */
    public void setField(Field field) throws ConverterException {
        // A child with the same primary name is replaced in its current position; otherwise the
        // new child is appended. Both names must be non-null, or getName throws.
        for (int i = 0; i < this.fields.size(); i++) {
            if (fields.get(i).getName().equals(field.getName())) {
                fields.set(i, field);
                return;
            }
        }
        fields.add(field);
    }
    
    public String getStart() {
        return start;
    }
    
    public void setStart(String newStart) {
        start = newStart;
    }
    
	public String getNext() {
		return next;
	}

	public void setNext(String newNext) {
		next = newNext;
	}
	
	public String getRequired() {
		return required;
	}

	public void setRequired(String flag) {
		required = flag;
	}
	
	public boolean isRequired() {
		// Only the exact string "M" counts; "m", any other value or null gives false.
		return required != null && required.equals("M");
	}

	public String getMatchParentField() {
		return matchParentField;
	}

	public void setMatchParentField(String match) {
		matchParentField = match;
	}

	public Format getParentFormat() {
		return this.parentFormat;
	}

	public void setParentFormat(Format parentFormat) {
		this.parentFormat = parentFormat;
	}
	
	public String getDeprecatedFieldName() {
		return this.deprecatedFieldName;
	}
	
	public void setDeprecatedFieldName(String name) {
		this.deprecatedFieldName = name;
	}
	
	public String getDeprecatedDate() {
		return this.deprecatedDate;
	}
	
	public void setDeprecatedDate(String date) {
		this.deprecatedDate = date;
	}

}
