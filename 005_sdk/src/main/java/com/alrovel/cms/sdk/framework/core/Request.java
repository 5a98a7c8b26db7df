package com.alrovel.cms.sdk.framework.core;

import com.alrovel.cms.sdk.common.FieldIdentifier;
import com.alrovel.cms.sdk.common.MessageFormat;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.converter.Converter;
import com.alrovel.cms.sdk.converter.ConverterException;
import com.alrovel.cms.sdk.converter.Format;
import com.alrovel.cms.sdk.converter.RequestTemplate;
import com.alrovel.cms.sdk.converter.RequestType;
import com.alrovel.cms.sdk.framework.CommMode;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;
import com.alrovel.cms.sdk.framework.factory.DispatcherFactoryIF;
import com.alrovel.cms.sdk.framework.interfaces.DocumentLoaderIF;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * An implementation of the {@link RequestImplIF} Interface. This is the
 * Default implementation for a standard Transaction.
 * 
 */
public class Request extends RequestBase implements RequestImplIF
{
   private static final String ERROR_PREFIX = "The field \"";
   
   /**
    * Keys are top-level names or field IDs with array indexes, such as "Order.Item[1].Qty". A null
    * value marks a binary field or a field set to null.
    */
   private Map<String, String> fields = new HashMap<String, String>();
   private Map<String, byte[]> binaryFields = new HashMap<String, byte[]>();
   private RequestTemplate template = null;
   private String host = null;
   private String port = null;
   /**
    * When true, names are never translated to field IDs.
    */
   private boolean skipDuplicates = false;

   /**
    * Constructor
    * 
    * @param transType - the name of the Transaction Type.
    * @param config - the Configuration Data.
    * @param dispFactory - the Factory used to obtain a Dispatcher Implementation.
    * @throws RequestException 
    */
   public Request(String transType, ConfigurationData config, DispatcherFactoryIF dispFactory) throws RequestException
   {
      factory = dispFactory;
      configData = config;
      transactionType = transType;
      initialize();
   }
   
   /**
    * Constructor. This constructor creates a new request that is a copy of the
    * specified request.
    * 
    * @param copy
    */
   public Request(Request copy)
   {
      // The maps are copied, but the byte arrays, control values, metrics and template are shared
      // with the source.
      binaryFields.putAll(copy.binaryFields);
      configData = copy.configData;
      controlValues = copy.controlValues;
      engineLogger = copy.engineLogger;
      factory = copy.factory;
      fields.putAll(copy.fields);
      host = copy.host;
      metrics = copy.metrics;
      port = copy.port;
      template = copy.template;
      transactionType = copy.transactionType;
   }
   
   /**
    * Constructor. Creates a Request based on the specified response.
    * This is useful for related transactions.
    * 
    * @param response
    * @param config - the configuration data to use.
    * @param transType - the transaction type to use.
    * @param dispFactory - the Factory used to obtain a Dispatcher Implementation.
    * @throws RequestException 
    */
   public Request(ResponseIF response, ConfigurationData config, String transType, DispatcherFactoryIF dispFactory) throws RequestException
   {
      this(transType, config, dispFactory);
      String values = response.dumpFieldValues();
      // Reads the response dump as one "name = value" entry per line. It stops at the first line
      // starting with "Properties.".
      String[] valueList = values.split(System.getProperty("line.separator"));
      for (String line : valueList)
      {
         if (line.startsWith("Properties."))
         {
            break;
         }
         String[] parts = line.split("=");
         if (parts[0].contains("."))
         {
            // Only the last segment is kept. "Customer.Advice.LastFour = 0102" sets LastFour,
            // resolved against this transaction type.
            parts[0] = parts[0].substring(parts[0].lastIndexOf('.') + 1);
         }
         if (parts.length == 2)
         {
            // setHidden is true, so hidden fields are copied as well.
            setField(parts[0].trim(), parts[1].trim(), true);
         }
         else if (parts.length > 2)
         {
            for (int i = 2; i < parts.length; i++)
            {
               // "A = x=y" splits into three parts, which are joined back so the value stays
               // "x=y".
               parts[1] += "=" + parts[i];
            }
            setField(parts[0].trim(), parts[1].trim(), true);
         }
         else
         {
            // A line without "=" sets the field to null.
            setField(parts[0].trim(), (String)null, true);
         }
      }
   }
   
   private void initialize() throws RequestException
   {
      try
      {
         // The logger is fetched first because every later failure is logged through it.
         engineLogger = factory.getEngineLogger();
      }
      catch (DispatcherException ex)
      {
         throw new RequestException(RequestIF.Error.INITIALIZATION_ERROR, "Failed to get the engine logger.", ex);
      }
      metrics = new Metrics(Metrics.Service.Dispatcher, Metrics.ServiceFormat.API);
      metrics.setMessageOrigin(Metrics.MessageOrigin.Local);
      RequestType reqType = RequestType.Online;
      // Determine the point of entry based on the configuration
      switch (configData.getProtocol())
      {
         case TCPConnect:
            metrics.setPointOfEntry(Metrics.PointOfEntry.Stratus);
            metrics.setCommMode(CommMode.Intranet);
            reqType = RequestType.Online;
            break;
         case HTTPSConnect:
            // HTTPS connect uses the PNS online template only when the message format is "PNS".
            reqType = (getConfig().getMessageFormat().equals("PNS")) ? 
               RequestType.PNSOnline : RequestType.Online;
            metrics.setPointOfEntry(Metrics.PointOfEntry.NetConnect);
            metrics.setCommMode(CommMode.Internet);
            break;
         case HTTPSUpload:
            reqType = RequestType.PNSOnline;
            metrics.setPointOfEntry(Metrics.PointOfEntry.NetConnect);
            metrics.setCommMode(CommMode.Internet);
            break;
         case PNSConnect:
         case PNSUpload:
            reqType = RequestType.PNSOnline;
            metrics.setPointOfEntry(Metrics.PointOfEntry.Tandem);
            metrics.setCommMode(CommMode.Intranet);
            break;
         case TCPBatch:
            metrics.setPointOfEntry(Metrics.PointOfEntry.Stratus);
            reqType = RequestType.Batch;
            metrics.setCommMode(CommMode.Intranet);
            break;
         case SFTPBatch:
            reqType = RequestType.Batch;
            metrics.setPointOfEntry(Metrics.PointOfEntry.NetConnect);
            metrics.setCommMode(CommMode.Internet);
            break;
         // Other protocols keep the Online template and leave the point of entry and comm mode
         // unset.
         default:
            break;
      }

      try
      {
         engineLogger.debug("Getting definitions for Request Type \"" + reqType.name() + "\".");
         // The template must be loaded before getFormat below, which reads from it.
         template = factory.getRequestTemplate(reqType);
      }
      catch (DispatcherException e)
      {
         engineLogger.error("Failed to load the template.", e);
         throw new RequestException(RequestIF.Error.INITIALIZATION_ERROR, "Failed to load the template.", e);
      }

      Format format = getFormat(transactionType);
      // A missing or empty format means the transaction type is unknown, so construction fails.
      if (format == null || format.isEmpty())
      {
         String msg = String.format("The Transaction Type \"%s\" does not exist.", transactionType);
         engineLogger.error(msg);
         throw new RequestException(RequestIF.Error.FORMAT_DOES_NOT_EXISTS, msg);
      }
   }
   
   /**
    * Set the value for the specified field name.
    * Fields can be represented in the following forms:
    * 
    * <ul>
    *   <li>Short Name (SHORT)</li>
    *   <li>Long Name (LONG)</li>
    *   <li>Field ID (FORMAT.FIELDNAME)</li>
    * </ul>
    * 
    * @param fieldName - the field name to set, in one of the forms described above.
    * @param value - the String representing the value to set.
    * @throws RequestException 
    */
   @Override
   public void setField(String fieldName, String value) throws RequestException
   {
      setField(fieldName, value, false);
   }
   
   /**
    * Set the value for the specified field name.
    * Fields can be represented in the following forms:
    * 
    * <ul>
    *   <li>Short Name (SHORT)</li>
    *   <li>Long Name (LONG)</li>
    *   <li>Field ID (FORMAT.FIELDNAME)</li>
    * </ul>
    * 
    * @param fieldName - the field name to set, in one of the forms described above.
    * @param value - the String representing the value to set.
    * @param setHidden - if true, allow setting of "hidden" fields.
    * @throws RequestException 
    */
   @Override
   public void setField(String fieldName, String value, boolean setHidden) throws RequestException
   {
      String realFieldName = processFieldForSetting(fieldName, value, setHidden);
      fields.put(realFieldName, value);
   }
   
   private String processFieldForSetting(String fname, String value, boolean setHidden) throws RequestException
   {
      // The value is checked before the name, so a bad value is reported even when the name is
      // null.
      testForNonASCIICharacters(value);
      if (fname == null)
      {
         String msg = "The field name is null.";
         engineLogger.error(msg);
         throw new RequestException(RequestIF.Error.NULL_FIELD_NAME, msg);
      }
      String fieldName = getFieldIDFromName(fname);
      // A key that is already stored is overwritten as it is. The hidden, array and length checks
      // are not repeated, and the count field is not raised a second time for the same entry.
      if (fields.containsKey(fieldName))
      {
         return fieldName;
      }
      com.alrovel.cms.sdk.converter.Field field = getFieldDef(fieldName);
      if (field == null)
      {
         return fieldName;
      }
      if (!setHidden && field.isHide())
      {
         String msg = ERROR_PREFIX + fieldName + "\" cannot be modified by the user. It is set automatically.";
         engineLogger.error(msg);
         throw new RequestException(RequestIF.Error.FIELD_HIDDEN, msg);
      }
      String arrayIndex = "";
      // An array field named without an index is stored as item 0. For example, "Order.Item.Qty"
      // becomes "Order.Item[0].Qty", so the XML builder can place it under an indexed element.
      if (fieldName.indexOf('[') == -1 && field.getParentFormat() != null && 
         field.getParentFormat().isArray())
      {
         // Add the first array index for arrays, if it was not specified.
         // We need the array indexes set properly for the XML logic.
         int pos = fieldName.lastIndexOf('.');
         fieldName = String.format("%s[%d]%s", fieldName.substring(0, pos), 
            0, fieldName.substring(pos));
      }
      if (fieldName.indexOf('[') > -1)
      {
         // This is an array, so test the array bounds.
         testArrayBounds(fieldName);
      }
      try
      {
         // Binary fields skip this check because setField(String, byte[]) checks the byte length
         // itself. It then passes the placeholder "<BINARY VALUE>", whose 14 characters say
         // nothing about the real size.
         if (field.getType() != Converter.DataType.Binary && value != null && 
            value.length() > field.getLength())
         {
            String msg = String.format("The value of field \"%s\" is too long. Max length = %d, value length = %d", 
               fieldName, field.getLength(), value.length());
            engineLogger.error(msg);
            throw new RequestException(RequestIF.Error.FIELD_TOO_LONG, msg);
         }
         if (fieldName.indexOf('[') > -1)
         {
            // Fill in the sequence fields and update the count field.
            // testArrayBounds has already run, so an index at or above the format's maximum throws
            // before any sibling or count field is written.
            handleSequence(fieldName, field);
            incrementCountField(fieldName);
            arrayIndex = fieldName.substring(fieldName.indexOf('['), fieldName.indexOf(']')+1);
         }
         // The index is spliced into the canonical field ID, so short names, long names and field
         // IDs for the same array item all map to one key. Keys are stored without a leading dot.
         String realFieldName = insertArrayIndex(field.getFieldID(), arrayIndex);
         if (realFieldName.startsWith("."))
         {
            realFieldName = realFieldName.substring(1);
         }
         return realFieldName;
      }
      catch (ConverterException e)
      {
         throw new RequestException(RequestIF.Error.INVALID_FIELD, "Problem retrieving the field.", e);
      }      
   }
   
   private String insertArrayIndex(String fieldName, String arrayIndex)
   {
      Format format = findArrayFormat(fieldName);
      if (format == null)
      {
         return fieldName;
      }
      // The index goes right after the closest array format's ID, so the field ID must begin with
      // that ID. Format "Order.Item", field "Order.Item.Qty" and index "[1]" give
      // "Order.Item[1].Qty". With no enclosing array format, the name is returned unchanged.
      int pos = format.getFormatID().length();
      return fieldName.substring(0, pos) + arrayIndex + fieldName.substring(pos);
   }

   // return the closest format that is an array.
   private Format findArrayFormat(String fieldName)
   {
      try
      {
         // Walks up from the field's own format to the first format marked as an array. Returns
         // null when there is none or the lookup fails.
         Format format = template.getFormat(FieldIdentifier.getFormatPath(fieldName), transactionType);
         while (format != null && !format.isArray())
         {
            format = format.getParent();
         }
         return format;
      }
      catch (ConverterException e)
      {
         return null;
      }
   }
   
   // increment the count field for an array
   private void incrementCountField(String fieldName) throws RequestException
   {
      Format format = null;
      String name = fieldName;
      int index = FieldIdentifier.getArrayIndex(fieldName);

      try
      {
         format = template.getFormat(fieldName.substring(0, fieldName.indexOf('[')), transactionType);
         // Only the first count field found on the way up is updated. The walk ends at the top
         // format, whose parent is null or empty.
         while (format.getParent() != null && !format.getParent().isEmpty())
         {
            // Since we need to find the first countField up the parent,
            // we need to go up each level, and test each count field.
            name = FieldIdentifier.getFormatPath(name);
            if (format.getCountField() != null)
            {
               // there is a count field for this format
               name = FieldIdentifier.getFormatPath(name);
               name += "." + format.getCountField();
               // If the count field is greater than the index we are setting 
               // then we do not need to increment the count field.
               int count = getIntField(name);
               // The count is raised by one only when it does not already exceed the index. With
               // count 1, setting index 0 leaves it at 1, and setting index 1 makes it 2.
               if (count > index)
               {
                  return;
               }
               else
               {
                  setField(name, count + 1);
               }
               return;
            }
            format = format.getParent();
         }
      }
      catch (ConverterException e)
      {
         throw new RequestException(RequestIF.Error.FIELD_NOT_FOUND, "Failed to increment the count field.", e);
      }
   }

   // handle sequence computations for an array field that is a Sequence Field.
   // If there is a match field, then copy the value from the parent field to
   // the current array item.
   // If the field has a starting value, the first array item gets the starting
   // value, and later items count up by one from the next value.
   private void handleSequence(String fieldName, com.alrovel.cms.sdk.converter.Field field) throws RequestException
   {
      int index = FieldIdentifier.getArrayIndex(fieldName);
      String formatName = Utils.stripArrayIndex(fieldName);
      Format format = null;

      try
      {
         format = getFormat(transactionType + "." + formatName);
         for (com.alrovel.cms.sdk.converter.Field child : format.getFields())
         {
            // The field being set is skipped so it does not fill itself.
            if (child == field)
            {
               continue;
            }
            if (child.getStart() != null)
            {
               String name = FieldIdentifier.getFormatPath(fieldName);
               name += "." + child.getName();
               if (index == 0)
               {
                  // These writes pass setHidden as true, so sequence fields marked hidden can
                  // still be filled.
                  setField(name, child.getStart(), true);
               }
               else
               {
                  // the next value belongs to the second array item,
                  // each following item adds one to it.
                  int nextVal = Utils.stringToInt(child.getNext(), -1);
                  // With start "1" and next "5", item 0 gets 1, item 1 gets 5 and item 2 gets 6.
                  setField(name, Integer.toString(nextVal + (index - 1)), true);
               }
            }
            if (child.getMatchParentField() != null)
            {
               // get the format ID of the parent field, adding in the index
               String parentField = String.format("%s[%d].%s", format.getParent().getFormatID(), 
                  index, child.getMatchParentField());
               String name = FieldIdentifier.getFormatPath(fieldName) + "." + child.getName();
               setField(name, getField(parentField), true);
            }
         }
      }
      catch (ConverterException e)
      {
         throw new RequestException(RequestIF.Error.INVALID_FIELD, "Failed to updated the Sequence field.", e);
      }
   }

   // test the array bounds.
   // This is to test that the number of array entries is not exceeded.
   // If the format cannot be found, this is not an error,
   // because the application is permitted to set custom fields.
   private void testArrayBounds(String fieldName) throws RequestException
   {
      int index = FieldIdentifier.getArrayIndex(fieldName);
      Format format = null;

      try
      {
         format = template.getFormat(fieldName.substring(0, fieldName.indexOf('[')), transactionType);
         // Indexes run from 0 to max - 1. With max 5, index 5 throws MAX_FORMATS_EXCEEDED. A
         // format that cannot be found skips the check.
         if (index >= format.getMax())
         {
            String msg = String.format("The maximum number of \"%s\" formats has been exceeded.", format.getName());
            engineLogger.debug(msg);
            throw new RequestException(RequestIF.Error.MAX_FORMATS_EXCEEDED, msg);
         }
      }
      catch (ConverterException e)
      {
      }
   }
   
   @Override
   public void setField(String fieldName, int arrayIndex, String value) throws RequestException
   {
      if (!fieldName.contains("."))
      {
         String msg = ERROR_PREFIX + fieldName + "\" cannot be used as an array.";
         engineLogger.error(msg);
         throw new RequestException(RequestIF.Error.INVALID_FIELD, msg);
      }
      // insert the array index before the last segment.
      int pos = fieldName.lastIndexOf('.');
      // ("Order.Item.Qty", 2) becomes "Order.Item[2].Qty". It then goes through the normal setter,
      // so hidden fields are refused.
      String name = String.format("%s[%d]%s", fieldName.substring(0, pos), arrayIndex, fieldName.substring(pos));
      setField(name, value);
   }
   
   @Override
   public void setField(String fieldName, byte[] value) throws RequestException
   {
      // The definition is looked up before the name is resolved, so an unknown name throws
      // FIELD_NOT_FOUND here.
      com.alrovel.cms.sdk.converter.Field field = getFieldDef(fieldName);
      if (field != null && value.length > field.getLength())
      {
         String msg = String.format("The value of field \"%s\" is too long. Max length = %d, value length = %d", 
            fieldName, field.getLength(), value.length);
         engineLogger.error(msg);
         throw new RequestException(RequestIF.Error.FIELD_TOO_LONG, msg);
      }
      String realFieldName = processFieldForSetting(fieldName, "<BINARY VALUE>", false);
      // The name is kept in fields with a null value so dumps and XML list it. The bytes live only
      // in binaryFields, under the same resolved key.
      fields.put(realFieldName, null);
      binaryFields.put(realFieldName, value);
   }

   /**
    * Set the given field name to the specified integer value.
    * This method just converts the value to a String and calls the
    * String form of this method.
    * @see #setField(String, String)
    * 
    * @param fieldName - the field name to set.
    * @param value - the value of the field to set.
    * @throws RequestException 
    */
   @Override
   public void setField(String fieldName, int value) throws RequestException
   {
      setField(fieldName, Integer.toString(value));
   }
   
   /**
    * Set the given field name to the specified long value.
    * This method just converts the value to a String and calls the
    * String form of this method.
    * @see #setField(String, String)
    * 
    * @param fieldName - the field name to set.
    * @param value - the value of the field to set.
    * @throws RequestException 
    */
   @Override
   public void setField(String fieldName, long value) throws RequestException
   {
      setField(fieldName, Long.toString(value));
   }
   
   @Override
   public String getType()
   {
      return transactionType;
   }
   
   @Override
   public String getHost()
   {
      return host;
   }
   
   @Override
   public String getPort()
   {
      return port;
   }
   
   @Override
   public void setHost(String host)
   {
      this.host = host;
   }
   
   @Override
   public void setPort(String port)
   {
      this.port = port;
   }
   
   @Override
   public String getTransactionType()
   {
      return transactionType;
   }
   
   @Override
   public ConfigurationData getConfig()
   {
      return configData;
   }

   /**
    * Dump the set field values in the following form:
    * fieldname = value
    * <br/>
    * Example:<br/>
    * Customer.Advice.LastFour = 0102
    * 
    * @return a String representing the current field values, in the format
    * described above.
    */
   @Override
   public String dumpFieldValues()
   {
      return dumpFieldValues(false, false);
   }
   
   /**
    * Dump all field values, including the unset, non-hidden fields
    * of the formats in use.
    * See {@link #dumpFieldValues()}
    * 
    * @return a String representing the field values.
    */
   @Override
   public String dumpAllFieldValues()
   {
      return dumpFieldValues(false, true);
   }
   
   /**
    * Dump the field values except mask the field values when specified by the
    * field configuration data.
    * See {@link #dumpFieldValues()}
    * 
    * @see #dumpFieldValues()
    * @return a String representing the field values.
    */
   @Override
   public String dumpMaskedFieldValues()
   {
      return dumpFieldValues(true, false);
   }
   
   private void buildFieldLists(List<String> fieldNames, List<String> fieldIDs, boolean includeUnsetFields)
   {
      // Collects the format paths in use, still carrying their array indexes, so unset fields of
      // each item are listed under that item.
      List<String> formatNames = new ArrayList<String>();
      for (String name : fields.keySet())
      {
         if (name.contains("."))
         {
            fieldIDs.add(name);
            String formatName = FieldIdentifier.getFormatPath(name);
            if (!formatNames.contains(formatName))
            {
               formatNames.add(formatName);
            }
            continue;
         }
         fieldNames.add(name);
         if (!formatNames.contains(transactionType))
         {
            formatNames.add(transactionType);
         }
      }
      if (includeUnsetFields)
      {
         addSubFormatFields(fieldIDs, fieldNames, formatNames);
      }
   }

   private void addSubFormatFields(List<String> fieldIDs, List<String> fieldNames, List<String> formatNames)
   {
      for (String formatName : formatNames)
      {
         Format format = null;
         try
         {
            // The index is stripped only to look up the definition. A lookup failure skips that
            // format.
            format = getFormat(Utils.stripArrayIndex(formatName));
         }
         catch (RequestException e)
         {
         }
         if (format == null || format.isEmpty())
         {
            continue;
         }
         for (com.alrovel.cms.sdk.converter.Field field : format.getFieldList())
         {
            // Hidden fields are left out only from the unset list. Hidden fields that were set
            // still appear because they come from fields.
            if (field.isHide())
            {
               continue;
            }
            addFields(fieldNames, field, fieldIDs, formatName);
         }
      }
   }

   private void addFields(List<String> fieldNames, com.alrovel.cms.sdk.converter.Field field, List<String> fieldIDs, String formatName)
   {
      try
      {
         // A field already listed by short name or field ID is not added twice.
         if (fieldNames.contains(field.getName()) || fieldIDs.contains(field.getFieldID()))
         {
            // The field is already in the list
            return;
         }
         if (formatName.equals(transactionType))
         {
            // this is a top level field
            fieldNames.add(field.getName());
         }
         else
         {
            String name = formatName + '.' + field.getName();
            if (!fieldIDs.contains(name))
            {
               // add the field to the list.
               fieldIDs.add(name);
            }
         }
      }
      catch (ConverterException ex)
      {
      }     
   }

   private String dumpFieldValues(boolean masked, boolean includeAllFields)
   {
      List<String> fieldNames = new ArrayList<String>();
      List<String> fieldIDs = new ArrayList<String>();

      buildFieldLists(fieldNames, fieldIDs, includeAllFields);
      // Top-level names are listed first, then dotted field IDs, each group sorted. Unset values
      // print as empty.
      Collections.sort(fieldNames);
      Collections.sort(fieldIDs);
      StringBuilder text = new StringBuilder();
      // First dump the short field list.
      for (String fieldName : fieldNames)
      {
         addToDump(fieldName, text, masked);
      }
      // Next dump the field ID list.
      for (String fieldName : fieldIDs)
      {
         addToDump(fieldName, text, masked);
      }
      return text.toString();
   }
   
   // add the fieldName and value to the dump
   private void addToDump(String fieldName, StringBuilder text, boolean masked)
   {
      String sep =  System.getProperty("line.separator");
      com.alrovel.cms.sdk.converter.Field field = getSafeFieldDef(fieldName);
      String value = fields.get(fieldName);
      if (value == null)
      {
         value = "";
      }
      value = maskFieldValue(masked, field, value);
      // Each entry is written as "name = value" plus the line separator, the form
      // Request(ResponseIF, ...) parses.
      text.append(fieldName + " = " + value + sep);
   }

   // return the value, masked as specified.
   private String maskFieldValue(boolean masked, com.alrovel.cms.sdk.converter.Field field, String val)
   {
      String value = val;
      if (field == null)
      {
         // Without a definition the value is returned unmasked.
         return val;
      }
      if (masked && field.hasMask())
      {
         // With mask length 4 and "*", right-justified "1234567890" gives "123456****". A value of
         // 4 characters or fewer, or null, becomes "****", so short values are hidden completely.
         if (value != null && field.getMaskLength() < value.length())
         {
            if (field.getMaskJustification() == Converter.TextJustification.Left)
            {
               value = Utils.remove(value, 0, field.getMaskLength());
               String pad = StringUtils.repeat(field.getMaskWith(), field.getMaskLength());
               value = pad + value;
            }
            else
            {
               value = value.substring(0, value.length() - field.getMaskLength());
               String pad = StringUtils.repeat(field.getMaskWith(), field.getMaskLength());
               value = value + pad;
            }
         }
         else
         {
            value = StringUtils.repeat(field.getMaskWith(), field.getMaskLength());
         }
      }
      return value;      
   }
   
   /**
    * Provide a representation of a transaction as XML. 
    * The fields are placed under a Request root element, with one
    * nested element for each format level.
    * 
    * If there are any fields with arrays in the
    * transaction, additional array indexing information is outputted as an attribute.
    * 
    * @return String - the XML request object.
    * @throws RequestException 
    */
   @Override
   public String getXML() throws RequestException
   {
      return getXML(false);
   }
   
   /**
    * Similar to {@link #getXML()} except that masking rules based on field
    * definitions are used to mask the generated XML.
    * 
    * @return String - the XML request object. The XML is masked.
    * @throws RequestException 
    * 
    */
   @Override
   public String getMaskedXML() throws RequestException
   {
      return getXML(true);
   }
   
   private String getXML(boolean masked) throws RequestException
   {
      List<String> fieldNames = new ArrayList<String>();
      List<String> fieldIDs = new ArrayList<String>();

      buildFieldLists(fieldNames, fieldIDs, false);
      Collections.sort(fieldNames);
      Collections.sort(fieldIDs);
      // Top-level names come first, then field IDs. Only set fields are written.
      fieldNames.addAll(fieldIDs);
      
      String baseXml = "<Request>\n</Request>";
      DocumentLoaderIF loader = factory.makeDocumentLoader();
      Document doc = null;
      try
      {
         doc = loader.loadFromString(baseXml);
      }
      catch (Exception e)
      {
         throw new RequestException(RequestIF.Error.INITIALIZATION_ERROR, "Failed to create XML document.", e);
      }
      // For example, "Order.Item[1].Qty" = "3" yields <Order><Item
      // index="1"><Qty>3</Qty></Item></Order> under Request.
      for (String name : fieldNames)
      {
         com.alrovel.cms.sdk.converter.Field field = getSafeFieldDef(name);
         String value = fields.get(name);
         value = maskFieldValue(masked, field, value);
         addXmlNode(name, doc.getDocumentElement(), doc, value);
      }
      return Utils.docToXML(doc);
   }
   
   private Element findXmlNode(String name, Element parent, int index)
   {
      for (int i = 0; i < parent.getChildNodes().getLength(); i++)
      {
         Node node = parent.getChildNodes().item(i);
         if (node.getNodeName().equals(name))
         {
            if (index == -1)
            {
               return (Element)node;
            }
            String arrayIndex = Utils.getAttributeValue("index", "-1", node);
            if (Utils.stringToInt(arrayIndex, -1) == index)
            {
               return (Element)node;
            }
         }
      }
      return null;
   }
   
   private void addXmlNode(String name, Element parentNode, Document doc, String value)
   {
      String[] parts = name.split("\\.");
      // Categories.Number[0]
      if (!name.contains("."))
      {
         // The last segment always gets a new element. A null value leaves it empty.
         Element node = doc.createElement(name);
         parentNode.appendChild(node);
         if (value != null)
         {
            Text textNode = doc.createTextNode(value);
            node.appendChild(textNode);
         }
      }
      else
      {
         String field = parts[0];
         int index = -1;
         if (field.contains("["))
         {
            String arrayIndex = field.substring(field.indexOf('[') + 1, field.indexOf(']'));
            index = Utils.stringToInt(arrayIndex, -1);
            field = field.substring(0, field.indexOf('['));
         }
         // An existing element with the same name and index is reused, so fields of one array item
         // share an element. With no index, the first element of that name is reused.
         Element node = findXmlNode(field, parentNode, index);
         if (node == null)
         {
            node = doc.createElement(field);
            parentNode.appendChild(node);
            if (index != -1)
            {
               node.setAttribute("index", Integer.toString(index));
            }
         }
         addXmlNode(name.substring(name.indexOf('.') + 1), node, doc, value);
      }
   }
   
   @Override
   public void setControlField(String name, String value)
   {
      getTransactionControlValues().setValue(name, value);
   }
   
   @Override
   public String getField(String fieldName) throws RequestException
   {
      return getField(fieldName, false);
   }
   
   @Override
   public String getField(String fieldName, int index) throws RequestException
   {
      // fieldName must contain a dot. The index goes before its last segment, as in
      // setField(String, int, String).
      String arrayIndex = String.format("[%d]", index);
      String name = fieldName.substring(0, fieldName.lastIndexOf('.')) + arrayIndex + fieldName.substring(fieldName.lastIndexOf('.'));
      return getField(name, false);
   }
   
   @Override
   public String getMaskedField(String fieldName) throws RequestException
   {
      return getField(fieldName, true);
   }
   
   private String getField(String fname, boolean masked) throws RequestException
   {
      String fieldName = getFieldIDFromName(fname);
      String value = null;
      com.alrovel.cms.sdk.converter.Field field = getFieldDef(fieldName);
      String realFieldName = fieldName;
      try
      {
         if (field != null && fieldName.contains("["))
         {
            String arrayIndex = fieldName.substring(fieldName.indexOf('['), fieldName.indexOf(']')+1);
            realFieldName = insertArrayIndex(field.getFieldID(), arrayIndex);
         }
      }
      catch (ConverterException e)
      {
         throw new RequestException(RequestIF.Error.FIELD_NOT_FOUND, "Field [" + fieldName + "] not found.", e);
      }
      // This is the fallback key for array fields stored at item 0 and read without an index: the
      // format path, then "[0].", then the name.
      String tempName = FieldIdentifier.getFormatPath(fieldName) + "[0]." + FieldIdentifier.getName(fieldName);
      // Keys are tried in this order: the resolved ID with its index, the resolved name, the
      // item-0 form, then the plain field ID. The result is null when none is stored.
      if (fields.containsKey(realFieldName))
      {
         value = fields.get(realFieldName);
         value = maskFieldValue(masked, field, value);
         return value;
      }
      else if (fields.containsKey(fieldName))
      {
         value = fields.get(fieldName);
         value = maskFieldValue(masked, field, value);
         return value;
      }
      else if (fields.containsKey(tempName))
      {
         // Array fields set without an index are stored at index 0.
         value = fields.get(tempName);
         value = maskFieldValue(masked, field, value);
         return value;
      }
      else
      {
         try
         {
            if (fields.containsKey(field.getFieldID()))
            {
               value = fields.get(field.getFieldID());
               value = maskFieldValue(masked, field, value);
               return value;
            }
            else
            {
               return null;
            }
         }
         catch (ConverterException ex)
         {
            return null;
         }
      }
   }

   private String getFieldIDFromName(String fieldName) throws RequestException
   {
      // With the duplicate check skipped, names are used exactly as given, so callers must pass
      // stored keys.
      if (skipDuplicates)
      {
         return fieldName;
      }
      int numFields = template.getFieldNameCount(transactionType, fieldName);
      if (numFields > 0 && !fieldName.contains("."))
      {
         // The field name exists, so, translate it
         // to a Field ID.
         String name = template.getFieldName(transactionType, fieldName, 0);
         // A short name that equals the first match, or the ID of a top-level field, is returned
         // even when other formats share the name.
         if (name.equals(fieldName) || name.equals(transactionType + "." + fieldName))
         {
            return name;
         }
      }
      // For example, "Amount" defined in two formats throws and asks for the field ID. Exactly one
      // match resolves to that ID. No match, or a dotted name, passes through unchanged.
      if (!fieldName.contains(".") && numFields > 1)
      {
         String msg = String.format("There are %d fields with the name \"%s\". You must specify the Field Identifier for this field.", 
            numFields, fieldName);
         engineLogger.error(msg);
         throw new RequestException(RequestIF.Error.INVALID_FIELD, msg);
      }
      else if (!fieldName.contains(".") && numFields == 1)
      {
         return template.getFieldName(transactionType, fieldName, 0);
      }
      return fieldName;
   }
   
   @Override
   public byte[] getBinaryField(String fieldName) throws RequestException
   {
      // The lookup uses the name exactly as given, with no short-name or index translation. It
      // only finds a value when given the same key the setter stored.
      if (binaryFields.containsKey(fieldName))
      {
         return binaryFields.get(fieldName);
      }
      // Just test the field name here.
      // if it is not found, it will throw an exception.
      // the requirement is that the field name be valid,
      // but it can be not set. In that case, we return
      // null.
      getFieldDef(fieldName);
      return null;
   }
   
   @Override
   public TransactionControlValues getTransactionControlValues()
   {
      return controlValues;
   }
   
   private com.alrovel.cms.sdk.converter.Field getSafeFieldDef(String fieldName)
   {
      com.alrovel.cms.sdk.converter.Field field = null;

      try
      {
         field = getFieldDef(fieldName);
      }
      catch (RequestException e)
      {
      }
      return field;
   }

   @Override
   public boolean usesFormat(String usedName)
   {
      String name = usedName;
      if (name.length() == 0)
         return false;
      String formatName = name;
      for (String field : fields.keySet())
      {
         // Requires "." or "[" after the name, so "Pay" does not match keys under "Payment".
         if (field.startsWith(formatName + ".") || 
            field.startsWith(formatName + '['))
         {
            return true;
         }
      }
      return false;
   }
   
   @Override
   public Format getFormat(String name) throws RequestException
   {
      try
      {
         return template.getFormat(name, transactionType);
      }
      catch (ConverterException e)
      {
         String errorMsg = ERROR_PREFIX + name + "\" could not be found.";
         engineLogger.error(errorMsg, e);
         throw new RequestException(RequestIF.Error.FIELD_NOT_FOUND, errorMsg, e);
      }
   }

   private com.alrovel.cms.sdk.converter.Field getFieldDef(String fieldName) throws RequestException
   {
      String errorMsg = ERROR_PREFIX + fieldName + "\" could not be found.";
      com.alrovel.cms.sdk.converter.Field field = null;
      String name = fieldName;
      if (name.contains("["))
      {
         // Only the first "[n]" is removed, so the definition is found by the index-free name.
         name = name.substring(0, name.indexOf('[')) + name.substring(name.indexOf(']') + 1);
      }
      String formatName = transactionType + "." + FieldIdentifier.getFormatPath(name);
      if (formatName.endsWith("."))
      {
         formatName += name;
      }
      try
      {
         Format format = template.getFormat(formatName, transactionType);
         if (format.isEmpty())
         {
            engineLogger.error(errorMsg);
            throw new RequestException(RequestIF.Error.FIELD_NOT_FOUND, errorMsg);
         }
         field = format.getField(name);
         // processFieldForSetting reads getParentFormat() to decide whether an index must be
         // added, so the parent is attached here.
         field.setParentFormat(format);
      }
      catch (ConverterException ex)
      {
         engineLogger.error(errorMsg, ex);
         throw new RequestException(RequestIF.Error.FIELD_NOT_FOUND, errorMsg, ex);
      }
      if (field.isEmpty())
      {
         engineLogger.error(errorMsg);
         throw new RequestException(RequestIF.Error.FIELD_NOT_FOUND, errorMsg);
      }
      return field;
   }
   
   @Override
   public List<RequestImplIF> getFormats() throws RequestException
   {
      return null;
   }
   
   @Override
   public boolean hasField(String name)
   {
      return (getSafeFieldDef(name) != null);
   }
   
   @Override
   public boolean isBatch()
   {
      // Batch is decided only by the "Submission" prefix of the transaction type.
      return transactionType.startsWith("Submission");
   }
   
   @Override
   public MessageFormat getMessageType()
   {
      try
      {
         // An unknown or missing message format name gives MessageFormat.None.
         return MessageFormat.valueOf(configData.getMessageFormat());
      }
      catch (Exception e)
      {
         return MessageFormat.None;
      }
   }
   @Override
   public void setMetrics(Metrics metrics)
   {
      this.metrics = metrics;
   }
   
   @Override
   public Metrics getMetrics()
   {
      return metrics;
   }
   
   @Override
   public long getLongField(String fieldName) throws RequestException
   {
      String textValue = getField(fieldName);
      try
      {
         // Values that isEmpty accepts read as 0. Other text that does not parse throws
         // FIELD_NOT_NUMERIC.
         if (isEmpty(textValue))
            return 0;
         return Long.parseLong(textValue);
      }
      catch (Exception ex)
      {
         String msg = String.format("The value \"%s\" is not a valid long.", textValue);
         engineLogger.error(msg, ex);
         throw new RequestException(RequestIF.Error.FIELD_NOT_NUMERIC, msg, ex);
      }
   }
   
   @Override
   public int getIntField(String fieldName) throws RequestException
   {
      String textValue = getField(fieldName);
      try
      {
         if (isEmpty(textValue))
            return 0;
         return Integer.parseInt(textValue);
      }
      catch (Exception ex)
      {
         String msg = String.format("The value \"%s\" is not a valid integer.", textValue);
         engineLogger.error(msg, ex);
         throw new RequestException(RequestIF.Error.FIELD_NOT_NUMERIC, msg, ex);
      }
   }

   @Override
   public List<String> getArrayValues(String fieldName)
   {
      String formatName = FieldIdentifier.getFormatPath(fieldName);
      int count = 0;
      
      for (String key : fields.keySet())
      {
         if (key.startsWith(formatName + '['))
         {
            int start = formatName.length() + 1;
            int itemIndex = Utils.stringToInt(key.substring(start, key.indexOf(']', start)), -1);
            count = Math.max(count, itemIndex + 1);
         }
      }
      List<String> values = new ArrayList<String>();
      
      for (int i = 0; i < count; i++)
      {
         try
         {
            values.add(getField(fieldName, i));
         }
         catch (RequestException e)
         {
            // Null keeps list positions aligned with item indexes.
            values.add(null);
         }
      }
      return values;
   }

   @Override
   public void setSkipDuplicateCheck(boolean skip)
   {
      skipDuplicates = skip;
   }

   private void testForNonASCIICharacters(String value) throws RequestException
   {
      if (value == null)
      {
         return;
      }
      // Line breaks are refused because dumps write one "name = value" entry per line, and
      // Request(ResponseIF, ...) splits on the line separator. An embedded break would turn one
      // value into two entries.
      if (value.contains("\r") || value.contains("\n"))
      {
         String msg = "The value you are setting contains a carriage return or linefeed character. These are not supported.";
         engineLogger.error(msg);
         throw new RequestException(RequestIF.Error.INVALID_FIELD, msg);
      }
      
      if (!Charset.forName("ISO_8859_1").newEncoder().canEncode(value))
      {
         String msg = "The value you are setting contains non-ASCII characters. Non-ASCII characters are not supported.";
         engineLogger.error(msg);
         throw new RequestException(RequestIF.Error.INVALID_FIELD, msg);
         
      }
      // The encoder check above still accepts Latin-1 characters such as "é". Testing the high bit
      // of every byte in the platform default encoding then rejects them, so only bytes below 0x80
      // get through.
      byte[] bytes = value.getBytes();
      for (byte bt : bytes)
      {
         int i = (bt & 0x80);
         if (i != 0)
         {
            String msg = "The value you are setting contains non-ASCII characters. Non-ASCII characters are not supported.";
            engineLogger.error(msg);
            throw new RequestException(RequestIF.Error.INVALID_FIELD, msg);
         }
      }
   }
}
