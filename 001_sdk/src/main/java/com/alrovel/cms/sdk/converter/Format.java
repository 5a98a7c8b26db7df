/*
 * Describes one node of a message layout tree: an ordered list of Field entries, child formats
 * keyed by string, and layout settings such as length, prefix, bitmap type, delimiters,
 * terminators and response types. Field lookups accept a plain name, a comma-separated alias, or a
 * dotted path walked from this format's name through nested fields, while getFormatByData picks a
 * child whose key prefixes the incoming data. A format counts as empty while its name is null, and
 * most getters throw ConverterException then, so setName must come before reading them.
 */
package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.framework.CommModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Format {
    //fields for the object
    private Format parent = null;
    private String name = null;
    private String path = null;
    private String alias = null;
    private int length = 0;
    private FormatType formatType = FormatType.Static;
    private Converter.BitMapType bitMapType = Converter.BitMapType.Binary;
    /**
     * -1 marks that no prefix length was configured; bit and dataLength use the same sentinel.
     */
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
    //format fields
    private List<Field> fields = new ArrayList();
    private String tcpRecordDelimiter = null;
    private String fieldSeparator = null;
    private Format arrayFormat = null;
    private int dataLength = -1;
    private boolean hide = false;
    /**
     * Starts empty; setAlias and addAlias rebuild it, and getAliasList falls back to the single
     * alias while it is still empty.
     */
    private String[] aliases = new String[0];
    private boolean rootFormat = false;
    private List<String> formatRefs = new ArrayList();
    private boolean ignoreShort = false;
    private int max = 1;
    private String countField = null;
    private String formatIndicator = null;
    /**
     * Starts as an empty string so the first addToFormatID call stores the title without a leading
     * dot.
     */
    private String formatID = "";
    private boolean isArray = false;
    private String deprecatedName = null;
    private String deprecatedDate = null;
    private List<Format> prefixFormats = new ArrayList<>();
    protected Map<String, Format> formats = new LinkedHashMap();
    protected List<Format> formatList = new ArrayList<>();

    /**
     * Keeps an insertion-ordered map, so getFormatByData scans children in the order added. Path
     * starts as "", so getResponseFormat on an empty format returns "".
     */
    public Format() {
        this.path = "";
        this.formats = new LinkedHashMap();
    }

    /**
     * A null cpy leaves every field at its initial value, giving an empty format. Only arrayFormat
     * is copied deeply; bitMapType, dataLength, aliases, formatRefs, prefixFormats, formatID,
     * formatList and the boolean and deprecation fields are not taken from cpy and keep their
     * initial values.
     */
    public Format(Format cpy) {
        if (cpy == null) {
            return;
        }
        alias = (cpy.alias);
        setParent(cpy.parent);
        arrayFormat = (cpy.arrayFormat == null ? null : new Format(cpy.arrayFormat));
        bit = (cpy.bit);
        delimitedResponseType = (cpy.delimitedResponseType);
        // The field list is shared with cpy, so adding a field to either format shows in both.
        fields = (cpy.fields);
        fieldSeparator = (cpy.fieldSeparator);
        formatName = (cpy.formatName);
        // The child map is shared as well, unlike arrayFormat above.
        formats = (cpy.formats);
        formatType = (cpy.formatType);
        length = (cpy.length);
        name = (cpy.name);
        path = (cpy.path);
        prefixData = (cpy.prefixData);
        prefixFormatName = (cpy.prefixFormatName);
        prefixLength = (cpy.prefixLength);
        responseType = (cpy.responseType);
        sftpFileTerminator = (cpy.sftpFileTerminator);
        skipWrite = (cpy.skipWrite);
        tcpFileTerminator = (cpy.tcpFileTerminator);
        tcpRecordDelimiter = (cpy.tcpRecordDelimiter);
        rootFormat = (cpy.rootFormat);
        max = (cpy.max);
        countField = (cpy.countField);
    }

    /**
     * Emptiness depends only on name, regardless of fields or child formats.
     */
    public boolean isEmpty() {
        return name == null;
    }

    private void isValid() throws ConverterException {
        if (isEmpty()) {
            throw new ConverterException(ConverterError.InvalidField, "The Converter Field is empty.");
        }
    }

    public void addField(Field field) {
        this.fields.add(field);
    }

    /**
     * Resolution has two stages. First only the last dotted segment is compared with each field's
     * name and aliases, so "Order.Header.Amount" matches a direct field called Amount. Otherwise
     * the full path goes to findField; if the path never names this format the result is a new
     * Field(), and a nested lookup that yields null is passed back as null.
     */
    public Field getField(String nameOfField) throws ConverterException {
        String fieldName = nameOfField;
        if (fieldName.contains(".")) {
            fieldName = fieldName.substring(fieldName.lastIndexOf('.') + 1);
        }

        //check field names first
        for (Field theField : this.fields) {
            if (theField.getName().equals(fieldName) || this.matchesAlias(theField, fieldName)) {
                return theField;
            }
        }

        //check sub-field names
        String[] parts = nameOfField.split("\\.");
        return this.findField(parts);
    }

    /**
     * Skips parts until one equals this format's name, then resolves each following part against
     * the previous result: the first against this format, later ones through Field.getField. For
     * name "Order" and parts [Order, Header, Amount] it finds Header here, then Amount inside
     * Header, and stops at the last part. A single part equal to the name breaks at once, which
     * ends the recursion from getField.
     */
    private Field findField(String[] parts) throws ConverterException {
        Field field = new Field();
        boolean found = false;
        for (int i = 0; i < parts.length; i++) {
            if (found || parts[i].equals(this.name)) {
                found = true;
                if (parts.length == (i + 1)) {
                    break;
                }

                if (field.isEmpty()) {
                    field = this.getField(parts[i + 1]);
                } else {
                    field = field.getField(parts[i + 1]);
                }

                //if the field is empty, end the loop
                if (field == null || field.isEmpty()) {
                    break;
                }
            }
        }

        return field;
    }

    public Format getParent() {
        return parent;
    }

    public void setParent(Format value) {
        parent = value;
    }

    /**
     * Returns a copy and never null: an unknown key yields an empty format whose path is null.
     */
    public Format getFormat(String key) {
        return new Format(this.formats.get(key));
    }

    /**
     * A stored child without a name is treated as absent.
     */
    public boolean hasFormat(String key) {
        Format child = this.formats.get(key);
        return (child != null && !child.isEmpty());
    }

    public int getFormatCount() {
        return this.formats.size();
    }

    public Field getFirstField() {
        if (this.fields.isEmpty()) {
            return null;
        }
        return this.fields.get(0);
    }

    /**
     * Walks fields in list order and returns the first whose prefix or suffix column title equals
     * title, checking the prefix first; throws through getFields if this format is empty.
     */
    public Field getFieldByColumnName(String title) throws ConverterException {
        for (Field field : this.getFields()) {
            if (field.getPrefixColumnName() != null && field.getPrefixColumnName().equals(title)) {
                return field;
            } else if (field.getSuffixColumnName() != null && field.getSuffixColumnName().equals(title)) {
                return field;
            }
        }

        return null;
    }

    /**
     * Splits the field's alias on commas and compares each piece exactly, without trimming, so an
     * alias "A, B" matches " B" but not "B".
     */
    private boolean matchesAlias(Field field, String fieldName) throws ConverterException {
        if (field == null || field.getAlias() == null) {
            return false;
        }

        String[] aliasNames = field.getAlias().split(",");
        for (String aliasName : aliasNames) {
            if (aliasName.equals(fieldName)) {
                return true;
            }
        }

        return false;
    }

    public List<Field> getFieldList() {
        return this.fields;
    }

    public List<Format> getFormatList() {
        return this.formatList;
    }

    /**
     * Returns the first child, in insertion order, whose key is a prefix of data, so with keys
     * "01" then "0123" the data "0123X" picks "01". The stored instance is returned, not a copy as
     * in getFormat; with no match the "Default" child is used, else a new empty format.
     */
    public Format getFormatByData(String data) {
        for (Map.Entry<String, Format> set : this.formats.entrySet()) {
            if (data.startsWith(set.getKey())) {
                return set.getValue();
            }
        }

        if (this.formats.containsKey("Default")) {
            return this.formats.get("Default");
        }

        return new Format(); //empty format
    }

    /**
     * Only TCPBatch and SFTPBatch have their own terminators; any other module, or an unset
     * terminator, yields defaultValue.
     */
    public String getFileTerminator(CommModule module, String defaultValue) {
        String value = null;
        if (module == CommModule.TCPBatch) {
            value = tcpFileTerminator;
        } else if (module == CommModule.SFTPBatch) {
            value = sftpFileTerminator;
        }

        if (value == null) {
            value = defaultValue;
        }
        return value;
    }

    public String getResponseType(boolean delimited) {
        return delimited ? this.delimitedResponseType : this.responseType;
    }

    /**
     * Skips isValid, so it works on empty formats: a new Format() gives "" and a format copied
     * from null gives null.
     */
    public String getResponseFormat() {
        String resp = this.name;
        if (resp == null) {
            return path;
        }
        return resp;
    }

    public String getName() throws ConverterException {
        isValid();
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getPath() throws ConverterException {
        isValid();
        return path;
    }

    public void setPath(String value) {
        path = value;
    }

    public String getAlias() throws ConverterException {
        isValid();
        return alias;
    }

    /**
     * Rebuilds aliases from scratch: a null value leaves only the current name (null if setName
     * has not run), and "A,B" gives [A, B] while alias keeps only "A". Call setName first.
     */
    public void setAlias(String value) {
        alias = value;
        aliases = new String[]{
            name
        };
        if (alias != null) {
            aliases = alias.split(",");
        }
        if (aliases.length > 1) {
            alias = aliases[0];
        }
    }

    /**
     * Covers formats whose alias was set without rebuilding aliases, such as those made by the
     * copy constructor, by returning the alias alone.
     */
    public String[] getAliasList() throws ConverterException {
        isValid();
        if (alias != null && aliases.length == 0) {
            aliases = new String[]{
                alias
            };
        }
        return aliases;
    }

    /**
     * Appends without checking for duplicates; null is ignored.
     */
    public void addAlias(String newAlias) {
        if(newAlias == null){
            return;
        }
        List<String> list = new ArrayList<>(Arrays.asList(aliases));
        list.add(newAlias);
        aliases = list.toArray(new String[0]);
    }

    public int getLength() throws ConverterException {
        isValid();
        return length;
    }

    public void setLength(int value) {
        length = value;
    }

    public FormatType getType() throws ConverterException {
        isValid();
        return formatType;
    }

    public void setType(FormatType value) {
        formatType = value;
    }

    public Converter.BitMapType getBitMapFormat() throws ConverterException {
        isValid();
        return bitMapType;
    }

    public void setBitMapFormat(Converter.BitMapType value) {
        bitMapType = value;
    }

    public int getDataLength() throws ConverterException {
        isValid();
        return dataLength;
    }

    public void setDataLength(int value) {
        dataLength = value;
    }

    public int getPrefixLength() throws ConverterException {
        isValid();
        return prefixLength;
    }

    public void setPrefixLength(int value) {
        prefixLength = value;
    }

    public String getPrefixData() throws ConverterException {
        isValid();
        return prefixData;
    }

    public void setPrefixData(String value) {
        prefixData = value;
    }

    public int getBit() throws ConverterException {
        isValid();
        return bit;
    }

    public void setBit(int value) {
        bit = value;
    }

    public String getResponseType() throws ConverterException {
        isValid();
        return responseType;
    }

    public void setResponseType(String value) {
        responseType = value;
    }

    public String getDelimitedResponseType() throws ConverterException {
        isValid();
        return delimitedResponseType;
    }

    public void setDelimitedResponseType(String value) {
        delimitedResponseType = value;
    }

    public boolean getSkipWrite() throws ConverterException {
        isValid();
        return skipWrite;
    }

    public void setSkipWrite(boolean value) {
        skipWrite = value;
    }

    public String getFormatName() throws ConverterException {
        isValid();
        return formatName;
    }

    public void setFormatName(String value) {
        formatName = value;
    }

    public Format getArrayFormat() throws ConverterException {
        isValid();
        return this.arrayFormat;
    }

    public void setArrayFormat(Format value) {
        this.arrayFormat = value;
    }

    /**
     * Needs setArrayFormat to have been given a non-null format, since the array format's name is
     * read directly.
     */
    public String getArrayFormatName() throws ConverterException {
        isValid();
        return this.arrayFormat.name;
    }

    public List<Field> getFields() throws ConverterException {
        isValid();
        return fields;
    }

    public void setFields(List<Field> value) {
        fields = value;
    }

    public Map<String, Format> getFormats() throws ConverterException {
        isValid();
        return formats;
    }

    public void setFormats(Map<String, Format> value) {
        this.formats = value;
    }

    public String getTCPRecordDelimiter() {
        return tcpRecordDelimiter;
    }

    public void setTCPRecordDelimiter(String value) {
        tcpRecordDelimiter = value;
    }

    /**
     * True when this format or its direct parent has a delimited response type; only one level up
     * is checked, and an empty parent, whose getter throws, counts as not delimited.
     */
    public boolean isDelimitedFormat() {
        if (this.delimitedResponseType != null) {
            return true;
        } else {
            try {
                return this.parent != null && this.parent.getDelimitedResponseType() != null;
            } catch (ConverterException ex) {
                return false;
            }
        }
    }

    public boolean hideFromFieldID() {
        return hide;
    }

    public void setHideFromFieldID(boolean value) {
        hide = value;
    }

    public boolean isRootFormat() {
        return rootFormat;
    }

    public void setIsRootFormat(boolean value) {
        rootFormat = value;
    }

    /**
     * Keeps each title once, in first-added order.
     */
    public void addFormatRef(String title) {
        if (!this.formatRefs.contains(title)) {
            this.formatRefs.add(title);
        }
    }

    public boolean isFormatRef(String title) {
        return this.formatRefs.contains(title);
    }

    public boolean hasFormatRefs() {
        return !this.formatRefs.isEmpty();
    }

    public boolean ignoreShort() {
        return ignoreShort;
    }

    public void setIgnoreShort(boolean value) {
        this.ignoreShort = value;
    }

    public int getMax() {
        return this.max;
    }

    public void setMax(int maximum) {
        max = maximum;
    }

    public String getCountField() {
        return this.countField;
    }

    public void setCountField(String count) {
        this.countField = count;
    }

    public String getFormatIndicator() {
        return formatIndicator;
    }

    public void setFormatIndicator(String indicator) {
        formatIndicator = indicator;
    }

    public String getFormatID() {
        return formatID;
    }

    public void setFormatID(String id) {
        formatID = id;
    }

    /**
     * Builds a dotted path: starting from "" and adding "Order" then "Item" gives "Order.Item"; a
     * null ID is treated like an empty one.
     */
    public void addToFormatID(String title) {
        if (this.formatID == null || this.formatID.length() == 0) {
            formatID = title;
        } else {
            formatID += ("." + title);
        }
    }

    public void setTCPFileTerminator(String terminator) {
        this.tcpFileTerminator = terminator;
    }

    public void setSFTPFileTerminator(String terminator) {
        this.sftpFileTerminator = terminator;
    }

    public List<Format> getPrefixFormats() {
        return prefixFormats;
    }

    public void addPrefixFormat(Format format) {
        this.prefixFormats.add(format);
    }

    public boolean isArray() {
        return this.isArray;
    }

    public void setArray(boolean flag) {
        this.isArray = flag;
    }

    public void setDeprecatedName(String name) {
        this.deprecatedName = name;
    }

    public String getDeprecatedName() {
        return this.deprecatedName;
    }

    public String getDeprecatedDate() {
        return this.deprecatedDate;
    }

    public void setDeprecatedDate(String date) {
        this.deprecatedDate = date;
    }    
}
