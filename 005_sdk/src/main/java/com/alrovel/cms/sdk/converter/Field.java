/*
 * Holds the layout and formatting settings of one converter field: position, lengths,
 * justification, fill, mask, case, prefix and suffix settings, array settings and a required flag.
 * It also holds nested child fields and an alias list that keeps the field's name alongside its
 * comma-separated aliases. A field whose name is null counts as empty, and the guarded getters
 * throw ConverterException for it. Child lookups match on the last dotted segment of a name and
 * return an empty Field instead of null when nothing matches.
 */
package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.common.Utils;

import java.util.ArrayList;
import java.util.List;

public class Field
{

  /**
   * A null name is what marks the field as empty; getName, getFieldID, getAlias, getAliasList and
   * getLengths all throw ConverterException until it is set.
   */
  private String name                                 = null;
  private String fieldID                              = null;
  private String alias                                = null;
  private int position                                = -1;
  private String defValue                             = null;
  private boolean fillDefault                         = false;
  /**
   * Defaults to None while maskJustification defaults to Left, so setJustification does not carry
   * over to the mask unless the mask justification was first set to None.
   */
  private Converter.TextJustification justification   = Converter.TextJustification.None;
  private String fillWith                             = null;
  private Converter.DataType type                     = Converter.DataType.AlphaNumeric;
  private Converter.Case caseType                     = Converter.Case.None;
  private boolean hasMask                             = false;
  private String maskWith                             = null;
  private int maskLength                              = -1;
  private Converter.TextJustification maskJustification = Converter.TextJustification.Left;
  private boolean multiLength                         = false;
  private boolean hide                                = false;
  private int prefixLength                            = -1;
  /**
   * Read by 1-based position in getPrefixValue, so the first value added answers index 1.
   */
  private List<Integer> prefixValues                  = new ArrayList<Integer>();
  /**
   * The field length lives at index 0, which getLength reads and setLength replaces or adds; any
   * later entries are reachable only through getLengths.
   */
  private List<Integer> lengths                       = new ArrayList<Integer>();
  private boolean floating                            = false;
  private String start                                = null;
  private String next                                 = null;
  private String matchParentField                     = null;
  private Format parentFormat                         = null;
  private int index                                   = -1;
  private boolean suppress                            = false;
  private int conditionID                             = -1;
  private int suffixLength                            = -1;
  private String suffixColumnName                     = null;
  private boolean hideSuffixColumnName                = true;
  private String prefixColumnName                     = null;
  private boolean hidePrefixColumnName                = false;
  private int arrayLength                             = -1;
  private String arrayNodeName                        = null;
  private boolean calcArraySize                       = false;
  private boolean arrayIndicator                      = false;
  private boolean multiColumn                         = false;
  /**
   * Child fields in insertion order; setField keeps names unique by replacing an entry with the
   * same name, while getFields hands out this list itself with no emptiness check.
   */
  private List<Field> fields                          = new ArrayList<Field>();
  /**
   * Holds the name followed by the comma-separated alias items; setName and setAlias fill it and
   * getAliasList returns it as an array.
   */
  private List<String> aliases                        = new ArrayList<String>();
  /**
   * Kept as text; isRequired is true only when it equals "M".
   */
  private String required                             = null;


  public Field()
  {
  }

  /**
   * prefixValues, lengths, fields and aliases are copied into new lists, but the child Field
   * objects in them are shared. start, next, matchParentField, parentFormat and required are not
   * copied and keep their defaults.
   */
  public Field(Field copy)
  {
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
    fields = new ArrayList<Field>(copy.fields);
    aliases = new ArrayList<String>(copy.aliases);
  }

  public boolean isEmpty()
  {
    return name == null;
  }

  private void isValid() throws ConverterException
  {
    if (isEmpty())
      throw new ConverterException(ConverterError.InvalidField, "The Converter Field is empty. The converter template and request templates may not be in sync.");
  }

  /**
   * Returns the live list, so callers that add to it change what getPrefixValue answers.
   */
  public List<Integer> getPrefixValues()
  {
    return prefixValues;
  }

  /**
   * Text rejected by Utils.isInteger gives -1, the same as an index past the end; otherwise the
   * parsed number goes to the int overload, so "2" returns the second prefix value and "0" returns
   * 0.
   */
  public int getPrefixValue(String ind)
  {
    if (!Utils.isInteger(ind))
      return -1;
    return getPrefixValue(Integer.parseInt(ind));
  }
  
  public boolean isFloating() {
	  return this.floating;
  }
  
  public void setIsFloating(boolean flag) {
	  this.floating = flag;
  }

  /**
   * Returns the prefix value at a 1-based position. If the index is greater than the
   * number of prefix values, -1 is returned; if it is 0 or less, 0 is returned.
   */
  public int getPrefixValue(int ind)
  {
    if (ind > prefixValues.size())
      return -1;
    if (ind <= 0)
      return 0;
    return prefixValues.get(ind - 1);
  }

  public void addPrefixValue(int value)
  {
    prefixValues.add(value);
  }

  /**
   * Only the part after the last dot is compared, and only against child names (aliases are not
   * consulted), so "Header.Amount" looks for a child named "Amount". A miss returns a new empty
   * Field, which callers detect with isEmpty; an unnamed child makes getName throw
   * ConverterException.
   */
  public Field getField(String title) throws ConverterException
  {
    String fieldName = title;
    if (fieldName.contains("."))
      fieldName = fieldName.substring(fieldName.lastIndexOf('.') + 1);
    for (Field field : fields)
    {
      if (field.getName().equals(fieldName))
        return field;
    }
    return new Field();
  }
  
  public List<Field> getFields() {
	  return fields;
  }

  public String getName() throws ConverterException
  {
    isValid();
    return name;
  }

  /**
   * The name joins aliases only while that list is still empty, so renaming leaves the old name in
   * place; setAlias is what inserts a missing name at the front.
   */
  public void setName(String value)
  {
    name = value;
    if (aliases.size() == 0 && aliases.contains(name) == false)
      aliases.add(name);
  }

  public String getFieldID() throws ConverterException
  {
    isValid();
    return fieldID;
  }

  /**
   * Strips one leading dot only, so ".Header.Amount" is stored as "Header.Amount" and "..X" as
   * ".X". The value must be non-null because startsWith is called on it.
   */
  public void setFieldID(String value)
  {
    fieldID = value;
    if (fieldID.startsWith("."))
    {
      fieldID = fieldID.substring(1);
    }
  }
  
  /**
   * The mask justification follows the new value only while it is None, so an explicit mask
   * setting is never overwritten here.
   */
  public void setJustification(Converter.TextJustification just) {
	  justification = just;
	  if (maskJustification == Converter.TextJustification.None)
	    maskJustification = justification;
  }
  
  public void setMaskJustification(Converter.TextJustification just) {
	  maskJustification = just;
  }

  public String getAlias() throws ConverterException
  {
    isValid();
    return alias;
  }

  /**
   * Example: with name "amt" and an empty alias list, "amount,total" first adds "amount" and
   * "total", then inserts "amt" at index 0, giving ["amt","amount","total"]. Items already present
   * are skipped, so calling it twice adds nothing new.
   */
  public void setAlias(String value)
  {
    alias = value;
    if (alias != null)
    {
      // Items are not trimmed, so "a, b" stores " b" with its leading space.
      String[] list = alias.split(",");
      for (String item : list)
      {
        if (aliases.contains(item) == false)
          aliases.add(item);
      }
    }

    // Keeps the name first in the list so getAliasList starts with it whenever setAlias has run.
    if (aliases.contains(name) == false)
    {
      if (aliases.size() > 0)
        aliases.add(0, name);
      else
        aliases.add(name);
    }
  }

  /**
   * Returns a new array, so changing it does not touch the stored alias list.
   */
  public String[] getAliasList() throws ConverterException
  {
    isValid();
    return aliases.toArray(new String[0]);
  }

  public int getPosition()
  {
    return position;
  }

  public void setPosition(int pos)
  {
    position = pos;
  }

  /**
   * Reads only the first entry of lengths, and gives 0 when no length has been set.
   */
  public int getLength()
  {
    if ((this.lengths != null) && (!this.lengths.isEmpty()))
      return lengths.get(0);
    return 0;
  }

  /**
   * Replaces the first entry rather than appending, so repeated calls keep a single primary length
   * and leave any later entries untouched.
   */
  public void setLength(int value)
  {
    if (!this.lengths.isEmpty())
      this.lengths.set(0, value);
    else
      lengths.add(value);
  }

  /**
   * Returns the live list, so adding or replacing entries also changes what getLength reports.
   */
  public List<Integer> getLengths() throws ConverterException
  {
    isValid();
    return lengths;
  }

  public String getDefaultValue()
  {
    return defValue;
  }

  public void setDefaultValue(String value)
  {
    defValue = value;
  }

  public Converter.TextJustification getJustification()
  {
    return justification;
  }

  public String getFillWith()
  {
    return fillWith;
  }

  public void setFillWith(String value)
  {
    fillWith = value;
  }

  public Converter.DataType getType()
  {
    return type;
  }

  public void setType(Converter.DataType dataType)
  {
    type = dataType;
  }

  public Converter.Case getCaseType()
  {
    return caseType;
  }

  public void setCaseType(Converter.Case newCase)
  {
    caseType = newCase;
  }

  public boolean hasMask()
  {
    return hasMask;
  }

  public void setHasMask(boolean value)
  {
    this.hasMask = value;
  }
  public String getMaskWith()
  {
    return maskWith;
  }

  public void setMaskWith(String value)
  {
    maskWith = value;
  }

  public int getMaskLength()
  {
    return maskLength;
  }

  public void setMaskLength(int value)
  {
    maskLength = value;
  }

  public Converter.TextJustification getMaskJustification()
  {
    return maskJustification;
  }

  public boolean getMultiLength()
  {
    return multiLength;
  }

  public void setMultiLength(boolean value)
  {
    multiLength = value;
  }

  public boolean isHide()
  {
    return hide;
  }

  public void setIsHide(boolean value)
  {
    hide = value;
  }

  public int getPrefixLength()
  {
    return prefixLength;
  }

  public void setPrefixLength(int len)
  {
    prefixLength = len;
  }

  public int getIndex()
  {
    return index;
  }

  public void setIndex(int ind)
  {
    index = ind;
  }

  public boolean isSuppress()
  {
    return suppress;
  }

  public void setSuppress(boolean value)
  {
    suppress = value;
  }

  public int getConditionID()
  {
    return conditionID;
  }

  public void setConditionID(int value)
  {
    conditionID = value;
  }

  public int getSuffixLength()
  {
    return suffixLength;
  }

  public void setSuffixLength(int value)
  {
    suffixLength = value;
  }

  public String getSuffixColumnName()
  {
    return suffixColumnName;
  }

  public void setSuffixColumnName(String value)
  {
    suffixColumnName = value;
  }
  
  public boolean hideSuffixColumnName()
  {
    return hideSuffixColumnName;
  }

  public void setHideSuffixColumnName(boolean value)
  {
    hideSuffixColumnName = value;
  }
  
  public String getPrefixColumnName()
  {
    return prefixColumnName;
  }
  
  public void setPrefixColumnName(String value)
  {
    prefixColumnName = value;
  }
  
  public boolean hidePrefixColumnName()
  {
    return hidePrefixColumnName;
  }

  public void setHidePrefixColumnName(boolean value)
  {
    hidePrefixColumnName = value;
  }
  
  public int getArrayLength()
  {
    return arrayLength;
  }

  public String getArrayNodeName()
  {
    return arrayNodeName;
  }

  public void setArrayNodeName(String value)
  {
    arrayNodeName = value;
  }

  public boolean isCalcArraySize()
  {
    return calcArraySize;
  }

  public boolean isArrayIndicator()
  {
    return arrayIndicator;
  }

  public void setArrayIndicator(boolean value)
  {
    arrayIndicator = value;
  }

  public boolean isMultiColumn()
  {
    return multiColumn;
  }

  public void setMultiColumn(boolean value)
  {
    multiColumn = value;
  }
  
  /**
   * Replaces in place a child whose name matches, keeping its position in the list, and appends
   * otherwise. Both the incoming field and each existing child need a name, or getName throws
   * ConverterException.
   */
  public void setField(Field field) throws ConverterException {
	  for (int i = 0; i < fields.size(); i++) {
        Field f = fields.get(i);
        if (f.getName().equals(field.getName())) {
            fields.set(i, field);
            return;
        }
    }
	  fields.add(field);
  }
  
  public String getStart() {
	  return this.start;
  }
  
  public void setStart(String newStart) {
	  this.start = newStart;
  }
  
  public String getNext() {
	  return this.next;
  }
  
  public void setNext(String newNext) {
	  this.next = newNext;
  }
  
  public String getRequired() {
	  return this.required;
  }
  
  public void setRequired(String flag) {
	  this.required = flag;
  }
  
  /**
   * Only the exact, case-sensitive value "M" counts; null or any other text means not required.
   */
  public boolean isRequired() {
	  return this.required != null && this.required.equals("M");
  }
  
  public String getMatchParentField() {
	  return this.matchParentField;
  }
  
  public void setMatchParentField(String match) {
	  this.matchParentField = match;
  }
  
  public Format getParentFormat() {
	  return this.parentFormat;
  }
  
  public void setParentFormat(Format parentFormat) {
	  this.parentFormat = parentFormat;
  }
  
}
