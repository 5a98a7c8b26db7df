/*
 * Carries one DispatcherIF.Error code, plus an optional host and port, for failures raised at the
 * dispatcher level. The Throwable-only constructor checks the wrapped exception's type and calls
 * the matching private handler. That handler translates the module's own code into the
 * dispatcher's code, for submission, converter, filer, configurator, comm, request or response
 * errors. The other constructors take the code directly. The error field starts at NO_ERROR, and
 * every handler leaves it there when the incoming code has no branch, so an unmatched code or an
 * unlisted exception type yields NO_ERROR.
 */
package com.alrovel.cms.sdk.framework.exceptions;

import com.alrovel.cms.sdk.comm.CommException;
import com.alrovel.cms.sdk.comm.CommIF;
import com.alrovel.cms.sdk.configurator.ConfiguratorException;
import com.alrovel.cms.sdk.configurator.ConfiguratorIF.ConfigEnum;
import com.alrovel.cms.sdk.converter.ConverterException;
import com.alrovel.cms.sdk.filer.FilerException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF.Error;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;
import com.alrovel.cms.sdk.framework.interfaces.SubmissionDescriptorIF;

/**
 * This is the Dispatcher exception.
 */
public class DispatcherException extends Exception {
	/**
	 * Fixed stream identifier; changing it makes previously serialized instances of this exception
	 * fail to deserialize.
	 */
	static final long serialVersionUID = -6128731168693981622L;

	/**
	 * Host and port stay null unless one of the two constructors that take them is used; no
	 * translation path fills them in.
	 */
	private String host = null;
	private String port = null;
	/**
	 * Only constructors and the private handlers they call write this field, so the code never
	 * changes after construction.
	 */
	private Error error = Error.NO_ERROR;

	/**
	 * Requires a non-null t, since its message is read before any type check. At most one handler
	 * runs, chosen by the first instanceof test that matches, so this order decides the code if
	 * one listed type extends another. Any other Throwable, such as a plain IOException, keeps
	 * NO_ERROR.
	 */
	public DispatcherException(Throwable t) {
		super(t.getMessage(), t);
		if (t instanceof SubmissionException) {
			handleSubmissionException((SubmissionException) t);
		} else if (t instanceof ConverterException) {
			handleConverterException((ConverterException) t);
		} else if (t instanceof FilerException) {
			handleFilerException((FilerException) t);
		} else if (t instanceof ConfiguratorException) {
			handleConfiguratorException((ConfiguratorException) t);
		} else if (t instanceof CommException) {
			handleCommException((CommException) t);
		} else if (t instanceof RequestException) {
			handleRequestException((RequestException) t);
		} else if (t instanceof ResponseException) {
			handleResponseException((ResponseException) t);
		}
	}

	/**
	 * Stores the given code with no translation; host and port stay null.
	 */
	public DispatcherException(Error errCode, String errMsg) {
		super(errMsg);
		this.error = errCode;
	}

	/**
	 * For failures tied to a remote endpoint; getHost and getPort later return exactly these
	 * values.
	 */
	public DispatcherException(Error errCode, String errMsg, String host, String port) {
		super(errMsg);
		this.error = errCode;
		this.host = host;
		this.port = port;
	}

	/**
	 * When t is a FilerException, errCode is ignored and the code comes from the filer's own
	 * error: a FileNotFound cause yields FILE_NOT_FOUND whatever errCode was passed. For any other
	 * cause, or a null one, errCode is stored as given.
	 */
	public DispatcherException(Error errCode, String errMsg, Throwable t) {
		super(errMsg, t);
		if (t != null && t instanceof FilerException) {
			handleFilerException((FilerException) t, errMsg);
		} else {
			this.error = errCode;
		}
	}

	/**
	 * Unlike the three-argument form, this stores errCode even when t is a FilerException, so no
	 * translation happens here.
	 */
	public DispatcherException(Error errCode, String errMsg, Throwable t, String host, String port) {
		super(errMsg, t);
		this.error = errCode;
		this.host = host;
		this.port = port;
	}

	/**
	 * Maps each SubmissionDescriptorIF code to the dispatcher code of the same name, except
	 * DECRYPTION_ERROR and ENCRYPTION_ERROR, which become the FAILURE codes. The chain stops at
	 * the first equal value, and a code with no branch leaves NO_ERROR.
	 */
	private void handleSubmissionException(SubmissionException e) {
		if (e.getError().equals(SubmissionDescriptorIF.Error.BATCH_NOT_CLOSED)) {
			this.error = DispatcherIF.Error.BATCH_NOT_CLOSED;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.BATCH_NOT_OPEN)) {
			this.error = DispatcherIF.Error.BATCH_NOT_OPEN;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.CONVERSION_ERROR)) {
			this.error = DispatcherIF.Error.CONVERSION_ERROR;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.CREATE_RESPONSE_ERROR)) {
			this.error = DispatcherIF.Error.CREATE_RESPONSE_ERROR;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.DECRYPTION_ERROR)) {
			this.error = DispatcherIF.Error.DECRYPTION_FAILURE;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.ENCRYPTION_ERROR)) {
			this.error = DispatcherIF.Error.ENCRYPTION_FAILURE;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.FILE_ALREADY_OPEN)) {
			this.error = DispatcherIF.Error.FILE_ALREADY_OPEN;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.FILE_CREATION_FAILURE)) {
			this.error = DispatcherIF.Error.FILE_CREATION_FAILURE;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.FILE_EXISTS)) {
			this.error = DispatcherIF.Error.FILE_EXISTS;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.FILE_NOT_FOUND)) {
			this.error = DispatcherIF.Error.FILE_NOT_FOUND;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.FILE_NOT_OPEN)) {
			this.error = DispatcherIF.Error.FILE_NOT_OPEN;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.FILE_READ_ERROR)) {
			this.error = DispatcherIF.Error.FILE_READ_ERROR;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.FILE_WRITE_ERROR)) {
			this.error = DispatcherIF.Error.FILE_WRITE_ERROR;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.INITIALIZATION_ERROR)) {
			this.error = DispatcherIF.Error.INITIALIZATION_ERROR;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.INVALID_FILE_NAME)) {
			this.error = DispatcherIF.Error.INVALID_FILE_NAME;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.INVALID_HEADER)) {
			this.error = DispatcherIF.Error.INVALID_HEADER;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.INVALID_RECORD_LENGTH)) {
			this.error = DispatcherIF.Error.INVALID_RECORD_LENGTH;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.INVALID_REQUEST)) {
			this.error = DispatcherIF.Error.INVALID_REQUEST;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.INVALID_RESPONSE_TYPE)) {
			this.error = DispatcherIF.Error.INVALID_RESPONSE_TYPE;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.NO_ERROR)) {
			this.error = DispatcherIF.Error.NO_ERROR;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.NOT_SUPPORTED)) {
			this.error = DispatcherIF.Error.NOT_SUPPORTED;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.REQUEST_ERROR)) {
			this.error = DispatcherIF.Error.REQUEST_ERROR;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.RULE_ENGINE_INIT_FAILED)) {
			this.error = DispatcherIF.Error.RULE_ENGINE_INIT_FAILED;
		} else if (e.getError().equals(SubmissionDescriptorIF.Error.UNKNOWN_ERROR)) {
			this.error = DispatcherIF.Error.UNKNOWN_ERROR;
		}
	}

	/**
	 * Several converter codes fold into broader dispatcher codes instead of mapping one to one. A
	 * converter constant with no case leaves the field at NO_ERROR.
	 */
	private void handleConverterException(ConverterException ce) {
		switch (ce.getError()) {
		case NoError:
			this.error = DispatcherIF.Error.NO_ERROR;
			break;
		// A missing attribute is reported as a conversion failure, not as a field error.
		case MissingAttributeError:
			this.error = DispatcherIF.Error.CONVERSION_ERROR;
			break;
		case InvalidField:
			this.error = DispatcherIF.Error.INVALID_FIELD;
			break;
		case UnknownError:
			this.error = DispatcherIF.Error.UNKNOWN_ERROR;
			break;
		case InitError:
			this.error = DispatcherIF.Error.INITIALIZATION_ERROR;
			break;
		case FormatNotFoundError:
			this.error = DispatcherIF.Error.FORMAT_DOES_NOT_EXISTS;
			break;
		case RequiredFieldNotSet:
			this.error = DispatcherIF.Error.REQUIRED_FIELD_NOT_SET;
			break;
		case ResponseFailure:
			this.error = DispatcherIF.Error.RESPONSE_FAILURE;
			break;
		case InvalidModule:
			this.error = DispatcherIF.Error.INVALID_COMM_MODULE;
			break;
		case InvalidHeaderInfo:
			this.error = DispatcherIF.Error.INVALID_HEADER;
			break;
		case BadDataError:
			this.error = DispatcherIF.Error.BAD_REQUEST_DATA;
			break;
		// A null delimiter counts as bad response data, while BadDataError above counts as bad
		// request data.
		case NullDelimiter:
			this.error = DispatcherIF.Error.BAD_RESPONSE_DATA;
			break;
		case FieldNotNumeric:
			this.error = DispatcherIF.Error.FIELD_NOT_NUMERIC;
			break;
		case LengthError:
			this.error = DispatcherIF.Error.LENGTH_ERROR;
			break;
		case FieldDoesNotExist:
			this.error = DispatcherIF.Error.FIELD_NOT_FOUND;
			break;
		// Joins InitError as INITIALIZATION_ERROR, whereas the configurator handler keeps a
		// separate TEMPLATE_LIBRARY_MISMATCH code for its own mismatch value.
		case TemplateLibraryMismatch:
			this.error = DispatcherIF.Error.INITIALIZATION_ERROR;
			break;
		}
	}

	/**
	 * Single-argument form used by the Throwable constructor, which has no separate message of its
	 * own to pass along.
	 */
	private void handleFilerException(FilerException fe) {
		handleFilerException(fe, fe.getMessage());
	}

	/**
	 * Names carry over except DecryptionError and EncryptionError, which become FAILURE codes, and
	 * UnknownFileError, which becomes UNKNOWN_ERROR. InitializationFailure becomes
	 * INITIALIZATION_FAILURE, not the INITIALIZATION_ERROR that the submission, converter,
	 * configurator, request and response handlers use.
	 */
	private void handleFilerException(FilerException fe, String errMsg) {
		switch (fe.getError()) {
		case DecryptionError:
			this.error = DispatcherIF.Error.DECRYPTION_FAILURE;
			break;
		case EncryptionError:
			this.error = DispatcherIF.Error.ENCRYPTION_FAILURE;
			break;
		case FileAlreadyOpen:
			this.error = DispatcherIF.Error.FILE_ALREADY_OPEN;
			break;
		case FileCreationFailure:
			this.error = DispatcherIF.Error.FILE_CREATION_FAILURE;
			break;
		case FileExists:
			this.error = DispatcherIF.Error.FILE_EXISTS;
			break;
		case FileNotFound:
			this.error = DispatcherIF.Error.FILE_NOT_FOUND;
			break;
		case FileReadError:
			this.error = DispatcherIF.Error.FILE_READ_ERROR;
			break;
		case FileWriteError:
			this.error = DispatcherIF.Error.FILE_WRITE_ERROR;
			break;
		case InitializationFailure:
			this.error = DispatcherIF.Error.INITIALIZATION_FAILURE;
			break;
		case InvalidFileType:
			this.error = DispatcherIF.Error.INVALID_FILE_TYPE;
			break;
		case InvalidResponseType:
			this.error = DispatcherIF.Error.INVALID_RESPONSE_TYPE;
			break;
		case NoError:
			this.error = DispatcherIF.Error.NO_ERROR;
			break;
		case NotSupported:
			this.error = DispatcherIF.Error.NOT_SUPPORTED;
			break;
		case RuleEngineInitFailed:
			this.error = DispatcherIF.Error.RULE_ENGINE_INIT_FAILED;
			break;
		case UnknownFileError:
			this.error = DispatcherIF.Error.UNKNOWN_ERROR;
			break;
		// This last case needs no break because nothing follows it; a case added after it would
		// need one.
		case FileNotOpen:
			this.error = DispatcherIF.Error.FILE_NOT_OPEN;
		}
	}

	/**
	 * Compares the comm code with each CommIF constant in turn. Names carry over except
	 * UNKNOWN_FAILURE, which becomes UNKNOWN_ERROR. Timeouts stay distinct from failures, so
	 * READ_TIMEOUT is not folded into READ_FAILURE.
	 */
	private void handleCommException(CommException e) {
		if (e.getError().equals(CommIF.Error.ARGUMENT_MISMATCH)) {
			this.error = DispatcherIF.Error.ARGUMENT_MISMATCH;
		} else if (e.getError().equals(CommIF.Error.TRUST_FAILURE)) {
			this.error = DispatcherIF.Error.TRUST_FAILURE;
		} else if (e.getError().equals(CommIF.Error.CONNECT_FAILURE)) {
			this.error = DispatcherIF.Error.CONNECT_FAILURE;
		} else if (e.getError().equals(CommIF.Error.GATEWAY_FAILURE)) {
			this.error = DispatcherIF.Error.GATEWAY_FAILURE;
		} else if (e.getError().equals(CommIF.Error.HTTPS_FAILURE)) {
			this.error = DispatcherIF.Error.HTTPS_FAILURE;
		} else if (e.getError().equals(CommIF.Error.INITIALIZATION_FAILURE)) {
			this.error = DispatcherIF.Error.INITIALIZATION_FAILURE;
		} else if (e.getError().equals(CommIF.Error.MAX_THREADS_EXCEEDED)) {
			this.error = DispatcherIF.Error.MAX_THREADS_EXCEEDED;
		} else if (e.getError().equals(CommIF.Error.MODULE_UNAVAILABLE)) {
			this.error = DispatcherIF.Error.MODULE_UNAVAILABLE;
		} else if (e.getError().equals(CommIF.Error.NO_ERROR)) {
			this.error = DispatcherIF.Error.NO_ERROR;
		} else if (e.getError().equals(CommIF.Error.READ_FAILURE)) {
			this.error = DispatcherIF.Error.READ_FAILURE;
		} else if (e.getError().equals(CommIF.Error.RESPONSE_FAILURE)) {
			this.error = DispatcherIF.Error.RESPONSE_FAILURE;
		} else if (e.getError().equals(CommIF.Error.CONNECT_TIMEOUT)) {
			this.error = DispatcherIF.Error.CONNECT_TIMEOUT;
		} else if (e.getError().equals(CommIF.Error.READ_TIMEOUT)) {
			this.error = DispatcherIF.Error.READ_TIMEOUT;
		} else if (e.getError().equals(CommIF.Error.WRITE_TIMEOUT)) {
			this.error = DispatcherIF.Error.WRITE_TIMEOUT;
		} else if (e.getError().equals(CommIF.Error.WRITE_FAILURE)) {
			this.error = DispatcherIF.Error.WRITE_FAILURE;
		} else if (e.getError().equals(CommIF.Error.UNKNOWN_FAILURE)) {
			this.error = DispatcherIF.Error.UNKNOWN_ERROR;
		} else if (e.getError().equals(CommIF.Error.UNKNOWN_SFTP_DIRECTROY)) {
			this.error = DispatcherIF.Error.UNKNOWN_SFTP_DIRECTROY;
		}
	}

	/**
	 * Only four ConfigEnum values are handled, and FATAL_ERROR gets its own FATAL_CONFIG_ERROR
	 * code. Any other configurator value leaves NO_ERROR.
	 */
	private void handleConfiguratorException(ConfiguratorException e) {
		if (e.getError().equals(ConfigEnum.FATAL_ERROR)) {
			this.error = DispatcherIF.Error.FATAL_CONFIG_ERROR;
		} else if (e.getError().equals(ConfigEnum.INIT_ERROR)) {
			this.error = DispatcherIF.Error.INITIALIZATION_ERROR;
		} else if (e.getError().equals(ConfigEnum.TEMPLATE_LIBRARY_MISMATCH)) {
			this.error = DispatcherIF.Error.TEMPLATE_LIBRARY_MISMATCH;
		} else if (e.getError().equals(ConfigEnum.INVALID_FIELD_NAME)) {
			this.error = DispatcherIF.Error.INVALID_FIELD;
		}
	}

	/**
	 * Names carry over except READ_ONLY_FIELD, which becomes READ_ONLY_ERROR. INTERNAL_ERROR only
	 * reaches this branch from a RequestException built with an explicit code, because the
	 * message-parsing constructor replaces a parsed INTERNAL_ERROR with INITIALIZATION_ERROR.
	 */
	private void handleRequestException(RequestException e) {
		if (e.getError().equals(RequestIF.Error.FIELD_NOT_FOUND)) {
			this.error = DispatcherIF.Error.FIELD_NOT_FOUND;
		} else if (e.getError().equals(RequestIF.Error.FORMAT_DOES_NOT_EXISTS)) {
			this.error = DispatcherIF.Error.FORMAT_DOES_NOT_EXISTS;
		} else if (e.getError().equals(RequestIF.Error.INITIALIZATION_ERROR)) {
			this.error = DispatcherIF.Error.INITIALIZATION_ERROR;
		} else if (e.getError().equals(RequestIF.Error.INTERNAL_ERROR)) {
			this.error = DispatcherIF.Error.INTERNAL_ERROR;
		} else if (e.getError().equals(RequestIF.Error.INVALID_FIELD)) {
			this.error = DispatcherIF.Error.INVALID_FIELD;
		} else if (e.getError().equals(RequestIF.Error.INVALID_OPERATION)) {
			this.error = DispatcherIF.Error.INVALID_OPERATION;
		} else if (e.getError().equals(RequestIF.Error.NO_ERROR)) {
			this.error = DispatcherIF.Error.NO_ERROR;
		} else if (e.getError().equals(RequestIF.Error.READ_ONLY_FIELD)) {
			this.error = DispatcherIF.Error.READ_ONLY_ERROR;
		}
	}

	/**
	 * NULL_VALUE is reported as RESPONSE_FAILURE and FIELD_DOES_NOT_EXIST as FIELD_NOT_FOUND. The
	 * other three codes keep their names.
	 */
	private void handleResponseException(ResponseException e) {
		if (e.getError().equals(ResponseIF.Error.INITIALIZATION_ERROR)) {
			this.error = DispatcherIF.Error.INITIALIZATION_ERROR;
		} else if (e.getError().equals(ResponseIF.Error.INVALID_FIELD)) {
			this.error = DispatcherIF.Error.INVALID_FIELD;
		} else if (e.getError().equals(ResponseIF.Error.NO_ERROR)) {
			this.error = DispatcherIF.Error.NO_ERROR;
		} else if (e.getError().equals(ResponseIF.Error.NULL_VALUE)) {
			this.error = DispatcherIF.Error.RESPONSE_FAILURE;
		} else if (e.getError().equals(ResponseIF.Error.FIELD_DOES_NOT_EXIST)) {
			this.error = DispatcherIF.Error.FIELD_NOT_FOUND;
		}
	}

	/**
	 * This is used to return the host value related to the exception.
	 * 
	 * @return String
	 *            The host involved with the exception.
	 */
	public String getHost() {
		// Null unless a host-taking constructor built this exception.
		return this.host;
	}

	/**
	 * This is used to return the port value related to the exception.
	 * 
	 * @return String
	 *            The port involved with the exception.
	 */
	public String getPort() {
		// Null unless a port-taking constructor built this exception.
		return this.port;
	}

	/**
	 * This will return the Dispatcher error code.
	 *
	 * @return Error
	 *            Error from the static interface instance.
	 * @see DispatcherIF
	 */
	public Error getError() {
		// The code fixed at construction; NO_ERROR when nothing was given or matched.
		return error;
	}

}
