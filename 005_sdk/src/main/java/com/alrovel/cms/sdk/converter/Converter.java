package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.common.ByteArrayBuilder;
import com.alrovel.cms.sdk.common.PNSBitSet;
import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.CommModule;
import com.alrovel.cms.sdk.framework.core.RequestImplIF;
import com.alrovel.cms.sdk.framework.core.ResponseImplIF;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;
import org.apache.logging.log4j.Logger;

public class Converter implements ConverterIF {
    private static final String MESSAGE_HEADER = "MessageHeader";
    private static final String FORMAT_CONVERT_FAILED = "Failed to convert the format [%s], Details: [%s]";
    private static final String ARRAY_FORMAT_ID = "%s[%d].%s";
    private static final String DEFAULT_FORMAT = "Default";
    protected RequestTemplate requestTemplate = null;
    protected ResponseTemplate responseTemplate = null;
    protected Logger logger = null;
    protected ConverterFactoryIF factory = null;
    protected ConverterArgs recordInfo = null;
    protected CommModule module = null;
    protected ConfigurationData configData = null;
    private ResponseImplIF response = null;
    private String responseData = null;
    private ConverterArgs responseArgs = null;
    private boolean isPNS = false;
    protected String methodOfPayment = null;
    protected String record = null;

    public Converter() {
    }

    public Converter(ConfigurationData data, ConverterFactoryIF convFactory)
            throws ConverterException {
        this.factory = convFactory;
        try {
            this.logger = convFactory.getEngineLogger();
        } catch (DispatcherException e) {
            throw new ConverterException(ConverterError.InitError,
                    "Failed to initialize logging.", e);
        }

        configData = data;
        module = data.getProtocol();
    }

    public ConverterArgs getRecordInfo() {
        return recordInfo;
    }

    public void setRecordInfo(ConverterArgs value) {
        recordInfo = value;
    }

    private ConverterArgs convertRequest(RequestImplIF request, boolean pnsFlag,
                                         RequestTemplate onlineRequest)
            throws ConverterException {
        // Hold for later use.
        requestTemplate = onlineRequest;
        this.isPNS = pnsFlag;

        ByteArrayBuilder data = new ByteArrayBuilder();
        ByteArrayBuilder maskedData = new ByteArrayBuilder();

        // Make sure we have a request for this transaction.
        Format format;
        try {
            format = request.getFormat(request.getTransactionType());
        } catch (RequestException e) {
            throw new ConverterException(ConverterError.BadDataError,
                    "Failed to convert format", e);
        }
        for (Format prefixFormat : format.getPrefixFormats()) {
            if (request.usesFormat(prefixFormat.getName()))
                convertRootFormats(prefixFormat, request, data, maskedData, onlineRequest);
        }

        convertRootFormats(format, request, data, maskedData, onlineRequest);

        // Are we batching?
        // Put in the message delimiter if this request is not a batch.
        if (!request.isBatch()) {
            if (onlineRequest.getMessageDelimiter() != null) {
                data.add(onlineRequest.getMessageDelimiter().getBytes());
                maskedData.add(onlineRequest.getMessageDelimiter().getBytes());
            }
        }

        // Place the record data in the record.
        ConverterArgs args = new ConverterArgs();
        args.setReqByteArray(data.getBytes());
        args.setMaskedReqByteArray(maskedData.getBytes());
        args.setMaskedRequest(Utils.byteArrayToISOString(maskedData.getBytes()));

        return args;
    }

    private void convertRootFormats(Format format, RequestImplIF request,
                                    ByteArrayBuilder data, ByteArrayBuilder maskedData, RequestTemplate onlineRequest)
            throws ConverterException {
        // Get the list of record formats for this transaction and convert each
        // of
        // them
        ConverterArgs convArgs;
        convArgs = convertRequestFormat(format, request, "", null, -1);
        data.add(convArgs.getReqByteArray());
        maskedData.add(convArgs.getMaskedReqByteArray());

        // Are we batching?
        // If we are, append the format delimiter.
        if (!this.isPNS && request.isBatch()) {
            byte[] bytes = onlineRequest.getFormatDelimiter().getBytes();
            data.add(bytes);
            maskedData.add(bytes);
        }
    }

    private ConverterArgs convertRequestFormat(Format format, RequestImplIF request,
                                               String baseName, PNSBitSet prevBitmap, int arrayIndex) throws ConverterException {
        PNSBitSet bitmap = prevBitmap;
        boolean newBitmap = false;
        ConverterArgs retArgs = new ConverterArgs();

        // If this is an unknown record type, we can not do anything with it.
        if (format.isEmpty()) {
            String msg = "The format [" + format.getFormatIndicator()
                    + "] could not be found.";
            logger.error(msg);
            throw new ConverterException(ConverterError.FormatNotFoundError, msg);
        }

        // Initialize variables to hold the resulting data.
        ByteArrayBuilder convertedData = new ByteArrayBuilder();
        ByteArrayBuilder maskedConvertedData = new ByteArrayBuilder();

        // This is only used for subformats, it is the data pertaining just to
        // this format.
        ByteArrayBuilder data = new ByteArrayBuilder();
        ByteArrayBuilder maskedData = new ByteArrayBuilder();

        if (format.getType() == FormatType.Bitmap) {
            bitmap = new PNSBitSet();
            newBitmap = true;
        }

        validateFormat(format);

        if (format.getBit() != -1 && bitmap != null) {
            bitmap.set(format.getBit());
        }

        // Loop through the fields in the format, converting them to bytes
        // and adding them to the format byte array list.
        byte[] previousFieldValue = null;
        for (Field field : format.getFieldList()) {
            ConverterArgs args = convertRequestField(request, field, format,
                    previousFieldValue, arrayIndex);
            previousFieldValue = args.getReqByteArray();
            data.append(previousFieldValue);

            // Fields that were filled directly as binary have no masked request.
            if (args.getMaskedRequest() != null) {
                String maskedRequest = args.getMaskedRequest();
                if (field.hasMask()) {
                    if (args.getMaskedResponse() != null) {
                        maskedData.append(args.getMaskedResponse().getBytes());
                        maskedRequest = maskedRequest.substring(
                                args.getMaskedResponse().length());
                    }
                }
                maskedData.append(maskedRequest.getBytes());
            }

        }

        // This byte list contains the data for all the subformats of this
        // format.
        ByteArrayBuilder convertedFormats = new ByteArrayBuilder();

        // This byte list contains the data for all the subformats of this
        // format.(Masked)
        ByteArrayBuilder maskedConvertedFormats = new ByteArrayBuilder();

        // Process the child formats.
        if (format.getFormatCount() > 0) {
            ByteArrayBuilder maskedChildData = new ByteArrayBuilder();
            ByteArrayBuilder children = processChildFormats(request, baseName,
                    format, bitmap, maskedChildData, arrayIndex);
            convertedFormats.append(children);
            maskedConvertedFormats.append(maskedChildData);
        }

        createBitmap(newBitmap, bitmap, format, convertedData,
                maskedConvertedData);

        // Put all the data we have created together into one array.
        convertedData.append(data);
        convertedData.append(convertedFormats);

        // Put all the data we have created together into one array.(Masked)
        maskedConvertedData.append(maskedData);
        maskedConvertedData.append(maskedConvertedFormats);

        // If the first child format is the message header, a binary bitmap is
        // inserted right after the header.
        if ((bitmap != null)
                && format.getBitMapFormat() != BitMapType.Hex
                && !format.getFormatList().isEmpty()
                && format.getFormatList().get(0).getName()
                .equals(MESSAGE_HEADER)) {
            byte[] bitSet = bitmap.bitSetToBytes();
            Format header = format.getFormatList().get(0);
            convertedData.insert(bitSet, header.getLength());
            maskedConvertedData.insert(bitSet, header.getLength());
        }

        String prefix = getPrefix(format, convertedData.getSize());
        // Insert the leading data into the list.
        byte[] prefixBytes = prefix.getBytes();
        convertedData.prepend(prefixBytes);
        maskedConvertedData.prepend(prefixBytes);

        retArgs.setReqByteArray(convertedData.getBytes());
        retArgs.setMaskedReqByteArray(maskedConvertedData.getBytes());

        return retArgs;
    }

    private void createBitmap(boolean newBitmap, PNSBitSet bitmap,
                              Format format, ByteArrayBuilder convertedData,
                              ByteArrayBuilder maskedConvertedData) throws ConverterException {
        // If a bitmap was created, we will have to insert a bitmap into
        // the list at character 0.
        // This is only true if this format is a bitmap, not a subformat.
        // If this format has a parent, then it is a subformat and an
        // existing bitmap is passed in to it and bits will be added
        // to it.
        try {
            if (newBitmap == true && bitmap != null) {
                if (format.getBitMapFormat() == BitMapType.Hex) {
                    byte[] bitSet = bitmap.bitSetToIsoHex().getBytes();
                    convertedData.append(bitSet);
                    maskedConvertedData.append(bitSet);
                } else {
                    byte[] bitSet = bitmap.bitSetToBytes();

                    // If the first child is the message header, the bitmap
                    // is inserted after the header later on; otherwise it
                    // goes here.
                    if (format.getFormatList().isEmpty() ||
                            !format.getFormatList().get(0).getName().
                                    equals(MESSAGE_HEADER)) {
                        convertedData.append(bitSet);
                        maskedConvertedData.append(bitSet);
                    }
                }
            }
        } catch (Exception ex) {
            String msg = "Failed to create the bitmap.";
            logger.error(msg, ex);
            throw new ConverterException(ConverterError.BadDataError, msg, ex);
        }
    }

    private ConverterArgs convertRequestField(RequestImplIF request, Field field,
                                              Format format, byte[] previousFieldValue, int arrayIndex)
            throws ConverterException {
        Field convField = field;
        ConverterArgs retVal = new ConverterArgs();
        String maskedValue = null;

        String fieldValue = setInitialFieldValue(arrayIndex, convField, request,
                format, retVal);

        // If we did this client fill.(Binary only).
        if (retVal.getReqByteArray() != null)
            return retVal;

        convField = prepMultiLengthField(convField, fieldValue, previousFieldValue);

        int fieldLength = 0;

        // Does the field have a default field value? If it is blank, and
        // there
        // is a default value, copy it.
        if (isEmpty(fieldValue) && convField.getDefaultValue() != null) {
            // A blank value longer than one character is padded with the
            // first character of the default; otherwise the default value
            // itself is used.
            if (fieldValue.length() > 1
                    && convField.getLength() > fieldValue.length()) {
                fieldValue = Utils.padLeft(fieldValue,
                        convField.getDefaultValue().charAt(0),
                        convField.getLength());

            } else {
                fieldValue = convField.getDefaultValue();
            }
        }

        // Is this field required ? If it is required, make sure it has
        // a value.
        if (convField.isRequired() && isEmpty(fieldValue)) {
            String formatName = format.getParent() != null ? format.getAlias()
                    : "";
            String msg = String.format("The required field \"%s\" is not set.",
                    convField.getFieldID(), formatName);
            logger.error(msg);
            throw new ConverterException(ConverterError.RequiredFieldNotSet, msg);
        }
        // if this is a numeric field, it has to be numeric
        validateNumericField(fieldValue, convField);

        // If this needs a prefix, give it one.
        fieldValue = buildPrefix(convField, fieldValue, retVal);
        fieldLength = retVal.getIntData();

        // If this field has to be filled (either right or left to pad), fill it
        fieldValue = fillWith(fieldValue, convField, fieldLength,
                format.getType());

        // Do we have a blank value?
        fieldValue = fieldValue == null ? "" : fieldValue;

        // Should this field be forced to a particular case?
        // Code Upper takes precedence. If neither gets set, we make
        // no change.
        if (convField.getCaseType() == Case.Upper)
            fieldValue = fieldValue.toUpperCase();
        else if (convField.getCaseType() == Case.Lower)
            fieldValue = fieldValue.toLowerCase();

        // Should the field value be hidden? If so, mask it.
        // We need the actual length and not a padded length, because
        // a value of 100 dollars with length of 10 would use 10, but a
        // value of 2 when we need a 7 length code would use 7.
        maskedValue = maskValue(fieldValue, convField, fieldLength);
        maskedValue = maskedValue == null ? fieldValue : maskedValue;

        retVal.setMaskedRequest(maskedValue);
        // Create the byte array for this field
        retVal.setReqByteArray(fieldValue.getBytes());

        return retVal;
    }

    private String setInitialFieldValue(int arrayIndex, Field convField,
                                        RequestImplIF request, Format format, ConverterArgs retVal) throws ConverterException {
        String fieldValue = null;
        try {
            if (arrayIndex == -1) {
                fieldValue = request.getField(convField.getFieldID());
            } else {
                fieldValue = request.getField(convField.getFieldID(), arrayIndex);
            }

            // Binary (DataType) fields are sent by the client in Base64
            // format, so they come in as Strings. We have to decode them and
            // put them into the request as byte (0-255) values instead.
            // If the binary value is already in the request, this has
            // already been done, do not do it again.

            if (convField.getType() == DataType.Binary
                    && request.getBinaryField(convField.getFieldID()) == null) {
                if (!Base64.isBase64(fieldValue)) {
                    String msg = "The value of field " + format.getFormatID()
                            + " is not a valid Base64 String.";
                    logger.error(msg);
                    throw new ConverterException(
                            ConverterError.BadDataError, msg);
                }
                byte[] binaryData = Base64.decodeBase64(fieldValue);
                request.setField(convField.getFieldID(), binaryData);
            }

            // Make sure that a binary field is the correct length.
            // Validate only if a value has already been added to Request.
            byte[] binaryValue = request.getBinaryField(convField.getFieldID());
            if (request.getBinaryField(convField.getFieldID()) != null) {
                if (binaryValue.length != convField.getLength()) {
                    String msg = String.format("The field [%s] is %d bytes "
                                    + "long when it must be %d bytes long.",
                            convField.getName(),
                            binaryValue.length,
                            convField.getLength());
                    logger.error(msg);
                    throw new ConverterException(
                            ConverterError.LengthError, msg);
                }
                retVal.setReqByteArray(binaryValue);
            }

        } catch (RequestException ex) {
            throw new ConverterException(ConverterError.FieldDoesNotExist,
                    ex.getMessage(), ex);
        }
        if (fieldValue == null)
            fieldValue = "";
        return fieldValue;
    }

    private String buildPrefix(Field convField, String value,
                               ConverterArgs retVal) throws ConverterException {
        int fieldLength = 0;
        String fieldValue = value;
        if (convField.getPrefixLength() > 0 && (fieldValue != null)) {
            String prefix = Integer.toString(fieldValue.length());
            fieldLength = fieldValue.length();

            // Is this prefix too long?
            if (prefix.length() > convField.getPrefixLength()) {
                String msg = String.format("The field [%s] is too long. The "
                                + "prefix length is [%d], but must be [%d].",
                        convField.getName(),
                        prefix.length(),
                        convField.getPrefixLength());
                logger.error(msg);
                throw new ConverterException(ConverterError.LengthError, msg);
            }
            // Left pad the prefix with zeros.
            prefix = Utils.padLeft(prefix, '0', convField.getPrefixLength());

            // Put the length prefix in front of the value.
            fieldValue = prefix + fieldValue;

            // Save the masked prefix value. For masked fields the prefix is
            // replaced with '#' characters.
            retVal.setMaskedResponse(prefix);

            if (convField.hasMask()) {
                String str = Utils.padLeft("", '#', prefix.length());
                retVal.setMaskedResponse(str);
            }
        } else {
            // No prefix, the fill with value is the field length.
            fieldLength = convField.getLength();
        }
        retVal.setIntData(fieldLength);

        return fieldValue;
    }

    private String fillWith(String val, Field convField, int fieldLength,
                            FormatType formatType) {
        if (fieldLength == 0)
            return val;

        String value = val;
        // Should this be filled?
        if (convField.getFillWith() != null) {
            // Pad on the right or left?
            if (convField.getJustification() == TextJustification.Right) {
                char fillWithChar = convField.getFillWith().charAt(0);
                if (fillWithChar == '0' && value.equals(" "))
                    fillWithChar = ' ';
                value = Utils.padLeft(value, fillWithChar, fieldLength);

            } else {
                value = Utils.padRight(value,
                        convField.getFillWith().charAt(0), fieldLength);
            }

        } else {
            if (formatType != FormatType.Variable
                    && formatType != FormatType.VariableArray) {
                value = Utils.padRight(value, ' ', fieldLength);
            }
        }
        return value;
    }

    private ConverterArgs convertSalemResponse(String respData)
            throws ConverterException {
        String formatName = null;
        try {
            logger.debug("Converting a Salem Spec Response");

            loadTemplates(false);

            this.response = factory.makeResponse();
            response.setIsPNS(false);

            responseData = respData;
            int formatIndLen = responseTemplate.getFormatIndicatorLength();

            responseArgs = new ConverterArgs();
            responseArgs.setMaskedResponse(respData);
            responseArgs.setResponse(respData);

            if (responseData.length() < formatIndLen) {
                String msg = "The response data is shorter than the format "
                        + "indicator length. The data returned from the server "
                        + "appears to be corrupt";
                logger.error(msg);
                throw new ConverterException(ConverterError.BadDataError, msg);
            }

            String formatIndicator = Utils.substring(responseData, 0,
                    formatIndLen);

            Format containerFormat = getContainerFormat();

            Map<String, DataElement> elements = new HashMap<>();
            DataElementPair parent = new DataElementPair();

            while (responseData.length() > 0
                    && !responseTemplate.isMessageDelimiter(responseData)) {
                formatName = processResponseData(formatIndLen,
                        containerFormat, elements, parent);
                if (response.isConversionError())
                    break;
            }
            // The response must end with a message or record delimiter.
            if (!(respData.endsWith(responseTemplate.getMessageDelimiter()) ||
                    respData.endsWith(responseTemplate.getTCPRecordDelimiter()) ||
                    respData.endsWith(responseTemplate.getSFTPRecordDelimiter()))) {
                response.setIsConversionError(true);
                response.setErrorDescription(
                        "The record does not end with the record terminator");
                response.setLeftoverData("");
            }
            response.setRawData(respData.getBytes());
            response.setDataElements(new ArrayList<>(elements.values()));
            responseArgs.setFormat(formatIndicator);
            responseArgs.setResponse(respData);
            responseArgs.setResponseData(response);

            return responseArgs;
        } catch (Exception ex) {
            String msg = null;
            if (formatName == null)
                msg = "Exception caught while creating the response.";
            else
                msg = "Exception caught while creating the response. "
                        + "Failed on format \"" + formatName + "\".";

            logger.error(msg, ex);
            throw new ConverterException(ConverterError.ResponseFailure,
                    msg, ex);
        }
    }

    private String processResponseData(int formatIndLen, Format containerFormat,
                                       Map<String, DataElement> elements,
                                       DataElementPair parent) throws ConverterException {
        String formatName;
        formatName = Utils.substring(responseData, 0, formatIndLen);

        Format format = getSLMFormat(formatName, containerFormat);

        if (format.isEmpty()){
            makeConversionError(format, formatName,
                    "The remaining data does not belong to a known format.");
            return formatName;
        }

        formatName = format.getFormatName();

        // The root element is the same name as the format. We will
        // rename it later if we find a custom name in the format.
        DataElement element = createDataElement(format, response, elements);

        boolean isFormatRef = addDataElement(element, parent.format, parent.element, elements);

        if (!isFormatRef) {
            parent.element = null;
            parent.format = null;
        }

        // Does the current format refer to other formats?
        // We only check formats here because subformats are all one level
        // deep.
        if (format.hasFormatRefs()) {
            parent.format = format;
            parent.element = element;
        }

        createElementsForAliases(format, element, parent.element, isFormatRef, elements);

        if (responseData.startsWith(responseTemplate.getMessageDelimiter())) {
            responseData = responseData.substring(1);
        }
        // SFTP batch responses may have a leading newline before the next record.
        if (module == CommModule.SFTPBatch && responseData.startsWith("\n")) {
            responseData = Utils.remove(responseData, 0, 1);
        }
        return formatName;
    }

    private Format getSLMFormat(String formatName, Format containerFormat)
            throws ConverterException {
        logger.debug("Getting format [" + formatName + "]");

        Format format = getFormatFromContainer(formatName, containerFormat);

        if (format.isEmpty())
            format = responseTemplate.getFormat(formatName);

        if (format.isEmpty()) {
            FormatFinder finder = findFormat(responseData, methodOfPayment);
            if (finder != null) {
                String name = finder.getFormatName();
                format = responseTemplate.getFormat(name);
            }
        }

        // Try to find a format with a similar name.
        if (format.isEmpty()) {
            format = getVariableLengthNamedFormat(responseData);
        }
        return format;
    }

    private void createElementsForAliases(Format format, DataElement element,
                                          DataElement parentElement,
                                          boolean isFormatRef, Map<String, DataElement> elements) throws ConverterException {
        for (int i = 1; i < format.getAliasList().length; i++) {
            String oldName = element.getName();
            oldName = oldName.contains("[") ? oldName.substring(0, oldName.indexOf('['))
                    : oldName;
            String newName = format.getAliasList()[i];
            if (newName == null)
                continue;

            DataElement clone = new DataElement(element);
            clone.setName(newName);

            // Replace all the sub element Field IDs with the new name.
            for (int j = 0; j < clone.getNumElements(); j++) {
                String id = clone.getElement(j).getFieldID();
                id = id.replace(oldName, newName);
                clone.getElement(j).setFieldID(id);
            }
            dealWithArray(elements, clone);

            if (isFormatRef) {
                if (parentElement != null)
                    parentElement.add(clone);
            } else
                elements.put(clone.getFieldID(), clone);
        }
    }

    private boolean addDataElement(DataElement element,
                                   Format parentFormat, DataElement parentElement,
                                   Map<String, DataElement> elements) {
        boolean isFormatRef = false;
        // If we are currently processing a parent format,(format ref)
        // this element is part of the parent. If not, add this element
        // to the response, not the parent.
        if (parentFormat != null && parentElement != null &&
                parentFormat.isFormatRef(element.getName())) {
            addFormatRefElement(parentElement, element);
            isFormatRef = true;
        } else {
            isFormatRef = false;
            elements.put(element.getFieldID(), element);
        }
        return isFormatRef;
    }

    private DataElement createDataElement(Format format,
                                          ResponseImplIF newResponse,
                                          Map<String, DataElement> elements)
            throws ConverterException {
        DataElement element = new DataElement(format.getAliasList()[0],
                null, newResponse);
        int aliasLength =
                format.getAliasList().length > 0 ?
                        format.getAliasList().length :
                        1;
        element.setNumAliases(aliasLength);
        element.setHideFromFieldID(format.hideFromFieldID());

        convertResponseFormat(format, element);
        element.setName(format.getAliasList()[0]);

        dealWithArray(elements, element);
        return element;
    }

    private void makeConversionError(Format format, String formatName,
                                     String v) throws ConverterException {
        response.setIsConversionError(true);
        response.setLeftoverData(trimRecordDelimiter(format, responseData));
        response.setErrorDescription(v);
        String msg = String.format(FORMAT_CONVERT_FAILED,
                formatName, response.getErrorDescription());
        logger.error(msg);
    }

    protected FormatFinder findFormat(String respData, String mop)
            throws ConverterException {
        if (respData == null) {
            return null;
        }
        for (FormatFinder finder : responseTemplate.getFormatFinders()) {
            if (finder.findFormat(respData, mop)) {
                return finder;
            }
        }
        return null;
    }

    private void addFormatRefElement(DataElement parentElement,
                                     DataElement newElement) {
        int prevIndex = -1;

        // The child nodes start out with their format name, which does not fit in
        // the new tree. We will have to change the name to match the path in the
        // tree.
        newElement.setFieldID(parentElement.getFieldID() + "." +
                newElement.getFieldID());

        if (newElement.getNumElements() > 0) {
            String name = newElement.getElement(0).getFieldID();
            newElement.getElement(0).setFieldID(parentElement.getFieldID() + "." + name);
        }

        // If this is a second (third) instance of an array, we need to know
        // how many.
        // Determine if there are previous instances of this array. We will
        // have to increment the array index and change all the sub-elements.
        for (int i = 0; i < parentElement.getNumElements(); i++) {
            DataElement elem = parentElement.getElement(i);

            if (elem.getNumElements() == 0) {
                continue;
            }
            String prevFieldID = elem.getElement(0).getFieldID();

            String testPrev = Utils.stripArrayIndex(prevFieldID);
            String currFieldID = newElement.getElement(0).getFieldID();

            if (testPrev.equals(currFieldID)) {
                prevIndex = getArrayIndex(prevFieldID);
                if (prevIndex == -1) {
                    prevIndex = 0;
                    String id = String.format("%s[%d].%s",
                            elem.getFieldID(), prevIndex, elem.getElement(0).getName());
                    elem.getElement(0).setFieldID(id);
                }
            }
        }

        // If we did not find any other array entities.
        if (prevIndex == -1)
            parentElement.add(newElement);
        else {
            String currFieldID = String.format("%s[%d].%s",
                    newElement.getFieldID(),
                    prevIndex + 1,
                    newElement.getElement(0).getName());
            newElement.getElement(0).setFieldID(currFieldID);

            parentElement.add(newElement);
        }
    }

    private int getArrayIndex(String array) {
        int start = array.indexOf('[');
        int end = array.indexOf(']');
        if (start == -1 || end == -1)
            return -1;

        String num = array.substring(start + 1, end);
        return Integer.parseInt(num.trim());
    }

    private void dealWithArray(Map<String, DataElement> elements,
                               DataElement element) {
        // How to deal with XMLs...
        // If we find duplicate elements, we know to name them as arrays.
        // Here is how that works:
        // If we find formatid by name, we create an array based on it
        // first entry is [0].
        // For example, the first BandedCreditCashback is Formatid.BandedCreditCashback[0]
        // When we find a second, we will name is as Formatid.BandedCreditCashback[1].
        // Subsequent additions of the same format will increment this array index.
        String fieldID = element.getFieldID();
        if (!elements.containsKey(fieldID)
                && !elements.containsKey(fieldID + "[0]")) {
            return;
        }

        // If this is the first duplicate, change the first instance of the name
        // to [0].
        // Else, increment the count and use that as the array index.
        if (elements.containsKey(fieldID)) {
            DataElement elem = elements.get(element.getFieldID());
            elem.setArrayIndex(0);
            elements.remove(fieldID);
            elements.put(elem.getFieldID(), elem);
            element.setArrayIndex(1);
        } else {
            int count = 0;
            for (count = 0; elements.containsKey(
                    String.format("%s[%d]", fieldID, count)); count++) {
            }
            element.setArrayIndex(count);
        }
    }

    private String trimRecordDelimiter(Format format, String data)
            throws ConverterException {
        String delim = responseTemplate.getRecordDelimiter(format, module);
        delim = delim == null ? responseTemplate.getMessageDelimiter() : delim;

        String resp = data;
        if (delim != null) {
            if (data.endsWith(delim)) {
                resp = data.substring(0, data.length() - delim.length());
            }
        }
        return resp;
    }

    // If we are unable to estimate a record by it's format indicator, we
    // can search down until we have a match if the data is very long. We have
    // a maximum of 7 characters to compare.
    private Format getVariableLengthNamedFormat(String data)
            throws ConverterException {
        for (int i = responseTemplate.getFormatIndicatorLength() + 1;
             i < 7 && i < data.length(); i++) {
            Format format = getFormat(data, i);
            if (!format.isEmpty())
                return format;
        }
        return new Format();
    }

    private Format getFormat(String name, int length) throws ConverterException {
        return responseTemplate.getFormat(Utils.substring(name, 0, length));
    }

    protected Format getContainerFormat()
            throws ConverterException {
        Format containerFormat = new Format();

        if (recordInfo != null && recordInfo.getFormat() != null) {
            containerFormat = responseTemplate.getFormat(recordInfo.getFormat());
        }

        return containerFormat;
    }

    protected Format getFormatFromContainer(String formatName,
                                            Format containerFormat) throws ConverterException {
        if (containerFormat.isEmpty())
            return new Format();
        else {
            if (containerFormat.hasFormat(formatName))
                return containerFormat.getFormat(formatName);
            else
                return containerFormat.getFormatByData(responseData);
        }
    }

    // Called recursively for sub formats.
    private void convertResponseFormat(Format format, DataElement element)
            throws ConverterException {
        // Add the new format field to the message.
        logger.debug(String.format("Converting format \"%s\"", format.getName()));

        // If our current format has an alias, rename our DataElement to it.
        element.setName(format.getAlias() != null
                ? format.getAliasList()[0]
                : element.getName());

        if (format.getPrefixLength() > 0) {
            // These formats have the length at the beginning.
            // We will set the data length before proceeding.
            format.setDataLength(getIntValueFromData(format,
                    format.getPrefixLength()));
            logger.debug(String.format(
                    "Setting getDataLength() for format \"%s\" to \"%d\".",
                    format.getName(), format.getDataLength()));
        }

        processResponseFields(format.getFields(), format, element);
        if (response.isConversionError())
            return;
        convertResponseSubFormats(format, element);

    }

    private void processResponseFields(List<Field> fields, Format format,
                                       DataElement element) throws ConverterException {
        int dataLength = 0;
        for (Field field : fields) {
            DataElement fieldElement = convertResponseField(field,
                    field.getAliasList()[0], format, element);
            if (response.isConversionError())
                break;
            dataLength = dataLength == 0 ? format.getDataLength() : dataLength;
            if (!processArrayResponseFields(field, fieldElement, format, element))
                return;
        }
    }

    private boolean processArrayResponseFields(Field field, DataElement fieldElement,
                                               Format format, DataElement element) throws ConverterException {
        // If this field is an array indicator, process the array.
        if (field.isArrayIndicator()) {
            int itemCount = Utils.stringToInt(fieldElement.getValue(), 0);

            // Process the array members.
            int count;
            for (count = 0; (format.getDataLength() == -1)
                    ? count < itemCount
                    : format.getDataLength() > 0;
                 count++) {
                String name = String.format("%s[%d]",
                        field.getArrayNodeName(),
                        count);
                DataElement arrayNode = new DataElement(name, null, element);
                element.add(arrayNode);
                processResponseFields(field.getFields(), format, arrayNode);
            }

            if (itemCount > 0 && itemCount != count) {
                response.setIsConversionError(true);
                response.setLeftoverData(
                        trimRecordDelimiter(format, responseData));
                response.setErrorDescription(
                        String.format("The format [%s] must have %d "
                                        + "array items, but has %d instead.",
                                format.getName(),
                                itemCount, count));
                logger.error(String.format(FORMAT_CONVERT_FAILED,
                        format.getName(), response.getErrorDescription()));
                return false;
            }
        }
        return true;
    }

    private void convertResponseSubFormats(Format format, DataElement element)
            throws ConverterException {
        // Now process any subformats.
        if (format.getType() != FormatType.MultiFormat)
            return;

        // Process all the sub formats. The data length will tell us how many
        // subformats to process.
        int bytesConverted = 0;
        while (bytesConverted < format.getDataLength()) {
            if (response.isConversionError())
                return;

            Format subFormat = getSubFormat(format);

            // Take note of the beginning length of the response data.
            int lengthBefore = responseData.length();

            // Create the new DataElement.
            DataElement childElement = new DataElement(
                    subFormat.getAlias(), null, element);

            childElement.setHideFromFieldID(subFormat.hideFromFieldID());

            convertResponseFormat(subFormat, childElement);

            element.add(childElement);

            // What bytes were converted by this?
            int bytesReceived = lengthBefore - responseData.length();
            bytesConverted += bytesReceived;

            for (int i = 1; i < subFormat.getAliasList().length; i++) {
                DataElement alias = new DataElement(childElement);
                alias.setName(subFormat.getAliasList()[i]);
                element.add(alias);
            }
        }
    }

    private Format getSubFormat(Format format) throws ConverterException {
        String formatIndicator = Utils.substring(responseData, 0,
                responseTemplate.getFormatIndicatorLength());

        // Search through the response data to see if we have a field
        // with the getFormatIndicator().
        Format subFormat = format.getFormat(formatIndicator);

        if (subFormat == null || subFormat.isEmpty()) {
            subFormat = format.getFormatByData(responseData);
            if (subFormat == null || subFormat.isEmpty()) {
                subFormat = format.getFormat(DEFAULT_FORMAT);

                if (subFormat == null || subFormat.isEmpty()) {
                    String msg = String.format("The format data does match "
                                    + "a valid format, Format [%s]",
                            formatIndicator);
                    logger.error(msg);
                    throw new ConverterException(
                            ConverterError.BadDataError, msg);
                } else {
                    logger.debug(String.format("A default format will be used "
                                    + "for the getFormatIndicator() \"%s\"",
                            formatIndicator));
                }
            }
        }

        return subFormat;
    }

    /**
     * Converts a response byte array.
     */
    @Override
    public ConverterArgs convertResponse(byte[] respByteArray,
                                         boolean pnsFlag) throws ConverterException {
        if (pnsFlag)
            return convertPNSResponse(respByteArray);
        else
            return convertSalemResponse(new String(respByteArray));
    }

    /**
     * Converts a response string.This is for Salem Only.
     *
     * @param pnsFlag This must be false, not for PNS.
     */
    @Override
    public ConverterArgs convertResponse(String resp, boolean pnsFlag)
            throws ConverterException {
        if (pnsFlag) {
            String msg = "This method is not valid for PNS";
            logger.error(msg);
            throw new ConverterException(ConverterError.InvalidModule, msg);
        } else {
            return convertSalemResponse(resp);
        }
    }

    /**
     * Converts a request.
     */
    @Override
    public ConverterArgs convertRequest(RequestImplIF request)
            throws ConverterException {
        RequestImplIF req = request;
        req.setSkipDuplicateCheck(true);
        try {
            req.setDefaultValues();
        } catch (RequestException e) {
        }

        String hostProcessingSystem = request.getConfig().getField("HostProcessingSystem");
        if (hostProcessingSystem != null && !hostProcessingSystem.equals("SLM")) {
            loadTemplates(true);
            return convertRequest(req, true, requestTemplate);
        } else {
            loadTemplates(false);
            ConverterArgs args = convertRequest(req, false, requestTemplate);
            args.setRequest(new String(args.getReqByteArray()));
            if (args.getRequest().length() > requestTemplate.getFormatIndicatorLength())
                args.setFormat(Utils.substring(
                        args.getRequest(), 0, requestTemplate.getFormatIndicatorLength()));

            return args;
        }
    }

    private ConverterArgs convertPNSResponse(byte[] respByteArray) throws ConverterException {
        try {
            loadTemplates(true);

            // At this point the response must be ASCII or ISO-8859-1.
            validatePNSResponseCharSet(respByteArray);

            responseArgs = new ConverterArgs();
            responseArgs.setResponse(Utils.byteArrayToISOString(respByteArray));

            responseArgs.setMaskedResponse(responseArgs.getResponse());

            int bitmapPosition = responseTemplate.getBitmapPosition();
            int bitmapLength = responseTemplate.getBitmapLength();
            int bitmapSize = responseTemplate.getBitmapSize();
            PNSBitSet bitmap = null;

            response = factory.makeResponse();
            response.setIsPNS(true);

            bitmap = new PNSBitSet(respByteArray, bitmapPosition, bitmapLength);

            if (bitmap.get(1)) {
                bitmap.addSecondaryBitmap(respByteArray, bitmapPosition + 8,
                        bitmapLength);
                bitmapLength += 8;
                bitmapSize *= 2;
            }

            // Get a list of all elements.
            List<DataElement> elements = new ArrayList<>();

            responseData = new String(respByteArray, "ISO-8859-1");
            responseData = Utils.remove(responseData, bitmapPosition,
                    bitmapLength);

            Format format = responseTemplate.getFormat(MESSAGE_HEADER);

            if (format.isEmpty()) {
                String msg = "No message header could be found in the template "
                        + "file. The template may be out of sync.";
                logger.error(msg);
                throw new ConverterException(
                        ConverterError.InvalidHeaderInfo, msg);
            }

            DataElement header = new DataElement(MESSAGE_HEADER, null, response);
            convertResponseFormat(format, header);
            elements.add(header);

            // Bit 1 is the bitmap, so we start with bit 2.
            for (int bit = 2; bit <= bitmapSize; bit++) {
                if (response.isConversionError())
                    break;
                if (bitmap.get(bit))
                    convertPNSResponseFormat(bit, elements);
            }
            responseArgs.setResponse(Utils.byteArrayToISOString(respByteArray));

            ResponseImplIF resp = factory.makeResponse();
            resp.setIsConversionError(response.isConversionError());
            resp.setLeftoverData(response.getLeftoverData());
            resp.setErrorDescription(response.getErrorDescription());
            resp.setNumExtraFields(response.getNumExtraFields());

            resp.setDataElements(elements);
            resp.setRawData(respByteArray);
            responseArgs.setResponseData(resp);

            return responseArgs;
        } catch (Exception ex) {
            String msg = "Exception caught while creating the response";
            logger.error(msg, ex);
            throw new ConverterException(ConverterError.ResponseFailure, msg, ex);
        }
    }


    private void convertPNSResponseFormat(int bit, List<DataElement> elements)
            throws ConverterException {
        try {
            String name = String.format("Bit%d", bit);
            Format format = responseTemplate.getFormat(name);

            if (format.isEmpty()) {
                String msg = String.format("Failed to find the format for Bit %d. "
                        + "The template may be out of sync.", bit);
                logger.error(msg);
                throw new ConverterException(ConverterError.BadDataError, msg);
            }

            DataElement element = new DataElement(name, null, response);

            convertResponseFormat(format, element);
            elements.add(element);
        } catch (ConverterException ex) {
            String msg = String.format("Exception caught while converting Bit %d.", bit);
            throw new ConverterException(ConverterError.BadDataError, msg, ex);
        } catch (Exception ex) {
            String msg = String.format("Exception caught while converting Bit %d.", bit);
            logger.error(msg, ex);
            throw new ConverterException(ConverterError.BadDataError, msg, ex);
        }

    }

    protected void loadTemplates(boolean pnsFlag) throws ConverterException {
        try {
            RequestType type = pnsFlag ? RequestType.PNSOnline : RequestType.Online;
            // Validate that the template exists by creating it!
            if (requestTemplate == null) {
                requestTemplate = factory.getRequestTemplate(type);
                responseTemplate = factory.getResponseTemplate(type);
            }
        } catch (Exception ex) {
            String msg = "Exception occurred while loading templates.";
            logger.error(msg, ex);
            throw new ConverterException(ConverterError.InitError, msg, ex);
        }
    }

    protected boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    private void validateFormat(Format format) throws ConverterException {
        if ((format.getType() == FormatType.Bitmap)
                || (format.getType() == FormatType.Variable)
                || (format.getType() == FormatType.VariableArray))
            return;

        // Validate that all the field lengths coincide with the Format
        // length.
        int totalLength = 0;

        // Calculate the sum of the field lengths.
        for (Field field : format.getFields()) {
            totalLength += field.getLengths().get(field.getLengths().size() - 1);
        }

        boolean equals = false;
        if (format.getParent() != null
                && format.getParent().getType() == FormatType.VariableArray)
            equals = true;

        if (format.getLength() == -1 || format.getLength() == totalLength)
            equals = true;

        if (!equals) {
            String msg = String.format("The Format [%s] shows inconsistent "
                            + "lengths. The format length is [%d] while the "
                            + "combined field lengths are [%d]",
                    format.getName(), format.getLength(), totalLength);
            logger.error(msg);
            throw new ConverterException(ConverterError.LengthError, msg);
        }
    }

    // convertedFormats could be merged to convertedData but return
    // maskedConvertedFormats so the info could be merged into maskedConvertedData
    // by caller.
    private ByteArrayBuilder processChildFormats(RequestImplIF request, String baseName,
                                                 Format format, PNSBitSet bitmap,
                                                 ByteArrayBuilder maskedConvertedFormats, int arrayIndex)
            throws ConverterException {
        ByteArrayBuilder data = new ByteArrayBuilder();
        ByteArrayBuilder maskedData = new ByteArrayBuilder();

        if (processVariableArrayChildFormats(data, format, request, maskedData,
                maskedConvertedFormats, bitmap) != null) {
            return data;
        }

        for (int i = 0; i < format.getFormatList().size(); i++) {
            Format child = format.getFormatList().get(i);
            String formatName = child.getFormatID();

            // If we are processing an array subItem, we need to have the correct
            // format ID name.
            if (arrayIndex != -1)
                formatName = String.format("%s[%d].%s", baseName, arrayIndex, child.getName());
            ByteArrayBuilder[] builders = new ByteArrayBuilder[]{data, maskedData};
            if (request.usesFormat(formatName)) {
                boolean okToContinue = processIndividualChildFormat(child, formatName,
                        arrayIndex, baseName, request, builders, bitmap);
                if (!okToContinue)
                    break;
            }
        }

        maskedConvertedFormats.append(maskedData);

        return data;
    }

    private boolean processIndividualChildFormat(Format child, String formatName,
                                                 int arrayIndex, String baseName,
                                                 RequestImplIF request, ByteArrayBuilder[] builders, PNSBitSet bitmap)
            throws ConverterException {
        ConverterArgs args;
        Format format = child.getParent();

        // Process all formats found in an array in the format.
        if (child.isArray()) {
            int max = child.isArray() ? child.getMax() : child.getParent().getMax();

            for (int arrayInd = 0; arrayInd < max; arrayInd++) {
                String indexer = String.format("[%d]", arrayInd);
                if (!request.usesFormat(child.getFormatID() + indexer))
                    return true;

                addFormatTerminator(request, builders[0], builders[1]);

                args = convertRequestFormat(child, request, child.getFormatID(),
                        bitmap, arrayInd);
                builders[0].add(args.getReqByteArray());
                builders[1].add(args.getMaskedReqByteArray());
            }
        }
        // Process individual arrayItems in the format.
        else if (child.getParent() != null && child.getParent().isArray()) {
            if (!request.usesFormat(formatName))
                return false;

            addFormatTerminator(request, builders[0], builders[1]);

            args = convertRequestFormat(child, request, child.getFormatID(),
                    bitmap, arrayIndex);
            builders[0].add(args.getReqByteArray());
            builders[1].add(args.getMaskedReqByteArray());
        }
        // Everything else.
        else {
            // Add the format delimiter when batching.
            addFormatTerminator(request, builders[0], builders[1]);

            String name = baseName + format.getName() + ".";
            args = convertRequestFormat(child, request, name, bitmap, -1);
            builders[0].add(args.getReqByteArray());
            builders[1].add(args.getMaskedReqByteArray());
        }
        return true;
    }

    private ByteArrayBuilder processVariableArrayChildFormats(ByteArrayBuilder data,
                                                              Format format, RequestImplIF request, ByteArrayBuilder maskedData,
                                                              ByteArrayBuilder maskedConvertedFormats, PNSBitSet bitmap)
            throws ConverterException {
        if (format.getType() == FormatType.VariableArray) {
            Format arrayFormat = format.getArrayFormat();

            if (arrayFormat == null) {
                String msg = "The format [" + format.getFormatID() + "] is "
                        + "VariableArray, but has no array format.";
                logger.error(msg);
                throw new ConverterException(
                        ConverterError.FormatNotFoundError, msg);
            }

            // Run through the array and add the entries to the binary list.
            for (int i = 0; i < arrayFormat.getMax(); i++) {
                String indexer = String.format("[%d]", i);
                if (!request.usesFormat(arrayFormat.getFormatID() + indexer))
                    break;

                ConverterArgs args = convertRequestFormat(arrayFormat,
                        request, format.getFormatID(), bitmap, i);
                data.add(args.getReqByteArray());
                maskedData.add(args.getMaskedReqByteArray());
            }

            maskedConvertedFormats.append(maskedData);
            return data;
        }
        return null;
    }

    private void addFormatTerminator(RequestImplIF request,
                                     ByteArrayBuilder data, ByteArrayBuilder maskedData) {

        if (!this.isPNS && request.isBatch()) {
            data.add(requestTemplate.getFormatDelimiter().getBytes());
            maskedData.add(requestTemplate.getFormatDelimiter().getBytes());
        }
    }

    private String getPrefix(Format format, int length)
            throws ConverterException {
        if (format.getPrefixLength() == -1)
            return "";

        String prefix = "";

        if (format.getPrefixData() != null)
            prefix = format.getPrefixData();

        String lengthStr = Integer.toString(length);

        // Prefix too long?
        if (format.getPrefixLength() < lengthStr.length()) {
            String allowedLength = "";
            allowedLength = Utils.padLeft(allowedLength, '9',
                    format.getPrefixLength());
            String msg = "The data for the record [" + format.getName()
                    + "] is too long. It can only be [" + allowedLength
                    + "] bytes long, but is [" + lengthStr + "].";
            logger.error(msg);
            throw new ConverterException(ConverterError.LengthError, msg);
        }

        prefix += Utils.padLeft(lengthStr, '0', format.getPrefixLength());

        return prefix;
    }

    private Field prepMultiLengthField(Field field, String fieldValue,
                                       byte[] previousFieldValue) throws ConverterException {
        if (!field.getMultiLength())
            return field;

        int prev = Utils.stringToInt(new String(previousFieldValue), -1) - 1;

        if ((prev >= 0) && (prev < field.getPrefixValues().size())) {
            Field newField = new Field(field);
            newField.setLength(newField.getPrefixValues().get(prev));

            if (fieldValue != null
                    && fieldValue.length() > newField.getLength()) {
                String msg = String.format("The value for field \"%s\" is too "
                                + "long. It should be no longer than %d, "
                                + "but is %d",
                        field.getFieldID(),
                        newField.getLength(),
                        fieldValue.length());
                logger.error(msg);
                throw new ConverterException(ConverterError.LengthError, msg);
            }

            return newField;
        } else {
            int max = field.getPrefixValues().size();
            String msg = "Invalid prefix value. For field [" + field.getName()
                    + "], the previous field must be set to a number from "
                    + "1 to " + Integer.toString(max);
            logger.error(msg);
            throw new ConverterException(
                    ConverterError.RequiredFieldNotSet, msg);
        }
    }

    private void validateNumericField(String value, Field convField)
            throws ConverterException {
        if (convField.getType() == DataType.Numeric
                && value != null
                && value.trim().length() > 0
                && !Utils.isNumeric(value)) {
            String msg = String.format(
                    "The value for Field=%s must be numeric, value=[%s]",
                    convField.getName(), value);
            logger.error(msg);
            throw new ConverterException(ConverterError.FieldNotNumeric, msg);
        }
    }

    private String maskValue(String value, Field field, int fieldLength) {
        // Replace the leading characters with the mask character.
        if (field.getMaskWith() == null)
            return value;

        if (field.getMaskJustification() == TextJustification.Right) {
            StringBuilder buff = new StringBuilder(value);
            char ch = field.getMaskWith().charAt(0);
            for (int i = 0; i < field.getMaskLength() && i < buff.length(); i++) {
                buff.setCharAt(i, ch);
            }
            return Utils.padLeft(buff.toString(), ch, field.getMaskLength());
        } else {
            StringBuilder buff = new StringBuilder(value);
            char ch = field.getMaskWith().charAt(0);

            field.setPrefixLength(field.getPrefixLength() == -1 ? 0
                    : field.getPrefixLength());
            int len = fieldLength > buff.length() ? buff.length() : fieldLength
                    + field.getPrefixLength();
            len = len > buff.length() ? buff.length() : len;
            if (len == 0) {
                len = 10;
                buff = new StringBuilder("          ");
            }
            for (int i = len - 1; i >= 0; i--) {
                buff.setCharAt(i, ch);
            }
            return Utils.padLeft(buff.toString(), ch, field.getMaskLength());
        }
    }

    private void validatePNSResponseCharSet(byte[] resp) throws ConverterException {
        String data = null;

        try {
            data = new String(resp);
        } catch (Exception ex) {
            try {
                data = Utils.byteArrayToISOString(resp);
            } catch (Exception e1) {
                logger.error("Failed to convert Response Byte Array", e1);
            }
        }
        if (data == null) {
            String msg = "CRM must support US-ASCII or ISO-8859-1 char set";
            // The char set can only be US-ASCII or ISO-8859-1, otherwise
            // this will not work.
            logger.error(msg);
            throw new ConverterException(ConverterError.InitError, msg);
        }
    }

    private int getIntValueFromData(Format format, int dataLength)
            throws ConverterException {
        return Utils.stringToInt(getValueFromData(format, dataLength), 0);
    }

    private DataElement convertResponseField(Field field, String name,
                                             Format format, DataElement element) throws ConverterException {
        logger.debug("Converting field \"" + name + "\"");

        String fieldDelimiter = responseTemplate.getFieldDelimiter(responseData,
                format, configData);
        // Add a child DataElement for the field we are processing.

        DataElement fieldElement = new DataElement(name, null, element);

        // Is this only an array indicator? If so, we won't have data,
        // so we will just something that helps us.
        if (field.getLength() == 0 && field.isArrayIndicator()) {
            fieldElement.setValue("");
            addAliases(field, fieldElement, element);
            return fieldElement;
        }

        String prefix = null;
        int dataLength = field.getLength();
        // These fields have an actual prefix.
        // We will have to get it the prefix data before processing.
        if (field.getPrefixLength() > 0) {
            prefix = getValueFromData(format, field.getPrefixLength());
            dataLength = Utils.stringToInt(prefix, 0);
        }

        // If the data still has no length, use the dataLength from the format.
        if (dataLength == 0 && format.getDataLength() > 0)
            dataLength = format.getDataLength();

        if (field.isFloating()) {
            fieldElement.setValue(getValueByPosition(field));
        } else {
            String respVal = getValueFromData(format, dataLength);
            fieldElement.setValue(respVal != null ? respVal.trim() : respVal);
        }

        if (fieldElement.getValue() != null) {
            fieldElement.setMaskedValue(maskValue(fieldElement.getValue(),
                    field, field.getLength()));
            maskResponseDataField(responseData, field, fieldDelimiter);
        }

        // The data length of multis and variables is not fixed length
        // so we cannot use the getType() to determine the data length.
        if (format.getDataLength() > 0)
            format.setDataLength(format.getDataLength() - dataLength);

        setDataLengthFromSuffix(field, format);
        if (response.isConversionError())
            return null;

        setDataElementName(format, fieldElement, element);

        if (!field.hidePrefixColumnName() && field.getPrefixColumnName() != null) {
            DataElement columnName = new DataElement(field.getPrefixColumnName(),
                    prefix, element);
            element.add(columnName);
        }

        if (!field.isHide())
            element.add(fieldElement);

        addAliases(field, fieldElement, element);

        return fieldElement;
    }

    private void setDataElementName(Format format, DataElement fieldElement,
                                    DataElement element) throws ConverterException {
        if (format.getName().equals(DEFAULT_FORMAT)
                && fieldElement.getName().equals("RecordType")
                && fieldElement.getValue() != null) {
            // If the RecordType starts with a non-digit, use it as the
            // element name; otherwise use the format alias.
            if (!Utils.isNumeric(fieldElement.getValue().substring(0, 1)))
                element.setName(fieldElement.getValue());
            else
                element.setName(format.getAlias());
        }
    }

    private void setDataLengthFromSuffix(Field field, Format format)
            throws ConverterException {
        // If there is a suffix length, we will know the
        // data length now.
        if (field.getSuffixLength() > 0) {
            format.setDataLength(getIntValueFromData(format,
                    field.getSuffixLength()));

            if (format.getType() == FormatType.Static) {
                int length = format.getLength() - field.getLength();
                if (format.getDataLength() != 0
                        && format.getDataLength() != length) {
                    response.setIsConversionError(true);
                    response.setLeftoverData(
                            trimRecordDelimiter(format, responseData));
                    response.setErrorDescription(
                            String.format("The format [%s] must have a data "
                                            + "length of %d but is %d",
                                    format.getName(),
                                    length, format.getDataLength()));
                    logger.error(String.format(FORMAT_CONVERT_FAILED,
                            format.getName(), response.getErrorDescription()));
                }
            }
        }
    }

    private String getValueByPosition(Field field) {
        int pos = field.getPosition() - 1;
        return record.substring(pos, pos + field.getLength());
    }

    private void addAliases(Field field, DataElement fieldElement,
                            DataElement element) throws ConverterException {
        // If we have aliases, set them up.
        if (field.getAlias() != null) {
            int num = field.getAliasList().length;
            fieldElement.setNumAliases(num);

            for (String alias : field.getAliasList()) {
                if (alias.trim().equals(fieldElement.getName()))
                    continue;

                DataElement aliasElement = new DataElement(alias.trim(), null, element);
                aliasElement.setNumAliases(num);
                aliasElement.setValue(fieldElement.getValue());
                aliasElement.setMaskedValue(
                        maskValue(fieldElement.getValue(), field, field.getLength()));
                element.add(aliasElement);
            }
        }
    }

    private String getValueFromData(Format format,
                                    int dataLength) throws ConverterException {
        if (responseData.length() < dataLength) {
            response.setIsConversionError(true);
            response.setErrorDescription("There is not enough data in record \""
                    + format.getName() + "\". The templates may be out of sync");
            response.setLeftoverData(trimRecordDelimiter(format, responseData));
            responseData = "";
            return null;
        }

        String data = null;
        // Get the value for this field. The data might be exactly
        // the length of the record or longer, but never shorter.

        if (responseData.length() > dataLength) {
            data = Utils.substring(responseData, 0, dataLength);
        } else
            data = responseData;

        responseData = responseData.substring(dataLength);
        return data != null && data.trim().length() > 0 ? data : null;
    }

    private void maskResponseDataField(String respData, Field field,
                                       String fieldDelimiter) {
        if (fieldDelimiter == null) {
            maskOnlineResponseDataField(respData, field);
            return;
        }

        // Split the field in the delimited string.
        String[] fields = respData.split(Pattern.quote(fieldDelimiter));

        // If the field was not found, we can't do much with it.
        if (fields.length < field.getIndex())
            return;

        String value = Utils.padLeft("", '#',
                fields[field.getIndex() - 1].length());

        StringBuilder resp = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i == field.getIndex() - 1)
                resp.append(value);
            else
                resp.append(fields[i]);

            if (i < fields.length - 1)
                resp.append(fieldDelimiter);
        }

        responseArgs.setMaskedResponse(resp.toString());
    }

    private void maskOnlineResponseDataField(String respData, Field field) {
        if (field.getMaskWith() == null
                || responseArgs == null
                || responseArgs.getMaskedResponse() == null) {
            if (responseArgs != null && responseArgs.getMaskedResponse() == null)
                responseArgs.setMaskedResponse(responseArgs.getResponse());
            return;
        }

        String maskedRespData = responseArgs.getMaskedResponse();

        String value = Utils.padLeft("", '#', field.getLength());
        StringBuilder maskedData = new StringBuilder();

        int pos = maskedRespData.indexOf(respData) - field.getLength() + 1;

        if (pos < 0)
            return;

        // Replace the unmasked data with the masked data.
        maskedData.append(maskedRespData.substring(0, pos - 1));
        maskedData.append(value); // This is the masked data.
        maskedData.append(maskedRespData.substring(pos + field.getLength() - 1));

        responseArgs.setMaskedResponse(maskedData.toString());
    }

    protected String getMOPFromOrderRecord(String data)
            throws ConverterException {
        ConverterTemplate.Order order = responseTemplate.getOrder();

        // Since the record has been trimmed already, cycle through the data
        // string taking pieces equal to the length of the record until
        // the resulting string starts with the correct format indicator.
        Format format = responseTemplate.getFormat(order.getFormatName());

        if (format.isEmpty())
            return DEFAULT_FORMAT;

        Field field = format.getField(order.getMopFieldName());

        if (field.isEmpty())
            return DEFAULT_FORMAT;

        int formatLen = responseTemplate.getDefaultFormatLength() + 1;
        String formatData = null;

        for (int position = 0; position + formatLen <= data.length(); position += formatLen) {
            String substr = data.substring(position);

            if (substr.startsWith(order.getFormatName())) {
                formatData = data.substring(position);
                break;
            }
        }

        if (formatData == null)
            return DEFAULT_FORMAT;

        // The order format should be positive and a fixed length.
        return Utils.substring(formatData, field.getPosition() - 1, field.getLength());
    }

    protected void appendLine(StringBuilder buff, String text) {
        buff.append(text);
        buff.append(System.getProperty("line.separator"));
    }

    public enum Case {
        None, Lower, Upper
    }

    public enum BitMapType {
        Binary, Hex
    }

    public enum DataType {
        AlphaNumeric, Numeric, Binary
    }

    public enum TextJustification {
        None, Left, Right
    }

    public class DataElementPair {
        DataElement element = null;
        Format format = null;
    }
}
