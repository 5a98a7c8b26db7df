package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.common.FieldIdentifier;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.converter.DataElement;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.ResponseException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactory;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;

import org.apache.http.Header;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class that holds all the response data from the server. The data is inherently structureless since it is just parsed responses from the server.
 * 
 */
public class Response extends DispatcherBase implements ResponseIF, ResponseImplIF
{
    private List<DataElement> elements = new ArrayList<DataElement>();
    /**
     * Maps each leaf path to its element in insertion order. findFieldIdentifier relies on this
     * order when it keeps its last suffix match.
     */
    private Map<String, DataElement> elementRefs = new LinkedHashMap<String, DataElement>();
    /**
     * Number of leaves per array path with the first index removed, for example "Items.Sku".
     */
    private Map<String, Integer> arrayCounts = new HashMap<String, Integer>();
    private boolean isError = false;
    private boolean isOrderRecord = false;
    private String leftoverData = null;
    private String errorDescription = null;
    private int numExtraFields = 0;
    private String version = null;
    private String host = null;
    private String port = null;
    private byte[] rawData = null;
    private boolean isPNS = false;
    /**
     * Starts empty, and setMIMEHeaders turns null back into an empty array, so getMIMEHeaders
     * never returns null.
     */
    private Header[] mimeHeaders = new Header[0];
    
    /**
     * Creates the Response object using a default dispatcher factory.
     */
    public Response() throws ResponseException
    {
        try
        {
            factory = new DispatcherFactory();
            engineLogger = factory.getEngineLogger();
        }
        catch (DispatcherException ex)
        {
            String msg = "Failed to get the logger.";
            engineLogger.error(msg, ex);
            throw new ResponseException(Error.INITIALIZATION_ERROR, msg, ex);
        }
    }
    
    /**
     * Creates the Response object using the given dispatcher factory.
     * 
     * @param factory Input from DispatcherFactoryIF
     * 
     * @throws ResponseException	Failed to initialize the logger.
     */
    public Response(DispatcherFactoryIF factory) throws ResponseException
    {
        try
        {
            this.factory = factory;
            engineLogger = factory.getEngineLogger();
        }
        catch (DispatcherException ex)
        {
            String msg = "Failed to get the logger.";
            engineLogger.error(msg, ex);
            throw new ResponseException(Error.INITIALIZATION_ERROR, msg, ex);
        }
    }
    
    /**
     * Initializes the Response object with a list of DataElements
     * 
     * @param elements The list of DataElements to initialize this object.
     * @param factory Input from DispatcherFactoryIF
     */
    public Response(List<DataElement> elements, DispatcherFactoryIF factory) throws ResponseException
    {
        try
        {
            this.factory = factory;
            engineLogger = factory.getEngineLogger();
            setDataElements(elements);
        }
        catch (DispatcherException ex)
        {
            String msg = "Failed to get the logger.";
            engineLogger.error(msg, ex);
            throw new ResponseException(Error.INITIALIZATION_ERROR, msg, ex);
        }
    }
    
    /**
     * Creates the object from a raw XML string.
     * 
     * @param xml Valid XML that represents the Response object.
     * @param factory Input from DispatcherFactoryIF
     * 
     * @throws ResponseException    The string has invalid XML.
     */
    public Response(String xml, DispatcherFactoryIF factory) throws ResponseException
    {
        try
        {
            this.factory = factory;
            engineLogger = factory.getEngineLogger();
            Document doc = factory.makeDocumentLoader().loadFromString(xml);
            NodeList children = doc.getDocumentElement().getChildNodes();
            
            for (int i = 0; i < children.getLength(); i++)
            {
                ParseXMLElement(children.item(i), null);
            }

            // Parsing only builds the tree. The lookup map and array counts are filled afterwards
            // from the finished tree.
            buildElementRefs(elements, "");
        }
        catch (Exception ex)
        {
            // Any failure, including malformed XML, is reported as an initialization error
            // carrying the underlying message.
            String msg = ex.getMessage();
            engineLogger.error(msg, ex);
            throw new ResponseException(Error.INITIALIZATION_ERROR, msg, ex);
        }
    }
    
    /**
     * Parses an XML node into a data element.
     * 
     * @param node Input XML Node
     * @param parent Parent node.
     */
    private void ParseXMLElement(Node node, DataElement parent)
    {
        // Text, comment and other non-element nodes, including whitespace between tags, are
        // skipped.
        if (node.getNodeType() != Node.ELEMENT_NODE)
            return;
        
        String name = node.getNodeName();
        DataElement element = null;
        String index = Utils.getAttributeValue("index", null, node);
        
        // An "index" attribute becomes part of the name, so an Item with index 1 is stored as
        // "Item[1]" and later counted as an array entry.
        if (index != null)
        {
            name = String.format("%s[%s]", name, index);
        }
        
        String value = Utils.getNodeValue(node);
            
        if (parent == null)
        {
            element = new DataElement(name, value, this);
            // Top-level elements take this response as their parent and are kept in sorted order
            // like nested ones.
            addAndSortElement(getDataElements(), element);
        }
        else
        {
            element = new DataElement(name, value, parent);
            addAndSortElement(parent.getElements(), element);
        }
        
        for (int i = 0; i < node.getChildNodes().getLength(); i++)
        {
            ParseXMLElement(node.getChildNodes().item(i), element);
        }
    }
    
    /**
     * Gets the list of DataElements in this object.
     * 
     * @return List of {@link DataElement} objects
     */
    public List<DataElement> getDataElements()
    {
        return elements;
    }
    
    /**
     * Sets the list of DataElements in this object.
     * 
     * @param value List of {@link DataElement} objects
     * @throws ResponseException If the Message object has invalid object inside.
     */
    public void setDataElements(List<DataElement> value) throws ResponseException
    {
        elements.clear();
        elementRefs.clear();
        arrayCounts.clear();
        
        // isPNS must be set before this call to take effect. The list constructor calls this
        // method before setIsPNS can be reached, so that path always flattens.
        if (!isPNS)
        {
            for (int i = 0; i < value.size(); i++)
            {
                // Outside PNS mode, an element hidden from field IDs is replaced by its children
                // at the top level, and the wrapper itself is not kept.
                if (value.get(i).hideFromFieldID())
                {
                    for (DataElement elem : value.get(i).getElements())
                    {
                        addAndSortElement(elements, elem);
                    }
                }
                else
                {
                    addAndSortElement(elements, value.get(i));
                }
            }
        }
        else
        {
            for (DataElement elem : value)
            {
                addAndSortElement(elements, elem);
            }    
        }
        
        String path = "";
        buildElementRefs(elements, path);
    }
    
    /**
     * Adds a list of DataElements to this object.
     * 
     * @param value List of {@link DataElement} objects
     * @throws ResponseException If the Message object has invalid object inside.
     */
    public void addDataElements(List<DataElement> value) throws ResponseException
    {
        for (DataElement elem : value)
        {
            addAndSortElement(elements, elem);
        }
        
        String path = "";
        // Only the added elements are walked. Refs and array counts already built for earlier
        // elements stay in place.
        buildElementRefs(value, path);
    }    
    
    /**
     * Add and sort the data elements in a specific parent element.
     * 
     * @param elements                  List of elements.
     * @param value                     Data elements to add.
     */
    private void addAndSortElement(List<DataElement> elements, DataElement value)
    {
        for (int i = 0; i < elements.size(); i++)
        {
            // Inserts before the first entry whose name sorts higher ignoring case, so entries
            // with equal names keep their arrival order. Names compare as text: "Item[10]" lands
            // before "Item[2]" because '1' sorts below '2'.
            if (value.getName().compareToIgnoreCase(elements.get(i).getName()) < 0)
            {
                elements.add(i, value);
                return;
            }
        }
        
        elements.add(value);
    }
    
    /**
     * Dump the elements in this record into a string.
     * 
     * @return A specific format of the elements in the record.
     */
    public String dumpFieldIdentifiers()
    {
        StringBuilder builder = new StringBuilder();
        
        // One ID per line in tree order. Unlike dumpFieldValues, this list is not sorted.
        for (String path : getResponseFieldIDs())
        {
            appendLine(builder, path);
        }    
        
        return builder.toString();
    }
    
    @Override
    public void setIsPNS(boolean isPNS)
    {
        this.isPNS = isPNS;
    }
    
    /**
     * Add all data elements to a Map so they can be searched quickly by field ID.
     * 
     * @param list List of data elements.
     * @param path Current path of the elements.
     */
    private void buildElementRefs(List<DataElement> list, String path) throws ResponseException
    {
        String basePath = path;
        
        for (DataElement element : list)
        {
            path = FieldIdentifier.combine(basePath, element.getName());
            
            // Only leaves are registered. A branch contributes only through the full paths of its
            // children.
            if (element.getElements().size() == 0)
            {
                // Each indexed leaf bumps the count of its generalized path, so "Items[0].Sku" and
                // "Items[1].Sku" give "Items.Sku" a count of 2. The count is per leaf name. It
                // equals the number of array entries only if every entry has that leaf.
                if (path.contains("["))
                {
                    updateArrayCount(path);
                }
                
                elementRefs.put(path, element);
            }
            else
            {
                String newPath = path;
                buildElementRefs(element.getElements(), newPath);
            }
        }
    }
    
    /**
     * Removes the offset from the path of an array element.
     * 
     * @param path Full path to the field.
     * 
     * @return Generalized field path
     */
    private String generalizeArrayPath(String path)
    {
        int start = path.indexOf('[');
        
        if (start == -1)
            return path;
        
        // Only the first bracket pair is removed: "Order[2].Item[1].Sku" becomes
        // "Order.Item[1].Sku".
        int end = path.indexOf(']');
        
        path = path.substring(0, start) + path.substring(end + 1);
        
        return path;
    }
    
    /**
     * Update the array count for the path specified.
     * 
     * @param path Path to the array field.
     */
    private void updateArrayCount(String path)
    {
        path = generalizeArrayPath(path);
        
        if (arrayCounts.containsKey(path))
        {
            int count = arrayCounts.get(path);
            count++;
            arrayCounts.put(path, count);
        }
        else
        {
            arrayCounts.put(path, 1);
        }
    }
    
    /**
     * Get the data element by a given name. An exception is thrown if the data element does not exist or there are duplicate 
     * elements with the specified name without a unique path.
     * 
     * @param fieldName Field name or full path to the field.
     * 
     * @return {@link DataElement} object or null if the field name is null.
     * 
     * @throws ResponseException There are more than one elements that have the field name. or the field does not exist.
     */
    private DataElement getDataElement(String fieldName) throws ResponseException
    {
        return getDataElement(fieldName, true);
    }
    
    /**
     * Get the data element by a given name. An exception is thrown if the data element does not exist or there are duplicate 
     * elements with the specified name without a unique path.
     * 
     * @param field Field name or full path to the field.
     * @param throwException Determines if an exception will be thrown if the field is not found.
     * 
     * @return {@link DataElement} object or null if the data element was not found.
     * 
     * @throws ResponseException There are more than one elements that have the field name. or the field does not exist.
     */
    private DataElement getDataElement(String field, boolean throwException) throws ResponseException
    {
        if (field == null)
            return null;
        
        field = FieldIdentifier.normalize(field);
        
        for (DataElement element : elements)
        {
            // Reset for each top-level element because the BitMap retry below changes the name.
            String fieldName = field;
            
            // A bare name with no separator is first matched by suffix against every leaf path.
            // That lookup throws on an ambiguous name even when throwException is false, so
            // hasField reports such a name as absent.
            if (!fieldName.contains(FieldIdentifier.getSeparator()))
            {
                DataElement elem = findFieldIdentifier(fieldName);
                
                if (elem != null)
                    return elem;
            }
            
            DataElement elem = element.findField(fieldName);
            
            if (elem != null)
                return elem;
            
            //Change the bit field to use the xml alias.
            if (!fieldName.startsWith("BitMap") && fieldName.startsWith("Bit"))
            {
                fieldName = "BitMap." + fieldName;
                elem = element.findField(fieldName);
                
                if (elem != null)
                    return elem;
            }
            
            // The plain path was not found above, so a name that already carries "[0]" is retried
            // with every "[0]" removed. This finds a field that occurs once and was stored without
            // an index.
            if (fieldName.contains("[0]"))
            {
                elem = element.findField(fieldName.replace("[0]", ""));
                
                if (elem != null)
                    return elem;
            }
            else
            {
                // Without an index, "[0]" is inserted before the last dot, so "Order.Sku" is
                // probed as "Order[0].Sku". A hit means the name belongs to an array. It is then
                // rejected as ambiguous rather than returning the first entry.
                int pos = fieldName.lastIndexOf('.');
                
                if (pos > -1)
                {
                    String tempName = fieldName.substring(0, pos) + "[0]" + fieldName.substring(pos);
                    elem = element.findField(tempName);
                    
                    if (elem != null)
                    {
                        // With throwException false the search stops here with null and does not
                        // try the remaining top-level elements.
                        if (!throwException)
                            return null;
                        
                        String msg = String.format("There is more than one field by the name \"%s\". You must use an element path to get this value.", fieldName);
                        engineLogger.error(msg);
                        throw new ResponseException(Error.INVALID_FIELD, msg);
                    }
                }
            }
        }
        
        if (!throwException)
            return null;
        
        String msg = String.format("Field [%s] not found. If there are more than one by this name, use GetFieldArray()", field);
        engineLogger.error(msg);
        throw new ResponseException(Error.FIELD_DOES_NOT_EXIST, msg);
    }
    
    /**
     * Find a field by using the field identifier.
     * 
     * @param fieldName Value without any structural path information.
     * 
     * @return {@link DataElement} object or null if the element is not found.
     * 
     * @throws ResponseException More than one field by the specified name exists.
     */
    private DataElement findFieldIdentifier(String fieldName) throws ResponseException
    {
        String toFind = fieldName;
        int numberOfTimesFound = 0;
        DataElement retVal = null;
        
        for (String path : elementRefs.keySet())
        {
            // An exact path match wins at once, even if suffix matches were already seen earlier
            // in the map.
            if (path.equals(toFind))
                return elementRefs.get(path);
            
            // The separator is prepended so that "Sku" matches a path ending in the separator plus
            // "Sku", not one merely ending in "Sku".
            if (path.endsWith(FieldIdentifier.getSeparator() + toFind))
            {
                retVal = elementRefs.get(path);
                
                if (!retVal.getIsAlias())
                    numberOfTimesFound++;
            }
        }

        // Alias entries are not counted. The limit comes from the last suffix match in map order,
        // which is also the element returned. With two non-alias matches and no aliases, this
        // throws.
        if (retVal != null && numberOfTimesFound > retVal.getNumAliases())
        {
            String msg = "More than one field exists by that name. Use an element path instead.";
            engineLogger.error(msg);
            throw new ResponseException(Error.INVALID_FIELD, msg);
        }
        
        return retVal;
    }
    
    /**
     * Flag to determine if the response is for an order.
     * 
     * @return True if the response is for an order.
     */
    public boolean isOrder()
    {
        return isOrderRecord;
    }
    
    /**
     * Sets the IsOrder flag.
     * 
     * @param value	Determines if order.
     */
    public void setIsOrder(boolean value)
    {
        isOrderRecord = value;
    }
    
    /**
     * Get a string value of the data element. An exception is thrown if the data element does not exist or there are duplicate 
     * elements with the specified name without a unique path.
     * 
     * @param fieldName Field name or full path to the field.
     * 
     * @return String value of the data element.
     * 
     * @throws ResponseException There are more than one elements that have the field name. OR the field does not exist. 
     * OR the field name is null.
     */
    public String getField(String fieldName) throws ResponseException
    {
        // A null name throws here. For any other name, the one-argument lookup throws instead of
        // returning null.
        ValidateFieldName(fieldName);
        return getDataElement(fieldName).getValue();
    }
    
    /**
     * Checks to see if a data element exists.
     * 
     * @param fieldName Field name or full path to the field.
     * 
     * @return True if a field exists by the specified name.
     */
    public boolean hasField(String fieldName)
    {
        try
        {
            // Ambiguity errors are caught, so a name that matches several fields reports false.
            return getDataElement(fieldName, false) != null;
        }
        catch (ResponseException ex)
        {
            return false;
        }
    }
    
    /**
     * Checks to see if the field name is null or empty.
     * 
     * @param fieldName Field to validate.
     * 
     * @throws ResponseException    The field name is null.
     */
    private void ValidateFieldName(String fieldName) throws ResponseException
    {
        if (isEmpty(fieldName))
        {
            String msg = "The field name is null.";
            engineLogger.error(msg);
            throw new ResponseException(Error.NULL_VALUE, msg);
        }
    }
    
    /**
     * Get a masked string value of the data element. An exception is thrown if the data element does not exist or there are duplicate 
     * elements with the specified name without a unique path.
     * 
     * @param fieldName Field name or full path to the field.
     * 
     * @return Masked string value or null if the field name is null.
     * 
     * @throws ResponseException There are more than one elements that have the field name. or the field does not exist.
     */
    public String getMaskedField(String fieldName) throws ResponseException
    {
        // There is no name check here, so a null name yields null rather than an exception.
        DataElement element = getDataElement(fieldName);
        
        return element != null ? element.getMaskedValue() : null;
    }
    
    /**
     * Get a string value of the data element in the specified subpath. An exception is thrown if the data element does not exist or there are 
     * duplicate elements with the specified name without a unique path.
     * 
     * @param fieldName Field name or full path to the field.
     * @param index Zero-based offset of the item in the list.
     * 
     * @return String value of the data element.
     * 
     * @throws ResponseException There are more than one elements that have the field name. or the field does not exist.
     */
    public String getField(String fieldName, int index) throws ResponseException
    {
        ValidateFieldName(fieldName);
        FieldIdentifier path = new FieldIdentifier(fieldName);
        // The index goes between the format path and the name. With a format path of "Order" and
        // name "Sku", index 2 reads "Order[2].Sku".
        fieldName = String.format("%s[%d].%s", path.getFormatPath(), index, path.getName());
        
        return getField(fieldName);
    }
    
    /**
     * Get a numeric value of the data element. An exception is thrown if the data element does not exist or there are duplicate 
     * elements with the specified name without a unique path.
     * 
     * @param fieldName Field name or full path to the field.
     * 
     * @return Numeric value or 0 if the field value is empty.
     * 
     * @throws ResponseException There are more than one elements that have the field name. or the field does not exist.
     */
    public int getIntField(String fieldName) throws ResponseException
    {
        String val = getField(fieldName);
        
        // An empty value reads as 0, and a non-numeric one throws FIELD_NOT_NUMERIC.
        if (isEmpty(val))
            return 0;
        
        if (!Utils.isNumeric(val))
        {
            String msg = "The field [" + fieldName + "] does not have a numeric value, " + "value=[" + val + "].";
            engineLogger.error(msg);
            throw new ResponseException(Error.FIELD_NOT_NUMERIC, msg);
        }        
        
        return Utils.stringToInt(val, 0);
    }
    
    /**
     * Gets the number of data elements that have the same field name.
     * 
     * @param fieldName Field name or full path to the field.
     * 
     * @return Number of data elements that have the same field name.
     */
    public int getCount(String fieldName)
    {
        String fieldID = FieldIdentifier.normalize(fieldName);
        fieldID = generalizeArrayPath(fieldID);
        // First tier: the generalized path is itself a key in arrayCounts.
        int count = arrayCounts.containsKey(fieldID) ? arrayCounts.get(fieldID) : 0;
        
        if (count > 0)
            return count;
        
        // Second tier: the ID is compared with each key's format path after "[*]" is removed.
        // HashMap order is unspecified, so if several keys match, which count comes back is not
        // fixed.
        for (String key : arrayCounts.keySet())
        {
            FieldIdentifier path = new FieldIdentifier(key);
            String format = path.getFormatPath();
            format = Utils.replace(format, "[*]", "");
            
            if (fieldID.equals(format))
                return arrayCounts.get(key);
        }
        
        // Last tier walks the element tree and gives 0 when nothing matches.
        return countFormats(fieldID, getDataElements());
    }
    
    /**
     * Count the actual number of occurrences of a specific element path.
     * 
     * @param fieldID	Field identifier to count
     * @param elements	List of elements to search.
     * 
     * @return Number of occurrences of the field path.
     */
    private int countFormats(String fieldID, List<DataElement> elements)
    {
        int count = 0;
        
        for (DataElement element : elements)
        {
            // Siblings with exactly this field ID are counted at this level. The search descends
            // only while nothing was counted here and the ID starts with the element's ID. That
            // test is textual, so "Order" also leads into "Orders.Sku". The first subtree with a
            // non-zero count decides.
            if (element.getFieldID().equals(fieldID))
                count++;
            else if (count == 0 && fieldID.startsWith(element.getFieldID()))
            {
                int cnt = countFormats(fieldID, element.getElements());
                
                if (cnt > 0)
                    return cnt;
            }
        }
        
        return count;
    }
    
    /**
     * Get a long value of the data element. An exception is thrown if the data element does not exist or there are duplicate 
     * elements with the specified name without a unique path.
     * 
     * @param fieldName Field name or full path to the field.
     * @return Long value or 0 if the field value is empty.
     * @throws ResponseException There are more than one elements that have the field name. or the field does not exist.
     */
    public long getLongField(String fieldName) throws ResponseException
    {
        String value = getField(fieldName);
        
        if (isEmpty(value))
            return 0;
        
        // parseLong runs only after Utils.isLong accepts the value.
        if (Utils.isLong(value))
        {
            return Long.parseLong(value);
        }
        
        String msg = "The field [" + fieldName + "] does not have a numeric value, " + "value=[" + value + "].";
        engineLogger.error(msg);
        throw new ResponseException(Error.FIELD_NOT_NUMERIC, msg);        
    }
    
    /**
     * Get the values of all occurrences of the specified field ID.
     * 
     * @param fieldID Field ID or full path identifying the element to use.
     * 
     * @return Array of string values.
     * 
     * @throws ResponseException    A field could not be read.
     */
    public String[] getFieldArray(String fieldID) throws ResponseException
    {
        int count = getCount(fieldID);
        List<String> values = new ArrayList<String>();
        
        // Indices 0 to count-1 are read in turn, and a missing index makes getField throw. A count
        // of 0 gives an empty array.
        for (int i = 0; i < count; i++)
        {
            FieldIdentifier path = new FieldIdentifier(fieldID);
            String format = path.getFormatPath();
            String field = path.getName();
            String name = String.format("%s[%d].%s", format, i, field);
            values.add(getField(name));
        }
        
        return values.toArray(new String[values.size()]);
    }
    
    /**
     * Gets the MIME headers from the response.
     * 
     * @return MIME headers or an empty array.
     */
    public Header[] getMIMEHeaders()
    {
        return mimeHeaders;
    }
    
    /**
     * Sets the MIME headers from the response.
     * 
     * @param headers Array of MIME headers.
     */
    public void setMIMEHeaders(Header[] headers)
    {
        if (headers == null)
        {
            mimeHeaders = new Header[0];
            return;
        }
            
        // The caller's array is stored as given, not copied.
        mimeHeaders = headers;
    }
    
    public String dumpFieldValues()
    {
        return dumpFieldValues(false);
    }
    
    public String dumpMaskedFieldValues()
    {
        return dumpFieldValues(true);
    }
    
    private String dumpFieldValues(boolean isMasked)
    {
        StringBuilder buff = new StringBuilder();
        List<String> fieldIDs = getFieldIdentifiers(elements);
        // Sorted with the default-locale Collator, so the order can vary by locale and can differ
        // from the case-insensitive element order.
        Collections.sort(fieldIDs, Collator.getInstance());
        
        for (String id : fieldIDs)
        {
            try
            {
                // A masked read of a null ID gives null instead of throwing, and it is written as
                // "id = ".
                String value = isMasked ? getMaskedField(id) : getField(id);
                
                if (value == null)
                {
                    appendLine(buff, id + " = ");
                }
                else
                {
                    appendLine(buff, id + " = " + value);
                } 
            } 
            catch (ResponseException e)
            {
                // Fields that cannot be read are left out of the dump.
            }
        }
        
        // These four lines always follow the fields. In getXML they become a Properties element
        // with one child for each line.
        buff.append("Properties.NumExtraFields = ");
        buff.append(numExtraFields);
        appendLine(buff, "");
        
        buff.append("Properties.IsConvError = ");
        buff.append(isConversionError());
        appendLine(buff, "");
        
        buff.append("Properties.LeftoverData = ");
        buff.append(leftoverData != null ? leftoverData : "");
        appendLine(buff, "");
        
        buff.append("Properties.ErrorDescription = ");
        buff.append(errorDescription != null ? errorDescription : "");
        appendLine(buff, "");
        
        return buff.toString();
    }
    
    /**
     * Get the field identifiers for an object.
     * 
     * @param elements List of elements in the object
     * @return List of field identifiers.
     */
    private List<String> getFieldIdentifiers(List<DataElement> elements)
    {
        List<String> list = new ArrayList<>();
        
        for (DataElement element : elements)
        {
            // A null or empty child list marks a leaf.
            if (element.getElements() != null && element.getElements().size() > 0)
            {
                list.addAll(getFieldIdentifiers(element.getElements()));
            }
            else
            {
                // Leaves under a hidden parent are listed by bare name, not by full field ID.
                if (element.getParent() != null && element.getParent().hideFromFieldID())
                {
                    list.add(element.getName());
                }
                else
                {
                    list.add(element.getFieldID());
                }
            }
        }
        
        return list;
    }
    
    public String getXML()
    {
        return getXML(dumpFieldValues());
    }
    
    public String getMaskedXML()
    {
        return getXML(dumpMaskedFieldValues());
    }
    
    @Override
    public String[] getResponseFieldIDs()
    {
        List<String> ids = getFieldIdentifiers(elements);
        return ids.toArray(new String[ids.size()]);
    }

    @Override
    public byte[] getRawData()
    {
        return rawData;
    }

    @Override
    public void setRawData(byte[] value)
    {
        rawData = value;
    }

    @Override
    public boolean isConversionError()
    {
        return isError;
    }

    @Override
    public void setIsConversionError(boolean value)
    {
        isError = value;
    }
    
    @Override
    public boolean hasExtraFields()
    {
        return numExtraFields > 0;
    }
    
    @Override
    public String getErrorDescription()
    {
        return errorDescription;
    }

    @Override
    public void setErrorDescription(String value)
    {
        errorDescription = value;
    }

    @Override
    public String getLeftoverData()
    {
        return leftoverData;
    }

    @Override
    public void setLeftoverData(String value)
    {
        leftoverData = value;
    }

    @Override
    public String getHost()
    {
        return host;
    }

    @Override
    public void setHost(String value)
    {
        host = value;
    }

    @Override
    public String getPort()
    {
        return port;
    }

    @Override
    public void setPort(String value)
    {
        port = value;
    }
    
    @Override
    public String getSDKVersion()
    {
        return version;
    }
    
    public void setSDKVersion(String value)
    {
        version = value;
    }
    
    /**
     * True if the response has extra fields.
     * @return True if the response has extra fields.
     */
    public boolean getHasExtraFields()
    {
        return numExtraFields > 0;
    }
    
    /**
     * Gets the number of fields that were not in the configuration.
     * 
     * @return Number of fields that were not in the configuration.
     */
    public int getNumExtraFields()
    {
        return numExtraFields;
    }
    
    /**
     * Sets the number of fields that were not in the configuration.
     * 
     * @param value Number of fields that were not in the configuration.
     */
    public void setNumExtraFields(int value)
    {
        numExtraFields = value;
    }
    
    
    
    protected void appendLine(StringBuilder buff, String text)
    {
        buff.append(text);
        // getXML splits on this same system property, so the dump and its parse must see the same
        // separator.
        buff.append(System.getProperty("line.separator"));
    }
    
    /**
     * Turn a collection of field name/value pairs into an XML string.
     * 
     * @param fieldDump	Collection of field name/value pairs.
     * 
     * @return XML string representation.
     */
    public String getXML(String fieldDump)
    {
        try
        {
            DocumentBuilder builder = Utils.getSafeDocumentBuilder();
            Document doc = builder.newDocument();
            Node xml = doc.appendChild(doc.createElement("Response"));
            // The dump is split on the same platform line separator that appendLine writes.
            // Trailing empty lines are dropped by split.
            String[] fields = fieldDump.split(System.getProperty("line.separator"));
            
            createSubNodes(doc, fields, xml);
            
            return Utils.docToXML(doc);
        }
        catch (Exception ex)
        {
            // Failures are logged and null is returned; callers get no exception.
            engineLogger.error("Failure creating XML for logging.", ex);
            return null;
        }
    }
    
    /**
     * Create all the sub-structures for the XML elements.
     * 
     * @param doc		Document being created.
     * @param fields	Fields being created.
     * @param xml		XML data being created.
     */
    private void createSubNodes(Document doc, String[] fields, Node xml)
    {
        Map<String, List<String>> formats = new HashMap<String, List<String>>();
        
        for (String field : fields)
        {
            // Each line has the form "name = value"; a line without " = " gets an empty value.
            String[] pairs = field.split(" = ");
            String name = pairs[0];
            String value = pairs.length > 1 ? pairs[1] : "";
            
            // Names without a dot become leaf elements holding the value. They are added in input
            // order, ahead of every grouped element added below.
            if (!name.contains("."))
            {
                Node node = xml.appendChild(doc.createElement(name));
                node.appendChild(doc.createTextNode(value));
            }
            else
            {
                int pos = name.indexOf(".");
                // Lines are grouped by their first path segment, and the rest is passed down.
                // "Order.Item[0].Sku = A" goes into group "Order" as "Item[0].Sku = A".
                String format = name.substring(0, pos);
                
                if (formats.containsKey(format))
                {
                    formats.get(format).add(name.substring(pos + 1) + " = " + value);
                }
                else
                {
                    List<String> names = new ArrayList<String>();
                    names.add(name.substring(pos + 1) + " = " + value);
                    formats.put(format, names);
                }
            }
        }    
        
        // Groups are emitted in HashMap order, not dump order.
        for (String key : formats.keySet())
        {
            List<String> list = formats.get(key);
            String[] subFields = list.toArray(new String[list.size()]);
            // The index is dropped from the tag name but kept in the grouping key, so "Item[0]"
            // and "Item[1]" become two sibling Item elements.
            String name = key.contains("[") ? key.substring(0, key.indexOf("[")) : key;
            Node node = xml.appendChild(doc.createElement(name));
            createSubNodes(doc, subFields, node);
        }
    }
}
