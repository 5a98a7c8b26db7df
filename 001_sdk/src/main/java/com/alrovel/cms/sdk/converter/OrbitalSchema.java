package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * OrbitalSchema is used by the OrbitalConverter to manage the set of known formats and the fields belonging to those formats.<br>
 * This class contains the logic to load the schema file.<br>
 * <p>
 * A single shared instance is provided by getInstance().
 * <p>
 * Once call to get the single instance of this class also performs init of the Orbital Schema.
 */
public class OrbitalSchema {
  private static OrbitalSchema instance = null;
  private static final String ORBREQUEST = "(Request_)[a-zA-Z0-9]+[\\.xsd]+";
  private ConverterFactoryIF factory = null;
  private String schemaFileName = null;
  private Map<String, List<FieldData>> formats = null;
  private String ptiVersion = null;
  private Logger logger = null;

  /**
   * This class is like a data structure. It holds the definition of a single field of a format and provides no
   * logic.
   */
  public class FieldData {

    /**
     * Empty default constructor
     */
    public FieldData() {
    }

    /**
     * Constructs Field data with the proper name, required, and masked values designated by the type of transaction processed
     *
     * @param name
     * @param required
     * @param masked
     */
    public FieldData(String name, boolean required, boolean masked) {
      this.name = name;
      this.required = required;
      this.masked = masked;
    }

    /** The full name of the field, e.g. "Card.Exp". */
    public String name = null;
    /** True if the field is a required field, or false. */
    public boolean required = false;
    /** True if the field requires masking, or false. */
    public boolean masked = false;
  }

  /**
   * Creates a new OrbitalSchema object for the given Converter Factory.
   * 
   * @param factory The ConverterFactory that has components for loading the Orbital Schema.
   */
  public OrbitalSchema(ConverterFactoryIF factory) {
    this.factory = factory;
    // A null factory is replaced by a default ConverterFactory.
    if (factory == null) {
      this.factory = new ConverterFactory();
    }
    try {
      logger = this.factory.getEngineLogger();
    } catch (DispatcherException e) {
      // The factory logger is unavailable, a class logger is used instead
      logger = LogManager.getLogger(OrbitalSchema.class);
    }
  }

  /**
   * Provides global access to the OrbitalSchema object. If the method is called for the first time then, it creates a new instance of OrbitalSchema and initializes it.
   * 
   * @return An instance of OrbitalSchema.
   * @throws ConverterException
   */
  public static synchronized OrbitalSchema getInstance()
      throws ConverterException {
    // Later calls return the stored instance without loading the schema again.
    if (instance != null) {
      return instance;
    }
    OrbitalSchema schema = new OrbitalSchema(null);
    try {
      schema.initialize();
    } catch (ConverterException e) {
      throw e;
    } catch (Exception e) {
      throw new ConverterException(ConverterError.InitError, "Failed to initialize the OrbitalRequest", e);
    }
    instance = schema;
    return instance;
  }
  
  /**
   * Tries to determine the name of the Orbital Schema file to load. The naming convention is
   * Request_{PTIVERSION}.xsd.
   * <p>
   * The schema file is searched for in the jar or class-path directory containing SLMOnlineRequest.xml.
   * @return The name of the file to load.
   * @throws Exception
   */
  private String getSchemaFileName()
      throws Exception {
    Enumeration<URL> reslist = Thread.currentThread().getContextClassLoader().
                                 getResources("SLMOnlineRequest.xml");
    if(!reslist.hasMoreElements()) {
      throw new ConverterException(ConverterError.InitError, "Failed to find the jar containing the schema.");
    }
    // Only the first resource found is used when several jars carry SLMOnlineRequest.xml.
    URL url = reslist.nextElement();
    String filename = URLDecoder.decode(url.getFile(), "UTF-8"); 
    logger.debug("Initial filename = " + filename);
    filename = filename.replace("!/SLMOnlineRequest.xml", "");
    // Stripping the jar URL leaves the jar path; e.g. "file:/opt/lib/x.jar!/SLMOnlineRequest.xml"
    // becomes "opt/lib/x.jar".
    filename = filename.replace("file:/", "");
    // The first pass tries the path as stripped. The second prefixes "/" to restore the leading
    // slash removed along with "file:/", as needed for Unix-style paths.
    for(int i = 0; i < 2; i++) {
      logger.debug("Finding files at " + filename);
      // A class-path directory (e.g. target/classes) is listed directly, a jar through its entries.
      String[] names = url.getProtocol().equals("file") ? new File(filename).getParentFile().list() : Utils.getZipDirListing(filename);
      for(String name : names) {
        if(fileNameMatches(name, ORBREQUEST)) {
          logger.debug("Found schema file = " + name);
          return name;
        }
      }
      filename = "/" + filename;
    }
    throw new ConverterException(ConverterError.InitError, "Failed to find the schema file.");
  }
  
  private boolean fileNameMatches(String file, String pattern) {
    Pattern p = Pattern.compile(pattern);
    Matcher m = p.matcher(file);
    return m.matches();
  }

  /**
   * Initializes Orbital Schema if not initalized yet. It will be necessary to load the schema before continuing with any other framework operations. The schema must be loaded if Request
   * processing or response conversion is necessary - life cycle operations like checking processing status do not depend on the schema being loaded.
   * 
   * @throws Exception
   */
  public void initialize()
      throws Exception {
    String schemaFileName = getSchemaFileName();
    // The version is the file name without "Request_" and ".xsd"; e.g. "Request_ABC1.xsd" gives
    // "ABC1".
    ptiVersion = schemaFileName.replace("Request_", "").replace(".xsd", "");
    logger.info("Loading Orbital schema file: " + schemaFileName);
    Document schema = factory.loadXMLFile(schemaFileName);
    this.initialize(schema);

    // The file name is recorded only after the schema has loaded without error.
    this.schemaFileName = schemaFileName;
  }

  /**
   * Overloaded initialize method to take a preloaded document.
   * 
   * @param schema - The document loaded to initialize the Orbital Schema
   * @throws Exception
   */
  public void initialize(Document schema)
      throws Exception {
    logger.debug("Loading the Orbital Schema");
    NodeList list = schema.getElementsByTagName("xs:choice");
    if (list.getLength() == 0) {
      logger.error("Orbital Schema is missing Request.");
      throw new ConverterException(ConverterError.InitError, "Orbital Schema is missing Request.");
    }
    // Only the first xs:choice in the document is taken as the list of request transaction types.
    Node requestNode = list.item(0);
    if (requestNode == null) {
      logger.error("Orbital Schema is missing Request.");
      throw new ConverterException(ConverterError.InitError, "Orbital Schema is missing Request.");
    }
    loadFormatMap(requestNode, schema.getDocumentElement());
  }

  /**
   * Loads the formatMap of transaction types and their field definitions from the Orbital schema file.
   * 
   * @throws ConverterException
   */
  private void loadFormatMap(Node requestNode, Element docElem)
      throws ConverterException {
    formats = new HashMap<String, List<FieldData>>();
    // Each xs:element under the choice is a transaction type: its name becomes the format key and
    // its type is expanded into fields. A repeated name replaces the earlier entry.
    NodeList elements = ((Element) requestNode).getElementsByTagName("xs:element");
    for (int i = 0; i < elements.getLength(); i++) {
      Node element = elements.item(i);
      String name = Utils.getAttributeValue("name", null, element);
      String dataType = Utils.getAttributeValue("type", null, element);

      List<FieldData> fields = buildFieldList(dataType, "", docElem);

      formats.put(name, fields);

      logger.debug("Loaded Orbital template: " + name);
    }
  }

  /**
   * Recursively flattens a named type into dotted leaf field names, keeping schema order.
   */
  private List<FieldData> buildFieldList(String nodeName, String basePath, Element docElem)
      throws ConverterException {

    List<FieldData> fields = new ArrayList<FieldData>();

    // Types are looked up only among direct children of the document element, so only top-level
    // named types expand. An unknown type yields an empty list.
    Node node = getElementByAttributeValue(docElem, "name", nodeName);
    if (node == null) {
      return fields;
    }
    // getElementsByTagName returns matching descendants at any depth, not only the direct children
    // of the type.
    NodeList elements = ((Element) node).getElementsByTagName("xs:element");

    // Base case
    if (elements == null || elements.getLength() == 0) {
      return fields;
    }

    // Child names are prefixed with the parent path; e.g. base "Card" and element "Exp" give
    // "Card.Exp". At the top level there is no prefix.
    String path = basePath.length() > 0 ? basePath + "." : basePath;

    for (int i = 0; i < elements.getLength(); i++) {
      Node element = elements.item(i);
      String name = Utils.getAttributeValue("name", null, element);
      String dataType = Utils.getAttributeValue("type", null, element);
      String minOccurs = Utils.getAttributeValue("minOccurs", "1", element);

      // Elements without a type attribute are left out of the field list.
      if (dataType != null) {
        // String types and types without child elements are leaf fields, others are expanded
        List<FieldData> list = buildFieldList(dataType, (path + name), docElem);
        // An xs:string, or a type that expands to nothing, becomes a leaf field. Otherwise the
        // expanded child fields take the place of this element.
        if (dataType.equals("xs:string") || list.isEmpty()) {
          String fieldName = path + name;
          // A field is required when minOccurs is above zero; a missing attribute defaults to "1",
          // so the field is required.
          FieldData field = new FieldData(fieldName, Integer.parseInt(minOccurs) > 0, false);
          fields.add(field);
        } else {
          fields.addAll(list);
        }
      }
    }
    return fields;
  }

  public Node getElementByAttributeValue(Node rootElement, String attributeName, String attributeValue) {
    if (rootElement != null && rootElement.hasChildNodes()) {
      NodeList nodeList = rootElement.getChildNodes();
      for (int i =0; i < nodeList.getLength(); i++) {
        Node subNode = nodeList.item(i);
        String attribValue = Utils.getAttributeValue(attributeName, null, subNode);
        if (attribValue != null && attribValue.equals(attributeValue)) {
          return subNode;
        }
      }
    }
    
    return null;
  }
  
  /**
   * Gets the list of FieldData objects for the specified format.
   * 
   * @param formatName - The name of the transaction type.
   * @return An array list of all FieldData objects for all fields in the format.
   * @throws ConverterException
   */
  public List<FieldData> getFieldsForFormat(String formatName)
      throws ConverterException {
    // An unknown format raises FormatNotFoundError rather than returning null.
    if (!formats.containsKey(formatName)) {
      throw new ConverterException(ConverterError.FormatNotFoundError, "The format \"" + formatName + "\" was not found.");
    }
    return formats.get(formatName);
  }

  /**
   * Checks if the schema has the specified transaction type.
   * 
   * @param formatName - The transaction type to check.
   * @return true if the format exists, otherwise false.
   */
  public boolean hasFormat(String formatName) {
    return formats.containsKey(formatName);
  }

  /**
   * Gets the name of the Orbital schema that was loaded. The filename is determined by Orbital's naming convention.
   * 
   * @return The schema file name,
   */
  public String getFileName() {
    return schemaFileName;
  }

  /**
   * Returns the version of the schema loaded into PTI.
   *
   * @return The version taken from the schema file name
   */
  public String getPTIVersion() {
    return ptiVersion;
  }

  /**
   * Gets a FieldData object for the given transaction type and field name.
   * 
   * @param transactionType - The transaction type of the field.
   * @param fieldName - The field name of the field.
   * @return FieldData for the specified field.
   * @throws RequestException
   */
  public FieldData getField(String transactionType, String fieldName)
      throws RequestException {
    if (!formats.containsKey(transactionType)) {
      throw new RequestException(RequestIF.Error.FORMAT_DOES_NOT_EXISTS, "The format \"" + transactionType + "\" does not exist.");
    }
    List<FieldData> fields = formats.get(transactionType);
    // The lookup compares the name after Utils.stripIndexer, while hasField compares the name
    // exactly as given.
    String newName = Utils.stripIndexer(fieldName);
    for (FieldData field : fields) {
      if (field.name.equals(newName)) {
        return field;
      }
    }
    throw new RequestException(RequestIF.Error.FIELD_NOT_FOUND, "The field \"" + fieldName + "\" does not exist.");
  }

  /**
   * Checks if the schema contains the specified field for the given transaction type.
   * 
   * @param transactionType - The transaction type to check.
   * @param fieldName - The field name to check.
   * @return true if the field exists, otherwise false.
   */
  public boolean hasField(String transactionType, String fieldName) {
    // An unknown transaction type gives false rather than an exception.
    if (!formats.containsKey(transactionType)) {
      return false;
    }
    List<FieldData> fields = formats.get(transactionType);
    for (FieldData field : fields) {
      if (field.name.equals(fieldName)) {
        return true;
      }
    }
    return false;
  }
}
