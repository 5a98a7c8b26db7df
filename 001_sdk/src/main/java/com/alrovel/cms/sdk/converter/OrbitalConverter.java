package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.common.FieldIdentifier;
import com.alrovel.cms.sdk.common.LoggerWrapper;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfiguratorException;
import com.alrovel.cms.sdk.configurator.FieldMasks;
import com.alrovel.cms.sdk.configurator.OrbitalArray;
import com.alrovel.cms.sdk.configurator.OrbitalArrayDef;
import com.alrovel.cms.sdk.converter.OrbitalSchema.FieldData;
import com.alrovel.cms.sdk.framework.core.DocumentLoader;
import com.alrovel.cms.sdk.framework.core.RequestImplIF;
import com.alrovel.cms.sdk.framework.core.ResponseImplIF;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * A converter for Orbital requests and responses.
 * 
 */
public class OrbitalConverter
    implements OnlineConverterIF {
  private OrbitalSchema requestSchema = null;
  private ConverterFactoryIF factory = null;
  private Logger logger = null;
  private FieldMasks masks = null;
  private OrbitalArrayDef orbitalArrays = null;

  /**
   * Creates a new Orbital Converter using a specific ConverterFactory.
   * @param convFactory - A factory for obtaining specific components for the converter.
   */
  public OrbitalConverter(ConverterFactoryIF convFactory) throws ConverterException {
    requestSchema = convFactory.getOrbitalSchema();
    factory = convFactory;
    logger = LoggerWrapper.getEngineLogger();
    try {
      // Masks and array definitions are read once here; a configuration failure is reported as
      // BadDataError.
      masks = convFactory.getConfig().getFieldMasks();
      orbitalArrays = convFactory.getConfig().getOrbitalArrays();
    } catch (ConfiguratorException e) {
      logger.error("Failed to load FieldMasks");
      throw new ConverterException(ConverterError.BadDataError, "Failed to load FieldMasks", e);
    }
  }

  /**
   * Creates a new OrbitalConverter using a default ConverterFactory.
   */
  public OrbitalConverter()
      throws ConverterException {
    this(new ConverterFactory());
  }

  /**
   * Writes the same text to both builders so the plain and masked documents keep identical
   * structure; only field values differ between them.
   */
  private void append(StringBuilder xml, StringBuilder maskedXml, String value, boolean addLineFeed) {
    if (addLineFeed) {
      Utils.appendLine(xml, value);
      Utils.appendLine(maskedXml, value);
    } else {
      xml.append(value);
      maskedXml.append(value);
    }
  }

  /**
   * Converts an Orbital request object into XML.
   * 
   * @param request - The request object to convert.
   * @return ConverterArgs - The response including an XML string of the request, a bytearray, and the masked request.
   */
  @Override
  public ConverterArgs convertRequest(RequestImplIF request)
      throws ConverterException {
    List<FieldData> fields = requestSchema.getFieldsForFormat(request.getTransactionType());
    // Runs before any XML is written, so filled-in count fields are emitted with the computed
    // value.
    setArrayCountFields(request, fields);

    StringBuilder xml = new StringBuilder();
    StringBuilder maskedXml = new StringBuilder();

    // Begin the document
    append(xml, maskedXml, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>", true);
    append(xml, maskedXml, "<Request>", true);

    // These are the children of <Request>
    String tabs = "\t";
    append(xml, maskedXml, tabs, false);
    append(xml, maskedXml, "<", false);
    append(xml, maskedXml, request.getTransactionType(), false);
    append(xml, maskedXml, ">", true);

    tabs = "\t\t";

    // Now we'll go through each field. When we encounter an array block, we have to handle it
    // specially
    // Array blocks include Card info, Account info, etc.
    for (int j = 0; j < fields.size(); j++) {
      // getBlockOfFields always returns at least one field while j is in range, so j moves forward
      // on every pass. Consecutive dotted fields with the same format path form one block. For
      // example, [OrderID, Card.Num, Card.Exp, Amount] yields [OrderID], [Card.Num, Card.Exp] and
      // [Amount].
      List<FieldData> fieldBlock = getBlockOfFields(fields, j);
      j += fieldBlock.size() - 1; // the extra -1 offsets the next increment of j

      // Fields of one block share a format path, so reading it from the block's last field gives
      // the same result as reading it from the first.
      String blockName = FieldIdentifier.getFormatPath(fields.get(j).name);

      // Splits the format path at the last dot: "A.B.C" gives root "A.B" and block "C". A path
      // without a dot gives root "" and keeps the whole path as the block name.
      String rootBlockName = blockName.contains(".") ? blockName.substring(0, blockName.lastIndexOf('.')) : "";
      blockName = blockName.contains(".") ? blockName.substring(blockName.lastIndexOf('.') + 1) : blockName;

      // Only a block of two or more fields with a non-empty name can be skipped. Single fields are
      // always written, as an empty element if they have no value.
      boolean hasNoFields = processSubBlock(fieldBlock, blockName, request);

      // If no fields are present, then the subblock is considered not-present
      if (!hasNoFields) {
        // Max array size is one unless we detect there are multiple entries
        // for anything inside that array.

        int maxBlocks = getMaxArraySize(request, fieldBlock);

        // Now add each block
        tabs = startRootBlock(xml, maskedXml, rootBlockName, tabs);

        // Each pass writes one repetition of the block using the k-th value of every field, so
        // values of fields in one block line up by index.
        for (int k = 0; k < maxBlocks; k++) {
          // Start the sub-block
          tabs = startBlock(xml, maskedXml, blockName, tabs);

          // Add the fields
          addFields(xml, maskedXml, fieldBlock, k, request, tabs);

          // End the sub-block
          tabs = endBlock(xml, maskedXml, blockName, tabs);
        }

        // Root tags are closed only after all repetitions, so repeated blocks share one enclosing
        // root element.
        tabs = endRootBlock(xml, maskedXml, rootBlockName, tabs);
      }
    }

    // Finish the document
    append(xml, maskedXml, "\t</", false);
    append(xml, maskedXml, request.getTransactionType(), false);
    append(xml, maskedXml, ">", true);
    append(xml, maskedXml, "</Request>", true);

    // Once the XML is generated, return it in ConverterArgs
    ConverterArgs args = new ConverterArgs();
    // The request string and byte array come from the unmasked XML; only the masked request
    // carries masked values.
    args.setRequest(xml.toString());
    args.setReqByteArray(xml.toString().getBytes(StandardCharsets.UTF_8));
    args.setMaskedRequest(maskedXml.toString());
    return args;
  }

  private boolean processSubBlock(List<FieldData> fieldBlock,
                                  String blockName,
                                  RequestImplIF request) {
    // If there are no fields at all in the subblock, then we logically know that the subfield
    // doesn't exist
    boolean hasNoFields = false;

    // Returns true only when every field lacks both array values and a readable non-null single
    // value.
    if (fieldBlock.size() > 1 && blockName.length() > 0) {
      hasNoFields = true;

      for (FieldData field : fieldBlock) {

        // A field counts as present if it has any array entries or a single value that can be read
        // and is not null.
        boolean hasNone1 = !request.getArrayValues(field.name).isEmpty();
        boolean hasNone2 = request.hasField(field.name) && getFieldValue(field.name, request) != null;

        if (hasNone1 || hasNone2) {
          hasNoFields = false;
          break;
        }
      }
    }

    return hasNoFields;
  }

  /**
   * Gets a field value from the request.
   *
   * @param name - The field name
   * @param request - The request to read from
   * @return The field value, or null if it could not be read
   */
  private String getFieldValue(String name, RequestImplIF request) {
    try {
      return request.getField(name);
    } catch (RequestException e) {
      // An unreadable field is treated the same as an absent one.
      return null;
    }
  }

  /**
   * If the array count is supplied but not a true indicator of how many fields exist in the
   * supplied list, then this method finds the largest array so we can set the array count field.
   * This is the field expected by the format to indicate how many array fields there are. This tool
   * does not have to set this field, but it makes it very easy to specify arrays and it be
   * automatically built correctly in the file. This is a utility feature, a developer can also set
   * this field manually.
   * 
   * @param request - The request being processed
   * @param fields - The schema of the request format being processed.
   */
  private void setArrayCountFields(RequestImplIF request, List<FieldData> fields) {
    // Only arrays whose count field exists on the request are considered, and a count that is
    // already non-empty is never overwritten.
    for (OrbitalArray array : orbitalArrays.getArrays()) {
      // If the request does not have the field, ignore it
      if (!request.hasField(array.countField)) {
        continue;
      }

      // Find the size of the array
      int max = getArrayElementCount(request, array, fields);

      // If there is no array, move on to the next one
      if (max == 0) {
        continue;
      }

      try {
        // Only set count if it hasn't been set
        if (request.getField(array.countField) == null || request.getField(array.countField).length() == 0) {
          // The count written is the length of the longest array among fields whose names start
          // with the array name.
          request.setField(array.countField, max);
        }
      } catch (RequestException e) {
        // Ignored, the count is left as it is
      }
    }
  }

  /**
   * Abstracting the methodology of finding the element count for a given array out for ease of use.
   *
   * @param request
   * @param array - The array we are looking for the size of
   * @param fields - Array fields
   * @return Element count of array
   */
  private int getArrayElementCount(RequestImplIF request, OrbitalArray array, List<FieldData> fields) {

    // Matching is a plain prefix test, so every field name beginning with arrayName is included. A
    // null list counts as zero.
    int max = 0;

    // Cycle through each field in the request that starts with the array name, get its size
    for (FieldData field : fields) {
      // If the field does not start with the array name, ignore it
      if (!field.name.startsWith(array.arrayName)) {
        continue;
      }
      // Get the array size
      int count = request.getArrayValues(field.name) == null ? 0 : request.getArrayValues(field.name).size();
      // Is it the largest we've seen or not?
      if (count > max) {
        max = count;
      }
    }

    return max;

  }

  private void addFields(StringBuilder xml,
                         StringBuilder maskedXml,
                         List<FieldData> fieldBlock,
                         int index,
                         RequestImplIF request,
                         String tabs) {

    // We have to refer to the request for each field, and replicate anything in an array
    for (FieldData field : fieldBlock) {
      // Get the field from the request
      List<String> values = request.getArrayValues(field.name);

      // I'm in a predicament here because if someone adds an array but
      // then tries to access it with a getField call then it will
      // fail following through with the below code. So programmatically
      // I have to fix the issue here by preferring an array over a simple
      // field.
      addToValues(values, request, field);

      // Get the short field name, these are the fields referenced after any
      // indexes i.e. Card.Exp should become just Exp
      String shortName = FieldIdentifier.getName(field.name);
      // For the configured index field of an array this yields the 1-based position, e.g. "1" for
      // index 0; for other fields it is null.
      String value = getValueFromArrayInfo(field, shortName, index);

      // To go further, either we do not have a value or the value saved to
      // the array is null - same thing here
      if (value == null && (values.size() <= index || (values.get(index) == null))) {
        // With no generated index and no value at this position, an empty element such as <Exp/>
        // is written to both documents, so every schema field of the block still appears.
        String add = tabs + "<" + shortName + "/>";
        append(xml, maskedXml, add, true);
        continue;
      }

      // Validate the value we might have might be null
      String temp = values.size() > index ? values.get(index) : null;
      // A non-empty stored value takes precedence over the generated index; an empty string falls
      // back to it when there is one.
      value = temp != null && (temp.length() > 0 || value == null) ? temp : value;

      // Now we have a value for the field so we add.
      String add = addFieldXML(index, value, tabs, shortName, xml, request, field);
      // The unmasked line was already appended to xml inside addFieldXML; only the masked line is
      // added here.
      Utils.appendLine(maskedXml, add);
    }
  }

  /**
   * In the case where the array data generates an index field, we will use the index for that
   * field.
   * 
   * @param field
   * @param shortName
   * @param index
   * @return The one-based index as a string, or null if the field is not an index field
   */
  private String getValueFromArrayInfo(FieldData field, String shortName, int index) {
    OrbitalArray arrayInfo = orbitalArrays.get(FieldIdentifier.getFormatPath(field.name));
    if (arrayInfo != null && arrayInfo.indexField.equals(shortName)) {
      return Integer.toString(index + 1);
    }

    return null;
  }

  private void addToValues(List<String> values, RequestImplIF request, FieldData field) {
    // Only an empty list is filled. The single field value, possibly null, is appended to the list
    // returned by getArrayValues, so it is then read at index 0 like a one-element array.
    if (values.isEmpty()) {
      try {
        values.add(request.getField(field.name));
      } catch (RequestException e) {
        // If this happens then there's nothing to get
      }
    }
  }

  private String addFieldXML(int index,
                             String value,
                             String tabs,
                             String shortName,
                             StringBuilder xml,
                             RequestImplIF request,
                             FieldData field) {
    
    String start = tabs + "<" + shortName + ">";
    String end = "</" + shortName + ">";
    // Escaping is applied to the final text, and on the masked copy after masking, so masking
    // always sees the raw value.
    String add = start + escapeXmlText(value) + end;
    Utils.appendLine(xml, add);
    // Writes the emitted value back to the request at this index, so a generated index value also
    // becomes part of the request.
    setField(request, field, index, value);

    return start + escapeXmlText(masks.maskValue(field.name, value, request.getTransactionType())) + end;
  }

  /**
   * Escapes only the characters that matter in element text; e.g. "A&B<C" becomes "A&amp;B&lt;C".
   * Null input returns null.
   */
  private static String escapeXmlText(String text) {
    if (text == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  private void setField(RequestImplIF request, FieldData field, int index, String value) {
    try {
      // Dotted names are block fields and are written at the repetition index; plain names are set
      // as single values.
      if (field.name.contains(".")) {
        request.setField(field.name, index, value);
      } else {
        request.setField(field.name, value);
      }
    } catch (RequestException e) {
      // Ignored, the field is left unchanged
    }
  }

  /**
   * Creates a block header and increments the tabs.
   *
   * @param xml
   * @param maskedXml
   * @param blockName
   * @param tabs
   * @return the incremented tabs
   */
  private String startBlock(StringBuilder xml,
                            StringBuilder maskedXml,
                            String blockName,
                            String tabs) {

    // An empty block name writes nothing and leaves the indent unchanged, so startBlock and
    // endBlock stay symmetric for top-level fields.
    if (blockName != null && blockName.length() != 0) {
      // Create the start header of the block
      String add = tabs + "<" + blockName + ">";
      append(xml, maskedXml, add, true);

      // Increment since this is a start block
      tabs = tabs + "\t";
    }

    return tabs;
  }

  /**
   * Ends a block, closes the header and decrements the tabs.
   *
   * @param xml
   * @param maskedXml
   * @param blockName
   * @param tabs
   * @return the decremented tabs
   */
  private String endBlock(StringBuilder xml,
                          StringBuilder maskedXml,
                          String blockName,
                          String tabs) {

    // An empty name writes nothing. Otherwise one leading tab is removed, undoing the tab added by
    // the matching startBlock call.
    if (blockName != null && blockName.length() != 0) {
      // Decrement since this is a close tag
      String updatedTabs = tabs.substring(1);

      // Create the close tag
      String add = updatedTabs + "</" + blockName + ">";
      append(xml, maskedXml, add, true);

      tabs = updatedTabs;
    }

    return tabs;
  }

  /**
   * Ends a root block, including all defined roots, and decrements the tabs
   *
   * @param xml
   * @param blockName
   * @param tabs
   * @return the decremented tabs
   */
  private String endRootBlock(StringBuilder xml,
                              StringBuilder maskedXml,
                              String blockName,
                              String tabs) {

    // An empty root name splits to a single empty part, which is skipped, so no tags are written.
    String[] parts = blockName.split("\\.");

    String updatedTabs = tabs;

    // Must build backwards otherwise the tabs appropriate with Dots.Dots
    // will be inversely tabbed
    for (int i = parts.length - 1; i >= 0; i--) {
      // Closing runs from the innermost part outward, so "A.B" closes </B> before </A> and the
      // tags nest correctly.
      if (parts[i] == null || parts[i].length() == 0) {
        continue;
      }

      // Decrement since this is a close tag
      updatedTabs = updatedTabs.substring(1);

      // Create the close tag
      String add = updatedTabs + "</" + parts[i] + ">";
      append(xml, maskedXml, add, true);

    }

    return updatedTabs;
  }

  /**
   * Starts a new root block/s and increments the tabs.
   *
   * @param xml
   * @param blockName
   * @param tabs
   * @return the incremented tabs
   */
  private String startRootBlock(StringBuilder xml,
                                StringBuilder maskedXml,
                                String blockName,
                                String tabs) {

    // Opens one tag per dot-separated part in order, so "A.B" writes <A> then <B>, and adds one
    // tab per part.
    String[] parts = blockName.split("\\.");

    StringBuilder updatedTabs = new StringBuilder(tabs);

    for (String level : parts) {
      if (level == null || level.length() == 0) {
        continue;
      }
      
      // Create the start header of the block
      String add = tabs + "<" + level + ">";
      append(xml, maskedXml, add, true);

      // Increment since this is a start block
      updatedTabs.append("\t");

    }

    return updatedTabs.toString();
  }

  /**
   * A block is written at least once, and the longest array among its fields sets the number of
   * repetitions.
   */
  private int getMaxArraySize(RequestImplIF request, List<FieldData> fieldBlock) {
    // Always at least an array size of 1
    int max = 1;

    for (FieldData field : fieldBlock) {
      List<String> values = request.getArrayValues(field.name);
      if (values.size() > max) {
        max = values.size();
      }
    }

    return max;
  }

  private List<FieldData> getBlockOfFields(List<FieldData> fields, int startIndex) {
    String blockName = null;
    List<FieldData> block = new ArrayList<FieldData>();

    for (int i = startIndex; i < fields.size(); i++) {
      FieldData field = fields.get(i);

      // If this field is not within a block
      if (!field.name.contains(".")) {
        // If we're in the middle of parsing a block then we're done
        if (blockName != null) {
          // A field without a dot either ends the block being collected or, when it comes first,
          // forms a one-field block by itself.
          return block;
        }

        // Otherwise, this is a single field block
        block.add(field);

        return block;
      }

      // If field is in a block then it should conform to the pattern Block.Field - of possibly
      // undeterminate length
      if (blockName == null) {
        blockName = FieldIdentifier.getFormatPath(field.name);
      }

      // A dotted field with a different format path ends the current block and is left for the
      // next call.
      if (!FieldIdentifier.getFormatPath(field.name).equals(blockName)) {
        return block;
      }

      block.add(field);
    }

    return block;
  }

  /**
   * Converts an Orbital response into a ResponseData object.
   * Calls convertResponse(String respXML, boolean isPNS)
   * 
   * @param respByteArray - The response from Orbital as bytes.
   * @param isPNS - true if this is a PNS notice, otherwise false.
   * @return ConverterArgs - The response including a ResponseData object with the response's contents.
   */
  @Override
  public ConverterArgs convertResponse(byte[] respByteArray, boolean isPNS)
      throws ConverterException {
    return convertResponse(new String(respByteArray, StandardCharsets.UTF_8), isPNS);
  }

  /**
   * Converts an Orbital response into a ResponseData object.
   * 
   * @param respXML - The response from Orbital as an XML string.
   * @param isPNS - true if this is a PNS notice, otherwise false.
   * @return ConverterArgs - The response including a ResponseData object with the response's contents.
   */
  @Override
  public ConverterArgs convertResponse(String respXML, boolean isPNS)
      throws ConverterException {
    ResponseImplIF response = null;
    Node node = null;
    String nodeName;
    try {
      response = factory.makeResponse();

      DocumentLoader loader = new DocumentLoader();
      Document doc = loader.loadFromString(respXML, false);
      node = doc.getDocumentElement();
      nodeName = null;
    } catch (Exception ex) {
      // Any failure creating the response object or parsing the XML is reported as a
      // ResponseFailure.
      throw new ConverterException(ConverterError.ResponseFailure, "Failed to read the response XML. It may be corrupt.", ex);
    }

    try {
      // First layer in the response is the data elements for the response.
      List<DataElement> elements = new ArrayList<>();
      // Only element children become data elements; text and comment nodes between them are
      // skipped.
      for (int i = 0; i < node.getChildNodes().getLength(); i++) {
        // Reset for each child so an error names the element being converted, or falls back to the
        // generic message.
        nodeName = null;
        Node child = node.getChildNodes().item(i);
        if (child.getNodeType() == Node.ELEMENT_NODE) {
          nodeName = child.getNodeName();
          Node textNode = Utils.getTextNode(child);
          DataElement elem = null;
          if (textNode == null) {
            elem = new DataElement(child.getNodeName(), null, response);
          } else {
            // Top-level values are trimmed, an empty result becomes null, and these values get no
            // masked copy.
            String value = Utils.getNodeValue(child).trim();
            value = value.length() == 0 ? null : value;
            elem = new DataElement(child.getNodeName(), value, response);
          }
          convertResponseChildNodes(child, elem);
          elements.add(elem);
        }
      }
      response.setDataElements(elements);
    } catch (Exception ex) {
      if (nodeName != null) {
        throw new ConverterException(ConverterError.ResponseFailure, "Failed to convert the response at node \"" + nodeName + "\".", ex);
      } else {
        throw new ConverterException(ConverterError.ResponseFailure, "Failed to convert the response.", ex);
      }
    }

    ConverterArgs args = new ConverterArgs();
    args.setResponseData(response);
    return args;
  }

  /**
   * Converts a node and it's children into a data element. Parses through subnodes recursively. Adds data elements to the given parent.
   * 
   * @param node The Node to be converted into a data element. Child nodes are also converted.
   * @param parent The parent DataElement of this.
   */
  private void convertResponseChildNodes(Node node, DataElement parent)
      throws ConverterException {
    String nodeName = null;
    try {
      for (int i = 0; i < node.getChildNodes().getLength(); i++) {
        nodeName = null;
        Node child = node.getChildNodes().item(i);
        if (child.getNodeType() == Node.ELEMENT_NODE) {
          nodeName = child.getNodeName();
          Node textNode = Utils.getTextNode(child);
          DataElement elem = null;
          if (textNode == null) {
            elem = new DataElement(child.getNodeName(), null, parent);
          } else {
            // Nested values are stored untrimmed and also get a masked copy.
            String value = Utils.getNodeValue(child);
            elem = new DataElement(child.getNodeName(), value, parent);
            elem.setMaskedValue(maskResponseValue(child.getNodeName(), value));
          }
          // The element is attached to its parent before its own children are converted, so
          // nesting in the result follows the XML.
          parent.add(elem);
          convertResponseChildNodes(child, elem);
        }
      }
    } catch (Exception ex) {
      if (nodeName != null) {
        throw new ConverterException(ConverterError.ResponseFailure, "Failed to convert the response at node \"" + nodeName + "\".", ex);
      } else {
        throw new ConverterException(ConverterError.ResponseFailure, "Failed to convert the response.", ex);
      }
    }
  }

  /**
   * Masks the selected fields in the response.
   * 
   * @param fieldName The name to use to mask the value.
   * @param value The response value of the given field name.
   * @return A masked value for the response value.
   */
  private String maskResponseValue(String fieldName, String value) {
    // Every response value is masked using the rules of the NewOrder transaction type.
    String transactionType = "NewOrder";

    return masks.maskValue(fieldName, value, transactionType);
  }

  /**
   * Always returns true. There is currently no way to identify the format of a response message.
   *
   * @param requestFormat - The transaction type of the request
   * @param responseFormat - The response format
   * @return True
   */
  @Override
  public boolean messageMatches(String requestFormat, String responseFormat) {
    return true;
  }
}
