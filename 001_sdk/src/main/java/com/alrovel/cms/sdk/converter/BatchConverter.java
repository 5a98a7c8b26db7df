/*
 * Converts batch requests into ConverterArgs and batch response records into trees of data
 * elements, using request and response templates that the factory supplies for the Batch request
 * type. The constructors, convertRequest, convertResponse and getResponseRecordInfo call
 * loadTemplates first, and it fetches both templates only while the inherited request template is
 * still null. convertRequest lets the base Converter build the args, then adds the file
 * terminator, the order type and the amount. convertResponse sends a record either to the
 * delimited parser here, which splits it on a detected delimiter, masks fields and appends extra
 * fields, or to the base Converter for fixed-width layouts. SFTP error files are turned line by
 * line into name and value elements.
 */
package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.common.Utils;
import com.alrovel.cms.sdk.configurator.ConfigurationData;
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

public class BatchConverter extends Converter implements BatchConverterIF {
	private static Map<String, String> cachedValue = new HashMap<String, String>();

	/**
	 * Uses a new ConverterFactory; because the templates load at once, a factory failure shows up
	 * here as an InitError ConverterException.
	 */
	public BatchConverter(ConfigurationData config) throws ConverterException {
		super(config, new ConverterFactory());
		loadTemplates();
	}

	/**
	 * Same as the other constructor, but the templates come from the caller's ConverterFactoryIF.
	 */
	public BatchConverter(ConfigurationData config, ConverterFactoryIF newFactory) throws ConverterException {
		super(config, newFactory);
		loadTemplates();
	}

	private void loadTemplates() throws ConverterException {
		try {
			// Only the request template is tested, so once it is set neither template is fetched
			// again; both are fetched together, request template first.
			if (requestTemplate == null) {
				requestTemplate = factory.getRequestTemplate(RequestType.Batch);
				responseTemplate = factory.getResponseTemplate(RequestType.Batch);
			}
		} catch (Exception ex) {
			String msg = "Failed to load the templates.";
			logger.error(msg, ex);
			throw new ConverterException(ConverterError.InitError, msg, ex);
		}
	}

	public static void reset() {
		cachedValue.clear();
	}

	@Override
	public byte[] getRequestFileTerminator() {
		// A template with no terminator yields an empty array rather than null, so callers can
		// write the result without a check.
		if (requestTemplate.getFileTerminator() == null) {
			return new byte [0];
		}

		// getBytes here uses the platform default charset.
		return requestTemplate.getFileTerminator().getBytes();
	}

	@Override
	public int getBatchRecordLength() {
		// The fixed record length plus the delimiter length, e.g. a default length of 200 and a
		// two-character delimiter give 202.
		return requestTemplate.getDefaultFormatLength() + requestTemplate.getFormatDelimiter().length();
	}

	@Override
	public int getMinBytesToRead() {
		return responseTemplate.getMinBytesToRead();
	}

	@Override
	public ConverterArgs convertRequest(RequestImplIF request) throws ConverterException {
		loadTemplates();
		ConverterArgs args = super.convertRequest(request);
		args.setFileTerminator(requestTemplate.getFileTerminator());
		// Refund is tested before Sales, so a request that matches both is typed as a refund;
		// Sales is tried only when Refund yields None.
		args.setOrderType(getOrderType(request, ConverterArgs.AmtType.Refund));
		if (args.getOrderType() == ConverterArgs.AmtType.None) {
			args.setOrderType(getOrderType(request, ConverterArgs.AmtType.Sales));
		}

		// setTotals resets the order type and amount and decides them again, so the order type
		// returned is the one setTotals chooses.
		return setTotals(request, args);
	}

	/**
	 * Extract the value of the amount field from the SubmissionOrder transaction.
	 * @param request the request message.
	 * @param args the converted request.
	 * @return the converted request.
	 * @throws ConverterException if an error occurs.
	 */
	private ConverterArgs setTotals(RequestImplIF request, ConverterArgs args) throws ConverterException {
		args.setOrderType(ConverterArgs.AmtType.None);
		args.setLongData(0);
		// Any other transaction type leaves with type None and amount zero.
		if (!request.getTransactionType().equals("SubmissionOrder")) {
			return args;
		}

		ConverterTemplate.Order order = requestTemplate.getOrder();
		try {
			args.setLongData(request.getLongField("Amount"));
			String ActionCode = request.getField(order.getActionCodeFieldName());
			args.setOrderType(ConverterArgs.AmtType.None);
			// A zero or negative amount, or a missing action code, leaves the type None but keeps
			// the amount that was read.
			if (args.getLongData() <= 0 || ActionCode == null) {
				return args;
			}

			// The Refund in-list wins first, then the Sales in-list, then the Sales not-in-list
			// rules a code out; a code in none of these lists falls through to Sales.
			if (order.getItem("Refund").getActionCodeIn().contains(ActionCode)) {
				args.setOrderType(ConverterArgs.AmtType.Refund);
				return args;
			}

			if (order.getItem("Sales").getActionCodeIn().contains(ActionCode)) {
				args.setOrderType(ConverterArgs.AmtType.Sales);
				return args;
			}

			if (order.getItem("Sales").getActionCodeNotIn().contains(ActionCode)) {
				return args;
			}

			args.setOrderType(ConverterArgs.AmtType.Sales);
			return args;
		} catch (RequestException ex) {
			String msg = "Failed to get the amount field.";
			logger.error(msg, ex);
			throw new ConverterException(ConverterError.BadDataError, msg, ex);
		}
	}

	@Override
	public ConverterArgs convertResponse(String resp, boolean isPNS) throws ConverterException {
		loadTemplates();

		// A delimiter set in the record info is passed on; when it is null,
		// convertDelimitedResponse works one out from the record.
		boolean isDelimited = isDelimitedFormat(resp);
		if (isDelimited) {
			return convertDelimitedResponse(resp, recordInfo.getFieldDelimiter());
		}

		// For fixed-width records the method of payment and the raw record are kept in inherited
		// fields before the base class converts.
		methodOfPayment = getMOPFromOrderRecord (resp);
		record = resp;
		return super.convertResponse(resp, isPNS);
	}

	private boolean isDelimitedFormat(String resp) {
		// Missing record info or any format lookup failure counts as fixed width; otherwise the
		// record is delimited when the record info names a delimiter, or when its format has a
		// delimited response type and a delimiter can be found in the record.
		if (recordInfo == null) {
			return false;
		} else if (recordInfo.getFieldDelimiter() != null) {
			return true;
		} else if (recordInfo.getFormat() != null) {
			Format format = null;
			try {
				format = responseTemplate.getFormat(recordInfo.getFormat());
			} catch (ConverterException e) {
				return false;
			}
			try {
				// throwOnFailure is false, so a missing delimiter comes back as null instead of an
				// exception.
				if (format.getDelimitedResponseType() != null && getFieldDelimiter(resp, null, false) != null) {
					return true;
				}
			} catch (ConverterException e) {
				return false;
			}
		}
		return false;
	}

	@Override
	public ResponseIF convertSFTPErrorResponse(String inputdata, String sftpFileName) throws ConverterException {
		// Carriage returns become newlines and doubled newlines are then merged, so CRLF endings
		// give single separators; blank lines left over have no delimiter and fail the length
		// check below.
		String data = inputdata.replace('\r', '\n');
		data = data.replace("\n\n", "\n");
		String delimiter = null;
			delimiter = configData.getField("ErrorDelimiter");
		// The ErrorDelimiter setting is used when present, otherwise a colon.
		if (delimiter == null) {
			delimiter = ":";
		}
		ResponseImplIF response;
		DataElement element;
		List<DataElement> list = new ArrayList<>();
		response = makeResponse();
		// The first element is always SFTPFile_ID holding the file name.
		element = new DataElement("SFTPFile_ID", sftpFileName, response);
		response.getDataElements().add(element);
		list.add(element);
		String[] lines = Utils.split(data, "\n");
		for (String line : lines) {
			String[] fields = Utils.split(line, delimiter);
			// Only the first two pieces are used; spaces become underscores before trimming, so
			// "Record Count: [12]" gives element Record_Count with value 12, while a leading space
			// would become a leading underscore.
			if (fields.length >= 2) {
				String name = fields[0].replace(" ", "_").trim();
				String val = fields[1].replace("[", "").replace("]", "").trim();
				// A numeric name is an error line: "1042: Invalid amount" gives Error_Code 1042
				// and Error_Description "Invalid amount".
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
			// Each element was added to the response as it was made and also collected in list,
			// which is now set on the response; a ResponseException becomes InvalidField.
			response.setDataElements(list);
		} catch (ResponseException e) {
			logger.error(e.getMessage(), e);
			throw new ConverterException(ConverterError.InvalidField, e.getMessage(), e);
		}

		return response;
	}
	@Override
	public ConverterArgs getResponseRecordInfo(String recordData, String responseType) throws ConverterException {
		// Packs the record and response type into new args and delegates to the args overload.
		ConverterArgs args = new ConverterArgs();
		args.setResponse(recordData);
		args.setStrData(responseType);

		return getResponseRecordInfo(args);
	}

    @Override
	public ConverterArgs getResponseRecordInfo(ConverterArgs incomingArgs) throws ConverterException {
		loadTemplates();

		ConverterArgs args = new ConverterArgs();
		setRecordInfo(args);

		// The format starts as whatever StrData setRecordInfo left, and StrData then becomes the
		// caller's response type, or the raw record when none was given.
		args.setFormat(args.getStrData());
		args.setStrData(incomingArgs.getStrData() != null ? incomingArgs.getStrData() : incomingArgs.getResponse());

		FormatFinder finder = findFormat(incomingArgs.getResponse(), null);
		// With no matching format the args return holding only those starting values.
		if (finder != null)  {
			logger.debug("Found the format for the response. Format=" + finder.getFormatName());
			args.setFormat(finder.getFormatName());
			args.setStrData(finder.getResponseType());
			Format format = responseTemplate.getFormat(args.getFormat());
			// An empty format returns with just the format name and response type set.
			if (format.isEmpty()) {
				return args;
			}

			args.setFileTerminator(format.getFileTerminator(module, responseTemplate.getFileTerminator()));
			String fieldDelimiter = responseTemplate.getFieldDelimiter(incomingArgs.getResponse(), format, this.configData);
			if (fieldDelimiter != null) {
				// The delimiter is kept only if it occurs in the record, so a null delimiter later
				// means fixed width to setIntAndStrData.
				if (incomingArgs.getResponse().contains(fieldDelimiter)) {
					args.setFieldDelimiter(fieldDelimiter);
				}
			}

			args.setRecordDelimiter(responseTemplate.getTCPRecordDelimiter());
			setIntAndStrData(args, format);
			args.setSkipWrite(format.getSkipWrite());
			// The format name is replaced last by the format's response format.
			args.setFormat(format.getResponseFormat());
		} else {
			logger.debug("Failed to find the response format.");
		}

		return args;
	}

	/**
	 * Set the value of the int and str data fields.
	 * @param args the response info.
	 * @param format the response format.
	 * @throws ConverterException if an error occurs.
	 */
	private void setIntAndStrData(ConverterArgs args, Format format) throws ConverterException {
		if (args.getFieldDelimiter() == null) {
			//format is not delimited
			int length = format.getLength() != 0 ? format.getLength() : responseTemplate.getDefaultFormatLength();
			// For fixed width, IntData is the record length to read: format length, or the
			// template default when it is zero, plus the TCP record delimiter, e.g. 150 with a
			// two-character delimiter gives 152.
			args.setIntData(length + args.getRecordDelimiter().length());
			if (args.getStrData() == null) {
				args.setStrData(format.getResponseType(false));
			}
		} else {
			//format is delimited
			args.setIntData(0);
			if (args.getStrData() == null) {
				// The delimited response type is preferred, with the fixed-width type as fallback.
				args.setStrData(format.getResponseType(true));
				if (args.getStrData() == null) {
					args.setStrData(format.getResponseType(false));
				}
			}
		}
	}


	/**
	 * determines if the request is a refund or a sale.
	 * @throws ConverterException if an order type field cannot be read.
	 */
	private ConverterArgs.AmtType getOrderType(RequestImplIF request, ConverterArgs.AmtType actionCodeType) throws ConverterException {
		ConverterTemplate.Order order = requestTemplate.getOrder();
		// Only requests whose transaction type equals the order format name can be refunds or
		// sales.
		if (!request.getTransactionType().equals(order.getFormatName())) {
			return ConverterArgs.AmtType.None;
		}
		String actionCode = null;
		String amount = null;
		try {
			actionCode = request.getField(order.getActionCodeFieldName());
			amount = request.getField(order.getAmountFieldName());
		} catch (RequestException ex) {
			String msg = "Failed to get the order type fields";
			logger.error(msg, ex);
			throw new ConverterException(ConverterError.InvalidField, msg, ex);
		}

		// The list is looked up by the enum constant's name, "Refund" or "Sales".
		ConverterTemplate.OrderLists list = order.getItem(actionCodeType.name());
		boolean validOrderType = false;
		// Defaults are checked first, then the in-list; failing both, a non-empty not-in-list
		// accepts any code absent from it, a null code included.
		if (list.getDefaults() != null && list.getDefaults().contains(actionCode)) {
			validOrderType = true;
		} else if (list.getActionCodeIn() != null && list.getActionCodeIn().contains(actionCode)) {
			validOrderType = true;
		} else if (list.getActionCodeNotIn() != null  && !list.getActionCodeNotIn().isEmpty()) {
			validOrderType = !list.getActionCodeNotIn().contains(actionCode);
		}

		// The amount is parsed as an int with 0 as fallback, so a non-numeric or zero amount gives
		// None; "1500" with a Refund default code gives Refund.
		if (validOrderType && Utils.stringToInt(amount, 0) > 0) {
			return actionCodeType;
		}

		return ConverterArgs.AmtType.None;
	}

	/**
	 * Get the field delimiter by determining it from the response record type
	 * and the value of the field delimiter in the configuration data.
	 * @param resp the response record.
	 * @param fieldDelim the field delimiter in the converter arguments.
	 * @param throwOnFailure if true then an Exception will be thrown when the
	 * field delimiter is null.
	 * @return the field delimiter.
	 * @throws ConverterException if an error occurs.
	 */
	private String getFieldDelimiter(String resp, String fieldDelim, boolean throwOnFailure) throws ConverterException {
		String fieldDelimiter = fieldDelim;
		// A caller-supplied delimiter is returned as is; otherwise the delimiter configured for
		// the record's format is tried, then comma or pipe.
		if (fieldDelimiter == null) {
			if (recordInfo != null) {
				Format recordFormat = responseTemplate.getFormat(recordInfo.getFormat());
				if (recordFormat != null) {
					fieldDelimiter = responseTemplate.getFieldDelimiter(recordFormat.getDelimitedResponseType(), recordFormat, this.configData);
				}
			}

			fieldDelimiter = findFieldDelimiter(fieldDelimiter, resp);
			if (fieldDelimiter == null && throwOnFailure) {
				logger.error("The field delimiter could not be found.");
				throw new ConverterException(ConverterError.NullDelimiter, "The field delimiter could not be found.");
			}
		}

		return fieldDelimiter;
	}

	/**
	 * A delimiter that does occur in the data is kept. A missing one, or one absent from the data,
	 * is replaced by a comma or pipe if either is present, comma first; when neither is, it is
	 * returned unchanged.
	 */
	private String findFieldDelimiter(String delim, String resp) {
		String fieldDelimiter = delim;
		if (fieldDelimiter == null || !resp.contains(fieldDelimiter)) {
			if (resp.contains(",")) {
				fieldDelimiter = ",";
			} else if (resp.contains("|")) {
				fieldDelimiter = "|";
			}
		}
		return fieldDelimiter;
	}

	private ConverterArgs convertDelimitedResponse(String respData, String fieldDelim) throws ConverterException {
		String resp = respData;
		logger.debug("Converting delimited response record.");
		// Throws NullDelimiter when no delimiter can be determined.
		String fieldDelimiter = getFieldDelimiter(resp, fieldDelim, true);
		logger.debug("Field delimiter: [" + fieldDelimiter + "]");
		// The raw bytes are taken before the trailing record delimiter is stripped, so they keep
		// it.
		byte [] rawData = resp.getBytes();
		ConverterArgs responseArgs = new ConverterArgs();
		ResponseImplIF response = makeResponse();
		Format containerFormat = getContainerFormat();
		// The format is picked by the first field's value, e.g. the record "RPT01,..." looks up
		// "RPT01"; failing that, by the whole record.
		Format format = getFormatFromFirstField(containerFormat, resp, fieldDelimiter);
		if (format.isEmpty()) {
			format = containerFormat.getFormatByData(resp);
		}

		checkForFieldDelimiters(response, resp, fieldDelimiter, responseArgs);
		// A record without the delimiter returns the args that checkForFieldDelimiters already
		// filled with the error response.
		if (response.isConversionError()) {
			return responseArgs;
		}

		// An unknown record gets a single ReportType field, so the first value keeps a name and
		// the rest become extra fields.
		if (format.isEmpty()) {
			format = new Format();
			format.setName("UnknownFormat");
			format.setAlias("UnknownFormat");
			Field initialField = new Field();
			initialField.setName("ReportType");
			format.addField(initialField);
		}

		String[] removeList  = new String[0];
		if (responseTemplate.getDFRStrToRemove() != null) {
			// The comma-separated strings in DFRStrToRemove are deleted from every field value.
			removeList = Utils.split(responseTemplate.getDFRStrToRemove(), ",");
		}

		String recordDelimiter = responseTemplate.getTCPRecordDelimiter();
		// One trailing TCP record delimiter is removed before splitting.
		if (resp.endsWith(recordDelimiter)) {
			resp = resp.substring(0, resp.length() - recordDelimiter.length());
		}

		response.setRawData(rawData);
		DataElement element = new DataElement(format.getAlias(), null, response);
		List<DataElement> elements = new ArrayList<>();
		elements.add(element);
		List<String> fieldData = buildFieldDataList(Utils.split(resp, fieldDelimiter));
		// A same-sized copy that maskValue overwrites in place, so the masked record keeps field
		// positions.
		List<String> maskedFieldData = new ArrayList<>(fieldData);
		int totalNumberOfFields = 0;
		for (int i = 0; i < format.getFields().size(); i++) {
			Field field = (Field) format.getFields().get(i);
			if (field == null) {
				break;
			}

			// Values past the end of the data take the field default.
			String value = i < fieldData.size() ? fieldData.get(i) : field.getDefaultValue();
			value = stripUnwantedText(value, removeList);
			// Fields beyond the data that have a default are not checked, so only those without a
			// default can flag a short record.
			if (i < fieldData.size() || field.getDefaultValue() == null) {
				validateMissingFields(format, field, fieldData, i, response);
			}

			totalNumberOfFields++;
			// The element is named after the field's first alias; the other aliases are added as
			// clones.
			DataElement fieldElement = new DataElement(field.getAliasList()[0], null, element);
			setFieldValue(field, value, fieldElement);
			fieldElement.setMaskedValue(maskValue(field, fieldElement.getValue(), maskedFieldData, i));
			// A suppressed field is dropped only when its value is null.
			boolean suppress = field.isSuppress() && (fieldElement.getValue() == null);
			addDelimitedField(field, suppress, element, fieldElement);
		}

		addExtraFields(totalNumberOfFields, fieldData, response, element);
		setDataElements(response, elements);
		responseArgs.setResponse(resp);
		responseArgs.setResponseData(response);
		// The masked record is rejoined with only the first character of the delimiter.
		responseArgs.setMaskedResponse(fieldDataToString(maskedFieldData, fieldDelimiter.charAt(0)));

		return responseArgs;
	}

	/**
	 * Set the value of the specified field. If the field is a multicolumn field
	 * then parse the multicolumn field data and set the entire value for the multicolumn field.
	 * @param field the field.
	 * @param value the field data value.
	 * @param fieldElement the data element to set.
	 * @throws ConverterException if an error occurs.
	 */
	private void setFieldValue(Field field, String value, DataElement fieldElement) throws ConverterException {
		// A multicolumn field with no data and no default gets no children.
		if (field.isMultiColumn() && value != null) {
			// The parent of a multicolumn field gets no value of its own; only its children do.
			parseMultiColumnField(field, value, fieldElement);
		} else {
			fieldElement.setValue(value != null ? value.trim() : null);
		}
	}

	private void checkForFieldDelimiters(ResponseImplIF response, String resp, String fieldDelimiter, ConverterArgs responseArgs) {
		// Flags a conversion error and keeps the whole record as leftover data when the delimiter
		// never appears.
		if (!resp.contains(fieldDelimiter)) {
			response.setErrorDescription("The format could not be found. Ensure your field delimiter is set correctly.");
			response.setIsConversionError(true);
			response.setLeftoverData(resp);
			responseArgs.setResponse(resp);
			responseArgs.setResponseData(response);
		}
	}

	/**
	 * Create a new Response object.
	 * @return the response object.
	 * @throws ConverterException if an error occurs.
	 */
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

	/**
	 * Add the field data element name and any alias names to the response.
	 * @param field the template field object.
	 * @param suppress true to suppress the field.
	 * @param element the parent element object.
	 * @param fieldElement the current data element object.
	 */
	private void addDelimitedField(Field field, boolean suppress, DataElement element, DataElement fieldElement) throws ConverterException {
		// Each extra alias gets a copy marked as an alias whose child field IDs are rewritten
		// under it.
		if (!field.isHide() && !suppress) {
			element.add(fieldElement);
			for (int count = 1; count < field.getAliasList().length; count++) {
				DataElement clone = new DataElement(fieldElement);
				clone.setName(field.getAliasList()[count]);
				clone.setIsAlias(true);
				updateSubFieldFieldIDs(clone);
				element.add(clone);
			}
		} else {
			if (!field.isHide()) {
				logger.debug("Skipping suppressed field [" + field.getName() + "].");
			}

			// Hidden or suppressed fields are marked hidden and not added here; only suppressed
			// ones are logged.
			fieldElement.setHide(true);
		}
	}

	private void updateSubFieldFieldIDs(DataElement clone) {
		String base = clone.getFieldID();
		for (DataElement child : clone.getElements()) {
			// Child IDs become the clone's ID, a dot and the child's name.
			child.setFieldID(base + "." +  child.getName());
			child.setIsAlias(true);
		}
	}

	private Format getFormatFromFirstField(Format containerFormat, String resp, String fieldDelimiter) {
		String[] fields = null;
		try {
			// The delimiter is quoted, so String.split takes it literally.
			fields = resp.split(Pattern.quote(fieldDelimiter));
		} catch (Exception e) {
			// The fallback escapes the delimiter with a backslash instead.
			fields = resp.split("\\" + fieldDelimiter);
		}
		// A record made only of delimiters splits to an empty array and yields an empty Format.
		if (fields != null && fields.length != 0) {
			return containerFormat.getFormat(fields[0]);
		}

		return new Format();
	}

	private String stripUnwantedText(String val, String[] removeList) {
		String value = val;
		// Null or empty values are returned unchanged.
		if (isEmpty(value)) {
			return value;
		}

		for (String remove : removeList) {
			value = value.replace(remove, "");
		}

		return value;
	}

	private void validateMissingFields(Format format, Field field, List<String> fieldData, int currentFieldCount, ResponseImplIF response) throws ConverterException {
		// The record is flagged but parsing goes on; the message reads e.g. "Expected 10, received
		// 7."
		if (currentFieldCount >= fieldData.size() && !field.isSuppress() && !format.ignoreShort()) {
			String msg = String.format("Delimited record is missing data. Expected %d, received %d.", format.getFields().size(), fieldData.size());
			response.setErrorDescription(msg);
			response.setIsConversionError(true);
			response.setLeftoverData(null);
		}
	}

	private void addExtraFields(int totalNumberOfFields, List<String>fieldData, ResponseImplIF response, DataElement element)  {
		String tcpDelim = responseTemplate.getTCPRecordDelimiter();
		// Values past the format's fields become ExtraField1, ExtraField2 and so on: five fields
		// and seven values give two extras and NumExtraFields 2; their masked value equals the
		// value.
		if (totalNumberOfFields < fieldData.size()) {
			response.setNumExtraFields(0);
			int count = 1;
			for (int i = totalNumberOfFields; i < fieldData.size(); i++) {
				String name = String.format("ExtraField%d", count++);
				DataElement extraElement = new DataElement(name, null, element);
				String value = fieldData.get(i);
				if (value != null && value.endsWith(tcpDelim)) {
					value = Utils.remove(value, value.length() - 1, 1);
				}
				extraElement.setValue(value);
				extraElement.setMaskedValue(extraElement.getValue());
				element.add(extraElement);
				response.setNumExtraFields(response.getNumExtraFields() + 1);
			}
		}
	}

	private String fieldDataToString(List<String> maskedFieldData, char fieldDelimiter) {
		StringBuilder data = new StringBuilder();
		for (int i = 0; i < maskedFieldData.size(); i++) {
			if (i > 0) {
				data.append(fieldDelimiter);
			}

			data.append(maskedFieldData.get(i));
		}

		return data.toString();
	}

	private String maskValue(Field field, String val, List<String> fieldData, int index) {
		String value = val;
		// With no mask character the value and the masked list are left untouched.
		if (field.getMaskWith() == null) {
			return value;
		}

		if (value == null) {
			value = "";
		}

		// A mask length of -1 masks the whole value; a value no longer than the mask becomes pure
		// mask characters.
		int maskLength = field.getMaskLength() == -1 ? value.length() : field.getMaskLength();
		if (field.getMaskJustification() == TextJustification.Left) {
			// Left justification puts the mask first and keeps the value's tail: 16 digits with
			// mask length 12 and '*' give twelve stars and the last four digits.
			String padded = Utils.padLeft("", field.getMaskWith().charAt(0), maskLength);
			int diff = value.length() - padded.length();
			if (diff > 0) {
				padded = padded + value.substring(value.length() - diff);
			}

			if (fieldData.size() > index) {
				fieldData.set(index, padded);
			}

			return padded;
		}

		// Right justification keeps the value's head and puts the mask last.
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

	/**
	 * Parse a multicolumn field.
	 * @param field the Field object with the information for the children.
	 * @param value the value to parse.
	 * @param parentElement the parent data element object.
	 * @throws ConverterException if an error occurs.
	 */
	private void parseMultiColumnField(Field field, String value, DataElement parentElement) throws ConverterException {
		for (Field child : field.getFields()) {
			DataElement fieldElement = new DataElement(child.getName(), null, parentElement);
			// Child positions are 1-based.
			int pos = child.getPosition() - 1;
			// A child running past the end takes the rest of the value: length 10, position 8 and
			// length 5 give the last three characters; a start beyond the end leaves the value
			// null.
			if (child.getLength() > value.length() - pos) {
				if (value.length() >= pos) {
					String val = value.substring(pos);
					fieldElement.setValue(val != null ? val.trim() : val);
				}
			} else {
				String val = Utils.substring(value, pos, child.getLength());
				fieldElement.setValue(val != null ? val.trim() : val);
			}

			// Child values are not masked.
			fieldElement.setMaskedValue(fieldElement.getValue());
			addAliasFields(child, fieldElement, parentElement);
		}
	}

	/**
	 * Add the field data element name and any alias names to the response.
	 * @param child the template field object.
	 * @param fieldElement the data element object.
	 * @param parentElement the parent element object.
	 * @throws ConverterException if an error occurs.
	 */
	private void addAliasFields(Field child, DataElement fieldElement, DataElement parentElement) throws ConverterException {
		// Hidden children are dropped with their aliases, and these clones are not marked as
		// aliases.
		if (!child.isHide()) {
			parentElement.add(fieldElement);
			for (int count = 1; count < child.getAliasList().length; count++) {
				DataElement clone = new DataElement(fieldElement);
				clone.setName(child.getAliasList()[count]);
				parentElement.add(clone);
			}
		}
	}

	/**
	 * Rejoins pieces split inside double quotes with commas: a,"b,c",d gives a, "b,c" and d,
	 * quotes kept; pieces after a quote that never closes are left out of the list.
	 */
	private List<String> buildFieldDataList(String[] parts) {
		List<String> fieldData = new ArrayList<>();
		StringBuilder data = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (data.length() == 0) {
				data.append(parts[i]);
				if (!parts[i].trim().startsWith("\"") || parts[i].trim().endsWith("\"")) {
					fieldData.add(data.toString());
					data = new StringBuilder();
				}
			} else {
				data.append(",");
				data.append(parts[i]);
				if (data.toString().trim().endsWith("\"")) {
					String text = data.toString();
					data = new StringBuilder(text.trim());
					fieldData.add(data.toString());
					data = new StringBuilder();
				}
			}
		}

		return fieldData;
	}
}
