/*
 * Describes a record layout: an ordered list of fields, child formats keyed by text, an alias
 * list, transport-specific record delimiters and file terminators, an array format and a link to
 * its parent format. Fields are found by their last dotted segment or one of their aliases, with a
 * fallback that walks a dotted path once this format's name appears in it and then descends
 * through nested Field children. A child format is picked either by exact key, as a copy, or by
 * the first key that prefixes the incoming data. A format with no name counts as empty, and most
 * getters throw ConverterException for it.
 */
package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.framework.CommModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Format
{
	/**
	 * Consulted by isDelimitedFormat and carried over as the same object by the copy constructor.
	 */
	private Format parent = null;
    private String name = null;
    private String path = null;
    private String alias = null;
    private int length = 0;
    private FormatType formatType = FormatType.Static;
    private Converter.BitMapType bitMapType = Converter.BitMapType.Binary;
    private int prefixLength = -1;
    private String prefixData = null;
    private int bit = -1;
    private String responseType = null;
    private String delimitedResponseType = null;
    private boolean skipWrite = false;
    private String tcpFileTerminator = null;
    private String sftpFileTerminator = null;
    private String formatName = null;
    private String prefixFormatName = null;
    private List<Field> fields = new ArrayList<Field>();
    private String tcpRecordDelimiter = null;
    private String sftpRecordDelimiter = null;
   private String fieldSeparator = null;
    private Format arrayFormat = null;
    private int dataLength = -1;
    private boolean hide = false;
    /**
     * Stays empty until setAlias or addAlias runs; the copy constructor does not carry it, and
     * getAliasList rebuilds it from alias in that case.
     */
    private String[] aliases = new String[0];
    private boolean rootFormat = false;
    private List<String> formatRefs = new ArrayList<String>();
    private boolean ignoreShort = false;
    private int max = 1;
    private String countField = null;
    private String formatIndicator = null;
    /**
     * Starts empty and grows into a dotted path through addToFormatID.
     */
    private String formatID = "";
    private boolean isArray = false;
    private List<Format> prefixFormats = new ArrayList<Format>();
    /**
     * Child formats keyed by text; getFormat copies an entry by exact key, getFormatByData tests
     * the keys as prefixes in map order, and the copy constructor shares the map with its source.
     */
    protected Map<String, Format> formats = new LinkedHashMap<String, Format>();
    /**
     * Kept apart from formats and exposed only through getFormatList; the copy constructor does
     * not carry it.
     */
    protected List<Format> formatList = new ArrayList<Format>();

  public Format()
  {
    this.path = "";
    // This constructor keeps an insertion-ordered map. When several keys are
    // prefixes of the same data, getFormatByData then picks the first one added.
    formats = new LinkedHashMap<String, Format>();
  }
  
  /**
   * A null source leaves every field at its initializer, name included, so the result is empty;
   * getFormat relies on this for missing keys. fields and formats are shared with the source, so
   * adding to either through the copy also changes the source. arrayFormat is copied recursively
   * and parent is the same object. dataLength, hide, aliases, bitMapType, ignoreShort, formatRefs,
   * formatIndicator, formatID, isArray, prefixFormats and formatList keep their defaults.
   */
  public Format(Format cpy) {
	  if (cpy == null)
		  return;
	  Format copy = cpy;
      this.alias = copy.alias;
      this.setParent(copy.parent);
      this.arrayFormat = copy.arrayFormat == null ? null : new Format(copy.arrayFormat);
      this.bit = copy.bit;
      this.delimitedResponseType = copy.delimitedResponseType;
      this.fields = copy.fields;
      this.fieldSeparator = copy.fieldSeparator;
      this.formatName = copy.formatName;
      this.formats = copy.formats;
      this.formatType = copy.formatType;
      this.length = copy.length;
      this.name = copy.name;
      this.path = copy.path;
      this.prefixData = copy.prefixData;
      this.prefixFormatName = copy.prefixFormatName;
      this.prefixLength = copy.prefixLength;
      this.responseType = copy.responseType;
      this.sftpFileTerminator = copy.sftpFileTerminator;
      this.sftpRecordDelimiter = copy.sftpRecordDelimiter;
      this.skipWrite = copy.skipWrite;
      this.tcpFileTerminator = copy.tcpFileTerminator;
      this.tcpRecordDelimiter = copy.tcpRecordDelimiter;
      this.rootFormat = copy.rootFormat;
      this.max = copy.max;
      this.countField = copy.countField;
  }

  public boolean isEmpty()
  {
    return this.name == null;
  }

  private void isValid() throws ConverterException
  {
    if (isEmpty())
      throw new ConverterException(ConverterError.InvalidField, "The Converter Field is empty.");
  }
  
  public void addField(Field field) {
	  fields.add(field);
  }
  /**
   * First tries a direct field whose name or any alias equals the last dotted segment; an unnamed
   * field makes getName throw ConverterException. Only then does it walk the full dotted path
   * through findField.
   */
  public Field getField(String nameOfField) throws ConverterException
  {
    String fieldName = nameOfField;
    if (fieldName.contains("."))
      fieldName = fieldName.substring(fieldName.lastIndexOf('.') + 1);
    for (Field theField : this.fields)
    {
      if ((theField.getName().equals(fieldName)) || (matchesAlias(theField, fieldName)))
        return theField;
    }
    // The whole path is split, not just the last segment, so findField can skip leading parts
    // until it meets this format's name.
    String[] parts = nameOfField.split("\\.");
    return findField(parts);
  }

  // Walks a dotted path, starting once this format's name is reached, down through nested fields.
  private Field findField(String[] parts) throws ConverterException
  {
    Field field = new Field();
    boolean found = false;
    for (int i = 0; i < parts.length; i++)
    {
      Field subField;
      if ((found) || (parts[i].equals(this.name)))
      {
        found = true;
        // A path that ends at this format's name returns the still-empty field, and a path that
        // never names this format also falls through to an empty Field.
        if (parts.length == i + 1)
        {
          return field;
        }

        // The first step below the format is resolved against the format's own fields; every
        // deeper step goes to the previous field's children. For example, "Root.Header.Amount" on
        // a format named "Root" finds "Header" here and then "Amount" among Header's children.
        if (field.isEmpty())
          subField = getField(parts[(i + 1)]);
        else
          subField = field.getField(parts[(i + 1)]);
        field = subField;
        if ((field == null) || (field.isEmpty()))
          return field;
      }
    }
    return field;
  }
  
  public Format getParent() {
	  return this.parent;
  }
  
  public void setParent(Format value) {
	  this.parent = value;
  }

  /**
   * Returns a copy, so changes to its scalar settings stay out of the map; a missing key yields an
   * empty Format through the copy constructor's null branch.
   */
  public Format getFormat(String key) {
	  return new Format(formats.get(key));
  }
  
  /**
   * An entry counts only if it exists and has a name, so an unnamed placeholder reads as absent.
   */
  public boolean hasFormat(String key) {
	  Format child = formats.get(key);
	  return child != null && !child.isEmpty();
  }
  
  public int getFormatCount() {
	  return formats.size();
  }

  public Field getFirstField()
  {
    if (fields.isEmpty())
      return null;
    return fields.get(0);
  }
  
  /**
   * For each field the prefix column name is checked before the suffix column name, and the first
   * field that matches either wins. Returns null when none matches; getFields throws if this
   * format is unnamed.
   */
  public Field getFieldByColumnName(String title) throws ConverterException {
	  for (Field field : getFields()) {
		  if (field.getPrefixColumnName() != null && field.getPrefixColumnName().equals(title))
			  return field;
		  else if (field.getSuffixColumnName() != null && field.getSuffixColumnName().equals(title))
			  return field;
	  }
	  return null;
  }

  /**
   * Splits the field's alias on commas and compares each piece exactly without trimming, so "a, b"
   * matches "a" but not "b". getAlias throws ConverterException for an unnamed field.
   */
  private boolean matchesAlias(Field field, String fieldName) throws ConverterException
  {
    if ((field == null) || (field.getAlias() == null))
      return false;
    String[] aliasNames = field.getAlias().split(",");
    for (String aliasName : aliasNames)
    {
      if (aliasName.equals(fieldName))
        return true;
    }
    return false;
  }

  public List<Field> getFieldList()
  {
    return this.fields;
  }
  
  public List<Format> getFormatList() {
	  return formatList;
  }
  
  /**
   * Keys are tested as prefixes in map order, and the first match wins: with keys "01" then "0",
   * data "0123" picks "01". The "Default" entry is used only when no key prefixes the data, and a
   * miss returns a new empty Format rather than null. data must be non-null.
   */
  public Format getFormatByData(String data) {
	  for (Map.Entry<String, Format> set : formats.entrySet()) {
		  if (data.startsWith(set.getKey()))
			  return set.getValue();
	  }
	  if (formats.containsKey("Default"))
		  return formats.get("Default");
	  return new Format();
  }
  
  /**
   * Chooses the TCP or SFTP terminator by module and falls back to defaultValue when the module is
   * neither or the chosen terminator is unset.
   */
  public String getFileTerminator(CommModule module, String defaultValue) {
	  String value = null;
	  if (module == CommModule.TCPBatch)
		  value = tcpFileTerminator;
	  else if (module == CommModule.SFTPBatch)
		  value = sftpFileTerminator;
	  if (value == null)
		  value = defaultValue;
	  return value;
  }
  
  public String getResponseType(boolean delimited) {
	  return delimited ? delimitedResponseType : responseType;
  }
  
  /**
   * Falls back to the path when no name is set, so it works on an empty format without throwing.
   */
  public String getResponseFormat() {
	  String resp = this.name;
	  if (resp == null)
		  return this.path;
	  return resp;
  }
  
  public String getName() throws ConverterException {
      isValid();
      return this.name;
  }

  public void setName(String value)
  {
    this.name = value;
  }

  public String getPath() throws ConverterException {
      isValid();
      return this.path;
    }

    public void setPath(String value)
    {
      this.path = value;
    }

    public String getAlias() throws ConverterException {
      isValid();
      return this.alias;
    }

    /**
     * Example: "A,B" gives aliases ["A","B"] and shortens alias to "A"; a null alias leaves
     * aliases as just the current name, so setName should come first.
     */
    public void setAlias(String value)
    {
      this.alias = value;
      this.aliases = new String[] { this.name };
      if (this.alias != null) {
        this.aliases = this.alias.split(",");
      }
      if (this.aliases.length > 1)
        this.alias = this.aliases[0];
    }

    public String[] getAliasList() throws ConverterException
    {
      isValid();
      // Covers copies made by the copy constructor, which carry alias but not aliases; the rebuilt
      // array is stored for later calls.
      if ((this.alias != null) && (this.aliases.length == 0))
        this.aliases = new String[] { this.alias };
      return this.aliases;
    }

	/**
	 * Builds a new array with the value appended; null is ignored and duplicates are not checked.
	 */
	public void addAlias(String newAlias) {
		if (newAlias == null)
			return;
		List<String> list = new ArrayList<String>(Arrays.<String>asList(aliases));
		list.add(newAlias);
		aliases = list.toArray(new String[0]);
	}

    public int getLength() throws ConverterException
    {
      isValid();
      return this.length;
    }

    public void setLength(int value)
    {
      this.length = value;
    }

    public FormatType getType() throws ConverterException
    {
      isValid();
      return this.formatType;
    }

    public void setType(FormatType value)
    {
      this.formatType = value;
    }

    public Converter.BitMapType getBitMapFormat() throws ConverterException
    {
      isValid();
      return this.bitMapType;
    }

    public void setBitMapFormat(Converter.BitMapType value)
    {
      this.bitMapType = value;
    }

    public int getDataLength() throws ConverterException
    {
      isValid();
      return this.dataLength;
    }

    public void setDataLength(int value)
    {
      this.dataLength = value;
    }

    public int getPrefixLength() throws ConverterException
    {
      isValid();
      return this.prefixLength;
    }

    public void setPrefixLength(int value)
    {
      this.prefixLength = value;
    }

    public String getPrefixData() throws ConverterException
    {
      isValid();
      return this.prefixData;
    }

    public void setPrefixData(String value)
    {
      this.prefixData = value;
    }

    public int getBit() throws ConverterException
    {
      isValid();
      return this.bit;
    }

    public void setBit(int value)
    {
      this.bit = value;
    }

    public String getResponseType() throws ConverterException
    {
      isValid();
      return this.responseType;
    }

    public void setResponseType(String value)
    {
      this.responseType = value;
    }

    public String getDelimitedResponseType() throws ConverterException
    {
      isValid();
      return this.delimitedResponseType;
    }

    public void setDelimitedResponseType(String value)
    {
      this.delimitedResponseType = value;
    }

    public boolean getSkipWrite() throws ConverterException
    {
      isValid();
      return this.skipWrite;
    }

    public void setSkipWrite(boolean value)
    {
      this.skipWrite = value;
    }

    public String getFormatName() throws ConverterException
    {
      isValid();
      return this.formatName;
    }

    public void setFormatName(String value)
    {
      this.formatName = value;
    }

    public Format getArrayFormat() throws ConverterException
    {
      isValid();
      return this.arrayFormat;
    }

    public void setArrayFormat(Format value)
    {
    	this.arrayFormat = value;
    }

    /**
     * Reads the array format's name directly, so setArrayFormat must have been called first.
     */
    public String getArrayFormatName() throws ConverterException
    {
      isValid();
      return this.arrayFormat.name;
    }

    public List<Field> getFields() throws ConverterException
    {
      isValid();
      return this.fields;
    }

    public void setFields(List<Field> value)
    {
      this.fields = value;
    }

    public Map<String, Format> getFormats() throws ConverterException
    {
      isValid();
      return this.formats;
    }

    public void setFormats(Map<String, Format> value)
    {
      this.formats = value;
    }

    public String getTCPRecordDelimiter()
    {
      return this.tcpRecordDelimiter;
    }

    public void setTCPRecordDelimiter(String value)
    {
      this.tcpRecordDelimiter = value;
    }

    public String getSFTPRecordDelimiter()
    {
      return this.sftpRecordDelimiter;
    }

    public void setSFTPRecordDelimiter(String value)
    {
      this.sftpRecordDelimiter = value;
    }

    /**
     * True when this format or its parent has a delimited response type; an unnamed parent makes
     * its getter throw, which is treated as not delimited.
     */
    public boolean isDelimitedFormat() {
		if (delimitedResponseType != null)
			return true;
		try {
			return parent != null && parent.getDelimitedResponseType() != null;
		} catch (ConverterException ex) {
			return false;
		}
	}
    
    public boolean hideFromFieldID() {
    	return this.hide;
    }
    
    public void setHideFromFieldID(boolean value) {
    	this.hide = value;
    }
    
  public boolean isRootFormat() {
	  return this.rootFormat;
  }
  
  public void setIsRootFormat(boolean value) {
	  this.rootFormat = value;
  }

  /**
   * Ignores titles already recorded, so the list holds each reference once.
   */
  public void addFormatRef(String title) {
	  if (!formatRefs.contains(title))
		  formatRefs.add(title);
  }
  
  public boolean isFormatRef(String title) {
	  return this.formatRefs.contains(title);
  }
  
  public boolean hasFormatRefs() {
	  return !formatRefs.isEmpty();
  }
  
  public boolean ignoreShort() {
	  return this.ignoreShort;
  }
  
  public void setIgnoreShort(boolean value) {
	  this.ignoreShort = value;
  }
  
  public int getMax() {
	  return this.max;
  }
  
  public void setMax(int maximum) {
	  this.max = maximum;
  }
  public String getCountField() {
	  return this.countField;
  }
  
  public void setCountField(String count) {
	  this.countField = count;
  }
  
  public String getFormatIndicator() {
	  return this.formatIndicator;
  }
  
  public void setFormatIndicator(String indicator) {
	  this.formatIndicator = indicator;
  }
  
  public String getFormatID() {
	  return formatID;
  }
  
  public void setFormatID(String id) {
	  formatID = id;
  }
  
  /**
   * Joins titles with dots: from an empty ID, "A" then "B" gives "A.B". A null ID is treated as
   * empty.
   */
  public void addToFormatID(String title) {
	  if (formatID == null || formatID.length() == 0)
		  formatID = (formatID == null ? "" : formatID) + title;
	  else
		  formatID = formatID + "." + title;
  }
  
  public void setTCPFileTerminator(String terminator) {
	  tcpFileTerminator = terminator;
  }
  
  public void setSFTPFileTerminator(String terminator) {
	  sftpFileTerminator = terminator;
  }
  
  public List<Format> getPrefixFormats() {
	  return prefixFormats;
  }
  
  public void addPrefixFormat(Format format) {
	  prefixFormats.add(format);
  }
  
  public boolean isArray() {
	  return this.isArray;
  }
  
  public void setArray(boolean flag) {
	  isArray = flag;
  }
}
