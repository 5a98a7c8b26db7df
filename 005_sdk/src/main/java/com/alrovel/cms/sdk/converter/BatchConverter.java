/*
 * Converts batch requests into ConverterArgs and parses batch responses, either fixed-length
 * records handled by the base Converter or delimited records mapped field by field here. Both
 * constructors load the batch request and response templates from the factory, and the conversion
 * entry points reload them whenever the request template is still null. convertRequest adds the
 * file terminator and an order type and amount, found by matching the request's action code
 * against the template's refund and sales lists. getResponseRecordInfo identifies a record's
 * format, delimiters and length, and convertResponse uses the inherited recordInfo to choose
 * delimited or fixed handling. convertSFTPErrorResponse turns delimiter-separated error lines into
 * data elements.
 */
package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.CommModule;
import com.alrovel.cms.sdk.framework.core.RequestImplIF;
import com.alrovel.cms.sdk.framework.core.ResponseImplIF;
import com.alrovel.cms.sdk.framework.exceptions.RequestException;
import com.alrovel.cms.sdk.framework.exceptions.ResponseException;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * This class is used to convert batch requests and batch responses, including delimited response records.
 */
public class BatchConverter extends Converter implements BatchConverterIF {
    /**
     * Static, so one map is shared by every instance; reset empties it for all of them at once.
     */
    private static Map<String, String> cachedValue = new HashMap<String, String>();

    /**
     * Instantiate the converter and load the templates.
     * 
     * @param config the configuration data
     * @throws ConverterException
     */
    public BatchConverter(ConfigurationData config) throws ConverterException {
        super(config, new ConverterFactory());
        // Templates are loaded eagerly so the record-length and terminator getters can read
        // requestTemplate before any conversion has run.
        loadTemplates();

    }

    /**
     * Instantiate the converter with the given factory and load the templates from it.
     * 
     * @param config configuration data
     * @param newFactory the factory to use
     * @throws ConverterException
     */
    public BatchConverter(ConfigurationData config, ConverterFactoryIF newFactory) throws ConverterException {
        super(config, newFactory);
        loadTemplates();
    }

    /**
     * Loads the batch templates if they are not loaded yet.
     * 
     * @throws ConverterException
     */
    private void loadTemplates() throws ConverterException {
        try {
            // Only the request template is tested, so the response template is fetched again only
            // when the request template is null.
            if (requestTemplate == null) {
                requestTemplate = factory.getRequestTemplate(RequestType.Batch);
                responseTemplate = factory.getResponseTemplate(RequestType.Batch);
            }
        } catch (Exception ex) {
            String msg = "Failed to load the templates.";
            logger.error(msg, ex);
            // Any factory failure, checked or unchecked, is wrapped as InitError, so constructors
            // and conversions report a single error type.
            throw new ConverterException(ConverterError.InitError, msg, ex);
        }

    }

    /**
     * Clears the static cache shared by all BatchConverter instances.
     */
    public static void reset() {
        cachedValue.clear();
    }

    @Override
    public byte[] getRequestFileTerminator() {
        // A template without a terminator yields an empty array rather than null, so callers can
        // write the result unconditionally.
        if (requestTemplate.getFileTerminator() == null) {
            return new byte[0];
        }
        // The bytes come from String.getBytes, which uses the platform default charset.
        return requestTemplate.getFileTerminator().getBytes();
    }

    @Override
    public int getBatchRecordLength() {
        // Record length includes the delimiter; for example, a default format length of 120 and a
        // two-character delimiter give 122.
        return requestTemplate.getDefaultFormatLength() + requestTemplate.getFormatDelimiter().length();
    }

    @Override
    public int getMinBytesToRead() {
        return this.responseTemplate.getMinBytesToRead();
    }

    @Override
    public ConverterArgs convertRequest(RequestImplIF request) throws ConverterException {
        // Makes sure the templates exist even when they were not loaded at construction.
        loadTemplates();

        // The base conversion builds the args; the steps that follow add the batch terminator and
        // the order data.
        ConverterArgs args = super.convertRequest(request);
        args.setFileTerminator(requestTemplate.getFileTerminator());

        // need to find out amount too
        args.setOrderType(this.getOrderType(request, ConverterArgs.AmtType.Refund));
        // Refund is checked first, and the sales lists are tried only when the refund check gives
        // None, so a code accepted by both counts as a refund here.
        if (args.getOrderType() == ConverterArgs.AmtType.None)
            args.setOrderType(this.getOrderType(request, ConverterArgs.AmtType.Sales));

        // now add 'orderType' data to args
        return this.setTotals(request, args);
    }

    /*
     * Scan the request for the items that will be tallied.
     * return the amount and the order (sales/refund) in args
     */
    private ConverterArgs setTotals(RequestImplIF request, ConverterArgs args) throws ConverterException {
        String actionCode;
        // Starts from None and zero, replacing what convertRequest set, so a request that is not
        // an order comes back with no amount and no order type.
        args.setOrderType(ConverterArgs.AmtType.None);
        args.setLongData(0);

        // Only SubmissionOrder transactions are tallied; this fixed literal decides, not the
        // template's format name used by getOrderType.
        if (!request.getTransactionType().equals("SubmissionOrder")) {
            return args;
        }

        // setup/go through order list
        ConverterTemplate.Order order = requestTemplate.getOrder();

        // now get amount
        try {
            // The amount is read by the fixed name Amount, whereas getOrderType reads the amount
            // field named in the template.
            args.setLongData(request.getLongField("Amount"));
            actionCode = request.getField(order.getActionCodeFieldName());

            args.setOrderType(ConverterArgs.AmtType.None);    // default
            // A zero or negative amount, or a missing action code, leaves the type None; for
            // example, Amount 0 returns None with longData 0.
            if (args.getLongData() <= 0L || actionCode == null) {
                return args;    // bottom out
            }

            // check the order to see if it is a refund
            ConverterTemplate.OrderLists refunds = order.getItem("Refund");
            // A code in the refund list is never tested against the sales lists.
            if (refunds.getActionCodeIn().contains(actionCode)) {
                args.setOrderType(ConverterArgs.AmtType.Refund);
                return args;    // found a match
            }

            // now check for sales item: ActionCode In, NotIn
            ConverterTemplate.OrderLists sales = order.getItem("Sales");
            if (sales.getActionCodeIn().contains(actionCode)) {
                args.setOrderType(ConverterArgs.AmtType.Sales);
                return args;    // found a match
            }

            // if code is present, then fail it
            if (sales.getActionCodeNotIn().contains(actionCode)) {
                // A code excluded from sales keeps the type None, although longData still holds
                // the amount.
                return args;
            }

            // if we got here, then it was not 'rejected', so set to sales
            args.setOrderType(ConverterArgs.AmtType.Sales);
            // A positive amount whose code is in none of the three lists counts as a sale; for
            // example, amount 500 with an unlisted code gives Sales and 500.
            return args;
        } catch (RequestException ex) {
            String msg = "Failed to get the amount field.";
            logger.error(msg, ex);
            // A RequestException from either field read becomes BadDataError.
            throw new ConverterException(ConverterError.BadDataError, msg, ex);
        }
    }

    @Override
    public ConverterArgs convertResponse(String resp, boolean isPNS) throws ConverterException {
        loadTemplates();

        // Delimited records are mapped entirely in this class using the delimiter from recordInfo;
        // when that is null, convertDelimitedResponse looks one up.
        boolean isDelimited = isDelimitedFormat(resp);
        if (isDelimited) {
            return convertDelimitedResponse(resp, recordInfo.getFieldDelimiter());
        }

        // For fixed-length records, the method of payment and the raw record are stored on
        // inherited fields before the base conversion runs.
        methodOfPayment = getMOPFromOrderRecord(resp);
        record = resp;
        return super.convertResponse(resp, isPNS);
    }

    private boolean isDelimitedFormat(String resp) {
        // Without record info, the response is treated as fixed-length.
        if (recordInfo == null)
            return false;

        // An explicit field delimiter decides at once, without looking at the data.
        if (recordInfo.getFieldDelimiter() != null) {
            return true;
        }

        if (recordInfo.getFormat() != null) {
            Format format = null;
            try {
                // An unknown format name is treated as not delimited instead of failing the
                // conversion.
                format = responseTemplate.getFormat(recordInfo.getFormat());
            } catch (ConverterException e) {
                return false;
            }

            try {
                // A format that declares no delimited response type is fixed-length.
                if (format.getDelimitedResponseType() == null) {
                    return false;
                }

                // try to get the field delimiter to test for it
                String delim = this.getFieldDelimiter(resp, null, false);
                if (delim == null)
                    return false;
                else
                    return true;
            } catch (ConverterException e) {
                return false;
            }
        }

        return false;
    }

    /*
     * converts the string response when the status is error.
     * @param inputdata the error response data
     * @param sftpFileName the SFTP file name
     * @exception ConverterException 
     * @return ResponseIF
     */
    @Override
    public ResponseIF convertSFTPErrorResponse(String inputdata, String sftpFileName) throws ConverterException {
        // CR becomes LF and doubled LF collapses, so CRLF line ends give one break each; for
        // example, "a\r\nb" becomes "a\nb".
        String data = inputdata.replace('\r', '\n');
        data = data.replace("\n\n", "\n");
        String delimiter = null;
        // The delimiter comes only from the configuration field ErrorDelimiter, with no default.
        delimiter = configData.getField("ErrorDelimiter");
        if (delimiter == null) {
            logger.error("The Error Delimiter is null.");
            throw new ConverterException(ConverterError.NullDelimiter, "The Error Delimiter is null.");
        }
        DataElement element = null;
        List<DataElement> list = new ArrayList<DataElement>();
        ResponseImplIF response = null;

        try {
            response = factory.makeResponse();
        } catch (ResponseException ex) {
            String msg = "Failed to create the response";
            logger.error(msg, ex);
            throw new ConverterException(ConverterError.InitError, msg, ex);
        }

        // The file name is always the first element; each element is added both to the response's
        // current list and to list, which replaces the response's elements at the end.
        element = new DataElement("SFTPFile_ID", sftpFileName, response);
        response.getDataElements().add(element);
        list.add(element);
        String[] lines = Utils.split(data, "\n");
        for (String line : lines) {
            String[] fields = Utils.split(line, delimiter);
            // Lines with fewer than two fields, including blank lines, are skipped, and any fields
            // after the second are ignored.
            if (fields.length >= 2) {
                // Spaces become underscores before trimming, so trailing spaces survive as
                // underscores; for example, "File Name " becomes "File_Name_".
                String name = fields[0].replace(" ", "_").trim();
                // Square brackets are dropped anywhere in the value; for example, "[Bad header]"
                // gives "Bad header".
                String val = fields[1].replace("[", "").replace("]", "").trim();
                // A name that Utils.isNumeric accepts is an error code and yields an Error_Code
                // and Error_Description pair instead of a named element.
                if (Utils.isNumeric(name)) {
                    element = new DataElement("Error_Code", name, response);
                    response.getDataElements().add(element);
                    list.add(element);

                    element = new DataElement("Error_Description", val, response);
                    response.getDataElements().add(element);
                    list.add(element);
                } else {
                    element = new DataElement(name, val, response);
                    response.getDataElements().add(element);
                    list.add(element);
                }
            }
        }
        try {
            // A failure to replace the element list is reported as InvalidField.
            response.setDataElements(list);
        } catch (ResponseException e) {
            logger.error(e.getMessage(), e);
            throw new ConverterException(ConverterError.InvalidField, e.getMessage(), e);
        }
        return response;
    }

    @Override
    public ConverterArgs getResponseRecordInfo(String recordData, String responseType) throws ConverterException {
        // The responseType travels in strData alongside the raw record.
        ConverterArgs args = new ConverterArgs();
        args.setResponse(recordData);
        args.setStrData(responseType);
        return getResponseRecordInfo(args);
    }

    @Override
    public ConverterArgs getResponseRecordInfo(String recordData, String responseType, CommModule commModule)
            throws ConverterException {
        ConverterArgs args = new ConverterArgs();
        args.setResponse(recordData);
        args.setStrData(responseType);
        return getResponseRecordInfo(args, commModule);
    }

    @Override
    public ConverterArgs getResponseRecordInfo(ConverterArgs incomingArgs) throws ConverterException {
        // Uses the converter's own module for the terminator and record delimiter lookups.
        return getResponseRecordInfo(incomingArgs, this.module);
    }

    private ConverterArgs getResponseRecordInfo(ConverterArgs incomingArgs, CommModule commModule)
            throws ConverterException {
        loadTemplates();

        // A fresh args object is filled; only the response and strData of incomingArgs are read.
        ConverterArgs args = new ConverterArgs();
        setRecordInfo(args);

        // Whatever strData holds after setRecordInfo becomes the provisional format name, which is
        // replaced if a format is found.
        args.setFormat(args.getStrData());
        // The caller's response type takes precedence; without one, the record text itself is kept
        // in strData.
        args.setStrData(incomingArgs.getStrData() != null ? incomingArgs.getStrData() : incomingArgs.getResponse());
        FormatFinder finder = findFormat(incomingArgs.getResponse(), null);
        // When no format matches, the args are returned with only the provisional format and
        // strData set.
        if (finder != null) {
            logger.debug("Found the format for the response. Format=" + finder.getFormatName());
            args.setFormat(finder.getFormatName());
            args.setStrData(finder.getResponseType());

            Format format = responseTemplate.getFormat(args.getFormat());
            // An empty format returns early with its name and response type set, but no delimiters
            // and no length.
            if (format.isEmpty()) {
                return args;
            }

            args.setFileTerminator(format.getFileTerminator(commModule, responseTemplate.getFileTerminator()));
            String fieldDelimiter = responseTemplate.getFieldDelimiter(incomingArgs.getResponse(), format, configData);
            // The template delimiter is recorded only when it occurs in the record, so a
            // fixed-length record with a configured delimiter still gets a record length.
            if (fieldDelimiter != null && incomingArgs.getResponse().contains(fieldDelimiter)) {
                args.setFieldDelimiter(fieldDelimiter);
            }

            // The record delimiter has to be set before setIntAndStrData, which adds its length.
            args.setRecordDelimiter(responseTemplate.getRecordDelimiter(format, commModule));
            setIntAndStrData(args, format);
            args.setSkipWrite(format.getSkipWrite());
            // The format is finally set to the format's response format, replacing the name found
            // above.
            args.setFormat(format.getResponseFormat());
        } else {
            logger.debug("Failed to find the response format.");
        }

        return args;
    }

    private void setIntAndStrData(ConverterArgs args, Format format) throws ConverterException {
        if (args.getFieldDelimiter() == null) {
            // Fixed record size is the format length, or the template default when the format
            // gives 0, plus the record delimiter; for example, 0, a default of 100 and "\n" give
            // 101.
            int length = format.getLength() != 0 ? format.getLength() : responseTemplate.getDefaultFormatLength();
            args.setIntData((length + args.getRecordDelimiter().length()));
            if (args.getStrData() == null) {
                args.setStrData(format.getResponseType(false));
            }
        } else {
            // Delimited records have no fixed size, so 0 is stored.
            args.setIntData(0);
            if (args.getStrData() == null) {
                // Prefers the delimited response type and falls back to the fixed one when that is
                // null.
                args.setStrData(format.getResponseType(true));
                if (args.getStrData() == null) {
                    args.setStrData(format.getResponseType(false));
                }
            }
        }
    }

    /*
     * Return the order (sales/refund) type.
     * return the given order type if the request matches it, otherwise 'None'.
     */
    private ConverterArgs.AmtType getOrderType(RequestImplIF request, ConverterArgs.AmtType actionCodeType)
            throws ConverterException {

        // setup/go through order list
        ConverterTemplate.Order order = requestTemplate.getOrder();

        // first, make sure it has the right type of message
        String transactionType = request.getTransactionType();
        // Only the transaction type named in the order template can carry an order type; any other
        // type gives None.
        if (!transactionType.equals(order.getFormatName()))
            return ConverterArgs.AmtType.None;

        // now get amount
        String actionCode = null;
        String amount = null;
        try {
            actionCode = request.getField(order.getActionCodeFieldName());
            // Both fields are read by the names the order template supplies.
            amount = request.getField(order.getAmountFieldName());
        } catch (RequestException ex) {
            String msg = "Failed to get the order type fields";
            logger.error(msg, ex);
            throw new ConverterException(ConverterError.InvalidField, msg, ex);
        }

        // check the order to see if this one is a match
        ConverterTemplate.OrderLists list = order.getItem(actionCodeType.name());

        boolean validOrderType = false;
        // Checks run in order: defaults, then ActionCodeIn, then ActionCodeNotIn. A non-empty
        // NotIn list accepts every code absent from it, while an empty or null one accepts
        // nothing.
        if (list.getDefaults() != null && list.getDefaults().contains(actionCode))
            validOrderType = true;
        else if (list.getActionCodeIn() != null && list.getActionCodeIn().contains(actionCode))
            validOrderType = true;
        else if (list.getActionCodeNotIn() != null && !list.getActionCodeNotIn().isEmpty())
            validOrderType = !list.getActionCodeNotIn().contains(actionCode);

        // The amount is parsed with 0 as the fallback, so an unparsable amount gives None; for
        // example, "250" with a listed code returns the requested type.
        if (validOrderType && Utils.stringToInt(amount, 0) > 0) {
            return actionCodeType;
        }

        return ConverterArgs.AmtType.None;
    }

    private String getFieldDelimiter(String resp, String fieldDelim, boolean throwOnFailure) throws ConverterException {

        // A caller-supplied delimiter is returned as is, without being checked against the data.
        String fieldDelimiter = fieldDelim;
        if (fieldDelimiter == null) {
            if (recordInfo != null) {
                // The template delimiter for the record's format is the first candidate, and
                // findFieldDelimiter may then replace it with a comma or a pipe found in the data.
                Format recordFormat = responseTemplate.getFormat(recordInfo.getFormat());
                if (recordFormat != null) {
                    fieldDelimiter = responseTemplate.getFieldDelimiter(recordFormat.getDelimitedResponseType(),
                            recordFormat, configData);
                }
            }

            fieldDelimiter = this.findFieldDelimiter(fieldDelimiter, resp);
            // convertDelimitedResponse asks for the exception, while isDelimitedFormat accepts the
            // null.
            if (fieldDelimiter == null && throwOnFailure) {
                logger.error("The field delimiter could not be found.");
                throw new ConverterException(ConverterError.NullDelimiter, "The field delimiter could not be found.");
            }
        }

        return fieldDelimiter;
    }

    private String findFieldDelimiter(String delim, String resp) {
        // first get delimeter
        String fieldDelimiter = delim;
        // When no delimiter is given, or the given one does not occur in the data, a comma and
        // then a pipe are tried. When neither occurs, the given value is returned unchanged,
        // possibly null.
        if (fieldDelimiter == null || !resp.contains(fieldDelimiter)) {
            // A comma is preferred over a pipe when both occur; for example, "A|B,C" yields ",".
            if (resp.contains(",")) {
                fieldDelimiter = ",";
            } else if (resp.contains("|")) {
                fieldDelimiter = "|";
            }
        }

        return fieldDelimiter;
    }

    /*
     * Convert the delimited response.
     * 
     * @param respData the record to convert
     * @param fieldDelim the field delimiter, or null to look it up
     * @return the converted response.
     * @exception ConverterException 
     */
    private ConverterArgs convertDelimitedResponse(String respData, String fieldDelim)
            throws ConverterException {

        String resp = respData;
        logger.debug("Converting delimited response record.");
        // Throws NullDelimiter when no delimiter can be determined.
        String fieldDelimiter = this.getFieldDelimiter(resp, fieldDelim, true);
        logger.debug("Field delimiter: [" + fieldDelimiter + "]");
        // The raw bytes are captured before the trailing record delimiter is stripped, so the
        // response keeps the record as received.
        byte[] rawData = resp.getBytes();

        ConverterArgs args = new ConverterArgs();
        ResponseImplIF response = this.makeResponse();

        Format containerFormat = getContainerFormat();

        // find the format so we can get the Field Descriptions
        Format format = getFormatFromFirstField(containerFormat, resp, fieldDelimiter);
        // When the first field does not name a format, the container format chooses one from the
        // whole record.
        if (format.isEmpty()) {
            format = containerFormat.getFormatByData(resp);
        }
        // An empty format, or a record without the delimiter, marks a conversion error, and args
        // returns holding the unconverted record.
        this.checkForConversionError(format, response, resp, fieldDelimiter, args);
        if (response.isConversionError()) {
            return args;
        }

        // prep for removal
        String[] removeList = (responseTemplate.getDFRStrToRemove() != null) ? Utils.split(
                responseTemplate.getDFRStrToRemove(), ",") : new String[0];

        // remove footer (if present)
        String recordDelimiter = responseTemplate.getRecordDelimiter(containerFormat, module);
        // Only one trailing record delimiter is removed.
        if (resp.endsWith(recordDelimiter)) {
            resp = resp.substring(0, resp.length() - recordDelimiter.length());
        }

        response.setRawData(rawData);
        // now 'map' the result to the response - add header
        DataElement element = new DataElement(format.getAlias(), null, response);
        List<DataElement> elements = new ArrayList<DataElement>();
        elements.add(element);

        // The call to Utils.split will split the data based on the delimiter, however if the values contain quotes, like "Test,Test",
        // it will split the data into two separate fields.  So, we need to go thru the fieldData and if an 
        // element has quotes in it, combine elements together until the last element has the trailing quotes.
        List<String> fieldData = this.buildFieldDataList(Utils.split(resp, fieldDelimiter));
        // maskValue masks this copy in place, and the copy is later joined into the masked
        // response, leaving fieldData unmasked.
        List<String> maskedFieldData = new ArrayList<String>(fieldData);

        // add elements to the header
        int totalNumberOfFields = 0;
        // The i-th data value maps to the i-th field of the format.
        for (int i = 0; i < format.getFields().size(); i++) {
            Field field = format.getFields().get(i);
            if (field == null) {
                break;    // finished processing data
            }

            // Missing trailing data falls back to the field default; for example, three values for
            // a five-field format give defaults for the last two.
            String value = i < fieldData.size() ? fieldData.get(i) : field.getDefaultValue();
            value = stripUnwantedText(value, removeList);
            // A missing value with a default is accepted silently; otherwise validateMissingFields
            // flags the short record.
            if (i < fieldData.size() || field.getDefaultValue() == null) {
                this.validateMissingFields(format, field, fieldData, i, response);
            }

            totalNumberOfFields++;

            // The element takes the field's first alias, and addDelimitedField adds the other
            // aliases as clones.
            DataElement fieldElement = new DataElement(field.getAliasList()[0], null, element);
            this.setFieldValue(field, value, fieldElement);

            // setup masked value;
            fieldElement.setMaskedValue(this.maskValue(field, fieldElement.getValue(), maskedFieldData, i));

            // Suppression applies only when the field ended up with no value.
            boolean suppress = field.isSuppress() && fieldElement.getValue() == null;
            this.addDelimitedField(field, suppress, element, fieldElement);
        }

        // Values beyond the format's fields become ExtraField elements.
        this.addExtraFields(totalNumberOfFields, fieldData, response, element);

        this.setDataElements(response, elements);

        args.setResponse(resp);
        args.setResponseData(response);
        // The masked record is rebuilt from the masked copy, joined with the delimiter's first
        // character.
        args.setMaskedResponse(this.fieldDataToString(maskedFieldData, fieldDelimiter.charAt(0)));
        return args;
    }

    private void setFieldValue(Field field, String value, DataElement fieldElement) throws ConverterException {
        // A multicolumn field with no data and no default gets no children.
        if (field.isMultiColumn() && value != null) {
            this.parseMultiColumnField(field, value, fieldElement);
        } else {
            // Plain values are trimmed, and null stays null.
            fieldElement.setValue(value != null ? value.trim() : null);
        }
    }

    private void checkForConversionError(Format format, ResponseImplIF response, String resp, String fieldDelimiter,
            ConverterArgs args) {
        // The error description, the leftover data and the args are all set here, so the caller
        // only has to test isConversionError.
        if (format.isEmpty() || !resp.contains(fieldDelimiter)) {
            response.setErrorDescription("The format could not be found. Ensure your field delimiter is set correctly.");
            response.setIsConversionError(true);
            response.setLeftoverData(resp);
            args.setResponse(resp);
            args.setResponseData(response);
        }
    }

    private ResponseImplIF makeResponse() throws ConverterException {
        try {
            return factory.makeResponse();
        } catch (ResponseException ex) {
            String msg = "Failure creating Response object";
            logger.error(msg, ex);
            throw new ConverterException(ConverterError.UnknownError, msg, ex);
        }
    }

    private void setDataElements(ResponseImplIF response, List<DataElement> elements) throws ConverterException {
        try {
            response.setDataElements(elements);
        } catch (ResponseException e) {
            logger.error(e.getMessage(), e);
            throw new ConverterException(ConverterError.InvalidField, e.getMessage(), e);
        }
    }

    private void addDelimitedField(Field field, boolean suppress, DataElement element, DataElement fieldElement)
            throws ConverterException {
        // Hidden and suppressed fields stay out of the tree and are flagged hidden; only visible,
        // suppressed fields are logged.
        if (!field.isHide() && !suppress) {
            element.add(fieldElement);

            // add any alias fields here
            for (int count = 1; count < field.getAliasList().length; count++) {
                // Each further alias is a copy of the element under another name, marked as an
                // alias, with its children's IDs rebuilt.
                DataElement clone = new DataElement(fieldElement);
                clone.setName(field.getAliasList()[count]);
                clone.setIsAlias(true);

                // we need to do that for any 'sub' fields within the field
                this.updateSubFieldFieldIDs(clone);
                element.add(clone);
            }
        } else {
            if (!field.isHide()) {
                logger.debug("Skipping suppressed field [" + field.getName() + "].");
            }
            fieldElement.setHide(true);
        }
    }

    /***
     * Set the fieldIDs for the sub-elements (if any) of the cloned element
     * @param clone the dataElement
     */
    private void updateSubFieldFieldIDs(DataElement clone) {
        String base = clone.getFieldID();
        for (DataElement child : clone.getElements()) {
            // Child IDs are rebuilt from the clone's field ID plus the child name; for example, a
            // clone with ID Hdr.Addr gives child Zip the ID Hdr.Addr.Zip.
            child.setFieldID(base + "." + child.getName());
            child.setIsAlias(true);
        }
    }

    private Format getFormatFromFirstField(Format format, String resp, String fieldDelimiter) {
        String[] fields = null;
        try {
            // The delimiter is quoted, so String.split takes it literally.
            fields = resp.split(Pattern.quote(fieldDelimiter));
        } catch (Exception ex) {
            // If the quoted split throws, the delimiter is escaped with a backslash instead.
            fields = resp.split("\\" + fieldDelimiter);
        }

        // Only the first field is used to look up the format; an empty split, such as a record
        // that is only delimiters, yields an empty Format.
        return (fields != null && fields.length != 0) ? format.getFormat(fields[0]) : new Format();
    }

    private String stripUnwantedText(String val, String[] removeList) {
        String value = val;
        // Empty values, as judged by the inherited isEmpty, skip removal.
        if (this.isEmpty(value))
            return value;

        for (String remove : removeList) {
            // Every occurrence of each listed string is removed; the list comes from the
            // template's comma-separated DFRStrToRemove.
            value = value.replace(remove, "");
        }

        return value;
    }

    private void validateMissingFields(Format format, Field field, List<String> fieldData, int currentFieldCount,
            ResponseImplIF response) throws ConverterException {
        // Only positions past the end of the data can be flagged.
        if (currentFieldCount >= fieldData.size()) {    // ran out the data
            // suppressed fields, or formats that ignore short records, may be missing
            if (!field.isSuppress() && !format.ignoreShort()) {
                // For example, a five-field format with three values reports "Expected 5, received
                // 3."
                String msg = String.format("Delimited record is missing data. Expected %d, received %d.", format
                        .getFields().size(), fieldData.size());
                response.setErrorDescription(msg);
                response.setIsConversionError(true);
                response.setLeftoverData(null);
            }
        }
    }

    private void addExtraFields(int totalNumberOfFields, List<String> fieldData, ResponseImplIF response,
            DataElement element) {
        // if there are more fields than in the format, then put them in extra fields
        String sftpDelim = responseTemplate.getSFTPRecordDelimiter();
        String tcpDelim = responseTemplate.getTCPRecordDelimiter();

        if (totalNumberOfFields < fieldData.size()) {
            // The count is reset and then incremented once per extra value, so it ends equal to
            // the number of extra fields.
            response.setNumExtraFields(0);

            int count = 1;
            for (int i = totalNumberOfFields; i < fieldData.size(); i++) {
                String name = String.format("ExtraField%d", count++);
                DataElement extraElement = new DataElement(name, null, element);
                String value = fieldData.get(i);
                // Only the last character is removed when a value ends with either record
                // delimiter.
                if (value != null && (value.endsWith(sftpDelim) || value.endsWith(tcpDelim))) {
                    value = Utils.remove(value, value.length() - 1, 1);
                }

                extraElement.setValue(value);
                extraElement.setMaskedValue(extraElement.getValue());    // extra fields are not masked
                element.add(extraElement);
                response.setNumExtraFields(response.getNumExtraFields() + 1);
            }
        }
    }

    private String fieldDataToString(List<String> maskedFieldData, char fieldDelimiter) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < maskedFieldData.size(); i++) {
            // The delimiter goes only between values, so "a" and "b" with '|' give "a|b".
            if (i > 0)
                data.append(fieldDelimiter);
            data.append(maskedFieldData.get(i));
        }
        return data.toString();
    }

    private String maskValue(Field field, String val, List<String> fieldData, int index) {
        String value = val;
        // Fields without a mask character keep their value and leave the masked copy untouched.
        if (field.getMaskWith() == null) {
            return value;
        }

        if (value == null) {
            value = "";
        }

        // A mask length of -1 masks the whole value.
        int maskLength = field.getMaskLength() == -1 ? value.length() : field.getMaskLength();
        if (field.getMaskJustification() == Converter.TextJustification.Left) {
            // Left masks put the mask characters first and keep the tail; for example, ABCDEFGH
            // with '*' and length 6 gives ******GH.
            String padded = Utils.padLeft("", field.getMaskWith().charAt(0), maskLength);

            int diff = value.length() - padded.length();
            if (diff > 0) {
                padded += value.substring(value.length() - diff);
            }

            // The masked copy is updated only when data exists at this index, so a masked default
            // appears only on the element.
            if (fieldData.size() > index) {
                fieldData.set(index, padded);
            }

            return padded;
        }

        // Right masks keep the head and put the mask characters last.
        String padded = Utils.padRight("", field.getMaskWith().charAt(0), maskLength);
        int diff = value.length() - padded.length();
        if (diff > 0) {
            padded = value.substring(0, diff) + padded;
        }
        if (fieldData.size() > index) {
            fieldData.set(index, padded);
        }

        return padded;
    }

    private void parseMultiColumnField(Field field, String value, DataElement parentElement) throws ConverterException {
        for (Field child : field.getFields()) {
            DataElement fieldElement = new DataElement(child.getName(), null, parentElement);
            // Child positions are 1-based.
            int pos = child.getPosition() - 1;

            // A child that runs past the end takes the rest of the value, and one starting beyond
            // the end stays unset; for example, ABCDE at position 4 with length 5 gives DE.
            if (child.getLength() > (value.length() - (pos))) {
                if (value.length() >= pos) {
                    String val = value.substring(pos);
                    fieldElement.setValue((val != null) ? val.trim() : val);
                }
            } else {
                String val = Utils.substring(value, pos, child.getLength());
                fieldElement.setValue((val != null) ? val.trim() : val);
            }

            // put all alias fields under parent
            fieldElement.setMaskedValue(fieldElement.getValue());  // for now just copy
            this.addAliasFields(child, fieldElement, parentElement);
        }
    }

    private void addAliasFields(Field child, DataElement fieldElement, DataElement parentElement)
            throws ConverterException {
        // Hidden children are left out along with their aliases; unlike top-level aliases, these
        // clones are not marked as aliases.
        if (!child.isHide()) {
            parentElement.add(fieldElement);
            for (int count = 1; count < child.getAliasList().length; count++) {
                DataElement clone = new DataElement(fieldElement);
                clone.setName(child.getAliasList()[count]);
                parentElement.add(clone);
            }
        }
    }

    private List<String> buildFieldDataList(String[] parts) {
        List<String> fieldData = new ArrayList<String>();
        String data = null;
        for (int i = 0; i < parts.length; i++) {
            if (data == null) {
                data = parts[i];
                // A part that does not start with a quote, or that also ends with one, is a
                // complete field.
                if (!data.trim().startsWith("\"") || data.trim().endsWith("\"")) {
                    fieldData.add(data);
                    data = null;
                }
            } else {
                // Parts are rejoined with a comma whatever delimiter split them, until a part ends
                // with a quote; for example, "\"Test" and "Test\"" become "\"Test,Test\"". Text
                // still open at the end is not added.
                data = data + "," + parts[i];
                if (data.trim().endsWith("\"")) {
                    data = data.trim();
                    fieldData.add(data);
                    data = null;
                }
            }
        }

        return fieldData;
    }

}
