package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class reads and loads the Orbital schema files.
 */
public class OrbitalSchema {
  /**
   * Simple class to contain schema information for a field.
   */
  public class FieldData {

  /**
   * name holds the dotted path from the format root, and required comes from minOccurs. As a
   * non-static inner class, a FieldData can only be created through an OrbitalSchema instance.
   */
  public FieldData() {};

  public FieldData(String name, boolean required, boolean masked) {
    this.name = name; this.required = required; this.masked = masked;
  };

  public String name = null;
  public boolean required = false;
  public boolean masked = false;
 }

  private static OrbitalSchema instance = null;
  private ConverterFactoryIF factory = null;
  private String schemaFileName = null;
  /**
   * Maps each format name to its terminal fields in schema order, with nested fields flattened to
   * dotted names.
   */
  private Map<String, List<FieldData>> formats = null;
  private String ptiVersion = null;
  private Logger logger = null;

 /**
   * This class loads and maintains an Orbital SDK schema file.
   * @param factory the ConverterFactory to use when loading the SDK schema file.  If null is passed in, a default
   * factory will be used.
   */
  public OrbitalSchema(ConverterFactoryIF factory) {
    this.factory = factory;
    if(factory == null) {
      this.factory = new ConverterFactory();
    }

    //get the logger
    try {
      logger = this.factory.getEngineLogger();
    }
    catch (DispatcherException dex) {
      // The factory logger is unavailable, a class logger is used instead
      logger = LogManager.getLogger(OrbitalSchema.class);
    }
  }

  /**
   * Return the singleton instance of this class.
   * @return the instance of this class.
   */
  public static synchronized OrbitalSchema getInstance() throws ConverterException {
    if (instance != null)
      return instance;

    OrbitalSchema schema = new OrbitalSchema(null);
    try {
      schema.initialize();
    }
    catch (ConverterException cex) {
      throw cex;
    }
    catch (Exception ex) {
      throw new ConverterException(ConverterError.InitError, "Failed to initialize the OrbitalRequest", ex);
    }

    instance = schema;
    return instance;
  }

  /**
   * Locates the jar that holds SLMOnlineRequest.xml and returns the name of the first .xsd entry
   * listed in it. Only the first matching resource on the classpath is used.
   */
  private String getSchemaFileName() throws Exception {
    Enumeration<URL> reslist = 
        Thread.currentThread().getContextClassLoader().getResources("SLMOnlineRequest.xml");

    if (!reslist.hasMoreElements()) {
      throw new ConverterException(ConverterError.InitError, "Failed to find the jar containing the schema.");
    }

    //get the path of the resource
    URL url = reslist.nextElement();
    // For a resource inside a jar, the URL file part looks like
    // "file:/dir/x.jar!/SLMOnlineRequest.xml". The two replacements below reduce it to
    // "dir/x.jar".
    String filename = url.getFile();
    logger.debug("Initial filename = " + filename);

    //strip off the "!/SLMOnlineRequest.xml" portion so we have the jar file path
    filename = filename.replace("!/SLMOnlineRequest.xml", "");

    //strip off the file: portion if present
    filename = filename.replace("file:/", "");

    // Removing "file:/" also removes the leading slash of an absolute path. The listing is
    // therefore tried first as is, then again with "/" restored.
    for (int i = 0; i < 2; i++) {
      //get directory listing--filenames only
      logger.debug("Finding files at " + filename);
      String[] names = Utils.getZipDirListing(filename);

      //find and return .xsd filename
      for (String name : names) {
        if (!name.endsWith(".xsd"))
          continue;

        logger.debug("Found schema file = " + name);
        return name;
      }

      filename = "/" + filename;
    }
    
    throw new ConverterException(ConverterError.InitError, "Failed to find the schema file.");
  }

  /**
   * Finds the schema file on the classpath and loads its data.
   * @throws Exception thrown if there is a problem finding or loading the schema file.
   */
  public void initialize() throws Exception {
    // The entry name is expected to have the form Request_<version>.xsd; for example,
    // "Request_ABC.xsd" yields the version "ABC".
    String schemaFileName = getSchemaFileName();

    //remove the "Request_" and ".xsd" portions of the filename to get the version
    ptiVersion = schemaFileName.replace("Request_", "").replace(".xsd", "");

    logger.info("Loading Orbital schema file: " + schemaFileName);

    //get document and initialize with it
    Document schema = factory.loadXMLFile(schemaFileName);
    initialize(schema);
    // Set only after loading succeeds, so getFileName stays null if initialization fails.
    this.schemaFileName = schemaFileName;
  }

  /**
   * Load the Orbital schema with the given Document.
   * @param schema Document containing the XML schema.
   * @throws Exception if there is a problem loading the schema data.
   */
  public void initialize(Document schema) throws Exception {
    logger.debug("Loading the Orbital Schema");

    //get root of schema
    NodeList list = schema.getElementsByTagName("xs:choice");
    Node requestNode = null;

    if (list.getLength() == 0) {
      logger.error("Orbital Schema is missing Request.");
      throw new ConverterException(ConverterError.InitError, "Orbital Schema is missing Request.");
    }
    // Only the first xs:choice in the document is used, and its element declarations are the
    // request formats. Tag names are matched literally, so the schema must use the "xs" prefix.
    requestNode = list.item(0);
    if (requestNode == null) {
      logger.error("Orbital Schema is missing Request.");
      throw new ConverterException(ConverterError.InitError, "Orbital Schema is missing Request.");
    }

    loadFormatMap(requestNode, schema.getDocumentElement());
  }

  private void loadFormatMap(Node requestNode, Element docElem) throws ConverterException {
    formats = new HashMap<String, List<FieldData>>();
    // getElementsByTagName returns all descendants, so every xs:element anywhere under the choice
    // becomes a format entry. A repeated name replaces the earlier list.
    NodeList elements = ((Element) requestNode).getElementsByTagName("xs:element");
    Node element;
    String name, dataType;
    List<FieldData> fields;

    //loop through the nodes
    for (int i = 0; i < elements.getLength(); i++) {
      element = elements.item(i);

      //get the name of the format
      name = Utils.getAttributeValue("name", null, element);
      dataType = Utils.getAttributeValue("type", null, element);

      // Formats start with an empty base path, so their top-level fields carry undotted names.
      fields = buildFieldList(dataType, "", docElem);
      formats.put(name, fields);
      logger.debug("Loaded Orbital template: " + name);
    }
  }

 /**
  * Returns the terminal fields of the named type, recursing into child types. A type not found
  * among the schema root's children, such as xs:string, yields an empty list, and the caller then
  * treats that element as a terminal field.
  */
 private List<FieldData> buildFieldList(String nodeName, String basePath, Element docElem) throws ConverterException {
    List<FieldData> fields = new ArrayList<FieldData>();
    FieldData field;

    //get type node
    Node node = getElementByAttributeValue(docElem, "name", nodeName);
    if (node == null)
      return fields;

    //get elements from the type
    NodeList elements = ((Element) node).getElementsByTagName("xs:element");

    //if this is a string type, there will be no elements
    if (elements == null || elements.getLength() == 0)
      return fields;

    //loop through the elements
    Node element;
    String name, dataType;
    // Children of "Items" get names like "Items.Sku". At format level the path is empty, so no dot
    // is added.
    String path = basePath.length() > 0 ? basePath + "." : basePath; //use dots as separators
    String fieldName, minOccurs;
    List<FieldData> list;
    
    for (int i = 0; i < elements.getLength(); i++) {
      element = elements.item(i);

      //get the data: name, type and required
      name = Utils.getAttributeValue("name", null, element);
      dataType = Utils.getAttributeValue("type", null, element);
      // A missing minOccurs counts as 1, so a field is required unless the schema says
      // minOccurs="0". Each field is judged on its own minOccurs; an optional parent does not make
      // its children optional.
      minOccurs = Utils.getAttributeValue("minOccurs", "1", element);

      //recurse
      if (dataType != null) {
        list = buildFieldList(dataType, path + name, docElem);

        //if we found a native type or there are no child fields, add this a terminal node
        if (dataType.equals("xs:string") || list.isEmpty()) {
          fieldName = path + name;
          field = new FieldData(fieldName, Integer.parseInt(minOccurs) > 0, false);
          fields.add(field);
        }
        else {
          // A structured element is replaced by its children. For example, Items of a type with
          // Sku and Qty adds Items.Sku and Items.Qty.
          fields.addAll(list);
        }
      }
    }

    return fields;
  }

  /**
   * Finds the first child node of the given root element that has an attribute with a value equal to the
   * given attributeValue.
   * @param rootElement The DOM of the root element to be searched.
   * @param attributeName The name of the attribute to look in for the value.
   * @param attributeValue The value of the attribute to be found.
   * @return The element node having a child attribute with the given value.
   */
  public Node getElementByAttributeValue(Node rootElement, String attributeName, String attributeValue) {
  	//if no children exist of this node
  	if(rootElement == null || rootElement.hasChildNodes() == false) {
  		return null;
  	}
  	
  	Node subNode;
  	NodeList nodeList;
  	String attribValue;
  	
  	// Only direct children are searched, and the first match wins.
  	nodeList = rootElement.getChildNodes();
  	
  	//loop through the list based on size
  	for(int i = 0; i < nodeList.getLength(); i++) {
  		subNode = nodeList.item(i);
  		//if value equals given value return node
  		attribValue = Utils.getAttributeValue(attributeName, null, subNode);
  		if(attribValue != null && attribValue.equals(attributeValue)) {
  			return subNode;
  		}
  	}
  	
  	return null;
  }

  /**
   * Return a list of all fields for the given format.
   * @param formatName the name of the format.
   * @return the list of fields.
   * @throws ConverterException thrown if the format does not exist.
   */
  public List<FieldData> getFieldsForFormat(String formatName) throws ConverterException {
    //throw exception if the format does not exist
    if(formats.containsKey(formatName) == false) {
      throw new ConverterException(ConverterError.FormatNotFoundError, "The format \"" + formatName + "\" was not found."); 
    }

    return formats.get(formatName);
  }

  /**
   * Returns true if the named format exists.
   * @param formatName the name of the format.
   */
  public boolean hasFormat(String formatName) {
    return formats.containsKey(formatName);
  }

  /**
   * Return the filename of the schema file.
   * @return the filename of the schema file.
   */
  public String getFileName() { return schemaFileName; }

    /**
   * Return the PTI version number.  This comes embedded in the filename of Orbital schemas.
   * @return the PTI version number.
   */
  public String getPTIVersion() { return ptiVersion; }

  /**
   * Return the FieldData for the given field in the given transaction type.
   * @param transactionType the transaction type.
   * @param fieldName the field name.
   * @return the FieldData object for the field.
   * @throws RequestException thrown if the format name or field name does not exist.
   */
  public FieldData getField(String transactionType, String fieldName) throws RequestException {
    //throw exception if the format does not exist
    if(formats.containsKey(transactionType) == false) {
      throw new RequestException(RequestIF.Error.FORMAT_DOES_NOT_EXISTS, "The format \"" + transactionType + "\" does not exist."); 
    }

    //search for the field
    List<FieldData> fields = formats.get(transactionType);

    //strip off the indexer, if present.
    String newName = Utils.stripIndexer(fieldName);
    // The indexer is stripped before matching, so an indexed name finds its schema field.
    for(FieldData field : fields) {
      if(field.name.equals(newName)) {
        return field;
      }
    }

    //if not present, throw an exception
    throw new RequestException(RequestIF.Error.FIELD_NOT_FOUND, "The field \"" + fieldName + "\" does not exist."); 
  }

  /**
   * Return true if the named field exists in the given transaction type.
   * @param transactionType The transaction type.
   * @param fieldName The name of the field.
   * @return true if the field exists.
   */
  public boolean hasField(String transactionType, String fieldName) {
    //return false if the format does not exist
    if(formats.containsKey(transactionType) == false) {
      return false;
    }

    //search for the field
    List<FieldData> fields = formats.get(transactionType);

    // Unlike getField, this compares the name as given, so an indexed name does not match.
    for(FieldData field : fields) {
      if(field.name.equals(fieldName)) {
        return true;
      }
    }

    //not present
    return false;
  }
}
