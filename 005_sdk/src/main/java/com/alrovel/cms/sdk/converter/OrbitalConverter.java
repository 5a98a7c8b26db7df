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
 * Builds Orbital XML requests from a request's fields and parses Orbital XML responses into
 * DataElement trees. Each request is written twice in step, once with clear values and once with
 * field masks applied, so both strings always share the same element structure.
 */
public class OrbitalConverter implements OnlineConverterIF {
  private OrbitalSchema requestSchema = null;
  private ConverterFactoryIF factory = null;
  private Logger logger = null;
  private FieldMasks masks = null;
  private OrbitalArrayDef orbitalArrays = null;

  /**
   * Creates this object.
   * @param convFactory the converter factory for this class.
   * @throws ConverterException thrown if there is a problem creating this object.
   */
  public OrbitalConverter(ConverterFactoryIF convFactory) throws ConverterException {
    requestSchema = convFactory.getOrbitalSchema();
    factory = convFactory;
    logger = LoggerWrapper.getEngineLogger();

    //get field mask info
    try {
      // Both lookups share one catch, so a failure in either one is reported as a FieldMasks load
      // failure with BadDataError.
      masks = convFactory.getConfig().getFieldMasks();
      orbitalArrays = convFactory.getConfig().getOrbitalArrays();
    }
    catch(ConfiguratorException cex) {
      logger.error("Failed to load FieldMasks");
      throw new ConverterException(ConverterError.BadDataError, "Failed to load FieldMasks", cex);
    }
  }

  /**
   * Creates this object using the default converter factory.
   * @throws ConverterException thrown if there is a problem creating this object.
   */
  public OrbitalConverter() throws ConverterException {
    this(new ConverterFactory());
  }

  /**
   * Writes identical text to both builders. Only field values differ between the clear and masked
   * output, and addFields appends those separately.
   */
  private void append(StringBuilder xml, StringBuilder maskedXml, String value, boolean addLineFeed) {
	  if (addLineFeed) {
		  Utils.appendLine(xml, value);
		  Utils.appendLine(maskedXml, value);
	  }
	  else {
		  xml.append(value);
		  maskedXml.append(value);
	  }
  }

  /**
   * Given a request, convert it to the appropriate XML message. 
   * @param request the request to be converted.
   * @return a ConverterArgs object containing a byte array of the XML request.
   * @throws ConverterException thrown when there is a problem converting the request.
   */
  @Override
  public ConverterArgs convertRequest(RequestImplIF request) throws ConverterException {
    boolean hasNoFields;
    int j, k;
    List<FieldData> fields = requestSchema.getFieldsForFormat(request.getTransactionType());
    int maxBlocks;
    List<FieldData> fieldBlock;
    String blockName, rootBlockName;

    // Must run before any field is written, because it may fill count fields that are emitted
    // later in the same pass.
    setArrayCountFields(request, fields);

    StringBuilder xml = new StringBuilder();
    StringBuilder maskedXml = new StringBuilder();
    append(xml, maskedXml, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>", true); 
    append(xml, maskedXml, "<Request>", true); 
    append(xml, maskedXml, "\t<", false); 
    append(xml, maskedXml, request.getTransactionType(), false); 
    append(xml, maskedXml, ">", true); 
    String tabs = "\t\t"; 
    j = 0; 

    // Fields arrive as a flat list with dotted names. Each pass consumes one run of consecutive
    // fields that share a format path, or one undotted field.
    while (j < fields.size()) {
      //get the next block of fields
      fieldBlock = getBlockOfFields(fields, j);
      // Leaves j on the last field of the block, so the block name below comes from that field.
      // The j++ at the end of the pass then steps to the first field of the next block.
      j += fieldBlock.size() - 1;

      //get the sub-block name (last name in the block)
      blockName = FieldIdentifier.getFormatPath(fields.get(j).name);

      rootBlockName = "";
      if (blockName.contains("."))
        rootBlockName = blockName.substring(0, blockName.lastIndexOf('.'));

      // For a path "Order.Items", rootBlockName becomes "Order" and blockName becomes "Items". An
      // undotted path gives an empty root.
      blockName = blockName.contains(".") ? blockName.substring(blockName.lastIndexOf('.') + 1) : blockName;

      //skip a named sub-block of several fields when none of its fields has a value
      hasNoFields = processSubBlock(fieldBlock, blockName, request);
      // The continue bypasses the j++ at the end of the loop, so the step is repeated here.
      if (hasNoFields) {
    	  j++;
    	  continue;
      }
      
      //get the max block size
      maxBlocks = getMaxArraySize(request, fieldBlock);
      // Opens one element per dotted part of the root and adds one tab for each. endRootBlock must
      // receive the same string so that it closes the same parts.
      tabs = startRootBlock(xml, maskedXml, rootBlockName, tabs);

      //add the fields once per repetition of the block
      for (k = 0; k < maxBlocks; k++) {
    	tabs = startBlock(xml, maskedXml, blockName, tabs);
        addFields(xml, maskedXml, fieldBlock, k, request, tabs);
        tabs = endBlock(xml, maskedXml, blockName, tabs);
      }

      tabs = endRootBlock(xml, maskedXml, rootBlockName, tabs);

      j++;
    }

    append(xml, maskedXml, "\t</", false); 
    append(xml, maskedXml, request.getTransactionType(), false); 
    append(xml, maskedXml, ">", true); 
    append(xml, maskedXml, "</Request>", true); 

    ConverterArgs args = new ConverterArgs();
    args.setRequest(xml.toString());
    args.setReqByteArray(xml.toString().getBytes(StandardCharsets.UTF_8));
    args.setMaskedRequest(maskedXml.toString());

    return args;
  }
  
  /**
   * Returns true only for a named block of two or more fields where no field has array values or a
   * readable non-null value. Single-field blocks are never skipped, so their empty elements and
   * required checks still happen.
   */
  private boolean processSubBlock(List<FieldData> fieldBlock, String blockName, RequestImplIF request) {
	  boolean hasNoFields = false;
	  
	  //if we have more than one field and the name length is greater than 0
      if (fieldBlock.size() > 1 && blockName.length() > 0) {
        hasNoFields = true;
        for (FieldData field : fieldBlock) {
          boolean hasArrayValues = !request.getArrayValues(field.name).isEmpty();
          boolean hasFieldValue = request.hasField(field.name) && getFieldValue(field.name, request) != null;
          if (hasArrayValues || hasFieldValue) {
            hasNoFields = false;
            break;
          }
        }
      }
      
      return hasNoFields;
  }
  
  private String getFieldValue(String name, RequestImplIF request) {
	  String value = null;
	  try {
		  value = request.getField(name);
	  }
	  catch(RequestException rex) {
		  //do nothing
	  }
	  return value;
  }

  /**
   * Fills an empty count field only when that count field exists in the request. The value is the
   * largest number of values held by any field whose name starts with the array name; for example,
   * 2 and 4 values give a count of 4. A count the caller already set is left unchanged.
   */
  private void setArrayCountFields(RequestImplIF request, List<FieldData> fields) {
    for (OrbitalArray array : orbitalArrays.getArrays()) {
      //is the count field set?
      if (!request.hasField(array.countField))
        continue;

      //find the max value of any field in the array
      int max = 0;
      for (FieldData field : fields) {

        //if the field is in the array
        if (field.name.startsWith(array.arrayName)) {
          int count = request.getArrayValues(field.name) != null ? request.getArrayValues(field.name).size() : 0;
          if (count > max)
            max = count;
        }
      }

      //set the number of indexed values
      if (max == 0)
        continue;

      //if the count field has not been set
      try {
        if (request.getField(array.countField) == null || request.getField(array.countField).length() == 0)
          request.setField(array.countField, max);
      }
      catch(RequestException rex) {/*ignore*/}
    }
  }

 /**
  * Add the fields of a block to the running XML strings.
  * @param xml the clear XML being built.
  * @param maskedXml the masked XML being built.
  * @param fieldBlock list of fields in the block.
  * @param index index of the block repetition.
  * @param request the request being processed.
  * @param tabs indentation to use when building the string for each field.
  * @throws ConverterException thrown if a required field is not set.
  */
  private void addFields(StringBuilder xml, StringBuilder maskedXml, List<FieldData> fieldBlock, int index, RequestImplIF request, String tabs) throws ConverterException
  {
    String value, shortName;
    OrbitalArray arrayInfo;
    String add;

    for (FieldData field : fieldBlock) {
      // A scalar field has no array values, so its single value is added as entry 0. Repetition 0
      // then reads it like an array entry.
      List<String> values = request.getArrayValues(field.name);
      if (values.isEmpty()) {
        try {
          values.add(request.getField(field.name));
        }
        catch (RequestException e) {}
      }

      value = null;
      // When the field is its array's index field, the value becomes the 1-based repetition
      // number, so k = 0 writes 1. A non-empty value in the request at that position still
      // replaces it.
      arrayInfo = orbitalArrays.get(FieldIdentifier.getFormatPath(field.name));
      shortName = FieldIdentifier.getName(field.name);

      //is this an index field?
      if (arrayInfo != null && arrayInfo.indexField.equals(shortName))
        value = Integer.toString(index + 1);

      // A missing or null entry at this repetition writes an empty element to both outputs. The
      // required check below still applies.
      if (value == null && (values.size() <= index || values.get(index) == null)) {
        add = tabs + "<" + shortName + "/>";
        append(xml, maskedXml, add, true);
      }
      else {
        // An empty-string entry replaces only a null value, so an index field keeps its
        // generated number.
        String temp = values.size() > index ? values.get(index) : null;

        if (temp != null && (temp.length() > 0 || value == null))
          value = temp;

        String start = tabs + "<" + shortName + ">";
        String end = "</" + shortName + ">";

        add = start + escapeXml(value) + end;
        // The clear and masked lines differ here, so each builder gets its own line instead of
        // going through append().
        Utils.appendLine(xml, add);

        //Now update the copy of the request w/ the final value
        try {
          // Writes the final value back into the request, including a generated index. Dotted
          // fields are written at the current repetition index.
          if (field.name.contains("."))
        	  request.setField(field.name, index, value);
          else
        	  request.setField(field.name, value);
        }
        catch (RequestException rex) {/*ignore*/}

        //append field with mask to xml string
        add = start + escapeXml(masks.maskValue(field.name, value, request.getTransactionType())) + end;
        Utils.appendLine(maskedXml, add);
      }

      // Runs after the element is written. A required field without a non-blank value aborts the
      // whole conversion with RequiredFieldNotSet.
      if (field.required == true && (value == null || value.trim().length() == 0))
        throw new ConverterException(ConverterError.RequiredFieldNotSet, "Required field \"" + field.name + "\" is not set to a value.");
    }
  }

  /**
   * Replaces the five predefined XML entities one character at a time, so existing text such as
   * "&amp;" becomes "&amp;amp;". Null passes through as null.
   */
  private static String escapeXml(String text) {
    if (text == null)
      return null;
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * An empty block name writes nothing and leaves the indentation unchanged. endBlock skips on the
   * same condition, so the two calls stay paired.
   */
  private String startBlock(StringBuilder xml, StringBuilder maskedXml, String blockName, String tabs)
  {
    if (blockName == null || blockName.length() == 0) {
      return tabs;
    }
    String add = tabs + "<" + blockName + ">";
    append(xml, maskedXml, add, true);
    tabs = tabs + "\t";

    return tabs;
  }

  private String endBlock(StringBuilder xml, StringBuilder maskedXml, String blockName, String tabs)
  {
    if (blockName == null || blockName.length() == 0)
      return tabs;
    
    // Drops the tab that startBlock added, so the closing tag sits at the depth of its opening
    // tag.
    tabs = tabs.substring(1);
    String add = tabs + "</" + blockName + ">";
    append(xml, maskedXml, add, true);
    return tabs;
  }

  private String endRootBlock(StringBuilder xml, StringBuilder maskedXml, String blockName, String tabs)
  {
    String[] parts = blockName.split("\\.");
    // Closes the parts in reverse order; for example, "A.B" closes B and then A, removing one tab
    // per closed element.
    for (int i = parts.length - 1; i >= 0; i--) {
      if (parts[i] == null || parts[i].length() == 0)
        continue;
      tabs = tabs.substring(1);
      String add = tabs + "</" + parts[i] + ">";
      append(xml, maskedXml, add, true);
    }
    return tabs;
  }

  private String startRootBlock(StringBuilder xml, StringBuilder maskedXml, String blockName, String tabs)
  {
    String[] parts = blockName.split("\\.");
    for (String level : parts) {
      if (level == null || level.length() == 0)
        continue;
      String add = tabs + "<" + level + ">";
      append(xml, maskedXml, add, true);
      tabs = tabs + "\t";
    }
    return tabs;
  }

  private int getMaxArraySize(RequestImplIF request, List<FieldData> fieldBlock) {
    int max = 1;

    for (FieldData field : fieldBlock) {
      List<String> values = request.getArrayValues(field.name);
      if (values.size() > max)
        max = values.size();
    }

    return max;
  }

	/**
	 * Collects fields from startIndex for as long as they share the first field's format path. An
	 * undotted field is returned alone when it comes first, and it ends a dotted run otherwise.
	 * The result is never empty when startIndex is in range.
	 */
	private List<FieldData> getBlockOfFields(List<FieldData> fields, int startIndex) {
		String blockName = null;
		FieldData field;
		List<FieldData> block = new ArrayList<FieldData>();

		for (int i = startIndex; i < fields.size(); i++) {
			field = fields.get(i);

			if (field.name.contains(".") == false) {
				if (blockName != null)
					return block;
				
				block.add(field);
				return block;
			}

			if (blockName == null)
				blockName = FieldIdentifier.getFormatPath(field.name);

			if (FieldIdentifier.getFormatPath(field.name).equals(blockName) == false) {
				return block;
      }
			
			block.add(field);
		}
		return block;
	}
  
  /**
   * Given a response string from the OPA, convert the data inside it to a ResponseData object.
   * @param xml the response string.
   * @param isPNS Pass in as true if the response string is to be considered a PNS message.
   * @return a ConverterArgs object containing the ResponseData object.
   */
  @Override
  public ConverterArgs convertResponse(String xml, boolean isPNS) throws ConverterException {
    String nodeName;
    Node child;

    ResponseImplIF response = null;
    Node node = null;
    Document xmlRespDoc = null;

    try {
      response = factory.makeResponse();
      DocumentLoader loader = new DocumentLoader();
      xmlRespDoc = loader.loadFromString(xml, false);

      // Only the children of the root element are read. The root's own name and attributes are not
      // kept.
      node = ((Node) xmlRespDoc.getDocumentElement());
      nodeName = null;
    }
    catch(Exception ex) {
      throw new ConverterException(ConverterError.ResponseFailure, "Failed to read the response XML. It may be corrupt.", ex); 
    }

    try {
      List<DataElement> elements = new ArrayList<DataElement>();
      for(int i = 0; i < node.getChildNodes().getLength(); i++) {
        nodeName = null;
        child = node.getChildNodes().item(i);
        if(child.getNodeType() == Node.ELEMENT_NODE) {
          nodeName = child.getNodeName();
          //get the node's text value and add to formatted xml
          Node textNode = Utils.getTextNode(child);
          DataElement elem = null;
          if(textNode == null) {
            elem = new DataElement(child.getNodeName(), null, response); //parent node
          }
          else {
            // Top-level values are trimmed, and an all-blank value becomes null. Nested values are
            // kept untrimmed and are also masked.
            String value = Utils.getNodeValue(child).trim();
            value = value.length() == 0 ? null : value;
            elem = new DataElement(child.getNodeName(), value, response); //leaf node
          }
          convertResponseChildNodes(child, elem);
          elements.add(elem);
        }
      }

      response.setDataElements(elements);
    }
    catch(Exception ex) {
      // nodeName is reset for each child, so the message names the top-level element that was
      // being processed. Nested failures are wrapped again at each level, and the innermost
      // element name stays in the cause chain.
      if (nodeName != null)
        throw new ConverterException(ConverterError.ResponseFailure, "Failed to convert the response at node \"" + nodeName + "\".", ex); 
      else
      throw new ConverterException(ConverterError.ResponseFailure, "Failed to convert the response.", ex); 
    }

    ConverterArgs args = new ConverterArgs();
    args.setResponseData(response);
    return args;
  }
  
  private void convertResponseChildNodes(Node node, DataElement parent) throws ConverterException {
    String nodeName = null;

    try {
      for(int i = 0; i < node.getChildNodes().getLength(); i++) {
        nodeName = null;
        Node child = node.getChildNodes().item(i);
        if(child.getNodeType() == Node.ELEMENT_NODE) {
          nodeName = child.getNodeName();

          //get the node's text value and add to formatted xml
          Node textNode = Utils.getTextNode(child);
          DataElement elem = null;
          if(textNode == null) {
            elem = new DataElement(child.getNodeName(), null, parent); //parent node
          }
          else {
            String value = Utils.getNodeValue(child);
            elem = new DataElement(child.getNodeName(), value, parent); //leaf node
            elem.setMaskedValue(maskResponseValue(child.getNodeName(), value));
          }
          parent.add(elem);
          convertResponseChildNodes(child, elem);
        }
      }
    }
    catch(Exception ex) {
      if (nodeName != null)
        throw new ConverterException(ConverterError.ResponseFailure, "Failed to convert the response at node \"" + nodeName + "\".", ex); 
      else
      throw new ConverterException(ConverterError.ResponseFailure, "Failed to convert the response.", ex); 
    }
 }

  /**
   * Given a field name and value, return a masked version of the value.
   * @param fieldName the name.
   * @param value the value.
   * @return the masked value, or if masking is not required, then the clear value.
   */
  private String maskResponseValue(String fieldName, String value) {
    return masks.maskValue(fieldName, value, "NewOrder"); //response messages don't have format names
  }

  /**
   * Given a response byte array from the OPA, convert the data inside it to a ResponseData object.
   * @param respByteArray the response byte array.
   * @param isPNS Pass in as true if the response array is to be considered a PNS message.
   * @return a ConverterArgs object containing the ResponseData object.
   */
  @Override
  public ConverterArgs convertResponse(byte[] respByteArray, boolean isPNS) throws ConverterException {
    return convertResponse(new String(respByteArray, StandardCharsets.UTF_8), false);
  }

  /**
   * Always returns true.
   * @param requestFormat the request message format.
   * @param responseFormat the response message format.
   * @return true.
   */
  @Override
  public boolean messageMatches(String requestFormat, String responseFormat) { return true; }
}
